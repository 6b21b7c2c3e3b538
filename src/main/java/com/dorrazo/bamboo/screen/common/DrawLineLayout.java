/*
 * Runs the direction-and-quantity panel shown under a chart while price lines are drawn, and turns
 * those lines into condition orders. The selected line is TradeDataManager.currentQuote:
 * refreshSelection, initViews and updateInput map its buyOrSell/kaiOrPing codes to drawLineType
 * (-1 for none, 0 to 5), and applyDrawLineType writes a chosen type back into it. Saving walks
 * TradeDataManager.kLineDataList (new lines) and conditionListM (changed conditions), checks close
 * and reverse quantities against cached positions, and sends each item through
 * addDrawLineCondition or modifyCondition to sendConditionRequest. That method either starts
 * BambooTradingService or, with no active trading session, edits the local condition list;
 * accounts for which TradeUtils.isAccount601() holds hand bundles to WatchChartTakeOrderActivity
 * instead. initViews must follow the constructor before the sending, selection and redraw methods
 * run, since it sets the chart view, quote and contract codes they read.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.SetInfoManager;
import lib.common.tools.shared.CommonUtils;
import com.dorrazo.advanced.bambooutils.utils.MarketOrderSupportCache;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import app.draw.util.common.AppUtils;
import app.core.common.PrefUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.Base64Util;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.MarketContractInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.SetInfoBreedJson;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.trans.option.BambooUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import app.core.common.AppSettings;
import app.serverip.ContractCache;
import app.quote.bean.RequestState;
import app.chart.tline.TLineView;
import app.serverip.ServerIpSelector;
import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;

import core.app.base.drawline.DrawLineState;
import com.dorrazo.push.util.Logger;
import app.core.ui.widget.dialog.CustomDialog;
import app.dialog.DialogButtonListener;
import c.h.c.c.bridge.DateUtils;
import core.outline.code.helper.CodeOutline;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The public static flags below belong to the class, not to one panel, so values left by one
 * instance are still seen by the next one that is built.
 */
public class DrawLineLayout extends ColorLinearLayout {
    /**
     * Set in save() once tipCount reaches 2; after that save() stops counting and event 165 is not
     * reported again.
     */
    public static boolean tipShown;
    /**
     * Counts save() calls that took the direct-send branch for login states other than 1, 2, 6, 0
     * and 7; the second such call triggers the one-time report.
     */
    public static int tipCount;
    /**
     * True once showLineWarning or showConditionWarning has opened a warning dialog; while it
     * stays true, further warnings open no dialog and follow clickResult instead.
     */
    public static boolean dialogShown;
    /**
     * Total position quantity of the last non-null position given to setPosition.
     */
    public static String lastPositionNum;
    /**
     * Last enableSave value passed to updateButtons; initViews passes it back in so a rebuilt
     * panel keeps the save button's state.
     */
    public static boolean saveEnabled;
    /**
     * Last enableDel value passed to updateButtons; initViews and applyDrawLineType reuse it so
     * the delete control keeps its state when the status moves on.
     */
    public static boolean delEnabled;
    /**
     * Input bundle from initViews or updateInput; inputBidAsk and inputOpenClose are read as
     * numeric strings and inputHandNum as a float.
     */
    private Bundle args;
    /**
     * Arrow drawables for the direction spinner in normal, disabled and checked states;
     * initMenuDrawables picks them per theme and gives each its minimum size as bounds.
     */
    private Drawable menuDrawable;
    private Drawable menuDisabledDrawable;
    private Drawable menuCheckedDrawable;
    private int menuTextColor;
    /**
     * Built on first use by showInputWindow and set back to null by dismissInputs, so the next
     * showInputWindow inflates a fresh window.
     */
    public InputPanelWindow inputWindow;
    /**
     * Chart being drawn on, set by initViews; cancelNewLine, cancelModifyCondition and
     * applyDrawLineType call invalidate() on it without a null check, so initViews has to run
     * before them.
     */
    View chartView;
    /**
     * Position last given to setPosition.
     */
    public FixPositionResBean positionBean;
    /**
     * Market id and variety from initViews; most lookups either join them as a "marketId,variety"
     * key into AppConstants maps or hand them to TradeUtils to derive the codes below.
     */
    int marketId;
    private int variety;
    /**
     * Exchange and contract codes derived from marketId and variety; sendDrawLines,
     * checkClosePosition and sendConditionRequest reassign exchangeCode while they run, so it
     * holds whatever the latest of those calls derived.
     */
    String exchangeCode;
    String contractCode;
    /**
     * First element of TradeUtils.getContractInfo, refreshed in initViews and
     * sendConditionRequest; fillConditionExtras passes it on when the trading code is "416".
     */
    private String tradingCode;
    /**
     * Quote used as the price reference for condition limits and for the 601 price split; setQuote
     * replaces it.
     */
    QuoteBean quote;
    /**
     * Price decimal count parsed from getContractInfo()[1]; used to format order prices and, when
     * no quote bean exists, to derive minPrice.
     */
    private int decimals;
    /**
     * Direction popup built by showDirectionPopup; at most one is kept, and an older one is
     * dismissed before a new one is shown.
     */
    private TimedPopupWindow floatPopup;
    /**
     * Popup holding the add and delete buttons beside the chart, built by showButtonsPopup and
     * cleared by dismissButtonsPopup.
     */
    PopupWindow dirPopup;
    boolean isDark = true;
    /**
     * Minimum price tick and price format factor for the contract, set in initViews; they fall
     * back to 0 and 1 when the lookup throws, go into 601 bundles and are used to format the stop
     * points in addDrawLineCondition.
     */
    private float minPrice = 0.0F;
    private float priceFormat = 1.0F;
    /**
     * Read by showDirectionPopup: 1 labels the popup's buttons for closing, 2 for reversing; any
     * other value leaves the inflated labels and highlights nothing.
     */
    int dirType = 0;
    /**
     * Order panel host from initViews; used for the popups' vertical offset in the dark layout and
     * to refresh its price hint when the line type changes.
     */
    PanelHost orderPanel = null;
    /**
     * Handler that receives empty message 22 just before a condition or 601 request goes out; it
     * may be null and every use checks for that.
     */
    Handler uiHandler = null;
    /**
     * Current selection: -1 means none, 0 to 5 follow the buyOrSell/kaiOrPing pairs written by
     * applyDrawLineType. setDrawLineType is the only method here that assigns it.
     */
    int drawLineType = -1;
    /**
     * Answer from the last warning dialog, compared with "nag" and "goon" in showLineWarning and
     * showConditionWarning; any other value makes those methods do nothing once dialogShown is
     * set.
     */
    String clickResult = "";
    /**
     * Click handlers for save and add; performSave and performAdd invoke them directly with a null
     * view.
     */
    private View.OnClickListener saveClick = new SaveClickListener(this);
    private View.OnClickListener addClick = new AddLineClickListener(this);
    /**
     * Both flags are reset to false by dismissButtonsPopup; addMenuShown also decides whether
     * expand and collapse swap the delete image and text.
     */
    public boolean addMenuShown = false;
    boolean clickPending = false;
    /**
     * One handler shared by the bottom delete button and the delete area in the buttons popup.
     */
    private View.OnClickListener delClick = new StopLossDeleteClickListener(this);
    public View.OnClickListener directionClick = new PopupDirectionClickListener(this);
    /**
     * Attached to the quantity field in the constructor, and passed again or replaced by null
     * through setEnabledColor as updateButtons and updateButtonsPopup unlock or lock the field.
     */
    private View.OnClickListener handNumListener = new TakeOrderClickListener(this);
    /**
     * Same listener for both the four-option and the two-option selector.
     */
    private ToggleButtonGroup.OnToggleListener spinnerListener = new DirectionSelectListener(this);
    boolean refreshPending = false;
    /**
     * One Timer for the whole panel; timerTask is the single pending response timeout, started by
     * startResponseTimer and cancelled by cancelResponseTimer.
     */
    private Timer timer = new Timer();
    private TimerTask timerTask = null;
    Context context;
    /**
     * Screen metrics; density converts the dp sizes used by popups and animations to pixels, e.g.
     * 50 dp at density 3 is 150 px.
     */
    DisplayMetrics metrics;
    LayoutInflater inflater;
    /**
     * rootView holds the bottom controls and is the light layout's popup parent; anchorView is the
     * view the dark layout's popups are positioned against.
     */
    View rootView;
    View anchorView;
    private Button saveButton;
    private Button delButton;
    private TextView handText;
    private LinearLayout spinnerLayout;
    /**
     * Four-option direction selector used for most accounts; setDrawLineType selects the index
     * equal to drawLineType.
     */
    ToggleButtonGroup spinner;
    private LinearLayout pufaSpinnerLayout;
    /**
     * Two-option selector used instead when TradeUtils.isAccount601() holds; only types 0 and 1
     * are ever selected on it.
     */
    private ToggleButtonGroup pufaSpinner;
    public AdjustHandNumEditText handNumEdit;
    /**
     * Layout inflated once in the constructor for the add/delete popup; the add, delete and text
     * views below are looked up inside it.
     */
    View popupView;
    RelativeLayout addLayout;
    private LinearLayout addLayoutBg;
    private ImageView addImg;
    RelativeLayout delLayout;
    private LinearLayout delLayoutBg;
    private ImageView delImg;
    private TextView delText;

