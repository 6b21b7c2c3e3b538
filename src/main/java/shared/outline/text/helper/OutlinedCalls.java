package shared.outline.text.helper;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class OutlinedCalls extends AppUtils {

    public static String appendAsString(StringBuilder sb, String a, String b, String c) {
        return appendThreeStringsText(sb, a, b, c);
    }
}
