package com.dorrazo.bamboo.screen.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorrazo.advanced.bambooutils.utils.WalletStore.GlobalState;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包页与钱包账户页的云端应答接收：刷新钱包(103)的应答更新年卡数据并停止刷新动画
 */
class HttpBroadcastReceiver extends BroadcastReceiver {

    final DorrazoWalletActivity walletActivity;
    final DorrazoWalletAccountActivity accountActivity;

    HttpBroadcastReceiver(DorrazoWalletActivity activity) {
        this.walletActivity = activity;
        this.accountActivity = null;
    }

    HttpBroadcastReceiver(DorrazoWalletAccountActivity activity) {
        this.walletActivity = null;
        this.accountActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String result = intent.getStringExtra("result");
        if (intent.getIntExtra("http-request", 0) != 103 || result == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json.has("reYearCard")) {
                if (walletActivity != null) {
                    walletActivity.getYearAccountData(json);
                    walletActivity.adapter.notifyDataSetChanged();
                } else {
                    accountActivity.year_account_data_list.clear();
                    accountActivity.year_account_data_list.addAll(accountActivity.getYearCardData(json));
                    accountActivity.adapter.notifyDataSetChanged();
                    if (DorrazoWalletAccountActivity.FROM_YEAR.equals(accountActivity.thisFrom)) {
                        accountActivity.balance.setText(GlobalState.yearCardCount);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (walletActivity != null) {
            walletActivity.cancelProgressDialog("LOGIN_SUCCESS");
        } else {
            accountActivity.cancelProgressDialog("LOGIN_SUCCESS");
        }
    }
}
