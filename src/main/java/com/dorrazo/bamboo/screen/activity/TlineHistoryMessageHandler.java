/*
 * Handler that refreshes the history chart title. Message what 40 carries an int "time" in its
 * bundle. A non-zero time updates the date label through DateUtil.formatChineseDate, and a
 * non-empty contractName also refreshes the contract label. Other codes are ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.trade.util.DateUtil;

class TlineHistoryMessageHandler extends Handler {

    final TlineHistoryActivity activity;

    TlineHistoryMessageHandler(TlineHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        Bundle bundle = msg.getData();
        if (msg.what == 40) {
            //历史行情时间
            int qQuoteUpdatetime = bundle.getInt("time");
            // getInt returns 0 when the key is absent, so a message without a time changes
            // nothing.
            if (qQuoteUpdatetime != 0) {
                //合约名称不为空时同时刷新合约名称
                if (!activity.contractName.equals("")) {
                    activity.tvTitleContract.setText(activity.contractName);
                    activity.tvTitleDate.setText(DateUtil.formatChineseDate(qQuoteUpdatetime));
                } else {
                    //日期改变后,刷新界面
                    activity.tvTitleDate.setText(DateUtil.formatChineseDate(qQuoteUpdatetime));
                }
            }

        }
    }
};
