package com.beldavia.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 开户过程日志，按天写入应用目录下的 Beldavia/log
 */
public class WriteLogFile {

    private static File logDir;

    public static void initLogFile(Context context) {
        logDir = new File(context.getFilesDir(), "Beldavia/log");
        logDir.mkdirs();
    }

    public static synchronized void witeLog(String log) {
        if (logDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now);
        try {
            FileWriter writer = new FileWriter(new File(logDir, day + ".log"), true);
            try {
                writer.write(time + " " + log + "\n");
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
