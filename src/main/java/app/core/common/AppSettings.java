package app.core.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 主设置文件的读写，与 AppUtils 的设置方法同一组。
 */
public class AppSettings extends AppUtils {
    public static SharedPreferences preferences = ServerIpSelector.appPrefs;

    /**
     * 设备是否带指纹硬件（Android 6.0 起）
     */
    public static boolean isFingerprintSupported() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager fm = (FingerprintManager) MyApplication.getAppContext().getSystemService(Context.FINGERPRINT_SERVICE);
        return fm != null && fm.isHardwareDetected();
    }}
