/*
 * Uploads launch statistics in the background. It reads two server addresses from the statistics
 * section of an XML resource and picks one. It then builds a query string from Intent extras plus
 * device fields and sends it through HttpConnector. The static running flag is raised in the
 * constructor and cleared in onPostExecute, and failed records whether the last run returned
 * false, so callers can poll both. The response body is only logged.
 */
package com.dorrazo.bamboo.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.update.UpdateManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.LogoActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collection;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LoginStatisticsTask extends ParallelTask<Intent, Object, Object> {
    /**
     * Both flags are static and shared by every instance. failed starts true, so no success is
     * assumed before a run finishes.
     */
    public static boolean running = false;
    public static boolean failed = true;

    private Context context;

    /**
     * Filled by parsing during doInBackground. Parsing is skipped once both addresses are set.
     */
    private String primaryUrl = null;
    private String backupUrl = null;

    /**
     * Overwritten from the "launchMod" extra during the run, which can set it to null.
     */
    public String launchMode = "1";

    public LoginStatisticsTask(Context con) {
        context = con;

        running = true;

        // The shared client tag is filled from the preference only when it is not already set.
        if(HttpConnector.clientTag == null){
            HttpConnector.clientTag = UpdateManager.getPref("AB_identification_real","");
        }
    }


    @Override
    protected Object doInBackground(Intent[] params) {
        // Only ints[0] is used, so at least one Intent must be passed to execute.
        Intent[] ints = (Intent[])params;

        if(primaryUrl == null || backupUrl == null){
            XmlResourceParser xmlParser = context.getResources().getXml(R.xml.dorrazo);
            try {
                int eventType = xmlParser.getEventType();
                boolean isNeeded = false;
                boolean isFinished = false;
                String launchType = "";
                // A "statistics" start tag enables reading of "url" tags. netType "1" stores the
                // description attribute as the primary address and "2" as the backup. The
                // "statistics" end tag stops the scan, and url tags outside that section are
                // ignored.
                while(eventType != XmlPullParser.END_DOCUMENT && !isFinished){
                    switch(eventType){
                        case XmlPullParser.START_TAG:
                            launchType = xmlParser.getName();
                            if("statistics".equals(launchType)){
                                isNeeded = true;
                            }else if("url".equals(launchType)){
                                if(isNeeded){
                                    String netTypeValue =xmlParser.getAttributeValue(null, "netType");
                                    if("1".equals(netTypeValue)){
                                        primaryUrl =xmlParser.getAttributeValue(null, "description");
                                    }else if("2".equals(netTypeValue)){
                                        backupUrl =xmlParser.getAttributeValue(null, "description");
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            launchType = xmlParser.getName();
                            if("statistics".equals(launchType)){
                                isFinished = true;
                            }
                            break;
                    }
                    try {
                        eventType = xmlParser.next();
                    } catch (IOException e) {
                    }
                }
            } catch (XmlPullParserException e) {
            } finally {
                // The parser is closed whether parsing succeeded or not.
                xmlParser.close();
            }
        }

        // 若取不到地址数据
        if(primaryUrl == null || backupUrl == null){
            // Returning Boolean false makes onPostExecute record a failure.
            return false;
        }

        // The primary address is used when preferences are not ready.
        String url = primaryUrl;
        if(AppUtils.isPrefsReady()){
            // ipNetType 1 selects the primary and 2 the backup. Any other value, including the
            // default of -1, picks one of them at random with equal odds.
            int netType = AppUtils.readIntPref("ipNetType",-1);
            switch(netType){
                case 1:
                case 2:
                    url = (netType == 1) ? primaryUrl : backupUrl;
                    break;
                default:
                    url = (Math.random() < 0.5) ? primaryUrl : backupUrl;
                    break;
            }
        }

        try {

            Intent in = ints[0];
            String aspInfo = in.getStringExtra("infoForAsp");
            String aspInfo2 = in.getStringExtra("infoForAsp2");
            String mt = "";
            String paramStr = "";

            // A non-empty extra takes precedence. Otherwise the values come from LogoActivity, and
            // the second parameter becomes the concatenation of two of them.
            if(aspInfo != null && !aspInfo.equals("")){
                mt = aspInfo;
            }else{
                mt = LogoActivity.getInfoForAsp();
            }
            if(aspInfo2 != null && !aspInfo2.equals("")){
                paramStr = aspInfo2;
            }else{
                paramStr = LogoActivity.getInfoForAsp2() +
                        LogoActivity.getInfoForAsp3();
            }
            String nmt = TradeUtils.getNormalizedText(mt);
            String nparams = TradeUtils.getNormalizedText(paramStr);

            // In a query string "+" would be read as a space, so it becomes "-", and "/" becomes
            // "_".
            nmt = nmt.replace("+", "-");
            nmt = nmt.replace("/", "_");
            nparams = nparams.replace("+", "-");
            nparams = nparams.replace("/", "_");

            launchMode = in.getStringExtra("launchMod");
            // The returned value is discarded.
            in.getStringExtra("pushStatus");
            String conditionPushStatus = in.getStringExtra("conditionPushStatus");
            String warningMonthHabit = in.getStringExtra("warningMonthHabit");

            // A missing extra is concatenated as the text "null" in the query.
            String dataStr = url + "?mt=" + nmt + "&os=android" + "&params=" + nparams + "&launchMod=" + launchMode+"&conditionPushStatus="+conditionPushStatus
                    + "&warningMonthHabit="+warningMonthHabit;

            // These are the names of the fields whose values buildSelectedMkey appends to the
            // query.
            Collection<String> kn = new ArrayList<String>();
            kn.add("uuid");
            kn.add("customCorp");
            kn.add("os");
            kn.add("clientTag");
            kn.add("baseVer");
            kn.add("patchVer");
            kn.add("channel");
            kn.add("provider");

            dataStr = dataStr + HttpConnector.buildSelectedMkey(kn);
            HttpURLConnection conn = new HttpConnector(dataStr).openConnection(0,null,true);
            // Only HTTP 200 counts as success. The body is read line by line with newlines
            // dropped, and is only logged.
            if (conn.getResponseCode() == 200) {
                StringBuffer result_sb = new StringBuffer();
                InputStream is = conn.getInputStream();
                try {
                    AppLogger.logDebug("UPLOADINFORMATION", conn.getContentLength());
                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    String content_line;
                    while((content_line = br.readLine()) != null){
                        result_sb.append(content_line);
                    }
                    AppLogger.enqueueLog("Web", "Other", "连接到统计登录信息的服务器，返回的结果：" + result_sb.toString());
                } finally {
                    // The stream is closed and the connection released even if reading throws.
                    // That exception then reaches the outer catch, which returns false.
                    is.close();
                    conn.disconnect();
                }
            }else{
                AppLogger.enqueueLog("Web", "Other", "上传登录统计信息失败: code = " + conn.getResponseCode() + ", status = " + conn.getResponseMessage());
                conn.disconnect();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logException("上传登录统计信息出错，url：" + url, e, false);
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Every return path above yields a Boolean, so this cast and unboxing hold.
        Boolean boolResult = (Boolean)result;
        if(!boolResult){
            failed = true;
        }else{
            failed = false;
        }
        running = false;
    }
}
