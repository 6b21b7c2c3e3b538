/*
 * Shows the user's Lme positions as a sortable one-tab list and keeps it current from cached trade
 * data and pushed quote updates. onCreate builds the list panel, restores the saved sort column
 * and direction, wires the header clicks, then calls refreshOpiData, which turns the position
 * beans into row maps (getShowHandMap) and sorts them (sortListData). sortListData also rebuilds
 * the bean list in display order and writes it back to TradeCache. Two EventBus handlers on the
 * main thread keep the list current: quote revisions update cached positions and refresh the list,
 * and trade events with priority 2 rebuild it from TradeCache. sortColumnHand, sortType, the
 * name/decimal cache and isFirstShowHand are shared by these paths.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ContractUtils;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.ExchangeRateResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLmePositionDetailResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.PriceDecimalHelper;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ColumnValueComparator;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.screen.common.OrderListPanel;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import base.app.common.AppConfig;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.core.trade.column.lme.LmeColumns;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.draw.util.common.AppUtils;
import app.serverip.ContractCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 行权持仓列表界面
 */
@BindEventBus
public class LmeOpiListActivity extends BaseActivity {

    /**
     * 活动的标记
     */
    String ACTIVITY_FLAG = "LOLA";


    /**
     * 页面标志
     */
    private int pageId = -1;
    /**
     * 合约名称与小数位数
     */
    public Map<String,String> cNameAndDecimal = new HashMap<String,String>();

    /**
     * 标题区
     */
    private View layoutTop;
    /**
     * 行权Lme主体tab
     */
    private CustomTabLayoutCommon layoutLmeOpi;

    /**
     * Panel that owns the header view, the row adapter and the bean list; the comment click logic
     * reads rows from it by position.
     */
    OrderListPanel lmeOpiHolder;
    /**
     * tab变化后的处理器。
     */
    CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new TabChangeHandler(this);

    /**
     * 接单的点击事件
     */
    private OrderListPanel.OnColumnClickListener excuseTakeOrderTabCommand = new TakeOrderTabCommand(this);
    /**
     * 左划tab后的点击事件。
     */
    private OrderListPanel.OnRowActionListener onTabHandListClickListener = new TabHandListClickHandler(this);




    /**
     * 行权持仓币种
     */
    String mainCurrencyName = "";

    /**
     * Taken from DeviceInfo2 in initView and passed to the tab layout for sizing.
     */
    private DisplayMetrics dm;
    /**
     * 返回按钮
     */
    private CustomButtonWithAnimationBg btn_title_left;

