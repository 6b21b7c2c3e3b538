/*
 * Forwards a list row tap to owner.listener.onPageSelected with the tapped row index, so tapping
 * row i selects page i.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AdapterView;

/**
 * list中的单击
 */

class ListItemClickListener2
           implements AdapterView.OnItemClickListener {

    final QuotePanel owner;

    ListItemClickListener2(QuotePanel QuotePanel) {
        owner = QuotePanel;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        owner.listener.onPageSelected(i);
    }
}
