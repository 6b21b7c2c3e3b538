/*
 * Fetches the saved user's nickname and avatar path from a user-info web service on a background
 * thread. doInBackground builds the query from the stored login preferences, reads the whole
 * response, and on a true status stores the nickname in CloudManager and in the login preferences.
 * It hands the data object to onPostExecute only when a non-empty FacePath is present.
 * onPostExecute then passes that path to CloudManager's startHeadUpload; otherwise it posts the
 * HTTP broadcast so listeners are still told the request ended.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.content.SharedPreferences;

import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;

class UserInfoTask extends ParallelTask<Void, Void, JSONObject> {
	final CloudManager owner;
	final String source;
	UserInfoTask(CloudManager cloudManager, String s) {
		owner = cloudManager;
		source = s;
	}
	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject root = null;
		try {
			String headName = null;
			// Without loginPrefs, headName stays null and the concatenation below sends the text
			// "null" as headname.
			if(ServerIpSelector.loginPrefs != null){
				headName = ServerIpSelector.loginPrefs.getString("headName", null);
				headName = HttpConnector.urlEncode(headName);
			}
			String con = "?whid=" + HttpConnector.urlEncode(CloudManager.getSavedUser()) + "&headname="+ headName +"&from=" + source + HttpConnector.buildMkey(false);

			String url = "https://userinfo.example/api/UserInfo/GetQhqUser" + con;
			AppLogger.enqueueLog("Other", "Cloud", "头像昵称请求地址：" + url);
			HttpURLConnection urlConnection = new HttpConnector(url).openConnection(0, null, true);
			// 获取网络请求返回状态码
			int responseCode = urlConnection.getResponseCode();
			AppLogger.enqueueLog("Other", "Cloud", "头像昵称请求响应码：" + responseCode);
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream is = urlConnection.getInputStream();
				// 用BufferedReader读取返回的数据
				BufferedReader bf = new BufferedReader(new InputStreamReader(is));
				String line;
				StringBuilder stringBuilder = new StringBuilder();
				while ((line = bf.readLine()) != null) {
					stringBuilder.append(line);
				}
				bf.close();
				urlConnection.disconnect();
				root = new JSONObject(stringBuilder.toString());
				AppLogger.enqueueLog("Other", "Cloud", "头像昵称请求应答：" + root);
				// The nickname from the response replaces the stored one only when NickName is
				// present; whichever value results is saved under futuresrRingNickName.
				if(root.getBoolean("status")) {
					JSONObject data = root.getJSONObject("data");
					CloudManager.nickName = data.has("NickName")?data.getString("NickName"):CloudManager.nickName;
					SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
					editor.putString("futuresrRingNickName", CloudManager.nickName);
					editor.apply();
					//有头像url,无头像path
					if(data.has("FacePath") && !"".equals(data.getString("FacePath"))) {
						return data ;//0.成功
					}
				}
			} else {
				// 关闭连接
				urlConnection.disconnect();
			}
		} catch (Exception e) {
			AppLogger.logException("网络错误", e, false);
		}
		return null;
	}




	/**
	 * A null result covers failure and a missing avatar alike, and then only the broadcast is
	 * posted; an exception here is logged and no broadcast follows.
	 */
	@Override
	protected void onPostExecute(JSONObject result) {
		try{
			if(result != null) {
				String facePath = result.getString("FacePath");
				CloudManager.instance.startHeadUpload(facePath);
			} else {
				AppLogger.enqueueLog("Other", "Cloud", "不更新头像");
				owner.postHttpBroadcast();
			}
		}catch (Exception e){
			AppLogger.logException("下载头像异常",e,false);
		}
	}

}
