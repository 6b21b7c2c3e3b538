/*
 * Deletes every checked cycle of the active-cycle list, then clears the checks and slides the
 * delete bar away. Rows that are on screen delete through their own slide animation, and rows
 * scrolled out of view are removed from the adapter directly.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import java.util.Collection;

class DeleteCheckedClickListener implements View.OnClickListener {
    final ActiveCycleSettingActivity activity;

    DeleteCheckedClickListener(ActiveCycleSettingActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        Collection<Long> mCheckItems = activity.adapter.getCheckedItems();
        // Positions are walked from the end down to 0, so a row removed from the adapter does not
        // shift positions still to visit. Example: with 5 rows and rows 1 and 3 checked, row 3 is
        // handled before row 1.
        for (int pos = activity.adapter.getCount() - 1; pos >= 0; pos--) {
            long id = activity.adapter.getItemId(pos);
            // Checked rows are matched by item id rather than by position.
            if (mCheckItems.contains(id)) {
                View itemView = activity.listView.findViewByItemId(id);
                // 条目可见时由条目视图执行删除，否则直接从适配器中移除
                if (itemView != null) {
                    ((ListExpandDeleDragSortItem) itemView).animateSlide();
                } else {
                    activity.adapter.deleteCycleById(id);
                }
            }
        }
        activity.adapter.clearAllCheckedItems();
        Animation hyperspaceOutAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.anim_popup_down_out);
        activity.deleteLayout.startAnimation(hyperspaceOutAnimation);

        activity.deleteLayout.setVisibility(View.GONE);
    }
}
