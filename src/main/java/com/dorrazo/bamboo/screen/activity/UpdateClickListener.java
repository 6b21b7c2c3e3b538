/*
 * Handles taps on the about screen's upgrade button by choosing one action from shared static
 * UpdateManager flags and the activity's updateManager.upgradeState. A downloaded APK newer than
 * the installed one is checked before any state. Otherwise each state leads to an install call, a
 * toast or a details popup, with patchMode and patchDeferred choosing between the patch path and
 * the full-package path.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.Toast;

import app.update.UpdateManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 注释: 升级按钮的监听器
 */ 
class UpdateClickListener implements View.OnClickListener{

	/**
	 * Supplies both the updateManager whose state is read and the popup and toast helpers the
	 * branches call.
	 */
	final DorrazoAboutActivity activity;
	
	UpdateClickListener(DorrazoAboutActivity updateDialogActivity) {
		this.activity = updateDialogActivity;
	}

	@Override
	public void onClick(View v) {
		try {
			// Because this is checked first, a downloaded newer APK (compareLatestVersion above
			// zero) wins over any upgradeState; in patch mode the branch does nothing.
			if (UpdateManager.isApkDownloaded() && UpdateManager.compareLatestVersion() > 0) {
				//如果本地已经下载更新的版本，且这个版本大于当前版本则开始安装
				if (!UpdateManager.patchMode) {
				    UpdateManager.installApk();
				}
			} else if (activity.updateManager.upgradeState == UpdateManager.TYPE_IMMEDIATELY_UPGRADE) {
				activity.checkNewVersion();
			} else if (activity.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADING) {
				// While downloading, a deferred patch reopens the confirm dialog instead of only
				// showing progress.
				if (UpdateManager.patchMode) {
					if (UpdateManager.patchDeferred) {
						activity.popupConfirmDialog();
					} else {
						activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.patch_downloading), 2000);
					}
				} else {
					activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.theNewest_dowloading_waiting), 2000);
				}
			} else if (activity.updateManager.upgradeState == UpdateManager.STATE_DOWNLOADED) {
				if (!UpdateManager.patchMode) {
					UpdateManager.installApk();
				}
			} else if (activity.updateManager.upgradeState == UpdateManager.STATE_INSTALLING) {
				// Outside patch mode, tapping in the installing state does nothing.
				if (UpdateManager.patchMode) {
					if (!UpdateManager.patchDeferred) {
						activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.patch_intalling), 2000);
					} else {
						activity.popupCurrentDetails();
					}
				}
			} else if (activity.updateManager.upgradeState == UpdateManager.STATE_INSTALLED) {
				if (UpdateManager.patchMode) {
					if (UpdateManager.patchDeferred) {
						activity.popupCurrentDetails();
					} else {
						activity.popupCurrentPatchDetails();
					}
				} else {
					activity.popupCurrentDetails();
				}
			} else if (activity.updateManager.upgradeState == UpdateManager.STATE_INSTALL_FAIL) {
				
				if (UpdateManager.patchMode) {
					if (UpdateManager.patchDeferred) {
						activity.popupCurrentDetails();
					} else {
						activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.patch_installed_fail_restart), 2000);
					}
				}
			} else if (activity.updateManager.upgradeState == UpdateManager.STATE_APPLIED) {
				activity.popupCurrentPatchDetails();
			} else {
				// Only a forced full-package upgrade opens the download dialog; otherwise a
				// matching base version shows patch details, and a mismatch shows the download
				// details popup.
				if (UpdateManager.mustUpgrade && !(UpdateManager.patchMode)) {//强制升级且非增量包下载
					UpdateManager.getInstance().showDownloadDialog(activity);
				}  else {
					if (UpdateManager.isBaseVersionMatch()) {
						activity.popupCurrentPatchDetails();
					} else {
						activity.clickdownloadPopupCurrentDetails();
					}
				}
			}

		} catch (Exception e) {
			// Any exception from the branches is printed and reported with a short toast.
			e.printStackTrace();
			Toast.makeText(activity, "Error!!!", Toast.LENGTH_SHORT).show();
		} 


	}
}
