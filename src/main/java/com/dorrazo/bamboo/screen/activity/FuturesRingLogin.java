package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;

import com.dorrazo.bamboo.sets.OfflinePushSettingDetailActivity;

/**
 * 期货圈登录成功后按登录返回标识（login_return）打开界面：0 期货圈，1 云端，2 回到上一界面，
 * 3 云端下载，4 预警推送设置（同云端登录网页的 backType）。
 */
public class FuturesRingLogin {

	public static void openWhichView(BaseActivity activity, int webReturnType, Intent intent, int requestCode) {
		switch (webReturnType) {
			case 0:
				intent.setClass(activity, FuturesRingActivity.class);
				break;
			case 1:
				intent.setClass(activity, DorrazoCloudActivity.class);
				break;
			case 3:
				intent.setClass(activity, DorrazoIndividualityActivity.class);
				intent.putExtra("whichView", 1);
				intent.putExtra("fromMarketOptionActivity", true);
				break;
			case 4:
				intent.setClass(activity, OfflinePushSettingDetailActivity.class);
				intent.putExtra("fromwhere", "cloud_login");
				break;
			default:
				activity.finishImpl();
				activity.animationActivityGoBack();
				return;
		}
		activity.startActivityForResult(intent, requestCode);
		activity.finish();
		activity.animationActivityGoNext();
	}
}
