/*
 * Handles "not now" on an upgrade prompt: it may show a hint and log, then always records the
 * current version as ignored, sets autoInstallEnabled, posts event 17 and dismisses the dialog.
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

/// 暂不安装或暂不升级的点击事件
class SkipInstallListener implements DialogButtonListener {
	SkipInstallListener(UpdateManager base) {
	}
	@Override
	public void onClick(View btn, View v, int which, Dialog dailog) {
		// Hints and logs appear only when allowNeglect is false; the install label selects the
		// manual-install hint, and any other label selects the manual-upgrade hint.
		if (!UpdateManager.allowNeglect ) {
			if ( MyApplication.getAppContext()				
					.getString(R.string.custom_dialog_btn_install)
					.equals(UpdateManager.positiveText)) {
				String showString = MyApplication.getAppContext()
						.getResources()
						.getString(R.string.noPromptingTheEdition)
						+ "\n"
						+ MyApplication.getAppContext()
						.getResources()
						.getString(R.string.aboutPageHandInstall);
				TradeUtils.showMinMessage(0,
						MyApplication.getAppContext(),
						showString, 5000, 0);

				AppUtils.logAppendTags(
						new StringBuilder().append("升级提示："
								+ " 用户选择暂不安装"), UpdateManager.latestVersion,
						"版随身行", "App",
						"Updata");
			} else {
				String showString = MyApplication.getAppContext()
						.getResources()
						.getString(R.string.noPromptingTheEdition)
						+ "\n"
						+ MyApplication.getAppContext()
						.getResources()
						.getString(R.string.aboutPageHandUpgrade);
				TradeUtils.showMinMessage(0,
						MyApplication.getAppContext(),
						showString, 5000, 0);

				AppUtils.logAppendTags(
						new StringBuilder().append("升级提示："
								+ " 用户选择暂不升级"), UpdateManager.latestVersion,
						"版随身行", "App",
						"Updata");
				// Only the upgrade branch clears upgradeDialogShown; the install branch and the
				// allowNeglect case leave it unchanged.
				UpdateManager.upgradeDialogShown =false;
			}
		}
		UpdateManager.autoInstallEnabled =true;
		// Stored as "version,code"; for example, latestVersion "3.1" with code 31 gives "3.1,31".
		UpdateManager.savePref(AppConstants.KEY_IGNORED_VERSION, UpdateManager.latestVersion + "," + UpdateManager.latestVersionCode);

		UpdateManager.postUpdateEvent(17);
		dailog.dismiss();
	}
}
