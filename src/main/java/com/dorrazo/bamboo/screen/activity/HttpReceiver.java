package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.common.CustomButtonWithGIF;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云端同步页的应答：更新时间(11)启用按钮或弹出上传确认，取地址(7/8)后上传(10)或下载(9)，结束后停止按钮并提示
 */
class HttpReceiver extends BroadcastReceiver {

    final DorrazoCloudStorageActivity activity;

    HttpReceiver(DorrazoCloudStorageActivity activity) {
        this.activity = activity;
    }

    private CustomButtonWithGIF uploadButton(int whichFile) {
        return whichFile == DorrazoCloudStorageActivity.WHICH_FILE_SETTING ? activity.uploadSetBtn
                : whichFile == DorrazoCloudStorageActivity.WHICH_FILE_WARNING ? activity.uploadWarningBtn : activity.uploadZixuanBtn;
    }

    private CustomButtonWithGIF downloadButton(int whichFile) {
        return whichFile == DorrazoCloudStorageActivity.WHICH_FILE_SETTING ? activity.loadSetBtn
                : whichFile == DorrazoCloudStorageActivity.WHICH_FILE_WARNING ? activity.loadWarningBtn
                : whichFile == DorrazoCloudStorageActivity.WHICH_FILE_PC_ZIXUAN ? activity.loadFormPcBtn : activity.loadZixuanBtn;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("http-request", 0);
        int whichFile = intent.getIntExtra("whichFile", 0);
        String result = intent.getStringExtra("result");
        if (result == null) {
            return;
        }
        if (code == 11) {
            onUpdateTime(whichFile, result.split("\\|", -1));
            return;
        }
        CustomButtonWithGIF button = code == 7 || code == 10 ? uploadButton(whichFile) : downloadButton(whichFile);
        // 已取消或不是本页发出的请求
        if ((code < 7 || code > 10) || !button.isRunning()) {
            return;
        }
        try {
            if (code == 7 || code == 8) {
                JSONObject json = new JSONObject(result);
                if (!json.getString("result").startsWith("true")) {
                    finish(button, false);
                    return;
                }
                Bundle data = new Bundle();
                data.putInt("whichFile", whichFile);
                data.putString(code == 7 ? "cloudUploadUrl" : "cloudDownloadUrl", json.getString("url"));
                activity.sendMessage(code == 7 ? 10 : 9, data);
            } else if (code == 10) {
                finish(button, new JSONObject(result).getString("result").startsWith("true"));
            } else {
                boolean success = !result.startsWith("false");
                if (success && whichFile == DorrazoCloudStorageActivity.WHICH_FILE_SETTING) {
                    activity.saveDownLoadSetFlag(true);
                    DorrazoCloudStorageActivity.setSystemSetting = true;
                } else if (success && whichFile == DorrazoCloudStorageActivity.WHICH_FILE_WARNING) {
                    activity.saveDownLoadWarningFlag(true);
                    DorrazoCloudStorageActivity.hasDownLoadWarningContract = true;
                    WarningManager.loadContractWarnings(activity.ACTIVITY_FLAG);
                } else if (success) {
                    activity.saveDownLoadFlag(true);
                }
                finish(button, success);
                if (success && whichFile != DorrazoCloudStorageActivity.WHICH_FILE_SETTING && whichFile != DorrazoCloudStorageActivity.WHICH_FILE_WARNING) {
                    activity.refreshLoginBanner();
                }
            }
        } catch (JSONException e) {
            finish(button, false);
        }
    }

    /** 结束：停止按钮，提示结果；上传成功后取回新的更新时间保存 */
    private void finish(CustomButtonWithGIF button, boolean success) {
        button.setChecked(false);
        boolean zixuanDownload = success && (button == activity.loadZixuanBtn || button == activity.loadFormPcBtn);
        if (!zixuanDownload) {
            activity.showMyCusttomToast(activity.getString(success ? R.string.cloud_sync_success : R.string.cloud_sync_fail), 2000, 0);
        }
        if (success && button != activity.loadFormPcBtn) {
            int whichFile = button == activity.uploadSetBtn || button == activity.loadSetBtn ? DorrazoCloudStorageActivity.WHICH_FILE_SETTING
                    : button == activity.uploadWarningBtn || button == activity.loadWarningBtn ? DorrazoCloudStorageActivity.WHICH_FILE_WARNING
                    : DorrazoCloudStorageActivity.WHICH_FILE_ZIXUAN;
            activity.reqUpDateTimeFlag = 2;
            activity.requestUpdateTime(whichFile);
        }
    }

    /**
     * 更新时间的应答 "true|时间|备注|...|标识"：标识 0 启用按钮（云端有备份才能下载），1 上传前确认，2 保存时间
     */
    private void onUpdateTime(int whichFile, String[] fields) {
        boolean hasBackup = fields[0].startsWith("true") && fields.length > 2 && !fields[1].isEmpty();
        String time = hasBackup ? fields[1] : "";
        String memo = hasBackup ? fields[2] : "";
        int flag = 0;
        try {
            flag = Integer.parseInt(fields[fields.length - 1]);
        } catch (NumberFormatException e) {
        }
        if (flag == 0) {
            if (whichFile == DorrazoCloudStorageActivity.WHICH_FILE_PC_ZIXUAN) {
                activity.loadFormPcBtn.setButtonEnabled(hasBackup);
            } else {
                uploadButton(whichFile).setButtonEnabled(true);
                downloadButton(whichFile).setButtonEnabled(hasBackup);
            }
        } else if (flag == 1) {
            if (whichFile == DorrazoCloudStorageActivity.WHICH_FILE_SETTING) {
                if (hasBackup) {
                    activity.showIsUpSetLoadDiag(time);
                } else {
                    activity.showQuerenSetDiag(1);
                }
            } else if (whichFile == DorrazoCloudStorageActivity.WHICH_FILE_WARNING) {
                if (hasBackup) {
                    activity.showIsUpWarningLoadDiag(time);
                } else {
                    activity.showQuerenWarningDiag(1);
                }
            } else if (hasBackup) {
                activity.showIsUpLoadDiag(time, memo);
            } else {
                activity.showQuerenDiag(1);
            }
        } else if (hasBackup) {
            activity.saveUpdateTime(time, whichFile);
            downloadButton(whichFile).setButtonEnabled(true);
        }
    }
}
