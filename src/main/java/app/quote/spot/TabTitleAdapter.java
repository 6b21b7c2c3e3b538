/*
 * Binds tab title items, maps holding tabName and tabId strings, to views of a fixed width. The
 * tab whose ID equals the owner's selectedTabId shows its divider and the selected background and
 * text colors. Every other tab hides the divider and uses the normal colors.
 */
package app.quote.spot;

import android.widget.TextView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.function.spotdata.view.SpotDataAdapter;

import java.util.HashMap;
import java.util.List;

class TabTitleAdapter extends SpotDataAdapter {
    final SpotDataDialog owner;
    final int titleWidth;

    TabTitleAdapter(SpotDataDialog owner, List list, int width) {
        super(list);
        this.owner = owner;
        this.titleWidth = width;
    }

    @Override
    public void bindItem(SpotDataAdapter.ItemViewHolder viewHolder, Object data, int position) {
        HashMap<String, String> map = (HashMap) data;
        String tabName2 = (String) map.get("tabName");
        // Integer.parseInt throws if tabId is missing or not numeric.
        int tabID2 = Integer.parseInt((String) map.get("tabId"));
        ((TextView) viewHolder.findView(R.id.textTitle)).setWidth(this.titleWidth);
        viewHolder.setText2(R.id.textTitle, tabName2);
        viewHolder.findView(R.id.divide).setBackgroundColor(this.owner.colorSelected);
        // Both branches set visibility, background and text color, because recycled holders would
        // otherwise keep the previous tab's styling.
        if (tabID2 == this.owner.selectedTabId) {
            // 0 is View.VISIBLE.
            viewHolder.findView(R.id.divide).setVisibility(0);
            viewHolder.findView(R.id.textTitle).setBackgroundColor(this.owner.colorSelectedBg);
            ((TextView) viewHolder.findView(R.id.textTitle)).setTextColor(this.owner.colorTitleText);
            return;
        }
        // 8 is View.GONE, so an unselected tab's divider takes no space.
        viewHolder.findView(R.id.divide).setVisibility(8);
        viewHolder.findView(R.id.textTitle).setBackgroundColor(this.owner.bgColor);
        ((TextView) viewHolder.findView(R.id.textTitle)).setTextColor(this.owner.colorText);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_spot_type;
    }
}
