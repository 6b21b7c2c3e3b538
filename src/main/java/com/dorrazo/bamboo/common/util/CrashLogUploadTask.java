/*
 * Runs as a background task that reads two boolean preferences keyed by day. For each flag that is
 * set, it zips that day's log file and hands the zip path to BambooDorrazoService. The preference
 * key and the log file name both use the same "yyyyMMdd" date text, so the two must stay in that
 * format.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Intent;

import c.h.c.c.bridge.DateUtils;
import app.common.base.AppPreferences;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.io.File;
import java.util.ArrayList;

/**
 * Startup background work: upload of crash logs flagged for yesterday and today.
 */
public class CrashLogUploadTask extends ParallelTask<Intent, Void, Object> {
    @Override
    protected Object doInBackground(Intent... intents) {
        // Flags cannot be read until the preferences are ready, so in that case nothing is
        // uploaded.
        if (!AppPreferences.isPrefsReady()) {
            return null;
        }
        String yesterday = DateUtils.yesterday("yyyyMMdd");
        if (AppPreferences.readBoolFlag(yesterday, false)) {
            uploadCrashLog(yesterday);
        }
        String today = DateUtils.currentFormatted("yyyyMMdd");
        if (AppPreferences.readBoolFlag(today, false)) {
            uploadCrashLog(today);
        }
        return null;
    }

    /**
     * Zips <logDir>/<date>.log into <logDir>/<date>.zip, waits three seconds, then starts the
     * service with the zip path, the date and fixed request and file-type codes. An exception from
     * zipping, the wait or the service start is logged and ends only this day's upload, so the
     * other day is still checked.
     */
    private void uploadCrashLog(String date) {
        try {
            AppLogger.enqueueLog("Quote", "Other", "上传无法启动软件崩溃日志，日期：" + date);
            ArrayList<File> sourceList = new ArrayList<>();
            sourceList.add(new File(AppLogger.logDir + "/" + date + ".log"));
            AesEcryption.zipFiles(sourceList, new File(AppLogger.logDir + "/" + date + ".zip"));
            Thread.sleep(3000);
            Intent startService = new Intent(AppInitializer.getContext(), BambooDorrazoService.class);
            startService.putExtra("request", 12);
            startService.putExtra("fileName", AppLogger.logDir + "/" + date + ".zip");
            startService.putExtra("logDate", date);
            startService.putExtra("fileType", (byte) 4);
            MyApplication.getAppContext().startService(startService);
        } catch (Exception e) {
            AppLogger.logException("上传启动崩溃日志报错", e, true);
        }
    }
}
