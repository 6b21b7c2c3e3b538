/*
 * Shows the logged-in trading account's money figures in one of four layouts, picked from the
 * trading code and account type. The layouts are a plain name/value grid (fund_detial), the same
 * grid for code "416" (shhj), a multi-column layout of FundListItemView columns (waipan), and a
 * FundListItemView2 layout for 601 accounts. onCreate builds rows from the money data already held
 * in TradeCache or TradeDataCache and draws them through initViews. onResume then sends request 16
 * to BambooTradingService, and the reply arrives as a priority-1 RequestState event that rebuilds
 * the rows and calls initViews again. Quote batches arrive as DynamicHolder revision-5 events;
 * they update cached profit and market value and can trigger request 13 once the last entry in the
 * batch is processed. The row arrays and lists, the view lists, nationFlag and pfNationFlag are
 * shared between these handlers, and initViews reuses existing item views whenever the row count
 * has not changed.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.core.common.AppPrefs;
import app.quote.bean.DynamicHolder;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import c.h.c.c.bridge.DateUtils;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.trade.request.FixMoneyReqTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.PopupManager;
import com.dorrazo.bamboo.screen.view.FundListItemView;
import com.dorrazo.bamboo.screen.view.FundListItemView2;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class FundDetailsActivity extends BaseActivity {

    /**
     * Tag appended to the "GoPage|" log line written at the start of onCreate.
     */
    String ACTIVITY_FLAG = "FUND";

    private TextView titleView;
    private CustomButtonWithAnimationBg btn_back;
    CustomButtonWithAnimationBg btn_refresh;
    private CustomButtonWithAnimationBg btn_sum;

    private LinearLayout content;
    private LinearLayout nameLinearLayout;

    private LinearLayout pfBankOTCContent;
    private LinearLayout pfBankOTC_nameLinearLayout;
    private LinearLayout pfBankOTCFundDetail;

    private LinearLayout ll_refresh;
    private LinearLayout ll_sum;

    private ColorLinearLayout waiPanFundDetail;
    LinearLayout fundDetail;

    private LinearLayout SHHJFundDetail;

    /**
     * Built from the fund_details string with a "-" separator; onCreate appends the masked account
     * id before setting the title.
     */
    private String titleName = AppUtils.appendAppResAndSuffix(R.string.fund_details, new StringBuilder(), "-");
    int height = 0;

    /**
     * Entries from the names string array. Each is read as "key,label": the grid shows the part
     * after the first comma, so an entry without a comma throws when the grid is first drawn.
     */
    private String[] fundNames;
    /**
     * Parallel to fundNames: fundValue[j] is shown next to the label of fundNames[j]. initViews
     * takes the grid size from this array's length.
     */
    private String[] fundValue;
    /**
     * Filled on the first grid render and reused on later refreshes, so later refreshes only
     * change text instead of looking views up again.
     */
    private TextView[] textNames;
    private TextView[] textValues;
    /**
     * View ids used for grid row j. They must be at least as long as fundValue, because initViews
     * indexes them from 0 to fundValue.length - 1.
     */
    private int[] namesID;
    private int[] valueID;
    /**
     * One row per currency column in the multi-column layout; column j is bound to entry j.
     */
    List<String[]> list_foundValue;
    /**
     * Alternative source for column 0 only, used when nationFlag is not "USD".
     */
    List<String[]> list_topFoundValue;
    /**
     * Column views now inside content, kept in the same order as list_foundValue so a refresh with
     * the same count can rebind them in place.
     */
    List<FundListItemView> view_WanpanItem;
    List<FundListItemView2> view_PFItem;
    private MyApplication myApplication;

    /**
     * Per-currency rows for the 601 layout; every column except the first shows one entry.
     */
    private List<String[]> PFList_foundValue = new ArrayList<String[]>();
    /**
     * Candidate rows for the first 601 column; pfNationFlag picks which one is shown. When the
     * merged list is empty it is replaced by PFList_foundValue.
     */
    List<String[]> PFList_topFoundValue = new ArrayList<String[]>();

    /**
     * 24 label view ids for the general grid, in the same order as the fund_details_names array
     * and as fundValuseId. initStockFundValue fills only indices 0 to 19, so the last four values
     * stay null in that path.
     */
    private int[] fundNamesId = {
            R.id.item_fund_time, R.id.item_fund_bizhong, R.id.item_fund_qichuquanyi,
            R.id.item_fund_dangqianquanyi, R.id.item_fund_shizhiquanyi, R.id.item_fund_qiquanshizhi,
            R.id.item_fund_keyongzijin, R.id.item_fund_zijinshiyonglv,
            R.id.item_fund_pingcangyingkui, R.id.item_fund_pingcangyingkuilv,R.id.item_fund_dingshifuying,
            R.id.item_fund_dingshifuyinglv,
            R.id.item_fund_baozhengjin, R.id.item_fund_guadanbaozhengjin, R.id.item_fund_dongjiezijin, R.id.item_fund_quanlijin,
            R.id.item_fund_shouxufei, R.id.item_fund_guadanshouxufei, R.id.item_fund_churujin, R.id.item_fund_kequzijin,
            R.id.item_fund_mort_gage_in, R.id.item_fund_mort_gage_out, R.id.item_fund_mort_gage_avaliable, R.id.item_mort_gage_able_fund
    };

    /**
     * Value view ids, matched index for index with fundNamesId.
     */
    private int[] fundValuseId = {
            R.id.item_fund_time_value, R.id.item_fund_bizhong_value, R.id.item_fund_qichuquanyi_value,
            R.id.item_fund_dangqianquanyi_value, R.id.item_fund_shizhiquanyi_value, R.id.item_fund_qiquanshizhi_value,
            R.id.item_fund_keyongzijin_value, R.id.item_fund_zijinshiyonglv_value,
            R.id.item_fund_pingcangyingkui_value, R.id.item_fund_pingcangyingkuilv_value,
            R.id.item_fund_dingshifuying_value, R.id.item_fund_dingshifuyinglv_value,
            R.id.item_fund_baozhengjin_value, R.id.item_fund_guadanbaozhengjin_value, R.id.item_fund_dongjiezijin_value,
            R.id.item_fund_quanlijin_value, R.id.item_fund_shouxufei_value, R.id.item_fund_guadanshouxufei_value,
            R.id.item_fund_churujin_value, R.id.item_fund_kequzijin_value,
            R.id.item_fund_mort_gage_in_value, R.id.item_fund_mort_gage_out_value, R.id.item_fund_mort_gage_avaliable_value,
            R.id.item_mort_gage_able_fund_value};

    //上海黄金的id
    private int[] fundNamesSHHJId = {
            R.id.item_fund_shhj_fudongyingkui,
            R.id.item_fund_shhj_dangqingjine,
            R.id.item_fund_shhj_keyongyue,
            R.id.item_fund_shhj_ketizijin,
            R.id.item_fund_shhj_jiaoyidongjiezijin,
            R.id.item_fund_shhj_chicangbaozhengjin,
            R.id.item_fund_shhj_kaihubaozhengjin,
            R.id.item_fund_shhj_tihuobaozhengjin,
            R.id.item_fund_shhj_cangchubaozhengjin,
            R.id.item_fund_shhj_bojindongjie,
            R.id.item_fund_shhj_baiyindaikuan
    };

    /**
     * 11 value view ids for the "416" grid, matched index for index with fundNamesSHHJId and with
     * the order in which initSHHJFundValue fills fundValue.
     */
    private int[] fundValuseSHHJId = {
            R.id.item_fund_shhj_fudongyingkui_value,
            R.id.item_fund_shhj_dangqingjine_value,
            R.id.item_fund_shhj_keyongyue_value,
            R.id.item_fund_shhj_ketizijin_value,
            R.id.item_fund_shhj_jiaoyidongjiezijin_value,
            R.id.item_fund_shhj_chicangbaozhengjin_value,
            R.id.item_fund_shhj_kaihubaozhengjin_value,
            R.id.item_fund_shhj_tihuobaozhengjin_value,
            R.id.item_fund_shhj_cangchubaozhengjin_value,
            R.id.item_fund_shhj_bojindongjie_value,
            R.id.item_fund_shhj_baiyindaikuan_value
    };

    //默认Usd
    String nationFlag = "USD";

    /**
     * Index into PFList_topFoundValue for the first 601 column. It is loaded from the
     * "savePFCurrencyCode" preference and set back to 0 by initViews whenever it is past the end
     * of the list.
     */
    int pfNationFlag = 0;

    DynamicResBeanBox quotebeanBox;
    /**
     * Pending one-shot task for a manual refresh. It is non-null only between startTask and either
     * dismiss or the task itself running.
     */
    private TimerTask refreshFundTimerTask = null;

    /**
     * Beans from the latest priority-1 money event. In the currency-list path the currency beans
     * are appended to this same list.
     */
    ArrayList<Parcelable> moneyBeanArry = null;
    ArrayList<Parcelable> lstBeanBox = null;
    /**
     * Quote batch from the latest revision-5 event; the loop fields below are overwritten for each
     * entry in it.
     */
    ArrayList<DynamicResBeanBox> dylst = null;

    /**
     * True only while the batch's final entry is processed, so request 13 is sent at most once per
     * handler per batch.
     */
    boolean isLastOne = false;
    int timeDym = 0;
    int marketIdDym = -1;
    int nameIdDym = 0;

    /**
     * Set by updatePosition or updateMarketValue when a batch entry changed cached data, and
     * cleared at the start of each batch.
     */
    private boolean isNeedRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Logged before super.onCreate, so the page entry is recorded even when the restart check
        // below returns early.
        AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar() reports true, onCreate stops here and none of the views, listeners or
        // rows below are set up.
        if (isRestar()) {
            return;
        }
        // Stored in a static field of BambooTradingService so the service can reach this activity
        // while it is current.
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_fund_details);
        StatusBarTheme.applyStatusBarStyle(this);
        // Paired with the reset to false in onDestroy, so the flag stays set only while this
        // screen exists.
        FixMoneyReqTBean.setAgreeRequired(true);
        titleView = (TextView) findViewById(R.id.act_title);
        titleName += TradeUtils.maskMiddle(TradeSessionHandler.accountId);
        titleView.setText(titleName);
        // Both currency choices keep their defaults ("USD" and column 0) unless the preferences
        // are ready.
        if(AppPrefs.isPrefsReady()) {
            nationFlag = AppPrefs.readStringPref("saveCurrencyCode", "USD");
            if (TradeUtils.isAccount601()) {
                // The stored text is written by PFchangeNationFlag as a decimal number. A
                // non-numeric value would throw NumberFormatException here.
                pfNationFlag = Integer.parseInt(AppPrefs.readStringPref("savePFCurrencyCode", "0"));
            }
        }

        btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Padding of 10 density-independent pixels converted to pixels, for example 30 px at
        // density 3.0. The same value is used on all four sides of the three title buttons.
        int paddingView = (int) (10 * DeviceInfo2.displayMetrics.density);

        btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, paddingView, paddingView, paddingView, paddingView,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the screen with the back animation; the hardware back key in
                        // onKeyDown does the same.
                        finishImpl();
                        animationActivityGoBack();
                    }
                });

        ll_refresh = (LinearLayout) findViewById(R.id.act_title_right_btn_2_layout);
        ll_refresh.setVisibility(View.VISIBLE);
        btn_refresh = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
        btn_refresh.setupIcon(true, R.drawable.ic_refresh_new, R.color.color_orange, paddingView, paddingView, paddingView, paddingView,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A manual refresh goes ahead only while TraderManager.isReconnecting is
                        // true; otherwise only the failure toast is shown and no request is sent.
                        if (TraderManager.isReconnecting) {
                            // Spinner, request and a 5000 ms failure timer start together. If the
                            // money reply arrives first, dismiss cancels the timer and shows
                            // success; if not, RefreshFailTask runs.
                            btn_refresh.setLoading(1, 5000);
                            requestFund();
                            startTask(5000);
                        } else {
                            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_failed2), 1500);
                        }
                    }
                });

        ll_sum = (LinearLayout) findViewById(R.id.act_title_right_btn_3_layout);
        ll_sum.setVisibility(View.VISIBLE);
        btn_sum = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_3);
        btn_sum.setupIcon(true, R.drawable.ic_fund_sum, R.color.color_orange, paddingView, paddingView, paddingView,
                paddingView, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the sum screen with Tag 1 and the forward animation.
                        Intent intentTemp = new Intent(FundDetailsActivity.this, FundsSumActivity.class);
                        intentTemp.putExtra("Tag", 1);
                        startActivity(intentTemp);
                        animationActivityGoNext();
                    }
                });
        // Any theme value other than 1 gets the light icons and the fc7f4d orange; resetButton
        // applies the same choice again after a theme change.
        if(ThemePrefs.getIntValue("theme", 1) != 1){
            btn_back.updateIcon(R.drawable.ic_back_light);
            btn_back.setColorRes(R.color.color_orange_fc7f4d);

            btn_refresh.updateIcon(R.drawable.ic_refresh_new_light);
            btn_refresh.setColorRes(R.color.color_orange_fc7f4d);

            btn_sum.updateIcon(R.drawable.ic_fund_sum_light);
            btn_sum.setColorRes(R.color.color_orange_fc7f4d);
        }

        // The sum button is hidden for stock markets and for trading code "416". Its layout ll_sum
        // stays visible and still anchors the sum prompt.
        if (AppConstants.isStockMarket || "416".equals(TraderManager.currentTradingCode)) {
            btn_sum.setVisibility(View.GONE);
        }

        fundDetail = (LinearLayout)
                findViewById(R.id.fund_detial);
        SHHJFundDetail = (LinearLayout)
                findViewById(R.id.shhj_fund_detial);
        waiPanFundDetail = (ColorLinearLayout)
                findViewById(R.id.waipan_fund_detial);

        pfBankOTCFundDetail = (LinearLayout)
                findViewById(R.id.pfBank_OTC_fund_detail);

        // Must run before the rows are built, because the fallback branch sizes fundValue from
        // fundNames.length.
        initData();
        // 从基金信息中取出期货账户的详情
        if (!"416".equals(TraderManager.currentTradingCode)) {
            if (AppConstants.isStockMarket) {
                // Stock markets take only the first cached entry of fundDetailList; nothing is
                // filled when that list is null or empty.
                if (TradeDataCache.fundDetailList != null && TradeDataCache.fundDetailList.size() > 0) {
                    initStockFundValue((FixMoneyResBean) TradeDataCache.fundDetailList.get(0));
                }
            } else if (TradeCache.getMoneyList() != null && TradeCache.getMoneyList().size() > 0) {
                // Special markets get two row lists from the same cached money list: plain rows,
                // and rows built from convertPrimaryMoney for the first column.
                if (TradeUtils.isSpecialMarket()) {
                    list_foundValue = TradeDataManager.buildMoneyRows(TradeCache.getMoneyList(), false);
                    list_topFoundValue = TradeDataManager.buildMoneyRows(TradeDataManager.convertPrimaryMoney(TradeCache.getMoneyList()), false);
                } else if (TradeUtils.isAccount601()) {
                    // 基金数据转换
                    PFList_foundValue = TradeDataManager.buildForeignMoneyRows(TradeCache.getMoneyList(), false);
                    // The merged top rows are built with the second flag set to true. Falling back
                    // to the plain rows keeps the first column from being empty.
                    PFList_topFoundValue = TradeDataManager.buildForeignMoneyRows(TradeUtils.mergeFixMoneyByRate(TradeCache.getMoneyList(), TradeCache.getAccountInfo()), true);
                    // no currency of the account to total in (TradeCache.getAccountInfo is empty): the first column shows the lines
                    if (PFList_topFoundValue.isEmpty()) PFList_topFoundValue = PFList_foundValue;
                } else if (TradeCache.getCurrencyMoneyList().size() > 0) {
                    // The regular money beans come first and the currency beans after them, so the
                    // columns follow that order.
                    ArrayList<Parcelable> array2 = new ArrayList<Parcelable>();
                    array2.addAll(TradeCache.getMoneyList());
                    array2.addAll(TradeCache.getCurrencyMoneyList());
                    list_foundValue = TradeDataManager.buildMoneyRows(array2, true);
                } else {
                    // Plain accounts with no currency list show only the first cached money bean,
                    // filled into a value array the same length as the label array.
                    fundValue = new String[fundNames.length];
                    TradeDataManager.fillMoneyRow((FixMoneyResBean) TradeCache.getMoneyList().get(0), fundValue);
                }

            }
            // Since && binds tighter than ||, this reads as (not a special market and no currency
            // money) or a 601 account. A special market therefore falls to the multi-column branch
            // unless the account is 601.
            if (!TradeUtils.isSpecialMarket() && TradeCache.getCurrencyMoneyList().size() <= 0 || TradeUtils.isAccount601()) {

                if (TradeUtils.isAccount601()) {
                    // Only the 601 layout stays visible, and its two containers are looked up here
                    // for initViews.
                    pfBankOTCFundDetail.setVisibility(View.VISIBLE);
                    //隐藏另外两个
                    waiPanFundDetail.setVisibility(View.GONE);
                    fundDetail.setVisibility(View.GONE);
                    SHHJFundDetail.setVisibility(View.GONE);
                    pfBankOTCContent = (LinearLayout)
                            findViewById(R.id.pfBank_OTC_content);
                    pfBankOTC_nameLinearLayout = (LinearLayout) findViewById(R.id.pfBank_OTC_textName);

                } else {
                    //隐藏另外两个
                    waiPanFundDetail.setVisibility(View.GONE);
                    fundDetail.setVisibility(View.VISIBLE);
                    SHHJFundDetail.setVisibility(View.GONE);
                    pfBankOTCFundDetail.setVisibility(View.GONE);
                }
            } else {
                //隐藏另外两个
                waiPanFundDetail.setVisibility(View.VISIBLE);
                fundDetail.setVisibility(View.GONE);
                SHHJFundDetail.setVisibility(View.GONE);
                if(pfBankOTCFundDetail.getVisibility() == View.VISIBLE)
                    pfBankOTCFundDetail.setVisibility(View.GONE);
                content = (LinearLayout) findViewById(R.id.content);
                nameLinearLayout = (LinearLayout) findViewById(R.id.textName);
                // With currency money present, eight extra header texts and their dividers are
                // shown, and the floating P/L labels switch to the stareMarket strings.
                if (TradeCache.getCurrencyMoneyList().size() > 0) {
                    nameLinearLayout.findViewById(R.id.crudeDivide1).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeDivide2).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeDivide3).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeDivide4).setVisibility(View.VISIBLE);

                    nameLinearLayout.findViewById(R.id.crudeText1).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeText2).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeText3).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeText4).setVisibility(View.VISIBLE);

                    nameLinearLayout.findViewById(R.id.crudeDivide5).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeDivide6).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeDivide7).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeDivide8).setVisibility(View.VISIBLE);

                    nameLinearLayout.findViewById(R.id.crudeText5).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeText6).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeText7).setVisibility(View.VISIBLE);
                    nameLinearLayout.findViewById(R.id.crudeText8).setVisibility(View.VISIBLE);

                    AppUtils.setTextFromAppRes(R.string.stareMarketFloatGain, (TextView)
                            nameLinearLayout.findViewById(R.id.floatPLText));
                    AppUtils.setTextFromAppRes(R.string.stareMarketFloatGainRate, (TextView)
                            nameLinearLayout.findViewById(R.id.floatPLPercentText));
                }
            }
        } else {
            //隐藏另外两个
            waiPanFundDetail.setVisibility(View.GONE);
            fundDetail.setVisibility(View.GONE);
            // Code "416" always uses its own grid, whatever cached money exists.
            SHHJFundDetail.setVisibility(View.VISIBLE);
            if(pfBankOTCFundDetail.getVisibility() == View.VISIBLE){
                pfBankOTCFundDetail.setVisibility(View.GONE);
            }
        }

        myApplication = (MyApplication) getApplication();
        // Only the first key is used. It is parsed as "marketId,nameId", for example "3,1024"
        // gives market 3 and name 1024; a key without a comma, or with a non-numeric part, throws.
        if (TradeCache.getKeyList() != null && TradeCache.getKeyList().size() > 0) {
            String key = TradeCache.getKeyList().get(0);
            String[] strings = key.split(",");
            int marketID = Integer.parseInt(strings[0]);
            int nameID = Integer.parseInt(strings[1]);
            Intent businessIntent = new Intent();
            Bundle bundle = new Bundle();
            // The market id is narrowed to a byte, so values above 127 wrap (200 becomes -56).
            bundle.putByte("MarketID", (byte) marketID);
            bundle.putInt("NameID", nameID);
            businessIntent.putExtras(bundle);
            businessIntent.putExtra("request", 12);
            businessIntent.putExtra("optionSimpleFlag", (byte) 1);
            businessIntent.putExtra("pageFlag", 2);
            // Sends request 12 for that instrument through MyApplication, tagged with this
            // screen's name.
            myApplication.dispatchIntent(businessIntent, "FundDetailsActivity");
        }
        // Draws whatever was built above. When no rows were built, a placeholder column is drawn,
        // or nothing at all for the plain grid.
        initViews();

        // Records a use of function 9.
        TradeConditionSync.logFuncTimes(9);
    }

    @Override
    protected void onDestroy() {
        // Clears the flag that onCreate set before the activity is torn down.
        FixMoneyReqTBean.setAgreeRequired(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed here so it runs the same finish-and-animate path as the
            // title back button.
            case KeyEvent.KEYCODE_BACK:
                finishImpl();
                animationActivityGoBack();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdateEvent(DynamicHolder event) {
        // Only events named eventTag with revision 5 are handled; all other DynamicHolder events
        // are ignored.
        if (event.getName().equals(AppConstants.eventTag)) {
            if (event.getRevision() == 5) {
                dylst = event.getDynamics();
                isNeedRefresh = false;
                isLastOne = false;
                // dylst must be non-null. An empty batch runs no updates and sends no request, but
                // OpenDY below is still called.
                for (int z = 0; z < dylst.size(); z++) {
                    quotebeanBox = dylst.get(z);
                    // timeDym is stored for each entry, but updatePosition is passed the constant
                    // 1 instead.
                    timeDym = quotebeanBox.getVersion();
                    marketIdDym = quotebeanBox.getPosition();
                    nameIdDym = quotebeanBox.getCount();

                    // Marks the final entry so that the request-13 check in the two update methods
                    // runs only after every entry has been applied.
                    if (z == dylst.size() - 1) {
                        isLastOne = true;
                    }

                    updatePosition(quotebeanBox, marketIdDym, nameIdDym,
                            1, isLastOne);

                    updateMarketValue(quotebeanBox, marketIdDym, nameIdDym,
                            isLastOne);
                }
                // Called once per handled batch, after all entries, with the event's mode.
                OpenDY(event.getMode(), "FundDetailActivity");
            }
        }
    }

    @Override
    protected void onResume() {
        // 请求最新的资金数据
        requestFund();
        super.onResume();
        // Runs after super.onResume so a theme switch made on another screen is applied to the
        // title icons.
        resetButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState event) {

        if (event.getName().equals(AppConstants.eventTag)) {
            // Priority 1 carries money beans; other priorities are ignored. A null bean list
            // leaves the screen unchanged, without even calling initViews.
            if (event.getPriority() == 1) {
                moneyBeanArry = event.getParcelables();

                if (moneyBeanArry != null) {
                    // Ends a pending manual refresh with a success toast. Replies to the automatic
                    // onResume request change nothing here, because no task is pending.
                    dismiss();
                    // The special-market path rebuilds both row lists but leaves layout visibility
                    // as onCreate set it.
                    if (TradeUtils.isSpecialMarket()) {
                        list_foundValue = TradeDataManager.buildMoneyRows(moneyBeanArry, false);
                        list_topFoundValue = TradeDataManager.buildMoneyRows(TradeDataManager.convertPrimaryMoney(moneyBeanArry), false);
                    } else if (TradeUtils.isAccount601()) {
                        // Switches to the 601 layout if it is hidden before the rows are rebuilt.
                        if (pfBankOTCFundDetail.getVisibility() == View.GONE) {
                            pfBankOTCFundDetail.setVisibility(View.VISIBLE);
                            //隐藏另外两个
                            waiPanFundDetail.setVisibility(View.GONE);
                            fundDetail.setVisibility(View.GONE);
                            SHHJFundDetail.setVisibility(View.GONE);
                        }
                        // 基金数据转换
                        PFList_foundValue = TradeDataManager.buildForeignMoneyRows(moneyBeanArry, false);
                        // The top rows follow the same merge-by-rate and fallback rules as in
                        // onCreate, now using the freshly received beans.
                        PFList_topFoundValue = TradeDataManager.buildForeignMoneyRows(TradeUtils.mergeFixMoneyByRate(moneyBeanArry, TradeCache.getAccountInfo()), true);
                        // no currency of the account to total in (TradeCache.getAccountInfo is empty): the first column shows the lines
                        if (PFList_topFoundValue.isEmpty()) PFList_topFoundValue = PFList_foundValue;
                    } else {
                        // All other accounts use only the first bean. When it is not a
                        // FixMoneyResBean, the arrays are left unchanged and initViews just
                        // redraws them.
                        Parcelable parcelable = moneyBeanArry.get(0);
                        if (parcelable instanceof FixMoneyResBean) {
                            FixMoneyResBean fixMoneyBean = (FixMoneyResBean) parcelable;
                            // initStockFundValue writes the margin ratio with 2 decimals; it is
                            // then overwritten with 1 decimal, or with "--" when it cannot be
                            // parsed.
                            if (AppConstants.isStockMarket) {
                                initStockFundValue(fixMoneyBean);
                                try {
                                    fundValue[7] = TradeUtils.formatDecimal("" + fixMoneyBean.getMarginRatio(), 1) + "%";
                                } catch (NumberFormatException e) {
                                    fundValue[7] = "--";
                                }
                            } else if ("416".equals(TraderManager.currentTradingCode)) {
                                // Fills the 11 "416" values, then replaces value 0 with the
                                // floating P/L from TradeCache's profit list when that list has an
                                // entry.
                                initSHHJFundValue(fixMoneyBean);
                                //上海黄金的浮动盈亏是计算所得，因此去计算浮动盈亏
                                ArrayList parcelableArryTemp = TradeCache.getMoneyWithProfit();
                                if (parcelableArryTemp != null && parcelableArryTemp.size() > 0) {
                                    FixMoneyResBean shhjFixMoneyResBean = (FixMoneyResBean) parcelableArryTemp.get(0);
                                    fundValue[0] = TradeUtils.stripTrailingZeros2(shhjFixMoneyResBean.getFloatingPnl());
                                }
                            } else {
                                // A non-empty currency list moves the screen to the multi-column
                                // layout. This repeats the header setup from onCreate if that
                                // layout is still hidden.
                                if (TradeCache.getCurrencyMoneyList().size() > 0) {
                                    if (waiPanFundDetail.getVisibility() == View.GONE) {
                                        //隐藏另外两个
                                        waiPanFundDetail.setVisibility(View.VISIBLE);
                                        fundDetail.setVisibility(View.GONE);
                                        SHHJFundDetail.setVisibility(View.GONE);
                                        content = (LinearLayout) findViewById(R.id.content);
                                        nameLinearLayout = (LinearLayout) findViewById(R.id.textName);

                                        nameLinearLayout.findViewById(R.id.crudeDivide1).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeDivide2).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeDivide3).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeDivide4).setVisibility(View.VISIBLE);

                                        nameLinearLayout.findViewById(R.id.crudeText1).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeText2).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeText3).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeText4).setVisibility(View.VISIBLE);

                                        nameLinearLayout.findViewById(R.id.crudeDivide5).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeDivide6).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeDivide7).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeDivide8).setVisibility(View.VISIBLE);

                                        nameLinearLayout.findViewById(R.id.crudeText5).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeText6).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeText7).setVisibility(View.VISIBLE);
                                        nameLinearLayout.findViewById(R.id.crudeText8).setVisibility(View.VISIBLE);

                                        AppUtils.setTextFromAppRes(R.string.stareMarketFloatGain, (TextView)
                                                nameLinearLayout.findViewById(R.id.floatPLText));
                                        AppUtils.setTextFromAppRes(R.string.stareMarketFloatGainRate, (TextView)
                                                nameLinearLayout.findViewById(R.id.floatPLPercentText));
                                    }
                                    // The currency beans are appended to the received list itself,
                                    // so moneyBeanArry holds both groups after this line.
                                    moneyBeanArry.addAll(TradeCache.getCurrencyMoneyList());
                                    // Called before the rows are built, with the first money bean,
                                    // in both this branch and the plain branch below.
                                    TradeCache.updateOptionMarketValue(this, fixMoneyBean);
                                    list_foundValue = TradeDataManager.buildMoneyRows(moneyBeanArry, true);
                                } else {
                                    TradeCache.updateOptionMarketValue(this, fixMoneyBean);
                                    fundValue = new String[fundNames.length];
                                    TradeDataManager.fillMoneyRow(fixMoneyBean, fundValue);
                                    try {
                                        // The plain grid shows the margin ratio with 2 decimals,
                                        // for example "12.35%"; text that cannot be parsed shows
                                        // "--".
                                        fundValue[7] = TradeUtils.formatDecimal("" + fixMoneyBean.getMarginRatio(), 2) + "%";
                                    } catch (NumberFormatException e) {
                                        fundValue[7] = "--";
                                    }
                                }
                            }
                        }
                    }
                    // Redraws using whichever arrays or lists the branch above rebuilt.
                    initViews();
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // On each gain of focus, the sum prompt is shown under ll_sum if PromptConfig still
            // allows it. showMiniToast marks it shown, so it normally appears once.
            if (PromptConfig.shouldShowPrompt("ShowFundsSum")) {
                showMiniToast(ll_sum, "ShowFundsSum");
            }
        }
    }

    private void resetButton() {
        try {
            // isThemeChanging comes from the base class. When it is set, the icons are reapplied
            // for the current theme.
            if (isThemeChanging) {
                if(ThemePrefs.getIntValue("theme", 1) != 1){
                    btn_back.updateIcon(R.drawable.ic_back_light);
                    btn_back.setColorRes(R.color.color_orange_fc7f4d);

                    btn_refresh.updateIcon(R.drawable.ic_refresh_new_light);
                    btn_refresh.setColorRes(R.color.color_orange_fc7f4d);

                    btn_sum.updateIcon(R.drawable.ic_fund_sum_light);
                    btn_sum.setColorRes(R.color.color_orange_fc7f4d);
                }else {
                    btn_back.updateIcon(R.drawable.ic_back);
                    btn_back.setColorRes(R.color.color_orange);

                    btn_refresh.updateIcon(R.drawable.ic_refresh_new);
                    btn_refresh.setColorRes(R.color.color_orange);

                    btn_sum.updateIcon(R.drawable.ic_fund_sum);
                    btn_sum.setColorRes(R.color.color_orange);
                }
            }
            // Cleared on both the normal path and the exception path, so a failure does not make
            // every later resume retry.
            isThemeChanging = false;
        } catch (Exception e) {
            AppLogger.logException("画线下单参数设置界面切换皮肤后onResume时报错", e, false);
            isThemeChanging = false;
        }
    }

    private void initData() {
        // Empties all row and view lists. onCreate calls this before any rows are built.
        list_foundValue = new ArrayList<String[]>();
        list_topFoundValue = new ArrayList<String[]>();
        view_WanpanItem = new ArrayList<FundListItemView>();
        view_PFItem = new ArrayList<FundListItemView2>();
        // Code "416" uses the 11 shhj labels and ids. Plain accounts use the general arrays.
        // Special-market and 601 accounts leave fundNames and the id arrays null and use only the
        // list-based columns.
        if ("416".equals(TraderManager.currentTradingCode)) {
            fundNames = getResources().getStringArray(R.array.shhj_fund_details_names);
            namesID = fundNamesSHHJId;
            valueID = fundValuseSHHJId;
        } else {
            if (!TradeUtils.isSpecialMarket() && !TradeUtils.isAccount601()) {
                fundNames = getResources().getStringArray(R.array.fund_details_names);
                namesID = fundNamesId;
                valueID = fundValuseId;
            }
        }
    }

    private void initSHHJFundValue(FixMoneyResBean shhjInfo) {
        // Needs fundNames from initData. Slot k of fundValue lines up with fundValuseSHHJId[k], so
        // the getter order here decides which value lands in which row.
        fundValue = new String[fundNames.length];
        fundValue[0] = TradeUtils.stripTrailingZeros2(shhjInfo.getFloatingPnl());
        fundValue[1] = TradeUtils.stripTrailingZeros2(shhjInfo.getClientNo());
        fundValue[2] = TradeUtils.stripTrailingZeros2(shhjInfo.getCurrencyType());
        fundValue[3] = TradeUtils.stripTrailingZeros2(shhjInfo.getWithdrawable());
        fundValue[4] = TradeUtils.stripTrailingZeros2(shhjInfo.getTotalFrozenRaw());
        fundValue[5] = TradeUtils.stripTrailingZeros2(shhjInfo.getOpenFee());
        fundValue[6] = TradeUtils.stripTrailingZeros2(shhjInfo.getSecondaryFee());
        fundValue[7] = TradeUtils.stripTrailingZeros2(shhjInfo.getDepositAmount());
        fundValue[8] = TradeUtils.stripTrailingZeros2(shhjInfo.getSettleMargin());
        fundValue[9] = TradeUtils.stripTrailingZeros2(shhjInfo.getAccountBalance());
        fundValue[10] = TradeUtils.stripTrailingZeros2(shhjInfo.getPriceFee());
    }

    private void initStockFundValue(FixMoneyResBean stockMoneyInfo) {
        fundValue = new String[fundNames.length];
        // Slot 0 is today's date on the device, for example 20240105, not a date taken from the
        // bean.
        fundValue[0] = DateUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd");
        // Currency codes 1, 2, 4, 5, 6, 7 and 8 map to names; code 3 and any other value show
        // "CNY".
        if (stockMoneyInfo.getCurrencyCode().equals("1")) {
            fundValue[1] = "CNY";
        } else if (stockMoneyInfo.getCurrencyCode().equals("2")) {
            fundValue[1] = "USD";
        } else if (stockMoneyInfo.getCurrencyCode().equals("4")) {
            fundValue[1] = "EUR";
        } else if (stockMoneyInfo.getCurrencyCode().equals("5")) {
            fundValue[1] = "MYR";
        } else if (stockMoneyInfo.getCurrencyCode().equals("6")) {
            fundValue[1] = "HKD";
        } else if (stockMoneyInfo.getCurrencyCode().equals("7")) {
            fundValue[1] = "JPY";
        } else if (stockMoneyInfo.getCurrencyCode().equals("8")) {
            fundValue[1] = "GBP";
        } else {
            fundValue[1] = "CNY";
        }
        // An empty last balance becomes "0" so that the Float.parseFloat in the ratio below does
        // not fail.
        fundValue[2] = stockMoneyInfo.getLastBalance().equals("") ? "0" : stockMoneyInfo.getLastBalance();
        fundValue[3] = TradeUtils.formatNumber(stockMoneyInfo.getDynamicEquity(), 2);
        fundValue[3] = TradeUtils.stripTrailingZeros2(fundValue[3]);
        fundValue[4] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(stockMoneyInfo.getTradableFunds(), 2));
        fundValue[5] = TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(stockMoneyInfo.getOptionMarketValue(), 2));
        fundValue[6] = TradeUtils.formatNumber(stockMoneyInfo.getAvailableFunds(), 2);
        fundValue[6] = TradeUtils.stripTrailingZeros2(fundValue[6]);
        fundValue[7] = TradeUtils.formatNumber(stockMoneyInfo.getMarginRatio(), 2) + "%";
        fundValue[8] = TradeUtils.formatNumber(stockMoneyInfo.getMarketValue(), 2);
        fundValue[8] = TradeUtils.stripTrailingZeros2(fundValue[8]);

        // The divisor is last balance plus day net change. For example, 1000 + 200 = 1200.
        float lastBalance = Float.parseFloat(fundValue[2]);
        float lastNowBalance = lastBalance + Float.parseFloat(TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(stockMoneyInfo.getDayNetChange(), 2)));
        // Slot 9 is market value divided by that sum, times 100, rounded to 2 places. With a
        // market value of 60, 60 / 1200 * 100 = 5. A zero sum shows "0.00%" instead of dividing.
        fundValue[9] = (lastNowBalance == 0) ? "0.00%" : TradeUtils.roundFloat(Float.parseFloat(fundValue[8]) / (lastBalance + Float.parseFloat(TradeUtils.stripTrailingZeros2(TradeUtils.formatNumber(stockMoneyInfo.getDayNetChange(), 2)))) * 100, 2) + "%";
        fundValue[10] = TradeUtils.formatNumber(stockMoneyInfo.getFloatingPnl(), 2);
        fundValue[10] = TradeUtils.stripTrailingZeros2(fundValue[10]);
        // Slot 11 is floating P/L divided by the margin field, times 100. For example, 50 / 2000 *
        // 100 = 2.5. An empty margin field shows "0.0%".
        fundValue[11] = stockMoneyInfo.getAvailableFundsOrMargin().equals("") ?
                "0.0%" : TradeUtils.roundFloat(Float.parseFloat(stockMoneyInfo.getFloatingPnl()) / Float.parseFloat(stockMoneyInfo.getAvailableFundsOrMargin()) * 100, 2) + "%";
        fundValue[12] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getAvailableFundsOrMargin());
        fundValue[13] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getTotalFrozen());
        fundValue[14] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getFrozenAmount().equals("") ?
                "0" : stockMoneyInfo.getFrozenAmount());
        fundValue[15] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getCashBalance().equals("") ?
                "0" : stockMoneyInfo.getCashBalance());
        fundValue[16] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getFeeTotal());
        // An empty fee or "0.00" is shown as "0"; slot 18 treats day net change the same way.
        fundValue[17] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getOrderFee().equals("") || stockMoneyInfo.getOrderFee().equals("0.00") ?
                "0" : stockMoneyInfo.getOrderFee());
        fundValue[18] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getDayNetChange().equals("") || stockMoneyInfo.getDayNetChange().equals("0.00") ?
                "0" : stockMoneyInfo.getDayNetChange());
        fundValue[19] = TradeUtils.stripTrailingZeros2(stockMoneyInfo.getWithdrawable());
    }

    private void initViews() {
        // The grid path is used only for plain accounts: not a special market, no currency money
        // and not 601. All other accounts use the column layouts in the else part.
        if (!TradeUtils.isSpecialMarket() && TradeCache.getCurrencyMoneyList().size() <= 0 && !TradeUtils.isAccount601()) {
            // 如果基础信息不存在或者为空，则不创建对象，否则报异常
            if (fundNames == null || fundValue == null || fundNames.length <= 0 || fundValue.length <= 0) {
                if (TradeUtils.isAccount601()) {
                    FundListItemView2 pfItem = new FundListItemView2(this);
                    pfItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//计算宽度用
                    int itemWidth = pfItem.getMeasuredWidth();
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() - itemWidth, LinearLayout.LayoutParams.FILL_PARENT);//名称
                    pfBankOTC_nameLinearLayout.setLayoutParams(lp);
                    pfBankOTCContent.addView(pfItem);//币种
                    view_PFItem.add(pfItem);
                }
                // Returns with the grid untouched when the labels or values are missing or empty,
                // so nothing is indexed out of range.
                return;
            }
            // Grid size comes from the values. Labels and id arrays must have at least this many
            // entries.
            int size = fundValue.length;
            // 如果为空，则表示第一次创建对象
            if (textNames == null || textValues == null) {
                // First render: the views are looked up once by id and cached in textNames and
                // textValues for later refreshes.
                textNames = new TextView[size];
                textValues = new TextView[size];
                TextView name;
                TextView value;
                // One pre-draw listener per row pair is registered on fundDetail's tree observer.
                // This happens only on this first pass, so refreshes do not add more.
                ViewTreeObserver vto = fundDetail.getViewTreeObserver();
                for (int j = 0; j < size; j++) {
                    name = (TextView) findViewById(namesID[j]);
                    value = (TextView) findViewById(valueID[j]);
                    vto.addOnPreDrawListener(new FundDetailsHeightListener(this,value, name));
                    // Shows only the text after the first comma of the entry; for an entry of the
                    // form "a,Label" that is "Label".
                    name.setText(fundNames[j].split(",")[1]);
                    value.setText(fundValue[j]);
                    textNames[j] = name;
                    textValues[j] = value;
                }
            } else {
                // 如果对象不为空，则表示是刷新界面，界面的对象不用再新创建，只重新填值即可
                if (textNames.length != size || textValues.length != size) {
                    // When the value count changed since the last render, the views are looked up
                    // again for the new size, filled, and the method returns.
                    textNames = new TextView[size];
                    textValues = new TextView[size];
                    for (int i = 0; i < size; i++) {
                        TextView name = (TextView) findViewById(namesID[i]);
                        TextView value = (TextView) findViewById(valueID[i]);
                        name.setText(fundNames[i]);
                        value.setText(fundValue[i]);
                        textNames[i] = name;
                        textValues[i] = name;
                    }
                    return;
                }

                // Same size as last time: only the text of the cached views is updated.
                for (int i = 0; i < size; i++) {
                    textNames[i].setText(fundNames[i].split(",")[1]);
                    textValues[i].setText(fundValue[i]);
                }

            }
        } else {
            // Multi-column path, used whenever rows exist in list_foundValue, whether the account
            // is special or has currency money.
            if (list_foundValue != null && list_foundValue.size() > 0) {
                // When the column count is unchanged, the existing views are rebound instead of
                // being rebuilt.
                if (view_WanpanItem.size() == list_foundValue.size()) {
                    for (int j = 0; j < list_foundValue.size(); j++) {
                        // Without a currency list, column 0 switches between the plain row and the
                        // top row according to nationFlag; with a currency list, every column is
                        // bound directly.
                        if (j == 0 && !(TradeCache.getCurrencyMoneyList().size() > 0)) {
                            //默认是美元
                            if (nationFlag.equals("USD")) {
                                // "USD" uses the plain first row, and any other flag value, such
                                // as "HKD", uses list_topFoundValue's first row.
                                view_WanpanItem.get(0).bindFundData(list_foundValue.get(0));
                            } else {
                                view_WanpanItem.get(0).bindFundData(list_topFoundValue.get(0));
                            }
                            // 点击事件
                            view_WanpanItem.get(0)
                                    .setOnCurrencyClickListener(new FundDetailsNationClickListener2(this));
                        } else {
                            // All other columns show their own row at the same index.
                            view_WanpanItem.get(j).bindFundData(list_foundValue.get(j));
                        }
                    }
                } else {
                    // 只有刷新了才会去销毁对象
                    if (view_WanpanItem.size() > 0) {
                        // Old columns, including a placeholder from an earlier empty render, are
                        // removed from content before new ones are built.
                        for (int i = 0; i < view_WanpanItem.size(); i++) {
                            content.removeView(view_WanpanItem.get(i));
                        }
                        view_WanpanItem.clear();
                    }

                    // An UNSPECIFIED spec with size 0 lets each view report its natural width.
                    int measureWrap = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);// 使用自适应宽高
                    int itemsWidth = 0;
                    // Builds one column per row, in row order. Column 0 gets the currency click
                    // listener under the same condition as in the rebind loop above.
                    for (int j = 0; j < list_foundValue.size(); j++) {
                        FundListItemView item = new FundListItemView(this);
                        if (j == 0 && (!(TradeCache.getCurrencyMoneyList().size() > 0))) {
                            // 默认是美元
                            if (nationFlag.equals("USD")) {
                                item.bindFundData(list_foundValue.get(0));
                            } else {
                                item.bindFundData(list_topFoundValue.get(0));
                            }
                            item.setOnCurrencyClickListener(new FundDetailsNationClickListener(this, item));
                        } else {
                            item.bindFundData(list_foundValue.get(j));
                        }
                        // item宽度
                        if (list_foundValue.size() == 1) {
                            // A single column: the names panel width is set to screen width minus
                            // the column width, for example 1080 - 300 = 780 px, with textname_1
                            // filling it.
                            item.measure(measureWrap, measureWrap);
                            int itemWidth = item.getMeasuredWidth();
                            TextView temp = (TextView) findViewById(R.id.textname_1);
                            temp.getLayoutParams().width = LinearLayout.LayoutParams.FILL_PARENT;
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    getWindowManager().getDefaultDisplay().getWidth() - itemWidth,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            nameLinearLayout.setLayoutParams(lp);
                            content.addView(item);
                            // Added at index j while the list grows in order, so the view list
                            // stays in row order.
                            view_WanpanItem.add(j, item);
                        } else {
                            // With several columns, their natural widths are added up for the fit
                            // check below.
                            item.measure(measureWrap, measureWrap);
                            itemsWidth += item.getMeasuredWidth();
                            content.addView(item);
                            view_WanpanItem.add(j, item);
                        }

                    }
                    // item 个数大于1个，则计算是否占满一屏
                    if (list_foundValue.size() > 1) {
                        // The names panel is measured at its natural width before the fit check.
                        nameLinearLayout.measure(measureWrap, measureWrap);
                        // When columns plus names are narrower than the screen, the names panel
                        // gets the leftover width. For example, screen 1080, columns 500 and names
                        // 400 gives 900 < 1080, so names become 580 px; otherwise the natural
                        // widths are kept.
                        if (itemsWidth + nameLinearLayout.getMeasuredWidth() < getWindowManager()
                                .getDefaultDisplay().getWidth()) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getWindowManager()
                                    .getDefaultDisplay().getWidth() - itemsWidth, LinearLayout.LayoutParams.FILL_PARENT);
                            nameLinearLayout.setLayoutParams(lp);
                        }
                    }
                }

            } else if (PFList_foundValue != null && PFList_foundValue.size() > 0 && TradeUtils.isAccount601()) {
                // Same rebind-or-rebuild logic as above, for the 601 layout and its own lists.
                if (view_PFItem.size() == PFList_foundValue.size()) {
                    for (int j = 0; j < PFList_foundValue.size(); j++) {
                        if (j == 0 && !(TradeCache.getCurrencyMoneyList().size() > 0)) {
                            // Puts an index past the end of the top rows back to 0, including a
                            // saved value from an earlier session with more rows.
                            if (PFList_topFoundValue.size() <= pfNationFlag) {
                                pfNationFlag = 0;
                            }
                            // Rebinding sets FundDetailsPFClickListener on column 0, while a fresh
                            // build sets FundNationClickListener.
                            view_PFItem.get(0).bindData(PFList_topFoundValue.get(pfNationFlag));
                            // 点击事件
                            view_PFItem.get(0)
                                    .setItemClickListener(new FundDetailsPFClickListener(this));
                        } else {
                            view_PFItem.get(j).bindData(PFList_foundValue.get(j));
                        }
                    }
                } else {
                    // 只有刷新了才会去销毁对象
                    if (view_PFItem.size() > 0) {
                        // Removes old 601 columns, including an earlier placeholder, before
                        // building new ones.
                        for (int i = 0; i < view_PFItem.size(); i++) {
                            pfBankOTCContent.removeView(view_PFItem.get(i));
                        }
                        view_PFItem.clear();
                    }

                    int measureWrap = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);// 使用自适应宽高
                    int itemsWidth = 0;
                    // Widths follow the same single-column and fit rules as the multi-column
                    // layout above, applied to pfBankOTC_nameLinearLayout.
                    for (int j = 0; j < PFList_foundValue.size(); j++) {
                        FundListItemView2 item = new FundListItemView2(this);
                        if (j == 0 && !(TradeCache.getCurrencyMoneyList().size() > 0)) {
                            if (PFList_topFoundValue.size() <= pfNationFlag) {
                                pfNationFlag = 0;
                            }
                            item.bindData(PFList_topFoundValue.get(pfNationFlag));
                            item.setItemClickListener(new FundNationClickListener(this, item));
                        } else {
                            item.bindData(PFList_foundValue.get(j));
                        }
                        // item宽度
                        if (PFList_foundValue.size() == 1) {
                            // One column: the names panel takes the screen width minus that
                            // column's natural width.
                            item.measure(measureWrap, measureWrap);
                            int itemWidth = item.getMeasuredWidth();
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    getWindowManager().getDefaultDisplay().getWidth() - itemWidth,
                                    LinearLayout.LayoutParams.FILL_PARENT);
                            pfBankOTC_nameLinearLayout.setLayoutParams(lp);
                            pfBankOTCContent.addView(item);
                            view_PFItem.add(j, item);
                        } else {
                            item.measure(measureWrap, measureWrap);
                            itemsWidth += item.getMeasuredWidth();
                            pfBankOTCContent.addView(item);
                            view_PFItem.add(j, item);
                        }

                    }
                    // item 个数大于1个，则计算是否占满一屏
                    if (PFList_foundValue.size() > 1) {
                        // Several columns: the names panel is widened only when everything
                        // together is narrower than the screen.
                        pfBankOTC_nameLinearLayout.measure(measureWrap, measureWrap);
                        if (itemsWidth + pfBankOTC_nameLinearLayout.getMeasuredWidth() < getWindowManager()
                                .getDefaultDisplay().getWidth()) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getWindowManager()
                                    .getDefaultDisplay().getWidth() - itemsWidth, LinearLayout.LayoutParams.FILL_PARENT);
                            pfBankOTC_nameLinearLayout.setLayoutParams(lp);
                        }
                    }
                }

            } else if(TradeUtils.isAccount601()){
                // A 601 account with no rows yet gets one empty placeholder column, with the names
                // panel sized around it. Later, a one-row result rebinds this placeholder in
                // place, while any other row count removes it.
                FundListItemView2 pfItem = new FundListItemView2(this);
                pfItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//计算宽度用
                int itemWidth = pfItem.getMeasuredWidth();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() - itemWidth, LinearLayout.LayoutParams.FILL_PARENT);//名称
                pfBankOTC_nameLinearLayout.setLayoutParams(lp);
                pfBankOTCContent.addView(pfItem);//币种
                view_PFItem.add(pfItem);
            }else{
                // Same placeholder for the multi-column layout when it has no rows, kept in
                // view_WanpanItem so that later rows are handled the same way.
                FundListItemView item = new FundListItemView(this);
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));//计算宽度用
                int itemWidth = item.getMeasuredWidth();
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getWindowManager().getDefaultDisplay().getWidth() - itemWidth, LinearLayout.LayoutParams.FILL_PARENT);//名称
                nameLinearLayout.setLayoutParams(lp);
                content.addView(item);//币种
                view_WanpanItem.add(item);
            }

        }
    }

    /**
     * Sends request 16 with an empty moneyType and moneyRequest set to true to the trading
     * service. The reply is the priority-1 RequestState that onTradeRelatedEvent handles.
     */
    final void requestFund() {
        // 向服务器发请求
        Intent businessIntent = new Intent(FundDetailsActivity.this, BambooTradingService.class);
        Bundle bundle = new Bundle();
        businessIntent.putExtra("request", 16);
        bundle.putString("moneyType", "");
        bundle.putBoolean("moneyRequest", true);
        businessIntent.putExtras(bundle);
        startService(businessIntent);
    }

    final void startTask(int time) {
        // Cancels any pending task first, so at most one is scheduled. If one was pending, this
        // also shows the success toast.
        dismiss();
        refreshFundTimerTask = new RefreshFailTask(this);
        // One-shot run on the shared AppConstants.timer after time milliseconds.
        AppConstants.timer.schedule(refreshFundTimerTask, time);
    }

    private void dismiss() {
        // Does anything only while a manual refresh is pending: it cancels the task, sets the
        // spinner to state 2 and shows the success toast.
        if (refreshFundTimerTask != null) {
            refreshFundTimerTask.cancel();
            refreshFundTimerTask = null;
            btn_refresh.setLoading(2, 5000);
            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_success), 1500);
        }

    }

    @Override
    public void showMyCusttomToast(String msg, int duration) {
        // All toasts on this screen go through TradeUtils.showMinMessage with type 0.
        TradeUtils.showMinMessage(0, this, msg, duration, 0);
    }

    private void showMiniToast(View v, String key) {
        PopupManager mpmanager = new PopupManager(this, null);
        int resID;
        // The bubble background follows the theme: theme 1 uses the red-up icon, and any other
        // value uses its light variant.
        if (ThemePrefs.getIntValue("theme", 1) == 1)
            resID = R.drawable.ic_prompt_red_up_1;
        else
            resID = R.drawable.ic_prompt_red_up_1_light;

        TextView tv = new TextView(this);
        String text = getResources().getString(R.string.fundsSum);
        tv.setText(text);
        TradeUtils.setTextSize(tv, 15);
        tv.setGravity(Gravity.CENTER);

        tv.setTextColor(Color.WHITE);

        TextPaint textPaintTemp = tv.getPaint();
        Rect fundtextRect = new Rect();
        textPaintTemp.getTextBounds(text, 0, text.length(), fundtextRect);

        // Half the measured width of the label is passed as the popup's horizontal offset. For
        // example, text 200 px wide gives 100.
        int fundtextWidth = (int) (textPaintTemp.measureText(getResources().getString(R.string.fundsSum)) / 2);

        mpmanager.showPopup(Gravity.NO_GRAVITY, -1, text, v, key, fundtextWidth, 0, resID, true, 0);

        // Marks the key as shown right after the popup is displayed, so onWindowFocusChanged does
        // not show it again while PromptConfig reports it shown.
        PromptConfig.markPromptShown(key);
    }

    private void updateMarketValue(Parcelable parcelable, int marketIdDym,
                                   int nameIdDym, boolean isLastOne) {
        // Only when TradeCache reports that the market value changed does this entry mark the
        // batch as needing a refresh.
        if (TradeCache.updateMarketValue(this, parcelable, marketIdDym, nameIdDym)) {
            isNeedRefresh = true;
        }
        // Runs on the batch's last entry only, and only if some entry in the batch set
        // isNeedRefresh.
        if (isLastOne && isNeedRefresh) {
            // Request 13, with moneyRequest set to false, is sent only while isReconnecting is
            // true and at least one position is cached.
            if (TraderManager.isReconnecting && TradeCache.getPositionCount() > 0) {
                Intent businessIntent = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request",
                        13);
                Bundle bundle = new Bundle();
                bundle.putBoolean("moneyRequest", false);
                businessIntent.putExtras(bundle);
                startService(businessIntent);
            }
        }
    }

    private void updatePosition(Parcelable parcelable, int marketIdDym,
                                int nameIdDym, int timeDym, boolean isLastOne) {

        // Applies the entry's floating profit to TradeCache; a true result marks the batch as
        // needing a refresh.
        if (TradeCache.updateFloatingProfit(this, parcelable, marketIdDym, nameIdDym)) {
            isNeedRefresh = true;
        }

        // updateMarketValue repeats this check right after, on the same last entry, so a batch
        // that set isNeedRefresh sends request 13 from both methods.
        if (isLastOne && isNeedRefresh) {
            if (TraderManager.isReconnecting && TradeCache.getPositionCount() > 0) {
                Intent businessIntent = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request",
                        13);
                Bundle bundle = new Bundle();
                bundle.putBoolean("moneyRequest", false);
                businessIntent.putExtras(bundle);
                startService(businessIntent);
            }
        }
    }

    /**
     * 点击了pf基金
     * @param position 点击的列
     */
    public void PFchangeNationFlag(int position) {
        //已经点击了一次，则切至下一个需要显示的值
        position = position + 1;
        // Moves to the next top row and wraps at the end. With 3 rows, a click at position 2 gives
        // 3, which equals the size, so the index becomes 0.
        if (PFList_topFoundValue.size() == position) {
            pfNationFlag = 0;
        } else {
            pfNationFlag = position;
        }
        // Saves the incremented position before wrapping, for example 3 in that case. initViews
        // resets an out-of-range saved index to 0 when it is read back.
        AppPrefs.saveStringPref("savePFCurrencyCode", "" + position);
    }

    /**
     * 点击了基金
     */
    public void changeNationFlag() {
        // Toggles between "USD" and "HKD"; any other stored value also becomes "USD". The choice
        // is saved, and a toast names the new currency.
        if (nationFlag.equals("USD")) {
            nationFlag = "HKD";
            AppPrefs.saveStringPref("saveCurrencyCode",nationFlag);
            TradeUtils.showMinMessage(0, this,
                    getResources().getString(R.string.fund_change_hkd),
                    2000, 0);
        } else {
            nationFlag = "USD";
            AppPrefs.saveStringPref("saveCurrencyCode",nationFlag);
            TradeUtils.showMinMessage(0, this,
                    getResources().getString(R.string.fund_change_usd),
                    2000, 0);
        }
    }

    @Override
    public void showLogoutDialog(FixLogoutResBean fixLogoutResBean) throws Exception {
        // The base class builds and shows the logout dialog first.
        super.showLogoutDialog(fixLogoutResBean);
        // The dismiss listener is attached only if the base class left a dialog that is showing.
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new FundDetailsDismissListener(this));
        }

    }
}
