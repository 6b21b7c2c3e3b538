package lib.common.util.text;

import android.content.Intent;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class StringBuilderHelper extends AppUtils {

    public static Intent newIntentWithExtra(String key, int value) {
        return newIntentWithInt(key, value);
    }

    public static StringBuilder prepareBuilder(OrderListCacheJsonBean bean, int type) {
        return writeIntValue(bean, type);
    }
}
