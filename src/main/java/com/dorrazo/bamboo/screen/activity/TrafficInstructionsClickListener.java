package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * 钱包账户页说明文字中的链接（wallet_check_cost）：打开其说明网页
 */
class TrafficInstructionsClickListener implements View.OnClickListener {

    final DorrazoWalletAccountActivity activity;

    TrafficInstructionsClickListener(DorrazoWalletAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DorraZoCloudWebViewAcitvity.class);
        intent.putExtra("WEBVIEWINTENT_load_url", "https://pay.example/Help/TrafficCost");
        intent.putExtra("WEBVIEWINTENT_title_text", activity.getString(R.string.wallet_check_cost));
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
