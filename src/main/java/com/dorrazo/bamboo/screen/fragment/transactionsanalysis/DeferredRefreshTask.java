/*
 * Runnable that calls startAnalysis on the given report fragment each time it is run.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

class DeferredRefreshTask implements Runnable {
    final TransactionsAnalysisReportFragment fragment;

    DeferredRefreshTask(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startAnalysis();
    }
}
