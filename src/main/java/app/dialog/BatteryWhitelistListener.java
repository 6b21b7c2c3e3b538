/*
 * Handles the battery prompt button by opening the system request to exempt this app's package
 * from battery optimizations, and shows an error message and logs if the launch throws.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class BatteryWhitelistListener implements GoSystemSettingListener {

	BatteryWhitelistListener(EarlyWarningDialog owner) {
	}

	@Override
	@TargetApi(23)
	public void onButtonClick(View view, View buttonView, int which, Dialog dialog) {

		try {

			AppLogger.enqueueLog("App", "Other", "弹出申请添加电池优化白名单对话框");
			// The dialog is dismissed before the launch, so it stays closed even when
			// startActivity fails and the catch branch runs.
			dialog.dismiss();
			Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
			// The request needs a package: URI naming this app; the action exists from API 23,
			// which matches the annotation.
			intent.setData(Uri.parse("package:" + BambooTradingService.currentContext.getPackageName()));
			BambooTradingService.currentContext.startActivity(intent);

		} catch (Exception e) {

			TradeUtils.showMinMessage(
				0,
				BambooTradingService.currentContext,
				MyApplication.getAppContext().getResources().getString(R.string.setting_error_text),
				2000,
				0
			);

			AppLogger.logException("跳转电池优化界面错误", e, false);
		}
	}
}
