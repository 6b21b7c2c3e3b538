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

/**
 * Tab panel for the "hand" and "done" order lists. It keeps the list's sort rule in preferences,
 * applies theme colors, and keeps the header and content scroll views in step.
 */
public class OrderListPanel extends CustomTabLayoutCommon.TabHolder {
    private LinearLayout container;
    private boolean expandEnabled = true;
    public boolean hasScrolled = false;
    private boolean colorEnabled = true;
    private boolean flagL = false;
    private boolean allowRefresh = true;
    private boolean buySellMode = false;
    private AbsListView.OnScrollListener scrollListener = new WatchChartScrollListener(this);
    public MyHorizontalScrollView headScrollView = null;
    public MyHorizontalScrollView.ScrollListener headScrollListener = new HorizontalScrollListener(this);
    public ListView headListView;
    public ListView contentListView;
    OnColumnClickListener listener = null;
    OnRowActionListener callback = null;
    private String[] extendButtonLabels = null;
    private int[] defaultColors = new int[]{0, 0};
    private int[] alternateColors = new int[]{0, 0};
    private String[] cancelLabels = null;
    private String[] cancelLabels2 = null;
    private String[] closeLockLabels = null;
    private boolean takeOrderEnabled = true;
    private ArrayList<Parcelable> selectedItems = new ArrayList<>();
    ExpandAdapter orderAdapter = null;
    FixedOrderAdapter adapter = null;
    Map<String, String> contractMap = new HashMap<>();
    boolean ascending = false;
    String sortColumn = "";
    String sortOrder = "";
    String sortKey = "";
    private View[] handHeadViews = null;
    private View[] doneHeadViews = null;
    private int tabMode = 0;
    private boolean showBidAsk = false;
    private boolean pendingRefresh = false;
    private String tabTag = "";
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
    private int keepValueIcon;
    private int keepValueBgColor;
    private int darkTextColorRes;
    private int dividerColorRes;
    TextView directionLabel = null;
    public OrderListPanel.CellActionListener itemSelectListener = null;
    public boolean hasPendingSort = false;
    public int lastPosition = -1;
    private boolean selectionLocked = false;
    Activity activity;
    private String[] columnNames;
    private int[] columnIndexes;
    private static int dividerMargin;
    private static int dividerPadding;

