package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.dorrazo.bamboo.screen.common.DragListView;

import java.util.Collections;

/** The favourite contracts by name; dragging a row up or down swaps it with its neighbour, saved on pause. */
class ZiXuanListAdapter extends SimpleAdapter implements DragListView.DragListener {

    final ManageContractsActivity activity;

    ZiXuanListAdapter(Context context, ManageContractsActivity activity) {
        super(context, activity.dataListForAdapter, android.R.layout.simple_list_item_1,
                new String[] {activity.CONTRACT_NAME_KEY}, new int[] {android.R.id.text1});
        this.activity = activity;
        ((DragListView) activity.getListView()).setDragListener(this);
    }

    @Override
    public void onDragFinished(DragListView source, boolean isSuccess, int state, int position) {
        if (isSuccess && (state == 1 || state == 2)) {
            Collections.swap(activity.dataListForAdapter, position, state == 1 ? position - 1 : position + 1);
            activity.isDataChange = true;
        }
        notifyDataSetChanged();
    }
}
