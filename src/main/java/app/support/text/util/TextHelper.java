package app.support.text.util;

import android.app.Activity;

import java.util.ArrayList;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class TextHelper extends AppUtils {

    public static String stringOf(int resId) {
        return getAppString(resId);
    }

    public static Object elementAt(ArrayList list, int index) {
        return list.get(index);
    }

    public static String appendContextResString(Activity activity, int resId, StringBuilder sb, String suffix) {
        return appendActivityString(activity, resId, sb, suffix);
    }

    public static String appendResources(int resId1, StringBuilder sb, String mid, int resId2, String suffix) {
        return appendTwoResStrings(resId1, sb, mid, resId2, suffix);
    }
}
