/*
 * Switches the quote panel to the tapped page. It updates the page adapter's selection, the
 * panel's selectedPageId and the contract list, then tells both adapters to redraw.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.bizlogic.io.QuotePage;

import java.util.ArrayList;

class QuotePageClickListener implements AdapterView.OnItemClickListener
{
    final QuotePanel     panel;
    
    QuotePageClickListener(QuotePanel agent)
    {
        this.panel = agent;
    }

    @Override
    public void onItemClick(AdapterView<?> visiable, View view,
            int where, long id)
    {
        this.panel.pageAdapter.setSelectedIndex(where);
        QuotePage qp = (QuotePage) this.panel.pageAdapter.getItem(where);
        this.panel.selectedPageId = qp.getPageId();
        // The raw ArrayList cast requires getCorrectZiXuanList to return an ArrayList at runtime.
        this.panel.contractAdapter.setContracts((ArrayList) qp.getCorrectZiXuanList());
        this.panel.pageAdapter.notifyDataSetChanged();
        this.panel.contractAdapter.notifyDataSetChanged();
    }
}
