/*
 * Handles a tap on a row in the depth dialog's list. For a position inside
 * MarketOptionActivity.quotePageList, it closes the dialog and opens page management at that
 * index. Other positions do nothing and leave the dialog open.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.CustomDepthDialog;

/** 行情列表项点击监听器 */
class MarketOptionItemClickListener2 implements AdapterView.OnItemClickListener {

    final MarketOptionActivity activity;

    final CustomDepthDialog dialog;

    MarketOptionItemClickListener2(MarketOptionActivity activity, CustomDepthDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= 0 && position < MarketOptionActivity.quotePageList.size()) {
            dialog.dismiss();
            activity.goZiXuanManage(position);
        }
    }
}
