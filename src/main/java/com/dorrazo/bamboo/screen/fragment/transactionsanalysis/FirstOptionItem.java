/*
 * ClickSpan that forwards clicks to the given listener; the fragment argument is accepted but not
 * stored.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import com.dorrazo.bamboo.screen.common.dynamiclistview.ClickSpan;

class FirstOptionItem extends ClickSpan {
    FirstOptionItem(BillAnalysisFeedbackFragment fragment, View.OnClickListener onClickListener) {
        super(onClickListener);
    }
}
