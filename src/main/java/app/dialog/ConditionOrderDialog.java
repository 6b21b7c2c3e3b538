/*
 * Shows a full-screen dialog for changing an existing condition or stop order. The constructor
 * turns the order's exchange and contract into the market and name ids, finds the prepared
 * stop-loss record stored under the order number, and reads the strategy mode and code, direction,
 * unfilled volume and price. onCreate picks theme colours, binds the views and sets each price
 * input's tick step, scale and decimal digits. onWindowFocusChanged reloads over-price limits,
 * multiplier and fund ratio, and on the first gain of focus fills the fields and shows the layouts
 * for the strategy. Taps on inputs open one shared PanelHost through showInputPopup, and the help
 * button opens a popup that is built once and reused.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.struct.ContractBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixSearchPrepareStoplossListResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.serverip.ServerIpSelector;

import java.util.LinkedHashMap;

/**
 * Lifecycle order matters here: the constructor fills the ids and strategy fields, onCreate binds
 * views and sets tick data, and onWindowFocusChanged reads both to fill the form.
 */
public class ConditionOrderDialog extends Dialog {
    private String contractName;
    private String exchangeNo;
    private FixOrderResBean orderBean;
    /**
     * Stays null unless TradeDataManager.dynamicContractMap holds an entry for this order's
     * number; a null here hides every price layout on first focus.
     */
    FixSearchPrepareStoplossListResTBean prepareStoplossBean;
    private int marketId;
    private int nameId;
    private String contractId;
    private int decimalDigits;
    private int titleIconRes;
    /**
     * The window's attribute object is captured in the constructor, then changed and reapplied in
     * onCreate so the dialog fills the screen.
     */
    private WindowManager.LayoutParams windowParams;
    private ViewGroup rootLayout;
    private ImageView titleImage;
    private Button leftButton;
    private Button rightButton;
    private InputUseTextView orderInfoInput;
    public PanelHost inputPopup;
    TextView stopLossText;
    TextView stopProfitText;
    TextView strategyTypeText;
    InputUseTextView strategyTypeInput;
    View stopLossOrdPriLayout;
    View stopWinOrdPriLayout;
    InputUseTextView stopLossOrdPriInput;
    InputUseTextView stopWinOrdPriInput;
    CustomButtonWithAnimationBg helpButton;
    TextView stopLossOrdPriText;
    PopupWindow helpPopup;
    View stopLossAppoinPriLayout;
    TextView helpText1;
    View stopWinAppoinPriLayout;
    TextView helpText2;
    InputUseTextView stopLossAppoinPriInput;
    InputUseTextView stopWinAppoinPriInput;
    View oneStopWinOrdPriLayout;
    private TextView newPriceText;
    private TextView contractNameText;
    View stopLossDifDivider;
    /**
     * Colour fields stay 0 until onCreate picks a theme palette, so refreshQuote gives colour 0 if
     * it runs before onCreate has assigned them.
     */
    int textColorPrimary = 0;
    int textColorSecondary = 0;
    int accentColor = 0;
    int backgroundColor = 0;
    int neutralColor = 0;
    int fallColor = 0;
    int riseColor = 0;
    float priceValue = 0;//价格
    float changePrice = 0;//最小变动点数
    float priceScale = 1;//价格精度
    String orderDirection = "1";//买卖方向
    int remainVol = 0;//未成交手数
    /**
     * These defaults are used again in onWindowFocusChanged when no per-contract settings exist;
     * they are strings because the helpers that replace them return strings.
     */
    String upperLimit = "1";//买入超价
    String lowerLimit = "-1";//卖出超价
    float perHandRatio;//合约乘数
    float volumeRatio = 1f;//资金比例
    Bundle extras;
    /**
     * Set to false only for terminal types 2, 200, 201 and 202 of the prepared record; onCreate
     * uses it to choose the title icon.
     */
    boolean isPrepareStoploss = false;//是交易中的止损还是预备单
    /**
     * Stays -1 when there is no prepared record or its strategy code is outside 11, 12, 1, 4, 5
     * and 6; then the first-focus pass fills only the order summary and contract name.
     */
    int strategyMode = -1;//挂单模式 0=预备单  1=交易中
    /**
     * strategyCode and strategyId are read from the same getter, so they always hold the same
     * value; strategyId is what goes into the extras bundle.
     */
    int strategyCode = 0;//挂单类型
    int strategyId = 0;//策略id
    int basePriceStrategy = 0;//基准价策略
    /**
     * Makes the form-filling block in onWindowFocusChanged run once, on the first gain of focus,
     * so later focus changes do not overwrite what the user typed.
     */
    boolean firstFocus = true;
    /**
     * Indexes 0 to 5 are read on first focus, so the array resource must have at least six
     * entries.
     */
    String[] strategyTypeNames;
    /**
     * Assigned in onCreate; showHelpPopup and showInputPopup read its width and density, so they
     * need onCreate to have run first.
     */
    DisplayMetrics screenMetrics;
    Context context;
    /**
     * orderData must carry numeric order price, order volume and traded volume strings, because
     * Float.parseFloat throws on anything else.
     */
    public ConditionOrderDialog(Context context, FixOrderResBean orderData) {
        super(context, R.style.CustomDialogStyle);
        if (windowParams == null) {
            windowParams = this.getWindow().getAttributes();
        }
        this.context = context;
        strategyTypeNames = AppUtils.getStringArrayRes(R.array.lossStrategyType1);
        String channel="";
        channel=orderData.getExNo();
        String contractNo=orderData.getContract();
        String isContain[];
        // The flag chooses the lookup source: TradeDataManager with a converted contract name, or
        // TradeDataCache keyed by the raw contract and exchange.
        if(!AppConstants.useTradeDataCache){
            String convertedContract=TradeDataManager.getContractName(contractNo,channel);
            // When an exchange number is present the key comes back as comma-joined ids, which the
            // split turns into market and name parts.
            if (!channel.equals("")) {
                isContain = TradeDataManager.findContractKey(channel, convertedContract).split(",");
            } else {
                ContractBean contractBean = TradeDataManager.getContractBean(convertedContract);
                if (contractBean != null) {
                    isContain = new String[]{AppUtils.buildMarketId(contractBean, AppUtils.newBuilder("")),
                            AppUtils.buildNameId(contractBean, AppUtils.newBuilder(""))};
                } else {
                    // A one-element array means the contract was not found, and the length check
                    // below then sets both ids to 0.
                    isContain = new String[1];
                }
            }
        } else {
            ContractBean contractBean = TradeDataCache.getContractBean(contractNo, channel);
            if (contractBean != null) {
                isContain = new String[]{AppUtils.buildMarketId(contractBean, AppUtils.newBuilder("")),
                        AppUtils.buildNameId(contractBean, AppUtils.newBuilder(""))};
            } else {
                isContain = new String[1];
            }
        }
        // Example: a key of "5,120" gives marketId 5 and nameId 120, while a one-element array
        // gives 0 and 0; a part that is not a number makes parseInt throw out of the constructor.
        if (isContain.length<=1) {
            marketId=0;
            nameId=0;
        } else {
            marketId = Integer.parseInt(isContain[0]);
            nameId = Integer.parseInt(isContain[1]);
        }

        if (TradeDataManager.dynamicContractMap.containsKey(orderData.getOrderNo())) {
            // The map holds mixed values, so the cast assumes that an entry under an order number
            // is always a prepared stop-loss record.
            prepareStoplossBean = (FixSearchPrepareStoplossListResTBean) TradeDataManager.dynamicContractMap.get(orderData.getOrderNo());
            if (prepareStoplossBean != null) {
                // Terminal types 2, 200, 201 and 202 count as in-trade stop orders, and every
                // other type counts as a prepared order.
                if (2 == prepareStoplossBean.getTerminalTypeInt()
                        || 200 == prepareStoplossBean.getTerminalTypeInt() ||
                        201 == prepareStoplossBean.getTerminalTypeInt() ||
                        202 == prepareStoplossBean.getTerminalTypeInt()) {
                    isPrepareStoploss = false;
                } else {
                    isPrepareStoploss = true;
                }
                strategyCode = prepareStoplossBean.getStrategyTypeInt();
                strategyId = prepareStoplossBean.getStrategyTypeInt();
                // Codes 11 and 12 map to mode 0 and codes 1, 4, 5 and 6 map to mode 1; zero,
                // negative and other codes leave the mode at -1.
                if (strategyCode > 0) {
                    if (strategyCode == 11 || strategyCode == 12) {
                        strategyMode = 0;
                    } else if (strategyCode == 1 || strategyCode == 4
                            || strategyCode == 5 || strategyCode == 6) {
                        strategyMode = 1;
                    }
                }
                prepareStoplossBean.getLossOrdtypeInt();
                prepareStoplossBean.getProfitOrdtypeInt();
            }
        }

        orderDirection = orderData.getBidAsk();
        // Both volumes are parsed as floats and cut to int before subtracting, so "10" ordered and
        // "3.0" traded give 7, and "2.5" counts as 2.
        remainVol = (int)Float.parseFloat(orderData.getOrderVol()) - (int)Float.parseFloat(orderData.getTradeVol());
        orderBean = orderData;
        // The raw order price is kept as a float; the summary line on first focus reparses the
        // price from orderBean rather than using this value.
        priceValue = Float.parseFloat(orderData.getOrderPrice());
        SetInfoManager.getInstance();
    }

