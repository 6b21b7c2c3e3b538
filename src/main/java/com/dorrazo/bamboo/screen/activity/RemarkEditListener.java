package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.view.MyEditText;

/**
 * The back key on the remark field drops its focus.
 */
class RemarkEditListener implements MyEditText.BackKeyListener {
    final PriceWarningSettingActivity activity;

    RemarkEditListener(PriceWarningSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackKey() {
        activity.edit_remark.clearFocus();
    }
}