    /**
     * Wires the bottom controls found in rootView and inflates the popup layout, but sets no
     * contract data; initViews must follow before the panel serves a contract.
     */
    public DrawLineLayout(Context context, DisplayMetrics metrics, View rootView, View anchorView, boolean isDark,
            Handler handler) {
        super(context);
        this.context = context;
        uiHandler = handler;
        this.metrics = metrics;
        // Same string as Context.LAYOUT_INFLATER_SERVICE; this inflater later builds the input
        // window's content.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        this.rootView = rootView;
        this.anchorView = anchorView;
        this.isDark = isDark;
        // Only the dark layout recolors the root: theme preference 1 picks color_dark_414141, any
        // other value color_dark_bebebe.
        if (isDark) {
            if (PrefUtils.getInt("theme", 1) == 1) {
                rootView.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
            } else {
                rootView.setBackgroundColor(getResources().getColor(R.color.color_dark_bebebe));
            }
        }
        saveButton = (Button) rootView.findViewById(R.id.save);
        saveButton.setOnClickListener(saveClick);
        delButton = (Button) rootView.findViewById(R.id.del);
        delButton.setOnClickListener(delClick);
        handText = (TextView) rootView.findViewById(R.id.handText);
        spinnerLayout = (LinearLayout) rootView.findViewById(R.id.spinerlayout);
        // The three id arrays are parallel: entry i of each belongs to option i of
        // buySellCloseReverseOptions, and that index is what setDrawLineType selects.
        spinner = new ToggleButtonGroup(context, spinnerLayout, true, isDark, AppConstants.buySellCloseReverseOptions,
                new int[]{R.id.bid, R.id.ask, R.id.ping, R.id.fan},
                new int[]{R.id.spinner_text1, R.id.spinner_text2, R.id.spinner_text3, R.id.spinner_text4},
                new int[]{R.id.spinner_bg1, R.id.spinner_bg2, R.id.spinner_bg3, R.id.spinner_bg4});
        spinner.setOnToggleListener(spinnerListener);

        pufaSpinnerLayout = (LinearLayout) rootView.findViewById(R.id.pufaSpinerlayout);
        // Second selector with two options; it starts on index 0 so it never shows an empty
        // choice, and shares spinnerListener with the main one.
        pufaSpinner = new ToggleButtonGroup(context, pufaSpinnerLayout, false, isDark, AppConstants.buyOpenSellOpenOptions,
                new int[]{R.id.bidOpen, R.id.askOpen},
                new int[]{R.id.item_spinner_text1, R.id.item_spinner_text2},
                new int[]{R.id.item_spinner_bg1, R.id.item_spinner_bg2});
        pufaSpinner.selectIndex(0);
        pufaSpinner.setOnToggleListener(spinnerListener);

        handNumEdit = (AdjustHandNumEditText) rootView.findViewById(R.id.handNum);
        handNumEdit.setOnClickListener(handNumListener);
        handNumEdit.setEnableAdd(true);
        // Securities builds step the quantity by 100 unless the current trading code is "203";
        // initViews repeats this and may then refine it per exchange.
        if (AppConstants.isSecuritiesVersion && !"203".equals(TraderManager.currentTradingCode)) {
            handNumEdit.setStep(100.0F);
        } else {
            handNumEdit.setStep(1.0F);
        }
        handNumEdit.setDecimalDigits(0);
        // Upper bound Float.MAX_VALUE; applyDrawLineType narrows it to the available position for
        // close and reverse types.
        handNumEdit.setLimitRange(true, Float.MAX_VALUE, 1);
        handNumEdit.setText("1");
        handNumEdit.setDefaultValue("1");
        handNumEdit.applyDarkTheme(isDark);
        // buttons popup shown beside the chart
        popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_drawline_btns_pop, null);
        // When isDark, the vertical add-button views are used, otherwise the ones with the Hor
        // suffix; the delete views are the same ids in both cases.
        if (isDark) {
            addLayout = (RelativeLayout) popupView.findViewById(R.id.addLayout);
            addLayoutBg = (LinearLayout) addLayout.findViewById(R.id.addLayoutBg);
            addImg = (ImageView) addLayout.findViewById(R.id.addImg);
        } else {
            addLayout = (RelativeLayout) popupView.findViewById(R.id.addLayoutHor);
            addLayoutBg = (LinearLayout) addLayout.findViewById(R.id.addLayoutHorBg);
            addImg = (ImageView) addLayout.findViewById(R.id.addImgHor);
        }
        addLayout.setVisibility(View.VISIBLE);
        delLayout = (RelativeLayout) popupView.findViewById(R.id.delLayout);
        delLayoutBg = (LinearLayout) delLayout.findViewById(R.id.delLayoutBg);
        // delImg and delText are looked up in popupView as a whole, not inside delLayout.
        delImg = (ImageView) popupView.findViewById(R.id.delImg);
        delText = (TextView) popupView.findViewById(R.id.delText);
        // The popup's delete area shares delClick with the bottom delete button, so both trigger
        // the same action.
        addLayout.setOnClickListener(addClick);
        delLayout.setOnClickListener(delClick);
        // Runs last because it configures spinner, which must already exist.
        initMenuDrawables();
    }

    /**
     * Drops the new draw lines that were waiting to be sent.
     */
    final void cancelNewLine() {
        // Clears the shared new-line list itself, so every queued line is dropped at once; status
        // -1 returns the draw state to idle before the chart is redrawn.
        TradeDataManager.kLineDataList.clear();
        DrawLineState.status = -1;
        chartView.invalidate();
        // sendDrawLines set both counters to the number of queued lines; each is lowered by one
        // here.
        TradeDataManager.sortTypeS--;
        TradeDataManager.sortTypeT--;
    }

    /**
     * Chooses the spinner's arrow drawables and disabled text color from the theme preference (1
     * uses the set named dark) and, in the other theme, from isDark. Each drawable gets bounds
     * equal to its minimum size, since a drawable handed to a view for manual drawing needs
     * explicit bounds. Runs from the constructor and again from setTheme.
     */
    private void initMenuDrawables() {
        if (PrefUtils.getInt("theme", 1) == 1) {
            menuTextColor = getResources().getColor(R.color.color_dark_aaaaaa);
            this.menuDrawable = getResources().getDrawable(R.drawable.drawline_menu);
            this.menuDisabledDrawable = getResources().getDrawable(R.drawable.drawline_menu_disable);
        } else {
            if (isDark) {
                menuTextColor = getResources().getColor(R.color.color_white_aaaaaa);
            } else {
                menuTextColor = getResources().getColor(R.color.color_white_bebebe);
            }
            this.menuDrawable = getResources().getDrawable(R.drawable.drawline_menu_light);
            this.menuDisabledDrawable = getResources().getDrawable(R.drawable.drawline_menu_disable_light);
        }
        // The checked drawable is the same resource in both themes.
        this.menuCheckedDrawable = getResources().getDrawable(R.drawable.drawline_menu_checked);
        menuDrawable.setBounds(0, 0, menuDrawable.getMinimumWidth(), menuDrawable.getMinimumHeight());
        menuDisabledDrawable.setBounds(0, 0, menuDisabledDrawable.getMinimumWidth(),
                menuDisabledDrawable.getMinimumHeight());
        menuCheckedDrawable.setBounds(0, 0, menuCheckedDrawable.getMinimumWidth(),
                menuCheckedDrawable.getMinimumHeight());
        spinner.setDisabledTextColor(menuTextColor);
        spinner.setArrowDrawables(this.menuDrawable, this.menuDisabledDrawable, this.menuCheckedDrawable);
    }

    /**
     * Replaces any pending timeout with a fresh SaveChartTimeoutTask due after 15000 ms (15 s); a
     * new task object is built each time because a TimerTask cannot be scheduled twice. Scheduling
     * errors, such as the IllegalStateException a cancelled Timer throws, are printed and
     * otherwise ignored.
     */
    private void startResponseTimer() {
        try {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timerTask = new SaveChartTimeoutTask(this);
            timer.schedule(timerTask, 15000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops the conditions that were waiting to be modified.
     */
    final void cancelModifyCondition() {
        // Clears all three condition lists (P, M and Q), not only the modified one, then idles the
        // draw state and redraws.
        TradeDataManager.conditionListP.clear();
        TradeDataManager.conditionListM.clear();
        TradeDataManager.conditionListQ.clear();
        DrawLineState.status = -1;
        chartView.invalidate();
        // Only sortTypeT is lowered, because sendDrawLines adds the modified-condition count to
        // sortTypeT alone.
        TradeDataManager.sortTypeT--;
    }

    /**
     * Does nothing unless the activity is in draw-line stop-loss mode; then the save button gets
     * the enabled background for the current theme, dark text and becomes clickable.
     */
    public void enableSaveButton() {
        if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
            if (PrefUtils.getInt("theme", 1) == 1) {
                saveButton.setBackground(getResources().getDrawable(R.drawable.selector_dl_save));
            } else {
                saveButton.setBackground(getResources().getDrawable(R.drawable.selector_dl_save_light));
            }
            saveButton.setTextColor(getResources().getColor(R.color.color_dark_414141));
            saveButton.setClickable(true);
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        initMenuDrawables();
        requestLayout();
    }

    /**
     * Syncs drawLineType and the quantity field with TradeDataManager.currentQuote. With a line:
     * flag <= 0 while nothing is selected keeps -1; kaiOrPing "1" or "2" gives 2 for buyOrSell "3"
     * and 3 for "1"; "4" gives 4 for "1" and 5 for "3"; any other code gives 0 for "1" and 1
     * otherwise; empty codes give 0. E.g. kaiOrPing "2" with buyOrSell "3" selects type 2.
     */
    public void refreshSelection() {
        TradeOrder line = TradeDataManager.currentQuote;
        if (line != null) {
            if (line.getFlag() <= 0 && drawLineType == -1) {
                setDrawLineType(-1);
            } else if (TradeDataManager.currentQuote.getKaiOrPing() != null
                    && !TradeDataManager.currentQuote.getKaiOrPing().equals("")
                    && TradeDataManager.currentQuote.getBuyOrSell() != null
                    && !TradeDataManager.currentQuote.getBuyOrSell().equals("")) {
                if (!TradeDataManager.currentQuote.getKaiOrPing().equals("1")
                        && !TradeDataManager.currentQuote.getKaiOrPing().equals("2")) {
                    if (TradeDataManager.currentQuote.getKaiOrPing().equals("4")) {
                        if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                            setDrawLineType(4);
                        } else if (TradeDataManager.currentQuote.getBuyOrSell().equals("3")) {
                            setDrawLineType(5);
                        }
                    } else if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                        setDrawLineType(0);
                    } else {
                        setDrawLineType(1);
                    }
                } else if (TradeDataManager.currentQuote.getBuyOrSell().equals("3")) {
                    setDrawLineType(2);
                } else if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                    setDrawLineType(3);
                }
            } else {
                setDrawLineType(0);
            }
            // Inside the line branch the quantity field is set from the line's hand number
            // whichever type branch ran.
            handNumEdit.setText(CommonUtils.formatHandNum("" + TradeDataManager.currentQuote.getHandNum()));
        } else {
            // With no line the selection clears and the field gets a default lot: in securities
            // builds on market-price markets where TradeUtils.isShanghaiBasicService is false,
            // securities type "4" gets 1000 on exchange "101" and 10 on "102" (other exchanges
            // keep the current text) and other types 100; everything else gets 1.
            setDrawLineType(-1);
            if (AppConstants.isSecuritiesVersion && TradeUtils.supportsMarketPrice(marketId)
                    && !TradeUtils.isShanghaiBasicService(marketId)) {
                String securitiesType = AppConstants.securitiesTypes.get(exchangeCode + "," + contractCode);
                if (securitiesType != null && "4".equals(securitiesType)) {
                    if ("101".equals(exchangeCode)) {
                        handNumEdit.setText("1000");
                    } else if ("102".equals(exchangeCode)) {
                        handNumEdit.setText("10");
                    }
                } else {
                    handNumEdit.setText("100");
                }
            } else {
                handNumEdit.setText("1");
            }
        }
    }

    /**
     * Asks the user to confirm sending the current line's order now that its condition is met; the
     * dialog's confirm listener does the sending. quote and currentQuote must be set. The default
     * message embeds the last price formatted to decimals; close and reverse lines swap in a
     * quantity message, or stop with a toast when nothing is available.
     */
    public void confirmTriggeredOrder() {
        StringBuilder builder = new StringBuilder(
                "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u6539\u4e3a\u6309\u753b\u7ebf\u4ef7\u683c ");
        String message = CodeOutline.appendPrice(quote.getLastPrice(), decimals, builder,
                " \u7acb\u5373\u53d1\u51fa\u59d4\u6258\uff1f");
        if ("1".equals(TradeDataManager.currentQuote.getKaiOrPing()) || "4".equals(TradeDataManager.currentQuote.getKaiOrPing())) {
            // A close or reverse line acts on the opposite side's position: buyOrSell "1" looks up
            // the "3" position and any other value the "1" position.
            String closeBidAsk = TradeDataManager.currentQuote.getBuyOrSell().equals("1") ? "3" : "1";
            try {
                FixPositionResBean position = TradeCache.findPosition(exchangeCode, contractCode, closeBidAsk, "1");
                if (position != null) {
                    float handNum = TradeDataManager.currentQuote.getHandNum();
                    int positionQty = (int) Float.parseFloat(position.getPositionQty());
                    int availableQty = (int) Float.parseFloat(position.getAvailableQty());
                    // An available quantity of 0 ends the method with a toast and no dialog.
                    if (availableQty == 0) {
                        TradeUtils.showMinMessage(0, this.context,
                                "\u5f53\u524d\u5408\u7ea6\u6301\u4ed3\u53ef\u7528\u4e3a0", 2000, 0);
                        return;
                    }
                    if ("1".equals(TradeDataManager.currentQuote.getKaiOrPing())) {
                        // If the line asks for more than is available, the message shows the
                        // available quantity, with wording that depends on whether the position is
                        // larger than what is available; otherwise it shows the line's own
                        // quantity. E.g. hand 5, available 3, position 4 gives the first text with
                        // 3; hand 5, available 3, position 3 the second text with 3; hand 2 the
                        // last text with 2.0.
                        message = handNum > availableQty
                                ? positionQty > availableQty
                                ? "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u7acb\u5373\u5bf9\u5f53\u524d\u53ef\u7528\u6301\u4ed3\uff08"
                                + availableQty + "\u624b\uff09\u8fdb\u884c\u5e73\u4ed3\u64cd\u4f5c\uff1f"
                                : "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u7acb\u5373\u5bf9\u5f53\u524d\u6301\u4ed3\uff08"
                                + availableQty + "\u624b\uff09\u8fdb\u884c\u5e73\u4ed3\u64cd\u4f5c\uff1f"
                                : "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u7acb\u5373\u5bf9\u5f53\u524d\u6301\u4ed3\uff08"
                                + handNum + "\u624b\uff09\u8fdb\u884c\u5e73\u4ed3\u64cd\u4f5c\uff1f";
                    } else {
                        String[] priceTypes = getResources().getStringArray(R.array.fanshouPriceType);
                        // Maps the fanshouDefultPriceType setting (default 1) to an index into the
                        // fanshouPriceType array: 0→0, 1→1, 3→4, 4→2, 6→3, anything else→1; an
                        // index past the array's end also falls back to 1.
                        int defaultPriceType = AppSettings.getInt("fanshouDefultPriceType", 1);
                        int priceTypeIndex;
                        if (defaultPriceType == 0) {
                            priceTypeIndex = 0;
                        } else if (defaultPriceType == 1) {
                            priceTypeIndex = 1;
                        } else if (defaultPriceType == 3) {
                            priceTypeIndex = 4;
                        } else if (defaultPriceType == 4) {
                            priceTypeIndex = 2;
                        } else if (defaultPriceType == 6) {
                            priceTypeIndex = 3;
                        } else {
                            priceTypeIndex = 1;
                        }
                        if (priceTypeIndex >= priceTypes.length) {
                            priceTypeIndex = 1;
                        }
                        message = handNum > availableQty
                                ? positionQty > availableQty
                                ? "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u7acb\u5373\u5bf9\u5f53\u524d\u53ef\u7528\u6301\u4ed3\uff08"
                                + availableQty
                                + "\u624b\uff09\u8fdb\u884c\u53cd\u624b\u64cd\u4f5c\uff1f\n(\u53cd\u624b\u4e0b\u5355\u65b9\u5f0f\u3010"
                                + priceTypes[priceTypeIndex]
                                + "\u3011 , \u53ef\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u9762\u4fee\u6539)"
                                : "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u7acb\u5373\u5bf9\u5f53\u524d\u6301\u4ed3\uff08"
                                + availableQty
                                + "\u624b\uff09\u8fdb\u884c\u53cd\u624b\u64cd\u4f5c\uff1f\n(\u53cd\u624b\u4e0b\u5355\u65b9\u5f0f\u3010"
                                + priceTypes[priceTypeIndex]
                                + "\u3011 , \u53ef\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u9762\u4fee\u6539)"
                                : "\u5df2\u8fbe\u89e6\u53d1\u6761\u4ef6\uff0c\u7acb\u5373\u5bf9\u5f53\u524d\u6301\u4ed3\uff08"
                                + handNum
                                + "\u624b\uff09\u8fdb\u884c\u53cd\u624b\u64cd\u4f5c\uff1f\n(\u53cd\u624b\u4e0b\u5355\u65b9\u5f0f\u3010"
                                + priceTypes[priceTypeIndex]
                                + "\u3011 , \u53ef\u5728\u7cfb\u7edf\u8bbe\u7f6e\u91cc\u9762\u4fee\u6539)";
                    }
                }
            } catch (Exception e) {
            }
        }
        // Trade type 6 marks a reverse line and 0 anything else; when checkAutoTip returns false
        // no confirmation dialog is shown.
        Bundle tipBundle = new Bundle();
        tipBundle.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(marketId + "," + variety));
        if ("4".equals(TradeDataManager.currentQuote.getKaiOrPing())) {
            tipBundle.putInt("AutoTipTradeType", 6);
        } else {
            tipBundle.putInt("AutoTipTradeType", 0);
        }
        tipBundle.putString("AutoTipEoflag", TradeDataManager.currentQuote.getKaiOrPing());
        if (!BambooUtil.checkAutoTip(this.context, tipBundle)) {
            return;
        }
        // The negative button goes to ConditionDialogNoListener and the send button to
        // SamePriceConfirmListener, which receives the final message text.
        CustomDialog.create(context, context.getString(R.string.custom_dialog_commontitle), (CharSequence) message, 1,
                this.context.getString(R.string.custom_dialog_nag),
                this.context.getString(R.string.send_soon), (DialogButtonListener) new ConditionDialogNoListener(this),
                (DialogButtonListener) new SamePriceConfirmListener(this, message)).showDialog();
    }

    /**
     * Runs the save button's handler with a null view, as if the button had been tapped.
     */
    public void performSave() {
        saveClick.onClick(null);
    }

    /**
     * Hides the order panel, which is kept for reuse, and the input window, which is dropped so it
     * is rebuilt next time, then resets the quantity field's background to the "white" style. Any
     * exception is logged rather than rethrown.
     */
    public void dismissInputs() {
        try {
            if (orderPanel != null && orderPanel.isShowing()) {
                orderPanel.dismiss();
            }
            if (inputWindow != null && inputWindow.isShowing()) {
                inputWindow.dismiss();
                inputWindow = null;
            }
            if (handNumEdit != null) {
                handNumEdit.setBackgroundByName("white");
            }
        } catch (Exception e) {
            Logger.error("dismiss\u9690\u85cf\u8f93\u5165\u6cd5\u51fa\u9519\uff1a", e, false);
        }
    }

    /**
     * Closes the add/delete popup and, along with it, the direction popup; the two flags are reset
     * even when no popup was showing.
     */
    public void dismissButtonsPopup() {
        if (dirPopup != null && dirPopup.isShowing()) {
            // When the add menu was open, the delete area goes back to showing its image instead
            // of its text before the popup closes.
            if (addMenuShown) {
                delText.setVisibility(View.GONE);
                delImg.setVisibility(View.VISIBLE);
            }
            dirPopup.dismiss();
            dirPopup = null;
            dismissDirectionPopup();
        }
        addMenuShown = false;
        clickPending = false;
    }

    /** 输入面板离开画线的手数输入（模式 5 回到 4）：收起加线、方向弹窗并清掉它们的标志 */
    public void onDrawModeExit() {
        dismissButtonsPopup();
    }

    /**
     * Closes and forgets the direction popup when it is showing; otherwise nothing changes.
     */
    public void dismissDirectionPopup() {
        if (floatPopup != null && floatPopup.isShowing()) {
            floatPopup.dismiss();
            floatPopup = null;
        }
    }

    /**
     * Skipped entirely in stop-loss mode; otherwise closes the popups and posts ScreenRefreshTask
     * on the main thread 200 ms later.
     */
    public void dismissAndPostRefresh() {
        if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
            return;
        }
        dismissButtonsPopup();
        new Handler(context.getMainLooper()).postDelayed(new ScreenRefreshTask(this), 200L);
    }

    /**
     * Null-checked redraw, usable even before initViews has set chartView.
     */
    public void invalidateChart() {
        if (chartView != null) {
            chartView.invalidate();
        }
    }

    /**
     * Restyles the popup's add button, the spinner items and the quantity field from
     * DrawLineState.status, drawLineType and the theme preference. The spinner arrow shows only
     * when the first flag from TradeCache.findPositionInfo is "1".
     */
    public void updateButtonsPopup() {
        boolean isDarkTheme = PrefUtils.getInt("theme", 1) == 1;
        if ("1".equals(TradeCache.findPositionInfo(exchangeCode, contractCode, "" + marketId)[0])) {
            spinner.setArrowVisible(true);
        } else {
            spinner.setArrowVisible(false);
        }
        // Disabled label color: theme 1 uses color_dark_646363; otherwise color_dark_7d7d7d when
        // isDark and color_dark_bebebe when not.
        int disableTextColor;
        if (isDarkTheme) {
            disableTextColor = getResources().getColor(R.color.color_dark_646363);
        } else if (isDark) {
            disableTextColor = getResources().getColor(R.color.color_dark_7d7d7d);
        } else {
            disableTextColor = getResources().getColor(R.color.color_dark_bebebe);
        }
        boolean itemsEnabled;
        boolean closeItemsEnabled;
        // Status -1 shows the add button in its normal style but disables every spinner item.
        if (DrawLineState.status == -1) {
            if (isDarkTheme) {
                addLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_414141));
                addImg.setImageResource(R.drawable.ic_condition_add);
            } else {
                addLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_555555));
                addImg.setImageResource(R.drawable.ic_draw_line_add_light);
            }
            itemsEnabled = false;
            closeItemsEnabled = false;
        } else {
            // Otherwise the add button looks disabled until a line type is chosen, all items are
            // enabled, and the close items stay disabled when TradeUtils.isSpecialMarket() is
            // true.
            if (drawLineType == -1) {
                if (isDarkTheme) {
                    addLayoutBg.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
                    addImg.setImageResource(R.drawable.ic_drawline_add_disable);
                } else {
                    addLayoutBg.setBackgroundColor(getResources().getColor(R.color.color_dark_646363));
                    addImg.setImageResource(R.drawable.ic_drawline_add_disable_light);
                }
            } else if (isDarkTheme) {
                addLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_414141));
                addImg.setImageResource(R.drawable.ic_condition_add);
            } else {
                addLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_555555));
                addImg.setImageResource(R.drawable.ic_draw_line_add_light);
            }
            if (!TradeUtils.isSpecialMarket()) {
                itemsEnabled = true;
                closeItemsEnabled = true;
            } else {
                itemsEnabled = true;
                closeItemsEnabled = false;
            }
        }
        spinner.setEnabledFlags(itemsEnabled, closeItemsEnabled);
        // No line type locks the quantity field with no click listener and greys its label; a
        // chosen type unlocks it with handNumListener and a theme- and layout-specific background.
        if (drawLineType == -1) {
            handNumEdit.setEnabledColor(Boolean.valueOf(true), null);
            if (isDarkTheme) {
                handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.shape_handnum_disable_bg));
                handText.setTextColor(disableTextColor);
            } else {
                if (isDark) {
                    handNumEdit.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_handnum_disable_a0a0a0));
                } else {
                    handNumEdit.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_handnum_disable_bg_light));
                }
                handText.setTextColor(disableTextColor);
            }
        } else {
            handNumEdit.setEnabledColor(Boolean.valueOf(false), handNumListener);
            if (isDarkTheme) {
                if (isDark) {
                    handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.selector_edit_bg));
                } else {
                    handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.selector_edit_dl_bg));
                }
                handText.setTextColor(context.getResources().getColor(R.color.color_dark_bebebe));
            } else if (isDark) {
                handNumEdit.setBackground(
                        context.getResources().getDrawable(R.drawable.selector_edit_drawline_bg_light));
                handText.setTextColor(context.getResources().getColor(R.color.color_dark_414141));
            } else {
                handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.selector_edit_dl_bg_light));
                handText.setTextColor(context.getResources().getColor(R.color.color_dark_646363));
            }
        }
    }

    /**
     * Sets the quantity step to the contract's minimum unit from the trade cache's contract map,
     * or 1 when the contract is unknown, and the decimal digits to what TradeUtils.countDecimals
     * reports for that step. A parse failure is swallowed and the previous step stays.
     */
    public void updateHandStep() {
        try {
            QueryContractResTBean contract = (QueryContractResTBean) TradeCache.getContractInfoMap()
                    .get(exchangeCode + "," + contractCode);
            float handUnit;
            if (contract != null) {
                handUnit = Float.valueOf(contract.getMinimumUnit());
            } else {
                handUnit = 1.0F;
            }
            handNumEdit.setStep(handUnit);
            handNumEdit.setDecimalDigits(TradeUtils.countDecimals(handUnit, 1.0F));
        } catch (Exception e) {
        }
    }

    public int getDrawLineType() {
        return drawLineType;
    }

    public QuoteBean getQuote() {
        return quote;
    }

    /**
     * Animates the delete area over 200 ms and shows its text label unless the add menu is open.
     * When isDark the width is 50 dp and the height twice that, e.g. 150 × 300 px at density 3.
     * Otherwise the width is the screen part not scaled by KLineDrawer, and the height 1.5 × width
     * but at least 100 dp: ratio 0.8 on 1080 px at density 3 gives 216 wide and max(324, 300) =
     * 324 high.
     */
    public void expandDeleteLayout() {
        if (!addMenuShown) {
            delText.setVisibility(View.VISIBLE);
            delImg.setVisibility(View.GONE);
        }
        int delLayoutWidth = (int) (this.metrics.density * 50.0F);
        int delLayoutHeight;
        if (isDark) {
            delLayoutHeight = delLayoutWidth * 2;
        } else {
            float widthRate = 1.0F - KLineDrawer.getScaleRatio();
            delLayoutWidth = (int) (widthRate * metrics.widthPixels);
            int scaledHeight = (int) (delLayoutWidth * 1.5F);
            float density = metrics.density;
            delLayoutHeight = scaledHeight <= (int) (density * 100.0F) ? (int) (density * 100.0F) : scaledHeight;
        }
        Animation animation = new ViewSizeAnimation(delLayout, context, 200, true, delLayoutWidth, delLayoutHeight);
        animation.setAnimationListener(new AnimationStateListener(this));
        delLayout.startAnimation(animation);
    }

    /**
     * Uses exactly the same target size as expandDeleteLayout; it differs only in restoring the
     * image when the add menu is open and in finishing with AnimationFlagListener.
     */
    public void collapseDeleteLayout() {
        if (addMenuShown) {
            delText.setVisibility(View.GONE);
            delImg.setVisibility(View.VISIBLE);
        }
        int delLayoutWidth;
        int delLayoutHeight;
        if (isDark) {
            delLayoutWidth = (int) (this.metrics.density * 50.0F);
            delLayoutHeight = delLayoutWidth * 2;
        } else {
            float widthRate = 1.0F - KLineDrawer.getScaleRatio();
            delLayoutWidth = (int) (widthRate * metrics.widthPixels);
            int scaledHeight = (int) (delLayoutWidth * 1.5F);
            float density = metrics.density;
            delLayoutHeight = scaledHeight <= (int) (density * 100.0F) ? (int) (density * 100.0F) : scaledHeight;
        }
        Animation animation = new ViewSizeAnimation(delLayout, context, 200, true, delLayoutWidth, delLayoutHeight);
        animation.setAnimationListener(new AnimationFlagListener(this));
        delLayout.startAnimation(animation);
    }

    /**
     * Validates and sends everything pending in two passes: new lines from kLineDataList through
     * addDrawLineCondition, then changed conditions from conditionListM through modifyCondition.
     * Close and reverse items whose quantity exceeds the matching position go to showLineWarning
     * or showConditionWarning instead, which may open one dialog and then follow its answer.
     */
    public void sendDrawLines() {
        // These two strings are the placeholders inside the warning texts; they are replaced by
        // the available and the total quantity.
        String placeholder1 = this.context.getString(R.string.specail_1);
        String placeholder2 = this.context.getString(R.string.specail_2);
        ArrayList<TradeOrder> lines = TradeDataManager.kLineDataList;
        if (lines != null && lines.size() > 0) {
            // Both counters start at the number of new lines; the second pass then adds the
            // modified-condition count to sortTypeT.
            TradeDataManager.sortTypeS = TradeDataManager.kLineDataList.size();
            TradeDataManager.sortTypeT = TradeDataManager.sortTypeS;
            for (int index = 0; index < TradeDataManager.kLineDataList.size(); index++) {
                TradeOrder line = TradeDataManager.kLineDataList.get(index);
                // dlType 2 is a condition line; only its close ("1", "2") and reverse ("4") forms
                // need a position check, and any other kaiOrPing is sent directly.
                if (line.getDlType() == 2) {
                    if (!line.getKaiOrPing().equals("1") && !line.getKaiOrPing().equals("2")
                            && !line.getKaiOrPing().equals("4")) {
                        addDrawLineCondition(line);
                    } else {
                        String warningMsg;
                        if (line.getKaiOrPing().equals("4")) {
                            warningMsg = this.context.getString(R.string.conditionFanshouNumWarning);
                        } else {
                            warningMsg = this.context.getString(R.string.conditionCloseNumWarning);
                        }
                        String flag;
                        // The position to check is on the opposite side: a line with buyOrSell "1"
                        // checks the "3" position, any other line the "1" position.
                        if (line.getBuyOrSell().equals("1")) {
                            flag = "3";
                        } else {
                            flag = "1";
                        }
                        exchangeCode = TradeUtils.getExchangeNo(this.marketId, variety);
                        String tempContract = TradeUtils.formatCode(this.marketId, variety);
                        // Securities builds look up the stock position with fixed "1" arguments
                        // and the contractCode field, not the opposite-side flag; a missing
                        // position gives conditionNoDuoNumWarning.
                        if (AppConstants.isSecuritiesVersion) {
                            FixPositionResBean positionBeanNew = AppSettings.findStockPosition(TradeCache.getPositions(),
                                    exchangeCode, contractCode, "1", "1");
                            if (positionBeanNew != null) {
                                if (line.getHandNum() > (int) Float.parseFloat(positionBeanNew.getAvailableQty())) {
                                    showLineWarning(index, line,
                                            warningMsg.replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                            .replace(placeholder2, "" + positionBeanNew.getPositionQty()));
                                } else {
                                    addDrawLineCondition(line);
                                }
                            } else {
                                showLineWarning(index, line,
                                        this.context.getString(R.string.conditionNoDuoNumWarning));
                            }
                        } else {
                            FixPositionResBean positionBeanNew = TradeCache.findPosition(exchangeCode, tempContract,
                                    flag, "1");
                            if (positionBeanNew != null) {
                                int market = this.marketId;
                                // For options listed in optionRuleMap, the market used for the
                                // domestic-futures test is the underlying's market from
                                // CodeOutline.underlyingMarket.
                                if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + variety)) {
                                    market = CodeOutline.underlyingMarket(
                                            AppConstants.optionRuleMap.get(this.marketId + "," + variety));
                                }
                                if (TradeUtils.isDomesticFutures(market)) {
                                    // For domestic futures, kaiOrPing "2" is checked against
                                    // today's free quantity and its message shows today's free and
                                    // opened amounts; other closes and reverses use the available
                                    // quantity. E.g. hand 3 with todayOpenFreeQty "2" warns, hand
                                    // 2 is sent.
                                    if (line.getKaiOrPing().equals("2")) {
                                        if (line.getHandNum() > (int) Float.parseFloat(
                                                positionBeanNew.getTodayOpenFreeQty())) {
                                            showLineWarning(index, line, warningMsg
                                                    .replace(placeholder1, "" + positionBeanNew.getTodayOpenFreeQty())
                                                    .replace(placeholder2, "" + positionBeanNew.getTodayOpenQty()));
                                        } else {
                                            addDrawLineCondition(line);
                                        }
                                    } else if (line.getHandNum() > (int) Float.parseFloat(
                                            positionBeanNew.getAvailableQty())) {
                                        showLineWarning(index, line,
                                                warningMsg.replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                                .replace(placeholder2, "" + positionBeanNew.getPositionQty()));
                                    } else {
                                        addDrawLineCondition(line);
                                    }
                                } else if (line.getHandNum() > (int) Float.parseFloat(
                                        positionBeanNew.getAvailableQty())) {
                                    showLineWarning(index, line,
                                            warningMsg.replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                            .replace(placeholder2, "" + positionBeanNew.getPositionQty()));
                                } else {
                                    addDrawLineCondition(line);
                                }
                            } else {
                                // With no position the warning names the missing side:
                                // conditionNoDuoNumWarning for flag "1", conditionNoKongNumWarning
                                // for flag "3".
                                if (flag.equals("1")) {
                                    warningMsg = this.context.getString(R.string.conditionNoDuoNumWarning);
                                } else if (flag.equals("3")) {
                                    warningMsg = this.context.getString(R.string.conditionNoKongNumWarning);
                                }
                                showLineWarning(index, line, warningMsg);
                            }
                        }
                    }
                } else if (line.getDlType() == 0 || line.getDlType() == 1) {
                    // dlType 0 and 1 compare the quantity with the available position, or with the
                    // whole position in stop-loss mode, and warn with the conditionCloseNumWarning
                    // text in either case.
                    exchangeCode = TradeUtils.getExchangeNo(this.marketId, variety);
                    String tempContract = TradeUtils.formatCode(this.marketId, variety);
                    String flag;
                    if (line.getBuyOrSell().equals("1")) {
                        flag = "3";
                    } else {
                        flag = "1";
                    }
                    FixPositionResBean positionBeanNew = TradeCache.findPosition(exchangeCode, tempContract, flag, "1");
                    if (positionBeanNew != null) {
                        float positionNum = Float.parseFloat(positionBeanNew.getAvailableQty());
                        if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                            positionNum = Float.parseFloat(positionBeanNew.getPositionQty());
                        }
                        if (line.getHandNum() > positionNum) {
                            showLineWarning(index, line,
                                    this.context.getString(R.string.conditionCloseNumWarning)
                                    .replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                    .replace(placeholder2, "" + positionBeanNew.getPositionQty()));
                        } else {
                            addDrawLineCondition(line);
                        }
                    } else {
                        showLineWarning(index, line,
                                flag.equals("1") ? this.context.getString(R.string.conditionNoDuoNumWarning)
                                : flag.equals("3")
                                ? this.context.getString(R.string.conditionNoKongNumWarning) : null);
                    }
                }
            }
        }
        // Second pass over changed conditions; sortTypeT becomes their count plus sortTypeS, which
        // is the new-line count when the first pass ran and its earlier value otherwise.
        ArrayList<ConditionListResTBean> conditions = TradeDataManager.conditionListM;
        if (conditions != null && conditions.size() > 0) {
            int newLineCount = TradeDataManager.sortTypeS;
            TradeDataManager.sortTypeT = TradeDataManager.conditionListM.size() + newLineCount;
            for (int index = 0; index < TradeDataManager.conditionListM.size(); index++) {
                ConditionListResTBean condition = TradeDataManager.conditionListM.get(index);
                // Condition type "2" gets the same check as the dlType 0/1 lines above: bidAsk "1"
                // checks the "3" position and anything else the "1" position.
                if (condition.getConditionType().equals("2")) {
                    String flag;
                    if (condition.getBidAsk().equals("1")) {
                        flag = "3";
                    } else {
                        flag = "1";
                    }
                    exchangeCode = TradeUtils.getExchangeNo(this.marketId, variety);
                    String tempContract = TradeUtils.formatCode(this.marketId, variety);
                    FixPositionResBean positionBeanNew = TradeCache.findPosition(exchangeCode, tempContract, flag, "1");
                    FixPositionResBean matchedPosition = positionBeanNew;
                    // For these accounts the position whose positionNo equals the condition's
                    // orderNo replaces the side-based match when one exists.
                    if (TradeUtils.isAccount601()) {
                        // pick the position that belongs to the condition's order number
                        for (FixPositionResBean candidate : TradeCache.findPositions(exchangeCode, tempContract)) {
                            if (candidate != null && !"".equals(candidate.getPositionNo())
                                    && candidate.getPositionNo().equals(condition.getOrderNo())) {
                                matchedPosition = candidate;
                                break;
                            }
                        }
                    }
                    if (matchedPosition != null) {
                        float positionNum = Float.parseFloat(matchedPosition.getAvailableQty());
                        if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                            positionNum = Float.parseFloat(matchedPosition.getPositionQty());
                        }
                        // The order volume is compared as a float here, unlike the int-truncated
                        // comparisons in the close and reverse branch below.
                        if (Float.parseFloat(condition.getOrderVol()) > positionNum) {
                            showConditionWarning(index, condition,
                                    this.context.getString(R.string.conditionCloseNumWarning)
                                    .replace(placeholder1, "" + matchedPosition.getAvailableQty())
                                    .replace(placeholder2, "" + matchedPosition.getPositionQty()));
                        } else {
                            modifyCondition(condition);
                        }
                    } else {
                        showConditionWarning(index, condition,
                                flag.equals("1") ? this.context.getString(R.string.conditionNoDuoNumWarning)
                                : flag.equals("3") ? this.context.getString(R.string.conditionNoKongNumWarning)
                                : null);
                    }
                } else if (!condition.getEoFlag().equals("1") && !condition.getEoFlag().equals("2")
                        && !condition.getEoFlag().equals("4")) {
                    // Conditions whose eoFlag is not a close ("1", "2") or reverse ("4") are
                    // modified without a check.
                    modifyCondition(condition);
                } else {
                    // Close and reverse conditions look for a "1"-side position first.
                    exchangeCode = TradeUtils.getExchangeNo(this.marketId, variety);
                    String tempContract = TradeUtils.formatCode(this.marketId, variety);
                    String warningMsg;
                    if (condition.getEoFlag().equals("4")) {
                        warningMsg = this.context.getString(R.string.conditionFanshouNumWarning);
                    } else {
                        warningMsg = this.context.getString(R.string.conditionCloseNumWarning);
                    }
                    FixPositionResBean positionBeanNew = TradeCache.findPosition(exchangeCode, tempContract, "1", "1");
                    if (TradeUtils.isAccount601()) {
                        for (FixPositionResBean candidate : TradeCache.findPositions(exchangeCode, tempContract)) {
                            if (candidate != null && (!"".equals(candidate.getPositionNo())
                                    && candidate.getPositionNo().equals(condition.getOrderNo()))) {
                                positionBeanNew = candidate;
                                break;
                            }
                        }
                    } else {
                        // Without the positionNo match, the condition's bidAsk is rewritten on the
                        // shared object: "3" when a "1" position exists, otherwise "1" after
                        // trying the "3" position, even if that lookup also finds nothing.
                        condition.setBidAsk("3");
                        if (positionBeanNew == null) {
                            positionBeanNew = TradeCache.findPosition(exchangeCode, tempContract, "3", "1");
                            condition.setBidAsk("1");
                        }
                    }
                    if (positionBeanNew != null) {
                        int market = this.marketId;
                        if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + variety)) {
                            market = CodeOutline.underlyingMarket(
                                    AppConstants.optionRuleMap.get(this.marketId + "," + variety));
                        }
                        if (TradeUtils.isDomesticFutures(market)) {
                            if (condition.getEoFlag().equals("2")) {
                                // Both sides are truncated to int, so a volume of "2.9" against a
                                // free quantity of "2" passes (2 > 2 is false) and the condition
                                // is modified.
                                if ((int) Float.parseFloat(condition.getOrderVol()) > (int) Float.parseFloat(
                                        positionBeanNew.getTodayOpenFreeQty())) {
                                    showConditionWarning(index, condition, warningMsg
                                            .replace(placeholder1, "" + positionBeanNew.getTodayOpenFreeQty())
                                            .replace(placeholder2, "" + positionBeanNew.getTodayOpenQty()));
                                } else {
                                    modifyCondition(condition);
                                }
                            } else if ((int) Float.parseFloat(condition.getOrderVol()) > (int) Float.parseFloat(
                                    positionBeanNew.getAvailableQty())) {
                                showConditionWarning(index, condition,
                                        warningMsg.replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                        .replace(placeholder2, "" + positionBeanNew.getPositionQty()));
                            } else {
                                modifyCondition(condition);
                            }
                        } else if ((int) Float.parseFloat(condition.getOrderVol()) > (int) Float.parseFloat(
                                positionBeanNew.getAvailableQty())) {
                            showConditionWarning(index, condition,
                                    warningMsg.replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                    .replace(placeholder2, "" + positionBeanNew.getPositionQty()));
                        } else {
                            modifyCondition(condition);
                        }
                    } else {
                        // With no position at all the message is the fixed text passed here rather
                        // than a resource string with placeholders.
                        showConditionWarning(index, condition,
                                "\u5f53\u524d\u5408\u7ea6\u6ca1\u6709\u6301\u4ed3\uff0c\u59d4\u6258\u4e0b\u5355\u65f6\u53ef\u80fd\u4f1a\u5931\u8d25\uff0c\u662f\u5426\u7ee7\u7eed\uff1f");
                    }
                }
            }
        }
    }

    /**
     * Sends the order of a triggered draw line right away.
     */
    public void sendTriggeredOrder() {
        // The price is the line's price formatted to decimals; the position looked up is the side
        // opposite the line.
        try {
            String orderPrice = TradeUtils.formatNumber(
                    Float.valueOf(TradeDataManager.currentQuote.getToYPrice()).floatValue(), decimals);
            String bidAsk = TradeDataManager.currentQuote.getBuyOrSell().equals("1") ? "3" : "1";
            FixPositionResBean findPositionBeanNew = TradeCache.findPosition(exchangeCode, contractCode, bidAsk, "1");
            // Reverse lines need that position and reverse at most its available quantity: hand 5
            // with available "3" reverses 3. With no position they stop with a toast before the
            // line is deleted.
            if ("4".equals(TradeDataManager.currentQuote.getKaiOrPing())) {
                if (findPositionBeanNew == null) {
                    TradeUtils.showMinMessage(0, context,
                            "\u53cd\u624b\u5931\u8d25\uff0c\u672a\u627e\u5230\u5bf9\u5e94\u6301\u4ed3", 2000, 0);
                    return;
                }
                int openQty = (int) TradeDataManager.currentQuote.getHandNum();
                int closeQty = openQty > (int) Float.parseFloat(findPositionBeanNew.getAvailableQty())
                        ? (int) Float.parseFloat(findPositionBeanNew.getAvailableQty()) : openQty;
                ((WatchChartTakeOrderActivity) context).requestFanShouTakeOrder(findPositionBeanNew, closeQty);
            } else {
                // The activity's order path takes "bidAsk,eoFlag,price,volume,priceType"; price type 0 is a limit order at
                // the line's price.
                ((WatchChartTakeOrderActivity) context).requestTakeOrderInsert(TradeDataManager.currentQuote.getBuyOrSell()
                        + "," + TradeDataManager.currentQuote.getKaiOrPing() + "," + orderPrice + ","
                        + (int) TradeDataManager.currentQuote.getHandNum() + ",0");
            }
            ((WatchChartTakeOrderActivity) context).delDrawLine();
        } catch (Exception e) {
        }
    }

    /**
     * Checks whether the close quantity of the current line fits the position and asks the user if not.
     */
    public boolean checkClosePosition() {
        // These accounts skip the check and return true without a dialog.
        if (TradeUtils.isAccount601()) {
            return true;
        }
        // Opening lines (kaiOrPing other than "1", "2", "4") pass without a lookup. Close and
        // reverse lines compare their quantity with the available position, or the full position
        // in stop-loss mode, truncated to int; e.g. hand 4 against available "3.0" fails.
        boolean returnValue = true;
        String warningMsg = null;
        TradeOrder line = TradeDataManager.currentQuote;
        if (line.getKaiOrPing().equals("1") || line.getKaiOrPing().equals("2") || line.getKaiOrPing().equals("4")) {
            String bidAsk;
            if (line.getBuyOrSell().equals("1")) {
                bidAsk = "3";
            } else {
                bidAsk = "1";
            }
            exchangeCode = TradeUtils.getExchangeNo(marketId, variety);
            String tempContract = TradeUtils.formatCode(marketId, variety);
            // Securities builds use the stock position with fixed "1" arguments and, when it is
            // missing, always use conditionNoDuoNumWarning.
            if (AppConstants.isSecuritiesVersion) {
                FixPositionResBean positionBeanNew = AppSettings.findStockPosition(TradeCache.getPositions(), exchangeCode,
                        contractCode, "1", "1");
                if (positionBeanNew != null) {
                    int positionNum = (int) (WatchChartTakeOrderActivity.isDrawLineStopLoss
                            ? Float.parseFloat(positionBeanNew.getPositionQty())
                            : Float.parseFloat(positionBeanNew.getAvailableQty()));
                    if (!(line.getHandNum() > positionNum)) {
                        returnValue = true;
                    } else {
                        String placeholder1 = this.context.getString(R.string.specail_1);
                        String placeholder2 = this.context.getString(R.string.specail_2);
                        warningMsg = (line.getKaiOrPing().equals("4")
                                ? this.context.getString(R.string.conditionFanshouNumWarning)
                                : this.context.getString(R.string.conditionCloseNumWarning))
                                .replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                .replace(placeholder2, "" + positionBeanNew.getPositionQty());
                        returnValue = false;
                    }
                } else {
                    warningMsg = this.context.getString(R.string.conditionNoDuoNumWarning);
                    returnValue = false;
                }
            } else {
                FixPositionResBean positionBeanNew = TradeCache.findPosition(exchangeCode, tempContract, bidAsk, "1");
                if (positionBeanNew != null) {
                    int positionNum = (int) (WatchChartTakeOrderActivity.isDrawLineStopLoss
                            ? Float.parseFloat(positionBeanNew.getPositionQty())
                            : Float.parseFloat(positionBeanNew.getAvailableQty()));
                    if (line.getHandNum() > positionNum) {
                        String placeholder1 = this.context.getString(R.string.specail_1);
                        String placeholder2 = this.context.getString(R.string.specail_2);
                        warningMsg = (line.getKaiOrPing().equals("4")
                                ? this.context.getString(R.string.conditionFanshouNumWarning)
                                : this.context.getString(R.string.conditionCloseNumWarning))
                                .replace(placeholder1, "" + positionBeanNew.getAvailableQty())
                                .replace(placeholder2, "" + positionBeanNew.getPositionQty());
                        returnValue = false;
                    }
                } else {
                    if (bidAsk.equals("1")) {
                        warningMsg = this.context.getString(R.string.conditionNoDuoNumWarning);
                    } else if (bidAsk.equals("3")) {
                        warningMsg = this.context.getString(R.string.conditionNoKongNumWarning);
                    }
                    returnValue = false;
                }
            }
        }
        // On failure the method returns false after opening the dialog; the choice made there is
        // left to ConditionDialogNoListener2 and ConditionDialogYesListener.
        if (!returnValue) {
            CustomDialog.create(context, context.getString(R.string.custom_dialog_commontitle),
                    (CharSequence) warningMsg, 1,
                    this.context.getString(R.string.custom_dialog_nag),
                    this.context.getString(R.string.custom_dialog_btn_goon),
                    (DialogButtonListener) new ConditionDialogNoListener2(this),
                    (DialogButtonListener) new ConditionDialogYesListener(this)).showDialog();
        }
        return returnValue;
    }

    public void performAdd() {
        addClick.onClick(null);
    }

    /**
     * Saves the pending draw-line changes or asks BambooTradingService (request 8) to log in,
     * depending on TradeState.loginState. Login states other than 1 and 2 stop at once with a
     * toast.
     */
    public void save(String source) {
        int connectState = TradeState.loginState;
        boolean hasNew = true;
        if (connectState != 1 && connectState != 2) {
            TradeUtils.showMinMessage(0, context,
                    "\u5f53\u524d\u4ea4\u6613\u672a\u8fde\u63a5\uff0c\u65e0\u6cd5\u6dfb\u52a0\u6761\u4ef6\u5355", 2000,
                    0);
            return;
        }
        // In securities builds on market-price markets, a buyOrSell "1" line on a securities-type
        // "4" contract is refused with a toast.
        if (AppConstants.isSecuritiesVersion && TradeUtils.supportsMarketPrice(this.marketId)) {
            String securitiesType = AppConstants.securitiesTypes.get(exchangeCode + "," + contractCode);
            if (securitiesType != null && "4".equals(securitiesType)
                    && "1".equals(TradeDataManager.currentQuote.getBuyOrSell())) {
                TradeUtils.showMinMessage(0, context,
                        "\u56de\u8d2d\u5408\u7ea6\u6682\u4e0d\u652f\u6301\u4e70\u64cd\u4f5c", 2000, 0);
                return;
            }
        }
        // Clears the chart's cached label or key before the lines are resent, depending on which
        // chart class is showing.
        if (chartView instanceof TLineView) {
            TLineView.clearLabel();
        } else if (chartView instanceof KLineView) {
            KLineView.clearCacheKey();
        }
        int loginType = TradeState.loginState;
        // Login states outside 1, 2, 6, 0 and 7 send directly: every new line is added and every
        // changed condition modified, with a toast when both lists are empty.
        if (loginType != 2 && loginType != 1 && loginType != 6 && loginType != 0 && loginType != 7) {
            // The second such save reports event 165 once and sets tipShown, which stops further
            // counting.
            if (!tipShown) {
                tipCount++;
                if (tipCount >= 2) {
                    DrawLineState.report(165);
                    tipShown = true;
                }
            }
            String requestTag = "request:" + source;
            ArrayList<TradeOrder> lines = TradeDataManager.kLineDataList;
            boolean hasLines;
            if (lines != null && lines.size() > 0) {
                for (int index = 0; index < TradeDataManager.kLineDataList.size(); index++) {
                    addDrawLineCondition(TradeDataManager.kLineDataList.get(index));
                }
                hasLines = true;
            } else {
                hasLines = false;
            }
            ArrayList<ConditionListResTBean> conditions = TradeDataManager.conditionListM;
            if (conditions != null && conditions.size() > 0) {
                for (int index = 0; index < TradeDataManager.conditionListM.size(); index++) {
                    modifyCondition(TradeDataManager.conditionListM.get(index));
                }
            } else {
                hasNew = false;
            }
            if (!hasLines && !hasNew) {
                TradeUtils.showMinMessage(0, context, "\u6ca1\u6709\u4efb\u4f55\u6539\u52a8", 2000, 0);
            }
        } else {
            // Other states flag havClickSave and start the service with request 8 and login type
            // 0, passing TraderManager values and a code from ServerIpSelector.getSpecialCode.
            WatchChartTakeOrderActivity.havClickSave = true;
            Intent intent = new Intent(context, BambooTradingService.class);
            intent.putExtra("request", 8);
            intent.putExtra("loginType", 0);
            Bundle bundle = new Bundle();
            bundle.putString("tradingUser", TraderManager.serverAddress);
            bundle.putString("tradingPass", TraderManager.brokerId);
            bundle.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress,
                    TraderManager.sessionId));
            try {
                // Outside future mode the session key is re-derived by decoding the interface's
                // authentication code with Base64Util; if that throws, the failure is logged and
                // reported and the previous sessionKey is sent.
                if (!AppConstants.isFutureMode) {
                    TraderManager.sessionKey = new String(Base64Util.decode(
                            AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getAuthenticationCode()));
                }
                bundle.putString("ctpcode", TraderManager.sessionKey);
            } catch (Exception e) {
                Logger.error("\u89e3\u6790\u6388\u6743\u7801\u51fa\u9519", e, false);
                TradeUtils.reportAuthCode(AppConstants.futureInterfaceMap.get(TraderManager.sessionId).getAuthenticationCode());
                bundle.putString("ctpcode", TraderManager.sessionKey);
            }
            intent.putExtras(bundle);
            context.startService(intent);
        }
    }

    /**
     * Checks whether the current contract can be traded for the given check type.
     */
    public boolean checkTradable(int checkType, boolean showTip) {
        // Only one check runs per call, chosen by checkType: 1 returns false without checking; 2
        // to 5 return false after an optional toast and a log line when their test fails; every
        // other value, and any passed test, returns true.
        String[] contractInfo = TradeUtils.getContractInfo(marketId, variety);
        boolean foreignTrade = TradeUtils.isSpecialMarket();
        boolean valid = false;
        // Foreign, direct-code and, in the securities version, stock trades use contractInfo[2] as
        // it is. Everything else is converted with getDisplayContractName.
        String tradeCode = !foreignTrade && !TradeUtils.isBroker416()
                && !TradeUtils.isLeverageSpot(marketId)
                && (!AppConstants.isSecuritiesVersion || !TradeUtils.supportsMarketPrice(marketId))
                ? TradeUtils.getDisplayContractName(contractInfo[0], marketId, variety) : contractInfo[2];
        String tempExchange = TradeUtils.getExchangeNo(marketId, variety);
        if (checkType != 1) {
            // Type 2 needs both a non-empty trade code and a non-empty exchange number.
            if (checkType == 2) {
                if (tradeCode.equals("") || tempExchange.equals("")) {
                    if (showTip) {
                        TradeUtils.showMinMessage(0, context,
                                "\u5f53\u524d\u5408\u7ea6\u65e0\u6cd5\u4ea4\u6613", 2000, 0);
                    }
                    Logger.info("Trade", "Condition",
                            "\u753b\u7ebf\u4e0b\u5355:\u4e0d\u5b58\u5728\u4ea4\u6613\u6240\u4ee3\u7801");
                    return valid;
                }
            } else if (checkType == 3) {
                // Type 3 needs at least one pending parcel, unless TradeUtils.isAccount601() holds
                // or the trading code is "203".
                if ((TradeSessionHandler.pendingParcels == null || TradeSessionHandler.pendingParcels.isEmpty())
                        && !TradeUtils.isAccount601()
                        && !"203".equals(TraderManager.currentTradingCode)) {
                    if (showTip) {
                        TradeUtils.showMinMessage(0, context,
                                "\u4ea4\u6613\u7f16\u7801\u6ca1\u6709\u8fd4\u56de", 2000, 0);
                    }
                    Logger.info("Trade", "Condition",
                            "\u753b\u7ebf\u4e0b\u5355:\u4ea4\u6613\u7f16\u7801\u6ca1\u6709\u8fd4\u56de");
                    return valid;
                }
            } else if (checkType == 4) {
                // Type 4 needs a trading code bean for the exchange, with the same two exemptions
                // as type 3.
                if (!TradeUtils.isAccount601() && TradeSessionHandler.findTradingCodeBean(tempExchange) == null
                        && !"203".equals(TraderManager.currentTradingCode)) {
                    if (showTip) {
                        TradeUtils.showMinMessage(0, context,
                                "\u5f53\u524d\u5408\u7ea6\u65e0\u6cd5\u4ea4\u6613", 2000, 0);
                    }
                    Logger.info("Trade", "Condition",
                            "\u753b\u7ebf\u4e0b\u5355:\u6ca1\u6709\u5bf9\u5e94\u7684\u4ea4\u6613\u7f16\u7801");
                    return valid;
                }
            } else if (checkType == 5 && !BambooUtil.canTradeContract(marketId, variety, false)) {
                // Type 5 fails when BambooUtil.canTradeContract returns false for this market and
                // variety.
                if (showTip) {
                    TradeUtils.showMinMessage(0, context,
                            "\u5f53\u524d\u5408\u7ea6\u65e0\u6cd5\u4ea4\u6613", 2000, 0);
                }
                Logger.info("Trade", "Condition",
                        "\u753b\u7ebf\u4e0b\u5355:\u5f53\u524d\u5408\u7ea6\u4e0e\u767b\u5f55\u7684\u4ea4\u6613\u4e0d\u5339\u914d");
                return valid;
            }
            valid = true;
        }
        return valid;
    }

    /**
     * Opens at most one dialog while dialogShown stays true: the first call shows it and sets the
     * flag; later calls follow the stored clickResult, "nag" dropping all new lines and "goon"
     * sending this line. A null or empty text is replaced by a default message.
     */
    private void showLineWarning(int index, TradeOrder line, String text) {
        if (!dialogShown) {
            String message = text == null || "".equals(text)
                    ? "\u5e73\u4ed3\u624b\u6570\u5927\u4e8e\u6301\u4ed3\u53ef\u7528\u624b\u6570\uff0c\u59d4\u6258\u53ef\u80fd\u5931\u8d25\uff0c\u662f\u5426\u7ee7\u7eed?"
                    : text;
            CustomDialog.create(context, context.getString(R.string.custom_dialog_commontitle),
                    (CharSequence) message, 1,
                    this.context.getString(R.string.custom_dialog_nag),
                    this.context.getString(R.string.custom_dialog_btn_goon),
                    (DialogButtonListener) new OrderNoConfirmListener(this, index),
                    (DialogButtonListener) new OrderConfirmListener(this, line)).showDialog();
            dialogShown = true;
        } else if (clickResult.equals("nag")) {
            cancelNewLine();
        } else if (clickResult.equals("goon")) {
            addDrawLineCondition(line);
        }
    }

    /**
     * Same pattern for changed conditions: the first call shows the dialog, later ones follow
     * clickResult, "nag" discarding all pending condition changes through cancelModifyCondition
     * and "goon" sending this one.
     */
    private void showConditionWarning(int index, ConditionListResTBean condition, String text) {
        if (!dialogShown) {
            String message = text == null || "".equals(text)
                    ? "\u5e73\u4ed3\u624b\u6570\u5927\u4e8e\u6301\u4ed3\u53ef\u7528\u624b\u6570\uff0c\u59d4\u6258\u53ef\u80fd\u5931\u8d25\uff0c\u662f\u5426\u7ee7\u7eed?"
                    : text;
            CustomDialog.create(context, context.getString(R.string.custom_dialog_commontitle),
                    (CharSequence) message, 1,
                    this.context.getString(R.string.custom_dialog_nag),
                    this.context.getString(R.string.custom_dialog_btn_goon),
                    (DialogButtonListener) new OrderCountPromptListener(this, index),
                    (DialogButtonListener) new ConditionConfirmListener(this, condition)).showDialog();
            dialogShown = true;
        } else if (clickResult.equals("nag")) {
            cancelModifyCondition();
        } else if (clickResult.equals("goon")) {
            modifyCondition(condition);
        }
    }

    /**
     * Applies the selected draw line type to the current line.
     */
    final void applyDrawLineType(int type) {
        // Type to (buyOrSell, kaiOrPing): 0 → ("1","0"), 1 → ("3","0"), 2 → ("3","1"), 3 →
        // ("1","1"), 4 → ("1","4"), 5 → ("3","4"); -1 and other values leave the line's codes
        // unchanged.
        if (type == 0) {
            TradeDataManager.currentQuote.setBuyOrSell("1");
            TradeDataManager.currentQuote.setKaiOrPing("0");
        } else if (type == 1) {
            TradeDataManager.currentQuote.setBuyOrSell("3");
            TradeDataManager.currentQuote.setKaiOrPing("0");
            // On market-price markets where TradeUtils.isShanghaiBasicService is false, type 1
            // gets kaiOrPing "1" unless the contract's securities type is "4".
            if (TradeUtils.supportsMarketPrice(marketId) && !TradeUtils.isShanghaiBasicService(marketId)) {
                String securitiesType = AppConstants.securitiesTypes.get(exchangeCode + "," + contractCode);
                if (securitiesType == null || !"4".equals(securitiesType)) {
                    TradeDataManager.currentQuote.setKaiOrPing("1");
                }
            }
        } else if (type == 2) {
            TradeDataManager.currentQuote.setBuyOrSell("3");
            TradeDataManager.currentQuote.setKaiOrPing("1");
        } else if (type == 3) {
            TradeDataManager.currentQuote.setBuyOrSell("1");
            TradeDataManager.currentQuote.setKaiOrPing("1");
        } else if (type == 4) {
            TradeDataManager.currentQuote.setBuyOrSell("1");
            TradeDataManager.currentQuote.setKaiOrPing("4");
        } else if (type == 5) {
            TradeDataManager.currentQuote.setBuyOrSell("3");
            TradeDataManager.currentQuote.setKaiOrPing("4");
        }
        try {
            // Types 2 and 5 cap the quantity at the available "1" position and types 3 and 4 at
            // the "3" position, also making it the line's quantity; e.g. type 2 with available "5"
            // sets 5. With no such position the exception ends the try block, so the panel refresh
            // below is skipped too.
            if (type == 2 || type == 5) {
                float positionNum = Float.parseFloat(
                        TradeCache.findPosition(exchangeCode, contractCode, "1", "1").getAvailableQty());
                handNumEdit.setLimitRange(true, positionNum, 1);
                handNumEdit.setMaxHandNumInfo(positionNum, "");
                TradeDataManager.currentQuote.setHandNum(positionNum);
            } else if (type == 3 || type == 4) {
                float positionNum = Float.parseFloat(
                        TradeCache.findPosition(exchangeCode, contractCode, "3", "1").getAvailableQty());
                handNumEdit.setLimitRange(true, positionNum, 1);
                handNumEdit.setMaxHandNumInfo(positionNum, "");
                TradeDataManager.currentQuote.setHandNum(positionNum);
            }
            // Outside special markets a type change refreshes the order panel's price hint when
            // isDark, or the input window's text otherwise; types 2 to 5 skip it when the first
            // position-info flag is "2".
            if (!TradeUtils.isSpecialMarket() && type >= 0) {
                boolean refreshPanel;
                if (type != 0 && type != 1) {
                    String[] positionFlags = TradeCache.findPositionInfo(exchangeCode, contractCode, "" + marketId);
                    if (type >= 2 && (TradeUtils.isSpecialMarket() || positionFlags[0].equals("2"))) {
                        refreshPanel = false;
                    } else {
                        refreshPanel = true;
                    }
                } else {
                    refreshPanel = true;
                }
                if (refreshPanel) {
                    if (isDark) {
                        if (orderPanel != null) {
                            orderPanel.refreshPriceHint();
                        }
                    } else if (inputWindow != null) {
                        inputWindow.refreshText();
                    }
                }
            }
        } catch (Exception e) {
        }
        // Re-selects the order panel's current option after the line's codes have changed.
        if (isDark) {
            PanelHost panel = orderPanel;
            if (panel != null) {
                panel.selectOption(panel.getSelectedIndex());
            }
        }
        // Makes sure PanelHost.sEnabled is on once a type has been applied.
        if (!PanelHost.sEnabled) {
            PanelHost.sEnabled = true;
        }
        // Choosing a type advances the draw state: 0 to 1, and 2 to 3, where save becomes enabled
        // and delete keeps its last state.
        if (DrawLineState.status == 0) {
            DrawLineState.status = 1;
        }
        if (DrawLineState.status == 2) {
            DrawLineState.status = 3;
            updateButtons(true, delEnabled, false);
        }
        chartView.invalidate();
    }

    /**
     * Changes the selection and updates the spinner and the activity; a value equal to the current
     * one returns early, but only after the 601-specific labels below are refreshed.
     */
    public void setDrawLineType(int type) {
        // These accounts only allow types 0 and 1, so -1 and anything above 1 become 0. While
        // drawing, the delete label is textDele at status 1 or below and cancellation above; in
        // stop-loss mode the save label is add_stop or mod_stop by the same rule.
        if (TradeUtils.isAccount601()) {
            if (type == -1 || type > 1) {
                type = 0;
            }
            if (WatchChartTakeOrderActivity.drawLineIsDoing) {
                if (DrawLineState.status <= 1) {
                    delButton.setText(getResources().getString(R.string.textDele));
                } else {
                    delButton.setText(getResources().getString(R.string.cancellation));
                }
            } else if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                if (DrawLineState.status <= 1) {
                    saveButton.setText(getResources().getString(R.string.add_stop));
                } else {
                    saveButton.setText(getResources().getString(R.string.mod_stop));
                }
            }
        }
        int previousType = drawLineType;
        if (previousType == type) {
            return;
        }
        // Leaving the empty selection enables both buttons and restores the add button's normal
        // style for the theme.
        if (previousType == -1 && type != -1) {
            drawLineType = type;
            updateButtons(true, true, false);
            if (PrefUtils.getInt("theme", 1) == 1) {
                addLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_414141));
                addImg.setImageResource(R.drawable.ic_condition_add);
            } else {
                addLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_555555));
                addImg.setImageResource(R.drawable.ic_draw_line_add_light);
            }
        } else {
            drawLineType = type;
        }
        // 601 accounts select on the two-option spinner, and only for types 0 and 1; other
        // accounts select the same index on the four-option spinner.
        if (TradeUtils.isAccount601()) {
            if (drawLineType == 0 || drawLineType == 1) {
                pufaSpinner.selectIndex(drawLineType);
            }
        } else {
            spinner.selectIndex(drawLineType);
        }
        if (context instanceof WatchChartTakeOrderActivity) {
            ((WatchChartTakeOrderActivity) context).setDrawLineSelChanged(drawLineType);
        }
    }

    /**
     * Copies a condition bundle built by addDrawLineCondition or modifyCondition into the key
     * names the trading service reads, renaming several, e.g. bidOrAsk → bidask, condiLimit →
     * conditionLimit, effected → conditionAvadate, orderType → condiOrderType and overPriceType →
     * condiOverType. Absent int keys arrive as 0, as Bundle.getInt returns.
     */
    private void fillConditionExtras(Bundle extras, Bundle post) {
        extras.putString("bidask", post.getString("bidOrAsk"));
        extras.putString("eoflag", post.getString("eoFlag"));
        extras.putString("ordervol", post.getString("orderVol"));
        extras.putString("orderprice", post.getString("orderPrice"));
        extras.putString("tradingfilecode", ServerIpSelector.getSpecialCode(TraderManager.serverAddress,
                TraderManager.sessionId));
        extras.putString("conditionType", post.getString("conditionType"));
        extras.putString("compPrice", post.getString("compPrice"));
        extras.putString("conditionAttri", post.getString("conditionAttri"));
        extras.putString("uppriceNum", post.getString("uppriceNum"));
        extras.putString("conditionLimit", post.getString("condiLimit"));
        extras.putInt("conditionAvadate", post.getInt("effected"));
        extras.putInt("condiOrderType", post.getInt("orderType"));
        extras.putString("condiBidOver", post.getString("condiBidOver"));
        extras.putString("condiAskOver", post.getString("condiAskOver"));
        extras.putInt("condiStrategyType", post.getInt("condiStrategyType"));
        extras.putInt("condiBasicPriceType", post.getInt("condiBasicPriceType"));
        extras.putInt("condiLossOrdtype", post.getInt("condiLossOrdtype"));
        extras.putInt("condiProfitOrdtype", post.getInt("condiProfitOrdtype"));
        extras.putString("condiLossOrdtypePrice", post.getString("condiLossOrdtypePrice"));
        extras.putString("condiProfitOrdtypePrice", post.getString("condiProfitOrdtypePrice"));
        extras.putString("condiAutoBill", post.getString("condiAutoBill"));
        extras.putString("condiTime", post.getString("condiTime"));
        extras.putInt("isAutoFullStop", post.getInt("isAutoFullStop"));
        extras.putString("conditionOpi", post.getString("conditionOpi"));
        extras.putString("conditionTodayOpi", post.getString("conditionTodayOpi"));
        extras.putString("conditionLastOpi", post.getString("conditionLastOpi"));
        extras.putString("conditionOpifreeqty", post.getString("conditionOpifreeqty"));
        extras.putString("conditionTodayOpifreeqty", post.getString("conditionTodayOpifreeqty"));
        extras.putInt("condiOverType", post.getInt("overPriceType"));
        // Only trading code "416" gets conditionMOrderType, derived from direction, open/close
        // flag, market, trading code and contract.
        if ("416".equals(TraderManager.currentTradingCode)) {
            String bidOrAsk = post.getString("bidOrAsk");
            String eoFlag = post.getString("eoFlag");
            extras.putString("conditionMOrderType",
                    TradeUtils.getOder_Cond_type(bidOrAsk, eoFlag, marketId + "", tradingCode, contractCode));
        }
    }

    /**
     * Sends a changed condition. 601 accounts turn it into a price change on the activity (request
     * 15); other accounts build a condition bundle and pass it as request 39 to
     * sendConditionRequest. An exception while building that bundle drops the request without a
     * message.
     */
    void modifyCondition(ConditionListResTBean condition) {
        boolean bankOtc = TradeUtils.isAccount601();
        int index = 0;
        String lastOpi = "0";
        if (bankOtc) {
            // The 601 path needs a quote for its buy and sell prices and returns without sending
            // when there is none.
            if (quote == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBankOTCOrder", true);
            bundle.putBoolean("isChangePrice", true);
            bundle.putBoolean("pufaDrawline", true);
            bundle.putString("changePriceVol", condition.getOrderVol());
            bundle.putString("origOrderNo", condition.getOrderNo());
            bundle.putFloat("perMinPrice", minPrice);
            bundle.putFloat("priceFormat", priceFormat);
            bundle.putString("priceCond", "0");
            FixMoneyResBean moneyInfo = TradeUtils.getSelectedFixMoney();
            if (moneyInfo != null) {
                bundle.putString("cashExchangeCode", moneyInfo.getCurrencyCode());
            } else {
                bundle.putString("cashExchangeCode", "0");
            }
            // The validity date comes from the drawLineAvadateKey setting (default 0) through
            // TradeUtils.getTradeDate.
            bundle.putString("valideDate",
                    TradeUtils.getTradeDate(false, AppSettings.getInt("drawLineAvadateKey", 0), 0));
            // In stop-loss mode the condition price is sorted against the current price: for
            // bidAsk "1", a price below the buy price is spdOrderType "1" with stopProfitPrice,
            // otherwise "2" with stopLossPrice; e.g. 9.5 against 10 gives "1" and stopProfitPrice
            // 9.5. For the other side the test is a price above the sell price.
            if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                bundle.putString("eoflag", "1");
                String changePriceFP = condition.getCompPrice();
                if ("1".equals(condition.getBidAsk())) {
                    if (Float.parseFloat(changePriceFP) < quote.getBuyPrice()) {
                        bundle.putString("spdOrderType", "1");
                        bundle.putString("stopLossPrice", "");
                        bundle.putString("stopProfitPrice", "" + changePriceFP);
                    } else {
                        bundle.putString("spdOrderType", "2");
                        bundle.putString("stopLossPrice", "" + changePriceFP);
                        bundle.putString("stopProfitPrice", "");
                    }
                    bundle.putString("changePrice", "" + quote.getBuyPrice());
                } else {
                    if (Float.parseFloat(changePriceFP) > quote.getSellPrice()) {
                        bundle.putString("spdOrderType", "1");
                        bundle.putString("stopLossPrice", "");
                        bundle.putString("stopProfitPrice", "" + changePriceFP);
                    } else {
                        bundle.putString("spdOrderType", "2");
                        bundle.putString("stopLossPrice", "" + changePriceFP);
                        bundle.putString("stopProfitPrice", "");
                    }
                    bundle.putString("changePrice", "" + quote.getSellPrice());
                }
                bundle.putString("cancelType", "0");
                bundle.putString("origOrderNo", condition.getOrderNo());
                bundle.putString("changePrice", condition.getCompPrice());
            } else {
                // Outside stop-loss mode the same split fills spdOrderPriceA for type "1" or
                // spdOrderPriceB for type "2", and the stored loss and profit prices are kept.
                bundle.putString("eoflag", "0");
                String changePriceFP = condition.getCompPrice();
                if (condition.getBidAsk().equals("1")) {
                    if (Float.parseFloat(changePriceFP) < quote.getBuyPrice()) {
                        bundle.putString("spdOrderType", "1");
                        bundle.putString("spdOrderPriceA", "" + changePriceFP);
                        bundle.putString("spdOrderPriceB", "");
                    } else {
                        bundle.putString("spdOrderType", "2");
                        bundle.putString("spdOrderPriceA", "");
                        bundle.putString("spdOrderPriceB", "" + changePriceFP);
                    }
                    bundle.putString("changePrice", "" + quote.getBuyPrice());
                } else {
                    if (Float.parseFloat(changePriceFP) > quote.getSellPrice()) {
                        bundle.putString("spdOrderType", "1");
                        bundle.putString("spdOrderPriceA", "" + changePriceFP);
                        bundle.putString("spdOrderPriceB", "");
                    } else {
                        bundle.putString("spdOrderType", "2");
                        bundle.putString("spdOrderPriceA", "");
                        bundle.putString("spdOrderPriceB", "" + changePriceFP);
                    }
                    bundle.putString("changePrice", "" + quote.getSellPrice());
                }
                bundle.putString("stopLossPrice", condition.getCondiLossOrdtypePrice());
                bundle.putString("stopProfitPrice", condition.getCondiProfitOrdtypePrice());
            }
            // Message 22 goes out before the activity receives request 15 with the order findOrder
            // matched, which is null when nothing matches.
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(22);
            }
            ((WatchChartTakeOrderActivity) context).requestTakeOrder(15, findOrder(condition), bundle);
            return;
        }
        Bundle bundle;
        String openOpi = "0";
        String todayOpi = "0";
        String freeQty = "0";
        String todayFreeQty = "0";
        try {
            // Here the handler only gets message 22 while a trading session is active.
            if (TraderManager.sessionActive && uiHandler != null) {
                uiHandler.sendEmptyMessage(22);
            }
            bundle = new Bundle();
            String limitCondition = null;
            // condiLimit is "2" when the condition price is at or above the reference and "3"
            // below it; the reference is the last price, or the previous close when the quote is
            // not valid. E.g. 101 against 100 gives "2". Without a quote it stays null.
            if (quote != null) {
                float chartClosePrice;
                if (TradeUtils.hasValidQuote(quote)) {
                    chartClosePrice = quote.getLastPrice();
                } else {
                    chartClosePrice = quote.getPreClose();
                    Logger.info("Trade", "Condition",
                            "\u4fee\u6539\u753b\u7ebf\u6761\u4ef6\u5355\u4f7f\u7528\u6628\u6536\u4ef7\u683c\u5224\u65ad\u6761\u4ef6\u9650\u5236");
                }
                if (Float.parseFloat(condition.getCompPrice()) >= chartClosePrice) {
                    limitCondition = "2";
                } else if (Float.parseFloat(condition.getCompPrice()) < chartClosePrice) {
                    limitCondition = "3";
                }
            }
            bundle.putString("condiLimit", limitCondition);
            bundle.putString("bidOrAsk", condition.getBidAsk());
            bundle.putString("eoFlag", condition.getEoFlag());
            bundle.putString("orderVol", condition.getOrderVol());
            bundle.putInt("orderType", condition.getCondiOrdtype());
            bundle.putString("orderPrice", condition.getOrderPrice());
            bundle.putString("condiBidOver", condition.getCondiBidOver());
            bundle.putString("condiAskOver", condition.getCondiAskOver());
            bundle.putString("compPrice", condition.getCompPrice());
            bundle.putInt("effected", condition.getCondiAvadate());
            bundle.putString("condiAutoBill", "0");
            bundle.putString("conditionType", condition.getConditionType());
            bundle.putInt("condiLossOrdtype", condition.getLossOrdtype());
            bundle.putInt("condiProfitOrdtype", condition.getProfitOrdtype());
            // In stop-loss mode the strategy follows the current line: dlType 0 gives 8 with the
            // loss order type, dlType 1 gives 9 with the profit order type.
            if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                TradeOrder line = TradeDataManager.currentQuote;
                if (line.getDlType() == 0) {
                    bundle.putInt("condiStrategyType", 8);
                    bundle.putInt("orderType", condition.getLossOrdtype());
                } else if (line.getDlType() == 1) {
                    bundle.putInt("condiStrategyType", 9);
                    bundle.putInt("orderType", condition.getProfitOrdtype());
                }
                // stop type changed between loss and profit: take the order type from the settings
                if ((condition.getStrategyType() == 8 || condition.getStrategyType() == 5)
                        && line.getDlType() == 1
                        || (condition.getStrategyType() == 9 || condition.getStrategyType() == 6)
                        && line.getDlType() == 0) {
                    // The new order type comes from the settings (option keys for option
                    // contracts). When the market supports market orders, type 4 is replaced by
                    // the relevant setting: 1 gives type 1, 3 gives type 3, anything else keeps 4;
                    // special markets read hsiMarketValueReplaceKey, others
                    // insideMarketReplaceKey, both defaulting to 1.
                    if (line.getDlType() == 0) {
                        int orderType = AppSettings.getInt("stoplossPriceTypeIdKey", 4);
                        if (AppConstants.optionRuleMap.containsKey(marketId + "," + variety)) {
                            orderType = AppSettings.getInt("stoplossOptionPriceTypeIdKey", 1);
                        }
                        if (MarketOrderSupportCache.isSupported("" + marketId, contractCode) && orderType == 4) {
                            if (TradeUtils.isSpecialMarket()) {
                                if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                                    if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                                        orderType = 3;
                                    }
                                } else {
                                    orderType = 1;
                                }
                            } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                                if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                                    orderType = 3;
                                }
                            } else {
                                orderType = 1;
                            }
                        }
                        bundle.putInt("condiLossOrdtype", orderType);
                        bundle.putInt("orderType", orderType);
                    } else if (line.getDlType() == 1) {
                        int orderType = AppSettings.getInt("stopprofitPriceTypeIdKey", 4);
                        if (AppConstants.optionRuleMap.containsKey(marketId + "," + variety)) {
                            orderType = AppSettings.getInt("stopprofitOptionPriceTypeIdKey", 1);
                        }
                        if (MarketOrderSupportCache.isSupported("" + marketId, contractCode) && orderType == 4) {
                            if (TradeUtils.isSpecialMarket()) {
                                if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                                    if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                                        orderType = 3;
                                    }
                                } else {
                                    orderType = 1;
                                }
                            } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                                if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                                    orderType = 3;
                                }
                            } else {
                                orderType = 1;
                            }
                        }
                        bundle.putInt("condiProfitOrdtype", orderType);
                        bundle.putInt("orderType", orderType);
                    }
                }
            } else {
                // Outside stop-loss mode the stored strategy is kept, except that type "2"
                // conditions map strategy 5 to 8 and 6 to 9.
                bundle.putInt("condiStrategyType", condition.getStrategyType());
                if (condition.getConditionType().equals("2")) {
                    if (condition.getStrategyType() == 5) {
                        bundle.putInt("condiStrategyType", 8);
                    } else if (condition.getStrategyType() == 6) {
                        bundle.putInt("condiStrategyType", 9);
                    }
                }
            }
            int originalOrderType = condition.getCondiOrdtype();
            // overPriceType takes the upperPriceBaseKey setting (default 2) only when the order
            // type changed and is now 3; otherwise it is 0.
            if (bundle.getInt("orderType") != originalOrderType && bundle.getInt("orderType") == 3) {
                bundle.putInt("overPriceType", AppSettings.getInt("upperPriceBaseKey", 2));
            } else {
                bundle.putInt("overPriceType", 0);
            }
            bundle.putString("condiTime", condition.getCondiTime());
            bundle.putString("conditionAttri", condition.getCondiAttri());
            bundle.putString("condiLossOrdtypePrice", condition.getCondiLossOrdtypePrice());
            bundle.putString("condiProfitOrdtypePrice", condition.getCondiProfitOrdtypePrice());
            bundle.putInt("condiBasicPriceType", condition.getBasicPriceType());
            bundle.putString("uppriceNum", condition.getUppriceNum());
            // Non-opening conditions (eoFlag other than "0") are sent with isAutoFullStop 0 even
            // when 1 is stored.
            if (!"0".equals(condition.getEoFlag()) && condition.getIsAutoFullStop() == 1) {
                bundle.putInt("isAutoFullStop", 0);
            } else {
                bundle.putInt("isAutoFullStop", condition.getIsAutoFullStop());
            }
            bundle.putString("condiSeral", condition.getCondiSeral());
            // Position figures come from the position on the side opposite bidAsk.
            String closeBidAsk = "1".equals(condition.getBidAsk()) ? "3" : "1";
            FixPositionResBean positionBeanNew = TradeCache.findPosition(exchangeCode, contractCode, closeBidAsk, "1");
            if (TradeUtils.isAccount601()) {
                ArrayList<FixPositionResBean> positions = TradeCache.findPositions(exchangeCode, contractCode);
                int length = positions.size();
                for (; index < length; index++) {
                    FixPositionResBean candidate = positions.get(index);
                    if (candidate != null && !"".equals(candidate.getPositionNo())
                            && candidate.getPositionNo().equals(condition.getOrderNo())) {
                        positionBeanNew = candidate;
                        break;
                    }
                }
            }
            if (positionBeanNew != null) {
                try {
                    openOpi = positionBeanNew.getPositionQty();
                    todayOpi = String.valueOf(positionBeanNew.getTodayOpenQty());
                    // lastOpi is the position minus today's opening, each truncated to int: "5"
                    // and "2" give "3". A NumberFormatException keeps the "0" defaults for
                    // whatever was not yet assigned.
                    lastOpi = "" + ((int) Float.parseFloat(positionBeanNew.getPositionQty())
                            - (int) Float.parseFloat(positionBeanNew.getTodayOpenQty()));
                    freeQty = String.valueOf(positionBeanNew.getAvailableQty());
                    todayFreeQty = positionBeanNew.getTodayOpenFreeQty();
                } catch (NumberFormatException e) {
                }
            }
        } catch (Exception e) {
            return;
        }
        try {
            // The condition's stored account and timestamp fields travel along so
            // sendConditionRequest can rebuild the local copy when there is no session.
            bundle.putString("conditionOpi", openOpi);
            bundle.putString("conditionTodayOpi", todayOpi);
            bundle.putString("conditionLastOpi", lastOpi);
            bundle.putString("conditionOpifreeqty", freeQty);
            bundle.putString("conditionTodayOpifreeqty", todayFreeQty);
            bundle.putString("userName", condition.getUserName());
            bundle.putString("passWord", condition.getPassWord());
            bundle.putString("tradeCode", condition.getTradeCode());
            bundle.putString("securitiesType", condition.getSecuritiesType());
            bundle.putString("futureType", condition.getMFuturestype());
            bundle.putString("setData", condition.getCondiSetDate());
            bundle.putString("setTime", condition.getCondiSettime());
            sendConditionRequest(39, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Packs a request for BambooTradingService: 32 adds, 33 deletes, 39 modifies and 81
     * bulk-deletes (sent as 33). For 32, 33 and 39 without an active trading session the change is
     * applied to TradeDataManager.activeConditionList and saved locally instead, and the method
     * returns before starting the service.
     */
    public void sendConditionRequest(int requestType, Bundle post) {
        Intent intent = new Intent(context, BambooTradingService.class);
        intent.putExtra("request", requestType);
        Bundle extras = new Bundle();
        // The trading, contract and exchange codes are recomputed from marketId and variety on
        // each call.
        this.tradingCode = TradeUtils.getContractInfo(this.marketId, variety)[0];
        this.contractCode = TradeUtils.formatCode(this.marketId, variety);
        exchangeCode = TradeUtils.getExchangeNo(this.marketId, variety);
        if (requestType == 32) {
            // With condiAutoDelKey set to 1 and the list over its limit, bulk deletes are sent
            // first: condiIsDelLoss 1 when countTriggeredU is positive and 2 when countTriggeredW
            // is positive.
            if (AppSettings.getInt("condiAutoDelKey", 0) == 1 && TradeDataManager.isOverLimit()) {
                if (TradeDataManager.countTriggeredU() > 0) {
                    Bundle deleteBundle = new Bundle();
                    deleteBundle.putInt("condiIsDelAll", 1);
                    deleteBundle.putInt("condiIsDelLoss", 1);
                    sendConditionRequest(81, deleteBundle);
                }
                if (TradeDataManager.countTriggeredW() > 0) {
                    Bundle deleteBundle = new Bundle();
                    deleteBundle.putInt("condiIsDelAll", 1);
                    deleteBundle.putInt("condiIsDelLoss", 2);
                    sendConditionRequest(81, deleteBundle);
                }
            }
            WatchChartTakeOrderActivity.condiAddReturn = false;
            fillConditionExtras(extras, post);
            // Adds and modifies mark the panel as waiting and start the 15 s timeout before
            // anything is sent or stored.
            DrawLineState.waitingResponse = true;
            startResponseTimer();
            try {
                int optionIndex = this.marketId;
                String tempTradingCode = this.tradingCode;
                String tempContractCode = this.contractCode;
                // breedKey is the product mark from the option contract for options and from the
                // quote bean otherwise; a failed lookup simply leaves it out.
                if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + variety)) {
                    MarketContractInfo optionBreed = ContractCache.getOptionByMarketAndNameId(this.marketId, variety);
                    if (optionBreed != null) {
                        extras.putString("breedKey", optionBreed.getPMark());
                    }
                } else {
                    ProductInfo codeBean = ServerIpSelector.findQuoteBean("" + optionIndex, tempTradingCode, tempContractCode);
                    if (codeBean != null) {
                        extras.putString("breedKey", codeBean.getPMark());
                    }
                }
            } catch (Exception e) {
            }
            if (!TraderManager.sessionActive) {
                // store the condition locally
                intent.putExtras(extras);
                // The local record is read back from the intent's extras; keys that
                // fillConditionExtras did not fill come back null or as the defaults given here.
                ConditionListResTBean condition = new ConditionListResTBean();
                try {
                    // The account fields are stored encrypted with AesEcryption.encryptHex; if
                    // that throws they stay unset and the record is still saved.
                    condition.setUserName(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TraderManager.serverAddress));
                    condition.setPassWord(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER", TraderManager.brokerId));
                    condition.setTradeCode(AesEcryption.encryptHex("AES_KEY_PLACEHOLDER",
                            TradeSessionHandler.getTradingCodeValue(exchangeCode)));
                    condition.setSecuritiesType(AppConstants.securitiesTypes.get(exchangeCode + "," + this.contractCode));
                } catch (Exception e) {
                }
                condition.setExchangeNo(exchangeCode);
                condition.setContract(this.contractCode);
                condition.setBidAsk(intent.getStringExtra("bidask"));
                condition.setEoFlag(intent.getStringExtra("eoflag"));
                condition.setOrderVol(intent.getStringExtra("ordervol"));
                condition.setOrderPrice(intent.getStringExtra("orderprice"));
                condition.setMFuturestype(intent.getStringExtra("tradingfilecode"));
                condition.setConditionType(intent.getStringExtra("conditionType"));
                condition.setCompPrice(intent.getStringExtra("compPrice"));
                condition.setCondiAttri(intent.getStringExtra("conditionAttri"));
                // Condition type "3" always stores attribute "0".
                if ("3".equals(condition.getConditionType())) {
                    condition.setCondiAttri("0");
                }
                condition.setUppriceNum(intent.getStringExtra("uppriceNum"));
                condition.setCondiLimit(intent.getStringExtra("conditionLimit"));
                condition.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
                condition.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
                condition.setCondiTime(intent.getStringExtra("condiTime"));
                condition.setCondiBidOver(intent.getStringExtra("condiBidOver"));
                condition.setCondiAskOver(intent.getStringExtra("condiAskOver"));
                condition.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
                condition.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
                condition.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
                condition.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
                condition.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                condition.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                condition.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
                condition.setPcCompPrice(intent.getStringExtra("compPrice2"));
                condition.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
                condition.setOpiqty(intent.getStringExtra("conditionOpi"));
                condition.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
                condition.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
                condition.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
                condition.setLastVolume(intent.getStringExtra("conditionLastOpi"));
                condition.setMOrderType(intent.getStringExtra("conditionMOrderType"));
                condition.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
                condition.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
                condition.setCondiTouch("0");
                condition.setPauseSignal(0);
                // The serial number is the current time in milliseconds, and the date and time
                // parts come from one "yyyy-MM-dd,HH:mm:ss" string split at the comma.
                long currentTimeMillis = System.currentTimeMillis();
                condition.setCondiSeral(String.valueOf(currentTimeMillis));
                String dateTime = DateUtils.formatMillis(currentTimeMillis, "yyyy-MM-dd,HH:mm:ss");
                condition.setCondiSetDate(dateTime.split(",")[0]);
                condition.setCondiSettime(dateTime.split(",")[1]);
                condition.setModDate(DateUtils.formatMillis(currentTimeMillis, "yyyMMdd"));
                condition.setMarketId(this.marketId);
                condition.setNameId(variety);
                condition.setCondiOrderSte("0");
                condition.setTerminalType(201);
                TradeDataManager.activeConditionList.add(condition);
                BambooUtil.saveLocalConditions();
                TradeUtils.showMinMessage(0, context,
                        "\u6dfb\u52a0\u672c\u5730\u6761\u4ef6\u5355\u6210\u529f", 2000, 0);
                Logger.info("Trade", "Condition",
                        "\u6dfb\u52a0\u672c\u5730\u6761\u4ef6\u5355\uff1a" + condition.toString());
                // Type "3" additions are announced on the EventBus as locked task request 41.
                if ("3".equals(condition.getConditionType())) {
                    RequestState taskRequest = new RequestState(AppConstants.TRANS_TASK_REQUEST, 41);
                    Bundle eventBundle = new Bundle();
                    eventBundle.putParcelable("conditionAdd", null);
                    taskRequest.setLocked(true);
                    taskRequest.setBundle(eventBundle);
                    EventBus.getDefault().post(taskRequest);
                }
                return;
            }
        } else if (requestType == 33) {
            // Deletes read the serial from the condiSarel key of the post bundle.
            extras.putString("condiSeral", post.getString("condiSarel"));
            if (!TraderManager.sessionActive) {
                intent.putExtras(extras);
                String condiSeral = intent.getStringExtra("condiSeral");
                // Removes the first local entry with that serial, saves, shows a toast and posts
                // task request 42 titled with the serial; a null serial is only logged.
                if (condiSeral != null) {
                    for (int i = 0; i < TradeDataManager.activeConditionList.size(); i++) {
                        ConditionListResTBean condition =
                                (ConditionListResTBean) TradeDataManager.activeConditionList.get(i);
                        if (condiSeral.equals(condition.getCondiSeral())) {
                            TradeDataManager.activeConditionList.remove(condition);
                            break;
                        }
                    }
                    BambooUtil.saveLocalConditions();
                    TradeUtils.showMinMessage(0, context,
                            "\u672c\u5730\u6761\u4ef6\u5355\u5df2\u5220\u9664", 2000, 0);
                    Logger.info("Trade", "Condition",
                            "\u5220\u9664\u672c\u5730\u6761\u4ef6\u5355\uff0c\u6d41\u6c34\u53f7\uff1a" + condiSeral);
                    RequestState taskRequest = new RequestState(AppConstants.TRANS_TASK_REQUEST, 42);
                    Bundle eventBundle = new Bundle();
                    eventBundle.putParcelable("conditionDel", null);
                    taskRequest.setBundle(eventBundle);
                    taskRequest.setLocked(true);
                    taskRequest.setTitle(condiSeral);
                    EventBus.getDefault().post(taskRequest);
                    return;
                }
                Logger.info("Trade", "Condition",
                        "\u5220\u9664\u672c\u5730\u6761\u4ef6\u5355\u65f6\uff0c\u6d41\u6c34\u53f7\u4e3anull");
                return;
            }
        } else if (requestType == 39) {
            // Modifies send the same fields as adds plus the serial.
            fillConditionExtras(extras, post);
            extras.putString("condiSeral", post.getString("condiSeral"));
            DrawLineState.waitingResponse = true;
            startResponseTimer();
            if (!TraderManager.sessionActive) {
                // modify the locally stored condition
                extras.putString("userName", post.getString("userName"));
                extras.putString("passWord", post.getString("passWord"));
                extras.putString("tradeCode", post.getString("tradeCode"));
                extras.putString("securitiesType", post.getString("securitiesType"));
                extras.putString("futureType", post.getString("futureType"));
                extras.putString("setData", post.getString("setData"));
                extras.putString("setTime", post.getString("setTime"));
                intent.putExtras(extras);
                String condiSeral = intent.getStringExtra("condiSeral");
                // Locally a modify is remove-then-add: the entry with the serial goes, and a
                // rebuilt one keeps the serial and the original set date and time but gets a new
                // modification date.
                if (condiSeral != null) {
                    for (int i = 0; i < TradeDataManager.activeConditionList.size(); i++) {
                        ConditionListResTBean condition =
                                (ConditionListResTBean) TradeDataManager.activeConditionList.get(i);
                        if (condiSeral.equals(condition.getCondiSeral())) {
                            TradeDataManager.activeConditionList.remove(condition);
                            break;
                        }
                    }
                    ConditionListResTBean condition = new ConditionListResTBean();
                    condition.setUserName(intent.getStringExtra("userName"));
                    condition.setPassWord(intent.getStringExtra("passWord"));
                    condition.setTradeCode(intent.getStringExtra("tradeCode"));
                    condition.setSecuritiesType(intent.getStringExtra("securitiesType"));
                    condition.setExchangeNo(exchangeCode);
                    condition.setContract(this.contractCode);
                    condition.setBidAsk(intent.getStringExtra("bidask"));
                    condition.setEoFlag(intent.getStringExtra("eoflag"));
                    condition.setOrderVol(intent.getStringExtra("ordervol"));
                    condition.setOrderPrice(intent.getStringExtra("orderprice"));
                    condition.setMFuturestype(intent.getStringExtra("futureType"));
                    condition.setConditionType(intent.getStringExtra("conditionType"));
                    condition.setCompPrice(intent.getStringExtra("compPrice"));
                    condition.setCondiAttri(intent.getStringExtra("conditionAttri"));
                    condition.setUppriceNum(intent.getStringExtra("uppriceNum"));
                    condition.setCondiLimit(intent.getStringExtra("conditionLimit"));
                    condition.setCondiAvadate(intent.getIntExtra("conditionAvadate", -1));
                    condition.setCondiOrdtype(intent.getIntExtra("condiOrderType", -1));
                    condition.setCondiTime(intent.getStringExtra("condiTime"));
                    condition.setCondiBidOver(intent.getStringExtra("condiBidOver"));
                    condition.setCondiAskOver(intent.getStringExtra("condiAskOver"));
                    condition.setCondiStrategyType(intent.getIntExtra("condiStrategyType", -1));
                    condition.setCondiBasicPriceType(intent.getIntExtra("condiBasicPriceType", -1));
                    condition.setCondiLossOrdtype(intent.getIntExtra("condiLossOrdtype", -1));
                    condition.setCondiProfitOrdtype(intent.getIntExtra("condiProfitOrdtype", -1));
                    condition.setCondiLossOrdtypePrice(intent.getStringExtra("condiLossOrdtypePrice"));
                    condition.setCondiProfitOrdtypePrice(intent.getStringExtra("condiProfitOrdtypePrice"));
                    condition.setIsAutoFullStop(intent.getIntExtra("isAutoFullStop", -1));
                    condition.setPcCompPrice(intent.getStringExtra("compPrice2"));
                    condition.setPcCompAnother(intent.getStringExtra("conditionLimit2"));
                    condition.setOpiqty(intent.getStringExtra("conditionOpi"));
                    condition.setTodayOpiqty(intent.getStringExtra("conditionTodayOpi"));
                    condition.setOpifreeqty(intent.getStringExtra("conditionOpifreeqty"));
                    condition.setTodayOpifreeqty(intent.getStringExtra("conditionTodayOpifreeqty"));
                    condition.setLastVolume(intent.getStringExtra("conditionLastOpi"));
                    condition.setMOrderType(intent.getStringExtra("conditionMOrderType"));
                    condition.setPcLossLimitPrice(intent.getStringExtra("condiAssignLossPrice"));
                    condition.setPcStopProfitPrice(intent.getStringExtra("condiAssignProfitPrice"));
                    condition.setCondiTouch("0");
                    condition.setCondiSeral(condiSeral);
                    condition.setPauseSignal(intent.getIntExtra("conditionPauseSingal", 0));
                    condition.setCondiSetDate(intent.getStringExtra("setData"));
                    condition.setCondiSettime(intent.getStringExtra("setTime"));
                    condition.setModDate(DateUtils.formatMillis(System.currentTimeMillis(), "yyyMMdd"));
                    condition.setStockCondiStyle(0);
                    condition.setPromptContent("");
                    condition.setMarketId(this.marketId);
                    condition.setNameId(variety);
                    condition.setCondiOrderSte("0");
                    condition.setTerminalType(201);
                    TradeDataManager.activeConditionList.add(condition);
                    BambooUtil.saveLocalConditions();
                    TradeUtils.showMinMessage(0, context,
                            "\u672c\u5730\u6761\u4ef6\u5355\u5df2\u4fee\u6539", 2000, 0);
                    Logger.info("Trade", "Condition",
                            "\u4fee\u6539\u672c\u5730\u635f\u76c8\u5355\uff1a" + condition.toString());
                    // Type "3" modifications are announced as locked task request 40.
                    if ("3".equals(condition.getConditionType())) {
                        RequestState taskRequest = new RequestState(AppConstants.TRANS_TASK_REQUEST, 40);
                        Bundle eventBundle = new Bundle();
                        eventBundle.putParcelable("conditionMOD", null);
                        taskRequest.setBundle(eventBundle);
                        taskRequest.setLocked(true);
                        EventBus.getDefault().post(taskRequest);
                    }
                    return;
                }
                Logger.info("Trade", "Condition",
                        "\u4fee\u6539\u672c\u5730\u6761\u4ef6\u5355\u65f6\uff0c\u6d41\u6c34\u53f7\u4e3anull");
                return;
            }
        } else if (requestType == 81) {
            // Bulk deletes go out as service request 33; condiIsDelAll defaults to 0 and
            // condiIsDelLoss to 1 when the post bundle lacks them.
            intent.putExtra("request", 33);
            extras.putString("condiSeral", post.getString("condiSarel"));
            extras.putInt("condiIsDelAll", post.getInt("condiIsDelAll", 0));
            extras.putInt("condiIsDelLoss", post.getInt("condiIsDelLoss", 1));
        }
        // Each request that reaches the service carries the current exchange and contract codes.
        extras.putString("exchangeNo", exchangeCode);
        extras.putString("contract", this.contractCode);
        intent.putExtras(extras);
        context.startService(intent);
    }

    /**
     * Cancels the pending timeout, if any; the shared Timer itself stays usable for the next one.
     */
    public void cancelResponseTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            this.timerTask = null;
        }
    }

    /**
     * Binds the panel to a contract and chart: stores ids, quote, panel and bundle, derives codes,
     * decimals and price tick, resets the quantity field, picks the initial line type and lays out
     * the bottom buttons. Most other methods rely on the fields set here, and
     * TradeDataManager.currentQuote must be non-null when this runs.
     */
    public void initViews(int marketId, int variety, View chartView, QuoteBean quote, Bundle bundle,
            PanelHost panel, boolean isModify, boolean noDelay) {
        String defaultPositionNum = "0";
        this.marketId = marketId;
        this.variety = variety;
        this.chartView = chartView;
        this.quote = quote;
        orderPanel = panel;
        args = bundle;
        // getContractInfo gives the trading code at index 0 and the decimals at index 1; a null
        // result leaves both fields as they were.
        String[] contractInfo = TradeUtils.getContractInfo(this.marketId, this.variety);
        if (contractInfo != null) {
            this.tradingCode = contractInfo[0];
        }
        contractCode = TradeUtils.formatCode(this.marketId, this.variety);
        exchangeCode = TradeUtils.getExchangeNo(this.marketId, this.variety);
        if (contractInfo != null) {
            decimals = Integer.parseInt(contractInfo[1]);
        }
        try {
            // Options use the rule's change price; market-price markets use the quote bean, else
            // 0.1^decimals (about 0.01 for 2 decimals) or 0.01 when decimals is 0; other markets
            // need a quote bean. Any exception resets to 0 and 1.
            if (AppConstants.optionRuleMap.containsKey(this.marketId + "," + this.variety)) {
                minPrice = AppConstants.optionRuleMap.get(this.marketId + "," + this.variety).getChangePrice();
                priceFormat = 1.0F;
            } else if (TradeUtils.supportsMarketPrice(this.marketId)) {
                ProductInfo codeBean = ServerIpSelector.findQuoteBean("" + this.marketId, this.tradingCode, contractCode);
                if (codeBean != null) {
                    minPrice = codeBean.getMinPrice();
                    priceFormat = codeBean.getPriceFormat();
                } else {
                    if (decimals > 0) {
                        minPrice = TradeUtils.stripTrailingZeros3((float) Math.pow(0.1, decimals));
                    } else {
                        minPrice = 0.01F;
                    }
                    priceFormat = 1.0F;
                }
            } else {
                ProductInfo codeBean = ServerIpSelector.findQuoteBean("" + this.marketId, this.tradingCode, contractCode);
                minPrice = codeBean.getMinPrice();
                priceFormat = codeBean.getPriceFormat();
            }
        } catch (Exception e) {
            minPrice = 0.0F;
            priceFormat = 1.0F;
        }
        // 601 accounts take the contract's unit step, allow a decimal point and a lower limit of
        // 0, starting at 1; other accounts get whole lots from 1.
        if (TradeUtils.isAccount601()) {
            updateHandStep();
            handNumEdit.setLimitRange(true, Float.MAX_VALUE, 0);
            handNumEdit.setValueWithIndex("1", 5);
            handNumEdit.setDefaultValue("1");
            handNumEdit.setHasPoint(true);
            handNumEdit.applyDarkTheme(isDark);
        } else {
            if (AppConstants.isSecuritiesVersion && !"203".equals(TraderManager.currentTradingCode)) {
                handNumEdit.setStep(100.0F);
            } else {
                handNumEdit.setStep(1.0F);
            }
            handNumEdit.setDecimalDigits(0);
            handNumEdit.setLimitRange(true, Float.MAX_VALUE, 1);
            handNumEdit.setText("1");
            handNumEdit.setDefaultValue("1");
            handNumEdit.applyDarkTheme(isDark);
        }
        // Securities market-price contracts then override the step: 1 when isShanghaiBasicService
        // holds, 1000 on "101" or 10 on "102" for securities type "4", and 100 for other types.
        if (AppConstants.isSecuritiesVersion && TradeUtils.supportsMarketPrice(marketId)) {
            if (TradeUtils.isShanghaiBasicService(marketId)) {
                handNumEdit.setStep(1.0F);
            } else {
                String securitiesType = AppConstants.securitiesTypes.get(exchangeCode + "," + contractCode);
                if (securitiesType != null && "4".equals(securitiesType)) {
                    if ("101".equals(exchangeCode)) {
                        handNumEdit.setStep(1000.0F);
                    } else if ("102".equals(exchangeCode)) {
                        handNumEdit.setStep(10.0F);
                    }
                } else {
                    handNumEdit.setStep(100.0F);
                }
            }
        }
        int bidAsk;
        int openClose;
        // A missing bundle or key lands in the catch, where direction comes from the current line:
        // buyOrSell "1" → 1, else 3; kaiOrPing "0", "1", "2" as such, else 4; with empty codes the
        // pair is (1, 0).
        try {
            bidAsk = Integer.parseInt(args.getString("inputBidAsk"));
            openClose = Integer.parseInt(args.getString("inputOpenClose"));
        } catch (Exception e) {
            TradeOrder line = TradeDataManager.currentQuote;
            if (line != null && line.getKaiOrPing() != null && !TradeDataManager.currentQuote.getKaiOrPing().equals("")
                    && TradeDataManager.currentQuote.getBuyOrSell() != null
                    && !TradeDataManager.currentQuote.getBuyOrSell().equals("")) {
                if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                    bidAsk = 1;
                } else {
                    bidAsk = 3;
                }
                if (TradeDataManager.currentQuote.getKaiOrPing().equals("0")) {
                    openClose = 0;
                } else if (TradeDataManager.currentQuote.getKaiOrPing().equals("1")) {
                    openClose = 1;
                } else if (TradeDataManager.currentQuote.getKaiOrPing().equals("2")) {
                    openClose = 2;
                } else {
                    openClose = 4;
                }
            } else {
                bidAsk = 1;
                openClose = 0;
            }
        }
        // Close and reverse types are selected only when the first position-info flag is "1" and
        // the line's flag is 2; otherwise the current type stays.
        if (TradeDataManager.currentQuote.getFlag() <= 0 && drawLineType == -1) {
            setDrawLineType(-1);
        } else if (bidAsk == 1 && openClose == 0) {
            setDrawLineType(0);
        } else if (bidAsk == 3 && openClose == 0) {
            setDrawLineType(1);
        } else if (openClose == 1) {
            if (TradeCache.findPositionInfo(exchangeCode, contractCode, "" + marketId)[0].equals("1")
                    && TradeDataManager.currentQuote.getFlag() == 2) {
                if (TradeDataManager.currentQuote.getBuyOrSell().equals("3")) {
                    setDrawLineType(2);
                } else if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                    setDrawLineType(3);
                }
            }
        } else if (openClose == 4
                && TradeCache.findPositionInfo(exchangeCode, contractCode, "" + marketId)[0].equals("1")
                && TradeDataManager.currentQuote.getFlag() == 2) {
            if (TradeDataManager.currentQuote.getBuyOrSell().equals("1")) {
                setDrawLineType(4);
            } else if (TradeDataManager.currentQuote.getBuyOrSell().equals("3")) {
                setDrawLineType(5);
            }
        }
        if (args != null) {
            // The quantity comes from inputHandNum, which Bundle.getFloat returns as 0 when the
            // key is absent.
            float handNum = args.getFloat("inputHandNum");
            handNumEdit.setText(CommonUtils.formatHandNum("" + handNum));
            ArrayList positions = TradeCache.findPositions(exchangeCode, contractCode);
            // The limit is the first position's available quantity, or "0" when the list is null
            // or empty, or the value is empty.
            handNumEdit.setMaxHandNumInfo(Float.parseFloat(positions != null && !positions.isEmpty()
                    && !"".equals(((FixPositionResBean) positions.get(0)).getAvailableQty())
                    ? "" + ((FixPositionResBean) positions.get(0)).getAvailableQty() : defaultPositionNum),
                    "DrawLineLayout-initViews");
        }
        // Modify mode shows delete and hides both spinners, styling the buttons through
        // updateButtons with isNestTop; new-line mode shows the spinner for the account type,
        // hiding delete except for 601 accounts.
        if (isModify) {
            delButton.setVisibility(View.VISIBLE);
            spinnerLayout.setVisibility(View.GONE);
            pufaSpinnerLayout.setVisibility(View.GONE);
            updateButtons(saveEnabled, delEnabled, true);
            if (isDark) {
                if (PrefUtils.getInt("theme", 1) == 1) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
                } else {
                    rootView.setBackgroundColor(getResources().getColor(R.color.key_normal));
                }
            }
        } else {
            if (TradeUtils.isAccount601()) {
                spinnerLayout.setVisibility(View.GONE);
                delButton.setVisibility(View.VISIBLE);
                pufaSpinnerLayout.setVisibility(View.VISIBLE);
            } else {
                spinnerLayout.setVisibility(View.VISIBLE);
                delButton.setVisibility(View.GONE);
                pufaSpinnerLayout.setVisibility(View.GONE);
            }
            updateButtons(saveEnabled, delEnabled, false);
            if (isDark) {
                if (PrefUtils.getInt("theme", 1) == 1) {
                    rootView.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
                } else {
                    rootView.setBackgroundColor(getResources().getColor(R.color.color_dark_bebebe));
                }
            }
            // Unless noDelay is set, ChartRefreshRunnable runs on the main thread 200 ms later.
            if (!noDelay) {
                new Handler(context.getMainLooper()).postDelayed(new ChartRefreshRunnable(this), 200L);
            }
        }
        // The save and delete labels are reset on every call; setSaveText can change the save
        // label afterwards.
        saveButton.setText(getResources().getString(R.string.condition_mod));
        saveButton.setTextSize(1, 16.0F);
        delButton.setText(getResources().getString(R.string.textDele));
    }

    /**
     * Re-reads direction and quantity from a new bundle. Unlike initViews, close and reverse types
     * come from bidAsk alone (1 → 3 or 4, 3 → 2 or 5) without a position check, and both code keys
     * must be present since they are parsed outside any try. The field is rewritten only when its
     * formatted value differs from inputHandNum.
     */
    public void updateInput(Bundle bundle) {
        this.args = bundle;
        if (args != null) {
            int bidAsk = Integer.parseInt(args.getString("inputBidAsk"));
            int openClose = Integer.parseInt(args.getString("inputOpenClose"));
            TradeOrder line = TradeDataManager.currentQuote;
            if (line != null && line.getFlag() <= 0 && drawLineType == -1) {
                setDrawLineType(-1);
            } else if (bidAsk == 1 && openClose == 0) {
                setDrawLineType(0);
            } else if (bidAsk == 3 && openClose == 0) {
                setDrawLineType(1);
            } else if (openClose == 1) {
                if (bidAsk == 1) {
                    setDrawLineType(3);
                } else if (bidAsk == 3) {
                    setDrawLineType(2);
                }
            } else if (openClose == 4) {
                if (bidAsk == 1) {
                    setDrawLineType(4);
                } else if (bidAsk == 3) {
                    setDrawLineType(5);
                }
            }
            float handNumData = args.getFloat("inputHandNum");
            String formatData = CommonUtils.formatHandNum(handNumEdit.getText().toString());
            String setData = CommonUtils.formatHandNum("" + handNumData);
            if (!formatData.equals(setData)) {
                handNumEdit.setText(setData);
            }
        }
    }

    /**
     * Rebuilds the add/delete popup at the given spot, only while the activity is drawing a line.
     * Each button is itemWidth wide and the popup twice that: 150 and 300 px at density 3 when
     * isDark, otherwise the screen width not scaled by KLineDrawer.
     */
    void showButtonsPopup(View view, int x, int y, boolean useDefaultOffset) {
        dismissButtonsPopup();
        if (WatchChartTakeOrderActivity.drawLineIsDoing) {
            int itemWidth = (int) (isDark ? metrics.density * 50.0F
                    : (1.0F - KLineDrawer.getScaleRatio()) * metrics.widthPixels);
            // Height -2 is WRAP_CONTENT; the popup is not focusable, has a transparent background
            // and sends touches to TradePanelTouchListener.
            dirPopup = new PopupWindow(view, itemWidth * 2, -2, false);
            dirPopup.setBackgroundDrawable(new ColorDrawable(0));
            dirPopup.setOutsideTouchable(true);
            dirPopup.setTouchable(true);
            dirPopup.setTouchInterceptor(new TradePanelTouchListener(this));
            // When isDark: gravity 85 (BOTTOM | RIGHT) against anchorView, x shifted by 5 dp,
            // lifted by 6 dp plus the navigation bar plus a panel height of 40 dp, or the order
            // panel's height when useDefaultOffset is false and it is positive.
            if (isDark) {
                int navigationHeight = DeviceInfo2.getNavigationBarHeight(
                        MyApplication.getInstance().getCurrentActivity(),
                        MyApplication.getInstance().getCurrentActivity().getWindow());
                int panelHeight = (int) (metrics.density * 40.0F);
                if (!useDefaultOffset) {
                    if (orderPanel != null && orderPanel.getPanelHeight() > 0) {
                        panelHeight = orderPanel.getPanelHeight();
                    }
                }
                float density = metrics.density;
                dirPopup.showAtLocation(anchorView, 85, x + (int) (density * 5.0F),
                        (int) (density * 6.0F) + navigationHeight + panelHeight);
            } else {
                // Otherwise: gravity 53 (TOP | RIGHT) on rootView at x, with y moved down by the
                // chart's top offset (the T-line data set's offset, 3 dp for K-lines, else 0) plus
                // AppConstants.chartTopOffset.
                int topOffset;
                if (chartView instanceof TLineView) {
                    topOffset = (int) ((TLineView) chartView).getDataSet().getTopOffset();
                } else if (!(chartView instanceof KLineView)) {
                    topOffset = 0;
                } else {
                    topOffset = (int) (metrics.density * 3.0F);
                }
                dirPopup.showAtLocation(rootView, 53, x, y + topOffset + (int) AppConstants.chartTopOffset);
            }
            // Both buttons are itemWidth by 50 dp and right-aligned (gravity 5), with a 6 dp gap
            // above when isDark and below otherwise; 601 accounts hide the delete button.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                    (int) (metrics.density * 50.0F));
            params.gravity = 5;
            if (isDark) {
                params.setMargins(0, (int) (metrics.density * 6.0F), 0, 0);
            } else {
                params.setMargins(0, 0, 0, (int) (metrics.density * 6.0F));
            }
            addLayout.setLayoutParams(params);
            if (TradeUtils.isAccount601()) {
                delLayout.setVisibility(View.GONE);
            } else {
                delLayout.setVisibility(View.VISIBLE);
                delLayout.setLayoutParams(params);
            }
            updateButtonsPopup();
        }
    }

    /**
     * Shows the close or reverse direction choice in a popup as wide as the spinner row. dirType 1
     * labels the buttons flat_many and flat_empty, highlighting the left one for type 2 and the
     * right for type 3; dirType 2 uses against_many and against_empty with left for 4 and right
     * for 5.
     */
    void showDirectionPopup(View view, int x) {
        try {
            if (this.floatPopup != null && this.floatPopup.isShowing()) {
                this.floatPopup.dismiss();
                this.floatPopup = null;
            }
            Button bidButton = (Button) view.findViewById(R.id.bidDir);
            Button askButton = (Button) view.findViewById(R.id.askDir);
            if (dirType == 1) {
                bidButton.setText(getResources().getString(R.string.flat_many));
                askButton.setText(getResources().getString(R.string.flat_empty));
                if (drawLineType == 2) {
                    if (PrefUtils.getInt("theme", 1) == 1) {
                        bidButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_left_selected_ping_dirction));
                    } else {
                        bidButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_left_selected_light));
                    }
                    bidButton.setTextColor(getResources().getColor(R.color.white_color));
                } else if (drawLineType == 3) {
                    if (PrefUtils.getInt("theme", 1) == 1) {
                        askButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_right_selected_ping_direction));
                    } else {
                        askButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_right_selected_light));
                    }
                    askButton.setTextColor(getResources().getColor(R.color.white_color));
                }
            } else if (dirType == 2) {
                bidButton.setText(getResources().getString(R.string.against_many));
                askButton.setText(getResources().getString(R.string.against_empty));
                if (drawLineType == 4) {
                    if (PrefUtils.getInt("theme", 1) == 1) {
                        bidButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_left_selected_ping_dirction));
                    } else {
                        bidButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_left_selected_light));
                    }
                    bidButton.setTextColor(getResources().getColor(R.color.white_color));
                } else if (drawLineType == 5) {
                    if (PrefUtils.getInt("theme", 1) == 1) {
                        askButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_right_selected_ping_direction));
                    } else {
                        askButton.setBackground(getResources()
                                .getDrawable(R.drawable.shape_toggle_right_selected_light));
                    }
                    askButton.setTextColor(getResources().getColor(R.color.white_color));
                }
            }
            // The popup is 50 dp high; its background is opaque black (-16777216) in theme 1 and
            // white (-1) otherwise.
            this.floatPopup = new TimedPopupWindow(view, spinnerLayout.getWidth(), (int) (this.metrics.density * 50.0F),
                    false);
            if (PrefUtils.getInt("theme", 1) == 1) {
                this.floatPopup.setBackgroundDrawable(new ColorDrawable(-16777216));
            } else {
                this.floatPopup.setBackgroundDrawable(new ColorDrawable(-1));
            }
            this.floatPopup.setFocusable(false);
            this.floatPopup.setOutsideTouchable(true);
            this.floatPopup.setTouchInterceptor(new TouchLockListener(this));
            this.floatPopup.setOnDismissListener(new PopupDismissRefresh(this));
            // When isDark it sits at gravity 83 (BOTTOM | LEFT) against anchorView, x shifted by 5
            // × density and lifted by 6 × density plus the order panel's and navigation bar's
            // heights, so orderPanel must be set; otherwise it sits on rootView lifted by 6 ×
            // density only.
            if (isDark) {
                int navigationHeight = DeviceInfo2.getNavigationBarHeight(
                        MyApplication.getInstance().getCurrentActivity(),
                        MyApplication.getInstance().getCurrentActivity().getWindow());
                int offsetX = (int) this.metrics.density * 5 + x;
                int panelHeight = orderPanel.getPanelHeight();
                this.floatPopup.showAt(anchorView, 83, offsetX,
                        (int) this.metrics.density * 6 + panelHeight + navigationHeight, 5000);
            } else {
                this.floatPopup.showAt(rootView, 83, (int) this.metrics.density * 5 + x,
                        (int) this.metrics.density * 6, 5000);
            }
            Logger.info("Trade", "Condition",
                    "\u5f39\u51fa\u5e73\u4ed3/\u53cd\u624b\u65b9\u5411\u6d6e\u52a8\u9009\u62e9\u6846");
        } catch (Exception e) {
            // On any failure a partly shown popup is closed and forgotten.
            if (this.floatPopup != null && this.floatPopup.isShowing()) {
                this.floatPopup.dismiss();
                this.floatPopup = null;
            }
            e.printStackTrace();
        }
    }

    /**
     * Builds the input window once, with a transparent background and the input-method animation,
     * then shows it against anchorView for the given view.
     */
    void showInputWindow(View view) {
        if (inputWindow == null) {
            View contentView = inflater.inflate(R.layout.layout_input_draworder, null);
            inputWindow = new InputPanelWindow(context, contentView, metrics, chartView, 1);
            inputWindow.setBackgroundDrawable(new ColorDrawable(0));
            inputWindow.setAnimationStyle(R.style.AnimationInputMethod);
        }
        inputWindow.show(anchorView, view, null, 1);
    }

    public void showToast(String text, int duration) {
        TradeUtils.showMinMessage(0, context, text, duration, 0);
    }

    public void setQuote(QuoteBean quote) {
        this.quote = quote;
    }

    /**
     * Turns one drawn line into a new condition. 601 accounts hand a bundle to the activity's
     * onBankOTCInsertButtonClick; others build a condition bundle with order type, super-price
     * offsets, stop settings, limit direction and position figures and send it as request 32
     * unless the auto-tip check declines. Exceptions end the method without sending.
     */
    void addDrawLineCondition(TradeOrder line) {
        if (TradeUtils.isAccount601()) {
            Bundle bundle = new Bundle();
            bundle.putString("priceCond", "0");
            bundle.putString("bidask", line.getBuyOrSell());
            bundle.putString("eoflag", "0");
            bundle.putString("ordervol", CommonUtils.formatHandNum("" + line.getHandNum()));
            bundle.putFloat("perMinPrice", minPrice);
            bundle.putFloat("priceFormat", priceFormat);
            bundle.putString("valideDate",
                    TradeUtils.getTradeDate(false, AppSettings.getInt("drawLineAvadateKey", 0), 0));
            bundle.putBoolean("pufaDrawline", true);
            float linePrice = Float.valueOf(line.getToYPrice());
            // Stop-loss mode splits the line price against the buy or sell price as
            // modifyCondition does, and the original order number comes from the line's remark.
            if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                bundle.putString("eoflag", "1");
                if ("1".equals(line.getBuyOrSell())) {
                    if (linePrice < quote.getBuyPrice()) {
                        bundle.putString("spdOrderType", "1");
                        bundle.putString("stopLossPrice", "");
                        bundle.putString("stopProfitPrice", "" + linePrice);
                    } else {
                        bundle.putString("spdOrderType", "2");
                        bundle.putString("stopLossPrice", "" + linePrice);
                        bundle.putString("stopProfitPrice", "");
                    }
                    bundle.putString("orderprice", "" + quote.getBuyPrice());
                } else {
                    if (linePrice > quote.getSellPrice()) {
                        bundle.putString("spdOrderType", "1");
                        bundle.putString("stopLossPrice", "");
                        bundle.putString("stopProfitPrice", "" + linePrice);
                    } else {
                        bundle.putString("spdOrderType", "2");
                        bundle.putString("stopLossPrice", "" + linePrice);
                        bundle.putString("stopProfitPrice", "");
                    }
                    bundle.putString("orderprice", "" + quote.getSellPrice());
                }
                bundle.putString("cancelType", "0");
                bundle.putString("origOrderNo", line.getRemark());
            } else if ("1".equals(line.getBuyOrSell())) {
                if (linePrice <= quote.getBuyPrice()) {
                    bundle.putString("spdOrderType", "1");
                    bundle.putString("spdOrderPriceA", "" + linePrice);
                    bundle.putString("spdOrderPriceB", "");
                } else {
                    bundle.putString("spdOrderType", "2");
                    bundle.putString("spdOrderPriceA", "");
                    bundle.putString("spdOrderPriceB", "" + linePrice);
                }
                bundle.putString("orderprice", "" + quote.getBuyPrice());
            } else {
                if (linePrice >= quote.getSellPrice()) {
                    bundle.putString("spdOrderType", "1");
                    bundle.putString("spdOrderPriceA", "" + linePrice);
                    bundle.putString("spdOrderPriceB", "");
                } else {
                    bundle.putString("spdOrderType", "2");
                    bundle.putString("spdOrderPriceA", "");
                    bundle.putString("spdOrderPriceB", "" + linePrice);
                }
                bundle.putString("orderprice", "" + quote.getSellPrice());
            }
            if (uiHandler != null) {
                uiHandler.sendEmptyMessage(22);
            }
            ((WatchChartTakeOrderActivity) context).onBankOTCInsertButtonClick(bundle);
            return;
        }
        try {
            if (TraderManager.sessionActive && uiHandler != null) {
                uiHandler.sendEmptyMessage(22);
            }
            Bundle bundle = new Bundle();
            bundle.putString("bidOrAsk", line.getBuyOrSell());
            bundle.putString("eoFlag", line.getKaiOrPing());
            bundle.putString("orderVol", CommonUtils.formatHandNum("" + line.getHandNum()));
            // Order type comes from drawLinePriceSet (default 7), with 6 treated as 7, and a type
            // 4 replaced through the market-order settings as in modifyCondition.
            int orderType = AppSettings.getInt("drawLinePriceSet", 7);
            if (orderType == 6) {
                orderType = 7;
            }
            if (MarketOrderSupportCache.isSupported("" + marketId, contractCode) && orderType == 4) {
                if (TradeUtils.isSpecialMarket()) {
                    if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                        if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                            orderType = 3;
                        }
                    } else {
                        orderType = 1;
                    }
                } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                    if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                        orderType = 3;
                    }
                } else {
                    orderType = 1;
                }
            }
            bundle.putInt("orderType", orderType);
            bundle.putString("orderPrice", "");
            String askOver;
            String bidOver;
            float lossPriceLocal;
            float profitPriceLocal;
            // Market-price markets use the stock super-price values
            // (getUsStockBidSuper/getUsStockAskSuperValue when isShanghaiBasicService holds) and
            // no stop points; other markets read the breed settings, formatting loss and profit
            // points with minPrice and priceFormat, or fall back to bid "1", ask "-1" and zero
            // points.
            if (TradeUtils.supportsMarketPrice(marketId)) {
                if (TradeUtils.isShanghaiBasicService(marketId)) {
                    bidOver = TradeUtils.getUsStockBidSuper();
                    askOver = TradeUtils.getUsStockAskSuperValue();
                } else {
                    bidOver = TradeUtils.getStockBidSuper();
                    askOver = TradeUtils.getStockAskSuper();
                }
                profitPriceLocal = 0.0F;
                lossPriceLocal = 0.0F;
            } else {
                SetInfoBreedJson json = SetInfoManager.getInstance().getBreedJsonByContract(marketId, variety);
                if (json != null) {
                    bidOver = "" + json.bidSuperPrice;
                    askOver = "" + json.askSuperPrice;
                    lossPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(json.lossPoint, minPrice,
                            priceFormat, false));
                    profitPriceLocal = Float.parseFloat(TradeUtils.formatTradeValue(json.profitPoint, minPrice,
                            priceFormat, false));
                } else {
                    askOver = "-1";
                    bidOver = "1";
                    profitPriceLocal = 0.0F;
                    lossPriceLocal = 0.0F;
                }
            }
            bundle.putString("condiBidOver", bidOver);
            bundle.putString("condiAskOver", askOver);
            // effected is 1 when the term of validity is accepted and 0 otherwise; stop lines
            // later force 1.
            if (TradeUtils.isTermOfValidityAccepted()) {
                bundle.putInt("effected", 1);
            } else {
                bundle.putInt("effected", 0);
            }
            bundle.putString("condiAutoBill", "0");
            // This overPriceType is replaced further down by the rule based on the stop order
            // types.
            if (orderType == 3) {
                bundle.putInt("overPriceType", AppSettings.getInt("upperPriceBaseKey", 2));
            } else {
                bundle.putInt("overPriceType", 0);
            }
            int lossOrderType = 6;
            int profitOrderType = 6;
            int strategyType;
            // In stop-loss mode the loss and profit order types come from settings; dlType 0 sends
            // the loss type with strategy 8, dlType 1 the profit type with strategy 9, other
            // dlTypes strategy 0. Outside stop-loss mode both types stay 6 and the strategy is 0.
            if (WatchChartTakeOrderActivity.isDrawLineStopLoss) {
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + variety)) {
                    lossOrderType = AppSettings.getInt("stoplossOptionPriceTypeIdKey", 1);
                    profitOrderType = AppSettings.getInt("stopprofitOptionPriceTypeIdKey", 1);
                } else {
                    lossOrderType = AppSettings.getInt("stoplossPriceTypeIdKey", 4);
                    profitOrderType = AppSettings.getInt("stopprofitPriceTypeIdKey", 4);
                }
                int lineType = line.getDlType();
                if (lineType == 0) {
                    if (MarketOrderSupportCache.isSupported("" + marketId, contractCode) && lossOrderType == 4) {
                        if (TradeUtils.isSpecialMarket()) {
                            if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                                if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                                    lossOrderType = 3;
                                }
                            } else {
                                lossOrderType = 1;
                            }
                        } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                            if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                                lossOrderType = 3;
                            }
                        } else {
                            lossOrderType = 1;
                        }
                    }
                    bundle.putInt("orderType", lossOrderType);
                    strategyType = 8;
                } else if (lineType == 1) {
                    if (MarketOrderSupportCache.isSupported("" + marketId, contractCode) && profitOrderType == 4) {
                        if (TradeUtils.isSpecialMarket()) {
                            if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                                if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                                    profitOrderType = 3;
                                }
                            } else {
                                profitOrderType = 1;
                            }
                        } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                            if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                                profitOrderType = 3;
                            }
                        } else {
                            profitOrderType = 1;
                        }
                    }
                    bundle.putInt("orderType", profitOrderType);
                    strategyType = 9;
                } else {
                    strategyType = 0;
                }
            } else {
                strategyType = 0;
            }
            int autoFullStop;
            int lossOrdtype;
            int profitOrdtype;
            int basePriceType;
            String lossPrice;
            String profitPrice;
            // an opening condition line may carry an automatic stop loss / stop profit
            if (line.getDlType() == 2 && line.getKaiOrPing().equals("0")
                    && AppSettings.getBoolean("drawLineAutoStoplossKey", false)) {
                // Strategy 1 with a positive loss or profit point attaches both prices (loss 2.0
                // and profit 0 give "2.0" and "0.0"); 4 or 5 with a positive loss point attaches
                // only the loss; 6 with a positive profit point only the profit. A match sets
                // autoFullStop 1, the base price strategy and the strategy.
                int basePriceStrategy = AppSettings.getInt("basePriceStrategyKey", 0);
                int stopLossStrategy = AppSettings.getInt("stopLossStrategyKey", 1);
                lossOrdtype = AppSettings.getInt("stoplossPriceTypeIdKey", 4);
                profitOrdtype = AppSettings.getInt("stopprofitPriceTypeIdKey", 4);
                if (AppConstants.optionRuleMap.containsKey(marketId + "," + variety)) {
                    lossOrdtype = AppSettings.getInt("stoplossOptionPriceTypeIdKey", 1);
                    profitOrdtype = AppSettings.getInt("stopprofitOptionPriceTypeIdKey", 1);
                }
                if (stopLossStrategy == 1 && (lossPriceLocal > 0.0F || profitPriceLocal > 0.0F)) {
                    lossPrice = String.valueOf(lossPriceLocal);
                    profitPrice = String.valueOf(profitPriceLocal);
                    basePriceType = basePriceStrategy;
                    lossOrderType = lossOrdtype;
                    strategyType = stopLossStrategy;
                    profitOrderType = profitOrdtype;
                    autoFullStop = 1;
                } else {
                    autoFullStop = 0;
                    basePriceType = 0;
                    profitPrice = "0";
                    lossPrice = "0";
                }
                if ((stopLossStrategy == 4 || stopLossStrategy == 5) && lossPriceLocal > 0.0F) {
                    lossPrice = String.valueOf(lossPriceLocal);
                    basePriceType = basePriceStrategy;
                    lossOrderType = lossOrdtype;
                    lossOrdtype = lossOrderType;
                    strategyType = stopLossStrategy;
                    profitOrderType = profitOrdtype;
                    autoFullStop = 1;
                }
                // Unless strategy 6 matched, the order types sent become lossOrderType and
                // profitOrderType, which hold the settings' types only after strategy 1 or 4/5
                // matched and keep their earlier values otherwise.
                if (stopLossStrategy == 6 && profitPriceLocal > 0.0F) {
                    profitPrice = String.valueOf(profitPriceLocal);
                    autoFullStop = 1;
                    basePriceType = basePriceStrategy;
                    strategyType = stopLossStrategy;
                } else {
                    lossOrdtype = lossOrderType;
                    profitOrdtype = profitOrderType;
                }
                // A type 4 in either stop order type is replaced through the same market-order
                // settings.
                if (MarketOrderSupportCache.isSupported("" + marketId, contractCode)) {
                    if (lossOrdtype == 4) {
                        if (TradeUtils.isSpecialMarket()) {
                            if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                                if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                                    lossOrdtype = 3;
                                }
                            } else {
                                lossOrdtype = 1;
                            }
                        } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                            if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                                lossOrdtype = 3;
                            }
                        } else {
                            lossOrdtype = 1;
                        }
                    }
                    if (profitOrdtype == 4) {
                        if (TradeUtils.isSpecialMarket()) {
                            if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) != 1) {
                                if (AppUtils.readIntPref("hsiMarketValueReplaceKey", 1) == 3) {
                                    profitOrdtype = 3;
                                }
                            } else {
                                profitOrdtype = 1;
                            }
                        } else if (AppUtils.readIntPref("insideMarketReplaceKey", 1) != 1) {
                            if (AppUtils.readIntPref("insideMarketReplaceKey", 1) == 3) {
                                profitOrdtype = 3;
                            }
                        } else {
                            profitOrdtype = 1;
                        }
                    }
                }
                Logger.info("Trade", "Condition",
                        "\u753b\u7ebf\u4e0b\u5355\u5f00\u4ed3\u9644\u5e26\u6b62\u635f\u4fe1\u606f\uff1a" + autoFullStop
                        + "strType:" + stopLossStrategy + "  baseP:" + basePriceStrategy + "    profitPriceLocal:"
                        + profitPriceLocal + "   lossPriceLocal:" + lossPriceLocal);
            } else {
                // Lines without automatic stops send zero prices, base price type 0 and the order
                // types chosen above.
                autoFullStop = 0;
                lossPrice = "0";
                profitPrice = "0";
                lossOrdtype = lossOrderType;
                profitOrdtype = profitOrderType;
                basePriceType = 0;
            }
            // overPriceType takes the upperPriceBaseKey setting (default 2) when either stop order
            // type is 3, and is 0 otherwise.
            if (profitOrdtype != 3 && lossOrdtype != 3) {
                bundle.putInt("overPriceType", 0);
            } else {
                bundle.putInt("overPriceType", AppSettings.getInt("upperPriceBaseKey", 2));
            }
            bundle.putInt("condiStrategyType", strategyType);
            bundle.putString("condiLossOrdtypePrice", lossPrice);
            bundle.putString("condiProfitOrdtypePrice", profitPrice);
            bundle.putInt("isAutoFullStop", autoFullStop);
            bundle.putString("condiTime", "");
            bundle.putString("conditionAttri", "0");
            String compPrice = line.getToYPrice();
            String limitCondition = null;
            // Same limit rule as modifyCondition: "2" at or above the reference price, "3" below,
            // null without a quote.
            if (quote != null) {
                float chartClosePrice;
                if (TradeUtils.hasValidQuote(quote)) {
                    chartClosePrice = quote.getLastPrice();
                } else {
                    chartClosePrice = quote.getPreClose();
                    Logger.info("Trade", "Condition",
                            "\u6dfb\u52a0\u753b\u7ebf\u6761\u4ef6\u5355\u4f7f\u7528\u6628\u6536\u4ef7\u683c\u5224\u65ad\u6761\u4ef6\u9650\u5236");
                }
                if (Float.parseFloat(compPrice) >= chartClosePrice) {
                    limitCondition = "2";
                } else if (Float.parseFloat(compPrice) < chartClosePrice) {
                    limitCondition = "3";
                }
            }
            bundle.putString("condiLimit", limitCondition);
            bundle.putString("compPrice", compPrice);
            bundle.putInt("condiBasicPriceType", basePriceType);
            bundle.putInt("condiLossOrdtype", lossOrdtype);
            bundle.putInt("condiProfitOrdtype", profitOrdtype);
            bundle.putString("uppriceNum", "1");
            // Position figures use the side opposite the line; a NumberFormatException zeros
            // everything except the total and today's quantities, which were read before any
            // parsing.
            String closeBidAsk = line.getBuyOrSell().equals("1") ? "3" : "1";
            FixPositionResBean position = TradeCache.findPosition(exchangeCode, contractCode, closeBidAsk, "1");
            String openOpi = "0";
            String todayOpi = "0";
            String lastOpi = "0";
            String freeQty = "0";
            String todayFreeQty = "0";
            String openAvgPrice = "0";
            if (position != null) {
                try {
                    openOpi = position.getPositionQty();
                    todayOpi = position.getTodayOpenQty();
                    lastOpi = "" + ((int) Float.parseFloat(position.getPositionQty())
                            - (int) Float.parseFloat(position.getTodayOpenQty()));
                    freeQty = position.getAvailableQty();
                    todayFreeQty = position.getTodayOpenFreeQty();
                    openAvgPrice = position.getOpenAvgPrice();
                    if (TextUtils.isEmpty(openAvgPrice)) {
                        openAvgPrice = "0";
                    }
                    // Special markets whose priceFormat is not 1 adjust the average open price
                    // with TradeUtils.adjustPriceByTick.
                    if (TradeUtils.isSpecialMarket() && priceFormat != 1.0F) {
                        openAvgPrice = TradeUtils.adjustPriceByTick(false, Float.parseFloat(openAvgPrice),
                                priceFormat);
                    }
                } catch (NumberFormatException e) {
                    lastOpi = "0";
                    freeQty = "0";
                    todayFreeQty = "0";
                    openAvgPrice = "0";
                }
            }
            bundle.putString("conditionOpi", openOpi);
            bundle.putString("conditionTodayOpi", todayOpi);
            bundle.putString("conditionLastOpi", lastOpi);
            bundle.putString("conditionOpifreeqty", freeQty);
            bundle.putString("conditionTodayOpifreeqty", todayFreeQty);
            // Condition lines (dlType 2) become condition type "3"; other lines become type "2"
            // with eoFlag "1", effected 1, isAutoFullStop 0, strategy 8 or 9 by dlType and the
            // average open price.
            if (line.getDlType() == 2) {
                bundle.putString("conditionType", "3");
            } else {
                bundle.putString("conditionType", "2");
                bundle.putInt("effected", 1);
                bundle.putInt("isAutoFullStop", 0);
                bundle.putString("eoFlag", "1");
                String[] positionFlags = TradeCache.findPositionInfo(exchangeCode, contractCode, "" + marketId);
                // When the first position-info flag is "0", the direction comes from the second
                // flag: "1" gives "3", anything else "1".
                if (positionFlags[0].equals("0")) {
                    if (positionFlags[1].equals("1")) {
                        bundle.putString("bidOrAsk", "3");
                    } else {
                        bundle.putString("bidOrAsk", "1");
                    }
                }
                if (line.getDlType() == 0) {
                    bundle.putInt("condiStrategyType", 8);
                } else if (line.getDlType() == 1) {
                    bundle.putInt("condiStrategyType", 9);
                }
                bundle.putString("openAPrice", openAvgPrice);
            }
            // The auto-tip check uses trade type 2; a false result skips the request.
            Bundle tipBundle = new Bundle();
            tipBundle.putBoolean("AutoTipIsOption", AppConstants.optionCodeMap.containsKey(marketId + "," + variety));
            tipBundle.putInt("AutoTipTradeType", 2);
            if (!BambooUtil.checkAutoTip(context, tipBundle)) {
                return;
            }
            sendConditionRequest(32, bundle);
        } catch (Exception e) {
        }
    }

    /**
     * Finds the unfilled order for this contract and exchange that the condition placed (its remark
     * is the condition's serial, as in the trading log), or null when none matches.
     */
    private FixOrderResBean findOrder(ConditionListResTBean condition) {
        // The unfilled-order list is cast through a raw ArrayList; contractCode and exchangeCode
        // must be set and the condition's serial non-null.
        for (FixOrderResBean order : (ArrayList<FixOrderResBean>) (ArrayList) TradeCache.getUnfilledOrders()) {
            if (contractCode.equals(order.getContract()) && exchangeCode.equals(order.getExchangeNo())
                    && condition.getCondiSeral().equals(order.getRemark())) {
                return order;
            }
        }
        return null;
    }

    /**
     * Records the enable flags in the statics, then styles either the bottom save and delete
     * buttons (isNestTop, used in modify mode) or the save button and the popup's delete area,
     * plus the quantity field.
     */
    public void updateButtons(boolean enableSave, boolean enableDel, boolean isNestTop) {
        DrawLineLayout.saveEnabled = enableSave;
        DrawLineLayout.delEnabled = enableDel;
        Boolean locked = true;
        int theme = PrefUtils.getInt("theme", 1);
        Boolean unlocked = false;
        boolean isDarkTheme = theme == 1;
        int disableTextColor;
        if (isDarkTheme) {
            disableTextColor = getResources().getColor(R.color.color_dark_646363);
        } else if (isDark) {
            disableTextColor = getResources().getColor(R.color.color_dark_7d7d7d);
        } else {
            disableTextColor = getResources().getColor(R.color.color_dark_bebebe);
        }
        if (isNestTop) {
            if (enableSave) {
                if (isDarkTheme) {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.selector_dl_save));
                } else {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.selector_dl_save_light));
                }
                saveButton.setTextColor(getResources().getColor(R.color.color_dark_414141));
                saveButton.setClickable(true);
            } else {
                if (isDarkTheme) {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.shape_textview_forbid_bg));
                    saveButton.setTextColor(getResources().getColor(R.color.color_dark_aaaaaa));
                } else {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.shape_dl_add_invalid_light));
                    saveButton.setTextColor(getResources().getColor(R.color.color_white_bebebe));
                }
                saveButton.setClickable(false);
            }
            if (enableDel) {
                delButton.setBackground(getResources().getDrawable(R.drawable.selector_btn_red));
                delButton.setTextColor(getResources().getColor(R.color.color_white_f0f0f0));
                delButton.setClickable(true);
            } else {
                if (isDarkTheme) {
                    delButton.setBackgroundColor(getResources().getColor(R.color.color_dark_646363));
                    delButton.setTextColor(getResources().getColor(R.color.color_dark_aaaaaa));
                } else {
                    delButton.setBackgroundColor(getResources().getColor(R.color.color_dark_bebebe));
                    delButton.setTextColor(getResources().getColor(R.color.color_white_f0f0f0));
                }
                delButton.setClickable(false);
            }
            if (handNumEdit != null && handText != null) {
                if (TradeUtils.isAccount601()) {
                    handText.setText(getResources().getString(R.string.input_editview_msg_num_stock));
                } else {
                    handText.setText(getResources().getString(R.string.input_editview_msg_num));
                }
                // The field is locked when both actions are disabled, or in stop-loss mode for 601
                // accounts.
                if (!enableSave && !enableDel || WatchChartTakeOrderActivity.isDrawLineStopLoss
                        && TradeUtils.isAccount601()) {
                    handNumEdit.setEnabledColor(locked, null);
                    if (isDarkTheme) {
                        handNumEdit.setBackground(
                                context.getResources().getDrawable(R.drawable.shape_handnum_disable_bg));
                        handText.setTextColor(disableTextColor);
                    } else {
                        if (isDark) {
                            handNumEdit.setBackground(
                                    context.getResources().getDrawable(R.drawable.shape_handnum_disable_a0a0a0));
                        } else {
                            handNumEdit.setBackground(
                                    context.getResources().getDrawable(R.drawable.shape_handnum_disable_bg_light));
                        }
                        handText.setTextColor(disableTextColor);
                    }
                } else {
                    handNumEdit.setEnabledColor(unlocked, handNumListener);
                    if (isDarkTheme) {
                        if (isDark) {
                            handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.selector_edit_bg));
                        } else {
                            handNumEdit.setBackground(
                                    context.getResources().getDrawable(R.drawable.selector_edit_dl_bg));
                        }
                        handText.setTextColor(context.getResources().getColor(R.color.color_dark_bebebe));
                    } else if (isDark) {
                        handNumEdit.setBackground(
                                context.getResources().getDrawable(R.drawable.selector_edit_drawline_bg_light));
                        handText.setTextColor(context.getResources().getColor(R.color.color_dark_414141));
                    } else {
                        handNumEdit.setBackground(
                                context.getResources().getDrawable(R.drawable.selector_edit_dl_bg_light));
                        handText.setTextColor(context.getResources().getColor(R.color.color_dark_646363));
                    }
                }
            }
        } else {
            if (TradeUtils.isAccount601()) {
                // 601 accounts treat save as enabled whenever the draw status is 0 or more.
                enableSave = DrawLineState.status >= 0 ? true : enableSave;
                handText.setText(getResources().getString(R.string.input_editview_msg_num_stock));
            } else {
                handText.setText(getResources().getString(R.string.input_editview_msg_num));
            }
            // The enabled save style also needs a chosen line type.
            if (enableSave && drawLineType != -1) {
                if (isDarkTheme) {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.selector_dl_save));
                } else {
                    saveButton.setBackground(getResources().getDrawable(R.drawable.selector_dl_save_light));
                }
                saveButton.setTextColor(getResources().getColor(R.color.color_dark_414141));
                saveButton.setClickable(true);
            } else if (isDarkTheme) {
                saveButton.setBackground(getResources().getDrawable(R.drawable.shape_textview_forbid_bg));
                saveButton.setTextColor(getResources().getColor(R.color.color_dark_aaaaaa));
            } else {
                saveButton.setBackground(getResources().getDrawable(R.drawable.shape_dl_add_invalid_light));
                saveButton.setTextColor(getResources().getColor(R.color.color_white_bebebe));
            }
            // The delete area looks disabled only when delete is off and the status is below 0; at
            // status 2 the whole popup is restyled as well.
            if (!enableDel && DrawLineState.status < 0) {
                if (isDarkTheme) {
                    delLayoutBg.setBackgroundColor(getResources().getColor(R.color.color_dark_414141));
                    delImg.setImageResource(R.drawable.ic_drawline_del_disable);
                } else {
                    delLayoutBg.setBackgroundColor(getResources().getColor(R.color.color_dark_646363));
                    delImg.setImageResource(R.drawable.ic_drawline_del_disable_light);
                }
            } else {
                delLayoutBg.setBackground(getResources().getDrawable(R.drawable.selector_btn_red));
                if (isDarkTheme) {
                    delImg.setImageResource(R.drawable.ic_condition_del_all_touch);
                } else {
                    delImg.setImageResource(R.drawable.ic_draw_line_del_light);
                }
                if (DrawLineState.status == 2) {
                    updateButtonsPopup();
                }
            }
            // The quantity field's lock follows drawLineType exactly as in updateButtonsPopup.
            if (drawLineType == -1) {
                handNumEdit.setEnabledColor(locked, null);
                if (isDarkTheme) {
                    handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.shape_handnum_disable_bg));
                    handText.setTextColor(disableTextColor);
                } else {
                    if (isDark) {
                        handNumEdit.setBackground(
                                context.getResources().getDrawable(R.drawable.shape_handnum_disable_a0a0a0));
                    } else {
                        handNumEdit.setBackground(
                                context.getResources().getDrawable(R.drawable.shape_handnum_disable_bg_light));
                    }
                    handText.setTextColor(disableTextColor);
                }
            } else {
                handNumEdit.setEnabledColor(unlocked, handNumListener);
                if (isDarkTheme) {
                    if (isDark) {
                        handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.selector_edit_bg));
                    } else {
                        handNumEdit.setBackground(context.getResources().getDrawable(R.drawable.selector_edit_dl_bg));
                    }
                    handText.setTextColor(context.getResources().getColor(R.color.color_dark_bebebe));
                } else if (isDark) {
                    handNumEdit.setBackground(
                            context.getResources().getDrawable(R.drawable.selector_edit_drawline_bg_light));
                    handText.setTextColor(context.getResources().getColor(R.color.color_dark_414141));
                } else {
                    handNumEdit.setBackground(
                            context.getResources().getDrawable(R.drawable.selector_edit_dl_bg_light));
                    handText.setTextColor(context.getResources().getColor(R.color.color_dark_646363));
                }
            }
        }
    }

    /**
     * Adopts a position as the quantity source: stores it, records its total in lastPositionNum,
     * relabels the input window's all-position button if present, fills the field with handNum or
     * else the position quantity, and copies the field's value into the current line before
     * redrawing. A null position is ignored.
     */
    public void setPosition(FixPositionResBean position, String handNum) {
        if (position != null) {
            this.positionBean = position;
            lastPositionNum = position.getPositionQty();
            InputPanelWindow window = this.inputWindow;
            if (window != null && window.allPositionButton != null) {
                // The label text depends on whether bidAsk is "1", followed by the position
                // quantity.
                String positionText = ("1".equals(position.getBidAsk())
                        ? "\u5168\u90e8" + "\u591a\u5934\u6301\u4ed3 "
                        : "\u5168\u90e8" + "\u7a7a\u5934\u6301\u4ed3 ") + position.getPositionQty() + "\u624b";
                this.inputWindow.allPositionButton.setText(positionText);
            }
            if (handNum != null && !"".equals(handNum)) {
                handNumEdit.setText(handNum);
            } else {
                handNumEdit.setText("" + position.getPositionQty());
            }
            TradeOrder line = TradeDataManager.currentQuote;
            if (line != null) {
                line.setHandNum(handNumEdit.getCurrentValue());
            }
            if (chartView != null) {
                chartView.invalidate();
            }
        }
    }

    /**
     * Ignores null or empty text; labels of four or more characters use 14 dp text, shorter ones
     * 16 dp.
     */
    public void setSaveText(String text) {
        if (text != null && !"".equals(text)) {
            saveButton.setText(text);
            if (text.length() >= 4) {
                saveButton.setTextSize(1, 14.0F);
            } else {
                saveButton.setTextSize(1, 16.0F);
            }
        }
    }
}
