package com.dorrazo.bamboo.screen.activity;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 点资金框：资金可输入时在屏幕下方弹出数字输入面板，输入到该行的资金框
 */
class FundEditClickListener implements View.OnClickListener {
    final SelectTradingAccountActivity.AccountAdapter adapter;
    final int position;

    FundEditClickListener(SelectTradingAccountActivity.AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SelectTradingAccountActivity activity = (SelectTradingAccountActivity) adapter.context;
        if (!activity.isCanInputFund) {
            return;
        }
        if (adapter.tipWindow == null) {
            View inputMainView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            adapter.tipWindow = new PanelHost(null, activity, inputMainView, DeviceInfo2.displayMetrics, 0, 0, 1);
            adapter.tipWindow.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_dark_646363)));
            adapter.tipWindow.setAnimationStyle(R.style.AnimationInputMethod);
        }
        adapter.tipWindow.position = position;
        adapter.tipWindow.showInput(1, activity.getWindow().getDecorView(), Gravity.BOTTOM, v, null, null, null, 0, -100000, null, null);
        // The open row gets the orange outline on the next bind.
        adapter.notifyDataSetChanged();
    }
}
