/*
 * Handles the three server buttons of UpdateFileFragment. It closes any open progress dialog, then
 * reuses or creates the fragment's ProgressDialog2 and shows it. Next it deletes the cached update
 * configuration file and picks UpdateParams.baseUrl by button id. Finally it copies the fragment's
 * edit fields into UpdateParams and starts an UpdateDownloadTask with the fragment's handler,
 * which UpdateInfoHandler uses to close the dialog.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.view.View;

import app.cache.AppCache;
import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.UpdateDownloadTask;
import com.dorrazo.bamboo.ztest.update.TestUpdateManager;
import com.dorrazo.bamboo.ztest.update.UpdateParams;
import app.dialog.ProgressDialog2;

class UpdateButtonClickListener implements View.OnClickListener {
	final UpdateFileFragment owner;

	UpdateButtonClickListener(UpdateFileFragment updateFileFragment) {
		this.owner = updateFileFragment;
	}

	@Override
	public void onClick(View v) {
		owner.dismissDialog();
		// Created once and kept on the fragment, so later clicks and UpdateInfoHandler share the
		// same dialog.
		if (owner.progressDialog == null) {
			owner.progressDialog = new ProgressDialog2(
					TestActivity.getInstance(),
					"正在更新升级配置信息",
					true, true, true);
		}
		owner.progressDialog.setTitleText("正在更新升级配置信息");
		owner.progressDialog.show();
		// Removed before the new download starts.
		AppCache.deleteConfigFile(TestActivity.getInstance(), TestUpdateManager.getUpdateFilePath());
		// An id that matches no case keeps whatever baseUrl was set before.
		switch (v.getId()) {
		case R.id.btn_dianxin:
			UpdateParams.baseUrl = "https://m.vendor.example/update/Android.asp?mt=";
			break;
		case R.id.btn_liantong:
			UpdateParams.baseUrl = "https://m2.vendor.example/update/Android.asp?mt=";
			break;
		case R.id.btn_test:
			UpdateParams.baseUrl = "http://172.16.8.207:889/update/Android.asp?mt=";
			break;
		default:
			break;
		}
		// Clears the previous result so the area stays empty until UpdateInfoHandler writes a
		// success or failure text.
		owner.configText.setText("");
		// These static settings are filled before the task starts below, taken straight from the
		// edit fields as typed.
		UpdateParams.setClientInfo(
				owner.versionNameEdit.getText().toString(),
				owner.versionCodeEdit.getText().toString(),
				owner.channelEdit.getText().toString());
		UpdateParams.setBuildNumber(owner.fullUpdateEdit.getText().toString());
		UpdateParams.setUuid(owner.localVersionCodeEdit.getText().toString());
		new UpdateDownloadTask(owner.handler)
				.start(new String[] { AppUtils
						.getAppString(R.string.lowEditionLimit) });
	}
	
}
