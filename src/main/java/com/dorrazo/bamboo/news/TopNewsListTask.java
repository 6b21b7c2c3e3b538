/*
 * Keeps the in-memory top news list and its file caches in step with the server. On the first run
 * in the process, doInBackground fills AppConstants.topNewsMap from the database rows of type
 * "top", sorted with SortComparator. Each run then picks a server line from ipNetType and calls
 * fetchTopNewsList. That call replaces topNewsMap, drops the cached bodies in topNewsContents and
 * rewrites the list and body cache directories. The static flags loading and retryPending record
 * whether a task is running and whether the last run failed.
 */
package com.dorrazo.bamboo.news;

import android.content.Context;

import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.advanced.common.utils.ParallelTask;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.bamboo.common.util.OpenAccountOnLineManager;
import com.dorrazo.base.greendao.GreenDaoManager;
import com.dorrazo.base.greendao.news.bean.NewsCaption;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 置顶新闻列表获取
 */
public class TopNewsListTask extends ParallelTask {
	/**
	 * doInBackground replaces this URL with one of the two below whenever preferences are ready.
	 */
	private String currentListUrl = "https://m-news.example/News/News";//当前新闻接口
	private String secondaryListUrl = "https://m2-news.example/News/News";
	private String primaryListUrl = "https://m-news.example/News/News";
	/**
	 * Static, so the database seeding happens only in the first task run after the class loads.
	 */
	private static boolean firstLoad = true;

	public static boolean loading = false;
	/**
	 * Starts true. After each run it equals the opposite of the result.
	 */
	public static boolean retryPending = true;

	public TopNewsListTask(Context context) {
		// loading turns true when the task is constructed, not when it starts running. It stays
		// true until onPostExecute.
		loading = true;
	}

	/**
	 * 获取置顶新闻列表
	 */
	private boolean fetchTopNewsList(int timeOut) {
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			String requestUrl = currentListUrl;
			AppLogger.enqueueLog("Web", "News", "启动置顶新闻列表获取：" + requestUrl);
			requestUrl += HttpConnector.buildMkey(true);
			// The caller supplies the timeout. doInBackground passes 20 seconds.
			conn = new HttpConnector(requestUrl).openConnection(timeOut, null, true);
			//获取响应消息
			int resCode = conn.getResponseCode();
			if (resCode == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				AppLogger.logVerbose("GETTOPNEWS", conn.getContentLength());

				//读取返回数据
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				StringBuffer strBuffer = new StringBuffer();
				String line = null;
				while ((line = reader.readLine()) != null) {
					strBuffer.append(line);
				}
				String resContent = strBuffer.toString();
				AppLogger.enqueueLog("Web", "News", "返回置顶新闻列表：" + resContent);

				Map<String, MobileNewsCaptionBeanJson> map = TopNewsParser.instance.parseTopNews(resContent);
				// A null parse result leaves the memory map and the caches untouched, yet the
				// method still returns true.
				if (map != null) {
					//更新内存中的置顶新闻列表
					AppConstants.topNewsMap.clear();
					AppConstants.topNewsMap.putAll(map);
					AppConstants.topNewsContents.clear();
					if (TopNewsListCache.enabled) {
						TopNewsListCache newsListCache = new TopNewsListCache();
						if (TopNewsListCache.enabled) {
							File file = new File(TopNewsListCache.directory);
							if (file.exists()) {
								//清空文件夹及文件夹下所有文件
								OpenAccountOnLineManager.clearDirectory(TopNewsListCache.directory);
								//清空文件夹后目录已被删除，需再次创建
								file.mkdirs();
							}
						}
						// The new list is written after the directory has been emptied, so the
						// directory holds only this response.
						newsListCache.saveTopNewsList(AppConstants.topNewsMap);
						// The body cache directory is reset only inside the list-cache branch.
						// When list caching is disabled, old body files stay on disk.
						if (TopNewsContentCache.enabled) {
							new TopNewsContentCache();
							if (TopNewsContentCache.enabled) {
								File file = new File(TopNewsContentCache.directory);
								if (file.exists()) {
									//清空文件夹及文件夹下所有文件
									OpenAccountOnLineManager.clearDirectory(TopNewsContentCache.directory);
									//清空文件夹后目录已被删除，需再次创建
									file.mkdirs();
								}
							}
						}
					}
				}
				is.close();
			} else {
				// Any status other than 200 counts as failure, which leads onPostExecute to set
				// retryPending.
				AppLogger.enqueueLog("Web", "News", "启动置顶新闻列表获取失败: code = " + resCode + ", status = " + conn.getResponseMessage());
				conn.disconnect();
				return false;
			}
			conn.disconnect();
			return true;
		} catch (Exception e) {
			// Any exception, including a parse error, releases the stream and connection and
			// reports failure.
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
			return false;
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		Boolean success = true;
		//读取历史新闻
		if (firstLoad) {
			// Only database rows whose type is "top" seed the map before the network result
			// arrives.
			List<NewsCaption> newsListDB = GreenDaoManager.getNewsList("top");
			ArrayList<MobileNewsCaptionBeanJson> tempBeans = new ArrayList<>();
			ArrayList<String> keysList = new ArrayList<>();
			for(NewsCaption newsCaption : newsListDB){
				MobileNewsCaptionBeanJson newsBean = AppUtils.captionToBean(newsCaption);
				tempBeans.add(newsBean);
			}

			//加入列表
			if (tempBeans.size() > 0) {
				Collections.sort(tempBeans, new SortComparator(new MobileNewsCaptionBeanJson(), 2));
				for (MobileNewsCaptionBeanJson bean : tempBeans) {
					// Beans are keyed by newsId, so for a repeated id the later bean replaces the
					// earlier one.
					AppConstants.topNewsMap.put(bean.getNewsId(), bean);
				}
			}
			tempBeans.clear();
			keysList.clear();

			// firstLoad is cleared even when the database had no top rows, so seeding is never
			// retried.
			firstLoad = false;
		}
		try {
			//检测网络类型，未指定线路时随机选择接口
			if (AppUtils.isPrefsReady()) {
				int netType = AppUtils.readIntFlag("ipNetType", -1);
				// The line choice mirrors TopNewsFetchTask: 1, 2 or a random half-and-half pick
				// for any other value.
				switch (netType) {
					case 1:
						currentListUrl = secondaryListUrl;
						break;
					case 2:
						currentListUrl = primaryListUrl;
						break;
					default:
						double r = Math.random();
						if (r < 0.5) {
							currentListUrl = secondaryListUrl;
						} else {
							currentListUrl = primaryListUrl;
						}
						break;
				}
			}

			success = fetchTopNewsList(20 * 1000);
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	@Override
	protected void onPostExecute(Object result) {
		// A false result, such as an HTTP 500, sets retryPending to true. A true result clears it.
		if (!(Boolean) result) {
			retryPending = true;
		} else {
			retryPending = false;
		}
		// loading is cleared only after retryPending is set.
		loading = false;
	}
}
