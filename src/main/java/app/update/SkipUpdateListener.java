/*
 * Handles ignoring a patch update: it always records the base and patch versions as ignored, sets
 * autoInstallEnabled and dismisses the dialog, while the hint, the log and event 17 happen only
 * when allowNeglect is false.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;

/// 忽略补丁更新的点击事件
class SkipUpdateListener implements DialogButtonListener {
	SkipUpdateListener(UpdateManager base) {
	}
	@Override
	public void onClick(View btn, View v, int which, Dialog dailog) {
		if (!UpdateManager.allowNeglect ) {
			String showString = MyApplication.getAppContext().getResources()
					.getString(R.string.noPromptingTheEdition)
					+ "\n"
					+ MyApplication.getAppContext().getResources()
					.getString(R.string.aboutPageHandUpgrade);
			TradeUtils.showMinMessage(0,
					MyApplication.getAppContext(),
					showString, 5000, 0);

			AppUtils.logAppendTags(
					new StringBuilder().append("补丁更新提示："
							+ " 用户选择暂不更新"), UpdateManager.latestPatchVersion,
					"版补丁", "App",
					"Updata");
		}
		UpdateManager.autoInstallEnabled =true;
		// Uses the same preference key as the full-upgrade skip, but the value is
		// "baseVersion,patchVersion", for example "2.0,5".
		UpdateManager.savePref(AppConstants.KEY_IGNORED_VERSION, UpdateManager.latestBaseVersion + "," + UpdateManager.latestPatchVersion);

		// Unlike SkipInstallListener, event 17 is not posted when allowNeglect is true.
		if (!UpdateManager.allowNeglect ) {
			UpdateManager.postUpdateEvent(17);
		}

		dailog.dismiss();
	}
}
