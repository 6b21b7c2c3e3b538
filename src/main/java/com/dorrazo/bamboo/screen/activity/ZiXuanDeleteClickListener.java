/*
 * Back button of the watchlist management screen with two roles. While select-delete mode is on, a
 * click leaves that mode, hides the delete bar when the current page has checked items, unchecks
 * items on every page and resets select-all. Otherwise it logs a Command entry and finishes the
 * screen.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.R;

 class ZiXuanDeleteClickListener implements View.OnClickListener {
     final ManageZiXuanContractsActivity activity;

     ZiXuanDeleteClickListener(ManageZiXuanContractsActivity manageZiXuanContractsActivity) {
        this.activity = manageZiXuanContractsActivity;
    }

    public void onClick(View v) {
        if (this.activity.isSelectDeleteOn) {
            this.activity.isSelectDeleteOn = false;
            this.activity.changeSelectDeleteButtonStatus();
            // Only the current page decides whether the bar is animated out, while the loop below
            // clears checks on every page.
            if (((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(this.activity.currentPosi)).hasItemChecked()) {
                Animation _anim = AnimationUtils.loadAnimation(this.activity, R.anim.anim_popup_down_out);
                this.activity.layoutForDelete.startAnimation(_anim);
                this.activity.layoutForDelete.setVisibility(View.GONE);
            }
            for (int i = 0; i < this.activity.adapters.size(); i++) {
                ((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(i)).clearAllCheckedItems();
            }
            // The early return keeps the screen open, so a second click is needed to close it.
            this.activity.changeSelectAllButtonStatus(false);
            return;
        }
        AppUtils.appendAndLog(AppUtils.appendFourStringsDebug(new StringBuilder(), this.activity.ACTIVITY_FLAG, "_SB", "Command|"), this.activity.ACTIVITY_FLAG, "_SB");
        this.activity.finishImpl();
        this.activity.animationActivityGoBack();
    }
}
