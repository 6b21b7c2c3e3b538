package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * 钱包账户页的年卡行：打开该年卡的详情页
 */
class YearItemClickListener implements View.OnClickListener {

    final DorrazoWalletAccountActivity.AccountAdapter adapter;
    final int position;

    YearItemClickListener(DorrazoWalletAccountActivity.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        DorrazoWalletAccountActivity activity = (DorrazoWalletAccountActivity) v.getContext();
        Map<String, Object> card = activity.year_account_data_list.get(position);
        YearCardDetailsActivity.yearID = card.get("cardId");
        Intent intent = new Intent(activity, YearCardDetailsActivity.class);
        intent.putExtra("intent_yearTrading", card.get("account").toString());
        intent.putExtra("intent_yearEndTime", card.get("time").toString());
        intent.putExtra("intent_yearCardType", Integer.parseInt(card.get("cardType").toString()));
        intent.putExtra("intent_yearCardCompanyName", card.get("comName").toString());
        intent.putExtra("intent_yearBindingTimes", Integer.parseInt(card.get("bindingTimes").toString()));
        activity.startActivtyImpl(intent, false);
        activity.animationActivityGoNext();
    }
}
