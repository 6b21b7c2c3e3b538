/*
 * Handles row taps in the draw-line management list while delete selection is on. Each tap flips
 * that row's check state in the adapter. It then syncs the select-all button and slides the delete
 * bar in or out, depending on whether any row stays checked.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;

/**
 * List item click listener for the ManageDrawLineAnalysisActivity's ListView.
 * Toggles item check state and manages the delete button visibility.
 */
class ItemClickToggleListener implements AdapterView.OnItemClickListener {
    final ManageDrawLineAnalysisActivity activity;

    ItemClickToggleListener(ManageDrawLineAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Outside delete-selection mode a tap does nothing here.
        if (!this.activity.isSelectDeleteOn) {
            return;
        }
        this.activity.adapter.ChangeCheckStatus(arg2);
        if (this.activity.adapter.hasItemChecked()) {
            // The select-all button is turned on only when every row is checked, and a single
            // unchecked row turns it off.
            if (this.activity.adapter.isAllItemsChecked()) {
                this.activity.changeSelectAllButtonStatus(true);
            } else {
                this.activity.changeSelectAllButtonStatus(false);
            }
            // The slide-in plays only while the bar is hidden, so further checks while it is shown
            // don't replay it.
            if (this.activity.layoutForDelete.getVisibility() == View.GONE) {
                Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_popup_up_in);
                this.activity.layoutForDelete.startAnimation(animation);
                this.activity.layoutForDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // With no row left checked, the bar slides out and select-all is turned off.
            Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.anim_popup_down_out);
            this.activity.layoutForDelete.startAnimation(animation);
            this.activity.layoutForDelete.setVisibility(View.GONE);
            this.activity.changeSelectAllButtonStatus(false);
        }
    }
}
