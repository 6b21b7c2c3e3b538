package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.struct.SessionState;
import com.dorrazo.bamboo.bizlogic.io.QuotePage;
import com.dorrazo.bamboo.screen.common.wheel.WheelView;
import com.dorrazo.bamboo.screen.view.dateview.view.CalendarView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorDeleteLineTextView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A PopupWindow that holds the contract picker, the numeric keypads and the time wheels, with all
 * of their state kept in the fields below.
 */
public class ContractSelectPopup extends PopupWindow {
    /**
     * This flag is static, so one value is shared by every instance and can be changed from
     * outside without a reference to any popup.
     */
    public static boolean sEnabled;
    ContractGridAdapter2 gridAdapter2;
    QuoteBean quote;
    private QuoteBean quoteBean;
    View parentView;
    public boolean selected;
    private String contractCode;
    String status;
    String type;
    private ArrayList<String> historyList;
    private String emptyText;
    private PageIndexAdapter pageIndexAdapter;
    private int pageCount;
    private ContractGridAdapter3 gridAdapter3;
    CalendarView.OnDateSelectedListener dateListener;
    private FinishCallback finishCallback;
    ContractGridAdapter gridAdapter;
    private HashMap<String, String> commList;
    List<QuotePage> quotePageList;
    String[] options;
    OnContractSelectListener confirmListener;
    ArrayList<View> pageViews;
    ArrayList<SessionState> sessionStates;
    OnContractSelectListener contractSelectListener;
    View contentView = null;
    View inputPanelView = null;
    private View contentView2 = null;
    private View closeView = null;
    private View contentView3 = null;
    boolean portrait = false;
    /**
     * Starts at -1, outside the range of list positions, so that no row counts as chosen until a
     * value is assigned.
     */
    int selectedIndex = -1;
    int defaultStep = 1;
    private View priceInputView = null;
    private View handInputView = null;
    private View timeInputView = null;
    View keyboardView = null;
    private View listFooterView = null;
    private LossStrategyAdapter lossStrategyAdapter = null;
    private Bundle savedState = null;
    private Bundle inputArgs = null;
    private Bundle extraArgs = null;
    private View optionView = null;
    boolean isOpen = false;
    private View currencyView = null;
    private CurrencyAdapter currencyAdapter = null;
    Bundle bundle = null;
    /**
     * The input strings start empty rather than null, so code can read them before the first key
     * press without a null check.
     */
    String inputText = "";
    private String previousText = "";
    /**
     * Kept as a String, like the input text, so it can be shown or compared with the typed text
     * without conversion.
     */
    String defaultValue = "0";
    /**
     * The step bounds start at 0 and 1 and stay there until the popup is set up with other values.
     */
    float minStep = 0.0F;
    float maxStep = 1.0F;
    private String limitPrice = "";
    float priceStep = 0.0F;
    float appreStopPrice = 0.0F;
    boolean canChangeDirection = true;
    private LinearLayout optionLayout = null;
    private int statusBarHeight = 0;
    private String selectedKey = null;
    private View priceKeyboardView = null;
    private View handKeyboardView = null;
    View timeKeyboardView = null;
    private InputUseTextView currentInputView = null;
    private AdjustHandNumEditText currentHandEdit = null;
    private AdjustPriceEditText currentPriceEdit = null;
    private Button confirmButton = null;
    /**
     * These listeners are built in field initializers, which run before the constructor body. Each
     * popup gets its own listeners holding a reference to that popup, and any views they touch may
     * still be null at this point.
     */
    private TextWatcher inputWatcher = new InputTextWatcher(this);
    private View.OnClickListener keyClickListener = new KeyClickListener(this);
    /**
     * The fields below hold resource IDs, not loaded drawables or colors. They have to be resolved
     * through a Context before use.
     */
    private int clickMaskBg = com.dorrazo.bamboo.R.drawable.selector_click_mask_common;
    private int grayButtonBg = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg;
    private int grayButtonBgLeftBottom = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_left_bottom;
    private int grayButtonBgRightBottom = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_right_bottom;
    private int grayButtonBgLeft = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_left;
    private int grayButtonBgRight = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_right;
    private int grayButtonBgStroke = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_stroke;
    private int grayButtonBgStrokeDisable = com.dorrazo.bamboo.R.drawable.shape_input_btn_gray_bg_stroke_disable;
    private int whiteButtonBg = com.dorrazo.bamboo.R.drawable.shape_input_btn_white_bg;
    /**
     * This holds the same drawable ID as darkCornerlineBg. The two are separate fields, so
     * reassigning one does not change the other.
     */
    int darkCornerBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg;
    private int orangeCornerBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_orange_bg;
    private int contractInputBg = com.dorrazo.bamboo.R.drawable.shape_input_contract;
    private int whiteButtonBgLeftBottom = com.dorrazo.bamboo.R.drawable.shape_input_btn_white_left_bottom;
    private int whiteButtonBgLeft = com.dorrazo.bamboo.R.drawable.shape_input_btn_white_bg_left;
    private int contractLeftBg = com.dorrazo.bamboo.R.drawable.input_contract_left;
    private int contractRightBg = com.dorrazo.bamboo.R.drawable.input_contract_right;
    private int contractCommonBg = com.dorrazo.bamboo.R.drawable.input_contract_common;
    private int contractInputRightBg = com.dorrazo.bamboo.R.drawable.shape_input_contract_right;
    private int contractInputLeftBg = com.dorrazo.bamboo.R.drawable.shape_input_contract_left;
    private int textColorNormal = com.dorrazo.bamboo.R.color.color_dark_e1e1e1;
    private int textColorSecondary = com.dorrazo.bamboo.R.color.color_dark_bebebe;
    /**
     * This holds the same color ID as openTimeUsefulColor, and the two can be changed
     * independently.
     */
    private int textColorDisabled = com.dorrazo.bamboo.R.color.color_dark_555555;
    private int openTimeUsefulBg = com.dorrazo.bamboo.R.drawable.shape_open_time_useful;
    private int openTimeUnusefulBg = com.dorrazo.bamboo.R.drawable.shape_open_time_unuseful;
    private int openTimeUsefulColor = com.dorrazo.bamboo.R.color.color_dark_555555;
    private int openTimeUnusefulColor = com.dorrazo.bamboo.R.color.color_dark_525252;
    private int deleteIcon = com.dorrazo.bamboo.R.drawable.ic_input_dele;
    private int dotIcon = com.dorrazo.bamboo.R.drawable.ic_input_dot;
    private int plusIcon = com.dorrazo.bamboo.R.drawable.ic_input_plus_new;
    private int reduceIcon = com.dorrazo.bamboo.R.drawable.ic_input_reduce_new;
    private int signIcon = com.dorrazo.bamboo.R.drawable.ic_input_sign;
    private int darkCornerBgNoStroke = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg_no_stroke;
    private int darkCornerlineBg = com.dorrazo.bamboo.R.drawable.shape_cornerline_dark_bg;
    private View.OnClickListener buttonClickListener = new ButtonClickListener(this);
    private WheelView hourWheel = null;
    private WheelView minuteWheel = null;
    private WheelView secondWheel = null;
    String[] hours = null;
    String[] minutes = null;
    String[] seconds = null;
    private View.OnClickListener wheelClickListener = new WheelClickListener(this);
    public View.OnClickListener itemClickListener = new ItemClickListener(this);
    /**
     * The current tab starts at index 2, not 0.
     */
    private int currentTab = 2;
    OnViewSelectedListener indexListener = null;
    InputTextViewHandler inputTextViewHandler = null;
    InputUseTextView.OnTextInputListener textInputListener = null;
    InputUseTextView.OnTextClickListener textClickListener = null;
    OnItemActionListener dataListener = null;
    View popupView;
    Activity activity;
    View mainView;
    private DisplayMetrics displayMetrics;
    int popupHeight;
    private LinearLayout listLayout;
    private ListView listView;
    PopupContentHelper contentHelper;
    private View adjustLayout;
    AdjustHandNumEditText handNumEdit;
    AdjustHandNumEditText closeHandNumEdit;
    InputUseTextView priceInputText;
    TextView priceLabel;
    TextView handLabel;
    InputUseTextView limitPriceInput;
    TextView limitPriceLabel;
    private ColorDeleteLineTextView marketPriceView;
    private TextView marketLabel;
    private View marketLayout;
    private View priceLayout;
    private TextView buyLabel;
    private TextView sellLabel;
    TextView buyPriceText;
    TextView sellPriceText;
    TextView lastPriceText;
    private View headerView;
    private View bodyView;
    private View footerView;
    private LinearLayout infoLayout;
    TextView titleView;
    private LinearLayout bottomBar;
    private Button okButton;
    private InputUseButton inputBtn1;
    private InputUseButton inputBtn2;
    private InputUseButton inputBtn9;
    private View columnView;
    private InputUseButton inputBtn0;
    private InputUseButton inputBtnDot;
    private InputUseButton inputBtnDel;
    private View dividerView;
    private InputUseButton inputBtnReduce;
    private InputUseButton inputBtnConfirm;
    TextView keyboardTitle;
    private InputUseButton inputBtnSign;
    private View bottomRowView;
    private InputUseButton clearButton;
    private View adversaryFrame;
    private InputUseButton inputBtn3;
    private InputUseButton inputBtn4;
    private InputUseButton inputBtn5;
    private InputUseButton inputBtn6;
    private InputUseButton inputBtn7;
    private InputUseButton inputBtn8;
    private InputUseButton inputBtnZhangting;
    private InputUseButton inputBtnDieTing;
    private InputUseButton inputBtnQueue;
    private InputUseButton inputBtnOver;
    private InputUseButton inputBtnMarket;
    private InputUseButton inputBtnLast;
    private InputUseButton inputBtnDot0;
    private InputUseButton inputBtnDot00;
    private InputUseButton btnPin;
    private InputUseButton inputBtnDrawLine;
    private InputUseButton inputBtnNewStock;
    private InputUseButton addButton;
    private InputUseButton changeKindButton;
    private InputUseButton adversaryButton;
    private AddCustomCycleLayout customCycleLayout;
    private LinearLayout customCyleInputBox;
    ViewPager viewPager;
    ToolsBarLayout toolsBarLayout;

    /**
     * A single-method interface, so a lambda can supply it. The bundle carries extra arguments
     * next to the view and the button group.
     */
    public interface OnItemActionListener {
        public abstract void onAction(View view, ToggleButtonGroup buttonGroup, Bundle bundle);
    }

    /**
     * A single-method interface, so a lambda can supply it. The position is passed along with the
     * view that was selected.
     */
    public interface OnViewSelectedListener {
        public abstract void onViewSelected(View v, int position);
    }

    /**
     * This interface has two abstract methods, so it cannot be written as a lambda. Implementers
     * must provide both.
     */
    public interface OnContractSelectListener {
        /**
         * Every trade choice is passed as an int code, while the price stays a String, as typed.
         */
        public abstract void onConfirm(int state, int buySell, int marketType,
                                       int hand, String orderPrice);

        /**
         * Interface methods are implicitly abstract, so this method must be implemented even
         * though it lacks the abstract keyword.
         */
        public void onRuleSelected(OptionRuleBean bean);
    }

    /**
     * A single-method interface taking no arguments, so a lambda or method reference can supply
     * it.
     */
    public interface FinishCallback {
        public abstract void onCallback();
    }

}
