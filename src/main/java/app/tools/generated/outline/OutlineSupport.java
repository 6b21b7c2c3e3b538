package app.tools.generated.outline;

import app.common.log.AppLogger;
import base.app.common.util.ResourceUtils;
import com.dorrazo.bamboo.screen.activity.BaseActivity;

/**
 * 拼接与运行日志（AppLogger.enqueueLog 的两级分类）的简写；与 ResourceUtils 相同的几个交给它
 */
public class OutlineSupport {

    public static String concat(StringBuilder sb, String a, String b) {
        return ResourceUtils.buildString(sb, a, b);
    }

    public static String join(StringBuilder sb, String a, String b) {
        return concat(sb, a, b);
    }

    public static void log(String a, String b, String tag, String tag2) {
        ResourceUtils.logJoined(a, b, tag, tag2);
    }

    public static void appendAndLog(StringBuilder sb, String value, String tag, String tag2) {
        AppLogger.enqueueLog(tag, tag2, sb.append(value).toString());
    }

    public static void concatAndLog(StringBuilder sb, String a, String b, String tag, String tag2) {
        ResourceUtils.appendAndLog(sb, a, b, tag, tag2);
    }

    /** 记日志后关闭页面（返回动画） */
    public static void logWithActivity(StringBuilder sb, String a, String b, String tag, String tag2, BaseActivity activity) {
        ResourceUtils.logPairForActivity(sb, a, b, tag, tag2, activity);
    }
}
