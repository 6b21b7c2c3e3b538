package base.app.common;

import android.content.SharedPreferences;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

/**
 * 主设置文件与皮肤设置：主题 1 为默认的深色皮肤。
 */
public class AppConfig extends AppUtils {
    public static SharedPreferences preferences = ServerIpSelector.appPrefs;

    public static boolean isDarkTheme() {
        return ThemePrefs.getInt("theme", 1) == 1;
    }

    public static boolean isDefaultTheme() {
        return isDarkTheme();
    }

    public static boolean isDefaultSkin() {
        return isDarkTheme();
    }

    /**
     * 网页交互数据（web_interaction_data）
     */
    public static String getConfig(String key, String def) {
        return ServerIpSelector.cachePrefs2.getString(key, def);
    }

    public static long readLongPref(String key, long def) {
        return getLongPref(key, def);
    }
}
