/*
 * Builds and drives one tab of a two-part trading list. A horizontally scrolling list
 * (headListView, fed by ExpandAdapter) sits beside, for most tags and modes, a fixed column list
 * (contentListView, fed by FixedOrderAdapter), and both render the same row maps. The constructor
 * applies the theme, then setupList picks row layouts, header texts, hidden columns and button
 * labels from the tab tag ("hand", "hang", "done", "order" and others) and the mode number 0 to 3.
 * Callers supply row maps through the adapters and the matching Parcelable records through
 * setOrders. sortAndFilter orders both together and findOrder maps a row position back to its
 * record, while the selected row lives in contractMap under "selected" as "position|unique" and
 * both adapters read it to expand and colour that row.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.text.Layout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.ContractCache;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import android.os.Build;
import android.widget.TableLayout;
import app.common.base.AppPreferences;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTableLayout;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.bamboo.common.util.ColumnValueComparator;
import com.dorrazo.bamboo.common.util.TradeListComparator;
import com.dorrazo.bamboo.screen.activity.OptionCombSplitActivity;
import com.dorrazo.bamboo.screen.activity.OptionExerciseActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.trade.util.DateUtil;
import java.util.Collections;
import android.widget.ImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import android.view.ViewGroup;
import android.util.TypedValue;

/**
 * The inherited tag and view fields, set by the TabItem constructor from its second and third
 * arguments, are read throughout: tag chooses every per-tab branch and view is searched for
 * headers and lists.
 */
public class OrderListPanel extends CustomTabLayoutCommon.TabItem {
    private LinearLayout container;
    private boolean expandEnabled = true;
    public boolean hasScrolled = false;
    private boolean colorEnabled = true;
    private boolean flagL = false;
    /**
     * Set to false only for the "done" tab; both adapters check it before painting cell
     * backgrounds and selection colours, so done rows keep whatever colours their layout gives
     * them.
     */
    private boolean allowRefresh = true;
    /**
     * Copied from TradeUtils.isSpecialMarket() at the start of each setupList. It chooses the
     * direction header text, which of the currency and market gain/loss columns is hidden, the
     * stripping of Text2 in flat rows, and which sort keys loadSortRule rejects.
     */
    private boolean buySellMode = false;
    /**
     * Created once with the panel; setupList registers this same instance on headListView for the
     * tags and modes that use it, so a rebuild reuses it.
     */
    private AbsListView.OnScrollListener scrollListener = new WatchChartScrollListener(this);
    public MyHorizontalScrollView headScrollView = null;
    public MyHorizontalScrollView.ScrollListener headScrollListener = new HorizontalScrollListener(this);
    public ListView headListView;
    public ListView contentListView;
    /**
     * Assigned by the constructor after setupList has run, so nothing inside setupList can reach
     * it.
     */
    OnColumnClickListener listener = null;
    OnRowActionListener callback = null;
    /**
     * Button label arrays chosen by setupList for the tag and mode and handed to
     * ListExpandItem.bindData, setThirdButton and setFourthButton; a tag or mode that never
     * assigns one passes null through.
     */
    private String[] extendButtonLabels = null;
    /**
     * Each pair is {drawable resource, colour}, rebuilt by applyThemeColors from the selector and
     * colour fields; defaultColors uses the white selector, alternateColors the red one.
     */
    private int[] defaultColors = new int[]{0, 0};
    private int[] alternateColors = new int[]{0, 0};
    private String[] cancelLabels = null;
    private String[] cancelLabels2 = null;
    private String[] closeLockLabels = null;
    /**
     * Rewritten by both adapters for every row they bind and passed straight to setListeners, so
     * its value at any moment only reflects the row bound last.
     */
    private boolean takeOrderEnabled = true;
    /**
     * Records behind the rows, replaced wholesale by setOrders. Rows and records share an index
     * except where findOrder matches them by key.
     */
    private ArrayList<Parcelable> selectedItems = new ArrayList<>();
    /**
     * Adapter of the scrolling headListView; setupList always builds a fresh one, so it is
     * non-null once the constructor returns.
     */
    ExpandAdapter orderAdapter = null;
    /**
     * Adapter of the fixed contentListView; stays null for tags and modes whose setupList branch
     * builds none, which is why every use is null-checked.
     */
    FixedOrderAdapter adapter = null;
    /**
     * Holds at most the key "selected" with value "position|unique", for example "3|ABC-1";
     * clearing the map collapses the selected row on the next redraw.
     */
    Map<String, String> contractMap = new HashMap<>();
    boolean ascending = false;
    String sortColumn = "";
    /**
     * sortOrder is "asc" or "desc" and sortKey is a column key from the AppConstants column lists;
     * both are what sortAndFilter, updateSortIcons and saveSortRule read.
     */
    String sortOrder = "";
    String sortKey = "";
    /**
     * handHeadViews is indexed like the header ids passed to setupList; doneHeadViews is sized to
     * the done column keys but setupList fills only its first two slots.
     */
    private View[] handHeadViews = null;
    private View[] doneHeadViews = null;
    /**
     * Mode number from the constructor's type argument, tested through isModeZero to isModeThree;
     * any other value matches none of them.
     */
    private int tabMode = 0;
    /**
     * Recomputed from TradeUtils.hasPendingOrder (argument false in mode zero, true in mode two);
     * when false the order status header and each row's layoutI are hidden. Modes one and three
     * keep false.
     */
    private boolean showBidAsk = false;
    private boolean pendingRefresh = false;
    /**
     * Copy of the construction tag, used by refreshModeState to rebuild the same tab.
     */
    private String tabTag = "";
    /**
     * Palette fields filled by applyThemeColors for the current theme and read while rows are
     * drawn; a theme change needs applyThemeColors and then a redraw to take effect.
     */
    private int primaryColor = 0;
    private int accentColor = 0;
    private int normalBgColor = 0;
    private int dimTextColor = 0;
    private int alertTextColor = 0;
    private int downColor = 0;
    private int textColor = 0;
    private int rowBackColor = 0;
    private int labelBackColor = 0;
    private int selectorBgRes = 0;
    private int selectorRedRes = 0;
    private int callColor = 0;
    private int gainColor = 0;
    /**
     * Given theme-one defaults in the constructor, then overwritten by applyThemeColors for
     * whichever theme is active.
     */
    private int keepValueIcon;
    private int keepValueBgColor;
    private int darkTextColorRes;
    private int dividerColorRes;
    /**
     * Header view holding the direction label; found by setupList for the done, hang and order
     * layouts of some modes and relabelled at its end.
     */
    TextView directionLabel = null;
    /**
     * Receives (tag, selected position, unique key) from notifySelected or dispatchSelection when
     * expand state changes.
     */
    public OrderListPanel.CellActionListener itemSelectListener = null;
    public boolean hasPendingSort = false;
    public int lastPosition = -1;
    /**
     * Mirrors the visibility of the txt_tasPosi header: true while that column is shown.
     */
    private boolean selectionLocked = false;
    Activity activity;
    /**
     * Kept so refreshModeState can rebuild with the same arguments and refreshViews can find the
     * direction column by its text.
     */
    private String[] columnNames;
    private int[] columnIndexes;
    /**
     * Drawable ids of the descending and ascending sort icons, despite the names. Being static,
     * the last applyThemeColors call on any panel sets them for every panel.
     */
    private static int dividerMargin;
    private static int dividerPadding;

    /**
     * Field order matters here: activity before applyThemeColors, which reads resources through
     * it; showBidAsk before setupList, which hides the status header when it is false; and the
     * palette before setupList, whose adapters paint with it.
     */
    public OrderListPanel(String title, String tag, View view, Activity activity, String[] columns, int[] indexes, OrderListPanel.OnColumnClickListener listener, int type) {
        super(title, tag, view);
        // These four values are replaced a few lines below by applyThemeColors for either theme.
        this.keepValueIcon = R.drawable.ic_keep_value_img;
        this.keepValueBgColor = -12303292;
        this.darkTextColorRes = R.color.color_dark_2a2a2a;
        this.dividerColorRes = R.color.color_dark_414141;
        this.directionLabel = null;
        this.itemSelectListener = null;
        this.hasPendingSort = false;
        this.lastPosition = -1;
        this.selectionLocked = false;
        this.activity = activity;
        this.tabMode = type;
        this.tabTag = tag;
        this.columnNames = columns;
        this.columnIndexes = indexes;
        // Only modes zero and two depend on pending orders; other modes leave showBidAsk false.
        if (this.isModeZero()) {
            this.showBidAsk = TradeUtils.hasPendingOrder(false);
        } else if (this.isModeTwo()) {
            this.showBidAsk = TradeUtils.hasPendingOrder(true);
        }

        this.applyThemeColors();
        this.setupList(tag, columns, indexes);
        this.listener = listener;
    }

    /**
     * 加载持久化的列表排序规则
     */
    private void loadSortRule() {
        String[] columnName = null;

        // 1. 加载相应模式下的排序
        String ruleString = null;
        // The "done" tab and every other tab keep separate stored rules, and the column list
        // picked here is the set of keys a stored rule may name; the mode checks match those in
        // updateSortIcons for these tabs.
        if (this.tag.equals("done")) {
            // 根据模式选择相应的列表字段
            ruleString = AppUtils.getStringPref("orderListSortDone", null);
            if (this.isModeThree()) {
                columnName = AppConstants.DoneColumnNames.bankOtcColumns;
            } else {
                columnName = AppConstants.DoneColumnNames.defaultColumns;
            }
        } else {
            // 根据模式选择排序字段
            ruleString = AppUtils.getStringPref("orderListSortHand", null);
            if (this.isModeOne()) {
                columnName = AppConstants.ColumnNames.fieldsC;
            } else if (this.isModeThree()) {
                columnName = AppConstants.ColumnNames.fieldsD;
            } else if (AppConstants.hasPoundage) {
                columnName = AppConstants.ColumnNames.fieldsB;
            } else {
                columnName = AppConstants.ColumnNames.fieldsA;
            }
        }

        // 2.   检查是否在字段中
        boolean needSave = true;
        if (ruleString != null) {
            try {
                // A rule is stored as "key,order"; for example "Text3,desc" gives sortKey Text3,
                // sortOrder desc and ascending false. A string without a comma throws here and is
                // handled by the catch below.
                this.sortKey = ruleString.split(",")[0];
                this.sortOrder = ruleString.split(",")[1];

                if (this.sortOrder.equals("asc")) {
                    this.ascending = true;
                } else {
                    this.ascending = false;
                }
                // 检查是否支持列表排序的列字段
                if ("tas_position".equals(this.sortKey)
                        && !ContractCache.initialized) {
                    sortKey = columnName[0]; // 不支持时默认按照第一列排序
                    sortOrder = "asc";
                }
                if (!AppConstants.coveredEnabled && sortKey.equals("covered")) {
                    sortKey = columnName[0]; // 不支持时默认按照第一列排序
                    sortOrder = "asc";
                }
                // 模式一只支持特定的列
                if (this.isModeOne()) {
                    if (!this.sortKey.equals("Text1") && !this.sortKey.equals("Text3")
                            && !this.sortKey.equals("Text5") && !this.sortKey.equals("Text7")) {
                        this.sortKey = columnName[0]; // 不支持时默认按照第一列排序
                        this.sortOrder = "asc";
                    }
                }
                // setupList hides the market gain/loss column in buy/sell mode and the currency
                // column otherwise, so a rule on the hidden column is replaced.
                if (this.buySellMode) {
                    if (this.sortKey.equals("MarketGL")) {
                        this.sortKey = columnName[0]; // 不支持时默认按照第一列排序
                        this.sortOrder = "asc";
                    }
                } else {
                    if (this.sortKey.equals("TextBIZHONG")) {
                        this.sortKey = columnName[0]; // 不支持时默认按照第一列排序
                        this.sortOrder = "asc";
                    }
                }
                // 检查需要排序的字段在列表中不存在，则默认按照第一列排序
                boolean ruleFalse = true;
                for (String columnEntity : columnName) {
                    if (this.sortKey.equals(columnEntity)) {
                        ruleFalse = false;
                        break;
                    }
                }
                if (ruleFalse) {
                    this.sortKey = columnName[0]; // 默认按照第一列排序，需要保存
                } else {
                    needSave = false;
                }

            } catch (Exception e) {
                // Reached when the stored text has no comma or cannot be split; the first column
                // in descending order is used and, because needSave is still true, written back.
                this.sortKey = columnName[0]; // 解析失败时默认按照第一列排序
                this.sortOrder = "desc";
            }
        } else {

            // 没有保存的规则时使用默认排序
            if (this.tag.equals("done")) {
                // With no stored rule, done starts on its second column and other tabs on their
                // first, both with sortOrder "asc"; nothing is saved until the user picks a sort.
                this.sortKey = columnName[1];
                this.sortOrder = "asc";
            } else {
                this.sortKey = columnName[0];
                this.sortOrder = "asc";
            }
            needSave = false;
        }

        // 需要保存排序规则
        if (needSave) {
            this.saveSortRule();
        }
    }

    /**
     * 当前为模式三
     */
    private boolean isModeThree() {
        return this.tabMode == 3;
    }

    /**
     * 当前为模式零
     */
    private boolean isModeZero() {
        return this.tabMode == 0;
    }

    /**
     * 当前为模式二
     */
    private boolean isModeTwo() {
        return this.tabMode == 2;
    }

    /**
     * 当前为模式一
     */
    private boolean isModeOne() {
        return this.tabMode == 1;
    }

    /**
     * 保存当前列表排序规则，包含排序字段、排序方式
     */
    final void saveSortRule() {
        // Example: sortKey Text3 and sortOrder desc on a "hand" tab store "Text3,desc" under
        // orderListSortHand; loadSortRule reads it back in the same format. Any tag other than
        // "done" uses the hand key.
        boolean isDone = tag.equals("done");
        String keyString = "orderListSortHand";
        // 根据tag区分不同的列表
        if (isDone) {
            keyString = "orderListSortDone";
        } else {
            tag.equals("hand");
        }
        String[][] ruleArrays = new String[][]{{keyString, this.sortKey + "," + this.sortOrder},};
        // A failed write is logged and swallowed, so the in-memory sort still applies for this
        // session.
        try {
            for (String[] rule : ruleArrays) {
                AppUtils.saveStringPref(rule[0], rule[1]);
            }
        } catch (Exception e) {
            AppLogger.logException("保存列表排序规则报错", e, true);
        }
    }

    /**
     * 绑定列表滚动 Listener
     */
    private void bindScrollListeners() {
        // Each call installs new listener objects, each built with this panel, on both lists;
        // setupList calls it right after giving contentListView its FixedOrderAdapter.
        this.headListView.setOnScrollListener(new ListSyncScrollListener(this));
        this.contentListView.setOnScrollListener(new ListScrollSyncListener(this));
    }

    public int getAdapterCount() {
        // Returns 0 rather than failing when no adapter has been built yet.
        return this.orderAdapter == null ? 0 : this.orderAdapter.getCount();
    }

    public ArrayList<Map<String, String>> getItemList() {
        // Returns the adapter's live row list, not a copy; edits show after notifyDataSetChanged.
        return this.orderAdapter.rows;
    }

    public boolean isPending() {
        return this.pendingRefresh;
    }

    public String getSortColumn() {
        // May differ from the stored preference when loadSortRule replaced an unsupported key.
        return this.sortKey;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    /**
     * 支持换肤，及时更新panel涉及内部需要变化的颜色
     */
    public void applyThemeColors() {
        // Theme 1, also the default when no theme is stored, selects the first palette; any other
        // value selects the second.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // Primary colour built from three hex component strings with Integer.parseInt(…, 16).
            this.primaryColor = Color.rgb(Integer.parseInt("E9", 16), Integer.parseInt("63", 16), Integer.parseInt("00", 16));
            this.normalBgColor = -12303292;
            this.dimTextColor = activity.getResources().getColor(R.color.color_dark_555555);
            this.alertTextColor = activity.getResources().getColor(R.color.color_red_ff4242);
            this.downColor = activity.getResources().getColor(R.color.color_green_12c24c);
            this.textColor = -1;
            this.rowBackColor = activity.getResources().getColor(R.color.color_dark_303030);
            this.labelBackColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
            this.selectorBgRes = R.drawable.selector_btn_white_bg;
            this.selectorRedRes = R.drawable.selector_btn_red;
            this.callColor = activity.getResources().getColor(R.color.color_red_c54545);
            this.gainColor = activity.getResources().getColor(R.color.color_green_409e5f);
            this.keepValueIcon = R.drawable.ic_keep_value_img;
            this.keepValueBgColor = -12303292;
            // Sort icon drawable ids for updateSortIcons: the descending icon in dividerMargin,
            // the ascending one in dividerPadding.
            dividerMargin = R.drawable.ic_condition_sort_desc;
            dividerPadding = R.drawable.ic_condition_sort_asc;
            this.darkTextColorRes = R.color.color_dark_2a2a2a;
            this.dividerColorRes = R.color.color_dark_414141;
        } else {
            this.primaryColor = activity.getResources().getColor(R.color.color_orange_fed8c9);
            this.normalBgColor = activity.getResources().getColor(R.color.color_white);
            this.dimTextColor = activity.getResources().getColor(R.color.color_white_f8f8f8);
            this.alertTextColor = activity.getResources().getColor(R.color.color_red_ea5458);
            this.downColor = activity.getResources().getColor(R.color.color_green_0f9363);
            this.callColor = activity.getResources().getColor(R.color.color_red_ea5458);
            this.gainColor = activity.getResources().getColor(R.color.color_green_0f9363);
            this.textColor = activity.getResources().getColor(R.color.color_dark_303030);
            this.rowBackColor = activity.getResources().getColor(R.color.color_dark_303030);
            this.labelBackColor = activity.getResources().getColor(R.color.color_white_f0f0f0);
            this.selectorBgRes = R.drawable.selector_btn_white_bg_light;
            this.selectorRedRes = R.drawable.selector_btn_red_light;
            this.keepValueIcon = R.drawable.ic_keep_value_img_light;
            this.keepValueBgColor = activity.getResources().getColor(R.color.color_white);
            dividerMargin = R.drawable.ic_condition_sort_desc_light;
            dividerPadding = R.drawable.ic_condition_sort_asc_light;
            this.darkTextColorRes = R.color.color_dark_bebebe;
            this.dividerColorRes = R.color.color_white;
        }

        // These arrays copy the values assigned above at this moment, so they must be rebuilt
        // after them; rows bound before a theme change keep the arrays they were given until
        // rebound.
        this.defaultColors = new int[]{this.selectorBgRes, this.rowBackColor};
        this.alternateColors = new int[]{this.selectorRedRes, this.labelBackColor};

    }

    /**
     * 获取选中锁定状态
     */
    public boolean isSelectionLocked() {
        return this.selectionLocked;
    }

    /**
     * 获取列表的数据项（数目）
     */
    public int getItemCount() {
        // Counts records, not rows; rows can include a total row with no record, so this can be
        // smaller than getAdapterCount.
        return this.selectedItems.size();
    }

    /**
     * 获取第 position 条数据
     */
    public Parcelable getBean(int position) {
        // Indexes records directly, without findOrder's key matching, and throws for a position
        // past the end.
        return this.selectedItems.get(position);
    }

    /**
     * 获取数据集合
     */
    public ArrayList<Parcelable> getDataList() {
        return this.selectedItems;
    }

