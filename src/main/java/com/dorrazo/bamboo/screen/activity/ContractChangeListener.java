/*
 * Reacts to a contract picked from the watchlist panel by switching the activity's current
 * contract, possibly restoring the trade mode, and always closing the soft keyboard. Rule
 * selection is ignored.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 合约切换监听（从自选切换）
 * <p>
 * 切换成功且模式设置为 5 时，恢复为之前保存的模式，
 * 并更新水平报价显示。
 */
class ContractChangeListener implements PanelHost.OnContractSelectListener {

    final WatchChartTakeOrderActivity activity;

    ContractChangeListener(WatchChartTakeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRuleSelected(OptionRuleBean rule) {
    }

    @Override
    public void onConfirm(int scope, int position, int marketId, int nameId, String contractCode) {
        boolean switchSuccess = activity.changCurrentContractFromZiXuan(marketId, nameId, contractCode, scope);
        // An unset mode reads as 5, so a missing setting also leads to the restore.
        int mabiaoType = AppUtils.getIntSetting(AppConstants.tradeModeKey, 5);
        if (mabiaoType == 5 && switchSuccess) {
            // If no previous mode was saved, mode 1 is written.
            AppUtils.saveIntSetting(AppConstants.tradeModeKey, AppUtils.getIntSetting(AppConstants.previousTradeModeKey, 1));
            if (!AppConstants.priceSyncDisabled) {
                // Sets the price field again with its own current value and with a hint keyed by
                // the market and name pair.
                activity.horizontalToPriceTv.setValueWithHint("" + activity.horizontalToPriceTv.getInputValue(), AppUtils.formatPairKey(marketId, nameId));
            }
        }
        activity.dismissInputMethod();
    }
}
