/*
 * Runnable that clears the back-forward history of the web view on the activity reached through
 * its FuturesRingWebListener.
 */
package com.dorrazo.bamboo.screen.activity;

class WebViewClearHistoryTask implements Runnable {
  final FuturesRingWebListener listener;

  WebViewClearHistoryTask(FuturesRingWebListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.activity.webView.clearHistory();
  }
}
