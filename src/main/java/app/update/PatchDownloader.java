/*
 * Background task that fetches the update file with the argument 20000 and records the outcome in
 * two static flags that other code can poll.
 */
package app.update;

import android.content.Context;

import com.dorrazo.bamboo.ztest.update.TestUpdateManager;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.utils.ParallelTask;

public class PatchDownloader extends ParallelTask {

	/**
	 * Set true at construction rather than at start, and cleared in onPostExecute.
	 */
	public static boolean downloading = false;
	/**
	 * Starts true, so no success is reported before a fetch has completed.
	 */
	public static boolean downloadFailed = true;
	
	public PatchDownloader(Context context) {
		downloading = true;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Stays false if fetchUpdateFile throws, so onPostExecute then marks the download failed.
		Boolean ret =false;
		try {
			ret = TestUpdateManager.fetchUpdateFile(20000);
		} catch (Exception e) {
			AppLogger.logException("下载升级文件出错", e, true);
		}
		return ret;
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		Boolean ret = (Boolean) result;
		if(!ret){
			downloadFailed = true;
		}else{
			downloadFailed = false;
		}
		downloading = false;
	}

}
