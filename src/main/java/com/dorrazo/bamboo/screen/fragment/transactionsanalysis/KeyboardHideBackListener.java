/*
 * Back-button listener that hides the soft keyboard from whichever view holds focus, then asks the
 * fragment to go back with ACTION_BACK.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.common.log.AppLogger;

class KeyboardHideBackListener implements View.OnClickListener {
    final TransactionsAnalysisHistoryReportFragment fragment;

    KeyboardHideBackListener(final TransactionsAnalysisHistoryReportFragment transactionsanalysishistoryreportfragment) {
        fragment = transactionsanalysishistoryreportfragment;
    }

    @Override
    public void onClick(final View view) {
        // Keyboard hiding is wrapped so that any exception, such as a null activity, is only
        // logged and the back request below still runs.
        try {
            final InputMethodManager inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService("input_method");
            final View currentFocus = fragment.getActivity().getCurrentFocus();
            if (inputMethodManager != null && currentFocus != null) {
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            AppLogger.logException("\u9690\u85cf\u7cfb\u7edf\u8f93\u5165\u6cd5\u51fa\u9519:", e, false);
            e.printStackTrace();
        }
        fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_BACK, null, null);
    }
}
