/*
 * Handles taps on the QR code refresh button. While the button's state is 1, a tap only shows a
 * too-frequent toast for 1500 ms. Otherwise it sets the button loading with state 1 for 5000 ms
 * and sends request 62 with doubleAuthenticateSign "1" through TraderManager.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.trade.login.TraderManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

class QRCodeRefreshListener implements View.OnClickListener {
    final QRCodeActivity activity;

    QRCodeRefreshListener(QRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.freshBtn.getState() == 1) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refreshTooFrequent), 1500);
        } else {
            activity.freshBtn.setLoading(1, 5000);
            Intent intent = new Intent();
            intent.putExtra("request", 62);
            intent.putExtra("doubleAuthenticateSign", "1");
            try {
                TraderManager.getInstance().handleIntent(intent);
            } catch (Exception e) {}
        }
    }
}
