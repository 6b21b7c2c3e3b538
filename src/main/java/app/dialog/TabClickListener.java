/*
 * Routes taps on the four price fields and the strategy-type field of a ConditionOrderDialog to
 * the dialog's input popup, first setting the stop-loss and take-profit label colours. The price
 * fields reset both labels to the primary colour and open popup type 1 on their own input. The
 * strategy-type field dims both labels and opens type 6 with the dialog's inputCallback.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

class TabClickListener implements View.OnClickListener {
    final ConditionOrderDialog dialog;

    TabClickListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // View ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.stopWinOrdPri:
                dialog.stopLossText.setTextColor(dialog.textColorPrimary);
                dialog.stopProfitText.setTextColor(dialog.textColorPrimary);
                ConditionOrderDialog.showInputPopup(dialog, 1, dialog.stopWinOrdPriInput, null, null, false);
                return;
            case R.id.stopWinOrdAppoinPri:
                dialog.stopLossText.setTextColor(dialog.textColorPrimary);
                dialog.stopProfitText.setTextColor(dialog.textColorPrimary);
                // The appointed-price fields pass true as the last argument, and the order-price
                // fields pass false.
                ConditionOrderDialog.showInputPopup(dialog, 1, dialog.stopWinAppoinPriInput, null, null, true);
                return;
            case R.id.stopLossOrdPri:
                dialog.stopLossText.setTextColor(dialog.textColorPrimary);
                dialog.stopProfitText.setTextColor(dialog.textColorPrimary);
                ConditionOrderDialog.showInputPopup(dialog, 1, dialog.stopLossOrdPriInput, null, null, false);
                return;
            case R.id.stopLossOrdAppoinPri:
                dialog.stopLossText.setTextColor(dialog.textColorPrimary);
                dialog.stopProfitText.setTextColor(dialog.textColorPrimary);
                ConditionOrderDialog.showInputPopup(dialog, 1, dialog.stopLossAppoinPriInput, null, null, true);
                return;
            case R.id.strategyType1:
                dialog.stopLossText.setTextColor(dialog.textColorSecondary);
                dialog.stopProfitText.setTextColor(dialog.textColorSecondary);
                ConditionOrderDialog.showInputPopup(dialog, 6, dialog.strategyTypeInput, null, dialog.inputCallback, false);
        }
    }
}
