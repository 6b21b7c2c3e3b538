/*
 * Runnable that calls startAnalysis on the given report fragment each time it is run.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

class PostRefreshTask implements Runnable {
    final TransactionsAnalysisReportFragment fragment;

    PostRefreshTask(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startAnalysis();
    }
}
