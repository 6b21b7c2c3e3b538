package app.tools.generated.outline;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class OutlineSupport extends AppUtils {

    public static String join(StringBuilder sb, String a, String b) {
        return appendTwoStrings(sb, a, b);
    }

    public static void sendRefreshCommand(String command, String a, String b, BaseActivity activity) {
        AppLogger.logOperate(command + a + b);
    }
}