    /**
     * The listener is assigned after setupList, so anything setupList triggers still sees it as
     * null.
     */
    public OrderListPanel(String title, String tag, View view, Activity activity, String[] columns, int[] indexes, OrderListPanel.OnColumnClickListener listener, int type) {
        super(title, tag, view);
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
        // Mode 0 checks hasPendingOrder(false) and mode 2 checks hasPendingOrder(true). Other
        // modes keep showBidAsk false. refreshModeState repeats this check and rebuilds the list
        // when the result changes.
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
        if (this.tag.equals("done")) {
            // 根据模式选择相应的列表字段
            ruleString = AppUtils.getStringPref("orderListSortDone", null);
            if (this.isModeThree()) {
                columnName = AppConstants.DoneSortColumns.modeThreeColumns;
            } else {
                columnName = AppConstants.DoneSortColumns.defaultColumns;
            }
        } else {
            // 根据模式选择排序字段
            ruleString = AppUtils.getStringPref("orderListSortHand", null);
            if (this.isModeOne()) {
                columnName = AppConstants.HandSortColumns.modeOneColumns;
            } else if (this.isModeThree()) {
                columnName = AppConstants.HandSortColumns.modeThreeColumns;
            } else if (AppConstants.alternateLayout) {
                columnName = AppConstants.HandSortColumns.alternateColumns;
            } else {
                columnName = AppConstants.HandSortColumns.defaultColumns;
            }
        }

        // 2.   检查是否在字段中
        boolean needSave = true;
        if (ruleString != null) {
            try {
                // A saved rule has the form "key,order", for example "Text3,desc". A value with no
                // comma throws ArrayIndexOutOfBoundsException here, and the catch below handles
                // it.
                this.sortKey = ruleString.split(",")[0];
                this.sortOrder = ruleString.split(",")[1];

                // Any order other than "asc" counts as descending. ascending is set only here, so
                // the later resets to "asc" do not change it.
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
                // In buySellMode, "MarketGL" is rejected. Otherwise "TextBIZHONG" is rejected.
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
                // When parsing fails, the first column is used in descending order, and needSave
                // stays true so this rule overwrites the bad value.
                this.sortKey = columnName[0]; // 解析失败时默认按照第一列排序
                this.sortOrder = "desc";
            }
        } else {

            // 没有保存的规则时使用默认排序
            if (this.tag.equals("done")) {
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
        // Only "done" uses "orderListSortDone". Every other tag writes to "orderListSortHand", for
        // example "MarketGL,asc". A failed write is logged and not rethrown.
        boolean isDone = tag.equals("done");
        String keyString = "orderListSortHand";
        // 根据tag区分不同的列表
        if (isDone) {
            keyString = "orderListSortDone";
        } else {
            tag.equals("hand");
        }
        String[][] ruleArrays = new String[][]{{keyString, this.sortKey + "," + this.sortOrder},};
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
        this.headListView.setOnScrollListener(new ListSyncScrollListener(this));
        this.contentListView.setOnScrollListener(new ListScrollSyncListener(this));
    }

    public int getAdapterCount() {
        // Returns 0 before the adapter exists. getItemList and clearData dereference orderAdapter
        // without a check.
        return this.orderAdapter == null ? 0 : this.orderAdapter.getCount();
    }

    public ArrayList<Map<String, String>> getItemList() {
        return this.orderAdapter.rows;
    }

    public boolean isPending() {
        return this.pendingRefresh;
    }

    public String getSortColumn() {
        return this.sortKey;
    }

    public String getSortOrder() {
        return this.sortOrder;
    }

    /**
     * 支持换肤，及时更新panel涉及内部需要变化的颜色
     */
    public void applyThemeColors() {
        // Theme value 1, which is also the default when nothing is stored, selects the first
        // palette.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // Parses the hex parts, which equals Color.rgb(233, 99, 0).
            this.primaryColor = Color.rgb(Integer.parseInt("E9", 16), Integer.parseInt("63", 16), Integer.parseInt("00", 16));
            // -12303292 is the ARGB int 0xFF444444. In the next branch, textColor -1 is
            // 0xFFFFFFFF.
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
            // These statics hold the descending and ascending sort-icon drawable ids. They are
            // shared by all panels, so the last panel to apply a theme sets them for everyone.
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

        // Each pair holds a drawable resource id first and a color int second.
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
        return this.selectedItems.size();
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
            if (this.selectedItems.size() < 0) {
                this.contractMap.clear();
            }

            this.orderAdapter.notifyDataSetChanged();
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }

        }

        // Only non-"hand" tabs re-lay out the head table here.
        if (this.headScrollView != null && !"hand".equals(this.tag)) {
            View headTable = this.view.findViewById(R.id.head_table);
            if (headTable != null) {
                headTable.requestLayout();
            }
        }

        // This block requires orderAdapter to be non-null. specialOnly stays true only if no
        // listed contract is known and of a special exchange type. specialFlag stays true only if
        // every non-empty contract key is known and special. Rows with an empty key are ignored.
        // With an empty list both stay true, and the header shows the orientation text.
        if (this.tag.equals("hand") && this.isModeZero()) {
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
                // The direction header is found by its localized text. handHeadViews must be
                // index-aligned with columnNames.
                if (columns[i].equals(this.activity.getResources().getString(R.string.orientation)) && this.handHeadViews[i] instanceof TextView) {
                    columnTextview = (TextView) this.handHeadViews[i];
                    break;
                }
            }
            // 根据合约情况显示方向、类型或两者
            if (columnTextview != null) {
                // If there is no special contract, the header shows the orientation text. If all
                // contracts are special, it shows the type text. A mixed list shows both on two
                // lines.
                if (specialOnly) {
                    columnTextview.setText(this.activity.getResources().getString(R.string.orientation));
                    columnTextview.setTextSize(16.0F);
                } else if (specialFlag) {
                    columnTextview.setText(this.activity.getResources().getString(R.string.type));
                    columnTextview.setTextSize(16.0F);
                } else {
                    columnTextview.setText(this.activity.getResources().getString(R.string.orientation) + "\n" + this.activity.getResources().getString(R.string.type));
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the two-line header uses 11dp. The
                    // single-line cases use 16sp, which is the default unit for
                    // setTextSize(float).
                    columnTextview.setTextSize(1, 11.0F);
                }

            }
        }

    }


    /**
     * Colors the head table and any label views that exist in this layout. Missing ids are
     * skipped.
     */
    public void applyHeadColors() {
        int headColor;
        int labelColor;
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
        // The preference defaults to true when unset.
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
        // Tags other than "hand" and "done" leave arrayLen at 0, so no icon changes. headArray
        // must have at least as many entries as the chosen column list.
        View[] headArray = null;
        String[] columnName = null;
        int arrayLen = 0;

        // 根据tag判断加载哪种列表下的表头、列字段和列数
        if (this.tag.equals("hand")) {
            headArray = this.handHeadViews;
            if (this.isModeOne()) {
                columnName = AppConstants.HandSortColumns.modeOneColumns;
                arrayLen = AppConstants.HandSortColumns.modeOneColumns.length;
            } else if (this.isModeThree()) {
                columnName = AppConstants.HandSortColumns.modeThreeColumns;
                arrayLen = AppConstants.HandSortColumns.modeThreeColumns.length;
            } else if (AppConstants.alternateLayout) {
                columnName = AppConstants.HandSortColumns.alternateColumns;
                arrayLen = AppConstants.HandSortColumns.alternateColumns.length;
            } else {
                columnName = AppConstants.HandSortColumns.defaultColumns;
                arrayLen = AppConstants.HandSortColumns.defaultColumns.length;
            }
        } else if (this.tag.equals("done")) {
            headArray = this.doneHeadViews;
            if (this.isModeOne()) {
                columnName = AppConstants.DoneSortColumns.modeOneColumns;
                arrayLen = AppConstants.DoneSortColumns.modeOneColumns.length;
            } else if (this.isModeThree()) {
                columnName = AppConstants.DoneSortColumns.modeThreeColumns;
                arrayLen = AppConstants.DoneSortColumns.modeThreeColumns.length;
            } else {
                columnName = AppConstants.DoneSortColumns.defaultColumns;
                arrayLen = AppConstants.DoneSortColumns.defaultColumns.length;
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
                    // dividerMargin holds the descending icon and dividerPadding the ascending
                    // one.
                    if (this.sortOrder.equals("desc")) {
                        icon = this.activity.getResources().getDrawable(dividerMargin);
                    } else {
                        icon = this.activity.getResources().getDrawable(dividerPadding);
                    }

                    // A header with width 0, which is not laid out yet, gets 10, giving 5 px
                    // padding on each side.
                    int width = 10;
                    // 宽度为0默认为10,不为0再进行计算
                    if (headView.getWidth() != 0) {
                        // 2. 计算文本大小可填去余下空间
                        int textWidth = (int) Layout.getDesiredWidth(headView.getText().toString(), headView.getPaint());
                        // 左右各保留10的padding
                        width = headView.getWidth() - textWidth - icon.getMinimumWidth() - 20;
                        // If there is too little room, only 2 is reserved. Example: 100-70-20-20 =
                        // -10 falls back to 100-70-20-2 = 8, so 4 px on each side.
                        if (width < 0) {
                            width = headView.getWidth() - textWidth - icon.getMinimumWidth()
                                    - 2;
                        }
                    }

                    // 3. 重新设置图片大小
                    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
                    headView.setCompoundDrawables(null, null, icon, null);
                    headView.setPadding(width / 2, 0, width / 2, 0);

                } else {
                    // Only the icon is removed here. Padding set by an earlier sort stays on the
                    // view.
                    headView.setCompoundDrawables(null, null, null, null);// 其余的取消图标
                }
            }
        }
    }

    /**
     * 刷新当前列表对应的模式状态，状态改变时重建列表
     */
    public void refreshModeState() {
        // The list is rebuilt only when the pending-order state flips, not on every call.
        boolean lastShow = this.showBidAsk;
        if (this.isModeZero()) {
            this.showBidAsk = TradeUtils.hasPendingOrder(false);
        } else if (this.isModeTwo()) {
            this.showBidAsk = TradeUtils.hasPendingOrder(true);
        }

        // 模式状态改变重新refresh
        if (lastShow != this.showBidAsk) {
            this.setupList(this.tabTag, this.columnNames, this.columnIndexes);
        }

    }

    public ExpandAdapter getAdapter() {
        return orderAdapter;
    }

    public interface CellActionListener {
        void onCellAction(String value, int position, String action);
    }

    public interface OnColumnClickListener {
        void onColumnChanged(String name, String sign, int color,
                             String blo, int type);
    }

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
        this.selectedItems.clear();
        // orderAdapter must already exist. The fixed adapter is optional.
        this.orderAdapter.rows.clear();
        if (this.adapter != null) {
            this.adapter.items.clear();
        }
    }

    /**
     * Each instance forwards its fixed text to onColumnClicked on every click.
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

    class ButtonsScrollListener implements MyHorizontalScrollView.ScrollListener {
        LinearLayout layout;

        public ButtonsScrollListener(LinearLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt, int x) {
            if (this.layout != null) {
                // Scrolling the layout to -l offsets its content opposite to the scroll. For
                // example, l = 120 gives scrollX -120.
                this.layout.scrollTo(-l, 0);
            }
        }
    }

    class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
        MyHorizontalScrollView scrollView;

        public ScrollSyncListener(MyHorizontalScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrolled(int l, int t, int oldl, int oldt, int x) {
            // Only a horizontal change sets hasScrolled and notifies WatchChartTakeOrderActivity.
            // The mirrored scroll below runs on every callback.
            if (l != oldl) {
                OrderListPanel.this.hasScrolled = true;
                if (OrderListPanel.this.activity instanceof WatchChartTakeOrderActivity) {
                    ((WatchChartTakeOrderActivity) OrderListPanel.this.activity).setDownZero();
                }
            }

            this.scrollView.smoothScrollTo(l, t);
        }
    }

}
