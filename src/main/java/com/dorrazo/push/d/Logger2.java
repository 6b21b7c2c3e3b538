/*
 * Static switch that sends each message to logcat at info level and to LogWriter's file, with each
 * output gated by its own flag. setEnabled sets all three flags together, so both outputs turn on
 * or off as one.
 */
package com.dorrazo.push.d;

import android.util.Log;

/**
 * 日志管理类
 */
public class Logger2 {

    static boolean enabled;
    static boolean logcatEnabled;
    static boolean fileLoggingEnabled;

    /**
     * 设置日志是否开启
     *
     * @param enabledIn 日志是否开启
     */
    public static void setEnabled(boolean enabledIn) {
        Logger2.enabled = enabledIn;
        Logger2.logcatEnabled = enabledIn;
        Logger2.fileLoggingEnabled = enabledIn;
    }

    /**
     * 日志是否开启
     *
     * @return 日志是否开启
     */
    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 日志输出
     *
     * @param info 日志内容
     */
    public static void log(String info) {
        String tag = "DorrazoPush";
        if (logcatEnabled)
            Log.i(tag, info);
        // File output also needs LogWriter.init and LogWriter.debug. Otherwise writeLog drops the
        // message.
        if (fileLoggingEnabled)
            LogWriter.writeLog(info);
    }

}
