/*
 * Switch callback for the ring picker. The boolean result turns ring choice on or off, setting the
 * adapter's highlight mode and whether the list accepts input. The int result is ignored.
 */
package com.dorrazo.bamboo.sets;

import android.app.Activity;
import android.widget.ListView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ActionCallback;

/**
 * 开关回调函数
 * 
 */
class PickSystemRingCallback extends ActionCallback {
	final ListView listView;
	final PickSystemRingActivity activity;

	PickSystemRingCallback(PickSystemRingActivity activity, String tileOn,
			String titleOff, ListView listView) {
		super(tileOn, titleOff);
		this.activity = activity;
		this.listView = listView;
	}

	@Override
	public void onBoolResult(boolean result, String tag, String switchName) {
		activity.adapter.setHighlightMode(result);
		// Turning off stops any preview playing in the media player and in the ringtone manager.
		// It then sets RESULT_OK with the closed-ring label as Voice_Name and an empty Voice_Uri.
		if (result == false) {
			listView.setEnabled(false);
			if (activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.stop();
			}
			activity.ringtoneManager.stopPreviousRingtone();
			activity.resultIntent.putExtra("Voice_Name", activity.getString(R.string.ringNotiClose));
			activity.resultIntent.putExtra("Voice_Uri", "");
			activity.setResult(Activity.RESULT_OK, activity.resultIntent);
		} else {
			listView.setEnabled(true);
			// Turning on scrolls the adapter's selected row to 350 pixels below the list top and
			// passes that position to selectRing.
			int index = activity.adapter.getSelectedPosition();
			listView.setSelectionFromTop(index, 350);
			activity.selectRing(index);
		}
	}

	@Override
	public void onIntResult(int result, String tag, String switchName) {

	}
}
