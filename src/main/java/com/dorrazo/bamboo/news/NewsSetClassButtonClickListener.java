/*
 * Tab click handler that selects the tab whose index was given at construction.
 */
package com.dorrazo.bamboo.news;

import android.view.View;

class NewsSetClassButtonClickListener extends
		com.dorrazo.bamboo.news.NewsSetClassActivity.TabClickListener {
	final NewsSetClassActivity activity;

	NewsSetClassButtonClickListener(
			NewsSetClassActivity newssetclassactivity, int i) {
		// TabClickListener is an inner class, so its super call needs an enclosing
		// NewsSetClassActivity instance.
		newssetclassactivity.super(i);
		activity = newssetclassactivity;
	}

	@Override
	public void onClick(View view) {
		activity.selectTab(index);
	}
}
