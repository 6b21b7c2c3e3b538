package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 自选合约选择返回：选中的合约交给预警设置界面加载
 */
class ContractSelectCallback implements PanelHost.OnContractSelectListener {
    final PriceWarningSettingActivity activity;

    ContractSelectCallback(PriceWarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int inputType, int inputIndex, int marketId, int nameId, String contractName) {
        activity.afterGetContractInfo(marketId, nameId, contractName);
    }

    @Override
    public void onRuleSelected(OptionRuleBean rule) {
    }
}
