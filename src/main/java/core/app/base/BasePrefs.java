package core.app.base;

import app.draw.util.common.AppUtils;

/**
 * 主设置文件（screen.activity.LogoActivity）的读写，与 AppUtils 的设置方法同一组。
 */
public class BasePrefs extends AppUtils {

    public static int getIntValue(String key, int def) {
        return getInt(key, def);
    }
}
