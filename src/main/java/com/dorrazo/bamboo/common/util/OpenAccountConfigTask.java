/*
 * Fetches the online account-opening config list in the background. It sends the current local
 * version and an mkey to a server, and saves a returned zip through OpenAccountOnLineManager.
 * Whatever the network outcome, it then extracts the local config and, if that fails, copies and
 * extracts the asset copy, so a config is prepared even offline. The static flags report only
 * whether the fetch succeeded. The server address switches to a test address only when the test
 * configuration lists this channel.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;

import app.channel.ChannelUtil;
import app.common.log.AppLogger;
import app.util.text.outline.StringBuilderUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.Preferences;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 获取在线开户的配置文件列表
 */
public class OpenAccountConfigTask  extends ParallelTask<Void, Object, Object> {



    public static boolean running = false;
    public static boolean failed = true; //网络请求是否失败
    /**
     * The production endpoint. The version and mkey are appended to it directly.
     */
    private String companyListUrl = "https://m-open.finance.example/api/OpenAccount/CompanyList?version="; //服务器的url

    private OpenAccountOnLineManager configStore; //读写的工具

    /**
     * The context is not used; only the running flag is raised.
     */
    public OpenAccountConfigTask(Context context){
        running = true;
    }

    /**
     * 访问服务器，获取在线开户的列表配置zip并保存到本地
     * @return true表示拉取成功
     * @throws Exception 如果下载配置文件失败抛出异常
     */
    private boolean fetchConfig() throws Exception{
        //获取当前的版本号
        String version = configStore.getVersion();
        //获取mk
        String mkey = HttpConnector.buildMkey(false);

        //进行接口判断
        String testUrl = TestActivity.configIpTag;
        // The channel name must appear in the test tag followed by a comma.
        if(testUrl != null && testUrl.contains(ChannelUtil.getChannelName(BambooTradingService.currentContext) + ",")){
            // A stored value of 0 selects the saved test address (with a default). Any other value
            // selects production.
            int inter_access = Preferences.getPrefInt("openAccount", 1);
            if(inter_access == 0){
                companyListUrl = Preferences.getPrefString("openAccountTest", "http://203.0.113.10:808/api/OpenAccount/CompanyList?version=");
            }else{
                companyListUrl = "https://m-open.finance.example/api/OpenAccount/CompanyList?version=";
            }
        }else{
            companyListUrl = "https://m-open.finance.example/api/OpenAccount/CompanyList?version=";
        }

        // The request URL is the endpoint, then the version, then the mkey, joined with no
        // separators.
        HttpURLConnection conn = new HttpConnector(StringBuilderUtils.appendThreeToBuilder(new StringBuilder(), companyListUrl, version,mkey)).openConnection(0,null,true);

        int code = conn.getResponseCode();
        // Two custom response headers carry the server's own message and status code.
        String message = conn.getHeaderField("Dorrazo-Message");
        String definedCode = conn.getHeaderField("Dorrazo-StatusCode");

        if (code == 200) {
            // A zip is read only when the custom status is "200" and the message is exactly
            // "Exists update". Any other 200 reply counts as no update.
            if(definedCode.equals("200") && message.equals("Exists update")){
                InputStream is = conn.getInputStream();
                boolean done = configStore.saveZip(is);
                AppLogger.enqueueLog("Web", "Other", "获取在线开户配置文件：保存本地是否成功："+done);
            }else{
                AppLogger.enqueueLog("Web", "Other", "获取在线开户配置文件：无更新配置文件，无需下载！");
            }
        }else if(code == 204){//无更新,无需下载zip
            AppLogger.enqueueLog("Web", "Other", "获取在线开户配置文件：无更新配置文件，无需下载！");
        }else{
            // Any other HTTP code returns false without reading the body.
            return false;
        }
        return true;
    }

    /**
     * 获取在线配置文件
     * @param params 固定传空
     * @return true表示成功，false表示失败
     */
    @Override
    protected Object doInBackground(Void[] params) {
        Void[] p = (Void[]) params;
        // Overwritten by fetchConfig or the exception path.
        boolean fetched = true;
        configStore = new OpenAccountOnLineManager();
        try {
            fetched = fetchConfig();
        } catch (Exception e) {
            AppLogger.logException("获取在线开户配置文件：网络连接错误！", e, false);
            fetched = false;
        }
        // Runs whether or not the fetch succeeded, so a previously saved zip is extracted when the
        // network fails.
        if (!configStore.unzipConfig()){ //如果解压失败
            AppLogger.enqueueLog("Web", "Other", "获取在线开户配置文件：保存至本地失败，开始取安装包中zip文件！");
            configStore.copyAssetZip();//复制安装包中的zip到本地
            configStore.unzipConfig();//解压安装包中的zip
        }
        // Only the fetch result is returned. Extraction failures do not change it.
        return fetched;
    }

    /**
     * 返回结果
     * @param result doInBackground的返回值
     */
    @Override
    protected void onPostExecute(Object result) {
        if (!(boolean) result) {
            failed = true;
        }else{
            failed = false;
        }
        running = false;
    }
}
