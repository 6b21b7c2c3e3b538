package com.beldavia.common.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 文件读写
 */
public class FileUtils {

    /**
     * Base64 数据解码后存为 dir/fileName；成功返回 "1"，失败返回 "-1"。
     */
    public static String saveBase64(String data, String dir, String fileName) {
        try {
            File folder = new File(dir);
            folder.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            try {
                out.write(Base64.decode(data, Base64.DEFAULT));
            } finally {
                out.close();
            }
            return "1";
        } catch (Exception e) {
            return "-1";
        }
    }
}
