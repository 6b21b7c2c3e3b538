package com.dorrazo.bamboo.news;

import android.view.View;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;

/**
 * Handles the title back button for NewsWarningActivity: it logs the "_SB" command with the page
 * tag, then shows the pleaseChooseOneInfo prompt if the switch is on with nothing selected;
 * otherwise it finishes with the back animation.
 */
class NewsWarningBackListener implements View.OnClickListener {

	NewsWarningBackListener(NewsWarningActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 记录日志
		AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), activity.pageTag, "_SB", "Command|"), activity.pageTag, "_SB");
		if(activity.toggleButton.isChecked() && AppConstants.newsWarningSelection.length == 0){
			// 开关打开但未选择任何资讯则提示
			AppUtils.showDialogWithRes(R.string.pleaseChooseOneInfo, 0, activity, 2000, 0);
		} else {
			activity.finishImpl();
			activity.animationActivityGoBack();
		}
	}
	final NewsWarningActivity activity;
}
