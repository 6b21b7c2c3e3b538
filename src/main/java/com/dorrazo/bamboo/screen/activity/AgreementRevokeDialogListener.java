/*
 * Confirm handler of the revoke dialog. It dismisses the dialog, revokes the risk agreement by its
 * saved version, wipes the local agreement keys, and exits the app with code 11 through the stored
 * context.
 */
package com.dorrazo.bamboo.screen.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;

import app.serverip.ServerIpSelector;
import app.dialog.DialogButtonListener;
import com.dorrazo.bamboo.trans.option.BambooUtil;

/**
 * 风险协议撤销确认对话框监听器
 * <p>
 * 确认后关闭对话框，按已保存的版本号撤销风险协议，清除本地协议记录后调用 BambooUtil.exitApp
 * </p>
 */
class AgreementRevokeDialogListener implements DialogButtonListener {

    /**
     * Activity 上下文引用
     */
    final Context context;

    AgreementRevokeDialogListener(final OpenAccountActivity activity, final Context context) {
        this.context = context;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onButtonClick(final View c, final View d, final int i, final Dialog dialog) {
        dialog.dismiss();
        // The version must be read before the editor removes agreement_Risk_Version_Num. When no
        // version was ever saved, 0 is passed.
        ServerIpSelector
                .removeRiskAgreement(ServerIpSelector.loginPrefs.getInt("agreement_Risk_Version_Num", 0));
        SharedPreferences.Editor editor = ServerIpSelector.loginPrefs.edit();
        editor.remove("agreement_Risk_Time");
        editor.remove("agreement_Risk_Success");
        editor.remove("agreement_Risk_Upload");
        editor.remove("agreement_Risk_Version_Num");
        // commit writes synchronously, so the cleared keys are stored before exitApp runs.
        editor.commit();
        BambooUtil.exitApp(context, 11);
    }
}
