package com.dorrazo.bamboo.screen.view;

import android.view.View;

import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

class TakeOrderStockPageListener implements CustomTabLayoutCommon.OnTabSelectListener {
    final TakeOrderStockView stockView;
    TakeOrderStockPageListener(TakeOrderStockView me) { stockView = me; }

    @Override
    public void onTabSelected(CustomTabLayoutCommon.TabItem viewHolder, int customViewIndex, String customViewTag) {
        // Tab changes are ignored until both order buttons exist, and priceMode is left
        // unchanged.
        if (stockView.bidButton == null||stockView.askButton == null){
            return;
        }
        // The index is stored before resetHandNumValue so that call sees the new tab. Indexes other
        // than 0 and 1 change no visibility.
        stockView.priceMode = customViewIndex;
        stockView.resetHandNumValue();
        if (0 == customViewIndex) {
            stockView.bidButton.setVisibility(View.VISIBLE);
            stockView.askButton.setVisibility(View.GONE);
        } else if (1 == customViewIndex) {
            stockView.bidButton.setVisibility(View.GONE);
            stockView.askButton.setVisibility(View.VISIBLE);
        }
    }
}
