/*
 * When a currency is picked from the panel, updates a TransferHKEXFundsActivity. The choice goes
 * to the input popup if it is showing, the index is mapped to a currency code string, and the
 * matching label from the currencyCode resource array is shown in the edit field.
 */
package com.dorrazo.bamboo.screen.activity;

import android.widget.PopupWindow;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

class CurrencySelectListener implements PanelHost.CurrencyListener {
    final TransferHKEXFundsActivity activity;

    CurrencySelectListener(TransferHKEXFundsActivity activity) {
        this.activity = activity;
    }

    @Override // com.dorrazo.bamboo.screen.common.PanelHost.CurrencyListener
    public void onCurrencySelected(int currencyType) {
        PopupWindow popupWindow = this.activity.inputPopup;
        if (popupWindow != null && popupWindow.isShowing()) {
            this.activity.inputPopup.selectOrderTime(currencyType);
        }
        // Indices 0 to 5 map to fixed code strings; for example, index 2 stores "4". Any other
        // index leaves currencyCode at its previous value.
        switch (currencyType) {
            case 0:
                this.activity.currencyCode = "1";
                break;
            case 1:
                this.activity.currencyCode = "2";
                break;
            case 2:
                this.activity.currencyCode = "4";
                break;
            case 3:
                this.activity.currencyCode = "6";
                break;
            case 4:
                this.activity.currencyCode = "7";
                break;
            case 5:
                this.activity.currencyCode = "8";
                break;
        }
        // The label array is read at the same index as the switch, so its order has to match the
        // cases above.
        String[] currencyCodeList = this.activity.getResources().getStringArray(R.array.currencyCode);
        this.activity.currencyCodeEdit.setText(currencyCodeList[currencyType]);
    }
}
