/*
 * Binds option quote header titles into item_option_quote_tab cells. Each cell takes its text and
 * its width in dip from an OptionQuoteListTitleBean. Only the list is passed to the base adapter.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.ViewGroup;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.function.spotdata.view.SpotDataAdapter;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

import java.util.List;

class OptionQuoteTitleAdapter extends SpotDataAdapter {
    OptionQuoteTitleAdapter(OptionQuoteView me, List list) {
        super(list);
    }

    @Override
    public void bindItem(SpotDataAdapter.ItemViewHolder holder, Object data, int position) {
        // Every list element must be an OptionQuoteListTitleBean, or this cast throws
        // ClassCastException.
        OptionQuoteListTitleBean bean = (OptionQuoteListTitleBean) data;
        ColorTextView tv = (ColorTextView) holder.findView(R.id.item_head);
        tv.setText(bean.getContent());
        final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        float density = DeviceInfo2.displayMetrics.density;
        // Converts dip to pixels with the screen density and truncates the result: 75 dip at
        // density 2.75 gives 206.25, which is stored as 206.
        layoutParams.width = (int) (bean.getWidthDip() * density);
        // Setting the params again makes the cell lay out at the new width.
        holder.itemView.setLayoutParams(layoutParams);
    }


    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_option_quote_tab;
    }
}
