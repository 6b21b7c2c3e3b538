package com.dorrazo.bamboo.common.log;

import android.util.DisplayMetrics;

import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * App 调试日志，同 AppLogger（classF/classS 两级分类写入运行日志）。
 */
public class LogUtil extends AppLogger {
    // 应用初始化时取得的屏幕参数
    public static DisplayMetrics displayMetrics = DeviceInfo2.displayMetrics;

    public static void writeLog(String classF, String classS, String content) {
        enqueueLog(classF, classS, content);
    }

    public static void writeActionLog(String content) {
        logOperate(content);
    }

    public static void writeErrorLog(String description, Throwable throwable, boolean printStack) {
        logException(description, throwable, printStack);
    }
}
