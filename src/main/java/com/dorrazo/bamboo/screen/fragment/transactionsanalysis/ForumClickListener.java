/*
 * Click listener that logs the action and opens the forum login through BambooUtil, tagged
 * "ReportError" and given the fragment's host activity, which is null while the fragment is
 * detached.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.trans.option.BambooUtil;

class ForumClickListener implements View.OnClickListener {

    final BillAnalysisFeedbackFragment fragment;

    ForumClickListener(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment) {
        this.fragment = billAnalysisFeedbackFragment;
    }

    @Override
    public void onClick(View view) {
        AppLogger.logOperate("Command|点击论坛跳转论坛");
        BambooUtil.openForumLogin("ReportError", this.fragment.getActivity());
    }
}
