/*
 * Reacts to row deletes and data changes from the cycle list adapter of
 * OptionQuoteListTitleSettingActivity by marking the activity's data as changed. On a delete, it
 * also removes the matching title from the shared AppConstants.optionQuoteTitles list.
 */
package com.dorrazo.bamboo.sets;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;

import app.common.log.AppLogger;

import java.util.HashMap;
import java.util.Iterator;

class DeleteTitleDialogListener implements CycleListAdapter.ItemCallback {
    final OptionQuoteListTitleSettingActivity activity;

    DeleteTitleDialogListener(OptionQuoteListTitleSettingActivity optionQuoteListTitleSettingActivity) {
        this.activity = optionQuoteListTitleSettingActivity;
    }

    public boolean onDeleteRequested(boolean z, Object item) {
        this.activity.dataChanged = true;
        // The row is a map whose "Text1" entry holds the title text. That text is compared with
        // each bean's setting content, and only the first match is removed and logged.
        HashMap hashMap = (HashMap) item;
        String titleText = (String) hashMap.get("Text1");
        Iterator it = AppConstants.optionQuoteTitles.iterator();
        while (it.hasNext()) {
            if (titleText.equals(((OptionQuoteListTitleBean) it.next()).getSettingContent())) {
                it.remove();
                AppLogger.logOperate("Command|" + this.activity.logTag + "_DelOptionQuoteTitle: " + titleText);
                break;
            }
        }
        // Returns true even when no title matched, so every delete request is accepted.
        return true;
    }

    public void onDataChanged() {
        this.activity.dataChanged = true;
    }

}
