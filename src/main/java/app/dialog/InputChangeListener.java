package app.dialog;

import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.screen.common.ViewIntCallback;

import app.draw.util.common.AppUtils;

/**
 * Refreshes the stop-loss (wave type 1) or stop-profit (wave type 3) amount of
 * ConditionOrderDialog from its appointed-price field, as ProfitColorUpdater does for
 * OpenAndStopLossDialog: (price − order price) × multiplier × money ratio × remaining volume,
 * with the sign flipped for a sell.
 */
class InputChangeListener extends ViewIntCallback {
    final ConditionOrderDialog dialog;

    InputChangeListener(ConditionOrderDialog dialog, int waveType) {
        super(waveType);
        this.dialog = dialog;
    }

    @Override
    public void onSelected(View view, int waveType) {
        TextView amountView;
        float price;
        if (waveType == 1) {
            amountView = dialog.stopLossText;
            price = AppUtils.getFloatValue(dialog.stopLossAppoinPriInput);
        } else if (waveType == 3) {
            amountView = dialog.stopProfitText;
            price = AppUtils.getFloatValue(dialog.stopWinAppoinPriInput);
        } else {
            return;
        }
        // 价格为0时不显示金额
        if (price == 0.0f) {
            amountView.setVisibility(View.GONE);
            return;
        }
        amountView.setVisibility(View.VISIBLE);
        float diff = "1".equals(dialog.orderDirection) ? price - dialog.priceValue : dialog.priceValue - price;
        if (diff > 0.0f) {
            amountView.setTextColor(dialog.riseColor);
        } else if (diff == 0.0f) {
            amountView.setTextColor(dialog.neutralColor);
        } else {
            amountView.setTextColor(dialog.fallColor);
        }
        amountView.setText(TradeUtils.formatDouble(diff * dialog.perHandRatio * dialog.volumeRatio * dialog.remainVol, 0)
                + dialog.getCurrencyName(dialog.getContractCategory()));
    }
}
