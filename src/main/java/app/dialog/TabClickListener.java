package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * Handles taps on the price tabs and the strategy selector of ConditionOrderDialog. Ids that are
 * not listed do nothing.
 */
class TabClickListener implements View.OnClickListener {
    final ConditionOrderDialog dialog;

    TabClickListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.stopWinOrdPri:
                dialog.lossLabelView.setTextColor(dialog.lossSelectedColor);
                dialog.profitLabelView.setTextColor(dialog.profitSelectedColor);
                // Mode 1 opens price entry for the matching field. The last argument is true only
                // for the appointed-price fields.
                ConditionOrderDialog.showPriceInput(dialog, 1, dialog.profitPriceInput, null, null, false);
                return;
            case R.id.stopWinOrdAppoinPri:
                dialog.lossLabelView.setTextColor(dialog.lossSelectedColor);
                dialog.profitLabelView.setTextColor(dialog.profitSelectedColor);
                ConditionOrderDialog.showPriceInput(dialog, 1, dialog.profitAppointInput, null, null, true);
                return;
            case R.id.stopLossOrdPri:
                dialog.lossLabelView.setTextColor(dialog.lossSelectedColor);
                dialog.profitLabelView.setTextColor(dialog.profitSelectedColor);
                ConditionOrderDialog.showPriceInput(dialog, 1, dialog.lossPriceInput, null, null, false);
                return;
            case R.id.stopLossOrdAppoinPri:
                dialog.lossLabelView.setTextColor(dialog.lossSelectedColor);
                dialog.profitLabelView.setTextColor(dialog.profitSelectedColor);
                ConditionOrderDialog.showPriceInput(dialog, 1, dialog.lossAppointInput, null, null, true);
                return;
            case R.id.strategyType1:
                dialog.lossLabelView.setTextColor(dialog.unselectedColor);
                dialog.profitLabelView.setTextColor(dialog.unselectedColor);
                // Both labels are set to the unselected colour while strategy entry is shown.
                // ViewColorCallback recolours them when a popup for this view id is dismissed.
                ConditionOrderDialog.showPriceInput(dialog, 6, dialog.profitLabelView, null, dialog.strategyExtra, false);
        }
    }
}
