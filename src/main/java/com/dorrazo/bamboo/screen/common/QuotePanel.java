/*
 * Shows a picker of saved contract pages in one of two forms: a bottom-start popup with a page
 * list and a contract list, or a centred dialog with a page list and a contract grid. It can also
 * show a grid of all pages that marks those holding a given contract. init inflates the three view
 * trees once. prepareContractLists or preparePlates then load the adapters, register click
 * handlers and compute columnCount, which showContractSelector or showPlateDialog read to size the
 * window, so each prepare call must come before its show call. The adapters share the outer
 * selection and mode fields and compare rows with the static WatchChartTakeOrderActivity.marketId
 * and nameId.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.OtherBkConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.bizlogic.io.ZiXuanContractBean;
import com.dorrazo.bamboo.common.util.AppForegroundUtil;
import com.dorrazo.bamboo.screen.activity.DorrazoCloudActivity;
import com.dorrazo.bamboo.screen.activity.MarketAccountWebViewActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;

import app.common.log.AppLogger;
import app.channel.dialog.DialogUtil;
import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuotePanel {
    /**
     * The pages kept by the last successful prepareContractLists; its indexes match the positions
     * of pageAdapter and both page lists.
     */
    private ArrayList<QuotePage> quotePages;
    private Context context;
    private ColorListView pageListView;
    /**
     * Contract list of the popup form; it gets contractAdapter only when prepareContractLists runs
     * with vertical false.
     */
    ColorListView contractListView;
    private ColorView div1;
    private ColorView div2;
    /**
     * Position of the selected page, kept across prepare calls and reset to 0 only when it falls
     * past the new page list. Plate grid clicks overwrite it with a position in
     * MarketOptionActivity.quotePageList.
     */
    private int selectedPageIndex;
    /**
     * Page id of the selected page; it is passed as the third argument of onContractSelected, not
     * the page position.
     */
    int selectedPageId;
    /**
     * Popup of the side form; dismiss() sets it back to null after closing it.
     */
    PopupWindow popupWindow;
    /**
     * The most recent dialog made by showPlateDialog or the vertical branch of
     * showContractSelector; each show call replaces it. dismiss() closes it but keeps the
     * reference.
     */
    CustomDepthDialog dialog;
    private View rootView;
    private View verticalView;
    private ColorLinearLayout verticalRoot;
    private ColorListView verticalPageList;
    /**
     * Contract grid of the dialog form; prepareContractLists sets its column count to 3 or 2, and
     * PortraitContractAdapter pads to the same count.
     */
    GridView verticalContractGrid;
    private ColorView verticalDiv1;
    private TextView delayPrompt;
    PageListAdapter pageAdapter;
    ContractListAdapter contractAdapter;
    PortraitContractAdapter portraitAdapter;
    /**
     * Text colour for a plate cell whose page holds the contract; normalColor is used for the
     * other cells. init and applyTheme both set the pair from the "theme" preference.
     */
    private int selectedColor;
    private int normalColor;

    private View plateView;
    private GridView plateGrid;
    private PageGridAdapter pageGridAdapter;
    /**
     * Multiplied by a per-row height to give a window height, so it acts as a row count between 1
     * and 4. Both prepare methods overwrite it, so the last prepare call decides the next show.
     */
    private int columnCount = 4;
    /**
     * True when more than one page is kept. It chooses 2 rather than 3 grid columns in
     * PortraitContractAdapter, and which of two text views ContractListAdapter fills.
     */
    private boolean multiColumnMode = false;

    /**
     * Called from the contract and plate click handlers without a null check, so it must be set
     * before any of those clicks.
     */
    OnContractSelectListener listener;

    /**
     * Run by the dialogs' dismiss listeners (DialogRefreshDismissListener and its twin): redraws
     * the panel's page, contract and plate lists.
     */
    final Refresher refresher = new Refresher();

    final class Refresher {
        /**
         * Each null check lets this run before the adapter exists. For example, the plate dialog
         * may close before prepareContractLists has ever made the contract adapters.
         */
        void refresh() {
            if (pageAdapter != null) pageAdapter.notifyDataSetChanged();
            if (contractAdapter != null) contractAdapter.notifyDataSetChanged();
            if (portraitAdapter != null) portraitAdapter.notifyDataSetChanged();
            if (pageGridAdapter != null) pageGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onContractSelected gets the clicked row's market id, name id and display name, with
     * selectedPageId as idx. onPageSelected gets a plate grid position.
     */
    public interface OnContractSelectListener {
        void onContractSelected(int marketId, int nameId, int idx, String quoteName);

        void onPageSelected(int selectedPageId);
    }

    /**
     * Must run before any other method: every later call reads the views found here. A "theme"
     * value of 1 (also the default when unset) picks one palette, and any other value picks the
     * second.
     */
    public void init(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_select_my_favourite_contract_pop, null);

        pageListView = (ColorListView) rootView.findViewById(R.id.pageList);
        contractListView = (ColorListView) rootView.findViewById(R.id.contractList);
        div1 = (ColorView) rootView.findViewById(R.id.div_1);
        div2 = (ColorView) rootView.findViewById(R.id.div_2);

        verticalView = LayoutInflater.from(context).inflate(R.layout.layout_select_my_favourite_contract_pop_vertical, null);
        verticalRoot = (ColorLinearLayout) verticalView.findViewById(R.id.root_ll_vertical);
        verticalPageList = (ColorListView) verticalView.findViewById(R.id.pageList_vertical);
        verticalContractGrid = (GridView) verticalView.findViewById(R.id.contractList_vertical);
        verticalDiv1 = (ColorView) verticalView.findViewById(R.id.div_1_vertical);

        // A fully transparent selector, so tapped grid cells draw no default highlight over the
        // cell's own pressed look.
        verticalContractGrid.setSelector(new ColorDrawable(0));
        delayPrompt = (TextView) verticalView.findViewById(R.id.delayDataPrompt);
        // The prompt text gets a clickable span for the buy wording. The LinkMovementMethod set
        // just after is what lets taps on that span reach the listener.
        SpannableString ss = DialogUtil.buildSingleLink(context.getString(R.string.delayDataPrompt),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View widget) {
                        // Real-time quotes are bought on the market account page once the cloud
                        // account's cards are loaded; before that the cloud page opens (as the
                        // float prompt's account link does).
                        Intent intent = new Intent(context, CloudManager.YearCardCache.loaded
                                ? MarketAccountWebViewActivity.class : DorrazoCloudActivity.class);
                        intent.putExtra("fromWhere", "accountList");
                        AppForegroundUtil.startActivitySafely(context, intent, false);
                    }
                },
                context.getString(R.string.delayDataPromptBuy));
        delayPrompt.setText(ss);
        delayPrompt.setMovementMethod(LinkMovementMethod.getInstance());

        plateView = LayoutInflater.from(context).inflate(R.layout.layout_select_my_contract_plate_pop, null);
        plateGrid = (GridView) plateView.findViewById(R.id.plate_List);

        // Theme 1 (the default) gets the orange and light-text pair; any other value gets the
        // second orange and dark text.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            selectedColor = context.getResources().getColor(R.color.color_orange_e96300);
            normalColor = context.getResources().getColor(R.color.color_white_f0f0f0);
        } else {
            selectedColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
            normalColor = context.getResources().getColor(R.color.color_dark_414141);
        }
    }

    /**
     * Pushes the theme to the colour-aware widgets. The contract grid is a plain GridView, so its
     * background is set directly by theme instead. This also re-picks the plate colours;
     * pageAdapter's colours change only at its next updateColors call in prepareContractLists.
     */
    public void applyTheme(Resources.Theme theme) {
        pageListView.setTheme(theme);
        contractListView.setTheme(theme);
        div1.setTheme(theme);
        div2.setTheme(theme);

        verticalRoot.setTheme(theme);
        verticalPageList.setTheme(theme);
        verticalDiv1.setTheme(theme);

        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            verticalContractGrid.setBackgroundColor(context.getResources().getColor(R.color.color_dark_414141));
            selectedColor = context.getResources().getColor(R.color.color_orange_e96300);
            normalColor = context.getResources().getColor(R.color.color_white_f0f0f0);
        } else {
            verticalContractGrid.setBackgroundColor(context.getResources().getColor(R.color.color_white_dcdcdc));
            selectedColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
            normalColor = context.getResources().getColor(R.color.color_dark_414141);
        }
    }

    /**
     * Returns false with every field left as it was when the input is null, when no page has a
     * contract list, or when no page has any entry in getCorrectZiXuanList. Otherwise it stores
     * the kept pages and installs adapters and handlers for the given orientation. It then sets
     * multiColumnMode and columnCount and returns true.
     */
    public boolean prepareContractLists(boolean vertical, ArrayList<QuotePage> quotePages) {
        if (quotePages == null) return false;
        ArrayList<QuotePage> list = new ArrayList<>();
        //展示过滤掉已经删除的自选
        for (QuotePage quotePage : quotePages) {
            // Keeps only non-null pages that have a non-null contract list.
            if (quotePage != null && quotePage.getZiXuanContractList() != null && quotePage.getZiXuanContractList().size() >= 0) {
                list.add(quotePage);
            }
        }
        //所有的自选页面都没有行情
        if (list.size() <= 0) {
            return false;
        }
        //检查是不是合约都被删除了
        boolean findContractFlag = false;
        // The emptiness test uses getCorrectZiXuanList, the same list the adapters show, so a page
        // that passed the filter above can still count as empty here.
        for (QuotePage quotePage : list) {
            if (quotePage.getCorrectZiXuanList().size() > 0) {
                findContractFlag = true;
                break;
            }
        }
        //页面里面有合约
        if (findContractFlag == false) return false;

        this.quotePages = list;
        // Keeps the earlier selection when still valid. For example, index 3 with only 2 pages now
        // kept falls back to page 0.
        if (selectedPageIndex >= list.size()) {
            selectedPageIndex = 0;
        }

        // Adapters are made once and reused across calls. The click handlers below are registered
        // again on every call, and each replaces the one set before.
        if (pageAdapter == null) {
            pageAdapter = new PageListAdapter();
        }
        if (contractAdapter == null) {
            contractAdapter = new ContractListAdapter();
        }
        if (portraitAdapter == null) {
            portraitAdapter = new PortraitContractAdapter();
        }

        // Picks the theme colours before any page row is drawn with them.
        pageAdapter.updateColors();

        pageAdapter.setPages(this.quotePages);
        // A popup page click switches the selected page, points the contract list at that page's
        // contracts and redraws both lists. The log line records the page as a 1-based number.
        pageListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                AppLogger.enqueueLog("Market", "Select",
                        "选择了 自选合约 第" + String.valueOf(position + 1) + "页来交易");
                selectedPageIndex = position;
                pageAdapter.setSelectedIndex(selectedPageIndex);
                contractAdapter.setContracts((ArrayList<ZiXuanContractBean>) QuotePanel.this.quotePages.get(selectedPageIndex).getCorrectZiXuanList());
                selectedPageId = QuotePanel.this.quotePages.get(selectedPageIndex).getPageId();
                pageAdapter.notifyDataSetChanged();
                contractAdapter.notifyDataSetChanged();

                // Resizing applies only while a dialog is on screen; with no dialog, the switch
                // above is all that happens.
                if (dialog == null || !dialog.isShowing()) return;
                int screenHigh = DeviceInfo2.displayMetrics.heightPixels;
                int screenWidth = DeviceInfo2.displayMetrics.widthPixels;
                // The wanted height is 56dp of header plus columnCount rows. It is capped at the
                // larger of half the screen and the space below the contract info and take-order
                // view. Example: density 3, row height 120, 4 rows gives 648. With a 2000px
                // screen, info at 600 and a 900px order view the space is 500, a half-screen of
                // 1000 wins, and 648 stays.
                int idealHeight = (int) (DeviceInfo2.displayMetrics.density * 56f + AppConstants.itemHeight * columnCount);
                int finalHeight = Math.min(idealHeight, Math.max(WatchChartTakeOrderActivity.halfScreenHeight, screenHigh - WatchChartTakeOrderActivity.contractInfoPos[1] - WatchChartTakeOrderActivity.takeOrderViewHeight));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, finalHeight);
                verticalView.setLayoutParams(params);

                // Width and height are passed again so the dialog window matches the new view
                // size, kept 80dp above centre.
                dialog.setWindowPosition(Gravity.CENTER, 0, -(int) (80 * DeviceInfo2.displayMetrics.density), screenWidth, finalHeight);
            }
        });
        // Same page switch for the dialog form, but it feeds the portrait grid and neither logs
        // nor resizes.
        verticalPageList.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectedPageIndex = position;
                pageAdapter.setSelectedIndex(selectedPageIndex);
                portraitAdapter.setContracts((ArrayList<ZiXuanContractBean>) QuotePanel.this.quotePages.get(selectedPageIndex).getCorrectZiXuanList());
                selectedPageId = QuotePanel.this.quotePages.get(selectedPageIndex).getPageId();
                pageAdapter.notifyDataSetChanged();
                portraitAdapter.notifyDataSetChanged();
            }
        });

        // setSelectedIndex also writes selectedPageIndex, so both indexes agree before the first
        // draw.
        pageAdapter.setSelectedIndex(selectedPageIndex);
        selectedPageId = this.quotePages.get(selectedPageIndex).getPageId();

        // Both adapters get the selected page's contract list, so whichever form is shown lists
        // the same contracts.
        contractAdapter.setContracts((ArrayList<ZiXuanContractBean>) this.quotePages.get(selectedPageIndex).getCorrectZiXuanList());
        portraitAdapter.setContracts((ArrayList<ZiXuanContractBean>) this.quotePages.get(selectedPageIndex).getCorrectZiXuanList());

        // A click on the contract already being traded does nothing. Any other click logs the
        // 1-based page and row and hands that contract to the listener.
        contractListView.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                if (WatchChartTakeOrderActivity.marketId == contractAdapter.getContracts().get(position).getMarketID()
                        && WatchChartTakeOrderActivity.nameId == contractAdapter.getContracts().get(position).getNameID()) {
                    return;
                }

                AppLogger.enqueueLog("Market", "Select",
                        "选择了自选合约第" + String.valueOf(selectedPageIndex + 1) + "页，第" + String.valueOf(position + 1) + "个合约 来交易");
                listener.onContractSelected(contractAdapter.getContracts().get(position).getMarketID(),
                        contractAdapter.getContracts().get(position).getNameID(),
                        selectedPageId,
                        contractAdapter.getContracts().get(position).getCName());
            }
        });
        verticalContractGrid.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Padding cells past the end of the list give null from getItem and are ignored.
                if (portraitAdapter.getItem(position) == null) return;

                if (WatchChartTakeOrderActivity.marketId == portraitAdapter.getContracts().get(position).getMarketID()
                        && WatchChartTakeOrderActivity.nameId == portraitAdapter.getContracts().get(position).getNameID()) {
                    return;
                }

                AppLogger.enqueueLog("Market", "Select",
                        "选择了 自选合约 第" + String.valueOf(selectedPageIndex + 1) + "页，第" + String.valueOf(position + 1) + "个合约 来交易");
                listener.onContractSelected(portraitAdapter.getContracts().get(position).getMarketID(),
                        portraitAdapter.getContracts().get(position).getNameID(),
                        selectedPageId,
                        portraitAdapter.getContracts().get(position).getCName());
            }
        });

        // Only the views of the requested form get adapters; the other form keeps whatever adapter
        // it had before.
        if (vertical) {
            verticalPageList.setAdapter(pageAdapter);
            verticalContractGrid.setAdapter(portraitAdapter);
        } else {
            pageListView.setAdapter(pageAdapter);
            contractListView.setAdapter(contractAdapter);
        }

        // The largest contract count on any kept page; it sizes the window so that switching pages
        // never needs more rows.
        int contractCountOfSinglePage = 0;
        for (QuotePage quotePage : this.quotePages) {
            contractCountOfSinglePage = Math.max(contractCountOfSinglePage, quotePage.getCorrectZiXuanList().size());
        }
        // With one page, the page list and divider are hidden and the grid gets 3 columns. Rows
        // come out as ceil(count / 3), capped at 4: 7 contracts is above 6, so 3 rows; 10 or more
        // gives 4.
        if (list.size() == 1) {
            multiColumnMode = false;

            pageListView.setVisibility(View.GONE);
            verticalPageList.setVisibility(View.GONE);
            verticalDiv1.setVisibility(View.GONE);

            verticalContractGrid.setNumColumns(3);
            if (contractCountOfSinglePage > 9) {
                columnCount = 4;
            } else if (contractCountOfSinglePage > 6) {
                columnCount = 3;
            } else if (contractCountOfSinglePage > 3) {
                columnCount = 2;
            } else {
                columnCount = 1;
            }
        } else {
            // With several pages, the page list is shown and the grid gets 2 columns beside it.
            // Rows come out as ceil(count / 2), capped at 4: 5 contracts is above 4, so 3 rows.
            multiColumnMode = true;

            pageListView.setVisibility(View.VISIBLE);
            verticalPageList.setVisibility(View.VISIBLE);
            verticalDiv1.setVisibility(View.VISIBLE);

            verticalContractGrid.setNumColumns(2);
            if (contractCountOfSinglePage > 6) {
                columnCount = 4;
            } else if (contractCountOfSinglePage > 4) {
                columnCount = 3;
            } else if (contractCountOfSinglePage > 2) {
                columnCount = 2;
            } else {
                columnCount = 1;
            }
        }
        // Raises the row count so the page list fits too, up to 4. Example: 3 pages whose largest
        // holds 2 contracts gives 1 row, raised to 3.
        columnCount = Math.max(columnCount, Math.min(this.quotePages.size(), 4));
        return true;
    }

    /**
     * Makes one map per entry of MarketOptionActivity.quotePageList, in that list's order, so grid
     * positions index that list. "content" holds the folder name when pageFlag is 1, else the page
     * name. "selectItem" is "select" only for pages that contain the given contract.
     */
    private ArrayList<Map<String, String>> buildPageMaps(int marketId, int nameId) {
        ArrayList<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < MarketOptionActivity.quotePageList.size(); i++) {
            Map<String, String> map = new HashMap<>();
            QuotePage quotePage = MarketOptionActivity.quotePageList.get(i);
            if (quotePage.getPageFlag() == 1) {
                map.put("content", MarketOptionActivity.quotePageList.get(i).getFolderName());
            } else {
                map.put("content", MarketOptionActivity.quotePageList.get(i).getPageName());
            }
            if (quotePage.isContainsZixuan(marketId, nameId)) {
                map.put("selectItem", "select");
            }

            list.add(map);
        }
        return list;
    }

    public boolean preparePlates(int marketId, int nameId) {
        // The pair -1 and 0 is turned away with false before any view changes.
        if (marketId == -1 && nameId == 0) return false;
        // These views belong to the contract dialog; prepareContractLists shows them again when it
        // keeps more than one page.
        verticalPageList.setVisibility(View.GONE);
        verticalDiv1.setVisibility(View.GONE);

        if (pageGridAdapter == null) {
            pageGridAdapter = new PageGridAdapter();
        }

        pageGridAdapter.setItems(buildPageMaps(marketId, nameId));

        // The count matches the maps just set, since both come from the same static list. Rows are
        // ceil(count / 2), capped at 4: 5 pages is above 4, giving 3 rows.
        int mapsSize = buildPageMaps(marketId, nameId).size();

        // A padding cell gives null and is ignored. Otherwise the position in
        // MarketOptionActivity.quotePageList goes to onPageSelected. The marks are fixed when the
        // maps are built, so the redraw does not move them until the next preparePlates.
        plateGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pageGridAdapter.getItem(position) == null) return;
                selectedPageIndex = position;
                pageGridAdapter.notifyDataSetChanged();
                listener.onPageSelected(selectedPageIndex);
            }
        });

        plateGrid.setAdapter(pageGridAdapter);

        if (mapsSize > 6) {
            columnCount = 4;
        } else if (mapsSize > 4) {
            columnCount = 3;
        } else if (mapsSize > 2) {
            columnCount = 2;
        } else {
            columnCount = 1;
        }
        return true;
    }

    /**
     * Needs preparePlates first for the adapter and columnCount. The view height is 45dp per row:
     * density 2 and 3 rows gives 90 * 3 = 270 px. A new dialog is made on each call and replaces
     * the stored one.
     */
    public void showPlateDialog(DisplayMetrics metrics) {
        AppLogger.enqueueLog("Other", "Favorite", "\u663e\u793a\u9009\u62e9\u81ea\u9009\u677f\u5757pop");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (metrics.density * 45.0F) * columnCount);
        plateView.setLayoutParams(params);
        dialog = new CustomDepthDialog(context, plateView, null, context.getString(R.string.chooseZiXuanPage), 0);
        dialog.setDismissOnOutsideTouch(true);
        dialog.setMode(0);
        dialog.showDialog();
        float density = metrics.density;
        // Padding is set only after showDialog, on the dialog already showing: 15dp at the sides
        // and 20dp at top and bottom.
        dialog.setContentPadding((int) (density * 15.0F), (int) (density * 20.0F), (int) (15.0F * density), (int) (density * 20.0F));
        dialog.setOnDismissListener(new DialogRefreshDismissListener(this));
    }

    /**
     * The vertical form opens a dialog around verticalView; the other form opens rootView in a
     * popup at the bottom-start of the anchor's window. Both then move their list to the contract
     * being traded. Needs prepareContractLists first for the adapters and columnCount.
     */
    public void showContractSelector(View anchor, boolean vertical, DisplayMetrics metrics) {
        if (vertical) {
            // Same 56dp header plus rows as the page-click resize, without the screen-space cap:
            // density 2, row height 100 and 3 rows gives 112 + 300 = 412 px.
            float gridHeight = AppConstants.itemHeight * columnCount;
            int height = (int) (metrics.density * 56.0F + gridHeight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            verticalView.setLayoutParams(params);
            String title = context.getString(R.string.chooseContract);
            dialog = new CustomDepthDialog(context, verticalView, null, title, 0);
            dialog.setDismissOnOutsideTouch(true);
            dialog.setMode(0);
            // Centred, but moved up by 80dp.
            dialog.setWindowPosition(Gravity.CENTER, 0, -(int) (metrics.density * 80.0F), -1, -1);
            float density = metrics.density;
            dialog.setContentPadding((int) (density * 25.0F), (int) (density * 20.0F), (int) (25.0F * density), (int) (density * 20.0F));
            dialog.showDialog();
            dialog.setBackgroundDim(0.0F);
            dialog.setOnDismissListener(new DialogRefreshDismissListener2(this));
            // scroll to the contract currently being traded
            if ((WatchChartTakeOrderActivity.marketId != 0 || WatchChartTakeOrderActivity.nameId != 0) && verticalContractGrid != null) {
                if (portraitAdapter != null && portraitAdapter.getContracts() != null) {
                    ArrayList<ZiXuanContractBean> contracts = portraitAdapter.getContracts();
                    for (int i = 0; i < contracts.size(); i++) {
                        ZiXuanContractBean bean = contracts.get(i);
                        if (WatchChartTakeOrderActivity.marketId == bean.getMarketID()
                                && WatchChartTakeOrderActivity.nameId == bean.getNameID()) {
                            final int position = i;
                            // Posted so the selection is applied after the grid has laid out its
                            // new adapter's cells.
                            verticalContractGrid.post(new Runnable() {
                                @Override
                                public void run() {
                                    verticalContractGrid.setSelection(position);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        } else {
            // The popup height is the smaller of the anchor's measured height and width: 1080 wide
            // by 720 high gives 720. The anchor must have been measured, or this gives 0.
            int popupHeight = anchor.getMeasuredHeight() > anchor.getMeasuredWidth() ? anchor.getMeasuredWidth()
                    : anchor.getMeasuredHeight();
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.WRAP_CONTENT, popupHeight);
            popupWindow.setAnimationStyle(R.style.showCyclePopupWindowLeft);
            AppUtils.setPopupBackground(0, popupWindow);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // Returning false lets every touch go on to the popup's normal dispatch.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            popupWindow.showAtLocation(anchor, Gravity.START | Gravity.BOTTOM, 0, 0);
            // scroll to the contract currently being traded
            if ((WatchChartTakeOrderActivity.marketId != 0 || WatchChartTakeOrderActivity.nameId != 0) && contractListView != null) {
                if (contractAdapter != null && contractAdapter.getContracts() != null) {
                    ArrayList<ZiXuanContractBean> contracts = contractAdapter.getContracts();
                    for (int i = 0; i < contracts.size(); i++) {
                        ZiXuanContractBean bean = contracts.get(i);
                        if (WatchChartTakeOrderActivity.marketId == bean.getMarketID()
                                && WatchChartTakeOrderActivity.nameId == bean.getNameID()) {
                            final int position = i;
                            contractListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    contractListView.setSelection(position);
                                }
                            });
                            return;
                        }
                    }
                }
            }
        }
    }

    public boolean dismiss() {
        // The popup is tried first and the dialog only if no popup was showing. Returning true
        // tells the caller that something was closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return true;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return true;
        }
        return false;
    }

    public void setOnContractSelectListener(OnContractSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the plate grid. It pads an odd page count by one blank cell so the last row of two is
     * full: 5 pages give 6 cells, and position 5 is blank. setItems must be called before the grid
     * asks for its count.
     */
    class PageGridAdapter extends BaseAdapter {
        private ArrayList<Map<String, String>> items;

        public void setItems(ArrayList<Map<String, String>> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            if (items.size() % 2 > 0) {
                return items.size() + 1;
            }
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            if (items.size() > arg0) {
                return items.get(arg0);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            PageGridHolder holder;
            if (convertView == null) {
                holder = new PageGridHolder();
                view = LayoutInflater.from(context)
                        .inflate(R.layout.list_select_favourite_contract_gridview_item, parent, false);
                holder.contractName = (SelfAdaptionTextView) view.findViewById(R.id.contractNameclick);
                holder.divider = (ColorView) view.findViewById(R.id.vertical_divide1);
                holder.choosingIcon = (ImageView) view.findViewById(R.id.item_choosing);
                view.setTag(holder);
            } else {
                holder = (PageGridHolder) convertView.getTag();
                view = convertView;
            }

            // Odd positions are the right-hand cell of a row and get the divider on their left
            // edge.
            if (position % 2 != 0) {
                holder.divider.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.GONE);
            }
            // Padding cells keep their space but hide the name and mark.
            if (items.size() > position) {
                holder.contractName.setVisibility(View.VISIBLE);
                holder.contractName.setText(items.get(position).get("content"));
                String selectItem = items.get(position).get("selectItem");
                // Pages holding the contract get selectedColor and the mark. INVISIBLE rather than
                // GONE keeps the mark's space, so names line up across cells.
                if (selectItem != null && selectItem.equals("select")) {
                    holder.contractName.setTextColor(selectedColor);
                    holder.choosingIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.contractName.setTextColor(normalColor);
                    holder.choosingIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.contractName.setVisibility(View.INVISIBLE);
                holder.choosingIcon.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        class PageGridHolder {
            private SelfAdaptionTextView contractName;
            private ColorView divider;
            private ImageView choosingIcon;
        }
    }

    /**
     * Feeds the popup's contract list. setContracts stores the given list itself, so getContracts
     * in the click handler sees the same objects the rows were drawn from.
     */
    class ContractListAdapter extends BaseAdapter {
        private ArrayList<ZiXuanContractBean> contracts;

        public void setContracts(ArrayList<ZiXuanContractBean> list) {
            contracts = list;
        }

        public ArrayList<ZiXuanContractBean> getContracts() {
            return contracts;
        }

        @Override
        public int getCount() {
            return contracts.size();
        }

        @Override
        public Object getItem(int arg0) {
            return contracts.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ContractListHolder holder;
            if (convertView == null) {
                holder = new ContractListHolder();
                view = LayoutInflater.from(context).
                        inflate(R.layout.list_select_favourite_contract_item, parent, false);
                holder.contractName = (SelfAdaptionTextView) view.findViewById(R.id.contractName);
                holder.contractNameClick = (SelfAdaptionTextView) view.findViewById(R.id.contractNameClick);
                holder.mainIcon = (ColorImageView) view.findViewById(R.id.img_main_future);
                holder.delayIcon = (ColorImageView) view.findViewById(R.id.img_delay_future);
                holder.bankIcon = (ColorImageView) view.findViewById(R.id.img_r_future);
                holder.contractLayout = (LinearLayout) view.findViewById(R.id.contractLinearLayout);
                view.setTag(holder);
            } else {
                holder = (ContractListHolder) convertView.getTag();
                // Reused rows go back to size 15 before the fitting below, so every row starts
                // fitting from the same size.
                holder.contractName.setTextSize(15);
                holder.contractNameClick.setTextSize(15);
                view = convertView;
            }

            SelfAdaptionTextView curView;
            // The name goes into one of two text views by mode, and the other is hidden. curView
            // holds the chosen one for the rest of the method.
            if (multiColumnMode) {
                holder.contractName.setVisibility(View.GONE);
                holder.contractNameClick.setVisibility(View.VISIBLE);
                curView = holder.contractNameClick;
            } else {
                holder.contractName.setVisibility(View.VISIBLE);
                holder.contractNameClick.setVisibility(View.GONE);
                curView = holder.contractName;
            }

            int marketID = contracts.get(position).getMarketID();
            int nameID = contracts.get(position).getNameID();

            // A tag code exists only for markets where supportsMarketPrice is true; a null code
            // keeps the bank icon hidden.
            String bkTagCode = null;
            if (TradeUtils.supportsMarketPrice(marketID)) {
                bkTagCode = TradeUtils.formatWithDecimals(marketID, nameID);
            }

            // Reused rows may still show icons from an earlier contract, so all three start hidden
            // and each is shown only when its own test passes.
            holder.mainIcon.setVisibility(View.GONE);
            holder.delayIcon.setVisibility(View.GONE);
            holder.bankIcon.setVisibility(View.GONE);

            if (TradeUtils.containsContractByNameId(marketID, nameID)) {
                holder.mainIcon.setVisibility(View.VISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    holder.mainIcon.setImageResource(R.drawable.ic_main_contract);
                } else {
                    holder.mainIcon.setImageResource(R.drawable.ic_main_contract_light);
                }
            }

            // A trade status above 1 shows the delay icon.
            if (TradeUtils.getTradeStatus(marketID, nameID) > 1) {
                holder.delayIcon.setVisibility(View.VISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    holder.delayIcon.setImageResource(R.drawable.ic_delay_contract);
                } else {
                    holder.delayIcon.setImageResource(R.drawable.ic_delay_contract_light);
                }
            }

            // The bank icon needs a tag code that appears in OtherBkConfig.otherBkCodes; when that
            // set is null the icon stays hidden.
            if (bkTagCode != null && OtherBkConfig.otherBkCodes != null && OtherBkConfig.otherBkCodes.contains(bkTagCode)) {
                holder.bankIcon.setVisibility(View.VISIBLE);
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    holder.bankIcon.setImageResource(R.drawable.ic_other_bank);
                } else {
                    holder.bankIcon.setImageResource(R.drawable.ic_other_bank_light);
                }
            }

            curView.setText(contracts.get(position).getCName());

            curView.setFixedSingleLine(true);
            curView.setSingleLineOnOverflow(true);
            float colorDensity = 15f;
            // Despite its name, the float is a 15dp size turned into pixels: density 3 gives 45 px
            // as the fitting's upper size, with 30 passed alongside.
            int textSize = (int) (DeviceInfo2.displayMetrics.density * colorDensity);
            curView.setAdaptConfig(true, 0,
                    textSize, 30);
            curView.adaptTextSize(0, textSize,
                    holder.contractNameClick.getWidth());
            curView.setGravity(Gravity.CENTER);

            // With several pages every row has the same flat background, and the traded contract's
            // text view is drawn pressed and disabled instead.
            if (multiColumnMode) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    holder.contractLayout.setBackground(rootView.getResources().getDrawable(R.color.color_dark_414141));
                } else {
                    holder.contractLayout.setBackground(rootView.getResources().getDrawable(R.color.color_white_f8f8f8));
                }
                if (WatchChartTakeOrderActivity.marketId == contracts.get(position).getMarketID() && WatchChartTakeOrderActivity.nameId == contracts.get(position).getNameID()) {
                    curView.setPressed(true);
                    curView.setEnabled(false);
                } else {
                    curView.setPressed(false);
                    curView.setEnabled(true);
                }
            } else {
                // With one page the traded contract's row gets a solid orange background and the
                // other rows get a pressable selector. The setPressed(false) clears a pressed
                // state left on a reused row.
                if (WatchChartTakeOrderActivity.marketId == contracts.get(position).getMarketID() && WatchChartTakeOrderActivity.nameId == contracts.get(position).getNameID()) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        holder.contractLayout.setBackground(rootView.getResources().getDrawable(R.color.color_orange));
                    } else {
                        holder.contractLayout.setBackground(rootView.getResources().getDrawable(R.color.color_orange_fc7f4d));
                    }
                    holder.contractNameClick.setEnabled(false);
                } else {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        holder.contractLayout.setBackground(rootView.getResources().getDrawable(R.drawable.selector_list_item_414141));
                    } else {
                        holder.contractLayout.setBackground(rootView.getResources().getDrawable(R.drawable.selector_favourite_contract_bg_light));
                    }
                    holder.contractNameClick.setEnabled(true);
                    holder.contractLayout.setPressed(false);
                }
            }
            return view;
        }

        class ContractListHolder {
            /**
             * 非多列模式
             */
            private SelfAdaptionTextView contractName;
            /**
             * 多列模式
             */
            private SelfAdaptionTextView contractNameClick;
            private ColorImageView mainIcon;
            private ColorImageView delayIcon;
            private ColorImageView bankIcon;
            private LinearLayout contractLayout;
        }
    }

    /**
     * Feeds the dialog's contract grid and pads the count to full rows, matching the 2 or 3
     * columns set in prepareContractLists. With 3 columns, 7 contracts (7 % 3 == 1) give 9 cells
     * and 8 give 9. With 2 columns, 5 give 6. getItem returns null for the padding cells.
     */
    class PortraitContractAdapter extends BaseAdapter {
        private ArrayList<ZiXuanContractBean> contracts;

        public void setContracts(ArrayList<ZiXuanContractBean> list) {
            contracts = list;
        }

        public ArrayList<ZiXuanContractBean> getContracts() {
            return contracts;
        }

        @Override
        public int getCount() {
            if (multiColumnMode) {
                if (contracts.size() % 2 > 0) {
                    return contracts.size() + 1;
                }
            } else {
                if (contracts.size() % 3 == 1) {
                    return contracts.size() + 2;
                } else if (contracts.size() % 3 == 2) {
                    return contracts.size() + 1;
                }
            }
            return contracts.size();
        }

        @Override
        public Object getItem(int arg0) {
            if (contracts.size() > arg0) {
                return contracts.get(arg0);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            PortraitContractHolder holder;
            if (convertView == null) {
                holder = new PortraitContractHolder();
                view = LayoutInflater.from(context)
                        .inflate(R.layout.list_select_favourite_contract_gridview_item_portrait, parent, false);
                holder.contractName = (SelfAdaptionTextView) view.findViewById(R.id.contractNameclick);
                holder.divider = (ColorView) view.findViewById(R.id.vertical_divide1);
                holder.mainIcon = (ColorImageView) view.findViewById(R.id.img_main_future);
                holder.mainHide = view.findViewById(R.id.hideView1);
                holder.delayIcon = (ColorImageView) view.findViewById(R.id.img_delay_future);
                holder.delayHide = view.findViewById(R.id.hideView2);
                holder.bankIcon = (ColorImageView) view.findViewById(R.id.img_r_future);
                holder.bankHide = view.findViewById(R.id.hideView3);
                view.setTag(holder);
            } else {
                holder = (PortraitContractHolder) convertView.getTag();
                view = convertView;
                holder.contractName.setTextSize(15);
            }
            // The divider goes on every cell that does not start a row: odd positions with 2
            // columns, positions not divisible by 3 with 3 columns.
            if (multiColumnMode) {
                if (position % 2 != 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            } else {
                if (position % 3 != 0) {
                    holder.divider.setVisibility(View.VISIBLE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            }
            if (contracts.size() > position) {
                int marketID = contracts.get(position).getMarketID();
                int nameID = contracts.get(position).getNameID();

                String bkTagCode = null;
                if (TradeUtils.supportsMarketPrice(marketID)) {
                    bkTagCode = TradeUtils.formatWithDecimals(marketID, nameID);
                }

                // Each icon has a paired view that becomes INVISIBLE, taking space, whenever its
                // icon is shown, and stays GONE otherwise. Everything is reset first because cells
                // are reused.
                holder.mainIcon.setVisibility(View.GONE);
                holder.delayIcon.setVisibility(View.GONE);
                holder.bankIcon.setVisibility(View.GONE);
                holder.mainHide.setVisibility(View.GONE);
                holder.delayHide.setVisibility(View.GONE);
                holder.bankHide.setVisibility(View.GONE);

                if (TradeUtils.containsContractByNameId(marketID, nameID)) {
                    holder.mainIcon.setVisibility(View.VISIBLE);
                    holder.mainHide.setVisibility(View.INVISIBLE);
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        holder.mainIcon.setImageResource(R.drawable.ic_main_contract);
                    } else {
                        holder.mainIcon.setImageResource(R.drawable.ic_main_contract_light);
                    }
                }

                // Trade status above 1 shows the delay icon, as in the popup list.
                if (TradeUtils.getTradeStatus(marketID, nameID) > 1) {
                    holder.delayIcon.setVisibility(View.VISIBLE);
                    holder.delayHide.setVisibility(View.INVISIBLE);
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        holder.delayIcon.setImageResource(R.drawable.ic_delay_contract);
                    } else {
                        holder.delayIcon.setImageResource(R.drawable.ic_delay_contract_light);
                    }
                }

                if (bkTagCode != null && OtherBkConfig.otherBkCodes != null && OtherBkConfig.otherBkCodes.contains(bkTagCode)) {
                    holder.bankIcon.setVisibility(View.VISIBLE);
                    holder.bankHide.setVisibility(View.INVISIBLE);
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        holder.bankIcon.setImageResource(R.drawable.ic_other_bank);
                    } else {
                        holder.bankIcon.setImageResource(R.drawable.ic_other_bank_light);
                    }
                }

                holder.contractName.setVisibility(View.VISIBLE);
                holder.contractName.setText(contracts.get(position).getCName());
                holder.contractName.setFixedSingleLine(true);
                holder.contractName.setSingleLineOnOverflow(true);
                float colorDensity = 15f;
                // 15dp in pixels as the upper size for fitting the name into the cell; density 2
                // gives 30.
                int textSize = (int) (DeviceInfo2.displayMetrics.density * colorDensity);
                holder.contractName.setAdaptConfig(true, 0,
                        textSize, 30);
                holder.contractName.adaptTextSize(0, textSize,
                        holder.contractName.getWidth());
                holder.contractName.setGravity(Gravity.CENTER);

                // The traded contract is drawn pressed and disabled; the grid click handler also
                // skips it.
                if (WatchChartTakeOrderActivity.marketId == contracts.get(position).getMarketID() && WatchChartTakeOrderActivity.nameId == contracts.get(position).getNameID()) {
                    holder.contractName.setEnabled(false);
                    holder.contractName.setPressed(true);
                } else {
                    holder.contractName.setEnabled(true);
                    holder.contractName.setPressed(false);
                }
            } else {
                // Padding cells past the list show nothing but still fill their grid slot.
                holder.contractName.setVisibility(View.INVISIBLE);
                holder.mainIcon.setVisibility(View.GONE);
                holder.delayIcon.setVisibility(View.GONE);
                holder.bankIcon.setVisibility(View.GONE);
                holder.mainHide.setVisibility(View.GONE);
                holder.delayHide.setVisibility(View.GONE);
                holder.bankHide.setVisibility(View.GONE);
            }
            return view;
        }

        class PortraitContractHolder {
            private SelfAdaptionTextView contractName;
            private ColorView divider;
            private ColorImageView mainIcon;
            private View mainHide;
            private ColorImageView delayIcon;
            private View delayHide;
            private ColorImageView bankIcon;
            private View bankHide;
        }
    }

    /**
     * Page titles for both page lists; the selected row gets solid colours and the others a
     * drawable background. The colours come from updateColors, which must run before the first
     * draw.
     */
    class PageListAdapter extends BaseAdapter {
        private int selectedIndex = 0;
        private ArrayList<QuotePage> pages;

        private int selectedBgColor;
        private int selectedTextColor;
        private int normalBgRes;
        private int normalTextColor;

        /**
         * In the light theme the normal background depends on
         * WatchChartTakeOrderActivity.isPortrait at the time of this call, not at draw time.
         */
        public void updateColors() {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                selectedBgColor = context.getResources().getColor(R.color.color_orange);
                selectedTextColor = context.getResources().getColor(R.color.color_white_f0f0f0);
                normalBgRes = R.drawable.selector_list_item_location;
                normalTextColor = context.getResources().getColor(R.color.color_dark_bebebe);
            } else {
                selectedBgColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
                selectedTextColor = context.getResources().getColor(R.color.color_dark_303030);
                normalBgRes = WatchChartTakeOrderActivity.isPortrait ?
                        R.drawable.selector_list_item_location_light_vertical : R.drawable.selector_list_item_location_light;
                normalTextColor = context.getResources().getColor(R.color.color_dark_303030);
            }
        }

        public void setPages(ArrayList<QuotePage> list) {
            pages = list;
        }

        /**
         * Also writes the outer selectedPageIndex, so a page picked here and one picked by a click
         * handler always agree.
         */
        public void setSelectedIndex(int position) {
            selectedIndex = position;
            selectedPageIndex = position;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int arg0) {
            return pages.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            PageListHolder holder;
            if (convertView == null) {
                holder = new PageListHolder();
                view = LayoutInflater.from(context).inflate(R.layout.list_select_favourite_contract_page_item, null);
                holder.label = (TextView) view.findViewById(R.id.text1);
                view.setTag(holder);
            } else {
                holder = (PageListHolder) convertView.getTag();
                view = convertView;
            }

            QuotePage quotePage = pages.get(position);
            // Folder pages (pageFlag 1) show their folder name when it is set; otherwise the page
            // name is used.
            if (quotePage != null && quotePage.getFolderName() != null && quotePage.getPageFlag() == 1) {
                holder.label.setText(quotePage.getFolderName());
            } else if (quotePage != null && quotePage.getPageName() != null) {
                holder.label.setText(quotePage.getPageName());
            }

            // Only one row, selectedIndex, gets the solid selected colours.
            if (selectedIndex == position) {
                holder.label.setBackgroundColor(selectedBgColor);
                holder.label.setTextColor(selectedTextColor);
            } else {
                holder.label.setBackgroundResource(normalBgRes);
                holder.label.setTextColor(normalTextColor);
            }
            return view;
        }

        class PageListHolder {
            private TextView label;
        }
    }
}
