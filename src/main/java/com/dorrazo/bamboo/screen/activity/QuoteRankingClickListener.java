/*
 * Handles the long-press menu on the quote ranking list. It dispatches by view id to watchlist
 * add/remove, price alert setup or order placement, and each branch closes the menu.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.draw.util.common.AppUtils;
import app.dialog.CustomDepthDialog;

import com.dorrazo.bamboo.R;

class QuoteRankingClickListener implements View.OnClickListener {

    final QuoteRankingActivity activity;

    QuoteRankingClickListener(QuoteRankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three below fall through and do nothing.
        switch (v.getId()) {
            case R.id.addZixuanLayout:
                activity.dealAddOrDelZixuanClick();
                activity.dismissLongClickMenuPop();
                break;
            case R.id.warningLayout://报警
                activity.dismissLongClickMenuPop();
                // A confirm dialog appears only when currentPosi is non-zero and the stored
                // preference equals 2. Its text warns that local change is computed from today's
                // open while the ranking uses the previous close. In every other case the alert
                // opens directly.
                if (activity.currentPosi != 0
                        && AppUtils.readIntPref("shares_isSettleOrCloseOrOpenKey", 0) == 2) {
                    CustomDepthDialog.createTwoButton(activity, activity.getString(R.string.custom_dialog_commontitle), "当前本地涨跌计算方式为今开，和综合排名计算方式（昨收）不一致，确认要按今开设置涨跌幅预警？", 1, null, activity.getString(R.string.affirm), null, new WarningConfirmListener(this)).showDialog();
                } else {
                    activity.dealWarningClick();
                }
                break;
            case R.id.takeOrderLayout://下单
                activity.dismissLongClickMenuPop();
                activity.goToTakeOrder();
                break;
        }
    }
}
