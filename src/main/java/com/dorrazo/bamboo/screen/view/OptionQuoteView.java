package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionQuoteListTitleBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.draw.util.common.AppUtils;
import app.market.option.QuoteCache;

/**
 * 期权T型报价页：标的物的认购/认沽合约按行权价排成行，横向滑动的报价列与表头同步。
 */
public class OptionQuoteView extends LinearLayout {
    // 当前标的物的最新价，用于定位平值行权价
    public static float underlyingPrice = 0;

    Context context;
    int pageId;
    // 0 认购，1 认沽
    int cpFlag;
    int quoteMode;
    QuoteBean quoteBean;

    // 认购(C)、认沽(P)行情行，每行一个Map（option_marketID, option_nameID, option_formatName, zui_xin，及表头各列的键）
    ArrayList<Map<String, String>> quoteListC = new ArrayList<Map<String, String>>();
    ArrayList<Map<String, String>> quoteListP = new ArrayList<Map<String, String>>();
    ArrayList<Map<String, String>> callList = quoteListC;
    ArrayList<Map<String, String>> putList = quoteListP;
    ArrayList<String> buyContractList = new ArrayList<String>();
    ArrayList<String> sellContractList = new ArrayList<String>();
    ArrayList<String> buyStrikeList = new ArrayList<String>();
    ArrayList<String> sellStrikeList = new ArrayList<String>();

    // T型表：左(认购)、中(行权价)、右(认沽)三列
    List<String> exercisePrices = new ArrayList<String>();
    List<Map<String, String>> primaryColumnData = new ArrayList<Map<String, String>>();
    List<Map<String, String>> secondaryColumnData = new ArrayList<Map<String, String>>();
    List<String> centerColumnData = new ArrayList<String>();
    List<QuoteBean> primaryQuotes;
    List<QuoteBean> secondaryQuotes;
    List<Map<String, String>> primaryItems = quoteListC;
    List<Map<String, String>> secondaryItems = quoteListP;
    int nearestPriceIndex;

    QuoteListAdapter quoteListAdapter;
    QuoteAdapter quoteAdapter;
    OptionRecyclerView recyclerView;
    OptionScrollView titleScrollView;
    OptionScrollView quoteScrollView;
    LinearLayout scrollContent;
    // 表头各列：AppConstants.optionQuoteTitles（期权抬头设置）
    RecyclerView titleList;
    // T型表右侧（另一边）的列名，不随左侧横滑
    RecyclerView secondaryTitleList;
    ImageView leftArrow;
    ImageView rightArrow;
    ImageView primarySortView;
    ImageView secondarySortView;

    VelocityTracker velocityTracker;
    TouchPoint touchPoint;
    int maxFlingVelocity;
    int minFlingVelocity;
    int scrollMin;
    int scrollMax;
    int scrollMode;
    boolean isHorizontalScrolling;
    boolean isTouching;
    boolean isScrolling;
    boolean scrollStopped = true;
    boolean refreshPending;
    long lastRefreshTime;
    Handler handler = new RefreshHandler(this);

    // 长按菜单
    PopupWindow longClickPopup;
    View.OnClickListener menuClickListener = new OptionMenuClickListener(this);
    boolean clickBlocked;
    boolean longClickBlocked;
    int popupRow = -1;
    int longClickPosition = -1;
    int selectedPosition = -1;
    int touchPosition = -1;
    int menuOffset = -1;
    // 各行中间固定的行权价列宽
    int nameWidth;

