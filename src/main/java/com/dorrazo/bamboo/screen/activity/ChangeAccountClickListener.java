package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/**
 * 切换账号按钮：弹出记住的其他交易账号
 */
class ChangeAccountClickListener implements View.OnClickListener {
    final SelectTradingAccountActivity activity;

    ChangeAccountClickListener(SelectTradingAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChangeAccountDialog(activity.getAccoutData());
    }
}
