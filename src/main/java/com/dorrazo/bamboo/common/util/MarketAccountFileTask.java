/*
 * Downloads a market-account page zip from a URL supplied in JSON and stores it through
 * MarketAccountManager. It then extracts the zip, falling back to the copy bundled in assets when
 * extraction fails. After a successful extraction, the md5 from the JSON is saved to the login
 * preferences. The constructor raises the static running flag and onPostExecute clears it and sets
 * failed, so callers can poll the state.
 */
package com.dorrazo.bamboo.common.util;

import android.content.SharedPreferences;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 获取行情账号界面的对象
 */
public class MarketAccountFileTask extends ParallelTask {



    public static boolean running = false;
    /**
     * Stays false until a run returns false.
     */
    public static boolean failed = false; //网络请求是否失败

    private MarketAccountManager configStore; //读写的工具
    private String fileUrl = ""; //url
    private String md5 = ""; //md5值

    public MarketAccountFileTask(JSONObject json) {
        // If either key is missing, the fields stay empty and running is not raised. An empty URL
        // then makes new URL throw, so the run returns false.
        try {
            fileUrl = json.getString("fileurl");
            md5 = json.getString("md5");
            running = true;
        }catch (Exception e){
            AppLogger.logException("获取行情账号界面文件：fileurl/md5错误！",e,false);
        }
    }

    /**
     * 访问服务器，获取界面文件的zip并保存到本地
     * @throws Exception 如果下载配置文件失败抛出异常
     */
    private void downloadConfig() throws Exception{
        URL url = new URL(fileUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Read and connect timeouts are five seconds each.
        conn.setReadTimeout(5000);
        conn.setConnectTimeout(5000);
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestMethod("GET");
        // Any non-200 reply is treated as no update. Nothing is saved, and the local zip already
        // present is extracted next.
        if (conn.getResponseCode() == 200) {
            InputStream is = conn.getInputStream();
            boolean done = configStore.saveZipToLocal(is);
            AppLogger.enqueueLog("Web", "Other", "获取行情账号界面文件：保存本地是否成功：" + done);
        }else{
            AppLogger.enqueueLog("Web", "Other", "获取行情账号界面文件：无更新配置文件，无需下载！");
        }
        conn.disconnect();
    }

    /**
     * 获取行情账号界面文件
     * @param params 固定传空
     * @return true表示成功，false表示失败
     */
    @Override
    protected Object doInBackground(Object[] params) {
        // The parameters are not used.
        Void[] p = (Void[]) params;
        try {
            configStore = new MarketAccountManager();
            downloadConfig();
            // If extraction fails, whether from a new download or an old file, the asset zip is
            // copied and extracted instead. The run still returns true.
            if (!configStore.unzipMarketAccount()){ //如果解压失败
                AppLogger.enqueueLog("Web", "Other", "获取行情账号界面文件：保存至本地失败，开始取安装包中zip文件！");
                configStore.copyZipFromAssets();//复制安装包中的zip到本地
                configStore.unzipMarketAccount();//解压安装包中的zip
            }else{ //解压成功
                //将md5值保存到sp
                SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                // The md5 is saved only after a successful extraction. apply writes it
                // asynchronously.
                editor.putString("marketAccountMD5",md5);
                editor.apply();
            }
        } catch (Exception e) {
            AppLogger.logException("获取行情账号界面文件：网络连接错误！", e, false);
            // A network or save exception returns false and skips extraction entirely.
            return false;
        }
        return true;
    }

    /**
     * 返回结果
     * @param result doInBackground的返回值
     */
    @Override
    protected void onPostExecute(Object result) {
        // Unboxes the Boolean returned by doInBackground.
        if (!(boolean) result) {
            failed = true;
        }else{
            failed = false;
        }
        running = false;
    }
}
