/*
 * Feeds a grid view from a list of string maps and draws each cell in one of two styles chosen by
 * the type code. Type 0 shows a text label on a row that can be highlighted. Type 1 shows an icon
 * and caption picked from the integer code in the map's "content" entry, and can grey the cell
 * out. The constructor reads the theme preference once to fix colors, then pads the list with
 * blank maps so the last row is full; getView later recognises those blank maps and paints them as
 * filler cells. setSelectedPosition and setItemSize change state that getView reads on the next
 * redraw.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import app.chart.tline.TlineHistoryManager;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuGridAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Rows of the grid, shared with the caller: the constructor appends its padding maps to this
     * same list, and every position read below indexes into it.
     */
    private ArrayList<Map<String, String>> items;
    private int columns;//list列数
    private int itemLayoutId;//listview单元格layout id
    private int itemWidth;
    private int itemHeight;
    private int selectedPosition = -1;// 被选中的index位置
    /**
     * Both colors are fixed from the theme preference in the constructor and are not changed
     * anywhere else in the adapter.
     */
    private int selectedColor = -1;
    private int textColor = -1;
    /**
     * When false, the cells of the last row hide their horizontal divider in both item types.
     */
    private boolean showBottomDivider = true;
    private boolean fixedItemSize = false;//initial value, system arrange item size by default.
    private int leftBackground = 0;
    private int rightBackground = 0;
    private boolean highlightEdges = false;//是否最左边，最右边item高亮
    private int itemType;// listview item类型

    /**
     * items must be a mutable list, since padding is added to it, and columns must be positive
     * because it is used as a modulus here and in getView. Theme preference 1 selects one palette
     * and drawable set; any other value selects the alternate one.
     */
    public MenuGridAdapter(Activity activity, ArrayList<Map<String, String>> items, int columns,
                           int itemLayoutId, int selectedPosition, boolean bottomDivider, int type) {
        this.activity = activity;
        this.items = items;
        this.columns = columns;
        this.itemLayoutId = itemLayoutId;
        this.itemType = type;
        if(ThemePrefs.getIntValue("theme", 1) == 1){
            this.selectedColor = activity.getResources().getColor(R.color.color_orange);
            this.textColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
            activity.getResources().getColor(R.color.color_orange);
            activity.getResources().getColor(R.color.color_transparent);
            leftBackground = R.drawable.selector_select_zixuan_left;
            rightBackground = R.drawable.selector_select_zixuan_right;
        }else {
            this.selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
            this.textColor = activity.getResources().getColor(R.color.color_dark_414141);
            activity.getResources().getColor(R.color.color_orange_fc7f4d);
            activity.getResources().getColor(R.color.color_white_f0f0f0);
            leftBackground = R.drawable.selector_select_zixuan_left_light;
            rightBackground = R.drawable.selector_select_zixuan_right_light;
        }
        this.selectedPosition = selectedPosition;
        this.showBottomDivider = bottomDivider;
        // An empty list gets no padding, so an empty grid stays empty.
        if (items.size() > 0) {
            int count;
            // A single column is padded up to four rows; with more than four items count is
            // negative and the loop adds nothing.
            if (this.columns == 1) {
                count = 4 - items.size();
            } else {
                // Adds just enough blanks to fill the last row. For example, 4 columns and 6 items
                // give 4-1-(5%4)=2 blanks, for 8 in total, while 8 items give 3-(7%4)=0.
                count = columns - 1 - (items.size() - 1) % columns;
            }
            for (int i = 0; i < count; i++) {
                // Padding maps carry only an empty contractCName and no content, which is how the
                // type 1 branch of getView tells them apart from real items.
                Map<String, String> map = new HashMap<String, String>();
                map.put("contractCName", "");
                items.add(map);
            }
        }
    }

    /**
     * 获取内容
     */
    public String getContent(int position) {

        // Returns null for padding maps and for any map without a content entry.
        return this.items.get(position).get("content");
    }
    /**
     * 获取是否可以点击
     */
    public String getCanClick(int position) {
        // A missing isCanClick entry counts as clickable; otherwise the stored text is returned as
        // is, so callers compare it against the string "false".
        if(this.items.get(position).get("isCanClick") == null){
            return "true";
        }else{
            return this.items.get(position).get("isCanClick");
        }
    }

    /**
     * Triggers a full redraw so that the old and the new selected cell both repaint; a negative or
     * out-of-range position leaves no cell highlighted by index.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order rather than the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so each cell starts
        // from the layout's default state with nothing carried over from an earlier cell.
        LayoutInflater inflater = activity.getLayoutInflater();
        View itemView = inflater.inflate(itemLayoutId, parent, false);
        // Only after setItemSize has been called; otherwise the sizes given by the inflated layout
        // apply.
        if (fixedItemSize) {
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(this.itemWidth, this.itemHeight);
            itemView.setLayoutParams(layoutParams);
        }

        if(this.itemType == 0) {//自选页合约简称list

            LinearLayout root = itemView.findViewById(R.id.ll_grid_item_root);//自选

            //竖直分割线，最右边不显示竖直分割线
            if (columns - 1 != position % columns) {
                itemView.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
            }
            //水平分割线，最底一行 不显示水平分割线
            if (!showBottomDivider && position >= items.size() - columns) {
                itemView.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
            }

            SelfAdaptionTextView tv = itemView.findViewById(R.id.content);
            tv.setText(items.get(position).get("content"));
            //设置适配
            tv.setAdaptConfig(true, 1, 15.0F, 10.0F);
            tv.setTextColor(textColor);

            // The index highlight applies only for a valid selected position; every other cell is
            // reset to transparent.
            if (selectedPosition >= 0 && selectedPosition < items.size()
                    && selectedPosition == position) {
                root.setBackgroundColor(selectedColor);
            }else {
                root.setBackgroundResource(R.color.color_transparent);
            }

            // A selectItem value of "select" also highlights the cell, independent of
            // selectedPosition, so several cells can be highlighted at once.
            String select = items.get(position).get("selectItem");
            if (select == null) {
            } else {
                if (select.equals("select")) {
                    root.setBackgroundColor(selectedColor);
                }
            }

            if(highlightEdges) {
                if (position == items.size() - columns) {
                    itemView.setBackgroundResource(leftBackground);
                } else if (position == items.size() - 1) {
                    itemView.setBackgroundResource(rightBackground);
                }
            }
        }else if(this.itemType == 1) {//更多功能
            //竖直分割线，最右边不显示竖直分割线
            if (columns - 1 != position % columns) {
                itemView.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
            }
            //水平分割线，最底一行 不显示水平分割线
            if (!showBottomDivider && position >= items.size() - columns) {
                itemView.findViewById(R.id.horizontal_divide).setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.horizontal_divide).setVisibility(View.VISIBLE);
            }

            ImageView more_function_iv = itemView.findViewById(R.id.more_function_iv);
            TextView more_function_tv = itemView.findViewById(R.id.more_function_tv);

            int drawableId = 0;
            String name = "";
            String isCanClick = "";
            String grey = "";
            // Theme 1 picks the first drawable of each pair below, and any other theme picks the
            // _light variant.
            boolean mIsDayTheme = ThemePrefs.getIntValue("theme", 1) == 1;

            // Entries with a content code are real menu items; padding maps lack it and fall to
            // the else branch.
            if(items.get(position).get("content") != null){//列表里面
                // content must be a decimal integer string, or Integer.valueOf throws
                // NumberFormatException. A code not listed in the switch leaves drawableId at 0
                // and name empty.
                int identif = Integer.valueOf(items.get(position).get("content"));
                isCanClick = items.get(position).get("isCanClick");
                grey = items.get(position).get("grey");
                switch (identif) {
                    case 1://搜索键
                        drawableId = mIsDayTheme ? R.drawable.ic_search : R.drawable.ic_search_light;
                        break;
                    case 6://添加/删除自选
                        // Looks up the market and contract held in static fields of
                        // WatchChartTakeOrderActivity. When the pair is already in the
                        // configuration, the caption becomes the had_selected text instead of the
                        // map's name.
                        if (MarketOptionActivity.configContains(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId)) {
                            name = this.activity.getResources().getString(R.string.had_selected);
                            drawableId = mIsDayTheme ? R.drawable.ic_menu_zixuan_del : R.drawable.ic_menu_zixuan_del_light;
                        } else {
                            drawableId = mIsDayTheme ? R.drawable.ic_menu_zixuan_add : R.drawable.ic_menu_zixuan_add_light;
                        }
                        break;
                    case 3://速下单
                        // Reads a static flag of TraderManager at draw time, so the icon reflects
                        // that flag only as of the last redraw.
                        boolean connected = TraderManager.isReconnecting;
                        if(mIsDayTheme){
                            drawableId = connected ? R.drawable.ic_fast_order_white : R.drawable.ic_fast_order_empty;
                        }else {
                            drawableId = connected ? R.drawable.ic_fast_order_white_light : R.drawable.ic_fast_order_empty_light;
                        }
                        break;
                    case 7://管理
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_manage : R.drawable.ic_menu_manage_light;
                        break;
                    case 11://周期
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_cycle : R.drawable.ic_menu_cycle_light;
                        break;
                    case 8://预警
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_warning : R.drawable.ic_menu_warning_light;
                        break;
                    case 9://智能预警
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_warning_mg : R.drawable.ic_menu_warning_mg_light;
                        break;
                    case 21://条件预约
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_condi_normal : R.drawable.ic_menu_condi_normal_light;
                        break;
                    case 22://追止
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_stoplose_normal : R.drawable.ic_menu_stoplose_normal_light;
                        break;
                    case 16://开仓止损
                        drawableId = mIsDayTheme ? R.drawable.ic_open_and_stoploss : R.drawable.ic_open_and_stoploss_light;
                        break;
                    case 25://日/年分时
                        // The icon depends on TlineHistoryManager.maskRequested, read when the
                        // cell is drawn.
                        drawableId = mIsDayTheme ?
                                (TlineHistoryManager.maskRequested ? R.drawable.ic_menu_day_tline : R.drawable.ic_menu_year_tline) :
                                (TlineHistoryManager.maskRequested ? R.drawable.ic_menu_day_tline_light : R.drawable.ic_menu_year_tline_light);
                        break;
                    case -1://资讯
                        drawableId = mIsDayTheme ? R.drawable.ic_f10_nor : R.drawable.ic_f10_nor_light;
                        break;
                    case 4://画线工具--线条
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_drawline : R.drawable.ic_menu_drawline_light;
                        break;
                    case 5://画线
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_draw_line : R.drawable.ic_menu_draw_line_light;
                        break;
                    case 20://隐藏线条
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_hide_line : R.drawable.ic_menu_hide_line_light;
                        break;
                    case 19://止损线
                        drawableId = mIsDayTheme ? R.drawable.ic_drawline_stoploss : R.drawable.ic_drawline_stoploss_light;
                        break;
                    case 26://预警线
                        drawableId = mIsDayTheme ? R.drawable.ic_drawline_warning : R.drawable.ic_drawline_warning_light;
                        break;
                    case 10://画线分析工具
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_manage_draw_line_analysis : R.drawable.ic_menu_manage_draw_line_analysis_light;
                        break;
                    case 2://7*24快报
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_24hour_news : R.drawable.ic_menu_24hour_news_light;
                        break;
                    case 14://还原图形
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_restore_right : R.drawable.ic_menu_restore_right_light;
                        break;
                    case 27://期权波动
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_option_volatility : R.drawable.ic_menu_option_volatility_light;
                        break;
                    case 28://现货数据
                        drawableId = mIsDayTheme ? R.drawable.ic_spot_data : R.drawable.ic_spot_data_light;
                        break;
                    case 15://刷新
                        drawableId = mIsDayTheme ? R.drawable.ic_refresh_new : R.drawable.ic_refresh_new_light;
                        break;
                    case 23://持仓排名
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_ranking : R.drawable.ic_menu_ranking_light;
                        break;
                    case 17://云聊
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_dorrazo_cloud : R.drawable.ic_menu_dorrazo_cloud_light;
                        break;
                    case 13://附图指标修改参数
                        drawableId = mIsDayTheme ? R.drawable.ic_index_modify : R.drawable.ic_index_modify_light;
                        break;
                    case -3://锁定上下轴
                        // The activity is cast without a check, so code -3 may only appear when
                        // the adapter was built with a WatchChartTakeOrderActivity; any other
                        // activity throws ClassCastException here.
                        boolean ifUpDown = ((WatchChartTakeOrderActivity) activity).isLockUpDown();
                        drawableId = mIsDayTheme ? (ifUpDown ? R.drawable.ic_lock_updown : R.drawable.ic_unlock_updown) : (ifUpDown ? R.drawable.ic_lock_updown_light : R.drawable.ic_unlock_updown_light);
                        break;
                    case -2:
                        drawableId = mIsDayTheme ? R.drawable.ic_ccpm_btn : R.drawable.ic_ccpm_btn_light;
                        break;
                    case 18://股指期货环图
                        drawableId = mIsDayTheme ? R.drawable.ic_menu_futures_ring : R.drawable.ic_menu_futures_ring_light;
                        break;
                    case 12://K线图反转
                        Activity activity = this.activity;
                        // Unlike code -3, this case is guarded: under any other activity
                        // drawableId stays 0 and the map's name is used as the caption.
                        if(activity instanceof WatchChartTakeOrderActivity) {
                            boolean isFliped = ((WatchChartTakeOrderActivity) activity).isFlipped;
                            if (mIsDayTheme) {
                                if (isFliped) {
                                    name = activity.getString(R.string.cancel_inversion);
                                    drawableId = R.drawable.ic_kline_flip_sel;
                                    // When the chart is flipped, the caption switches to the
                                    // cancel_inversion text and is colored orange.
                                    AppUtils.setTextColorFromActivity(this.activity, R.color.color_orange_e96300, more_function_tv);
                                } else {
                                    drawableId = R.drawable.ic_kline_flip;
                                }
                            } else {
                                if (isFliped) {
                                    name = activity.getString(R.string.cancel_inversion);
                                    drawableId = R.drawable.ic_kline_flip_sel_light;
                                    AppUtils.setTextColorFromActivity(this.activity, R.color.color_orange_fc7f4d, more_function_tv);
                                } else {
                                    drawableId = R.drawable.ic_kline_flip_light;
                                }
                            }
                        }
                        break;
                }
            }else{
                // Filler cell: it gets no icon, and its root is painted a solid color that depends
                // on the theme.
                if("".equals(items.get(position).get("contractCName"))){// 补位的空item，图标不显示
                    LinearLayout root = itemView.findViewById(R.id.ll_grid_item_root);
                    if(mIsDayTheme){
                        root.setBackgroundColor(activity.getResources().getColor(R.color.color_dark_303030));
                    }else {
                        root.setBackgroundColor(activity.getResources().getColor(R.color.color_white_f0f0f0));
                    }
                }
            }
            more_function_iv.setImageResource(drawableId);
            // A name set by a case above (codes 6 and 12) overrides the map's name entry. Padding
            // maps have no name entry, so their caption is set from a null value.
            if(!name.equals("")) {
                more_function_tv.setText(name);
            } else {
                more_function_tv.setText(items.get(position).get("name"));
            }

            //不可点击时，要灰色
            if ("false".equals(isCanClick)) {
                if ("true".equals(grey)) {//如果是灰色
                    // The grey tone depends on the theme and is applied both to the icon, where
                    // SRC_ATOP recolors its visible pixels, and to the caption.
                    int colorid = ThemePrefs.getIntValue("theme", 1) == 1?
                            activity.getResources().getColor(R.color.color_dark_646363) : activity.getResources().getColor(R.color.color_dark_bebebe);
                    more_function_iv.setColorFilter(colorid, PorterDuff.Mode.SRC_ATOP);
                    more_function_tv.setTextColor(colorid);
                }
            } else {//如果恢复可点击状态，则将图标的滤镜删除
                if ("true".equals(grey)) {
                    more_function_iv.clearColorFilter();
                }
            }

        }
        return itemView;
    }

    /**
     * 设置item的宽,高
     *
     * @param width  宽
     * @param height 高
     */
    public void setItemSize(int width, int height) {
        // Only stores the size and does not notify the adapter, so cells already shown keep their
        // old size until the grid redraws them.
        this.fixedItemSize = true;
        this.itemWidth = width;
        this.itemHeight = height;
    }
}
