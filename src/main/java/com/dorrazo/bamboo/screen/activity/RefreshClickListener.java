package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 钱包页与钱包账户页标题栏的刷新：未在刷新时开始转动并请求刷新钱包(103)
 */
class RefreshClickListener implements View.OnClickListener {

    final DorrazoWalletActivity walletActivity;
    final DorrazoWalletAccountActivity accountActivity;

    RefreshClickListener(DorrazoWalletActivity activity) {
        this.walletActivity = activity;
        this.accountActivity = null;
    }

    RefreshClickListener(DorrazoWalletAccountActivity activity) {
        this.walletActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (walletActivity != null) {
            if (walletActivity.isBtnRefresh == 1 && walletActivity.refreshimg.getAnimation() != null) {
                return;
            }
            walletActivity.showProgressDialog();
        } else {
            if (accountActivity.isBtnRefresh == 1 && accountActivity.refreshimg.getAnimation() != null) {
                return;
            }
            accountActivity.showProgressDialog();
        }
        DorrazoCloudActivity.httpHandler.sendEmptyMessage(103);
    }
}
