/*
 * On click, clears the primary adapter's selection, redraws the tabs and turns the tab highlight
 * off.
 */
package com.dorrazo.bamboo.screen.common;

import android.util.TypedValue;
import android.view.View;

import com.dorrazo.bamboo.R;

class TabLayoutClickListener implements View.OnClickListener {
    final CustomTabLayout tabLayout;
    TabLayoutClickListener(CustomTabLayout tabLayout){
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        // The selection is cleared before refreshTabs, so the redrawn tabs show nothing selected.
        tabLayout.primaryAdapter.clearSelection();
        tabLayout.refreshTabs();

        TypedValue typedValue = new TypedValue();
        tabLayout.context.getTheme().resolveAttribute(R.attr.app_cont_text_color, typedValue, true);

        tabLayout.setTabHighlighted(false);
    }
}
