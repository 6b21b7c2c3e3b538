package app.core.common;

import android.util.DisplayMetrics;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import app.draw.util.common.AppUtils;

/**
 * 拼接文字、写日志等小工具，同 AppUtils。
 */
public class DisplayUtils extends AppUtils {

    // 应用初始化时取得的屏幕参数
    public static DisplayMetrics metrics = DeviceInfo2.displayMetrics;
}
