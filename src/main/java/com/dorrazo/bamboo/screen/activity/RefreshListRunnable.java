/*
 * Refreshes the quote lists of the market option screen, reaching the activity through the
 * callback that built this runnable. It first clears the quote list of each row-0 page held by the
 * gallery adapter. Then, if the current page is row 0, it reloads that page's data, notifies its
 * adapter and sends a new option request.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import app.common.log.AppLogger;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.common.ContractListAdapter;
import com.dorrazo.bamboo.screen.common.ViewArrayAdapter;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;

import java.util.Iterator;
import java.util.List;

class RefreshListRunnable implements Runnable {
    final MarketOptionUpdateCallback callback;

    RefreshListRunnable(MarketOptionUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AppLogger.enqueueLog("Quote", "Market", "MarketOptionActivity OtherBK文件更新完成，刷新报价列表数据！");
        if(this.callback.activity.gallery != null) {
            if(this.callback.activity.gallery.getAdapter() != null) {
                // The chained null checks mean that without a gallery, an adapter or a view array
                // there is nothing to clear, and the method goes straight to the current page.
                if((((ViewArrayAdapter)this.callback.activity.gallery.getAdapter()).getViews()) != null) {
                    Iterator iterator = java.util.Arrays.asList(((ViewArrayAdapter)this.callback.activity.gallery.getAdapter()).getViews()).iterator();
                    while(iterator.hasNext()) {
                        View view = ((View)iterator.next());
                        if(view != null && view.getTag() != null) {
                            // Only pages whose GridCell tag has row index 0 are cast to
                            // MarketQuoteListView. Passing null to setQuoteList clears them.
                            if((((GridCell)view.getTag()).getRowIndex()) == 0) {
                                ((MarketQuoteListView)view).setQuoteList((List) null);
                            }
                        }
                    }
                }
            }
        }

        if(this.callback.activity.curView != null) {
            // Unlike the loop, this line does not null-check curView's tag, so curView must carry
            // a GridCell tag.
            if((((GridCell)this.callback.activity.curView.getTag()).getRowIndex()) == 0) {
                this.callback.activity.initListData(((MarketQuoteListView)this.callback.activity.curView));
                if((((ContractListAdapter)((MarketQuoteListView)this.callback.activity.curView).getAdapter())) != null) {
                    ((ContractListAdapter)((MarketQuoteListView)this.callback.activity.curView).getAdapter()).notifyDataSetChanged();
                }

                // Sent only for a row-0 current page, after initListData and the adapter refresh.
                this.callback.activity.optionRequest();
            }
        }
    }
}
