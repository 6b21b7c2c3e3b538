/*
 * Marks OptionQuoteListTitleSettingActivity's data as changed whenever the dynamic list reports a
 * drag swap; the from and to positions are not read.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.bamboo.screen.common.dynamiclistview.DynamicListView;

class TitleSwapItemsListener implements DynamicListView.SwapListener {
    final OptionQuoteListTitleSettingActivity activity;

    TitleSwapItemsListener(OptionQuoteListTitleSettingActivity optionQuoteListTitleSettingActivity) {
        this.activity = optionQuoteListTitleSettingActivity;
    }

    public void swapItems(int from, int to) {
        this.activity.dataChanged = true;
    }

}
