/*
 * Handles "upgrade now" on the optional upgrade dialog: it logs the choice, then either reports a
 * missing download link or posts an update event chosen by the button label, and it always marks
 * the dialog as shown and dismisses it.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

/// 立即升级的点击事件
class UpgradeNowListener implements DialogButtonListener {
	UpgradeNowListener(UpdateManager base, Context context) {
		this.context = context;
	}
	final Context context;
	
	@Override
	public void onClick(View paramView1, View paramView2, int paramInt,
			Dialog paramDialog) {
		AppLogger.enqueueLog(
				"App",
				"Updata",
				"升级提示： "
						+ "用户选择 立即升级");

		String url = UpdateManager.downloadUrl;
		if (url == null || url.equals("")) {
			AppLogger.enqueueLog(
					"App",
					"Updata",
					"不存在 升级文件 下载链接");
			AppUtils.showDialogWithRes(
					R.string.notBeingDownloadLink, 0,
					context, 2000, 0);
		} else {
			// The background-download hint is shown only when allowNeglect is false.
			if (!UpdateManager.allowNeglect ) {
				String showString = MyApplication
						.getAppContext()
						.getResources()
						.getString(
								R.string.newEditionDownload_backstage)
						+ "\n"
						+ MyApplication
								.getAppContext()
								.getResources()
								.getString(
										R.string.aboutPageSeeDownloadProgress);
				TradeUtils
						.showMinMessage(0,
								MyApplication
										.getAppContext(),
								showString, 5000, 0);

			}
			// An install label posts event 7 and any other label posts event 2; unlike
			// ForceUpgradeListener, the dialog is dismissed in both cases.
			if (UpdateManager.positiveText.equals(MyApplication.getAppContext()
					.getResources()
					.getString(
							R.string.custom_dialog_btn_install))) {
				UpdateManager.postUpdateEvent(7);
			} else {
				UpdateManager.postUpdateEvent(2);
			}

		}
		
		// Set even when no link exists; SkipInstallListener's upgrade branch clears it again.
		UpdateManager.upgradeDialogShown =true;
		paramDialog.dismiss();
	}
}
