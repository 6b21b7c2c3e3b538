/*
 * Handles "update patch now": it logs the choice with the patch version, shows a missing-link
 * notice when downloadUrl is null or empty, and otherwise posts event 2; the dialog is dismissed
 * in both cases.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

/// 立即补丁更新的点击事件
class PatchUpdateNowListener implements DialogButtonListener {
	PatchUpdateNowListener(UpdateManager base) {
	}	
	@Override
	public void onClick(View btn, View v, int which, Dialog dailog) {
		AppUtils.logAppendTags(
				new StringBuilder().append("补丁更新提示："
						+ " 用户选择立即更新"), UpdateManager.latestPatchVersion,
				"版补丁", "App",
				"Updata");
		String url = UpdateManager.downloadUrl;
		// 不存在补丁包下载链接，则显示“下载链接不存在”提示
		if (url == null || url.equals("")) {
			AppLogger.enqueueLog("App","Updata", "不存在 补丁包 下载链接");
			// The notice uses the application context, whereas the upgrade listeners use the
			// context they were given.
			AppUtils.showDialogWithRes(R.string.notBeingDownloadLink, 0,
					MyApplication.getAppContext(), 2000, 0);
		}
		else{
			// The background-download hint appears only when allowNeglect is false; event 2 is
			// posted either way.
			if (!UpdateManager.allowNeglect ) {
				String showString = MyApplication.getAppContext()
						.getResources()
						.getString(R.string.newEditionDownload_backstage)
						+ "\n"
						+ MyApplication.getAppContext()
						.getResources()
						.getString(
								R.string.aboutPageSeeDownloadProgress);
				TradeUtils.showMinMessage(0,
							MyApplication.getAppContext(),
							showString, 5000, 0);
			}
			UpdateManager.postUpdateEvent(2);
		}
		dailog.dismiss();
	}
}
