/*
 * Asks the host activity, cast to NewsJsBridge, to quit.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;

class QuitTask2 implements Runnable {
	final NewsActivityBasePlugin plugin;

	QuitTask2(NewsActivityBasePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		((NewsJsBridge) plugin.cordova.getActivity()).quit();
	}
}
