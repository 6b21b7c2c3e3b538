/*
 * Row-action listener for quick close-position responses. The constructor stores nothing, and
 * onAction only checks that the payload is non-null and a FixPositionResBean.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

/*** 快速平仓返回处理*/
class FixPositionResponseHandler implements OrderListPanel.OnRowActionListener {

    FixPositionResponseHandler(OptionExerciseActivity activity) {
    }

    @Override
    public void onAction(Parcelable parcelabele, boolean isCancel, int requestId, String tag) {
        if (parcelabele != null) {
            if ((parcelabele instanceof FixPositionResBean)) {
            }
        }
    }
}
