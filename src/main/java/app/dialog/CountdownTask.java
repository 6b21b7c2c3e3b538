/*
 * Timer task that acts once the static showCount is zero or below: it clears the float prompt's
 * persistent flag, sends request 35 to the service and cancels itself, doing nothing on runs
 * before that.
 */
package app.dialog;

import android.content.Intent;

import com.dorrazo.bamboo.screen.common.FloatPromptView;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

	final CustomDepthDialog owner;

	CountdownTask(CustomDepthDialog owner) {
		this.owner = owner;
	}

	public void run() {

		if (CustomDepthDialog.showCount <= 0) {

			FloatPromptView.persistent = false;
			Intent serviceIntent = new Intent(owner.context, BambooDorrazoService.class);
			serviceIntent.putExtra("request", 35);
			owner.context.startService(serviceIntent);

			// Clearing dismissTask tells the owner that no countdown is still scheduled.
			cancel();
			owner.dismissTask = null;
		}
	}
}
