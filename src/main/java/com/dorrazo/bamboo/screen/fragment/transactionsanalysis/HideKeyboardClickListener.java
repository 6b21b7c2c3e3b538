/*
 * Click listener, used as a back action, that hides the soft keyboard for whichever view holds
 * focus in the host activity and then asks the fragment to navigate back. Each step is guarded: a
 * missing input manager or focused view just skips hiding.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.log.AppLogger;

class HideKeyboardClickListener implements View.OnClickListener {

    final BillAnalysisFeedbackFragment fragment;

    HideKeyboardClickListener(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override
    public void onClick(View view) {
        try {
            Activity activity = this.fragment.getActivity();
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            View currentFocus = this.fragment.getActivity().getCurrentFocus();
            if (inputMethodManager != null && currentFocus != null) {
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard shown with
                // SHOW_FORCED stays up.
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 2);
            }
        } catch (Exception e) {
            AppLogger.logException("隐藏系统输入法出错:", e, false);
            e.printStackTrace();
        }
        // Placed after the try block, so back navigation happens even when hiding the keyboard
        // threw.
        this.fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_BACK, null, null);
    }
}