    /**
     * 刷新列表数据UI
     */
    public void refreshViews() {
        if (this.orderAdapter != null) {
            // With no records the selection is dropped, so neither list keeps an expanded row.
            if (this.selectedItems.size() == 0) {
                this.contractMap.clear();
            }

            this.orderAdapter.notifyDataSetChanged();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

        }

        // Non-hand tabs re-measure the header table, letting columns refit to the rows just drawn.
        if (this.headScrollView != null && !"hand".equals(this.tag)) {
            View headTable = this.view.findViewById(R.id.head_table);
            if (headTable != null) {
                headTable.requestLayout();
            }
        }

        // On the mode-zero hand tab the direction header shows the orientation label, the type
        // label or both, depending on the contracts present.
        if (this.tag.equals("hand") && this.isModeZero()) {
            // specialOnly stays true while no keyed row's contract is a special exchange, and
            // specialFlag stays true while every keyed row's contract is one. Rows whose contract
            // is missing from the contract map count as not special. Example: one special and one
            // ordinary row turn both false, giving the two-line label.
            boolean specialOnly = true;
            boolean specialFlag = true;
            for (Map<String, String> map : this.orderAdapter.getItems()) {
                String contractCode = map.get("contractKey");
                if (contractCode != null && !contractCode.equals("")) {
                    if (TradeCache.getContractInfoMap().containsKey(contractCode)
                            && TradeHelper.isSpecialExchange(((QueryContractResTBean) TradeCache.getContractInfoMap().get(contractCode)).getContractType())) {
                        specialOnly = false;
                        continue;
                    }
                    specialFlag = false;
                }
            }

            String[] columns = this.columnNames;
            TextView columnTextview = null;

            // 查找表头中的方向列
            for (int i = 0; i < columns.length; ++i) {
                // Matches against columnNames from construction, not the header's current text, so
                // the column is still found after an earlier call relabelled it.
                if (columns[i].equals(this.activity.getResources().getString(R.string.orientation)) && this.handHeadViews[i] instanceof TextView) {
                    columnTextview = (TextView) this.handHeadViews[i];
                    break;
                }
            }
            // 根据合约情况显示方向、类型或两者
            if (columnTextview != null) {
                // Both flags stay true when no row has a contract key; that case shows the
                // orientation label. setTextSize(float) uses scaled pixels.
                if (specialOnly) {
                    columnTextview.setText(this.activity.getResources().getString(R.string.orientation));
                    columnTextview.setTextSize(16.0F);
                } else if (specialFlag) {
                    columnTextview.setText(this.activity.getResources().getString(R.string.type));
                    columnTextview.setTextSize(16.0F);
                } else {
                    columnTextview.setText(this.activity.getResources().getString(R.string.orientation) + "\n" + this.activity.getResources().getString(R.string.type));
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the two-line label is 11 dp to fit
                    // both words.
                    columnTextview.setTextSize(1, 11.0F);
                }

            }
        }

    }


    public void applyHeadColors() {
        int headColor;
        int labelColor;
        // Same theme test as applyThemeColors; the header table and each label cell get these
        // colours.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            headColor = this.activity.getResources().getColor(R.color.color_dark_2a2a2a);
            labelColor = this.activity.getResources().getColor(R.color.color_dark_7d7d7d);
        } else {
            headColor = this.activity.getResources().getColor(R.color.color_white_bebebe);
            labelColor = this.activity.getResources().getColor(R.color.color_white_f0f0f0);
        }

        View headTable = this.view.findViewById(R.id.head_table);
        if (headTable != null) {
            headTable.setBackgroundColor(headColor);
        }

