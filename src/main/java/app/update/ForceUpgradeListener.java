/*
 * Handles the confirm button of the forced-upgrade dialog: it logs the choice, then either reports
 * a missing download link or posts an update event chosen by the current positive button label.
 */
package app.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

/// 强制升级立即更新的点击事件
class ForceUpgradeListener implements DialogButtonListener {
	ForceUpgradeListener(UpdateManager base, Context context) {
		this.context = context;
	}
	final Context context;
	
	@Override
	public void onClick(View paramView1, View paramView2, int paramInt,
			Dialog paramDialog) {
		AppLogger
				.enqueueLog(
						"App",
						"Updata",
						"强制升级： 用户选择 立即升级");
		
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
			// An install label posts event 7 and leaves the dialog open; any other label posts
			// event 2 and dismisses it.
			if (UpdateManager.positiveText.equals(
					MyApplication.getAppContext().getResources()
							.getString(R.string.custom_dialog_btn_install))) {
				UpdateManager.postUpdateEvent(7);
			} else {
				UpdateManager.postUpdateEvent(2);
				paramDialog.dismiss();
			}

		}
	}
}
