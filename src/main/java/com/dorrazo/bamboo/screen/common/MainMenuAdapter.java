/*
 * Builds and renders the grid of main-menu entries shown by either MarketOptionActivity or
 * WatchChartTakeOrderActivity. loadMenuItems parses comma-separated rows from a string-array
 * resource into MenuItem2 objects. It sorts them by build flags and the MenuItemFilter into the
 * grid list, enabledItems and hiddenItems, records where group dividers fall, picks the icon map
 * for the current theme and merges server-supplied dynamic entries. getView binds each cell and
 * runs a per-menuId update method that sets its title, icon, badge or greyed look; refreshMenuItem
 * and refreshItemView rerun those methods on one visible cell without rebuilding the list. Clicks
 * end up as EventBus BundleRequest posts tagged by the host activity, and the theme is read from
 * the "theme" preference, where 1 means dark.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.communication.market.struct.MainMenuBean;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.drawchart.kline.DrawLineManager;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MainMenuConfig;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.common.util.NoticeFileManager;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.NotationView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;
import com.dorrazo.bamboo.wenhuaservice.FuturesSocketThread;
import app.draw.util.common.AppUtils;
import app.trade.login.TraderManager;
import app.chart.tline.TlineHistoryManager;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.quote.bean.BundleRequest;
import app.fx.config.SpotDataManager;
import app.notice.NoticeManager;
import app.update.UpdateManager;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 主菜单适配器
 */
public class MainMenuAdapter extends BaseAdapter {
    /**
     * Used only to find the on-screen child view of a menu entry when a single cell is refreshed;
     * getView itself never touches it.
     */
    private GridView gridView;
    /**
     * Both icon maps are keyed by menuId with drawable resource ids as values; currentIcons is not
     * a copy but a reference to one of the two, swapped by loadMenuItems and refreshTheme.
     */
    private HashMap<Integer, Integer> lightIcons, darkIcons, currentIcons;
    /**
     * menuItems is exactly what the grid shows, since getCount and getView read it; enabledItems
     * receives only special-menuId items that also pass the filter.
     */
    private ArrayList<MenuItem2> menuItems, enabledItems;
    /**
     * May be null; loadMenuItems then adds no item to menuItems or enabledItems, and
     * applyDynamicMenus skips its final filter check.
     */
    private MenuItemFilter menuFilter;
    /**
     * Behaviour throughout branches on whether this is a MarketOptionActivity or a
     * WatchChartTakeOrderActivity; for any other host the badge and click-dispatch code does
     * nothing.
     */
    Activity activity;
    /**
     * Collects every special-menuId item whether or not the filter accepts it, apart from menuId
     * 46 when the trading code is not 601.
     */
    private ArrayList<MenuItem2> hiddenItems;
    /**
     * Position in menuItems of the entry with menuId 38, set while loading; if no such entry
     * exists the previous value is kept, since reload does not reset it.
     */
    private int selectedIndex;
    /**
     * Holds the menuId of the last item of each group, so getView can draw the separator line
     * under that cell.
     */
    private ArrayList<Integer> dividerMenuIds;
    /**
     * Static and read only by getView: a value above zero appends a remaining-days text to the
     * menuId 48 cell, for example 5 gives "(剩余5天)".
     */
    public static int remainingDays = 0;
    /**
     * Items with these menuIds never enter the grid list. They go to enabledItems when the filter
     * allows them, and always to hiddenItems. menuId 46 (签约解约) is kept only for trading code 601, the
     * only code its rows act for (SigningRescissionItemClickListener).
     */
    private final Integer[] specialMenuIds = {12, 13, 14, 15, 16, 17, 23, 24, 28, 39, 44, 30, 46};
    /**
     * Keyed by a dynamic menu's code; a value may be null when its icon file is not cached. It is
     * filled only by loadDynamicIcons, which runs from refreshTheme and not from loading.
     */
    private HashMap<String, Bitmap> dynamicIcons = new HashMap<>();

