package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * 点一行勾选或取消该资金账号；不可选的账号只提示原因
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final SelectTradingAccountActivity activity;

    AccountItemClickListener(SelectTradingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String, String> row = activity.myAdapter.getData().get(position);
        if (activity.mSelectList.contains(position)) {
            activity.mSelectList.remove(Integer.valueOf(position));
        } else if (row.get(activity.KEY_DISABLE_TIP) != null) {
            activity.showMyCusttomToast(row.get(activity.KEY_DISABLE_TIP), 2000);
            return;
        } else {
            activity.mSelectList.add(position);
        }
        activity.accountIsChange = true;
        activity.myAdapter.notifyDataSetChanged();
    }
}
