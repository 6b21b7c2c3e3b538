/*
 * Handles taps in the menu grid on the market option screen. A tap counts only when its position
 * is below the configured limit and the adapter content there is a non-empty id that is not marked
 * "false" for clicking. The id then goes to the activity's custom button listener, the
 * more-functions popup closes and an open fling menu is collapsed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.screen.common.MenuGridAdapter;

class MarketOptionItemClickListener3 implements AdapterView.OnItemClickListener {
    final MarketOptionActivity marketOptionActivityRef;
    /**
     * Positions at or above this value are ignored; for example, with 8 only positions 0 to 7
     * react.
     */
    final int maxPosition;

    MarketOptionItemClickListener3(MarketOptionActivity MarketOptionActivity, int maxPosition) {
        this.marketOptionActivityRef = MarketOptionActivity;
        this.maxPosition = maxPosition;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position < maxPosition) {
            if (((MenuGridAdapter) parent.getAdapter()).getContent(position) != null
                    && !((MenuGridAdapter) parent.getAdapter()).getContent(position).equals("")
                    && !((MenuGridAdapter) parent.getAdapter()).getCanClick(position).equals("false")) {
                // The content must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException here.
                int realId = Integer.valueOf(((MenuGridAdapter) parent.getAdapter()).getContent(position)).intValue();
                marketOptionActivityRef.customBtnClickListener.onItemsReady(realId, null);

                // 关闭弹窗
                marketOptionActivityRef.dismissMoreFunctionPop();

                if (marketOptionActivityRef.flingMenuGroup.openState == 1) {
                    marketOptionActivityRef.flingMenuGroup.toggleMenu(1);
                }
            }
        }
    }
}
