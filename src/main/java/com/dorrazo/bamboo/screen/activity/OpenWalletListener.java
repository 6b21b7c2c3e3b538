package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;

/**
 * 开通钱包：打开云端的开通钱包页，结果（isSuccess）由 onActivityResult 切换页面
 */
class OpenWalletListener implements View.OnClickListener {

    final DorrazoWalletActivity activity;

    OpenWalletListener(DorrazoWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
        intent.putExtra("WEBVIEWINTENT_enter_type", "OpenWallet");
        intent.putExtra("WEBVIEWINTENT_load_url", "https://portal.example/Confirmation/Index");
        intent.putExtra("intent_cardNumber", CloudManager.getSavedUser());
        intent.putExtra("intent_cardPassword", CloudManager.getSavedPassword());
        intent.putExtra("isfromqhq", activity.isFromqhq);
        intent.putExtra("ACTIVITY_FLAG", activity.ACTIVITY_FLAG);
        activity.startActivityForResult(intent, 1);
        activity.animationActivityGoNext();
    }
}
