/*
 * Handles tab switches on the screen that manages ZiXuan contract lists, one list per quote page.
 * A switch saves any pending edits, moves the gallery to the new page, and shows either the empty
 * text or the list. It then sets the select-all and delete controls from that page's adapter.
 * MarketOptionActivity.quotePageList and the activity's adapters are both indexed by tab position,
 * so they must stay aligned.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.screen.common.ScrollTabLayout;

import java.util.Collection;
import java.util.List;

class ZiXuanPageChangeListener implements ScrollTabLayout.TabSelectListener {
    final ManageZiXuanContractsActivity activity;

    ZiXuanPageChangeListener(ManageZiXuanContractsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(int position) {
        // Reselecting the current tab does nothing.
        if (position != this.activity.currentPosi) {
            if (this.activity.isDataChange) {
                // saveChange runs while currentPosi still holds the old tab, before it is
                // overwritten.
                this.activity.saveChange();
            }
            this.activity.currentPosi = position;
            this.activity.gallery.setSelection(this.activity.currentPosi);
            List<ZiXuanContractBean> _list = MarketOptionActivity.quotePageList.get(this.activity.currentPosi).getZiXuanContractList();
            if (_list == null || _list.size() == 0) {
                this.activity.gallery.setVisibility(View.GONE);
                this.activity.emptyText.setVisibility(View.VISIBLE);
                this.activity.changeSelectAllButtonStatus(false);
            } else {
                this.activity.gallery.setVisibility(View.VISIBLE);
                this.activity.emptyText.setVisibility(View.GONE);
                // Select-all shows as checked only when every item on the new page is checked.
                if (((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(this.activity.currentPosi)).isAllItemsChecked()) {
                    this.activity.changeSelectAllButtonStatus(true);
                } else {
                    this.activity.changeSelectAllButtonStatus(false);
                }
            }
            // The delete bar shows only when the page has at least one checked item. If an
            // exception is thrown here, the bar keeps its previous visibility.
            try {
                Collection collection = ((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(this.activity.currentPosi)).getCheckedItems();
                if (collection != null && collection.size() > 0) {
                    this.activity.layoutForDelete.setVisibility(View.VISIBLE);
                } else {
                    this.activity.layoutForDelete.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }
}
