/*
 * Reports the free space on the primary external storage volume in whole megabytes, computed from
 * the block size and available block count that StatFs returns.
 */
package com.dorrazo.bamboo.news;

import android.os.Environment;
import android.os.StatFs;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;

public class NewsStorageInfo extends JsonFileStore {
    public static int getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both factors are widened to long before multiplying so large volumes do not overflow
        // int, then the result is divided by 1024 twice and truncated; for example, 4096 × 262144
        // = 1073741824 bytes gives 1024.
        return (int) (((((long) stat.getBlockSize()) * ((long) stat.getAvailableBlocks())) / 1024) / 1024);
    }
}