    public OptionQuoteView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        nameWidth = (int) (100 * context.getResources().getDisplayMetrics().density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        recyclerView = new OptionRecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        quoteListAdapter = new QuoteListAdapter(this);
        quoteListAdapter.listener = new OptionQuoteItemListener(this);
        quoteAdapter = new QuoteAdapter(this);
        quoteAdapter.listener = quoteListAdapter.listener;
        recyclerView.setAdapter(quoteAdapter);
        recyclerView.addOnScrollListener(new ScrollStateListener(this));
        recyclerView.setOnTouchListener(new QuoteTouchListener(this, 1f, 1f));
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new HeightAdjustListener(this));
        // 表头：左右箭头夹着与各行同步横滑的列名
        LinearLayout header = new LinearLayout(context);
        leftArrow = new ImageView(context);
        leftArrow.setVisibility(INVISIBLE);
        rightArrow = new ImageView(context);
        titleScrollView = new OptionScrollView(context);
        titleScrollView.setId(R.id.scrollView);
        titleScrollView.setTag(recyclerView);
        titleScrollView.setListener(new OptionQuoteScrollListener(this));
        scrollContent = new LinearLayout(context);
        titleList = new RecyclerView(context);
        titleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        secondaryTitleList = new RecyclerView(context);
        secondaryTitleList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setTitles();
        scrollContent.addView(titleList);
        titleScrollView.addView(scrollContent);
        titleScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new OptionQuoteLayoutListener(this));
        quoteScrollView = titleScrollView;
        recyclerView.setLinkedView(titleScrollView);
        // 认购、认沽标签：选中的一边排在T型表左侧（横滑），点行打开它的合约
        CustomTabLayoutCommon tabLayout = new CustomTabLayoutCommon(context);
        tabLayout.setTitles(new TabSelectListener(this), DeviceInfo2.displayMetrics,
                new String[]{context.getString(R.string.optionCallTextIcon), context.getString(R.string.optionPutTextIcon)});
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * context.getResources().getDisplayMetrics().density)));
        // 表头：左侧横滑的列名（倒序，最新价挨着行权价）｜行权价（点击排序）｜右侧的列名，与各行的三段上下对齐
        LinearLayout strikeTitle = new LinearLayout(context);
        strikeTitle.setGravity(Gravity.CENTER);
        TextView strikeText = new TextView(context);
        strikeText.setText(R.string.option_strike_price);
        strikeTitle.addView(strikeText);
        primarySortView = new ImageView(context);
        setSortIcon(primarySortView, AppUtils.getString("exercisePriceSort", "desc").equals("asc") ? 0 : 1);
        strikeTitle.addView(primarySortView);
        strikeTitle.setOnClickListener(new PriceSortClickListener(this));
        LinearLayout secondaryTitles = new LinearLayout(context);
        secondaryTitles.addView(secondaryTitleList);
        header.addView(leftArrow);
        header.addView(titleScrollView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        header.addView(rightArrow);
        header.addView(strikeTitle, new LayoutParams(nameWidth, LayoutParams.MATCH_PARENT));
        header.addView(secondaryTitles, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 策略工具条：看涨、看跌、不看涨、不看跌、全部策略（列表高度留出它的位置，见 HeightAdjustListener）
        LinearLayout strategyBar = new LinearLayout(context);
        String[] labels = {context.getString(R.string.bullish), context.getString(R.string.bearish), context.getString(R.string.unbullish_sellSubscribeOptions).split("：")[0],
                context.getString(R.string.unbearish_sellPutOptions).split("：")[0], context.getString(R.string.all_strategy)};
        int[] ids = {R.id.strategy_btn_1, R.id.strategy_btn_2, R.id.strategy_btn_3, R.id.strategy_btn_4, R.id.strategy_btn_5};
        for (int i = 0; i < ids.length; i++) {
            TextView button = new TextView(context);
            button.setId(ids[i]);
            button.setText(labels[i]);
            button.setGravity(android.view.Gravity.CENTER);
            button.setOnClickListener(new StrategyButtonListener(this));
            strategyBar.addView(button, new LayoutParams(0, (int) (40 * context.getResources().getDisplayMetrics().density), 1));
        }
        addView(strategyBar);
    }

    /**
     * 画廊按下、抬起本页时（Gallery 的 setPressed）不把按下状态传给页内的视图：页顶 90dp 内的触摸画廊先于本页处理，
     * 它在抬起时清掉按下状态，认购|认沽标签按过点击超时的一下就不算点击了。页内的视图按自己收到的触摸显示按下。
     */
    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }

    /**
     * 表头按期权抬头设置重建（抬头设置页或云同步改过后）。
     */
    public void setTitles() {
        ArrayList<OptionQuoteListTitleBean> reversed = new ArrayList<OptionQuoteListTitleBean>(AppConstants.optionQuoteTitles);
        Collections.reverse(reversed);
        titleList.setAdapter(new OptionQuoteTitleAdapter(this, reversed));
        secondaryTitleList.setAdapter(new OptionQuoteTitleAdapter(this, AppConstants.optionQuoteTitles));
        // 列名全部排开（各列宽同各行的报价列），横滑到头时也看得到最后一列
        int width = 0;
        for (OptionQuoteListTitleBean title : AppConstants.optionQuoteTitles) {
            width += (int) (title.getWidthDip() * DeviceInfo2.displayMetrics.density);
        }
        titleList.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        secondaryTitleList.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 弹出(或收起)长按菜单：弹出时锁住列表的纵向滑动，pressed 标出长按的行。
     */
    static void setPopupShowing(OptionQuoteView view, boolean showing, boolean pressed) {
        view.recyclerView.setTouchLocked(showing);
        RecyclerView.ViewHolder holder = view.recyclerView.findViewHolderForLayoutPosition(view.selectedPosition);
        if (holder != null) {
            holder.itemView.setPressed(pressed);
        }
    }

    /**
     * 跳转图表前：收起菜单，结束本次触摸/横滑，随后的刷新不再等待。
     */
    void prepareJump() {
        dismissPopup();
        isTouching = false;
        isHorizontalScrolling = false;
        touchPoint = null;
    }

    /**
     * 列表开始滚动时收起长按菜单。
     */
    public void dismissPopup() {
        if (longClickPopup != null && longClickPopup.isShowing()) {
            longClickPopup.dismiss();
        }
    }

    /**
     * 行权价排序图标：0 升序，1 降序。
     */
    void setSortIcon(ImageView sortView, int order) {
        if (sortView != null) {
            sortView.setImageResource(order == 0 ? R.drawable.ic_ranking_sort_asc : R.drawable.ic_ranking_sort_desc);
        }
    }

    public List<Map<String, String>> getCurrentQuoteList() {
        return cpFlag == 0 ? quoteListC : quoteListP;
    }

    // T型表左侧为选中标签的一边，右侧为另一边
    public List<Map<String, String>> getPrimaryList() {
        return getCurrentQuoteList();
    }

    public List<Map<String, String>> getSecondaryList() {
        return cpFlag == 0 ? quoteListP : quoteListC;
    }

    /**
     * 重排当前认购/认沽列表；toNearest 时滚到平值行权价所在行，notify 时刷新列表。
     */
    public void refreshOptionQuote(boolean toNearest, boolean notify) {
        if (notify) {
            quoteAdapter.setData(getPrimaryList(), getSecondaryList(), quoteMode);
        }
        if (toNearest && nearestPriceIndex >= 0 && nearestPriceIndex < quoteAdapter.getItemCount()) {
            recyclerView.scrollToPosition(nearestPriceIndex);
        }
    }

    public boolean isScrolling() {
        return isScrolling || !scrollStopped;
    }

    /**
     * 切换标的物时清空上一标的物的报价。
     */
    public void clearData() {
        underlyingPrice = 0;
        quoteBean = null;
        quoteListC.clear();
        quoteListP.clear();
        buyContractList.clear();
        sellContractList.clear();
        buyStrikeList.clear();
        sellStrikeList.clear();
        exercisePrices.clear();
        primaryColumnData.clear();
        secondaryColumnData.clear();
        centerColumnData.clear();
        primaryItems.clear();
        secondaryItems.clear();
        primaryQuotes = null;
        secondaryQuotes = null;
        nearestPriceIndex = 0;
        refreshOptionQuote(false, true);
    }

    /**
     * 标的物（规则键"市场ID,品种ID,行权日,调整类型"，还没有时取第一条规则）的期权按行权价升序排成认购、认沽两列，
     * 返回要订阅行情的期权合约。
     */
    public ArrayList<CommContractBean> loadOptions(String ruleKey) {
        clearData();
        if (ruleKey.isEmpty() && !AppConstants.optionRules.isEmpty()) {
            OptionRuleBean rule = AppConstants.optionRules.get(0);
            ruleKey = rule.getMarketID() + "," + rule.getNameID() + "," + rule.getExeDate() + "," + (int) rule.getAdjustType();
        }
        ArrayList<CommContractBean> options = new ArrayList<CommContractBean>();
        ArrayList<OptionCodeBean> codes = AppConstants.optionCodesByRuleKey.get(ruleKey);
        for (OptionCodeBean code : codes != null ? codes : new ArrayList<OptionCodeBean>()) {
            options.add(new CommContractBean(code.getIItSelfMarketID(), code.getIItSelfNameID()));
            Map<String, String> item = new LinkedHashMap<String, String>();
            item.put("option_marketID", String.valueOf(code.getIItSelfMarketID()));
            item.put("option_nameID", String.valueOf(code.getIItSelfNameID()));
            item.put("option_formatName", TradeUtils.getOptionDisplayCode(code.getIItSelfMarketID(), code.getIItSelfNameID()));
            item.put("zui_xin", "****--");
            (code.getOption().getCPFlag() == 0 ? quoteListC : quoteListP).add(item);
        }
        Collections.sort(quoteListC, new AscendingItemComparator());
        Collections.sort(quoteListP, new AscendingItemComparator());
        // 策略工具条的认购(buy)、认沽(sell)合约"市场ID,品种ID"与行权价，按行权价升序
        for (Map<String, String> item : quoteListC) {
            buyContractList.add(item.get("option_marketID") + "," + item.get("option_nameID"));
            buyStrikeList.add(String.valueOf(strikeOf(item)));
        }
        for (Map<String, String> item : quoteListP) {
            sellContractList.add(item.get("option_marketID") + "," + item.get("option_nameID"));
            sellStrikeList.add(String.valueOf(strikeOf(item)));
        }
        // T型表按存下的行权价顺序（默认降序，见 PriceSortClickListener）排列，行权价列取认购一边
        if (!AppUtils.getString("exercisePriceSort", "desc").equals("asc")) {
            Collections.reverse(quoteListC);
            Collections.reverse(quoteListP);
        }
        primaryQuotes = new ArrayList<QuoteBean>();
        secondaryQuotes = new ArrayList<QuoteBean>();
        for (Map<String, String> item : quoteListC) {
            OptionRuleBean rule = AppConstants.optionRuleMap.get(item.get("option_marketID") + "," + item.get("option_nameID"));
            exercisePrices.add(TradeUtils.formatNumber((float) strikeOf(item), rule == null ? 0 : rule.getVarDecimal()));
            centerColumnData.add(exercisePrices.get(exercisePrices.size() - 1));
        }
        for (List<Map<String, String>> list : new List[]{quoteListC, quoteListP}) {
            for (Map<String, String> item : list) {
                QuoteBean bean = new QuoteBean();
                bean.setMarketId(Integer.parseInt(item.get("option_marketID")));
                bean.setNameId(Integer.parseInt(item.get("option_nameID")));
                (list == quoteListC ? primaryQuotes : secondaryQuotes).add(bean);
            }
        }
        refreshOptionQuote(false, true);
        return options;
    }

    /**
     * 期权行情到达后，各行最新价取自行情缓存，列表等触摸、滑动结束后刷新。
     */
    public void updateQuotes() {
        for (List<Map<String, String>> list : new List[]{quoteListC, quoteListP}) {
            for (Map<String, String> item : list) {
                QuoteBean quote = QuoteCache.getQuote(Integer.parseInt(item.get("option_marketID")), Integer.parseInt(item.get("option_nameID")), true);
                OptionRuleBean rule = AppConstants.optionRuleMap.get(item.get("option_marketID") + "," + item.get("option_nameID"));
                if (quote != null && rule != null) {
                    item.put("zui_xin", "****" + TradeUtils.formatNumber(quote.getLastPrice(), rule.getDecimal()));
                    // 表头各列的键（option_title_setting_key_all）：涨跌以昨结算为基准，隐含波动率取记录的标准差
                    float reference = TradeUtils.selectSettlePrice(quote.getSettlePrice(), quote.getPreSettlePrice(), 0, quote.getMarketId(), quote.getNameId());
                    float change = reference == 0 ? 0 : quote.getLastPrice() - reference;
                    item.put("newPrice", item.get("zui_xin").substring(4));
                    item.put("riseFall", TradeUtils.formatNumber(change, rule.getDecimal()));
                    item.put("riseFallRate", TradeUtils.formatNumber(TradeUtils.percentOf(change, reference), 2) + "%");
                    item.put("bidPrice", TradeUtils.formatNumber(quote.getBidPrice(), rule.getDecimal()));
                    item.put("askPrice", TradeUtils.formatNumber(quote.getAskPrice(), rule.getDecimal()));
                    item.put("bidVol", TradeUtils.formatNumber(quote.getBidVolume(), 0));
                    item.put("askVol", TradeUtils.formatNumber(quote.getAskVolume(), 0));
                    item.put("volume", TradeUtils.formatNumber(quote.getVolume(), 0));
                    item.put("opi", TradeUtils.formatNumber(quote.getOpenInterest(), 0));
                    OptionRecordResBean record = QuoteCache.getOptionRecordByKey(TradeUtils.formatOptionName(quote.getMarketId(), quote.getNameId()));
                    item.put("impliedVol", record == null || record.getStd() == null ? "--" : TradeUtils.formatNumber(record.getStd().getValue() * 100, 2));
                }
            }
        }
        handler.sendEmptyMessage(1);
    }

    void handleScrollIdle() {
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        List<Map<String, String>> rows = getCurrentQuoteList();
        ArrayList<String> keys = new ArrayList<String>();
        for (int i = Math.max(manager.findFirstVisibleItemPosition(), 0); i <= manager.findLastVisibleItemPosition() && i < rows.size(); i++) {
            keys.add(rows.get(i).get("option_marketID") + "," + rows.get(i).get("option_nameID"));
        }
        if (recordRequestListener != null) {
            recordRequestListener.onRecordRequest(keys);
        }
    }

    OnRecordRequestListener recordRequestListener;

    /** 滚动停下时收到可见行的期权（"市场ID,品种ID"），订阅它们的行情记录 */
    public interface OnRecordRequestListener {
        void onRecordRequest(ArrayList<String> keys);
    }

    public void setOnRecordRequestListener(OnRecordRequestListener listener) {
        recordRequestListener = listener;
    }

    /**
     * 合约("marketID,nameID")的行权价，码表中没有时为 0。
     */
    static double strikeOf(String key) {
        OptionCodeBean code = AppConstants.optionCodeMap.get(key);
        return code == null ? 0 : code.getOption().getStrikePrice();
    }

    static double strikeOf(QuoteBean bean) {
        return strikeOf(bean.getMarketId() + "," + bean.getNameId());
    }

    static double strikeOf(Map<String, String> item) {
        return strikeOf(item.get("option_marketID") + "," + item.get("option_nameID"));
    }

    // 按行权价升序/降序
    class AscendingQuoteComparator implements Comparator<QuoteBean> {
        public int compare(QuoteBean a, QuoteBean b) {
            return Double.compare(strikeOf(a), strikeOf(b));
        }
    }

    class DescendingQuoteComparator implements Comparator<QuoteBean> {
        public int compare(QuoteBean a, QuoteBean b) {
            return Double.compare(strikeOf(b), strikeOf(a));
        }
    }

    class AscendingItemComparator implements Comparator<Map<String, String>> {
        public int compare(Map<String, String> a, Map<String, String> b) {
            return Double.compare(strikeOf(a), strikeOf(b));
        }
    }

    class DescendingItemComparator implements Comparator<Map<String, String>> {
        public int compare(Map<String, String> a, Map<String, String> b) {
            return Double.compare(strikeOf(b), strikeOf(a));
        }
    }

    /**
     * 按下时的位置与上一次移动的位置(屏幕坐标)。
     */
    static class TouchPoint {
        private final float downRawX;
        private final float downRawY;
        private float lastRawX;

        TouchPoint(float rawX, float rawY) {
            downRawX = rawX;
            downRawY = rawY;
            lastRawX = rawX;
        }

        float getDownRawX() {
            return downRawX;
        }

        float getDownRawY() {
            return downRawY;
        }

        float getLastRawX() {
            return lastRawX;
        }

        void setLastRawX(float rawX) {
            lastRawX = rawX;
        }
    }

    /**
     * 两种报价适配器共用的行数据与行事件监听。
     */
    abstract static class QuoteItemData<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        final OptionQuoteView optionQuoteView;
        List items = new ArrayList();
        Object listener;

        QuoteItemData(OptionQuoteView view) {
            optionQuoteView = view;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * 一行（T型）：左侧横向滑动的报价区（与列表其它行、表头保持同一偏移），中间固定的行权价（点它即点这一行），
         * 右侧另一边的报价。
         */
        final LinearLayout newRow(ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout row = new LinearLayout(context);
            OptionScrollView scroll = new OptionScrollView(context);
            scroll.setId(R.id.scrollView);
            scroll.setTag(optionQuoteView.recyclerView);
            LinearLayout cells = new LinearLayout(context);
            cells.setOrientation(HORIZONTAL);
            scroll.addView(cells);
            row.addView(scroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            TextView strike = new TextView(context);
            strike.setGravity(Gravity.CENTER);
            row.addView(strike, new LinearLayout.LayoutParams(optionQuoteView.nameWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            row.addView(new LinearLayout(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (40 * context.getResources().getDisplayMetrics().density)));
            return row;
        }

        /**
         * 行权价填在中间；左侧合约按表头（AppConstants.optionQuoteTitles）倒序、右侧合约（没有时空着）按表头的列序与列宽
         * 逐列填写，没有行情的列为"--"。
         */
        final void bindRow(View itemView, String strike, Map<String, String> left, Map<String, String> right) {
            OptionScrollView row = (OptionScrollView) ((LinearLayout) itemView).getChildAt(0);
            ((TextView) ((LinearLayout) itemView).getChildAt(1)).setText(strike);
            for (int side = 0; side < 2; side++) {
                LinearLayout cells = (LinearLayout) (side == 0 ? row.getChildAt(0) : ((LinearLayout) itemView).getChildAt(2));
                Map<String, String> item = side == 0 ? left : right;
                cells.removeAllViews();
                for (int i = 0; item != null && i < AppConstants.optionQuoteTitles.size(); i++) {
                    OptionQuoteListTitleBean title = AppConstants.optionQuoteTitles.get(side == 0 ? AppConstants.optionQuoteTitles.size() - 1 - i : i);
                    TextView cell = new TextView(row.getContext());
                    cell.setGravity(Gravity.CENTER_VERTICAL);
                    cell.setText(item.containsKey(title.getContentKey()) ? item.get(title.getContentKey()) : "--");
                    cells.addView(cell, new LinearLayout.LayoutParams((int) (title.getWidthDip() * DeviceInfo2.displayMetrics.density), ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            row.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollRestoreLayoutListener(this, row));
        }
    }

    /**
     * 单边(认购或认沽)报价列表。
     */
    public static class QuoteListAdapter extends QuoteItemData<QuoteListAdapter.QuoteViewHolder> {
        QuoteListAdapter(OptionQuoteView view) {
            super(view);
        }

        public void setData(List<Map<String, String>> list) {
            items = list;
            notifyDataSetChanged();
        }

        @Override
        public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuoteViewHolder(newRow(parent));
        }

        @Override
        public void onBindViewHolder(QuoteViewHolder holder, int position) {
            bindRow(holder.itemView, "", (Map<String, String>) items.get(position), null);
            holder.itemView.setOnClickListener(new ItemClickListener(this, holder));
            holder.itemView.setOnLongClickListener(new ItemLongClickListener(this, holder));
            holder.itemView.setOnTouchListener(new ItemTouchListener(this, holder));
        }

        public interface ItemEventListener {
            void onOptionClick(int position, Map<String, String> item);

            void onOptionLongClick(int position, Map<String, String> item);

            void onOptionTouch(int position, MotionEvent event);
        }

        static class QuoteViewHolder extends RecyclerView.ViewHolder {
            QuoteViewHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * T型报价：每行左认购、右认沽。
     */
    public static class QuoteAdapter extends QuoteItemData<QuoteAdapter.QuoteViewHolder> {
        List<Map<String, String>> secondary = new ArrayList<Map<String, String>>();

        QuoteAdapter(OptionQuoteView view) {
            super(view);
        }

        public void setData(List<Map<String, String>> primary, List<Map<String, String>> secondary, int mode) {
            this.items = primary;
            this.secondary = secondary;
            notifyDataSetChanged();
        }

        @Override
        public QuoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QuoteViewHolder(newRow(parent));
        }

        @Override
        public void onBindViewHolder(QuoteViewHolder holder, int position) {
            bindRow(holder.itemView, position < optionQuoteView.centerColumnData.size() ? optionQuoteView.centerColumnData.get(position) : "",
                    (Map<String, String>) items.get(position), position < secondary.size() ? secondary.get(position) : null);
            // 行（行权价）与左侧横滑区的报价格点开左侧（items）的合约，右侧的报价格点开右侧（secondary）同一行的合约；
            // 横滑区抬起手指时清掉触摸标志（横滑时报价格收到的是取消）
            ViewGroup row = (ViewGroup) holder.itemView;
            for (View side : new View[]{row, ((ViewGroup) row.getChildAt(0)).getChildAt(0), row.getChildAt(2)}) {
                side.setOnClickListener(new ItemClickListener2(this, holder));
                side.setOnLongClickListener(new ItemLongClickListener2(this, holder));
                side.setOnTouchListener(new ItemTouchListener2(this, holder));
            }
            row.getChildAt(2).setOnClickListener(position >= secondary.size() ? null
                    : v -> ((OptionQuoteItemListener) listener).onOptionClick(holder.getLayoutPosition(), secondary.get(holder.getLayoutPosition())));
            row.getChildAt(0).setOnTouchListener(new TouchUpListener(optionQuoteView));
        }

        static class QuoteViewHolder extends RecyclerView.ViewHolder {
            QuoteViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
