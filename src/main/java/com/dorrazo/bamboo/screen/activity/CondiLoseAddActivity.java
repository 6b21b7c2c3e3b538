/*
 * Builds the screen for adding a stop-loss, take-profit or break-even condition order against an
 * existing position, which arrives as the "data" map extra. onCreate reads the market and name
 * ids, builds the three tab pages, loads the contract's tick size and per-contract settings, then
 * pre-fills prices from the position's average open price shifted by the configured offsets and
 * asks for a quote. Pressing add runs setLossOrderPara, which checks quantity, tick alignment and
 * trigger side against the latest price. requestLossOperate(32) then sends the order to the
 * trading service or, without an active session, stores it as a local condition. EventBus handlers
 * refresh the latest-price labels and handle the add reply. Fields such as curFlag, bidOrAsk,
 * shFlag, perMinPrice and priceFormat are set during onCreate and read by the later validation.
 */
package com.dorrazo.bamboo.screen.activity;

import app.trade.login.TradeSessionHandler;


import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.quote.bean.RequestState;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;
import app.channel.dialog.DialogUtil;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import c.h.c.c.bridge.DateUtils;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.ConditionInsertAddResTBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.PushNewsHelper;
import com.dorrazo.bamboo.screen.common.AdjustPriceEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 止损单添加界面
 */
@BindEventBus
public class CondiLoseAddActivity extends BaseActivity {
    /**
     * Tag added to the debug log strings written by onCreate and onKeyDown, so entries from this
     * screen can be told apart.
     */
    String ACTIVITY_FLAG = "CLA";
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 添加止损页面设置
     */
    View layoutLossSet;
    /**
     * 添加止盈页面设置
     */
    View layoutProfitSet;
    /**
     * 添加保本页面设置
     */
    View layoutGuaranteeSet;
    /**
     * 添加修改按钮
     */
    Button buttonAdd;
    /**
     * 合约名称
     */
    TextView contractNameTextView, profitContractNameTextView, guaranteeContractNameTextView;
    /**
     * Despite the name, onCreate writes the position's average open price into this view, and does
     * the same for the profit and guarantee counterparts declared above.
     */
    private TextView lossContractNameTextView;
    /**
     * 多空
     */
    TextView duoKongTextView;
    /**
     * 委托价
     */
    TextView entrustPriceTextView;
    /**
     * 合约名称
     **/
    String contractName;

    /**
     * 小数点位数
     **/
    int decimal;
    /**
     * 市场ID
     **/
    int marketId = -1;
    /**
     * Returns the id read from the intent in onCreate, or -1 when the extra was absent.
     */
    public int getMarketId() {
        return marketId;
    }

    /**
     * 商品ID
     **/
    int nameId = 0;

    /**
     * Exposes the id taken from the intent, for code that holds a reference to this activity.
     */
    public int getNameId() {
        return nameId;
    }

    /**
     * 交易所编号
     */
    private String exhangeNo;
    /**
     * 合约ID
     */
    String contractID;
    /**
     * 当前页签：loss、profit、guarantee
     */
    String curFlag = "loss";
    /**
     * 止损价格输入框
     */
    AdjustPriceEditText lossPriceTextView;
    /**
     * 保本价格输入框
     */
    AdjustPriceEditText guaranteePriceTextView;
    /**
     * 止盈价格输入框
     */
    AdjustPriceEditText profitPriceTextView;
    /**
     * 手数编辑框
     */
    InputUseTextView lossEditNum, profitEditNum, guaranteeEditNum;
    /**
     * 回撤价差编辑框
     */
    InputUseTextView lossBackPriceTextView;
    /**
     * 自动跟随开关
     */
    ToggleButton lossToggleOpenClose;
    /**
     * 止损收益百分比显示
     */
    ColorTextView lossPercentView;
    /**
     * 止盈收益百分比显示
     */
    TextView profitPercentView;
    /**
     * 保本收益百分比显示
     */
    TextView guaranteePercentView;
    /**
     * 帮助弹窗文字
     */
    private TextView textView1, textView2;
    /**
     * 帮助弹窗
     */
    PopupWindow popup_help;
    /**
     * 屏幕参数
     */
    private DisplayMetrics dm;
    /**
     * 买入超价
     */
    private String bidOver = "1";
    /**
     * 卖出超价
     */
    private String askOver = "-1";
    /**
     * 本地止损价差
     */
    private float lossPriceLocal = 0.00f;
    /**
     * 本地止盈价差
     */
    private float profitPriceLocal = 0.00f;
    /**
     * 今持
     */
    private int todayOpi = 0;
    /**
     * 昨持
     */
    private int lastOpi = 0;
    /**
     * 可平手数
     */
    private int opifreeqty = 0;
    /**
     * 今平手数
     */
    private int todayOpifreeqty = 0;
    /**
     * 持仓手
     */
    private int opiqty = 0;
    /**
     * 持仓均价
     */
    float openAprice;
    /**
     * 每手数量
     */
    float perHand;
    /**
     * 条件单当前ordtype
     */
    int curLossOrdtype = 4;
    /**
     * 设置页下发止损
     */
    int lossOrdtypeSys = 4;
    /**
     * 设置页下发止盈
     */
    int profitOrdtypeSys = 4;
    /**
     * 合约乘数
     */
    float moneyCal = 1;
    /**
     * 最小变动价位
     */
    private float perMinPrice = 0;
    /**
     * 价格格式
     */
    float priceFormat = 1;
    /**
     * 条件单委托类型提示颜色
     */
    private int orderTypeColor = 0;
    /**
     * 颜色数据常值
     */
    int normalColor = 0;
    /**
     * Set by initColor according to the theme. The profit and loss labels and the latest-price
     * labels use red for a positive difference, green for a negative one and normalColor for zero.
     */
    int greenColor = 0;
    int redColor = 0;
    /**
     * 条件单附带方向说明信息
     */
    String bidOrAskString = "";
    /**
     * 条件单信息
     */
    private Bundle bundleStopLoss;
    /**
     * 品种设置信息
     */
    private SetInfoManager utilContractInfoSet = null;
    /**
     * 返回此页面上级页面的标示
     */
    int pageId = -1;
    /**
     * 合约行情
     */
    private QuoteBean quoteBean;
    /**
     * 止损页面选择自动跟随监听
     */
    private ToggleButton.SelectionListener selectedChangedListenerValid = new LossModeSwitchListener(this);
    /**
     * 页签切换监听
     */
    private CustomTabLayoutCommon.OnTabSelectListener tabChangeListener = new LossProfitTabListener(this);
    /**
     * 自定义选项卡
     */
    private CustomTabLayoutCommon losslayout;
    /**
     * Tab change listener and the three tab items, all wired up in initViews.
     */
    private CustomTabLayoutCommon.OnTabChangeListener onTabClick = new CondiLoseTabSelectListener2(this);
    /**
     * The items are keyed "loss", "profit" and "guarantee", the same strings that curFlag holds
     * and that setLossOrderPara compares against.
     */
    private CustomTabLayoutCommon.TabItem lossHolder, profitHolder, guaranteeHolder;
    /**
     * 提示
     */
    TextView promptText;
    /**
     * Only its movement method is set here, so link spans placed in it elsewhere can respond to
     * taps.
     */
    TextView promptTextBottom;
    /**
     * Both listeners keep a reference to this activity. initViews attaches the price-type listener
     * to entrustPriceTextView.
     */
    View.OnClickListener onClickListenerPrompt = new CondiLoseAddClickListener(this);
    View.OnClickListener onClickListenerPriceTypeSet = new OpenSettingCheckClickListener(this);
    /**
     * 最新价
     */
    private TextView lossNewPrice, profitNewPrice, guaranteeNewPrice;

    /**
     * Help button in the title bar. showHelpPopup swaps its icon to the selected form and
     * resetButton restores the themed normal icon.
     */
    CustomButtonWithAnimationBg btn_help_title_right;
    private CustomButtonWithAnimationBg btn_kline_title_right, btn_title_left;
    private View btn_title_right_1_layout, btn_title_right_2_layout;
    private View.OnClickListener helpBtnClickListener = new PopupCloseClickListener(this);
    /**
     * Attached by setInputUseTextView to every field configured with flag 2, 3 or 4.
     */
    View.OnClickListener inputEditOnClickListener = new CondiLoseAddClickListener2(this);

    /**
     * Created lazily by showProgressDialog and reused afterwards. It is dismissed when the add
     * reply event arrives.
     */
    private ProgressDialog2 progressDialog;// 进度框
    /**
     * 输入法
     */
    public PanelHost inputPopup;
    /**
     * 止损价及回撤价差布局
     **/
    View lossPriceLayout, lossBackPriceLayout;
    // 持仓数据
    HashMap<String, String> mData;
    /**
     * 是否恒值的图片
     */
    ImageView keepValueImg;
    /**
     * 恒值图片ID 深色浅色皮肤
     */
    int keepValueImgId;
    /**
     * 买卖方向
     **/
    String bidOrAsk = "1";
    /**
     * 投保标志
     **/
    String shFlag = "1";

    /**
     * Application object, used by reqOneContractOption to dispatch the quote request intent.
     */
    private MyApplication appData;

    /**
     * 最后选中的输入框
     */
    private View lastSelectedView;

    /**
     * 提示的PopupWindow
     */
    PopupWindow miniRedPopup;
    /**
     * Collects every popup that showMiniGuide managed to show.
     */
    private ArrayList<PopupWindow> miniPopupList = new ArrayList<PopupWindow>();

