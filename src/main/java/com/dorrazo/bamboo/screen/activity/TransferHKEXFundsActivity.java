/*
 * Lets the user move an amount in a chosen currency from one fund type to another, and lists
 * earlier transfer records. On a fresh create, prepareData clears the shared TradeDataManager
 * collections, refills the name map and key list from the cached money list, asks
 * BambooTradingService for records and picks theme resources; the views are then bound and the two
 * fund-type toggles are built from the key list. Every request goes to BambooTradingService as an
 * Intent carrying a request code, and answers come back as RequestState events on the main thread.
 * The single progress dialog is shown before each request and cancelled when its answer is
 * handled.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.Gravity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.communication.trade.response.FixLogoutResBean;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.communication.trade.response.QueryTransferHKEXRecordResTBean;
import com.dorrazo.advanced.communication.trade.response.TransferHKEXResTBean;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ToggleButton;
import com.dorrazo.bamboo.screen.common.keyboard.CustomKeyboardPopup;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.quote.bean.RequestState;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;
import app.dialog.ProgressDialog2;
import c.h.c.d.theme.anim.StatusBarTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onTradeRelatedEvent below is an EventBus subscriber, so answers reach this screen only while the
 * instance is registered with the bus.
 */
@BindEventBus
public class TransferHKEXFundsActivity extends BaseActivity {
    /**
     * Tag joined into the page-entry log in onCreate and the back-key log in onKeyDown.
     */
    String ACTIVITY_FLAG = "TransHKEX";
    public FrameLayout actContent;
    private CustomButtonWithAnimationBg btn_back;
    /**
     * Rebuilt each time the currency picker opens, carrying the current currency code as
     * "CurrencyPosition".
     */
    private Bundle currencyBundle;
    InputUseTextView currencyCodeEdit;
    CustomKeyboardPopup customKeyBoard;
    private ArrayList<HashMap<String, String>> dataForAdapter;
    int dialogImg;
    /**
     * One entry per contractKeyList key in the form "index,name"; toFundtypeData holds the same
     * text in a separate array.
     */
    String[] fromFundtypeData;
    ToggleButton fromFundtypeToggle;
    public PanelHost inputPopup;
    View layoutDialogView;
    private ListView listView;
    /**
     * Created on first use by showProgressDialog and reused afterwards, so only one progress
     * dialog exists per screen.
     */
    private ProgressDialog2 m_pDialog;
    CustomDepthDialog newDialogCustomDepth;
    String passWord;
    CustomButtonWithAnimationBg refreshBtn;
    String[] toFundtypeData;
    ToggleButton toFundtypeToggle;
    private Button transferHKEX;
    InputUseTextView transferMoneyEdit;
    ViewHolder viewHolder;
    /**
     * This field and the colour and drawable fields after it stay 0 until initColor runs, so views
     * must not be styled with them before prepareData.
     */
    private int toggleBtnBgGray = 0;
    private int toggleBtnTextColor = 0;
    int currencyTypeColor = 0;
    private int selColor = 0;
    int currencyBgSelect = 0;
    private int currencyBgRelease = 0;
    /**
     * Fund-type keys, not display names, resolved through getFundty from the toggle text; null
     * when no name in contractNameMap matches.
     */
    String fromFundType = null;
    String toFundType = null;
    /**
     * Currency code in the form changeCurrency maps; onCreate sets "1", and showInputMethod parses
     * it as an int, so it must stay numeric.
     */
    String currencyCode = "";
    /**
     * Copied from the amount field when a transfer is sent.
     */
    private String transMoney = "";
    private View.OnClickListener titleLeftButtonListener = new TransferBackClickListener(this);
    View.OnClickListener refreshBtnClickListener = new TransferRefreshClickListener(this);
    private ToggleButton.SelectionListener selectedChangedListenerValidFrom = new FundTypeSelectListener(this);
    private ToggleButton.SelectionListener selectedChangedListenerValidTo = new TransferFundTypeListener(this);
    View.OnClickListener listenerTransferHKEX = new TransferSubmitClickListener(this);
    private View.OnClickListener inputEditOnClickListener = new TransferFieldClickListener(this);
    PanelHost.CurrencyListener currencyClickListener = new CurrencySelectListener(this);
    private DialogInterface.OnKeyListener onKeyListener = new NoOpKeyListener(this);
    private final String NUMBER_TIPPWD = "2";
    private final String NUMBER_OUTDATEPWD = "3";
    DialogInterface.OnKeyListener onKeyBoardListener = new CustomKeyBoardKeyListener(this);

