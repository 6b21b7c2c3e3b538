/*
 * Switches the market tab in ConfigSetTradeParam. A tap on the tab already selected is ignored;
 * otherwise the market is selected, the index is stored and the tab list is redrawn. The tools bar
 * gallery is then set up for group "51" or for a stock option group over the option limit, and the
 * tools bar is hidden for any other group.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import app.serverip.ContractCache;

import com.dorrazo.bamboo.bizlogic.io.ContractGroup;

class TradeParamItemClickListener implements AdapterView.OnItemClickListener {
    final ConfigSetTradeParam activity;

    TradeParamItemClickListener(ConfigSetTradeParam activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.selectedIndex == position)
            return;

        activity.selectMarket(position, true);
        activity.selectedIndex = position;
        ((ConfigSetTradeParam.MarketTabAdapter) adapterView.getAdapter()).notifyDataSetChanged();
        // The group is looked up by the market key of selectedIndex, so the index must be stored
        // before this line.
        ContractGroup ContractGroup = (com.dorrazo.bamboo.bizlogic.io.ContractGroup) this.activity.categoryMap.get(this.activity.marketAdapter.getMarketKey(this.activity.selectedIndex));
        if (ContractGroup.groupName.equals("51"))
            this.activity.setToolBarGalleryAdapter();
        else if (ContractCache.isStockOptionTradeName(ContractGroup.getFirstValue()) && ConfigSetTradeParam.isOptionLimitExceeded(this.activity, ContractGroup))
            activity.setToolBarGalleryAdapter();
        else
            activity.toolsBar.setVisibility(View.GONE);
    }

}
