/*
 * Cancel callback of the title search bar. When the search view is not active, it sets the view up
 * again with the activity's list, adapter, flag and search type and the shared SearchItemHolder
 * items.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.common.util.SearchItemHolder;
import com.dorrazo.bamboo.screen.common.TitleSearchLayout;

class GlobalSearchBarListener implements TitleSearchLayout.OnCancelCallback {
    final GlobalSearchActivity activity;

    GlobalSearchBarListener(GlobalSearchActivity globalSearchActivity) {
        this.activity = globalSearchActivity;
    }

    @Override
    public boolean onCancel(boolean z) {
        if (!this.activity.searchView.isActive()) {
            this.activity.searchView.setup(this.activity, null, SearchItemHolder.searchItems, this.activity.searchList, this.activity.searchListAdapter, this.activity.ACTIVITY_FLAG, this.activity.searchType);
        }
        return false;
    }
}
