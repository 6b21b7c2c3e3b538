/*
 * Timer task scheduled after a non-2xx response; posts update event 22.
 */
package app.update;

import java.util.TimerTask;

class RetryDownloadTask extends TimerTask {
	RetryDownloadTask(ApkDownloadThread apkDownloadThread) {
	}

	@Override
	public void run() {
		UpdateManager.postUpdateEvent(22);
	}
}