    /**
     * Call order matters. initViews creates the input fields and sets bidOrAsk and shFlag.
     * updataCurrentContractInfo then configures those fields with the tick size and calls
     * readLossPara for the offsets. initData needs all of these to compute default prices and
     * lookups. reqOneContractOption then shows the latest price if a cached quote exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtils.logDebug(AppUtils.startLogBuilder("Command|"), ACTIVITY_FLAG);
        super.onCreate(savedInstanceState);
        // When isRestar reports true, onCreate returns before any view or field is set up.
        if (isRestar()) return;
        // The position row map from the previous screen. It must be a HashMap, or the cast throws
        // ClassCastException. Its Text2, Text3, Text9 and sHFlag entries drive direction, default
        // quantity and the hedge flag.
        mData = (HashMap<String, String>) getIntent().getSerializableExtra("data");
        // Marks this screen as the trading service's current context. onResume sets it again when
        // the screen returns to the front.
        BambooTradingService.currentContext = CondiLoseAddActivity.this;
        //标题栏左按钮
        titleView = (TextView) AppUtils.setLayoutAndFindView(this, R.layout.act_condi_lose_add, this, R.id.act_title);
        btn_title_left = findViewById(R.id.act_title_left_btn);
        // Ten density-independent pixels converted to pixels. For example, density 3 gives 30 px
        // of padding on each side of the title icons.
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_left.setupIcon(true, R.drawable.ic_back, R.color.color_orange,
                padding, padding, padding, padding,
                new ConfirmExitClickListener(this));
        // A theme value other than 1 (the default) selects the "_light" icon variants and the
        // alternate orange.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_title_left.updateIcon(R.drawable.ic_back_light);
            btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
        }
        //标题栏右按钮
        btn_kline_title_right = findViewById(R.id.act_title_right_btn_1);
        btn_title_right_1_layout = findViewById(R.id.act_title_right_btn_1_layout);
        btn_title_right_1_layout.setVisibility(View.VISIBLE);
        btn_kline_title_right.setupIcon(true, R.drawable.ic_menu_stoplose_normal, R.color.color_orange,
                padding, padding, padding, padding,
                titleRightButton1Listener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_kline_title_right.updateIcon(R.drawable.ic_menu_stoplose_normal_light);
            btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }
        // 设备分辨率
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Missing extras default to -1 for all three ids. pageId is passed on to
        // CondiLoseBeforeActivity after a successful add.
        marketId = getIntent().getIntExtra("marketId", -1);
        nameId = getIntent().getIntExtra("nameId", -1);
        pageId = getIntent().getIntExtra("pageId", -1);
        appData = (MyApplication) getApplication();
        // The screen always opens on the stop-loss tab, whatever curFlag held before.
        curFlag = "loss";
        utilContractInfoSet = SetInfoManager.getInstance();
        initColor();
        initViews();
        updataCurrentContractInfo();
        initData();
        reqOneContractOption();
        // 标题
        AppUtils.setTextFromActivityRes(this, R.string.add_stopLossAndStopGain, this.titleView);
        // curFlag was just set to "loss", so this branch runs on every create. bidOrAskString
        // comes from initViews, for example the long label followed by the head suffix.
        if (curFlag.equals("loss")) {
            contractNameTextView.setText(contractName);
            // 多空均价
            AppUtils.setTextAppend(new StringBuilder(), bidOrAskString, "均价", duoKongTextView);
        }
        // The average open price is shown unformatted, as Float's default string form.
        lossContractNameTextView.setText("" + openAprice);
        profitContractNameTextView.setText("" + openAprice);
        guaranteeContractNameTextView.setText("" + openAprice);
        PushNewsHelper.showHistoryImportantNews(marketId, nameId);
    }

    /**
     * dismiss progressDialog.
     */
    public void dismissProgressDialog() {
        // Safe to call when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Nothing beyond the superclass teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Key code 4 is KeyEvent.KEYCODE_BACK. A first back press while the input panel is open only
     * closes the panel and consumes the event. If dismissing throws, the error is logged and the
     * screen closes as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            AppUtils.concatThreeStrings(AppUtils.appendAndLogDebug(new StringBuilder(), ACTIVITY_FLAG, "_HB", "Command|"), ACTIVITY_FLAG, "_HB");
            //输入法弹出时先关闭输入法
            try
            {
                if (inputPopup != null && inputPopup.isShowing())
                {
                    inputPopup.dismiss();
                    return true;
                }
            } catch (Exception e)
            {
                AppLogger.logError("隐藏输入法出错：",e,false);
            }

            finishImpl();
            animationActivityGoBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * init data.
     */
    private void initData() {
        // Average open price of the held position. getOpenAprice flips the direction, so a
        // bidOrAsk of "3" looks up the position stored under "1". It is 0 when no position is
        // found.
        this.openAprice = getOpenAprice(bidOrAsk, exhangeNo, contractID);
        if (AppConstants.isOptionTrade) {
            // Per-hand deposit of the position, read only in option mode. getLoseOrProfitRate uses
            // it as the base of the option return rate.
            handprice = getOpiHandprice(bidOrAsk, exhangeNo, contractID);
        }
        float lossPrice = openAprice;
        float profitPrice = openAprice;
        // A position counts as long when Text2 equals the "many" string, or when
        // isShanghaiBasicService holds and Text9 equals it, or when the market supports market
        // price and is not that service. Example: open 100, loss offset 2, profit offset 3 gives a
        // long stop of 98 and target of 103, or a short stop of 102 and target of 97.
        if (mData != null) {
            if (getResources().getString(R.string.many).equals(mData.get("Text2"))
                    || (TradeUtils.isShanghaiBasicService(marketId)
                    && getString(R.string.many).equals(mData.get("Text9")))
                    || TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)) {
                //多头止损 止损价=持仓均价-止损价差
                lossPrice = openAprice - lossPriceLocal;
                //多头止盈 止盈价=持仓均价+止盈价差
                profitPrice = openAprice + profitPriceLocal;
                // Sets the quantity limits and hints of all three hand fields from the position.
                // The long path passes "1" and the short path "3", straight to the lookup without
                // flipping.
                updateInputHandText("1");
            } else {
                //空头止损 止损价=持仓均价+止损价差
                lossPrice = openAprice + lossPriceLocal;
                //空头止盈 止盈价=持仓均价-止盈价差
                profitPrice = openAprice - profitPriceLocal;
                updateInputHandText("3");
            }
        }
        //按最小变动价位修正后的止损价
        String lossPercentString = StopLossOrderActivity.getCorrectPrice(lossPrice, 1, perMinPrice, this.priceFormat, decimal);
        //按最小变动价位修正后的止盈价
        String profitPercentString = StopLossOrderActivity.getCorrectPrice(profitPrice, 1, perMinPrice, this.priceFormat, decimal);
        // The corrected strings are parsed back to floats for the colour and amount maths below,
        // so they must be plain numbers.
        float lossF = Float.parseFloat(lossPercentString);
        float profitF = Float.parseFloat(profitPercentString);
        lossPriceTextView.setText(lossPercentString);
        profitPriceTextView.setText(profitPercentString);
        // The loss offset becomes the default trailing distance and the profit offset becomes the
        // default break-even spread.
        lossBackPriceTextView.setText(AppUtils.formatFloat(lossPriceLocal));
        guaranteePriceTextView.setText(AppUtils.formatFloat(profitPriceLocal));
        // Key "0" is fixed-price mode, which matches the price row shown and the trailing row
        // hidden. setLossOrderPara sends strategy 4 when the toggle reads "1" and strategy 5
        // otherwise.
        lossToggleOpenClose.selectByKey("0");
        lossPriceLayout.setVisibility(View.VISIBLE);
        lossBackPriceLayout.setVisibility(View.GONE);
        // The default quantity is the position's Text3 entry. It is later passed to
        // Integer.parseInt for the amounts, so it must be a whole number.
        lossEditNum.setText(mData.get("Text3"));
        profitEditNum.setText(mData.get("Text3"));
        guaranteeEditNum.setText(mData.get("Text3"));
        // Font fitting waits for the global layout listener, because the field width is unknown
        // until layout completes.
        setRefitText(lossEditNum, mData.get("Text3"));
        setRefitText(profitEditNum, mData.get("Text3"));
        setRefitText(guaranteeEditNum, mData.get("Text3"));

        //此处判断一下是否前项展示，需要把展示价格换成前项
        if (TradeUtils.isSpecialMarket()) {
            // When isSpecialMarket holds and the price format is not 1, both prices are converted
            // through parseFloatWithFlag before the comparisons below.
            if (priceFormat != 1) {
                lossF = AppUtils.parseFloatWithFlag(true, lossF, priceFormat);
                profitF = AppUtils.parseFloatWithFlag(true, profitF, this.priceFormat);
            }
        }
        //顺序为：止损盈亏额、止盈盈亏额、保本盈亏额
        if ("1".equals(bidOrAsk))
        {
            float price = openAprice - lossF;
            if (price > 0) {
                lossPercentView.setTextColor(redColor);
            } else if (price == 0) {
                lossPercentView.setTextColor(normalColor);
            } else {
                lossPercentView.setTextColor(greenColor);
            }
        } else {
            float price = lossF - openAprice;
            if (price > 0) {
                lossPercentView.setTextColor(redColor);
            } else if (price == 0) {
                lossPercentView.setTextColor(normalColor);
            } else {
                lossPercentView.setTextColor(greenColor);
            }
        }

        // Same rule for the target. For "3", a target of 103 against an open price of 100 gives +3
        // and red. For "1", a target of 97 gives 100 - 97 = +3 and red.
        if ("1".equals(bidOrAsk))
        {
            float price = openAprice - profitF;
            if (price > 0) {
                profitPercentView.setTextColor(redColor);
            } else if (price == 0) {
                profitPercentView.setTextColor(normalColor);
            } else {
                profitPercentView.setTextColor(greenColor);
            }
        } else {
            float price = profitF - openAprice;
            if (price > 0) {
                profitPercentView.setTextColor(redColor);
            } else if (price == 0) {
                profitPercentView.setTextColor(normalColor);
            } else {
                profitPercentView.setTextColor(greenColor);
            }
        }
        //保本（多空）
        float guaranteeF = AppUtils.parseTextFloat(guaranteePriceTextView);
        // Here the colour depends only on the spread in the break-even field: positive is red,
        // zero is normal and negative is green.
        if (guaranteeF > 0) {
            guaranteePercentView.setTextColor(redColor);
        } else if (guaranteeF == 0) {
            guaranteePercentView.setTextColor(normalColor);
        } else {
            guaranteePercentView.setTextColor(greenColor);
        }

        // Label text is the rate line followed by the amount and the currency. Amount = price
        // difference × perHand × moneyCal × Text3 hands, with no decimals. Example for "3": (98 -
        // 100) × 10 × 1 × 2 = -40, after a rate of "2.00%\n" computed from |98 - 100| against 100.
        if ("1".equals(bidOrAsk)) {
            lossPercentView.setText(getLoseOrProfitRate(Math.abs(lossF - openAprice), 0) + TradeUtils.formatNumber((float) ((openAprice - lossF) * perHand * moneyCal * Integer.parseInt(mData.get("Text3"))), 0) + getCurrencyName(geCurrencyCode(contractID)));
        } else {
            lossPercentView.setText(getLoseOrProfitRate(Math.abs(lossF - openAprice), 0) + TradeUtils.formatNumber((float) ((lossF - openAprice) * perHand * moneyCal * Integer.parseInt(mData.get("Text3"))), 0) + getCurrencyName(geCurrencyCode(contractID)));
        }
        if ("1".equals(bidOrAsk)) {

            profitPercentView.setText(getLoseOrProfitRate(Math.abs(profitF - openAprice), 0) + TradeUtils.formatNumber((float) ((openAprice - profitF) * perHand * moneyCal * Integer.parseInt(mData.get("Text3"))), 0) + getCurrencyName(geCurrencyCode(contractID)));
        } else {
            profitPercentView.setText(getLoseOrProfitRate(Math.abs(profitF - openAprice), 0) + TradeUtils.formatNumber((float) ((profitF - openAprice) * perHand * moneyCal * Integer.parseInt(mData.get("Text3"))), 0) + getCurrencyName(geCurrencyCode(contractID)));
        }
        // The break-even amount is hands in the field × perHand × moneyCal × the configured
        // spread. Its sign therefore follows the spread alone, not the direction.
        guaranteePercentView.setText(getLoseOrProfitRate(profitPriceLocal, 0) + TradeUtils.formatNumber((float) (AppUtils.parseTextFloat(guaranteeEditNum) * perHand * moneyCal * profitPriceLocal), 0) + getCurrencyName(geCurrencyCode(contractID)));
        // curFlag is still "loss" at this point, so curLossOrdtype takes the stop-loss price type
        // read from preferences.
        getlossDefaultOrdtype();
        if (curFlag.equals("profit")) {
            curLossOrdtype = profitOrdtypeSys;
        } else {
            curLossOrdtype = lossOrdtypeSys;
        }
        // Builds bundleStopLoss with the stop-loss price type. showInputMethod later hands this
        // bundle to the input panel.
        collectStopLossData(lossOrdtypeSys, 1);
        showPromptForSimulateCondiTouchable();
        if (AppConstants.isOptionTrade) {
            // In option mode, for contracts absent from optionCodeMap with hedge flag "1", a
            // deposit query (tag 67) is sent unless contractDeposits already holds this contract.
            // getLoseOrProfitRate shows no option rate until a deposit entry for this contract
            // exists.
            if (!AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionCodeMap)
                    && shFlag.equals("1")) {
                if (!PositionLedger.contractDeposits.containsKey(contractID)) {
                    //请求单个合约保证金
                    requestLossOperate(67, null);
                }
            }
        }
    }

    /**
     * Same check as dismissInputMethod, but without catching exceptions.
     */
    public void closeInputPopup() {
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
    }

    /**
     * @param orderType 条件单委托类型
     * @param type      止损止盈的标志
     */
    public void collectStopLossData(int orderType, int type) {
        // Each call replaces the bundle, so only the latest type survives. A type other than 1 or
        // 2 leaves the bundle empty.
        bundleStopLoss = new Bundle();
        if (type == 1) {// 止损
            bundleStopLoss.putInt("stopLossType", orderType);
        } else if (type == 2) {// 止盈
            bundleStopLoss.putInt("stopWinType", orderType);
        }
    }

    /**
     * Closes the panel before an add request, so it does not stay over the progress dialog.
     * Failures are only logged.
     */
    public void dismissInputMethod() {
        try {
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logError("dismissInputMethod隐藏输入法出错：", e, false);
        }

    }

    /**
     * Maps the form bundle from setLossOrderPara (data) into the request bundle sent to the
     * service (requestData). Each AppUtils copy helper receives both bundles along with the source
     * and target key names. dealStockAddCondition reads the request keys back, such as "bidask",
     * "ordervol", "conditionAvadate" and "condiOverType".
     */
    public void doAddLoss(Bundle requestData, Bundle data) {
        requestData.putString("eoflag", AppUtils.copyStringExtra(data, "bidOrAsk", requestData, "bidask", "eoFlag"));
        requestData.putString("orderprice", AppUtils.copyStringExtra(data, "orderVol", requestData, "ordervol", "orderPrice"));
        // Special code derived from the current trade server address and session id.
        requestData.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress, TraderManager.sessionId));
        requestData.putString("conditionType", data.getString("conditionType"));//条件类型
        requestData.putString("conditionAttri", AppUtils.copyStringExtra(data, "compPrice", requestData, "compPrice", "conditionAttri"));
        requestData.putString("conditionLimit", AppUtils.copyStringExtra(data, "uppriceNum", requestData, "uppriceNum", "condiLimit"));
        requestData.putInt("condiOrderType", AppUtils.copyIntExtra(data, "effected", requestData, "conditionAvadate", "orderType"));
        requestData.putString("condiTime", AppUtils.copyStringExtra(data, "condiAutoBill", requestData, "condiAutoBill", "condiTime"));
        requestData.putString("condiAskOver", AppUtils.copyStringExtra(data, "condiBidOver", requestData, "condiBidOver", "condiAskOver"));
        requestData.putInt("condiStrategyType", AppUtils.copyIntExtra(data, "overPriceType", requestData, "condiOverType", "condiStrategyType"));
        requestData.putInt("condiLossOrdtype", AppUtils.copyIntExtra(data, "condiBasicPriceType", requestData, "condiBasicPriceType", "condiLossOrdtype"));
        requestData.putInt("condiProfitOrdtype", data.getInt("condiProfitOrdtype"));
        requestData.putString("condiLossOrdtypePrice", data.getString("condiLossOrdtypePrice"));
        requestData.putString("condiProfitOrdtypePrice", data.getString("condiProfitOrdtypePrice"));
        requestData.putInt("isAutoFullStop", data.getInt("isAutoFullStop"));
        // newPriceForWinb is copied only when the helper returns non-null. setLossOrderPara sets
        // it only when the cached quote belongs to this contract.
        if (AppUtils.copyStringExtra(data, "compPrice2", requestData, "compPrice2", "newPriceForWinb") != null) {
            requestData.putString("newPriceForWinb", data.getString("newPriceForWinb"));
        }

        // 持仓信息
        updateCondiOpi(data.getString("bidOrAsk"));

        // The nested builders run innermost first. They write opiqty, todayOpi, lastOpi,
        // opifreeqty and todayOpifreeqty as strings under the matching condition* keys.
        AppUtils.putBundleFromBuilder(AppUtils.putBundleStringFromBuilder(
                AppUtils.putBundleStringFromBuilder(
                        AppUtils.putBundleStringFromBuilder(
                                AppUtils.putBundleStringFromBuilder(new StringBuilder(), opiqty, ""
                                        , requestData, "conditionOpi"), todayOpi, "", requestData, "conditionTodayOpi"),
                        lastOpi, "", requestData, "conditionLastOpi"), opifreeqty, "", requestData, "conditionOpifreeqty"),
                todayOpifreeqty, "", requestData, "conditionTodayOpifreeqty");
        requestData.putString("openAPrice", AppUtils.copyStringExtra(data, "conditionMOrderType", requestData, "conditionMOrderType", "openAPrice"));
        // The hedge flag is sent only when the position map supplied one.
        if (data.getString("sHFlag") != null) {
            requestData.putString("shflag", data.getString("sHFlag"));
        }
    }

    /**
     * Looks up the contract's currency id in TradeCache; getCurrencyName turns it into a label.
     */
    public String geCurrencyCode(String contractID) {
        return TradeCache.getCurrencyId(contractID);
    }

    /**
     * Maps a currency id to a label: "2" gives USD, "4" EUR, "6" HKD, "7" JPY, "8" GBP, and "1"
     * the yuan string. Any other id, including null, also falls back to the yuan string, so "5"
     * shows yuan.
     */
    public String getCurrencyName(String code) {
        String currencyCode = "";
        if ("1".equals(code)) {
            currencyCode = getResources().getString(R.string.currency_rmb_yuan);
        } else if ("2".equals(code)) {
            currencyCode = "USD";
        } else if ("4".equals(code)) {
            currencyCode = "EUR";
        } else if ("6".equals(code)) {
            currencyCode = "HKD";
        } else if ("7".equals(code)) {
            currencyCode = "JPY";
        } else if ("8".equals(code)) {
            currencyCode = "GBP";
        }
        if (currencyCode.equals("")) {
            currencyCode = getResources().getString(R.string.currency_rmb_yuan);
        }
        return currencyCode;
    }

    /**
     * Returns an empty string when an option contract has no cached deposit or the deposit sum is
     * 0, or when a future's open price is 0. For futures the rate is diff × 100 / open price with
     * 2 decimals: diff 2 on 100 gives "2.00%". doAfterPot 0 appends a newline so the amount goes
     * on the next line; other values use appendFormattedDouble with a plain "%".
     */
    public String getLoseOrProfitRate(float loseOrProfitAPrice, int doAfterPot) {
        String rate = "";
        if (AppConstants.isOptionTrade) {
            //期权盈亏率计算
            String deposit = "";
            float depositAmount = 0;
            if (PositionLedger.contractDeposits.containsKey(contractID)) {
                //保证金获取
                QueryContractDepositResTBean capital = PositionLedger.contractDeposits.get(contractID);
                float margin;
                float marginExtra;
                // "3" selects the long-side deposit rate and money. Any other direction uses the
                // short side.
                if ("3".equals(bidOrAsk)) //买操作
                {
                    margin = Float.parseFloat(capital.getLongDepositRate());
                    marginExtra = Float.parseFloat(capital.getLongDepositMoney());
                } else {
                    margin = Float.parseFloat(capital.getShortDepositRate());
                    marginExtra = Float.parseFloat(capital.getShortDepositMoney());
                }
                // The deposit base comes from the per-hand deposit, the hand size and both margin
                // values. The option rate is diff × perHand × 100 / base, with 1 decimal.
                depositAmount = AppUtils.scaleAndAdd(handprice, perHand, margin, marginExtra);
                if (depositAmount != 0) {
                    if (doAfterPot == 0) {
                        deposit = TradeUtils.formatNumber(loseOrProfitAPrice * perHand * 100 / depositAmount, 1) + "%\n";
                    } else {
                        deposit = AppUtils.appendFormattedDouble(loseOrProfitAPrice * perHand * 100 / depositAmount, 1, new StringBuilder(), "%");
                    }
                }
                rate = deposit;
            }
        } else if (openAprice != 0) {//期货盈亏率计算 使用持仓均价
            if (doAfterPot == 0) {
                rate = TradeUtils.formatNumber(loseOrProfitAPrice * 100 / openAprice, 2) + "%\n";
            } else {
                rate = AppUtils.appendFormattedDouble(loseOrProfitAPrice * 100 / openAprice, 2, new StringBuilder(), "%");
            }
        }
        return rate;
    }

    /**
     * Used only when the current trading code is "416", to fill conditionMOrderType.
     */
    public String getOrderType(String bidorask, String eoflag) {
        String orderType = TradeUtils.getOder_Cond_type(bidorask, eoflag, AppUtils.appendIntAndSuffix(new StringBuilder(), marketId, ""), contractName, contractID);
        return orderType;
    }

    /**
     * Types 1 (loss) and 3 (break-even) share the loss preference keys, and type 2 uses the profit
     * keys. Contracts in optionRuleMap default to 1 and other contracts default to 4. Any other
     * type, or any exception while reading, returns 4.
     */
    public int getStoplossPriceType(int priceTypeType) {
        int priceType = 4;
        /**
         * 价格类型 priceTypeType 1止损 2止盈 3保本
         */
        try {
            if (priceTypeType == 1 || priceTypeType == 3) {
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    priceType = AppUtils.readIntPref("stoplossOptionPriceTypeIdKey", 1);
                } else {
                    priceType = AppUtils.readIntPref("stoplossPriceTypeIdKey", 4);
                }
            } else if (priceTypeType == 2) {
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    priceType = AppUtils.readIntPref("stopprofitOptionPriceTypeIdKey", 1);
                } else {
                    priceType = AppUtils.readIntPref("stopprofitPriceTypeIdKey", 4);
                }
            }
        } catch (Exception ioe) {
        }

        return priceType;
    }

    /**
     * Looks up the saved price type's display name in opponentMarketPriceOptions, whose entries are
     * "id,name". The first matching id wins; with no match, the market price text stays. dealType
     * 1 also shows a toast about the replacement.
     */
    public String getStoplossPriceString(int priceTypeType, int dealType) {
        /**
         * 价格类型 priceTypeType 1止损 2止盈 3保本
         */
        String des = MyApplication.getAppContext().getString(R.string.marketPrice) + MyApplication.getAppContext().getString(R.string.limitMovePrice);
        try {
            String[] priceTypeNameList = AppConstants.opponentMarketPriceOptions;
            for (int i = 0; i < priceTypeNameList.length; i++) {
                String[] priceStr = priceTypeNameList[i].split(",");
                // The preference is re-read on every loop pass. The result does not change within
                // one call.
                int priceType = getStoplossPriceType(priceTypeType);
                if (priceStr[0].equals(String.valueOf(priceType))) {
                    des = priceStr[1];
                    break;
                }
            }
            // 判断是否支持市价委托和使用市价委托替代
            // 如果支持市价委托替代
            if (MarketOrderSupportCache.isSupported("" + marketId, contractID)) {
                if (des.equals("市价委托")) {
                    int replaceChoose;
                    // 根据市场加载不同key值
                    if (TradeUtils.isSpecialMarket()) {
                        replaceChoose = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
                    } else {
                        replaceChoose = AppUtils.readIntPref("insideMarketReplaceKey", 1);
                    }
                    if (replaceChoose == 1) {
                        des = "对手价委托";
                    } else if (replaceChoose == 3) {
                        des = "超价委托";
                    }
                    // Only onResume passes dealType 1. initViews and getTipString pass 2, so the
                    // replacement toast appears when the screen resumes, not while views are
                    // built.
                    if (dealType == 1) {
                        String tip = getString(R.string.inside_replace_tip);
                        String[] replaceArray = getResources().getStringArray(R.array.hsiMarketValueReplace);
                        String specail_two = "";
                        // Choice 1 takes the first entry of the replacement array. Every other
                        // choice, 3 included, takes the second.
                        if (replaceChoose == 1) {
                            specail_two = replaceArray[0];
                        } else {
                            specail_two = replaceArray[1];
                        }
                        tip = tip.replace(getResources().getString(R.string.specail_1), specail_two);
                        showMyCusttomToast(tip, 2000);
                    }
                }
            }
        } catch (Exception ioe) {
            // Any failure while resolving drops to the plain market-price label, without the
            // limit-move suffix used as the default.
            des = MyApplication.getAppContext().getString(R.string.marketPrice);
        }
        return des;
    }

    /**
     * Type 3 (break-even) resolves its price label through type 1, matching the pairing in
     * getStoplossPriceType. An unknown type returns the loss prompt with its placeholder still in
     * place.
     */
    public String getTipString(int curType) {
        String s = getResources().getString(R.string.condiLosePrompt);
        String specail_1 = getResources().getString(R.string.specail_1);
        if (curType == 1) {
            s = getResources().getString(R.string.condiLosePrompt).replace(specail_1, getStoplossPriceString(1, 2));
        } else if (curType == 2) {
            s = getResources().getString(R.string.condiProfitPrompt).replace(specail_1, getStoplossPriceString(2, 2));
        } else if (curType == 3) {
            s = getResources().getString(R.string.condiGuaranteePrompt).replace(specail_1, getStoplossPriceString(1, 2));
        }
        return s;
    }

    /**
     * Called from initData and again from onResume, so price-type preferences changed while the
     * screen was paused apply to the next submission.
     */
    private void getlossDefaultOrdtype() {
        /**
         * 拿到条件单止损下发的设置值
         */
        lossOrdtypeSys = getStoplossPriceType(1);
        /**
         * 拿到条件单止盈下发的设置值
         */
        profitOrdtypeSys = getStoplossPriceType(2);
    }

    private void initColor() {
        // Theme 1 uses the dark palette and any other value the light one. normalColor is the same
        // grey in both.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            orderTypeColor = this.getResources().getColor(R.color.color_dark_aaaaaa);
            normalColor = this.getResources().getColor(R.color.color_dark_aaaaaa);
            greenColor = this.getResources().getColor(R.color.color_green_12c24c);
            redColor = this.getResources().getColor(R.color.color_red_ff4242);
        } else {
            orderTypeColor = this.getResources().getColor(R.color.color_dark_303030);
            normalColor = this.getResources().getColor(R.color.color_dark_aaaaaa);
            greenColor = this.getResources().getColor(R.color.color_green_0f9363);
            redColor = this.getResources().getColor(R.color.color_red_ea5458);
        }
    }

    /**
     * 初始化止损、止盈、保本页面
     */
    private void initViews() {
        //止损操作视图
        layoutLossSet = getLayoutInflater().inflate(R.layout.layout_condi_lose_add, null);
        // onCreate has just set curFlag to "loss", so these views are always bound. onResume's
        // entrustPriceTextView update and the keepValueImg handling in this method rely on that.
        if (curFlag.equals("loss")) {
            // 合约名称
            contractNameTextView = (TextView) layoutLossSet.findViewById(R.id.contract_name_tv);
            // 多空方向
            duoKongTextView = (TextView) layoutLossSet.findViewById(R.id.duoKong_name_tv);
            //委托价
            entrustPriceTextView = (TextView) layoutLossSet.findViewById(R.id.entrust_price_tv);
            // 委托价格类型
            entrustPriceTextView.setText(getStoplossPriceString(1, 2));
            entrustPriceTextView.setOnClickListener(onClickListenerPriceTypeSet);
            keepValueImg = (ImageView) layoutLossSet.findViewById(R.id.keep_value_image);
        }
        lossContractNameTextView = (TextView) layoutLossSet.findViewById(R.id.txtContractName);
        lossPriceTextView = (AdjustPriceEditText) layoutLossSet.findViewById(R.id.loss_price);
        lossPriceTextView.setMessageType(1);
        // Negative values are allowed in the stop price field. The profit field gets the same
        // setting, but the break-even spread field does not.
        lossPriceTextView.setAllowNegative(true, true);
        setInputUseTextView(lossPriceTextView, 3);
        // The second argument tells ProfitLossInputWatcher which field changed: 1 loss price, 2
        // trailing spread, 3 profit price, 4 break-even spread, and 5, 6 and 7 the hand fields of
        // each tab.
        setOnLossKeyClickLinstener(lossPriceTextView, 1);
        // 手数输入框
        lossEditNum = (InputUseTextView) layoutLossSet.findViewById(R.id.loss_hand_num);
        setInputUseTextView(lossEditNum, 2);
        setOnLossKeyClickLinstener(lossEditNum, 5);
        // 回撤价差
        lossBackPriceTextView = (InputUseTextView) layoutLossSet.findViewById(R.id.loss_price_back);
        setInputUseTextView(lossBackPriceTextView, 4);
        setOnLossKeyClickLinstener(lossBackPriceTextView, 2);
        // 自动跟随
        lossToggleOpenClose = (ToggleButton) layoutLossSet.findViewById(R.id.loss_auto_follow);
        lossToggleOpenClose.setSelectionListener(selectedChangedListenerValid);
        int mLightColor = this.getResources().getColor(R.color.color_white);
        int dLightColor = R.drawable.ic_togglebtn_bg_gray;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            mLightColor = this.getResources().getColor(R.color.color_dark_303030);
            dLightColor = R.drawable.ic_togglebtn_bg_gray_light;
        }
        // Two-option toggle whose labels come from stopLossTriggerOptions. resetViewColor repeats
        // this setup after a theme change.
        lossToggleOpenClose.setup(dm, 2, dLightColor, AppConstants.stopLossTriggerOptions, null, null);
        lossToggleOpenClose.setTextSizeAndColor(16.0F, mLightColor);
        //止损盈亏额
        lossPercentView = (ColorTextView) layoutLossSet.findViewById(R.id.loss_percent);
        // Placeholder only. initData replaces it with the rate and amount.
        lossPercentView.setText("0.00%");
        lossBackPriceLayout = layoutLossSet.findViewById(R.id.loss_price_back_layout);
        lossPriceLayout = layoutLossSet.findViewById(R.id.loss_price_layout);
        lossNewPrice = (TextView) layoutLossSet.findViewById(R.id.newPrice);

        //止盈操作视图
        layoutProfitSet = getLayoutInflater().inflate(R.layout.layout_condi_profit_add, null);
        profitContractNameTextView = (TextView) layoutProfitSet.findViewById(R.id.txtContractNameprofit);
        // 价格输入框
        profitPriceTextView = (AdjustPriceEditText) layoutProfitSet.findViewById(R.id.profit_price);
        profitPriceTextView.setMessageType(1);
        profitPriceTextView.setAllowNegative(true, true);
        setInputUseTextView(profitPriceTextView, 3);
        setOnLossKeyClickLinstener(profitPriceTextView, 3);
        // 数量输入框
        profitEditNum = (InputUseTextView) layoutProfitSet.findViewById(R.id.profit_hand_num);
        setInputUseTextView(profitEditNum, 2);
        setOnLossKeyClickLinstener(profitEditNum, 6);
        profitPercentView = (TextView) layoutProfitSet.findViewById(R.id.profit_percent);
        profitPercentView.setText(AppUtils.newStringBuilder("0.00%\n0").append(getResources().getString(R.string.currency_rmb_yuan)).toString());
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_646363, profitPercentView);
        }
        profitNewPrice = (TextView) layoutProfitSet.findViewById(R.id.newPrice);

        //动态保本
        layoutGuaranteeSet = getLayoutInflater().inflate(R.layout.layout_condi_guarantee_add, null);
        //合约名称
        guaranteeContractNameTextView = (TextView) layoutGuaranteeSet.findViewById(R.id.txtContractNameguarantee);
        //保本价格
        guaranteePriceTextView = (AdjustPriceEditText) layoutGuaranteeSet.findViewById(R.id.guarantee_price);
        guaranteePriceTextView.setMessageType(2);
        setInputUseTextView(guaranteePriceTextView, 3);
        setOnLossKeyClickLinstener(guaranteePriceTextView, 4);
        //手数
        guaranteeEditNum = (InputUseTextView) layoutGuaranteeSet.findViewById(R.id.guarantee_hand_num);
        setInputUseTextView(guaranteeEditNum, 2);
        setOnLossKeyClickLinstener(guaranteeEditNum, 7);
        guaranteePercentView = (TextView) layoutGuaranteeSet.findViewById(R.id.guarantee_percent);
        guaranteePercentView.setText(AppUtils.newStringBuilder("0.00%\n0").append(getResources().getString(R.string.currency_rmb_yuan)).toString());
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            AppUtils.setTextColorFromActivity(this, R.color.color_dark_646363, guaranteePercentView);
        }
        guaranteeNewPrice = (TextView) layoutGuaranteeSet.findViewById(R.id.newPrice);

        // Each tab item pairs its title with a key and the page view inflated above. The keys are
        // the values curFlag takes.
        lossHolder = new CustomTabLayoutCommon.TabItem(getResources().getString(R.string.stopLoss_monad), "loss", layoutLossSet);
        profitHolder = new CustomTabLayoutCommon.TabItem(getResources().getString(R.string.stopGain_monad), "profit", layoutProfitSet);
        guaranteeHolder = new CustomTabLayoutCommon.TabItem(getResources().getString(R.string.breakEven_monad), "guarantee", layoutGuaranteeSet);
        losslayout = findViewById(R.id.tabLayout);
        losslayout.setIndicatorHeight(2);

        // The index is reset to the first tab before the items are set, so the stop-loss page
        // shows first.
        losslayout.resetIndex(0);
        losslayout.setOnTabChangeListener(onTabClick);
        losslayout.setTabItems(tabChangeListener, DeviceInfo2.displayMetrics, new CustomTabLayoutCommon.TabItem[]{lossHolder, profitHolder, guaranteeHolder});

        // 添加修改按钮
        buttonAdd = (Button) findViewById(R.id.btn_add);
        buttonAdd.setOnClickListener(new LossOrderClickListener(this));

        //提示
        promptText = (TextView) findViewById(R.id.promptText);
        // The prompt text gets a clickable span whose tap runs onClickListenerPrompt. The link
        // movement method is needed for that span to receive taps.
        SpannableString ss = DialogUtil.buildClickableSpan(getResources().getString(R.string.conditionBottomBannerTipAndPromptLoss), onClickListenerPrompt, getResources().getString(R.string.stopLoss_monad_risk_hint));
        promptText.setText(ss);
        promptText.setMovementMethod(LinkMovementMethod.getInstance());

        promptTextBottom = (TextView) findViewById(R.id.promptTextBottom);
        promptTextBottom.setMovementMethod(LinkMovementMethod.getInstance());

        keepValueImgId = R.drawable.ic_keep_value_img;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            keepValueImgId = R.drawable.ic_keep_value_img_light;
        }

        // Markets without market-price support, and isShanghaiBasicService markets, read the
        // direction from the position map, using Text9 for the latter. When Text9 is missing the
        // method returns here: bidOrAsk keeps "1" and the help title button below is never
        // configured.
        if (!TradeUtils.supportsMarketPrice(marketId) || TradeUtils.isShanghaiBasicService(marketId)) {
            String directionKey = "Text2";
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                //恒生市场的方向在Text9中
                directionKey = "Text9";
                if (mData.get(directionKey) == null) {
                    return;
                }
            }
            bidOrAskString = mData.get(directionKey) + getResources().getString(R.string.head);
            // Only the "many" label maps to "3". Any other text, including null from a missing
            // key, is treated as short "1".
            if (getResources().getString(R.string.many).equals(mData.get(directionKey))) {
                bidOrAsk = "3";
            }
            else {
                bidOrAsk = "1";
            }
            // Hedge flag "3" is stored in shFlag, which later selects the position in every
            // TradeCache lookup, and shows the keep-value icon.
            if ("3".equals(mData.get("sHFlag"))) {
                shFlag = "3";
                keepValueImg.setVisibility(View.VISIBLE);
                keepValueImg.setImageDrawable(getResources().getDrawable(keepValueImgId));
            }
            else {
                keepValueImg.setVisibility(View.GONE);
            }
        }
        else {
            // Market-price markets other than isShanghaiBasicService are always treated as long,
            // with bidOrAsk "3".
            bidOrAskString = getResources().getString(R.string.many_head);
            bidOrAsk = "3";
        }

        btn_help_title_right = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_right_btn_2);
        btn_title_right_2_layout = findViewById(R.id.act_title_right_btn_2_layout);
        int padding = (int) (10 * DeviceInfo2.displayMetrics.density);
        btn_title_right_2_layout.setVisibility(View.VISIBLE);
        btn_help_title_right.setupIcon(true, R.drawable.ic_strategy_help_nor, R.color.color_orange,
                padding, padding, padding, padding,
                helpClickListener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor_light);
            btn_help_title_right.setColorRes(R.color.color_orange_fc7f4d);
        }
    }


    /**
     * Shrinks the font 1 px at a time from its current size until the text fits the width minus
     * horizontal padding, never going below 10 px. Example: at 20 px, text that first fits at 16
     * px ends at 16. The size is applied in pixels because getTextSize returns pixels. A
     * non-positive width does nothing.
     */
    final void refitText(String text, TextView textView, float textWidth) {
        if ((int) textWidth > 0) {
            float trySize = 10;
            int widthLimit = (int) (textWidth) - textView.getPaddingLeft() - textView.getPaddingRight();
            Paint paint = textView.getPaint();
            float textSize = textView.getTextSize();
            paint.setTextSize(textSize);
            while ((textSize > trySize) && paint.measureText(text) > widthLimit) {
                textSize -= 1;
                if (textSize <= trySize) {
                    textSize = trySize;
                    break;
                }
                paint.setTextSize(textSize);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Prefers the cached quote when this contract is already subscribed and refreshes the
     * latest-price labels at once. Otherwise it dispatches request 12 flagged as an option request
     * or not. onProtocoleOptionEvent later reads the quote from QuoteCache using the same option
     * flag, chosen by the event count. The market id is narrowed to a byte, so ids above 127 wrap,
     * for example 200 becomes -56.
     */
    @SuppressWarnings("unchecked")
    private void reqOneContractOption() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putByte("MarketID", (byte) marketId);
        bundle.putInt("NameID", nameId);
        bundle.putInt("pageFlag", 4);
        intent.putExtras(bundle);
        intent.putExtra("request", 12);
        intent.putExtra("optionSimpleFlag", (byte) 1);
        if (AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionCodeMap)) {
            //期权合约已有缓存行情则直接使用
            if (QuoteCache.isSubscribed(TradeUtils.formatOptionName(marketId, nameId), true)) {
                quoteBean = QuoteCache.getQuote(marketId, nameId, true);
                updateLossNewPrice();
                return;
            }
            intent.putExtra("isOptionRequest", 1);
        } else {
            //非期权合约已有缓存行情则直接使用
            if (QuoteCache.isSubscribed(marketId + "," + nameId, false)) {
                quoteBean = QuoteCache.getQuote(marketId, nameId, false);
                updateLossNewPrice();
                return;
            }
            intent.putExtra("isOptionRequest", 0);
        }
        appData.dispatchIntent(intent, "ConditionInsertAcivity");
    }

    /**
     * Acts only while isThemeChanging is set. The flag is cleared on both the normal and the
     * exception path, so a failure does not make every later resume repeat the icon swap.
     */
    private void resetButton() {
        try
        {
            if (isThemeChanging) {
                if (ThemePrefs.getIntValue("theme", 1) != 1) {
                    btn_title_left.updateIcon(R.drawable.ic_back_light);
                    btn_title_left.setColorRes(R.color.color_orange_fc7f4d);
                    btn_kline_title_right.updateIcon(R.drawable.ic_menu_stoplose_normal_light);
                    btn_kline_title_right.setColorRes(R.color.color_orange_fc7f4d);
                    if (lastSelectedView != null) {
                        lastSelectedView.setBackgroundResource(R.drawable.shape_cornerline_dark_bg_light);
                    }
                    btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor_light);
                    btn_help_title_right.setColorRes(R.color.color_orange_fc7f4d);
                } else {
                    btn_title_left.updateIcon(R.drawable.ic_back);
                    btn_title_left.setColorRes(R.color.color_orange);
                    btn_kline_title_right.updateIcon(R.drawable.ic_menu_stoplose_normal);
                    btn_kline_title_right.setColorRes(R.color.color_orange);
                    if (lastSelectedView != null) {
                        lastSelectedView.setBackgroundResource(R.drawable.shape_cornerline_dark_bg);
                    }
                    btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_nor);
                    btn_help_title_right.setColorRes(R.color.color_orange);
                }
            }
            isThemeChanging = false;
        } catch (Exception e)
        {
            AppLogger.logError("添加损益单界面切换皮肤后onResume时报错",e,false);
            isThemeChanging = false;
        }
    }

    /**
     * The input panel is dropped, not just hidden, so the next showInputMethod builds a new one
     * with the current theme's background.
     */
    private void resetViewColor() {
        //关闭输入法
        if (inputPopup != null && inputPopup.isShowing()) {
            inputPopup.dismiss();
        }
        inputPopup = null;

        initColor();

        int mLightColor = this.getResources().getColor(R.color.color_white);
        int dLightColor = R.drawable.ic_togglebtn_bg_gray;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            mLightColor = this.getResources().getColor(R.color.color_dark_303030);
            dLightColor = R.drawable.ic_togglebtn_bg_gray_light;
        }
        lossToggleOpenClose.setup(dm, 2, dLightColor, AppConstants.stopLossTriggerOptions, null, null);
        lossToggleOpenClose.setTextSizeAndColor(16.0F, mLightColor);
    }

    /**
     * Runs before each add. When the auto-delete preference is 1 and TradeDataManager reports the
     * limit is exceeded, it sends a delete-all request (tag 33) for each non-empty triggered
     * group: condiIsDelLoss 1 for the countTriggeredU group and 2 for the countTriggeredW group.
     */
    private void sendDelCondiReq() {
        if (AppUtils.readIntPref("condiAutoDelKey", 0) == 1 && TradeDataManager.isOverLimit()) {
            if (TradeDataManager.countTriggeredU() > 0) {
                Bundle data = new Bundle();
                data.putInt("condiIsDelAll", 1);
                data.putInt("condiIsDelLoss", 1);
                requestLossOperate(33, data);
            }
            if (TradeDataManager.countTriggeredW() > 0) {
                Bundle data = new Bundle();
                data.putInt("condiIsDelAll", 1);
                data.putInt("condiIsDelLoss", 2);
                requestLossOperate(33, data);
            }
        }
    }

    /**
     * Flag 2 configures whole-number hand fields starting at "1". The step is 100 for market-price
     * markets that are not isShanghaiBasicService, and 1 elsewhere. Flags 3 and 4 configure price
     * fields and differ only in their hint. Flag 1 and unknown flags change nothing.
     */
    private void setInputUseTextView(InputUseTextView view, int flag) {
        switch (flag) {
            case 1:
                break;
            case 2:
                view.setOnClickListener(inputEditOnClickListener);
                view.setAutoResize(true);
                view.setFormatted(true);
                if (TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)) {
                    view.setStep(100);
                } else {
                    view.setStep(1);
                }
                view.setDecimalDigits(0);
                view.setMode(1);
                view.setText("1");
                view.setRemoveTrailingZero(true);
                view.setErrorType(1);
                view.setTypeIndex(5);
                break;
            case 3:
                view.setOnClickListener(inputEditOnClickListener);
                view.setAutoResize(true);
                view.setValueInternal("", 1);
                view.setText("0");
                view.setReadOnly(false);
                view.setHintFormat(getString(R.string.input_editview_msg_price));
                view.setRemoveTrailingZero(false);
                view.setErrorType(0);
                view.setTypeIndex(5);
                break;
            case 4:
                view.setOnClickListener(inputEditOnClickListener);
                view.setAutoResize(true);
                view.setValueInternal("", 1);
                view.setText("0");
                view.setReadOnly(false);
                view.setHintFormat(getString(R.string.input_editview_msg_price_difference));
                view.setRemoveTrailingZero(false);
                view.setErrorType(0);
                view.setTypeIndex(5);
                break;
            default:
                break;
        }
    }

    /**
     * 布局完成后按控件宽度自适应文字大小
     */
    private void setRefitText(final InputUseTextView hand, final String orgtext) {
        // The fit runs from a global layout listener once the field has a width. If the observer
        // cannot be used, the text is set directly without fitting.
        try {
            ViewTreeObserver vto = hand.getViewTreeObserver();
            GlobalLayoutFitListener globalLayoutListener = new GlobalLayoutFitListener(this, hand, orgtext);
            vto.addOnGlobalLayoutListener(globalLayoutListener);
        } catch (Exception e) {
            AppLogger.log("Trade","Condition","止损对话框合约字体自适应异常："+e);
            hand.setText(orgtext);
        }
    }

    /**
     * The popup is built once and reused. Each call switches the help icon to its selected form,
     * and the dismiss listener is set on that first build only.
     */
    final void showHelpPopup() {
        if (popup_help == null) {
            View view = getLayoutInflater().inflate(
                    R.layout.strategy_help_popup, null);
            popup_help = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            popup_help.setAnimationStyle(R.style.AnimationAlpha);
            popup_help.setFocusable(true);
            popup_help.setTouchable(true);
            AppUtils.setPopupBackgroundColor(0, popup_help);
            // 单击其他地方,弹出窗口消失
            popup_help.setOutsideTouchable(true);
            popup_help.update();
            //先找到view中这个控件
            textView1 = (TextView) view.findViewById(R.id.text1);
            textView2 = (TextView) view.findViewById(R.id.text2);
            //给控件赋值
            textView1.setText(getString(R.string.helpHintText));
            textView2.setText(getString(R.string.helpHintTextOne));
            //给图层控件加单击事件
            view.setOnClickListener(new HelpPopupClickListener(this));
            //弹框消失的监听事件
            popup_help.setOnDismissListener(new HelpPopupDismissListener(this));
        }
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            if (btn_help_title_right != null) {
                btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_sel);
            }
        } else {
            if (btn_help_title_right != null) {
                btn_help_title_right.updateIcon(R.drawable.ic_strategy_help_sel_light);
            }
        }
        // The density is cut to an integer before multiplying. At density 2.75 the vertical offset
        // is 5 × 2 = 10 px, not 13.
        popup_help.showAsDropDown(btn_help_title_right, 0, 5 * ((int) (DeviceInfo2.displayMetrics.density)));
    }

    /**
     * use input method showing
     *
     * @param flagNum          输入类型
     * @param selectView       当前输入框
     * @param selectListener   选择监听
     * @param currencyListener 输入监听
     * @param indexListener    序号监听
     */
    final void showInputMethod(int flagNum,
                               View selectView,
                               PanelHost.OnContractSelectListener selectListener,
                               PanelHost.CurrencyListener currencyListener,
                               PanelHost.IndexListener indexListener,
                               boolean removeLongClick) {
        // One PanelHost is reused until a theme change sets it to null. flagNum takes effect at
        // construction and on every showInput. The current bundleStopLoss and the selected field
        // are passed on each show.
        lastSelectedView = selectView;
        if (inputPopup == null) {
            View mPopView = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new PanelHost(null, this, mPopView, dm, marketId, nameId, flagNum);
            inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
        }
        inputPopup.selected = removeLongClick;
        inputPopup.showInput(flagNum, getWindow().getDecorView(), Gravity.BOTTOM, selectView, null, selectListener, currencyListener, 0, -100000, bundleStopLoss, indexListener);
    }

    /**
     * Runs only when marketId is not -1 and nameId is not 0. The tick size comes from the option
     * rule for option contracts; for other contracts it comes from the product info. Market-price
     * markets without product info fall back to 0.1 to the power of decimal, where decimal 2 gives
     * about 0.01, or to 0.01 when decimal is 0.
     */
    private void updataCurrentContractInfo() {
        if (marketId != -1 && nameId != 0) {
            String[] contratInfo = TradeUtils.getContractInfo(marketId, nameId);
            contractName = contratInfo[0];
            decimal = Integer.parseInt(contratInfo[1]);

            exhangeNo = TradeUtils.getExchangeNo(marketId, nameId);
            contractID = TradeUtils.getOptionDisplayCode(marketId, nameId);

            try {
                // Any exception in this block, including a failed lookup, leaves a tick of 0 and a
                // price format of 1.
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    perMinPrice = AppConstants.optionRuleMap.get(marketId + "," + nameId).getChangePrice();
                    priceFormat = 1;
                } else {
                    if (TradeUtils.supportsMarketPrice(marketId)) {

                        ProductInfo quoteBean = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID);
                        if (null != quoteBean) {
                            perMinPrice = quoteBean.getMinPrice();
                            priceFormat = quoteBean.getPriceFormat();
                        } else {
                            if (decimal > 0) {
                                perMinPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimal));
                            } else {
                                perMinPrice = 0.01f;
                            }
                            priceFormat = 1;
                        }
                    } else {
                        ProductInfo quoteBean = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID);
                        perMinPrice = quoteBean.getMinPrice();
                        priceFormat = quoteBean.getPriceFormat();
                    }
                }
            } catch (Exception e) {
                perMinPrice = 0f;
                priceFormat = 1;
            }
            // All four price fields share the same decimal count, step and scale. The hand fields
            // are configured separately in setInputUseTextView.
            lossPriceTextView.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            lossPriceTextView.setStep(perMinPrice);
            lossPriceTextView.setScale(priceFormat);
            lossBackPriceTextView.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            lossBackPriceTextView.setStep(perMinPrice);
            lossBackPriceTextView.setScale(priceFormat);

            profitPriceTextView.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            profitPriceTextView.setStep(perMinPrice);
            profitPriceTextView.setScale(priceFormat);

            guaranteePriceTextView.setDecimalDigits(TradeUtils.countDecimals(perMinPrice, priceFormat));
            guaranteePriceTextView.setStep(perMinPrice);
            guaranteePriceTextView.setScale(priceFormat);

            // Must run after perMinPrice and priceFormat are known, because readLossPara rounds
            // the configured offsets to them.
            readLossPara();
        }
        AppUtils.appendAndLog(AppUtils.newStringBuilder("Condi...Act.updataCurrentContractInfo:\nmarketId=").append(marketId)
                .append("  nameId=").append(nameId).append("  contractName=").append(contractName)
                .append("  exNo=").append(exhangeNo).append("  contractID="), contractID, "Trade", "Condition");
    }

    /**
     * 更新持仓手数信息
     */
    private void updateCondiOpi(String bidOrAsk) {
        //持仓方向与委托方向相反
        String bidOrAskFlag = bidOrAsk;
        // Flips the order side to the position side. A "1" order closes a "3" position and the
        // reverse. Any other value is used unchanged.
        if ("1".equals(bidOrAsk)) {
            bidOrAskFlag = "3";
        } else if ("3".equals(bidOrAsk)) {
            bidOrAskFlag = "1";
        }
        // In stock-position mode the position is looked up with fixed "1","1" keys. Everything
        // counts as yesterday's holding and nothing as today's.
        if (AppConstants.useStockPosition) {
            FixPositionResBean position = AppUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", "1");
            if (position != null) {
                try {
                    opiqty = (int) Float.parseFloat(position.getPositionQty());
                    todayOpi = 0;
                    lastOpi = (int) Float.parseFloat(position.getPositionQty());
                    opifreeqty = TradeUtils.parseIntValue(position.getAvailableQty());
                    todayOpifreeqty = 0;
                } catch (NumberFormatException nfe) {
                    opiqty = 0;
                    todayOpi = 0;
                    lastOpi = 0;
                    opifreeqty = 0;
                    todayOpifreeqty = 0;
                }
            } else {
                opiqty = 0;
                todayOpi = 0;
                lastOpi = 0;
                opifreeqty = 0;
                todayOpifreeqty = 0;
            }
        } else {
            FixPositionResBean position = TradeCache.findPosition(exhangeNo, contractID, bidOrAskFlag, shFlag);
            if (position != null) {
                try {
                    int marketIdT = marketId;
                    if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                        //期权合约使用期权规则中的市场ID
                        marketIdT = Integer.valueOf(AppConstants.optionRuleMap.get(marketId + "," + nameId).getMarketID());
                    }
                    // Only domestic futures split holdings. Example: position 5 with 2 opened
                    // today gives lastOpi 3 and todayOpi 2. Option contracts decide this from the
                    // market id in their option rule.
                    if (TradeUtils.isDomesticFutures(marketIdT)) {
                        opiqty = (int) Float.parseFloat(position.getPositionQty()); //持仓手
                        todayOpi = (int) Float.parseFloat(position.getTodayOpenQty()); //今持
                        lastOpi = (int) Float.parseFloat(position.getPositionQty()) - (int) Float.parseFloat(position.getTodayOpenQty()); //昨持（昨持=持仓手-今持）
                        opifreeqty = (int) Float.parseFloat(position.getAvailableQty()); //可用手
                        todayOpifreeqty = (int) Float.parseFloat(position.getTodayOpenFreeQty()); //今平
                    } else {
                        opiqty = (int) Float.parseFloat(position.getPositionQty()); //持仓手
                        todayOpi = 0; //今持
                        lastOpi = (int) Float.parseFloat(position.getPositionQty());
                        todayOpifreeqty = 0;
                        opifreeqty = (int) Float.parseFloat(position.getAvailableQty()); //可用手
                    }
                } catch (NumberFormatException nfe) {
                    opiqty = 0;
                    todayOpi = 0;
                    lastOpi = 0;
                    opifreeqty = 0;
                    todayOpifreeqty = 0;
                }
            } else {
                opiqty = 0;
                todayOpi = 0;
                lastOpi = 0;
                opifreeqty = 0;
                todayOpifreeqty = 0;
            }
        }
    }

    /**
     * 刷新最新价显示及颜色
     */
    public void updateLossNewPrice() {
        // Nothing happens until a quote is present. The label colour follows szMovePrice, the
        // tick-based difference between the new price and the reference from getNewCondClsPrice.
        // It is normal when both change and ratio are zero or when the difference is within 1e-7,
        // green below zero and red above.
        if (this.quoteBean != null) {
            float settlePrice = TradeUtils.getNewCondClsPrice(quoteBean.getLastPrice(),
                    quoteBean.getYClose(),
                    quoteBean.getDeltaPrice(),
                    marketId, nameId);
            float szMovePrice = TradeUtils.subtractPriceByTick(marketId, nameId,
                    quoteBean.getNewPrice(), settlePrice);
            float change = this.quoteBean.getDeltaPrice();
            float changeRate = this.quoteBean.getRatio();
            if (TradeUtils.isPresetContract(marketId, nameId))
            {
                // For preset contracts the ratio is divided by 100 before the zero check.
                changeRate = changeRate / 100;
            }
            if (null != lossNewPrice) {
                if (Math.abs(change) <= 1e-07F
                        && changeRate == 0) {
                    lossNewPrice.setTextColor(normalColor);
                } else if (Math.abs(szMovePrice) <= 1e-07F) {
                    lossNewPrice.setTextColor(normalColor);
                } else if (szMovePrice < 0) {
                    lossNewPrice.setTextColor(greenColor);
                } else if (szMovePrice > 0) {
                    lossNewPrice.setTextColor(redColor);
                }
                lossNewPrice.setText(TradeUtils.formatNumber(quoteBean.getNewPrice(), decimal));
            }
            //最新价
            if (null != profitNewPrice) {
                if (Math.abs(change) <= 1e-07F
                        && changeRate == 0) {
                    profitNewPrice.setTextColor(normalColor);
                } else if (Math.abs(szMovePrice) <= 1e-07F) {
                    profitNewPrice.setTextColor(normalColor);
                } else if (szMovePrice < 0) {
                    profitNewPrice.setTextColor(greenColor);
                } else if (szMovePrice > 0) {
                    profitNewPrice.setTextColor(redColor);
                }
                profitNewPrice.setText(TradeUtils.formatNumber(quoteBean.getNewPrice(), decimal));
            }

            //最新价
            if (null != guaranteeNewPrice) {
                if (Math.abs(change) <= 1e-07F
                        && changeRate == 0) {
                    guaranteeNewPrice.setTextColor(normalColor);
                } else if (Math.abs(szMovePrice) <= 1e-07F) {
                    guaranteeNewPrice.setTextColor(normalColor);
                } else if (szMovePrice < 0) {
                    guaranteeNewPrice.setTextColor(greenColor);
                } else if (szMovePrice > 0) {
                    guaranteeNewPrice.setTextColor(redColor);
                }
                guaranteeNewPrice.setText(TradeUtils.formatNumber(quoteBean.getNewPrice(), decimal));
            }
        }
    }

    /**
     * 布局完成后按控件宽度自适应文字大小
     */
    private void setRefitText(final TextView hand, final String orgtext) {
        // Same deferred fit as the InputUseTextView overload, but for a plain TextView.
        try {
            ViewTreeObserver vto = hand.getViewTreeObserver();
            TextFitLayoutListener textLayoutListener = new TextFitLayoutListener(this, hand, orgtext);
            vto.addOnGlobalLayoutListener(textLayoutListener);
        } catch (Exception e) {
            AppLogger.log("Trade","Condition","止损对话框合约字体自适应异常："+e);
            hand.setText(orgtext);
        }
    }

    /**
     * Reads the active tab, builds the condition bundle and validates it. It then either asks
     * before exceeding the closable quantity or sends add request 32. Errors are collected so all
     * of them appear in one dialog.
     */
    public void setLossOrderPara(Map<String, String> data2) {
        StringBuffer s = new StringBuffer();
        Bundle data = new Bundle();
        //合约不可交易且非股票市场时提示
        if (!BambooUtil.canTradeContract(marketId, nameId, false) && !TradeUtils.supportsMarketPrice(marketId)) {
            showMyCusttomToast("当前合约无法交易", 2000);
            AppUtils.appendAndLog(new StringBuilder().append("无效交易合约提示click add conditionLose!").append(marketId)
                    .append(",").append(nameId).append(","), contractName, "Trade", "Condition");
            return;
        }
        AppLogger.log("Trade","Condition","用户按下止损单添加按钮");
        int strategyType = 0;
        String lossNum = "";
        String lossPrice = "";
        String orderPrice = "";
        String strategyPrice = "";
        // Loss tab: toggle "1" sends strategy 4 with the trailing spread in orderPrice, and
        // otherwise strategy 5 with the stop price. Profit tab sends 6 with the target. Break-even
        // sends 7 with the spread in strategyPrice and the open price as the trigger base.
        if ("loss".equals(curFlag)) {
            lossNum = lossEditNum.getText().toString(); //手数
            if (lossToggleOpenClose.getSelectedValue().equals("1")) {
                strategyType = 4;
                orderPrice = lossBackPriceTextView.getText().toString(); //回撤价差
            } else {
                strategyType = 5;
                lossPrice = lossPriceTextView.getText().toString(); //止损价格
            }
        } else if ("profit".equals(curFlag)) {
            strategyType = 6;
            lossNum = profitEditNum.getText().toString(); //手数
            lossPrice = profitPriceTextView.getText().toString(); //止盈价格
        } else if ("guarantee".equals(curFlag)) {
            strategyType = 7;
            lossNum = guaranteeEditNum.getText().toString(); //手数
            strategyPrice = guaranteePriceTextView.getText().toString(); //保本价差
            lossPrice = Float.toString(openAprice);
        }
        /**
         * 买卖方向
         */
        String bidOrAskFlag;
        String eoFlag;
        // The long test matches initData. eoFlag is "1" for both sides, and a null map leaves both
        // flags empty.
        if (data2 != null) {
            if (getResources().getString(R.string.many).equals(data2.get("Text2")) || (TradeUtils.isShanghaiBasicService(marketId) && getResources().getString(R.string.many).equals(data2.get("Text9"))) || TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)) {
                // 多头
                bidOrAskFlag = "3";
                eoFlag = "1";
            } else {
                // 空头
                bidOrAskFlag = "1";
                eoFlag = "1";
            }
        } else {
            bidOrAskFlag = "";
            eoFlag = "";
        }
        String conditionMOrderType = "";
        if ("416".equals(TraderManager.currentTradingCode)) {
            conditionMOrderType = getOrderType(bidOrAskFlag, eoFlag);
        }
        data.putString("bidOrAsk", bidOrAskFlag);
        data.putString("eoFlag", eoFlag);
        data.putString("orderVol", lossNum);
        data.putString("orderPrice", "");
        // Condition type "2" and a single over-price tick are fixed for every order from this
        // screen.
        data.putString("conditionType", "2");//条件类型
        data.putString("compPrice", lossPrice);//触发价格
        data.putString("conditionAttri", "");
        data.putString("uppriceNum", "1");//超价档位数
        data.putString("condiLimit", "");
        data.putInt("effected", 1);
        // The profit tab uses the profit price type. The loss tab uses curLossOrdtype, which
        // onResume may have refreshed. Break-even uses the loss type.
        if ("profit".equals(curFlag)) {
            data.putInt("orderType", profitOrdtypeSys);//止盈类型
        } else if ("loss".equals(curFlag)) {
            data.putInt("orderType", curLossOrdtype);//止损类型
        } else {
            data.putInt("orderType", lossOrdtypeSys);
        }
        data.putString("condiAutoBill", "0");
        data.putString("condiTime", "");
        data.putInt("condiStrategyType", strategyType);
        data.putInt("condiBasicPriceType", 0);
        data.putInt("condiLossOrdtype", lossOrdtypeSys);
        data.putInt("condiProfitOrdtype", profitOrdtypeSys);
        data.putString("condiLossOrdtypePrice", orderPrice);
        data.putString("condiProfitOrdtypePrice", strategyPrice);
        data.putInt("isAutoFullStop", 0);
        data.putString("conditionMOrderType", conditionMOrderType);
        if (mData != null && null != mData.get("sHFlag")) {
            data.putString("sHFlag", mData.get("sHFlag"));
        }

        // 判断是否支持市价委托和使用市价委托替代
        // 如果支持市价委托替代
        if (MarketOrderSupportCache.isSupported(AppUtils.appendIntAndSuffix(new StringBuilder(), marketId, ""), contractID)) {
            int replaceChoose;
            // 根据市场加载不同key值
            if (TradeUtils.isSpecialMarket()) {
                replaceChoose = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
            } else {
                replaceChoose = AppUtils.readIntPref("insideMarketReplaceKey", 1);
            }
            if (data.getInt("orderType") == 4) {
                if (replaceChoose == 1) {
                    data.putInt("orderType", 1);
                } else if (replaceChoose == 3) {
                    data.putInt("orderType", 3);
                }
            }
            if (data.getInt("condiLossOrdtype") == 4) {
                if (replaceChoose == 1) {
                    data.putInt("condiLossOrdtype", 1);
                } else if (replaceChoose == 3) {
                    data.putInt("condiLossOrdtype", 3);
                }
            }
            if (data.getInt("condiProfitOrdtype") == 4) {
                if (replaceChoose == 1) {
                    data.putInt("condiProfitOrdtype", 1);
                } else if (replaceChoose == 3) {
                    data.putInt("condiProfitOrdtype", 3);
                }
            }
        }
        // Over-price values from readLossPara are sent only when the order type calls for them.
        // Otherwise both are sent as empty strings.
        if (ConditionInsertActivity.isCondiHaveOverType(-1, 1, data, null)) {
            data.putString("condiBidOver", bidOver);//买入超价
            data.putString("condiAskOver", askOver);//卖出超价
        } else {
            data.putString("condiBidOver", "");
            data.putString("condiAskOver", "");
        }
        int flag = 0;//是否能获取最新价作为底价
        float t1 = 0, t2 = 0;
        // The quote is used only when it belongs to this contract. Otherwise t1 and t2 stay 0, and
        // every trigger comparison below runs against 0.
        if (quoteBean != null && marketId == quoteBean.getMarketId() && nameId == quoteBean.getNameId()) {
            t1 = quoteBean.getNewPrice();
            t2 = quoteBean.getYClose();
            flag = 1;
        }
        // Trailing (4) and break-even (7) orders need a valid latest price as their base. Without
        // one, a toast explains why and nothing is sent.
        if ((data.getInt("condiStrategyType") == 4 || data.getInt("condiStrategyType") == 7))//动态跟随/保本
        {
            if (!TradeUtils.hasValidQuote(quoteBean)) {
                if (data.getInt("condiStrategyType") == 4) {
                    showMyCusttomToast(getResources().getString(R.string.ungetNewPrice_cannotSetDynamicsTracking), 2000);
                } else {
                    showMyCusttomToast(getResources().getString(R.string.ungetNewPrice_cannotSetBreakEven), 2000);
                }
                return;
            }
            data.putString("compPrice2", "" + t1);//底价
        }
        AppLogger.log("Trade","Condition","止损单添加时最新价：" + t1 + "  yClose:" + t2);
        //无最新价时以昨收价为准
        if (!TradeUtils.hasValidQuote(quoteBean)) {
            // Without a valid quote, the previous close stands in as the reference price for the
            // trigger checks below.
            t1 = t2;
        }
        if (flag != 0) {
            data.putString("newPriceForWinb", "" + t1);
        }

        String errorString = null;//错误信息
        // 判断完数量判断价格
        int errorFlag = 1;
        // Quantities below 1, such as 0 or 0.5, are rejected. The message is still combined with
        // any price errors found below.
        if (Float.parseFloat(lossNum) < 1) {
            errorFlag = 0;
            errorString = getResources().getString(R.string.enstrustNumber_must_greater_0);
        }

        String spreadError = null;
        String priceRuleError = null;
        String triggerError = null;
        String positionBidOrAsk = "3";
        int dynamicType = data.getInt("condiStrategyType");
        // Per-strategy checks: spreads must be positive, prices must fit the tick rule, and
        // triggers must lie on the far side of the reference. For a long ("3") stop with a latest
        // price of 100, a stop of 101 is rejected because it is already met. For a long target, 99
        // is rejected.
        switch (dynamicType) {
            case 4://动态跟随
                if (Float.parseFloat(orderPrice) <= 0) {
                    spreadError = getString(R.string.pleaseInput_retreatSpreads);
                    errorFlag = 0;
                } else if (!(TradeUtils.isDivisibleBy(orderPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)
                        && (!TradeUtils.isSpecialMarket() || TradeUtils.isAlignedToStep(orderPrice, priceFormat)))) {
                    priceRuleError = getResources().getString(R.string.retreatSpreads_inconfotmityMinChangePriceRule);
                    errorFlag = 0;
                }
                break;
            case 5://止损
                if (!(TradeUtils.isDivisibleBy(lossPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)
                        && (!TradeUtils.isSpecialMarket() || TradeUtils.isAlignedToStep(lossPrice, priceFormat)))) {
                    priceRuleError = getResources().getString(R.string.stopLossPrice_inconfotmityMinChangePriceRule);
                    errorFlag = 0;
                }
                if ("3".equals(data.get("bidOrAsk"))) {
                    if (Float.parseFloat(lossPrice) >= t1) {
                        triggerError = getResources().getString(R.string.satisfy_stopLoss_condition_reSet_triggerWay);
                        errorFlag = 0;
                    }
                } else {
                    if (Float.parseFloat(lossPrice) <= t1) {
                        triggerError = getResources().getString(R.string.satisfy_stopLoss_condition_reSet_triggerWay);
                        errorFlag = 0;
                    }
                }
                break;
            case 6://止盈
            case 9:
                if (!(TradeUtils.isDivisibleBy(lossPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)
                        && (!TradeUtils.isSpecialMarket() || TradeUtils.isAlignedToStep(lossPrice, priceFormat)))) {
                    priceRuleError = getResources().getString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                    errorFlag = 0;
                }
                if ("3".equals(data.get("bidOrAsk"))) {
                    if (Float.parseFloat(lossPrice) <= t1) {
                        triggerError = getResources().getString(R.string.satisfy_stopGain_condition_reSet_triggerWay);
                        errorFlag = 0;
                    }
                } else {
                    if (Float.parseFloat(lossPrice) >= t1) {
                        triggerError = getResources().getString(R.string.satisfy_stopGain_condition_reSet_triggerWay);
                        errorFlag = 0;
                    }
                }
                break;
            case 7://动态保本
                if (Float.parseFloat(strategyPrice) <= 0) {
                    spreadError = getResources().getString(R.string.please_input_legalGainSpreads);
                    errorFlag = 0;
                } else if (!(TradeUtils.isDivisibleBy(strategyPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)
                        && (!TradeUtils.isSpecialMarket() || TradeUtils.isAlignedToStep(strategyPrice, priceFormat)))) {
                    priceRuleError = getResources().getString(R.string.gainSpreads_inconfotmityMinChangePriceRule);
                    errorFlag = 0;
                }
                break;
            case 8:
                if (!(TradeUtils.isDivisibleBy(lossPrice, AppUtils.newStringBuilder("").append(perMinPrice).toString(), priceFormat)
                        && (!TradeUtils.isSpecialMarket() || TradeUtils.isAlignedToStep(lossPrice, priceFormat)))) {
                    priceRuleError = getResources().getString(R.string.stopLossPrice_inconfotmityMinChangePriceRule);
                    errorFlag = 0;
                }
                break;
            default:
                break;
        }

        // Messages are joined in a fixed order (quantity, spread, tick rule, trigger) with a blank
        // line between them, and shown in one dialog.
        if (errorFlag == 0) {
            if (errorString != null) {
                s.append(errorString);
                if (spreadError != null || priceRuleError != null || triggerError != null) {
                    s.append("\n\n");
                }
            }
            if (spreadError != null) {
                s.append(spreadError);
                if (priceRuleError != null || triggerError != null) {
                    s.append("\n\n");
                }
            }
            if (priceRuleError != null) {
                s.append(priceRuleError);
                if (triggerError != null) {
                    s.append("\n\n");
                }
            }
            if (triggerError != null) {
                s.append(triggerError);
            }
            AppLogger.log("Trade","Condition",AppUtils.newStringBuilder("止损单 填写数据无效\n").append(s.toString()).toString());
            AppUtils.showRequestFromBuffer(s, this, getString(R.string.conditionInputDataInvalid), 1, null);
            return;
        }
        //校验持仓可平手数，持仓方向与委托方向相反
        if ("3".equals(data.getString("bidOrAsk"))) {
            positionBidOrAsk = "1";
        }
        FixPositionResBean position = null;
        int closableNum = 0;//可平手数
        if (AppConstants.useStockPosition) {
            position = AppUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", "1");
            if (position != null) {
                closableNum = TradeUtils.parseIntValue(position.getAvailableQty());
                data.putString("openAPrice", position.getOpenAvgPrice());
            } else {
                closableNum = 0;
            }
        } else {
            position = TradeCache.findPosition(exhangeNo, contractID, positionBidOrAsk, shFlag);
            if (position != null) {
                closableNum = (int) Float.parseFloat(position.getAvailableQty());
                String priceText = position.getOpenAvgPrice();
                // 持仓均价
                if (TextUtils.isEmpty(priceText)) {
                    priceText = "0";
                }
                // An empty average price counts as "0". In isSpecialMarket with a price format
                // other than 1, it is converted through adjustPriceByTick before sending.
                data.putString("openAPrice", TradeUtils.isSpecialMarket() && priceFormat != 1 ? TradeUtils.adjustPriceByTick(false, Float.parseFloat(priceText), priceFormat) : priceText);
            } else {
                closableNum = 0;
            }
        }
        // The over-price base preference, default 2, is sent only when the current order type is
        // 3. Otherwise 0 is sent.
        int orderPriceType = AppUtils.readIntPref("upperPriceBaseKey", 2);
        if (curLossOrdtype == 3) {
            data.putInt("overPriceType", orderPriceType);
        } else {
            data.putInt("overPriceType", 0);
        }

        //委托手数超过可平手数时询问是否继续提交
        if ((!TradeUtils.supportsMarketPrice(marketId) || AppConstants.useStockPosition) && closableNum < Float.parseFloat(lossNum)) {
            String conditionCloseNumWarningHint = AppUtils.formatResString(this, R.string.conditionCloseNumWarningSet,
                    new StringBuilder()
                            .append(getString(R.string.conditionCloseNumWarningNew))
                            .append(getString(R.string.conditionCloseNumWarningHas))
                            .append(closableNum), lossNum);
            CustomDialog.createTextDialogWithTwoButtons((Context) this, getString(R.string.custom_dialog_commontitle), (CharSequence) conditionCloseNumWarningHint, 1,
                    (String) null, getString(R.string.custom_dialog_goon), (DialogButtonListener) null,
                    (DialogButtonListener) new CondiLoseAddConfirmListener(this, data)).showWithDepth();
            return;
        }
        dismissInputMethod();
        requestLossOperate(32, data);
    }

    /**
     * The cast throws ClassCastException unless the view is an InputUseTextView. The number tells
     * the watcher which of the seven fields it serves.
     */
    public void setOnLossKeyClickLinstener(View view, int arg2) {
        ((InputUseTextView) view).setPopupListener(new ProfitLossInputWatcher(this, arg2));
    }

    /**
     * 保存为本地条件单
     */
    private void dealStockAddCondition(Intent intent) {
        // Builds a local condition record from the request extras when no trading session is
        // active. Credentials are stored through AesEcryption.encryptHex, and a failure there is
        // ignored, leaving those fields unset.
        ConditionListResTBean bean = new ConditionListResTBean();
        try {
            bean.setUserName(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TraderManager.userName));
            bean.setPassWord(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TraderManager.userPassword));
            bean.setTradeCode(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TradeSessionHandler.getTradingCodeValue(exhangeNo)));
        } catch (Exception e) {
        }
        bean.setExchangeNo(exhangeNo);
        bean.setContractId(contractID);
        bean.setBidAsk(intent.getStringExtra("bidask"));
        bean.setEoFlag(intent.getStringExtra("eoflag"));
        bean.setOrderVol(intent.getStringExtra("ordervol"));
        bean.setOrderPrice(intent.getStringExtra("orderprice"));
        bean.setMFuturestype(intent.getStringExtra("tradingfilecode"));
        bean.setConditionType(intent.getStringExtra("conditionType"));
        try {
            // Break-even trigger = base price + spread, rounded half-up (rounding mode 4) to the
            // contract's decimals. Example: base 100 and spread 2 with 2 decimals give "102.00".
            if (intent.getIntExtra("condiStrategyType", 0) == 7) {
                //保本单触发价=基准价+保本价差
                bean.setCompPrice(new BigDecimal(intent.getStringExtra("compPrice"))
                        .add(new BigDecimal(intent.getStringExtra("condiProfitOrdtypePrice"))).setScale(decimal, 4)
                        .toPlainString());
            } else {
                bean.setCompPrice(intent.getStringExtra("compPrice"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("本地保本单价格处理error：", e, true);
        }
        bean.setCondiAttri(intent.getStringExtra("conditionAttri"));
        bean.setUppriceNum(intent.getStringExtra("uppriceNum"));
        bean.setCondiLimit(intent.getStringExtra("conditionLimit"));
        bean.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
        bean.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
        bean.setCondiTime(intent.getStringExtra("condiTime"));
        bean.setCondiBidOver(intent.getStringExtra("condiBidOver"));
        bean.setCondiAskOver(intent.getStringExtra("condiAskOver"));
        bean.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
        bean.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
        bean.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
        bean.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
        bean.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
        bean.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
        bean.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
        bean.setPcCompPrice(intent.getStringExtra("compPrice2"));
        bean.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
        bean.setOpiqty(intent.getStringExtra("conditionOpi"));
        bean.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
        bean.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
        bean.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
        bean.setLastVolume(intent.getStringExtra("conditionLastOpi"));
        bean.setMOrderType(intent.getStringExtra("conditionMOrderType"));
        bean.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
        bean.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
        bean.setCondiTouch("0");
        bean.setPauseSignal(0);
        // The creation time in milliseconds serves as the local serial number and is split into
        // separate date and time fields.
        long currentTimeMillis = System.currentTimeMillis();
        bean.setCondiSeral(String.valueOf(currentTimeMillis));
        String time = DateUtils.formatMillis(currentTimeMillis, "yyyy-MM-dd,HH:mm:ss");
        bean.setCondiSetDate(time.split(",")[0]);
        bean.setCondiSettime(time.split(",")[1]);
        bean.setModDate(DateUtils.formatMillis(currentTimeMillis, "yyyMMdd"));
        bean.setMarketId(marketId);
        bean.setNameId(nameId);
        bean.setCondiOrderSte("0");
        bean.setTerminalType(201);
        // When the bean reports strategy 4, the trigger becomes the base price minus the trailing
        // spread. Example: base 100 and spread 2 give 98.0.
        if (4 == bean.getStrategyType()) {
            bean.setCompPrice(String.valueOf(Float.valueOf(bean.getPcCompPrice()).floatValue() - Float.valueOf(bean.getLossOrdtypePrice()).floatValue()));
        }
        // The record is added to the in-memory list, persisted, reported by toast, and then handed
        // to TradeDataManager.addStopLoss.
        TradeDataManager.localConditionList.add(bean);
        BambooUtil.persistConditions();
        showMyCusttomToast(getResources().getString(R.string.add_localStopLoss_success), 2000);
        AppLogger.log("Trade", "Condition", "添加本地条件单：" + bean.toString());
        TradeDataManager.addStopLoss(bean);
    }

    // 提交止损单相关请求
    public void requestLossOperate(int tag, Bundle data) {
        // Tag 33 deletes conditions, 32 adds one and 67 queries a contract's deposit. Every tag
        // that reaches the end also sends exchangeNo and contract before the service starts.
        Intent lossIntent = AppUtils.createIntentWithInt(this, BambooTradingService.class, "request", tag);
        Bundle dataLoss = new Bundle();
        switch (tag) {
            case 33://删除条件单
                dataLoss.putString("condiSeral", data.getString("condiSarel"));
                dataLoss.putInt("condiIsDelAll", data.getInt("condiIsDelAll", 1));
                dataLoss.putInt("condiIsDelLoss", data.getInt("condiIsDelLoss", 1));
                break;
            case 32://添加条件单
                // Pending auto-deletes are queued before the add. The progress dialog appears only
                // when a session is active, because the local path finishes at once.
                sendDelCondiReq();
                if (TraderManager.sessionActive) {
                    showProgressDialog();
                }
                doAddLoss(dataLoss, data);
                // Without an active session the order is saved locally and the service is never
                // started for this add.
                if (!TraderManager.sessionActive) {
                    lossIntent.putExtras(dataLoss);
                    dealStockAddCondition(lossIntent);
                    return;
                }
                TradeConditionSync.logFuncTimes(5);
                break;
            case 67://单个合约保证金
                dataLoss.putString("contractEname_noCurr", contractID);
                dataLoss.putString("exchangeNo_noCurr", exhangeNo);
                dataLoss.putString("shflag", "1");
                break;
            default:
                break;
        }
        dataLoss.putString("exchangeNo", exhangeNo);
        dataLoss.putString("contract", contractID);

        lossIntent.putExtras(dataLoss);
        startService(lossIntent);
    }

    public void setDissmissListener(PopupWindow popup, String type) {
        // The two stopLoss types share one dismiss listener. "stopLossClosePC" gets its own, and
        // any other type leaves the popup's listener unchanged.
        if (type.equals("stopLoss") || type.equals("stopLossNoPrice")) {
            popup.setOnDismissListener(new CondiLoseAddDismissListener(this, type));
        }
        if (type.equals("stopLossClosePC")) {
            popup.setOnDismissListener(new StopLossCloseDismissListener(this));
        }
    }

    @Override
    public void showLogoutDialog(FixLogoutResBean logout) throws Exception {
        super.showLogoutDialog(logout);
        // The extra listener is attached only when the superclass actually showed the logout
        // dialog.
        if (dialogLogout != null && dialogLogout.isShowing()) {
            dialogLogout.setOnDismissListener(new CondiLoseDismissListener(this));
        }
    }

    /**
     * @param type        0文字，1图片
     * @param image       图片ID
     * @param text        文字
     * @param anchorView  锚定的view
     * @param dismissType 触发类型
     * @param xoffset
     * @param yoffset
     * @param background
     * @param matchWidth  是否显示在锚定view下方
     * @param gravity     showAtLocation时使用
     * @return
     */
    public boolean showMiniGuide(int type, int image, String text, View anchorView, String dismissType, int xoffset, int yoffset, int background, boolean matchWidth, int gravity) {
        // Shows a small text or image popup. It is right-aligned below the anchor when matchWidth
        // is set, and placed by gravity otherwise. Successful popups are added to miniPopupList
        // and the method returns true; any exception dismisses the popup and returns false.
        try
        {
            int padding = (int) (4 * DeviceInfo2.displayMetrics.density);
            TextView textview = new TextView(this);
            if (type == 0) {
                textview.setText(text);
                TradeUtils.setTextSize(textview, 15);
                textview.setGravity(Gravity.CENTER);
                textview.setTextColor(Color.WHITE);
                textview.setPadding(padding, padding, padding, padding);
                miniRedPopup = new PopupWindow(textview, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            } else {
                ImageView imageView = new ImageView(this);
                imageView.setImageResource(image);
                imageView.setPadding(padding, padding, padding, padding);
                miniRedPopup = new PopupWindow(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            miniRedPopup.setBackgroundDrawable(getResources().getDrawable(background));
            miniRedPopup.setAnimationStyle(R.style.anim_alpha);
            miniRedPopup.setFocusable(false);
            //给图层控件加单击事件
            miniRedPopup.getContentView().setOnClickListener(new CondiLoseAddPopupDismissListener(this));
            // 单击其他地方,弹出窗口消失
            miniRedPopup.setOutsideTouchable(true);
            miniRedPopup.setTouchInterceptor(new CondiLoseAddTouchListener(this));
            setDissmissListener(miniRedPopup, dismissType);
            if (matchWidth) {
                int popupAddE = anchorView.getWidth();
                int popupDelE;
                if (textview.getWidth() == 0) {
                    popupDelE = textview.getMeasuredWidth();
                } else {
                    popupDelE = textview.getWidth();
                }
                if (popupDelE == 0)//尚未测量时按文字宽度估算
                {
                    popupDelE = (2 * padding) + (int) textview.getPaint().measureText(text);
                }
                // Worked example: anchor width 100 px, popup width 180 px, density 2 give -(180 -
                // 100) - 40 = -120. The popup's right edge then sits 40 px (20 dp) inside the
                // anchor's right edge.
                xoffset = -(popupDelE - popupAddE) - ((int) (20 * DeviceInfo2.displayMetrics.density));
                //控制popupwindow 显示在指定控件下方
                miniRedPopup.showAsDropDown(anchorView, xoffset, yoffset);
            } else {
                miniRedPopup.showAtLocation(anchorView, gravity, xoffset, yoffset);
            }
            miniPopupList.add(miniRedPopup);
        } catch (Exception e)
        {
            miniRedPopup.setOnDismissListener(null);
            miniRedPopup.dismiss();
            miniRedPopup = null;
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void showMyCusttomToast(String text, int time) {
        TradeUtils.showMinMessage(-1, this, text, time, 0);
    }

    public void showProgressDialog() {
        // The dialog is created once with the "adding" text and reused for later submissions.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog2(this,
                    this.getResources().getString(R.string.adding), true, true, true);
        }
        progressDialog.show();
    }

    /**
     * 模拟交易下合约不支持夜盘时提示
     */
    public void showPromptForSimulateCondiTouchable() {
        // Trading code "0" is the simulated-trading case this method targets. Any exception,
        // including a failed quote lookup, is swallowed and no toast appears.
        try {
            if (TraderManager.currentTradingCode.equals("0")
                    && !ServerIpSelector.findQuoteBean("" + marketId, contractName, contractID).isTouchable()) {
                showMyCusttomToast(getResources().getString(R.string.remind_whSimulationUnsupportNightPlate), 4000);
            }
        } catch (Exception e) {
        }
    }

    public void updateInputHandText(String bidOrAsk) {
        int tempOpifreeqty = 0;
        int tempOpiqty = 0;
        String hand_msg = "";
        // In stock-position mode or for market-price markets, the position comes from the fixed
        // "1","1" lookup. If it is missing, the hint says the quantity is unavailable, except in
        // stock-position mode.
        if (AppConstants.useStockPosition || TradeUtils.supportsMarketPrice(marketId)) {
            FixPositionResBean position = AppUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", "1");
            if (position != null) {
                // 可平手数
                tempOpifreeqty = TradeUtils.parseIntValue(position.getAvailableQty());
                // 持仓手
                tempOpiqty = TradeUtils.parseIntValue(position.getPositionQty());
                hand_msg = getString(R.string.input_editview_msg_num_hand_stock);
            } else {
                if (!AppConstants.useStockPosition) {
                    hand_msg = getResources().getString(R.string.quantity_unacquiringHang);
                } else {
                    hand_msg = getString(R.string.input_editview_msg_num_hand_stock);
                }
                tempOpifreeqty = 0;
                tempOpiqty = 0;
            }
        } else {
            FixPositionResBean position = TradeCache.findPosition(exhangeNo, contractID, bidOrAsk, shFlag);
            if (position != null) {
                // 可平手数
                tempOpifreeqty = (int) Float.parseFloat(position.getAvailableQty());
                // 持仓手
                tempOpiqty = (int) Float.parseFloat(position.getPositionQty());
            } else {
                // 可平手数
                tempOpifreeqty = 0;
                // 持仓手
                tempOpiqty = 0;
            }
            hand_msg = getString(R.string.input_editview_msg_num_hand);
        }
        // 设置 hand值
        lossEditNum.setLimit(tempOpifreeqty, tempOpiqty);
        lossEditNum.setHintFormat(hand_msg);
        // 设置 hand值
        profitEditNum.setLimit(tempOpifreeqty, tempOpiqty);
        profitEditNum.setHintFormat(hand_msg);
        // 设置 hand值
        guaranteeEditNum.setLimit(tempOpifreeqty, tempOpiqty);
        guaranteeEditNum.setHintFormat(hand_msg);
    }

    /**
     * Flips the direction as updateCondiOpi does and parses the position's average price. A
     * missing position or empty price gives 0, which makes getLoseOrProfitRate return an empty
     * futures rate.
     */
    private float getOpenAprice(String bidorAsk, String exhangeNo, String contractID) {
        float openAprice = 0f;
        String bidorAskTemp = "3";
        if ("3".equals(bidorAsk)) {
            bidorAskTemp = "1";
        }

        if (AppConstants.useStockPosition) {
            Context context = BambooTradingService.currentContext;
            //持仓均价
            FixPositionResBean position = AppUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", "1");
            openAprice = position == null || TextUtils.isEmpty(position.getOpenAvgPrice()) ? 0f : Float.parseFloat(position.getOpenAvgPrice());
        } else {
            FixPositionResBean position = TradeCache.findPosition(exhangeNo, contractID, bidorAskTemp, shFlag);
            //持仓均价
            openAprice = position == null || TextUtils.isEmpty(position.getOpenAvgPrice()) ? 0f : Float.parseFloat(position.getOpenAvgPrice());
        }
        return openAprice;
    }

    /**
     * Per-hand deposit of the position. It is filled only in option mode and stays 0 otherwise.
     */
    private float handprice;

    /**
     * 获取持仓的每手价格
     */
    private float getOpiHandprice(String bidorAsk, String exhangeNo, String contractID) {
        // Same flipped lookup as getOpenAprice, but it reads the hand deposit. A missing position
        // yields 0.
        float opiHandprice = 0f;
        String bidorAskTemp = "3";
        if ("3".equals(bidorAsk)) {
            bidorAskTemp = "1";
        }

        if (AppConstants.useStockPosition) {
            Context context = BambooTradingService.currentContext;
            FixPositionResBean position = AppUtils.findPosition(TradeDataCache.positionList, exhangeNo, contractID, "1", "1");
            opiHandprice = position == null ? 0f : Float.parseFloat(position.getHandDeposit());
        } else {
            FixPositionResBean position = TradeCache.findPosition(exhangeNo, contractID, bidorAskTemp, shFlag);
            opiHandprice = position == null ? 0f : Float.parseFloat(position.getHandDeposit());
        }
        return opiHandprice;
    }

    /**
     * Field initialisers run when the activity object is constructed, before onCreate hands these
     * listeners to the title buttons.
     */
    private View.OnClickListener titleRightButton1Listener = new WatchToLossClickListener(this);
    private View.OnClickListener helpClickListener = new CondiLoseHelpClickListener(this);

    /**
     * Handles the reply to an add request, identified by priority 49 on the trade event. The
     * progress dialog is closed first, whatever the outcome.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState eventbus) {
        if (eventbus.getName().equals(AppConstants.tradeEventName) && eventbus.getPriority() == 49) {
            dismissProgressDialog();

            ConditionInsertAddResTBean addBackDataPost = (ConditionInsertAddResTBean) eventbus.getParcelable();

            // A request identifier missing from optionRecordMap only triggers navigation on
            // success, with no toast; failures are dropped.
            if (!TradeDataManager.optionRecordMap.containsKey(addBackDataPost.getReqIdentify()))
            {
                if ("Y".equalsIgnoreCase(addBackDataPost.getResultFlag().trim())) {
                    Intent intent = new Intent(this, CondiLoseBeforeActivity.class);
                    intent.putExtra("marketId", marketId);
                    intent.putExtra("nameId", nameId);
                    intent.putExtra("pageId", pageId);
                    intent.putExtra("data", mData);
                    startActivtyImpl(intent, false);
                    finish();
                    animationActivityGoBack();
                }
                return;
            }
            // The record entry is removed before the position check, so a reply missing from
            // positionKeyMap is still dropped from the record map.
            TradeDataManager.optionRecordMap.remove(addBackDataPost.getReqIdentify());//添加完成之后释放缓存
            if (!TradeDataManager.positionKeyMap.containsKey(addBackDataPost.getReqIdentify()))
            {
                return;
            }
            String message = getString(R.string.lossAddSuccess);
            String errorMessage = getString(R.string.lossAddFailed);
            // Strategies 4 and 5 use the stop-loss texts, 6 the take-profit texts and 7 the
            // break-even texts. Any other strategy keeps the stop-loss texts.
            if (addBackDataPost.getStrategyType() != 4 && addBackDataPost.getStrategyType() != 5) {
                if (addBackDataPost.getStrategyType() == 6) {
                    message = getString(R.string.profitAddSuccess);
                    errorMessage = getString(R.string.profitAddFailed);
                } else if (addBackDataPost.getStrategyType() == 7) {
                    message = getString(R.string.guaranteeAddSuccess);
                    errorMessage = getString(R.string.guaranteeAddFailed);
                }
            } else {
                message = getString(R.string.lossAddSuccess);
                errorMessage = getString(R.string.lossAddFailed);
            }
            // On success the screen opens CondiLoseBeforeActivity with the same ids and position
            // map, then finishes itself.
            if ("Y".equalsIgnoreCase(addBackDataPost.getResultFlag().trim())) {
                showMyCusttomToast(message, 2000);
                // 页面跳转
                Intent intent = new Intent(this, CondiLoseBeforeActivity.class);
                intent.putExtra("marketId", marketId);
                intent.putExtra("nameId", nameId);
                intent.putExtra("pageId", pageId);
                intent.putExtra("data", mData);
                startActivtyImpl(intent, false);
                finish();
                animationActivityGoBack();

            } else {
                String errorMessageBean = addBackDataPost.getErrorMessage();
                // Error code -10116 shows a two-button dialog whose confirm button runs
                // CloudLoginDialogListener. Other errors show a plain dialog with the server's
                // message.
                if ("-10116".equals(addBackDataPost.getErrorCode())) {
                    CustomDialog.createTextDialogWithTwoButtons((Context) this, errorMessage,
                            (CharSequence) errorMessageBean, 1,
                            getString(R.string.textCancel), getString(R.string.now_login_cloud),
                            (DialogButtonListener) null,
                            (DialogButtonListener) new CloudLoginDialogListener(this)).showWithDepth();
                } else {
                    CustomDialog.createTextDialog(this, errorMessage, errorMessageBean, 1, null).showWithDepth();
                }
            }
        }

    }

    /**
     * 行情动态推送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleUpdate(DynamicHolder holder) {
        // Only revision 5 of the option event is handled. Boxes for other contracts are skipped,
        // as are boxes whose version is 0. The local marketId and nameId hide the fields of the
        // same name, which is why the comparison uses this.
        if (holder.getName().equals(AppConstants.optionEventName) && holder.getRevision() == 5) {
            ArrayList<DynamicResBeanBox> replyList = holder.getDynamics();
            if (replyList == null) {
                return;
            }
            for (int i = 0; i < replyList.size(); i++) {
                DynamicResBeanBox replyItem = replyList.get(i);
                int type = replyItem.getVersion();
                int marketId = replyItem.getPosition();
                int nameId = replyItem.getCount();
                if (marketId == this.marketId && nameId == this.nameId) {
                    List<DynamicMiniBean> replyPriceList = replyItem.getDynamics();
                    for (int j = 0; j < replyPriceList.size(); j++) {
                        DynamicMiniBean priceItem = replyPriceList.get(j);
                        if (type != 0) {
                            doDetailUpdate(priceItem, quoteBean);
                        }
                    }
                }
            }

            // OpenDY receives the holder's mode after every handled push, even when no box matched
            // this contract.
            OpenDY(holder.getMode(), "CondiLoseAddActivity");
        }
    }

    /**
     * 按推送数据更新行情
     *
     * @param priceItem
     * @param stock
     */

    private void doDetailUpdate(DynamicMiniBean priceItem, QuoteBean stock) {
        // Index 1 updates the latest price without refreshing the labels. Index 3 updates the open
        // price and refreshes them. Other indexes, and a missing quote, are ignored.
        if (stock != null) {
            switch (priceItem.getIndex()) {
                case 1:
                    stock.setLatestPrice(priceItem.getValue());
                    break;
                case 3:
                    stock.setOpenPrice(priceItem.getValue());
                    updateLossNewPrice();
                    break;
            }
        }
    }

    /**
     * Count 0 loads the non-option quote and count 1 the option quote. Any other count keeps the
     * current quote, but the labels are still refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProtocoleOptionEvent(ParcelResult event) {
        if (event.getName().equals(AppConstants.optionEventName) && event.getType() == 1) {
            int count = event.getCount();
            if (count == 0) {
                quoteBean = QuoteCache.getQuote(marketId, nameId, false);
            } else if (count == 1) {
                //期权合约
                quoteBean = QuoteCache.getQuote(marketId, nameId, true);
            }
            updateLossNewPrice();
        }
    }

    /**
     * Re-reads the price-type preferences and relabels the entrust price, with dealType 1 so a
     * replacement toast can appear. After a theme change the input panel is discarded and colours
     * are reset before resetButton runs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = CondiLoseAddActivity.this;
        getlossDefaultOrdtype();
        if (curFlag.equals("profit")) {
            curLossOrdtype = profitOrdtypeSys;
        } else {
            curLossOrdtype = lossOrdtypeSys;
        }
        if ("loss".equals(curFlag)) {
            entrustPriceTextView.setText(getStoplossPriceString(1, 1));
        } else if ("profit".equals(curFlag)) {
            entrustPriceTextView.setText(getStoplossPriceString(2, 1));
        } else if ("guarantee".equals(curFlag)) {
            entrustPriceTextView.setText(getStoplossPriceString(3, 1));
        }
        if (isThemeChanging) {
            //关闭输入法
            if (inputPopup != null && inputPopup.isShowing()) {
                inputPopup.dismiss();
            }
            inputPopup = null;
            resetViewColor();
        }
        resetButton();
    }

    /**
     * Market-price markets take over-price values from the stock settings and use 1 for both hand
     * size and multiplier, leaving the price offsets untouched. Other markets read over-price and
     * offset points from the breed settings and round the offsets to the tick, or use "1", "-1"
     * and 0 when no settings exist.
     */
    public void readLossPara() {
        if (TradeUtils.supportsMarketPrice(marketId))
        {
            // 超价
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                bidOver = TradeUtils.getUsStockBidSuper();
                askOver = TradeUtils.getUsStockAskSuperValue();
            } else {
                bidOver = TradeUtils.getStockBidSuper();
                askOver = TradeUtils.getStockAskSuper();
            }
            // 单位
            perHand = 1F;
            // 单位乘数
            moneyCal = 1F;
        } else {
            //品种设置中的超价及止损止盈点数
            SetInfoBreedJson contractQuoteSet = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
            if (contractQuoteSet != null) {
                //买入超价
                bidOver = AppUtils.appendIntAndSuffix(new StringBuilder(), contractQuoteSet.bidSuperPrice, "");
                //卖出超价
                askOver = AppUtils.appendIntAndSuffix(new StringBuilder(), contractQuoteSet.askSuperPrice, "");
                lossPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(contractQuoteSet.lossPoint, perMinPrice, priceFormat, false));
                profitPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(contractQuoteSet.profitPoint, perMinPrice, priceFormat, false));
            } else {
                bidOver = "1";
                askOver = "-1";
                lossPriceLocal = 0;
                profitPriceLocal = 0;
            }
            // Option contracts take their hand size from the option rule. Other contracts take it
            // from product info, and a failed lookup gives 0, which zeroes the displayed amounts.
            // The multiplier comes from the contract info map when present and falls back to 1 on
            // a parse failure.
            if (AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionRuleMap)) {
                perHand = ((OptionRuleBean) AppUtils.getBuilderMapValue(new StringBuilder().append(marketId).append(","), nameId, AppConstants.optionRuleMap)).getPerHand();
                // 单位乘数
                moneyCal = 1F;
            } else {
                LinkedHashMap contracts = MabiaoManager.getContractsOfMarket("" + marketId);
                // 合约内容
                if (contracts != null) {
                    Object contractObject = contracts.get("" + nameId);
                    if (contractObject != null) {
                        ContractBean contract = (ContractBean) contractObject;
                        if (contractName != null) {
                            try {
                                perHand = ServerIpSelector.findQuoteBean("" + marketId, contractName,
                                        contract.getEName()).getPerHand();
                            } catch (Exception e) {
                                perHand = 0;
                            }

                            try {
                                String keyName = exhangeNo + "," + contractID;
                                if (TradeCache.getContractInfoMap().containsKey(keyName)) {
                                    QueryContractResTBean qc = (QueryContractResTBean) TradeCache.getContractInfoMap().get(
                                            keyName);
                                    moneyCal = Float.parseFloat(qc.getMoneyCal());
                                }
                            } catch (NumberFormatException nfe) {
                                moneyCal = 1F;
                            }
                        }
                    }
                }
            }
        }

    }
}
