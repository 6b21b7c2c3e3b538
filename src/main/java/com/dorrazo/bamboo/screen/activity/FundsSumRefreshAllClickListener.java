package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

import com.dorrazo.advanced.trading.FundDetailStruct;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

/**
 * 资金汇总：把勾选账户的资金快照交给 FundsSumShowActivity 汇总显示。没有资金快照的账户（当前登录账户除外）不计入，
 * 一个账户也没选时只提示。
 */
class FundsSumRefreshAllClickListener implements View.OnClickListener {
    final FundsSumActivity activity;

    FundsSumRefreshAllClickListener(FundsSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<FundDetailStruct> selected = new ArrayList<FundDetailStruct>();
        for (String position : activity.checkedPositions) {
            FundDetailStruct account = activity.fundDetails.get(Integer.parseInt(position));
            // the logged-in account needs no snapshot: FundsSumShowActivity takes its live funds
            if (!activity.noFilePositions.contains(position) || TradeSessionHandler.accountId.equals(account.getUserName())
                    && TraderManager.sessionId.equals(account.getFur())) {
                selected.add(account);
            }
        }
        if (selected.isEmpty()) {
            activity.showMyCusttomToast(activity.getString(R.string.least_select_one), 2000);
            return;
        }
        Intent intent = new Intent(activity, FundsSumShowActivity.class);
        intent.putParcelableArrayListExtra("fundsList", selected);
        intent.putExtra("phoneUser", activity.phoneUser);
        activity.startActivtyImpl(intent, true);
        activity.animationActivityGoNext();
    }
}
