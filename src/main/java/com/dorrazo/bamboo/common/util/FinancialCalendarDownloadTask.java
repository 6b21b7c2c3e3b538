/*
 * Downloads the financial-calendar zip from the URL in a JSON payload, checks its MD5 and unzips
 * it through FinancialCalendarManager. It falls back to the zip bundled in assets when the digest
 * mismatches or unzipping fails. The static isRunning flag is raised in the constructor and
 * cleared in onPostExecute, which also sets hasFailed, so other code can tell whether a download
 * is in flight and how the last one ended.
 */
package com.dorrazo.bamboo.common.util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.DigestInputStream;
import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 下载财经日历zip包并解压到本地文件夹
 *
 */
public class FinancialCalendarDownloadTask extends ParallelTask {
    private String fileUrl = "";
    private String expectedMd5 = "";
    private FinancialCalendarManager calendarFile;
    private boolean downloadRejected = false;
    /**
     * Set by onPostExecute: true only after a run in which an exception escaped doInBackground.
     */
    public  static boolean hasFailed = false;
    public  static boolean isRunning = false;

    /**
     * 返回的data是下载地址和MD5
     */
    public FinancialCalendarDownloadTask(JSONObject data) {
        try {
            fileUrl = data.getString("fileurl");
            expectedMd5 = data.getString("md5");
            // Reached only when both keys parse; on a JSONException the fields stay empty and
            // isRunning is left as it was.
            isRunning = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        boolean result = false;
        try {
            calendarFile = FinancialCalendarManager.getInstance();
            downloadFile();
            // An exception from downloadFile jumps straight to the catch, so this fallback only
            // covers a digest mismatch or a failed unzip; a non-200 response leaves
            // downloadRejected false and goes on to unzipFile.
            if (downloadRejected || !calendarFile.unzipFile()) {
                AppLogger.enqueueLog("Web", "Other", "获取财经日历文件：保存至本地失败，开始取安装包中zip文件！");
                //如果取下载文件失败则直接解压当前安装包zip文件
                calendarFile.copyZipFromAssets();
                calendarFile.unzipFile();
            } else {
                // Stored whenever the digest did not mismatch and unzipping succeeded, which
                // includes the non-200 case.
                ServerIpSelector.loginPrefs.edit().putString("financialCalendarMD5", expectedMd5).apply();
            }
            result = true;
        } catch (Exception e) {
            AppLogger.logException("获取财经日历文件：网络连接错误！", e, false);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
        if (result)
            hasFailed = false;
        else
            hasFailed = true;
        isRunning = false;
    }

    /**
     * 下载财经日历zip文件并保存到本地
     *
     */
    private void downloadFile() throws Exception {
        URL url = new URL(fileUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
        conn.setReadTimeout(5000);
        conn.setConnectTimeout(5000);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestMethod("GET");
        if (conn.getResponseCode() == 200) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // The digest is updated as saveZipToLocal reads this stream, so it is complete only
            // after that call returns and must be compared afterwards.
            InputStream inputStream = new DigestInputStream(conn.getInputStream(), digest);
            AppLogger.enqueueLog("Web", "Other", "获取财经日历文件：保存本地是否成功：" + calendarFile.saveZipToLocal(inputStream));
            if (!expectedMd5.equalsIgnoreCase(toHex(digest.digest()))) {
                downloadRejected = true;
                AppLogger.enqueueLog("Web", "Other", "获取财经日历文件：文件MD5校验不一致！");
            }
        } else {
            AppLogger.enqueueLog("Web", "Other", "获取财经日历文件：无更新配置文件，无需下载！");
        }
        } finally {
            conn.disconnect();
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking keeps each byte in 0..255, so -1 prints as "ff" rather than "ffffffff"; the
            // output is lowercase, which is why the comparison ignores case.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
