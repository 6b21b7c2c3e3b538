/*
 * Closes the change-price dialog on click. It logs the action and hides the input popup before
 * dismissing.
 */
package app.dialog;

import android.view.View;

import app.common.log.AppLogger;

class CancelModifyClickListener implements View.OnClickListener {

    final ChangePriceDialog owner;

    CancelModifyClickListener(ChangePriceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppLogger.enqueueLog("Trade", "Order","显示撤单改价对话框用户点击，取消对话框");
        owner.hideInputPopup();
        owner.dismiss();
    }
}
