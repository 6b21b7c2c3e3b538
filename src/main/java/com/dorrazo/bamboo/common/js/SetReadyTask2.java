/*
 * Tells the host activity, cast to NewsJsBridge, that the page is ready by calling setHasReady.
 */
package com.dorrazo.bamboo.common.js;

import com.dorrazo.bamboo.news.NewsJsBridge;

class SetReadyTask2 implements Runnable {
	final NewsActivityBasePlugin plugin;

	SetReadyTask2(NewsActivityBasePlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		((NewsJsBridge) plugin.cordova.getActivity()).setHasReady();
	}
}
