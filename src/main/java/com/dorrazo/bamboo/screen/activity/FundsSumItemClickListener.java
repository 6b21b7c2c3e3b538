package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点一行勾选或取消勾选这个账户参与汇总。
 */
class FundsSumItemClickListener implements AdapterView.OnItemClickListener {
    final FundsSumActivity activity;

    FundsSumItemClickListener(FundsSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.ChangeCheckStatus(position);
    }
}
