/*
 * Shows triggered stop-loss and take-profit condition orders in two tabs: a cloud tab fed from
 * TradeDataManager.positionCopyList and a local tab fed from TradeDataManager.localConditionList.
 * refreshLossData turns each ConditionListResTBean into a map of display strings, keeps only rows
 * whose condiTouch is "1", and sorts them with sortListData by the column and direction kept in
 * preferences. onCreate builds the views, fills both tables from the cached lists and asks
 * BambooTradingService for query 34. Answers arrive as EventBus RequestState events, which
 * onTradeRelatedEvent handles on the main thread. Without a cloud session, modify and delete
 * requests edit localConditionList directly and save it through BambooUtil.saveLocalConditions.
 */
package com.dorrazo.bamboo.screen.activity;


import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertDelResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertModResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertSendProfitResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.ReturnConditionInsertTouchResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ConditionComparator;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayout;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.LossListAdapter;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.wenhuaservice.BambooDorrazoService;

import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.serverip.ContractCache;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.market.option.QuoteCache;
import app.channel.dialog.DialogUtil;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class StopLossOrderTouchActivity extends BaseActivity
{
    // 云端排序参数：依据字段和排序方式
    String sortColumn = "";
    /**
     * sortType is paired with sortColumn and persisted together as "column,type" under the
     * "lossListTouchSortKey" preference. Only the exact value "desc" selects the descending arrow
     * in refreshHeader. Every other value, including an empty string, is drawn as ascending.
     * ConditionComparator receives the same value in sortListData.
     */
    String sortType = "";
    // 云端排序参数：前一次点击的字段
    String preColumnFlag = "";
    // 云端排序参数：是否升序
    boolean IsAsc = false;
    // 云端列表的表头
    private View[] listHeaderViews=null;

    // 本地排序参数：依据字段和排序方式
    String sortColumnTouch = "";
    /**
     * Local-tab counterpart of sortType, persisted with sortColumnTouch under
     * "lossListTouchSortKeyLocal". It is validated against DialogUtil.columnsFull rather than
     * columnsAlt. initSortParamas resets it to "desc" only when the stored string cannot be split.
     */
    String sortTypeTouch = "";
    // 本地排序参数：前一次点击的字段
    String preColumnFlagTouch = "";
    // 本地排序参数：是否升序
    boolean IsAscTouch = false;
    // 本地列表的表头
    private View[] listHeaderViewsTouch=null;

    /**
     * Tag passed to the AppUtils logging helpers in onCreate and onKeyDown, so log lines from this
     * page can be told apart from other pages.
     */
    String ACTIVITY_FLAG = "VT";
    //已触发表格
    private View layoutTouch;
    /**
     * Inflated in initViews from layout_loss_touch_local. Ids such as lossTouchPrompt,
     * lossListTouch and lossListTouchScroll appear in both tab layouts. For that reason every
     * lookup for the local tab goes through this root view instead of the activity's findViewById.
     */
    private View layoutTouchLocal;
    //云端已触发列表的固定列
    private ListView lossTouchListViewFix;
    /**
     * Tab host for the two pages. Index 0 is always the cloud tab. Index 1 is the local tab, which
     * is added only when initViews creates two tab items.
     */
    CustomTabLayoutCommon layoutLossTouch;
    private CustomTabLayoutCommon.TabItem touchHolder, touchHolderLocal;
    //已触发的列表
    private ColorListView lossTouchListView;
    private ListView lossTouchListViewLocal;
    /**
     * mTouchAdapter draws the scrolling columns of the cloud table, and mTouchAdapterFix draws its
     * fixed column. refreshLossData gives both the same row list, and every removal or clear in
     * this class is applied to both, so their rows keep matching by position. mTouchAdapterLocal
     * serves the local table alone.
     */
    LossListAdapter mTouchAdapter = null;
    LossListAdapter mTouchAdapterLocal = null;
    LossListAdapter mTouchAdapterFix = null;

    /**
     * Horizontal scrollers handed to the adapters. The cloud scroller is shared by mTouchAdapter
     * and mTouchAdapterFix, so both cloud adapters work against the same horizontal offset.
     */
    public MyHorizontalScrollView lossListTouchScroll;
    public MyHorizontalScrollView lossListTouchScrollLocal;

    public boolean hasRecordFuncTimesCloud = false;
    public boolean hasRecordFuncTimesLocal = false;

    private View promptTouchLoss;
    private View promptTouchLocal;
    private TextView promptTouchText;
    private TextView promptTouchLocalText;

    // 标题左右按钮
    private CustomButtonWithAnimationBg btn_title_left, btn_kline_title_right;
    private View btn_title_right_1_layout;
    // 标题
    private TextView title1;
    //标题栏
    private View layoutTop;
    private DisplayMetrics dm;
    private LinearLayout noticeButton;
    /**
     * Contract state for the row being processed. changeContractInfo sets marketId, nameId and
     * isOptionContract, and updataCurrentContractInfo then sets the names, decimal and
     * priceFormat. refreshLossData updates them row by row, so after a refresh they describe the
     * last contract that resolved. requestLossOperate, loginOFF and dealStockModCondition later
     * read them.
     */
    private int nameId = 0;
    /**
     * A value of 1 means no tick rescaling. refreshLossData calls TradeUtils.adjustPriceByTick
     * only when TradeUtils.isSpecialMarket() holds and this differs from 1. Every lookup failure
     * resets it to 1.
     */
    private float priceFormat = 1;
    private boolean isOptionContract = false;

    /**
     * A marketId of -1 means no contract has been resolved yet. updataCurrentContractInfo does
     * nothing while marketId is -1 or nameId is 0.
     */
    int marketId = -1;
    private String exhangeNo, contractID, contractName;//交易所代码、合约代码、合约名
    private int decimal;//小数位数
    private MyApplication appData;
    public static ArrayList<Parcelable> LossDataList = new ArrayList<Parcelable>();

    //返回按钮监听
    private View.OnClickListener titleLeftButtonListener = new StopLossBackClickListener(this);
    //Tab 切换
    CustomTabLayoutCommon.OnTabSelectListener lossTabChangeListener = new StopLossTabSelectListener(this);
    //提示条中的链接点击
    View.OnClickListener onClickListenerLookReason = new StopLossTouchClickListener(this);
    View.OnClickListener onClickListenerTip = new StopLossOrderTouchClickListener(this);
    //已触发列表内部子项监听
    private LossListAdapter.BundleListener mOnTouchButtonClick = new StopLossButtonClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, onCreate stops right after super.onCreate. No layout is
        // set, no views are built and no query is sent.
        if(isRestar())
        {
            return;
        }
        // 交易服务回调的当前界面
        BambooTradingService.currentContext = StopLossOrderTouchActivity.this;
        // The layout must be in place before initViews, because every view lookup there starts
        // from findViewById on this activity or on views it inflates.
        setContentView(R.layout.act_loss_order_touch);
        StatusBarTheme.applyStatusBarStyle(StopLossOrderTouchActivity.this);
        AppUtils.logAppendString(new StringBuilder().append("Command|"), ACTIVITY_FLAG);
        dm = DeviceInfo2.displayMetrics;
        appData = (MyApplication) getApplication();
        // 初始化控件
        initViews();
        // The pending-count counter is cleared whenever this page opens. onResume clears it again
        // each time the page returns to the foreground.
        TradeDataManager.pendingTotal = 0;
        // checkAvalid returns true when TradeDataManager.prohibitInfo is set and then shows the
        // prohibition dialog. In that case the tables stay empty and no query is requested,
        // because onCreate returns here before refreshLossData and requestLossOperate run.
        if (checkAvalid())
        {
            return;
        }
        //刷新列表
        refreshLossData(TradeDataManager.positionCopyList, 0);
        // Status 0 fills the two cloud adapters and status 1 fills the local adapter. The cloud
        // table first shows the cached positionCopyList. The fresh list from query 34 replaces it
        // when event 44 arrives.
        refreshLossData((ArrayList) TradeDataManager.localConditionList, 1);
        // Query 34 is sent with null data because doQueLoss reads only TraderManager fields.
        // requestLossOperate starts the service only while TraderManager.isReconnecting is true.
        requestLossOperate(34, null);
        //点击通知栏消息，进入此界面
        Intent localIntent = getIntent();
        // The notification flag only adds a log line. Entering from a notification does not change
        // which tab is shown.
        boolean isShowNotification = localIntent.getBooleanExtra("isShowNotification", false);
        if (isShowNotification)
        {
            AppUtils.appendAndLog(AppUtils.createBuilder("Command|"), ACTIVITY_FLAG, "点击通知栏消息进入已触发损益单界面");
        }
        BambooUtil.updateNotice(1);
        // The sizes are read after both refreshLossData calls, so they count triggered rows only,
        // not the whole condition lists.
        int size = mTouchAdapter.getItems().size();
        int localSize = mTouchAdapterLocal.getItems().size();

        // 只有本地数据或未登录云端时切换到本地页
        if (!(size > 0 && localSize == 0) && ((size == 0 && localSize > 0) || !TraderManager.sessionActive))
        {
            // Switches to the local tab unless the cloud table has rows and the local one is
            // empty. Examples: cloud 0 and local 3 switches; cloud 5 and local 0 stays, even
            // without a session; cloud 0 and local 0 switches only when no session is active. When
            // initViews built a single tab (session active, empty local list), localSize is 0 and
            // the session is active, so no switch happens.
            layoutLossTouch.setCurrentIndex(1);
            refreshNoticeButton(1);
        }
    }

    final void back()
    {
        // Finishes through finishImpl before starting the back animation, so the exit transition
        // plays for this page.
        finishImpl();
        animationActivityGoBack();
    }

    //已触发明细 表头 事件 监听处理
    private void initHeaderListener()
    {
        try
        {
            // DialogUtil.columnsAlt supplies the sort key for each cloud header. The key at index
            // i belongs to the i-th id in headerColumnsCloud, so the two arrays must stay in the
            // same order. The same pairing holds between columnsFull and headerColumnsLocal.
            int columnsNumberCloud = DialogUtil.columnsAlt.length;
            listHeaderViews=new View[columnsNumberCloud];
            int[] headerColumnsCloud=new int[] { R.id.lossTouchHeaderTouchTime,
                R.id.lossTouchHeaderContract, R.id.lossTouchHeaderBidOrAsk,
                R.id.lossTouchHeaderType, R.id.condiHangListHeaderAddTime };
            for (int i=0; i<columnsNumberCloud; i++)
            {
                // Cloud headers are found through the activity. The local headers below carry
                // _local ids and are looked up inside layoutTouchLocal.
                listHeaderViews[i] = (View)findViewById(headerColumnsCloud[i]);
                //为表头设置监听
                setOnListHeaderClick(listHeaderViews[i], DialogUtil.columnsAlt[i], 1);
            }
            // 本地数据
            int columnsNumberLocal = DialogUtil.columnsFull.length;
            listHeaderViewsTouch=new View[columnsNumberLocal];
            int[] headerColumnsLocal=new int[] {  R.id.lossTouchHeaderTouchTime_local,
                    R.id.condiHangListHeaderUser_local, R.id.lossTouchHeaderContract_local, R.id.lossTouchHeaderType_local, R.id.condiHangListHeaderAddTime_local };
            for ( int i=0; i<columnsNumberLocal; i++)
            {
                listHeaderViewsTouch[i] =layoutTouchLocal.findViewById(headerColumnsLocal[i]);
                //为表头设置监听
                setOnListHeaderClick(listHeaderViewsTouch[i], DialogUtil.columnsFull[i], 2);
            }
            // Draws the arrows on both tables right after the headers exist. At this point the
            // header views usually have width 0, so refreshHeader falls back to a padding of 10.
            refreshHeader(0);
        }
        catch (Exception e)
        {
            AppLogger.logException("初始化损益单明细表头排序View报错", e, true);
        }
    }

    //已触发明细排序
    private void initSortParamas()
    {
        // isWrite records whether either stored value had to be repaired. If so, saveSortPara(0)
        // rewrites both preference keys at once through its default branch.
        boolean isWrite=false;
        // 读取排序参数，初始化变量
        String sortKey=AppUtils.getStringPref("lossListTouchSortKey", null);
        if(sortKey!=null)
        {
            try
            {
                // The stored value is split on the comma. For example, "colA,asc" gives column
                // colA and type asc. A value without a comma makes index 1 throw, and the catch
                // resets the column to columnsAlt[0] and the type to "desc".
                sortColumn= sortKey.split(",")[0];
                sortType= sortKey.split(",")[1];
                // 判断传入的排序参数是否有效
                boolean columnKnown=false;
                for (int i=0; i< DialogUtil.columnsAlt.length; i++)
                {
                    if(sortColumn.equals( DialogUtil.columnsAlt[i]))
                    {
                        columnKnown=true;
                        break;
                    }
                }
                // An unknown column is replaced by the first column, but the stored direction is
                // kept. For example, "bogus,asc" becomes columnsAlt[0] with "asc" and is written
                // back.
                if(!columnKnown)
                {
                    isWrite=true;
                    sortColumn= DialogUtil.columnsAlt[0];
                }
            }
            catch (Exception e)
            {
                isWrite=true;
                sortColumn= DialogUtil.columnsAlt[0];
                sortType="desc";
            }
        }
        else
        {
            // With no stored value, the defaults are used but not written. Preferences are written
            // only when a bad value was repaired.
            sortColumn= DialogUtil.columnsAlt[0];
            sortType="desc";
        }

        //本地的表格
        String localSortKey=AppUtils.getStringPref("lossListTouchSortKeyLocal", null);
        if (localSortKey!=null)
        {
            try
            {
                sortColumnTouch= localSortKey.split(",")[0];
                sortTypeTouch= localSortKey.split(",")[1];
                boolean columnKnown=false;
                for (int i=0; i< DialogUtil.columnsFull.length; i++)
                {
                    if(sortColumnTouch.equals( DialogUtil.columnsFull[i]))
                    {
                        columnKnown=true;
                        break;
                    }
                }
                if(!columnKnown)
                {
                    isWrite=true;
                    sortColumnTouch= DialogUtil.columnsFull[0];
                }
            }
            catch (Exception e)
            {
                isWrite=true;
                sortColumnTouch= DialogUtil.columnsFull[0];
                sortTypeTouch="desc";
            }
        }
        else
        {
            sortColumnTouch= DialogUtil.columnsFull[0];
            sortTypeTouch="desc";
        }

        // The write happens before initHeaderListener, so the preferences already hold valid
        // values when the headers are first drawn.
        if(isWrite)
        {
            saveSortPara(0);
        }
        // 初始化 Header 上的监听事件
        initHeaderListener();
    }

    //初始化控件/数据/监听
    private void initViews()
    {
        // 标题
        title1 = (TextView) findViewById(R.id.act_title);
        title1.setText(MyApplication.getInstance().getResources().getString(R.string.hasDoneWarningManageTitle));
        //权限提示状态行
        noticeButton = (LinearLayout) findViewById(R.id.notice_button);
        // The notice row sends the user to the login flow. refreshNoticeButton shows it only on
        // the cloud tab while the session is missing or being refreshed.
        noticeButton.setOnClickListener(new LoginRedirectClickListener(this));
        refreshNoticeButton(0);
        //标题栏
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);
        float scale = DeviceInfo2.displayMetrics.density;
        // Ten density-independent pixels converted to pixels; for example, a density of 3.0 gives
        // 30 px of padding on each side of both title icons.
        int padding = (int) (scale * 10.0F);
        // 标题按钮初始化
        btn_title_left = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        btn_title_left.setVisibility(View.VISIBLE);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding, titleLeftButtonListener);
        // Any theme value other than 1 uses the _light icons and color_orange_fc7f4d. resetButton
        // and refreshHeader make the same split, so all three must change together.
        if (ThemePrefs.getIntValue("theme", 1) != 1)
        {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }

        btn_kline_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_1);
        btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
        btn_title_right_1_layout.setVisibility(View.VISIBLE);
        // 全部删除
        btn_kline_title_right.setupIcon(true, R.drawable.ic_condition_del_all_touch, R.color.color_orange, padding, padding, padding, padding, titleRightButton1Listener);
        if (ThemePrefs.getIntValue("theme", 1) != 1)
        {
            btn_kline_title_right.updateIcon(R.drawable.ic_condition_del_all_touch_light);
            btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }
        layoutLossTouch = (CustomTabLayoutCommon) findViewById(R.id.layout_loss_touch);
        // The tab indicator is set to a height of 2 before the tab items are added.
        layoutLossTouch.setIndicatorHeight(2);
        // 提示条
        layoutTouch = getLayoutInflater().inflate(R.layout.layout_loss_touch, null);
        // Both tab pages are inflated without a parent. They are attached only when they are
        // wrapped in TabItem objects and passed to setTabItems below.
        layoutTouchLocal = getLayoutInflater().inflate(R.layout.layout_loss_touch_local, null);
        promptTouchLoss = layoutTouch.findViewById(R.id.lossTouchPrompt);
        promptTouchLocal = layoutTouchLocal.findViewById(R.id.lossTouchPrompt);
        promptTouchText = (TextView) promptTouchLoss.findViewById(R.id.lossBottomBannerAft);
        // The cloud prompt gets two links (look reason and tip). The local prompt below gets only
        // the look-reason link.
        SpannableString span = DialogUtil.buildDoubleLink(getResources().getString(R.string.lossBottomBannerNex2), onClickListenerLookReason, getResources().getString(R.string.look_reason), onClickListenerTip, getResources().getString(R.string.lossTip));
        promptTouchText.setText(span);
        // Without LinkMovementMethod, the clickable spans would render but taps on them would not
        // reach the listeners.
        promptTouchText.setMovementMethod(LinkMovementMethod.getInstance());
        promptTouchLocalText = (TextView) promptTouchLocal.findViewById(R.id.lossBottomBannerAft);
        SpannableString span2 = DialogUtil.buildSingleLink(getResources().getString(R.string.lossBottomBannerNexLocal), onClickListenerLookReason, getResources().getString(R.string.look_reason));
        promptTouchLocalText.setText(span2);
        promptTouchLocalText.setMovementMethod(LinkMovementMethod.getInstance());
        touchHolder = new CustomTabLayoutCommon.TabItem(getString(R.string.cloudStopLoss), "touchLoss", layoutTouch);
        touchHolderLocal = new CustomTabLayoutCommon.TabItem(getString(R.string.localStopLoss), "touchLossLocal", layoutTouchLocal);

        // 登录云端且本地无数据时只显示云端页
        if (TraderManager.sessionActive && (TradeDataManager.localConditionList.size() == 0))
        {
            // With an active session and an empty local list, only the cloud tab is created. Index
            // 1 does not exist in that layout.
            layoutLossTouch.setTabItems(lossTabChangeListener, dm, new CustomTabLayoutCommon.TabItem[]{touchHolder});
        }
        else
        {
            layoutLossTouch.setTabItems(lossTabChangeListener, dm, new CustomTabLayoutCommon.TabItem[]{touchHolder, touchHolderLocal});
        }
        // The page always starts on the cloud tab. onCreate and onResume may move to index 1
        // afterwards.
        layoutLossTouch.setCurrentIndex(0);

        //已触发明细列表初始化
        //云端数据
        lossListTouchScroll = (MyHorizontalScrollView) layoutTouch.findViewById(R.id.lossListTouchScroll);
        lossTouchListView = (ColorListView) layoutTouch.findViewById(R.id.lossListTouch);
        //本地数据
        lossListTouchScrollLocal = (MyHorizontalScrollView) layoutTouchLocal.findViewById(R.id.lossListTouchScroll);
        lossTouchListViewLocal = (ListView) layoutTouchLocal.findViewById(R.id.lossListTouch);
        //云端固定列
        lossTouchListViewFix = (ListView) layoutTouch.findViewById(R.id.lossListTouch_fix);
        // View ids the adapters fill for each row. The local set adds R.id.txt_user after
        // text1_layout for the user column. The fixed-column adapter receives the same ids as the
        // cloud adapter.
        int[] ids = new int[]{R.id.text0, R.id.text1_layout, R.id.text2, R.id.text3, R.id.text4, R.id.text7, R.id.text8, R.id.text9, R.id.text11, R.id.textSetTime, R.id.txt_data_number};
        //已触发明细列表适配器初始化
        mTouchAdapter = new LossListAdapter(StopLossOrderTouchActivity.this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_touch, lossTouchListView, ids, lossListTouchScroll);
        mTouchAdapter.setBundleListener(mOnTouchButtonClick);
        mTouchAdapter.setButtonMode(2);
        mTouchAdapterFix = new LossListAdapter(StopLossOrderTouchActivity.this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_touch_fix, lossTouchListViewFix, ids, lossListTouchScroll);
        mTouchAdapterFix.setBundleListener(mOnTouchButtonClick);
        mTouchAdapterFix.setButtonMode(2);
        // The two cloud adapters are linked to each other both ways, which ties the fixed column
        // to its scrolling columns.
        mTouchAdapter.setParentAdapter(mTouchAdapterFix);
        mTouchAdapterFix.setParentAdapter(mTouchAdapter);
        //本地
        int[] localIds = new int[]{R.id.text0, R.id.text1_layout, R.id.txt_user, R.id.text2, R.id.text3, R.id.text4, R.id.text7, R.id.text8, R.id.text9, R.id.text11, R.id.textSetTime, R.id.txt_data_number};
        mTouchAdapterLocal = new LossListAdapter(StopLossOrderTouchActivity.this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_touch_local, lossTouchListViewLocal, localIds, lossListTouchScrollLocal);
        mTouchAdapterLocal.setBundleListener(mOnTouchButtonClick);
        mTouchAdapterLocal.setButtonMode(2);

        //已触发明细列表设置适配器
        lossTouchListView.setAdapter(mTouchAdapter);
        lossTouchListViewLocal.setAdapter(mTouchAdapterLocal);
        lossTouchListViewFix.setAdapter(mTouchAdapterFix);
        //同步两个列表的滚动
        LossListAdapter.syncScroll(lossTouchListView, lossTouchListViewFix);
        // Must run after the adapters exist. It ends in refreshHeader, and the header arrays it
        // builds are also needed by onResume's refreshHeader(2).
        initSortParamas();
    }

    private void resetAdapter()
    {
        // Repeats the adapter setup from initViews so the rows are inflated again with the new
        // theme. Any change to one copy of this setup must also be made to the other. It then
        // reloads the sort settings and refills the tables from the cached lists, without sending
        // a new query.
        int[] ids = new int[]{R.id.text0, R.id.text1_layout, R.id.text2, R.id.text3, R.id.text4, R.id.text7, R.id.text8, R.id.text9, R.id.text11, R.id.textSetTime, R.id.txt_data_number};
        mTouchAdapter = new LossListAdapter(StopLossOrderTouchActivity.this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_touch, lossTouchListView, ids, lossListTouchScroll);
        mTouchAdapter.setBundleListener(mOnTouchButtonClick);
        mTouchAdapter.setButtonMode(2);

        mTouchAdapterFix = new LossListAdapter(StopLossOrderTouchActivity.this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_touch_fix, lossTouchListViewFix,
                ids, lossListTouchScroll);
        mTouchAdapterFix.setBundleListener(mOnTouchButtonClick);
        mTouchAdapterFix.setButtonMode(2);
        mTouchAdapter.setParentAdapter(mTouchAdapterFix);
        mTouchAdapterFix.setParentAdapter(mTouchAdapter);

        int[] localIds = new int[]{R.id.text0, R.id.text1_layout, R.id.txt_user, R.id.text2, R.id.text3, R.id.text4, R.id.text7, R.id.text8, R.id.text9, R.id.text11, R.id.textSetTime, R.id.txt_data_number};
        mTouchAdapterLocal = new LossListAdapter(StopLossOrderTouchActivity.this, new ArrayList<HashMap<String, String>>(), R.layout.list_item_loss_touch_local, lossTouchListViewLocal, localIds, lossListTouchScrollLocal);
        mTouchAdapterLocal.setBundleListener(mOnTouchButtonClick);
        mTouchAdapterLocal.setButtonMode(2);

        lossTouchListView.setAdapter(mTouchAdapter);
        lossTouchListViewLocal.setAdapter(mTouchAdapterLocal);
        lossTouchListViewFix.setAdapter(mTouchAdapterFix);
        LossListAdapter.syncScroll(lossTouchListView, lossTouchListViewFix);
        initSortParamas();
        refreshLossData(TradeDataManager.positionCopyList, 0);
        refreshLossData((ArrayList) TradeDataManager.localConditionList, 1);
    }

    //全部删除按钮
    private View.OnClickListener titleRightButton1Listener = new DeleteTriggeredClickListener(this);

    //换肤后刷新标题按钮
    private void resetButton()
    {
        try
        {
            // Does nothing unless a theme change is pending. It always clears isThemeChanging
            // afterwards, even after an exception. For that reason onResume must call
            // resetAdapter, which also reads the flag, before this method.
            if (isThemeChanging)
            {
                if (ThemePrefs.getIntValue("theme", 1) != 1)
                {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    btn_kline_title_right.updateIcon(R.drawable.ic_condition_del_all_touch_light);
                    btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
                }
                else
                {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                    btn_kline_title_right.updateIcon(R.drawable.ic_condition_del_all_touch);
                    btn_kline_title_right.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        }
        catch (Exception e)
        {
            AppLogger.logException("未触发条件单界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    private void sendLogMsgToService(int requestSub, String operateMsg)
    {
        Intent intent = AppUtils.createIntentWithInt(this, BambooDorrazoService.class, "request", 4);
        intent.putExtra("requestSub", requestSub);
        intent.putExtra("operateMsg", operateMsg);
        startService(intent);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set again on every resume so service callbacks target this page after the user returns
        // from another screen.
        BambooTradingService.currentContext = StopLossOrderTouchActivity.this;
        // 需要重新登录
        if (TraderManager.isAutoRefresh)
        {
            // A pending automatic refresh logs out and redirects to login. The rest of onResume is
            // skipped.
            loginOFF();
            return;
        }
        // 股票条件单进入时切换到本地页
        if (layoutLossTouch.getCurrentIndex() == 0 && getIntent().getBooleanExtra("isStockCondi", false))
        {
            // Opening with the isStockCondi extra moves the cloud tab to the local tab and updates
            // the notice row for index 1.
            layoutLossTouch.setCurrentIndex(1);
            refreshNoticeButton(1);
        }
        TradeDataManager.pendingTotal = 0;
        NotificationUtil.cancelNotification(6);
        // Clears the notifications with ids 6 and 16 together with the pending count, since this
        // page is now showing them.
        NotificationUtil.cancelNotification(16);

        // 处理皮肤更换时的界面内容刷新
        if (isThemeChanging)
        {
            resetAdapter();
        }

        resetButton();
        // Only the local headers are redrawn here. The cloud headers keep the arrows drawn at
        // creation or by the header click listeners.
        refreshHeader(2);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * 对列表数据排序
     *
     * @param notify 是否通知刷新
     * @param type 0-全部 1-云端 2-本地
     */
    final void sortListData(boolean notify, int type)
    {
        switch (type)
        {
            case 0:
                // Sorting works in place on the adapters' item lists. Only mTouchAdapter's items
                // are sorted for the cloud table, and mTouchAdapterFix is notified alongside it so
                // both parts redraw together.
                Collections.sort(mTouchAdapter.getItems(), new ConditionComparator(0, sortColumn, sortType, 0));
                Collections.sort(mTouchAdapterLocal.getItems(), new ConditionComparator(0, sortColumnTouch, sortTypeTouch, 0));
                if (notify)
                {
                    mTouchAdapter.notifyDataSetChanged();
                    mTouchAdapterFix.notifyDataSetChanged();
                    mTouchAdapterLocal.notifyDataSetChanged();
                }
                break;
            case 1:
                Collections.sort(mTouchAdapter.getItems(), new ConditionComparator(0, sortColumn, sortType, 0));
                if (notify)
                {
                    mTouchAdapter.notifyDataSetChanged();
                    mTouchAdapterFix.notifyDataSetChanged();
                }
                break;
            case 2:
                Collections.sort(mTouchAdapterLocal.getItems(), new ConditionComparator(0, sortColumnTouch, sortTypeTouch, 0));
                if (notify)
                {
                    mTouchAdapterLocal.notifyDataSetChanged();
                }
                break;
        }
    }

    public void refreshHeader(int type)
    {
        int sortDesc = 0;
        int sortAsc = 0;
        // Theme 1 uses the ic_condition_sort_desc and ic_condition_sort_asc arrows. Every other
        // theme uses the _light variants, matching the title buttons.
        if (ThemePrefs.getIntValue("theme", 1) == 1)
        {
            sortDesc = R.drawable.ic_condition_sort_desc;
            sortAsc = R.drawable.ic_condition_sort_asc;
        }
        else
        {
            sortDesc = R.drawable.ic_condition_sort_desc_light;
            sortAsc = R.drawable.ic_condition_sort_asc_light;
        }

        // Both header arrays must already have been built by initHeaderListener. The loop runs to
        // the longer length and checks each index against its own table.
        int columnsNumberCloud = listHeaderViews.length;
        int columnsNumberLcoal = listHeaderViewsTouch.length;
        int maxColumns = Math.max(columnsNumberCloud, columnsNumberLcoal);

        for ( int i=0; i<maxColumns; i++)
        {
            //type：0 刷新云端和本地表头，1 只刷新云端表头，2 只刷新本地表头
            if(type==0||type==1)
            {
                // A header that is not a TextView is skipped and never gets an arrow.
                if ( (i < columnsNumberCloud) && (listHeaderViews[i] instanceof TextView))
                {
                    TextView tv = (TextView) listHeaderViews[i];
                    if (DialogUtil.columnsAlt[i].equals(sortColumn))
                    {
                        Drawable drawable;
                        if (sortType.equals("desc"))
                        {
                            drawable = getResources().getDrawable(sortDesc);
                        }
                        else
                        {
                            drawable = getResources().getDrawable(sortAsc);
                        }
                        int marginRight =10;
                        if(tv.getWidth()==0)
                        {
                            marginRight=10;
                        }
                        else
                        {
                            int conValue=(int)tv.getPaint().measureText(tv.getText().toString());
                            // Centers text plus arrow. For example, width 200, text 80 and arrow
                            // 24 give 200-80-24-20 = 76, so each side gets 38. Before layout the
                            // width is 0, and the fallback of 10 gives 5 per side.
                            marginRight=tv.getWidth()-conValue-drawable.getMinimumWidth()-20;
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable, null);
                        tv.setPadding(marginRight/2, 0, marginRight/2, 0);
                        CustomTabLayout.markSort(tv, sortType);
                    }
                    else
                    {
                        // Every column except the sorted one loses its arrow, so at most one
                        // header per table shows a direction.
                        tv.setCompoundDrawables(null, null, null, null);
                        CustomTabLayout.markSort(tv, null);
                    }
                }
            }

            if(type==0||type==2)
            {
                if ( (i < columnsNumberLcoal) && (listHeaderViewsTouch[i] instanceof TextView))
                {
                    TextView tv = (TextView) listHeaderViewsTouch[i];
                    // The same drawing for the local table, using columnsFull, sortColumnTouch and
                    // sortTypeTouch.
                    if (DialogUtil.columnsFull[i].equals(sortColumnTouch))
                    {
                        Drawable drawable;
                        if (sortTypeTouch.equals("desc"))
                        {
                            drawable = getResources().getDrawable(sortDesc);
                        }
                        else
                        {
                            drawable = getResources().getDrawable(sortAsc);
                        }
                        int marginRight =10;
                        if(tv.getWidth()==0)
                        {
                            marginRight=10;
                        }
                        else
                        {
                            int conValue=(int)tv.getPaint().measureText(tv.getText().toString());
                            marginRight=tv.getWidth()-conValue-drawable.getMinimumWidth()-20;
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv.setCompoundDrawables(null, null, drawable, null);
                        tv.setPadding(marginRight/2, 0, marginRight/2, 0);
                        CustomTabLayout.markSort(tv, sortTypeTouch);
                    }
                    else
                    {
                        tv.setCompoundDrawables(null, null, null, null);
                        CustomTabLayout.markSort(tv, null);
                    }
                }
            }
        }
    }

    /**
     * Turns a plain view click into onHeaderClick with the column flag fixed at construction, so a
     * subclass only decides what to do with the flag.
     */
    public abstract class OnListHeaderClick implements View.OnClickListener
    {
        private String mColumnFlag = "";
        public OnListHeaderClick(String columnFlag)
        {
            this.mColumnFlag = columnFlag;
        }
        @Override
        public void onClick(View v)
        {
            onHeaderClick(mColumnFlag);
        }
        public abstract void onHeaderClick(String sColumnFlag);
    }

    //表头点击：1-云端 其他-本地
    private void setOnListHeaderClick(View headerView, final String columnFlag, final int type)
    {
        // Type 1 marks a cloud header. Any other value is treated as local.
        if(type==1)
        {
            headerView.setOnClickListener(new StopLossOrderHeaderClickListener(this, columnFlag));
        }
        else
        {
            headerView.setOnClickListener(new StopLossOrderHeaderClickListener2(this, columnFlag));
        }
    }

    /**
     * 保存当前列表的排序参数
     *
     * @param type 1-云端 2-本地 其他-全部
     */
    public void saveSortPara(int type)
    {
        switch (type)
        {
            case 1:
                try
                {
                    // The "column,type" format must match the split in initSortParamas, so column
                    // names must not contain a comma.
                    AppUtils.saveStringPref("lossListTouchSortKey", sortColumn + "," + sortType);
                }
                catch (Exception e)
                {
                    AppLogger.logException("保存损益单未触发明细列表排序规则报错", e, true);
                }
                break;
            case 2:
                try
                {
                    AppUtils.saveStringPref("lossListTouchSortKeyLocal", sortColumnTouch + "," + sortTypeTouch);
                }
                catch (Exception e)
                {
                    AppLogger.logException("保存损益单已触发明细列表排序规则报错", e, true);
                }
                break;
            default:
                try
                {
                    AppUtils.saveStringPref("lossListTouchSortKey", sortColumn + "," + sortType);
                    AppUtils.saveStringPref("lossListTouchSortKeyLocal", sortColumnTouch + "," + sortTypeTouch);
                }
                catch (Exception e)
                {
                    AppLogger.logException("保存损益单明细列表排序规则报错", e, true);
                }
                break;
        }
    }

    @Override
    public void showMyCusttomToast(String Message, int Time)
    {
        // All short messages on this page go through TradeUtils.showMinMessage with the given
        // duration in milliseconds.
        TradeUtils.showMinMessage(0, this, Message, Time, 0);
    }

    //设置参数并发送损益单请求
    public void requestLossOperate(int operate, Bundle data)
    {
        // The operate code travels as the "request" extra. Only codes 34 and 39 fill the bundle
        // here. Any other code sends just the exchange and contract below.
        Intent lossIntent2 = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", operate);
        Bundle lossBudle = new Bundle();
        switch (operate)
        {
            case 34: // 查询损益列表
                doQueLoss(lossBudle, data);
                break;
            case 39: // 修改条件单
                doModLoss(lossBudle, data);
                // Without a session, the modify is done locally. Entries such as passWord,
                // futureType and setTime are filled from data so that dealStockModCondition can
                // read them. The method then returns before the service is started.
                if (!TraderManager.sessionActive)
                {
                    lossBudle.putString("passWord", AppUtils.copyStringExtra(data, "userName", lossBudle, "userName", "passWord"));
                    lossBudle.putString("futureType", AppUtils.copyStringExtra(data, "tradeCode", lossBudle, "tradeCode", "futureType"));
                    lossBudle.putString("setTime", AppUtils.copyStringExtra(data, "setData", lossBudle, "setData", "setTime"));
                    lossIntent2.putExtras(lossBudle);
                    // 本地修改条件单
                    dealStockModCondition(lossIntent2);
                    return;
                }
                break;
        }
        // The request reaches BambooTradingService only while TraderManager.isReconnecting is
        // true. Otherwise the method returns without sending anything.
        if (!TraderManager.isReconnecting)
        {
            return;
        }
        // The exchange and contract come from the fields last set by changeContractInfo, which is
        // the last row refreshLossData resolved, not from data.
        lossBudle.putString("exchangeNo", exhangeNo);
        lossBudle.putString("contract", contractID);
        lossIntent2.putExtras(lossBudle);
        startService(lossIntent2);
    }

    //已触发列表操作请求
    public void requestLossOperation(int operate, Bundle data)
    {
        Intent lossIntent2 = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", operate);
        Bundle lossBudle = new Bundle();
        // data must not be null. The row's "lossSarel" value becomes "condiSeral". condiIsDelAll
        // defaults to 0, and condiIsDelLoss defaults to 2, the only value delAllTouchOrUntouch
        // acts on.
        lossBudle.putString("condiSeral", data.getString("lossSarel"));
        lossBudle.putInt("condiIsDelAll", data.getInt("condiIsDelAll", 0));
        lossBudle.putInt("condiIsDelLoss", data.getInt("condiIsDelLoss", 2));
        lossIntent2.putExtras(lossBudle);
        // 未登录云端时删除本地条件单
        if (operate == 33 && !TraderManager.sessionActive)
        {
            dealStockDelCondition(lossIntent2);
        }
        else
        {
            startService(lossIntent2);
        }
    }

    //发包前参数配置
    public void doAddLoss(Bundle newLoss, Bundle data)
    {
        newLoss.putString("eoflag", AppUtils.copyStringExtra(data, "bidOrAsk", newLoss, "bidask", "eoFlag"));
        newLoss.putString("orderprice", AppUtils.copyStringExtra(data, "orderVol", newLoss, "ordervol", "orderPrice"));
        // The trading code is derived from the current server address and session id, so it
        // reflects the session at the moment of the call.
        newLoss.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        newLoss.putString("conditionType", data.getString("conditionType"));
        newLoss.putString("conditionAttri", AppUtils.copyStringExtra(data, "compPrice", newLoss, "compPrice", "conditionAttri"));
        newLoss.putString("conditionLimit", AppUtils.copyStringExtra(data, "uppriceNum", newLoss, "uppriceNum", "condiLimit"));
        newLoss.putInt("condiOrderType", AppUtils.copyIntExtra(data, "effected", newLoss, "conditionAvadate", "orderType"));
        newLoss.putString("condiTime", AppUtils.copyStringExtra(data, "condiAutoBill", newLoss, "condiAutoBill", "condiTime"));
        newLoss.putString("condiAskOver", AppUtils.copyStringExtra(data, "condiBidOver", newLoss, "condiBidOver", "condiAskOver"));
        newLoss.putInt("condiBasicPriceType", AppUtils.copyIntExtra(data, "condiStrategyType", newLoss, "condiStrategyType", "condiBasicPriceType"));
        newLoss.putInt("condiProfitOrdtype", AppUtils.copyIntExtra(data, "condiLossOrdtype", newLoss, "condiLossOrdtype", "condiProfitOrdtype"));
        newLoss.putString("condiProfitOrdtypePrice", AppUtils.copyStringExtra(data, "condiLossOrdtypePrice", newLoss, "condiLossOrdtypePrice", "condiProfitOrdtypePrice"));
        int isAutoFullStop = data.getInt("isAutoFullStop");
        newLoss.putInt("isAutoFullStop", isAutoFullStop);
        newLoss.putString("compPrice2", data.getString("compPrice2"));
        newLoss.putString("conditionTodayOpi", AppUtils.copyStringExtra(data, "opiqty", newLoss, "conditionOpi", "todayOpi"));
        newLoss.putString("conditionOpifreeqty", AppUtils.copyStringExtra(data, "lastOpi", newLoss, "conditionLastOpi", "opifreeqty"));
        newLoss.putString("conditionMOrderType", AppUtils.copyStringExtra(data, "todayOpifreeqty", newLoss, "conditionTodayOpifreeqty", "conditionMOrderType"));
        // The pause state is copied as an int. A missing key yields 0, the running state in
        // refreshLossData.
        newLoss.putInt("conditionPauseSingal", data.getInt("pauseSingnal"));
    }

    //发包前参数配置
    public void doModLoss(Bundle modifyLoss, Bundle data)
    {
        // A modify request carries every add field plus the serial of the order being replaced.
        doAddLoss(modifyLoss, data);
        modifyLoss.putString("condiSeral", data.getString("condiSeral"));
    }

    //发包前参数配置
    public void doQueLoss(Bundle queLoss, Bundle data)
    {
        queLoss.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        // Condition type "2" is the same value that events 49, 40 and 36 filter on. This page
        // therefore asks for, and reacts to, only that type.
        queLoss.putString("conditionType", "2");
    }

    //刷新数据到已触发明细列表
    public void refreshLossData(ArrayList<Parcelable> data, int status)
    {
        // 未触发数据（未使用）
        ArrayList<HashMap<String, String>> listData_1 = new ArrayList<HashMap<String, String>>();
        // 已触发数据
        ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
        // The decimal count starts at 3. Each row's lookup uses the previous row's result as its
        // default, so a row with unknown decimals inherits the last known value.
        int decim = 3;
        // 遍历赋值，用于展现
        for (ConditionListResTBean entity : (ArrayList<ConditionListResTBean>) (ArrayList) data)
        {
            // Updates the contract fields for this row and subscribes to its quote unless
            // QuoteCache already has it.
            changeContractInfo(entity.getContract(), entity.getExchangeNo());
            reqOneContractOption(marketId, nameId);
            HashMap<String, String> map = new HashMap<String, String>();
            String companyName = "";
            // An empty contract code is shown as is, with no name lookup and no "contract" entry
            // in the map.
            if (entity.getContract().equals(""))
            {
                map.put("Text1", entity.getContract());
            }
            else
            {
                String cName;
                // Markets that support market price take their names from TradeDataCache. All
                // others use TradeDataManager.
                if (TradeUtils.supportsMarketPrice(marketId))
                {
                    cName = TradeDataCache.getContractName(entity.getContract(), entity.getExchangeNo());
                }
                else
                {
                    cName = TradeDataManager.getContractName(entity.getContract(),
                            entity.getExchangeNo());
                }
                // 取小数点位数
                decim = TradeHelper.getDecimalsOrDefault(entity.getExchangeNo(), entity.getContract(), decim);
                map.put("Text1", cName);
                map.put("contract", entity.getContract());
                // 期权合约从期权表取中文名
                try
                {
                    // The key found for the name is split into two parts. For stock options, the
                    // display name is replaced by the one stored under "exchange,contract" in the
                    // contract info map, when that entry exists.
                    String[] info = TradeDataManager.findContractKey(entity.getExchangeNo(), cName).split(",");
                    if (ContractCache.isStockOptionContract(info[0], info[1]))
                    {
                        if (TradeCache.getContractInfoMap().containsKey(entity.getExchangeNo() + "," + entity.getContract()))
                        {
                            map.put("Text1", ((QueryContractResTBean) TradeCache.getContractInfoMap().get(entity.getExchangeNo() + "," + entity.getContract())).getContractName());
                        }
                        else
                        {
                            map.put("Text1", cName);
                        }
                    }
                }
                catch (Exception e)
                {
                    // Any failure while resolving the key, such as a key with fewer than two
                    // parts, falls back to the same contract-info lookup. If that finds nothing,
                    // the already resolved name is used.
                    AppLogger.logException("CustomTabLayout转化中文名出错！", e, false);
                    if (TradeCache.getContractInfoMap().containsKey(entity.getExchangeNo() + "," + entity.getContract()))
                    {
                        map.put("Text1", ((QueryContractResTBean) TradeCache.getContractInfoMap().get(entity.getExchangeNo() + "," + entity.getContract())).getContractName());
                    }
                    else
                    {
                        map.put("Text1", cName);
                    }
                }
            }
            // 更新价格系数
            try
            {
                // Recomputed per row with the same rule as updataCurrentContractInfo. Option
                // contracts, market-price markets and failed lookups all use 1.
                if (!isOptionContract && !TradeUtils.supportsMarketPrice(marketId))
                {
                    priceFormat = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID).getPriceFormat();
                }
                else
                {
                    priceFormat = 1;
                }
            }
            catch (Exception e)
            {
                priceFormat = 1;
            }

            // 止损类型、触发价格、跟踪价差、保本价格
            String sendFlag = "0";
            String lossSendPrice = "0";
            String lossDiffPrice = "--";
            String lossPrandPrice = "--";
            // Strategy types: 4 is trailing, with no trigger price and a difference from
            // getLossOrdtypePrice; 5 and 8 are stop loss; 6 and 9 are take profit with sendFlag
            // "1"; 7 is capital preservation. Any other type gets an empty label and "0" prices.
            switch (entity.getStrategyType())
            {
                case 4: // 跟踪止损
                    map.put("Text2", AppUtils.getAppString(R.string.stop_loss));
                    lossSendPrice = "--";
                    lossDiffPrice = "0";
                    try
                    {
                        // A difference that fails to parse stays "0", so no tracking text is built
                        // for that row.
                        lossDiffPrice = AppUtils.formatFloat(Float.parseFloat(entity.getLossOrdtypePrice()));
                    }
                    catch (Exception e)
                    {
                    }
                    break;
                case 5: // 止损
                    map.put("Text2", AppUtils.getAppString(R.string.stop_loss));
                    try
                    {
                        // A trigger price that fails to parse becomes "0", which the display step
                        // below turns into an empty cell.
                        lossSendPrice = AppUtils.formatFloat(Float.parseFloat(entity.getCompPrice()));
                    }
                    catch (Exception e)
                    {
                        lossSendPrice = "0";
                    }
                    break;
                case 6: // 止盈
                    map.put("Text2", AppUtils.getAppString(R.string.stop_gain));
                    sendFlag = "1";
                    try
                    {
                        lossSendPrice = AppUtils.formatFloat(Float.parseFloat(entity.getCompPrice()));
                    }
                    catch (Exception e)
                    {
                        lossSendPrice = "0";
                    }
                    break;
                case 7: // 保本
                    map.put("Text2", AppUtils.getAppString(R.string.capital_preservation));
                    try
                    {
                        lossSendPrice = AppUtils.formatFloat(Float.parseFloat(entity.getCompPrice()));
                    }
                    catch (Exception e)
                    {
                        lossSendPrice = "0";
                    }
                    break;
                case 8: // 画线止损
                    map.put("Text2", AppUtils.getAppString(R.string.drawLine_stopLoss));
                    try
                    {
                        lossSendPrice = AppUtils.formatFloat(Float.parseFloat(entity.getCompPrice()));
                    }
                    catch (Exception e)
                    {
                        lossSendPrice = "0";
                    }
                    break;
                case 9: // 画线止盈
                    map.put("Text2", AppUtils.getAppString(R.string.drawLine_stopgain));
                    sendFlag = "1";
                    try
                    {
                        lossSendPrice = AppUtils.formatFloat(Float.parseFloat(entity.getCompPrice()));
                    }
                    catch (Exception e)
                    {
                        lossSendPrice = "0";
                    }
                    break;
                default:
                    map.put("Text2", "");
                    lossSendPrice = "0";
                    lossDiffPrice = "0";
                    lossPrandPrice = "0";
                    break;
            }
            // The serial is stored both as conditions_number and, below, as lossSarel.
            // delDataBySarel and the delete request read lossSarel.
            map.put("conditions_number", entity.getCondiSerial());
            // 显示的价格文本，跟踪价差和保本价格优先
            if (TradeUtils.isSpecialMarket() && priceFormat != 1)
            {
                // With tick rescaling, a real trigger price is rescaled and "--" or "0" becomes
                // empty. A tracking difference then replaces the price text with the rescaled
                // difference and the raw compPrice in parentheses.
                if (!lossSendPrice.equals("--") && !lossSendPrice.equals("0"))
                {
                    lossSendPrice = AppUtils.formatFloat(Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(lossSendPrice), priceFormat)));
                }
                else
                {
                    lossSendPrice = "";
                }
                if (!lossDiffPrice.equals("--") && !lossDiffPrice.equals("0"))
                {
                    String adjusted = AppUtils.formatFloat(Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(lossDiffPrice), priceFormat)));
                    lossSendPrice = AppUtils.appendSuffix(AppUtils.appendAppResAndSuffix(R.string.tracking_priceDifference, new StringBuilder(), adjusted), "(").append(entity.getCompPrice()).append(")").toString();
                }
                if (!lossPrandPrice.equals("--") && !lossPrandPrice.equals("0"))
                {
                    String adjusted = AppUtils.formatFloat(Float.parseFloat(TradeUtils.adjustPriceByTick(false, Float.parseFloat(lossPrandPrice), priceFormat)));
                    lossSendPrice = AppUtils.appendAppResAndSuffix(R.string.capital_preservation_price, new StringBuilder(), adjusted);
                }
            }
            else
            {
                // Without rescaling, the same precedence applies: an empty price for "--" or "0",
                // then tracking text that overrides it when a difference is present.
                if (lossSendPrice.equals("--") || lossSendPrice.equals("0"))
                {
                    lossSendPrice = "";
                }
                if (!lossDiffPrice.equals("--") && !lossDiffPrice.equals("0"))
                {
                    lossSendPrice = AppUtils.appendSuffix(AppUtils.appendAppResAndSuffix(R.string.tracking_priceDifference, new StringBuilder(), lossDiffPrice), "(").append(entity.getCompPrice()).append(")").toString();
                }
                if (!lossPrandPrice.equals("--") && !lossPrandPrice.equals("0"))
                {
                    lossSendPrice = AppUtils.appendAppResAndSuffix(R.string.capital_preservation_price, new StringBuilder(), lossPrandPrice);
                }
            }
            map.put("Text3", lossSendPrice);

            // 发出数量
            map.put("Text4", entity.getOrderVolume());
            map.put("lossSarel", entity.getCondiSerial());
            // sendFlag is "1" for take-profit types 6 and 9 and "0" for the others.
            map.put("sendFlag", sendFlag);
            int is = entity.getTerminalType();
            StringBuilder sb = new StringBuilder();

            // The terminal type is stored as decimal text. For example, 201, which
            // dealStockModCondition gives locally edited orders, becomes "201".
            map.put("terminalType", sb.append(is).toString());
            // 买卖方向 1．买，3．卖
            if ("1".equals(entity.getBidAsk()))
            {
                // Direction "1" is buy and direction "3" is sell, each with its matching Text7
                // label. Any other value leaves bidOrAsk and Text7 out of the map.
                map.put("bidOrAsk", MyApplication.getInstance().getResources().getString(R.string.only_buy));
                map.put("Text7", MyApplication.getInstance().getResources().getString(R.string.only_empty));
            }
            else if ("3".equals(entity.getBidAsk()))
            {
                map.put("bidOrAsk", MyApplication.getInstance().getResources().getString(R.string.only_sell));
                map.put("Text7", MyApplication.getInstance().getResources().getString(R.string.only_many));
            }

            // 委托价格类型：止盈类取止盈委托价，其他取止损委托价
            int orderPriceType;

            // Take-profit types 6 and 9 read the profit order-price type. All others read the loss
            // order-price type.
            if (entity.getStrategyType() == 6 || entity.getStrategyType() == 9)
            {
                orderPriceType = entity.getProfitOrdtype();
            }
            else
            {
                orderPriceType = entity.getLossOrdtype();
            }

            // Types 0 to 7 map to fixed labels, and 3 and 5 add a value in parentheses. Any other
            // type shows an empty cell.
            switch (orderPriceType)
            {
                //排队价格
                case 0:
                    map.put("Text0", AppUtils.getAppString(R.string.lineUpPrice));
                    break;
                //对手价格
                case 1:
                    map.put("Text0", AppUtils.getAppString(R.string.adversaryPrice));
                    break;
                //范围内连续追价
                case 2:
                    map.put("Text0", AppUtils.getAppString(R.string.entireContinuousChasePrice));
                    break;
                //超价
                case 3:
                    String superPrice = "";
                    // Over-price uses the bid over-price for buys and the ask over-price for
                    // sells. Any other direction shows empty parentheses.
                    if ("1".equals(entity.getBidAsk()))
                    {
                        superPrice = entity.getCondiBidOver();
                    }
                    else if ("3".equals(entity.getBidAsk()))
                    {
                        superPrice = entity.getCondiAskOver();
                    }

                    map.put("Text0", MyApplication.getInstance().getResources().getString(R.string.superPrice) + "(" + superPrice + ")");
                    break;
                //市价转限价
                case 4:
                    map.put("Text0", MyApplication.getInstance().getResources().getString(R.string.marketPrice) + MyApplication.getInstance().getResources().getString(R.string.limitMovePrice));
                    break;
                //指定价格
                case 5:
                    map.put("Text0", MyApplication.getInstance().getResources().getString(R.string.specifiedPrice) + "(" + entity.getOrderPrice() + ")");
                    break;
                //最新价格
                case 6:
                    map.put("Text0", AppUtils.getAppString(R.string.newPrice));
                    break;
                //画线价格
                case 7:
                    map.put("Text0", AppUtils.getAppString(R.string.drawLinePrice));
                    break;
                default:
                    map.put("Text0", "");
                    break;
            }
            // An availability value of 0 means valid for today. Every other value is shown as
            // permanent.
            map.put("Text11", (entity.getCondiAvadate() == 0 ? AppUtils.getAppString(R.string.today_validity) : AppUtils.getAppString(R.string.permanent_validity)));
            // If decryption or the future-type lookup throws, userName and companyName are left
            // out of the map. The row is still added without them.
            try
            {
                // 用户名
                map.put("userName", AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", entity.getUserName()));
                // 期货公司名称
                FutureInterfaceBean futureInfo = AppConstants.futureInterfaceMap.get(entity.getMFuturestype());
                if (futureInfo != null)
                {
                    companyName = futureInfo.getFutureCName();
                }
                map.put("companyName", companyName);
            }
            catch (Exception e)
            {
            }

            // 设置时间
            String setTimeStr;
            // The set date gets "-" separators inserted by TradeUtils and is joined to the set
            // time with a space.
            setTimeStr = TradeUtils.insertDateSeparator(entity.getCondiSetDate(), "-") + " " + entity.getCondiSettime();
            map.put("setTime", setTimeStr);
            // 区分已触发和未触发
            if ("1".equals(entity.getCondiTouch())) // 已触发
            {
                // 触发时间
                map.put("Text8", TradeUtils.insertDateSeparator(entity.getCondiCuoDate(), "-") + " " + entity.getCondiCuoTime());
                // 状态
                if (entity.getCondiOrderSte().trim().equals("0"))
                {
                    // The trimmed order state maps "0", "1" and "2" to fixed strings. Any other
                    // state shows the server's state message.
                    map.put("Text9", getResources().getString(R.string.conditionOrderSte0));
                }
                else if (entity.getCondiOrderSte().trim().equals("1"))
                {
                    map.put("Text9", getResources().getString(R.string.conditionOrderSte1));
                }
                else if (entity.getCondiOrderSte().trim().equals("2"))
                {
                    map.put("Text9", getResources().getString(R.string.conditionOrderSte2));
                }
                else
                {
                    map.put("Text9", entity.getStateMessage());
                }
                map.put("sHFlag", entity.getShFlag());
                // Only rows whose condiTouch is exactly "1" reach listData. Every other value,
                // including an empty one, lands in listData_1.
                listData.add(map);
            }
            else // 未触发
            {
                // 买卖方向
                String bidOrAsk = entity.getBidAsk();
                entity.getBidAsk();
                if (!"3".equals(bidOrAsk))
                {
                    "1".equals(bidOrAsk);
                }
                // 0：运行态 1：暂停态
                if (entity.getPauseSignal() == 0)
                {
                    map.put("TextPasusingal", MyApplication.getInstance().getResources().getString(R.string.run));
                    map.put("pauseSingal", MyApplication.getInstance().getResources().getString(R.string.pause));
                }
                else if (entity.getPauseSignal() == 1)
                {
                    map.put("TextPasusingal", MyApplication.getInstance().getResources().getString(R.string.pause));
                    map.put("pauseSingal", MyApplication.getInstance().getResources().getString(R.string.boot_up));
                }
                map.put("sHFlag", entity.getShFlag());
                listData_1.add(map);
            }
        }
        // Status 0 gives the same list to both cloud adapters, and status 1 gives it to the local
        // adapter. Other values build rows but assign nothing. Sorting afterwards always covers
        // both tables.
        if (status == 0)
        {
            mTouchAdapter.setItems(listData);
            mTouchAdapterFix.setItems(listData);
        }
        else if (status == 1)
        {
            mTouchAdapterLocal.setItems(listData);
        }
        sortListData(false, 0);
    }

    //关闭已触发明细界面
    public void closeThisPage()
    {
        finish();
    }

    //跳转到交易登录界面
    public void loginOFF()
    {
        // Logs out first, then builds the login intent from the "rootFrom" extra that opened this
        // page.
        BambooUtil.logoutTrade(this, true);
        Intent loginIntent = new Intent(StopLossOrderTouchActivity.this, TradingLoginActivity.class);
        Intent lossIntent = getIntent();
        String rootForm = lossIntent.getStringExtra("rootFrom");
        // A null or "m_lossToLogin" origin gets a fresh "m_lossToLogin" tag. The four chart,
        // detail and watch origins copy the extras and add the current contract. Any other
        // non-null origin opens login with no rootFrom.
        if (rootForm!=null&&!rootForm.equals("m_lossToLogin"))
        {
            if (rootForm.equals("kline_lossToLogin") || rootForm.equals("tline_lossToLogin")
                    || rootForm.equals("detail_lossToLogin") || rootForm.equals("watchToLoss"))
            {
                AppUtils.copyExtrasAndPut(lossIntent, loginIntent, "rootFrom", "m_lossToLogin");
                loginIntent.putExtra("marketId", marketId);
                loginIntent.putExtra("nameId", nameId);
                loginIntent.putExtra("cName", contractName);
                loginIntent.putExtra("decimal", decimal);
            }
        }
        else
        {
            loginIntent.putExtra("rootFrom", "m_lossToLogin");
        }
        // The login page is started before this page finishes, and the forward animation follows.
        startActivtyImpl(loginIntent, true);
        closeThisPage();
        animationActivityGoNext();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed and routed through AppUtils.finishActivityWithLog, so
        // the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            AppUtils.finishActivityWithLog(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB", this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showLogoutDialog(FixLogoutResBean connectBeans) throws Exception
    {
        super.showLogoutDialog(connectBeans);
        // 若对话框为显示状态，则为其增加 Dismiss 监听方法
        if (dialogLogout != null && dialogLogout.isShowing())
        {
            // The dismiss listener is attached only when the base class actually left the logout
            // dialog showing.
            dialogLogout.setOnDismissListener(new StopLossOrderDismissListener(this));
        }
    }

    //禁止使用条件单时弹出提示
    private boolean checkAvalid()
    {
        // A non-null prohibitInfo blocks the page. Each call shows the dialog and logs again, and
        // a return value of true tells callers to stop.
        if (TradeDataManager.prohibitInfo != null)
        {
            CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, getString(R.string.conditionProhibitTitle), TradeDataManager.prohibitInfo.getMessage(), 1, new StopLossDialogDismissCallback(this)).showDialog();
            AppLogger.enqueueLog("Trade", "Condition", "弹出禁止使用条件单对话框!OnCreate:" + TradeDataManager.prohibitInfo.getMessage());
            return true;
        }
        return false;
    }

    /* 接收交易相关回调 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState event)
    {
        // Only trade events are handled. The priority selects the response type, and
        // ThreadMode.MAIN lets each branch update views directly.
        if (event.getName().equals(AppConstants.tradeEventKey))
        {
            switch (event.getPriority())
            {
                case 44: // 查询损益单列表
                {
                    // The prohibition is checked again on every query answer. A prohibition set
                    // after the page opened still blocks the refresh.
                    if (checkAvalid())
                    {
                        return;
                    }
                    ConditionListResTBean entity = (ConditionListResTBean) event.getParcelable();
                    // A non-null result here carries an error; a successful query delivers its
                    // rows through TradeDataManager.extraConditionList instead.
                    if (entity != null)
                    {
                        CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, getString(R.string.lossQueryListFailed), entity.getErrorMessage(), 1, null).showDialog();
                        AppLogger.enqueueLog("Trade", "Order", "查询损益单明细失败对话框:" + entity.getErrorMessage());
                        return;
                    }
                    // ArrayList.clone makes a shallow copy. Later changes to extraConditionList's
                    // membership do not affect this refresh, but the row objects are shared.
                    ArrayList<Parcelable> conditionList = (ArrayList<Parcelable>) TradeDataManager.extraConditionList.clone();
                    if (conditionList != null)
                    {
                        // 刷新列表
                        refreshLossData(conditionList, 0);
                        AppUtils.logListSize(conditionList, new StringBuilder().append("Activity返回损益单明细个数："), "Trade", "Order");
                    }
                    else
                    {
                        AppLogger.enqueueLog("Trade", "Order", "Activity返回损益单明细个数：nul");
                    }
                    break;
                }
                case 49: // 新增损益单
                {
                    ConditionInsertAddResTBean entity = (ConditionInsertAddResTBean) event.getParcelable();
                    // Responses for other condition types are ignored. This page handles only type
                    // "2".
                    if (!"2".equals(entity.getConditionType()))
                    {
                        return;
                    }
                    String successStr = getString(R.string.lossAddSuccess);
                    String failurtStr = getString(R.string.lossAddFailed);
                    String condiSerial = entity.getReqIdentify();
                    // A request id recorded in optionRecordMap marks an order the user set by
                    // hand. Types 6 and 7 get their own messages, and every other type keeps the
                    // loss messages. Automatic orders get the addNewLoss toast and never a failure
                    // message.
                    if (TradeDataManager.optionRecordMap.containsKey(condiSerial)) // 手动设置的损益单
                    {
                        if (entity.getStrategyType() == 4 || entity.getStrategyType() == 5)
                        {
                            successStr = getString(R.string.lossAddSuccess);
                            failurtStr = getString(R.string.lossAddFailed);
                        }
                        else if (entity.getStrategyType() == 6)
                        {
                            successStr = getString(R.string.profitAddSuccess);
                            failurtStr = getString(R.string.profitAddFailed);
                        }
                        else if (entity.getStrategyType() == 7)
                        {
                            successStr = getString(R.string.guaranteeAddSuccess);
                            failurtStr = getString(R.string.guaranteeAddFailed);
                        }
                    }
                    else // 系统自动生成的损益单
                    {
                        successStr = getString(R.string.addNewLoss);
                        failurtStr = "noTip";
                    }
                    // 操作成功与否
                    if ("Y".equalsIgnoreCase(entity.getResultFlag().trim()))
                    {
                        refreshLossData(TradeDataManager.positionCopyList, 0);
                        showMyCusttomToast(successStr, 2000);
                    }
                    else
                    {
                        if ("noTip".equals(failurtStr))
                        {
                            return;
                        }
                        String errorInfo = entity.getErrorMessage();
                        // Error code -10116 gets a two-button dialog whose confirm button starts
                        // the cloud login. Every other error gets a plain dialog.
                        if ("-10116".equals(entity.getErrorCode())) // 云端未登录，提示先登录
                        {
                            CustomDialog.createTextDialogWithTwoButtons((Context) StopLossOrderTouchActivity.this, failurtStr, (CharSequence) errorInfo, 1, getString(R.string.textCancel), getString(R.string.now_login_cloud), (DialogButtonListener) null, (DialogButtonListener) new CloudLoginDialogCallback(this)).showDialog();
                        }
                        else
                        {
                            CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, failurtStr, errorInfo, 1, null).showDialog();
                        }
                    }
                    break;
                }
                case 52: // 条件单状态更新
                    // A locked event refreshes the local table from localConditionList. Otherwise
                    // only the order named by condiSeral is updated.
                    if (event.isLocked())
                    {
                        refreshLossData((ArrayList) TradeDataManager.localConditionList, 1);
                    }
                    else
                    {
                        String condiSeralStr = event.getBundle().getString("condiSeral");
                        String condiStateStr = event.getBundle().getString("condiState");
                        String condiMsgStr = event.getBundle().getString("condiMsg");
                        ConditionListResTBean entity = TradeCache.findCondition(condiSeralStr);
                        // 列表中含有则更新后刷新
                        if (entity != null && TradeDataManager.positionCopyList.contains(entity))
                        {
                            // The order is removed and added back to move it to the end of
                            // positionCopyList. The table's order still comes from sortListData
                            // inside refreshLossData.
                            TradeDataManager.positionCopyList.remove(entity);
                            entity.setCondiOrderSte(condiStateStr);
                            entity.setCondiOrderMsg(condiMsgStr);
                            TradeDataManager.positionCopyList.add(entity);
                            refreshLossData(TradeDataManager.positionCopyList, 0);
                        }
                    }
                    break;
                case 36: // 删除条件单
                {
                    ConditionInsertDelResTBean entity = (ConditionInsertDelResTBean) event.getParcelable();
                    // Bulk deletes, with isDelAll 1 or 2, are handled by delAllTouchOrUntouch and
                    // skip the per-order handling below.
                    if (entity.getIsDelAll() == 1 || entity.getIsDelAll() == 2) // 全部已触发 / 全部未触发
                    {
                        delAllTouchOrUntouch(entity);
                        return;
                    }
                    String successStr = getString(R.string.lossDelSuccess);
                    String failurtStr = getString(R.string.lossDelFailed);
                    // A serial not found in TradeDataManager produces no message at all, whether
                    // the delete succeeded or failed.
                    ConditionListResTBean item = TradeDataManager.findCondition(entity.getCondiSerial());
                    if (item != null)
                    {
                        if (!"2".equals(item.getConditionType()))
                        {
                            return;
                        }
                        // Manual deletes pick messages for types 4 to 9. The drawn-line types 8
                        // and 9 have their own strings here, unlike in the add branch.
                        if (TradeDataManager.optionRecordMap.containsKey(entity.getReqIdentify())) // 手动设置的损益单
                        {
                            if (4 == item.getStrategyType() || 5 == item.getStrategyType())
                            {
                                successStr = getString(R.string.lossDelSuccess);
                                failurtStr = getString(R.string.lossDelFailed);
                            }
                            else if (6 == item.getStrategyType())
                            {
                                successStr = getString(R.string.profitDelSuccess);
                                failurtStr = getString(R.string.profitDelFailed);
                            }
                            else if (7 == item.getStrategyType())
                            {
                                successStr = getString(R.string.guaranteeDelSuccess);
                                failurtStr = getString(R.string.guaranteeDelFailed);
                            }
                            else if (8 == item.getStrategyType())
                            {
                                successStr = getString(R.string.lossDrawDelSuccess);
                                failurtStr = getString(R.string.lossDrawDelFailed);
                            }
                            else if (9 == item.getStrategyType())
                            {
                                successStr = getString(R.string.profitDrawDelSuccess);
                                failurtStr = getString(R.string.profitDrawDelFailed);
                            }
                        }
                        else // 系统自动生成的损益单
                        {
                            successStr = getString(R.string.delNewLoss);
                            failurtStr = "noTip";
                        }
                        // 删除操作成功与否
                        if ("Y".equalsIgnoreCase(entity.getResultFlag()))
                        {
                            // A successful delete removes the row only when the order was
                            // triggered ("1"), and it does so from both cloud adapters. Requests
                            // recorded in pcConditionDeleteMap suppress the toast and the failure
                            // dialog.
                            if (!"0".equals(item.getCondiTouch()))
                            {
                                if ("1".equals(item.getCondiTouch())) // 已触发
                                {
                                    delDataBySarel(entity.getCondiSerial(), mTouchAdapter);
                                    delDataBySarel(entity.getCondiSerial(), mTouchAdapterFix);
                                    if (!TradeDataManager.pcConditionDeleteMap.containsKey(entity.getReqIdentify()))
                                    {
                                        showMyCusttomToast(successStr, 2000);
                                    }
                                }
                            }
                        }
                        else // 返回错误信息提示
                        {
                            if ("noTip".equals(failurtStr))
                            {
                                return;
                            }
                            if (!TradeDataManager.pcConditionDeleteMap.containsKey(entity.getReqIdentify()))
                            {
                                CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, failurtStr, entity.getErrorMessage(), 1, null).showDialog();
                            }
                        }
                    }
                    break;
                }
                case 43: // 发出损益单
                {
                    ConditionInsertSendProfitResTBean entity5 = (ConditionInsertSendProfitResTBean) event.getParcelable();
                    // On success, the sent order leaves both cloud adapters by its condition order
                    // number. Only manually sent orders get a failure dialog.
                    if ("Y".equalsIgnoreCase(entity5.getResultFlag()))
                    {
                        // 区分手动发出和自动发出
                        String tipInfo = "";
                        if (TradeDataManager.optionRecordMap.containsKey(entity5.getRequestId()))
                        {
                            tipInfo = getString(R.string.lossSendSuccess);
                        }
                        else
                        {
                            tipInfo = getString(R.string.sendNewLoss);
                        }
                        delDataBySarel(entity5.getConditionOrderNo(), mTouchAdapter);
                        delDataBySarel(entity5.getConditionOrderNo(), mTouchAdapterFix);
                        showMyCusttomToast(tipInfo, 2000);
                    }
                    else if (TradeDataManager.optionRecordMap.containsKey(entity5.getRequestId()))
                    {
                        CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, getString(R.string.lossSendFailed), entity5.getErrorMessage(), 1, null).showDialog();
                    }
                    break;
                }
                case 40: // 修改损益单
                {
                    ConditionInsertModResTBean entity6 = (ConditionInsertModResTBean) event.getParcelable();
                    // Modify results follow the same rules as deletes: type "2" only, manual
                    // orders get type-specific messages, and automatic orders fail silently.
                    if (!"2".equals(entity6.getConditionType()))
                    {
                        return;
                    }
                    String successMux = getString(R.string.lossModSuccess);
                    String failMux = getString(R.string.lossModFailed);
                    String condiSerial7 = entity6.getReqIdentify();
                    if (TradeDataManager.optionRecordMap.containsKey(condiSerial7)) // 手动设置的损益单
                    {
                        if (4 == entity6.getStrategyType() || 5 == entity6.getStrategyType())
                        {
                            successMux = getString(R.string.lossModSuccess);
                            failMux = getString(R.string.lossModFailed);
                        }
                        else if (6 == entity6.getStrategyType())
                        {
                            successMux = getString(R.string.profitModSuccess);
                            failMux = getString(R.string.profitModFailed);
                        }
                        else if (7 == entity6.getStrategyType())
                        {
                            successMux = getString(R.string.guaranteeModSuccess);
                            failMux = getString(R.string.guaranteeModFailed);
                        }
                        else if (8 == entity6.getStrategyType())
                        {
                            successMux = getString(R.string.lossDrawModSuccess);
                            failMux = getString(R.string.lossDrawModFailed);
                        }
                        else if (9 == entity6.getStrategyType())
                        {
                            successMux = getString(R.string.profitDrawModSuccess);
                            failMux = getString(R.string.profitDrawModFailed);
                        }
                    }
                    else
                    {
                        // 系统自动生成的损益单不提示失败
                        successMux = getString(R.string.modNewLoss);
                        failMux = "noTip";
                    }
                    // "Y"表示操作成功
                    if ("Y".equalsIgnoreCase(entity6.getResultFlag()))
                    {
                        refreshLossData(TradeDataManager.positionCopyList, 0);
                        showMyCusttomToast(successMux, 2000);
                    }
                    else // 返回错误信息提示
                    {
                        if ("noTip".equals(failMux))
                        {
                            return;
                        }
                        CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, failMux, entity6.getErrorMessage(), 1, null).showDialog();
                    }
                    break;
                }
                case 37: // 损益单触发
                {
                    ReturnConditionInsertTouchResTBean entity3 = (ReturnConditionInsertTouchResTBean) event.getBundle().getParcelable("conditionTouch");
                    // When the event asks for it, the list is queried again with request 34.
                    // Otherwise the table is rebuilt from the cached positionCopyList.
                    if (event.getBundle().getBoolean("isFreshCondiLst")) // 需要重新查询列表
                    {
                        requestLossOperate(34, null);
                    }
                    else
                    {
                        refreshLossData(TradeDataManager.positionCopyList, 0);
                    }
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder holder)
    {
        // Only a protocol update with revision 5 is passed on to OpenDY, together with the event's
        // mode and a fixed page name.
        if (holder.getName().equals(AppConstants.protocolUpdateKey) && holder.getRevision() == 5)
        {
            OpenDY(holder.getMode(), "StopLossOrderActivity");
        }
    }

    //切换界面刷新状态行
    public void refreshNoticeButton(int index)
    {
        // The && binds tighter than the ||, so the test is (not reconnecting and auto refresh) or
        // no session. In that case the row shows only on tab 0. For example, with no session, the
        // cloud tab shows it and the local tab hides it.
        if (!(TraderManager.isReconnecting) && (TraderManager.isAutoRefresh) || !TraderManager.sessionActive)
        {
            if (index == 0)
            {
                noticeButton.setVisibility(View.VISIBLE);
            }
            else
            {
                noticeButton.setVisibility(View.GONE);
            }
            return;
        }
        noticeButton.setVisibility(View.GONE);
    }

    public void reqOneContractOption(int marketId, int nameId)
    {
        // 已请求过的合约不再请求
        if (isOptionContract)
        {
            // Option contracts are checked under TradeUtils.formatOptionName. All others use
            // "marketId,nameId"; for example, market 3 and name 120 give "3,120".
            if (QuoteCache.isSubscribed(TradeUtils.formatOptionName(marketId, nameId), true))
            {
                return;
            }
        }
        else if (QuoteCache.isSubscribed(marketId + "," + nameId, false))
        {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The market id is narrowed to a byte, so it must lie in -128 to 127 to arrive unchanged.
        bundle.putByte("MarketID", (byte) marketId);
        bundle.putInt("NameID", nameId);
        bundle.putInt("pageFlag", 4);
        intent.putExtras(bundle);
        intent.putExtra("request", 12);
        intent.putExtra("optionSimpleFlag", (byte) 1);
        if (isOptionContract)
        {
            intent.putExtra("isOptionRequest", 1); //是否期权
        }
        else
        {
            intent.putExtra("isOptionRequest", 0);
        }
        // The quote request is dispatched through the application object with the tag
        // "ConditionInsertAcivity", and isOptionRequest is 1 or 0.
        appData.dispatchIntent(intent, "ConditionInsertAcivity");
    }

    /**
     * 切换合约
     */
    private boolean changeContractInfo(String contract, String exchange)
    {
        // Lookups run only when the contract or exchange differs from the current fields. Null
        // arguments return true and change nothing. The shown callers ignore the result, so a
        // failed lookup leaves the previous contract's values in place.
        if (contract != null && exchange != null && (!contract.equals(contractID) || !exchange.equals(exhangeNo)))
        {
            int[] info = getMarketIdAndNameId(contract, exchange);
            if (info != null && info.length >= 2)
            {
                marketId = info[0];
                nameId = info[1];
                Map<String, OptionCodeBean> optionCodes = AppConstants.optionCodeMap;
                // isOptionContract is set by checking AppConstants.optionCodeMap with a key made
                // of marketId, a comma and nameId.
                isOptionContract = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionCodes);

                updataCurrentContractInfo();
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    private void updataCurrentContractInfo()
    {
        // Runs only after a valid id pair. It fills contractName and decimal from
        // TradeUtils.getContractInfo, the option name and display code, and then the price format
        // under the same rule as refreshLossData.
        if (marketId != -1 && nameId != 0)
        {
            String[] info = TradeUtils.getContractInfo(marketId, nameId);
            contractName = info[0];
            decimal = Integer.parseInt(info[1]);
            exhangeNo = TradeUtils.getOptionName(marketId, nameId);
            contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);
            try
            {
                if (!isOptionContract && !TradeUtils.supportsMarketPrice(marketId))
                {
                    priceFormat = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID).getPriceFormat();
                }
                else
                {
                    priceFormat = 1;
                }
            }
            catch (Exception e)
            {
                priceFormat = 1;
            }
        }
    }

    public void delDataBySarel(String sarel, LossListAdapter adapter)
    {
        // Matching rows are removed in place from the adapter's own item list. The adapter is
        // notified once after the loop. sarel must not be null.
        ArrayList<HashMap<String, String>> list = adapter.getItems();
        for ( int i = 0; i < list.size(); i++)
        {
            if (sarel.equals(list.get(i).get("lossSarel")))
            {
                list.remove(i);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public int[] getMarketIdAndNameId(String contract, String exchangeF)
    {
        // Returns {marketId, nameId} parsed from a two-part key. For example, "5,3021" gives {5,
        // 3021}. It returns null when the name lookup throws or fewer than two parts are found. A
        // non-numeric part throws NumberFormatException to the caller.
        int[] temp = null;
        String temp3flag;
        try
        {
            temp3flag = TradeDataManager.getContractName(contract, exchangeF);
        }
        catch (Exception e)
        {
            return temp;
        }
        String[] erStr;
        if (!exchangeF.equals(""))
        {
            // Exchanges "101" and "102" build the pair from TradeDataCache's contract bean. Other
            // non-empty exchanges split the key from findContractKey. An empty exchange looks up
            // the contract bean by name.
            if (!"101".equals(exchangeF) && !"102".equals(exchangeF))
            {
                erStr = TradeDataManager.findContractKey(exchangeF, temp3flag).split(",");
            }
            else
            {
                ContractBean contractTW = TradeDataCache.getContractBean(contract, exchangeF);
                if (contractTW != null)
                {
                    erStr = new String[]{AppUtils.appendContractName(contractTW, AppUtils.createBuilder("")), AppUtils.appendContractCode(contractTW, AppUtils.createBuilder(""))};
                }
                else
                {
                    erStr = new String[1];
                }
            }
        }
        else
        {
            ContractBean contractTW = TradeDataManager.getContractBean(temp3flag);
            if (contractTW != null)
            {
                erStr = new String[]{AppUtils.appendContractName(contractTW, AppUtils.createBuilder("")), AppUtils.appendContractCode(contractTW, AppUtils.createBuilder(""))};
            }
            else
            {
                erStr = new String[1];
            }
        }
        if (erStr.length <= 1)
        {
            return null;
        }
        temp = new int[]{Integer.parseInt(erStr[0]), Integer.parseInt(erStr[1])};
        return temp;
    }

    protected void delAllTouchOrUntouch(ConditionInsertDelResTBean entity)
    {
        // Only results with isDelLoss 2, the default that requestLossOperation sends, are handled.
        // Any other value is ignored without a message.
        if (entity.getIsDelLoss() != 2)
        {
            return;
        }
        // 删除操作成功与否
        if ("Y".equalsIgnoreCase(entity.getResultFlag()))
        {
            String infoStr;
            if (entity.getIsDelAll() == 1) // 全部已触发
            {
                infoStr = "删除所有已触发损益单成功";
            }
            else
            {
                infoStr = "删除所有未触发损益单成功";
            }

            // Only "all triggered" (isDelAll 1) clears the cloud tables. For "all untriggered" (2)
            // only the toast is shown, because this page does not display untriggered rows.
            if(entity.getIsDelAll() == 1)
            {
                mTouchAdapter.getItems().clear();
                mTouchAdapter.notifyDataSetChanged();
                mTouchAdapterFix.getItems().clear();
                mTouchAdapterFix.notifyDataSetChanged();
            }
            showMyCusttomToast(infoStr,2000);
        }
        else // 返回错误信息提示
        {
            CustomDialog.createTextDialog(StopLossOrderTouchActivity.this, "删除条件单失败", entity.getErrorMessage(), 1, null).showDialog();
        }
    }

    //删除全部本地已触发损益单
    final void dealStockDelAllTouch()
    {
        // The loop runs backwards so that removing by index does not skip the next element.
        // Untriggered orders are kept, and the adapters are not refreshed here.
        for (int i = TradeDataManager.localConditionList.size() - 1; i >= 0; i--)
        {
            if ("1".equals(((ConditionListResTBean) TradeDataManager.localConditionList.get(i)).getCondiTouch()))
            {
                TradeDataManager.localConditionList.remove(i);
            }
        }
        BambooUtil.saveLocalConditions();
        showMyCusttomToast("本地已触发损益单已全部删除", 2000);
        AppLogger.enqueueLog("Trade", "Order", "删除全部本地已触发损益单");
    }

    //本地修改损益单
    private void dealStockModCondition(Intent intent)
    {
        // The edited order replaces the stored one that has the same serial. If no stored order
        // matches, the new order is still added, with the exchange and contract taken from the
        // current fields.
        String mCurrentSarel = intent.getStringExtra("condiSeral");
        // 未找到流水号，异常，返回
        if (mCurrentSarel == null)
        {
            AppLogger.enqueueLog("Trade", "Order", "修改股票损益单时，流水号为null");
            return;
        }
        ConditionListResTBean oldEntity = null;
        for ( int i = 0; i < TradeDataManager.localConditionList.size(); ++i)
        {
            ConditionListResTBean tempEntity = (ConditionListResTBean) TradeDataManager.localConditionList.get(i);
            if (mCurrentSarel.equals(tempEntity.getCondiSerial()))
            {
                oldEntity = tempEntity;
                TradeDataManager.localConditionList.remove(tempEntity);
                break;
            }
        }
        ConditionListResTBean entity = new ConditionListResTBean();
        entity.setUserName(intent.getStringExtra("userName"));
        entity.setPassWord(intent.getStringExtra("passWord"));
        entity.setTradeCode(intent.getStringExtra("tradeCode"));
        // Exchange and contract come from the stored order being replaced, not from the
        // intent.
        entity.setExchangeNo(oldEntity != null ? oldEntity.getExchangeNo() : exhangeNo);
        entity.setContractId(oldEntity != null ? oldEntity.getContract() : contractID);
        entity.setBidAsk(intent.getStringExtra("bidask"));
        entity.setEoFlag(intent.getStringExtra("eoflag"));
        entity.setOrderVol(intent.getStringExtra("ordervol"));
        entity.setOrderPrice(intent.getStringExtra("orderprice"));
        entity.setMFuturestype(intent.getStringExtra("futureType"));
        entity.setConditionType(intent.getStringExtra("conditionType"));
        entity.setCompPrice(intent.getStringExtra("compPrice"));
        entity.setCondiAttri(intent.getStringExtra("conditionAttri"));
        entity.setUpPriceNum(intent.getStringExtra("uppriceNum"));
        entity.setCondiLimit(intent.getStringExtra("conditionLimit"));
        entity.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        entity.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        entity.setCondiTime(intent.getStringExtra("condiTime"));
        entity.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        entity.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        entity.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
        entity.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        entity.setCondiLossOrdType(intent.getIntExtra("condiLossOrdtype", -1));
        entity.setCondiProfitOrdType(intent.getIntExtra("condiProfitOrdtype", -1));
        entity.setCondiLossOrdTypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
        entity.setCondiProfitOrdTypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
        entity.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        entity.setPcCompPrice(intent.getStringExtra("compPrice2"));
        entity.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        entity.setOpiqty(intent.getStringExtra("conditionOpi"));
        entity.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        entity.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        entity.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        entity.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        entity.setMOrderType(intent.getStringExtra("conditionMOrderType"));
        entity.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        entity.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        // The rebuilt order is saved as untriggered ("0"). After the next refreshLossData with
        // status 1 it no longer appears in the local table of this page.
        entity.setCondiTouch("0");
        // 条件单流水号
        entity.setCondiSerial(mCurrentSarel);
        entity.setPauseSignal(intent.getIntExtra("conditionPauseSingal",0));
        entity.setCondiSetDate(intent.getStringExtra("setData"));
        entity.setCondiSettime(intent.getStringExtra("setTime"));
        entity.setModDate(DateUtils.formatMillis(System.currentTimeMillis(),"yyyMMdd"));
        entity.setStockCondiStyle(0);
        entity.setPromptContent("");
        // The market and name ids come from the current fields, which belong to the last contract
        // resolved, not to the replaced order.
        entity.setMarketId(marketId);
        entity.setNameId(nameId);
        entity.setTerminalType(201);
        TradeDataManager.localConditionList.add(entity);
        BambooUtil.saveLocalConditions();
        showMyCusttomToast("本地损益单已修改",2000);
        AppLogger.enqueueLog("Trade", "Order", "修改本地损益单：" + entity.toString());
        reqOneContractOption(marketId, nameId);
    }

    //本地删除损益单
    private void dealStockDelCondition(Intent intent)
    {
        // Only the first order with the matching serial is removed. The list is saved and the
        // toast is shown even when nothing matched, and the local adapter is not refreshed here.
        String mCurrentSarel = intent.getStringExtra("condiSeral");

        // 未找到流水号，异常，返回
        if (mCurrentSarel == null)
        {
            AppLogger.enqueueLog("Trade", "Order", "删除股票损益单时，流水号为null");
            return;
        }
        // 遍历查询流水号对应损益单
        for ( int i = 0; i < TradeDataManager.localConditionList.size(); ++i)
        {
            ConditionListResTBean tempEntity = (ConditionListResTBean) TradeDataManager.localConditionList.get(i);
            if (mCurrentSarel.equals(tempEntity.getCondiSerial()))
            {
                TradeDataManager.localConditionList.remove(tempEntity);
                break;
            }
        }
        BambooUtil.saveLocalConditions();
        String tip = MyApplication.getInstance().getResources().getString(R.string.localConditionDeleted);
        showMyCusttomToast(tip,2000);
        AppLogger.enqueueLog("Trade", "Condition", "删除本地条件单，流水号：" + mCurrentSarel);
    }

}
