/*
 * Deletes every checked row of the activity's list, then clears the checks and hides the delete
 * bar with a slide-down animation. A visible row is removed through its item view's own delete
 * action. A row that has no view on screen is removed directly from the adapter.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

import java.util.Collection;

class DeleteCheckedClickListener implements View.OnClickListener {
    final ManageZiXuanSelfPagesActivity activity;
    DeleteCheckedClickListener(ManageZiXuanSelfPagesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The checked ids are read once, before any row is removed.
        Collection<Long> checkedIds = activity.adapter.getCheckedItems();
        // Walking from the last position to the first means a removal at position i only shifts
        // positions above i, and those have already been visited. For example, with 5 rows,
        // removing index 4 leaves indices 0 to 3 where they were.
        for (int i = activity.adapter.getCount() - 1; i >= 0; i--) {
            long id = activity.adapter.getItemId(i);
            if (checkedIds.contains(id)) {
                View view = activity.mListView.getViewByItemId(id);
                if (view != null) {
                    ((ListExpandDeleDragSortItem) view).onDeleteClick();
                } else {
                    // 条目不可见时直接删除
                    activity.adapter.deleteZiXuanContract(id);
                }
            }
        }

        // 清除勾选状态
        activity.adapter.clearAllCheckedItems();

        // The bar is set to GONE right after the animation starts on it.
        Animation anim = AnimationUtils.loadAnimation(activity,
                R.anim.anim_popup_down_out);
        activity.layoutForDelete.startAnimation(anim);
        activity.layoutForDelete.setVisibility(View.GONE);
    }
}