        // Each label id is looked up in the panel view; a layout without that id is skipped, so
        // one method serves every header layout.
        View labelView = this.view.findViewById(R.id.txt_label1);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label2);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label3);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label4);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label5);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label6);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label7);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label8);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label9);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_label10);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

        labelView = this.view.findViewById(R.id.txt_labeladd);
        if (labelView != null) {
            labelView.setBackgroundColor(labelColor);
        }

    }


    public void loadExtendButtons() {
        // The preference defaults to true; setupList reads the same key through AppPreferences
        // when it builds the hang tab.
        if (AppUtils.getBoolPref("cancelOrderSureKey", true)) {
            this.extendButtonLabels = this.activity.getResources().getStringArray(R.array.extendButtonCheDan);
        } else {
            this.extendButtonLabels = this.activity.getResources().getStringArray(R.array.noExtendButtonCheDan);
        }

    }

    /**
     * 改变列表当前排序方式的图标
     */
    public void updateSortIcons() {
        View[] headArray = null;
        String[] columnName = null;
        int arrayLen = 0;

        // 根据tag判断加载哪种列表下的表头、列字段和列数
        if (this.tag.equals("hand")) {
            headArray = this.handHeadViews;
            if (this.isModeOne()) {
                columnName = AppConstants.ColumnNames.fieldsC;
                arrayLen = AppConstants.ColumnNames.fieldsC.length;
            } else if (this.isModeThree()) {
                columnName = AppConstants.ColumnNames.fieldsD;
                arrayLen = AppConstants.ColumnNames.fieldsD.length;
            } else if (AppConstants.hasPoundage) {
                columnName = AppConstants.ColumnNames.fieldsB;
                arrayLen = AppConstants.ColumnNames.fieldsB.length;
            } else {
                columnName = AppConstants.ColumnNames.fieldsA;
                arrayLen = AppConstants.ColumnNames.fieldsA.length;
            }
        } else if (this.tag.equals("done")) {
            // setupList fills only slots 0 and 1 of doneHeadViews, so only the first two done
            // columns can show an icon; null slots fail the instanceof check below.
            headArray = this.doneHeadViews;
            if (this.isModeOne()) {
                columnName = AppConstants.DoneColumnNames.stockColumns;
                arrayLen = AppConstants.DoneColumnNames.stockColumns.length;
            } else if (this.isModeThree()) {
                columnName = AppConstants.DoneColumnNames.bankOtcColumns;
                arrayLen = AppConstants.DoneColumnNames.bankOtcColumns.length;
            } else {
                columnName = AppConstants.DoneColumnNames.defaultColumns;
                arrayLen = AppConstants.DoneColumnNames.defaultColumns.length;
            }
        }

        // 根据判断结果设置已经排序列的图标
        for (int i = 0; i < arrayLen; ++i) {
            if (headArray[i] instanceof TextView) {
                TextView headView = (TextView) headArray[i];
                // 设置当前排序的图标
                if (columnName[i].equals(this.sortKey)) {
                    // 1. 根据升序或降序设置相应的图片icon
                    Drawable icon = null;
                    // Any sortOrder other than "desc" shows the ascending icon.
                    if (this.sortOrder.equals("desc")) {
                        icon = this.activity.getResources().getDrawable(dividerMargin);
                    } else {
                        icon = this.activity.getResources().getDrawable(dividerPadding);
                    }

                    // Before layout the header width is 0, so a fixed padding of 10 is used.
                    int width = 10;
                    // 宽度为0默认为10,不为0再进行计算
                    if (headView.getWidth() != 0) {
                        // 2. 计算文本大小可填去余下空间
                        int textWidth = (int) Layout.getDesiredWidth(headView.getText().toString(), headView.getPaint());
                        // 左右各保留10的padding
                        width = headView.getWidth() - textWidth - icon.getMinimumWidth() - 20;
                        // Example: width 200, text 100, icon 20 gives 200 − 100 − 20 − 20 = 60, so
                        // 30 padding per side. Width 130 gives −10, so the fallback gives 130 −
                        // 100 − 20 − 2 = 8, that is 4 per side.
                        if (width < 0) {
                            width = headView.getWidth() - textWidth - icon.getMinimumWidth()
                                    - 2;
                        }
                    }

                    // 3. 重新设置图片大小
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    headView.setCompoundDrawables(null, null, icon, null);
                    // Half the spare width on each side centres text and icon together.
                    headView.setPadding(width / 2, 0, width / 2, 0);

                } else {
                    // Clears the icon from every other header so only the sorted column shows one.
                    headView.setCompoundDrawables(null, null, null, null);// 其余的取消图标
                }
            }
        }
    }

    /**
     * 刷新当前列表对应的模式状态，状态改变时重建列表
     */
    public void refreshModeState() {
        // Modes one and three never change showBidAsk, so only modes zero and two can trigger a
        // rebuild here.
        boolean lastShow = this.showBidAsk;
        if (this.isModeZero()) {
            this.showBidAsk = TradeUtils.hasPendingOrder(false);
        } else if (this.isModeTwo()) {
            this.showBidAsk = TradeUtils.hasPendingOrder(true);
        }

        // 模式状态改变重新refresh
        if (lastShow != this.showBidAsk) {
            // setupList builds new adapters with empty lists, so callers must refill rows and
            // records after a rebuild.
            this.setupList(this.tabTag, this.columnNames, this.columnIndexes);
        }

    }

    public ExpandAdapter getAdapter() {
        return orderAdapter;
    }

    /** 第 position 行的数据，合计行（超出数据的行）为 null */
    public Parcelable getItem(int position) {
        return findOrder(position);
    }

    /** 列表模式（构造时的 type） */
    public int getListMode() {
        return tabMode;
    }

    /**
     * value receives the panel tag, position the selected row, and action that row's unique key,
     * as passed by notifySelected and dispatchSelection.
     */
    public interface CellActionListener {
        void onCellAction(String value, int position, String action);
    }

    /**
     * Implementation is passed to the constructor and stored in listener.
     */
    public interface OnColumnClickListener {
        void onColumnChanged(String name, String sign, int color,
                             String blo, int type);
    }

    /**
     * Implementation is stored by setRowActionListener in callback.
     */
    public interface OnRowActionListener {
        void onAction(Parcelable item, boolean selected, int position,
                      String action);
    }

    public void setPending(boolean pending) {
        this.pendingRefresh = pending;
    }

    /**
     * 清空列表数据
     */
    public void clearData() {
        // orderAdapter always exists after construction. setItems can make both adapters share one
        // list, in which case the second clear finds it already empty.
        this.selectedItems.clear();
        this.orderAdapter.rows.clear();
        if (this.adapter != null) {
            this.adapter.items.clear();
        }
    }

    /**
     * Click listener that carries a fixed title and forwards it to onColumnClicked, which a
     * subclass supplies.
     */
    public abstract class TextClickListener implements View.OnClickListener {
        private String text = "";

        public TextClickListener(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View v) {
            this.onColumnClicked(this.text);
        }

        public abstract void onColumnClicked(String title);
    }

    /**
     * Registered on headScrollView for each newly inflated expandable row. It scrolls that row's
     * button group the opposite way to the header, for example l = 120 gives scrollTo(−120, 0).
     */
    class ButtonsScrollListener implements MyHorizontalScrollView.ScrollListener {
        LinearLayout layout;

        public ButtonsScrollListener(LinearLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt, int x) {
            if (this.layout != null) {
                this.layout.scrollTo(-l, 0);
            }
        }
    }

    /**
     * Keeps one row's scroll view at the same position as the header scroll view.
     */
    class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
        MyHorizontalScrollView scrollView;

        public ScrollSyncListener(MyHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt, int x) {
            // Only a horizontal change sets hasScrolled and notifies the chart activity; vertical
            // changes are still mirrored below.
            if (l != oldl) {
                OrderListPanel.this.hasScrolled = true;
                if (OrderListPanel.this.activity instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) OrderListPanel.this.activity).setDownZero();
                }
            }

            this.scrollView.smoothScrollTo(l, t);
        }
    }

	/**
	 * Set to true by setupList on the mode-one hand tab.
	 */
	private boolean stockHandMode = false;

	private int[] extendButtonImages = { 0, 0 };

	private int savedPosition = 0;

	/**
	 * 初始化列表题头、列表适配器和扩展按钮文字
	 */
	public void setupList(String modeValue, String[] titles, int[] ids) {
		// Must run before loadSortRule below, which rejects keys based on buySellMode, and each
		// rebuild re-reads the market.
		if (TradeUtils.isSpecialMarket()) {
			buySellMode = true;
		} else {
			buySellMode = false;
		}
		// Mode two puts all these tags in the fixed orderList_fix list and skips header
		// relabelling and sort binding.
		if (isModeTwo()) {
			if (tag.equals("hand")) {
				contentListView = (ListView) view
						.findViewById(R.id.orderList_fix);
			} else if (tag.equals("hang")) {
				contentListView = (ListView) view
						.findViewById(R.id.orderList_fix);
			} else if (tag.equals("combination")) {
				contentListView = (ListView) view
						.findViewById(R.id.orderList_fix);
			} else if (tag.equals("split")) {
				contentListView = (ListView) view
						.findViewById(R.id.orderList_fix);
			} else if (tag.equals("order")) {
				contentListView = (ListView) view
						.findViewById(R.id.orderList_fix);
				for (int i = 0; i < ids.length; i++) {
					final int index = i;
					try {
						TextView txt = (TextView) view
								.findViewById(ids[index]);
						// Index 6 is the status column of the mode-two order header; it is shown
						// only when showBidAsk is true. A missing or non-TextView id throws and is
						// ignored.
						if (tag.equals("order") && index == 6) {
							if (txt.getText().equals(
									activity.getResources().getString(
											R.string.status_msg))) {
								if (!showBidAsk) {
									txt.setVisibility(View.GONE);
								} else {
									txt.setVisibility(View.VISIBLE);
								}
							}
						}
					} catch (Exception exception) {
					}
				}
			}
		} else {
			// 题头点击排序用的列名
			String[] columnKeys;
			if (tag.equals("hand")) {
				handHeadViews = new View[ids.length];
				if (isModeOne()) {
					columnKeys = AppConstants.ColumnNames.fieldsC;
				} else if (isModeThree()) {
					columnKeys = AppConstants.ColumnNames.fieldsD;
					contentListView = (ListView) view
							.findViewById(R.id.orderList1);
				} else {
					if (AppConstants.hasPoundage) {
						columnKeys = AppConstants.ColumnNames.fieldsB;
					} else {
						columnKeys = AppConstants.ColumnNames.fieldsA;
					}
					contentListView = (ListView) view
							.findViewById(R.id.orderList1);
				}
				// loadSortRule picks its own column list by the same tag and mode tests, and needs
				// buySellMode set above.
				loadSortRule();
			} else if (tag.equals("done")) {
				if (isModeOne()) {
					columnKeys = AppConstants.DoneColumnNames.stockColumns;
					doneHeadViews = new View[columnKeys.length];
				} else if (isModeThree()) {
					columnKeys = AppConstants.DoneColumnNames.bankOtcColumns;
					doneHeadViews = new View[columnKeys.length];
					contentListView = (ListView) view
							.findViewById(R.id.orderList1);
				} else {
					columnKeys = AppConstants.DoneColumnNames.defaultColumns;
					doneHeadViews = new View[columnKeys.length];
					contentListView = (ListView) view
							.findViewById(R.id.orderList1);
				}
				loadSortRule();
			} else {
				if (tag.equals("hang")) {
					if (isModeThree()) {
						contentListView = (ListView) view
								.findViewById(R.id.orderList_fix);
					}
				} else if (tag.equals("order")) {
					contentListView = (ListView) view
							.findViewById(R.id.orderList1);
				} else if (tag.equals("securities_holdings")) {
					contentListView = (ListView) view
							.findViewById(R.id.orderList_fix);
				} else if (tag.equals("lock_entrust")) {
					contentListView = (ListView) view
							.findViewById(R.id.orderList_fix);
				}
				columnKeys = null;
			}
			// For each header: store it if sortable, set its title, then apply the hide and
			// relabel rules, which compare the header text with resource strings and so apply
			// wherever that column sits.
			for (int i = 0; i < ids.length; i++) {
				final int index = i;
				TextView txt = null;
				try {
					txt = (TextView) view.findViewById(ids[index]);
					if (tag.equals("hand")) {
						handHeadViews[index] = txt;
						if (txt != null) {
							txt.setText(titles[index]);
							// Click sorting is bound only when there is exactly one key per
							// header; otherwise a log line records the two counts.
							if (null != columnKeys && columnKeys.length == ids.length) {
								bindClickListener(txt, columnKeys[index]);
							} else {
								AppLogger.enqueueLog("Trade", "Order",
										"初始化持仓列表题头点击事件错误：应该的标题数量："
												+ columnKeys.length + ",初始化的数量："
												+ ids.length);
							}
						}
					} else if (tag.equals("done")) {
						// Only txt_label1 and txt_label5 are kept, in slots 0 and 1, so they later
						// sort by columnKeys[0] and columnKeys[1].
						if (!isModeOne()) {
							final int[] sortableIds = { R.id.txt_label1,
									R.id.txt_label5 };
							for (int j = 0; j < sortableIds.length; j++) {
								if (sortableIds[j] == ids[index]) {
									doneHeadViews[j] = txt;
								}
							}
						}
						if (txt != null) {
							txt.setText(titles[index]);
						}
					} else {
						if (txt != null) {
							txt.setText(titles[index]);
						}
					}
				} catch (Exception exception) {
				}
				// The tas column and its parent LinearLayout are shown only once ContractCache is
				// initialized; hiding the parent too leaves no empty cell.
				if (txt != null && tag.equals("hand")
						&& (ids[index] == R.id.txt_tasPosi)) {
					if (ContractCache.initialized) {
						selectionLocked = true;
						txt.setVisibility(View.VISIBLE);
						((LinearLayout) txt.getParent())
								.setVisibility(View.VISIBLE);
					} else {
						selectionLocked = false;
						txt.setVisibility(View.GONE);
						((LinearLayout) txt.getParent())
								.setVisibility(View.GONE);
					}
				}

				// Outside buy/sell mode, a currency header at index 7 of the hand tab is hidden
				// along with its parent.
				if (!buySellMode
						&& index == 7
						&& tag.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.currency, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);

				}
				// In buy/sell mode the hand tab hides market gain/loss; loadSortRule rejects
				// MarketGL for the same reason.
				if (buySellMode
						&& tag.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.market_gain_loss, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);
				}
				// Floating mode or buy/sell mode hides the column value header on the hand tab.
				if ((AppConstants.isFloatingMode || buySellMode)
						&& tag.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.column_value, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);
				}

				if (buySellMode
						&& tag.equals("done")
						&& AppUtils.equalsResString(activity,
								R.string.royalty_water, txt.getText())) {
					txt.setVisibility(View.GONE);
				}
				// With poundage: the covered column is hidden outside floating mode, a secondary
				// account hides two done columns, and floating mode hides three more.
				if (AppConstants.hasPoundage) {
					if (!AppConstants.isFloatingMode) {
						if (tag.equals("hand")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
							((LinearLayout) txt.getParent())
									.setVisibility(View.GONE);
						}
						if (tag.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
						}
					}
					// With a secondary account, the done tab hides its flat gain/loss and handling
					// charge headers.
					if (TradeUtils.hasSecondaryAccount()) {
						if (tag.equals("done")) {
							if (AppUtils.equalsResString(activity,
									R.string.flat_gain_loss_list, txt.getText())) {
								txt.setVisibility(View.GONE);
							} else if ((AppUtils.equalsResString(activity,
									R.string.handing_charge, txt.getText()))) {
								txt.setVisibility(View.GONE);
							}
						}
					}

					if (AppConstants.isFloatingMode) {
						if (tag.equals("hand")
								&& AppUtils.equalsResString(activity, R.string.floating_tatio,
										txt.getText())) {
							txt.setVisibility(View.GONE);
							((LinearLayout) txt.getParent())
									.setVisibility(View.GONE);
						}
						if (tag.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.flat_gain_loss_list,
										txt.getText())) {
							txt.setVisibility(View.GONE);
						}
						if (tag.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.handing_charge,
										txt.getText())) {
							txt.setVisibility(View.GONE);
						}

					}
				} else {
					if (!AppConstants.isFloatingMode) {
						if (tag.equals("hand")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
							((LinearLayout) txt.getParent())
									.setVisibility(View.GONE);
						}
						if (tag.equals("done")
								&& AppUtils.equalsResString(activity,
										R.string.covered, txt.getText())) {
							txt.setVisibility(View.GONE);
						}
					}
				}

				// Floating mode also hides the float spread and market gain/loss headers on the
				// hand tab.
				if (AppConstants.isFloatingMode) {
					if (tag.equals("hand")
							&& AppUtils.equalsResString(activity,
									R.string.floatspread, txt.getText())) {
						txt.setVisibility(View.GONE);
						((LinearLayout) txt.getParent())
								.setVisibility(View.GONE);
					}
				}
				if (AppConstants.isFloatingMode
						&& tag.equals("hand")
						&& AppUtils.equalsResString(activity,
								R.string.market_gain_loss, txt.getText())) {
					txt.setVisibility(View.GONE);
					((LinearLayout) txt.getParent()).setVisibility(View.GONE);

				}
				// Index 9 is the status column of the order header in these modes, shown only with
				// showBidAsk.
				if (tag.equals("order") && index == 9) {

					if (AppUtils.equalsResString(activity,
							R.string.status_msg, txt.getText())) {
						if (!showBidAsk) {
							txt.setVisibility(View.GONE);
						} else {
							txt.setVisibility(View.VISIBLE);
						}
					}

				}
				// Outside floating mode, a covered header at index 8 of the order tab is hidden.
				if (!AppConstants.isFloatingMode) {

					if (index == 8
							&& tag.equals("order")
							&& AppUtils.equalsResString(activity,
									R.string.covered, txt.getText())) {
						txt.setVisibility(View.GONE);
					}

				}
				// For trading code "1" in floating mode, the lock number header at index 4 of
				// securities holdings is relabelled with the unlock number text.
				if ("1".equals(TraderManager.currentTradingCode)
						&& AppConstants.isFloatingMode) {
					if (index == 4
							&& tag.equals("securities_holdings")
							&& AppUtils.equalsResString(activity,
									R.string.lockNum, txt.getText())) {
						AppUtils.setTextFromActivityRes(activity, R.string.unLockNum, txt);
					}
				}
				// With poundage, the done tab's flat gain/loss header is relabelled: profit and
				// loss text in buy/sell mode, or the mark-to-market variant for trading code "6".
				if (AppConstants.hasPoundage) {
					if (buySellMode && tag.equals("done")) {
						if (AppUtils.equalsResString(activity,
								R.string.flat_gain_loss_list, txt.getText())) {
							AppUtils.setTextFromActivityRes(activity, R.string.profitAndLoss, txt);
						}
					} else if (TraderManager.currentTradingCode.equals("6")) {
						if (tag.equals("done")) {
							if (AppUtils.equalsResString(activity,
									R.string.flat_gain_loss_list, txt.getText())) {
								AppUtils.setTextFromActivityRes(activity,
										R.string.flat_gain_loss_mtm_list, txt);
							}
						}
					}
				}
			}
			// Icons are set after all titles, since updateSortIcons measures the header text.
			if (tag.equals("hand")) {
				if (null != columnKeys && columnKeys.length == ids.length) {
					updateSortIcons();
				}
			} else if (tag.equals("done")) {
				if (!isModeOne()) {
					if (null != columnKeys && null != doneHeadViews
							&& doneHeadViews.length > 0) {
						// Slot i binds to columnKeys[i], so txt_label1 sorts by columnKeys[0] and
						// txt_label5 by columnKeys[1].
						for (int i = 0; i < doneHeadViews.length; i++) {
							TextView txt = (TextView) doneHeadViews[i];
							if (txt != null) {
								bindClickListener(txt, columnKeys[i]);
							}
						}

					}
					else {
						AppUtils.appendAndLog(AppUtils.newBuilder(
								"初始化成交列表题头点击事件错误：应该的标题数量：")
								.append(columnKeys.length).append(",初始化的数量："),
								doneHeadViews.length, "Trade", "Order");
					}
					// doneHeadViews is sized from columnKeys above, so this is true whenever
					// columnKeys is set.
					if (null != columnKeys
							&& doneHeadViews.length == columnKeys.length) {
						updateSortIcons();
					}
				}
			}
		}

		headListView = (ListView) view.findViewById(R.id.orderList);
		headScrollView = (MyHorizontalScrollView) view
				.findViewById(R.id.tabOrderListScroll);
		// Stays 0 for tags not matched below, in which case ExpandAdapter.getView passes its
		// convertView through unchanged.
		int rowLayoutId = 0;
		if (tag.equals("done")) {
			if (isModeOne()) {
				rowLayoutId = R.layout.list_item_orders_done_stock;
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				colorEnabled = true;
			} else {
				// Without poundage no fixed adapter is built here, and the setAdapter call below
				// receives whatever adapter currently holds.
				if (AppConstants.hasPoundage) {
					if (isModeThree()) {
						rowLayoutId = R.layout.list_item_orders_done_bankotc;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_done_fix_bankotc,
								contentListView, isModeOne());
					} else {
						rowLayoutId = R.layout.list_item_orders_done;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_done_fix,
								contentListView, isModeOne());
					}
					headScrollView.addScrollListener(headScrollListener);
					headListView.setOnScrollListener(scrollListener);
				} else {
					rowLayoutId = R.layout.list_item_orders_done_nopoundage;
				}
				// The done header's direction label is relabelled at the end of setupList.
				directionLabel = (TextView) view
						.findViewById(R.id.txt_label2);
				colorEnabled = false;
				contentListView.setAdapter(adapter);
				bindScrollListeners();
			}
			// The done tab cannot take orders from a row and leaves cell colours alone.
			takeOrderEnabled = false;
			allowRefresh = false;
		} else if (tag.equals("hand")) {

			// MI 5 上让题头滚动视图同步列表
			if ("MI 5".equals(android.os.Build.MODEL)
					&& DeviceInfo2.getSdkVersion() == Build.VERSION_CODES.M) {
				if (!TradeUtils.isSpecialMarket()) {
					headScrollView.setListView(headListView);
				}
			}
			// Mode-one hand: stock layout, no fixed adapter, header label 3 adapts its size
			// between 16 and 10.
			if (isModeOne()) {
				colorEnabled = false;
				stockHandMode = true;
				cancelLabels = activity.getResources().getStringArray(
						R.array.extendButtonLoss);
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				((SelfAdaptionTextView) view.findViewById(R.id.txt_label3))
						.setAdaptConfig(true, 1, 16f, 10f);
				rowLayoutId = R.layout.list_item_orders_hand_stock;
			} else if (isModeThree()) {
				// Mode three: bank OTC layouts with a fixed adapter and the same extend labels as
				// mode zero.
				extendButtonLabels = activity.getResources().getStringArray(
						R.array.extendButtonFanShou);
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				adapter = new FixedOrderAdapter(activity,
						new ArrayList<>(),
						R.layout.list_item_orders_hand_bankotc_fix,
						contentListView, isModeOne());
				contentListView.setAdapter(adapter);
				bindScrollListeners();
				rowLayoutId = R.layout.list_item_orders_hand_bankotc;
			} else {
				colorEnabled = true;
				// Mode two uses option layouts and option give-up and exercise labels.
				if (isModeTwo()) {
					rowLayoutId = R.layout.list_item_orders_hand_option;
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonOptionGiveUp);
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonOptionExercise);
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_hand_option_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
				} else {
					// Mode zero chooses the deposit or no-deposit layouts by hasPoundage and sets
					// four label arrays, one for each button group used by getView.
					if (AppConstants.hasPoundage) {
						rowLayoutId = R.layout.list_item_orders_hand;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_hand_fix,
								contentListView, isModeOne());
						contentListView.setAdapter(adapter);
						bindScrollListeners();


					} else {
						rowLayoutId = R.layout.list_item_orders_hand_nodeposti;
						adapter = new FixedOrderAdapter(activity,
								new ArrayList<>(),
								R.layout.list_item_orders_hand_nodeposti_fix,
								contentListView, isModeOne());
						contentListView.setAdapter(adapter);
						bindScrollListeners();
					}
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonFanShou);
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonLoss);
					cancelLabels2 = activity.getResources().getStringArray(
							R.array.extendButtonOptionExercise_list);
					closeLockLabels = activity.getResources().getStringArray(
							R.array.extendButtonOption_close_locked_position);
				}
				headScrollView.addScrollListener(headScrollListener);
				// Columns 0 and 5 of the header table are kept from shrinking.
				TableLayout table = ((ColorTableLayout) view
						.findViewById(R.id.head_table));
				table.setColumnShrinkable(0, false);
				table.setColumnShrinkable(5, false);
			}
		} else if (tag.equals("hang")) {
			// Hang rows are uncoloured except in mode one, which turns colouring back on.
			colorEnabled = false;
			if (isModeOne()) {
				rowLayoutId = R.layout.list_item_orders_hang_stock;
				headScrollView.addScrollListener(headScrollListener);
				headListView.setOnScrollListener(scrollListener);
				colorEnabled = true;
			} else {
				if (isModeTwo()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_hang_option_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_hang_option;
				} else if (isModeThree()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_hang_bankotc_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_hang_bankotc;
				} else {
					rowLayoutId = R.layout.list_item_orders_hang;
					directionLabel = (TextView) view
							.findViewById(R.id.txt_label2);
					container = (LinearLayout) view
							.findViewById(R.id.list_header);
				}
				if (null != headScrollView) {
					headScrollView.addScrollListener(headScrollListener);
				}

			}
			// 撤单确认设置决定撤单按钮的文字
			if (AppPreferences.getBoolean("cancelOrderSureKey", true) || isModeTwo()) {
				if (isModeTwo() || isModeOne()) {
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonCheDan);
				} else {
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonChangePrice);
					cancelLabels2 = activity.getResources().getStringArray(
							R.array.extendButtonDuiJiaGenJin);
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.extendButtonCheDan);
					if (!TradeUtils.isAccount601())
						closeLockLabels = activity.getResources()
								.getStringArray(R.array.extendButtonStopLossPre);
				}
			} else {
				if (isModeTwo() || isModeOne()) {
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.noExtendButtonCheDan);
				} else {
					extendButtonLabels = activity.getResources()
							.getStringArray(R.array.noExtendButtonCheDan);
					cancelLabels = activity.getResources().getStringArray(
							R.array.extendButtonChangePrice);

					if (!TradeUtils.isAccount601()) {
						cancelLabels2 = activity.getResources().getStringArray(
								R.array.extendButtonDuiJiaGenJin);
						closeLockLabels = activity.getResources()
								.getStringArray(R.array.extendButtonStopLossPre);
					}
				}
			}
		} else if (tag.equals("order")) {
			// Order tab: only mode one colours rows, and no row can take orders.
			headScrollView.addScrollListener(headScrollListener);
			if (isModeOne()) {
				rowLayoutId = R.layout.list_item_orders_order_stock;
				colorEnabled = true;
			} else {
				if (isModeTwo()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_order_option_fix,
							contentListView, isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_order_option;
				} else if (isModeThree()) {
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_order_fix, contentListView,
							isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_order_bankotc;
				} else {
					directionLabel = (TextView) view
							.findViewById(R.id.txt_label2);
					adapter = new FixedOrderAdapter(activity,
							new ArrayList<>(),
							R.layout.list_item_orders_order_fix, contentListView,
							isModeOne());
					contentListView.setAdapter(adapter);
					bindScrollListeners();
					rowLayoutId = R.layout.list_item_orders_order;
				}
				colorEnabled = false;
			}
			takeOrderEnabled = false;
		} else if (tag.equals("delivery")) {
			// Delivery and receipt use only the scrolling list, with no fixed adapter.
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			rowLayoutId = R.layout.list_item_orders_delivery;
		} else if (tag.equals("receipt")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			rowLayoutId = R.layout.list_item_orders_receipt;
		} else if (tag.equals("combination")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = true;
			takeOrderEnabled = false;
			// Combination and split pass isModeTwo() as the compact flag, unlike the other tabs,
			// which pass isModeOne().
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_orders_hand_option_combsplit_fix,
					contentListView, isModeTwo());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			extendButtonLabels = activity.getResources().getStringArray(
					R.array.extendButtonComb);
			cancelLabels = activity.getResources().getStringArray(
					R.array.extendButtonCoveredChange);
			rowLayoutId = R.layout.list_item_orders_hand_option_combsplit;
		} else if (tag.equals("split")) {
			headScrollView.addScrollListener(headScrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_orders_hang_option_combsplit_fix,
					contentListView, isModeTwo());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			extendButtonLabels = activity.getResources().getStringArray(
					R.array.extendButtonStopSplit);
			rowLayoutId = R.layout.list_item_orders_hang_option_combsplit;
		} else if (tag.equals("securities_holdings")) {
			// Securities holdings and lock entrust also attach the shared vertical scroll listener
			// to headListView.
			headScrollView.addScrollListener(headScrollListener);
			headListView.setOnScrollListener(scrollListener);
			colorEnabled = false;
			takeOrderEnabled = false;
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_lock_covered_layout_fix,
					contentListView, isModeOne());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			rowLayoutId = R.layout.list_item_lock_covered_layout;
		} else if (tag.equals("lock_entrust")) {
			headScrollView.addScrollListener(headScrollListener);
			headListView.setOnScrollListener(scrollListener);
			colorEnabled = false;
			takeOrderEnabled = true;
			adapter = new FixedOrderAdapter(activity, new ArrayList<>(),
					R.layout.list_item_lock_entrust_layout_fix,
					contentListView, isModeOne());
			contentListView.setAdapter(adapter);
			bindScrollListeners();
			rowLayoutId = R.layout.list_item_lock_entrust_layout;
		}
		// Mode two keeps the layout's own direction text; other modes label it by buySellMode.
		if (!isModeTwo() && directionLabel != null) {
			if (buySellMode) {
				directionLabel.setText("买卖");
			} else {
				directionLabel.setText("开平");
			}
		}
		// A new adapter with an empty list replaces any earlier one; its dirty flag is always
		// isModeOne(), since this is the only place one is built.
		orderAdapter = new ExpandAdapter(activity, new ArrayList<>(),
				rowLayoutId, headListView, isModeOne());
		headListView.setAdapter(orderAdapter);
	}

    /**
     * 将行记录的指定列进行排序
     */
    public ArrayList[] sortAndFilter(ArrayList<Map<String, String>> rows, ArrayList<Parcelable> items) {
        // Returns {rows, records} in matching order for "hand" and "done" and null for any other
        // tag; it also replaces the shared trade caches with the sorted records.
        ArrayList[] rslt = new ArrayList[2];
        if(tag.equals("hand")) {
            ArrayList<FixPositionResBean> sortedItems = new ArrayList<FixPositionResBean>();
            ArrayList<Map<String, String>> hideRows = new ArrayList<Map<String, String>>();
            if (rows != null && rows.size() > 0) {
                Collections.sort(rows, new ColumnValueComparator(sortKey, sortOrder));
                Map<String, String> totalTextLine = null;
                // A total row has isTotalRow "true" and Text1 starting with TOT_UP_LABEL. Taking
                // it out first keeps it out of the empty-value move and the record matching, and
                // it is put back last below.
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get("isTotalRow") != null && rows.get(j).get("isTotalRow").equals("true")) {
                        if (ListExpandItem.TOT_UP_LABEL.equals(rows.get(j).get("Text1").substring(0, 2))) {
                            totalTextLine = rows.get(j);
                            rows.remove(totalTextLine);
                        }
                    }
                }
                // Rows with no value for the sort key go to the end, keeping their order. Example:
                // A=5, B empty, C=3 sorted descending gives A, C, B.
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get(sortKey) == null || rows.get(j).get(sortKey).equals("")) {
                        hideRows.add(rows.get(j));
                    }
                }
                if(hideRows.size() > 0) {
                    rows.removeAll(hideRows);
                    rows.addAll(hideRows);
                }
                // Records are rebuilt in row order by matching "exchange,contract" to contractKey,
                // the direction text to Text2 and the hedge flag to sHFlag. The first match wins,
                // and records that match no row are dropped.
                for (int i = 0; i < rows.size(); i++) {
                    for (int j = 0; j < items.size(); j++) {
                        FixPositionResBean dataItem = (FixPositionResBean) items.get(j);
                        if ((dataItem.getExchangeNo() + "," + dataItem.getContractCode()).equals(rows.get(i).get("contractKey"))
                                && ContractUtils.getDirectionText(dataItem.getBidAsk()).equals(rows.get(i).get("Text2"))
                                && dataItem.getHedgeFlag().equals(rows.get(i).get("sHFlag"))) {
                            sortedItems.add(dataItem);
                            break;
                        }
                    }
                }
                // Caches get a shallow ArrayList clone and are only replaced when already
                // non-null: the stock list in mode one, TradeCache otherwise.
                if(isModeOne()) {
                    if(TradeDataCache.positionList != null) {
                        TradeDataCache.positionList = (ArrayList) sortedItems.clone();
                    }
                }else {
                    if(TradeCache.getPositions() != null) {
                        TradeCache.setPositions((ArrayList) sortedItems.clone());
                    }
                }
                if (totalTextLine != null) {
                    rows.add(totalTextLine);
                }
            }
            rslt[0] = rows;
            rslt[1] = sortedItems;
        }else if(tag.equals("done")) {
            ArrayList<Parcelable> sortedItems = new ArrayList<Parcelable>();
            // Done rows sort only on Text1 or Text5, through TradeListComparator; the records keep
            // their given order and are copied into the cache.
            if(sortKey.equals("Text1")) {
                Collections.sort(rows, new TradeListComparator(sortKey, sortOrder));
                Map<String, String> totalTextLine = null;
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get("isTotalRow") != null && rows.get(j).get("isTotalRow").equals("true")) {
                        if (ListExpandItem.TOT_UP_LABEL.equals(rows.get(j).get("Text1").substring(0, 2))) {
                            totalTextLine = rows.get(j);
                            rows.remove(totalTextLine);
                            break;
                        }
                    }
                }
                if(isModeOne()) {
                    if(TradeDataCache.dealList != null) {
                        TradeDataCache.dealList = (ArrayList) items.clone();
                    }
                }else {
                    if(TradeCache.getTradeResults() != null) {
                        TradeCache.setTradeResults((ArrayList) items.clone());
                    }
                }
                if (totalTextLine != null) {
                    rows.add(totalTextLine);
                }
            }else if(sortKey.equals("Text5")) {
                Collections.sort(rows, new TradeListComparator(sortKey, sortOrder));
                Map<String, String> totalTextLine = null;
                for (int j = 0; j < rows.size(); j++) {
                    if (rows.get(j).get("isTotalRow") != null && rows.get(j).get("isTotalRow").equals("true")) {
                        if (ListExpandItem.TOT_UP_LABEL.equals(rows.get(j).get("Text1").substring(0, 2))) {
                            totalTextLine = rows.get(j);
                            rows.remove(totalTextLine);
                            break;
                        }
                    }
                }
                if(isModeOne()) {
                    if(TradeDataCache.dealList != null) {
                        TradeDataCache.dealList = (ArrayList) items.clone();
                    }
                }else {
                    if(TradeCache.getTradeResults() != null) {
                        TradeCache.setTradeResults((ArrayList) items.clone());
                    }
                }
                if (totalTextLine != null) {
                    rows.add(totalTextLine);
                }
            }else {
                // For any other done key the rows are returned as given and the second slot holds
                // an empty list.
                items = sortedItems;
            }
            rslt[0] = rows;
            rslt[1] = items;
        }else {
            return null;
        }
        return rslt;
    }

    /**
     * Adapter of the scrolling list. Flat tabs (order, done, delivery, receipt, lock_entrust,
     * securities_holdings) get plain rows; the others get ListExpandItem rows with button groups,
     * selection expansion and sign-based colouring.
     */
    @SuppressLint("NewApi")
    public class ExpandAdapter extends BaseAdapter {
        /** The panel this adapter belongs to, for the row listeners kept as top-level classes. */
        final OrderListPanel orderListPanel = OrderListPanel.this;
        Handler handler = new ScrollHandler2(this);
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        private int itemLayoutRes = 0;
        ListView listView;
        private boolean dirty = false;
        /**
         * dirty is the mode-one flag from setupList; rows and items start as the same list.
         */
        public ExpandAdapter(Context context, ArrayList<Map<String, String>> rows, int itemLayoutRes, ListView listView, boolean dirty) {
            this.rows = rows;
            // rows and items name the one list (getItemList fills rows, getItems/setItems use items)
            this.items = rows;
            this.itemLayoutRes = itemLayoutRes;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listView = listView;
            this.context = context;
            this.dirty = dirty;
        }
        Context context;
        private LayoutInflater inflater;
        /**
         * Lets getView schedule its one delayed refresh.
         */
        private boolean firstLoad = true;

        @Override
        public int getCount() {
            return rows.size();
        }
        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }



        ArrayList<Map<String, String>> items = new ArrayList<Map<String, String>>();

        public void collapseSelected() {
            // Example: first visible 10 and a selection of "12|K" give child index 2 of the list.
            int firstVisibleItem = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            // "selected" holds "position|uniqueKey"
            if (contractMap.containsKey("selected")) {
                int selectedPosition = Integer.parseInt(contractMap.get("selected").split("\\|")[0]);
                if (selectedPosition >= firstVisibleItem && selectedPosition <= lastVisiblePosition) {
                    ListExpandItem item = (ListExpandItem) listView
                            .getChildAt(selectedPosition - firstVisibleItem);
                    if (item != null) {
                        if (item.expanded) {
                            item.refreshContent();
                            item.expanded = false;
                        }
                    }
                }
                // The map is cleared even when the selected row is off screen, and the fixed list
                // is redrawn so its copy of the row collapses too.
                contractMap.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        }

        /**
         * getItems and setItems share the adapter's lock; nothing else here takes it.
         */
        public synchronized ArrayList<Map<String, String>> getItems() {
            return items;
        }

        public synchronized void setItems(ArrayList<Map<String, String>> items) {
            // rows, items and the fixed adapter's items all become this one list, so both columns
            // show the same rows.
            this.items = items;
            this.rows = items;
            if (adapter != null)
                adapter.items = items;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void notifySelected() {
            if (!contractMap.isEmpty()) {
                try {
                    int selectedPosition;
                    String contractNo;
                    if (itemSelectListener != null) {
                        // Parses "position|unique" and fires only if the row at that position
                        // still has the same unique key, so a row moved by sorting does not report
                        // a stale selection.
                        selectedPosition = Integer.parseInt(contractMap.get("selected").split("\\|")[0]);
                        contractNo = contractMap.get("selected").split("\\|")[1];
                        if (contractNo.equals(items.get(selectedPosition).get("unique")))
                            itemSelectListener.onCellAction(OrderListPanel.this.tag, selectedPosition, contractNo);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Cleared whether or not the listener ran or parsing failed.
                contractMap.clear();
            }
        }

        /**
         * Applies one background resource to each present cell; the Q, S and float gain/loss cells
         * only when extendedColumnsEnabled, and colV only when optionalColumnEnabled.
         */
        private void setRowBackground(ViewHolder vholder, int res) {
            if (vholder.colA != null)
                vholder.colA.setBackgroundResource(res);
            if (vholder.colB != null)
                vholder.colB.setBackgroundResource(res);
            if (vholder.colC != null)
                vholder.colC.setBackgroundResource(res);
            if (vholder.colD != null)
                vholder.colD.setBackgroundResource(res);
            if (vholder.colE != null)
                vholder.colE.setBackgroundResource(res);
            if (vholder.colF != null)
                vholder.colF.setBackgroundResource(res);
            if (vholder.colG != null)
                vholder.colG.setBackgroundResource(res);
            if (vholder.colH != null)
                vholder.colH.setBackgroundResource(res);
            if (vholder.colJ != null)
                vholder.colJ.setBackgroundResource(res);
            if (vholder.colK != null)
                vholder.colK.setBackgroundResource(res);
            if (vholder.colL != null)
                vholder.colL.setBackgroundResource(res);
            if (vholder.colM != null)
                vholder.colM.setBackgroundResource(res);
            if (vholder.bizhongText != null)
                vholder.bizhongText.setBackgroundResource(res);
            if (vholder.colU != null)
                vholder.colU.setBackgroundResource(res);
            if (AppConstants.extendedColumnsEnabled){
                if (vholder.colQ != null)
                    vholder.colQ.setBackgroundResource(res);
                if (vholder.colS != null)
                    vholder.colS.setBackgroundResource(res);
                if (vholder.floatGainLossText != null)
                    vholder.floatGainLossText.setBackgroundResource(res);
            }
            if (vholder.contractWorthText != null)
                vholder.contractWorthText.setBackgroundResource(res);
            if (vholder.colY != null)
                vholder.colY.setBackgroundResource(res);
            if (vholder.colZ != null)
                vholder.colZ.setBackgroundResource(res);
            if (AppConstants.optionalColumnEnabled){
                if (vholder.colV != null)
                    vholder.colV.setBackgroundResource(res);
            }
        }

        /**
         * The second argument is a colour value, not a resource id; the same flags gate the same
         * cells as setRowBackground.
         */
        private void setRowTextColor(ViewHolder vholder, int res) {
            if (vholder.colA != null)
                vholder.colA.setTextColor(res);
            if (vholder.colB != null)
                vholder.colB.setTextColor(res);
            if (vholder.colC != null)
                vholder.colC.setTextColor(res);
            if (vholder.colD != null)
                vholder.colD.setTextColor(res);
            if (vholder.colE != null)
                vholder.colE.setTextColor(res);
            if (vholder.colF != null)
                vholder.colF.setTextColor(res);
            if (vholder.colG != null)
                vholder.colG.setTextColor(res);
            if (vholder.colH != null)
                vholder.colH.setTextColor(res);
            if (vholder.colJ != null)
                vholder.colJ.setTextColor(res);
            if (vholder.colK != null)
                vholder.colK.setTextColor(res);
            if (vholder.colL != null)
                vholder.colL.setTextColor(res);
            if (vholder.colM != null)
                vholder.colM.setTextColor(res);
            if (vholder.bizhongText != null)
                vholder.bizhongText.setTextColor(res);
            if (vholder.colU != null)
                vholder.colU.setTextColor(res);
            if (AppConstants.extendedColumnsEnabled){
                if (vholder.colQ != null)
                    vholder.colQ.setTextColor(res);
                if (vholder.colS != null)
                    vholder.colS.setTextColor(res);
                if (vholder.floatGainLossText != null)
                    vholder.floatGainLossText.setTextColor(res);
            }
            if (vholder.contractWorthText != null)
                vholder.contractWorthText.setTextColor(res);
            if (vholder.colY != null)
                vholder.colY.setTextColor(res);
            if (vholder.colZ != null)
                vholder.colZ.setTextColor(res);
            if (AppConstants.optionalColumnEnabled){
                if (vholder.colV != null)
                    vholder.colV.setTextColor(res);
            }
        }

        private class RowViewHolder {
            ImageView icon;
            TextView colA;
            TextView colB;
            TextView colC;
            TextView colD;
            TextView colE;
            TextView colF;
            TextView colG;
            TextView colH;
            ColorLinearLayout layoutI;
            TextView colJ;
            TextView colK;
            TextView colL;
            TextView colM;
            TextView bizhongText;
            TextView colQ;
            ColorLinearLayout layoutDeposit;
            TextView colS;
            TextView colT;
            TextView colU;
            TextView colV;
            TextView colW;
            TextView colX;
            TextView colY;
            TextView colZ;
            TextView subtitle;
            ColorLinearLayout layoutCurrentWorth;
            ColorLinearLayout layoutFloatingRatio;
            TextView floatGainLossWorthText;
            MyHorizontalScrollView scrollView;
        }


		/**
		 * Cached cell lookups for one row view, stored with setTag so recycled views skip
		 * findViewById.
		 */
		private class ViewHolder {
			TextView subtitle;
			MyHorizontalScrollView scrollView;
			TextView contractWorthText;
			ColorLinearLayout layoutContractWorth;
			TextView colA, colB, colC, colD, colE, colF, colG, colH;
			ColorLinearLayout layoutI;
			TextView colJ, colK, colL, colM, bizhongText;
			ImageView icon;
			ColorLinearLayout layoutFloatingRatio;
			TextView colQ;
			ColorLinearLayout layoutDeposit;
			TextView colS, floatGainLossText, colU, colV, colW, colX, colY, colZ;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View mView = convertView;
			// With no layout or no rows the view passes through unchanged. getCount returns
			// rows.size(), so the list does not reach this path with empty rows.
			if (itemLayoutRes > 0 && rows != null && !rows.isEmpty()) {

			boolean isNewly = false;
			if (mView == null) {
				// Inflated without a parent, so the layout root's own layout params are not
				// applied.
				mView = inflater.inflate(itemLayoutRes, null);
				isNewly = true;
			}
			// The row table and divider take the theme's dark resource on every bind, recycled or
			// new.
			View item_top = mView.findViewById(R.id.item_table);
			if (item_top != null) {
				item_top.setBackgroundResource(darkTextColorRes);
			}
			View item_divider = mView.findViewById(R.id.divider);
			if (item_divider != null) {
				item_divider.setBackgroundResource(darkTextColorRes);
			}

			// Mode-three hang rows refresh the fixed column from the same list on each bind.
			if (tag.equals("hang")) {
				if (isModeThree() && adapter != null) {
					adapter.items = rows;
					adapter.notifyDataSetChanged();
				}
			}

			if (tag.equals("order") || tag.equals("done")
					|| tag.equals("delivery") || tag.equals("receipt")
					|| tag.equals("lock_entrust")
					|| tag.equals("securities_holdings")) {
				// Flat tabs point the fixed adapter at these rows and refresh it on every bind,
				// keeping both columns in step.
				if (adapter != null) {
					adapter.items = rows;
					adapter.notifyDataSetChanged();
				}
				Map<String, String> item = rows.get(position);

				ViewHolder holder;
				if (isNewly) {
					holder = new ViewHolder();
					holder.colA = (TextView) mView.findViewById(R.id.text1);
					holder.colB = (TextView) mView.findViewById(R.id.text2);
					holder.colC = (TextView) mView.findViewById(R.id.text3);
					holder.colD = (TextView) mView.findViewById(R.id.text4);
					holder.colE = (TextView) mView.findViewById(R.id.text5);
					holder.colF = (TextView) mView.findViewById(R.id.text6);
					holder.colG = (TextView) mView.findViewById(R.id.text7);
					holder.colM = (TextView) mView.findViewById(R.id.textadd);
					holder.colH = (TextView) mView.findViewById(R.id.text8);
					holder.layoutI = (ColorLinearLayout) mView
							.findViewById(R.id.layout_text8);
					holder.colJ = (TextView) mView.findViewById(R.id.text9);

					holder.colK = (TextView) mView.findViewById(R.id.text10);
					holder.colL = (TextView) mView.findViewById(R.id.text11);

					holder.bizhongText = (TextView) mView
							.findViewById(R.id.textbizhong);
					holder.icon = (ImageView) mView
							.findViewById(R.id.keep_value_image);
					holder.colU = (TextView) mView
							.findViewById(R.id.text_royalty);
					holder.colV = (TextView) mView.findViewById(R.id.covered);
					// Without floatGainLossEnabled this cell stays null, so every later use is
					// skipped.
					if (AppConstants.floatGainLossEnabled)
						holder.floatGainLossText = (TextView) mView
								.findViewById(R.id.textfloatgainloss);
					holder.colY = (TextView) mView
							.findViewById(R.id.exchangecode);
					holder.colZ = (TextView) mView
							.findViewById(R.id.extendtime);
					mView.setTag(holder);
				} else {
					holder = (ViewHolder) mView.getTag();
				}
				if (holder.colA != null)
					holder.colA.setText(item.get("Text1"));

				if (AppConstants.adaptiveTextEnabled && holder.colA != null
						&& holder.colA instanceof SelfAdaptionTextView) {
					((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
					((SelfAdaptionTextView) holder.colA).adaptTextSize(
							TypedValue.COMPLEX_UNIT_DIP, 16,
							((SelfAdaptionTextView) holder.colA).getWidth());
				}
				if (tag.equals("order") || tag.equals("done")){
					// Buy/sell mode drops the characters 开 and 平 from Text2; for example 买开 shows
					// as 买.
					if (buySellMode) {
						if (holder.colB != null)
							holder.colB.setText(item.get("Text2").replace("开", "").replace("平", ""));
					}else{
						if (holder.colB != null)
							holder.colB.setText(item.get("Text2"));
					}
				}else if (tag.equals("receipt")){
					// Receipt, lock entrust and holdings layouts must contain text2, since this
					// call is not null-checked.
					holder.colB.setText(item.get("Text2"));
				}else if (tag.equals("lock_entrust")
						||tag.equals("securities_holdings")) {
					holder.colB.setText(item.get("Text2"));
				}
				if (holder.colC != null)
					holder.colC.setText(item.get("Text3"));
				if (holder.colD != null)
					holder.colD.setText(item.get("Text4"));
				if (holder.colE != null)
					holder.colE.setText(item.get("Text5"));
				// On done, float gain/loss with a secondary account hides colF; otherwise colF
				// shows Text6.
				if (tag.equals("done")) {
					if (AppConstants.floatGainLossEnabled&&TradeUtils.hasSecondaryAccount()) {
						if (holder.colF != null)
							holder.colF.setVisibility(View.GONE);
					} else {
						if (holder.colF != null) {
							holder.colF.setVisibility(View.VISIBLE);
							holder.colF.setText(item.get("Text6"));
						}
					}
				} else {
					if (holder.colF != null) {
						holder.colF.setVisibility(View.VISIBLE);
						holder.colF.setText(item.get("Text6"));
					}
				}
				if (holder.colG != null)
					holder.colG.setText(item.get("Text7"));
				if (holder.colM != null)
					holder.colM.setText(item.get("TextADD"));
				if (holder.colH != null)
					holder.colH.setText(item.get("Text8"));
				if (holder.colJ != null)
					holder.colJ.setText(item.get("Text9"));
				if (holder.colK != null)
					holder.colK.setText(item.get("Text10"));
				if (holder.colL != null)
					holder.colL.setText(item.get("Text11"));
				if (holder.bizhongText != null)
					holder.bizhongText.setText(item.get("TextBIZHONG"));
				if (holder.colY != null)
					holder.colY.setText(item.get("ExchangeCode"));
				if (holder.colZ != null)
					holder.colZ.setText(item.get("ExtendTime"));

				if (holder.colU != null)
					holder.colU.setText(item.get("royalty"));
				// The covered column shows only with adaptiveTextEnabled on order, done or hand
				// rows, and is hidden otherwise.
				if (AppConstants.adaptiveTextEnabled) {
					if (tag.equals("order") || tag.equals("done")
							|| tag.equals("hand")) {
						if (holder.colV != null) {
							holder.colV.setVisibility(View.VISIBLE);
							holder.colV.setText(item.get("covered"));
						}
					}
				} else {
					if (holder.colV != null) {
						holder.colV.setVisibility(View.GONE);
					}
				}
				if (AppConstants.floatGainLossEnabled) {
					if (!TradeUtils.hasSecondaryAccount()) {
						if (holder.floatGainLossText != null) {
							holder.floatGainLossText
									.setVisibility(View.VISIBLE);
							holder.floatGainLossText.setText(item
									.get("FloatGainLoss"));
						}
					} else {
						if (holder.floatGainLossText != null) {
							holder.floatGainLossText
									.setVisibility(View.GONE);
						}
					}
				}
				// Order rows hide the layoutI block unless showBidAsk; colH adapts between 16 and
				// 10 dp.
				if (tag.equals("order")) {
					if (showBidAsk) {
						if (holder.layoutI != null) {
							holder.layoutI.setVisibility(View.VISIBLE);
						}
					} else {
						if (holder.layoutI != null) {
							holder.layoutI.setVisibility(View.GONE);
						}
					}
					if (holder.colH != null
							&& holder.colH instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colH).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						((SelfAdaptionTextView) holder.colH).requestLayout();
					}
				}

				// Every cell first gets the theme's divider background; selection colours do not
				// apply on flat tabs.
				setRowBackground(holder,dividerColorRes);
				if (tag.equals("done") || tag.equals("order")) {
					// A find value of "noFind" greys the whole row by theme; otherwise the text
					// colour is reset, and outside modes one and three BuyOrSell colours colB (买
					// alert, 卖 down).
					if(item.get("find").equals("noFind")){
						if(ThemePrefs.getIntValue("theme", 1)==1){
							setRowTextColor(holder,activity.getResources().getColor(R.color.color_dark_7d7d7d));
						}else{
							setRowTextColor(holder,activity.getResources().getColor(R.color.color_dark_969696));
						}
					}else{
						setRowTextColor(holder,textColor);
						if (!dirty && !isModeThree()) {
							if (item.get("BuyOrSell").equals("买")) {
								if (holder.colB != null)
									holder.colB.setTextColor(alertTextColor);
							} else if (item.get("BuyOrSell").equals("卖")) {
								if (holder.colB != null)
									holder.colB.setTextColor(downColor);
							}
						}
					}
					if (AppConstants.adaptiveTextEnabled) {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					} else {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					}

					// Float gain/loss colour follows its sign: "-3.2" gives downColor, "1.5"
					// alertTextColor, "0" textColor; an empty or missing value leaves the colour
					// as set.
					if (AppConstants.floatGainLossEnabled) {
						if (!TradeUtils.hasSecondaryAccount()) {
							if (holder.floatGainLossText != null) {
								String floatGainLoss = rows.get(position).get(
										"FloatGainLoss");
								if (floatGainLoss != null && !"".equals(floatGainLoss)) {
									if (Float.parseFloat(floatGainLoss) > 0) {
										holder.floatGainLossText
												.setTextColor(alertTextColor);
									} else if (Float.parseFloat(floatGainLoss) < 0) {
										holder.floatGainLossText
												.setTextColor(downColor);
									} else {
										holder.floatGainLossText
												.setTextColor(textColor);
									}
								}
							}
						}
					}
					// Royalty is hidden in buy/sell mode; otherwise it is coloured by sign like
					// float gain/loss.
					if (holder.colU != null) {
						String royalty = rows.get(position).get("royalty");
						if (buySellMode) {
							holder.colU.setVisibility(View.GONE);
						} else {
							holder.colU.setVisibility(View.VISIBLE);
							if (royalty != null && !"".equals(royalty)) {
								if (Float.parseFloat(royalty) > 0) {
									holder.colU.setTextColor(alertTextColor);
								} else if (Float.parseFloat(royalty) < 0) {
									holder.colU.setTextColor(downColor);
								} else {
									holder.colU.setTextColor(textColor);
								}
							}
						}
					}
				}
				// Mode-one rows with colouring on repeat the noFind greying and colour colC by
				// Text3 (买 alert, 卖 down).
				if (dirty && colorEnabled) {
					if(item.get("find").equals("noFind")){
						if(ThemePrefs.getIntValue("theme", 1)==1){
							setRowTextColor(holder,activity.getResources().getColor(R.color.color_dark_7d7d7d));
						}else{
							setRowTextColor(holder,activity.getResources().getColor(R.color.color_dark_969696));
						}
					}else{
						setRowTextColor(holder,textColor);
						if (rows.get(position).get("Text3").equals("买")) {
							if (holder.colC != null)
								holder.colC.setTextColor(alertTextColor);
						} else if (rows.get(position).get("Text3").equals("卖")) {
							if (holder.colC != null)
								holder.colC.setTextColor(downColor);
						}
					}
				}
				{
					// Only rows whose sHFlag is "3" show the keep-value icon; others clear and
					// hide it.
					if(holder.icon != null){
						if("3".equals(item.get("sHFlag"))){
							holder.icon.setVisibility(View.VISIBLE);
							holder.icon.setImageDrawable(context.getResources().getDrawable(keepValueIcon));
						}else{
							holder.icon.setImageDrawable(null);
							holder.icon.setVisibility(View.GONE);
						}
						holder.icon.setBackgroundColor(keepValueBgColor);
					}
				}
				if(tag.equals("securities_holdings")){
					// A locked holding ("1") takes selectedBgColor, others dimTextColor; every
					// bind attaches a new click listener for this position.
					if(rows.get(position).get("stock_Locking").equals("1")){
						holder.colA.setBackgroundColor(selectedBgColor);
						holder.colB.setBackgroundColor(selectedBgColor);
						holder.colC.setBackgroundColor(selectedBgColor);
						holder.colD.setBackgroundColor(selectedBgColor);
						holder.colE.setBackgroundColor(selectedBgColor);
					}else{
						holder.colA.setBackgroundColor(dimTextColor);
						holder.colB.setBackgroundColor(dimTextColor);
						holder.colC.setBackgroundColor(dimTextColor);
						holder.colD.setBackgroundColor(dimTextColor);
						holder.colE.setBackgroundColor(dimTextColor);
					}
					mView.setOnClickListener(new StockLockClickListener2(this, position));
				}
				// With adaptive text, done rows outside mode two hide colF and float gain/loss,
				// overriding the visibility set above.
				if (AppConstants.adaptiveTextEnabled && tag.equals("done")
						&& !isModeTwo()) {
					if (holder.colF != null) {
						holder.colF.setVisibility(View.GONE);
					}
					if (holder.floatGainLossText != null) {
						holder.floatGainLossText.setVisibility(View.GONE);
					}
				}
				return mView;
			}
				// Every other tab's row layout must have a ListExpandItem root; it takes the
				// panel's current expand flag.
				ListExpandItem item = (ListExpandItem) mView;
				item.enabled = expandEnabled;

				if (tag.equals("hand") || tag.equals("combination")) {
					// Only new views register a ButtonsScrollListener on the header, so each
					// inflated row adds one listener and recycled rows reuse theirs.
					if (isNewly) {
						LinearLayout buttonsLayout = (LinearLayout) item
								.findViewById(R.id.buttonsGroup);
						headScrollView.addScrollListener(new ButtonsScrollListener(
								buttonsLayout));
					}
					// Outside mode one, hand and combination rows open the right-hand menu and
					// keep column 0 from shrinking.
					if (!dirty) {
						item.enableRightMenu();
						ColorTableLayout tableLayout = ((ColorTableLayout) mView
								.findViewById(R.id.item_table));
						tableLayout.setColumnShrinkable(0, false);
					}
				}

				if (tag.equals("hang") || tag.equals("split")) {
					// Hang and split register the button scroll listener in mode one, two or
					// three; mode three also opens the left menu.
					if (dirty || isModeTwo() || isModeThree()) {
						if (isNewly) {
							LinearLayout buttonsLayout = (LinearLayout) item
									.findViewById(R.id.buttonsGroup);
							headScrollView.addScrollListener(new ButtonsScrollListener(
									buttonsLayout));
						}
						if (isModeThree()) {
							item.enableLeftMenu();
						}
					}
				}

				ViewHolder holder;
				if (isNewly) {
					holder = new ViewHolder();
					holder.colA = (TextView) mView.findViewById(R.id.text1);
					holder.colB = (TextView) mView.findViewById(R.id.text2);
					holder.colC = (TextView) mView.findViewById(R.id.text3);
					holder.colD = (TextView) mView.findViewById(R.id.text4);
					holder.colE = (TextView) mView.findViewById(R.id.text5);
					holder.colF = (TextView) mView.findViewById(R.id.text6);
					if (!TradeUtils.isSpecialMarket() && !isModeTwo()) {
						holder.colF = (TextView) item
								.findViewById(R.id.text6);
					}
					holder.colG = (TextView) item.findViewById(R.id.text7);
					holder.colH = (TextView) item.findViewById(R.id.text8);
					holder.colJ = (TextView) item.findViewById(R.id.text9);
					holder.colK = (TextView) item.findViewById(R.id.text10);
					holder.colL = (TextView) item.findViewById(R.id.text11);
					holder.bizhongText = (TextView) mView
							.findViewById(R.id.textbizhong);
					// The floating ratio and deposit cells are looked up only when
					// floatGainLossEnabled; otherwise they stay null.
					if (AppConstants.floatGainLossEnabled) {
						holder.colQ = (TextView) mView
								.findViewById(R.id.textfloatingtatio);
						holder.colS = (TextView) mView
								.findViewById(R.id.textdeposit);
						holder.layoutFloatingRatio = (ColorLinearLayout) mView
								.findViewById(R.id.layout_floatingtatio);
						holder.layoutDeposit = (ColorLinearLayout) mView
								.findViewById(R.id.layout_deposit);
					}
					holder.contractWorthText = (TextView) mView
							.findViewById(R.id.contractWorth);
					holder.layoutContractWorth = (ColorLinearLayout) mView
							.findViewById(R.id.layout_contractWorth);
					holder.colV = (TextView) mView.findViewById(R.id.covered);
					holder.colW = (TextView) mView
							.findViewById(R.id.floatspread);
					holder.colX = (TextView) mView
							.findViewById(R.id.textmarket_gl);
					holder.colY = (TextView) mView
							.findViewById(R.id.exchangecode);
					holder.colZ = (TextView) mView.findViewById(R.id.extendtime);
					holder.subtitle = (TextView) mView
							.findViewById(R.id.text_tasPosi);
					holder.scrollView = (MyHorizontalScrollView)mView.findViewById(R.id.itemScrollView);
					mView.setTag(holder);
				} else {
					holder = (ViewHolder) mView.getTag();
				}

				// Without the hang list header, rows take the header scroll view's width; hang and
				// split rows with it sync their own scroll views with its headerScrollView
				// instead.
				if ((!tag.equals("hang") && !tag.equals("split")) || container == null) {
					item.setWidthOverride(headScrollView.getWidth());
				} else {
					MyHorizontalScrollView headerScrollView = (MyHorizontalScrollView) (container
							.findViewById(R.id.headerScrollView));
					// View.setOnScrollChangeListener exists only from API level 23 (M), so older
					// devices skip the two-way sync.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (isNewly && holder.scrollView != null) {
							headerScrollView
									.addScrollListener(new ScrollSyncListener(
											holder.scrollView));
							// Fully qualified because the inner ScrollSyncListener class of this
							// panel would otherwise shadow the top-level one.
							holder.scrollView
									.setOnScrollChangeListener(new com.dorrazo.bamboo.screen.common.ScrollSyncListener(
											this, headerScrollView));
						}
					}
				}

				if (tag.equals("hang")) {
					// A hang row with isNull "true" hides its six line views and divider; other
					// rows show them again, which matters for recycled views.
					if (rows.get(position).get("isNull") != null
							&& 	rows.get(position).get("isNull").equals("true")) {
						View childline1 = mView.findViewById(R.id.line1);
						if (childline1 != null)
							childline1.setVisibility(View.GONE);
						View childline2 = mView.findViewById(R.id.line2);
						if (childline2 != null)
							childline2.setVisibility(View.GONE);
						View childline3 = mView.findViewById(R.id.line3);
						if (childline3 != null)
							childline3.setVisibility(View.GONE);
						View childline4 = mView.findViewById(R.id.line4);
						if (childline4 != null)
							childline4.setVisibility(View.GONE);
						View childline5 = mView.findViewById(R.id.line5);
						if (childline5 != null)
							childline5.setVisibility(View.GONE);
						View childline6 = mView.findViewById(R.id.line6);
						if (childline6 != null)
							childline6.setVisibility(View.GONE);
						View divider = mView.findViewById(R.id.divider);
						if (divider != null)
							divider.setVisibility(View.GONE);

					} else {
						View childline1 = mView.findViewById(R.id.line1);
						if (childline1 != null)
							childline1.setVisibility(View.VISIBLE);
						View childline2 = mView.findViewById(R.id.line2);
						if (childline2 != null)
							childline2.setVisibility(View.VISIBLE);
						View childline3 = mView.findViewById(R.id.line3);
						if (childline3 != null)
							childline3.setVisibility(View.VISIBLE);
						View childline4 = mView.findViewById(R.id.line4);
						if (childline4 != null)
							childline4.setVisibility(View.VISIBLE);
						View childline5 = mView.findViewById(R.id.line5);
						if (childline5 != null)
							childline5.setVisibility(View.VISIBLE);
						View childline6 = mView.findViewById(R.id.line6);
						if (childline6 != null)
							childline6.setVisibility(View.VISIBLE);
						View divider = mView.findViewById(R.id.divider);
						if (divider != null)
							divider.setVisibility(View.VISIBLE);

					}
				}

				if (tag.equals("hand")) {
					if (holder.subtitle != null) {
						// The tas subtitle follows the same ContractCache condition as its header.
						if (ContractCache.initialized) {
							holder.subtitle.setVisibility(View.VISIBLE);
						} else {
							holder.subtitle.setVisibility(View.GONE);
						}
					}
				}

				if (AppConstants.adaptiveTextEnabled) {
					if (tag.equals("order") || tag.equals("done")
							|| tag.equals("hand")) {
						if (holder.colV != null) {
							holder.colV.setVisibility(View.VISIBLE);
							holder.colV.setText(rows.get(position).get(
									"covered"));
						}
					}
				} else {
					if (holder.colV != null) {
						holder.colV.setVisibility(View.GONE);
					}
				}
				boolean isTotal = false;
				// A total row gets dimTextColor as its background and skips the per-row colouring
				// below.
				if ("true".equals(rows.get(position).get("isTotalRow"))) {
					isTotal = true;
					rowBgColor = dimTextColor;
				} else {
					rowBgColor = normalBgColor;
				}
				if ("hand".equals(tag)) {
					if (holder.layoutFloatingRatio != null)
						holder.layoutFloatingRatio.setVisibility(View.VISIBLE);
					if (holder.layoutDeposit != null)
						holder.layoutDeposit.setVisibility(View.VISIBLE);
					if (holder.colQ != null) {
						holder.colQ.setVisibility(View.VISIBLE);
					}
					if (holder.colS != null) {
						holder.colS.setVisibility(View.VISIBLE);
					}
					// When the floating ratio or deposit value equals the deposit query text, that
					// cell drops from 16 to 14 dp.
					String depositSerach = context.getResources().getString(R.string.deposit_serach);
					String FloatingTatio = rows.get(position).get("FloatingTatio");
					String Deposit = rows.get(position).get("Deposit");
					if (depositSerach.equals(FloatingTatio)) {
						if (holder.colQ != null) {
							holder.colQ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						}
					} else {
						if (holder.colQ != null) {
							holder.colQ.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
						}
					}
					if (depositSerach.equals(Deposit)) {
						if (holder.colS != null)
							holder.colS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
					} else {
						if (holder.colS != null)
							holder.colS.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					}
				}
				// Contract worth shows only on mode-zero hand rows outside buy/sell mode, mode
				// three and adaptive text.
				if ("hand".equals(tag) && isModeZero() && !buySellMode
						&& !isModeThree() && !AppConstants.adaptiveTextEnabled) {
					if (holder.contractWorthText != null)
						holder.contractWorthText.setVisibility(View.VISIBLE);
					if (holder.layoutContractWorth != null)
						holder.layoutContractWorth.setVisibility(View.VISIBLE);
				} else {
					if (holder.contractWorthText != null)
						holder.contractWorthText.setVisibility(View.GONE);
					if (holder.layoutContractWorth != null)
						holder.layoutContractWorth.setVisibility(View.GONE);
				}

				// On hand in buy/sell mode or mode three the currency cell shows TextBIZHONG and
				// market gain/loss hides; everywhere else the reverse.
				if ("hand".equals(tag) && (buySellMode || isModeThree())) {
					if (holder.bizhongText != null)
						holder.bizhongText.setVisibility(View.VISIBLE);
					Map<String, String> rowMap = rows.get(position);
					if (holder.bizhongText != null)
						holder.bizhongText.setText(rowMap.get("TextBIZHONG"));
					if (holder.colX != null)
						holder.colX.setVisibility(View.GONE);
				} else {
					if (holder.bizhongText != null)
						holder.bizhongText.setVisibility(View.GONE);
					if (holder.colX != null)
						holder.colX.setVisibility(View.VISIBLE);
				}

				if ("hand".equals(tag) && dirty) {
					// Mode-one total rows hide colA and colH and re-align colB and colG; normal
					// rows restore them.
					if (isTotal) {
						if (holder.colA != null)
							holder.colA.setVisibility(View.GONE);
						if (holder.colB != null)
							holder.colB.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.LEFT);
						if (holder.colG != null)
							holder.colG.setGravity(Gravity.CENTER_VERTICAL
									| Gravity.RIGHT);
						if (holder.colH != null)
							holder.colH.setVisibility(View.GONE);
					} else {
						if (holder.colA != null)
							holder.colA.setVisibility(View.VISIBLE);
						if (holder.colB != null)
							holder.colB.setGravity(Gravity.BOTTOM
									| Gravity.LEFT);
						if (holder.colG != null)
							holder.colG.setGravity(Gravity.TOP
									| Gravity.RIGHT);
						if (holder.colH != null)
							holder.colH.setVisibility(View.VISIBLE);
					}
					// Unless the trading code is "203", the bid/ask layout is hidden both in the
					// panel view and in this row.
					if (holder.colJ != null
							&& !"203".equals(TraderManager.currentTradingCode)) {
						LinearLayout linearLayout = (LinearLayout) view
								.findViewById(R.id.bidAskLayout);
						LinearLayout childLayout = (LinearLayout) mView
								.findViewById(R.id.bidAskLayout);
						if (linearLayout != null) {
							linearLayout.setVisibility(View.GONE);
						}
						if (childLayout != null) {
							childLayout.setVisibility(View.GONE);
						}

					}
				}
				if (holder.colF != null) {
					// colF shows on hand rows in the special market or mode one, in mode two, and
					// on hang rows; otherwise it is hidden.
					if ((tag.equals("hand") && (TradeUtils.isSpecialMarket() || dirty))||isModeTwo()||tag.equals("hang")) {
						holder.colF.setVisibility(View.VISIBLE);
					} else {
						holder.colF.setVisibility(View.GONE);
					}
				}

				if (contractMap.containsKey("selected")) {
					// The selected row is found by its unique key, not its position, so it stays
					// selected when rows move.
					if (contractMap.get("selected").split("\\|")[1]
							.equals(rows.get(position).get("unique"))) {
						if (!item.expanded) {
							item.applyExpandedState();
							item.expanded = true;
						}
						// On API level 21 and above the buttons are also expanded directly when
						// the item reports them closed.
						if (DeviceInfo2.getSdkVersion() >= 21) {
							if (!item.isExpanded())
								item.expandButtons();
							if (!item.expanded)
								item.expanded = true;
						}
						// With allowRefresh the selected row's cells take selectedBgColor and
						// plain text colour, so selection wins over sign colours.
						if (allowRefresh) {
							if (holder.colA != null)
								holder.colA.setBackgroundColor(selectedBgColor);
							if (holder.colB != null)
								holder.colB.setBackgroundColor(selectedBgColor);
							if (holder.colC != null)
								holder.colC.setBackgroundColor(selectedBgColor);
							if (holder.colD != null)
								holder.colD.setBackgroundColor(selectedBgColor);
							if (holder.colE != null)
								holder.colE.setBackgroundColor(selectedBgColor);
							if (holder.bizhongText != null)
								holder.bizhongText
										.setBackgroundColor(selectedBgColor);
							if (holder.colF != null)
								holder.colF.setBackgroundColor(selectedBgColor);
							if (holder.colG != null)
								holder.colG.setBackgroundColor(selectedBgColor);
							if (holder.icon != null) {
								holder.icon.setBackgroundColor(selectedBgColor);
							}
							if (holder.colH != null) {
								holder.colH.setBackgroundColor(selectedBgColor);
							}
							if (holder.colJ != null) {
								holder.colJ.setBackgroundColor(selectedBgColor);
							}
							if (holder.colK != null) {
								holder.colK.setBackgroundColor(selectedBgColor);
							}
							if (holder.colL != null) {
								holder.colL.setBackgroundColor(selectedBgColor);
							}
							if (AppConstants.floatGainLossEnabled) {
								if (holder.colQ != null) {
									holder.colQ.setBackgroundColor(selectedBgColor);
								}
								if (holder.colS != null) {
									holder.colS.setBackgroundColor(selectedBgColor);
								}
							}
							if (holder.contractWorthText != null) {
								holder.contractWorthText
										.setBackgroundColor(selectedBgColor);
								holder.contractWorthText
										.setTextColor(textColor);
							}
							if (holder.colY != null) {
								holder.colY.setBackgroundColor(selectedBgColor);
								holder.colY.setTextColor(textColor);
							}
							if (holder.colZ != null) {
								holder.colZ.setBackgroundColor(selectedBgColor);
								holder.colZ.setTextColor(textColor);
							}
							if (holder.colW != null) {
								holder.colW.setBackgroundColor(selectedBgColor);
								holder.colW.setTextColor(textColor);
							}
							if (holder.colX != null) {
								holder.colX.setBackgroundColor(selectedBgColor);
								holder.colX.setTextColor(textColor);
							}
							if (AppConstants.adaptiveTextEnabled) {
								if (holder.colV != null) {
									holder.colV.setBackgroundColor(selectedBgColor);
								}
							}
							if (holder.subtitle != null)
								holder.subtitle
										.setBackgroundColor(selectedBgColor);

							if (holder.colE != null) {
								holder.colE.setTextColor(textColor);
							}
							if (holder.colF != null) {
								holder.colF.setTextColor(textColor);
							}
							holder.colA.setTextColor(textColor);
							holder.colB.setTextColor(textColor);
							if (holder.colC != null)
								holder.colC.setTextColor(textColor);
							if (holder.colG != null)
								holder.colG.setTextColor(textColor);
							if (holder.colH != null)
								holder.colH.setTextColor(textColor);
							if (holder.colJ != null)
								holder.colJ.setTextColor(textColor);
						}
					} else {
						// A row that is not selected is collapsed if it was expanded; a collapsed
						// hang row also closes its buttons.
						if (item.expanded) {
							item.applyExpandedState();
							item.expanded = false;
						} else if (tag.equals("hang")) {
							item.collapseButtons();
						}
						if (allowRefresh) {
							if (holder.colA != null)
								holder.colA.setBackgroundColor(rowBgColor);
							if (holder.colB != null)
								holder.colB.setBackgroundColor(rowBgColor);
							if (holder.colC != null)
								holder.colC.setBackgroundColor(rowBgColor);
							if (holder.colD != null)
								holder.colD.setBackgroundColor(rowBgColor);
							if (holder.colE != null)
								holder.colE.setBackgroundColor(rowBgColor);
							if (holder.bizhongText != null)
								holder.bizhongText.setBackgroundColor(rowBgColor);
							if (holder.colF != null)
								holder.colF.setBackgroundColor(rowBgColor);
							if (holder.colF != null)
								holder.colF.setBackgroundColor(rowBgColor);
							if (holder.colG != null)
								holder.colG.setBackgroundColor(rowBgColor);
							if (holder.icon != null) {
								holder.icon.setBackgroundColor(rowBgColor);
							}
							if (holder.subtitle != null)
								holder.subtitle.setBackgroundColor(rowBgColor);
							if (holder.colH != null)
								holder.colH.setBackgroundColor(rowBgColor);
							if (holder.colJ != null)
								holder.colJ.setBackgroundColor(rowBgColor);
							if (holder.colK != null)
								holder.colK.setBackgroundColor(rowBgColor);
							if (holder.colL != null)
								holder.colL.setBackgroundColor(rowBgColor);
							if (AppConstants.floatGainLossEnabled) {
								if (holder.colQ != null)
									holder.colQ.setBackgroundColor(rowBgColor);
								if (holder.colS != null)
									holder.colS.setBackgroundColor(rowBgColor);
							}
							if (holder.colW != null)
								holder.colW.setBackgroundColor(rowBgColor);
							if (holder.colX != null)
								holder.colX.setBackgroundColor(rowBgColor);
							if (holder.colY != null)
								holder.colY.setBackgroundColor(rowBgColor);
							if (holder.colZ != null)
								holder.colZ.setBackgroundColor(rowBgColor);
							if (AppConstants.adaptiveTextEnabled) {
								if (holder.colV != null) {
									holder.colV.setBackgroundColor(rowBgColor);
								}
							}
							if (holder.contractWorthText != null)
								holder.contractWorthText
										.setBackgroundColor(rowBgColor);
							// Normal rows: mode one colours colC by Text3 and, with
							// profitColorEnabled, colG and colH by the sign of Text7; other modes
							// use colorEnabled or BuyOrSell.
							if (!isTotal) {
								if (dirty) {
									if (colorEnabled) {
										if (rows.get(position).get("Text3").equals("买")) {
											if (holder.colC != null)
												holder.colC.setTextColor(alertTextColor);
										} else if (rows.get(position).get("Text3").equals("卖")) {
											if (holder.colC != null)
												holder.colC.setTextColor(downColor);
										}
									}
									if (profitColorEnabled) {
										String profit = rows.get(position).get("Text7");
										if (profit != null) {
											// Example: Text7 "-20" gives downColor on both profit
											// cells; "0" gives textColor.
											if (Float.parseFloat(profit) > 0) {
												if (holder.colG != null)
													holder.colG
															.setTextColor(alertTextColor);
												if (holder.colH != null)
													holder.colH
															.setTextColor(alertTextColor);
											} else if (Float.parseFloat(profit) < 0) {
												if (holder.colG != null)
													holder.colG
															.setTextColor(downColor);
												if (holder.colH != null)
													holder.colH
															.setTextColor(downColor);
											} else {
												if (holder.colG != null)
													holder.colG
															.setTextColor(textColor);
												if (holder.colH != null)
													holder.colH
															.setTextColor(textColor);
											}
										}
									}
								} else if (colorEnabled) {
									// Special-market rows outside mode two turn colA alert when
									// opiqty exceeds Text6, for example 12 against 10.
									if (TradeUtils.isSpecialMarket() && !isModeTwo()) {
										String key1 = rows.get(position).get(
												"opiqty");
										String key2 = rows.get(position).get(
												"Text6");
										if (Float.parseFloat(key1) > Float
												.parseFloat(key2)) {
											holder.colA
													.setTextColor(alertTextColor);
										} else {
											holder.colA.setTextColor(textColor);
										}
									}

									// Only the part of Text5 before the first colon is tested:
									// "-12.5:3" gives −12.5, so colE turns downColor.
									String text5 = rows.get(position).get("Text5");
									if (!isModeTwo() && text5 != null) {
										String[] strs = text5.split(":");
										if (Float.parseFloat(strs[0]) > 0) {
											holder.colE.setTextColor(alertTextColor);
										} else if (Float.parseFloat(strs[0]) < 0) {
											holder.colE.setTextColor(downColor);
										} else {
											holder.colE.setTextColor(textColor);
										}
									}
									// Market gain/loss and float spread are coloured by sign,
									// skipping empty values and mode two.
									String marketGainLoss = rows.get(position).get("MarketGL");
									if (!isModeTwo() && marketGainLoss != null && !"".equals(marketGainLoss)) {
										if (holder.colX != null) {
											if (Float.parseFloat(marketGainLoss) > 0) {
												holder.colX
														.setTextColor(alertTextColor);
											} else if (Float.parseFloat(marketGainLoss) < 0) {
												holder.colX.setTextColor(downColor);
											} else {
												holder.colX.setTextColor(textColor);
											}
										}
									}
									String floatSpread = rows.get(position).get(
											"FloatSpread");
									if (!isModeTwo() && floatSpread != null && !"".equals(floatSpread)) {
										if (holder.colW != null) {
											if (Float.parseFloat(floatSpread) > 0) {
												holder.colW
														.setTextColor(alertTextColor);
											} else if (Float.parseFloat(floatSpread) < 0) {
												holder.colW.setTextColor(downColor);
											} else {
												holder.colW.setTextColor(textColor);
											}
										}
									}
									// Direction colour: 多 gives alertTextColor, 空 downColor,
									// anything else leaves colB as set.
									String direction = rows.get(position).get("Text2");
									if ("多".equals(direction)) {
										holder.colB.setTextColor(alertTextColor);
									} else if ("空".equals(direction)) {
										holder.colB.setTextColor(downColor);
									}
								} else {
									// With colouring off, the BuyOrSell field colours colB
									// instead.
									if ("买".equals(rows.get(position).get(
											"BuyOrSell"))) {
										holder.colB.setTextColor(alertTextColor);
									} else if ("卖".equals(rows.get(position).get(
											"BuyOrSell"))) {
										holder.colB.setTextColor(downColor);
									}
								}
							} else if (dirty && profitColorEnabled) {
								// Mode-one total rows colour the profit cells like normal rows
								// when profitColorEnabled.
								String profit = rows.get(position).get("Text7");
								if (profit != null) {
									if (Float.parseFloat(profit) > 0) {
										if (holder.colG != null)
											holder.colG.setTextColor(alertTextColor);
										if (holder.colH != null)
											holder.colH.setTextColor(alertTextColor);
									} else if (Float.parseFloat(profit) < 0) {
										if (holder.colG != null)
											holder.colG.setTextColor(downColor);
										if (holder.colH != null)
											holder.colH.setTextColor(downColor);
									} else {
										if (holder.colG != null)
											holder.colG.setTextColor(textColor);
										if (holder.colH != null)
											holder.colH.setTextColor(textColor);
									}
								}
							} else {
								// Other total rows are coloured by Text5, market gain/loss and
								// float spread only.
								String text5 = rows.get(position).get("Text5");
								if (!isModeTwo() && text5 != null) {
									String[] strs = text5.split(":");
									if (Float.parseFloat(strs[0]) > 0) {
										holder.colE.setTextColor(alertTextColor);
									} else if (Float.parseFloat(strs[0]) < 0) {
										holder.colE.setTextColor(downColor);
									} else {
										holder.colE.setTextColor(textColor);
									}
								}
								String marketGainLoss = rows.get(position).get("MarketGL");
								if (!isModeTwo() && marketGainLoss != null && !"".equals(marketGainLoss)) {
									if (holder.colX != null) {
										if (Float.parseFloat(marketGainLoss) > 0) {
											holder.colX.setTextColor(alertTextColor);
										} else if (Float.parseFloat(marketGainLoss) < 0) {
											holder.colX.setTextColor(downColor);
										} else {
											holder.colX.setTextColor(textColor);
										}
									}
								}
								String floatSpread = rows.get(position).get("FloatSpread");
								if (!isModeTwo() && floatSpread != null && !"".equals(floatSpread)) {
									if (holder.colW != null) {
										if (Float.parseFloat(floatSpread) > 0) {
											holder.colW.setTextColor(alertTextColor);
										} else if (Float.parseFloat(floatSpread) < 0) {
											holder.colW.setTextColor(downColor);
										} else {
											holder.colW.setTextColor(textColor);
										}
									}
								}
							}
						}
					}
				} else {
					// Same styling as the unselected branch above, used when no row is selected at
					// all.
					if (item.expanded) {
						item.applyExpandedState();
						item.expanded = false;
					} else if (tag.equals("hang")) {
						item.collapseButtons();
					}
					if (allowRefresh) {
						if (holder.colA != null)
							holder.colA.setBackgroundColor(rowBgColor);
						if (holder.colB != null)
							holder.colB.setBackgroundColor(rowBgColor);
						if (holder.colC != null)
							holder.colC.setBackgroundColor(rowBgColor);
						if (holder.colD != null)
							holder.colD.setBackgroundColor(rowBgColor);
						if (holder.colE != null)
							holder.colE.setBackgroundColor(rowBgColor);
						if (holder.bizhongText != null)
							holder.bizhongText.setBackgroundColor(rowBgColor);
						if (holder.colF != null)
							holder.colF.setBackgroundColor(rowBgColor);
						if (holder.colF != null)
							holder.colF.setBackgroundColor(rowBgColor);
						if (holder.colG != null)
							holder.colG.setBackgroundColor(rowBgColor);
						if (holder.icon != null) {
							holder.icon.setBackgroundColor(rowBgColor);
						}
						if (holder.subtitle != null)
							holder.subtitle.setBackgroundColor(rowBgColor);
						if (holder.colH != null)
							holder.colH.setBackgroundColor(rowBgColor);
						if (holder.colJ != null)
							holder.colJ.setBackgroundColor(rowBgColor);
						if (holder.colK != null)
							holder.colK.setBackgroundColor(rowBgColor);
						if (holder.colL != null)
							holder.colL.setBackgroundColor(rowBgColor);
						if (AppConstants.floatGainLossEnabled) {
							if (holder.colQ != null)
								holder.colQ.setBackgroundColor(rowBgColor);
							if (holder.colS != null)
								holder.colS.setBackgroundColor(rowBgColor);
						}
						if (holder.contractWorthText != null)
							holder.contractWorthText
									.setBackgroundColor(rowBgColor);
						if (holder.colW != null)
							holder.colW.setBackgroundColor(rowBgColor);
						if (holder.colX != null)
							holder.colX.setBackgroundColor(rowBgColor);
						if (holder.colY != null)
							holder.colY.setBackgroundColor(rowBgColor);
						if (holder.colZ != null)
							holder.colZ.setBackgroundColor(rowBgColor);
						if (AppConstants.adaptiveTextEnabled) {
							if (holder.colV != null) {
								holder.colV.setBackgroundColor(rowBgColor);
							}
						}
						if (!isTotal) {
							if (dirty) {
								if (colorEnabled) {
									if ("买".equals(rows.get(position).get("Text3"))) {
										if (holder.colC != null)
											holder.colC.setTextColor(alertTextColor);
									} else if ("卖".equals(rows.get(position).get(
											"Text3"))) {
										if (holder.colC != null)
											holder.colC.setTextColor(downColor);
									}
								}
								if (profitColorEnabled) {
									String profit = rows.get(position).get("Text7");
									if (profit != null) {
										if (Float.parseFloat(profit) > 0) {
											if (holder.colG != null)
												holder.colG
														.setTextColor(alertTextColor);
											if (holder.colH != null)
												holder.colH
														.setTextColor(alertTextColor);
										} else if (Float.parseFloat(profit) < 0) {
											if (holder.colG != null)
												holder.colG
														.setTextColor(downColor);
											if (holder.colH != null)
												holder.colH
														.setTextColor(downColor);
										} else {
											if (holder.colG != null)
												holder.colG
														.setTextColor(textColor);
											if (holder.colH != null)
												holder.colH
														.setTextColor(textColor);
										}
									}
								}
							} else if (colorEnabled) {
								// This copy checks opiqty and Text6 for null before parsing them.
								if (TradeUtils.isSpecialMarket() && !isModeTwo()
										&& rows.get(position).get("opiqty") != null
										&& rows.get(position).get("Text6") != null) {
									String key1 = rows.get(position).get(
											"opiqty");
									String key2 = rows.get(position).get(
											"Text6");
									if (Float.parseFloat(key1) > Float
											.parseFloat(key2)) {
										holder.colA
												.setTextColor(alertTextColor);
									} else {
										holder.colA.setTextColor(textColor);
									}
								}

								String text5 = rows.get(position).get("Text5");
								if (!isModeTwo() && text5 != null) {
									String[] strs = text5.split(":");
									if (Float.parseFloat(strs[0]) > 0) {
										holder.colE.setTextColor(alertTextColor);
									} else if (Float.parseFloat(strs[0]) < 0) {
										holder.colE.setTextColor(downColor);
									} else {
										holder.colE.setTextColor(textColor);
									}
								}
								String marketGainLoss = rows.get(position).get("MarketGL");
								if (!isModeTwo() && marketGainLoss != null && !"".equals(marketGainLoss)) {
									if (holder.colX != null) {
										if (Float.parseFloat(marketGainLoss) > 0) {
											holder.colX
													.setTextColor(alertTextColor);
										} else if (Float.parseFloat(marketGainLoss) < 0) {
											holder.colX.setTextColor(downColor);
										} else {
											holder.colX.setTextColor(textColor);
										}
									}
								}
								String floatSpread = rows.get(position).get(
										"FloatSpread");
								if (!isModeTwo() && floatSpread != null && !"".equals(floatSpread)) {
									if (holder.colW != null) {
										if (Float.parseFloat(floatSpread) > 0) {
											holder.colW
													.setTextColor(alertTextColor);
										} else if (Float.parseFloat(floatSpread) < 0) {
											holder.colW.setTextColor(downColor);
										} else {
											holder.colW.setTextColor(textColor);
										}
									}
								}
								String direction = rows.get(position).get("Text2");
								if ("多".equals(direction)) {
									holder.colB.setTextColor(alertTextColor);
								} else if ("空".equals(direction)) {
									holder.colB.setTextColor(downColor);
								}
							} else {
								if ("买".equals(rows.get(position).get(
										"BuyOrSell"))) {
									holder.colB.setTextColor(alertTextColor);
								} else if ("卖".equals(rows.get(position).get(
										"BuyOrSell"))) {
									holder.colB.setTextColor(downColor);
								}
							}
						} else if (dirty && profitColorEnabled) {
							String profit = rows.get(position).get("Text7");
							if (profit != null) {
								if (Float.parseFloat(profit) > 0) {
									if (holder.colG != null)
										holder.colG.setTextColor(alertTextColor);
									if (holder.colH != null)
										holder.colH.setTextColor(alertTextColor);
								} else if (Float.parseFloat(profit) < 0) {
									if (holder.colG != null)
										holder.colG.setTextColor(downColor);
									if (holder.colH != null)
										holder.colH.setTextColor(downColor);
								} else {
									if (holder.colG != null)
										holder.colG.setTextColor(textColor);
									if (holder.colH != null)
										holder.colH.setTextColor(textColor);
								}
							}
						} else {
							String text5 = rows.get(position).get("Text5");
							if (!isModeTwo() && text5 != null) {
								String[] strs = text5.split(":");
								if (Float.parseFloat(strs[0]) > 0) {
									holder.colE.setTextColor(alertTextColor);
								} else if (Float.parseFloat(strs[0]) < 0) {
									holder.colE.setTextColor(downColor);
								} else {
									holder.colE.setTextColor(textColor);
								}
							}
							String marketGainLoss = rows.get(position).get("MarketGL");
							if (!isModeTwo() && marketGainLoss != null && !"".equals(marketGainLoss)) {
								if (holder.colX != null) {
									if (Float.parseFloat(marketGainLoss) > 0) {
										holder.colX.setTextColor(alertTextColor);
									} else if (Float.parseFloat(marketGainLoss) < 0) {
										holder.colX.setTextColor(downColor);
									} else {
										holder.colX.setTextColor(textColor);
									}
								}
							}
							String floatSpread = rows.get(position).get("FloatSpread");
							if (!isModeTwo() && floatSpread != null && !"".equals(floatSpread)) {
								if (holder.colW != null) {
									if (Float.parseFloat(floatSpread) > 0) {
										holder.colW.setTextColor(alertTextColor);
									} else if (Float.parseFloat(floatSpread) < 0) {
										holder.colW.setTextColor(downColor);
									} else {
										holder.colW.setTextColor(textColor);
									}
								}
							}
						}
					}
				}
				
				// A hand row with sHFlag "3" can take orders only when the stored takeOrderType
				// flag (default 1) is 0; every other row can.
				if ("3".equals(rows.get(position).get("sHFlag")) && tag.equals("hand")) {
					String takeOrderType = AppUtils.readIntFlag("takeOrderType", 1) + "";
					if ("0".equals(takeOrderType)) {
						takeOrderEnabled = true;
					} else {
						takeOrderEnabled = false;
					}
				}else{
					takeOrderEnabled = true;
				}
				
				// The value just computed for this row is passed here, so the shared field's later
				// changes do not affect this row.
				item.setListeners(takeOrderEnabled, new TakeOrderStatusListener(this),
						new TakeOrderDeleteListener(this), this);

				item.position = position;
				// position and itemKey tie the row view back to its data for the listeners.
				item.itemKey = rows.get(position).get("unique");
				if (tag.equals("hand") && !dirty && !isModeTwo()) {
					if (!TradeUtils.isSpecialMarket()&&!isModeThree()) {
						Map<String, String> item1=rows.get(position);
						String text5=item1.get("Text5");
						// Text5 is rewritten in the row map: "12.50:3" becomes "12" plus ":3",
						// giving "12:3", and "3.5" becomes "3". Later binds find no dot and leave
						// it alone.
						if(text5.contains(":")&&text5.contains(".")){
							text5=text5.substring(0,text5.lastIndexOf("."))+text5.substring(text5.lastIndexOf(":"),text5.length());
						}else if(text5.contains(".")){
							text5=text5.substring(0, item1.get("Text5").lastIndexOf("."));
						}
						item1.remove("Text5");
						item1.put("Text5",text5);
						// The edited map goes back at the same index, so the list order is
						// unchanged.
						rows.remove(position);
						rows.add(position, item1);
					}
					if (AppConstants.adaptiveTextEnabled) {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					} else {
						if (holder.colA != null
								&& holder.colA instanceof SelfAdaptionTextView) {
							((SelfAdaptionTextView) holder.colA).setFixedSingleLine(true);
							((SelfAdaptionTextView) holder.colA).setAdaptConfig(true,
									TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
						}
					}
					if (holder.colG != null
							&& holder.colG instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colG).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
					}
					if (holder.colD != null
							&& holder.colD instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colD).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
					}
					if (holder.colE != null
							&& holder.colE instanceof SelfAdaptionTextView) {
						((SelfAdaptionTextView) holder.colE).setAdaptConfig(true,
								TypedValue.COMPLEX_UNIT_DIP, 16.0f, 10.0f);
					}
				}

				// The third button appears on hand rows for special-exchange contracts and on hang
				// rows that are not tas contracts, totals or mode three; every other case clears
				// it.
				String contractKey = rows.get(position).get("contractKey");
				if (tag.equals("hand") && !isModeTwo() && !isTotal
						&& TradeCache.getContractInfoMap().containsKey(contractKey)
						&& TradeHelper.isSpecialExchange(((QueryContractResTBean) TradeCache.getContractInfoMap().get(contractKey)).getContractType())) {
					item.setThirdButton(cancelLabels2, defaultColors);
				} else if (tag.equals("hang")) {
					if ("true".equals(rows.get(position).get("isTasContract"))) {
						item.setThirdButton(null, null);
					} else if (!isTotal && !isModeThree()) {
						item.setThirdButton(cancelLabels2, defaultColors);
					} else {
						item.setThirdButton(null, null);
					}
				} else {
					item.setThirdButton(null, null);
				}

				if (tag.equals("hand")) {
					// The fourth button shows close-locked labels when closeLockedPosition is "1",
					// or the account clear-out label when the list holds exactly one row;
					// otherwise it is cleared.
					if (rows.get(position) != null
							&& rows.get(position).get("closeLockedPosition") != null
							&& "1".equals(rows.get(position).get(
									"closeLockedPosition"))) {
						item.setFourthButton(closeLockLabels, defaultColors);

					} else if (rows.size() == 1) {
						String[] buttonLabels = new String[] { "账户清仓" };

						item.setFourthButton(buttonLabels, alternateColors);
					} else {
						item.setFourthButton(null, null);
					}
					// A total row binds only the account clear-out label: in the second button
					// pair in mode one, in the first otherwise.
					if (isTotal) {
						if (dirty) {
							item.bindData(rows.get(position), null, null,
									new String[] { "账户清仓" }, alternateColors);
						} else {
							item.bindData(rows.get(position),
									new String[] { "账户清仓" }, alternateColors, null,
									null);
						}
					} else if (isModeTwo()) {
						item.bindData(rows.get(position), extendButtonLabels,
								alternateColors, cancelLabels, defaultColors);
					} else {
						item.bindData(rows.get(position), extendButtonLabels,
								defaultColors, cancelLabels, defaultColors);
					}
				} else if (tag.equals("hang")) {
					// A hang row gets the stop-loss button only outside totals and modes one to
					// three, when it opens a position (Text2 contains 开, or buy/sell mode), and
					// prepareCondin is not "0".
					if (!isTotal && !isModeThree() && !dirty && !isModeTwo() && (buySellMode || (rows.get(position).get("Text2")!=null&&rows.get(position).get("Text2").contains("开")))
							&&!"0".equals(rows.get(position).get("prepareCondin"))) {
						item.setFourthButton(closeLockLabels, defaultColors);
					} else {
						item.setFourthButton(null, null);
					}

					if ("true".equals(rows.get(position).get("isTasContract"))) {
						item.bindData(rows.get(position), extendButtonLabels,
								alternateColors, null, null);
					} else {
						item.bindData(rows.get(position), extendButtonLabels,
								alternateColors, cancelLabels, defaultColors);
					}
					// A mode-zero hang total is bound again with only the cancel-all label,
					// replacing the binding just made.
					if (isTotal && !dirty) {
						item.bindData(rows.get(position),
								new String[] { "挂单全撤" }, alternateColors, null,
								null);
					}
				} else if (tag.equals("combination")) {
					item.bindData(rows.get(position), extendButtonLabels,
							defaultColors, cancelLabels, defaultColors);
				} else if (tag.equals("split")) {
					item.bindData(rows.get(position), extendButtonLabels,
							defaultColors, null, null);
				}

				// Unmatched ("noFind") rows are greyed by theme through setTextSizeForGroup;
				// matched rows get their text colours reset, mode one resetting more cells.
				if (tag.equals("hand") || tag.equals("combination")) {
					if ("noFind".equals(rows.get(position).get("find"))) {
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							item.setTextSizeForGroup(0,
									R.color.color_dark_7d7d7d);
						} else {
							item.setTextSizeForGroup(0,
									R.color.color_dark_969696);
						}
					} else {
						if (dirty) {
							if (holder.colA != null)
								holder.colA.setTextColor(textColor);
							if (holder.colB != null)
								holder.colB.setTextColor(textColor);
							if (holder.colC != null)
								holder.colC.setTextColor(textColor);
							if (holder.colD != null)
								holder.colD.setTextColor(textColor);
							if (holder.colE != null)
								holder.colE.setTextColor(textColor);
							if (holder.colF != null)
								holder.colF.setTextColor(textColor);
							if (holder.colJ != null)
								holder.colJ.setTextColor(textColor);
						} else {
							if (tag.equals("combination")) {
								if (holder.colE != null)
									holder.colE.setTextColor(textColor);
								if (holder.colF != null)
									holder.colF.setTextColor(textColor);
							}
							holder.colA.setTextColor(textColor);
							holder.colG.setTextColor(textColor);
							holder.colC.setTextColor(textColor);
							holder.colD.setTextColor(textColor);
							if (AppConstants.floatGainLossEnabled) {
								if (holder.colQ != null) {
									holder.colQ.setTextColor(textColor);
								}
								if (holder.colS != null) {
									holder.colS.setTextColor(textColor);
								}
							}
							if (holder.colY != null) {
								holder.colY.setTextColor(textColor);
							}
							if (holder.colZ != null) {
								holder.colZ.setTextColor(textColor);
							}
							if (AppConstants.adaptiveTextEnabled) {
								if (holder.colV != null) {
									holder.colV.setTextColor(textColor);
								}
							}
							if (holder.contractWorthText != null)
								holder.contractWorthText
										.setTextColor(textColor);
							if (holder.subtitle != null)
								holder.subtitle.setTextColor(textColor);

						}
					}
				} else if (tag.equals("hang")) {
					if ("noFind".equals(rows.get(position).get("find"))) {
						if (ThemePrefs.getIntValue("theme", 1) == 1) {
							item.setTextSizeForGroup(0,
									R.color.color_dark_7d7d7d);
						} else {
							item.setTextSizeForGroup(0,
									R.color.color_dark_969696);
						}
					} else {
						if (dirty) {
							if (holder.colA != null)
								holder.colA.setTextColor(textColor);
							if (holder.colB != null)
								holder.colB.setTextColor(textColor);
							if (holder.colD != null)
								holder.colD.setTextColor(textColor);
							if (holder.colE != null)
								holder.colE.setTextColor(textColor);
							if (holder.colF != null)
								holder.colF.setTextColor(textColor);
							if (holder.colG != null)
								holder.colG.setTextColor(textColor);
							if (holder.colH != null)
								holder.colH.setTextColor(textColor);
						} else {
							if (holder.colA != null)
								holder.colA.setTextColor(textColor);
							if (holder.colE != null)
								holder.colE.setTextColor(textColor);
							if (holder.colC != null)
								holder.colC.setTextColor(textColor);
							if (holder.colD != null)
								holder.colD.setTextColor(textColor);
						}
					}
				}

				// Adaptive text hides float spread, market gain/loss and floating ratio on hand
				// rows outside mode two.
				if (AppConstants.adaptiveTextEnabled && tag.equals("hand") && !isModeTwo()) {
					if (holder.colW != null) {
						holder.colW.setVisibility(View.GONE);
					}
					if (holder.colX != null) {
						holder.colX.setVisibility(View.GONE);
					}
					if (holder.colQ != null) {
						holder.colQ.setVisibility(View.GONE);
					}
					if (holder.layoutFloatingRatio != null) {
						holder.layoutFloatingRatio.setVisibility(View.GONE);
					}
				}
			}
			// Refresh once more after the first visible rows have been laid out
			if(firstLoad&&(tag.equals("hand")||tag.equals("hang")||isModeTwo())
					&&listView.getLastVisiblePosition()>=position){
				// Reached only by expandable rows, since flat rows return earlier. It runs once
				// per adapter after the first bound row at or before the last visible position,
				// 100 ms later, on a Handler bound to the calling thread's Looper.
				new Handler().postDelayed(new RefreshRunnable(this), 100);
				firstLoad = false;
			}
			return mView;
		}
    }

    private void bindClickListener(TextView textView, final String text) {
        // Each header gets a SortHeaderTask carrying its column key.
        textView.setOnClickListener(new SortHeaderTask(this,text));
    }

    /**
     * Rebuilds a special-exchange option cell as two lines: Text1, then a put or call tag on a
     * rounded background and the exercise date in a smaller, muted colour.
     */
    private void applyContractSpans(Map<String, String> map, TextView label) {
        String key = map.get("contractKey");
        if (key != null && !key.equals("")) {
            String[] keys = key.split(",");
            // contractKey must be "exchange,code"; anything shorter leaves the label unchanged.
            if (keys.length < 2) {
                return;
            }
            String[] optionIdParts = null;
            // The option lookup uses keys[1]; the first two comma-separated parts of its value
            // form the optionCodeMap key, and any missing step leaves the label as it is.
            if(AppConstants.optionIdByCode.containsKey(keys[1]))
                optionIdParts = AppConstants.optionIdByCode.get(keys[1]).split(",");
            if (optionIdParts != null && optionIdParts.length >= 2) {
                OptionCodeBean option = AppConstants.optionCodeMap.get(optionIdParts[0] + "," + optionIdParts[1]);
                if (option != null) {
                    String exDate = DateUtil.formatDashDate(option.getExeDate());
                    // The date is formatted with dashes and then shown with slashes.
                    exDate  = exDate.replace("-","/");
                    String instruct = null;
                    int color = 0;
                    // CP flag 1 selects the put tag in gainColor; any other value selects the call
                    // tag in callColor.
                    if(option.getOption().getCPFlag() == 1) {
                        instruct = activity.getResources().getString(R.string.optionPutTextIcon);
                        color = gainColor;
                    }else {
                        instruct = activity.getResources().getString(R.string.optionCallTextIcon);
                        color = callColor;
                    }
                    int foreColor = 0;
                    if(ThemePrefs.getIntValue("theme", 1) == 1) {
                        foreColor = activity.getResources().getColor(R.color.color_white_dcdcdc);
                    }else {
                        foreColor = activity.getResources().getColor(R.color.color_dark_646363);
                    }

                    StringBuilder content = new StringBuilder();
                    content = content.append(map.get("Text1"));
                    content = content.append("\n");
                    // Example: Text1 "AB12" makes "AB12\n" with contractEnd 5; a one-character tag
                    // gives tagEnd 6, the space sits at 6 and the date starts at 7.
                    int contractEnd = content.length();
                    content = content.append(instruct);
                    int tagEnd = content.length();
                    content = content.append(" ");
                    content = content.append(exDate);
                    SpannableString text = null;
                    text = new SpannableString(content.toString());
                    // The label must be a SelfAdaptionTextView. Example: base size 48 px at
                    // density 3 gives scaleSize 45; the rounded span's first argument is 42 and
                    // its third is 6.
                    int scaleSize = (int) (((SelfAdaptionTextView) label).getBaseTextSize()-DeviceInfo2.displayMetrics.density*1);
                    text.setSpan(new RoundedBackgroundSpan((int) (scaleSize-DeviceInfo2.displayMetrics.density*1), 5, (int) (2* DeviceInfo2.displayMetrics.density), activity.getResources().getColor(R.color.white), color), contractEnd, tagEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    // Skips the space so the date styling starts at the date itself.
                    tagEnd++;
                    text.setSpan(new AbsoluteSizeSpan(scaleSize), tagEnd, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    text.setSpan(new ForegroundColorSpan(foreColor), tagEnd, content.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    label.setText(text);
                    label.setLineSpacing(1*DeviceInfo2.displayMetrics.density, 1);
                    label.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    // Left padding is 8 dp rounded to pixels: density 3 gives 24.5, so 24.
                    label.setPadding((int) (8*activity.getResources().getDisplayMetrics().density+0.5F), 0, 0, 0);
                }
            }
        }
    }

    public synchronized void setOrders(ArrayList<Parcelable> selectedItems) {
        // Stores the caller's list itself; findOrder and getBean then read it directly.
        this.selectedItems = selectedItems;
    }

    public void clearRows() {
        // Drops the selection and redraws both lists without touching their data.
        contractMap.clear();
        orderAdapter.notifyDataSetChanged();
        if(adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns null when the position is beyond selectedItems. For certain activities and tab
     * modes, it looks up the record whose position key or order number equals the row's "unique"
     * value, because row order can differ from selectedItems order.
     */
    public Parcelable findOrder(int postion) {
        Parcelable order = null;
        int currentIndex = postion;
        // Uses the trading service's current context, not this panel's activity, to decide how
        // rows map to records.
        Context context = BambooTradingService.currentContext;
        // A position past the records, such as a total row, returns null. A smaller position must
        // also exist in the scrolling adapter's rows when a key lookup runs.
        if(currentIndex<selectedItems.size()) {
            // falls back to the item at the same index when no matching record is found
            boolean isOrigin = true;
            if(context instanceof WatchChartTakeOrderActivity) {
                if ("hand".equals(tag)) {
                    // On the chart order screen, hand rows match FixPositionResBean key strings
                    // and hang rows match FixOrderResBean order numbers.
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixPositionResBean) selectedItems.get(i)).getKeyString()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }else if ("hang".equals(tag)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixOrderResBean) selectedItems.get(i)).getOrderNo()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }
                if (isOrigin) {
                    order = selectedItems.get(currentIndex);
                }
            }else if(context instanceof OptionExerciseActivity) {
                // On the exercise screen, hang rows hold EntitlementOrderResTBean records matched
                // by order number.
                if ("hand".equals(tag)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixPositionResBean) selectedItems.get(i)).getKeyString()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }else if ("hang".equals(tag)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((EntitlementOrderResTBean) selectedItems.get(i)).getOrderNo()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }
                if (isOrigin) {
                    order = selectedItems.get(currentIndex);
                }
            }else if(context instanceof OptionCombSplitActivity) {
                // On the combine/split screen both tabs hold position records matched by key
                // string.
                if ("combination".equals(tag)
                        || "split".equals(tag)) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        if(((FixPositionResBean) selectedItems.get(i)).getKeyString()
                                .equals(orderAdapter.rows.get(currentIndex).get("unique"))) {
                            order = selectedItems.get(i);
                            isOrigin = false;
                            break;
                        }
                    }
                }
                if (isOrigin) {
                    order = selectedItems.get(currentIndex);
                }
            }else {
                // Any other screen maps rows to records by index alone.
                order = selectedItems.get(currentIndex);
            }
        }
        return order;
    }

    public synchronized void setRowActionListener(OnRowActionListener listener) {
        // Replaces any earlier listener; synchronized like setOrders.
        this.callback = listener;
    }

    public void setEnabledState(boolean expandEnabled) {
        // Only an actual change reports and clears the pending selection in both adapters and
        // redraws them, so rows collapse when expansion is turned off.
        boolean sameState = (expandEnabled == this.expandEnabled);
        this.expandEnabled = expandEnabled;
        if (!sameState) {
            if (orderAdapter != null) {
                orderAdapter.notifySelected();
                orderAdapter.notifyDataSetChanged();
            }
            if (adapter != null) {
                adapter.dispatchSelection();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Walks up from contentListView, or headListView when it is null, adding each parent's offset, until touchView is reached or
     * 100 levels pass. This turns the list bounds into touchView coordinates. Walking past the
     * root throws, and the exception is logged and the touch is dropped.
     */
    public void dispatchTouchUp(float x, float y, View touchView) {
        View dispatchTouchUpView = contentListView != null ? contentListView : headListView;
        if(touchView==null) {
            // With no touchView the walk continues up to the root view.
            touchView = dispatchTouchUpView.getRootView();
        }
        // The bounds combine the left and top of contentListView (headListView when it is null)
        // with headListView's right and bottom. All four are shifted by that list's parent chain.
        int left = dispatchTouchUpView.getLeft();
        int top = dispatchTouchUpView.getTop();
        int right = headListView.getRight();
        int bottom = headListView.getBottom();

        // Example: the list at left 0, top 40 inside touchView at left 12, top 200 gives left 12,
        // top 240. touchView's own offset is added before the loop stops, and right and bottom
        // grow by the same amounts.
        for(int i=0; i< 100; ++i) {
            try {
                dispatchTouchUpView = (View) dispatchTouchUpView.getParent();
                left += dispatchTouchUpView.getLeft();
                top += dispatchTouchUpView.getTop();
                right += dispatchTouchUpView.getLeft();
                bottom += dispatchTouchUpView.getTop();
            }catch(Exception e) {
                AppLogger.logException("deal_action_up计算坐标出错", e, true);
                return;
            }
            if(dispatchTouchUpView==touchView) {
                break;
            }
        }
        // Points on the boundary count as inside.
        boolean effectTouch = true;
        if(x<left) {
            effectTouch = false;
        }
        if(x>right) {
            effectTouch = false;
        }
        if(y<top) {
            effectTouch = false;
        }
        if(y>bottom) {
            effectTouch = false;
        }
        if(effectTouch) {
            // margin is the distance from the list's left edge, compared with the menu button
            // margin below to pick which list's row reacts.
            float margin = x-left;
            // The point is converted to headListView coordinates by subtracting the computed left
            // and top.
            int position = headListView.pointToPosition((int)(x-left), (int)(y-top));
            int firstVisible = headListView.getFirstVisiblePosition();
            int lastVisible = headListView.getLastVisiblePosition();
            float btnMargin = activity.getResources().getDimension(R.dimen.orderListAreaItemMenuBtnMarginRightB);
            if (position >= firstVisible && position <= lastVisible) {
                // The same child index is used in both lists, so they must share a first visible
                // position.
                ListExpandItem headChild = (ListExpandItem) headListView.getChildAt(position - firstVisible);
                ListExpandItem contentChild = null;
                if(contentListView!=null) {
                    contentChild = (ListExpandItem) contentListView.getChildAt(position - firstVisible);
                }
                if(contentChild!=null) {
                    if(headChild!=null) {
                        Map<String, String> headChildMap = headChild.getDataMap();
                        Map<String, String> contentChildMap = contentChild.getDataMap();
                        // On hand, rows marked noFind in either list ignore the touch; a touch
                        // farther right than btnMargin goes to the scrolling row, nearer ones to
                        // the fixed row.
                        if(tag.equals("hand")) {
                            if (!headChildMap.get("find").equals("noFind")&&
                                    !contentChildMap.get("find").equals("noFind")) {
                                if (margin > btnMargin) {
                                    headChild.runPendingAnimation();
                                } else {
                                    contentChild.runPendingAnimation();
                                }
                            }
                        }else {
                            // Other tabs always run the scrolling row's pending animation.
                            headChild.runPendingAnimation();
                        }
                    }
                }else {
                    if(headChild!=null) {
                        Map<String, String> headChildMap = headChild.getDataMap();
                        if(tag.equals("hand")) {
                            if (!headChildMap.get("find").equals("noFind")) {
                                headChild.runPendingAnimation();
                            }
                        }else {
                            headChild.runPendingAnimation();
                        }
                    }
                }
            }
        }
    }

    public void setViewVisibility(String text, int id, final boolean isOpen) {
        switch(text) {
            case "hand":
                // Only the "hand" case exists: the header with the given id and its parent are
                // shown or hidden, and selectionLocked follows.
                if(handHeadViews!=null&&handHeadViews.length>0) {
                    for(int i=0; i<handHeadViews.length; ++i) {
                        View view = handHeadViews[i];
                        if(view!=null) {
                            if(view.getId()==id) {
                                if (isOpen) {
                                    selectionLocked = true;
                                    view.setVisibility(View.VISIBLE);
                                    ((LinearLayout) view.getParent()).setVisibility(View.VISIBLE);
                                } else {
                                    selectionLocked = false;
                                    view.setVisibility(View.GONE);
                                    ((LinearLayout) view.getParent()).setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            break;
        }
    }

    private LinearLayout headerLayout;

    /**
     * Background for the selected row's cells and for locked holdings rows.
     */
    private int selectedBgColor = 0;

    /**
     * Adapter of the fixed column: one text1 cell per row. Non-flat tabs wrap it in a
     * ListExpandItem with the same selection and button rules as the scrolling rows.
     */
    @SuppressLint("NewApi")
    public class FixedOrderAdapter extends BaseAdapter {
        /** The panel this adapter belongs to, for the row listeners kept as top-level classes. */
        final OrderListPanel orderListPanel = OrderListPanel.this;
        Handler handler = new ScrollHandler(this);
        ArrayList<Map<String, String>> items = new ArrayList<>();
        ListView listView;
        Context context;
        private int layoutRes = 0;
        private boolean compact = false;
        private LayoutInflater inflater;
        private boolean firstDraw = true;

        /**
         * compact is isModeOne() for most tabs and isModeTwo() for combination and split.
         */
        public FixedOrderAdapter(Context context, ArrayList<Map<String, String>> items, int layoutRes, ListView listView, boolean compact) {
            this.items = items;
            this.layoutRes = layoutRes;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listView = listView;
            this.context = context;
            this.compact = compact;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        /**
         * Same collapse as collapseSelected, without redrawing the other list.
         */
        public void clearSelection() {
            int first = this.listView.getFirstVisiblePosition();
            int last = this.listView.getLastVisiblePosition();
            if (OrderListPanel.this.contractMap.containsKey("selected")) {
                int selected = Integer.parseInt(OrderListPanel.this.contractMap.get("selected").split("\\|")[0]);
                if (selected >= first && selected <= last) {
                    ListExpandItem item = (ListExpandItem) this.listView.getChildAt(selected - first);
                    if (item != null && item.expanded) {
                        item.refreshContent();
                        item.expanded = false;
                    }
                }
                OrderListPanel.this.contractMap.clear();
            }
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        private void applyTextColor(ItemHolder holder, int color) {
            if (holder.text != null) {
                holder.text.setTextColor(color);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (this.layoutRes > 0 && this.items != null && !this.items.isEmpty()) {
                // Only a newly inflated view gets its holder set up.
                boolean isNewView = rowView == null;
                if (isNewView) {
                    rowView = this.inflater.inflate(this.layoutRes, null);
                }
                View tableView = rowView.findViewById(com.dorrazo.bamboo.R.id.item_table);
                if (tableView != null) {
                    tableView.setBackgroundResource(OrderListPanel.this.darkTextColorRes);
                }
                View dividerView = rowView.findViewById(com.dorrazo.bamboo.R.id.divider);
                if (dividerView != null) {
                    dividerView.setBackgroundResource(OrderListPanel.this.darkTextColorRes);
                }
                // Non-flat tabs: the row root must be a ListExpandItem.
                if (!(OrderListPanel.this.tag.equals("order")
                        || OrderListPanel.this.tag.equals("done")
                        || OrderListPanel.this.tag.equals("delivery")
                        || OrderListPanel.this.tag.equals("receipt")
                        || OrderListPanel.this.tag.equals("lock_entrust")
                        || OrderListPanel.this.tag.equals("securities_holdings"))) {
                    ListExpandItem item = (ListExpandItem) rowView;
                    // The fourth button is hidden first, so the setFourthButton calls below decide
                    // it again for each bind.
                    item.hideFourthButton();

                    item.enabled = OrderListPanel.this.expandEnabled;
                    if ((OrderListPanel.this.tag.equals("hand") || OrderListPanel.this.tag.equals("combination") || OrderListPanel.this.tag.equals("split")) && !this.compact) {
                        ((ColorTableLayout) rowView.findViewById(com.dorrazo.bamboo.R.id.item_table)).setColumnShrinkable(0, false);
                    }
                    ItemHolder holder = new ItemHolder();
                    if (isNewView) {
                        holder.text = (TextView) rowView.findViewById(com.dorrazo.bamboo.R.id.text1);
                        rowView.setTag(holder);
                    } else {
                        holder = (ItemHolder) rowView.getTag();
                    }

                    boolean isTotalRow = "true".equals(this.items.get(position).get("isTotalRow"));
                    if (isTotalRow) {
                        // accentColor is set for each row and used as the background of unselected
                        // cells: dimTextColor for totals, normalBgColor otherwise.
                        OrderListPanel.this.accentColor = OrderListPanel.this.dimTextColor;
                    } else {
                        OrderListPanel.this.accentColor = OrderListPanel.this.normalBgColor;
                    }
                    // Compact hand totals hide their text cell.
                    if ("hand".equals(OrderListPanel.this.tag) && this.compact) {
                        if (isTotalRow) {
                            if (holder.text != null) {
                                holder.text.setVisibility(View.GONE);
                            }
                        } else if (holder.text != null) {
                            holder.text.setVisibility(View.VISIBLE);
                        }
                    }
                    // Selected rows are matched by unique key, as in the scrolling list, and
                    // expanded.
                    if (OrderListPanel.this.contractMap.containsKey("selected") && OrderListPanel.this.contractMap.get("selected").split("\\|")[1].equals(this.items.get(position).get("unique"))) {
                        if (!item.expanded) {
                            item.applyExpandedState();
                            item.expanded = true;
                        }
                        if (DeviceInfo2.getSdkVersion() >= 21) {
                            if (!item.isExpanded()) {
                                item.expandButtons();
                            }
                            if (!item.expanded) {
                                item.expanded = true;
                            }
                        }
                        if (OrderListPanel.this.allowRefresh) {
                            holder.text.setBackgroundColor(OrderListPanel.this.selectedBgColor);
                            if (holder.image != null) {
                                holder.image.setBackgroundColor(OrderListPanel.this.selectedBgColor);
                            }
                            holder.text.setTextColor(OrderListPanel.this.textColor);
                        }
                    } else {
                        if (item.expanded) {
                            item.applyExpandedState();
                            item.expanded = false;
                        }
                        if (OrderListPanel.this.allowRefresh) {
                            holder.text.setBackgroundColor(OrderListPanel.this.accentColor);
                            if (holder.image != null) {
                                holder.image.setBackgroundColor(OrderListPanel.this.accentColor);
                            }
                            // Over-quantity colouring applies only to non-total, non-compact rows,
                            // and only when colouring is on, the special market is active and
                            // mode two is off.
                            if (!isTotalRow && !this.compact && OrderListPanel.this.colorEnabled && TradeUtils.isSpecialMarket() && !OrderListPanel.this.isModeTwo()) {
                                String qty = this.items.get(position).get("opiqty");
                                String maxQty = this.items.get(position).get("Text6");
                                // Example: opiqty "12" and Text6 "10" give 12 > 10, so the text
                                // turns alertTextColor.
                                float floatQty = Float.parseFloat(qty);
                                float floatMaxQty = Float.parseFloat(maxQty);
                                if (floatQty > floatMaxQty) {
                                    holder.text.setTextColor(OrderListPanel.this.alertTextColor);
                                } else {
                                    holder.text.setTextColor(OrderListPanel.this.textColor);
                                }
                            }
                        }
                    }
                    // A hand row with sHFlag "3" cannot take orders unless the takeOrderType
                    // setting is 0.
                    if (("3".equals(this.items.get(position).get("sHFlag")) && OrderListPanel.this.tag.equals("hand") && AppUtils.getInt("takeOrderType", 1) != 0)) {
                        OrderListPanel.this.takeOrderEnabled = false;
                    } else {
                        OrderListPanel.this.takeOrderEnabled = true;
                    }
                    item.setListeners(OrderListPanel.this.takeOrderEnabled, new StatusChangeListener(this), new DeleteListener(this), this);
                    item.position = position;
                    item.itemKey = this.items.get(position).get("unique");
                    if (OrderListPanel.this.tag.equals("hand")
                            && !this.compact
                            && !OrderListPanel.this.isModeTwo()) {
                        if (!TradeUtils.isSpecialMarket()
                                && !OrderListPanel.this.isModeThree()) {
                            // Drop the fractional seconds from the time text
                            Map<String, String> orderMap = this.items.get(position);
                            String datatime = orderMap.get("Text5");
                            // Example: "12.50:3" becomes "12:3" and "3.5" becomes "3"; the edited
                            // map goes back at the same index.
                            if (datatime.contains(":") && datatime.contains(".")) {
                                datatime = datatime.substring(0, datatime.lastIndexOf(".")) + datatime.substring(datatime.lastIndexOf(":"), datatime.length());
                            } else if (datatime.contains(".")) {
                                datatime = datatime.substring(0, orderMap.get("Text5").lastIndexOf("."));
                            }
                            orderMap.remove("Text5");
                            orderMap.put("Text5", datatime);
                            this.items.remove(position);
                            this.items.add(position, orderMap);
                        }
                        if (AppConstants.adaptiveTextEnabled) {
                            if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                                ((SelfAdaptionTextView) holder.text).setSingleLineOnOverflow(true);
                                ((SelfAdaptionTextView) holder.text).setAdaptConfig(true, 1, 16.0f, 9.0f);
                            }
                        } else if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setSingleLineOnOverflow(true);
                            ((SelfAdaptionTextView) holder.text).setAdaptConfig(true, 1, 16.0f, 10.0f);
                        }
                    } else if (OrderListPanel.this.tag.equals("combination")
                            || OrderListPanel.this.tag.equals("split")) {
                        if (AppConstants.adaptiveTextEnabled) {
                            if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                                ((SelfAdaptionTextView) holder.text).setSingleLineOnOverflow(true);
                                ((SelfAdaptionTextView) holder.text).setAdaptConfig(true, 1, 16.0f, 9.0f);
                            }
                        } else if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setSingleLineOnOverflow(true);
                            ((SelfAdaptionTextView) holder.text).setAdaptConfig(true, 1, 16.0f, 10.0f);
                        }
                    }
                    // Special-exchange hand rows get the third button. Rows meeting any later
                    // condition have it cleared; an eligible mode-zero hang row opening a position
                    // is not given one here.
                    String contractKey = this.items.get(position).get("contractKey");
                    if (OrderListPanel.this.tag.equals("hand")
                            && !OrderListPanel.this.isModeTwo()
                            && !isTotalRow
                            && TradeCache.getContractInfoMap().containsKey(contractKey)
                            && TradeHelper.isSpecialExchange(((QueryContractResTBean) TradeCache
                            .getContractInfoMap().get(contractKey)).getContractType())) {
                        item.setThirdButton(OrderListPanel.this.cancelLabels2, OrderListPanel.this.defaultColors);
                    } else if (!OrderListPanel.this.tag.equals("hang")
                            || this.compact
                            || OrderListPanel.this.isModeTwo()
                            || OrderListPanel.this.isModeThree()
                            || (!OrderListPanel.this.buySellMode
                            && (this.items.get(position).get("Text2") == null || !this.items.get(position).get("Text2").contains("开")))
                            || "0".equals(this.items.get(position).get("prepareCondin"))) {
                        item.setThirdButton(null, null);
                    }

                    // Same fourth-button and bindData rules as the scrolling list, with compact in
                    // place of dirty.
                    if (OrderListPanel.this.tag.equals("hand")) {
                        if (this.items.get(position) != null
                                && this.items.get(position).get("closeLockedPosition") != null
                                && "1".equals(this.items.get(position).get("closeLockedPosition"))) {
                            item.setFourthButton(OrderListPanel.this.closeLockLabels, OrderListPanel.this.defaultColors);
                        } else if (this.items.size() == 1) {
                            item.setFourthButton(new String[]{"账户清仓"}, OrderListPanel.this.alternateColors);
                        } else {
                            item.setFourthButton(null, null);
                        }
                        if (isTotalRow) {
                            if (this.compact) {
                                item.bindData(this.items.get(position), null, null, new String[]{"账户清仓"}, OrderListPanel.this.alternateColors);
                            } else {
                                item.bindData(this.items.get(position), new String[]{"账户清仓"}, OrderListPanel.this.alternateColors, null, null);
                            }
                        } else if (OrderListPanel.this.isModeTwo()) {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.alternateColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                        } else {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.defaultColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                        }
                    } else if (OrderListPanel.this.tag.equals("hang")) {
                        if (isTotalRow
                                || OrderListPanel.this.isModeThree()
                                || this.compact
                                || OrderListPanel.this.isModeTwo()
                                || (!OrderListPanel.this.buySellMode
                                && (this.items.get(position).get("Text2") == null
                                || !this.items.get(position).get("Text2").contains("开")))
                                || "0".equals(this.items.get(position).get("prepareCondin"))) {
                            item.setFourthButton(null, null);
                        } else {
                            item.setFourthButton(OrderListPanel.this.closeLockLabels, OrderListPanel.this.defaultColors);
                        }
                        if ("true".equals(this.items.get(position).get("isTasContract"))) {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.alternateColors, null, null);
                        } else {
                            item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.alternateColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                        }
                        if (isTotalRow && !this.compact) {
                            item.bindData(this.items.get(position), new String[]{"挂单全撤"}, OrderListPanel.this.alternateColors, null, null);
                        }
                    } else if (OrderListPanel.this.tag.equals("combination")) {
                        item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.defaultColors, OrderListPanel.this.cancelLabels, OrderListPanel.this.defaultColors);
                    } else if (OrderListPanel.this.tag.equals("split")) {
                        item.bindData(this.items.get(position), OrderListPanel.this.extendButtonLabels, OrderListPanel.this.defaultColors, null, null);
                    }
                    // Text colour and centring are reset for each bind, then special-exchange
                    // option rows get the two-line label.
                    if (OrderListPanel.this.tag.equals("hand")
                            || OrderListPanel.this.tag.equals("combination")) {
                        if ("noFind".equals(this.items.get(position).get("find"))) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_7d7d7d);
                            } else {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_969696);
                            }
                        } else if (this.compact) {
                            if (holder.text != null) {
                                holder.text.setTextColor(OrderListPanel.this.textColor);
                            }
                        } else {
                            holder.text.setTextColor(OrderListPanel.this.textColor);
                        }
                        // 17 is Gravity.CENTER.
                        holder.text.setGravity(17);
                        holder.text.setPadding(0, 0, 0, 0);
                        // The two-line option label applies to mode-zero hand or mode-two
                        // combination rows for special-exchange contracts whose find value is
                        // "isFind".
                        if (((OrderListPanel.this.tag.equals("hand") && OrderListPanel.this.isModeZero())
                                || (OrderListPanel.this.tag.equals("combination") && OrderListPanel.this.isModeTwo()))
                                && TradeCache.getContractInfoMap().containsKey(contractKey)
                                && TradeHelper.isSpecialExchange(((QueryContractResTBean) TradeCache
                                .getContractInfoMap().get(contractKey)).getContractType())
                                && this.items.get(position).get("find").equals("isFind")) {
                            OrderListPanel.this.applyContractSpans(this.items.get(position), holder.text);
                        }
                    } else if (OrderListPanel.this.tag.equals("hang")) {
                        if ("noFind".equals(this.items.get(position).get("find"))) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_7d7d7d);
                            } else {
                                item.setTextSizeForGroup(0, com.dorrazo.bamboo.R.color.color_dark_969696);
                            }
                        } else if (this.compact) {
                            if (holder.text != null) {
                                holder.text.setTextColor(OrderListPanel.this.textColor);
                            }
                        } else if (holder.text != null) {
                            holder.text.setTextColor(OrderListPanel.this.textColor);
                        }
                    }
                } else {
                    // Flat tabs: plain text1 cell plus an optional keep-value icon.
                    ItemHolder holder = new ItemHolder();
                    if (isNewView) {
                        holder.text = (TextView) rowView.findViewById(com.dorrazo.bamboo.R.id.text1);
                        holder.image = (ImageView) rowView.findViewById(com.dorrazo.bamboo.R.id.keep_value_image);
                        rowView.setTag(holder);
                    } else {
                        holder = (ItemHolder) rowView.getTag();
                    }
                    if (holder.text != null) {
                        holder.text.setText(this.items.get(position).get("Text1"));
                    }
                    if (AppConstants.adaptiveTextEnabled && holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                        ((SelfAdaptionTextView) holder.text).setSingleLineOnOverflow(true);
                        ((SelfAdaptionTextView) holder.text).adaptTextSize(1, 16.0f, ((SelfAdaptionTextView) holder.text).getWidth());
                    }
                    // The divider resource is the default background, replaced below for holdings
                    // rows.
                    int dividerBgRes = OrderListPanel.this.dividerColorRes;
                    if (holder.text != null) {
                        holder.text.setBackgroundResource(dividerBgRes);
                    }
                    // Done and order rows grey unmatched text by theme and adapt between 16 and 9
                    // dp.
                    if (OrderListPanel.this.tag.equals("done")
                            || OrderListPanel.this.tag.equals("order")) {
                        if (this.items.get(position).get("find").equals("noFind")) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_7d7d7d));
                            } else {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_969696));
                            }
                        } else {
                            applyTextColor(holder, OrderListPanel.this.textColor);
                        }
                        if (AppConstants.adaptiveTextEnabled && holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setSingleLineOnOverflow(true);
                            ((SelfAdaptionTextView) holder.text).setAdaptConfig(true, 1, 16.0f, 9.0f);
                        } else if (holder.text != null && (holder.text instanceof SelfAdaptionTextView)) {
                            ((SelfAdaptionTextView) holder.text).setAdaptConfig(true, 1, 16.0f, 9.0f);
                        }
                    }
                    // Compact rows with colouring on repeat the same grey-or-plain text rule.
                    if (this.compact && OrderListPanel.this.colorEnabled) {
                        if (this.items.get(position).get("find").equals("noFind")) {
                            if (ThemePrefs.getInt("theme", 1) == 1) {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_7d7d7d));
                            } else {
                                applyTextColor(holder, OrderListPanel.this.activity.getResources().getColor(com.dorrazo.bamboo.R.color.color_dark_969696));
                            }
                        } else {
                            applyTextColor(holder, OrderListPanel.this.textColor);
                        }
                    }
                    // With the keep-value icon visible, the text takes the remaining width (width
                    // 0, weight 1). Without it, the text fills the row (−1 is MATCH_PARENT).
                    if (holder.image != null) {
                        if ("3".equals(this.items.get(position).get("sHFlag"))) {
                            holder.image.setVisibility(View.VISIBLE);
                            holder.image.setImageDrawable(context.getResources().getDrawable(OrderListPanel.this.keepValueIcon));
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
                            layoutParams.weight = 1.0f;
                            holder.text.setLayoutParams(layoutParams);
                        } else {
                            holder.image.setImageDrawable(null);
                            holder.image.setVisibility(View.GONE);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
                            holder.text.setLayoutParams(layoutParams);
                        }
                        holder.image.setBackgroundColor(OrderListPanel.this.keepValueBgColor);
                    }
                    // Locked holdings take selectedBgColor, others dimTextColor, with a new click
                    // listener on each bind.
                    if (OrderListPanel.this.tag.equals("securities_holdings")) {
                        if (this.items.get(position).get("stock_Locking").equals("1")) {
                            holder.text.setBackgroundColor(OrderListPanel.this.selectedBgColor);
                        } else {
                            holder.text.setBackgroundColor(OrderListPanel.this.dimTextColor);
                        }
                        rowView.setOnClickListener(new StockLockClickListener(this, position));
                    }
                    return rowView;
                }
            }
            if (this.firstDraw
                    && (OrderListPanel.this.tag.equals("hand")
                    || OrderListPanel.this.tag.equals("hang")
                    || OrderListPanel.this.isModeTwo())
                    && this.listView.getLastVisiblePosition() >= position) {
                // Same one-time delayed refresh as the scrolling list, for expandable rows only.
                new Handler().postDelayed(new DeferredUpdateRunnable(this), 100L);
                this.firstDraw = false;
            }
            return rowView;
        }

        /**
         * Same reporting as notifySelected, checking the key against this adapter's items.
         */
        public void dispatchSelection() {
            if (!OrderListPanel.this.contractMap.isEmpty()) {
                try {
                    if (OrderListPanel.this.itemSelectListener != null) {
                        int position = Integer.parseInt(OrderListPanel.this.contractMap.get("selected").split("\\|")[0]);
                        String unique = OrderListPanel.this.contractMap.get("selected").split("\\|")[1];
                        if (unique.equals(this.items.get(position).get("unique"))) {
                            OrderListPanel.this.itemSelectListener.onCellAction(OrderListPanel.this.tag, position, unique);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                OrderListPanel.this.contractMap.clear();
            }
        }

        /**
         * Cached cells of one fixed row, stored with setTag.
         */
        private class ItemHolder {
            ImageView image;
            TextView text;

            ItemHolder() {
            }
        }
    }

	private static int sharedIndex;
	private static int sharedCount;
	/**
	 * Gates profit colouring of colG and colH from Text7 on mode-one rows; false unless changed
	 * elsewhere.
	 */
	private boolean profitColorEnabled = false;
	/**
	 * Background for unselected cells, set for each row in getView: dimTextColor for totals,
	 * normalBgColor otherwise.
	 */
	private int rowBgColor = 0;
}
