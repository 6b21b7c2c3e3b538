/*
 * Timer task scheduled when the network is down; posts update event 22.
 */
package app.update;

import java.util.TimerTask;

class RetryAfterNetworkTask extends TimerTask {
	RetryAfterNetworkTask(ApkDownloadThread apkDownloadThread) {
	}

	@Override
	public void run() {
		UpdateManager.postUpdateEvent(22);
	}
}
