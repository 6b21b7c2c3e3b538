/*
 * Receives choices from the PanelHost input panel for an EarlyWarningDialog. On confirm it clears
 * the owner's value texts, then hands the selected type, index and text to
 * EarlyWarningDialog.onContractChosen. Rule selection is ignored.
 */
package app.dialog;

import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * 下单输入法回调接口实现
 */
class OrderInputCallback implements PanelHost.OnContractSelectListener {

    final EarlyWarningDialog owner;

    OrderInputCallback(EarlyWarningDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm(int inputType, int inputIndex, int selectedType, int selectedIndex, String selectedText) {
        owner.clearValueTexts();
        EarlyWarningDialog.onContractChosen(owner, selectedType, selectedIndex, selectedText);
    }

    @Override
    public void onRuleSelected(OptionRuleBean rule) {
    }
}
