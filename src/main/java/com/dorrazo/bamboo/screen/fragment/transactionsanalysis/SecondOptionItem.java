/*
 * ClickSpan that forwards clicks to the given listener; the fragment argument is accepted but not
 * stored.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import com.dorrazo.bamboo.screen.common.dynamiclistview.ClickSpan;

class SecondOptionItem extends ClickSpan {
    SecondOptionItem(BillAnalysisFeedbackFragment billAnalysisFeedbackFragment, View.OnClickListener onClickListener) {
        super(onClickListener);
    }
}
