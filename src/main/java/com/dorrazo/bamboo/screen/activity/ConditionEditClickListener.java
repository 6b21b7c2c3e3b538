/*
 * Routes taps on the condition add/modify screen's fields to the activity's input popup. The
 * tapped view id picks the field the popup edits and the mode passed first to showInputMethod: 3
 * for the condition time, 6 for the strategy type picker (which also gets the activity's item
 * listener), and 1 for every other field. The last flag is true for the price fields. For the
 * stop-loss and stop-win differences it is true only when strategyTyp is 11. Taps on any other id
 * do nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;

class ConditionEditClickListener implements View.OnClickListener {
    final ConditionAddAndModActivity activity;

    ConditionEditClickListener(ConditionAddAndModActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtContractName:
                activity.showZiXuanData();
                break;
            case R.id.stopLossOrdPri:
                // For strategyTyp 11, the stop-loss difference accepts negative values and the
                // popup gets true. Any other type, for example 3, forbids negatives and passes
                // false.
                boolean b = false;
                if (activity.strategyTyp == 11) {
                    b = true;
                    activity.stopLossDif.setAllowNegative(true, true);
                } else {
                    activity.stopLossDif.setAllowNegative(false, false);
                }
                // Editing a difference puts the strategy label back in its normal colour and the
                // strategy value in the unselected colour, undoing the highlight applied when the
                // picker opened.
                activity.strategyTypeText.setTextColor(activity.typeTextColor);
                activity.strategyType
                        .setTextColor(activity.unSelTextColor);
                activity.showInputMethod(1,
                        activity.stopLossDif, null, null,
                        b);
                break;
            case R.id.stopWinOrdPri:
                // Reuses b from the previous case. The same type-11 rule applies to the stop-win
                // difference.
                b = false;
                if (activity.strategyTyp == 11) {
                    b = true;
                    activity.stopWinDif.setAllowNegative(true, true);
                } else {
                    activity.stopWinDif.setAllowNegative(false, false);
                }
                activity.strategyTypeText.setTextColor(activity.typeTextColor);
                activity.strategyType
                        .setTextColor(activity.unSelTextColor);
                activity.showInputMethod(1,
                        activity.stopWinDif, null, null, b);
                break;
            // The delete-view layout opens the order price editor and refreshes market price data
            // first. It then shows the plural adversary price buttons when priceOrTimelayout is on
            // index 0, and the single-button variant on any other index.
            case R.id.layout_deleteview:
                activity
                        .showInputMethod(
                                1,
                                activity.orderPriceUseTextView,
                                null, null, true);
                activity.refreshMarketPriceData(true);
                if (activity.priceOrTimelayout
                        .getCurrentIndex() == 0) {
                    activity.inputPopup.showAdversaryPriceButtons();
                } else {
                    activity.inputPopup.showAdversaryPriceButton();
                }
                break;
            // Same as the delete-view branch, but without refreshing market price data.
            case R.id.editPrice:
                activity
                        .showInputMethod(
                                1,
                                activity.orderPriceUseTextView,
                                null, null, true);
                if (activity.priceOrTimelayout
                        .getCurrentIndex() == 0) {
                    activity.inputPopup.showAdversaryPriceButtons();
                } else {
                    activity.inputPopup.showAdversaryPriceButton();
                }
                break;
            case R.id.editCompPrice:
                activity
                        .showInputMethod(
                                1,
                                activity.editCompPrice, null, null, true);
                break;
            case R.id.editCompPrice2:
                activity
                        .showInputMethod(
                                1,
                                activity.editCompPrice2, null, null, true);
                break;
            case R.id.editCondiTime:
                activity
                        .showInputMethod(
                                3,
                                activity.editCondiTime, null, null, false);
                break;
            case R.id.editHandNum:// 点击手数编辑框然后弹出键盘同时弹框
                // The maximum hand number request goes out before the keyboard opens, so its reply
                // can arrive while the user types.
                activity.sendRequestSearchMaxHandNum();
                activity
                        .showInputMethod(
                                1, activity.editNum,
                                null, null, false);
                break;
            case R.id.timeCondiCompPrice:
                activity
                        .showInputMethod(
                                1, activity.timeCondiCompPrice,
                                null, null, true);
                break;
            case R.id.editStopLoss:
                activity.showInputMethod(
                        1,
                        activity.editStopLossPrice,
                        null, null, false);

                break;
            case R.id.editStopWin:
                activity
                        .showInputMethod(
                                1,
                                activity.editStopWinPrice, null,
                                null, false);
                break;
            // Opening the strategy picker highlights both the label and the value in the selected
            // colour. The difference fields reset this when they are tapped.
            case R.id.strategyType:
                // 设置下拉选择框颜色
                activity.strategyTypeText
                        .setTextColor(activity.selTextColor);
                activity.strategyType
                        .setTextColor(activity.selTextColor);
                activity.showInputMethod(6,
                        activity.strategyType, null,
                        activity.onStrategyItemClickListener, false);
                break;
            default:
                break;
        }
    }
}
