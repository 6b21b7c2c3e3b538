package app.common.prefs;

import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

/**
 * 功能使用计数（如 41 闪屏开启次数），与 UpgradeStatistics 读的是同一设置文件。
 */
public class FuncStatPrefs {
    public static SharedPreferences prefs = ServerIpSelector.cachedPrefs;
}
