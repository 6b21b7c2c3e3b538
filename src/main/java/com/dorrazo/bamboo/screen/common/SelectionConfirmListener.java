/*
 * Confirms a multi-selection made in the tab layout's dialog. The checked positions go to the
 * selection listener, if one is set. Then the checks are cleared, the dialog closes, the
 * select-all icon is reset and the delete layout is hidden.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;

import com.dorrazo.bamboo.R;

import java.util.List;

import app.dialog.DialogButtonListener;

class SelectionConfirmListener implements DialogButtonListener {
    final CustomTabLayout tabLayout;

    SelectionConfirmListener(CustomTabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public void onButtonClick(View view, View v2, int which, Dialog dialog) {
        List<Integer> selected = tabLayout.primaryAdapter.getCheckedPositions();
        if (tabLayout.selectionListener != null) {
            // When every row is checked, the listener gets null with the all flag true instead of
            // the list. For example, 5 of 5 checked sends null, while 3 of 5 sends those three
            // positions.
            if (selected.size() == tabLayout.primaryAdapter.getCount()) {
                tabLayout.selectionListener.onSelectionChanged(tabLayout.selectedTab, null, true);
            } else {
                tabLayout.selectionListener.onSelectionChanged(tabLayout.selectedTab, selected, false);
            }
        }
        tabLayout.primaryAdapter.clearChecked();
        dialog.dismiss();
        CustomTabLayout.applySelectAllIcon(tabLayout, false);
        TypedValue tv = new TypedValue();
        tabLayout.context.getTheme().resolveAttribute(R.attr.app_cont_text_color, tv, true);
        CustomTabLayout.hideDeleteLayout(tabLayout);
    }
}
