package support.text.build.outline;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import java.util.ArrayList;
import java.util.Map;

import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class ActivityLogHelper extends AppUtils {

    public static StringBuilder beginBuilder(String s) {
        return newBuilder(s);
    }

    public static void logForActivity(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String concatThree(String a, String b, String c) {
        return a + b + c;
    }

    public static String[] initListAndGetArray(ListView listView, boolean enabled, Activity activity, int resId) {
        return setScrollCacheAndGetStrings(listView, enabled, activity, resId);
    }

    public static int putAddAndNext(Map map, Object key, Object value, ArrayList list, Object element, int a, int b) {
        return putAddAndSum(map, key, value, list, element, a, b);
    }

    /** value 保留 scale 位小数加 suffix 显示在 textView */
    public static void setFormattedText(float value, int scale, StringBuilder sb, String suffix, TextView textView) {
        textView.setText(formatDoubleWithSuffix(value, scale, sb, suffix));
    }

    /** 拼上 a、b 记操作日志（页面已由调用者关闭） */
    public static void appendWithSuffixAndLog(StringBuilder sb, String a, String b, BaseActivity activity) {
        appendAndLog(sb, a, b);
    }

    public static void setStringRes(Activity activity, int resId, TextView textView) {
        setTextFromActivityRes(activity, resId, textView);
    }

    public static StringBuilder buildEventMessage(String s) {
        return newBuilder(s);
    }

    public static void logEvent(StringBuilder sb, String a) {
        appendAndLog(sb, a);
    }

    public static StringBuilder appendEvent(StringBuilder sb, String a, String b, String next) {
        return appendFourStringsDebug(sb, a, b, next);
    }

    public static void logActivityEvent(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }

    public static String appendEntry(String text, String key, String separator, String value, String end) {
        return joinFiveStrings(text, key, separator, value, end);
    }

    public static String joinText(String a, String b, String c) {
        return concatThree(a, b, c);
    }

    public static void configurePopup(int color, PopupWindow popupWindow) {
        setPopupBackgroundColor(color, popupWindow);
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return getWindowMetrics(activity);
    }
}
