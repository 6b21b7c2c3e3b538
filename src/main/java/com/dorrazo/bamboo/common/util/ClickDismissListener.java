package com.dorrazo.bamboo.common.util;

import android.view.View;

/**
 * Closes the floating news view only if it is currently showing.
 */
final class ClickDismissListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if (PushNewsHelper.floatingNewsView.isShowing()) {
            PushNewsHelper.floatingNewsView.dismiss();
        }
    }
}
