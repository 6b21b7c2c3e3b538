/*
 * Sets the owner's contract name text back to 20 dip before TradeUtils.setAdaptiveText applies
 * contractName, so each run starts from that size.
 */
package app.dialog;

import android.util.TypedValue;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;

class TextSizeResetTask implements Runnable {
    final EarlyWarningDialog owner;

    TextSizeResetTask(EarlyWarningDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.contractNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);// 默认大小
        TradeUtils.setAdaptiveText(owner.contractNameText, owner.contractName);
    }
}
