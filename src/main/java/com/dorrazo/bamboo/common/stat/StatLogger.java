package com.dorrazo.bamboo.common.stat;

import app.common.log.AppLogger;

/**
 * 页面统计日志，同 AppLogger。
 */
public class StatLogger extends AppLogger {

    public static void logEvent(String str) {
        logOperate(str);
    }
}
