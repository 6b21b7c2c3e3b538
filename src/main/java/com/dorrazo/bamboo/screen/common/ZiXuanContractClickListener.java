/*
 * Reports a tapped contract row to the quote panel's listener with its market ID, name ID,
 * getCName value and the panel's selectedPageId.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;

class ZiXuanContractClickListener implements AdapterView.OnItemClickListener {
    final QuotePanel panel;

    ZiXuanContractClickListener(QuotePanel agent) {
        this.panel = agent;
    }

    @Override
    public void onItemClick(AdapterView<?> visiable, View view, int where, long typ) {
        ZiXuanContractBean zxcb = (ZiXuanContractBean) this.panel.contractAdapter.getItem(where);
        // When the adapter returns null for that position, nothing is reported.
        if (zxcb != null) {
            int market = zxcb.getMarketID();
            int nameID = zxcb.getNameID();
            this.panel.listener.onContractSelected(market, nameID, this.panel.selectedPageId, zxcb.getCName());
        }
    }
}
