package app.common.base;

import android.content.SharedPreferences;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

/**
 * 主设置文件的读写；cachePrefs 为 others 文件，accountPrefs 为当天的信息收集文件（由使用方打开）。
 */
public class PrefsStore extends AppUtils {
    public static SharedPreferences appPrefs = ServerIpSelector.appPrefs;
    public static SharedPreferences cachePrefs = ServerIpSelector.cachePrefs;
    public static SharedPreferences accountPrefs;
}
