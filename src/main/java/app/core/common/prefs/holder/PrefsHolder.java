package app.core.common.prefs.holder;

import android.content.SharedPreferences;

/**
 * 权限申请记录文件（permissionRecorder），由使用方首次用到时打开。
 */
public class PrefsHolder {
    public static SharedPreferences riskPrefs;
}
