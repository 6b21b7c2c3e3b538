/*
 * Runs an order screen for a single option contract under one of four strategies: buy call, buy
 * put, sell call or sell put. onCreate reads the candidate contract list, the selected index and
 * the strategy type, resolves ids and price rules, and subscribes to quotes for the option and its
 * underlying. EventBus handlers then fill optionBean and quoteBean and refresh the strategy chart,
 * the help text, the order button price and the contract list. The keypad popup (PanelHost) and
 * its fields are built on the first window focus, so they are null before that. Placing an order
 * sends a bundle, with optional auto stop-loss fields, to BambooTradingService.
 */
package com.dorrazo.bamboo.screen.activity;

import app.draw.util.common.AppUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.PreferenceReader;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.baseextend.CrashHandler;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.view.OptionStrategyView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.serverip.ServerIpSelector;
import app.quote.bean.RequestBean;
import app.quote.bean.RequestState;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.trade.login.TradeServiceManager;
import app.trade.login.TraderManager;
import app.connect.handler.QuoteConnectionMonitor;
import app.common.log.AppLogger;
import app.trade.util.TradeConditionSync;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import c.h.c.c.bridge.ThemeManager;
import c.h.c.d.theme.anim.StatusBarTheme;
import app.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class OptionStrategyTakeOrderActivity extends BaseActivity {
    /**
     * Set to true by goToDetail just before the chart screen opens, and reset to false in
     * onResume. Being public static, it keeps its value across screens and activity instances.
     */
    public static boolean fromStrategyToWatch = false;
    /**
     * Holds candidate contracts as "marketId,nameId" strings. selectPosition indexes into it,
     * adapter rows read it, a reconnect rewrites its entries in place, and onDestroy clears it.
     * Because it is static, every instance shares the same list.
     */
    public static ArrayList<String> strategyContractList = new ArrayList<String>();
    /**
     * Display names in the same order as strategyContractList, rebuilt in onCreate. After a quote
     * reconnect each name is mapped back to fresh ids through optionIdByCode, so the two lists
     * must stay aligned index by index.
     */
    public static ArrayList<String> strategyFormatNameList = new ArrayList<String>();

    //取图交换
    ImageView imageView;
    /**
     * Canvas and bitmap hold the snapshot of the chart that slides out during redirect. They are
     * reused between swipes and recreated only when the chart's width or height changes.
     */
    private Canvas canvas;

    private Bitmap bitmap;

    private View layoutTop;
    /**
     * The window's content frame. It gets the page background in onCreate and is the anchor view
     * the keypad popup is shown against.
     */
    public FrameLayout actContent = null;
    private CustomButtonWithAnimationBg btn_back;
    private CustomButtonWithAnimationBg btn_go_to_watch;

    private TextView textView1;
    private TextView textView2;
    TextView inquiryText;
    OptionStrategyView optionStrategyView;

    private TextView optionStrategyTitle;
    private TextView contractName;
    CustomButtonWithAnimationBg helpBtn;
    PanelHost inputPopup;
    InputUseTextView strategyContract;

    private LinearLayout strategyContractHeader;
    private ListView selectStrategyContractList;
    String btnText;
    AdjustHandNumEditText handNumStrategy;
    AdjustPriceEditText editPriceStrategy;
    private Button strategyTakeOrderBtn;
    private CustomDialog takeOrderDialog;

    /**
     * Values 0 and 1 set bidAsk to "1" (buy); values 2 and 3 set it to "3" (sell). The value also
     * picks the list columns, the help text and the keypad cost header.
     */
    private int strategyType; // 0买入看涨 1买入看跌 2卖出看涨 3卖出看跌

    /**
     * Joined with contractID as "exhangeNo,contractID" to look up contract info in TradeCache.
     * Both are passed to the fee and cost requests.
     */
    private String exhangeNo;
    /**
     * Keys into optionCodeMap for every contract in the chain, not only the strategy candidates.
     * getFlatPrice scans it to find the strike nearest the underlying. It can be null if neither
     * the saved state nor the intent holds it.
     */
    private ArrayList<String> allContractList = new ArrayList<>();

    /**
     * Ids of the option now shown. They start as -1 and 0, are set in onCreate, and change in
     * changeContract or after a quote reconnect.
     */
    int marketId = -1;
    int nameId = 0;
    String formatName = "";

    /**
     * Display code from TradeUtils.getOptionDisplayCode. It is the key for the PositionLedger fee
     * and cost caches and is matched against deposit replies.
     */
    String contractID;
    /**
     * Ids of the underlying, taken from the option's OptionRuleBean in onCreate. changeContract
     * does not update them, so every candidate is assumed to share one underlying quote.
     */
    private int quoteMarketId = -1;
    private int quoteNameId = 0;
    /**
     * Decimal places for underlying prices in the help text. It stays 0 when getContractInfo
     * returns null or fewer than two items.
     */
    private int quoteDecimalTemp = 0;
    /**
     * Tick size from the option rule. It is the price editor's step and the unit that bidOver and
     * askOver count in for price type 3.
     */
    float perMinPrice;
    private int decimal;
    /**
     * Price mode last passed to refreshHorizontalOrderButton. Modes 0, 1, 3, 4, 5 and 6 produce a
     * price; any other value leaves orderPrice unchanged.
     */
    int userSetPriceType = 1;
    /**
     * Formatted price shown on the order button and sent as "orderprice". It stays null until
     * optionBean arrives and a refresh runs.
     */
    String orderPrice;
    /**
     * Order side: "1" buys and "3" sells, matching the labels takeOrder builds for its record
     * line.
     */
    String bidAsk = "1";
    private String promptText = "";
    /**
     * Tick offsets kept as strings and parsed in price mode 3. getOverParam sets them; their
     * defaults are "1" and "-1".
     */
    String bidOver = "1";
    private String askOver = "-1";
    /**
     * Default order volume from the contract's breed settings, or 1 when there are none. It is
     * stored as a float, so the keypad default text reads like "3.0".
     */
    private float defOrderVol = 0;

    /**
     * Deposit reply for the current contract. It comes from the PositionLedger cache or from a
     * trade event with priority 80, and is cleared for trade types without deposit support.
     */
    private QueryContractDepositResTBean contractDepositResTBean;
    //是否记录过组合
    private boolean hasRecordStrategyTakeOrder = false;

    private View.OnClickListener titleLeftButtonListener = new OptionStrategyBackClickListener(this);

    OptionRecordResBean optionBean;
    private QuoteBean quoteBean;

    private View.OnClickListener goToWatchButtonListener = new StrategyToWatchClickListener(this);
    int pageId;

    private View.OnClickListener helpBtnClickListener = new OptionStrategyHelpClickListener(this);

    PopupWindow popup_help;

    /**
     * Guards the one-time keypad build in onWindowFocusChanged. Later focus changes skip that
     * build unless a theme change is pending.
     */
    private boolean activityReady = false;

    private View.OnClickListener takeOrderClickLister = new OrderButtonClickListener(this);
    private InputUseTextView.OnValueChangeListener horizontalToPriceTvInputListener = new HorizontalOrderListener(this);
    private PanelHost.OnViewSelectedListener priceTvHorizontalTypeChangeListener = new AdjustPriceTypeListener(this);
    private InputUseTextView.OnFocusListener horiPriceOverLongPressLinstener = new OptionStrategyLongPressListener(this);
    private View.OnClickListener inputEditOnClickListener = new OptionStrategyClickListener(this);

    /**
     * Created lazily by freshContractList. The theme rebuild resets it to null so a new adapter is
     * attached to the new ListView.
     */
    private StrategyContractListAdapter adapter = null;
    /**
     * Index into strategyContractList. redirect wraps it at both ends, and onSaveInstanceState
     * saves it.
     */
    private int selectPosition = 0;
    //本地止损相关
    private float lossPriceLocal = (float) 0.0;
    /**
     * Stop-loss and take-profit fields, filled by getOverParam and getOpenAutoStoplossParm.
     * setOpenAutoSoploss reads them when an order is placed, and getConfirmMsg reads them to word
     * the confirmation. The initial 4 for both order types holds only until the first getOverParam
     * call replaces it with the stored preference.
     */
    private float profitPriceLocal = (float) 0.0;
    private int strategyTypeLocal = 0;
    private int basePriceType = 0;
    private int curLossOrdtype = 4;
    private int curProfitOrdtype = 4;

    /**
     * Returns the two quantities from TradeUtils.calcOptionQuantities, or null while no underlying
     * quote has arrived. For sub-account trade types the price comes from the option's contract
     * quote in QuoteCache; if that quote is missing, it is requested and the price stays 0 for
     * this call. Otherwise the underlying's last price is used. Any exception returns {0, 0}.
     */
    private int[] getHandNumCalculate() {
        int[] result = null;
        try {
            OptionCodeBean bean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            float margin = 0;
            if (quoteBean != null) {
                if (TradeUtils.isSubAccountSeries() && bean != null) {
                    QuoteBean temp = QuoteCache.getQuoteByKey(bean.getOption().getContract().getMarketID() + "," + bean.getOption().getContract().getNameID());
                    if (temp != null) {
                        margin = temp.getLastPrice();
                    } else {
                        QuoteCache.requestOneOption((byte) bean.getOption().getContract().getMarketID(), bean.getOption().getContract().getNameID(), "Option_handNum_" + ACTIVITY_FLAG);
                    }
                } else {
                    margin = quoteBean.getLastPrice();
                }
                result = TradeUtils.calcOptionQuantities(marketId, nameId, exhangeNo, contractID, formatName,
                        margin, quoteBean.getCurrentPrice());
            }
        } catch (Exception e) {
            result = new int[2];
        }
        return result;
    }

    // 刷新下单按钮文字
    private void freshBtnText() {
        // The price is shown only when logged in, for example the buy label followed by " 0.1234".
        // When logged out, the "not logged in" text set in onWindowFocusChanged stays.
        if (TradeState.loggedIn) {
            if (strategyTakeOrderBtn != null)
                strategyTakeOrderBtn.setText(btnText + " " + orderPrice);
        }
    }

    /**
     * Tag for user-action logs and the suffix of the option quote requests made for hand counts.
     */
    String ACTIVITY_FLAG = "OS";

    /**
     * The contract ids and rules must be resolved before initViews, because initViews passes
     * marketId, nameId and strategyType to OptionStrategyView.init. If the recreate check in
     * isRestar is true, nothing is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.logUserAction("GoPage|" + ACTIVITY_FLAG, ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        if (isRestar()) {
            return;
        }
        BambooTradingService.currentContext = this;
        setContentView(R.layout.act_option_strategy_take_order);
        StatusBarTheme.apply(this);
        actContent = (FrameLayout) this.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        actContent.setBackgroundColor(getResources().getColor(R.color.contract_bg_color));
        Intent intent = this.getIntent();

        // Saved state takes priority over the intent, so a recreated activity keeps the contract
        // the user had swiped to and the list it belongs to.
        if (savedInstanceState != null) {
            strategyContractList = savedInstanceState.getStringArrayList("contractList");
            selectPosition = savedInstanceState.getInt("selectPosition", 0);
            strategyType = savedInstanceState.getInt("strategyType", 0);
            pageId = savedInstanceState.getInt("pageId", -1);
            allContractList = savedInstanceState.getStringArrayList("allContractList");
        } else {
            strategyContractList = intent.getStringArrayListExtra("contractList");
            selectPosition = intent.getIntExtra("selectPosition", 0);
            strategyType = intent.getIntExtra("strategyType", 0);
            pageId = intent.getIntExtra("pageId", -1);
            allContractList = intent.getStringArrayListExtra("allContractList");
        }
        // Each entry is "marketId,nameId". For example "1,2005" gives marketId 1 and nameId 2005.
        // A null list or an index out of range throws here.
        marketId = Integer.valueOf(strategyContractList.get(selectPosition).split(",")[0]);
        nameId = Integer.valueOf(strategyContractList.get(selectPosition).split(",")[1]);
        formatName = TradeUtils.formatOptionName(marketId, nameId);
        // The rule must exist for this contract: it supplies the decimals and tick size now and
        // the underlying ids a few lines below.
        OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
        decimal = bean.getDecimal();
        perMinPrice = bean.getChangePrice();
        exhangeNo = TradeUtils.getExchangeNo(marketId, nameId);
        contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);

        // The static list is cleared first so names from an earlier instance do not stay ahead of
        // this instance's entries.
        strategyFormatNameList.clear();
        for (String strategyItem : strategyContractList) {
            // This local formatName shadows the field, so the field keeps the selected contract's
            // name.
            String formatName = TradeUtils.formatOptionName(Integer.valueOf(strategyItem.split(",")[0]), Integer.valueOf(strategyItem.split(",")[1]));
            strategyFormatNameList.add(formatName);
        }

        quoteMarketId = bean.getMarketID();
        quoteNameId = bean.getNameID();
        // The second item of the contract info is read as the decimal count for underlying prices.
        String[] strs = TradeUtils.getContractInfo(quoteMarketId, quoteNameId);
        if (strs != null && strs.length > 1) {
            quoteDecimalTemp = Integer.parseInt(strs[1]);
        }
        initViews();
        // Sends the quote subscriptions. Results arrive later through onProtocoleOptionEvent and
        // onProtocoleUpdate.
        reqOneContractOption();

        TradeConditionSync.logFuncTimes(49);
    }

    /**
     * Binds the title bar, the chart and the help and inquiry controls. The strategy type picks
     * the title, order side, button label and keypad prompt; the keypad is built later, on focus.
     */
    private void initViews() {
        // 获得当面产品系统默认的标题栏对象
        layoutTop = findViewById(R.id.title);
        layoutTop.setVisibility(View.VISIBLE);

        btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
        // Converts 10dp of icon padding to pixels. For example, density 3.0 gives 30 pixels on
        // each side.
        int margin = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, margin, margin, margin, margin, titleLeftButtonListener);
        // The theme preference defaults to 1. Any other value switches to the "_light" icon and
        // the alternate orange.
        if (PreferenceReader.getInt("theme", 1) != 1) {
            btn_back.updateIcon(R.drawable.ic_back_light);
            btn_back.setColorRes(R.color.color_orange_fc7f4d);
        }

        optionStrategyTitle = (TextView) findViewById(R.id.option_strategy);
        String titleText = "";
        // An unmatched strategyType leaves the title empty, btnText null and bidAsk at its default
        // "1".
        switch (strategyType) {
            case 0:
                titleText = MyApplication.getInstance().getString(R.string.bullish_buySubscribeOptions);
                bidAsk = "1";
                btnText = MyApplication.getInstance().getString(R.string.buy);
                promptText = MyApplication.getInstance().getString(R.string.choose_bullish_options);
                break;
            case 1:
                titleText = MyApplication.getInstance().getString(R.string.bearish_buyPutOptions);
                bidAsk = "1";
                btnText = MyApplication.getInstance().getString(R.string.buy);
                promptText = MyApplication.getInstance().getString(R.string.choose_bearish_options);
                break;
            case 2:
                titleText = MyApplication.getInstance().getString(R.string.unbullish_sellSubscribeOptions);
                bidAsk = "3";
                btnText = MyApplication.getInstance().getString(R.string.sell);
                promptText = MyApplication.getInstance().getString(R.string.choose_unbullish_options);
                break;
            case 3:
                titleText = MyApplication.getInstance().getString(R.string.unbearish_sellPutOptions);
                bidAsk = "3";
                btnText = MyApplication.getInstance().getString(R.string.sell);
                promptText = MyApplication.getInstance().getString(R.string.choose_unbearish_options);
                break;

            default:
                break;
        }
        optionStrategyTitle.setText(titleText);

        contractName = (TextView) findViewById(R.id.contractName);
        contractName.setText(MyApplication.getInstance().getString(
                R.string.shareOption) + "-" + formatName);

        btn_go_to_watch = (CustomButtonWithAnimationBg) findViewById(R.id.go_to_watch);
        int marginLeft = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_go_to_watch.setupIcon(true, R.drawable.ic_go_to_chart, R.color.color_orange, marginLeft, marginLeft, marginLeft, marginLeft, goToWatchButtonListener);
        if (PreferenceReader.getInt("theme", 1) != 1) {
            btn_go_to_watch.updateIcon(R.drawable.ic_go_to_chart_light);
            btn_go_to_watch.setColorRes(R.color.color_orange_fc7f4d);
        }

        //取图交换
        imageView = (ImageView) findViewById(R.id.imageForAnimation);

        optionStrategyView = (OptionStrategyView) findViewById(R.id.strategyView);
        // The chart gets the same ids and strategy type as the activity and is re-ranged through
        // setIndexRange when the contract changes.
        optionStrategyView.init(this, DeviceInfo2.displayMetrics, marketId, nameId, strategyType);

        helpBtn = (CustomButtonWithAnimationBg) findViewById(R.id.helpButton);
        int marginHelp = (int) (5 * DeviceInfo2.displayMetrics.density);
        helpBtn.setupIcon(true, R.drawable.ic_strategy_help_nor, R.color.color_orange, marginHelp, marginHelp, marginHelp, marginHelp, helpBtnClickListener);
        if (PreferenceReader.getInt("theme", 1) != 1) {
            helpBtn.updateIcon(R.drawable.ic_strategy_help_nor_light);
            helpBtn.setColorRes(R.color.color_orange_fc7f4d);
        }

        inquiryText = (TextView) findViewById(R.id.inquiryText);
        // Tapping the inquiry text, which is shown when the option has no last price, starts the
        // inquiry flow handled by doInquiryPrice.
        inquiryText.setOnClickListener(new OptionStrategyInquiryClickListener(this));
    }

    // 期权接口变化，重新请求合约数据
    private void onOptionContractConStatusChange(int optionFlag, int conState, Bundle bundle) {
        // Only connect state 4 with option flag 1 is handled. Each stored display name is mapped
        // back to ids through optionIdByCode, strategyContractList is rewritten in place, and the
        // chart, the popup selection and the subscription are refreshed. If any lookup fails, for
        // example a name missing from the map, the error is logged and the subscription is still
        // re-sent with whatever ids are set.
        if (conState == 4) {
            switch (optionFlag) {
                case 1:
                    try {
                        String idPair = AppConstants.optionIdByCode.get(formatName);
                        String[] ids = idPair.split(",");
                        marketId = Integer.valueOf(ids[0]);
                        nameId = Integer.valueOf(ids[1]);
                        for (int i = 0; i < strategyFormatNameList.size();
                             i++) {
                            String formatNameTemp = strategyFormatNameList.get(i);
                            String strTemp = AppConstants.optionIdByCode.get(formatNameTemp);
                            String[] strsTemp = strTemp.split(",");
                            int marketIdTemp = Integer.valueOf(strsTemp[0]);
                            int nameIdTemp = Integer.valueOf(strsTemp[1]);
                            strategyContractList.set(i, marketIdTemp + "," + nameIdTemp);
                        }
                        optionStrategyView.setIndexRange(marketId, nameId);
                        inputPopup.setSelection(marketId, nameId);

                        reqOneContractOption();
                    } catch (Exception e) {
                        AppLogger.logError("期权合约重连后重新映射失败", e, false);
                        reqOneContractOption();
                    }
                    break;
            }
        }

    }

    //期权请求订阅
    private void reqOneContractOption() {
        // Dispatches two request-12 intents with page flag 5: first the option (isOptionRequest
        // 1), then its underlying (isOptionRequest 0). When the option rule is missing, a message
        // is shown and the underlying request is skipped.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putByte("MarketID", (byte) marketId);
        bundle.putInt("NameID", nameId);
        bundle.putInt("pageFlag", 5);
        intent.putExtras(bundle);
        intent.putExtra("request", 12);
        intent.putExtra("optionSimpleFlag", (byte) 1);
        intent.putExtra("isOptionRequest", 1);
        ((MyApplication) this.getApplication()).dispatchIntent(intent, "OptionStrategyActivity");
        // The rule lookup is only a presence check here; the underlying ids come from the fields
        // set in onCreate.
        OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
        if (bean == null) {
            TradeUtils.showMinMessage(0, this, MyApplication.getInstance().getString(R.string.noGetContractInformation), 2000, 0);
            return;
        }
        Intent quoteIntent = new Intent();
        Bundle quoteBundle = new Bundle();
        quoteBundle.putByte("MarketID", (byte) quoteMarketId);
        quoteBundle.putInt("NameID", quoteNameId);
        quoteBundle.putInt("pageFlag", 5);
        quoteIntent.putExtras(quoteBundle);
        quoteIntent.putExtra("request", 12);
        quoteIntent.putExtra("optionSimpleFlag", (byte) 1);
        quoteIntent.putExtra("isOptionRequest", 0);
        ((MyApplication) this.getApplication()).dispatchIntent(quoteIntent, "OptionStrategyActivity");
    }

    /**
     * requestCode is not checked. Result 6 reloads the tick offsets when the price mode is 3, and
     * result 104 starts an inquiry if the user is now logged in.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 6) {
            if (userSetPriceType == 3) {
                getOverParam();
            }
        } else if (resultCode == 104) {
            if (TradeState.loggedIn) {
                doInquiryPrice();
            }
        }
    }

    // 询价
    final void doInquiryPrice() {
        // When logged out, install-only builds show an "unsupported" dialog. Other builds open the
        // login screen with request code 103 and add a contract type only when loginState is 0.
        // Returning with result 104 re-enters this method through onActivityResult.
        if (!TradeState.loggedIn) {
            if (UpdateManager.installOnly) {
                CustomDialog.createSimple(this, getString(R.string.custom_dialog_commontitle)
                        , getString(R.string.theEditionUnsupportTrade), 1, null).showDialog();
                return;
            }
            Intent intent = new Intent(this, TradingLoginActivity.class);
            if (AppConstants.loginState == 0) {
                intent.putExtra("contractType", Integer.parseInt(TradeUtils.getContractCategory(marketId, nameId)));
            }
            intent.putExtra("rootFrom", "optionToLogin");
            startActivityForResultImpl(intent, 103);
            animationActivityGoNext();
            return;
        }
        // Inquiry is offered only for trade types in status group A; other trade types get a short
        // message and no request.
        if (!TradeUtils.isOrderStatusGroupA(TradeState.tradeType)) {
            TradeUtils.showMinMessage(0, this, MyApplication.getInstance().getString(R.string.unloginInsideDish_unsupportEnquiryInstruct), 2000, 0);
            return;
        }
        // Sends request 55 to the trading service with the contract's category, exchange and
        // formatted name, then shows a short confirmation. The category string must parse as an
        // int, or parseInt throws.
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 55);
        String exchangeNo = TradeUtils.getExchangeNo(marketId, nameId);

        intent.putExtra("contractType", Integer.parseInt(TradeUtils.getContractCategory(marketId, nameId)));
        intent.putExtra("exchangeNo", exchangeNo);
        intent.putExtra("contractID", formatName);
        this.startService(intent);
        TradeUtils.showMinMessage(0, this, MyApplication.getInstance().getString(R.string.submitted_enquiry_request), 2000, 0);

        //记录询价
        TradeConditionSync.logFuncTimes(46);
    }

    /**
     * Pushes a fresh collectionData bundle into the keypad, but only while it is showing. Nothing
     * is done when it is hidden or not yet built.
     */
    public void reFreshCurrentInputPopupData() {
        if ((inputPopup != null) && (inputPopup.isShowing())) {
            inputPopup.applyBundle(collectionData());
        }
    }

    /**
     * On the first focus, showInputMethod builds the keypad and this method configures its
     * contract field, cost header, list, hand-count field, price field and order button. On a
     * later focus with isThemeChanging set, the popup is dismissed, built again in the new theme
     * and configured the same way. That rebuild skips the default volume, the small-text rule and
     * the logged-in price label, and it clears the flag at the end.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((!activityReady) && hasFocus) {
            activityReady = true;

            // showInputMethod creates inputPopup when it is null, so each getter used below
            // depends on this call coming first.
            showInputMethod(actContent, 15, null, null, false);
            strategyContract = inputPopup.getPriceInputView();
            strategyContract.setText(formatName);
            strategyContract.setOnClickListener(inputEditOnClickListener);
            strategyContract.setInputEnabled(true);

            // Names longer than 15 characters drop to 12dp, since setTextSize unit 1 is
            // density-independent pixels.
            if (formatName.length() > 15) {
                strategyContract.setTextSize(1, 12);
            }

            strategyContractHeader = inputPopup.getContentLayout();
            TextView cost = (TextView) strategyContractHeader.findViewById(R.id.header_cost);
            // Buy strategies (0 and 1) head the column with cost; sell strategies head it with
            // maximum loss.
            if (strategyType == 0 || strategyType == 1) {
                cost.setText(R.string.cost);
            } else {
                cost.setText(R.string.most_loss);
            }

            selectStrategyContractList = inputPopup.getListView();
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) this.getResources().getDimension(R.dimen.input_seletcontract_height));
            selectStrategyContractList.setLayoutParams(lp2);

            handNumStrategy = inputPopup.getHandNumEditText();
            handNumStrategy.setOnClickListener(inputEditOnClickListener);
            // The hand count is a whole number that starts at 1, steps by 1 and has no upper limit
            // (Float.MAX_VALUE), with a minimum of 1.
            handNumStrategy.setValueWithIndex("1", 5);
            handNumStrategy.setHasPoint(false);
            handNumStrategy.setStep(1);
            handNumStrategy.setDecimalDigits(0);
            handNumStrategy.setMode(1);
            handNumStrategy.setText("1");
            handNumStrategy.setHintFormat(getString(R.string.input_editview_msg_num));
            handNumStrategy.setEnableAdd(true);
            handNumStrategy.setLimitRange(true, Float.MAX_VALUE, 1);
            handNumStrategy.setInputEnabled(true);
            // getOverParam runs first so defOrderVol holds the breed setting. For example, an
            // orderVol of 3 makes the default text "3.0".
            getOverParam();
            handNumStrategy.setDefaultValue(defOrderVol + "");

            editPriceStrategy = inputPopup.getPriceEditText();
            // The price field steps by the contract tick with the rule's decimals, keeps trailing
            // zeros, and allows negative values. Its value and type listeners feed the price modes
            // used by refreshHorizontalOrderButton.
            editPriceStrategy.setAllowNegative(true, true);
            editPriceStrategy.setOnClickListener(inputEditOnClickListener);
            editPriceStrategy.setValueWithIndex("0", 1);
            editPriceStrategy.setStep(perMinPrice);
            editPriceStrategy.setDecimalDigits(decimal);
            editPriceStrategy.setKeepZero(true);
            editPriceStrategy.setHintFormat(getString(R.string.input_editview_msg_price));
            editPriceStrategy.setEnableAdd(false);
            editPriceStrategy.setValueListener(horizontalToPriceTvInputListener);
            editPriceStrategy.setInputEnabled(true);
            editPriceStrategy.setFastOrderListener(priceTvHorizontalTypeChangeListener);
            editPriceStrategy.setFocusListener(horiPriceOverLongPressLinstener);

            // 设置下单按钮
            strategyTakeOrderBtn = inputPopup.getConfirmButton();
            // Logged out, the button reads the side label followed by the "not logged in" text.
            // Logged in, it reads the label and the price only once orderPrice is known.
            if (!TradeState.loggedIn) {
                strategyTakeOrderBtn.setText(btnText + MyApplication.getInstance().getString(R.string.not_logged_in));
            } else if (strategyTakeOrderBtn != null && !TextUtils.isEmpty(orderPrice) && !TextUtils.isEmpty(btnText)) {
                strategyTakeOrderBtn.setText(btnText + " " + orderPrice);
            }
            strategyTakeOrderBtn.setOnClickListener(takeOrderClickLister);
        } else if (isThemeChanging) {
            //主题变化重构view
            inputPopup.dismiss();
            inputPopup = null;
            showInputMethod(actContent, 15, null, null, false);
            strategyContract = inputPopup.getPriceInputView();
            strategyContract.setText(formatName);
            strategyContract.setOnClickListener(inputEditOnClickListener);
            strategyContract.setInputEnabled(true);

            strategyContractHeader = inputPopup.getContentLayout();
            TextView cost = (TextView) strategyContractHeader.findViewById(R.id.header_cost);
            if (strategyType == 0 || strategyType == 1) {
                cost.setText(R.string.cost);
            } else {
                cost.setText(R.string.most_loss);
            }

            selectStrategyContractList = inputPopup.getListView();
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) this.getResources().getDimension(R.dimen.input_seletcontract_height));
            selectStrategyContractList.setLayoutParams(lp2);
            // Cleared so the next freshContractList builds an adapter for the new ListView instead
            // of notifying the one attached to the dismissed popup.
            adapter = null;

            handNumStrategy = inputPopup.getHandNumEditText();
            handNumStrategy.setOnClickListener(inputEditOnClickListener);
            handNumStrategy.setValueWithIndex("1", 5);
            handNumStrategy.setHasPoint(false);
            handNumStrategy.setStep(1);
            handNumStrategy.setDecimalDigits(0);
            handNumStrategy.setMode(1);
            handNumStrategy.setText("1");
            handNumStrategy.setHintFormat(getString(R.string.input_editview_msg_num));
            handNumStrategy.setEnableAdd(true);
            handNumStrategy.setLimitRange(true, Float.MAX_VALUE, 1);
            handNumStrategy.setInputEnabled(true);

            editPriceStrategy = inputPopup.getPriceEditText();
            editPriceStrategy.setAllowNegative(true, true);
            editPriceStrategy.setOnClickListener(inputEditOnClickListener);
            editPriceStrategy.setValueWithIndex("0", 1);
            editPriceStrategy.setStep(perMinPrice);
            editPriceStrategy.setDecimalDigits(decimal);
            editPriceStrategy.setKeepZero(true);
            editPriceStrategy.setHintFormat(getString(R.string.input_editview_msg_price));
            editPriceStrategy.setEnableAdd(false);
            editPriceStrategy.setValueListener(horizontalToPriceTvInputListener);
            editPriceStrategy.setInputEnabled(true);
            editPriceStrategy.setFastOrderListener(priceTvHorizontalTypeChangeListener);
            editPriceStrategy.setFocusListener(horiPriceOverLongPressLinstener);

            // 设置下单按钮
            strategyTakeOrderBtn = inputPopup.getConfirmButton();
            if (!TradeState.loggedIn) {
                strategyTakeOrderBtn.setText(btnText + MyApplication.getInstance().getString(R.string.not_logged_in));
            }
            strategyTakeOrderBtn.setOnClickListener(takeOrderClickLister);
            isThemeChanging = false;
        }
    }

    /**
     * Creates the popup once, anchored to actContent with the current ids, then shows it on every
     * call with a new collectionData bundle and the given selected flag. Gravity 80 is Android's
     * bottom gravity.
     */
    final void showInputMethod(View targetView, int inputMode,
                               View moveView, PanelHost.OnContractSelectListener menuListener, boolean selected) {
        if (inputPopup == null) {
            View popupView = this.getLayoutInflater().inflate(
                    R.layout.layout_input, null);
            inputPopup = new PanelHost(
                    actContent, this, popupView, DeviceInfo2.displayMetrics,
                    marketId, nameId, inputMode);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources()
                    .getColor(R.color.color_dark_646363)));
        }
        inputPopup.selected = selected;
        inputPopup.showInput(inputMode, targetView, 80, moveView,
                collectionData(), menuListener, null, 0, -100000,
                null, null);

    }

    /**
     * Switches every contract-derived field to the entry at position and reloads optionBean from
     * QuoteCache. It then refreshes the button price, chart visibility, keypad, labels, chart
     * range, margin and news; quoteBean is kept because the underlying does not change. It needs
     * the keypad views from the first focus, and optionBean must be reloaded before
     * refreshHorizontalOrderButton, which returns early on null.
     */
    final void changeContract(int position) {
        selectPosition = position;
        String idPair = strategyContractList.get(position);
        String[] ids = idPair.split(",");
        marketId = Integer.valueOf(ids[0]);
        nameId = Integer.valueOf(ids[1]);
        formatName = TradeUtils.formatOptionName(marketId, nameId);
        exhangeNo = TradeUtils.getExchangeNo(marketId, nameId);
        contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);
        OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
        decimal = bean.getDecimal();
        perMinPrice = bean.getChangePrice();
        optionBean = QuoteCache.getOptionRecord(formatName);

        refreshHorizontalOrderButton(userSetPriceType);
        dealChartShowOrNot();
        // Mode 15 is the default keypad mode. Any other mode is reset and re-initialised with the
        // new contract's bundle so it does not keep the old contract's values.
        if (inputPopup.getInputMode() != 15) {
            inputPopup.resetInput();
            inputPopup.initFromBundle(collectionData(), "changeContract");
        }
        strategyContract.setText(formatName);
        contractName.setText(MyApplication.getInstance().getString(
                R.string.shareOption) + "-" + formatName);
        optionStrategyView.setIndexRange(marketId, nameId);
        judgeDataAndSet(optionBean, quoteBean);
        getDepositCacheOrRequest();
        PushNewsHelper.showHistoryImportantNews(marketId, nameId);

    }

    private void freshHelpContent() {
        // Rewrites the two help lines with live prices, but only while the help popup is showing
        // and both quotes are present. It uses the same formulas as showHelpPopup, though here a
        // missing codeBean or an empty bid or ask list throws.
        if ((popup_help != null) && (popup_help.isShowing()) && optionBean != null && quoteBean != null) {
            OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
            float strikePrice = (float) codeBean.getOption().getStrikePrice();
            float bidPrice = (float) ((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue();
            float askPrice = (float) ((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue();
            double newPrice = optionBean.getNewPrice().getValue();
            float ck_qPrice = quoteBean.getCurrentPrice();
            switch (strategyType) {
                case 0:
                    // For a bought call, a strike below the underlying picks the high-cost wording
                    // and any other strike picks the low-cost wording.
                    if (strikePrice < ck_qPrice) {
                        textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                                + TradeUtils.formatNumber(newPrice, decimal)
                                + "，"
                                + MyApplication.getInstance().getString(R.string.relative_high_limitedCost)
                        );
                    } else {
                        textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                                + TradeUtils.formatNumber(newPrice, decimal)
                                + "，"
                                + MyApplication.getInstance().getString(R.string.relative_low_limitedCost)
                        );
                    }
                    // Break-even is strike + ask. For example, strike 3.00, ask 0.12 and
                    // underlying 2.95 show a needed rise of 0.17 and a target above 3.12.
                    textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseEarning_formula_rose)
                            + TradeUtils.formatNumber(strikePrice + askPrice - ck_qPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.to_price_above)
                            + TradeUtils.formatNumber(strikePrice + askPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.time_canExerciseProfit_gain)
                    );
                    break;
                case 1:
                    // For a bought put, a strike at or below the underlying picks the low-cost
                    // wording; a higher strike picks the high-cost wording.
                    if (strikePrice <= ck_qPrice) {
                        textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                                + TradeUtils.formatNumber(newPrice, decimal)
                                + "，"
                                + MyApplication.getInstance().getString(R.string.relative_low_limitedCost)
                        );
                    } else {
                        textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                                + TradeUtils.formatNumber(newPrice, decimal)
                                + "，"
                                + MyApplication.getInstance().getString(R.string.relative_high_limitedCost)
                        );
                    }
                    // Break-even is strike − ask. For example, strike 3.00, ask 0.05 and
                    // underlying 3.10 show a needed fall of 0.15 and a target below 2.95.
                    textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseEarning_formula_fall)
                            + TradeUtils.formatNumber(ck_qPrice - strikePrice + askPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.to_price_below)
                            + TradeUtils.formatNumber(strikePrice - askPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.time_canExerciseProfit_drop)
                    );
                    break;
                // Sold options quote the bid instead of the ask. The first line presents the
                // premium as a limited gain, and the second line gives the move at which exercise
                // starts to lose.
                case 2:
                    textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.earnings_equal_royalties)
                            + TradeUtils.formatNumber(newPrice, decimal)
                            + "，"
                            + MyApplication.getInstance().getString(R.string.limited_earnings)
                    );
                    textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseLoss_formula_rose)
                            + TradeUtils.formatNumber(strikePrice + bidPrice - ck_qPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.to_price_above)
                            + TradeUtils.formatNumber(strikePrice + bidPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.time_buyExerciseLoss_gain)
                    );
                    break;
                case 3:
                    textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.earnings_equal_royalties)
                            + TradeUtils.formatNumber(newPrice, decimal)
                            + "，"
                            + MyApplication.getInstance().getString(R.string.limited_earnings)
                    );
                    textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseLoss_formula_fall)
                            + TradeUtils.formatNumber(ck_qPrice - strikePrice + bidPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.to_price_below)
                            + TradeUtils.formatNumber(strikePrice - bidPrice, quoteDecimalTemp)
                            + MyApplication.getInstance().getString(R.string.time_buyExerciseLoss_drop)
                    );
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Builds the bundle that configures the keypad: ids, the option quote, side, the open flag
     * "0", the stored order type (default 1), the limit prices and the prompt. It calls
     * getOverParam each time, so tick offsets and stop settings are refreshed whenever the keypad
     * is filled. The quote and the limits are left out while optionBean is null.
     */
    public Bundle collectionData() {
        Bundle bundle = new Bundle();
        bundle.putInt("marketId", marketId);
        bundle.putInt("nameId", nameId);
        if (optionBean != null) {
            bundle.putParcelable("quoteBean", optionBean.toQuoteBean());
        }
        getOverParam();
        bundle.putString("bidAsk", bidAsk);
        bundle.putString("openClose", "0");
        bundle.putInt("orderType", AppUtils.getInt(AppConstants.orderTypeKey, 1));
        // 设置涨停跌停价
        if (optionBean != null) {
            // The "depreStop" key receives the upper limit and the "appreStop" key the lower
            // limit.
            bundle.putFloat("depreStop", (float) optionBean.getUpperLimit().getValue());
        }
        if (optionBean != null) {
            bundle.putFloat("appreStop", (float) optionBean.getLowerLimit().getValue());
        }
        bundle.putString("promptText", promptText);

        return bundle;
    }

    /**
     * Adapter for the candidate list in the keypad. Colors and drawables are chosen from the theme
     * when it is built, and each row shows strike, maximum loss, maximum gain, break-even and
     * volatility for the current strategy.
     */
    public class StrategyContractListAdapter extends BaseAdapter {
        final OptionStrategyTakeOrderActivity activity = OptionStrategyTakeOrderActivity.this;
        /**
         * 文字颜色
         */
        private int mTextColor;
        /**
         * 选中时背景色
         */
        private int mSelectedBgColor;
        /**
         * 未选中时背景图片
         */
        private int mUnSelectedBgDrawavble;

        private int redTextColor;
        /**
         * 分割线颜色 普通价位
         */
        private int dividerLineColorNormal;

        private int realValueBgDrawable;

        private int flatValueBgDrawable;

        private int virtualValueBgDrawable;
        /**
         * 平值期权文字颜色
         */
        private int flatValueTextColor;


        /**
         * Reads the theme once. A theme change later gets a new adapter because
         * onWindowFocusChanged resets the field.
         */
        public StrategyContractListAdapter() {
            if (PreferenceReader.getInt("theme", 1) == 1) {
                mTextColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_dark_555555);
                mSelectedBgColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_dark_aaaaaa);
                mUnSelectedBgDrawavble = R.drawable.selector_list_item_dcdcdc;
                redTextColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_red_da3637);
                dividerLineColorNormal = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_dark_aaaaaa);
                realValueBgDrawable = R.drawable.selector_list_item_dfd5d5;
                flatValueBgDrawable = R.drawable.selector_list_item_dcdcdc;
                virtualValueBgDrawable = R.drawable.selector_list_item_dae4de;
                flatValueTextColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_yellow_cf880c);
            } else {
                mTextColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_dark_414141);
                mSelectedBgColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_white_bebebe);
                mUnSelectedBgDrawavble = R.drawable.selector_list_item_ffffff;
                redTextColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_red_ea5458);
                dividerLineColorNormal = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_white_bebebe);
                realValueBgDrawable = R.drawable.selector_list_item_fff5f5;
                flatValueBgDrawable = R.drawable.selector_list_item_ffffff;
                virtualValueBgDrawable = R.drawable.selector_list_item_fbfffd;
                flatValueTextColor = OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_yellow_cf880c);
            }
        }

        @Override
        public int getCount() {
            return strategyContractList.size();
        }

        @Override
        public Object getItem(int position) {
            return strategyContractList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Shades each row by intrinsic value: underlying − strike for a call and strike −
         * underlying for a put. A positive value uses the "real value" drawable and a negative one
         * the "virtual value" drawable; at exactly zero a call is shaded virtual and a put real.
         * For example, with the underlying at 3.05 and strike 3.00, the call's value is 0.05
         * (real) and the put's is −0.05 (virtual). Rows without option or underlying data show
         * dashes and the plain background.
         */
        @Override
        public View getView(final int position, View contentView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (contentView == null) {
                contentView = OptionStrategyTakeOrderActivity.this.getLayoutInflater().inflate(R.layout.list_select_strategy_contract_item, null);

                viewHolder = new ViewHolder();
                viewHolder.strikePriceView = (TextView) contentView.findViewById(R.id.strikePrice);
                viewHolder.maxLose = (TextView) contentView.findViewById(R.id.maxLose);
                viewHolder.maxWin = (TextView) contentView.findViewById(R.id.maxWin);
                viewHolder.balance = (TextView) contentView.findViewById(R.id.balance);
                viewHolder.std = (TextView) contentView.findViewById(R.id.std);
                viewHolder.dividerLine = contentView.findViewById(R.id.dividerLine);
                viewHolder.strikePriceView.setTextColor(mTextColor);
                viewHolder.maxLose.setTextColor(mTextColor);
                viewHolder.maxWin.setTextColor(mTextColor);
                viewHolder.balance.setTextColor(mTextColor);
                viewHolder.std.setTextColor(mTextColor);

                contentView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) contentView.getTag();
            }
            String idPair = strategyContractList.get(position);
            String[] ids = idPair.split(",");
            int marketId = Integer.valueOf(ids[0]);
            int nameId = Integer.valueOf(ids[1]);
            OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            float price = (float) codeBean.getOption().getStrikePrice();
            OptionRecordResBean optionBean = QuoteCache.getOptionRecord(TradeUtils.formatOptionName(marketId, nameId));  //取本地期权数据
            OptionRuleBean rule = AppConstants.optionRuleMap.get(marketId + "," + nameId);//取期权规则表期权数据

            viewHolder.strikePriceView.setTextColor(mTextColor);

            // Smallest distance from the underlying to any strike in allContractList, or −1 when
            // there is no underlying quote.
            float flatPrice = quoteBean == null ? -1 : getFlatPrice(quoteBean.getCurrentPrice());

            if (optionBean != null && quoteBean != null) {
                float entryValue = 0;//内在价值
                if (codeBean.getOption().getCPFlag() == (byte) 0) {//call
                    entryValue = quoteBean.getCurrentPrice() - price;
                } else if (codeBean.getOption().getCPFlag() == (byte) 1) {//put
                    entryValue = price - quoteBean.getCurrentPrice();
                }

                if (entryValue > 0) {//实值期权为正
                    contentView.setBackgroundResource(realValueBgDrawable);
                } else if (entryValue < 0) {//虚值期权为负
                    contentView.setBackgroundResource(virtualValueBgDrawable);
                } else if (entryValue == 0) {//平值期权为0
                    if (codeBean.getOption().getCPFlag() == (byte) 0) {
                        contentView.setBackgroundResource(virtualValueBgDrawable);
                    } else if (codeBean.getOption().getCPFlag() == (byte) 1) {
                        contentView.setBackgroundResource(realValueBgDrawable);
                    }
                }

                // Highlights the strike whose distance equals that smallest distance. For example,
                // with the underlying at 3.02 and strikes 2.95, 3.00 and 3.05, the distances are
                // 0.07, 0.02 and 0.03, so only 3.00 is highlighted.
                if (quoteBean.getCurrentPrice() != 0 && Math.abs(entryValue) == flatPrice) {
                    viewHolder.strikePriceView.setTextColor(flatValueTextColor);
                }
                // A row whose strike is below the underlying, followed by a row whose strike is at
                // or above it, gets a 1.5dp dark divider marking where the underlying price falls.
                // Every other row gets a 1dp divider in the normal color.
                if (position < getCount() - 1 && quoteBean != null && price < quoteBean.getCurrentPrice()) {
                    String strNext = strategyContractList.get(position + 1);
                    String[] strNexts = strNext.split(",");
                    int marketIdNext = Integer.valueOf(strNexts[0]);
                    int nameIdNext = Integer.valueOf(strNexts[1]);
                    OptionCodeBean codeBeanNext = AppConstants.optionCodeMap.get(marketIdNext + "," + nameIdNext);
                    float priceNext = (float) codeBeanNext.getOption().getStrikePrice();
                    if (priceNext >= quoteBean.getCurrentPrice()) {
                        LinearLayout.LayoutParams lp;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1.5 * DeviceInfo2.displayMetrics.density));
                        viewHolder.dividerLine.setLayoutParams(lp);
                        //横线颜色
                        viewHolder.dividerLine.setBackgroundColor(OptionStrategyTakeOrderActivity.this.getResources().getColor(R.color.color_dark_7d7d7d));
                    } else {
                        LinearLayout.LayoutParams lp;
                        lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * DeviceInfo2.displayMetrics.density));
                        viewHolder.dividerLine.setLayoutParams(lp);
                        //横线颜色
                        viewHolder.dividerLine.setBackgroundColor(dividerLineColorNormal);
                    }
                } else {
                    LinearLayout.LayoutParams lp;
                    lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (1 * DeviceInfo2.displayMetrics.density));
                    viewHolder.dividerLine.setLayoutParams(lp);
                    //横线颜色
                    viewHolder.dividerLine.setBackgroundColor(dividerLineColorNormal);
                }
            } else {
                viewHolder.maxLose.setText("--");
                viewHolder.maxWin.setText("--");
                viewHolder.balance.setText("--");
                viewHolder.std.setText("--");

                contentView.setBackgroundResource(mUnSelectedBgDrawavble);
            }

            // Buy strategies show the last price as maximum loss, an unbounded maximum gain, and a
            // break-even of strike + ask (call) or strike − ask (put). Sell strategies swap loss
            // and gain and use the bid. Volatility is scaled by 100 to two places, so 0.2534 shows
            // as 25.34.
            switch (strategyType) {
                case 0:
                    viewHolder.strikePriceView.setText("C-" + TradeUtils.formatNumber(price, rule.getVarDecimal()));
                    if (optionBean != null) {
                        viewHolder.maxLose.setText(TradeUtils.formatNumber(optionBean.getNewPrice().getValue(), decimal));
                        viewHolder.maxWin.setTextColor(redTextColor);
                        viewHolder.maxWin.setText(R.string.infinite);
                        // For example, ask 0.12 on a 3.00 call gives a break-even of 3.12, shown
                        // with the rule's decimals.
                        viewHolder.balance.setText(TradeUtils.formatNumber(((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue() + price, rule.getVarDecimal()));
                        viewHolder.std.setText(TradeUtils.formatNumber(optionBean.getStd().getValue() * 100, 2));
                    }
                    break;
                case 1:
                    viewHolder.strikePriceView.setText("P-" + TradeUtils.formatNumber(price, rule.getVarDecimal()));
                    if (optionBean != null) {
                        viewHolder.maxLose.setText(TradeUtils.formatNumber(optionBean.getNewPrice().getValue(), decimal));
                        viewHolder.maxWin.setTextColor(redTextColor);
                        viewHolder.maxWin.setText(R.string.infinite);
                        viewHolder.balance.setText(TradeUtils.formatNumber(price - ((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue(), rule.getVarDecimal()));
                        viewHolder.std.setText(TradeUtils.formatNumber(optionBean.getStd().getValue() * 100, 2));
                    }
                    break;
                case 2:
                    viewHolder.strikePriceView.setText("C-" + TradeUtils.formatNumber(price, rule.getVarDecimal()));
                    if (optionBean != null) {
                        viewHolder.maxLose.setTextColor(redTextColor);
                        viewHolder.maxLose.setText(R.string.infinite);
                        viewHolder.maxWin.setText(TradeUtils.formatNumber(optionBean.getNewPrice().getValue(), decimal));
                        viewHolder.balance.setText(TradeUtils.formatNumber(((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue() + price, rule.getVarDecimal()));
                        viewHolder.std.setText(TradeUtils.formatNumber(optionBean.getStd().getValue() * 100, 2));
                    }
                    break;
                case 3:
                    viewHolder.strikePriceView.setText("P-" + TradeUtils.formatNumber(price, rule.getVarDecimal()));
                    if (optionBean != null) {
                        viewHolder.maxLose.setTextColor(redTextColor);
                        viewHolder.maxLose.setText(R.string.infinite);
                        viewHolder.maxWin.setText(TradeUtils.formatNumber(optionBean.getNewPrice().getValue(), decimal));
                        viewHolder.balance.setText(TradeUtils.formatNumber(price - ((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue(), rule.getVarDecimal()));
                        viewHolder.std.setText(TradeUtils.formatNumber(optionBean.getStd().getValue() * 100, 2));
                    }
                    break;

                default:
                    break;
            }

            // A new listener is set on each bind, so a recycled row always reports its current
            // position.
            contentView.setOnClickListener(new OptionStrategyContractClickListener(this, position));

            return contentView;
        }

        // 取标的价格与各行权价的最小距离，用于标记平值期权
        private float getFlatPrice(float quotePrice) {
            // Returns the minimum |quote − strike| over allContractList, using −1 as the "none
            // yet" marker for the first distance. It returns −1 when the list is null or empty or
            // the quote is 0, and throws if a key is missing from optionCodeMap.
            if (allContractList != null && allContractList.size() > 0 && quotePrice != 0) {
                float priceDistance = -1;
                float curPriceDistance;
                for (int i = 0; i < allContractList.size(); i++) {
                    curPriceDistance = Math.abs(quotePrice - (float) AppConstants.optionCodeMap.get(allContractList.get(i)).getOption().getStrikePrice());
                    priceDistance = (priceDistance == -1 || curPriceDistance < priceDistance) ? curPriceDistance : priceDistance;
                }
                return priceDistance;
            }
            return -1;
        }

        /**
         * Caches the row's views in the row's tag so getView finds them without a search on reuse.
         */
        public class ViewHolder {
            TextView strikePriceView;
            TextView maxLose;
            TextView maxWin;
            TextView balance;
            TextView std;
            View dividerLine;
        }
    }

    /**
     * Markets that support market price take their tick offsets from the stock settings, split by
     * whether isShanghaiBasicService holds. That path leaves the default volume and the stop
     * distances unchanged. Other markets read the contract's breed settings, or fall back to
     * offsets 1 and −1, volume 1 and no stops. The stop preferences are reloaded in every case.
     */
    final void getOverParam() {
        if (TradeUtils.supportsMarketPrice(marketId)) {
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                bidOver = TradeUtils.getUsStockBidSuper();
                askOver = TradeUtils.getUsStockAskSuperValue();
            } else {
                bidOver = TradeUtils.getStockBidSuper();
                askOver = TradeUtils.getStockAskSuper();
            }
        } else {
            SetInfoBreedJson json = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
            if (json != null) {
                bidOver = json.bidSuperPrice + "";
                askOver = json.askSuperPrice + "";
                defOrderVol = (int) json.orderVol;
                // Stop points are converted to prices through the tick; for example, 2 points on a
                // 0.0001 tick would become a price distance of about 0.0002, assuming
                // formatTradeValue multiplies the two.
                lossPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(json.lossPoint, perMinPrice, 1, false));
                profitPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(json.profitPoint, perMinPrice, 1, false));
            } else {
                bidOver = "1";
                askOver = "-1";
                defOrderVol = 1;
                lossPriceLocal = 0;
                profitPriceLocal = 0;
            }
        }
        getOpenAutoStoplossParm();
    }

    /**
     * Stored preferences with their defaults: base price type 0, stop strategy 1, and order type 1
     * for both loss and profit.
     */
    private void getOpenAutoStoplossParm() {
        basePriceType = AppUtils.getInt("basePriceStrategyKey", 0);
        strategyTypeLocal = AppUtils.getInt("stopLossStrategyKey", 1);
        curLossOrdtype = AppUtils.getInt("stoplossOptionPriceTypeIdKey", 1);
        curProfitOrdtype = AppUtils.getInt("stopprofitOptionPriceTypeIdKey", 1);
    }

    /**
     * If the current contract is missing from optionCodeMap, the screen closes, resetting any
     * non-default keypad mode first. Otherwise both quotes are handed to the chart, and either may
     * be null.
     */
    public void judgeDataAndSet(OptionRecordResBean optionBean, QuoteBean quoteBean) {
        if (AppConstants.optionCodeMap.containsKey(marketId + "," + nameId)) {
            optionStrategyView.setData(optionBean, quoteBean);
        } else {
            if (inputPopup.getInputMode() != 15) {
                inputPopup.resetInput();
            }
            this.finishImpl();
            animationActivityGoBack();
        }
    }

    /**
     * Does nothing until the keypad's ListView exists; the first call afterwards attaches the
     * adapter and later calls only notify it.
     */
    final void freshContractList() {
        if (selectStrategyContractList == null) return;
        if (adapter == null) {
            adapter = new StrategyContractListAdapter();
            selectStrategyContractList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the chart-and-order screen for the current option, using REORDER_TO_FRONT so an
     * existing instance comes forward. The page's extra market ids are removed, and the call/put
     * flag is sent only when the code bean exists.
     */
    public void goToDetail() {
        AppLogger.logUserAction("Command|" + ACTIVITY_FLAG + "_GTD", ACTIVITY_FLAG + "_GTD");

        if (inputPopup.getInputMode() != 15) {
            inputPopup.resetInput();
        }
        Intent intent = new Intent(this, WatchChartTakeOrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("goNext", true);
        intent.putExtra("marketId", marketId);
        intent.putExtra("nameId", nameId);
        intent.putExtra("rootFrom", "stragegyToDetail");
        intent.putExtra("pageId", pageId);
        OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
        if (codeBean != null) {
            intent.putExtra("cpFlag", (int) codeBean.getOption().getCPFlag());
        }
        MabiaoManager.extraPageMarketIds.remove(pageId + "");
        fromStrategyToWatch = true;
        startActivtyImpl(intent, false);
        animationActivityGoNext();
    }

    /**
     * Direction true moves to the previous contract and false to the next, wrapping at both ends;
     * for example, with 4 entries, going back from 0 lands on 3. A list of one or no entries does
     * nothing.
     */
    public void redirect(boolean direction) {
        if (strategyContractList.size() <= 1) {
            return;
        }

        String logAction = ACTIVITY_FLAG + "_SFSC:" + direction;
        AppLogger.flush();

        float distance;
        if (direction) {
            selectPosition--;
            if (selectPosition < 0) {
                selectPosition = strategyContractList.size() - 1;
            }
            distance = -optionStrategyView.getHeight();
        } else {
            selectPosition++;
            if (selectPosition > strategyContractList.size() - 1) {
                selectPosition = 0;
            }
            // The sign of the distance sets the slide direction: moving back slides by minus the
            // chart height and moving forward by plus the chart height.
            distance = optionStrategyView.getHeight();
        }

        //取图交换
        try {
            // The snapshot uses RGB_565, 2 bytes per pixel; a 1080×1200 chart takes about 2.6 MB.
            // It is drawn before changeContract, so the image holds the old contract.
            if (bitmap == null || bitmap.getWidth() != optionStrategyView.getWidth() || bitmap.getHeight() != optionStrategyView.getHeight()) {
                bitmap = Bitmap.createBitmap(optionStrategyView.getWidth(), optionStrategyView.getHeight(), Bitmap.Config.RGB_565);
                canvas = new Canvas(bitmap);
            }
            optionStrategyView.draw(canvas);
            imageView.setImageBitmap(bitmap);

            changeContract(selectPosition);

            // The first animator moves the new content in from the distance to 0. The second moves
            // the snapshot from 0 to the opposite distance, so it leaves as the new chart enters.
            // Both run for 400 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(distance, 0);
            animator.setDuration(400);
            animator.addUpdateListener(new OptionStrategyAnimatorListener(this));

            ValueAnimator animator2 = ValueAnimator.ofFloat(0, -distance);
            animator2.setDuration(400);
            animator2.addListener(new OptionStrategyAnimatorListener2(this));
            animator2.addUpdateListener(new ImageTranslateListener(this));
            animator2.start();
            animator.start();

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("上下滑动切换合约取图失败", e, false);
        } catch (Error e) {
            e.printStackTrace();
            AppLogger.logError("上下滑动切换合约取图失败:" + e.getClass(), null, false);
        }
    }

    /**
     * Asks the trade service (request 69) for the contract's fee data. Combined contract ids
     * containing "&" and contracts already in optionPoundages are skipped, and dispatch failures
     * are ignored.
     */
    public void requestPoundage(String exchangeNo, String contractId) {
        if (contractId.contains("&")) {
            return;
        }
        if (PositionLedger.optionPoundages.containsKey(contractId)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("request", 69);
        intent.putExtra("contractEname_noCurr", contractId);
        intent.putExtra("exchangeNo_noCurr", exchangeNo);
        intent.putExtra("isTradeListSerach", true);
        try {
            TradeServiceManager.getInstance().dispatchRequest(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as requestPoundage, but it sends request 70 and is keyed by
     * optionTransactionCosts. setDepositOnKeyBoard reads that cache to compute margin.
     */
    public void requestCTPOpi(String exchangeNo, String contractId) {
        if (contractId.contains("&")) {
            return;
        }
        if (PositionLedger.optionTransactionCosts.containsKey(contractId)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("request", 70);
        intent.putExtra("contractEname_noCurr", contractId);
        intent.putExtra("exchangeNo_noCurr", exchangeNo);
        try {
            TradeServiceManager.getInstance().dispatchRequest(intent);
        } catch (Exception e) {
        }
    }

    public int getNameId() {
        return nameId;
    }

    public int getMarketId() {
        return marketId;
    }

    // 保证金和手续费
    public void getDepositCacheOrRequest() {
        // Runs only with a logged-in account and trading enabled. Trade types matched by
        // isStatusTwoOrFive use a cached deposit or request cost and fee data. Types matched by
        // isStatusZeroOrOne always call both requests, each of which skips already-cached data.
        // Sub-account types ask the service for a deposit and then fees; any other type clears the
        // deposit. The keypad is then updated from whatever is cached now, and replies update it
        // again through onTradeRelatedEvent.
        if (TradeState.loginAccount != null && !AppConstants.tradeDisabled) {
            if (TradeUtils.isStatusTwoOrFive(TradeState.tradeType)) {
                OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
                String contractTemp = TradeUtils.getOptionDisplayCode(marketId, nameId);
                if (PositionLedger.contractDeposits.containsKey(contractTemp)) {
                    contractDepositResTBean = PositionLedger.contractDeposits.get(contractTemp);
                } else {
                    try {
                        requestCTPOpi(exhangeNo, contractID);
                        requestPoundage(exhangeNo, contractID);
                    } catch (Exception e) {
                        AppLogger.logError("取OptionCodeBean中相关数据报错：", e, false);
                    }
                }
            } else if (TradeUtils.isStatusZeroOrOne(TradeState.tradeType)) {
                requestCTPOpi(exhangeNo, contractID);
                requestPoundage(exhangeNo, contractID);
            } else if (TradeUtils.isSubAccountSeries()) {
                collectExtraDataDeposit();
                requestPoundage(exhangeNo, contractID);
            } else {
                contractDepositResTBean = null;
            }
            setDepositOnKeyBoard();
        }
    }

    /**
     * Sends request 67 to the trading service for a deposit. Sub-account types query the option's
     * own contract ids from its code bean; other types use this screen's code and exchange. For
     * types matched by isStatusTwoOrFive, the contract is replaced by the display code when that
     * code is not empty. The only return value is true.
     */
    private boolean collectExtraDataDeposit() {
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 67);
        Bundle bundle = new Bundle();
        String nocurExhanceNo;
        String nocurContractID;
        if (TradeUtils.isSubAccountSeries()) {
            OptionCodeBean codeTemp = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            int marketIdTemp = codeTemp.getOption().getContract().getMarketID();
            int nameIdTemp = codeTemp.getOption().getContract().getNameID();
            nocurContractID = TradeUtils.getOptionDisplayCode(marketIdTemp, nameIdTemp);
            nocurExhanceNo = TradeUtils.getExchangeNo(marketIdTemp, nameIdTemp);
        } else {
            nocurContractID = contractID;
            nocurExhanceNo = exhangeNo;
        }
        bundle.putString("contractEname_noCurr", nocurContractID);
        bundle.putString("exchangeNo_noCurr", nocurExhanceNo);
        bundle.putString("shflag", "1");
        String contractType = TradeState.tradeType;
        if (TradeUtils.isStatusTwoOrFive(contractType)) {
            String contractTemp = TradeUtils.getOptionDisplayCode(marketId, nameId);
            if (!contractTemp.equals("")) {
                nocurContractID = contractTemp;
            }
            bundle.putString("contractEname_noCurr", nocurContractID);
        }
        intent.putExtras(bundle);
        this.startService(intent);
        return true;
    }

    // 把单手保证金及相关价格设置到下单键盘上
    private void setDepositOnKeyBoard() {

        // Each branch works out a per-hand deposit plus the lock and close amounts for the
        // hand-count field. When anything is missing or throws, the values are set to 0. The
        // keypad bundle is refreshed only when the popup is anchored to the hand-count field.
        float minTemp;
        if (TradeUtils.isStatusTwoOrFive(TradeState.tradeType)) {//阳光期权
            String nameExchangeNo = exhangeNo + "," + contractID;
            QueryContractResTBean contractResTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(nameExchangeNo);
            float zdPrice;
            // The per-hand multiplier comes from the first source that has it: the queried
            // contract's volume multiple, then the option rule's per-hand value found through
            // optionIdByCode, then ContractInfoCache. If none has it, the multiplier is 0 and margin
            // is zeroed below.
            if (contractResTBean != null && contractResTBean.getEveryNum() != null && !"".equals(contractResTBean.getEveryNum())) {
                zdPrice = Float.parseFloat(contractResTBean.getEveryNum());
            } else if (AppConstants.optionIdByCode.containsKey(contractID)) {
                zdPrice = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(contractID)).getPerHand();
            } else {
                zdPrice = 0;
                try {
                    zdPrice = ServerIpSelector.findQuoteBean("" + marketId, formatName, contractID).getPerHand();
                } catch (Exception e) {
                }
            }
            OptionRuleBean rule = AppConstants.optionRuleMap.get(marketId + "," + nameId);
            OptionCodeBean option = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            // All of these must hold: a positive multiplier, a rule, a code bean, and holding
            // enabled. Otherwise the hand-count values are zeroed.
            if (zdPrice > 0 && rule != null && option != null && TradeUtils.isHoldingEnabled()) {
                try {
                    if (!TradeUtils.isIndexContract(option.getOption().getContract().getMarketID(), option.getOption().getContract().getNameID())) {
                        QueryOptionTransactionCostResTBean costTBean = PositionLedger.optionTransactionCosts.get(this.contractID);
                        // Deposit per hand = multiplier × yesterday's settle + the cost bean's
                        // change deposit, raised to its minimum deposit. For example, 10000 × 0.05
                        // + 2000 = 2500, which becomes 3000 if the minimum is 3000. The cost bean
                        // here is keyed by contractID; if it is not cached yet, the null throws
                        // and the catch below zeroes the values.
                        minTemp = zdPrice * (float) optionBean.getYesterdaySettle().getValue() + Float.parseFloat(costTBean.getDisChangeDeposit());
                        if (!(minTemp > Float.valueOf(costTBean.getMinDeposit()))) {
                            minTemp = Float.valueOf(costTBean.getMinDeposit());
                        }
                    } else {
                        QueryOptionTransactionCostResTBean costTBean = PositionLedger.optionTransactionCosts.get(this.contractID);
                        minTemp = (float) (zdPrice * optionBean.getYesterdaySettle().getValue() + Float.parseFloat(costTBean.getDisChangeDeposit()));
                        if (!(minTemp > Float.valueOf(costTBean.getMinDeposit()))) {
                            minTemp = Float.valueOf(costTBean.getMinDeposit());
                        }
                    }
                    if (handNumStrategy != null) {
                        handNumStrategy.setPerDepositAndFlag(minTemp, true);
                        handNumStrategy.setLockAmount((float) optionBean.getYesterdaySettle().getValue());
                        handNumStrategy.setCloseAmount((float) optionBean.getNewPrice().getValue());
                    }
                    if (inputPopup != null && inputPopup.isAnchor(handNumStrategy)) {
                        reFreshCurrentInputPopupData();
                    }
                } catch (Exception e) {
                    if (handNumStrategy != null) {
                        handNumStrategy.setPerDepositAndFlag(0, true);
                        handNumStrategy.setLockAmount(0);
                        handNumStrategy.setCloseAmount(0);
                    }
                    if (inputPopup != null && inputPopup.isAnchor(handNumStrategy)) {
                        reFreshCurrentInputPopupData();
                    }
                }
            } else {
                if (handNumStrategy != null) {
                    handNumStrategy.setPerDepositAndFlag(0, true);
                    handNumStrategy.setLockAmount(0);
                    handNumStrategy.setCloseAmount(0);
                }
                if (inputPopup != null && inputPopup.isAnchor(handNumStrategy)) {
                    reFreshCurrentInputPopupData();
                }
            }
        } else if (TradeUtils.isStatusZeroOrOne(TradeState.tradeType)) {//CTP期权
            // This branch finds the multiplier the same way, but reads the cost bean by formatName
            // and needs it present before computing.
            OptionRuleBean rule = AppConstants.optionRuleMap.get(marketId + "," + nameId);
            OptionCodeBean option = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            TradeUtils.getOptionDisplayCode(marketId, nameId);
            String nameExchangeNo = this.exhangeNo + "," + this.contractID;
            QueryContractResTBean contractResTBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(nameExchangeNo);//取单手保证金值
            float zdPrice;
            if (contractResTBean != null && contractResTBean.getEveryNum() != null && !"".equals(contractResTBean.getEveryNum())) {
                zdPrice = Float.parseFloat(contractResTBean.getEveryNum());
            } else if (AppConstants.optionIdByCode.containsKey(contractID)) {
                zdPrice = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(contractID)).getPerHand();
            } else {
                zdPrice = 0;
                try {
                    zdPrice = ServerIpSelector.findQuoteBean("" + marketId, formatName, contractID).getPerHand();
                } catch (Exception e) {
                }
            }
            QueryOptionTransactionCostResTBean costTBean = PositionLedger.optionTransactionCosts.get(this.formatName);
            if (zdPrice > 0 && costTBean != null && TradeUtils.isHoldingEnabled()) {
                try {
                    float depositTemp;
                    minTemp = (float) (zdPrice * optionBean.getYesterdaySettle().getValue() + Float.parseFloat(costTBean.getDisChangeDeposit()));
                    float maxValue = Float.parseFloat(costTBean.getMinDeposit());
                    // The larger of the computed deposit and the minimum deposit is used: 2500
                    // against a minimum of 3000 gives 3000.
                    depositTemp = minTemp > maxValue ? minTemp : maxValue;
                    if (handNumStrategy != null) {
                        handNumStrategy.setPerDepositAndFlag(depositTemp, true);
                        handNumStrategy.setLockAmount((float) optionBean.getYesterdaySettle().getValue());
                        handNumStrategy.setCloseAmount((float) optionBean.getNewPrice().getValue());
                    }
                    if (inputPopup != null && inputPopup.isAnchor(handNumStrategy)) {
                        reFreshCurrentInputPopupData();
                    }

                } catch (Exception e) {
                    if (handNumStrategy != null) {
                        handNumStrategy.setPerDepositAndFlag(0, true);
                        handNumStrategy.setLockAmount(0);
                        handNumStrategy.setCloseAmount(0);
                    }
                    if (inputPopup != null && inputPopup.isAnchor(handNumStrategy)) {
                        reFreshCurrentInputPopupData();
                    }
                }
            } else {
                // Only the deposit is zeroed here; the lock and close amounts keep their earlier
                // values.
                if (handNumStrategy != null) {
                    handNumStrategy.setPerDepositAndFlag(0, true);
                }
                if (inputPopup != null && inputPopup.isAnchor(handNumStrategy)) {
                    reFreshCurrentInputPopupData();
                }
            }
        } else if (TradeUtils.isSubAccountSeries()) {//通品期权
            // Sub-account types take the per-hand value from TradeUtils and use the contract
            // quote's last price as the lock amount. If that quote is missing, it is requested and
            // 0 is used for now. This branch does not refresh the keypad bundle.
            float perHand = TradeUtils.getPerHandValue(marketId, nameId, formatName, exhangeNo, contractID);
            OptionCodeBean option = AppConstants.optionCodeMap.get(marketId + "," + nameId);
            if (option != null) {
                QuoteBean optionQuoteBean = QuoteCache.getQuoteByKey(option.getOption().getContract().getMarketID() + "," + option.getOption().getContract().getNameID());
                float margin;
                if (optionQuoteBean != null) {
                    margin = optionQuoteBean.getLastPrice();
                } else {
                    QuoteCache.requestOneOption((byte) option.getOption().getContract().getMarketID(),
                            option.getOption().getContract().getNameID(), "Option_handNum_" + ACTIVITY_FLAG);
                    margin = 0;
                }
                float zdPrice = TradeUtils.calcMarginRequirement(marketId, nameId, perHand, optionQuoteBean);
                if (handNumStrategy != null) {
                    handNumStrategy.setPerDepositAndFlag(zdPrice, true);
                    handNumStrategy.setLockAmount(margin);
                    handNumStrategy.setCloseAmount(optionBean == null ? 0 : (float) optionBean.getNewPrice().getValue());
                }
            }
        }
    }

    /**
     * Clears the shared static list and dismisses the keypad popup before the window goes away.
     */
    @Override
    protected void onDestroy() {
        CrashHandler.unregisterActivity(this);
        strategyContractList.clear();
        if (inputPopup != null) inputPopup.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first closes a non-default input mode and only leaves the
        // page when the input is already in its default mode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputPopup.getInputMode() != 15) {
                inputPopup.resetInput();
                return true;
            }
            AppLogger.logUserAction("Command|" + ACTIVITY_FLAG + "_HB", ACTIVITY_FLAG + "_HB");
            finishImpl();
            animationActivityGoBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * currentContext is set before super.onResume so the trading service points at this screen.
     * Coming back resets a non-default keypad mode, clears fromStrategyToWatch, and refreshes the
     * button price and margin.
     */
    @Override
    protected void onResume() {
        BambooTradingService.currentContext = this;
        super.onResume();
        dealThemeChanging();
        if ((inputPopup != null) && (inputPopup.isShowing())) {
            if (inputPopup.getInputMode() != 15) {
                inputPopup.resetInput();
            }
        }
        fromStrategyToWatch = false;
        refreshHorizontalOrderButton(userSetPriceType);
        getDepositCacheOrRequest();
        PushNewsHelper.showHistoryImportantNews(marketId, nameId);
    }

    /**
     * Reapplies the status bar theme. When a theme change is pending, it swaps the three title
     * icons to the current theme's set. It leaves isThemeChanging set, so the focus handler can
     * rebuild the popup and then clear it.
     */
    private void dealThemeChanging() {
        StatusBarTheme.apply(this);
        if (isThemeChanging) {
            try {
                if (PreferenceReader.getInt("theme", 1) == 1) {
                    btn_back.updateIcon(R.drawable.ic_back);
                    btn_back.setColorRes(R.color.color_orange);
                    btn_go_to_watch.updateIcon(R.drawable.ic_go_to_chart);
                    btn_go_to_watch.setColorRes(R.color.color_orange);
                    helpBtn.updateIcon(R.drawable.ic_strategy_help_nor);
                    helpBtn.setColorRes(R.color.color_orange);

                } else {
                    btn_back.updateIcon(R.drawable.ic_back_light);
                    btn_back.setColorRes(R.color.color_orange_fc7f4d);
                    btn_go_to_watch.updateIcon(R.drawable.ic_go_to_chart_light);
                    btn_go_to_watch.setColorRes(R.color.color_orange_fc7f4d);
                    helpBtn.updateIcon(R.drawable.ic_strategy_help_nor_light);
                    helpBtn.setColorRes(R.color.color_orange_fc7f4d);

                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Stores the mode even when optionBean is null, so the next refresh uses it. Mode 0 takes the
     * same-side quote (a buy takes the bid), 1 the opposite side, 3 the opposite side plus tick
     * offsets kept within the limits, 4 the limit price, 5 the typed price and 6 the last price.
     */
    final void refreshHorizontalOrderButton(int type) {
        userSetPriceType = type;
        if (optionBean == null) return;
        switch (type) {
            case 0:
                if ("1".equals(bidAsk)) {//买
                    orderPrice = TradeUtils.formatNumber(((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue(), decimal);
                } else {
                    orderPrice = TradeUtils.formatNumber(((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue(), decimal);
                }
                break;
            case 1:
                if ("1".equals(bidAsk)) {
                    orderPrice = TradeUtils.formatNumber(((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue(), decimal);
                } else {
                    orderPrice = TradeUtils.formatNumber(((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue(), decimal);
                }
                break;
            case 3:
                if ("1".equals(bidAsk)) {
                    // For example, ask 0.1200, tick 0.0001 and bidOver "2" give 0.1202, capped at
                    // the upper limit. A sell with bid 0.1180 and askOver "-1" gives 0.1179,
                    // floored at the lower limit.
                    float bidAdd = (float) ((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue() + perMinPrice * Float.parseFloat(bidOver);
                    float upLimit = (float) optionBean.getUpperLimit().getValue();
                    orderPrice = TradeUtils.formatNumber(bidAdd > upLimit ? upLimit : bidAdd, decimal);
                } else {
                    float askAdd = (float) ((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue() + perMinPrice * Float.parseFloat(askOver);
                    float floorLimit = (float) optionBean.getLowerLimit().getValue();
                    orderPrice = TradeUtils.formatNumber(askAdd < floorLimit ? floorLimit : askAdd, decimal);
                }
                break;
            case 4:
                if ("1".equals(bidAsk)) {
                    orderPrice = TradeUtils.formatNumber(optionBean.getUpperLimit().getValue(), decimal);
                } else {
                    orderPrice = TradeUtils.formatNumber(optionBean.getLowerLimit().getValue(), decimal);
                }
                break;
            case 5:
                // Mode 5 reads the keypad price field, so it needs the field built on first focus.
                orderPrice = TradeUtils.formatNumber(editPriceStrategy.getPriceValue(), decimal);
                break;
            case 6:
                orderPrice = TradeUtils.formatNumber(optionBean.getNewPrice().getValue(), decimal);
                break;

            default:
                break;
        }

        freshBtnText();
    }

    /**
     * Builds the help popup once, with text views kept in fields for freshHelpContent, then fills
     * both lines and shows it under the help button. Missing quotes count as 0 here rather than
     * blocking the popup, but the option's code bean must exist.
     */
    final void showHelpPopup() {
        if (popup_help == null) {
            View view = this.getLayoutInflater().inflate(
                    R.layout.strategy_help_popup, null);
            DisplayMetrics metrics = DeviceInfo2.displayMetrics;
            // The density is truncated to an int before multiplying, so a density of 2.75 narrows
            // the popup by 24 pixels, not 33.
            popup_help = new PopupWindow(view,
                    metrics.widthPixels - (int) metrics.density * 12,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup_help.setAnimationStyle(R.style.AnimationAlpha);
            popup_help.setFocusable(true);
            popup_help.setTouchable(true);
            popup_help.setBackgroundDrawable(new ColorDrawable(0));
            popup_help.setOutsideTouchable(true);

            popup_help.update();

            textView1 = (TextView) view.findViewById(R.id.text1);
            textView2 = (TextView) view.findViewById(R.id.text2);

            view.setOnClickListener(new OptionStrategyHelpDismissListener(this));
            popup_help.setOnDismissListener(new HelpButtonThemeListener(this));
        }
        OptionCodeBean codeBean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
        OptionRuleBean optionRuleBean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
        float strikePrice = (float) codeBean.getOption().getStrikePrice();
        float bidPrice = optionBean == null ? 0 : (float) ((OptionMiniQuoteItemBean) optionBean.getBidList().get(0)).getValue();
        float askPrice = optionBean == null ? 0 : (float) ((OptionMiniQuoteItemBean) optionBean.getAskList().get(0)).getValue();
        float newPrice = optionBean == null ? 0 : (float) optionBean.getNewPrice().getValue();
        float ck_qPrice = quoteBean == null ? 0 : quoteBean.getCurrentPrice();
        switch (strategyType) {
            case 0:
                if (strikePrice < ck_qPrice) {
                    textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                            + TradeUtils.formatNumber(newPrice, decimal)
                            + "，"
                            + MyApplication.getInstance().getString(R.string.relative_high_limitedCost)
                    );
                } else {
                    textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                            + TradeUtils.formatNumber(newPrice, decimal)
                            + "，"
                            + MyApplication.getInstance().getString(R.string.relative_low_limitedCost)
                    );
                }
                // The second line is built from fixed text kept as escaped literals rather than
                // from string resources. The numbers inserted are break-even − underlying and
                // break-even, where break-even = strike + ask.
                StringBuilder builder = new StringBuilder("(2).\u884c\u6743\u6536\u76ca=\u6807\u7684\u7269\u4ef7\u683c-\u884c\u6743\u4ef7\u683c-\u6743\u5229\u91d1\uff0c\u6536\u76ca\u4e0d\u786e\u5b9a\uff0c\u6807\u7684\u7269\u884c\u60c5\u4e0a\u6da8");
                float breakEven = strikePrice + askPrice;
                builder.append(TradeUtils.formatNumber(breakEven - ck_qPrice, quoteDecimalTemp)).append("\u81f3\u4ef7\u683c\u9ad8\u4e8e");
                builder.append(TradeUtils.formatNumber(breakEven, quoteDecimalTemp))
                        .append("\u65f6\u53ef\u884c\u6743\u83b7\u5229,\u6da8\u5e45\u8d8a\u5927\u76c8\u5229\u8d8a\u591a");
                textView2.setText(builder.toString());
                break;
            case 1:
                if (strikePrice <= ck_qPrice) {
                    textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                            + TradeUtils.formatNumber(newPrice, decimal)
                            + "，"
                            + MyApplication.getInstance().getString(R.string.relative_low_limitedCost)
                    );
                } else {
                    textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.cost_equal_royalties)
                            + TradeUtils.formatNumber(newPrice, decimal)
                            + "，"
                            + MyApplication.getInstance().getString(R.string.relative_high_limitedCost)
                    );
                }
                textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseEarning_formula_fall)
                        + TradeUtils.formatNumber(ck_qPrice - strikePrice + askPrice, quoteDecimalTemp)
                        + MyApplication.getInstance().getString(R.string.to_price_below)
                        + TradeUtils.formatNumber(strikePrice - askPrice, quoteDecimalTemp)
                        + MyApplication.getInstance().getString(R.string.time_canExerciseProfit_drop)
                );
                break;
            case 2:
                textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.earnings_equal_royalties)
                        + TradeUtils.formatNumber(newPrice, decimal)
                        + "，"
                        + MyApplication.getInstance().getString(R.string.limited_earnings)
                );
                textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseLoss_formula_rose)
                        + TradeUtils.formatNumber(strikePrice + bidPrice - ck_qPrice, quoteDecimalTemp)
                        + MyApplication.getInstance().getString(R.string.to_price_above)
                        + TradeUtils.formatNumber(strikePrice + bidPrice, quoteDecimalTemp)
                        + MyApplication.getInstance().getString(R.string.time_buyExerciseLoss_gain)
                );
                break;
            case 3:
                textView1.setText("(1)." + MyApplication.getInstance().getString(R.string.earnings_equal_royalties)
                        + TradeUtils.formatNumber(newPrice, decimal)
                        + "，"
                        + MyApplication.getInstance().getString(R.string.limited_earnings)
                );
                textView2.setText("(2)." + MyApplication.getInstance().getString(R.string.exerciseLoss_formula_fall)
                        + TradeUtils.formatNumber(ck_qPrice - strikePrice + bidPrice, quoteDecimalTemp)
                        + MyApplication.getInstance().getString(R.string.to_price_below)
                        + TradeUtils.formatNumber(strikePrice - bidPrice, quoteDecimalTemp)
                        + MyApplication.getInstance().getString(R.string.time_buyExerciseLoss_drop)
                );
                break;

            default:
                break;
        }
        // The help icon switches to its selected form while the popup is showing.
        if (PreferenceReader.getInt("theme", 1) == 1) {
            helpBtn.updateIcon(R.drawable.ic_strategy_help_sel);
        } else {
            helpBtn.updateIcon(R.drawable.ic_strategy_help_sel_light);
        }
        // The x offset moves the popup left by the screen width minus 37dp, close to the screen's
        // left edge; the y offset is 5 times the truncated density.
        popup_help.showAsDropDown(helpBtn,
                -(int) ((DeviceInfo2.displayMetrics.widthPixels) - 37 * DeviceInfo2.displayMetrics.density)
                , (int) DeviceInfo2.displayMetrics.density * 5);

    }

    /**
     * Sends request 14 to the trading service as an opening order ("eoflag" "0"). The contract is
     * the option's numeric code when useOptionCode is set, and is left out if the code map lacks
     * it; otherwise the formatted name is sent. The hand count is truncated to an int. A summary
     * line is recorded under action 45, and only the first order per screen instance logs function
     * 50.
     */
    final void takeOrder() {
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 14);

        Bundle bundle = new Bundle();
        bundle.putString("exchangeNo", TradeUtils.getExchangeNo(marketId, nameId));
        if (AppConstants.useOptionCode) {
            if (AppConstants.optionCodeMap != null && AppConstants.optionCodeMap.containsKey(marketId + "," + nameId)) {
                bundle.putString("contract", AppConstants.optionCodeMap.get(marketId + "," + nameId).getCode() + "");
            }
        } else {
            bundle.putString("contract", formatName);
        }
        bundle.putString("shflag", "1");
        bundle.putString("bidask", bidAsk);
        bundle.putString("eoflag", "0");
        bundle.putString("ordervol", (int) handNumStrategy.getCurrentValue() + "");
        bundle.putString("mOrderType", "");
        bundle.putString("orderprice", orderPrice);
        String bidaskStr = "";
        if ("1".equals(bidAsk)) {
            bidaskStr = MyApplication.getInstance().getString(R.string.buy);
        } else if ("3".equals(bidAsk)) {
            bidaskStr = MyApplication.getInstance().getString(R.string.sell);
        }
        String stopStr = "";

        // Auto stop fields are added only when the user has turned them on. The summary suffix
        // below is built only if setOpenAutoSoploss accepted the settings.
        if (AppUtils.getBoolean("openAutoStoplossTurnKey", false)) {
            setOpenAutoSoploss(bundle, bidAsk);
        }

        if (bundle.getBoolean("isOpenStoploss", false)) {
            // This local strategyType is the stop strategy from the bundle and shadows the field.
            // It picks which price differences go into the record line: 1 adds loss and profit, 4
            // a trailing distance, 5 loss only, 6 profit only.
            String strategyType = bundle.getString("condiStrategyType");
            if (strategyType != null && !strategyType.equals("")) {
                switch (Integer.parseInt(strategyType)) {
                    case 1:
                        stopStr = "，止损价差：" + bundle.getString("condiLossOrdtypePrice")
                                + " 止盈价差：" + bundle.getString("condiProfitOrdtypePrice");
                        break;
                    case 4:
                        stopStr = "，回撤价差：" + bundle.getString("condiLossOrdtypePrice");
                        break;
                    case 5:
                        stopStr = "，止损价差：" + bundle.getString("condiLossOrdtypePrice");
                        break;
                    case 6:
                        stopStr = "，止盈价差：" + bundle.getString("condiProfitOrdtypePrice");
                        break;
                    default:
                        break;
                }
            }
        }
        String logAction = MyApplication.getInstance().getString(R.string.place_the_order)
                + "(" + formatName + "，" + bidaskStr
                + (int) handNumStrategy.getCurrentValue() + MyApplication.getInstance().getString(R.string.hand) + "，" + orderPrice + stopStr + ")";
        BambooUtil.recordAction(this, 45, logAction);
        intent.putExtras(bundle);
        this.startService(intent);
        if (!hasRecordStrategyTakeOrder) {
            //记录下单
            TradeConditionSync.logFuncTimes(50);
            hasRecordStrategyTakeOrder = true;
        }
    }

    /**
     * Touches on the activity go to the chart view; the result is false until the chart exists.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (optionStrategyView == null) {
            return false;
        }
        return optionStrategyView.onTouchEvent(event);
    }

    /**
     * A separate copy of the shared list is saved, so the clear() in onDestroy cannot empty what
     * was stored.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> contractListTemp = new ArrayList<>();
        contractListTemp.addAll(strategyContractList);
        outState.putStringArrayList("contractList", contractListTemp);
        outState.putInt("selectPosition", selectPosition);
        outState.putInt("pageId", pageId);
        outState.putInt("strategyType", strategyType);
        outState.putStringArrayList("allContractList", allContractList);
    }

    /**
     * Handles quote connection status broadcasts. Type 0 at status 4 resubscribes; type 1 goes to
     * the reconnect re-mapping in onOptionContractConStatusChange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(RequestBean requestBean) {
        if (requestBean.getName().equals(QuoteConnectionMonitor.conStatusActionKey)) {
            int connectType = requestBean.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, 0);
            int connectStatus = requestBean.getBundle().getInt(QuoteConnectionMonitor.currentStatusKey, 0);
            int publicType = requestBean.getBundle().getInt(QuoteConnectionMonitor.connectTypeKey, -1);
            switch (publicType) {
                case 0:
                    if (connectStatus == 4 && connectType == 1) {
                        reqOneContractOption();
                    }
                    break;
                case 1:
                    onOptionContractConStatusChange(connectType, connectStatus, null);
                    break;
            }
        }
    }

    /**
     * Handles pushes with revision 5. Each box names its contract by position (market) and count
     * (name), and boxes with a total of 0 are ignored. A box for the current option updates
     * optionBean field by field and refreshes the chart, help, button price and inquiry state; a
     * box for the underlying refreshes only the chart and help. The list is refreshed once per
     * batch if any box belongs to a listed contract, and the margin is recalculated when logged
     * in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder dynamicHolder) {
        if (dynamicHolder.getName().equals(AppConstants.marketEventTag) && dynamicHolder.getRevision() == 5) {
            ArrayList<DynamicResBeanBox> allDynamicBean = dynamicHolder
                    .getDynamics();
            boolean isNeedFreshList = false;
            for (int i = 0; i < allDynamicBean.size(); i++) {
                DynamicResBeanBox bean = allDynamicBean.get(i);
                List<DynamicMiniBean> list = bean.getDynamics();
                if (bean.getPosition() == marketId && bean.getCount() == nameId && bean.getTotal() != 0) {
                    for (int j = 0; j < list.size(); j++) {
                        DynamicMiniBean dynaMiniBean = list.get(j);
                        if (optionBean != null) {
                            doAllOptionBeanUpdate(optionBean, dynaMiniBean);
                        }
                    }
                    judgeDataAndSet(optionBean, quoteBean);
                    freshHelpContent();
                    refreshHorizontalOrderButton(userSetPriceType);
                    dealChartShowOrNot();
                    isNeedFreshList = true;
                } else if (bean.getPosition() == quoteMarketId && bean.getCount() == quoteNameId
                        && bean.getTotal() != 0) {
                    for (int j = 0; j < list.size(); j++) {
                        DynamicMiniBean dynaMiniBean = list.get(j);
                        if (quoteBean != null) {
                            doAllQuoteBeanUpdate(quoteBean, dynaMiniBean);
                        }
                    }
                    judgeDataAndSet(optionBean, quoteBean);
                    freshHelpContent();
                }

                // Once a refresh is already needed, later boxes skip the scan of the candidate
                // list.
                if (!isNeedFreshList) {
                    for (String contract : strategyContractList) {
                        if (bean.getPosition() == Integer.valueOf(contract.split(",")[0])
                                && bean.getCount() == Integer.valueOf(contract.split(",")[1])) {
                            isNeedFreshList = true;
                            break;
                        }
                    }
                }
            }
            if (isNeedFreshList) {
                freshContractList();
            }
            if (TradeState.loginAccount != null) {
                setDepositOnKeyBoard();
            }
        }
    }

    // 按动态行情字段号更新标的行情
    private void doAllQuoteBeanUpdate(QuoteBean quoteBeanTemp,
                                      DynamicMiniBean bean) {
        // Copies one pushed field into the underlying quote by field number; unknown numbers are
        // ignored. The numbering differs from the option table, so field 2 is the previous close
        // here but the open for an option.
        if (quoteBeanTemp == null) {
            return;
        }
        switch (bean.getIndex()) {
            case 2:
                quoteBeanTemp.setPreClosePrice(bean.getValue());
                break;
            case 3:
                quoteBeanTemp.setLastPrice(bean.getValue());
                break;
            case 4:
                quoteBeanTemp.setDeltaPrice(bean.getValue());
                break;
            case 5:
                quoteBeanTemp.setRatio(bean.getValue());
                break;
            case 6:
                quoteBeanTemp.setBidPrice(bean.getValue());
                break;
            case 7:
                quoteBeanTemp.setBidVolume(bean.getValue());
                break;
            case 8:
                quoteBeanTemp.setAskPrice(bean.getValue());
                break;
            case 9:
                quoteBeanTemp.setAskVolume(bean.getValue());
                break;
            case 18:
                quoteBeanTemp.setHighPrice(bean.getValue());
                break;
            case 19:
                quoteBeanTemp.setLowPrice(bean.getValue());
                break;
            case 20:
                quoteBeanTemp.setTotalVolume(bean.getValue());
                break;
            case 21:
                quoteBeanTemp.setOpenInterest(bean.getValue());
                break;
            case 22:
                quoteBeanTemp.setPreSettlementPrice(bean.getValue());
                break;
            case 23:
                quoteBeanTemp.setCurrentPrice(bean.getValue());
                break;
            case 26:
                quoteBeanTemp.setDynamicField(bean.getIndex(), bean.getValue());
                break;
            case 33:
                quoteBeanTemp.setDynamicField(bean.getIndex(), bean.getValue());
                break;
            case 34:
                quoteBeanTemp.setDynamicField(bean.getIndex(), bean.getValue());
                break;
            case 40:
                quoteBeanTemp.setOpenPrice(bean.getValue());
                break;
            case 41:
                quoteBeanTemp.setSettlementPrice(bean.getValue());
                break;
            case 42:
                quoteBeanTemp.setTurnover(bean.getValue());
                break;
            case 44:
                quoteBeanTemp.setAveragePrice(bean.getValue());
                break;
            case 133:
                quoteBeanTemp.setLimitUpPrice(bean.getValue());
                break;
            case 134:
                quoteBeanTemp.setLimitDownPrice(bean.getValue());
                break;
            default:
                break;
        }
    }

    // 按动态行情字段号更新期权行情
    private void doAllOptionBeanUpdate(OptionRecordResBean optionrecordBeanTemp,
                                       DynamicMiniBean bean) {
        // Copies one pushed field into the option record by field number. Bid and ask updates
        // write the first depth level. Any exception, such as an empty depth list, drops that
        // field.
        try {

            switch (bean.getIndex()) {
                case 2:
                    optionrecordBeanTemp.getOpen().setValue(bean.getValue());
                    break;
                case 3:
                    optionrecordBeanTemp.getNewPrice().setValue(bean.getValue());
                    break;
                case 4:
                    optionrecordBeanTemp.getHigh().setValue(bean.getValue());
                    break;
                case 5:
                    optionrecordBeanTemp.getLow().setValue(bean.getValue());
                    break;
                case 6:
                    ((OptionMiniQuoteItemBean) optionrecordBeanTemp.getBidList().get(0)).setValue(bean.getValue());
                    break;
                case 7:
                    ((OptionMiniQuoteItemBean) optionrecordBeanTemp.getBidVolList().get(0)).setValue(bean.getValue());
                    break;
                case 8:
                    ((OptionMiniQuoteItemBean) optionrecordBeanTemp.getAskList().get(0)).setValue(bean.getValue());
                    break;
                case 9:
                    ((OptionMiniQuoteItemBean) optionrecordBeanTemp.getAskVolList().get(0)).setValue(bean.getValue());
                    break;
                case 18:
                    optionrecordBeanTemp.getVolume().setValue(bean.getValue());
                    break;
                case 19:
                    optionrecordBeanTemp.getOpenInterest().setValue(bean.getValue());
                    break;
                case 20:
                    optionrecordBeanTemp.getSettle().setValue(bean.getValue());
                    break;
                case 21:
                    optionrecordBeanTemp.getYesterdayClose().setValue(bean.getValue());
                    break;
                case 22:
                    optionrecordBeanTemp.getYesterdaySettle().setValue(bean.getValue());
                    break;
                case 26:
                    optionrecordBeanTemp.getAvgPrice().setValue(bean.getValue());
                    break;
                case 133:
                    optionrecordBeanTemp.getUpperLimit().setValue(bean.getValue());
                    break;
                case 134:
                    optionrecordBeanTemp.getLowerLimit().setValue(bean.getValue());
                    break;
                case 143:
                    optionrecordBeanTemp.getDelta().setValue(bean.getValue());
                    break;
                case 144:
                    optionrecordBeanTemp.getGamma().setValue(bean.getValue());
                    break;
                case 145:
                    optionrecordBeanTemp.getTheta().setValue(bean.getValue());
                    break;
                case 146:
                    optionrecordBeanTemp.getVega().setValue(bean.getValue());
                    break;
                case 147:
                    optionrecordBeanTemp.getRho().setValue(bean.getValue());
                    break;
                case 148:
                    optionrecordBeanTemp.getTheoryPrice().setValue(bean.getValue());
                    break;
                case 153:
                    optionrecordBeanTemp.getStd().setValue(bean.getValue());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * The type argument is passed in the slot other calls fill with a 2000 duration.
     */
    @Override
    public void showMyCusttomToast(String msg, int type) {
        TradeUtils.showMinMessage(0, this, msg, type, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(ParcelResult protocoleResult) {
        if (protocoleResult.getName().equals(AppConstants.marketEventTag) && protocoleResult.getType() == 1) {
            // Count 1 is the option snapshot and triggers a full refresh. Count 0 is the underlying
            // snapshot and refreshes only the chart and help text (as QuoteCache posts them).
            switch (protocoleResult.getCount()) {
                case 1:
                    // Re-reading by formatName points the field at the cached record for the
                    // current contract; onProtocoleUpdate then changes that record in place.
                    optionBean = QuoteCache.getOptionRecord(formatName);
                    judgeDataAndSet(optionBean, quoteBean);
                    freshHelpContent();
                    refreshHorizontalOrderButton(userSetPriceType);
                    dealChartShowOrNot();
                    freshContractList();
                    break;
                case 0:
                    quoteBean = QuoteCache.getQuote(quoteMarketId, quoteNameId, false);
                    judgeDataAndSet(optionBean, quoteBean);
                    freshHelpContent();
                    break;
            }
        }
    }

    /**
     * Priority 5 carries maximum order volume; the hand-count bounds are applied only when
     * canTrade is false, the contract name matches and the volume is not empty. Priority 80
     * carries a deposit reply, accepted only when its contract id matches the current one, using
     * the display code for types matched by isStatusTwoOrFive. A refresh broadcast with priority
     * 99 recomputes the keypad margin.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState requestState) {
        String action = requestState.getName();
        if (action.equals(AppConstants.tradeEventTag)) {
            int requestCode = requestState.getPriority();
            if (requestCode == 5) {
                if (!TradeUtils.canTrade(this, true)) {
                    FixMaxOrderVolResBean maxVolBean = (FixMaxOrderVolResBean) requestState.getParcelable();
                    if (maxVolBean != null && formatName.equals(maxVolBean.getContractId()) && handNumStrategy != null
                            && !"".equals(maxVolBean.getMaxVolume())) {
                        handNumStrategy.setMaxHands(maxVolBean.getLowerBound(), maxVolBean.getUpperBound(), "");
                        if (inputPopup != null) {
                            inputPopup.applyBundle(collectionData());
                        }
                    }
                }
            } else if (requestCode == 80) {
                QueryContractDepositResTBean resTBean = (QueryContractDepositResTBean) requestState.getParcelable();
                String contractTemp = contractID;
                if (TradeUtils.isStatusTwoOrFive(TradeState.tradeType)) {
                    contractTemp = TradeUtils.getOptionDisplayCode(marketId, nameId);
                }
                if (resTBean != null && contractTemp != null && !contractTemp.equals("")
                        && resTBean.getContractId() != null && contractTemp.equals(resTBean.getContractId())) {
                    contractDepositResTBean = resTBean;
                    setDepositOnKeyBoard();
                }
            }
        } else if (action.equals(AppConstants.tradeRefreshTag) && requestState.getPriority() == 99) {
            setDepositOnKeyBoard();
        }
    }

    /**
     * Returns without a new dialog while one is still showing, so repeated taps do not stack
     * dialogs.
     */
    final void showTakeOrderDialog(Context context, String title, String message, int buttonType, String btn1Str,
                                   String btn2Str,
                                   DialogButtonListener btn1Listener, DialogButtonListener btn2Listener
    ) {
        if (takeOrderDialog != null && takeOrderDialog.isShowing()) {
            return;
        }
        takeOrderDialog = CustomDialog.create(context, title, (CharSequence) message,
                buttonType, btn1Str, btn2Str, btn1Listener, btn2Listener);
        takeOrderDialog.showDialog();
    }

    /**
     * Stop strategy 1 needs a loss or a profit distance. Strategies 4 and 5 need a loss distance
     * and send profit as 0, and 6 needs a profit distance and sends loss as 0. For example,
     * strategy 4 with loss 0.002 and profit 0.005 sends profit as 0.0. Nothing is written and a
     * reason is logged when the needed distance is not positive.
     */
    public void setOpenAutoSoploss(Bundle bundle, String bidAsk) {
        boolean isOpenStoploss = false;
        float lossPriceLocalTemp;
        float profitPriceLocalTemp;
        lossPriceLocalTemp = lossPriceLocal;
        profitPriceLocalTemp = profitPriceLocal;
        switch (strategyTypeLocal) {
            case 1:
                if (lossPriceLocalTemp > 0 || profitPriceLocalTemp > 0) {
                    isOpenStoploss = true;
                }
                break;
            case 4:
                if (lossPriceLocalTemp > 0) {
                    profitPriceLocalTemp = 0;
                    isOpenStoploss = true;
                }
                break;
            case 5:
                if (lossPriceLocalTemp > 0) {
                    profitPriceLocalTemp = 0;
                    isOpenStoploss = true;
                }
                break;
            case 6:
                if (profitPriceLocalTemp > 0) {
                    lossPriceLocalTemp = 0;
                    isOpenStoploss = true;
                }
                break;
            default:
                break;
        }

        if (isOpenStoploss) {
            bundle.putBoolean("isOpenStoploss", true);
            bundle.putString("condiLossOrdtypePrice", (lossPriceLocalTemp) + "");
            int lossOrdType = curLossOrdtype;
            int profitOrdType = curProfitOrdtype;
            bundle.putString("condiAssignLossPrice", "0");
            bundle.putString("condiStrategyType", strategyTypeLocal + "");
            bundle.putString("condiLossOrdtype", lossOrdType + "");
            bundle.putString("condiProfitOrdtypePrice", (profitPriceLocalTemp) + "");
            bundle.putString("condiProfitOrdtype", profitOrdType + "");
            bundle.putString("condiAssignProfitPrice", "0");
            bundle.putString("condiBidOver", bidOver);
            bundle.putString("condiAskOver", askOver);
            bundle.putString("condiBasicPriceType", basePriceType + "");
            // 内盘市场的市价止损止盈替换为对手价或超价
            if (MarketOrderSupportCache.isSupported(marketId + "", formatName)) {
                // Markets that support market orders replace stop order type 4 with type 1 or type
                // 3. The replacement key (default 1) chooses which; other order types pass
                // through.
                if (lossOrdType == 4 || profitOrdType == 4) {

                    if (AppUtils.getInt("insideMarketReplaceKey", 1) == 1) {
                        if (lossOrdType == 4) {
                            bundle.putString("condiLossOrdtype", "1");
                        }
                        if (profitOrdType == 4) {
                            bundle.putString("condiProfitOrdtype", "1");
                        }
                        AppLogger.log("Trade", "Order", "期权策略下单内盘市场开仓自动止损止盈市价替换为对手价");
                    } else {
                        if (lossOrdType == 4) {
                            bundle.putString("condiLossOrdtype", "3");
                        }
                        if (profitOrdType == 4) {
                            bundle.putString("condiProfitOrdtype", "3");
                        }
                        AppLogger.log("Trade", "Order", "期权策略下单内盘市场开仓自动止损止盈市价替换为超价");
                    }
                }
            }

            // The prepare price comes from the underlying quote: a sell takes its ask and a buy
            // its bid. It is left out when no underlying quote has arrived.
            if (quoteBean != null) {
                if ("3".equals(bidAsk)) {
                    bundle.putString("prepareStoplossOrderPrice", String.valueOf(quoteBean.getAskPrice()));
                } else {
                    bundle.putString("prepareStoplossOrderPrice", String.valueOf(quoteBean.getBidPrice()));
                }
            }
        } else {
            AppLogger.log("Trade", "Order", getString(R.string.openAutoStoplossException) + strategyTypeLocal + "   " + getString(R.string.stopLossPreceValue) + lossPriceLocalTemp + "    " + getString(R.string.stopProfitPreceValue) + profitPriceLocalTemp);
        }
    }

    /**
     * A last price of 0 hides the help button (closing its popup) and shows the inquiry link. A
     * non-zero price restores the help button only if the inquiry link is currently visible.
     */
    private void dealChartShowOrNot() {
        if (optionBean == null) return;
        if (optionBean.getNewPrice().getValue() == 0) {
            if (popup_help != null && popup_help.isShowing()) {
                popup_help.dismiss();
            }
            helpBtn.setVisibility(View.GONE);
            inquiryText.setVisibility(View.VISIBLE);
        } else {
            if (inquiryText.getVisibility() == View.VISIBLE) {
                helpBtn.setVisibility(View.VISIBLE);
                inquiryText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers this screen with the theme manager under mode 2.
     */
    @Override
    protected void setCurViewType() {
        ThemeManager.setMode(2, "OptionStratefyTakeOrderActivity");
    }

    /**
     * Adds stop-loss and take-profit lines to a confirmation message, using the rule's decimals
     * unless decimal is −1. Each stop strategy adds only its own positive distances. For example,
     * strategy 1 with loss 0.002 and profit 0 adds only the stop-loss line.
     */
    public String getConfirmMsg(String logAction) {
        String lossPrice = lossPriceLocal + "";
        String preferentialPrice = profitPriceLocal + "";
        if (decimal != -1) {
            lossPrice = MarketOptionActivity.format(lossPriceLocal, decimal, 0);
            preferentialPrice = MarketOptionActivity.format(profitPriceLocal, decimal, 0);
        }
        switch (strategyTypeLocal) {
            case 1:
                if (lossPriceLocal > 0 && profitPriceLocal > 0) {
                    logAction = logAction + "\n" + getString(R.string.stopLossPreceValue) + lossPrice + "，"
                            + getString(R.string.stopProfitPreceValue) + preferentialPrice;
                } else if (lossPriceLocal > 0) {
                    logAction = logAction + "\n" + getString(R.string.stopLossPreceValue) + lossPrice;
                } else if (profitPriceLocal > 0) {
                    logAction = logAction + "\n" + getString(R.string.stopProfitPreceValue) + preferentialPrice;
                }
                break;
            case 4:
                if (lossPriceLocal > 0) {
                    logAction = logAction + "\n" + getString(R.string.stopLossBackPreceValue) + lossPrice;
                }
                break;
            case 5:
                if (lossPriceLocal > 0) {
                    logAction = logAction + "\n" + getString(R.string.stopLossPreceValue) + lossPrice;
                }
                break;
            case 6:
                if (profitPriceLocal > 0) {
                    logAction = logAction + "\n" + getString(R.string.stopProfitPreceValue) + preferentialPrice;
                }
                break;
            default:
                break;
        }
        return logAction;
    }

    /**
     * Shows a one-button dialog; the flag decides whether back or an outside tap can cancel it.
     */
    public void showSimpleMessageDialog(String title, String message, boolean outsideTocancel) {
        CustomDialog dialog = CustomDialog.createSimple(this, title, message, 1, null);
        dialog.setCancelable(outsideTocancel);
        dialog.showDialog();
    }
}
