/*
 * Downloads the body of one top news item by its id in the background. doInBackground first picks
 * the server line from the ipNetType preference, then calls fetchNewsById. On HTTP 200 the JSON
 * newsId and body become a NewsCommentBean. That bean goes into AppConstants.topNewsContents, the
 * database entry is marked "top", a BundleRequest is posted on EventBus and the JSON file cache
 * for that id is rewritten. onPostExecute is empty, so nothing reads the returned flag.
 */
package com.dorrazo.bamboo.news;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.JsonFileStore;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.NewsCommentBean;
import com.dorrazo.base.greendao.GreenDaoManager;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.BundleRequest;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TopNewsFetchTask extends ParallelTask {
	/**
	 * doInBackground overwrites this URL only when preferences are ready. Otherwise this initial
	 * value is used.
	 */
	private String primaryNewsUrl = "https://m2-news.example/News/OneNews?";//当前使用的新闻接口
	private String mobileNewsUrl = "https://m-news.example/News/OneNews?";
	private String backupNewsUrl = "https://m2-news.example/News/OneNews?";
	private String newsId;

	public TopNewsFetchTask(Context context, String newsId) {
		this.newsId = newsId;
	}

	/**
	 * 根据新闻Id申请新闻内容
	 */
	private void fetchNewsById(String newsId) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			// The request URL is the chosen base plus "newsid=" plus the id, with the
			// buildMkey(false) suffix appended. For id 42 it starts ".../OneNews?newsid=42".
			String url = primaryNewsUrl + "newsid=" + newsId;
			url += HttpConnector.buildMkey(false);
			AppLogger.enqueueLog("Web", "News", "根据新闻ID申请新闻内容：" + url);
			// The connection waits up to 20 seconds.
			conn = new HttpConnector(url).openConnection(20 * 1000, null, true);
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				AppLogger.logVerbose("GETTOPNEWS", conn.getContentLength());

				//读取返回数据
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				// Lines are joined without their line breaks. JSON needs none between its tokens.
				StringBuffer strBuffer = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					strBuffer.append(line);
				}
				String resContent = strBuffer.toString();
				AppLogger.enqueueLog("Web", "News", "返回置顶新闻内容：" + newsId + "," + resContent);
				//解析置顶新闻内容
				JSONObject data = new JSONObject(resContent);
				// getString throws JSONException when newsId or body is missing. The exception is
				// swallowed below, so nothing is cached.
				String newsIdGot = data.getString("newsId");
				String newsBody = data.getString("body");
				NewsCommentBean newsBean = new NewsCommentBean(newsIdGot, newsBody, "0", "", "");
				// The bean is keyed by the id the server returned, not by the id that was
				// requested.
				AppConstants.topNewsContents.put(newsIdGot, newsBean);//把获取的置顶新闻内容放入缓存
				//将新闻类型标记为置顶
				GreenDaoManager.modNewsType(newsIdGot, "top");
				EventBus.getDefault().post(new BundleRequest(AppConstants.newsEventKey, 18));
				JsonFileStore topCache = new TopNewsContentCache();
				// The cache object is built before the enabled check. Writing to disk happens only
				// when TopNewsContentCache is enabled.
				if (TopNewsContentCache.enabled) {
					File cacheDir = new File(TopNewsContentCache.directory);
					String[] jsonFiles = cacheDir.list();
					boolean exist = false;
					// list() returns null when the directory is missing or unreadable. The delete
					// step is then skipped, but saveJson still runs.
					if (jsonFiles != null) {
						for (String json : jsonFiles) {

							//判断置顶新闻是否已经缓存过
							if (newsIdGot.equals(json)) {
								exist = true;
								break;
							}
						}
						//删除旧的缓存
						if (exist && TopNewsContentCache.enabled) {
							// A file named exactly like the id is removed before saving, so the
							// cache keeps one copy per id.
							topCache.deleteJson(TopNewsContentCache.directory, newsIdGot);
						}
					}
					//缓存置顶新闻正文
					topCache.saveJson(TopNewsContentCache.directory, newsBean.toJson(), newsIdGot, false);
				}
				is.close();
			} else {
				AppLogger.enqueueLog("Web", "News", "根据新闻ID申请新闻内容失败: code = " + resCode + ", status = " + conn.getResponseMessage());
			}
			conn.disconnect();
		} catch (Exception e) {
		} finally {
			// The empty catch above has already swallowed any network or JSON error. This block
			// only releases the stream and connection, and doInBackground still sees the fetch as
			// having succeeded.
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		//检测网络类型，未指定线路时随机选择接口
		Boolean success = true;
		try {
			if (AppUtils.isPrefsReady()) {
				// A value of 1 selects the mobile URL and 2 selects the backup URL. Any other
				// value, including the default -1, picks one at random.
				int netType = AppUtils.readIntFlag("ipNetType", -1);
				switch (netType) {
					case 1:
						primaryNewsUrl = mobileNewsUrl;
						break;
					case 2:
						primaryNewsUrl = backupNewsUrl;
						break;
					default:
						// Math.random() is in [0, 1). So 0.3 selects the mobile URL and 0.7
						// selects the backup URL, each with half the chance.
						double r = Math.random();
						if (r < 0.5) {
							primaryNewsUrl = mobileNewsUrl;
						} else {
							primaryNewsUrl = backupNewsUrl;
						}
						break;
				}
			}
			fetchNewsById(newsId);
		} catch (Exception e) {
			success = false;
		}
		// The result is false only when the preference reads throw. Fetch errors are caught inside
		// fetchNewsById.
		return success;
	}

	/**
	 * Nothing happens after the run, so the returned flag is discarded.
	 */
	@Override
	protected void onPostExecute(Object result) {
	}

}
