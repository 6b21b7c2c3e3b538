package lib.common.tools.shared;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class CommonUtils extends AppUtils {

    public static String formatHandNum(String quantity) {
        return TradeUtils.formatQuantity(quantity);
    }

    public static String floatToString(float value) {
        return String.valueOf(value);
    }

    public static String formatDecimalText(String value, int scale) {
        return formatDecimal(value, scale);
    }
}
