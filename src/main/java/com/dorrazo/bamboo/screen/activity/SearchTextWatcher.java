/*
 * Runs the security lock screen's search on each text change, setting isFirst and then calling
 * searchOption with the new text. After each edit the final text is stored in searchString.
 */
package com.dorrazo.bamboo.screen.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {
    final SecurityLockActivity activity;

    SearchTextWatcher(SecurityLockActivity securityLockActivity) {
        this.activity = securityLockActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        this.activity.isFirst = true;
        this.activity.searchOption(s.toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.activity.searchString = editable.toString();
    }
}
