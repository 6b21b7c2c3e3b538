/*
 * Handles a tap on a menu row that the adapter left clickable. It records the row's newNoteTag
 * with MenuFunctionManager under the child-account group and shows a two-second message that the
 * function needs login or is disabled. It then rebuilds the adapter's rows.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;

import app.trade.login.TraderManager;

class MenuItemClickListener implements View.OnClickListener {
    final MenuAdapter adapter;
    final int position;

    MenuItemClickListener(MenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast requires newNoteTag to be a String, unlike the adapter's String.valueOf.
        String menuItemTag = (String) adapter.items.get(position).get("newNoteTag");
        MenuFunctionManager.onFunctionChanged(new StringTriple(menuItemTag,
                MenuFunctionManager.childAccountRelatedGroup,
                "", ""));
        // isAutoRefresh true selects the unlogin message; the adapter uses the same flag to show
        // the login label.
        if (TraderManager.isAutoRefresh) {
            TradeUtils.showMinMessage(0, adapter.context, adapter.context.getResources().getString(R.string.the_function_unlogin), 2000, 0);
        } else {
            TradeUtils.showMinMessage(0, adapter.context, adapter.context.getResources().getString(R.string.the_function_disable), 2000, 0);
        }
        // Rebuilding the rows runs the badge visibility check again.
        adapter.notifyDataSetChanged();
    }
}
