package com.dorrazo.push.util;

import app.common.log.AppLogger;

/**
 * 推送模块日志：调试输出由 setEnabled 控制，其余同 AppLogger。
 */
public class Logger extends AppLogger {
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String str) {
        if (enabled) {
            AppLogger.log(str);
        }
    }
}
