/*
 * Runs on a Timer thread. Each run posts the init message to the activity's handler, then looks up
 * the body for the intent's newsId in the top-news or regular cache. It cancels the refresh timer
 * once that body is non-empty.
 */
package com.dorrazo.bamboo.news;

import android.os.Message;

import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.TimerTask;

class NewsContentTimerTask extends TimerTask{
	final NewsContentActivity activity;

	NewsContentTimerTask(NewsContentActivity newscontentactivity)
	{
		super();
		activity = newscontentactivity;
	}

	@Override
	public void run()
	{
		// run executes on the timer's thread, so loading is handed to the handler's thread through
		// a message.
		Message message = new Message();
		message.what = activity.msgInit;
		activity.handler.sendMessage(message);
		String content;
		// isTopNews decides which shared map is searched for the same newsId key.
		if(activity.isTopNews)
			content = AppConstants.topNewsContents.get(activity.intent.getStringExtra("newsId")).getNewsContent();
		else
			content = AppConstants.newsContentMap.get(activity.intent.getStringExtra("newsId")).getNewsContent();
		// 内容已取到，停止定时刷新
		if(content != null && content.length() > 0)
			activity.refreshTimer.cancel();
	}
}
