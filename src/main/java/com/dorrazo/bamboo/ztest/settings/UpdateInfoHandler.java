package com.dorrazo.bamboo.ztest.settings;

import android.os.Handler;
import android.os.Message;

import app.draw.util.common.AppUtils;

import app.update.UpdateManager;

/**
 * Shows the outcome of an update-config fetch in the owner's config text.
 */
class UpdateInfoHandler extends Handler {
	final UpdateFileFragment owner;

	UpdateInfoHandler(UpdateFileFragment updateFileFragment) {
		this.owner = updateFileFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		String stringBuffer;
		// 1 means the fetch failed, 2 the parse failed, and 3 success. Each of these closes the
		// progress dialog; any other code leaves it showing.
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
			// Only the parse failure turns off clicks, so the copy menu cannot open over this
			// message.
			owner.configText.setClickable(false);
			if ((owner.progressDialog != null)
					&& (owner.progressDialog.isShowing())) {
				owner.progressDialog.cancel();
			}
			break;
		case 3:
			// Each description line gets its own trailing newline, so the list needs no separator
			// before the next label.
			StringBuffer localStringBuffer = new StringBuffer();
			for (String s : UpdateManager.descriptions) {
				AppUtils.appendConcat(s, "\n", localStringBuffer);
			}
			// Each appendThreeStrings call adds a value, a newline and the label of the next
			// value. The calls must keep this order or labels and values drift apart.
			StringBuilder builder = AppUtils
					.newStringBuilder("是否允许升级：");
			AppUtils.appendThreeStrings(builder, UpdateManager.accessType,
					"\n", "拒绝升级说明：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.refuseMessage, "\n", "最低系统版本限制：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.minOsVersion, "\n", "最小SDK版本限制：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.minSdkVersion, "\n", "是否强制升级：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.forceUpdate, "\n", "是否静默升级：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.quietUpdate, "\n", "升级时间：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.lastUpdateTime, "\n", "最新版本号：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.lastVersion, "\n", "最新小版本号：");
			AppUtils.appendFourStrings(builder,
					UpdateManager.versionCode, "\n", "升级内容：", "\n");
			builder.append(localStringBuffer.toString());
			builder.append("安装包下载地址：");
			AppUtils.appendThreeStrings(builder,
					UpdateManager.downloadUrl, "\n", "MD5：");
			stringBuffer = builder.append(
					UpdateManager.md5Check).toString();
			// The patch section is added only when hasPatch is set, after the full-package part.
			if (UpdateManager.hasPatch) {
				StringBuffer localPatchBuffer = new StringBuffer();
				for (String s : UpdateManager.patchContents) {
					AppUtils.appendConcat(s, "\n", localPatchBuffer);
				}
				StringBuilder tempBuilderBao = AppUtils
						.newStringBuilderPair(stringBuffer, "\n----------以下为补丁升级内容----------\n是否静默更新：");
				AppUtils.appendThreeStrings(tempBuilderBao,
						UpdateManager.patchSilent, "\n", "是否自动更新：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						UpdateManager.patchAuto, "\n", "基线版本号：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						UpdateManager.baseVersion, "\n", "补丁版本号：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						UpdateManager.patchVersion, "\n", "更新时间：");
				AppUtils.appendFourStrings(tempBuilderBao,
						UpdateManager.patchDate, "\n", "更新内容：", "\n");
				tempBuilderBao.append(localPatchBuffer.toString());
				tempBuilderBao.append("补丁包下载地址：");
				AppUtils.appendThreeStrings(
						tempBuilderBao,
						UpdateManager.patchUrl, "\n", "安装包大小：");
				// The last value gets no trailing newline.
				stringBuffer = tempBuilderBao.append(
						UpdateManager.patchSize).toString();
			}
			owner.configText.setText(stringBuffer);
			if ((owner.progressDialog != null)
					&& (owner.progressDialog.isShowing())) {
				owner.progressDialog.cancel();
			}
			break;

		}
	}
}
