/*
 * Handles the report fragment's back button: it steps back in the fragment's web view history when
 * possible, and otherwise asks the host to perform a back action.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
    final TransactionsAnalysisReportFragment fragment;

    BackClickListener2(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.webView != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            fragment.notifyFragmentInteraction(BaseFragment.FunAction.ACTION_BACK, null,null);
        }
    }
}
