package app.base.common;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;

/**
 * 主设置文件（screen.activity.LogoActivity）的读写，与 AppUtils 的设置方法同一组。
 */
public class SettingsStore extends AppUtils {

    public static boolean isAvailable() {
        return isPrefsReady();
    }

    /**
     * 皮肤设置（如 "theme"）
     */
    public static int readInt(String key, int def) {
        return ThemePrefs.getInt(key, def);
    }
}
