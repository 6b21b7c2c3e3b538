/*
 * Watches the account input field and keeps the clear controls, button 2 of the service's progress
 * dialog and the service's isBound flag in step with whether the field holds text. Only
 * afterTextChanged does any work.
 */
package com.dorrazo.bamboo.trans.service;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框内容变化时联动切换相关控件的显示
 */
class PhoneInputWatcher implements TextWatcher {
    final BambooTradingService service;

    PhoneInputWatcher(BambooTradingService service) {
        this.service = service;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the field itself, not the editable. Empty text hides both clear controls, calls
        // progressDialog.disableButton(2) and sets isBound false.
        if (service.accountInput.getText().toString().equals("")) {
            service.clearView.setVisibility(View.GONE);
            service.clearImageView.setVisibility(View.GONE);
            service.progressDialog.disableButton(2);
            service.isBound = false;
        } else if (BambooTradingService.initialized) {
        } else {
            // This branch runs only for non-empty text while BambooTradingService.initialized is
            // false. When initialized is true, non-empty text changes nothing and the controls
            // keep whatever state they had.
            service.clearView.setVisibility(View.VISIBLE);
            service.clearImageView.setVisibility(View.VISIBLE);
            service.progressDialog.enableButton(2);
            service.isBound = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
