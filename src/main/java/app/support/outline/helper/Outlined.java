package app.support.outline.helper;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class Outlined extends AppUtils {

    public static void logAndLeave(StringBuilder sb, String a, String b, BaseActivity activity) {
        finishActivityWithLog(sb, a, b, activity);
    }
}
