package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

/**
 * 年卡详情页的绑定、续费两行：打开文华钱包网页（与续费对话框打开的同一页）
 */
class DetailsClickListener implements View.OnClickListener {

    final YearCardDetailsActivity activity;

    DetailsClickListener(YearCardDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
        intent.putExtra("WEBVIEWINTENT_enter_type", "DorrazoWallet");
        activity.startActivity(intent);
    }
}
