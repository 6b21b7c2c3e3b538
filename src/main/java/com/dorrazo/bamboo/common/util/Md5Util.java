package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.common.utils.Md5Utils;

/**
 * 文件的 MD5，同 Md5Utils.fileMd5。
 */
public class Md5Util {

    public static String compute(String filePath) {
        return Md5Utils.fileMd5(filePath);
    }
}