    /**
     * Builds the help popup on the first call only and stores it on the dialog, then switches the
     * help icon to its selected state and shows the popup below the button on every call.
     */
    static void showHelpPopup(ConditionOrderDialog dialog) {
        if (dialog.helpPopup == null) {
            View view = dialog.getLayoutInflater().inflate(R.layout.strategy_help_popup, null);
            dialog.helpPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The width is the screen width less 20dp, for example 1080 - 3 * 20 = 1020 px at
            // density 3.
            dialog.helpPopup.setWidth(dialog.screenMetrics.widthPixels - (int) (dialog.screenMetrics.density * 20));
            dialog.helpPopup.setAnimationStyle(R.style.AnimationAlpha);
            dialog.helpPopup.setFocusable(true);
            dialog.helpPopup.setTouchable(true);
            AppUtils.setPopupBackground(0, dialog.helpPopup);
            dialog.helpPopup.setOutsideTouchable(true);
            dialog.helpPopup.update();
            dialog.helpText1 = (TextView) view.findViewById(R.id.text1);
            // The second text view's id comes from a different resource class than the first, so
            // the popup layout must contain both ids.
            dialog.helpText2 = (TextView) view.findViewById(com.beldavia.common.R.id.text2);
            dialog.helpText1.setText(dialog.context.getString(R.string.helpHintText));
            dialog.helpText2.setText(dialog.context.getString(R.string.helpHintTextTwo));
            view.setOnClickListener(new HelpPopupClickListener(dialog));
            dialog.helpPopup.setOnDismissListener(new StrategyThemeDismissListener(dialog));
        }
        // Theme value 1, which is also the default when the preference is unset, uses the first
        // icon, and any other value uses the light variant.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            if (dialog.helpButton != null) {
                dialog.helpButton.updateIcon(R.drawable.ic_strategy_help_sel);
            }
        } else {
            if (dialog.helpButton != null) {
                dialog.helpButton.updateIcon(R.drawable.ic_strategy_help_sel_light);
            }
        }
        DisplayMetrics metrics = DeviceInfo2.displayMetrics;
        float width = metrics.widthPixels;
        float density = metrics.density;
        // The x offset pulls the popup left by the screen width less 65dp: at 1080 px and density
        // 3 that is -(1080 - 195) = -885. The y offset casts density before multiplying, so
        // density 2.75 gives 2 * 5 = 10 px.
        dialog.helpPopup.showAsDropDown(dialog.helpButton, -(int) (width - 65 * density), (int) density * 5,
                Gravity.CENTER_HORIZONTAL);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //按主题取颜色
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            neutralColor = AppUtils.getAppColor(R.color.color_dark_aaaaaa);
            fallColor = AppUtils.getAppColor(R.color.color_green_12c24c);
            riseColor = AppUtils.getAppColor(R.color.color_red_ff4242);
            textColorPrimary = AppUtils.getAppColor(R.color.color_white_f0f0f0);
            textColorSecondary = AppUtils.getAppColor(R.color.color_dark_bebebe);
            accentColor = AppUtils.getAppColor(R.color.color_orange);
            backgroundColor = AppUtils.getAppColor(R.color.color_white_f0f0f0);
        } else {
            textColorPrimary = AppUtils.getAppColor(R.color.color_dark_646363);
            textColorSecondary = AppUtils.getAppColor(R.color.color_dark_646363);
            accentColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
            backgroundColor = AppUtils.getAppColor(R.color.color_dark_303030);
            neutralColor = AppUtils.getAppColor(R.color.color_dark_aaaaaa);
            fallColor = AppUtils.getAppColor(R.color.color_green_0f9363);
            riseColor = AppUtils.getAppColor(R.color.color_red_ea5458);
        }
        setContentView(R.layout.layout_openandstoploss_change_dialog);
        screenMetrics = DeviceInfo2.displayMetrics;
        rootLayout = findViewById(R.id.rootOpenStopLossDialogLayout);

        float scale = screenMetrics.density;
        // Anchors the window at the top-left with full width and height; the changed attributes
        // take effect only through setAttributes.
        windowParams.gravity = Gravity.TOP;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.x = 0;
        windowParams.y = 0;
        this.getWindow().setAttributes(windowParams);
        // Adds 10dp of side padding to the root layout, for example 30 px at density 3;
        // requestLayout applies it at once.
        int hSpace = (int) (10 * scale);
        if(rootLayout != null) {
            rootLayout.setPadding(hSpace, 0, hSpace, 0);
            rootLayout.requestLayout();
        }

        View titleLayout = findViewById(R.id.layout_opensl_title);
        titleImage = findViewById(R.id.title_img);
        leftButton = findViewById(R.id.button_left);
        // The left and right click listeners are field initializers, so they already exist when
        // onCreate binds them here.
        leftButton.setOnClickListener(leftClickListener);
        rightButton = findViewById(R.id.button_right);
        newPriceText = findViewById(R.id.newPrice);
        rightButton.setText(R.string.openAndStoploss_change);
        rightButton.setOnClickListener(rightClickListener);

        TextView titleText = findViewById(R.id.title_txt);
        stopLossText = findViewById(R.id.stop_loss_txt);
        stopProfitText = findViewById(R.id.stop_profit_txt);
        /*设置标题图标 改单时根据是否预备单设置的图标不同*/
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            if(isPrepareStoploss) {
                titleIconRes = R.drawable.ic_prepare_stoploss_pc;
            } else {
                titleIconRes = R.drawable.ic_open_and_stoploss;
            }
        } else {
            if(isPrepareStoploss) {
                titleIconRes = R.drawable.ic_prepare_stoploss_pc_light;
            } else {
                titleIconRes = R.drawable.ic_open_and_stoploss_light;
            }
        }
        // Sets the title image from the raw resource chosen above through
        // AesEcryption.setImageFromRawResource.
        AesEcryption.setImageFromRawResource(this.getContext().getResources(), titleImage, titleIconRes);
        strategyTypeInput = findViewById(R.id.strategyType1);
        strategyTypeInput.setOnClickListener(inputClickListener);
        strategyTypeText = findViewById(R.id.strategyType_text);
        oneStopWinOrdPriLayout = findViewById(R.id.oneStopWinOrdPriLayout);
        stopLossDifDivider = findViewById(R.id.stopLossDifDivider);
        stopLossOrdPriLayout = findViewById(R.id.stopLossOrdPriLayout);
        stopWinOrdPriLayout = findViewById(R.id.stopWinOrdPriLayout);
        stopLossAppoinPriLayout = findViewById(R.id.stopLossOrdAppoinPriLayout);
        stopWinAppoinPriLayout = findViewById(R.id.stopWinOrdAppoinPriLayout);
        stopLossOrdPriText = findViewById(R.id.stopLossOrdPriText);
        stopLossOrdPriInput = findViewById(R.id.stopLossOrdPri);
        stopLossOrdPriInput.setOnClickListener(inputClickListener);

        // The system keyboard is disabled, and entry goes through PanelHost. Zero
        // decimal digits is only the initial setting before the contract tick is known.
        stopLossOrdPriInput.setInputEnabled(false);
        stopLossOrdPriInput.setDecimalDigits(0);
        stopLossOrdPriInput.setLimit(-1, -1);
        stopLossOrdPriInput.setFormatted(true);
        stopLossOrdPriInput.setAutoResize(true);
        stopLossOrdPriInput.setMode(0);
        stopLossOrdPriInput.setHintFormat(MyApplication.getAppContext().getString(R.string.input_editview_msg_price_difference));

        stopLossAppoinPriInput = findViewById(R.id.stopLossOrdAppoinPri);
        // The two appointed-price inputs accept negative values, use the plain price hint and get
        // a popup listener. The two price-difference inputs have no popup listener bound here.
        stopLossAppoinPriInput.setAllowNegative(true, true);
        stopLossAppoinPriInput.setOnClickListener(inputClickListener);
        stopLossAppoinPriInput.setInputEnabled(false);
        stopLossAppoinPriInput.setDecimalDigits(0);
        stopLossAppoinPriInput.setLimit(-1, -1);
        stopLossAppoinPriInput.setFormatted(true);
        stopLossAppoinPriInput.setAutoResize(true);
        stopLossAppoinPriInput.setMode(0);
        AppUtils.setInputHint(R.string.input_editview_msg_price,stopLossAppoinPriInput);
        // Wave type 1 marks the stop-loss appointed price and 3 marks the stop-win one. The same
        // numbers are passed to onSelected on first focus, and getPriceType reads 1 and 3 the same
        // way.
        bindInputListener(stopLossAppoinPriInput, 1);

        stopWinOrdPriInput = findViewById(R.id.stopWinOrdPri);
        stopWinOrdPriInput.setOnClickListener(inputClickListener);
        stopWinOrdPriInput.setInputEnabled(false);
        stopWinOrdPriInput.setDecimalDigits(0);
        stopWinOrdPriInput.setLimit(-1, -1);
        stopWinOrdPriInput.setFormatted(true);
        stopWinOrdPriInput.setAutoResize(true);
        stopWinOrdPriInput.setMode(0);
        stopWinOrdPriInput.setHintFormat(MyApplication.getAppContext().getString(R.string.input_editview_msg_price_difference));

        stopWinAppoinPriInput = findViewById(R.id.stopWinOrdAppoinPri);
        stopWinAppoinPriInput.setAllowNegative(true, true);
        stopWinAppoinPriInput.setOnClickListener(inputClickListener);
        stopWinAppoinPriInput.setInputEnabled(false);
        stopWinAppoinPriInput.setDecimalDigits(0);
        stopWinAppoinPriInput.setLimit(-1, -1);
        stopWinAppoinPriInput.setFormatted(true);
        stopWinAppoinPriInput.setAutoResize(true);
        stopWinAppoinPriInput.setMode(0);
        AppUtils.setInputHint(R.string.input_editview_msg_price,stopWinAppoinPriInput);
        bindInputListener(stopWinAppoinPriInput, 3);

        contractNameText = findViewById(R.id.txtContractName);
        orderInfoInput  = findViewById(R.id.txtOrderInfo);
        orderInfoInput.setAutoResize(true);
        helpButton = findViewById(R.id.custom_helpButton);
        // A 12dp padding on all four sides enlarges the button's touch area around the icon, for
        // example 36 px at density 3.
        int padding = (int) (12 * DeviceInfo2.displayMetrics.density);
        helpButton.setupPaddedIcon(true, R.drawable.ic_strategy_help_nor, R.color.color_orange,
                padding, padding, padding, padding, helpClickListener);
        // In a non-default theme both the icon and the tint change, to match the light palette
        // used above.
        if (ThemePrefs.getIntValue("theme", 1) != 1) {
            helpButton.updateIcon(R.drawable.ic_strategy_help_nor_light);
            helpButton.setColorRes(R.color.color_orange_fc7f4d);
        }

        /* 根据当前合约更新最小变动点数和价格精度 */
        if (marketId != -1 && nameId != 0) {
            // The returned array holds the contract name at index 0 and its decimal digits at
            // index 1; a non-numeric digit string throws here, outside the try below.
            String[] strings = TradeUtils.getContractInfo(marketId, nameId);
            contractName = strings[0];
            decimalDigits = Integer.parseInt(strings[1]);
            exchangeNo = TradeUtils.getOptionName(marketId, nameId);
            contractId = TradeUtils.getOptionDisplayCode(marketId, nameId);

            try {
                // Tick lookup order is the option rule first, then the quote bean, with a
                // digits-based fallback when it is missing.
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                    // Option contracts take their tick from the option rule and use scale 1,
                    // ignoring any quote data.
                    OptionRuleBean bean = AppConstants.optionRuleMap.get(marketId + "," + nameId);
                    // 期权最小变动点数
                    changePrice = bean.getChangePrice();
                    priceScale = 1;
                } else {
                    ProductInfo productInfo = ServerIpSelector.findQuoteBean("" + marketId, contractName, contractId);
                    if (productInfo != null) {
                        changePrice = productInfo.getMinPrice();
                        // Quote data provides both the tick and the scale, and that scale is
                        // passed on to every price input.
                        priceScale = productInfo.getPriceFormat();

                    } else {
                        // Fallback tick from digits: decimalDigits 2 gives 0.1^2, about 0.01 after
                        // stripping float noise; 0 or negative digits give 0.01.
                        changePrice = (decimalDigits > 0 ? TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimalDigits)) : (float) 0.01);
                        priceScale = 1;

                    }
                }
            } catch (Exception e) {
                // Any failure in the lookup leaves step 0 and scale 1, so the inputs get no step.
                changePrice = 0;
                priceScale = 1;
            }

            // All four price inputs share the same digit count, step and scale, and countDecimals
            // works out the digits from the tick and the scale.
            stopLossOrdPriInput.setDecimalDigits(TradeUtils.countDecimals(changePrice,priceScale));
            stopLossOrdPriInput.setStep(changePrice);
            stopLossOrdPriInput.setScale(priceScale);

            stopWinOrdPriInput.setDecimalDigits(TradeUtils.countDecimals(changePrice,priceScale));
            stopWinOrdPriInput.setStep(changePrice);
            stopWinOrdPriInput.setScale(priceScale);

            stopLossAppoinPriInput.setDecimalDigits(TradeUtils.countDecimals(changePrice,priceScale));
            stopLossAppoinPriInput.setStep(changePrice);
            stopLossAppoinPriInput.setScale(priceScale);

            stopWinAppoinPriInput.setDecimalDigits(TradeUtils.countDecimals(changePrice,priceScale));
            stopWinAppoinPriInput.setStep(changePrice);
            stopWinAppoinPriInput.setScale(priceScale);
        }
        // Logs the resolved ids, name, exchange and contract code, with contractId passed as a
        // separate argument after the builder.
        AppUtils.appendAndLog(AppUtils.newBuilder("Condi...Act.updataCurrentContractInfo:\nmarketId=").append(marketId)
                .append("  nameId=").append(nameId).append("  contractName=").append(contractName)
                .append("  exNo=").append(exchangeNo).append("  contractID="), contractId, "Trade", "Condition");

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (inputPopup != null && inputPopup.isShowing()) {
                    inputPopup.dismiss();
                    return true;
                }
            }
        } catch (Exception e) {
            AppLogger.logMessage("Exception", "Condition", "止损预备单对话框隐藏输入法出错：" + e.getMessage());
            AppLogger.logException("止损预备单对话框隐藏输入法出错：", e, false);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The same selectors as the wave types are used: 1 for stop-loss and 2 for stop-profit.
        stopLossPriceType = getPriceType(1);
        stopProfitPriceType = getPriceType(2);
        basePriceStrategy = app.draw.util.common.AppUtils.getIntPref("basePriceStrategyKey", 0);//基准价策略
        int pricePcStrategyId = app.draw.util.common.AppUtils.getIntPref("stopLossStrategyKey", 1);
        // Contracts in markets with market-price support take stock over-price values, from a
        // different pair of helpers when isShanghaiBasicService is true, and use 1 for both the
        // multiplier and the ratio.
        if (TradeUtils.supportsMarketPrice(marketId)) {
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                upperLimit = TradeUtils.getUsStockBidSuper();
                lowerLimit = TradeUtils.getUsStockAskSuperValue();
            } else {
                upperLimit = TradeUtils.getStockBidSuper();
                lowerLimit = TradeUtils.getStockAskSuper();
            }
            perHandRatio = 1f;
            volumeRatio = 1f;
        } else {
            // Per-contract settings give the buy and sell over-price values as floats, which are
            // turned into strings here.
            SetInfoBreedJson bean = SetInfoManager.getInstance().getBreedJsonByContract(marketId, nameId);
            if (null != bean) {
                upperLimit = AppUtils.appendFloatAndSuffix(new StringBuilder(), bean.bidSuperPrice, ""); //买入超价
                lowerLimit = AppUtils.appendFloatAndSuffix(new StringBuilder(), bean.askSuperPrice, ""); //卖出超价
                // 根据加减点计算止损止盈值
                float stopLossForOneClick = Float.parseFloat(TradeUtils.formatTradeValue(bean.lossPoint, changePrice, priceScale, false));
                float stopProfitForOneClick = Float.parseFloat(TradeUtils.formatTradeValue(bean.profitPoint, changePrice, priceScale, false));
            } else {
                // Without per-contract settings the limits go back to "1" and "-1", the same as
                // the field defaults.
                upperLimit = "1";
                lowerLimit = "-1";
            }
            if (AppConstants.optionRuleMap.containsKey(marketId + "," + nameId)) {
                // For option contracts the option rule gives the multiplier and the fund ratio is
                // fixed at 1.
                perHandRatio = AppConstants.optionRuleMap.get(marketId + "," + nameId).getPerHand();//合约乘数
                volumeRatio = 1f;//默认是1
            } else {
                // The market's contract map is keyed by the name id as a string; a missing map,
                // entry or contract name leaves the multiplier and ratio at their previous values.
                LinkedHashMap data = MabiaoManager.getContractsOfMarket("" + marketId);
                if (data != null) {
                    Object object = data.get("" + nameId);
                    if (object != null) {
                        ContractBean mContractBean = (ContractBean) object;
                        if (contractName != null) {
                            try {
                                // Any exception, including a quote lookup that finds nothing, sets
                                // the multiplier to 0.
                                perHandRatio = ServerIpSelector.findQuoteBean("" + marketId, contractName, mContractBean.getEName()).getPerHand();//合约乘数
                            } catch (Exception e) {
                                perHandRatio = 0;
                            }
                            try {
                                String quoteKey = exchangeNo + "," + contractId;
                                // The fund ratio changes only when the contract info map has the
                                // "exchange,contract" key; a value that is not a number resets it
                                // to 1.
                                if (TradeCache.getContractInfoMap().containsKey(quoteKey)) {
                                    QueryContractResTBean contractInfo = (QueryContractResTBean) TradeCache.getContractInfoMap().get(quoteKey);
                                    volumeRatio = Float.parseFloat(contractInfo.getMoneyCal());//该合约资金比例
                                }
                            } catch (NumberFormatException e) {
                                volumeRatio = 1f;
                            }
                        }
                    }
                }
            }

        }

        // This branch runs once: firstFocus is cleared before the fields are filled, so an
        // exception inside will not cause a second attempt.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            // With no prepared record, all four price layouts and both stop labels are hidden,
            // leaving only the order summary and the contract name.
            if (prepareStoplossBean == null) {
                stopLossAppoinPriLayout.setVisibility(View.GONE);
                stopWinAppoinPriLayout.setVisibility(View.GONE);
                stopLossOrdPriLayout.setVisibility(View.GONE);
                stopWinOrdPriLayout.setVisibility(View.GONE);
                stopLossText.setVisibility(View.GONE);
                stopProfitText.setVisibility(View.GONE);
            } else if (strategyMode != -1) {
                if (strategyMode == 0) {//预备单
                    if (strategyCode != 0) {
                        float lossPc = 0;
                        float profitPc = 0;
                        float lossOrd = 0;
                        // Null or empty strings in the prepared record leave the value at 0; in
                        // special markets each parsed value is reparsed after tick adjustment with
                        // priceScale.
                        if (prepareStoplossBean.getStopLossPrice() != null) {
                            if (!"".equals(prepareStoplossBean.getStopLossPrice())) {
                                lossPc = Float.parseFloat(prepareStoplossBean.getStopLossPrice());
                                if (TradeUtils.isSpecialMarket()) {
                                    lossPc = Float.parseFloat(TradeUtils.adjustPriceByTick(false, lossPc, priceScale));
                                }
                            }
                        }
                        if (prepareStoplossBean.getPcStopProfitPrice() != null) {
                            if (!"".equals(prepareStoplossBean.getPcStopProfitPrice())) {
                                profitPc = Float.parseFloat(prepareStoplossBean.getPcStopProfitPrice());
                                if (TradeUtils.isSpecialMarket()) {
                                    profitPc = Float.parseFloat(TradeUtils.adjustPriceByTick(false, profitPc, priceScale));
                                }
                            }
                        }
                        if (prepareStoplossBean.getLossOrdtypePrice() != null) {
                            if (!"".equals(prepareStoplossBean.getLossOrdtypePrice())) {
                                lossOrd = Float.parseFloat(prepareStoplossBean.getLossOrdtypePrice());
                                if (TradeUtils.isSpecialMarket()) {
                                    lossOrd = Float.parseFloat(TradeUtils.adjustPriceByTick(false, lossOrd, priceScale));
                                }
                            }
                        }
                        // Code 11 shows both appointed-price rows and hides the difference rows.
                        // Code 12 shows a retreat-difference row for the loss side and an
                        // appointed stop-win row.
                        if (strategyCode == 11) {
                            strategyTypeInput.setText(strategyTypeNames[4]);
                            stopLossAppoinPriInput.setText(app.draw.util.common.AppUtils.formatFloat(lossPc));
                            stopWinAppoinPriInput.setText(app.draw.util.common.AppUtils.formatFloat(profitPc));
                            stopLossAppoinPriLayout.setVisibility(View.VISIBLE);
                            stopWinAppoinPriLayout.setVisibility(View.VISIBLE);
                            stopLossOrdPriLayout.setVisibility(View.GONE);
                            stopWinOrdPriLayout.setVisibility(View.GONE);
                            oneStopWinOrdPriLayout.setVisibility(View.GONE);
                            stopLossDifDivider.setVisibility(View.VISIBLE);
                        } else if (strategyCode == 12) {
                            strategyTypeInput.setText(strategyTypeNames[5]);
                            // The difference field and its label are set only for a positive
                            // value, so a zero value leaves the field empty with its layout label.
                            if (lossOrd > 0) {
                                AppUtils.setTextRes(R.string.retreatSpreads, stopLossOrdPriText);
                                stopLossOrdPriInput.setText(app.draw.util.common.AppUtils.formatFloat(lossOrd));
                            }
                            stopWinAppoinPriInput.setText(app.draw.util.common.AppUtils.formatFloat(profitPc));
                            stopLossAppoinPriLayout.setVisibility(View.GONE);
                            stopWinAppoinPriLayout.setVisibility(View.VISIBLE);
                            stopLossOrdPriLayout.setVisibility(View.VISIBLE);
                            stopWinOrdPriLayout.setVisibility(View.GONE);
                            oneStopWinOrdPriLayout.setVisibility(View.GONE);
                            stopLossDifDivider.setVisibility(View.VISIBLE);
                        }
                        // extras carries the strategy id to the input panel, and showInputPopup
                        // passes it on every open; it stays null when no strategy was loaded.
                        extras = new Bundle();
                        extras.putInt("strategy", strategyId);
                    }
                    // Calls the listeners bound in onCreate directly, with the same wave types, so
                    // the values just set are handled as if the user had chosen them.
                    stopLossAppoinPriInput.getPopupListener().onSelected(stopLossAppoinPriInput, 1);
                    stopWinAppoinPriInput.getPopupListener().onSelected(stopWinAppoinPriInput, 3);
                } else if (strategyMode == 1) {//交易中
                    // Mode 1 layout by code: 1 shows stop-loss and stop-win differences, 4 shows
                    // retreat difference, 5 shows stop-loss difference only, and 6 shows stop-win
                    // difference only.
                    if (strategyCode != 0) {
                        float lossOrd = 0;
                        float profitOrd = 0;
                        if (prepareStoplossBean.getLossOrdtypePrice() != null) {
                            if (!"".equals(prepareStoplossBean.getLossOrdtypePrice())) {
                                lossOrd = Float.parseFloat(prepareStoplossBean.getLossOrdtypePrice());
                                if (TradeUtils.isSpecialMarket()) {
                                    lossOrd = Float.parseFloat(TradeUtils.adjustPriceByTick(false, lossOrd, priceScale));
                                }
                            }
                        }
                        if (prepareStoplossBean.getProfitOrdtypePrice() != null) {
                            if (!"".equals(prepareStoplossBean.getProfitOrdtypePrice())) {
                                profitOrd = Float.parseFloat(prepareStoplossBean.getProfitOrdtypePrice());
                                if (TradeUtils.isSpecialMarket()) {
                                    profitOrd = Float.parseFloat(TradeUtils.adjustPriceByTick(false, profitOrd, priceScale));
                                }
                            }
                        }
                        if (strategyCode == 1) {
                            strategyTypeInput.setText(strategyTypeNames[0]);
                            //止损价
                            if (lossOrd > 0) {
                                AppUtils.setTextRes(R.string.stopLossSpreads, stopLossOrdPriText);
                                stopLossOrdPriInput.setText(app.draw.util.common.AppUtils.formatFloat(lossOrd));
                            }
                            //止盈价
                            if (profitOrd > 0) {
                                stopWinOrdPriInput.setText(app.draw.util.common.AppUtils.formatFloat(profitOrd));
                            }
                            stopLossAppoinPriLayout.setVisibility(View.GONE);
                            stopWinAppoinPriLayout.setVisibility(View.GONE);
                            stopLossOrdPriLayout.setVisibility(View.VISIBLE);
                            stopWinOrdPriLayout.setVisibility(View.VISIBLE);
                            oneStopWinOrdPriLayout.setVisibility(View.GONE);
                            stopLossDifDivider.setVisibility(View.VISIBLE);
                        } else if (strategyCode == 4) {
                            strategyTypeInput.setText(strategyTypeNames[1]);
                            if (lossOrd > 0) {
                                AppUtils.setTextRes(R.string.retreatSpreads, stopLossOrdPriText);
                                stopLossOrdPriInput.setText(app.draw.util.common.AppUtils.formatFloat(lossOrd));
                            }
                            stopLossAppoinPriLayout.setVisibility(View.GONE);
                            stopWinAppoinPriLayout.setVisibility(View.GONE);
                            stopLossOrdPriLayout.setVisibility(View.VISIBLE);
                            oneStopWinOrdPriLayout.setVisibility(View.GONE);
                            stopLossDifDivider.setVisibility(View.GONE);
                            // INVISIBLE instead of GONE keeps the hidden row's space, so the
                            // visible row stays where it is.
                            stopWinOrdPriLayout.setVisibility(View.INVISIBLE);
                        } else if (strategyCode == 5) {
                            strategyTypeInput.setText(strategyTypeNames[2]);
                            if (lossOrd > 0) {
                                AppUtils.setTextRes(R.string.stopLossSpreads, stopLossOrdPriText);
                                stopLossOrdPriInput.setText(app.draw.util.common.AppUtils.formatFloat(lossOrd));
                            }
                            stopLossAppoinPriLayout.setVisibility(View.GONE);
                            stopWinAppoinPriLayout.setVisibility(View.GONE);
                            stopLossOrdPriLayout.setVisibility(View.VISIBLE);
                            stopWinOrdPriLayout.setVisibility(View.INVISIBLE);
                            oneStopWinOrdPriLayout.setVisibility(View.GONE);
                            stopLossDifDivider.setVisibility(View.GONE);
                        } else if (strategyCode == 6) {
                            strategyTypeInput.setText(strategyTypeNames[3]);
                            if (profitOrd > 0) {
                                stopWinOrdPriInput.setText(app.draw.util.common.AppUtils.formatFloat(profitOrd));
                            }
                            stopLossAppoinPriLayout.setVisibility(View.GONE);
                            stopWinAppoinPriLayout.setVisibility(View.GONE);
                            stopLossOrdPriLayout.setVisibility(View.GONE);
                            stopWinOrdPriLayout.setVisibility(View.VISIBLE);
                            oneStopWinOrdPriLayout.setVisibility(View.INVISIBLE);
                            stopLossDifDivider.setVisibility(View.GONE);
                        }
                        // In every mode 1 case the stop-loss and stop-profit labels are hidden,
                        // whichever rows are visible.
                        stopLossText.setVisibility(View.GONE);
                        stopProfitText.setVisibility(View.GONE);
                        extras = new Bundle();
                        extras.putInt("strategy", strategyId);
                    }
                }
            }
            if (orderBean != null) {
                // Direction "3" shows as sell and every other value as buy. Example: price 3500
                // with 0 digits, currency code "1" and volume "10" gives "3500元，买入10手".
                String bidAskStr = orderBean.getBidAsk().equals("3") ? "卖出" : "买入";
                String price = MarketOptionActivity.format(Float.parseFloat(orderBean.getOrderPrice()), decimalDigits, 0);
                // Special markets show the tick-adjusted price string instead of the one formatted
                // with decimal digits.
                String showPrice = TradeUtils.isSpecialMarket() ? TradeUtils.adjustPriceByTick(false, Float.parseFloat(orderBean.getOrderPrice()), priceScale) : price;
                String contractInfo = AppUtils.newBuilder(showPrice).append(getCurrencyName(getContractCategory())).append("，").append(bidAskStr).append(orderBean.getOrderVol()).append("手").toString();
                orderInfoInput.setText(contractInfo);
            }
            contractNameText.setText(contractName);
        }
    }

    /**
     * These listeners are field initializers that receive this, so they are built before the
     * constructor body runs and before any view exists.
     */
    private View.OnClickListener leftClickListener = new ThirdPopupDismissListener(this);
    private View.OnClickListener rightClickListener =  new SubmitClickListener(this);
    /**
     * Both stop price types start at 4 and are replaced through getPriceType whenever focus
     * changes.
     */
    int stopLossPriceType = 4;
    int stopProfitPriceType = 4;



    private View.OnClickListener inputClickListener = new TabClickListener(this);
    PanelHost.CurrencyListener inputCallback = new InputCurrencyListener(this);
    private View.OnClickListener helpClickListener = new StrategyHelpClickListener(this);
    /**
     * Colours the latest price against a base price from settle, previous close and bargain price.
     * The comparison is by tick, so float noise does not flip the colour.
     */
    public void refreshQuote(QuoteBean priceBean) {
        // Returns early when no quote is given or before onCreate has bound the price view.
        if (priceBean == null || newPriceText == null) {
            return;
        }
        float tempPrice = TradeUtils.getNewCondClsPrice(priceBean.getSettlePrice(), priceBean.getPreClose(), priceBean.getBargainPrice(), marketId, nameId);
        float upDown = TradeUtils.subtractPriceByTick(marketId, nameId, priceBean.getNewPrice(), tempPrice);
        float price = priceBean.getBargainPrice();
        float curPrice = priceBean.getCurPrice();// 现价
        // For preset contracts the current price is divided by 100 before the "no trade yet"
        // check.
        curPrice = TradeUtils.isPresetContract(marketId, nameId) ? curPrice / 100 : curPrice;
        // A bargain price within 1e-7 of zero together with a current price of exactly 0 counts as
        // not traded, and shows in the neutral colour.
        if (Math.abs(price) <= 1.0E-7f && curPrice == 0) {
            //未交易的，保持灰色
            newPriceText.setTextColor(neutralColor);
        } else {
            // A difference within 1e-7 of zero counts as unchanged, so a zero change never shows
            // rise or fall colours.
            if (Math.abs(upDown) <= 1.0E-7f) { //upDown == 0
                newPriceText.setTextColor(neutralColor);
            } else if (upDown < 0) {
                newPriceText.setTextColor(fallColor);
            } else if (upDown > 0) {
                newPriceText.setTextColor(riseColor);
            }
        }
        // The new price is shown with the contract's decimal digits, not the tick-based digits
        // used by the inputs.
        newPriceText.setText(TradeUtils.formatDouble(priceBean.getNewPrice(), decimalDigits));
    }

    /**
     * Reads the currency code from the cached contract info under "exchange,contract"; a missing
     * entry or an empty code gives "1".
     */
    public String getContractCategory() {
        String currencyCode = "";
        String queryContractKey = exchangeNo + "," + contractId;
        if (TradeCache.getContractInfoMap() != null && TradeCache.getContractInfoMap().size() != 0
                && TradeCache.getContractInfoMap().containsKey(queryContractKey)) {
            QueryContractResTBean qcrtBean = (QueryContractResTBean) TradeCache.getContractInfoMap()
                    .get(queryContractKey);
            currencyCode = qcrtBean.getCurrencyCode();
        }
        if (currencyCode.equals("")) {
            currencyCode = "1";
        }
        return currencyCode;
    }

    public int getMarketId(){
        return marketId;
    }
    public int getNameId(){
        return nameId;
    }

    public FixOrderResBean getOrderBean(){
        return orderBean;
    }

    public void closeDialog(){
        this.dismiss();
    }

    /**
     * Builds the PanelHost once, using the market id, name id and input type of the first call;
     * later calls reuse it and only update panelFlag. The dialog's context must be an Activity
     * because of the cast.
     */
    static void showInputPopup(ConditionOrderDialog dialog, int inputType, View view,
                               PanelHost.OnContractSelectListener valueListener,
                               PanelHost.CurrencyListener currencyListener, boolean conditionInput) {
        if (dialog.inputPopup == null) {
            View inputView = dialog.getLayoutInflater().inflate(R.layout.layout_input, null);
            dialog.inputPopup = new PanelHost(null, (Activity) dialog.context, inputView, dialog.screenMetrics,
                    dialog.marketId, dialog.nameId, inputType);
            dialog.inputPopup.setBackgroundDrawable(new ColorDrawable(AppUtils.getAppColor(R.color.color_dark_646363)));
            dialog.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
            PanelHost popup = dialog.inputPopup;
            popup.setOnDismissListener(new ViewColorCallback(dialog, popup));
        }
        dialog.inputPopup.panelFlag = conditionInput;
        // The panel opens only for the strategy-type field and the four price fields; any other
        // view updates the flag but shows nothing.
        if (view.getId() == R.id.strategyType1
                || view.getId() == R.id.stopLossOrdPri
                || view.getId() == R.id.stopWinOrdPri
                || view.getId() == R.id.stopWinOrdAppoinPri
                || view.getId() == R.id.stopLossOrdAppoinPri) {
            // The panel is anchored at the bottom of the dialog's decor view, with an "openClose"
            // value of "0", offsets 0 and -100000, and the current extras, which may be null.
            dialog.inputPopup.showInput(inputType, dialog.getWindow().getDecorView(), Gravity.BOTTOM, view,
                    AppUtils.newStringBundle("openClose", "0"), valueListener, currencyListener, 0, -100000,
                    dialog.extras, null);
        }
    }

    /**
     * The view must be an InputUseTextView, or the cast throws; the wave type goes into the
     * listener so it knows which field changed.
     */
    public void bindInputListener(View view, int waveType) {
        ((InputUseTextView) view).setPopupListener(new InputChangeListener(this, waveType));
    }

    /**
     * Maps currency codes to display names, for example "6" to HKD; unknown codes, null and "1"
     * all give 元.
     */
    public String getCurrencyName(String currencyCode) {
        String currencyName = "";
        if ("1".equals(currencyCode)) {
            currencyName = "元";
        } else if ("2".equals(currencyCode)) {
            currencyName = "USD";
        } else if ("4".equals(currencyCode)) {
            currencyName = "EUR";
        } else if ("6".equals(currencyCode)) {
            currencyName = "HKD";
        } else if ("7".equals(currencyCode)) {
            currencyName = "JPY";
        } else if ("8".equals(currencyCode)) {
            currencyName = "GBP";
        }
        return currencyName.equals("") ? "元" : currencyName;
    }

    /**
     * Selectors 1 and 3 read the stop-loss price type and 2 reads the stop-profit type, while any
     * other selector returns 4. Option contracts default to 1 and others to 4 when the preference
     * is unset, and a failed read also returns 4.
     */
    public int getPriceType(int selector) {
        int defaultValue = 4;
        int priceType;
        if (selector == 1 || selector == 3) {
            try {
                priceType = AppConstants.optionRuleMap.containsKey(marketId + "," + nameId) ? app.draw.util.common.AppUtils.getIntPref("stoplossOptionPriceTypeIdKey", 1) : app.draw.util.common.AppUtils.getIntPref("stoplossPriceTypeIdKey", 4);
            } catch (Exception e) {
                return defaultValue;
            }
        } else if (selector != 2) {
            return defaultValue;
        } else {
            try {
                priceType = AppConstants.optionRuleMap.containsKey(marketId + "," + nameId) ? app.draw.util.common.AppUtils.getIntPref("stopprofitOptionPriceTypeIdKey", 1) : app.draw.util.common.AppUtils.getIntPref("stopprofitPriceTypeIdKey", 4);
            } catch (Exception e2) {
                return defaultValue;
            }
        }
        return priceType;
    }

}