    /**
     * 处理行权行情动态数据的回调，更新持仓数据并刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder obj) {
        // Only protocol updates with revision 5 are handled; every other DynamicHolder event is
        // ignored.
        if (obj.getName().equals(AppConstants.protocolUpdateAction) && obj.getRevision() == 5) {
            ArrayList<DynamicResBeanBox> matchRet = obj.getDynamics();
            ArrayList<Parcelable> in = lmeOpiHolder.getDataList();
            // With no rows shown the method returns here, so OpenDY is also skipped in that case.
            if(in.size() <= 0){return;}
            boolean isRefresh = false, isUpdate = false;
            // isRefresh ends true only when the loop reaches the last box. Once isUpdate is set,
            // later boxes are skipped by the continue, but the index still reaches the end. An
            // empty matchRet leaves isRefresh false, so nothing is refreshed.
            for (int j = 0; j < matchRet.size(); j++) {
                if (j == matchRet.size() - 1) {
                    isRefresh = true;
                } else {
                    isRefresh = false;
                }
                if (isUpdate) {
                    continue;
                }
                DynamicResBeanBox contract = matchRet.get(j);
                List<DynamicMiniBean> datas = contract.getDynamics();
                // The raw Parcelable list is cast, so every non-null element must be a
                // FixLmePositionDetailResBean.
                for (FixLmePositionDetailResBean bean : (ArrayList<FixLmePositionDetailResBean>) (ArrayList) in) {
                    if (bean == null) {
                        continue;
                    }
                    int nowMarketId = -1;
                    int nowNameId;
                    try {
                        String nameId = bean.getExchangeCode();
                        String contractKey = TradeDataManager.getContractName(
                                bean.getContractCode(), nameId);
                        String[] idArr;
                        // A non-empty exchange code is resolved through findContractKey as a
                        // "marketId,nameId" string. Otherwise the contract cache supplies both
                        // ids.
                        if (!nameId.equals("")) {// 非标准合约
                            idArr = TradeDataManager.findContractKey(nameId, contractKey).split(",");
                        } else {// 标准行情合约
                            ContractBean bean2 = ContractCache.findContract(contractKey);
                            if (bean2 != null) {
                                idArr = new String[]{bean2.getMarketId() + "",
                                        bean2.getNameId() + ""};
                            } else {
                                // A one-slot array marks an unresolved contract, and the length
                                // check below then skips this bean.
                                idArr = new String[1];
                            }
                        }
                        if (idArr != null) {
                            if (idArr.length <= 1) {
                                continue;
                            }
                            nowMarketId = Integer.parseInt(idArr[0]);
                            nowNameId = Integer.parseInt(idArr[1]);
                        } else {
                            nowMarketId = -1;
                            nowNameId = -1;
                        }
                    } catch (Exception eMain) {
                        // Any lookup or parse failure sets nowNameId to -1. nowMarketId keeps -1,
                        // or the market id if only the second parse failed.
                        nowNameId = -1;
                    }
                    // A box belongs to a bean when its position equals the market id and its count
                    // equals the name id. For example, a box with position 5 and count 12 matches
                    // a bean that resolves to "5,12".
                    if (contract.getPosition() == (nowMarketId)
                            && contract.getCount() == (nowNameId)) {
                        for (int i = 0; i < datas.size(); i++) {
                            DynamicMiniBean data = datas.get(i);
                            // Only field index 3 of each dynamic entry is applied; all other
                            // indexes are ignored.
                            switch (data.getIndex()) {
                                case 3:
                                    String[] info = TradeUtils.getContractInfo(
                                            nowMarketId, nowNameId);
                                    String bizCurrency = ContractUtils.getCurrencyCode(
                                            nowMarketId, nowNameId);
                                    // The result is OR-ed in, so a single successful update is
                                    // enough to trigger the refresh after the loop.
                                    isUpdate |= TradeCache.updatePosition(this,
                                            data.getValue(), nowMarketId,
                                            bizCurrency,
                                            info[0]);
                                    break;
                            }
                        }
                    }
                }
            }
            if (isRefresh) {//只有做过更新，才刷新列表
                if (isUpdate) {
                    refreshOpiData(TradeCache.getLmePositions());
                }
            }
            // Runs for every handled revision-5 event with a non-empty list, whether or not the
            // list was refreshed.
            OpenDY(obj.getMode(), "LmeOpiListActivity");
        }
    }

    /**
     * 跳转条件单添加界面
     */
    final void gotoCondiLoseAddPage(int marketId, int nameId, FixLmePositionDetailResBean bean, int position) {
        // Opens one of two condition-order screens for the clicked row; a null bean does nothing.
        if (bean == null) {
            return;
        }
        boolean gotoCondiLose = false;
        // When conditions are disabled, the scan is skipped and the add page always opens.
        if (!AppConstants.isConditionDisabled) {
            for (int j = 0; j < TradeDataManager.conditionList.size(); j++) {
                ConditionListResTBean bean1 = (ConditionListResTBean) TradeDataManager.conditionList
                        .get(j);
                // A match needs the same exchange and contract code, a different direction from
                // the position, and a condition type other than "1". The first match ends the
                // scan.
                if (bean1.getExchangeCode().equals(bean.getExchangeCode())
                        && bean1.getContractCode().equals(bean.getContractCode())
                        && !bean1.getDirection().equals(bean.getDirection())
                        && !"1".equals(bean1.getConditionType())) {
                    gotoCondiLose = true;
                    break;
                }
            }
        }
        if (gotoCondiLose) {
            //条件单持仓点击去预览页面
            Intent intent = new Intent(this, CondiLoseBeforeActivity.class);
            intent.putExtra("marketId", marketId);
            intent.putExtra("nameId", nameId);
            intent.putExtra("pageId", pageId);
            intent.putExtra("openApriceLme", bean.getTag10206());
            // position indexes the panel's item list, which holds the row maps in sorted order
            // with any total row last. The map is cast to HashMap so it can travel as a
            // Serializable extra.
            intent.putExtra("data", (HashMap) lmeOpiHolder.getItemList().get(position));
            startActivtyImpl(intent, false);
            animationActivityGoNext();

        } else {
            //去条件单添加页面
            Intent intent = new Intent(LmeOpiListActivity.this, CondiLoseAddActivity.class);
            intent.putExtra("openApriceLme", bean.getTag10206());
            intent.putExtra("marketId", marketId);
            intent.putExtra("nameId", nameId);
            intent.putExtra("pageId", pageId);
            intent.putExtra("data", (HashMap) lmeOpiHolder.getItemList().get(position));
            startActivtyImpl(intent, false);
            animationActivityGoNext();
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Shared static context; it is set again in onResume.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_lme_opi);
        StatusBarTheme.apply(this);
        initView();
        // Must follow initView, since header lookup and sort setup use lmeOpiHolder.
        initSortParamas();
        // The first build also runs the first-time logging in getShowHandMap.
        refreshOpiData(TradeCache.getLmePositions());
    }

