/*
 * Click handler that leaves the index-parameter screen. It logs the "_SB" command under the
 * activity's code, closes the input popup if it is showing, then finishes the activity and plays
 * the go-back animation.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;

import app.base.support.util.CommonHelper;
import app.common.log.AppLogger;

class ConfigParamBackListener implements View.OnClickListener {
	final ConfigIndexParamActitiy activity;
	ConfigParamBackListener(ConfigIndexParamActitiy activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		CommonHelper.appendAndLog(CommonHelper.appendAndLogDebug(
				new StringBuilder(), activity.code, "_SB", "Command|"), activity.code, "_SB");
		try { // 未调用EditView的hideSoftInputFromWindow()处理，手动处理
			// Any exception from closing the popup is only logged, so the screen still finishes
			// below.
			if (activity.inputPopup != null) {
				if (activity.inputPopup.isShowing()) {
					activity.inputPopup.dismiss();
				}
			}
		} catch (Exception e) {
			AppLogger.logException("btn_title_left.mSetResource\u9690\u85cf\u8f93\u5165\u6cd5\u51fa\u9519\uff1a", e, false);
		}
		activity.finishImpl();
		activity.animationActivityGoBack();
	}
}