    /**
     * Does nothing when no dialog was created yet or it is already hidden, so answer handlers can
     * call it whether or not a request showed one.
     */
    private void cancelProgressDialog() {
        AlertDialog dialog = this.m_pDialog;
        if (dialog != null && dialog.isShowing()) {
            this.m_pDialog.cancel();
        }
    }

    /**
     * Builds a map from each entry's getPrepayment() value to its getMarketProfit() value; these
     * values become the display names shown in the toggles. Each key is also appended to the
     * shared contractKeyList, which keeps the first position of a key, while the map keeps the
     * last value for a repeated key. Example: entries [skipped, A→"Alpha", B→"Beta"] give
     * {A=Alpha, B=Beta} and add A then B to the list. A null cache yields an empty map and leaves
     * the list untouched.
     */
    private HashMap<String, String> getMemoryFundtype() {
        ArrayList<Parcelable> moneyListForIntent = TradeCache.getMoney((Intent) null);
        HashMap<String, String> hashMap = new HashMap<>();
        ArrayList arrayList = new ArrayList();
        if (moneyListForIntent != null) {
            // the first entry of the money list is skipped
            for (int i = 1; i < moneyListForIntent.size(); i++) {
                FixMoneyResBean fixMoneyResBean = (FixMoneyResBean) moneyListForIntent.get(i);
                hashMap.put(fixMoneyResBean.getPrepayment(), fixMoneyResBean.getMarketProfit());
                arrayList.add(fixMoneyResBean.getPrepayment());
            }
            // Only keys not already in the shared list are added, so repeated calls and repeated
            // keys do not create duplicate toggle entries.
            for (String prepayment2 : (ArrayList<String>) arrayList) {
                if (!TradeDataManager.contractKeyList.contains(prepayment2)) {
                    TradeDataManager.contractKeyList.add(prepayment2);
                }
            }
        }
        return hashMap;
    }

