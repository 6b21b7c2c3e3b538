/*
 * Receives Tinker patch callbacks and mirrors them into UpdateManager: it sets upgradeState, posts
 * event 29 on start, 30 on failure and 31 on success, sets updateStatus, and after each apply
 * result starts a PatchInfoUploader with the cached key. Notices are shown to the user only when
 * patchDeferred is false; the download and rollback callbacks do nothing.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.bugly.beta.tinker.TinkerManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.common.log.AppLogger;
import app.common.base.PrefsStore;
import app.draw.util.common.AppUtils;

import java.util.Date;

final class PatchListener implements TinkerManager.TinkerListener {

	@Override
	public void onApplyFailure(String msg) {
		// The cast requires BambooTradingService.currentContext to be an Activity whenever a
		// non-deferred result is shown.
		if (!UpdateManager.patchDeferred) {
			NotificationUtil.showPatchResult(MyApplication.getAppContext().getString(R.string.patch_installed_fail),
					(Activity) BambooTradingService.currentContext);
			TradeUtils.showMinMessage(0, BambooTradingService.currentContext,
					MyApplication.getAppContext().getString(R.string.patch_installed_fail_restart), 5000, 0);
		}
		AppUtils.logConcatTags("补丁安装失败：", msg, "App", "Updata");
		// 记录该补丁版本的安装失败次数
		if (UpdateManager.latestPatchVersion != null && !UpdateManager.latestPatchVersion.trim().equals("")) {
			SharedPreferences.Editor edit = PrefsStore.cachePrefs.edit();
			int num = PrefsStore.cachePrefs.getInt(UpdateManager.latestPatchVersion, 0);
			edit.putInt(UpdateManager.latestPatchVersion, num + 1);
			edit.commit();
		}
		
		// 更新安装状态
		final UpdateManager um = UpdateManager.getInstance();
		um.upgradeState = UpdateManager.STATE_INSTALL_FAIL;
		UpdateManager.postUpdateEvent(30);
		// For deferred patches the failure time is saved as "base,patch,millis".
		if (UpdateManager.patchDeferred) {
			long cur = (new Date()).getTime(); // 记录补丁安装失败时间 当前毫秒数
			UpdateManager.savePref(AppConstants.KEY_PATCH_FAIL_TIME,  UpdateManager.latestBaseVersion + "," + UpdateManager.latestPatchVersion+ "," + String.valueOf(cur));
		}
		// 0 marks failure here, while onApplySuccess sets 1.
		um.updateStatus = 0;
		//补丁安装失败上传统计信息
		Intent intent = new Intent();
		// The uploader would fall back to this same cached key anyway if the extra were empty.
		intent.putExtra("infoForPatchResult", UpdateManager.getCachedKey());
		new PatchInfoUploader(BambooTradingService.currentContext).start(new Intent[]{intent});
	}
	
	@Override
	public void onPatchStart() {	
		AppLogger.enqueueLog("App", "Updata", "开始安装补丁，补丁版本号："+UpdateManager.latestPatchVersion);
		final UpdateManager um = UpdateManager.getInstance();
		// Set before event 29 is posted, so listeners already see the installing state.
		um.upgradeState = UpdateManager.STATE_INSTALLING;
		if (!UpdateManager.patchDeferred) {
			NotificationUtil.showPatchInstalling((Activity) BambooTradingService.currentContext);
		}
		UpdateManager.postUpdateEvent(29);
	}
	
	@Override
	public void onDownloadFailure(String msg){}
	
	@Override
	public void onDownloadSuccess(String msg){}	
	
	@Override
	public void onApplySuccess(String msg) {
		AppUtils.logConcatTags("补丁安装成功：", msg, "App", "Updata");
		if (!UpdateManager.patchDeferred) {
			NotificationUtil.showPatchResult(MyApplication.getAppContext().getString(R.string.patch_installed_notice),
					(Activity) BambooTradingService.currentContext);
			TradeUtils.showMinMessage(0, BambooTradingService.currentContext,
					MyApplication.getAppContext().getString(R.string.patch_installed_notice), 5000, 0);
		}
		
		// 更新安装状态
		final UpdateManager um = UpdateManager.getInstance();
		um.upgradeState = UpdateManager.STATE_INSTALLED;
		UpdateManager.postUpdateEvent(31);
		um.updateStatus = 1;
		//补丁安装成功上传统计信息
		Intent intent = new Intent();
		intent.putExtra("infoForPatchResult", UpdateManager.getCachedKey());
		new PatchInfoUploader(BambooTradingService.currentContext).start(new Intent[]{intent});
	}

	@Override
	public void onPatchRollback() {
	}
}
