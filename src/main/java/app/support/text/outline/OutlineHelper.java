package app.support.text.outline;

import android.content.Context;
import android.content.Intent;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class OutlineHelper extends AppUtils {

    public static StringBuilder builderWith(String s) {
        return newBuilder(s);
    }

    public static Intent newIntentWithExtra(Context context, Class cls, String key, String value) {
        return createIntentWithString(context, cls, key, value);
    }
}
