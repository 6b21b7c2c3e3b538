package app.base.common;

import app.draw.util.common.AppUtils;

/**
 * 主设置文件（screen.activity.LogoActivity）的读写，与 AppUtils 的设置方法同一组。
 */
public class PrefsWrapper extends AppUtils {

    public static void setIntPref(String key, int value) {
        putInt(key, value);
    }
}
