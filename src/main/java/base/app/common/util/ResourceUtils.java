package base.app.common.util;

import android.content.Context;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * 资源文字、拼接与运行日志（AppLogger.enqueueLog 的两级分类）的简写
 */
public class ResourceUtils {

    public static String[] getStringArray(int resId) {
        return AppUtils.getStringArray(resId);
    }

    public static String loadString(int resId) {
        return AppUtils.getString(resId);
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String buildString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String appendPair(StringBuilder sb, String a, String b) {
        return buildString(sb, a, b);
    }

    public static String appendAll(StringBuilder sb, String a, String b) {
        return buildString(sb, a, b);
    }

    /** 文字1 + mid + 文字2 */
    public static String concatResources(int resId1, StringBuilder sb, String mid, int resId2) {
        return sb.append(loadString(resId1)).append(mid).append(loadString(resId2)).toString();
    }

    public static void showToast(int resId, Context context, int duration, int gravity) {
        TradeUtils.showMinMessage(0, context, loadString(resId), duration, gravity);
    }

    public static void logJoined(String a, String b, String tag, String tag2) {
        AppLogger.enqueueLog(tag, tag2, a + b);
    }

    public static void logAppendedFlag(StringBuilder sb, boolean flag, String tag, String tag2) {
        AppLogger.enqueueLog(tag, tag2, sb.append(flag).toString());
    }

    public static void appendAndLog(StringBuilder sb, String a, String b, String tag, String tag2) {
        AppLogger.enqueueLog(tag, tag2, buildString(sb, a, b));
    }

    /** 记日志后关闭页面（返回动画） */
    public static void logPairForActivity(StringBuilder sb, String a, String b, String tag, String tag2, BaseActivity activity) {
        appendAndLog(sb, a, b, tag, tag2);
        activity.finishImpl();
        activity.animationActivityGoBack();
    }
}
