/*
 * Opens an in-app web page about the feature, passing the request parameters as the mt query
 * value, and plays the pop-up transition.
 */
package app.quote.spot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.HttpConnector;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.OpenAccountActivity;

final class SpotKLineListener implements View.OnClickListener {

	final Activity activity;

	SpotKLineListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		AppLogger.enqueueLog("Quote", "SpotData", "点击了解功能");

		// The parameter string goes through getNormalizedText and then swapCharPairs, and is
		// appended without further encoding.
		String url = "https://www.vendor.example/popwin/kLine.html?mt=" + TradeUtils.swapCharPairs(TradeUtils.getNormalizedText(HttpConnector.buildParams(0, false)));
		Intent intent = new Intent(activity, OpenAccountActivity.class);
		intent.putExtra("URL", url);
		// activity must be a BaseActivity, because the transition call that follows casts it.
		AppForegroundUtil.startActivitySafely(activity, intent, false);
		((BaseActivity) activity).animationPopupUp();
	}
}
