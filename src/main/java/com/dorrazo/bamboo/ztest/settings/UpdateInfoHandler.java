/*
 * Turns messages from the update download into text in the fragment's configText. Message codes 1
 * and 2 show failure texts. Code 3 formats the static fields of TestUpdateManager into labelled
 * lines and appends a patch section when hasPatch is set. Each of these three cases closes the
 * fragment's progress dialog if it is showing; other codes are ignored.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.os.Handler;
import android.os.Message;

import app.draw.util.common.AppUtils;

import com.dorrazo.bamboo.ztest.update.TestUpdateManager;

class UpdateInfoHandler extends Handler {
	final UpdateFileFragment owner;

	UpdateInfoHandler(UpdateFileFragment updateFileFragment) {
		this.owner = updateFileFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String stringBuffer;
		switch (msg.what) {
		case 1:
			owner.configText.setText("取升级配置文件失败");
			if ((owner.progressDialog != null)
					&& (owner.progressDialog.isShowing())) {
				owner.progressDialog.cancel();
			}
			break;
		case 2:
			owner.configText.setText("解析升级配置文件失败");
			// Only a parse failure disables clicks on the text, so the copy menu cannot open then;
			// a fetch failure leaves configText clickable.
			owner.configText.setClickable(false);
			if ((owner.progressDialog != null)
					&& (owner.progressDialog.isShowing())) {
				owner.progressDialog.cancel();
			}
			break;
		case 3:
			StringBuffer localStringBuffer = new StringBuffer();
			// Collects the description lines, each passed to appendConcat with a newline.
			for (String s : TestUpdateManager.descriptions) {
				AppUtils.appendConcat(s, "\n", localStringBuffer);
			}
			// Labels and values alternate: each following call passes a value, a newline and then
			// the label for the next value.
			StringBuilder builder = AppUtils
					.newStringBuilder("是否允许升级：");
			AppUtils.appendThreeStrings(builder, TestUpdateManager.accessType,
					"\n", "拒绝升级说明：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.refuseMessage, "\n", "最低系统版本限制：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.minOsVersion, "\n", "最小SDK版本限制：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.minSdkVersion, "\n", "是否强制升级：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.forceUpdate, "\n", "是否静默升级：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.quietUpdate, "\n", "升级时间：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.lastUpdateTime, "\n", "最新版本号：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.lastVersion, "\n", "最新小版本号：");
			AppUtils.appendFourStrings(builder,
					TestUpdateManager.versionCode, "\n", "升级内容：", "\n");
			builder.append(localStringBuffer.toString());
			builder.append("安装包下载地址：");
			AppUtils.appendThreeStrings(builder,
					TestUpdateManager.downloadUrl, "\n", "MD5：");
			// Holds the full text without patch details; it is replaced below only when hasPatch
			// is true.
			stringBuffer = builder.append(
					TestUpdateManager.md5Check).toString();
			if (TestUpdateManager.hasPatch) {
				StringBuffer localPatchBuffer = new StringBuffer();
				for (String s : TestUpdateManager.patchContents) {
					AppUtils.appendConcat(s, "\n", localPatchBuffer);
				}
				// The patch section starts from the finished base text plus a divider line, so
				// patch details follow the MD5 line.
				StringBuilder tempBuilderBao = AppUtils
						.newStringBuilderPair(stringBuffer, "\n----------以下为补丁升级内容----------\n是否静默更新：");
				AppUtils.appendThreeStrings(tempBuilderBao,
						TestUpdateManager.patchSilent, "\n", "是否自动更新：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						TestUpdateManager.patchAuto, "\n", "基线版本号：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						TestUpdateManager.baseVersion, "\n", "补丁版本号：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						TestUpdateManager.patchVersion, "\n", "更新时间：");
				AppUtils.appendFourStrings(tempBuilderBao,
						TestUpdateManager.patchDate, "\n", "更新内容：", "\n");
				tempBuilderBao.append(localPatchBuffer.toString());
				tempBuilderBao.append("补丁包下载地址：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						TestUpdateManager.patchUrl, "\n", "安装包大小：");
				stringBuffer = tempBuilderBao.append(
						TestUpdateManager.patchSize).toString();
			}
			// With or without a patch section, the text is set before the progress dialog is
			// cancelled.
			owner.configText.setText(stringBuffer);
			if ((owner.progressDialog != null)
					&& (owner.progressDialog.isShowing())) {
				owner.progressDialog.cancel();
			}
			break;

		}
	}
}