    /**
     * The two icon maps must be filled before loadMenuItems runs, because loading writes into both
     * maps and then picks one of them as currentIcons.
     */
    public MainMenuAdapter(Activity activity, GridView gridView, MenuItemFilter menuFilter) {

        this.activity = activity;
        this.gridView = gridView;
        this.menuFilter = menuFilter;
        // 黑色主题图标
        darkIcons = new HashMap<>();
        // Dark-theme icons; a menuId with no entry here gets no setImageResource call in getView,
        // so only dynamic bitmaps can supply its image.
        darkIcons.put(52, R.drawable.ic_menu_person_out);
        darkIcons.put(1, R.drawable.ic_menu_set);
        darkIcons.put(45, R.drawable.ic_menu_ranking);
        darkIcons.put(46, R.drawable.ic_menu_signing_rescission);
        darkIcons.put(2, R.drawable.ic_menu_manage);
        darkIcons.put(3, R.drawable.ic_menu_warning_mg);
        darkIcons.put(4, R.drawable.ic_menu_zixuan_add);
        darkIcons.put(5, R.drawable.ic_index_modify);
        darkIcons.put(6, R.drawable.ic_menu_cycle);
        darkIcons.put(40, R.drawable.ic_kline_flip);
        darkIcons.put(7, R.drawable.ic_menu_restore_right);
        darkIcons.put(8, R.drawable.ic_menu_warning);
        darkIcons.put(9, R.drawable.ic_menu_draw_order);
        darkIcons.put(43, R.drawable.ic_drawline_stoploss);
        darkIcons.put(49, R.drawable.ic_drawline_warning);
        darkIcons.put(10, R.drawable.ic_menu_condi_normal);
        darkIcons.put(11, R.drawable.ic_menu_stoplose_normal);
        darkIcons.put(41, R.drawable.ic_open_and_stoploss);
        darkIcons.put(12, R.drawable.ic_fund_details);
        darkIcons.put(13, R.drawable.ic_menu_transfer);
        darkIcons.put(14, R.drawable.ic_menu_tradinglog);
        darkIcons.put(15, R.drawable.ic_menu_historybill);
        darkIcons.put(16, R.drawable.ic_menu_earnest_inquiry);
        darkIcons.put(17, R.drawable.ic_menu_cancel);
        darkIcons.put(18, R.drawable.ic_menu_dorrazo_cloud);

        darkIcons.put(47, R.drawable.ic_account_date_shopping);
        darkIcons.put(48, R.drawable.ic_accountsetting_ofmarket);

        darkIcons.put(19, R.drawable.ic_menu_forum);
        darkIcons.put(20, R.drawable.ic_menu_futures_ring);
        darkIcons.put(21, R.drawable.ic_menu_notice);
        darkIcons.put(22, R.drawable.ic_menu_about);
        darkIcons.put(23, R.drawable.ic_menu_change_password);
        darkIcons.put(24, R.drawable.ic_trade_notice);
        darkIcons.put(25, R.drawable.ic_menu_open_account_light);
        darkIcons.put(26, R.drawable.ic_menu_hengtaizt);
        darkIcons.put(27, R.drawable.ic_menu_qtc);
        darkIcons.put(28, R.drawable.ic_menu_transferfunds);
        darkIcons.put(29, R.drawable.ic_menu_financialcalendar);
        darkIcons.put(30, R.drawable.ic_option_exercise);
        darkIcons.put(31, R.drawable.ic_option_ask_price);
        darkIcons.put(32, R.drawable.ic_menu_pc_advertise);
        darkIcons.put(33, R.drawable.ic_menu_draw_line);
        darkIcons.put(34, R.drawable.ic_menu_eliminate_gap);
        darkIcons.put(35, R.drawable.ic_menu_hide_line);
        darkIcons.put(53, R.drawable.ic_menu_option_volatility);
        darkIcons.put(37, R.drawable.ic_menu_manage_draw_line_analysis);
        darkIcons.put(38, R.drawable.ic_menu_trade_related);
        darkIcons.put(39, R.drawable.ic_account_bill_analysis);
        darkIcons.put(42, R.drawable.ic_menu_24hour_news);
        darkIcons.put(44, R.drawable.ic_menu_option_associated);
        darkIcons.put(50, R.drawable.ic_menu_year_tline);
        darkIcons.put(51, R.drawable.ic_spot_data);

        // 白色主题图标
        lightIcons = new HashMap<>();
        // Light-theme icons, keyed by the same menuIds as the dark map so switching themes never
        // loses an icon for a shown item.
        lightIcons.put(52, R.drawable.ic_menu_person_out_light);
        lightIcons.put(1, R.drawable.ic_menu_set_light);
        lightIcons.put(45, R.drawable.ic_menu_ranking_light);
        lightIcons.put(46, R.drawable.ic_menu_signing_rescission_light);
        lightIcons.put(2, R.drawable.ic_menu_manage_light);
        lightIcons.put(3, R.drawable.ic_menu_warning_mg_light);
        lightIcons.put(4, R.drawable.ic_menu_zixuan_add_light);
        lightIcons.put(5, R.drawable.ic_index_modify_light);
        lightIcons.put(6, R.drawable.ic_menu_cycle_light);
        lightIcons.put(40, R.drawable.ic_kline_flip_light);
        lightIcons.put(7, R.drawable.ic_menu_restore_right_light);
        lightIcons.put(8, R.drawable.ic_menu_warning_light);
        lightIcons.put(9, R.drawable.ic_menu_draw_order_light);
        lightIcons.put(43, R.drawable.ic_drawline_stoploss_light);
        lightIcons.put(49, R.drawable.ic_drawline_warning_light);
        lightIcons.put(10, R.drawable.ic_menu_condi_normal_light);
        lightIcons.put(11, R.drawable.ic_menu_stoplose_normal_light);
        lightIcons.put(41, R.drawable.ic_open_and_stoploss_light);
        lightIcons.put(12, R.drawable.ic_fund_details_light);
        lightIcons.put(13, R.drawable.ic_menu_transfer_light);
        lightIcons.put(14, R.drawable.ic_menu_tradinglog_light);
        lightIcons.put(15, R.drawable.ic_menu_historybill_light);
        lightIcons.put(16, R.drawable.ic_menu_earnest_inquiry_light);
        lightIcons.put(17, R.drawable.ic_menu_cancel_light);
        lightIcons.put(18, R.drawable.ic_menu_dorrazo_cloud_light);

        lightIcons.put(47, R.drawable.ic_account_date_shopping_light);
        lightIcons.put(48, R.drawable.ic_accountsetting_ofmarket_light);

        lightIcons.put(19, R.drawable.ic_menu_forum_light);
        lightIcons.put(20, R.drawable.ic_menu_futures_ring_light);
        lightIcons.put(21, R.drawable.ic_menu_notice_light);
        lightIcons.put(22, R.drawable.ic_menu_about_light);
        lightIcons.put(23, R.drawable.ic_menu_change_password_light);
        lightIcons.put(24, R.drawable.ic_trade_notice_light);
        lightIcons.put(25, R.drawable.ic_menu_open_account);
        lightIcons.put(26, R.drawable.ic_menu_hengtaizt_light);
        lightIcons.put(27, R.drawable.ic_menu_qtc_light);
        lightIcons.put(28, R.drawable.ic_menu_transferfunds_light);
        lightIcons.put(29, R.drawable.ic_menu_financialcalendar_light);
        lightIcons.put(30, R.drawable.ic_option_exercise_light);
        lightIcons.put(31, R.drawable.ic_option_ask_price_light);
        lightIcons.put(32, R.drawable.ic_menu_pc_advertise_light);
        lightIcons.put(33, R.drawable.ic_menu_draw_line_light);
        lightIcons.put(34, R.drawable.ic_menu_eliminate_gap_light);
        lightIcons.put(35, R.drawable.ic_menu_hide_line_light);
        lightIcons.put(53, R.drawable.ic_menu_option_volatility_light);
        lightIcons.put(37, R.drawable.ic_menu_manage_draw_line_analysis_light);
        lightIcons.put(38, R.drawable.ic_menu_trade_related_light);
        lightIcons.put(39, R.drawable.ic_account_bill_analysis_light);
        lightIcons.put(42, R.drawable.ic_menu_24hour_news_light);
        lightIcons.put(44, R.drawable.ic_menu_option_associated_light);
        lightIcons.put(50, R.drawable.ic_menu_year_tline_light);
        lightIcons.put(51, R.drawable.ic_spot_data_light);
        // Runs last, once both icon maps exist; reload calls it again later.
        loadMenuItems();
    }
    /** 初始化菜单选项 */
    private void loadMenuItems() {
        // Fresh lists on each call, so a reload drops everything built earlier, including dynamic
        // entries inserted by applyDynamicMenus.
        menuItems = new ArrayList<>();
        enabledItems = new ArrayList<>();
        dividerMenuIds = new ArrayList<>();
        hiddenItems = new ArrayList<>();

        // Each resource row has the fields visibility, groupId, name, menuId, newNoteTag and key,
        // in that order. A row with fewer than six fields, or a non-numeric groupId or menuId,
        // makes the parsing below throw.
        String[] nameLines = activity.getResources().getStringArray(R.array.menu_list_names);
        // Arrays.asList gives a fixed-size view over the Integer array, so contains matches on
        // menuId values.
        List<Integer> specialBeanList = Arrays.asList(specialMenuIds);
        for (int i = 0; i < nameLines.length; i++) {
            boolean needReset = false;
            String[] names = nameLines[i].split(",");
            int currentMenuId = Integer.parseInt(names[3]);

            // When both trade lists are present, or in the special version with no active trading
            // session, the rows for menuId 10 and 11 are replaced by fixed rows. The replacement
            // is written back into nameLines, so applyDynamicMenus later reads the replaced row
            // when looking up group ids.
            if ((TradeDataManager.hasBothLists() || (AppConstants.isSpecialVersion && !TraderManager.sessionActive)) && currentMenuId == 10) {
                needReset = true;
                nameLines[i] = "0,3,条件单,10,b,ConditionOrder";
            } else if ((TradeDataManager.hasBothLists() || (AppConstants.isSpecialVersion && !TraderManager.sessionActive)) && currentMenuId == 11) {
                // Same replacement rule as for menuId 10, giving the fixed row for menuId 11.
                needReset = true;
                nameLines[i] = "0,3,损盈单,11,g,winLostOrder";
            } else if (AppConstants.isSpecialVersion && currentMenuId == 13) {
                // menuId 13 is replaced only in the special version and regardless of session
                // state, because the earlier branches only match 10 and 11.
                needReset = true;
                nameLines[i] = "0,3,银证转账,13,a,null";
            }
            // Re-splits so the fields below come from the replacement row; each replacement keeps
            // the same menuId, so currentMenuId does not change value.
            if (needReset) {
                names = nameLines[i].split(",");
                currentMenuId = Integer.parseInt(names[3]);
            }

            // kind is left at 0 for resource rows; dynamic entries built in applyDynamicMenus use
            // 999, which getView checks to prefer a downloaded bitmap.
            MenuItem2 menuItemObj = new MenuItem2();
            menuItemObj.visibility = names[0];
            menuItemObj.groupId = Integer.parseInt(names[1]);
            menuItemObj.name = names[2];
            menuItemObj.menuId = currentMenuId;
            menuItemObj.newNoteTag = names[4];
            menuItemObj.key = names[5];

            // Resource rows are offered to the filter with kind 0.
            if (menuFilter != null && menuFilter.isMenuItemEnableShow(currentMenuId, names[5], 0)) {
                // Non-special items go to the grid; special ones go to enabledItems instead and
                // never appear in the grid.
                if (!specialBeanList.contains(currentMenuId)) {
                    // In the restricted version or an install-only update, menuIds 25 and 21 are
                    // never added. Under installOnly, 18, 52, 47 and 48 are also dropped. Example:
                    // restricted version with installOnly false and menuId 52 gives a true
                    // condition, so the item is added.
                    if (AppConstants.isRestrictedVersion || UpdateManager.installOnly) {
                        if (currentMenuId != 25 && currentMenuId != 21 && ((!UpdateManager.installOnly || (currentMenuId != 18 && currentMenuId != 52)))
                                && (!UpdateManager.installOnly || (currentMenuId != 47 && currentMenuId != 48))) menuItems.add(menuItemObj);
                    } else menuItems.add(menuItemObj);
                } else {
                    // menuId 46 reaches enabledItems only for trading code 601; every other
                    // special item passing the filter is added.
                    if (TradeUtils.isAccount601()) enabledItems.add(menuItemObj);
                    else if (currentMenuId != 46) enabledItems.add(menuItemObj);
                }
            }
            // hiddenItems ignores the filter and applies only the same 601 rule for menuId 46.
            if (specialBeanList.contains(currentMenuId)) {
                if (TradeUtils.isAccount601()) hiddenItems.add(menuItemObj);
                else if (currentMenuId != 46) hiddenItems.add(menuItemObj);
            }
        }

        // Marks a divider after the last item of each group. Example: groupIds [1,1,2,2,3] for
        // items a,b,c,d,e give dividerMenuIds [b,d]. The j != 0 guard stops a divider before the
        // first item when its group differs from the starting value 0.
        int previousGroupId = 0;
        for (int j = 0; j < menuItems.size(); j++) {
            MenuItem2 menuItem = menuItems.get(j);
            // Dividers and selectedIndex refer to positions and ids of the list before
            // applyDynamicMenus inserts or replaces entries. A replacing entry keeps its father's
            // menuId and so still matches a divider, while an added entry with menuId 999 never
            // does.
            if (previousGroupId != menuItem.groupId && j != 0) {
                dividerMenuIds.add(menuItems.get(j - 1).menuId);
            }
            if (38 == menuItem.menuId) {
                selectedIndex = j;
            }
            previousGroupId = menuItem.groupId;
        }
        darkIcons.put(38, R.drawable.ic_menu_trade_related);
        lightIcons.put(38, R.drawable.ic_menu_trade_related_light);
        // The preference defaults to 1, so with no stored theme the dark icon map is used.
        if (ThemePrefs.getIntValue("theme", 1) == 1) currentIcons = darkIcons;
        else currentIcons = lightIcons;
        CopyOnWriteArrayList<MainMenuBean> menuBeans = MainMenuConfig.menuBeans;
        // Dynamic entries come from the already loaded MainMenuConfig.menuBeans when present;
        // otherwise the JSON-like "data" string kept in the fallback preferences is parsed first
        // and then applied.
        if (menuBeans != null && menuBeans.size() > 0) {
            applyDynamicMenus(nameLines);
        } else if (ServerIpSelector.fallbackPrefs != null) {
            MainMenuConfig.instance.parseMenus(ServerIpSelector.fallbackPrefs.getString("data", ""));
            applyDynamicMenus(nameLines);
        }
    }
    /** 刷新主题 */
    public void refreshTheme() {
        // Swaps the map reference and reloads dynamic bitmaps for the matching theme: index 1
        // reads the bean subtitle path and index 2 its link path. notifyDataSetChanged then
        // rebinds every visible cell with the new icons.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            currentIcons = darkIcons;
            loadDynamicIcons(1);
        } else {
            currentIcons = lightIcons;
            loadDynamicIcons(2);
        }
        notifyDataSetChanged();
    }
    /** 刷新菜单 */
    public void reload() {
        // Rebuilds all lists from the resource and the current global flags, then rebinds, so a
        // change in account, version or filter state shows up only after this call.
        loadMenuItems();
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        // menuItems is set by the constructor and never nulled, so this cannot fail after
        // construction.
        return menuItems.size();
    }
    @Override
    public Object getItem(int position) {
        if (menuItems != null) {
            return menuItems.get(position);
        }
        return null;
    }
    @Override
    public long getItemId(int position) {
        if (menuItems != null) {
            // Returns menuId rather than position, so every added dynamic entry reports 999 and a
            // replacing entry reports its father's id; ids are not unique.
            return menuItems.get(position).menuId;
        }
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its views cached in a ViewHolder stored as the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_item_menu, parent, false);
            holder.icon = convertView.findViewById(R.id.menu_item_img);
            holder.title = convertView.findViewById(R.id.menu_item_text);
            holder.line = convertView.findViewById(R.id.menu_item_line);
            holder.newBadge = convertView.findViewById(R.id.menu_item_new);
            holder.rightText = convertView.findViewById(R.id.menu_item_right);
            holder.notation = convertView.findViewById(R.id.menu_item_notation);
            holder.specialImage = convertView.findViewById(R.id.special_img);
            holder.layout = convertView.findViewById(R.id.menu_item_layout);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.extraText = convertView.findViewById(R.id.menu_item_extra);
            holder.otherLayout = convertView.findViewById(R.id.menu_item_layout_other);
            holder.personLayout = convertView.findViewById(R.id.menu_item_layout_person);
            holder.personImage = convertView.findViewById(R.id.menu_item_person_img);
            holder.personText = convertView.findViewById(R.id.menu_item_person_text);
            holder.personSubText = convertView.findViewById(R.id.menu_item_person_text_);
            holder.personNewBadge = convertView.findViewById(R.id.menu_item_person_new);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Binding below only ever switches these views to VISIBLE, so a recycled cell has them
            // hidden again first; otherwise the previous item's separator, right text, notation,
            // special image or extra text would carry over.
            holder.line.setVisibility(View.GONE);
            holder.rightText.setVisibility(View.GONE);
            holder.notation.setVisibility(View.GONE);
            holder.specialImage.setVisibility(View.GONE);
            holder.extraText.setVisibility(View.GONE);
            convertView.setClickable(true);
        }
        // The update methods may have left a gray filter, disabled colours or a disabled
        // background on this recycled cell, so the normal look is restored before the item's own
        // state is applied.
        holder.icon.clearColorFilter();
        holder.title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
        holder.personText.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
        holder.personSubText.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
        holder.rightText.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorStock));
        holder.layout.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        holder.line.setBackgroundResource(MarketOptionActivity.menuDividerColor);
        holder.divider.setBackgroundResource(MarketOptionActivity.menuDividerColor);
        MenuItem2 item = menuItems.get(position);
        holder.title.setText(item.name);
        // Every cell starts in the normal layout; only menuId 52 switches to the person layout
        // further down.
        holder.otherLayout.setVisibility(View.VISIBLE);
        holder.personLayout.setVisibility(View.GONE);

        // 个人中心副标题随云指标开关显示不同的文字
        if (AppConstants.cloudIndexEnabled) {
            // The person-centre subtitle depends only on the cloud-index switch, so it is set for
            // every cell even though only menuId 52 shows the person layout.
            holder.personSubText.setText(R.string.person_center_explain_cloudindex);
        } else {
            holder.personSubText.setText(R.string.person_center_explain);
        }

        int menuId = item.menuId;
        String newNoteTag = item.newNoteTag;
        // The separator line appears when this item is the last of its group, as recorded in
        // dividerMenuIds.
        for (int i = 0; i < dividerMenuIds.size(); i++) {
            if (dividerMenuIds.get(i) == menuId) {
                holder.line.setVisibility(View.VISIBLE);
            }
        }

        // For dynamic entries (kind 999) a bitmap cached under the item key wins, with the menuId
        // icon as fallback. Because dynamicIcons is filled only by refreshTheme, dynamic entries
        // show the menuId icon until the theme is refreshed once. An added entry with menuId 999
        // has no map entry, so it gets an image only from a bitmap.
        Integer iconRes = currentIcons.get(menuId);
        String key = item.key;
        int kind = item.kind;
        if (kind == 999) {
            Bitmap mainMenuIcon = dynamicIcons.get(key);
            if (mainMenuIcon != null) holder.icon.setImageBitmap(mainMenuIcon);
            else if (iconRes != null) holder.icon.setImageResource(iconRes);
        } else if (iconRes != null) {
            holder.icon.setImageResource(iconRes);
        }

        if (activity instanceof MarketOptionActivity) {
            // The base badge state comes from MenuFunctionManager by newNoteTag, using the item
            // list that belongs to the host activity; the branches below can then force the badge
            // visible.
            MenuFunctionManager.applyItemVisibility(MenuFunctionManager.menuOptionItems, newNoteTag, (ImageView) holder.newBadge);
        } else if (activity instanceof WatchChartTakeOrderActivity) {
            MenuFunctionManager.applyItemVisibility(MenuFunctionManager.menuDetailItems, newNoteTag, (ImageView) holder.newBadge);
        }
        // This is one chain and the first match wins: items tagged "t", "u" or "fc" that meet
        // their condition never reach the menuId-specific update methods further down in this
        // bind.
        if (newNoteTag.equals("t") && BambooDorrazoService.autoConnect && FuturesSocketThread.messageHandled) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else if (newNoteTag.equals("u") && !NoticeFileManager.allCached) {
            // The badge shows if any active notice has not been confirmed; the loop keeps running
            // after a hit, but the result is the same.
            ArrayList<NoticeInfoBean> allNotice = NoticeManager.activeNotices;
            if (allNotice != null && allNotice.size() > 0) {
                List<NoticeInfoBean> mains = NoticeManager.activeNotices;
                for (int k = 0; k < mains.size(); k++) {
                    if (!NoticeManager.isNoticeConfirmed(mains.get(k).getNoticeID())) holder.newBadge.setVisibility(View.VISIBLE);
                }
            }
        } else if (newNoteTag.equals("fc") && AppUtils.readBooleanFlag("key_isornot_financialcalendar", false)) {
            holder.newBadge.setVisibility(View.VISIBLE);
        } else if (menuId == 22 && ((!UpdateManager.patchDeferred && UpdateManager.dialogShown)
                || !AppUtils.readBooleanFlag("key_faq_show", false) || !AppUtils.readBooleanFlag("key_risk_show", false))) {
            // menuId 22 is flagged when an update dialog was shown and the patch was not deferred,
            // or when the FAQ or risk flag is still unset. A downloaded APK shows the special
            // image instead of the ordinary badge.
            if (UpdateManager.dialogShown && UpdateManager.isApkDownloaded()) {
                holder.specialImage.setVisibility(View.VISIBLE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        } else if (menuId == 7) updateRestoreRightItem(holder.title, holder.rightText, holder.icon, convertView);
        else if (menuId == 4) updateSelfSelectItem(holder.title, holder.icon, convertView);
        else if (menuId == 6) updateCycleItem(holder.title, holder.icon, convertView);
        else if (menuId == 21) updateNoticeItem(holder.title, holder.icon);
        else if (menuId == 13) updateTransferItem(holder.title, holder.icon, convertView);
        else if (menuId == 33) updateDrawLineItem(holder.title, holder.icon, convertView);
        else if (menuId == 8) updateWarningItem(holder.title, holder.icon, convertView);
        else if (menuId == 23) updateModifyPasswordItem(holder.title, holder.icon, convertView);
        else if (menuId == 10 || menuId == 11) {
            // Condition-order entries also show the notation view, in mode 1 for menuId 10 and
            // mode 2 for menuId 11.
            updateConditionOrderItem(holder.title, holder.icon, convertView);
            holder.notation.setVisibility(View.VISIBLE);
            holder.notation.setMode(menuId == 10 ? 1 : 2);
        } else if (menuId == 42) {
            // The news entry gets a badge only when BambooUtil reports a news warning; otherwise
            // it keeps whatever the MenuFunctionManager call set.
            ImageView newImageView = holder.newBadge;
            if (BambooUtil.hasNewsWarning()) newImageView.setVisibility(View.VISIBLE);
        } else if (menuId == 40) updateFlipItem(holder.title);
        else if (menuId == 5) {
            // The badge stays visible while the "newIndexSetting1" entry of the settings items is
            // not hidden; menuId 45 follows the same rule with "indexRanking".
            if (!MenuFunctionManager.isItemHidden(MenuFunctionManager.settingItems, "newIndexSetting1")) {
                holder.newBadge.setVisibility(View.VISIBLE);
            }
        } else if (menuId == 45) {
            if (!MenuFunctionManager.isItemHidden(MenuFunctionManager.rankingItems, "indexRanking")) holder.newBadge.setVisibility(View.VISIBLE);
        } else if (41 == menuId) updateConditionOrderItem(holder.title, holder.icon, convertView);
        else if (48 == menuId && remainingDays > 0) {
            // Shows the static remaining-days count, for example remainingDays 12 gives "(剩余12天)".
            holder.extraText.setVisibility(View.VISIBLE);
            holder.extraText.setText("(剩余" + remainingDays + "天)");
        } else if (menuId == 50) updateTlineItem(holder.title, holder.icon);
        else if (menuId == 51) updateSpotDataItem(holder.title, holder.icon, convertView);
        else if (menuId == 52) {
            // 隐藏普通布局，显示个人中心布局
            holder.otherLayout.setVisibility(View.GONE);
            // The person cell shows the saved user name in full-width parentheses after the
            // person-centre string when retryCount is nonzero, and the item's own name otherwise.
            holder.personLayout.setVisibility(View.VISIBLE);

            if (CloudManager.retryCount != 0) {
                CloudManager.getSavedUser();
                holder.personText.setText(activity.getResources().getString(R.string.person_center) + "（"
                        + CloudManager.getSavedUser() + "）");
            } else {
                holder.personText.setText(item.name);
            }

            SharedPreferences userPrefer = ServerIpSelector.loginPrefs;
            Bitmap headPortrait = CloudManager.instance.getHeadPortrait();
            boolean headSet = false;
            if (CloudManager.retryCount != 0) {
                CloudManager.getSavedUser();
                // A stored head portrait is shown as a round bitmap built by
                // CloudManager.toRoundBitmap with 200 and the bitmap's width. If there is none, or
                // retryCount is 0, the menuId icon is used when one exists.
                if (headPortrait != null) {
                    holder.personImage.setImageBitmap(CloudManager.toRoundBitmap(headPortrait, 200, headPortrait.getWidth()));
                    headSet = true;
                }
            }
            if (!headSet && iconRes != null) {
                holder.personImage.setImageResource(iconRes);
            }

            // With no positive backup-reminder count for indexes 1 to 5, the person badge follows
            // MenuFunctionManager like other items. Otherwise it is forced visible when a saved
            // user name exists and hidden when that name is empty.
            if (CloudManager.getBackupRemindDays(1) <= 0 && CloudManager.getBackupRemindDays(2) <= 0 && CloudManager.getBackupRemindDays(3) <= 0
                    && CloudManager.getBackupRemindDays(4) <= 0 && CloudManager.getBackupRemindDays(5) <= 0) {
                if (activity instanceof MarketOptionActivity) {
                    MenuFunctionManager.applyItemVisibility(MenuFunctionManager.menuOptionItems, newNoteTag, (ImageView) holder.personNewBadge);
                } else if (activity instanceof WatchChartTakeOrderActivity) {
                    MenuFunctionManager.applyItemVisibility(MenuFunctionManager.menuDetailItems, newNoteTag, (ImageView) holder.personNewBadge);
                }
            } else if (!"".equals(CloudManager.getSavedUser())) {
                CloudManager.getSavedUser();
                holder.personNewBadge.setVisibility(View.VISIBLE);
            } else {
                holder.personNewBadge.setVisibility(View.GONE);
            }
        } else if (menuId == 53) updateOptionVolatilityItem(holder.title, holder.icon, convertView);
        // A new listener is attached on each bind, capturing this item's menuId, position, key and
        // kind, so a recycled cell always clicks as the item it currently shows.
        // setOnClickListener also makes the cell clickable, so greyed cells still receive clicks.
        convertView.setOnClickListener(new ContractActionClickListener(this, menuId, position, key, kind));
        return convertView;
    }
    /**
     * Caches each cell's subviews once per inflation so rebinding a recycled cell skips
     * findViewById; refreshItemView and refreshMenuItem read it back through the view tag.
     */
    class ViewHolder {
        ColorImageView icon;
        ColorTextView title, personText;
        ColorView line;
        ColorImageView newBadge;
        ColorTextView rightText;
        NotationView notation;
        ColorImageView specialImage;
        ColorTextView extraText;
        ColorLinearLayout layout, otherLayout, personLayout;
        View divider;
        ColorImageView personImage, personNewBadge;
        ColorTextView personSubText;
    }
    /** 刷新指定条目 */
    public void refreshItemView(int menuId, int position) {
        // The item is looked up by menuId and the first match is used, but the cell is located by
        // the caller's position. The caller must pass a position that is on screen, because
        // getChildAt returns null otherwise and getTag would then throw here, with nothing
        // catching it.
        MenuItem2 optionItem = null;
        if (menuItems != null && menuItems.size() > 0) {
            for (int j = 0; j < menuItems.size(); j++) {
                if (menuItems.get(j).menuId == menuId) {
                    optionItem = menuItems.get(j);
                    break;
                }
            }
        }

        if (optionItem != null) {
            int firstVisible = gridView.getFirstVisiblePosition();
            View itemView = gridView.getChildAt(position - firstVisible);
            ViewHolder holder = (ViewHolder) itemView.getTag();
            holder.icon = itemView.findViewById(R.id.menu_item_img);
            holder.title = itemView.findViewById(R.id.menu_item_text);
            holder.rightText = itemView.findViewById(R.id.menu_item_right);

            // For menuIds outside this set, the function-changed notice is sent for both the
            // option and detail groups with the item's tag, and the badge is then reapplied from
            // the host's item list. A menuId 5 cell whose "newIndexSetting1" entry is still not
            // hidden returns early, so its badge stays as drawn.
            if (menuId != 1 && menuId != 45 && menuId != 22 && menuId != 21 && menuId != 38 && menuId != 52) {
                MenuFunctionManager.onFunctionChanged(new StringTriple(optionItem.newNoteTag, MenuFunctionManager.menuOptionGroup,
                        "", ""));
                MenuFunctionManager.onFunctionChanged(new StringTriple(optionItem.newNoteTag, MenuFunctionManager.menuDetailGroup,
                        "", ""));
                if (menuId == 52 && (CloudManager.getBackupRemindDays(1) > 0 || CloudManager.getBackupRemindDays(2) > 0 ||
                        CloudManager.getBackupRemindDays(3) > 0 || CloudManager.getBackupRemindDays(4) > 0 ||
                        CloudManager.getBackupRemindDays(5) > 0)) return;
                else if (menuId == 5 && !MenuFunctionManager.isItemHidden(MenuFunctionManager.settingItems,
                        "newIndexSetting1")) return;
                else if (activity instanceof MarketOptionActivity) {
                    MenuFunctionManager.applyItemVisibility(MenuFunctionManager.menuOptionItems, optionItem.newNoteTag,
                            (ImageView) (menuId == 52 ? holder.personNewBadge : holder.newBadge));
                } else if (activity instanceof WatchChartTakeOrderActivity) {
                    MenuFunctionManager.applyItemVisibility(MenuFunctionManager.menuDetailItems, optionItem.newNoteTag,
                            (ImageView) (menuId == 52 ? holder.personNewBadge : holder.newBadge));
                }
            }
        }
    }
    /** 刷新指定菜单项 */
    public void refreshMenuItem(int menuId) {
        MenuItem2 optionItem = null;
        int index = -1;
        // Unlike refreshItemView, the position is derived from menuItems, so the caller needs only
        // the menuId.
        for (int i = 0; i < menuItems.size(); i++) {
            if (menuItems.get(i).menuId == menuId) {
                optionItem = menuItems.get(i);
                index = i;
                break;
            }
        }
        if (index != -1 && optionItem != null) {
            try {
                // An off-screen item yields a null child and the exception is swallowed, so
                // refreshing a cell that is not visible does nothing; it is rebound correctly by
                // getView when it scrolls in.
                int firstVisible = gridView.getFirstVisiblePosition();
                View convertView = gridView.getChildAt(index - firstVisible); // 获得要更新的View
                ViewHolder holder = (ViewHolder) convertView.getTag();
                holder.icon = convertView.findViewById(R.id.menu_item_img);
                holder.title = convertView.findViewById(R.id.menu_item_text);
                holder.rightText = convertView.findViewById(R.id.menu_item_right);
                // Applies the same per-id updates as getView, except that menuId 52 uses
                // updatePersonItem and the notation view of 10 and 11 is not touched. Badges and
                // the separator line are left unchanged.
                if (menuId == 6) updateCycleItem(holder.title, holder.icon, convertView);
                else if (menuId == 21) updateNoticeItem(holder.title, holder.icon);
                else if (menuId == 7) updateRestoreRightItem(holder.title, holder.rightText, holder.icon, convertView);
                else if (menuId == 4) updateSelfSelectItem(holder.title, holder.icon, convertView);
                else if (menuId == 13) updateTransferItem(holder.title, holder.icon, convertView);
                else if (menuId == 33) updateDrawLineItem(holder.title, holder.icon, convertView);
                else if (menuId == 8) updateWarningItem(holder.title, holder.icon, convertView);
                else if (menuId == 23) updateModifyPasswordItem(holder.title, holder.icon, convertView);
                else if (menuId == 40) updateFlipItem(holder.title);
                else if (menuId == 52) updatePersonItem(holder.personText, holder.personImage);
                else if (menuId == 10 || menuId == 11 || menuId == 41)
                    updateConditionOrderItem(holder.title, holder.icon, convertView);
                else if (menuId == 50) updateTlineItem(holder.title, holder.icon);
                else if (menuId == 51) updateSpotDataItem(holder.title, holder.icon, convertView);
                else if (menuId == 53) updateOptionVolatilityItem(holder.title, holder.icon, convertView);
            } catch (Exception ignored) {
            }
        }
    }
    /**
     * Only the chart activity has a flip state; in the other host the title keeps its resource
     * text.
     */
    private void updateFlipItem(ColorTextView title) {
        if (activity instanceof WatchChartTakeOrderActivity) {
            if (((WatchChartTakeOrderActivity) activity).isFlipped) {
                title.setText(activity.getResources().getString(R.string.kline_flipped_cancel));
            } else {
                title.setText(activity.getResources().getString(R.string.kline_flipped_menu));
            }
        }
    }
    /** 设置公告 */
    public void updateNoticeItem(ColorTextView title, ColorImageView icon) {
        // Until notice sync finishes, the icon is greyed: the light theme swaps in a separate
        // drawable and the dark theme applies a gray multiply filter. Once synced, only the filter
        // and text colour are reset.
        if (!NoticeManager.syncCompleted) {
            if (ThemePrefs.getIntValue("theme", 1) != 1) icon.setImageResource(R.drawable.ic_menu_notice_no_light);
            else icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
        } else {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
        }
    }
    /** 刷新条件单、损盈单等下单选项 */
    public void updateConditionOrderItem(ColorTextView title, ColorImageView icon, View convertView) {
        // For trading code 601 the order item looks disabled. Dark theme uses a gray multiply
        // filter, and light theme a 20% transparent colour.
        if (TradeUtils.isAccount601()) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            // The greyed branch changes only colours and background, not clickability.
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
        } else {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            // Restores the normal look, including the background resource that the greyed branch
            // replaced with a plain colour.
            convertView.setClickable(true);
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
    }
    /** 刷新修改密码选项 */
    public void updateModifyPasswordItem(ColorTextView title, ColorImageView icon, View convertView) {
        // The password entry is greyed for broker id "203" only; every other broker gets the
        // normal look.
        if ("203".equals(TraderManager.brokerId)) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
        } else {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            convertView.setClickable(true);
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
    }
    /** 刷新转账选项 */
    public void updateTransferItem(ColorTextView title, ColorImageView icon, View convertView) {
        // Transfer is shown normally unless the market counts as special or the broker id is
        // "203"; either condition greys it out.
        if (!TradeUtils.isSpecialMarket() && !"203".equals(TraderManager.brokerId)) {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            convertView.setClickable(true);
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        } else {
            if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
        }
    }
    /** 刷新复权选项 */
    public void updateRestoreRightItem(ColorTextView title, ColorTextView rightText, ColorImageView icon, View convertView) {
        // The right-hand text names the default restore-right mode from the stored int: 0 gives
        // "前复权", 1 "后复权", 2 "除权", and any other value an empty string.
        rightText.setVisibility(View.VISIBLE);
        int def = AppUtils.readIntValue("defaultStockRestoreRight", 0);
        String right = def == 0 ? "前复权" : def == 1 ? "后复权" : def == 2 ? "除权" : "";
        rightText.setText(right);
        // Outside the chart activity the contract message is empty, so the entry is greyed there.
        // In the chart activity it is normal only when the message contains "aboutStock".
        String item_data = activity instanceof WatchChartTakeOrderActivity ? ((WatchChartTakeOrderActivity) activity).getContractMsg() : "";
        if (item_data.contains("aboutStock")) {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            rightText.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorStock));
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        } else {
            if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            rightText.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));

        }
    }
    public void notifyMenuChanged(int menuId) {
    }
    /** 按所在界面发送菜单点击事件 */
    static void dispatchMenuClick(MainMenuAdapter adapter, int menuflag, String dynamicMenuName, int dynamicMenuId) {
        // Static so the click listener can route through the adapter. The event point is chosen by
        // the host class, and any other host posts nothing.
        Activity activity = adapter.activity;
        if (activity instanceof MarketOptionActivity) {
            adapter.postMenuEvent(AppConstants.marketOptionMenuPoint, menuflag, dynamicMenuName, dynamicMenuId);
        } else if (activity instanceof WatchChartTakeOrderActivity) {
            adapter.postMenuEvent(AppConstants.watchChartMenuPoint, menuflag, dynamicMenuName, dynamicMenuId);
        }
    }
    /** 以bundle方式发送菜单flag */
    public void postMenuEvent(String point, int menuflag, String dynamicMenuName, int dynamicMenuId) {
        // The bundle carries the menu flag plus the dynamic menu's name and id under fixed keys.
        // It travels in a BundleRequest built with the chosen point and 37, posted on the default
        // EventBus for subscribers to pick up.
        Bundle bundle = new Bundle();
        bundle.putInt("menuflagkey", menuflag);
        bundle.putString("dynamicMenuName", dynamicMenuName);
        bundle.putInt("dynamicMenuId", dynamicMenuId);
        BundleRequest request = new BundleRequest(point, 37);
        request.setBundle(bundle);
        EventBus.getDefault().post(request);
    }
    public void updateSelfSelectItem(ColorTextView title, ColorImageView icon, View convertView) {
        // The title and icon toggle between cancel-attention and add-attention depending on
        // whether the chart activity's contract message contains "aboutZixuan". Both branches keep
        // the normal colours, so this entry is never greyed.
        String item_data = activity instanceof WatchChartTakeOrderActivity ? ((WatchChartTakeOrderActivity) activity).getContractMsg() : "";
        if (item_data.contains("aboutZixuan")) {
            title.setText(activity.getResources().getString(R.string.cancel_attention));
            if (ThemePrefs.getIntValue("theme", 1) == 1) AesEcryption.setImageFromRawResource(activity.getResources(), icon, R.drawable.ic_menu_zixuan_del);
            else AesEcryption.setImageFromRawResource(activity.getResources(), icon, R.drawable.ic_menu_zixuan_del_light);

            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        } else {
            title.setText(activity.getResources().getString(R.string.add_attention));
            if (ThemePrefs.getIntValue("theme", 1) == 1) AesEcryption.setImageFromRawResource(activity.getResources(), icon, R.drawable.ic_menu_zixuan_add);
            else AesEcryption.setImageFromRawResource(activity.getResources(), icon, R.drawable.ic_menu_zixuan_add_light);

            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
    }
    private void applyDynamicMenus(String[] menuArr) {
        // Aliases the field rather than copying it, so the inserts and removes below change the
        // adapter's list directly.
        ArrayList<MenuItem2> menuItems = this.menuItems;
        for (MainMenuBean menuBean : MainMenuConfig.menuBeans) {
            // Integer.valueOf throws on a non-numeric caption; a bean applies only when this
            // number is not above the app's version code and the bean is selected.
            int caption = Integer.valueOf(menuBean.getCaption());
            if (caption <= TradeUtils.getVersionCode() && menuBean.isSelected()) {
                int index = -1;
                MenuItem2 item = null;
                MenuItem2 fatherItem = null;
                // Scans the whole list, so for repeated keys the last match wins. With a non-empty
                // remark, the insert position is just after the item keyed by the remark;
                // otherwise, with a non-empty tag, it is the position of the item keyed by the
                // tag, so the new entry goes before it.
                for (int i = 0; i < menuItems.size(); i++) {
                    if (!menuBean.getRemark().equals("")) {
                        if (menuItems.get(i).key.equals(menuBean.getCode())) {
                            fatherItem = menuItems.get(i);
                        }
                        if (menuItems.get(i).key.equals(menuBean.getRemark())) {
                            index = i + 1;
                        }
                    } else if (!menuBean.getTag().equals("")) {
                        if (menuItems.get(i).key.equals(menuBean.getCode())) {
                            fatherItem = menuItems.get(i);
                        }
                        if (menuItems.get(i).key.equals(menuBean.getTag())) {
                            index = i;
                        }
                    }
                }
                // A non-expanded bean replaces the item keyed by its code, copying that item's
                // groupId, menuId and newNoteTag. Example: keys [A,B,C], code B and remark A give
                // index 1, so inserting gives [A,new,B,C] and removing B gives [A,new,C].
                if (!menuBean.isExpanded()) {
                    if (fatherItem != null && fatherItem.key.equals(menuBean.getCode())) {
                        item = new MenuItem2();
                        item.visibility = "0";
                        item.groupId = fatherItem.groupId;
                        item.name = menuBean.getName();
                        item.menuId = fatherItem.menuId;
                        item.kind = 999;
                        item.newNoteTag = fatherItem.newNoteTag;
                        item.key = menuBean.getCode();
                        // Without an insert position the replacement is logged and the original
                        // item stays in place.
                        if (-1 != index) {
                            menuItems.add(index, item);
                            menuItems.remove(fatherItem);
                        } else {
                            AppLogger.enqueueLog("Other", "Other", "动态控制主菜单，修改菜单项出错，找不到对应插入的index:" + fatherItem.key + ",动态返回插入位置key：" + menuBean.getRemark());
                        }
                    }
                } else {
                    // An expanded bean adds a new entry with menuId 999. Its groupId comes from
                    // the first resource row whose key equals the bean's tag or remark, and stays
                    // 0 if no row matches.
                    item = new MenuItem2();
                    item.visibility = "0";
                    for (String value : menuArr) {
                        if (value.split(",")[5].equals(menuBean.getTag())) {
                            item.groupId = Integer.parseInt(value.split(",")[1]);
                            break;
                        } else if (value.split(",")[5].equals(menuBean.getRemark())) {
                            item.groupId = Integer.parseInt(value.split(",")[1]);
                            break;
                        }
                    }

                    item.name = menuBean.getName();
                    item.menuId = 999;
                    item.kind = 999;
                    item.newNoteTag = menuBean.getCode();
                    item.key = menuBean.getCode();

                    // As with replacement, a missing insert position means the entry is only
                    // logged and never shown.
                    if (index != -1) {
                        menuItems.add(index, item);
                    } else {
                        AppLogger.enqueueLog("Other", "Other", "动态控制主菜单，添加新菜单项出错，找不到对应插入的index：" + item.key + ",动态返回插入位置key：" + menuBean.getRemark());
                    }
                }
                // Dynamic entries go through the filter with their own menuId, key and kind 999,
                // and are dropped again if rejected.
                if (item != null && menuFilter != null && !menuFilter.isMenuItemEnableShow(item.menuId, item.key, item.kind)) menuItems.remove(item);
            }
        }
        this.menuItems = menuItems;
    }
    /** 刷新现货数据选项 */
    public void updateSpotDataItem(ColorTextView title, ColorImageView icon, View convertView) {
        // Only the chart activity decides this entry's look. It is normal when a spot-data variety
        // exists for the chart's static market and name ids and KLineCalculator.isNightSession
        // accepts the current cycle type, and greyed otherwise; in other hosts the cell keeps
        // getView's defaults.
        if (activity instanceof WatchChartTakeOrderActivity) {
            if (SpotDataManager.getInstance().findVariety(WatchChartTakeOrderActivity.marketId, WatchChartTakeOrderActivity.nameId) != null
                    && KLineCalculator.isNightSession(((WatchChartTakeOrderActivity) activity).getCycleType())) {
                title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
                icon.clearColorFilter();
                convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
            } else {
                if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
                title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
                convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
            }
        }
    }
    /** 刷新周期选项 */
    public void updateCycleItem(ColorTextView title, ColorImageView icon, View convertView) {
        // Greyed only when exactly one cycle is active; an empty list or several cycles leave it
        // normal.
        if (AppConstants.activeCycleList.size() == 1) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
        } else {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            convertView.setClickable(true);
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        }
    }
    /** 刷新画线选项 */
    public void updateDrawLineItem(ColorTextView title, ColorImageView icon, View convertView) {
        // The host is cast to WatchChartTakeOrderActivity without a check, so this must only run
        // in the chart activity. The entry is greyed only on the T-line view, and there only when
        // TlineHistoryManager.enabled is above 1 or a mask was requested.
        if ((TlineHistoryManager.enabled <= 1 && !TlineHistoryManager.maskRequested) || !DrawLineManager.TLINE_TYPE.equals(((WatchChartTakeOrderActivity) activity).getCurrentViewTag())) {
            icon.clearColorFilter();
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
            convertView.setClickable(true);
            convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
        } else {
            if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
            title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
            convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
        }
    }
    /** 刷新期权波动率选项 */
    public void updateOptionVolatilityItem(ColorTextView title, ColorImageView icon, View convertView) {
        if (activity instanceof WatchChartTakeOrderActivity) {
            // Normal only for an option contract in the chart activity; in other hosts the cell
            // keeps getView's defaults.
            if (((WatchChartTakeOrderActivity) activity).isOptionContract()) {
                icon.clearColorFilter();
                title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
                convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
            } else {
                if (ThemePrefs.getIntValue("theme", 1) == 1) icon.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                else icon.setColorFilter(activity.getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
                title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorDisable));
                convertView.setBackgroundColor(activity.getResources().getColor(MarketOptionActivity.menuTextBgDisable));
            }
        }
    }

    private void updateTlineItem(ColorTextView title, ColorImageView icon) {
        if (activity instanceof WatchChartTakeOrderActivity) {
            // The entry toggles between day and year T-line: a requested mask shows the day title
            // and icon, otherwise the year ones, with the light or dark drawable chosen by theme.
            if (TlineHistoryManager.maskRequested) {
                title.setText(activity.getResources().getString(R.string.tline_day));
                if (ThemePrefs.getIntValue("theme", 1) != 1) icon.setImageResource(R.drawable.ic_menu_day_tline_light);
                else icon.setImageResource(R.drawable.ic_menu_day_tline);
            } else {
                title.setText(activity.getResources().getString(R.string.tline_year));
                if (ThemePrefs.getIntValue("theme", 1) != 1) icon.setImageResource(R.drawable.ic_menu_year_tline_light);
                else icon.setImageResource(R.drawable.ic_menu_year_tline);
            }
        }
    }
    private void updatePersonItem(ColorTextView personText, ColorImageView personImage) {
        // Differs from getView's person binding: when not logged in, the title becomes the
        // person-centre string plus the not-logged-in string rather than the item name. The image
        // changes only when a head portrait exists, with no fallback icon.
        if (CloudManager.retryCount != 0) {
            CloudManager.getSavedUser();
            String userCenter = activity.getResources().getString(R.string.person_center) + "（" + CloudManager.getSavedUser() + "）";
            personText.setText(userCenter);
        } else personText.setText(activity.getResources().getString(R.string.person_center) + activity.getResources().getString(R.string.not_logged_in));

        // 判断头像
        Bitmap head = CloudManager.instance.getHeadPortrait();
        if (CloudManager.retryCount != 0) {
            CloudManager.getSavedUser();
            if (head != null) {
                personImage.setImageBitmap(CloudManager.toRoundBitmap(head, 200, head.getWidth()));
            }
        }
    }
    public void clearMenuFilter() {
        // Only affects a later reload; with the filter null, loadMenuItems adds nothing to the
        // grid or enabledItems, so the grid comes back empty.
        this.menuFilter = null;
    }
    /** 加载动态菜单图标 */
    private void loadDynamicIcons(int themeIndex) {
        // Theme 1 reads icon paths from the bean subtitle and other themes from the link. The file
        // name is the last segment after "/", for example "a/b/icon.png" gives "icon.png".
        if (MainMenuConfig.menuBeans != null) {
            for (MainMenuBean menu : MainMenuConfig.menuBeans) {
                if (themeIndex == 1) {
                    // Beans without a path are skipped, so any bitmap stored earlier for their
                    // code stays in the map.
                    if (menu.getSubtitle() == null || menu.getSubtitle().equals("")) continue;
                    String[] iconName = menu.getSubtitle().split("/");
                    String iconFileName = iconName[iconName.length - 1];
                    // An uncached file stores null under the code, which makes getView fall back
                    // to the menuId icon.
                    if (MainMenuConfig.instance.hasCachedIcon(iconFileName)) {
                        Bitmap iconBitmap = MainMenuConfig.instance.loadIcon(iconFileName);
                        dynamicIcons.put(menu.getCode(), iconBitmap);
                    } else {
                        dynamicIcons.put(menu.getCode(), null);
                    }
                } else {
                    if (menu.getLink() == null || menu.getLink().equals("")) continue;
                    String[] iconName = menu.getLink().split("/");
                    String iconFileName = iconName[iconName.length - 1];
                    if (MainMenuConfig.instance.hasCachedIcon(iconFileName)) {
                        Bitmap iconBitmap = MainMenuConfig.instance.loadIcon(iconFileName);
                        dynamicIcons.put(menu.getCode(), iconBitmap);
                    } else {
                        dynamicIcons.put(menu.getCode(), null);
                    }
                }
            }
        }
    }
    /**
     * Returns the live list, not a copy; the next reload replaces it with a new list, so callers
     * holding the old reference keep seeing the old items.
     */
    public ArrayList<MenuItem2> getEnabledItems() {
        return enabledItems;
    }
    /**
     * Refers to a position in the grid list and may be changed from outside through the setter
     * below.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
    /**
     * Returns the live map currently in use, which refreshTheme later swaps for the other one.
     */
    public HashMap<Integer, Integer> getCurrentIcons() {
        return currentIcons;
    }
    /** 刷新预警选项 */
    public void updateWarningItem(ColorTextView title, ColorImageView icon, View convertView) {
        // The warning entry always gets the normal look; it exists mainly to undo a greyed state
        // left on a recycled cell.
        icon.clearColorFilter();
        title.setTextColor(activity.getResources().getColor(MarketOptionActivity.menuTextColorNormal));
        convertView.setBackgroundResource(MarketOptionActivity.menuTextBgNormalRes);
    }
    public ArrayList<MenuItem2> getHiddenItems() {
        return hiddenItems;
    }
    /**
     * One menu entry from the resource or a dynamic bean. kind is 0 for resource rows and 999 for
     * dynamic ones. As an inner class each instance is tied to its adapter, and toString leaves
     * out key and kind.
     */
    public class MenuItem2 {
        String visibility;
        int groupId;
        String name;
        int menuId;
        String newNoteTag;
        String key;
        int kind;
        public int getMenuId() {
            return menuId;
        }
        public String getMenuName() {
            return name;
        }
        public String getNewNoteTag() {
            return newNoteTag;
        }
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("WHMenuItem{").append("menuVisity='");
            builder.append(visibility);
            builder.append('\'').append(", groupId=").append(groupId).append(", menuName='").append(name);
            builder.append('\'').append(", menuId=").append(menuId).append(", newNoteTag='").append(newNoteTag);
            builder.append('\'').append('}');
            return builder.toString();
        }
    }
    /**
     * Called with kind 0 for resource rows and with the item's own kind, 999, for dynamic entries;
     * returning false hides the entry from the grid.
     */
    public interface MenuItemFilter {
        boolean isMenuItemEnableShow(final int menuId, final String key, final int kind);
    }
}