    private void initView() {
        dm = DeviceInfo2.displayMetrics;
        TextView title = (TextView) findViewById(R.id.act_title);
        title.setText(R.string.title_lme_opilist);
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);
        // Defaults to -1 when the caller passed no page id; it is forwarded unchanged to the
        // condition pages.
        pageId = this.getIntent().getIntExtra("pageId", -1);
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Icon padding is 10 dp in pixels; at a density of 3.0 each side gets 30 px.
        int dis = (int) (DeviceInfo2.displayMetrics.density * 10);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, dis, dis, dis, dis, new BackButtonClickHandler(this));
        // The dark-theme icon and colour set in setupIcon are replaced for the light theme;
        // resetButton redoes this after a theme switch.
        if (!AppConfig.isDarkTheme()) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        layoutLmeOpi = (CustomTabLayoutCommon) findViewById(R.id.layout_lme_opi_tab);
        // The nine header view IDs line up with the column names from the string array.
        // excuseTakeOrderTabCommand receives column clicks.
        lmeOpiHolder = new OrderListPanel("持仓", "hand", getLayoutInflater().inflate(R.layout.layout_lme_opilist, null), this,
                getResources().getStringArray(R.array.watch_colum_hand_lme),
                new int[]{R.id.lmeHeaderContract, R.id.lmeOpiHeaderExeDate, R.id.lmeOpiHeaderBidOrAsk,
                        R.id.lmeOpiHeaderTotal, R.id.lmeOpeHeaderAvailable, R.id.openAveragePrice,
                        R.id.lmeOpiFloatspread,
                        R.id.lmeOpiHeaderFloat, R.id.lmeOpiHeaderCurrency},
                excuseTakeOrderTabCommand, 4);
        // Row actions from the swipe menu go to TabHandListClickHandler.
        lmeOpiHolder.setRowActionListener(onTabHandListClickListener);
        layoutLmeOpi.setTabItems(tabChangeListener, dm, new CustomTabLayoutCommon.TabItem[]{lmeOpiHolder});

        layoutLmeOpi.setCurrentIndex(0);
        // Currency code used for the total row's converted value; "USD" when nothing was saved.
        mainCurrencyName = AppConfig.getString("saveCurrencyCode", "USD");//返回对应的币种代码

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 84 is Android's KEYCODE_SEARCH; returning true consumes it, so search does nothing here.
        if (keyCode == 84 ) {// 搜索
            return true;
        }
        // Back finishes the activity with a log entry tagged by ACTIVITY_FLAG, then still falls
        // through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppUtils.finishActivityWithLog(
                    new StringBuilder().append(ACTIVITY_FLAG).append("_RF")
                            .append("Command|"), ACTIVITY_FLAG,
                    "_RF", this);

        }
        return super.onKeyDown(keyCode, event);
    }


    boolean IsAsc = false;

    // //////下面是列表头部View-排序处理

    private View[] listHeaderViews = null;

    private void initHeaderListener() {
        try {
            // SORT_KEYS and headerViewIDs are paired by index, so SORT_KEYS must have no more than
            // the four IDs. Otherwise the exception is caught and logged, and later headers get no
            // listener.
            int length = LmeColumns.Hand.SORT_KEYS.length;
            listHeaderViews = new View[length];
            int[] headerViewIDs = new int[]{R.id.lmeHeaderContract,
                    R.id.lmeOpiHeaderExeDate, R.id.lmeOpiHeaderBidOrAsk,
                    R.id.lmeOpiHeaderFloat};
            for (int i = 0; i < length; i++) {
                listHeaderViews[i] = lmeOpiHolder.view.findViewById(headerViewIDs[i]);
                setOnListHeaderClick(listHeaderViews[i],
                        LmeColumns.Hand.SORT_KEYS[i]);
            }
            // Draws the sort arrow for the restored column as soon as the listeners are set.
            refreshHeader();
        } catch (Exception e) {
            AppLogger.logError("初始化行权持仓表头排序View报错", e, true);
        }
    }

    private void setOnListHeaderClick(View v, final String columnFlag) {
        v.setOnClickListener(new ListHeaderClickHandler(this, columnFlag));
    }

    public void refreshHeader() {
        // Each icon pair has a dark and a light variant chosen from the current theme.
        int desc = AppConfig.isDarkTheme() ? R.drawable.ic_condition_sort_desc : R.drawable.ic_condition_sort_desc_light;
        int asc = AppConfig.isDarkTheme() ? R.drawable.ic_condition_sort_asc : R.drawable.ic_condition_sort_asc_light;
        int length = this.listHeaderViews.length;
        for (int index = 0; index < length; index++) {
            if (this.listHeaderViews[index] instanceof TextView) {
                TextView headerView = (TextView) this.listHeaderViews[index];
                // Only the header whose key equals sortColumnHand shows an arrow; every other
                // header has its drawable cleared.
                if (LmeColumns.Hand.SORT_KEYS[index].equals(sortColumnHand)) {
                    Drawable iconSort;
                    if (sortType.equals("desc")) {
                        iconSort = getResources().getDrawable(desc);
                    } else {
                        iconSort = getResources().getDrawable(asc);
                    }
                    int textWidth;
                    int paddingWidth;
                    int length2;
                    // Before layout the width is 0, so a fixed padding of 10 is used, 5 on each
                    // side.
                    if (headerView.getWidth() == 0) {
                        textWidth = 0;
                        length2 = 0;
                        paddingWidth = 10;// 尚未测量时的默认边距
                    } else {
                        length2 = headerView.getWidth();
                        textWidth = (int) headerView.getPaint().measureText(
                                headerView.getText().toString());// 文字宽度
                        paddingWidth = iconSort.getMinimumWidth();// 图标占据的宽度
                        // The text and icon are centred by splitting the leftover width. For
                        // example, width 200, text 80 and icon 24 give 200-80-24-20 = 76, so 38 px
                        // on each side.
                        paddingWidth = length2 - textWidth - paddingWidth - 20;
                    }
                    iconSort.setBounds(0, 0, iconSort.getMinimumWidth(),
                            iconSort.getMinimumHeight());
                    headerView.setCompoundDrawables(null, null, iconSort, null);
                    // Integer division drops an odd pixel, so 75 would give 37 on each side.
                    headerView.setPadding(paddingWidth / 2, 0,
                            paddingWidth / 2, 0);
                } else {
                    headerView.setCompoundDrawables(null, null, null, null);
                }
            }
        }
    }

    public void saveSortPara() {
        // Stored as "column,type"; initSortParamas splits it on the comma.
        AppConfig.putString("lmeOpiListSortHand", sortColumnHand + ","
                + sortType);
    }

    private void initSortParamas() {
        boolean needSave = false;
        String sortSaved = AppConfig.getString(
                "lmeOpiListSortHand", null);
        // A saved value is trusted only after its column is checked against SORT_KEYS.
        if (sortSaved != null) {
            try {
                sortColumnHand = (sortSaved.split(",")[0]);
                // A value with no comma throws here, and the catch falls back to the defaults and
                // saves them.
                sortType = (sortSaved.split(",")[1]);
                boolean isGet = false;
                for (String header : LmeColumns.Hand.SORT_KEYS) {
                    if (sortColumnHand.equals(header)) {
                        isGet = true;
                        break;
                    }
                }
                // An unknown column falls back to the first sort key but keeps the saved
                // direction, then rewrites the setting.
                if (!isGet) {
                    sortColumnHand = (LmeColumns.Hand.SORT_KEYS[0]);
                    needSave = true;
                }
            } catch (Exception e) {
                sortColumnHand = (LmeColumns.Hand.SORT_KEYS[0]);// 默认列
                sortType = ("desc");// 默认自上而下
                needSave = true;
            }
        } else {
            // With nothing saved, the defaults are used but not written; the first save comes from
            // saveSortPara elsewhere.
            sortColumnHand = (LmeColumns.Hand.SORT_KEYS[0]);// 默认列
            sortType = ("desc");// 默认自上而下
        }
        if (needSave) {
            saveSortPara();
        }
        // Must run after initView, because header lookup goes through lmeOpiHolder.view.
        initHeaderListener();
    }

    /**
     * Keeps the column key given at construction and passes it to onHeaderClick on every click.
     */
    public abstract class OnListHeaderClick implements View.OnClickListener {
        private String mColumnFlag = "";

        public abstract void onHeaderClick(String columnFlag2);

        public OnListHeaderClick(String sortColumnType) {
            mColumnFlag = sortColumnType;
        }

        @Override
        public void onClick(View v) {
            onHeaderClick(mColumnFlag);
        }
    }

    /**
     * Builds one display map per position, plus a total row when there are at least two rows. It
     * also removes arbitrage positions from the passed list in place.
     */
    private ArrayList<Map<String, String>> getShowHandMap(ArrayList<Parcelable> datas) {
        ArrayList<Map<String, String>> returnArray = new ArrayList<Map<String, String>>();
        ArrayList<String> notFindOpi = new ArrayList<String>();// 未能识别的持仓
        ArrayList<String> combineContractList = new ArrayList<String>();//套利合约
        float MoFirst = 0;
        float a = 0;
        String priceType = "";
        // priceType and the rate in a feed the total's currency conversion. Multi-currency markets
        // use the currency code and rate of the first money entry.
        if (TradeUtils.isSpecialMarket()) {// 多币种
            if (TradeCache.getMoneyList().size() > 0) {
                ExchangeRateResTBean bean = (ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(((FixMoneyResBean) TradeCache.getMoneyList().get(0)).getCurrencyId());
                if (bean != null) {
                    priceType = bean.getCurrencyCode();
                    a = bean.getRate();
                } else {
                    // Without a money entry or its rate, priceType becomes "2" and the rate stays
                    // 0.
                    priceType = "2";
                    a = 0;
                }
            } else {
                priceType = "2";
                a = 0;
            }
        } else {// 单币种
            // In single-currency mode a stays 0, so at the conversion below a position whose
            // currency has a non-zero rate adds money*0/b = 0 to MoFirst.
            priceType = "1";
        }
        int handAllAmount = 0;
        for (int index = 0; index < datas.size(); index++) {
            FixLmePositionDetailResBean opi = (FixLmePositionDetailResBean) datas
                    .get(index);
            String opipro = opi.getContractCode();
            String opiName = opi.getExchangeCode();
            String opi_sign = "";
            int opi_decimal = 0;
            String cName = "";
            //缓存合约名称与小数位数
            if (cNameAndDecimal != null && cNameAndDecimal.containsKey(opipro)) {
                String cNameandDecimal = cNameAndDecimal.get(opipro);
                cName = cNameandDecimal.split(",")[0];
                opi_decimal = Integer.valueOf(cNameandDecimal.split(",")[1]);
            } else {
                cName = TradeDataManager.getContractName(
                        opi.getContractCode(), opi.getExchangeCode());
                opi_decimal = PriceDecimalHelper.getDecimalPlaces(opi.getExchangeCode(),
                        opi.getContractCode(), cName);
                // Unresolved contracts (decimal -1) are not cached, so they are looked up again on
                // every build.
                if (opi_decimal != -1) {
                    cNameAndDecimal.put(opipro, new StringBuilder().append(cName).append(",").append(opi_decimal).toString());
                }
            }
            Map<String, String> hmap = new HashMap<String, String>();
            // "exchange,contract" is the key used for arbitrage removal and for the contract info
            // lookup below.
            hmap.put("contractKey", new StringBuilder().append(opi.getExchangeCode()).append(",").append(opi.getContractCode()).toString());
            //套利合约不加入列表显示
            if (cName != null && Pattern.compile(".*[&].*").matcher(cName).matches()) {
                String contractKey = new StringBuilder().append(opi.getExchangeCode()).append(",").append(opi.getContractCode()).toString();
                combineContractList.add(contractKey);
                // isFirstShowHand limits this logging to the first build of the list.
                if (isFirstShowHand) {
                    AppLogger.logInfo("Trade", "Other", new StringBuilder()
                            .append("套利合约不显示:").append(cName).append(",").append(contractKey).toString());
                }
                //去掉本条数据后进入下次循环
                continue;
            } else {
                if (opi_decimal == -1) {
                    String notFindContractKey = new StringBuilder().append(opi.getExchangeCode()).append(",").append(opi.getContractCode()).toString();
                    notFindOpi.add(notFindContractKey);
                    //输出日志文件
                    if (isFirstShowHand) {
                        AppLogger.logInfo("Trade", "Other", new StringBuilder()
                                .append("未能识别的持仓:").append(cName).append(",").append(notFindContractKey).toString());
                    }

                    // Unrecognised positions still get a row; only the find flag marks them.
                    hmap.put("find", "noFind");
                } else {
                    hmap.put("find", "isFind");
                }
            }

            {
                // sortListData matches this key against each bean's session id to rebuild the bean
                // list in row order.
                hmap.put("unique", opi.getSessionId());
                hmap.put("Text1", cName);// 合约

                // In multi-currency mode the row also carries the market id resolved the same way
                // as in onProtocoleUpdate.
                if (TradeUtils.isSpecialMarket()) {// 多币种把marketId 加入进去
                    String targetContractKey = TradeDataManager.getContractName(
                            opi.getContractCode(), opi.getExchangeCode());
                    String[] idArr = null;
                    if (!opiName.equals("")) {// 非标准合约
                        idArr = TradeDataManager.findContractKey(
                                opiName, targetContractKey).split(",");
                    } else {// 标准行情合约
                        ContractBean bean = ContractCache.findContract(targetContractKey);
                        if (bean != null) {
                            idArr = new String[]{
                                    bean.getMarketId() + "",
                                    bean.getNameId() + ""};
                        } else {
                            idArr = new String[1];
                        }
                    }
                    if (idArr != null) {
                        if (idArr.length <= 1) {
                            // This skips the whole position. It adds no row, no value to MoFirst
                            // or handAllAmount, and sortListData then leaves its bean out of the
                            // reordered list.
                            continue;
                        }
                        hmap.put("MarketID", idArr[0]);
                    }
                }
                // The open average price (Text4) and floating spread use opi_decimal+1 places with
                // a minimum of 2. A decimal of 3 gives 4 places; a decimal of 1 or -1 gives 2.
                hmap.put("Text6", opi.getAccountCode());
                opi_sign = ContractUtils.getDirectionText(opi.getDirection());// "买"or"卖"
                hmap.put("Text2", opi_sign);
                hmap.put("Text7", opi.getTag10087Decoded());
                // When an account filter is set, only that account's rows show their available
                // volume; all other rows show "0".
                if (!AppConstants.filterAccount.equals("")) { // 按照ChartConstants.filterAccount过滤合约
                    if (opi.getAccountCode().equals(AppConstants.filterAccount)) {
                        hmap.put("Text3", opi.getAvailableVolume());// 过滤 可平数量
                    } else {
                        hmap.put("Text3", "0");
                    }
                } else {
                    hmap.put("Text3", opi.getAvailableVolume());// 可平数量
                }
                // 开仓均价
                hmap.put("Text4", MarketOptionActivity.format(Float.parseFloat(opi.getTag10206()),
                        opi_decimal < 2 ? 2 : opi_decimal + 1, 0));
                // 保证金/理论市值
                float money = 0;
                // Every branch puts the price value to two decimals in Text5 and adds it to
                // MoFirst. Only a contract whose currency has an exchange rate also gets a
                // currency label.
                if (TradeCache.getContractInfoMap() != null && TradeCache.getContractInfoMap().size() != 0) {
                    String objKey = new StringBuilder().append(opi.getExchangeCode()).append(",").append(opi.getContractCode()).toString();
                    if (TradeCache.getContractInfoMap().containsKey(objKey)) {
                        money = Float.parseFloat(opi.getPriceValueText());// 市值
                        QueryContractResTBean cnameBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(objKey);
                        String bizCurrency = cnameBean.getCurrencyId();
                        // The contract's currency id selects a rate entry, which supplies the
                        // shown code and the divisor b.
                        if (TradeDataManager.exchangeRateMap.containsKey(bizCurrency)) {
                            String CurrencyCode = ((ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(bizCurrency)).getCurrencyCode();
                            hmap.put("Text5", ContractUtils.formatDecimal(money, 2));
                            hmap.put("TextBIZHONG", CurrencyCode);
                            float b = ((ExchangeRateResTBean) TradeDataManager.exchangeRateMap.get(bizCurrency))
                                    .getRate();
                            // The value is converted by the main rate over the contract's rate.
                            // For example, money 1000, a 7.0 and b 1.0 add 7000; with b 0 the raw
                            // value is added.
                            if (b != 0) {
                                MoFirst += (money * a / b);
                            } else {
                                MoFirst += money;
                            }
                        } else {
                            // With no rate for the contract currency, the raw value is added
                            // unconverted.
                            hmap.put("Text5", ContractUtils.formatDecimal(Float.parseFloat(opi.getPriceValueText()), 2));
                            MoFirst += money;
                        }
                    } else {
                        hmap.put("Text5", ContractUtils.formatDecimal(Float.parseFloat(opi.getPriceValueText()), 2));
                        money = Float.parseFloat(opi.getPriceValueText());
                        MoFirst += money;
                    }
                } else {
                    hmap.put("Text5", ContractUtils.formatDecimal(Float.parseFloat(opi.getPriceValueText()), 2));
                    money = Float.parseFloat(opi.getPriceValueText());
                    MoFirst += money;
                }
                // 浮动盈亏
                hmap.put("FloatSpread", MarketOptionActivity
                        .format(opi.getAmount(),
                                opi_decimal < 2 ? 2 : opi_decimal + 1, 0));
                // 记录总数
                returnArray.add(hmap);
                // Compound assignment to an int truncates the running sum at each step: 0+2.5
                // gives 2, and adding 2.5 again gives 4.
                handAllAmount += Float.parseFloat(opi.getTag10087Decoded());
            }

        }
        //列表合并处理
        //去掉套利需要删除的
        for (String contractKey : combineContractList) {
            // Walks backwards so removing by index does not shift elements still to be checked.
            // Every bean with the same exchange and contract key is removed.
            for (int i = datas.size() - 1; i >= 0; i--) {
                FixLmePositionDetailResBean deleteData = (FixLmePositionDetailResBean) datas.get(i);
                String compareString = new StringBuilder()
                        .append(deleteData.getExchangeCode())
                        .append(",")
                        .append(deleteData.getContractCode()).toString();
                if (contractKey.equals(compareString)) {
                    datas.remove(i);
                }
            }
        }

        // A single row gets no total; the total shows the row count, the summed volume and the
        // converted value.
        if (returnArray.size() > 1) {//总数合并处理
            Map<String, String> totalMap = new HashMap<String, String>();
            totalMap.put("isTotalRow", "true");
            // The count in brackets excludes the total itself. sortListData recognises the row by
            // isTotalRow and this label prefix.
            totalMap.put("unique", ListExpandItem.TOT_UP_LABEL + "(" + returnArray.size() + ")");
            totalMap.put("Text1", ListExpandItem.TOT_UP_LABEL + "(" + returnArray.size() + ")");// 合约
            // 买"or"卖"
            totalMap.put("Text2", "");
            totalMap.put("Text6", "");
            totalMap.put("MarketID", "");
            totalMap.put("Text7", ContractUtils.formatVolume("" + handAllAmount));
            // 可平数量
            totalMap.put("Text3", "");
            // 开仓均价
            totalMap.put("Text4", "");
            // 保证金/理论市值
            String currencyName = mainCurrencyName;
            float temp = 0;
            // MoFirst is converted to the saved main currency using priceType from the start of
            // this method.
            temp = TradeUtils.convertCurrency(currencyName,
                    MoFirst, priceType);

            totalMap.put("Text5", ContractUtils.formatDecimal(temp, 2));
            totalMap.put("TextBIZHONG", currencyName);
            // 浮动盈亏
            totalMap.put("FloatSpread", "");
            totalMap.put("find", "isFind");
            returnArray.add(totalMap);
        }

        // Cleared after the first build, so later refreshes write no log entries.
        isFirstShowHand = false;
        return returnArray;
    }

    /**
     * Read and cleared only by getShowHandMap.
     */
    boolean isFirstShowHand = true;

    /**
     * Hold the active sort key and direction ("desc" or anything else for ascending); saveSortPara
     * stores them.
     */
    String sortColumnHand = "";
    String sortType = "";
    String preColumnFlag = "";

    /**
     * Sorts the row maps and moves the total row and rows with an empty sort value to the end. It
     * then rebuilds the beans in row order and pushes both lists to the panel.
     */
    final void sortListData(ArrayList<Map<String, String>> targetListData, ArrayList<Parcelable> temp) {
        // The rows are sorted again inside the non-empty branch; the total row is pulled out
        // afterwards, so where it sorts does not matter.
        Collections.sort(targetListData, new ColumnValueComparator(sortColumnHand, sortType));
        ArrayList<Parcelable> datas = new ArrayList<Parcelable>();
        ArrayList<Map<String, String>> emptyData = new ArrayList<Map<String, String>>();
        //剔除总数处理
        if (targetListData != null && targetListData.size() > 0) {
            Collections.sort(targetListData, new ColumnValueComparator(sortColumnHand, sortType));
            Map<String, String> totalMap = null;
            //去除合计的处理
            for (int i = 0; i < targetListData.size(); i++) {
                if (targetListData.get(i).get("isTotalRow") != null && targetListData.get(i).get("isTotalRow").equals("true")) {
                    // The row is taken out only when TOT_UP_LABEL equals the first two characters
                    // of Text1.
                    if (ListExpandItem.TOT_UP_LABEL.equals(targetListData.get(i).get("Text1").substring(0, 2))) {
                        totalMap = targetListData.get(i);
                        targetListData.remove(totalMap);
                    }
                }
            }
            //空数据处理,null放在数组后面
            for (int i = 0; i < targetListData.size(); i++) {
                // Rows with a missing or empty value in the sort column keep their relative order
                // but move after all valued rows.
                String sortword = targetListData.get(i).get(sortColumnHand);
                if (sortword == null || sortword.equals("")) {
                    emptyData.add(targetListData.get(i));
                }
            }
            if (emptyData.size() > 0) {
                targetListData.removeAll(emptyData);
                targetListData.addAll(emptyData);
            }
            //遍历列表赋值给datas
            for (int i = 0; i < targetListData.size(); i++) {
                // Each row takes the first bean with a matching session id. Beans with no row,
                // such as skipped positions, drop out of datas.
                for (int j = 0; j < temp.size(); j++) {
                    FixLmePositionDetailResBean opi = (FixLmePositionDetailResBean) temp.get(j);
                    if (opi.getSessionId().equals(targetListData.get(i).get("unique"))) {
                        datas.add(opi);
                        break;
                    }
                }
            }
            //刷新full数据     如果这个值是null的情况需要进行判断
            if (TradeCache.getLmePositions() != null) {
                // The cache receives a copy in display order, and only when a cached list already
                // exists.
                TradeCache.setLmePositions((ArrayList<Parcelable>) datas.clone());
            }
            //将合计放在末尾
            if (totalMap != null) {
                // The total is re-appended, so it always stays last after sorting.
                targetListData.add(totalMap);
            }
        }

        //刷新排序后的datas
        lmeOpiHolder.setOrders(datas);
        // Beans and row maps are now in the same order, so row i maps to bean i, except for the
        // trailing total row.
        lmeOpiHolder.getAdapter().setItems(targetListData);// 设置新数据源
        lmeOpiHolder.refreshViews();
    }

    /**
     * Every refresh (on create, on a quote update and on a trade event) goes through this
     * build-then-sort path.
     */
    public void refreshOpiData(ArrayList<Parcelable> datas) {
        ArrayList<Map<String, String>> targetListData = getShowHandMap(datas);
        sortListData(targetListData, datas);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState event) {
        // Only trade-related events with priority 2 rebuild the list from the cached positions.
        if (event.getName().equals(AppConstants.tradeRelatedAction)) {
            if (event.getPriority() == 2) {
                refreshOpiData(TradeCache.getLmePositions());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reassigned on every resume, so the static points at this activity each time it returns
        // to the foreground.
        BambooTradingService.currentContext = this;
        resetButton();
    }

    /**
     * 在主题切换的时候，检查按钮状态并进行替换。
     */
    private void resetButton() {
        try {
            // The flag is cleared once the icons are swapped, and also on failure, so each theme
            // change is applied at most once.
            if (isThemeChanging) {
                if (!AppConfig.isDarkTheme()) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                }
                isThemeChanging = false;
            }
        } catch (Exception e) {
            AppLogger.logError("期权相关界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }
}
