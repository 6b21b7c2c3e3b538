/*
 * Binds one data row of the spot table. Each row is a list of strings: the first is an integer
 * date, formatted into the tv text view, and each later value gets its own inflated cell. These
 * cells are tagged with their one-based position and share the owner's titleClickListener. When
 * the owner's colWidth is set, each cell's text view takes that width so that it lines up with the
 * headers.
 */
package app.quote.spot;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beldavia.common.R;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.bamboo.common.function.spotdata.view.AnimateScrollView;
import com.dorrazo.bamboo.common.function.spotdata.view.SpotDataAdapter;

import java.util.ArrayList;
import java.util.List;

class ColumnTabAdapter extends SpotDataAdapter {
    final SpotDataDialog owner;

    ColumnTabAdapter(SpotDataDialog owner, List datas) {
        super(datas);
        this.owner = owner;
    }

    @Override
    public void bindItem(SpotDataAdapter.ItemViewHolder viewHolder, Object data, int position) {
        ArrayList<String> columnDatas = (ArrayList) data;
        ((AnimateScrollView) viewHolder.findView(R.id.scrollView)).setTag(this.owner.colRecycler);
        LinearLayout rootLayout = (LinearLayout) viewHolder.findView(com.dorrazo.bamboo.R.id.tab_root);
        // Holders are recycled, so old cells are cleared first; without this a rebind would append
        // a second set of cells.
        rootLayout.removeAllViews();
        for (int i = 0; i < columnDatas.size(); i++) {
            String colValue = (String) columnDatas.get(i);
            if (i == 0) {
                // Integer.parseInt throws NumberFormatException if the first entry is not an
                // integer string.
                viewHolder.setText2(com.dorrazo.bamboo.R.id.tv, DateUtils.formatDate(Integer.parseInt(colValue)));
            } else {
                View presentView = LayoutInflater.from(rootLayout.getContext()).inflate(com.dorrazo.bamboo.R.layout.item_spot_col, rootLayout, false);
                // i starts at 1 for the first value cell, the numbering that ColumnScrollHandler
                // and TagClickListener read back.
                presentView.setTag(Integer.valueOf(i));
                presentView.setOnClickListener(this.owner.titleClickListener);
                TextView tvView1 = (TextView) presentView.findViewById(com.dorrazo.bamboo.R.id.text1);
                tvView1.setText(colValue);
                // A colWidth of 0 means no width has been computed yet, so the layout's own width
                // is kept.
                if (this.owner.colWidth != 0) {
                    ViewGroup.LayoutParams layoutParams = tvView1.getLayoutParams();
                    // The changed params are applied when addView lays out the cell.
                    layoutParams.width = this.owner.colWidth;
                }
                rootLayout.addView(presentView);
            }
        }
    }

    @Override
    public int getLayoutRes(int viewType) {
        return com.dorrazo.bamboo.R.layout.item_spot_col_tab;
    }
}
