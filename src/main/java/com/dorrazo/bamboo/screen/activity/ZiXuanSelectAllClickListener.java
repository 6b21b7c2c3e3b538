/*
 * Toggles select-all for the contract list on the current page of the watchlist management screen.
 * If every item is already checked, it clears them, slides the bottom delete bar out and hides it;
 * otherwise it checks all items and slides the bar in if it was hidden. An empty list leaves
 * everything unchanged.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;

class ZiXuanSelectAllClickListener implements View.OnClickListener {
    ZiXuanSelectAllClickListener(ManageZiXuanContractsActivity mActivity) {
        activity = mActivity;
    }

    final ManageZiXuanContractsActivity activity;

    @Override
    public void onClick(View arg0) {
        // The adapter is picked from the activity's adapter list by currentPosi and cast to the
        // watchlist adapter type.
        final ManageZiXuanContractsActivity.AdapterForZiXuanList adapter_ = (ManageZiXuanContractsActivity.AdapterForZiXuanList) activity.adapters
                .get(activity.currentPosi);
        if (adapter_.getCount() == 0) {
            return;
        }
        if (adapter_.isAllItemsChecked()) {
            adapter_.clearAllCheckedItems();
            // 隐藏底部的编辑框
            Animation _anim = AnimationUtils.loadAnimation(activity,
                    R.anim.anim_popup_down_out);
            activity.layoutForDelete.startAnimation(_anim);
            activity.layoutForDelete.setVisibility(View.GONE);
            // The select-all button's look follows the new state: false after clearing, true after
            // checking all.
            activity.changeSelectAllButtonStatus(false);
        } else {
            adapter_.checkAllItems();
            // The bar is animated in only when hidden, so pressing select-all while it already
            // shows does not replay the animation.
            if (activity.layoutForDelete.getVisibility() == View.GONE) {
                // 显示底部的编辑框
                Animation _anim = AnimationUtils.loadAnimation(activity,
                        R.anim.anim_popup_up_in);
                activity.layoutForDelete.startAnimation(_anim);
                activity.layoutForDelete.setVisibility(View.VISIBLE);
            }
            activity.changeSelectAllButtonStatus(true);
        }
    }

}
