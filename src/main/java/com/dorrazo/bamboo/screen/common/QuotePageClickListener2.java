/*
 * Switches the contract grid to the quote page at the stored position when that page's tab is
 * clicked. The adapter marks the page as selected, the popup builds the contract rows for that
 * page, and the shared grid adapter is refilled or, on first use, created and attached.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.GridView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;

import java.util.ArrayList;
import java.util.HashMap;

class QuotePageClickListener2 implements View.OnClickListener {
    final PanelHost.QuotePageAdapter holder;
    final int position;

    QuotePageClickListener2(PanelHost.QuotePageAdapter adapter, int i) {
        this.holder = adapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        this.holder.setSelectedIndex(this.position);
        // quotePages holds QuotePage objects by index; the same entry is read again below for its
        // page id.
        ArrayList<HashMap<String, String>> gridItems = this.holder.popup.buildContractList((QuotePage) this.holder.popup.quotePages.get(this.position));
        // Once the grid adapter exists, only its contracts and page id are swapped and the view is
        // refreshed, so the grid keeps one adapter for all pages.
        if (this.holder.popup.gridAdapter2 != null) {
            this.holder.popup.gridAdapter2.setContracts(gridItems, ((QuotePage) this.holder.popup.quotePages.get(this.position)).getPageId());
            this.holder.popup.gridAdapter2.notifyDataSetChanged();
            return;
        }
        // On first use, the adapter is built with the popup's confirm listener, its first-row flag
        // is set, and only then is it attached to the input_zixuan_grid view.
        this.holder.popup.gridAdapter2 = this.holder.popup.new ContractGridAdapter(gridItems, 2, this.holder.popup.confirmListener, ((QuotePage) this.holder.popup.quotePages.get(this.position)).getPageId());
        GridView gridView = (GridView) this.holder.popup.rootView.findViewById(R.id.input_zixuan_grid);
        this.holder.popup.gridAdapter2.setFirstRowFlag(true);
        gridView.setAdapter(this.holder.popup.gridAdapter2);
    }
}
