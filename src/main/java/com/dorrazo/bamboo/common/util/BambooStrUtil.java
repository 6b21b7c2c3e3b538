package com.dorrazo.bamboo.common.util;

import app.draw.util.common.AppUtils;

/**
 * 数字文字的格式化（同 AppUtils）与版本号比较。
 */
public class BambooStrUtil extends AppUtils {

    /**
     * 按 "." 和 "-" 分段逐段比较数字，如 "0.015-2014-11-04" 比 "0.015-2014-10-30" 大；返回正、零或负。
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1.split("[.-]");
        String[] b = v2.split("[.-]");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
