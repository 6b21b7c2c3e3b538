package base.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class ResourceUtils extends AppUtils {

    public static String loadString(int resId) {
        return getAppString(resId);
    }

    public static String concatResources(int resId1, StringBuilder sb, String mid, int resId2) {
        return appendTwoResStrings(resId1, sb, mid, resId2, "");
    }

    public static String join(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    public static void logErrorJoined(String a, String b, Exception e, boolean printStack) {
        logConcatException(a, b, e, printStack);
    }

    public static Intent serviceIntent(Context context, Class cls, String key, int value) {
        return createIntentWithInt(context, cls, key, value);
    }

    public static void setTitleText(Activity activity, int resId, TextView textView) {
        setTextFromActivityRes(activity, resId, textView);
    }
}
