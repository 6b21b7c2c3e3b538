/*
 * Timer task scheduled after a download exception while online; posts update event 22.
 */
package app.update;

import java.util.TimerTask;

class RetryAfterErrorTask extends TimerTask {
	RetryAfterErrorTask(ApkDownloadThread apkDownloadThread) {
	}

	@Override
	public void run() {
		UpdateManager.postUpdateEvent(22);
	}
}
