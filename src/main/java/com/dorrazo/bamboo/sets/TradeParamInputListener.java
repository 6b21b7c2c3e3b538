/*
 * Applies a value typed into the input panel once it closes. The dismissed InputUseTextView
 * carries the row index in its value field and the typed text in getValue(). In "upper" mode the
 * text becomes a whole super-price tick count, stored positive for bid and negative for ask.
 * Otherwise it becomes a stop-loss or stop-win price checked against the contract's minPrice. The
 * change is written both to the adapter row and to the matching contract in
 * ConfigSetTradeParam.breedContractMap, which is saved through breedManager; then the list is
 * refreshed.
 */
package com.dorrazo.bamboo.sets;

import android.os.Bundle;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.SetInfoContractJson;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

class TradeParamInputListener extends PanelHost.DismissCallback {
    final ConfigSetTradeParamContract contract;

    TradeParamInputListener(ConfigSetTradeParamContract contract, PanelHost inputPopup) {
        // DismissCallback is an inner class of PanelHost, so the superclass must be bound to the
        // panel instance through this qualified call.
        inputPopup.super();
        this.contract = contract;
    }

    @Override
    public void onDismissed(Bundle args, View view) {
        // Dismissals that do not come from an input text view change nothing.
        if (null == view || !(view instanceof InputUseTextView)) {
            return;
        }
        InputUseTextView inputDataRl = (InputUseTextView) view;
        // The value field must hold a decimal integer row index; anything else makes parseInt
        // throw.
        int itemIndex = Integer.parseInt(inputDataRl.value);
        SetInfoContractJson setInfoContractJson = contract.breedAdapter.getItem(itemIndex);
        if (null != setInfoContractJson) {
            // Defaults if no branch below overwrites them: price 0 and one super-price tick.
            float value = 0.0f;
            int superPriceValue = 1;
            if ("upper".equals(contract.activityFlag)) {
                // Exactly "0.0" means zero ticks; other text is parsed and truncated, so "2.7"
                // gives 2. If parsing fails, the field is reset to "1", a dialog is shown, and
                // saving continues with the default of 1.
                if (!inputDataRl.getValue().equals("0.0")) {
                    try {
                        superPriceValue = (int)Float.parseFloat(inputDataRl.getValue());
                    } catch (Exception e) {
                        inputDataRl.setText("1");
                        CustomDepthDialog.createTextDialog(contract, contract.getString(R.string.custom_dialog_commontitle),
                                MyApplication.getAppContext().getResources().getString(R.string.inputValue_tooMuch), 1, null).showWithDepth();
                        AppLogger.logException("保存超价报错onDismiss", e, false);
                    }
                } else {
                    superPriceValue = 0;
                }
            } else {
                // Non-numeric text shows an invalid-input message, refreshes the list so the old
                // value is shown again, and returns without saving.
                try {
                    value = Float.parseFloat(inputDataRl.getValue());
                } catch (NumberFormatException e) {
                    AppUtils.showRequestWithRes(R.string.unaccordMinPriceStipulate, contract, contract.getString(R.string.conditionInputDataInvalid), 1, null);
                    contract.breedAdapter.notifyDataSetChanged();
                    return;
                }
                // The text must also pass TradeUtils.isDivisibleBy against the contract's
                // minPrice, or it is rejected the same way.
                if (!TradeUtils.isDivisibleBy(inputDataRl.getValue(), setInfoContractJson.minPrice, 1f)) {
                    AppUtils.showRequestWithRes(R.string.unaccordMinPriceStipulate, contract, contract.getString(R.string.conditionInputDataInvalid), 1, null);
                    contract.breedAdapter.notifyDataSetChanged();
                    return;
                }
            }
            // 直接设置到 setInfoContractJson，即设置到了 breedAdapter
            if ("upper".equals(contract.activityFlag)) {
                // Input 3 stores bid 3 and ask -3.
                setInfoContractJson.bidSuperPrice = superPriceValue;
                setInfoContractJson.askSuperPrice = -superPriceValue;
            } else if("1".equals(contract.toggleLossProfit.getSelectedValue())) {
                setInfoContractJson.stopLoss = value;
            } else {
                setInfoContractJson.stopWin = value;
            }
            // 设置 map 对应合约的止损/止盈并保存
            for (SetInfoContractJson breedSetting : ConfigSetTradeParam.breedContractMap.get(setInfoContractJson.marketId + "_" + setInfoContractJson.pMark)) {
                // Only the first entry with an equal contract is updated and saved, then the loop
                // stops.
                if (breedSetting.contract.equals(setInfoContractJson.contract)) {
                    if ("upper".equals(contract.activityFlag)) {
                        breedSetting.bidSuperPrice = superPriceValue;
                        breedSetting.askSuperPrice = -superPriceValue;
                    } else if("1".equals(contract.toggleLossProfit.getSelectedValue())) {
                        breedSetting.stopLoss = value;
                    } else {
                        breedSetting.stopWin = value;
                    }
                    // Persisted under the entry's own getKey().
                    contract.breedManager.saveContractJson(breedSetting, breedSetting.getKey(), false);
                    break;
                }
            }
            contract.breedAdapter.notifyDataSetChanged();
        }
    }
}
