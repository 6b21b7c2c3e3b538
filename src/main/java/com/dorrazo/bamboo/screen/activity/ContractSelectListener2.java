/*
 * Forwards a confirmed contract choice of year, month and cycle text to the condition add/modify
 * activity; the two int view arguments are ignored, and selecting a rule does nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.screen.common.PanelHost;

class ContractSelectListener2 implements PanelHost.OnContractSelectListener {
    final ConditionAddAndModActivity activity;

    ContractSelectListener2(ConditionAddAndModActivity activity) {
        this.activity = activity;
    }

    public void onConfirm(int guanzhuBtn, int jiyaoView, int year, int month, String cycleListsPure2) {
        this.activity.changCurrentContractFromZiXuan(year, month, cycleListsPure2);
    }

    public void onRuleSelected(OptionRuleBean history) {
    }
}
