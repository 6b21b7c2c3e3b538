package com.dorrazo.bamboo.trans.service;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.dialog.DialogButtonListener;

import app.trade.login.TraderManager;

/**
 * 发送委托请求
 */
class TestOrderDialogListener implements DialogButtonListener {

    TestOrderDialogListener(TradeMessageHandler messageHandler) {
    }

    @Override
    public void onButtonClick(View v, View contentView, int buttonType, Dialog dialog) {
        // Builds an order request with fixed values and passes it to TraderManager. Any exception
        // is logged and the dialog stays open.
        Intent intent = new Intent();
        intent.putExtra("request", 14);
        intent.putExtra("contract", "799999");
        intent.putExtra("exchangeNo", "101");
        intent.putExtra("shflag","1");
        intent.putExtra("bidask", "1");
        intent.putExtra("eoflag","0");
        intent.putExtra("ordervol", "1");//委托量
        intent.putExtra("orderprice", "1");
        try {
            TraderManager.getInstance().handleIntent(intent);
        } catch (Exception e) {
            Log.e("TestOrderDialogListener", "order request failed", e);
            return;
        }
        dialog.dismiss();
    }

}
