/*
 * A lazily created singleton that reports a video step's integer result to the web page by running
 * APP_video.finishVideo with that result through the activity.
 */
package com.beldavia.app.sjkh.util;

import com.beldavia.app.sjkh.SjkhMainActivity;
import com.beldavia.video.sjkh.VideoCallbackOld;

public class VideoFinishCallback implements VideoCallbackOld {

	private static SjkhMainActivity activity;
	private static VideoFinishCallback instance;

	/**
	 * The activity is captured only on the first call, and later calls keep that first activity
	 * whatever they pass.
	 */
	public static VideoFinishCallback getInstance(SjkhMainActivity act) {

		if (instance == null) {

			activity = act;
			instance = new VideoFinishCallback();
		}
		
		return instance;
	}
	
	@Override
	public void call(int result) {
		// Example: a result of 0 runs "APP_video.finishVideo(0)".
		activity.evaluateScript("APP_video.finishVideo(" + result + ")");
	}

}
