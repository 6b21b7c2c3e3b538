/*
 * Handles taps on rows of the self-selected pages list while delete-selection mode is on. For an
 * editable row it hides the zixuanLayout panel and its keyboard, then toggles the row's check
 * state through the adapter. It slides the delete bar in when at least one row is checked, and out
 * when none are.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ListExpandDeleDragSortItem;

class SelfPagesItemClickListener implements AdapterView.OnItemClickListener {
    final ManageZiXuanSelfPagesActivity activity;
    SelfPagesItemClickListener(ManageZiXuanSelfPagesActivity in) {activity = in;}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!activity.isSelectDeleteOn) {
            return;
        }
        // The cast assumes every row view is a ListExpandDeleDragSortItem; taps on rows that are
        // not editable are ignored.
        if(((ListExpandDeleDragSortItem)view).isEditable()){
            if(activity.zixuanLayout.getVisibility() == View.VISIBLE) {
                activity.hideSystemKeyBoard(activity.zixuanLayout);
                activity.zixuanLayout.setVisibility(View.GONE);
            }
            activity.adapter.ChangeCheckStatus(position);
            // The toggle runs first, so hasItemChecked already reflects this tap; for example,
            // unchecking the last checked row takes the else branch.
            if(activity.adapter.hasItemChecked()) {
                if(activity.layoutForDelete.getVisibility() == View.GONE) {
                    Animation animation = AnimationUtils.loadAnimation(activity,  R.anim.anim_popup_up_in);
                    activity.layoutForDelete.startAnimation(animation);
                    activity.layoutForDelete.setVisibility(View.VISIBLE);
                }
            } else {
                // Unlike the show branch, this runs even when the bar is already gone, replaying
                // the slide-out animation.
                Animation animation = AnimationUtils.loadAnimation(activity,  R.anim.anim_popup_down_out);
                activity.layoutForDelete.startAnimation(animation);
                activity.layoutForDelete.setVisibility(View.GONE);
            }
        }
    }
}
