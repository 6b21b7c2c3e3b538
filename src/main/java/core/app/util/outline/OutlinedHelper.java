package core.app.util.outline;

import android.content.Context;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class OutlinedHelper extends AppUtils {

    public static void logEvent(StringBuilder sb, String a, String b, String tag, String tag2) {
        logAppendTags(sb, a, b, tag, tag2);
    }

    public static void logPage(StringBuilder sb, String flag) {
        appendAndLog(sb, flag);
    }

    public static void showResMessage(int resId, int type, Context context, int iconId, int duration) {
        showMinMessage(resId, type, context, iconId, duration);
    }
}
