/*
 * Manages an external storage directory for camera images. init resolves the directory and sets
 * ready, saveBitmap writes JPEGs into cacheDir, and clearCache hands a non-empty directory to
 * ImageCacheCleanTask on the thread pool. The save, delete and clear methods do nothing or return
 * false while ready is false.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.graphics.Bitmap;

import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.common.utils.ThreadPoolManager;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShuoshuoImageCache extends FileStorage {

    private String cacheDir = "/temp/shuoshuo/";

    private String cacheSubDir = "cameraCache/";

    public boolean ready = false;

    /**
     * Created when the class loads, using AppInitializer's context.
     */
    public static ShuoshuoImageCache instance = new ShuoshuoImageCache(AppInitializer.getContext());

    public ShuoshuoImageCache(Context context) {
        init(context);
    }

    public void init(Context context) {
        StringBuilder sb = new StringBuilder();
        AppUtils.appendContextString(sb, cacheDir, context, R.string.specail_3);
        sb.append(cacheDir).append(cacheSubDir);
        String prefix = "UtilFuturesRingUploadImageCache";
        StoragePath sp = createExternalPath(context, prefix, sb.toString());
        this.ready = sp.isSuccess();
        String path = sp.getPath();
        // A null path keeps the defaults and clears ready even if isSuccess was true.
        if (path == null) {
            this.ready = false;
            AppLogger.enqueueLog("Other","Other",prefix + "取到的系统路径不正确");
            return;
        }
        // The resolved path must split into exactly two pieces around the specail_3 resource text.
        // The first piece becomes cacheDir and the second cacheSubDir; otherwise ready is false
        // and the defaults stay.
        String[] dirs = path.split(context.getString(R.string.specail_3));
        if (dirs.length == 2) {
            this.cacheDir = dirs[0];
            this.cacheSubDir = dirs[1];
        } else {
            this.ready = false;
            AppLogger.enqueueLog("Other","Other",prefix + "取到的系统路径不正确");
        }
    }

    public String getCacheDir() {
        return cacheDir;
    }

    public String getCacheSubDir() {
        return cacheSubDir;
    }



    /**
     * 保存图片到SD卡中
     */
    /**
     * 删除拍照留下的图片文件
     */
    public boolean deleteImage(String imagePath) {
        // Deletes whatever path is given, not only files under cacheDir; returns false when not
        // ready.
        return ready && new File(imagePath).delete();
    }

    public boolean saveBitmap(Bitmap bitmap, String key) {
        if (!ready) {
            return false;
        }

        File f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdir(); // 创建文件夹
        }

        // key is appended to cacheDir as is, and any existing file with that name is replaced.
        File file = new File(AppUtils.buildString(new StringBuilder(), cacheDir, key));

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            file.createNewFile();

            out = new FileOutputStream(file);
            // Writes JPEG at quality 50; an IOException is printed and the method returns false.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 删除文件
     */
    public void deleteFile(String filePath) {
        if (!ready) {
            return;
        }
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * 清空缓存内容
     */
    public void clearCache() {
        if (!ready) {
            return;
        }
        File f = new File(cacheDir);
        // Schedules cleanup only for an existing directory with at least one entry.
        if (f.exists() && f.isDirectory() && f.listFiles().length > 0) {
            ImageCacheCleanTask task = new ImageCacheCleanTask(this,f);
            ThreadPoolManager.getInstance().execute(task);
        }
    }
}
