/*
 * Switches the quote panel to the tapped page. It marks the page as selected, remembers its id,
 * and loads that page's contract list into the contract adapter.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.bizlogic.io.QuotePage;

import java.util.ArrayList;

class QuoteItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final QuotePanel owner;

    QuoteItemClickListener(QuotePanel quotePanel) {
        owner = quotePanel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both adapters are notified only after the selection and contract list are updated, so
        // each redraws with the new page's data.
        owner.pageAdapter.setSelectedIndex(position);
        QuotePage quotePage = (QuotePage) owner.pageAdapter.getItem(position);
        owner.selectedPageId = quotePage.getPageId();
        owner.contractAdapter.setContracts((ArrayList) quotePage.getCorrectZiXuanList());
        owner.pageAdapter.notifyDataSetChanged();
        owner.contractAdapter.notifyDataSetChanged();
    }
}
