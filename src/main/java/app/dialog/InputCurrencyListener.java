package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

import app.draw.util.common.AppUtils;

/**
 * Handles a pick in the strategy list of ConditionOrderDialog. The row index maps to the strategy
 * code as 0→1, 1→4, 2→5, 3→6, 4→11 and 5→12, and the rows are shown as the prefill in
 * onWindowFocusChanged shows them for that code.
 */
class InputCurrencyListener implements PanelHost.CurrencyListener {
    private static final int[] STRATEGY_CODES = {1, 4, 5, 6, 11, 12};
    final ConditionOrderDialog dialog;

    InputCurrencyListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCurrencySelected(int index) {
        if (dialog.inputPopup != null && dialog.inputPopup.isShowing()) {
            dialog.inputPopup.selectOption(index);
        }
        dialog.strategyCode = STRATEGY_CODES[index];
        dialog.strategyTypeInput.setText(dialog.strategyTypeNames[index]);
        switch (dialog.strategyCode) {
            case 1:
                AppUtils.setTextRes(R.string.stopLossSpreads, dialog.stopLossOrdPriText);
                setRows(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE);
                break;
            case 4:
                AppUtils.setTextRes(R.string.retreatSpreads, dialog.stopLossOrdPriText);
                setRows(View.GONE, View.GONE, View.VISIBLE, View.INVISIBLE, View.GONE, View.GONE);
                break;
            case 5:
                AppUtils.setTextRes(R.string.stopLossSpreads, dialog.stopLossOrdPriText);
                setRows(View.GONE, View.GONE, View.VISIBLE, View.INVISIBLE, View.GONE, View.GONE);
                break;
            case 6:
                setRows(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.INVISIBLE, View.GONE);
                break;
            case 11:
                setRows(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                break;
            case 12:
                AppUtils.setTextRes(R.string.retreatSpreads, dialog.stopLossOrdPriText);
                setRows(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);
                break;
        }
        // 预备单(11/12)的止损止盈金额随输入刷新，交易中的策略不显示金额
        if (index >= 4) {
            dialog.stopLossAppoinPriInput.getPopupListener().onSelected(dialog.stopLossAppoinPriInput, 1);
            dialog.stopWinAppoinPriInput.getPopupListener().onSelected(dialog.stopWinAppoinPriInput, 3);
        } else {
            dialog.stopLossText.setVisibility(View.GONE);
            dialog.stopProfitText.setVisibility(View.GONE);
        }
    }

    private void setRows(int lossAppoin, int winAppoin, int lossOrd, int winOrd, int oneWinOrd, int divider) {
        dialog.stopLossAppoinPriLayout.setVisibility(lossAppoin);
        dialog.stopWinAppoinPriLayout.setVisibility(winAppoin);
        dialog.stopLossOrdPriLayout.setVisibility(lossOrd);
        dialog.stopWinOrdPriLayout.setVisibility(winOrd);
        dialog.oneStopWinOrdPriLayout.setVisibility(oneWinOrd);
        dialog.stopLossDifDivider.setVisibility(divider);
    }
}
