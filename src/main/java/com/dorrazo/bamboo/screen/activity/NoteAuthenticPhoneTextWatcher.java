/*
 * Keeps the phone field's clear button and its image in step with the field's content. Both are
 * hidden while phoneNumView is empty and shown otherwise, and the check runs again after every
 * edit.
 */
package com.dorrazo.bamboo.screen.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

// 输入框监听事件
class NoteAuthenticPhoneTextWatcher implements TextWatcher {

    final NoteAuthenticActivity activity;

    NoteAuthenticPhoneTextWatcher(com.dorrazo.bamboo.screen.activity.NoteAuthenticActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        // This reads phoneNumView directly rather than the Editable passed in, so it always
        // reflects the view's current text.
        if (activity.phoneNumView.getText().toString()
                .equals("")) {
            activity.btnClear.setVisibility(View.GONE);
            activity.btnClearImage.setVisibility(View.GONE);

        } else {
            activity.btnClear.setVisibility(View.VISIBLE);
            activity.btnClearImage
                    .setVisibility(View.VISIBLE);
        }

    }

}
