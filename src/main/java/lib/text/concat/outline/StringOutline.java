package lib.text.concat.outline;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class StringOutline extends AppUtils {

    public static String appendValue(float value, int scale, StringBuilder sb) {
        return appendFormattedDouble(value, scale, sb);
    }
}
