/*
 * Marks the tapped row as selected by passing the clicked position to the list's TitleListAdapter.
 * The constructor keeps nothing from its activity argument.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.screen.common.TitleListAdapter;

class AdapterItemClickListener implements AdapterView.OnItemClickListener {
    AdapterItemClickListener(ConfigSetLossAndProfitActivity activity) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the list is backed by a TitleListAdapter; any other adapter throws
        // ClassCastException.
        TitleListAdapter adapter = (TitleListAdapter) parent.getAdapter();
        adapter.setSelectedPosition(position);
    }
}
