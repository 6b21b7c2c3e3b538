package app.text.common.util;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class StringHelper extends AppUtils {

    public static String concatWithSeparator(String a, String separator, String b) {
        return a + separator + b;
    }

    public static void logWithTag(StringBuilder sb, String flag) {
        appendAndLog(sb, flag);
    }
}
