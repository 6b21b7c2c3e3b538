/*
 * Handles list-row taps while delete-select mode is on, and ignores them otherwise. The tapped
 * row's check state is toggled in the list adapter for the current page. The select-all button and
 * the bottom delete bar are then synced to the resulting selection.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.dorrazo.bamboo.R;

/**
 * 选择删除模式下的条目点击处理
 */
class ZiXuanItemClickListener implements AdapterView.OnItemClickListener {
    final ManageZiXuanContractsActivity.GalleryAdapter adapter;

    ZiXuanItemClickListener(ManageZiXuanContractsActivity.GalleryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        if (!adapter.activity.isSelectDeleteOn) {
            return;
        }
        // Each page keeps its own list adapter, picked by currentPosi, so toggles affect only the
        // page shown.
        ManageZiXuanContractsActivity.AdapterForZiXuanList inAdapter = adapter.activity.adapters.get(adapter.activity.currentPosi);
        inAdapter.ChangeCheckStatus(arg2);
        // With at least one row checked, select-all shows checked only when every row is checked.
        if (inAdapter.hasItemChecked()) {
            if (inAdapter.isAllItemsChecked()) {
                adapter.activity.changeSelectAllButtonStatus(true);
            } else {
                adapter.activity.changeSelectAllButtonStatus(false);
            }
            // The bar slides in only when it is gone, so further checks do not replay the
            // animation.
            if (adapter.activity.layoutForDelete.getVisibility() == View.GONE) {
                Animation ani = AnimationUtils.loadAnimation(adapter.activity, R.anim.anim_popup_up_in);
                adapter.activity.layoutForDelete.startAnimation(ani);
                adapter.activity.layoutForDelete.setVisibility(View.VISIBLE);
            }
        } else {
            // When the last check is cleared, the bar slides out and select-all is reset to
            // unchecked.
            Animation ani = AnimationUtils.loadAnimation(adapter.activity, R.anim.anim_popup_down_out);
            adapter.activity.layoutForDelete.startAnimation(ani);
            adapter.activity.layoutForDelete.setVisibility(View.GONE);
            adapter.activity.changeSelectAllButtonStatus(false);
        }
    }

}
