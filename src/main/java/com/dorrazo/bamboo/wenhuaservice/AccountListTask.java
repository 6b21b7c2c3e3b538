/*
 * Fetches the quote account list in the background and hands it to the service. doInBackground
 * builds a GET query from the saved user, the saved password and the list ID kept in loginPrefs,
 * and logs it with the password masked. On HTTP 200 it reads the body and stores the returned
 * identity back as the new list ID. It returns the JSON only when the server reports a changed
 * list that carries an hqzh array. onPostExecute then merges a non-null result into the service,
 * or logs that nothing is updated; any exception in the background step is logged and yields null.
 */
package com.dorrazo.bamboo.wenhuaservice;

import android.content.SharedPreferences;

import app.serverip.ServerIpSelector;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

//行情账号列表请求
class AccountListTask extends ParallelTask<Void, Void, JSONObject> {

    /**
     * Service that receives the merged list in onPostExecute.
     */
    final BambooDorrazoService service;

    AccountListTask(BambooDorrazoService service) {
        this.service = service;
    }

    @Override
    protected JSONObject doInBackground(Void... params) {
        JSONObject acctList = null;
        try {
            String listId = null;
            // When loginPrefs is unset, listId stays null and string concatenation writes it into
            // the query as the text null.
            if (ServerIpSelector.loginPrefs != null) {
                listId = HttpConnector.urlEncode(ServerIpSelector.loginPrefs.getString("accountListID", null));
            }
            String whid = HttpConnector.urlEncode(CloudManager.getSavedUser());
            String pwd = HttpConnector.urlEncode(CloudManager.getSavedPassword());
            String urlSuffix = "?whid=" + whid
                    + "&pwd=" + pwd
                    + "&listid=" + listId
                    + HttpConnector.buildMkey(false);
            // Fixed endpoint plus the query suffix; only the suffix, with the password replaced by
            // ***, goes to the log.
            String accountInfoUrl = "https://quote-account.example/accountapi/Fuse/GetUserNo" + urlSuffix;

            // 日志中不记录密码
            AppLogger.enqueueLog(
                    "Other",
                    "Cloud",
                    "行情账号列表请求地址：" + urlSuffix.replace("&pwd=" + pwd, "&pwd=***"));
            HttpURLConnection conn = new HttpConnector(
                    accountInfoUrl).openConnection(0, null, true);
            int responseCode = conn.getResponseCode();
            AppLogger.enqueueLog("Other",
                    "Cloud",
                    "行情账号列表请求响应码：" + responseCode);
            // Only 200 is parsed; any other code just disconnects and leaves acctList null, so
            // onPostExecute logs that no update happens.
            if (responseCode == 200) {
                InputStream inputStream = conn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder responseBuilder = new StringBuilder();
                String line;
                // readLine drops line breaks, so the pieces are joined without separators; this
                // does not affect JSON parsing.
                while ((line = in.readLine()) != null) {
                    responseBuilder.append(line);
                }
                in.close();
                conn.disconnect();
                String responseMsg = responseBuilder.toString();
                JSONObject response = new JSONObject(responseMsg);
                AppLogger.enqueueLog("Other",
                        "Cloud",
                        "行情账号列表请求应答：" + response);
                // The identity is saved before the change check, so the next request sends it even
                // when this reply reports no change; a reply without identity stores null, which
                // removes the key.
                if (ServerIpSelector.loginPrefs != null) {
                    SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
                    editor.putString("accountListID",
                            response.has("identity")
                                    ? response.getString("identity") : null);
                    editor.apply();
                }
                // getBoolean and getJSONArray throw if a key is missing or has another type; that
                // lands in the catch and returns null, so a result comes back only when
                // isidentical is false and hqzh is an array.
                if (!response.getBoolean("isidentical") && response.getJSONArray("hqzh") != null) {
                    acctList = response;
                }
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
            AppLogger.logException("网络错误", e, false);
        }
        return acctList;
    }

    /**
     * Receives doInBackground's result; a failure inside mergeAccountList is logged here and not
     * rethrown.
     */
    @Override
    protected void onPostExecute(JSONObject acctList) {
        try {
            if (acctList != null) {
                service.mergeAccountList(acctList);
            } else {
                AppLogger.enqueueLog(
                        "Other",
                        "Cloud",
                        "不更新行情账号列表");
            }
        } catch (Exception e) {
            AppLogger.logException("请求行情账号列表异常", e, false);
        }
    }
}
