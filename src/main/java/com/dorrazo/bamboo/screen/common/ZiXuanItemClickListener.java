/*
 * Reports a tapped contract row to the quote panel's listener with its market ID, name ID,
 * getCName value and the panel's selectedPageId.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;

class ZiXuanItemClickListener implements AdapterView.OnItemClickListener {
    final QuotePanel panel;

    ZiXuanItemClickListener(QuotePanel agent) {
        this.panel = agent;
    }

    @Override
    public void onItemClick(AdapterView<?> visiable, View view, int where, long typ) {
        // The adapter item at the tapped position must be non-null here.
        ZiXuanContractBean zxb = (ZiXuanContractBean) this.panel.contractAdapter.getItem(where);
        int market = zxb.getMarketID();
        int nameID = zxb.getNameID();
        this.panel.listener.onContractSelected(market, nameID, this.panel.selectedPageId, zxb.getCName());
    }
}