    /**
     * Theme value 1, also the default when nothing is stored, selects the first resource set; any
     * other value selects the _light set. prepareData runs this before onCreate styles the
     * currency field and the toggles.
     */
    private void initColor() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.toggleBtnBgGray = R.drawable.ic_togglebtn_bg_gray;
            this.toggleBtnTextColor = getResources().getColor(R.color.color_white);
            this.currencyTypeColor = getResources().getColor(R.color.color_dark_aaaaaa);
            this.selColor = getResources().getColor(R.color.color_orange);
            this.dialogImg = R.drawable.ic_menu_transferfunds;
            this.currencyBgSelect = R.drawable.shape_cornerline_orange_bg;
            this.currencyBgRelease = R.drawable.shape_cornerline_dark_bg;
            return;
        }
        this.toggleBtnBgGray = R.drawable.ic_togglebtn_bg_gray_light;
        this.toggleBtnTextColor = getResources().getColor(R.color.color_dark_303030);
        this.currencyTypeColor = getResources().getColor(R.color.color_dark_303030);
        this.selColor = getResources().getColor(R.color.color_orange_fc7f4d);
        this.dialogImg = R.drawable.ic_menu_transferfunds_light;
        this.currencyBgSelect = R.drawable.shape_cornerline_orange_bg_light;
        this.currencyBgRelease = R.drawable.shape_cornerline_dark_bg_light;
    }

    /**
     * Index i and its name become "i,name", e.g. key list [A, B] with A named "Alpha" gives
     * "0,Alpha" at index 0. A key absent from contractNameMap yields "i,null", since StringBuilder
     * appends null as "null". With an empty key list both arrays keep their earlier value, null on
     * first use.
     */
    private void initData() {
        if (TradeDataManager.contractKeyList.size() > 0) {
            this.fromFundtypeData = new String[TradeDataManager.contractKeyList.size()];
            this.toFundtypeData = new String[TradeDataManager.contractKeyList.size()];
            for (int i = 0; i < TradeDataManager.contractKeyList.size(); i++) {
                StringBuilder sb = new StringBuilder();
                sb.append(i);
                sb.append(",");
                sb.append(TradeDataManager.contractNameMap.get(TradeDataManager.contractKeyList.get(i)));
                this.fromFundtypeData[i] = sb.toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(i);
                sb2.append(",");
                sb2.append(TradeDataManager.contractNameMap.get(TradeDataManager.contractKeyList.get(i)));
                this.toFundtypeData[i] = sb2.toString();
            }
        }
    }

    /**
     * Runs from onCreate and again for every fund-type update event, rebuilding both toggles from
     * the current key list. Nothing is shown until both label arrays exist, so with no fund types
     * the toggles stay in their layout visibility.
     */
    private void initFundType() {
        initData();
        String[] strArr = this.fromFundtypeData;
        if (strArr != null) {
            String[] strArr2 = this.toFundtypeData;
            if (strArr2 != null) {
                this.fromFundtypeToggle.setVisibility(View.VISIBLE);
                this.toFundtypeToggle.setVisibility(View.VISIBLE);
                this.fromFundtypeToggle.setSelectionListener(this.selectedChangedListenerValidFrom);
                this.fromFundtypeToggle.setup(DeviceInfo2.displayMetrics, 2, this.toggleBtnBgGray, strArr, null, null);
                this.fromFundtypeToggle.setTextSizeAndColor(16.0f, this.toggleBtnTextColor);
                // The selected key is found by reverse lookup of the toggle's current text in the
                // name map, so a label text that matches no name leaves fromFundType null.
                this.fromFundType = getFundty(TradeDataManager.contractNameMap, this.fromFundtypeToggle.getText());
                this.toFundtypeToggle.setSelectionListener(this.selectedChangedListenerValidTo);
                this.toFundtypeToggle.setup(DeviceInfo2.displayMetrics, 2, this.toggleBtnBgGray, strArr2, null, null);
                this.toFundtypeToggle.setTextSizeAndColor(16.0f, this.toggleBtnTextColor);
                this.toFundType = getFundty(TradeDataManager.contractNameMap, this.toFundtypeToggle.getText());
            }
        }
    }

    /**
     * The ListView is created on the first call even when there are no records, because onCreate
     * adds it to the layout right after this call. Each later call with records builds a fresh
     * adapter from the current cache.
     */
    private void initTransferRecorderLst() {
        if (this.listView == null) {
            this.listView = new ListView(this);
            this.listView.setCacheColorHint(getResources().getColor(R.color.takeOrder_position_list_lineColor));
            this.listView.setDivider(new ColorDrawable(0));
            this.listView.setClickable(false);
            this.listView.setScrollBarStyle(0);
        }
        // An empty cache returns before touching the adapter, so rows already shown stay in place.
        if (TradeDataManager.cachedPositionList.size() <= 0) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        // Every cached element is cast to QueryTransferHKEXRecordResTBean; any other type in the
        // list throws ClassCastException here.
        for (int i = 0; i < TradeDataManager.cachedPositionList.size(); i++) {
            arrayList.add((QueryTransferHKEXRecordResTBean) TradeDataManager.cachedPositionList.get(i));
        }
        this.dataForAdapter = new ArrayList<>();
        for (QueryTransferHKEXRecordResTBean queryTransferHKEXRecordResTBean : (ArrayList<QueryTransferHKEXRecordResTBean>) arrayList) {
            HashMap hashMap = new HashMap();
            hashMap.put("doneTime", queryTransferHKEXRecordResTBean.getSystemTime());
            // Shows the out and in fund types by name, e.g. keys A and B named "Alpha" and "Beta"
            // give "Alpha / Beta"; an unknown key appears as "null".
            hashMap.put("arrow", TradeDataManager.contractNameMap.get(queryTransferHKEXRecordResTBean.getTransferOutCapitalType()) + " / " + TradeDataManager.contractNameMap.get(queryTransferHKEXRecordResTBean.getTransferInCapitalType()));
            hashMap.put("money", queryTransferHKEXRecordResTBean.getChangeAmount());
            hashMap.put("currency", changeCurrency(queryTransferHKEXRecordResTBean.getCurrencyCode()));
            hashMap.put("state", queryTransferHKEXRecordResTBean.getProcessStatus());
            hashMap.put("type", changeOperateType(queryTransferHKEXRecordResTBean.getOperationType()));
            this.dataForAdapter.add(hashMap);
        }
        // The key array and view-id array pair by position: doneTime goes to txt_data3, arrow to
        // txt_data4, and so on to type in txt_data8.
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, this.dataForAdapter, R.layout.list_transferhkex_recorder_item, new String[]{"doneTime", "arrow", "money", "currency", "state", "type"}, new int[]{R.id.txt_data3, R.id.txt_data4, R.id.txt_data5, R.id.txt_data6, R.id.txt_data7, R.id.txt_data8});
        this.listView.setAdapter(simpleAdapter);
    }

    /**
     * cancelCurrent cancels any dialog already showing. cancelable controls whether the user can
     * cancel. The single ProgressDialog2 instance is created lazily and reused. An empty title
     * falls back to the default requesting title. Only a non-empty title is logged. A null title
     * throws.
     */
    private void showProgressDialog(String title, boolean cancelCurrent, boolean cancelable) {
        if (cancelCurrent) {
            cancelProgressDialog();
        }
        if (this.m_pDialog == null) {
            this.m_pDialog = new ProgressDialog2(this, null, true, true, true);
        }
        if (title.equals("") || "".equals(title)) {
            this.m_pDialog.setTitleText(MyApplication.getAppContext().getResources().getString(R.string.dataRequesting) + "...");
        } else {
            AppLogger.enqueueLog("Trade", "Other", title);
            this.m_pDialog.setTitleText(title);
        }
        this.m_pDialog.setCancelable(cancelable);
        this.m_pDialog.setOnKeyListener(this.onKeyListener);
        this.m_pDialog.show();
    }

    /**
     * Maps a currency code to its label string: "1" RMB, "2" USD, "4" EUR, "6" HKD, "7" JPY, "8"
     * GBP. Any other code, null included, gives an empty string, since the literal is on the left
     * of each equals.
     */
    public String changeCurrency(String code) {
        String label;
        label = "";
        if ("1".equals(code)) {
            label = AppUtils.getAppString(R.string.currency_rmb);
        } else if ("2".equals(code)) {
            label = AppUtils.getAppString(R.string.currency_usd);
        } else if ("4".equals(code)) {
            label = AppUtils.getAppString(R.string.currency_eur);
        } else if ("6".equals(code)) {
            label = AppUtils.getAppString(R.string.currency_hkd);
        } else if ("7".equals(code)) {
            label = AppUtils.getAppString(R.string.currency_jpy);
        } else if ("8".equals(code)) {
            label = AppUtils.getAppString(R.string.currency_gbp);
        }
        return label;
    }

    /**
     * Maps "1" to the client-side label and "2" to the counter label; any other value, null
     * included, gives an empty string.
     */
    public String changeOperateType(String typeCode) {
        String label;
        label = "";
        if ("1".equals(typeCode)) {
            label = AppUtils.getAppString(R.string.client_side);
        } else if ("2".equals(typeCode)) {
            label = AppUtils.getAppString(R.string.counter);
        }
        return label;
    }

    /**
     * Empties the three shared static collections; prepareData calls it before refilling them and
     * onDestroy calls it so the data does not outlive the screen.
     */
    public void clearData() {
        TradeDataManager.contractNameMap.clear();
        TradeDataManager.contractKeyList.clear();
        TradeDataManager.cachedPositionList.clear();
    }

    /**
     * Exceptions from dismissing are logged and swallowed, so onStop and the back-key path
     * continue past this call.
     */
    public void dismissInputMethod() {
        try {
            PopupWindow popupWindow = this.inputPopup;
            if (popupWindow != null && popupWindow.isShowing()) {
                this.inputPopup.dismiss();
            }
        } catch (Exception e) {
            AppLogger.logException("dismissInputMethod\u9690\u85cf\u8f93\u5165\u6cd5\u51fa\u9519\uff1a", e, false);
        }
    }

    /**
     * Reverse lookup: returns the key whose value equals fundTypeName, or null when no value
     * matches. If several keys share the name, the last one met wins, and HashMap iteration order
     * decides which that is. A null fundTypeName throws.
     */
    public String getFundty(HashMap<String, String> hashMap, String fundTypeName) {
        String fundType = null;
        for (Map.Entry next : hashMap.entrySet()) {
            if (fundTypeName.equals(next.getValue())) {
                fundType = (String) next.getKey();
            }
        }
        return fundType;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppUtils.concatStringObject(AppUtils.newLoggedBuilder("GoPage|"), this.ACTIVITY_FLAG);
        super.onCreate(bundle);
        setContentView(R.layout.act_transfer_hkexfunds);
        if (!isRestar()) {
            // Must run before the views are styled, because it calls initColor; it also shows the
            // progress dialog and sends the record request before any view is bound.
            prepareData();
            // Static pointer to the active screen, set again in onResume so it follows this screen
            // back to the foreground.
            BambooTradingService.currentContext = this;
            StatusBarTheme.applyStatusBarStyle(this);
            this.actContent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
            ((TextView) findViewById(R.id.act_title)).setText(MyApplication.getAppContext().getResources().getString(R.string.fund_transfer));
            this.btn_back = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
            // Ten density-independent pixels in device pixels, e.g. density 2.0 gives 20 px of
            // padding on each side of the back icon.
            int i = (int) (DeviceInfo2.displayMetrics.density * 10.0f);
            this.btn_back.setupIcon(true, R.drawable.ic_back, R.color.color_orange, i, i, i, i, this.titleLeftButtonListener);
            if (!(ThemePrefs.getIntValue("theme", 1) == 1)) {
                this.btn_back.updateIcon(R.drawable.ic_back_light);
                this.btn_back.setColorRes(R.color.color_orange_fc7f4d);
            }
            this.fromFundtypeToggle = (ToggleButton) findViewById(R.id.fromfundtype);
            this.toFundtypeToggle = (ToggleButton) findViewById(R.id.to_fundtype);
            this.transferMoneyEdit = (InputUseTextView) findViewById(R.id.edit_transferhkex_money);
            // The amount field starts at "0" and, with 0 decimal digits and a step of 1, takes
            // whole amounts only.
            this.transferMoneyEdit.setValueInternal("", 1);
            this.transferMoneyEdit.setText("0");
            this.transferMoneyEdit.setReadOnly(false);
            this.transferMoneyEdit.setHintFormat(MyApplication.getAppContext().getResources().getString(R.string.amount));
            this.transferMoneyEdit.setRemoveTrailingZero(false);
            this.transferMoneyEdit.setErrorType(0);
            this.transferMoneyEdit.setTypeIndex(5);
            this.transferMoneyEdit.setDecimalDigits(0);
            this.transferMoneyEdit.setStep(1.0f);
            this.transferMoneyEdit.setScale(1.0f);
            this.transferMoneyEdit.setOnClickListener(this.inputEditOnClickListener);
            this.currencyCodeEdit = (InputUseTextView) findViewById(R.id.edit_transferhkex_currencyCode);
            // Shows the English RMB name followed by the local name in brackets, matching
            // currencyCode "1", which changeCurrency also maps to RMB.
            AppUtils.appendAndSetText(new StringBuilder().append(MyApplication.getAppContext().getResources().getString(R.string.currency_rmb_en)).append("(").append(getResources().getString(R.string.currency_rmb)), ")", (TextView) this.currencyCodeEdit);
            this.currencyCode = "1";
            this.currencyCodeEdit.setOnClickListener(this.inputEditOnClickListener);
            this.currencyCodeEdit.setBackgroundResource(this.currencyBgRelease);
            this.currencyCodeEdit.setReadOnly(true);
            this.currencyCodeEdit.setFormatted(false);
            this.currencyCodeEdit.setEnableAdd(false);
            this.currencyCodeEdit.setEnableEdit(false);
            // Seven density-independent pixels, e.g. 21 px on a density of 3.0.
            int padding = (int) (DeviceInfo2.displayMetrics.density * 7.0f);
            this.refreshBtn = (CustomButtonWithAnimationBg) findViewById(R.id.btn_queryTransferRecorder);
            this.refreshBtn.setupIcon(true, R.drawable.ic_refresh_new, R.color.color_orange, padding, padding, padding, padding, this.refreshBtnClickListener);
            if (!(ThemePrefs.getIntValue("theme", 1) == 1)) {
                this.refreshBtn.updateIcon(R.drawable.ic_refresh_new_transfer_light);
                this.refreshBtn.setColorRes(R.color.color_orange_fc7f4d);
            }
            this.transferHKEX = (Button) findViewById(R.id.transferHKEX);
            this.transferHKEX.setOnClickListener(this.listenerTransferHKEX);
            // Called before the list is added to the layout, since this call is what creates
            // listView.
            initTransferRecorderLst();
            LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_transferhkex_recorder);
            // The header row is added first so it sits above the record list; "layout_inflater" is
            // the Context.LAYOUT_INFLATER_SERVICE name.
            linearLayout.addView(((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.layout_transferhkex_header, (ViewGroup) null));
            // -1 is MATCH_PARENT, so the list fills the remaining width and height.
            linearLayout.addView(this.listView, new ViewGroup.LayoutParams(-1, -1));
            // Runs last because it needs both toggle views found above and the colours set by
            // initColor.
            initFundType();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shared lists are cleared after the base teardown, so no other screen sees this screen's
        // fund types or records.
        clearData();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // While the input popup is showing, a back press only closes
        // it and is consumed. Only a back press with no popup leaves the screen.
        if (i == KeyEvent.KEYCODE_BACK) {
            PopupWindow popupWindow = this.inputPopup;
            if (popupWindow == null || !popupWindow.isShowing()) {
                AppLogger.logOperate(AppUtils.newBuilder("Command|").append(this.ACTIVITY_FLAG).append("_HB").toString());
                dismissInputMethod();
                finishImpl();
                animationActivityGoBack();
                return false;
            } else {
                this.inputPopup.dismiss();
            }
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BambooTradingService.currentContext = this;
    }

    @Override
    protected void onStop() {
        // The popup is closed before the screen stops, so it is not open when the user comes back.
        dismissInputMethod();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTradeRelatedEvent(RequestState requestState) {
        if (requestState.getName().equals(AppConstants.tradeRelatedEventName)) {
            int priority = requestState.getPriority();
            // 1: fund type update, 59: transfer response, 60: transfer record response
            if (priority != 1) {
                boolean showRefreshToast = true;
                if (priority != 59) {
                    if (priority == 60) {
                        QueryTransferHKEXRecordResTBean queryTransferHKEXRecordResTBean = (QueryTransferHKEXRecordResTBean) requestState.getParcelable();
                        // A result of "N", ignoring case and surrounding spaces, marks a failed
                        // record query: a dialog appears and the error code is logged, but the
                        // toast, list and dialog steps below still run.
                        if (queryTransferHKEXRecordResTBean != null && queryTransferHKEXRecordResTBean.getResult().trim().equalsIgnoreCase("N")) {
                            CustomDepthDialog failDialog = CustomDepthDialog.createTextDialog(this, MyApplication.getAppContext().getResources().getString(R.string.query_fundTransfer_record_fail), "", 1, null);
                            failDialog.showWithDepth();
                            StringBuilder sb = new StringBuilder();
                            sb.append("\u67e5\u8be2\u8d44\u91d1\u5212\u8f6c\u8bb0\u5f55\u5931\u8d25:");
                            sb.append(queryTransferHKEXRecordResTBean.getErrorCode());
                            AppLogger.enqueueLog("Trade", "Transfer", sb.toString());
                        }
                        // The success toast is shown only when the refresh button reports state 1;
                        // any other state skips it, even after a successful query.
                        if (this.refreshBtn.getState() != 1) {
                            showRefreshToast = false;
                        }
                        if (showRefreshToast) {
                            showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.refresh_success), 2000);
                        }
                        // The list is rebuilt only when records are cached; otherwise the rows
                        // already shown stay.
                        if (TradeDataManager.cachedPositionList.size() > 0) {
                            initTransferRecorderLst();
                        }
                        cancelProgressDialog();
                        this.refreshBtn.setLoading(2, 5000);
                        return;
                    }
                    return;
                }
                // The progress dialog is cancelled before the bean is read, so every transfer
                // outcome, including a null bean, clears it.
                cancelProgressDialog();
                TransferHKEXResTBean transferHKEXResTBean = (TransferHKEXResTBean) requestState.getParcelable();
                // Logging sits in a try block because toString on a null bean throws; the fallback
                // logs the bean through append, which writes "null".
                try {
                    AppLogger.enqueueLog("Trade", "Transfer", "\u8d44\u91d1\u5212\u8f6c\u5e94\u7b54\uff1a" + transferHKEXResTBean.toString());
                } catch (Exception unused) {
                    AppLogger.enqueueLog("Trade", "Transfer", AppUtils.newBuilder("\u8d44\u91d1\u5212\u8f6c\u5e94\u7b54Error\uff1aresult=").append(transferHKEXResTBean).toString());
                }
                if (transferHKEXResTBean != null) {
                    // A result id of "N", ignoring case and spaces, is a failure: the dialog shows
                    // the server message after the reason label and the handler returns.
                    if (transferHKEXResTBean.getResultId().trim().equalsIgnoreCase("N")) {
                        CustomDepthDialog failDialog = CustomDepthDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle), MyApplication.getAppContext().getResources().getString(R.string.operation_fail) + "\n" + MyApplication.getAppContext().getResources().getString(R.string.reason) + transferHKEXResTBean.getMessage(), 1, null);
                        failDialog.showWithDepth();
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("\u8d44\u91d1\u5212\u8f6c\u5931\u8d25:");
                        sb3.append(transferHKEXResTBean.getMessage());
                        AppLogger.enqueueLog("Trade", "Transfer", sb3.toString());
                        return;
                    } else if ("2".equals(transferHKEXResTBean.getResetId())) {
                        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.operation_success), 2000);
                        reqRecorder("\u5212\u8f6c\u6210\u529f\u540e\u5237\u65b0\u64cd\u4f5c\u8bb0\u5f55");
                        new Handler().postDelayed(new TransferHKEXToastRunnable(this, transferHKEXResTBean.getMessage()), 2000);
                        return;
                    } else if ("3".equals(transferHKEXResTBean.getResetId())) {
                        showModifyPwDialog(transferHKEXResTBean.getMessage());
                        return;
                    } else {
                        // Any other reset id counts as plain success: toast and records refresh.
                        showMyCusttomToast(MyApplication.getAppContext().getResources().getString(R.string.operation_success), 2000);
                        reqRecorder("\u5212\u8f6c\u6210\u529f\u540e\u5237\u65b0\u64cd\u4f5c\u8bb0\u5f55");
                        return;
                    }
                } else {
                    return;
                }
            } else {
                AppLogger.enqueueLog("Trade", "Transfer", "\u8d44\u91d1\u5212\u8f6c\u754c\u9762\u8d44\u91d1\u7c7b\u522b\u72b6\u51b5\u5e94\u7b54,\u5237\u65b0\u663e\u793a!");
                // A fund-type update rebuilds both toggles from the current key list.
                initFundType();
            }
        }
    }

    /**
     * The progress dialog is shown before anything else and cannot be cancelled by the user; the
     * record answer (priority 60) cancels it. The shared collections are cleared before putAll, so
     * the name map holds only the current money list.
     */
    public void prepareData() {
        showProgressDialog(AppUtils.appendAppResAndSuffix(R.string.dataRequesting, new StringBuilder(), "..."), true, false);
        clearData();
        TradeDataManager.contractNameMap.putAll(getMemoryFundtype());
        reqRecorder("Oncreate");
        initColor();
    }

    /**
     * Request code 53 asks the service for transfer records; the caller text only goes into the
     * log.
     */
    final void reqRecorder(String caller) {
        AppLogger.enqueueLog("Trade", "Transfer", "\u5212\u8f6c\u8bb0\u5f55\u8c03\u7528\u81ea:" + caller);
        Intent intent = new Intent(this, BambooTradingService.class);
        intent.putExtra("request", 53);
        startService(intent);
    }

    /**
     * Request code 52 sends a transfer with a fixed teller id "9999", the amount as the field's
     * text, the two fund-type keys, the currency code and passWord. Any of these that was never
     * set goes as null, e.g. a fund type whose name found no key.
     */
    final void reqTransfer() {
        showProgressDialog(AppUtils.appendAppResAndSuffix(R.string.dataRequesting, new StringBuilder(), "..."), true, false);
        AppLogger.enqueueLog("Trade", "Transfer", "\u8d44\u91d1\u5212\u8f6c\u8bf7\u6c42");
        this.transMoney = this.transferMoneyEdit.getText().toString();
        Intent intent = AppUtils.createIntentWithString(this, BambooTradingService.class, "transferHKEXTellerId", "9999");
        intent.putExtra("transferHKEXMoney", this.transMoney);
        intent.putExtra("fromFundtype", this.fromFundType);
        intent.putExtra("toFundtype", this.toFundType);
        intent.putExtra("currencyCode", this.currencyCode);
        intent.putExtra("userPassword", this.passWord);
        intent.putExtra("request", 52);
        startService(intent);
    }

    /**
     * The popup is built once, using the anchor view and type of the first call. Later calls reuse
     * it with whatever type they pass.
     */
    final void showInputMethod(int i, View view, PanelHost.OnContractSelectListener onContractSelectListener, PanelHost.CurrencyListener currencyListener) {
        if (this.inputPopup == null) {
            View inputView = getLayoutInflater().inflate(R.layout.layout_input, (ViewGroup) null);
            this.inputPopup = new PanelHost(view, this, inputView, DeviceInfo2.displayMetrics, 0, 0, i);
            this.inputPopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_dark_646363)));
            this.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
        }
        // input type 13 selects the currency
        if (i != 13) {
            this.inputPopup.showInput(i, this.actContent, Gravity.BOTTOM, view, null, onContractSelectListener, null, 0, -100000, null, null);
            return;
        }
        PanelHost contractSelectPopup = this.inputPopup;
        // The dismiss listener is set only on the currency path, but the popup is reused, so it
        // stays attached for later inputs of other types.
        contractSelectPopup.setOnDismissListener(new TransferHKEXFocusChangeListener(this, Objects.requireNonNull(contractSelectPopup)));
        this.currencyBundle = new Bundle();
        // The currency code itself is passed as the position, e.g. "6" gives 6; a non-numeric code
        // throws NumberFormatException here.
        this.currencyBundle.putInt("CurrencyPosition", Integer.parseInt(this.currencyCode));
        this.inputPopup.showInput(i, this.actContent, Gravity.BOTTOM, view, null, onContractSelectListener, currencyListener, 0, 0, this.currencyBundle, null);
    }

    @Override
    public void showLogoutDialog(FixLogoutResBean fixLogoutResBean) throws Exception {
        super.showLogoutDialog(fixLogoutResBean);
        if (this.dialogLogout != null && this.dialogLogout.isShowing()) {
            this.dialogLogout.setOnDismissListener(new TransferHKEXFundsDismissListener(this));
        }
    }

    /**
     * Asks for a password change with the server message, offering cancel and confirm buttons; it
     * is not cancelable, so the back key cannot close it.
     */
    public void showModifyPwDialog(String message) {
        Dialog dialog = CustomDepthDialog.createTextDialogWithTwoButtons((Context) this, AppUtils.getAppString(R.string.security_hint), (CharSequence) message, 1, AppUtils.getAppString(R.string.finger_cancle), getResources().getString(R.string.sure), (DialogButtonListener) new DismissDialogListener11(this), (DialogButtonListener) new TransferHKEXModifyPasswordListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showMyCusttomToast(String message, int duration) {
        TradeUtils.showMinMessage(0, this, message, duration, 0);
    }

    /**
     * Binds the password field and the from/to, currency and amount labels of a dialog layout. It
     * is an inner class so it can reach the activity's setOnFocusChangeListener.
     */
    public class ViewHolder {
        public EditText password;
        public TextView txtCurrency;
        public TextView txtFromOrTo;
        public TextView txtMoney;

        public ViewHolder(View view) {
            this.password = (EditText) view.findViewById(R.id.layout_dialog_password);
            this.txtFromOrTo = (TextView) view.findViewById(R.id.layout_dialog_fromorto);
            this.txtCurrency = (TextView) view.findViewById(R.id.layout_dialog_currency);
            this.txtMoney = (TextView) view.findViewById(R.id.layout_dialog_moneyhkex);
            // The focus hook is attached only when the custom keyboard is enabled; otherwise the
            // password field keeps the system keyboard.
            if (AppConstants.useCustomKeyboard) {
                TransferHKEXFundsActivity.this.setOnFocusChangeListener(this.password);
            }
        }

        /**
         * Logs the from/to text, currency and amount shown; the password is not part of this log.
         */
        public void setData(String fromOrTo, String currency, String money) {
            this.txtFromOrTo.setText(fromOrTo);
            this.txtCurrency.setText(currency);
            this.txtMoney.setText(money);
            AppLogger.enqueueLog("Trade", "Transfer", AppUtils.appendAllToString(new StringBuilder().append("ViewHolder.setData:\nfromOrTo=").append(fromOrTo).append("  curency="), currency, "  money=", money));
        }

        public void setPass(String password) {
            this.password.setText(password);
        }
    }

    /**
     * View keeps a single focus listener, so this replaces any focus listener the field already
     * had.
     */
    public void setOnFocusChangeListener(EditText editText) {
        editText.setOnFocusChangeListener(new KeyboardFocusListener(this, editText));
    }
}
