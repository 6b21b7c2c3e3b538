/*
 * Long-press handler for the ranking list. For a recognised contract row, it builds a menu popup
 * with watchlist, warning and order entries, picking icons by theme and trader state. The
 * watchlist entry is labelled by whether the contract is already in a watchlist. The pressed row
 * is recorded and the menu is shown beside it. Every long press returns true, so it counts as
 * consumed even when skipped.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.communication.market.struct.QuoteRankingItem;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.trade.login.TraderManager;

class QuoteRankingLongClickListener implements AdapterView.OnItemLongClickListener{
    final QuoteRankingActivity activity;
    QuoteRankingLongClickListener(QuoteRankingActivity activity)
    {
        super();
        this.activity=activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's last row and anything past it are ignored. With 20 items, positions 19 and
        // up do nothing.
        if (position >= activity.rightAdapter.getCount() - 1) {
            return true;
        }
        final QuoteRankingItem item = (QuoteRankingItem) activity.rightAdapter.getItem(position);
        // Rows flagged abnormal get a "contract not recognised" toast and no menu.
        if (item.abnormal) {
            activity.showMyCusttomToast("该合约不识别", 2000);
            return true;
        }
        View popView = activity.getLayoutInflater().inflate(R.layout.layout_long_click_menu_pop, null);
        LinearLayout addZixuanLayout = (LinearLayout) popView.findViewById(R.id.addZixuanLayout);
        LinearLayout warningLayout = (LinearLayout) popView.findViewById(R.id.warningLayout);
        LinearLayout takeOrderLayout = (LinearLayout) popView.findViewById(R.id.takeOrderLayout);
        // All three menu entries share the activity's single longClickMenuOnClickListener.
        addZixuanLayout.setOnClickListener(activity.longClickMenuOnClickListener);
        takeOrderLayout.setOnClickListener(activity.longClickMenuOnClickListener);
        warningLayout.setOnClickListener(activity.longClickMenuOnClickListener);
        ImageView zixuanImg = (ImageView) popView.findViewById(R.id.zixuanImg);
        ImageView takeOrderImage = (ImageView) popView.findViewById(R.id.takeOrderImage);
        TextView addZixuan = (TextView) popView.findViewById(R.id.addZixuan);

        int ic_menu_zixuan_add = R.drawable.ic_menu_zixuan_add;
        int ic_menu_zixuan_del = R.drawable.ic_menu_zixuan_del;
        int ic_bar_order_sel = R.drawable.ic_bar_order_sel;
        int ic_bar_order_sel_hollow = R.drawable.ic_bar_order_sel_hollow;
        // The default icons serve theme 1; any other theme value swaps in the light variants.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            ic_menu_zixuan_add = R.drawable.ic_menu_zixuan_add_light;
            ic_menu_zixuan_del = R.drawable.ic_menu_zixuan_del_light;
            ic_bar_order_sel = R.drawable.ic_bar_order_nor_light;
            ic_bar_order_sel_hollow = R.drawable.ic_bar_order_nor_hollow_light;
        }

        // The non-hollow order icon appears while TraderManager.isReconnecting is true, and the
        // hollow one otherwise.
        if (TraderManager.isReconnecting) {
            takeOrderImage.setImageResource(ic_bar_order_sel);
        } else {
            takeOrderImage.setImageResource(ic_bar_order_sel_hollow);
        }

        // With exactly one quote page, the label reads add or delete according to that page's
        // watchlist. With any other count, only the icon reflects membership through BambooUtil,
        // and the label stays the generic watchlist text.
        if (MarketOptionActivity.quotePageList.size()==1) {
            if (MarketOptionActivity.quotePageList.get(0).isContainsZixuan(item.marketId, item.nameId)) {
                zixuanImg.setImageResource(ic_menu_zixuan_del);
                addZixuan.setText(MyApplication.getAppContext().getString(R.string.delete_ziXuan));
            } else {
                zixuanImg.setImageResource(ic_menu_zixuan_add);
                addZixuan.setText(MyApplication.getAppContext().getString(R.string.add_ziXuan));
            }
        } else {
            if (BambooUtil.isContractInZixuan(item.marketId, item.nameId)){
                zixuanImg.setImageResource(ic_menu_zixuan_del);
            } else {
                zixuanImg.setImageResource(ic_menu_zixuan_add);
            }
            addZixuan.setText(R.string.ziXuan);
        }


        // The pressed position is stored on both the activity and the adapter before the menu is
        // shown.
        activity.popPosition = position;
        activity.rightAdapter.setLongClickPosition(position);
        // The child index is the adapter position minus the first visible position; for example,
        // position 12 with 10 first visible is child 2. Its Y plus its height gives the row's
        // bottom edge.
        int firstVisiblePos = activity.rightList.getFirstVisiblePosition();
        View v = activity.rightList.getChildAt(position - firstVisiblePos);
        int viewTop = (int) v.getY();
        int bottom = viewTop + v.getHeight();

        // The left list's width and the row's bottom edge are passed as the popup's placement
        // values.
        activity.showLongClickMenuPop(popView, v, activity.leftList.getWidth(),bottom);
        return true;
    }
}
