package com.beldavia.common.utils;

import android.content.Context;

import java.io.File;

/**
 * WebView 缓存清理
 */
public class CacheUtil {

    public static File getAppCacheDir(Context context) {
        return context.getCacheDir();
    }

    /** 删除 WebView 的缓存数据库及缓存目录下的文件 */
    public static void clearWebViewCache(Context context, File cacheDir) {
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        deleteChildren(cacheDir);
    }

    private static void deleteChildren(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteChildren(file);
            }
            file.delete();
        }
    }
}
