/*
 * Runs the option exercise screen, which shows exercisable option positions, cancellable exercise
 * orders and all exercise orders in three tabs. Position rows are built from TradeCache positions
 * and the AppConstants option maps, with call/put text, moneyness and intrinsic value computed
 * from QuoteCache prices. The sort column and direction for the position tab are kept in a
 * preference, and header clicks update them. Each position refresh rebuilds the static
 * quoteContrats list, and only its first entry is sent as a quote subscription. Trade, connection
 * and quote events arrive through EventBus subscribers on the main thread, and each one ends in
 * refreshList for the affected tab.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.connect.handler.QuoteConnectionMonitor;
import app.market.option.OptionManager;
import app.common.log.AppLogger;
import app.market.option.QuoteCache;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.serverip.ContractCache;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.c.bridge.DateUtils;
import c.h.c.c.bridge.ThemeManager;
import app.dialog.OptionExerciseDialog;

import app.core.common.PrefUtils;
import com.dorrazo.advanced.bambooutils.utils.SortComparator;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderInsertResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixReturnTraderResBean;
import com.dorrazo.advanced.communication.trade.response.OptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnOptionExerciseOrderResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ColumnValueComparator;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.FixPositionComparator;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OptionExerciseActivity extends BaseActivity {
    /**
     * Used as the tag in page-entry and back-key log lines, and passed to startOptionConnection as
     * the label of the caller.
     */
    String ACTIVITY_FLAG = "OE";// 行权
    /**
     * Static, so it is shared by every instance and read by the event handlers. Entries have the
     * form "marketID,nameID" and are added in the order the position rows are built; onDestroy
     * sets the field to null.
     */
    public static ArrayList<String> quoteContrats;// 用于发起行情订阅，关闭界面要清除
    CustomTabLayoutCommon tabLayout;
    /** 标题左边的按钮 */
    private CustomButtonWithAnimationBg btn_back;
    private TextView title;
    private View layoutTop;
    /**
     * Created while the field is initialised, before onCreate runs, so it is already set when
     * initViews hands it to the back button.
     */
    private View.OnClickListener titleLeftButtonListener = new ExerciseBackClickListener(this);

    /**
     * These three panels are also the tab items given to tabLayout, so refreshing a panel redraws
     * the matching tab.
     */
    OrderListPanel tabHolderHand;
    OrderListPanel tabHolderHang;
    private OrderListPanel tabHolderOrder;

    /**
     * Created on the first call to showOptionExerciseDialog and reused after that; onKeyDown
     * dismisses it before it leaves the screen.
     */
    OptionExerciseDialog optionDialog;// 行权弹窗

    // 初始化
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so the page entry is recorded even when the restart check
        // below returns early.
        AppUtils.appendAndLog(
                AppUtils.newBuilder("GoPage|"),
                ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;// 系统自动重启该页面时不再继续初始化
        }
        BambooTradingService.currentContext = this;// 给静态成员赋值
        // The layout must be set before initViews, because every findViewById call there reads
        // from it.
        setContentView(R.layout.act_option_exercise);
        StatusBarTheme.apply(this);
        // Reset before initViews, because initViews ends with refreshList(2), which fills this
        // list through getOptionShowHandMap.
        quoteContrats = new ArrayList<>();// 用于发起行情订阅，关闭界面要清除
        initViews();
        // 行权请求
        requestTakeOrder(54);
        reqOneContractOption();// 行情订阅
        startOptionConnection(this, ACTIVITY_FLAG);
    }

    /** 持仓按期权码表显示：码表随期权行情连接到达（连接成功、码表收齐时刷新持仓），未连接时建立连接 */
    static void startOptionConnection(BaseActivity screen, String from) {
        try {
            // A new connection is requested only when OptionManager has no futures handler and the
            // contract connection status is not 4. Otherwise the method does nothing.
            if (!OptionManager.getInstance().hasFuturesHandler() && QuoteConnectionMonitor.getContractConnStatus() != 4) {
                Intent intent = new Intent();
                intent.putExtra("isOptionRequest", 1);
                intent.putExtra("optionConnFrom", 1);
                // The logged-in flag is set before the intent is dispatched. Any exception in this
                // block is caught and dropped without a log.
                QuoteConnectionMonitor.setOptionLoggedIn(true);
                ((MyApplication) screen.getApplication()).dispatchIntent(intent, "init option conn from :" + from);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the title bar and the three tab panels, then loads the sort settings and fills the
     * position tab. It must run after setContentView.
     */
    private void initViews() {
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);
        btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        float density = DeviceInfo2.displayMetrics.density;
        // Converts 10 dp to pixels. At density 3.0 this gives 30 px of padding on every side of
        // the back icon.
        int padding = (int) (10 * density);
        btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding,
                padding, padding, padding, titleLeftButtonListener);
        // A theme preference other than 1 (the default when unset) switches the back button to the
        // light icon and colour. resetButton repeats this choice after a theme change.
        if (PrefUtils.getInt("theme",
                1) != 1) {
            btn_back.updateIcon(R.drawable.ic_back_light);
            btn_back.setColorRes(R.color.color_orange_fc7f4d);
        }

        title = (TextView) findViewById(R.id.act_title);
        title.setText(MyApplication.getInstance().getResources().getString(R.string.options_exercise));

        tabLayout = (CustomTabLayoutCommon) findViewById(R.id.optionExerciseList);
        tabLayout.setUseAltItemLayout(true);

        // Six header labels are bound for the position tab, and column clicks go to
        // excuseTakeOrderTabCommand. That field is set when the object is created, so it is
        // already non-null even though it is declared further down.
        tabHolderHand = new OrderListPanel("持仓", "hand", getLayoutInflater()
                .inflate(R.layout.layout_order_tabcontent_hand_option, null),
                OptionExerciseActivity.this,
                getResources().getStringArray(R.array.option_exercise_hand),
                new int[] { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3,
                        R.id.txt_label4, R.id.txt_label5, R.id.txt_label7 },
                excuseTakeOrderTabCommand, 2);
        // Row clicks on the position tab go to FixPositionResponseHandler. The order tab below
        // gets a null column listener, so it only displays rows.
        tabHolderHand.setRowActionListener(onTabHandListClickListener);

        tabHolderHang = new OrderListPanel(
                AppUtils.getString(R.string.repealable_operation), "hang",
                getLayoutInflater().inflate(
                        R.layout.layout_order_tabcontent_hang_option, null),
                OptionExerciseActivity.this,
                getResources().getStringArray(R.array.option_exercise_order),
                new int[] { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3,
                        R.id.txt_label4, R.id.txt_label5, R.id.txt_label6 },
                excuseTakeOrderTabCommand, 2);

        // The order tab binds seven labels, including txt_label8, which is the only one that shows
        // the cancel time written as Text8 by getOptionShowOrderMap.
        tabHolderOrder = new OrderListPanel(
                AppUtils.getString(R.string.entrust_list), "order",
                getLayoutInflater()
                        .inflate(
                                R.layout.layout_order_tabcontent_order_option,
                                null),
                OptionExerciseActivity.this,
                getResources().getStringArray(R.array.option_exercise_order),
                new int[] { R.id.txt_label1, R.id.txt_label2, R.id.txt_label3,
                        R.id.txt_label4, R.id.txt_label5, R.id.txt_label6,
                        R.id.txt_label8 }, null, 2);

        OptionExerciseTabListener tabListener = new OptionExerciseTabListener(OptionExerciseActivity.this);
        tabLayout.setTabItems(
                tabListener,
                DeviceInfo2.displayMetrics,
                new CustomTabLayoutCommon.TabItem[] { tabHolderHand, tabHolderHang, tabHolderOrder });

        // Must run after tabHolderHand exists, because initHeaderListener looks up the sortable
        // header views inside tabHolderHand.view.
        initSortParamas();
        // Must run after setTabItems, because refreshList reads tabLayout.getCurrentTag() first.
        refreshList(2);// 刷新行权持仓列表

    }

    /**
     * Pairs each sortable header view with the column key at the same index in
     * DialogUtil.FieldKeysShort.textColumns. Any exception is logged instead of thrown, so the
     * screen still opens without header sorting.
     */
    private void initHeaderListener() {
        try {
            listHeaderViews = new View[DialogUtil.FieldKeysShort.textColumns.length];
            // Only two header ids are listed, and entry i is matched by position with
            // textColumns[i].
            int[] ids = new int[]{R.id.txt_label1, R.id.txt_label2};// 可排序的表头
            for (int i = 0; i < listHeaderViews.length; i++) {
                listHeaderViews[i] = tabHolderHand.view.findViewById(ids[i]);
                setOnListHeaderClick(listHeaderViews[i], DialogUtil.FieldKeysShort.textColumns[i]);
            }
            // Called right after the click listeners are attached, so the sort arrow loaded by
            // initSortParamas appears before any click.
            refreshHeader();
        } catch (Exception e) {
            AppLogger.logError("初始化行权持仓表头排序View报错", e, true);
        }
    }

    /**
     * Stays null until initHeaderListener runs. refreshHeader loops over it, so it may only be
     * called after that.
     */
    private View[] listHeaderViews = null;

    /**
     * 列表头点击排序的监听事件
     */
    public abstract class OnListHeaderClick implements View.OnClickListener {
        /**
         * The column key given to onHeaderClick each time this header is clicked.
         */
        private String mColumnFlag = "";

        public OnListHeaderClick(String columnFlag) {
            super();
            mColumnFlag = columnFlag;
        }

        @Override
        public void onClick(View v) {
            // Passes the stored column key on, so each subclass only decides what to do with it.
            onHeaderClick(mColumnFlag);
        }

        /**
         * 点击后的处理操作，由子类实现
         */
        public abstract void onHeaderClick(String columnFlag);
    }

    /**
     * Holds a key from textColumns and is used as the sort column of the position tab.
     */
    String sortColumnHand = "";
    /**
     * Holds "asc" or "desc". refreshHeader treats any value other than "desc" as ascending.
     */
    String sortType = "";

    /**
     * Loads the stored "column,type" pair. For "X,asc" where X is not in textColumns, the column
     * falls back to the first key, the type stays "asc", and the corrected pair is saved. A stored
     * value with no comma throws on [1] and falls back to first column, "desc", which is also
     * saved. A missing preference gets the same defaults but saves nothing.
     */
    private void initSortParamas() {
        String sortPara = app.draw.util.common.AppUtils.getStringPref(
                "optionListSortHand", null);
        boolean invalidSortFlag = false;
        if (sortPara != null) {
            try {
                sortColumnHand = sortPara.split(",")[0];
                sortType = sortPara.split(",")[1];
                boolean finded = false;
                for (String fieldKey : DialogUtil.FieldKeysShort.textColumns) {
                    if (sortColumnHand.equals(fieldKey)) {
                        finded = true;
                        break;
                    }
                }
                if (!finded) {
                    sortColumnHand = DialogUtil.FieldKeysShort.textColumns[0];
                    invalidSortFlag = true;
                }
            } catch (Exception e) {
                sortColumnHand = DialogUtil.FieldKeysShort.textColumns[0];
                sortType = "desc";
                invalidSortFlag = true;
            }
        } else {
            sortColumnHand = DialogUtil.FieldKeysShort.textColumns[0];
            sortType = "desc";
        }
        if (invalidSortFlag) {
            saveSortPara();
        }
        // Called on every path, so the header views are bound whether the stored value was valid
        // or not.
        initHeaderListener();
    }

    /**
     * Only header clicks change these two fields. They start empty and false, so the first click
     * on any column always sorts ascending, whatever sort was loaded from the preference.
     */
    String preColumnFlag = "";
    boolean IsAsc = false;

    /**
     * Clicking column A gives "asc", clicking A again gives "desc", and then clicking B gives
     * "asc". The new sort is saved before the arrows and the list are redrawn.
     */
    private void setOnListHeaderClick(View header, final String columnFlag) {
        header.setOnClickListener(
                new OnListHeaderClick(columnFlag) {
                    @Override
                    public void onHeaderClick(String columnFlag) {
                        if (preColumnFlag.equals(columnFlag)) {
                            IsAsc = !IsAsc;// 相反排序
                        } else {
                            IsAsc = true;
                        }
                        preColumnFlag = columnFlag;
                        sortType = IsAsc ? "asc" : "desc";
                        sortColumnHand = columnFlag;
                        saveSortPara();
                        refreshHeader();
                        refreshList(2);
                    }
                });
    }

    /**
     * 刷新表头信息
     */
    public void refreshHeader() {
        // Arrow drawables are chosen by the theme preference. A value of 1, or an unset
        // preference, uses the dark set.
        int descRes = 0;
        int ascRes = 0;
        if (PrefUtils.getInt("theme",
                1) == 1) {
            descRes = R.drawable.ic_condition_sort_desc;
            ascRes = R.drawable.ic_condition_sort_asc;
        } else {
            descRes = R.drawable.ic_condition_sort_desc_light;
            ascRes = R.drawable.ic_condition_sort_asc_light;
        }
        // Only the header for sortColumnHand gets an arrow, and every other header has its arrow
        // removed. Entries that are not TextViews are skipped.
        for (int i = 0; i < listHeaderViews.length; i++) {
            if (listHeaderViews[i] instanceof TextView) {
                final TextView headTextView = (TextView) listHeaderViews[i];
                String fieldKey = DialogUtil.FieldKeysShort.textColumns[i];
                if (fieldKey.equals(sortColumnHand)) {
                    Drawable drawable = null;
                    if (sortType.equals("desc")) {
                        drawable = getResources().getDrawable(descRes);
                    } else {
                        drawable = getResources().getDrawable(ascRes);
                    }
                    int indent = 0;

                    // A width of zero means the header has not been laid out yet, so a fixed
                    // indent of 10 is used, which gives 5 px of padding on each side.
                    if (headTextView.getWidth() == 0) {
                        indent = 10;
                    } else {
                        int txtWidth = (int) headTextView.getPaint()
                                .measureText(headTextView.getText().toString());
                        // The leftover width, minus 20, is split evenly on both sides to centre
                        // the text and the arrow. Width 200, text 80 and arrow 24 give 76, so 38
                        // px of padding goes on each side.
                        indent = (headTextView.getWidth() - txtWidth - drawable
                                .getMinimumWidth()) - 20;
                    }
                    // setCompoundDrawables draws nothing unless bounds are set, so the arrow's
                    // minimum size is applied first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    headTextView.setCompoundDrawables(null, null, drawable,
                            null);// 设置右侧图标
                    headTextView.setPadding(indent / 2, 0, indent / 2, 0);
                } else {
                    headTextView.setCompoundDrawables(null, null, null,
                            null);// 清除图标
                }
            }
        }
    }

    /**
     * Saved as "column,type", the same format that initSortParamas splits on the comma.
     */
    public void saveSortPara() {
        app.draw.util.common.AppUtils.saveStringPref("optionListSortHand",
                sortColumnHand + "," + sortType);
    }

    /**
     * Sorts the row maps by the current column, then rebuilds the position list in the same order.
     * A row is matched to a position when the row's contractKey equals "exchangeId,contractCode",
     * and the first match is used. The panel relies on orders and rows lining up index by index.
     */
    final void sortListData(ArrayList<Map<String, String>> optionHands,
                      ArrayList<Parcelable> takeOrderList) {
        ArrayList<Parcelable> sortedTakeOrders = new ArrayList<Parcelable>();
        Collections.sort(optionHands, new ColumnValueComparator(sortColumnHand, sortType));
        for (int i = 0; i < optionHands.size(); i++) {
            for (int j = 0; j < takeOrderList.size(); j++) {
                FixPositionResBean positonCurrent = (FixPositionResBean) takeOrderList.get(j);
                String contractKey = positonCurrent.getExchangeId() + "," + positonCurrent.getContractCode();
                if (contractKey.equals(optionHands.get(i).get("contractKey"))) {
                    sortedTakeOrders.add(positonCurrent);
                    break;
                }
            }
        }
        // Equal sizes mean every sorted row found its position, so the paired lists can be used as
        // they are.
        if (sortedTakeOrders.size() == optionHands.size()) {
            tabHolderHand.setOrders(sortedTakeOrders);
            tabHolderHand.getAdapter().setItems(optionHands);
        } else {
            // Otherwise the positions are sorted directly, the rows are rebuilt from them, and
            // only positions with an option rule are kept. getOptionShowHandMap uses the same rule
            // test to decide whether to add a row, so the two lists stay aligned.
            Collections.sort(takeOrderList, new FixPositionComparator(sortColumnHand, sortType));
            // Rebuilding the rows here also rebuilds quoteContrats, in the newly sorted order.
            optionHands = getOptionShowHandMap(takeOrderList);
            ArrayList<Parcelable> shownTakeOrders = new ArrayList<Parcelable>();
            for (Parcelable p : takeOrderList) {
                FixPositionResBean take = (FixPositionResBean) p;
                if (AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(take.getContractCode())) != null) {
                    shownTakeOrders.add(take);
                }
            }
            tabHolderHand.setOrders(shownTakeOrders);
            tabHolderHand.getAdapter().setItems(optionHands);
        }
        tabHolderHand.refreshViews();
    }

    /**
     * 刷新
     *
     * @param requestFlag 2 刷新持仓，4 刷新当前委托页
     */
    final void refreshList(int requestFlag) {
        // The tab tag is read before the switch because flag 4 only updates the panel of the
        // visible tab.
        String tabTag = tabLayout.getCurrentTag();
        ArrayList tempOptions = new ArrayList();
        switch (requestFlag) {
            case 2:
                List staticHands = TradeCache.getPositions();// 行权期权持仓单
                for (FixPositionResBean take : (ArrayList<FixPositionResBean>) staticHands) {
                    // A position is kept only when its contract type is "1" and its code is in
                    // optionIdByCode.
                    if ("1".equals(take.getContractType())) {
                        if (AppConstants.optionIdByCode.containsKey(take
                                .getContractCode())) {// 期权行情合约缓存有才显示
                            tempOptions.add(take);
                        }
                    }
                }
                ArrayList<Map<String, String>> initShowList = getOptionShowHandMap(tempOptions);// 生成前台需要的行权持仓列表数据
                sortListData(initShowList, tempOptions);
                break;
            // When the position tab is the current tab, neither branch matches and nothing is
            // redrawn.
            case 4:// 行权查询委托
                tempOptions = new ArrayList();
                ArrayList<Map<String, String>> tempList = null;
                if ("hang".equals(tabTag)) {
                    tempOptions = TradeCache.getUnfilledExercises();// 行权挂单
                    // Both order tabs sort with the same SortComparator set-up before their rows
                    // are built, so row i always describes order i.
                    Collections.sort(tempOptions, new SortComparator(
                            new EntitlementOrderResTBean(), 1));
                    tempList = getOptionShowOrderMap(tempOptions);
                    tabHolderHang.setOrders(tempOptions);
                    tabHolderHang.getAdapter()
                            .setItems(tempList);
                    tabHolderHang.refreshViews();
                    // Scrolls the pending-order list to its last row after each refresh.
                    tabHolderHang.headListView.setSelection(tabHolderHang.getItemCount() - 1);
                } else if ("order".equals(tabTag)) {
                    tempOptions = TradeCache.getAllOptionOrders();// 行权委托
                    Collections.sort(tempOptions, new SortComparator(
                            new EntitlementOrderResTBean(), 1));
                    tempList = getOptionShowOrderMap(tempOptions);
                    // Only the order tab clears its rows before new data is set.
                    tabHolderOrder.clearRows();
                    tabHolderOrder.setOrders(tempOptions);
                    tabHolderOrder.getAdapter()
                            .setItems(tempList);
                    tabHolderOrder.refreshViews();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将行权的持仓加工成listview需要显示的list
     *
     * @param optionTake 合约缓存中有的
     */
    private ArrayList<Map<String, String>> getOptionShowHandMap(ArrayList<Parcelable> optionTake) {
        // Builds one display map per position with Text1 to Text7, plus contractKey, unique and
        // find. A row is added only when an option rule exists for the contract. The same step
        // appends "marketID,nameID" to quoteContrats, so rows and subscription keys are produced
        // together.
        ArrayList<Map<String, String>> optionHands = new ArrayList<Map<String, String>>();
        // 每次新创建即可
        if (quoteContrats != null) {
            // The shared list is emptied and then replaced, so afterwards it holds keys only for
            // this build's rows.
            quoteContrats.clear();
        }
        quoteContrats = new ArrayList<>();
        for (int i = 0; i < optionTake.size(); i++) {
            FixPositionResBean take = (FixPositionResBean) optionTake
                    .get(i);
            Map<String, String> map2 = new HashMap<String, String>();
            String contractKey = ((FixPositionResBean) optionTake.get(
                    i)).getExchangeId() + "," + ((FixPositionResBean) optionTake
                    .get(i)).getContractCode();
            map2.put("contractKey", contractKey);// 未转中文名，用于排序后匹配持仓
            map2.put("unique", take.getKeyString());
            map2.put("find", "isFind");
            // Starts as the contract code and is replaced by the contract name when one is found
            // below.
            map2.put("Text1", take.getContractCode());// 合约
            try {
                // findContractKey returns "exchange,name". The name is used only when that key is
                // in optionCodeMap and the contract info map holds this position; otherwise Text1
                // stays the code.
                String spif = TradeDataManager.findContractKey(take.getExchangeId(), take
                        .getContractCode());
                String currentExchangeID = spif.split(",")[0];
                String currentNameID = spif.split(",")[1];
                if (AppConstants.optionCodeMap.containsKey(currentExchangeID + "," + currentNameID)) {// 期权缓存中有
                    if (TradeCache.getContractInfoMap().containsKey(
                            take.getExchangeId() + "," + take.getContractCode())) {
                        QueryContractResTBean query = (QueryContractResTBean) TradeCache
                                .getContractInfoMap().get(
                                        take.getExchangeId()
                                                + ","
                                                + take.getContractCode());// 当为中文名的时候
                        map2.put("Text1", query.getContractName());
                    } else {
                        map2.put("Text1", take.getContractCode());
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("CustomTabLayout转化中文名出错！", e, false);
                if (TradeCache.getContractInfoMap().containsKey(
                        take.getExchangeId() + "," + take.getContractCode())) {
                    QueryContractResTBean query = (QueryContractResTBean) TradeCache
                            .getContractInfoMap().get(take.getExchangeId() + "," + take.getContractCode());// 当为中文名的时候
                    map2.put("Text1", query.getContractName());
                } else {
                    map2.put("Text1", take.getContractCode());
                }
            }
            String nameID = AppConstants.optionIdByCode.get(take.getContractCode());
            OptionCodeBean opCodeBean = AppConstants.optionCodeMap.get(nameID);
            String cp = "";
            // Flag 0 gives the bullish text and 1 gives the bearish text. Any other value leaves
            // the text empty.
            byte at = opCodeBean.getOption().getCPFlag();
            if (at == 0) {
                cp = AppUtils.getString(R.string.bullish);// 看涨
            } else if (at == 1) {
                cp = AppUtils.getString(R.string.bearish);// 看跌
            }
            // The text is also stored on the position bean itself, so it stays with the object
            // handed to the panel.
            take.setCallPutText(cp);

            map2.put("Text2", cp);
            map2.put("Text3", take.getQuantity());
            map2.put("Text4", take.getAvailableQuantity());
            // 获取现价计算内在价值
            OptionRuleBean optionRul = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(take.getContractCode()));
            if (optionRul != null) {
                int exchange = optionRul.getMarketID();
                int subcontract = optionRul.getNameID();
                QuoteBean mQuoteBean = QuoteCache.getQuote(
                        exchange, subcontract, false);
                // Stock options use the last price only when both bid and ask are above 0 and
                // TradeUtils.hasValidQuote passes; otherwise they use the previous settle price.
                // Other options use the settle price when it is above 0, else the previous close.
                // With no cached quote the price stays 0.
                float currentPrice = 0.0f;
                if (mQuoteBean != null) {
                    if (ContractCache.isStockOptionContract("" + exchange, "" + subcontract)) {
                        if (mQuoteBean.getBuyPrice() > 0 && mQuoteBean.getSellPrice() > 0) {
                            if (TradeUtils.hasValidQuote(mQuoteBean)) {
                                currentPrice = mQuoteBean.getLastPrice();
                            } else {
                                currentPrice = mQuoteBean.getPreSettlePrice();
                            }
                        } else {
                            currentPrice = mQuoteBean.getPreSettlePrice();
                        }
                    } else {
                        if (mQuoteBean.getSettlePrice() > 0) {
                            currentPrice = mQuoteBean.getSettlePrice();
                        } else {
                            currentPrice = mQuoteBean.getPreClosePrice();
                        }
                    }
                }
                float profit = 0.0f;
                // A price of exactly 0, including when no quote is cached, shows "--" for both
                // moneyness and intrinsic value.
                if (currentPrice == (float) 0) {
                    map2.put("Text5", "--");
                    map2.put("Text6", "--");
                } else {
                    // A call's intrinsic value is price minus strike, and a put's is strike minus
                    // price. With strike 3.0 and price 3.25, a call gives 0.25, which is positive
                    // and shown as real value, while a put gives -0.25, shown as virtual value.
                    if (opCodeBean.getOption().getCPFlag() == 0) {
                        profit = currentPrice - (float) opCodeBean.getOption().getStrikePrice();
                    } else if (opCodeBean.getOption().getCPFlag() == 1) {
                        profit = (float) opCodeBean.getOption()
                                .getStrikePrice() - currentPrice;
                    }
                    if (profit > 0) {
                        map2.put("Text5", MyApplication.getInstance().getResources().getString(R.string.real_value));// 实值
                    } else if (profit < 0) {
                        map2.put("Text5", MyApplication.getInstance().getResources().getString(R.string.virtual_value));// 虚值
                    } else {
                        map2.put("Text5", MyApplication.getInstance().getResources().getString(R.string.flat_value));// 平
                    }
                    // Uses two decimals unless getContractInfo returns at least two entries, in
                    // which case entry [1] sets the precision.
                    int precise = 2;// 默认精度
                    String[] mecodes = TradeUtils.getContractInfo(exchange,
                            subcontract);
                    if (mecodes != null && mecodes.length > 1) {
                        precise = Integer.parseInt(mecodes[1]);
                    }
                    map2.put("Text6", TradeUtils.formatNumber(profit, precise));// 内在价值
                }
                map2.put("Text7", DateUtils.formatDate(opCodeBean.getExeDate()));
                optionHands.add(map2);

                // Added in the same branch as the row, so each key here matches one row in
                // optionHands.
                quoteContrats.add(exchange + "," + subcontract);// 用于行情订阅
            }
        }
        return optionHands;
    }

    /**
     * 处理期权行权后点击列表弹出期权行权弹窗
     */
    private OrderListPanel.OnRowActionListener onTabHandListClickListener = new FixPositionResponseHandler(this);

    /**
     * 显示期权弹窗
     */
    public void showOptionExerciseDialog(FixPositionResBean take, int action) {
        // The dialog and its layout are built only once. Later calls only pass the new position
        // and action to update before showing it again.
        if (optionDialog == null) {
            LayoutInflater mLayoutInflater = LayoutInflater
                    .from(OptionExerciseActivity.this);
            View v = mLayoutInflater.inflate(
                    R.layout.option_exercise_content,
                    null);
            View myContentView = mLayoutInflater.inflate(
                    R.layout.layout_custom_dialog_depth_margin0,
                    null);
            LinearLayout container = (LinearLayout) myContentView
                    .findViewById(R.id.container);
            container.addView(v);

            optionDialog = new OptionExerciseDialog(
                    OptionExerciseActivity.this, myContentView, take, action);
            // The dialog window is set to fill the screen, with gravity at the top and no offset.
            optionDialog.setWindowLayout(Gravity.TOP, 0, 0,
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            optionDialog.setOnDismissListener(new OptionExerciseDismissListener(this));
        } else {
            optionDialog.update(take, action);
        }
        optionDialog.show();

        float density = DeviceInfo2.displayMetrics.density;
        // Applied after every show. At density 2.0 this gives 40 px left and right, 80 px top and
        // 0 bottom.
        optionDialog.setContentPadding((int) (density * 20),
                (int) (40 * density),
                (int) (density * 20), 0);
    }

    // 持仓
    private OrderListPanel.OnColumnClickListener excuseTakeOrderTabCommand = new OptionExerciseActionListener(this);

    /**
     * 获取行权委托列表数据
     */
    private ArrayList<Map<String, String>> getOptionShowOrderMap(
            ArrayList<Parcelable> order) {
        // Builds one map per exercise order, keyed by order id in unique. Text7 is never set, and
        // BuyOrSell is always empty.
        ArrayList<Map<String, String>> optionOrder = new ArrayList<Map<String, String>>();

        for (int i = 0; i < order.size(); i++) {
            EntitlementOrderResTBean msg = (EntitlementOrderResTBean) order
                    .get(i);
            Map<String, String> map2 = new HashMap<String, String>();
            map2.put("unique", msg.getOrderId());
            map2.put("find", "isFind");
            map2.put("BuyOrSell", "");
            map2.put("Text1", msg.getContractCode());
            // Resolves the contract name the same way as the position rows, including the same
            // fallback when an exception is thrown.
            try {
                String spif = TradeDataManager.findContractKey(msg.getExchangeId(),
                        msg.getContractCode());
                String currentExchangeID = spif.split(",")[0];
                String currentNameID = spif.split(",")[1];
                if (AppConstants.optionCodeMap.containsKey(currentExchangeID + "," + currentNameID)) {// 期权缓存中有
                    if (TradeCache.getContractInfoMap().containsKey(
                            msg.getExchangeId() + "," + msg.getContractCode())) {
                        QueryContractResTBean query = (QueryContractResTBean) TradeCache
                                .getContractInfoMap().get(
                                        msg.getExchangeId()
                                                + ","
                                                + msg.getContractCode());// 当为中文名的时候
                        map2.put("Text1", query.getContractName());
                    } else {
                        map2.put("Text1", msg.getContractCode());
                    }
                }
            } catch (Exception e) {
                AppLogger.logError("CustomTabLayout转化中文名出错！", e, false);
                if (TradeCache.getContractInfoMap().containsKey(
                        msg.getExchangeId() + "," + msg.getContractCode())) {
                    QueryContractResTBean query = (QueryContractResTBean) TradeCache
                            .getContractInfoMap().get(msg.getExchangeId() + "," + msg.getContractCode());// 当为中文名的时候
                    map2.put("Text1", query.getContractName());
                } else {
                    map2.put("Text1", msg.getContractCode());
                }
            }
            map2.put("Text2", msg.getOrderNo());
            // The order status code is turned into display text through the orderStatusOptions
            // pairs.
            map2.put("Text3", TradeUtils.lookupPair(AppConstants.orderStatusOptions, msg.getOrderStatus()));// 委托状态
            // Exec type "1" shows the exercise text and "2" shows the give-up text. Any other
            // value leaves Text4 unset.
            if ("1".equals(msg.getOptExecType())) {
                map2.put("Text4", MyApplication.getInstance().getResources().getString(R.string.option_exercise));
            } else if ("2".equals(msg.getOptExecType())) {
                map2.put("Text4", MyApplication.getInstance().getResources().getString(R.string.give_up));
            }
            map2.put("Text5", msg.getVolume());
            map2.put("Text6", msg.getOrderTime());
            // Text8 is written only for a non-empty cancel time, and only the order tab has a
            // label bound to it.
            if (msg.getCancelTime() != null && !msg.getCancelTime().equals("")) {
                map2.put("Text8", msg.getCancelTime());
            }
            optionOrder.add(map2);

        }
        return optionOrder;

    }

    @Override
    public void showLogoutDialog(FixLogoutResBean msg) throws Exception {
        super.showLogoutDialog(msg);
        // The dismiss listener is attached only when the base class has created the dialog and it
        // is showing.
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new LogoutDialogDismissListener(this));
        }

    }

    @Override
    protected void onResume() {
        // Theme colours are reapplied on every resume. The back button is updated only while the
        // inherited isThemeChanging flag is set.
        super.onResume();
        dealThemeChanging();
        if (isThemeChanging) {
            resetButton();
        }
    }

    private void dealThemeChanging() {
        try {
            // Any exception while reapplying colours is dropped, so it never stops onResume.
            tabLayout.loadThemeColors();
            for (CustomTabLayoutCommon.TabItem tab : tabLayout.getTabItems()) {
                ((OrderListPanel) tab).applyThemeColors();
            }
            tabHolderHand.applyThemeColors();
            tabHolderHand.refreshViews();
            tabHolderHang.applyThemeColors();
            tabHolderHang.refreshViews();
            tabHolderOrder.applyThemeColors();
            tabHolderOrder.refreshViews();
        } catch (Exception e) {
        }
    }

    /**
     * Picks the back icon and colour that match the current theme. The flag is cleared on both the
     * normal and the error path, so this runs once per theme change.
     */
    private void resetButton() {
        try {
            if (isThemeChanging) {
                if (PrefUtils.getInt("theme",
                        1) != 1) {
                    btn_back.updateIcon(R.drawable.ic_back_light);
                    btn_back.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_back.updateIcon(R.drawable.ic_back);
                    btn_back.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logError("期权行权界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    @Override
    protected void setCurViewType() {
        ThemeManager.setMode(2,
                "OptionExerciseActivity");
    }

    /**
     * 发送交易请求
     */
    public void requestTakeOrder(int command) {
        // Starts BambooTradingService with the command stored under "request". Only command 13
        // puts anything in the bundle; every other command sends an empty bundle.
        Intent intent = AppUtils.createIntentWithInt(
                this, BambooTradingService.class, "request", command);
        Bundle bundle = new Bundle();
        if (command == 13) {
            bundle.putBoolean("moneyRequest", false);
        }
        intent.putExtras(bundle);
        startService(intent);
    }

    /**
     * 发起第一条行权合约的行情订阅
     */
    private void reqOneContractOption() {
        // Subscribes only the first entry of quoteContrats. An entry "2,1005" is sent as MarketID
        // 2 and NameID 1005. The exchange id is narrowed to a byte, so it must fit that range to
        // arrive unchanged. When the list is null or empty nothing is sent, and exceptions are
        // dropped.
        try {
            if (quoteContrats != null && quoteContrats.size() > 0) {
                int exchangeID = Integer.valueOf(quoteContrats.get(0).split(",")[0]);
                int contractID = Integer.valueOf(quoteContrats.get(0).split(",")[1]);
                Intent intent = new Intent();
                Bundle bu = new Bundle();
                bu.putByte("MarketID", (byte) exchangeID);
                bu.putInt("NameID", contractID);
                bu.putInt("pageFlag", 5);
                intent.putExtras(bu);
                intent.putExtra("request", 12);
                intent.putExtra("optionSimpleFlag", (byte) 1);
                // 发请求
                ((MyApplication) getApplication()).dispatchIntent(intent, "OptionExerciseActivity");
            }
        } catch (Exception e) {
        }
    }

    /**
     * 交易相关的接收事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState event) {
        // Only events named tradeRelatedAction are handled, and the priority field chooses what to
        // refresh.
        String msg = event.getName();
        if (msg.equals(AppConstants.tradeRelatedAction)) {
            int status = event.getPriority();
            switch (status) {
                case 2:
                    refreshList(2);// 刷新持仓
                    // The list is refreshed on every status-2 event, but the quote subscription is
                    // sent again only when the event says it is ready.
                    if (event.isReady()) {
                        reqOneContractOption();
                    }
                    break;
                case 9:
                    updateTradeInfo();
                    break;
                case 10:
                    FixOrderInsertResBean msg5 = (FixOrderInsertResBean) event.getParcelable();
                    // A result flag of "N", in any letter case, skips the refresh; any other
                    // value, including null, refreshes the visible tab.
                    if (!"N".equalsIgnoreCase(msg5.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 11:
                    FixReturnOrderResBean msg6 = (FixReturnOrderResBean) event.getParcelable();
                    if (!"N".equalsIgnoreCase(msg6.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 12:
                    FixReturnOrderDelResBean msg7 = (FixReturnOrderDelResBean) event.getParcelable();
                    if (!"N".equalsIgnoreCase(msg7.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 13:
                    FixReturnTraderResBean msg8 = (FixReturnTraderResBean) event.getParcelable();
                    if (!"N".equalsIgnoreCase(msg8.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 31:
                    updateTradeInfo();
                    break;
                case 63:// 行权报单
                    ReturnOptionExerciseOrderResTBean msg32 = (ReturnOptionExerciseOrderResTBean) event
                            .getParcelable();
                    // Here the flag is compared with case-sensitive equals, so only an uppercase
                    // "N" skips the refresh.
                    if (!"N".equals(msg32.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 64:
                    OptionExerciseOrderDelResTBean msg31 = (OptionExerciseOrderDelResTBean) event
                            .getParcelable();
                    if (!"N".equalsIgnoreCase(msg31.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 65:// 行权撤单回报
                    ReturnOptionExerciseOrderDelResTBean msg2 = (ReturnOptionExerciseOrderDelResTBean) event
                            .getParcelable();
                    if (!"N".equalsIgnoreCase(msg2.getResultFlag())) {
                        updateTradeInfo();
                    }
                    break;
                case 67:
                    // Flags 67 and 72 call refreshList(4) directly, and refreshList then redraws
                    // whichever order tab is visible.
                    refreshList(4);
                    break;
                case 72:
                    refreshList(4);
                    break;
                default:
                    break;
            }
        }
    }

    private void updateTradeInfo() {
        // Maps the visible tab to a refresh flag. An unknown tag refreshes nothing.
        String tab_tag = tabLayout.getCurrentTag();
        if ("hand".equals(tab_tag)) {
            refreshList(2);
        } else if ("hang".equals(tab_tag)) {
            refreshList(4);
        } else if ("order".equals(tab_tag)) {
            refreshList(4);
        }
    }

    /**
     * 行情连接状态改变
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean msg) {
        String msgType = msg.getName();
        if (msgType.equals(QuoteConnectionMonitor.conStatusActionKey)) {// 行情连接状态改变
            // A missing connect type defaults to -1, which matches no case, so the event is
            // ignored.
            int currentStatus = msg.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
            int preStatus = msg.getBundle().getInt(QuoteConnectionMonitor.preStatusKey, 0);
            int connectType = msg.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
            switch (connectType) {
                case 0:
                    // For connect type 0, only a change from status 4 to 1 triggers the new
                    // subscription.
                    if (preStatus == 4 && currentStatus == 1) {
                        reqOneContractOption();// 重连成功后重新订阅
                    }
                    break;
                case 1:
                    onOptionContractConStatusChange(currentStatus, preStatus, null);
                    break;
            }
        }
    }

    /**
     * The positions are refreshed before subscribing, because the refresh rebuilds quoteContrats
     * and the subscription reads it. Any exception is dropped.
     */
    private void onOptionContractConStatusChange(int currentStatus, int preStatus, Bundle b) {
        if (preStatus == 4 && currentStatus == 1) {
            try {
                refreshList(2);
                reqOneContractOption();// 行情订阅
            } catch (Exception e) {
            }
        }
    }

    /**
     * 期权行情数据返回后刷新持仓
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(ParcelResult msg) {
        String msgType = msg.getName();
        if (msgType.equals(AppConstants.optionQuoteAction)) {// 期权行情
            // Refreshes the positions once, but only for type 1 with count 0 and only when at
            // least one key in quoteContrats is already subscribed in QuoteCache.
            if (msg.getType() == 1 && msg.getCount() == 0) {
                for (String contract : quoteContrats) {
                    if (QuoteCache.isSubscribed(contract, false)) {
                        refreshList(2);// 更新持仓
                        break;
                    }
                }

            }
        }
    }

    /**
     * 动态行情推送，相关字段变化时刷新持仓
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder msg) {
        // For revision 5, each pushed group is compared with the held positions, matching the
        // group's position to the rule's market id and its count to the rule's name id. A match
        // whose changed fields include index 1, 3, 20 or 167 marks the list for one refresh.
        String msgType = msg.getName();
        if (msgType.equals(AppConstants.optionQuoteAction)) {// 期权行情
            if (msg.getRevision() == 5) {
                ArrayList<DynamicResBeanBox> resList = msg.getDynamics();
                ArrayList<Parcelable> takeList = tabHolderHand.getDataList();// 行权持仓
                // Returns early when the position tab holds no rows, so pushes are not scanned
                // while it is empty.
                if (takeList.size() <= 0) {// 没有持仓时不刷新
                    return;
                }
                boolean changedOfLatestPrice = false;// 相关字段变化后要处理刷新
                boolean isLast = false;// 是否为最后一条
                for (int i = 0; i < resList.size(); i++) {
                    // isLast is set before the continue below, so it is true after the loop
                    // whenever resList is not empty. With three groups where the second one
                    // matches, the flag is set at i=1, i=2 is skipped, and refreshList runs once.
                    isLast = (i == resList.size() - 1);
                    if (changedOfLatestPrice) {
                        continue;
                    }
                    DynamicResBeanBox temp = resList
                            .get(i);// 一个合约推送的组
                    List<DynamicMiniBean> dynamiclist = temp.getDynamics();
                    for (FixPositionResBean mFixPositionResBean : (ArrayList<FixPositionResBean>) (ArrayList) takeList) {// 轮询持仓
                        OptionRuleBean optionRul = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(mFixPositionResBean.getContractCode()));
                        if (optionRul == null) {
                            continue;
                        }
                        int marketID = optionRul.getMarketID();
                        int nameSID = optionRul.getNameID();
                        if (temp.getPosition() == marketID
                                && temp.getCount() == nameSID) {
                            for (int j = 0; j < dynamiclist.size(); j++) {
                                int currentKey = dynamiclist.get(j).getIndex();
                                switch (currentKey) {
                                    case 1:
                                    case 3:
                                    case 20:
                                    case 167:
                                        changedOfLatestPrice = true;
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                    }
                }
                if (isLast && changedOfLatestPrice) {
                    refreshList(2);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOthersEvent(BundleRequest msg) {
        // Code 103 refreshes the positions and then subscribes again, in that order, so the
        // subscription uses the rebuilt list.
        String msgType = msg.getName();
        if (msgType.equals(AppConstants.protocolOthersAction)) {
            if (msg.getCode() == 103) {// 刷新行权持仓
                refreshList(2);
                reqOneContractOption();// 行情订阅
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The shared list is emptied and set to null before super.onDestroy, so any later reader
        // sees null.
        if (quoteContrats != null) {
            quoteContrats.clear();
        }
        quoteContrats = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is logged first. An open exercise dialog is closed and the key consumed; otherwise
        // the screen finishes with its return animation. Every other key goes to the base class.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            AppUtils.appendPairAndLog(
                    AppUtils.appendAll(new StringBuilder(),
                            ACTIVITY_FLAG, "_HB", "Command|"),
                    ACTIVITY_FLAG, "_HB");
            try {
                if (optionDialog != null && optionDialog.isShowing()) {// 弹窗显示时先关闭弹窗
                    optionDialog.dismiss();
                    return true;
                }
            } catch (Exception e) {
            }

            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
