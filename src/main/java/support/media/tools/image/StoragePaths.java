package support.media.tools.image;

import android.os.Environment;

import java.io.File;

/**
 * 开户拍照图片的存放路径
 */
public class StoragePaths {

    /** 外部存储下的开户目录 */
    public static String getRootPath() {
        return Environment.getExternalStorageDirectory().getPath() + "/Beldavia";
    }

    /** 建好文件所在目录 */
    public static void preparePath(String path) {
        File parent = new File(path).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
    }

    /** 不含目录和扩展名的文件名 */
    public static String getBaseName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
