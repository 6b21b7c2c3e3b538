/*
 * Asks the host activity, cast to NewsJsBridge, to show the news comments.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;

class ShowCommentTask implements Runnable {
	final NewsActivityBasePlugin plugin;

	ShowCommentTask(NewsActivityBasePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		((NewsJsBridge) plugin.cordova.getActivity()).showNewsComment();
	}
}
