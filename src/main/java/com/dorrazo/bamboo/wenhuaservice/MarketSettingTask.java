/*
 * Fetches the market account page configuration in the background and starts MarketAccountFileTask
 * with it when the server sends one. doInBackground builds the query from the stored
 * marketAccountMD5 and the HttpConnector.buildMkey string. On HTTP 200 it reads and parses the
 * JSON body and keeps ResultData only when Status is true. onPostExecute either starts the file
 * task or logs that nothing is updated. Any other response code just disconnects.
 */
package com.dorrazo.bamboo.wenhuaservice;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.json.JSONObject;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.bamboo.common.util.MarketAccountFileTask;

//获取行情账号管理界面配置文件任务
class MarketSettingTask extends ParallelTask {
	/**
	 * The service argument is neither stored nor used.
	 */
	MarketSettingTask(BambooDorrazoService service) {
	}

	@Override
	protected Object doInBackground(Object[] params) {
		JSONObject ResultData = null;
		try {
			String marketAccountMD5 = null;
			// Without loginPrefs the MD5 stays null.
			if (ServerIpSelector.loginPrefs != null) {
				marketAccountMD5 = ServerIpSelector.loginPrefs.getString("marketAccountMD5", null);
			}
			String mkey = HttpConnector.buildMkey(false);
			String urlString = "https://m.quote-service.example/api/WebApplyapi/GetPageInfo"+"?page=market" + "&os=android" + "&md5=" + marketAccountMD5+mkey;
			AppLogger.enqueueLog("Quote", "Setting", "行情账号管理界面配置文件请求地址：" + urlString);
			HttpURLConnection connection = new HttpConnector(urlString).openConnection(0,null,true);
			int responseCode = connection.getResponseCode();
			AppLogger.enqueueLog("Quote", "Setting", "行情账号管理界面配置文件响应码：" + responseCode);
			if(responseCode==HttpURLConnection.HTTP_OK){
				// The outer try makes sure disconnect runs once the response is 200, even if
				// getInputStream, reading or parsing throws.
				try {
				InputStream inputStream = connection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				try {
				StringBuilder builder = new StringBuilder();
				String line;
				// Lines are appended without the separators that readLine removes.
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}
				String json = builder.toString();
				JSONObject parse = new JSONObject(json);
				AppLogger.enqueueLog("Quote", "Setting", "行情账号管理界面配置文件应答：" + parse);
				if (parse.getBoolean("Status")){
					ResultData = parse.getJSONObject("ResultData");
				}
				} finally {
					// The reader is closed first, and the outer finally then disconnects.
					bufferedReader.close();
				}
				} finally {
					connection.disconnect();
				}
			}else{
				connection.disconnect();
			}
		} catch (Exception e) {
			// Any failure, including a missing Status or ResultData key, is logged, and the task
			// returns null.
			AppLogger.logException("网络错误", e, false);
		}
		return ResultData;
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject ResultData = (JSONObject) result;
		if (ResultData != null) {
			MarketAccountFileTask task = new MarketAccountFileTask(ResultData);
			task.start();
		}else{
			AppLogger.enqueueLog("Other", "Other", "不更新配置文件");
		}
	};
}
