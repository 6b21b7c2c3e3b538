package core.common.base.data.prefs;

import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;

/**
 * 应用初始化时打开的账号文件（account_info）与风险提示记录。
 */
public class SharedPrefsHolder {
    public static SharedPreferences loginPrefs = ServerIpSelector.loginPrefs;
    public static SharedPreferences riskPrefs = ServerIpSelector.riskPrefs;
}
