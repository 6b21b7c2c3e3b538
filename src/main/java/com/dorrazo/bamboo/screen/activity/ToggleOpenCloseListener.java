/*
 * Open/close toggle callback on the condition add-and-modify screen. A null strings array skips
 * everything; otherwise the buy/sell/open/close state is refreshed at the end in every case.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;

/**
 * 开平切换监听器
 * <p>
 * 开平选项为 "0" 且选择改变时，在条件单对话框标志为 1 或 2 的情况下重新获取默认止盈/止损参数并更新记录
 * </p>
 */
class ToggleOpenCloseListener implements ToggleButton.SelectionListener {

    /**
     * 保存外部类引用
     */
    final ConditionAddAndModActivity activity;

    ToggleOpenCloseListener(final ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(String[] strings, int tag, int oldTag) {
        if (strings != null) {
            // Defaults are reloaded only when the selection really changes, the selected value is
            // "0" and the condition dialog flag is 1 or 2. For example, with flag 3, or with tag
            // equal to oldTag, only the refresh below runs.
            if (activity.toggleOpenClose.getSelectedValue().equals("0") && tag != oldTag
                    && (activity.currentCondiDialogFlag == 2
                    || activity.currentCondiDialogFlag == 1)) {
                activity.openCloseFlag = true;
                // The six *Sys values copied next are read from the activity right after this call
                // for condiRecorTemp's contract, so this call comes first.
                activity.getLossDefaultPara(activity.condiRecorTemp.getContractId());
                activity.condiRecorForStopLossDlg.setIsAutoFullStop(activity.isAutoFullStopSys);
                activity.condiRecorForStopLossDlg.setStrategyType(activity.strategyTypSys);
                activity.condiRecorForStopLossDlg.setLossOrdType(activity.lossOrdtypeSys);
                activity.condiRecorForStopLossDlg.setProfitOrdType(activity.profitOrdtypeSys);
                activity.condiRecorForStopLossDlg.setLossOrdTypePrice(activity.lossOrdtypePriceSys);
                activity.condiRecorForStopLossDlg.setProfitOrdTypePrice(activity.profitOrdtypePriceSys);
            }
            activity.onBuySellOpenCloseStatueChanges();
        }
    }
}
