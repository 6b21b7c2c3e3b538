package com.dorrazo.bamboo.sets;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点一行：在账号输入界面验证该账号（默认账号打开添加界面）
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountSettingOfMarketActivity activity;

    AccountItemClickListener(AccountSettingOfMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] fields = activity.accounts[position].split(",");
        Intent intent = new Intent(activity, AccountSettingOfMarketInputActivity.class);
        intent.putExtra("name", fields[0]);
        intent.putExtra("pwd", fields.length > 1 ? fields[1] : "");
        intent.putExtra("isOptionConnect", AccountSettingOfMarketActivity.isAccountEnabled(activity, position));
        activity.startActivity(intent);
        activity.animationActivityGoNext();
    }
}
