/*
 * Shows a full-width dialog where the user enters an opening order's side, volume and price, plus
 * a fixed or trailing stop-loss and a take-profit, and sends it to the trading service. onCreate
 * binds and themes the views, derives the contract's tick from cached rules and then calls
 * updateContractInfo, which loads per-contract defaults. updateQuote reads the bound views, so
 * onCreate must run first. Each quote it gets recolors the last price, refills the order price
 * while price linkage is on, and prefills the stops once. placeOrder is a static entry taking the
 * dialog; it checks the inputs against side and tick and builds the request Bundle.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.PositionLedger;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.market.option.QuoteCache;
import app.channel.dialog.DialogUtil;

import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixMaxOrderVolResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractDepositResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryOptionTransactionCostResTBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeState;
import app.trade.login.TraderManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.AdjustHandNumEditText;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class OpenAndStopLossDialog extends Dialog {
    /**
     * Root of the inflated layout. After the window is set to fill the screen, onCreate pads this
     * view by 10dp on the left and right, for example 30px at density 3.
     */
    private ViewGroup rootLayout;
    /**
     * Taken from the window in the constructor so that onCreate can change gravity, size and
     * offsets and write them back with setAttributes.
     */
    private WindowManager.LayoutParams windowParams = null;
    /**
     * Number keypad panel shared by all inputs. showInputWindow creates it on first use and reuses
     * it after that. The back key closes it before the dialog, and placeOrder dismisses it
     * together with the dialog.
     */
    public PanelHost inputWindow;
    /**
     * Copied from DeviceInfo2 in onCreate and used for toggle setup, the help popup width and
     * keypad creation, so all of these need onCreate to have run.
     */
    DisplayMetrics displayMetrics;
    //布局view
    private ImageView titleImage;
    private Button leftButton;
    Button rightButton;
    private TextView contractNameView;
    private TextView newPriceView;
    CustomButtonWithAnimationBg helpButton;  //帮助按钮
    View lossPriceBackLayout;
    View lossPriceLayout;

    TextView stopLossLabel;     //止损部分
    TextView stopLossText;
    TextView stopProfitLabel;   //止盈部分
    TextView profitText;

    /**
     * Stop-loss mode. The selected value "0" means a fixed stop price from stopLossPriceInput, and
     * "1" means a trailing spread from stopLossBackInput. placeOrder validates only the input that
     * matches this value, and onWindowFocusChanged restores the index from the
     * openAndStoplossStrategyType preference.
     */
    ToggleButton lossAutoFollowToggle;  //止损模式选择按钮
    /**
     * Side selector: index 0 has value "1" and index 1 has value "3" (see bidAskOptions).
     * updateQuote and buildInputBundle read this toggle. placeOrder instead reads the bidAskFlag
     * field, treating "3" as sell and any other value as buy for the price checks.
     */
    private ToggleButton bidAskToggle;  //买卖选择按钮

    private TextView promptText;   //提示文本
    TextView helpText1; //帮助提示文本1
    TextView helpText2; //帮助提示文本2
    LinearLayout lossLayout;    //止损布局
    LinearLayout profitLayout;  //止盈布局
    /**
     * Volume input. onCreate, updateMaxOrderVol and updateQuote set its maximum hands, lock and
     * close amounts and hint, and updateContractInfo writes the default volume into it.
     */
    AdjustHandNumEditText handNumEdit;
    //输入控件
    InputUseTextView orderPriceInput;
    /**
     * Fixed stop-loss price, keypad callback type 1. It must sit below the order price for a buy
     * and above it for a sell; negatives are accepted.
     */
    InputUseTextView stopLossPriceInput;
    /**
     * Trailing spread used in mode "1", keypad callback type 2. Only its tick alignment is
     * checked, not its relation to the order price.
     */
    InputUseTextView stopLossBackInput;
    /**
     * Take-profit price, keypad callback type 3. It must sit above the order price for a buy and
     * below it for a sell.
     */
    InputUseTextView stopProfitInput;

    /**
     * Shows linkage on or off; updatePriceLinkageIcon redraws it with the open or closed image for
     * the current theme.
     */
    public ImageView priceLinkageImage;
    /**
     * Taps on this area go to a StopLossToggleListener that onCreate builds with this dialog.
     */
    public View priceLinkageLayout;

    //内部变量

    Context ownerContext;
    /**
     * Built on the first showHelpPopup call and kept for later calls, so its text and listeners
     * are set only once.
     */
    PopupWindow helpPopup;
    /**
     * marketId and nameId together form the "marketId,nameId" key used for option code, option
     * rule and quote lookups. A marketId of -1 or a nameId of 0 makes onCreate skip loading the
     * contract name, codes and tick.
     */
    int marketId;
    int nameId;
    /**
     * exchangeNo and contractId form the "exchangeNo,contractId" key into TradeCache's contract
     * info map. Both, like contractName, stay null unless onCreate loads them.
     */
    String exchangeNo;
    String contractId;
    String contractName;
    /**
     * When true, updateQuote rewrites the order price on every quote; when false, only the first
     * quote does. onCreate replaces this default with the orderPriceTypeOpenAndStopLoss
     * preference.
     */
    boolean priceLinkageFlag = true;
    //颜色和图片等
    private int titleIconRes;
    /**
     * Theme-dependent resources filled in onCreate. Theme value 1 picks one set and any other
     * value the "light"-named set. updateQuote colors the last price with the gray, green or red
     * int.
     */
    private int greenToggleBg = 0;
    private int redToggleBg = 0;
    int grayTextColor = 0;
    int greenColor = 0;
    int redColor = 0;


    /**
     * "value,label" pairs for the side toggle. The values "1" and "3" are what bidAskFlag and
     * placeOrder's side checks compare against.
     */
    public final String[] bidAskOptions = {"1,买入", "3,卖出"};
    /**
     * "value,label" pairs for the stop-loss mode toggle: "0" is a fixed stop price and "1" is a
     * trailing spread.
     */
    public final String[] lossModeOptions = {"0,止损价", "1,动态追踪"};

    //合约变量
    FixMaxOrderVolResBean maxOrderVol;
    QuoteBean currentQuote;

    private int pricePrecision;
    private float defaultOrderVol = 0f;

    //三大状态以及点差所带状态
    String bidAskFlag = "1";
    boolean lossFollowFlag = true; //止损类型flag
    boolean helpFlag = true;
    /**
     * Over-price offsets sent as condiBidOver and condiAskOver. updateContractInfo reloads them
     * per market and falls back to "1" and "-1" when no breed config exists.
     */
    String bidOverPrice = "1"; //买入超价
    String askOverPrice = "-1"; //卖出超价
    //点差点数

    float lossPoint = 0;
    /**
     * lossPoint and profitPoint are distances from the bid or ask used to prefill the stops on the
     * first quote. For a buy with bid 100, a lossPoint of 5 and a profitPoint of 8 give a stop of
     * 95 and a take-profit of 108. A value of 0 leaves the input as it is.
     */
    float profitPoint = 0;

    /**
     * Read from basePriceStrategyKey each time the window gains focus and sent as
     * condiBasicPriceType.
     */
    int basePriceType = 0;  //基准价配置
    /**
     * Order type ids sent as condiLossOrdtype and condiProfitOrdtype. When either is 3,
     * condiOverType comes from the upperPriceBaseKey preference; otherwise it is 0. Both are
     * reread from preferences on every focus gain.
     */
    int stopLossPriceType = 4;      //止损委托类型
    int stopProfitPriceType = 4;    //止赢委托类型

    /**
     * Tick size and scale set in onCreate. Every price check in placeOrder passes this tick to
     * isDivisibleBy, and all four price inputs step by it. They stay 0 and 1 if the tick lookup
     * throws or the contract ids are invalid.
     */
    float minPriceChange = 0f;//最小跳动价位
    float priceStep = 1f;
    /**
     * Per-hand margin from the option rule or the product info. The option branch of updateQuote
     * uses it for the open amount and the margin requirement.
     */
    float perHandMargin = 0f; //每手保证金
    /**
     * Parsed from the contract's getMoneyCal value; it stays 1 when that value is absent or is not
     * a number.
     */
    float multiplier = 1f;  //外盘乘数汇率
    /**
     * True until updateQuote handles its first non-null quote. Only that pass prefills the stops
     * and computes the open amount, and it then clears this flag.
     */
    boolean needsRefresh = true; //是否需要首次刷新各价格框

    //控件监听
    private ToggleButton.SelectionListener bidAskSelectionListener = new PriceToggleListener(this);
    /**
     * Each listener holds this dialog and is built at field initialisation, before onCreate
     * attaches it to its view.
     */
    private ToggleButton.SelectionListener lossModeSelectionListener = new StrategyToggleListener(this);
    private View.OnClickListener leftButtonListener = new DismissClickListener(this);
    private View.OnClickListener rightButtonListener = new OrderReloadClickListener(this);
    private PanelHost.OnViewSelectedListener orderPriceInputListener = new InputFocusListener(this);
    View.OnClickListener priceClickListener = new EditPriceClickListener(this);
    private View.OnClickListener helpButtonListener = new OrderRefreshClickListener(this);

    //构造函数
    public OpenAndStopLossDialog(Context context, int marketId, int nameId, FixMaxOrderVolResBean maxOrderVol) {
        super(context, R.style.CustomDialogStyle);
        // Only the arguments and the window attributes are stored here. The views don't exist
        // until onCreate, so no view work can move into the constructor.
        windowParams = getWindow().getAttributes();

        this.ownerContext = context;
        this.marketId = marketId;
        this.nameId = nameId;
        this.maxOrderVol = maxOrderVol;

        SetInfoManager.getInstance();
    }

    //止损开仓下单
    static void placeOrder(OpenAndStopLossDialog dialog) {
        // Checks the dialog's inputs and, if they pass, starts the trading service with the order.
        // The stages run in order and each stops with a message on its first failure: order price,
        // then volume, then whether any stop is set. The tick and side checks for each stop then
        // collect their messages so that several can be shown together.
        String price = dialog.orderPriceInput.getText().toString();
        // On the special-market path there is no empty check, and a bad tick or step shows a
        // 2-second toast. The other path rejects an empty price first and reports a bad tick in a
        // modal text dialog.
        if (TradeUtils.isSpecialMarket()) {
            // The tick float becomes its string form through a builder (0.2f gives "0.2"), and
            // isDivisibleBy receives it with the price text and priceStep.
            if (!TradeUtils.isDivisibleBy(price, AppUtils.newBuilder("").append(dialog.minPriceChange).toString(), dialog.priceStep)) {
                dialog.showToast(MyApplication.getInstance().getString(R.string.takeOrderPerMiniPrice), 2000);
                return;
            }
            if (!TradeUtils.isAlignedToStep(price, dialog.priceStep)) {
                dialog.showToast(MyApplication.getInstance().getString(R.string.takeOrderPerMiniPrice), 2000);
                return;
            }
        } else {
            if (price == null || price.trim().equals("")) {
                dialog.showToast(MyApplication.getInstance().getString(R.string.takeOrderErrorPrice), 2000);
                return;
            }
            if (!TradeUtils.isDivisibleBy(price, AppUtils.newBuilder("").append(dialog.minPriceChange).toString(), dialog.priceStep)) {
                String message = MyApplication.getInstance().getString(R.string.takeOrderPerMiniPrice);
                CustomDepthDialog prompt = CustomDepthDialog.createTextDialog(dialog.ownerContext, "提示", message, 1, null);
                prompt.setCancelable(true);
                prompt.show();
                return;
            }
        }
        int handNum;
        try {
            // The volume is parsed as a float and truncated. "2.9" gives 2 hands, and "0.5" gives
            // 0 and the invalid-data dialog. Text that is not a number only logs and returns, with
            // no message to the user.
            handNum = (int) Float.parseFloat(dialog.handNumEdit.getText().toString());
            if (handNum < 1) {
                CustomDepthDialog.createTextDialog(dialog.ownerContext, MyApplication.getInstance().getString(R.string.conditionInputDataInvalid),
                        MyApplication.getInstance().getString(R.string.entrustNumber_mostGreater0), 1, null).show();
                return;
            }
        } catch (Exception e) {
            AppLogger.logException("取得手数时报错", e, false);
            return;
        }
        StringBuilder prepareLog = AppUtils.newBuilder("止损开仓委托前数据准备\nbidAsk=");
        AppUtils.appendStrings(prepareLog, dialog.bidAskFlag, "  eoflag=", "0", "   handNum=");
        AppLogger.enqueueLog("Trade", "Condition", prepareLog.append(handNum).append("  price=").append(price).toString());
        // These texts go straight into Float.parseFloat below. setupInputView starts the price and
        // spread inputs at "0".
        String lossPriceText = dialog.stopLossPriceInput.getText().toString();
        String lossBackText = dialog.stopLossBackInput.getText().toString();
        String profitPriceText = dialog.stopProfitInput.getText().toString();
        // Rejects the order when no stop exists: the active loss input has no value (a fixed price
        // equal to 0, or a trailing spread of 0 or less) and the take-profit is 0. For example,
        // trailing mode with spread 0 and take-profit 105 passes, while the same with take-profit
        // 0 is rejected.
        if ((Float.parseFloat(lossPriceText) == 0.0F && "0".equals(dialog.lossAutoFollowToggle.getSelectedValue())
                || Float.parseFloat(lossBackText) <= 0.0F && "1".equals(dialog.lossAutoFollowToggle.getSelectedValue()))
                && Float.parseFloat(profitPriceText) == 0.0F) {
            AppUtils.showRequestWithRes(R.string.openAndStoploss_nostoplossdata, dialog.ownerContext,
                    AppUtils.getString(R.string.conditionInputDataInvalid), 1, null);
        } else {
            // Collects up to four messages, which are joined below with newlines placed only
            // between messages that are present.
            StringBuffer errors = new StringBuffer();
            String lossTickError;
            int lossValid;
            int hasLoss;
            String lossPriceError;
            //止损部分校验
            if (Math.abs(Float.parseFloat(lossPriceText)) > 0.0F && "0".equals(dialog.lossAutoFollowToggle.getSelectedValue())
                    || Float.parseFloat(lossBackText) > 0.0F && "1".equals(dialog.lossAutoFollowToggle.getSelectedValue())) {
                // A loss counts as set when fixed mode has a non-zero price (abs, so negatives
                // count) or trailing mode has a positive spread. Otherwise the loss is absent but
                // counted as valid.
                if ("0".equals(dialog.lossAutoFollowToggle.getSelectedValue())) {
                    if (!TradeUtils.isDivisibleBy(lossPriceText, AppUtils.newBuilder("").append(dialog.minPriceChange).toString(),
                            dialog.priceStep)) {
                        lossTickError = AppUtils.getString(R.string.stopLossPrice_inconfotmityMinChangePriceRule);
                        lossValid = 0;
                    } else {
                        lossValid = 1;
                        lossTickError = null;
                    }
                    // A sell needs the stop above the order price and a buy needs it below. For a
                    // buy at 100, a stop of 99 passes, while 100 or 101 sets the price error and
                    // lossValid 0. A tick error can be set at the same time.
                    if ("3".equals(dialog.bidAskFlag)) {
                        if (!(Float.parseFloat(lossPriceText) <= Float.parseFloat(price))) {
                            lossPriceError = null;
                        } else {
                            lossPriceError = AppUtils.getString(R.string.openAndStoploss_stoplossprice_error);
                            lossValid = 0;
                        }
                    } else if (!(Float.parseFloat(lossPriceText) >= Float.parseFloat(price))) {
                        lossPriceError = null;
                    } else {
                        lossPriceError = AppUtils.getString(R.string.openAndStoploss_stoplossprice_error);
                        lossValid = 0;
                    }
                } else if (TradeUtils.isDivisibleBy(lossBackText, AppUtils.newBuilder("").append(dialog.minPriceChange).toString(),
                        dialog.priceStep)) {
                    lossPriceError = null;
                    lossValid = 1;
                    lossTickError = null;
                } else {
                    lossTickError = AppUtils.getString(R.string.retreatSpreads_inconfotmityMinChangePriceRule);
                    lossValid = 0;
                    lossPriceError = null;
                }
                hasLoss = 1;
            } else {
                lossPriceError = null;
                hasLoss = 0;
                lossValid = 1;
                lossTickError = null;
            }
            //止盈部分校验
            int profitValid;
            String profitPriceError;
            String profitTickError;
            int hasProfit;
            // Take-profit mirrors the stop rule: a sell needs it below the order price and a buy
            // above. For a sell at 100, 95 passes and 100 fails. hasProfit is 1 whenever a
            // non-zero value was typed, whether or not it is valid.
            if (Math.abs(Float.parseFloat(profitPriceText)) > 0.0F) {
                if (!TradeUtils.isDivisibleBy(profitPriceText, AppUtils.newBuilder("").append(dialog.minPriceChange).toString(), dialog.priceStep)) {
                    profitTickError = AppUtils.getString(R.string.stopGainPrice_inconfotmityMinChangePriceRule);
                    profitValid = 0;
                } else {
                    profitValid = 1;
                    profitTickError = null;
                }
                if ("3".equals(dialog.bidAskFlag)) {
                    if (!(Float.parseFloat(profitPriceText) >= Float.parseFloat(price))) {
                        hasProfit = 1;
                        profitPriceError = null;
                    } else {
                        profitPriceError = AppUtils.getString(R.string.openAndStoploss_stopprofitprice_error);
                        profitValid = 0;
                        hasProfit = 1;
                    }
                } else if (!(Float.parseFloat(profitPriceText) <= Float.parseFloat(price))) {
                    hasProfit = 1;
                    profitPriceError = null;
                } else {
                    profitPriceError = AppUtils.getString(R.string.openAndStoploss_stopprofitprice_error);
                    profitValid = 0;
                    hasProfit = 1;
                }
            } else {
                profitTickError = null;
                hasProfit = 0;
                profitValid = 1;
                profitPriceError = null;
            }
            // The order is built only when both parts are valid, and an absent part counts as
            // valid. Otherwise the collected messages are shown instead.
            if (lossValid != 0 && profitValid != 0) {
                Bundle bundle = AppUtils.newStringBundle("shflag", "1");
                // The helpers receive the keys bidask, eoflag and ordervol with the side flag, "0"
                // and the volume, and orderprice gets the price text as typed.
                bundle.putString("orderprice",
                        AppUtils.putIntStringAndStartBuilder(AppUtils.putStringPairs(bundle, "bidask", dialog.bidAskFlag, "eoflag", "0"), handNum, "", bundle, "ordervol")
                        .append(price).append("").toString());
                bundle.putString("mOrderType",
                        TradeUtils.getOder_Cond_type(dialog.bidAskFlag, "0",
                        AppUtils.appendIntAndSuffix(new StringBuilder(), dialog.marketId, ""), dialog.contractName, dialog.contractId));
                bundle.putString("exchangeNo", dialog.exchangeNo);
                bundle.putString("contract", dialog.contractId);
                // Side label for the confirmation text; it is empty for any flag other than "1" or
                // "3".
                String sideText = "1".equals(dialog.bidAskFlag) ? AppUtils.getString(R.string.only_buy)
                        : "3".equals(dialog.bidAskFlag) ? AppUtils.getString(R.string.only_sell) : "";
                String handUnit = AppUtils.getString(R.string.hand);
                StringBuilder orderInfo = new StringBuilder();
                // The message opens with "(" here. It grows with the contract, side, volume, unit
                // and price, then the stop details, and is closed with "）" before it is sent.
                AppUtils.appendResAndSuffix(R.string.place_the_orderGo, orderInfo, "(");
                String message = AppUtils.appendThreeToBuilder(orderInfo.append(dialog.contractName).append("，").append(sideText).append(handNum), handUnit, price,
                        "，");
                //自动拆单提示
                if (AppUtils.getBoolean("orderAutoSplitKey", false)) {
                    // With auto split on, a notice is sent when the volume exceeds a positive
                    // per-order limit from the contract info, for example a limit of 10 with 25
                    // hands. This method only sends the notice, and the bundle still carries the
                    // full volume. An empty limit text or no contract entry skips the check.
                    String key = dialog.exchangeNo + "," + dialog.contractId;
                    if (TradeCache.getContractInfoMap().containsKey(key)) {
                        QueryContractResTBean contractBean = (QueryContractResTBean) TradeCache.getContractInfoMap().get(key);
                        int orderVol = Integer.valueOf(handNum);
                        if (!"".equals(contractBean.getMaxOrderVol())) {
                            int limitVol = Integer.valueOf(contractBean.getMaxOrderVol());
                            if (limitVol > 0 && orderVol > limitVol) {
                                String splitText = dialog.ownerContext.getResources().getString(R.string.order_auto_split)
                                        + "(" + dialog.contractName + ","
                                        + dialog.ownerContext.getResources().getString(R.string.limited_amount)
                                        + limitVol + dialog.ownerContext.getResources().getString(R.string.hand)
                                        + ")";
                                BambooUtil.startServiceRequest(dialog.ownerContext, 45, splitText);
                            }
                        }
                    }
                }
                if (lossValid != 0 || profitValid != 0) {
                    int lossMode;
                    int strategyType;
                    // A fixed stop sends strategy 11 with the price in condiAssignLossPrice. A
                    // trailing stop sends 12 with the spread in condiLossOrdtypePrice. The unused
                    // field of each pair is sent as "0".
                    if (lossValid != 0 && hasLoss != 0) {
                        if ("0".equals(dialog.lossAutoFollowToggle.getSelectedValue())) {
                            String lossPrice = dialog.stopLossPriceInput.getText().toString();
                            bundle.putString("condiStrategyType", new StringBuilder().append(11).append("").toString());
                            message = AppUtils.appendAndBuild(new StringBuilder().append(message), "止损价：", lossPrice);
                            bundle.putString("condiLossOrdtypePrice", "0");
                            bundle.putString("condiAssignLossPrice", lossPrice);
                            lossMode = 0;
                            strategyType = 11;
                        } else {
                            String lossBack = dialog.stopLossBackInput.getText().toString();
                            bundle.putString("condiStrategyType", new StringBuilder().append(12).append("").toString());
                            message = AppUtils.appendAndBuild(new StringBuilder().append(message), "回撤价差：", lossBack);
                            bundle.putString("condiLossOrdtypePrice", lossBack);
                            bundle.putString("condiAssignLossPrice", "0");
                            lossMode = 1;
                            strategyType = 12;
                        }
                    } else {
                        bundle.putString("condiLossOrdtypePrice", "0");
                        bundle.putString("condiAssignLossPrice", "0");
                        lossMode = 0;
                        strategyType = 0;
                    }
                    if (profitValid != 0 && hasProfit != 0) {
                        // Adding a take-profit switches the strategy to 11 unless the stop is
                        // trailing. The results are: fixed stop plus profit gives 11, trailing
                        // plus profit 12, profit only 11, trailing only 12, and fixed only 11.
                        if (lossMode == 0) {
                            bundle.putString("condiStrategyType", new StringBuilder().append(11).append("").toString());
                            strategyType = 11;
                        }
                        String profitPrice = dialog.stopProfitInput.getText().toString();
                        bundle.putString("condiProfitOrdtypePrice", "0");
                        bundle.putString("condiAssignProfitPrice", profitPrice);
                        message = AppUtils.joinThreeStrings(message, "，止盈价：", profitPrice);
                    } else {
                        bundle.putString("condiProfitOrdtypePrice", "0");
                        bundle.putString("condiAssignProfitPrice", "0");
                    }
                    bundle.putBoolean("isOpenStoploss", true);
                    AppUtils.putIntStringToBundle(AppUtils.putIntStringAndStartBuilder(new StringBuilder(), dialog.stopLossPriceType, "", bundle, "condiLossOrdtype"),
                            dialog.stopProfitPriceType, "", bundle, "condiProfitOrdtype");
                    bundle.putString("condiBidOver", dialog.bidOverPrice);
                    bundle.putString("condiAskOver", dialog.askOverPrice);
                    // For example, a stop type of 4 with a profit type of 3 reads
                    // upperPriceBaseKey (default 2), while both set to 4 sends 0.
                    if (dialog.stopProfitPriceType != 3 && dialog.stopLossPriceType != 3) {
                        bundle.putInt("condiOverType", 0);
                    } else {
                        bundle.putInt("condiOverType", AppUtils.readIntPref("upperPriceBaseKey", 2));
                    }
                    AppUtils.putIntStringToBundle(new StringBuilder(), dialog.basePriceType, "", bundle, "condiBasicPriceType");
                    // A sell takes the quote's ask and any other side takes its bid, as a string.
                    // The key is left out while no quote copy exists.
                    if (dialog.currentQuote != null) {
                        if ("3".equals(dialog.bidAskFlag)) {
                            bundle.putString("prepareStoplossOrderPrice", "" + dialog.currentQuote.getAskPrice());
                        } else {
                            bundle.putString("prepareStoplossOrderPrice", "" + dialog.currentQuote.getBidPrice());
                        }
                    }
                    // Special markets also send the first cached position's open quantity, free
                    // quantity and side for this contract. A null positions list means none of
                    // these keys are sent.
                    if (TradeUtils.isSpecialMarket()) {
                        ArrayList positions = TradeCache.findPositions(dialog.exchangeNo, dialog.contractId);
                        if (positions != null) {
                            try {
                                bundle.putString("prepareStoplossOpiNum", ((FixPositionResBean) positions.get(0)).getOpenQty());
                                bundle.putString("prepareStoplossOpiFreeNum", ((FixPositionResBean) positions.get(0)).getOpenFreeQty());
                                bundle.putString("prepareStoplossOpiBuyNum", ((FixPositionResBean) positions.get(0)).getBidAsk());
                            } catch (NumberFormatException e) {}
                        }
                    }
                    AppLogger.enqueueLog("Trade", "Condition",
                            AppUtils.builderOf("止损开仓下单信息：\n", message,
                            " exhangeNo:").append(dialog.exchangeNo).append("  contractID:").append(dialog.contractId).append("  strategyType:")
                            .append(strategyType).toString());
                    String orderMessage = message + "）";
                    // The confirmation text goes to the service as request 45 before the order
                    // itself goes as request 14.
                    BambooUtil.startServiceRequest(dialog.ownerContext, 45, orderMessage);
                    // The order goes to the trading service as Intent extras, and the dialog
                    // closes right after with its keypad. The operation record is written
                    // afterwards and does not hold up the request.
                    Intent intent = new Intent(dialog.ownerContext, BambooTradingService.class);
                    intent.putExtra("request", 14);
                    intent.putExtras(bundle);
                    dialog.ownerContext.startService(intent);
                    // The keypad holds its own view rather than one of this dialog's views, so it
                    // is closed explicitly before the dialog is dismissed.
                    if (dialog.inputWindow != null && dialog.inputWindow.isShowing()) {
                        dialog.inputWindow.dismiss();
                    }
                    dialog.dismiss();
                    //操作记录
                    OrderListCacheJsonBean record = new OrderListCacheJsonBean();
                    // Dismissing does not clear the fields, so the record can still read them. It
                    // stores the typed stop texts even when they are "0".
                    StringBuilder recordText = AppUtils.writeCurrentTime(record,
                            "止损开仓： 点击【下单】，");
                    AppUtils.appendStrings(recordText, dialog.contractId, "，", price, "，");
                    record.setMsg(recordText.append((TradeUtils.lookupPair(AppConstants.buySellOptions, dialog.bidAskFlag) + TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, "0"))).append(handNum)
                            .append("手").append("，止损价").append(lossPriceText)
                            .append("，止盈价").append(profitPriceText).toString());
                    record.setReturnTime("0");
                    StringBuilder recordInfo = AppUtils.writeIntValue(record, 6);
                    AppUtils.appendTimeAndSubmit(record.getTime(), TradeDataManager.pendingCount, recordInfo, "", record)
                            .submit(record, record.getUniqueId(), false, 0, "", "");
                }
            } else {
                // For example, a loss tick error and a profit price error alone give "tick
                // message\nprice message", while a single error gets no newline.
                if (lossTickError != null) {
                    errors.append(lossTickError);
                    if (lossPriceError != null || profitTickError != null || profitPriceError != null) {
                        errors.append("\n");
                    }
                }
                if (lossPriceError != null) {
                    errors.append(lossPriceError);
                    if (profitTickError != null || profitPriceError != null) {
                        errors.append("\n");
                    }
                }
                if (profitTickError != null) {
                    errors.append(profitTickError);
                    if (profitPriceError != null) {
                        errors.append("\n");
                    }
                }
                if (profitPriceError != null) {
                    errors.append(profitPriceError);
                }
                AppLogger.enqueueLog("Trade", "Condition",
                        AppUtils.newBuilder("止损单 填写数据无效\n")
                        .append(errors.toString()).toString());
                AppUtils.showRequestFromBuffer(errors, dialog.ownerContext,
                        MyApplication.getInstance().getString(R.string.conditionInputDataInvalid), 1, null);
            }
        }
    }

    //显示帮助弹窗
    static void showHelpPopup(OpenAndStopLossDialog dialog) {
        // Builds the popup on first use, then marks the help button as selected and shows the
        // popup below it. The width is the screen width less 20dp, so 1080px at density 3 gives
        // 1020px.
        if (dialog.helpPopup == null) {
            View view = dialog.getLayoutInflater().inflate(R.layout.strategy_help_popup, null);
            dialog.helpPopup = new PopupWindow(view, -1, -2);
            PopupWindow popup = dialog.helpPopup;
            DisplayMetrics metrics = dialog.displayMetrics;
            popup.setWidth(metrics.widthPixels - (int) (metrics.density * 20.0F));
            dialog.helpPopup.setAnimationStyle(R.style.AnimationAlpha);
            dialog.helpPopup.setFocusable(true);
            dialog.helpPopup.setTouchable(true);
            AppUtils.setPopupBackgroundColor(0, dialog.helpPopup);
            dialog.helpPopup.setOutsideTouchable(true);
            dialog.helpPopup.update();
            dialog.helpText1 = (TextView) view.findViewById(R.id.text1);
            dialog.helpText2 = (TextView) view.findViewById(com.beldavia.common.R.id.text2);
            dialog.helpText1.setText(dialog.ownerContext.getString(R.string.helpHintText));
            dialog.helpText2.setText(dialog.ownerContext.getString(R.string.helpHintTextTwo));
            // Taps on the popup content and its dismissal are handled by listener objects that
            // hold this dialog.
            view.setOnClickListener(new OpenStopLossHelpPopupClickListener(dialog));
            dialog.helpPopup.setOnDismissListener(new OpenStopLossHelpDismissListener(dialog));
        }
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            CustomButtonWithAnimationBg button = dialog.helpButton;
            if (button != null) {
                button.updateIcon(R.drawable.ic_strategy_help_sel);
            }
        } else {
            CustomButtonWithAnimationBg button = dialog.helpButton;
            if (button != null) {
                button.updateIcon(R.drawable.ic_strategy_help_sel_light);
            }
        }
        PopupWindow popup = dialog.helpPopup;
        CustomButtonWithAnimationBg anchor = dialog.helpButton;
        DisplayMetrics metrics = DeviceInfo2.displayMetrics;
        float width = metrics.widthPixels;
        float density = metrics.density;
        // x is -(screen width - 65dp) and y is 5 times the density truncated to an int. At 1080px
        // and density 3 that is x -885 and y 15; density 2.75 gives y 10, not 13.
        popup.showAsDropDown(anchor, -(int) (width - 65.0F * density), (int) density * 5);
    }

    /**
     * Builds and configures the UI, then loads contract data. The order matters: theme values come
     * before the toggles that use them, setContentView before any findViewById, and displayMetrics
     * before the toggles and padding. The tick comes before the price inputs' step setup, and
     * updateContractInfo runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Theme 1 picks one set of toggle backgrounds and last-price colors, and other values pick
        // the light set. The gray text color is the same in both.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            greenToggleBg = R.drawable.ic_togglebtn_bg_green;
            redToggleBg = R.drawable.ic_togglebtn_bg_red;
            MyApplication.getInstance().getResources().getColor(R.color.color_dark_aaaaaa);
            grayTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_dark_aaaaaa);
            greenColor = AppUtils.getColor(R.color.color_green_12c24c);
            redColor = AppUtils.getColor(R.color.color_red_ff4242);
        } else {
            greenToggleBg = R.drawable.ic_togglebtn_bg_green_light;
            redToggleBg = R.drawable.ic_togglebtn_bg_red_light;
            MyApplication.getInstance().getResources().getColor(R.color.color_dark_303030);
            grayTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_dark_aaaaaa);
            greenColor = AppUtils.getColor(R.color.color_green_0f9363);
            redColor = AppUtils.getColor(R.color.color_red_ea5458);
        }
        setContentView(R.layout.layout_openandstoploss_dialog);
        displayMetrics = DeviceInfo2.displayMetrics;

        //设置布局固定大小
        rootLayout = (ViewGroup) findViewById(R.id.rootOpenStopLossDialogLayout);
        // The window is pinned to the top with zero offsets and stretched to fill the screen in
        // both directions.
        windowParams.gravity = Gravity.TOP;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.x = 0;
        windowParams.y = 0;
        getWindow().setAttributes(windowParams);
        //设置左右10dp的边距
        int borderPadding = (int)(10*displayMetrics.density);
        if(rootLayout!=null){
            rootLayout.setPadding(borderPadding,0,borderPadding,0);
            rootLayout.requestLayout();
        }

        findViewById(R.id.layout_opensl_title);
        titleImage = (ImageView) findViewById(R.id.title_img);
        leftButton = (Button) findViewById(R.id.button_left);
        leftButton.setOnClickListener(leftButtonListener);
        rightButton = (Button) findViewById(R.id.button_right);
        rightButton.setOnClickListener(rightButtonListener);
        TextView titleText = (TextView) findViewById(R.id.title_txt);
        lossLayout = (LinearLayout) findViewById(R.id.layout_loss);
        stopLossLabel = (TextView) findViewById(R.id.stop_loss_txt);
        stopLossText = (TextView) findViewById(R.id.stop_text);
        profitLayout = (LinearLayout) findViewById(R.id.layout_profit);
        stopProfitLabel = (TextView) findViewById(R.id.stop_profit_txt);
        this.profitText = (TextView) findViewById(R.id.profit_text);
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            titleIconRes = R.drawable.ic_open_and_stoploss;
        } else {
            titleIconRes = R.drawable.ic_open_and_stoploss_light;
        }
        AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, titleIconRes);
        //买卖选择按钮
        bidAskToggle = (ToggleButton) findViewById(R.id.toggleBidAsk);
        bidAskToggle.setSelectionListener(bidAskSelectionListener);
        bidAskToggle.setup(this.displayMetrics, 0, R.drawable.orange2, bidAskOptions, null, new int[]{redToggleBg, greenToggleBg});
        bidAskToggle.setTextSizeAndColor(15.0F, -1);
        //止损模式选择按钮
        lossAutoFollowToggle = (ToggleButton) findViewById(R.id.loss_auto_follow);
        lossAutoFollowToggle.setSelectionListener(lossModeSelectionListener);
        int toggleTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_white);
        int toggleBg;
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            toggleTextColor = AppUtils.getColor(R.color.color_dark_303030);
            toggleBg = R.drawable.ic_togglebtn_bg_gray_light;
        } else {
            toggleBg = R.drawable.ic_togglebtn_bg_gray;
        }
        // The mode toggle gets a single gray background and no per-option backgrounds. Its text is
        // white on theme 1 and dark on other themes.
        lossAutoFollowToggle.setup(this.displayMetrics, 2, toggleBg, lossModeOptions, null, null);
        lossAutoFollowToggle.setTextSizeAndColor(15.0F, toggleTextColor);
        lossPriceBackLayout = findViewById(R.id.loss_price_back_layout);
        lossPriceLayout = findViewById(R.id.loss_price_layout);
        //下单价
        orderPriceInput = (InputUseTextView) findViewById(R.id.orderPrice);
        // The order price accepts negatives, is editable and opens the keypad through
        // orderPriceInputListener. Trailing zeros are kept, so a price shows all its decimal
        // places.
        orderPriceInput.setAllowNegative(true, true);
        orderPriceInput.setValueWithIndex("0", 5);
        orderPriceInput.setReadOnly(false);
        orderPriceInput.setEnableAdd(true);
        orderPriceInput.setFastOrderListener(orderPriceInputListener);
        AppUtils.setInputTextFromRes(R.string.input_editview_msg_price, orderPriceInput);
        orderPriceInput.setRemoveTrailingZero(false);
        orderPriceInput.setAutoResize(true);
        orderPriceInput.setOnClickListener(priceClickListener);
        // Keypad callback type codes are 1 stop price, 2 trailing spread, 3 take-profit, 4 order
        // price and 5 volume. updateQuote fires the same codes for the first four.
        setInputCallback(orderPriceInput, 4);
        newPriceView = (TextView) findViewById(R.id.newPrice);
        contractNameView = (TextView) findViewById(R.id.txtContractName);
        //手数
        this.handNumEdit = (AdjustHandNumEditText) findViewById(R.id.editHandNum);
        this.handNumEdit.setLimitedByDeposit(false);
        Map<String, OptionCodeBean> optionCodes = AppConstants.optionCodeMap;
        // True when optionCodeMap holds the "marketId,nameId" key, the same key used below to read
        // the option code bean.
        boolean isOption = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionCodes);
        // When TradeUtils.canTrade allows it, the limits come from calcOptionQuantities using the
        // stored quote. Otherwise the bounds of the FixMaxOrderVolResBean passed to the
        // constructor are used, if one was given.
        if (TradeUtils.canTrade(ownerContext, isOption)) {
            try {
                if (currentQuote != null) {
                    float adjustedPrice;
                    // For the sub-account series the lock price is the last price of the contract
                    // named in the option code bean, or 0 when that quote isn't cached. Other
                    // accounts use this contract's own last price.
                    if (TradeUtils.isSubAccountSeries()) {
                        OptionCodeBean bean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
                        QuoteBean quoteBean = QuoteCache.getQuoteByKey(bean.getOption().getContract().getMarketID() + ","
                                + bean.getOption().getContract().getNameID());
                        if (quoteBean != null) {
                            adjustedPrice = quoteBean.getLastPrice();
                        } else {
                            adjustedPrice = 0.0F;
                        }
                    } else {
                        adjustedPrice = currentQuote.getLastPrice();
                    }
                    int[] handNum = TradeUtils.calcOptionQuantities(marketId, nameId, exchangeNo, contractId, contractName, adjustedPrice, currentQuote.getNewPrice());
                    if (this.handNumEdit != null) {
                        this.handNumEdit.setLockAmount(adjustedPrice);
                        this.handNumEdit.setCloseAmount(currentQuote.getNewPrice());
                        // When both returned limits are 0, the hint switches to the plain volume
                        // prompt instead of the open-quantity prompt.
                        this.handNumEdit.setMaxHands(handNum[0], handNum[1], "Calculate_OpenAndStopLossDialog");
                        //可开张数为0时提示内容变更
                        if (handNum.length == 2 && handNum[0] == 0 && handNum[1] == 0) {
                            this.handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num));
                        } else {
                            this.handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num_open));
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure zeroes the lock and close amounts and shows the plain volume hint.
                AdjustHandNumEditText handEdit = this.handNumEdit;
                if (handEdit != null) {
                    handEdit.setLockAmount(0.0F);
                    this.handNumEdit.setCloseAmount(0.0F);
                    this.handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num));
                }
            }
        } else {
            FixMaxOrderVolResBean maxVol = this.maxOrderVol;
            if (maxVol != null) {
                this.handNumEdit.setMaxHands(maxVol.getLowerBound(), this.maxOrderVol.getUpperBound(), "");
                AppUtils.setInputTextFromRes(R.string.input_editview_msg_num_open, this.handNumEdit);
            }
        }
        // The volume input uses integer steps of 1, starts at "1" and reports through keypad
        // callback 5.
        setupInputView(this.handNumEdit, 2);
        setInputCallback(this.handNumEdit, 5);
        //止损价
        stopLossPriceInput = (InputUseTextView) findViewById(R.id.loss_price);
        stopLossPriceInput.setAllowNegative(true, true);
        setupInputView(stopLossPriceInput, 3);
        setInputCallback(stopLossPriceInput, 1);
        //回撤价差
        stopLossBackInput = (InputUseTextView) findViewById(R.id.loss_price_back);
        setupInputView(stopLossBackInput, 4);
        setInputCallback(stopLossBackInput, 2);
        //止盈价
        stopProfitInput = (InputUseTextView) findViewById(R.id.profit_price);
        stopProfitInput.setAllowNegative(true, true);
        setupInputView(stopProfitInput, 3);
        setInputCallback(stopProfitInput, 3);
        //价格联动
        priceLinkageLayout = findViewById(R.id.layout_price_linkage);
        priceLinkageImage = (ImageView) findViewById(R.id.img_btn_price_linkage);
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            AesEcryption.setImageFromRawResource(MyApplication.getInstance().getResources(), priceLinkageImage, R.drawable.ic_price_linkage_open);
        } else {
            AesEcryption.setImageFromRawResource(MyApplication.getInstance().getResources(), priceLinkageImage,
                    R.drawable.ic_price_linkage_open_light);
        }
        priceLinkageLayout.setOnClickListener(new StopLossToggleListener(this));
        // Reads the saved linkage state and redraws the icon without a toast.
        priceLinkageFlag = AppUtils.readBoolPref("orderPriceTypeOpenAndStopLoss", true);
        updatePriceLinkageIcon(false);
        promptText = (TextView) findViewById(R.id.promptText);
        // Help text with both price type names in bold and the "设置" span wired to
        // settingLinkListener. LinkMovementMethod is what makes the span respond to taps.
        SpannableString helpLink = DialogUtil.buildBoldLinkSpan(getHelpText(), settingLinkListener, "设置", getPriceTypeName(1), getPriceTypeName(2));
        promptText.setText(helpLink);
        promptText.setMovementMethod(LinkMovementMethod.getInstance());
        //帮助按钮
        helpButton = (CustomButtonWithAnimationBg) findViewById(R.id.custom_helpButton);
        // 12dp of padding on each side, for example 36px at density 3.
        int helpPadding = (int) (DeviceInfo2.displayMetrics.density * 12.0F);
        helpButton.setupPaddedIcon(true, R.drawable.ic_strategy_help_nor, R.color.color_orange, helpPadding, helpPadding,
                helpPadding, helpPadding, helpButtonListener);
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            helpButton.updateIcon(R.drawable.ic_strategy_help_nor_light);
            helpButton.setColorRes(R.color.color_orange_fc7f4d);
        }
        //合约信息
        if (marketId != -1 && nameId != 0) {
            // A market id of -1 or a name id of 0 skips this block. The name and codes then stay
            // null, the tick stays 0 with step 1, and the price inputs keep their default step.
            String[] nameInfo = TradeUtils.getContractInfo(marketId, nameId);
            contractName = nameInfo[0];
            // nameInfo holds the display name first and the decimal count as text second.
            pricePrecision = Integer.parseInt(nameInfo[1]);
            exchangeNo = TradeUtils.getExchangeNo(marketId, nameId);
            contractId = TradeUtils.getOptionDisplayCode(marketId, nameId);
            // Tick sources are tried in order. First the option rule, next the trade info, else
            // one unit of the last shown decimal (precision 2 gives 0.01, and precision 0 also
            // gives 0.01). Any failure leaves tick 0 and step 1.
            try {
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    minPriceChange = AppConstants.optionRuleMap.get(marketId + "," + nameId).getChangePrice();
                    priceStep = 1.0F;
                } else {
                    ProductInfo tradeInfo = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractId);
                    if (tradeInfo != null) {
                        minPriceChange = tradeInfo.getMinPrice();
                        priceStep = tradeInfo.getPriceFormat();
                    } else {
                        if (pricePrecision > 0) {
                            minPriceChange = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, pricePrecision));
                        } else {
                            minPriceChange = 0.01F;
                        }
                        priceStep = 1.0F;
                    }
                }
            } catch (Exception e) {
                minPriceChange = 0.0F;
                priceStep = 1.0F;
            }
            // All four price inputs get the same decimals, step and scale, so keypad steps match
            // the tick that placeOrder checks.
            stopLossPriceInput.setDecimalDigits(TradeUtils.countDecimals(minPriceChange, priceStep));
            stopLossPriceInput.setStep(minPriceChange);
            stopLossPriceInput.setScale(priceStep);
            stopLossBackInput.setDecimalDigits(TradeUtils.countDecimals(minPriceChange, priceStep));
            stopLossBackInput.setStep(minPriceChange);
            stopLossBackInput.setScale(priceStep);
            stopProfitInput.setDecimalDigits(TradeUtils.countDecimals(minPriceChange, priceStep));
            stopProfitInput.setStep(minPriceChange);
            stopProfitInput.setScale(priceStep);
            orderPriceInput.setDecimalDigits(TradeUtils.countDecimals(minPriceChange, priceStep));
            orderPriceInput.setStep(minPriceChange);
            orderPriceInput.setScale(priceStep);
            contractNameView.setText(contractName);
        }
        AppLogger.enqueueLog("Trade", "Condition",
                AppUtils.newBuilder("Condi...Act.updataCurrentContractInfo:\nmarketId=").append(marketId).append("  nameId=")
                .append(nameId).append("  contractName=").append(contractName).append("  exNo=").append(exchangeNo).append("  contractID=")
                .append(contractId).toString());
        // Runs last because it reads the contract codes and tick derived above and writes the
        // volume input bound above.
        updateContractInfo();
    }

    /**
     * Back pressed with the keypad open closes only the keypad and consumes the key. Otherwise,
     * and for every other key, the default handling runs. An error while closing the keypad is
     * logged, and the default handling still runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
            } else {
                if (inputWindow != null && inputWindow.isShowing()) {
                    inputWindow.dismiss();
                    return true;

                }
            }
        }catch (Exception e){
            AppLogger.enqueueLog("Exception", "Condition", AppUtils.newBuilder("止损开仓对话框隐藏输入法出错：").append(e.getMessage()).toString());
            AppLogger.logException("止损开仓对话框隐藏输入法出错：", e, false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each time the window gains focus, this rereads its settings: the prompt text, the base price
     * type, and the stop and profit order types. Option-rule contracts use the option keys, which
     * default to 1, and others default to 4. The stop-loss mode index is restored as well.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if(promptText != null){
                SpannableString SS = DialogUtil.buildBoldLinkSpan(getHelpText(), settingLinkListener, "设置", getPriceTypeName(1), getPriceTypeName(2));
                promptText.setText(SS);
                promptText.setMovementMethod(LinkMovementMethod.getInstance());
                basePriceType = AppUtils.readIntPref("basePriceStrategyKey", 0);
                Map<String, OptionRuleBean> optionRules = AppConstants.optionRuleMap;
                if (AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionRules)) {
                    stopLossPriceType = AppUtils.readIntPref("stoplossOptionPriceTypeIdKey", 1);
                    stopProfitPriceType = AppUtils.readIntPref("stopprofitOptionPriceTypeIdKey", 1);
                } else {
                    stopLossPriceType = AppUtils.readIntPref("stoplossPriceTypeIdKey", 4);
                    stopProfitPriceType = AppUtils.readIntPref("stopprofitPriceTypeIdKey", 4);
                }
                int openAndStoploss_strategy_type = AppUtils.readIntPref("openAndStoplossStrategyType", 0);
                if(lossAutoFollowToggle != null){
                    lossAutoFollowToggle.setSelectedIndex(openAndStoploss_strategy_type);
                }

                //只有可以内盘下单合约，才显示提示内容
                if (MarketOrderSupportCache.isSupported(AppUtils.appendIntAndSuffix(new StringBuilder(), marketId, ""), contractId)) {
                    // Only for contracts where inside-market ordering is supported. The special
                    // market reads hsiMarketValueReplaceKey and others read
                    // insideMarketReplaceKey. A value of 1 picks array item 0 as the replacement
                    // label, and any other value picks item 1.
                    int type_inside;
                    if(TradeUtils.isSpecialMarket()){
                        type_inside = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
                    }else{
                        type_inside = AppUtils.readIntPref("insideMarketReplaceKey", 1);
                    }
                    MyApplication.getInstance().getString(R.string.inside_replace_tip1);
                    String[] strArr = MyApplication.getInstance().getResources().getStringArray(R.array.hsiMarketValueReplace);
                    String valueStr = strArr[0];
                    if(type_inside ==1){
                        valueStr = strArr[0];
                    }else {
                        valueStr = strArr[1];
                    }
                    String title = AppUtils.getString(R.string.specail_1);
                    //两个都替换
                    if(getPriceTypeId(1) == 4 && getPriceTypeId(2) == 4 ){
                        // Type id 4 on both the stop and the profit shows tip1, on the stop only
                        // tip2, and on the profit only tip3. getPriceTypeId reads the same keys
                        // just stored into the two type fields.
                        String content = MyApplication.getInstance().getString(R.string.inside_replace_tip1).replace(title,valueStr);
                        showToastAtPosition(-1, content, 2000);
                    }
                    //单个替换
                    else if(getPriceTypeId(1) == 4){
                        String content = MyApplication.getInstance().getString(R.string.inside_replace_tip2).replace(title,valueStr);
                        showToastAtPosition(-1, content, 2000);
                    }else if(getPriceTypeId(2) == 4){
                        String content = MyApplication.getInstance().getString(R.string.inside_replace_tip3).replace(title,valueStr);
                        showToastAtPosition(-1, content, 2000);
                    }
                }
            }
        }
    }

    /**
     * Static bridge that lets listener classes redraw the linkage icon, with or without a toast.
     */
    static void refreshPriceLinkageIcon(OpenAndStopLossDialog dialog, boolean showToast) {
        dialog.updatePriceLinkageIcon(showToast);
    }

    /**
     * Currency code of this contract from TradeCache, or "1" when the map is empty, the entry is
     * absent or the code is empty. "1" is the code that getCurrencyName maps to 元.
     */
    public String getTradeMode(){
        String key = exchangeNo + "," + contractId;
        String modeValue="";
        if(TradeCache.getContractInfoMap() != null && TradeCache.getContractInfoMap().size() != 0){
            if(TradeCache.getContractInfoMap().containsKey(key)) {
                QueryContractResTBean instance = (QueryContractResTBean) TradeCache.getContractInfoMap().get(key);
                modeValue = instance.getCurrencyCode();
            }
        }
        if(modeValue.equals("")) {
            modeValue ="1";
        }
        return modeValue;
    }

    public int getMarketId() {
        return marketId;
    }

    public int getNameId() {
        return nameId;
    }

    /**
     * 更新合约信息
     */
    public void updateContractInfo(){
        // Loads per-contract defaults, then writes the default volume to the input. Markets
        // supporting market price take stock over-price values, a separate pair when
        // isShanghaiBasicService is true, and margin and multiplier 1. They leave the default
        // volume and the stop points unchanged. Other markets read the breed config, then take the
        // margin from the option rule or the product info.
        if (TradeUtils.supportsMarketPrice(marketId)) {
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                bidOverPrice = TradeUtils.getUsStockBidSuper();
                askOverPrice = TradeUtils.getUsStockAskSuperValue();
            } else {
                bidOverPrice = TradeUtils.getStockBidSuper();
                askOverPrice = TradeUtils.getStockAskSuper();
            }
            //填充默认信息
            perHandMargin = 1;
            multiplier = 1;
        } else {
            //合约配置
            SetInfoBreedJson setInfoByContract;
            setInfoByContract = SetInfoManager.getInstance().getBreedJsonByContract(marketId,nameId);
            if(setInfoByContract != null) {
                // The float offsets become strings, for example 2.0f gives "2.0".
                bidOverPrice = AppUtils.appendFloatAndSuffix(new StringBuilder(), setInfoByContract.bidSuperPrice, "");
                askOverPrice = AppUtils.appendFloatAndSuffix(new StringBuilder(), setInfoByContract.askSuperPrice, "");
                // Truncated, so an orderVol of 2.7 gives 2.
                defaultOrderVol = (int) setInfoByContract.orderVol;

                // The points are formatted against the tick and step, then parsed back to float
                // for the prefill arithmetic in updateQuote.
                String strStopLossPoint = TradeUtils.formatTradeValue(setInfoByContract.lossPoint, minPriceChange, priceStep, false);
                lossPoint = Float.parseFloat(strStopLossPoint);
                String strStopProfitPoint = TradeUtils.formatTradeValue(setInfoByContract.profitPoint, minPriceChange, priceStep, false);
                profitPoint = Float.parseFloat(strStopProfitPoint);
            }else{
                //填充默认信息
                bidOverPrice = "1";
                askOverPrice = "-1";
                defaultOrderVol = 0f;
                lossPoint = 0f;
                profitPoint = 0f;
            }

            Map<String, OptionRuleBean> optionRules = AppConstants.optionRuleMap;
            // Option-rule contracts take the per-hand margin from the rule and a multiplier of 1.
            if (AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionRules)) {
                // 期权逻辑
                Map<String, OptionRuleBean> optionRuleValues = AppConstants.optionRuleMap;
                perHandMargin = ((OptionRuleBean) AppUtils.getBuilderMapValue(new StringBuilder().append(marketId).append(","), nameId, optionRuleValues)).getPerHand();
                multiplier = 1f;
            } else {
                // 期货逻辑
                LinkedHashMap contracts = MabiaoManager.getContractsOfMarket("" + marketId);
                if(contracts != null) {
                    Object contractValue = contracts.get("" + nameId);
                    if(contractValue!=null){
                        ContractBean contract = (ContractBean) contractValue;
                        //每手保证金
                        if (contractName != null) {
                            try {
                                perHandMargin = ServerIpSelector.findQuoteBean("" + marketId, contractName, contract.getEName()).getPerHand();
                            } catch (Exception e) {
                                perHandMargin = 0f;
                            }

                            //乘数
                            try {
                                String key = exchangeNo + "," + contractId;
                                if (TradeCache.getContractInfoMap().containsKey(key)) {
                                    multiplier = Float.parseFloat(((QueryContractResTBean) TradeCache.getContractInfoMap()
                                            .get(key)).getMoneyCal());
                                }
                            } catch (NumberFormatException e) {
                                multiplier = 1f;
                            }
                        }
                    }
                }
            }
        }

        if(handNumEdit != null){
            //手数更新
            if(defaultOrderVol == 0f){
                defaultOrderVol = Float.parseFloat(AppConstants.defaultOrderVolText);
            }
            // For example, a default of 3.0 shows as "3" once trailing zeros are stripped.
            handNumEdit.setText(TradeUtils.stripTrailingZeros2(AppUtils.newBuilder("").append(defaultOrderVol).toString()));
        }
    }

    /**
     * Stores the new bounds and recomputes the volume limits the same way onCreate does. On
     * failure it zeroes the lock and close amounts but, unlike onCreate, leaves the hint
     * unchanged.
     */
    public void updateMaxOrderVol(FixMaxOrderVolResBean fixMaxOrderBean) {
        maxOrderVol = fixMaxOrderBean;
        Map<String, OptionCodeBean> optionCodes = AppConstants.optionCodeMap;
        boolean isOption = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionCodes);
        if (TradeUtils.canTrade(ownerContext, isOption)) {
            try {
                if (currentQuote != null) {
                    float adjustedPrice;
                    if (TradeUtils.isSubAccountSeries()) {
                        OptionCodeBean bean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
                        QuoteBean quoteBean = QuoteCache.getQuoteByKey(bean.getOption().getContract().getMarketID() + "," + bean.getOption().getContract().getNameID());
                        if (quoteBean != null) {
                            adjustedPrice = quoteBean.getLastPrice();
                        } else {
                            adjustedPrice = 0;
                        }
                    } else {
                        adjustedPrice = currentQuote.getLastPrice();
                    }


                    int[] handNum = TradeUtils.calcOptionQuantities(marketId, nameId, exchangeNo, contractId, contractName, adjustedPrice, currentQuote.getNewPrice());
                    if (handNumEdit != null) {
                        handNumEdit.setLockAmount(adjustedPrice);
                        handNumEdit.setCloseAmount(currentQuote.getNewPrice());
                        handNumEdit.setMaxHands(handNum[0], handNum[1], "Calculate_OpenAndStopLossDialog");
                        //可开张数为0时提示内容变更
                        if (handNum.length == 2 && handNum[0] == 0 && handNum[1] == 0) {
                            handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num));
                        } else {
                            handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num_open));
                        }
                    }
                }
            } catch (Exception e) {
                if (handNumEdit != null) {
                    handNumEdit.setLockAmount(0);
                    handNumEdit.setCloseAmount(0);
                }
            }
        } else {
            if (handNumEdit != null && fixMaxOrderBean != null) {
                handNumEdit.setMaxHands(fixMaxOrderBean.getLowerBound(), fixMaxOrderBean.getUpperBound(), "");
                AppUtils.setInputTextFromRes(R.string.input_editview_msg_num_open, this.handNumEdit);
            }
        }
    }

    /**
     * Maps a price kind to its saved order type id: 2 is take-profit, and 1 or 3 is stop-loss.
     * Option-rule contracts read the option keys, which default to 1, and others default to 4. Any
     * other kind, or an error, gives 4.
     */
    public int getPriceTypeId(int type){
        try {
            if (type == 2) {
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    return AppUtils.readIntPref("stopprofitOptionPriceTypeIdKey", 1);
                } else {
                    return AppUtils.readIntPref("stopprofitPriceTypeIdKey", 4);
                }
            } else if (type == 1 || type == 3) {
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    return AppUtils.readIntPref("stoplossOptionPriceTypeIdKey", 1);
                } else {
                    return AppUtils.readIntPref("stoplossPriceTypeIdKey", 4);
                }
            }
            return 4;
        }catch (Exception e){
            return 4;
        }
    }

    // 实时行情更新
    public void updateQuote(QuoteBean quoteBean) {
        // Handles each live quote and needs onCreate to have run, since it reads the toggles and
        // inputs. A null newPriceView means no copy is stored. The last price is recolored and
        // shown. While linkage is on, or before the first refresh, the order price is refilled,
        // the volume limits recomputed and the input callbacks fired again. Only the first pass
        // prefills the stops and the open amount.
        if (quoteBean != null && newPriceView != null) {
            this.currentQuote = quoteBean.copy();
            //最新价
            float adjustedPrice = TradeUtils.getNewCondClsPrice(
                    quoteBean.getLastPrice(),
                    quoteBean.getSettlePrice(),
                    quoteBean.getDeltaPrice(), marketId, nameId);
            // The color depends on subtractPriceByTick's difference between the new price and the
            // reference price from getNewCondClsPrice, which combines the last, settle and change
            // values.
            float tickDifference = TradeUtils.subtractPriceByTick(marketId,nameId, quoteBean.getNewPrice(), adjustedPrice);
            float change = quoteBean.getDeltaPrice();
            float changeRatio = quoteBean.getRatio();
            float changeRatioValue;
            if (TradeUtils.isPresetContract(marketId, nameId)) {
                changeRatioValue = changeRatio / 100.f;
            } else {
                changeRatioValue = changeRatio;
            }
            // Gray for zero change and zero ratio, or for a difference within 1e-7. Otherwise the
            // price is green below the reference and red above it.
            if ((Math.abs(change) <= 1e-07F) && (changeRatioValue == 0.0f)) {
                newPriceView.setTextColor(grayTextColor);
            } else if (Math.abs(tickDifference) <= 1e-07F) {
                newPriceView.setTextColor(grayTextColor);
            } else if (tickDifference < 0.0f) {
                newPriceView.setTextColor(greenColor);
            } else if (tickDifference > 0.0f) {
                newPriceView.setTextColor(redColor);
            }

            newPriceView.setText(TradeUtils.formatDouble(quoteBean.getNewPrice(), pricePrecision));

        }
        //关闭联动时，只更新一次各价格框
        if ((priceLinkageFlag || needsRefresh) && quoteBean != null){
            // A buy takes the bid and a sell takes the ask as the order price.
            if (bidAskToggle.getSelectedIndex()==0){
                //买入
                orderPriceInput.setValue(AppUtils.newBuilder("").append(quoteBean.getBidPrice()).toString());
            }else if (bidAskToggle.getSelectedIndex()==1){
                //卖出
                orderPriceInput.setValue(AppUtils.newBuilder("").append(quoteBean.getAskPrice()).toString());
            }
            // This prefill runs on the first pass only, using decimal string arithmetic. For a buy
            // with bid 3500, lossPoint 10 and profitPoint 20, the stop is 3490 and the take-profit
            // 3520. For a sell with ask 3501, they are 3511 and 3481. In trailing mode the spread
            // input gets lossPoint itself.
            if (needsRefresh){

                //选择了买入
                if (bidAskToggle.getSelectedIndex()==0){
                    //根据规则设置-止损点
                    if(lossPoint>0){
                        if("0".equals(lossAutoFollowToggle.getSelectedValue())){

                            String tempLoss = app.draw.util.common.AppUtils.subtractDecimal(String.valueOf(quoteBean.getBidPrice()), String.valueOf(lossPoint));
                            float tempLossF =Float.parseFloat(tempLoss);
                            stopLossPriceInput.setText(app.draw.util.common.AppUtils.formatFloat(tempLossF));
                        }
                        else{
                            stopLossBackInput.setText(app.draw.util.common.AppUtils.formatFloat(lossPoint));
                        }
                    }
                    //根据规则设置-止盈点
                    if(profitPoint>0){

                        String tempLoss = app.draw.util.common.AppUtils.addDecimal(String.valueOf(quoteBean.getBidPrice()), String.valueOf(profitPoint));
                        float tempLossF =Float.parseFloat(tempLoss);
                        stopProfitInput.setText(app.draw.util.common.AppUtils.formatFloat(tempLossF));

                    }

                } else {
                    //选择了卖出
                    //根据规则设置-止损点
                    if(lossPoint>0){

                        if("0".equals(lossAutoFollowToggle.getSelectedValue())){

                            String tempLoss = app.draw.util.common.AppUtils.addDecimal(String.valueOf(quoteBean.getAskPrice()), String.valueOf(lossPoint));
                            float tempLossF =Float.parseFloat(tempLoss);
                            stopLossPriceInput.setText(app.draw.util.common.AppUtils.formatFloat(tempLossF));
                        }
                        else{
                            stopLossBackInput.setText(app.draw.util.common.AppUtils.formatFloat(lossPoint));
                        }
                    }
                    //根据规则设置-止盈点
                    if(profitPoint>0){

                        String tempLoss = app.draw.util.common.AppUtils.subtractDecimal(String.valueOf(quoteBean.getAskPrice()), String.valueOf(profitPoint));
                        float tempLossF =Float.parseFloat(tempLoss);
                        stopProfitInput.setText(app.draw.util.common.AppUtils.formatFloat(tempLossF));

                    }
                }

                //计算可开金额
                Map<String, OptionCodeBean> optionCodes = AppConstants.optionCodeMap;
                boolean isOption = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionCodes);
                // For non-option contracts with a deposit entry, the open amount is per-hand units
                // × new price × long deposit rate + short deposit money, for example 10 × 3500 ×
                // 0.1 + 0 = 3500. The units come from the contract info, else the option rule,
                // else the product info. Zero units or disabled holdings give 0.
                if (!isOption && PositionLedger.contractDeposits.containsKey(contractId)) {
                    QueryContractDepositResTBean bean = PositionLedger.contractDeposits.get(contractId);
                    String key = exchangeNo + "," + contractId;
                    QueryContractResTBean instance = (QueryContractResTBean) TradeCache.getContractInfoMap().get(key);

                    float everyNum;
                    if (instance != null && instance.getEveryNum() != null && !"".equals(instance.getEveryNum())) {
                        everyNum = Float.parseFloat(instance.getEveryNum());
                    } else if (AppConstants.optionIdByCode.containsKey(contractId)) {
                        everyNum = AppConstants.optionRuleMap.get(AppConstants.optionIdByCode.get(contractId)).getPerHand();
                    } else {
                        everyNum = 0;
                        try {
                            //每手保证金
                            everyNum = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractId).getPerHand();
                        } catch (Exception e) {
                        }
                    }
                    //保证金>0 && 持仓功能设为启用时才计算
                    if (everyNum > 0 && quoteBean != null && TradeUtils.isHoldingEnabled()) {
                        try {
                            float avaliableByDeposit = everyNum * quoteBean.getNewPrice() * Float.parseFloat(bean.getLongDepositRate()) + Float.parseFloat(bean.getShortDepositMoney());
                            if (handNumEdit != null) {
                                handNumEdit.setMaxOpenAmount(avaliableByDeposit);
                            }
                        } catch (Exception e) {
                            if (handNumEdit != null) {
                                handNumEdit.setMaxOpenAmount(0);
                            }
                        }
                    } else {
                        if (handNumEdit != null) {
                            handNumEdit.setMaxOpenAmount(0);
                        }
                    }
                } else {
                    // For options the amount is perHandMargin × last price + disChangeDeposit,
                    // raised to minDeposit when it is not above it. For example, 10000 × 0.05 +
                    // 100 = 600, which becomes 1000 when minDeposit is 1000. No cost entry, or a
                    // failure, gives 0.
                    try {
                        if (isOption
                                && perHandMargin > 0
                                && quoteBean != null
                                && TradeUtils.isHoldingEnabled()) {
                            QueryOptionTransactionCostResTBean bean1 = PositionLedger.optionTransactionCosts.get(contractId);
                            if (bean1 != null) {
                                float avaliableByDeposit = perHandMargin * quoteBean.getLastPrice() + Float.parseFloat(bean1.getDisChangeDeposit());
                                //判断计算得到的可开金额是否低于权利金
                                if (!(avaliableByDeposit > Float.parseFloat(bean1.getMinDeposit()))) {
                                    avaliableByDeposit = Float.parseFloat(bean1.getMinDeposit());
                                }
                                if (handNumEdit != null) {
                                    handNumEdit.setMaxOpenAmount(avaliableByDeposit);

                                }
                            } else if (handNumEdit != null) {
                                handNumEdit.setMaxOpenAmount(0);
                            }
                        } else if (handNumEdit != null) {
                            handNumEdit.setMaxOpenAmount(0);
                        }
                    } catch (Exception e) {
                        if (handNumEdit != null) {
                            handNumEdit.setMaxOpenAmount(0);
                        }
                    }
                }
            }

            //可开手数
            Map<String, OptionCodeBean> optionCodes = AppConstants.optionCodeMap;
            boolean isOption = AppUtils.containsBuilderKey(new StringBuilder().append(marketId).append(","), nameId, optionCodes);
            // These limits are recomputed on every pass through this block. For the sub-account
            // series with a zero session code, the lock price comes from the contract named in the
            // option code bean. When that quote isn't cached, it is requested and 0 is used for
            // this pass.
            if (TradeUtils.canTrade(this.ownerContext, isOption)) {
                try {
                    if (TradeUtils.isSubAccountSeries() && TradeUtils.isCodeZero(TraderManager.sessionId)) {
                        OptionCodeBean bean = AppConstants.optionCodeMap.get(marketId + "," + nameId);
                        if (quoteBean != null && bean != null) {
                            QuoteBean quoteBean_option = QuoteCache.getQuoteByKey(bean.getOption().getContract().getMarketID() + "," + bean.getOption().getContract().getNameID());
                            float adjustedPrice;
                            float fixedValue;
                            if (quoteBean_option != null) {
                                adjustedPrice = quoteBean_option.getLastPrice();
                                fixedValue = TradeUtils.calcMarginRequirement(marketId, nameId, perHandMargin, quoteBean_option);
                            } else {
                                QuoteCache.requestOneOption((byte) bean.getOption().getContract().getMarketID(), bean.getOption().getContract().getNameID(), "Option_handNum_OpenAndStopLossDialog");
                                adjustedPrice = 0;
                                fixedValue = 0;
                            }
                            int[] handNum = TradeUtils.calcOptionQuantities(marketId, nameId, exchangeNo, contractId, contractName, adjustedPrice, quoteBean.getNewPrice());
                            if (handNumEdit != null) {
                                handNumEdit.setLockAmount(adjustedPrice);
                                handNumEdit.setCloseAmount(quoteBean.getNewPrice());
                                handNumEdit.setPerDepositAndFlag(fixedValue, true);
                                handNumEdit.setMaxHands(handNum[0], handNum[1], "Calculate_OpenAndStopLossDialog");
                                //可开张数为0时提示内容变更
                                if (handNum.length == 2 && handNum[0] == 0 && handNum[1] == 0) {
                                    handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num));
                                } else {
                                    handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num_open));
                                }
                            }
                        }
                    } else if (TradeUtils.isStatusZeroOrOne(TraderManager.currentTradingCode) || TradeUtils.isCodeZero(TraderManager.sessionId)) {
                        if (TradeUtils.isCodeZero(TraderManager.sessionId)) {
                            int[] handNum = TradeUtils.calcOptionQuantities(marketId, nameId, exchangeNo, contractId, contractName, quoteBean.getLastPrice(), quoteBean.getNewPrice());
                            if (handNumEdit != null) {
                                handNumEdit.setLockAmount(quoteBean.getLastPrice());
                                handNumEdit.setCloseAmount(quoteBean.getNewPrice());
                                handNumEdit.setMaxHands(handNum[0], handNum[1], "Calculate_OpenAndStopLossDialog");
                                //可开张数为0时提示内容变更
                                if (handNum.length == 2 && handNum[0] == 0 && handNum[1] == 0) {
                                    handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num));
                                } else {
                                    handNumEdit.setHintFormat(ownerContext.getString(R.string.input_editview_msg_num_open));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    if (handNumEdit != null) {
                        handNumEdit.setLockAmount(0);
                        handNumEdit.setCloseAmount(0);
                    }
                }
                // If the keypad is open on the volume input, it is given fresh data so that it
                // shows the current side.
                if (inputWindow != null && inputWindow.isAnchor(handNumEdit) && inputWindow != null && inputWindow.isShowing()) {
                    inputWindow.bindData(buildInputBundle());
                }
            }
            // Cleared after the first full pass. With linkage off, later quotes then skip this
            // whole block, including the volume limits.
            needsRefresh = false;

            // Fires each input's popup listener with its type code, as if the input had been
            // selected. Whatever that listener derives from the inputs is then recomputed with the
            // new values.
            orderPriceInput.getPopupListener().onSelected(orderPriceInput, 4);
            stopLossPriceInput.getPopupListener().onSelected(stopLossPriceInput, 1);
            stopLossBackInput.getPopupListener().onSelected(stopLossBackInput, 2);
            stopProfitInput.getPopupListener().onSelected(stopProfitInput, 3);
        }
    }

    /**
     * Each help string uses the specail_1 text as a placeholder. It is replaced with the stop-loss
     * type name in the first string and the take-profit name in the second, and the two strings
     * are then joined.
     */
    public String getHelpText(){
        String helpOne = AppUtils.getString(R.string.openAndStoploss_help);
        String helpTwo = AppUtils.getString(R.string.openAndStoploss_help2);
        String chUnit = AppUtils.getString(R.string.specail_1);
        helpOne = helpOne.replace(chUnit,getPriceTypeName(1));
        helpTwo = helpTwo.replace(chUnit,getPriceTypeName(2));
        return AppUtils.concatPair(helpOne,helpTwo);
    }

    /**
     * Handles taps on the "设置" link in promptText.
     */
    View.OnClickListener settingLinkListener = new SettingCheckClickListener(this);

    /**
     * 更新价格联动图标
     */
    private void updatePriceLinkageIcon(boolean showToast) {
        // Swaps the icon to the open or closed image for the theme. When showToast is true, a
        // 3-second toast names the new state.
        if (priceLinkageFlag) {
            if(showToast) {
                showToast(MyApplication.getInstance().getResources().getString(R.string.consideration_linkage_started), 3000);
            }
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                AesEcryption.setImageFromRawResource(MyApplication.getInstance().getResources(), priceLinkageImage, R.drawable.ic_price_linkage_open);
            } else {
                AesEcryption.setImageFromRawResource(MyApplication.getInstance().getResources(), priceLinkageImage, R.drawable.ic_price_linkage_open_light);
            }
        } else {
            if(showToast) {
                showToast(MyApplication.getInstance().getResources().getString(R.string.consideration_linkage_closed), 3000);
            }
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                AesEcryption.setImageFromRawResource(MyApplication.getInstance().getResources(), priceLinkageImage, R.drawable.ic_price_linkage_close);
            } else {
                AesEcryption.setImageFromRawResource(MyApplication.getInstance().getResources(), priceLinkageImage, R.drawable.ic_price_linkage_close_light);
            }
        }
    }

    //设置输入控件配置
    private void setupInputView(InputUseTextView view, int type){
        // Codes: 2 is volume (integer, step 1, starts at "1"). 3 is a price and 4 a trailing
        // spread; both start at "0", are editable and differ only in their hint. Any other code
        // changes nothing.
        switch (type) {
            case 2://手数输入控件配置
                 view.setOnClickListener(priceClickListener);
                 view.setAutoResize(true);
                 view.setFormatted(true);
                 view.setStep(1f);
                 view.setDecimalDigits(0);
                 view.setMode(1);
                 view.setText("1");
                 view.setRemoveTrailingZero(true);
                 view.setErrorType(1);
               break;
            case 3://价格
                view.setOnClickListener(priceClickListener);
                view.setAutoResize(true);
                view.setValueWithIndex("", 1);
                view.setText("0");
                view.setReadOnly(false);
                view.setRemoveTrailingZero(false);
                view.setErrorType(0);
                view.setTypeIndex(5);
                view.setHintFormat(MyApplication.getInstance().getString(R.string.input_editview_msg_price));
                break;
            case 4://止损差值
                view.setOnClickListener(priceClickListener);
                view.setAutoResize(true);
                view.setValueWithIndex("", 1);
                view.setText("0");
                view.setReadOnly(false);
                view.setRemoveTrailingZero(false);
                view.setErrorType(0);
                view.setTypeIndex(5);
                view.setHintFormat(MyApplication.getInstance().getString(R.string.input_editview_msg_price_difference));
                break;
        }
    }

    //显示输入弹窗
    static void showInputWindow(OpenAndStopLossDialog dialog, int inputType, View anchor, PanelHost.OnContractSelectListener resultListener,
            PanelHost.CurrencyListener keyboardListener, PanelHost.IndexListener hideListener, int showMode, boolean fromDialog) {
        // Creates the keypad on the first call with that call's inputType and market ids, and
        // reuses it afterwards; each call still passes its own inputType to showInput. The
        // ownerContext is cast to Activity here. The keypad opens at gravity 80 (Gravity.BOTTOM)
        // over the dialog's decor view, with data from buildInputBundle.
        if (dialog.inputWindow == null) {
            View view = dialog.getLayoutInflater().inflate(R.layout.layout_input, null);
            dialog.inputWindow = new PanelHost(null, (Activity) dialog.ownerContext, view, dialog.displayMetrics, dialog.marketId, dialog.nameId, inputType);
            dialog.inputWindow.setBackgroundDrawable(new ColorDrawable(AppUtils.getColor(R.color.color_dark_646363)));
            dialog.inputWindow.setAnimationStyle(R.style.AnimationInputMethod);
        }
        PanelHost popup = dialog.inputWindow;
        // Set on every call, so the flag follows the most recent caller.
        popup.panelFlag = fromDialog;
        if (showMode == 1) {
            popup.showInput(inputType, dialog.getWindow().getDecorView(), 80, anchor, dialog.buildInputBundle(), resultListener, keyboardListener, 0, -100000, null, hideListener);
        } else {
            popup.showInput(inputType, dialog.getWindow().getDecorView(), 80, anchor, dialog.buildInputBundle(), resultListener, keyboardListener, 0, -100000, null, hideListener);
        }
    }

    /**
     * Keypad data: the side value from the toggle, with open/close always "0".
     */
    public Bundle buildInputBundle() {
        Bundle data = new Bundle();

        data.putString("bidAsk",bidAskToggle.getSelectedValue());
        data.putString("openClose","0");

        return data;
    }
    /**
     * The listener gets this dialog and the code, and updateQuote fires it again with the same
     * code.
     */
    public void setInputCallback(View view, int type) {
        ((InputUseTextView) view).setPopupListener(new ProfitColorUpdater(this, type));
    }

    /**
     * Maps a currency code to a display name. "1", any unlisted code such as "3", and the empty
     * string all give 元.
     */
    public String getCurrencyName(String type){
        String name = "";
        if("1".equals(type)){
            name="元";
        }else if("2".equals(type)){
            name="USD";
        }else if("4".equals(type)){
            name="EUR";
        }else if("6".equals(type)){
            name="HKD";
        }else if("7".equals(type)){
            name="JPY";
        }else if("8".equals(type)){
            name="GBP";

        }else{
            name="";
        }
        if(name.equals(""))
        {
            name="元";
        }
        return name;
    }

    /**
     * Shows at position 0. showToastAtPosition passes its own position instead, such as -1 from
     * onWindowFocusChanged.
     */
    public void showToast(String mess,int duration) {
        TradeUtils.showMinMessage(0, getContext(), mess, duration, 0);
    }
    public void showToastAtPosition(int position, String mess,int duration) {
        TradeUtils.showMinMessage(position,getContext(), mess, duration, 0);
    }
    /**
     *  获取委托价格类型名称
     *  type：1止损 2止盈 3止损(超价)
     *  */
    public String getPriceTypeName( int type){
        // Resolves the id through getPriceTypeId, then looks for its "id,name" entry in
        // opponentMarketPriceOptions.
        try{
            // Falls back to the market price label when the stored id has no entry in
            // opponentMarketPriceOptions, whose items are "id,name".
            String priceTypes = MyApplication.getInstance().getString(R.string.marketPrice) + MyApplication.getInstance().getString(R.string.limitMovePrice);
            for (String label:AppConstants.opponentMarketPriceOptions) {
                String[] typeIds = label.split(",");
                if(typeIds[0].equals(String.valueOf(getPriceTypeId(type)))){
                    priceTypes = typeIds[1];
                    break;
                }
            }
            //可内盘下单时，市价(涨跌停价)替换为对手价或超价
            if(MarketOrderSupportCache.isSupported(marketId + "",contractId)) {
                // For contracts supporting inside-market orders, "市价(涨跌停价)" becomes "对手价" when the
                // replace preference is 1. Otherwise it becomes "超价" for type 3, and types 1 and 2
                // keep it.
                if(priceTypes.equals("市价(涨跌停价)"))
                {
                    int type_inside;
                    if(TradeUtils.isSpecialMarket()){
                        type_inside = AppUtils.readIntPref("hsiMarketValueReplaceKey", 1);
                    }else{
                        type_inside = AppUtils.readIntPref("insideMarketReplaceKey", 1);
                    }
                    if (type_inside == 1) {
                        priceTypes = "对手价";
                    }else if(type == 3){
                        priceTypes = "超价";
                    }
                }
            }
            return priceTypes;
        }catch (Exception e){
            // Any error returns the same combined default label used before the lookup.
            String priceTypes = MyApplication.getInstance().getString(R.string.marketPrice) + MyApplication.getInstance().getString(R.string.limitMovePrice);
            return  priceTypes;
        }
    }
}
