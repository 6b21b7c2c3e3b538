/*
 * Validates a fund transfer request and, when it passes, opens a confirmation dialog built from
 * the transfer layout. The amount must be non-empty and positive after formatting to two decimals,
 * and both fund-type toggles must show text. Any failure shows a two-second toast and stops. The
 * dialog shows the from/to fund types, the currency and the amount. Its second button is handed to
 * TransferPasswordConfirmListener with this listener as host, and the dialog is stored on the
 * activity as newDialogCustomDepth.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;

class TransferSubmitClickListener implements View.OnClickListener {
    final TransferHKEXFundsActivity activity;

    TransferSubmitClickListener(TransferHKEXFundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String amount = activity.transferMoneyEdit.getText().toString().trim();
            // An amount that is 0 or negative after formatting to two decimals is rejected. Text
            // that fails Float.parseFloat lands in the catch and gets the same message.
            if (amount.equals("") ||
                    Float.parseFloat(AppUtils.formatDecimal(activity.transferMoneyEdit.getText().toString().trim(), 2)) <= 0) {
                activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.transfer_amountInput_illegal), 2000);
                return;
            }
        } catch (NumberFormatException e) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.transfer_amountInput_illegal), 2000);
            return;
        }

        if ("".equals(activity.fromFundtypeToggle.getText())
                || activity.fromFundtypeToggle.getText() == null
                || "".equals(activity.toFundtypeToggle.getText())
                || activity.toFundtypeToggle.getText() == null) {
            activity.showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.transfer_fundType_notLoad), 2000);
            return;
        }
        activity.layoutDialogView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(
                R.layout.layout_transmoneyhkex_passdialog, null);
        // ViewHolder is an inner class of the activity, so it is created through the activity
        // instance and stored there together with the inflated layout.
        activity.viewHolder = activity.new ViewHolder(activity.layoutDialogView);
        activity.viewHolder.txtFromOrTo.setText(activity.fromFundtypeToggle.getText()
                + " / " + activity.toFundtypeToggle.getText());
        activity.viewHolder.txtCurrency.setText(activity.currencyCodeEdit.getText().toString());
        activity.viewHolder.txtMoney.setText(activity.transferMoneyEdit.getText().toString());
        CustomDepthDialog dialog = new CustomDepthDialog(activity, activity.layoutDialogView, null,
                AppUtils.getAppString(R.string.fund_transfer), activity.dialogImg);
        // Button 1 is set with no listener; only button 2 gets one,
        // TransferPasswordConfirmListener.
        dialog.setButton(null, 1, null);
        dialog.setButton(null, 2, new TransferPasswordConfirmListener(this));
        dialog.showWithDepth();
        activity.newDialogCustomDepth = dialog;
        dialog.setOnKeyListener(activity.onKeyBoardListener);
        // The window is resized after showWithDepth, stretching the dialog to the full display
        // width. The side padding is 2dp in pixels, rounded by adding 0.5 and truncating.
        final Window windowDialog = dialog.getWindow();
        final WindowManager.LayoutParams attributes = windowDialog.getAttributes();
        attributes.width = DeviceInfo2.getDisplayMetrics2(windowDialog.getContext()).widthPixels;
        windowDialog.setAttributes(attributes);
        dialog.setContentPadding((int) (AppUtils.getWindowMetrics(activity).density * 2.0f + 0.5f), 0, (int) (AppUtils.getWindowMetrics(activity).density * 2.0f + 0.5f), 0);
    }
}
