package lib.common.base;

import app.draw.util.common.AppUtils;

/**
 * 主设置文件（screen.activity.LogoActivity）的读写，与 AppUtils 的设置方法同一组。
 */
public class MarketPrefs extends AppUtils {

    public static String getStringValue(String key, String def) {
        return getString(key, def);
    }
}
