/*
 * Handles taps on the search bar's cancel button. It reports the cancel to the layout's search
 * callback, then puts the bar back in its idle state: cancel button hidden, default hint, empty
 * text and no focus. Last, it hides the soft keyboard.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorrazo.bamboo.R;
import app.common.log.AppLogger;

class SearchCancelClickListener implements View.OnClickListener {
    final TitleSearchLayout titleSearchLayout;

    SearchCancelClickListener(TitleSearchLayout titleSearchLayout) {
        this.titleSearchLayout = titleSearchLayout;
    }

    @Override
    public void onClick(View v) {
        // When no search callback is set, the tap does nothing at all, and the keyboard is not
        // hidden either.
        if (titleSearchLayout.searchCallback !=null) {
            titleSearchLayout.searchCallback.onResult(true);
            titleSearchLayout.cancelButton.setVisibility(View.GONE);
            titleSearchLayout.searchEdit.setHint(R.string.agency_title);
            titleSearchLayout.searchEdit.setText("");
            titleSearchLayout.searchEdit.clearFocus();

            // A failure to hide the keyboard is only logged, so the reset done above stays in
            // effect.
            try {
                ((InputMethodManager) titleSearchLayout.context.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(titleSearchLayout.searchEdit.getWindowToken(), 0);
            } catch (Exception e) {
                AppLogger.logException("隐藏系统输入法出错:", e, false);
            }
        }
    }
}
