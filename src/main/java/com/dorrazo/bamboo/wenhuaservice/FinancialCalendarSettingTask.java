/*
 * Fetches the financial calendar page configuration on a background thread and passes it to
 * FinancialCalendarDownloadTask when the server sends one. doInBackground sends the stored MD5 and
 * the key string from HttpConnector.buildMkey as query parameters. On HTTP 200 it reads the whole
 * body and parses it as JSON, returning ResultData only when Status is true. onPostExecute then
 * starts the download task or logs that no update is made. The constructor ignores its service
 * argument.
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
import com.dorrazo.bamboo.common.util.FinancialCalendarDownloadTask;

//获取财经日历配置文件任务
class FinancialCalendarSettingTask extends ParallelTask {
	FinancialCalendarSettingTask(BambooDorrazoService service) {
	}

	@Override
	protected Object doInBackground(Object[] params) {
		JSONObject ResultData = null;
		try {
			String financialCalendarMD5 = null;
			// loginPrefs may not be set yet, and then no stored MD5 is read.
			if (ServerIpSelector.loginPrefs != null) {
				financialCalendarMD5 = ServerIpSelector.loginPrefs.getString("financialCalendarMD5", null);
			}
			String mkey = HttpConnector.buildMkey(false);
			String urlString = "https://m.quote-service.example/api/WebApplyapi/GetPageInfo"+"?page=financialCalendar" + "&os=android" + "&md5=" + financialCalendarMD5+mkey;
			AppLogger.enqueueLog("Quote", "Setting", "财经日历界面配置文件请求地址：" + urlString);
			HttpURLConnection connection = new HttpConnector(urlString).openConnection(0,null,true);
			int responseCode = connection.getResponseCode();
			AppLogger.enqueueLog("Quote", "Setting", "财经日历界面配置文件响应码：" + responseCode);
			if(responseCode==HttpURLConnection.HTTP_OK){
				InputStream inputStream = connection.getInputStream();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				try {
				StringBuilder builder = new StringBuilder();
				String line;
				// readLine strips line breaks, so lines are joined directly, which leaves valid
				// JSON unchanged.
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}
				String json = builder.toString();
				JSONObject parse = new JSONObject(json);
				AppLogger.enqueueLog("Quote", "Setting", "财经日历界面配置文件应答：" + parse);
				if (parse.getBoolean("Status")){
					ResultData = parse.getJSONObject("ResultData");
				}
				} finally {
					// The nested finally makes sure disconnect still runs if closing the reader
					// throws.
					try {
						bufferedReader.close();
					} finally {
						connection.disconnect();
					}
				}
			}else{
				connection.disconnect();
			}
		} catch (Exception e) {
			// Network, parsing and missing-key errors such as a body without Status all end here,
			// and the task returns null.
			AppLogger.logException("网络错误", e, false);
		}
		return ResultData;
	}

	@Override
	protected void onPostExecute(Object result) {
		JSONObject ResultData = (JSONObject) result;
		if (ResultData != null) {
			FinancialCalendarDownloadTask task = new FinancialCalendarDownloadTask(ResultData);
			task.start();
		}else{
			AppLogger.enqueueLog("Other", "Other", "不更新配置文件");
		}
	};
}
