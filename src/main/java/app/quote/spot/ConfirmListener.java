/*
 * Confirm button handler that commits the dialog's pending column choice. It refuses an empty
 * choice with a toast and leaves the dialog open. Otherwise it copies selectedTabId into tabId and
 * previousColIds into selectedColIds. It then picks from columnDataMap the entry whose key ends in
 * each selected ID, hands the result to selectListener, saves the tab and IDs through callback,
 * and dismisses the dialog.
 */
package app.quote.spot;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import app.common.log.AppLogger;
import app.dialog.DialogButtonListener;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

import java.util.Iterator;
import java.util.LinkedHashMap;

class ConfirmListener implements DialogButtonListener {
    final SpotDataDialog owner;

    ConfirmListener(SpotDataDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(View view, View dialogView, int which, Dialog dialog) {
        // Returning here skips dismiss, so the user can still pick a column.
        if (this.owner.previousColIds == null || this.owner.previousColIds.size() <= 0) {
            TradeUtils.showMinMessage(0, this.owner.activity, this.owner.activity.getString(R.string.least_select_one), 2000, 0);
            return;
        }
        this.owner.tabId = this.owner.selectedTabId;
        // Copying the elements, rather than sharing the list, keeps later taps on previousColIds
        // from changing the committed selection.
        this.owner.selectedColIds.clear();
        this.owner.selectedColIds.addAll(this.owner.previousColIds);
        AppLogger.enqueueLog("Quote", "SpotData", "点击现货数据对话框确认按钮 当前selectTabId = " + this.owner.tabId + "  selectColIds = " + this.owner.selectedColIds.toString());
        // With no column data, neither selectListener nor callback runs, but the selection is
        // still committed and the dialog still closes.
        if (!(this.owner.columnDataMap == null || this.owner.columnDataMap.size() <= 0)) {
            int colIndex;
            // LinkedHashMap keeps insertion order, so entries follow the order in which the
            // columns were selected.
            LinkedHashMap<String, LinkedHashMap<String, String>> selectedList = new LinkedHashMap<>();
            for (int i = 0; i < this.owner.selectedColIds.size(); i++) {
                colIndex = ((Integer) this.owner.selectedColIds.get(i)).intValue();
                Iterator keyIterator = this.owner.columnDataMap.keySet().iterator();
                while (true) {
                    if (!keyIterator.hasNext()) {
                        break;
                    }
                    String key = (String) keyIterator.next();
                    // Keys have the form prefix!#!colId: for example, "a!#!12" splits into "a" and
                    // "12", which matches column 12. A key without the separator has no keys[1]
                    // and throws.
                    String[] keys = key.split("!#!");
                    if (!TextUtils.isEmpty(keys[1]) && colIndex == Integer.parseInt(keys[1])) {
                        selectedList.put(key, this.owner.columnDataMap.get(key));
                        // Only the first key that matches each column is taken.
                        break;
                    }
                }
            }
            // Nothing is sent when no key matched any selected column.
            if (!(this.owner.selectListener == null || selectedList.size() <= 0)) {
                this.owner.selectListener.onSelected(selectedList);
            }
            if (this.owner.callback != null) {
                this.owner.callback.onSave(this.owner.tabId, this.owner.selectedColIds);
            }
        }
        dialog.dismiss();
    }
}
