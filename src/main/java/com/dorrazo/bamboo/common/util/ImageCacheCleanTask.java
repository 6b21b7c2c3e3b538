package com.dorrazo.bamboo.common.util;

import java.io.File;

/**
 * 在线程池里删除图片缓存目录下的文件
 */
final class ImageCacheCleanTask implements Runnable {
    private final ShuoshuoImageCache cache;
    private final File dir;

    ImageCacheCleanTask(ShuoshuoImageCache cache, File dir) {
        this.cache = cache;
        this.dir = dir;
    }

    @Override
    public void run() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            cache.deleteFile(dir.getAbsolutePath() + File.separator, file.getName());
        }
    }
}
