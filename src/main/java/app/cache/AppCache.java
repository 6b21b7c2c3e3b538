package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;

/**
 * 主设置文件的读写（同 AppUtils）；cachePrefs 为 others 文件。
 */
public class AppCache extends AppUtils {
    public static SharedPreferences cachePrefs = ServerIpSelector.cachePrefs;

    /**
     * 删除 files 目录下缓存的配置文件
     */
    public static boolean deleteConfigFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName).delete();
    }
}
