/*
 * Toggles select-to-delete mode on the watchlist management screen and updates its button. Turning
 * the mode off hides the delete bar with a slide-down animation if the current page had checked
 * items. It also clears checks in every page's adapter and resets the select-all button.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class SelectDeleteClickListener3 implements View.OnClickListener {
    final ManageZiXuanContractsActivity activity;

    SelectDeleteClickListener3(ManageZiXuanContractsActivity act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        ManageZiXuanContractsActivity myActivity = this.activity;
        myActivity.isSelectDeleteOn = !myActivity.isSelectDeleteOn;
        this.activity.changeSelectDeleteButtonStatus();
        if (!this.activity.isSelectDeleteOn) {
            if (((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(this.activity.currentPosi)).hasItemChecked()) {
                this.activity.layoutForDelete.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.anim_popup_down_out));
                this.activity.layoutForDelete.setVisibility(View.GONE);
            }
            // Checks are cleared on all pages, not only the current one, so none carry over into
            // the next selection.
            for (int i = 0; i < this.activity.adapters.size(); i++) {
                ((ManageZiXuanContractsActivity.AdapterForZiXuanList) this.activity.adapters.get(i)).clearAllCheckedItems();
            }
            this.activity.changeSelectAllButtonStatus(false);
        }
    }
}
