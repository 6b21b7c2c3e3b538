/*
 * Opens the history-report popup, anchored on the fragment's title-bar right button with the tag
 * "HistoryReport" and top-right gravity. The offsets passed are half the title bar height, and the
 * full title bar height plus twenty title-bar bottom-line heights. The extra offset given to the
 * constructor is passed through unchanged each time the runnable is run.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.Gravity;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;

class ShowHistoryReportRunnable implements Runnable {

    final TransactionsAnalysisSelectDateFragment fragment;
    final PopupManager menu;
    final int anchorOffset;

    ShowHistoryReportRunnable(TransactionsAnalysisSelectDateFragment f, PopupManager popupManager, int i) {
        fragment = f;
        menu = popupManager;
        anchorOffset = i;
    }

    @Override
    public void run() {

        menu.showPopup(0, -1, fragment.getString(R.string.bill_analysis_history_report), fragment.titleRightButton,
                "HistoryReport",
                (int) (fragment.getResources().getDimensionPixelOffset(R.dimen.titleBarHeight) / 2),
                fragment.getResources().getDimensionPixelSize(R.dimen.titleBarHeightTotal)
                        + fragment.getResources().getDimensionPixelSize(R.dimen.titleBarBottomLine) * 20,
                anchorOffset,
                false, Gravity.TOP | Gravity.RIGHT);
    }

}
