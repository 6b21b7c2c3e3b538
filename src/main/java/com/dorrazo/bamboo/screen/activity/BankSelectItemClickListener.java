/*
 * Handles a pick in the bank selection popup. Tapping the row that is already selected only closes
 * the popup. A new row becomes the activity's current bank, fills the title with its name and
 * shortened account number, clears the amount field, closes the popup and asks the activity to
 * recompute future money.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Item click listener for bank selection popup.
 */
class BankSelectItemClickListener implements AdapterView.OnItemClickListener {

    final TransferMoneyActivity activity;

    BankSelectItemClickListener(TransferMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the current position changes nothing, so the amount typed so far is kept.
        if (activity.currentSeleBank == position) {
            if (activity.bankPopup != null) {
                activity.bankPopup.dismiss();
            }
            return;
        }

        activity.currentSeleBank = position;
        // Each entry of data is a map read by the keys "bankName" and "bankAccountNumForShort",
        // and position indexes data directly.
        activity.bank_Name.setText((CharSequence) ((HashMap) activity.data.get(position)).get("bankName"));
        activity.bank_Num.setText((CharSequence) ((HashMap) activity.data.get(position)).get("bankAccountNumForShort"));
        activity.txtBankMoney.setText("");
        activity.bankTitle.requestLayout();
        if (activity.bankPopup != null) {
            activity.bankPopup.dismiss();
        }

        // Reached only when the selection changed, after the amount was cleared and the popup
        // closed.
        activity.initFutureMoney("showBankSelPopup");
    }
}
