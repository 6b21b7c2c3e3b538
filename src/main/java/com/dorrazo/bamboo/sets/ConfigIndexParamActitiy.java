package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import android.widget.AdapterView;
import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import app.dialog.CustomDepthDialog;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.trans.option.MyApplication;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * Screen with eight parameter slots and eight extra slots, each made of a row view, a
 * ColorTextView caption and an InputUseTextView input. Below the widgets sit caption arrays and
 * {min, max} range tables. All the String arrays are field initialisers, so
 * AppUtils.appendResString runs for every entry once, when the activity object is constructed.
 * The captions keep the text resolved at that moment.
 */
public class ConfigIndexParamActitiy extends BaseActivity {
    private View extraRow4;
    private View extraRow5;
    private View extraRow6;
    private View extraRow7;
    private View extraRow8;
    /**
     * Captions for the second block of eight rows. onCreate binds them to the label_N_x_2 views,
     * and only showSmaParams writes their text. validateAndSaveParams reads them for cases 8 to 15
     * when it names a rejected value.
     */
    private ColorTextView extraLabel1;
    private ColorTextView extraLabel2;
    private ColorTextView extraLabel3;
    private ColorTextView extraLabel4;
    private ColorTextView extraLabel5;
    private ColorTextView extraLabel6;
    private ColorTextView extraLabel7;
    private ColorTextView extraLabel8;
    /**
     * First block of inputs, bound to edt_number_1 to 8 in onCreate. They are package-private, so
     * the static helpers here, which receive the activity as a parameter, can fill them.
     * validateAndSaveParams reads them in this order, so the value in row N becomes field N-1 of
     * the saved string.
     */
    InputUseTextView paramInput1;
    InputUseTextView paramInput2;
    InputUseTextView paramInput3;
    View attachedView;
    InputUseTextView paramInput4;
    InputUseTextView paramInput5;
    InputUseTextView paramInput6;
    InputUseTextView paramInput7;
    InputUseTextView paramInput8;
    private Button actionButton1;
    private Button actionButton2;
    private Button actionButton3;
    /**
     * Second block of inputs, holding values nine to sixteen of the saved string. Whether each one
     * is read depends on the visibility of chartPanel0, chartPanelY, chartPanelZ and chartPanel1
     * to 5, in that order, paired with extraInput1 to 8.
     */
    InputUseTextView extraInput1;
    InputUseTextView extraInput2;
    InputUseTextView extraInput3;
    private CustomButtonWithAnimationBg animatedButton;
    InputUseTextView extraInput4;
    /**
     * Loaded in onCreate from setting_index_list. Each entry is split on commas: field 0 ("0" or
     * "1") picks the list row style, field 1 is the code matched by configureIndicator and
     * resetDefaultParams, and field 2 is the list text. The adapter reads field 2 of every entry,
     * so every entry needs all three fields.
     */
    String[] indexNames;
    InputUseTextView extraInput5;
    /**
     * List of indicators. onCreate gives it an IndexParamAdapter over indexNames and attaches
     * itemClickListener; onResume replaces the adapter after a theme change.
     */
    private ListView indexListView;
    InputUseTextView extraInput6;
    private View mainView;
    InputUseTextView extraInput7;
    LinearLayout paramLayout;
    InputUseTextView extraInput8;
    LinearLayout.LayoutParams paramLayoutParams;
    /**
     * Rows of the first block. The show methods set their visibility, and validateAndSaveParams
     * uses that same visibility to decide which inputs to read. A row left VISIBLE therefore adds
     * a field to the saved string.
     */
    private View paramRow1;
    private View paramRow2;
    private View paramRow3;
    private View paramRow4;
    private View paramRow5;
    private View paramRow6;
    private View paramRow7;
    private View paramRow8;
    private ColorTextView paramLabel1;
    private ColorTextView paramLabel2;
    private ColorTextView paramLabel3;
    private ColorTextView paramLabel4;
    private ColorTextView paramLabel5;
    private ColorTextView paramLabel6;
    private ColorTextView paramLabel7;
    private ColorTextView paramLabel8;
    private View extraRow1;
    private View extraRow2;
    private View extraRow3;
    String indexCode = "E5";

    // Parameter captions: the "parameter" resource text followed by the parameter's name
    private String[] labelsN1ToN8 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsN1ToN8Second = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsNStepMValue = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "STEP"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "MVALUE")};
    private String[] labelsNMP = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "P")};
    private String[] labelsShortLongM = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "SHORT"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "LONG"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNM1M2 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2")};
    private String[] labelsN1N2 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2")};
    private String[] labelsN = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsL1L2L3 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "L1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "L2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "L3")};
    private String[] labelsNSecond = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNM = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNThird = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNMSecond = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNMThird = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNN1 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1")};
    private String[] labelsNM1M2Second = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2")};
    private String[] labelsNM1ToM3 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3")};
    private String[] labelsNM1ToM4 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M4")};
    private String[] labelsNMFourth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNFourth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNN1MM1 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1")};
    private String[] labelsN1ToN4 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4")};
    private String[] labelsShortLongMSecond = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "SHORT"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "LONG"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsM = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNFifth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsM1ToM6 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M6")};
    private String[] labelsN1ToN8Third = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsN1ToN8Fourth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsM1ToM8 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M8")};
    private String[] labelsNMFifth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNSixth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNP = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "P")};
    private String[] labelsNSeventh = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNEighth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNNinth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNTenth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNEleventh = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsX1X2 = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "X1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "X2")};
    private String[] labelsN1N2Second = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2")};
    private String[] labelsN1ToN8Fifth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsN1ToN8Sixth = {AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            AppUtils.appendResString(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};

    // Allowed {min, max} input per parameter
    private String[][] rangesMinZeroEight = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"},
            {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
    private String[][] rangesMinZeroEightSecond = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"},
            {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
    /**
     * Sixteen pairs for the sixteen SMA inputs. Indices 0 to 7 (paramInput1 to 8) allow 0 upward,
     * and indices 8 to 15 (extraInput1 to 8) allow 1 upward. The reset value 2 in each extra input
     * passes, while a 0 typed into an extra input is rejected.
     */
    private String[][] rangesMinZeroEightMinOneEight = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"},
            {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"},
            {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneTwo = {{"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinFive = {{"5", "9999999"}};
    private String[][] rangesOneTwentyHundred = {{"1", "9999999"}, {"1", "20"}, {"1", "100"}};
    private String[][] rangesMinFiveOneOne = {{"5", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneThree = {{"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneTwoTwo = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}};
    private String[][] rangesMinTwoTwo = {{"2", "9999999"}, {"2", "9999999"}};
    private String[][] rangesMinTwo = {{"2", "9999999"}};
    private String[][] rangesMinOneThreeSecond = {{"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOne = {{"1", "9999999"}};
    private String[][] rangesMinOneTwoSecond = {{"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneSecond = {{"1", "9999999"}};
    private String[][] rangesMinTwoTwoSecond = {{"2", "9999999"}, {"2", "9999999"}};
    private String[][] rangesMinOneTwoThird = {{"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneTwoFourth = {{"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneTwoTwoSecond = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}};
    private String[][] rangesMinOneTwoTwoOne = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinFiveThenOnes = {{"5", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinZeroTwo = {{"0", "9999999"}, {"0", "9999999"}};
    private String[][] rangesMinOneThird = {{"1", "9999999"}};
    private String[][] rangesMinOneFour = {{"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinTwoSecond = {{"2", "9999999"}};
    private String[][] rangesMinOneFourth = {{"1", "9999999"}};

	InputUseTextView firstExtraInput;

	InputUseTextView secondExtraInput;

	private Button leftButton;

	private Button middleButton;

	private Button rightButton;

	// 参数名称标签
	private ColorTextView label1;

	private ColorTextView label2;

	/**
	 * Initial captions N and P. onCreate replaces this array with the setting_index_label_bbiboll
	 * resource array before configureIndicator first runs, so showBbibollParams reads the resource
	 * version.
	 */
	private String[] bbibollLabels = new String[] { AppUtils.appendAppResAndSuffix(R.string.parameter, new StringBuilder(), "N"), AppUtils.appendAppResAndSuffix(R.string.parameter, new StringBuilder(), "P") };

	// 唐安奇通道
	private String[] donchianLabels = new String[] { AppUtils.appendAppResAndSuffix(R.string.parameter, new StringBuilder(), "X1"), AppUtils.appendAppResAndSuffix(R.string.parameter, new StringBuilder(), "X2") };

	// 各指标参数的取值范围 {最小值, 最大值}
	private String[][] periodRangesMax250 = new String[][] { { "2", "250" } };

	private String[][] periodRangesMax300 = new String[][] { { "2", "300" } };

	private String[][] oneParamRanges = new String[][] { { "1", "9999999" } };

	private String[][] fourParamRanges = new String[][] { { "1", "9999999" }, { "1", "9999999" }, { "1", "9999999" }, { "1", "9999999" } };

	private String[][] threeParamRanges = new String[][] { { "2", "9999999" }, { "10", "9999999" }, { "2", "9999999" } };

	private String[][] singleParamRanges = new String[][] { { "1", "9999999" } };

	private String[][] singleValueRanges = new String[][] { { "1", "9999999" } };

	private String[][] sixParamRanges = new String[][] { { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" },
			{ "0", "9999999" } };

	/**
	 * Limits for BBIBOLL: parameter 1 at least 5, parameter 2 at least 1, both open above. The
	 * reset defaults 10 and 3 both pass.
	 */
	private String[][] bollRanges = new String[][] { { "5", "9999999" }, { "1", "9999999" } };

	/**
	 * Limits for DONCHIAN: both parameters from 0 to 100 inclusive. The upper bound is not
	 * "9999999", so configureIndicator builds the caption in the min-max form, the validityRange
	 * text followed by 0-100.
	 */
	private String[][] donchianRanges = new String[][] { { "0", "100" }, { "0", "100" } };

	/**
	 * Limits used by showMtmParams: row 1 at least 2, row 2 at least 1. The reset default 6, 6
	 * passes both.
	 */
	private String[][] twoParamRanges = new String[][] { { "2", "9999999" }, { "1", "9999999" } };

	private String[][] eightParamRanges = new String[][] { { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" },
			{ "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" } };

	private String[][] eightValueRanges = new String[][] { { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" },
			{ "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" } };

	/**
	 * Position in indexNames of the indicator being edited. onCreate passes it to
	 * configureIndicator, and the adapter highlights the row at this position. It starts at 0, so
	 * the first indexNames entry is the one laid out on a fresh start.
	 */
	int selectedIndex = 0;

	// 当前参数范围
	private String[][] currentRanges = null;

	/**
	 * Created while the activity object is constructed, with a reference to this activity, before
	 * onCreate runs. onCreate attaches it to indexListView.
	 */
	AdapterView.OnItemClickListener itemClickListener = new ConfigIndexParamItemClickListener(this);

	/**
	 * Built at construction with this activity as its only argument; onCreate attaches it to the
	 * btn_sure_modify button.
	 */
	private View.OnClickListener configClickListener = new ConfigIndexParamClickListener(this);

	/**
	 * Built at construction with this activity as its only constructor argument, like the other
	 * listener fields.
	 */
	View.OnClickListener inputClickListener = new IndexParamClickListener(this);

	// 当前指标的key
	String currentIndextKey = "";

	/**
	 * Attached in onCreate to the btn_set_default button; built at construction with this
	 * activity.
	 */
	View.OnClickListener paramClickListener = new ParamResetClickListener(this);

	/**
	 * Lays out BBIBOLL: rows 1 and 2 only, captions and hints from bbibollLabels, limits from
	 * bollRanges, and values from AppConstants.bbiBollParam1 and 2. The second block is not
	 * touched here because configureIndicator hides it before calling.
	 */
	private void showBbibollParams() {
		// 显示参数1、2
		paramRow1.setVisibility(View.VISIBLE);
		paramRow2.setVisibility(View.VISIBLE);

		// 隐藏参数3至8
		paramRow3.setVisibility(View.GONE);
		paramRow4.setVisibility(View.GONE);
		paramRow5.setVisibility(View.GONE);
		paramRow6.setVisibility(View.GONE);
		paramRow7.setVisibility(View.GONE);
		paramRow8.setVisibility(View.GONE);

		// label1 and label2 are also the names validateAndSaveParams puts into its error dialog
		// for values 0 and 1, so they carry the same text as the hints.
		label1.setText(bbibollLabels[0]);
		label2.setText(bbibollLabels[1]);
		// 参数名称
		paramInput1.setHintFormat(bbibollLabels[0]);
		paramInput2.setHintFormat(bbibollLabels[1]);

		// Must be in place before configureIndicator reads it after this method returns. The two
		// pairs become the limits and captions of paramInput1 and paramInput2.
		currentRanges = bollRanges;

		// Each stored int is passed with a fresh empty builder from AppUtils.newBuilder to the
		// input. Values written by an earlier validateAndSaveParams for indexBBIBOLL come back
		// here the next time BBIBOLL is chosen.
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.bbiBollParam1, paramInput1);
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.bbiBollParam2, paramInput2);

		// 记录当前指标的key
		currentIndextKey = "indexBBIBOLL";
	}

	/**
	 * Same two-row layout as showBbibollParams, but with donchianLabels, donchianRanges and the
	 * stored donchian values. The key indexDONCHIAN is what validateAndSaveParams matches to write
	 * donchianParam1 and 2.
	 */
	private void showDonchianParams() {
		// 显示参数1、2
		paramRow1.setVisibility(View.VISIBLE);
		paramRow2.setVisibility(View.VISIBLE);

		// 隐藏参数3至8
		paramRow3.setVisibility(View.GONE);
		paramRow4.setVisibility(View.GONE);
		paramRow5.setVisibility(View.GONE);
		paramRow6.setVisibility(View.GONE);
		paramRow7.setVisibility(View.GONE);
		paramRow8.setVisibility(View.GONE);

		label1.setText(donchianLabels[0]);
		label2.setText(donchianLabels[1]);

		// 参数名称
		paramInput1.setHintFormat(donchianLabels[0]);
		paramInput2.setHintFormat(donchianLabels[1]);

		// With {0, 100} on both rows, an entry of 150 reaches the k > end branch of
		// validateAndSaveParams, which shows the inputParameterTooMuch text.
		currentRanges = donchianRanges;

		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.donchianParam1, paramInput1);
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.donchianParam2, paramInput2);

		// 记录当前指标的key
		currentIndextKey = "indexDONCHIAN";
	}

	/**
	 * Returns true only after every visible input was non-blank, parsed as a float inside its
	 * currentRanges pair, and the joined string was stored. Any exception inside the try,
	 * including the ones thrown on purpose for blank inputs, ends in the catch and a false return
	 * with no dialog. Only an out-of-range value shows a dialog. It relies on currentRanges and
	 * currentIndextKey from the last show method, so it belongs after configureIndicator.
	 */
	final boolean validateAndSaveParams() {
		try {
			// k的合法性
			String ks = "";
			// Only VISIBLE rows count; GONE and INVISIBLE rows are skipped. The field order in ks
			// therefore follows row order, not the order in which rows were shown.
			if (paramRow1.getVisibility() == View.VISIBLE) {
				// A blank or whitespace-only entry throws a bare Exception. The catch at the end
				// turns it into a false return with no message, and nothing is saved.
				if(paramInput1.getText().toString().trim().equals("")){
					throw new Exception();
				}
				// The first value starts ks without a leading comma. Every show method makes row 1
				// visible, so ks starts with row 1's text.
				ks = paramInput1.getText().toString();
			}
			if (paramRow2.getVisibility() == View.VISIBLE) {
				if(paramInput2.getText().toString().trim().equals("")){
					throw new Exception();
				}
				// Later values are appended after a comma, e.g. rows "12", "26", "9" give ks =
				// "12,26,9". The raw text is appended untrimmed; only the blank check trims.
				ks += "," + paramInput2.getText().toString();
			}
			if (paramRow3.getVisibility() == View.VISIBLE) {
				if(paramInput3.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + paramInput3.getText().toString();
			}
			if (paramRow4.getVisibility() == View.VISIBLE) {
				if(paramInput4.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + paramInput4.getText().toString();
			}
			if (paramRow5.getVisibility() == View.VISIBLE) {
				if(paramInput5.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + paramInput5.getText().toString();
			}
			if (paramRow6.getVisibility() == View.VISIBLE) {
				if(paramInput6.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + paramInput6.getText().toString();
			}
			if (paramRow7.getVisibility() == View.VISIBLE) {
				if(paramInput7.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + paramInput7.getText().toString();
			}
			if (paramRow8.getVisibility() == View.VISIBLE) {
				if(paramInput8.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + paramInput8.getText().toString();
			}

			// The second block is checked in the order chartPanel0, chartPanelY, chartPanelZ, then
			// chartPanel1 to 5, paired with extraInput1 to 8. Its values become fields 9 to 16 of
			// ks, which only happens in the SMA layout.
			if (chartPanel0.getVisibility() == View.VISIBLE) {
				if(extraInput1.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput1.getText().toString();
			}

			if (chartPanelY.getVisibility() == View.VISIBLE) {
				if(extraInput2.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput2.getText().toString();
			}

			if (chartPanelZ.getVisibility() == View.VISIBLE) {
				if(extraInput3.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput3.getText().toString();
			}

			if (chartPanel1.getVisibility() == View.VISIBLE) {
				if(extraInput4.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput4.getText().toString();
			}

			if (chartPanel2.getVisibility() == View.VISIBLE) {
				if(extraInput5.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput5.getText().toString();
			}

			if (chartPanel3.getVisibility() == View.VISIBLE) {
				if(extraInput6.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput6.getText().toString();
			}

			if (chartPanel4.getVisibility() == View.VISIBLE) {
				if(extraInput7.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput7.getText().toString();
			}

			if (chartPanel5.getVisibility() == View.VISIBLE) {
				if(extraInput8.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks += "," + extraInput8.getText().toString();
			}
			// kvalue是k值的数组

			String[] kvalue = ks.split(",");
			// Set to true on the first in-range value. Because the loop returns on the first
			// out-of-range value, it is true after the loop whenever at least one field was
			// checked.
			boolean isValidate = false;
			// Field i of ks is checked against currentRanges[i], so currentRanges needs at least
			// as many pairs as there are visible inputs. A shorter table makes the index throw,
			// and the catch returns false.
			for (int i = 0; i < kvalue.length; i++) {

				// Both bounds are parsed as floats and compared inclusively below, so a bound of
				// "2" admits exactly 2.
				float begie = Float.parseFloat(currentRanges[i][0]);
				float end = Float.parseFloat(currentRanges[i][1]);
				// A value that is not a number makes Float.parseFloat throw a
				// NumberFormatException, which the catch turns into a false return without a
				// dialog.
				float k = Float.parseFloat(kvalue[i]);
				// Example with macdRanges: 12, 26 and 9 all lie in [1, 9999999] and pass. With
				// rangeLimitsJ for RSI, an entry of 1 is below 2 and takes the else branch.
				if (k <= end && k >= begie) {
					isValidate = true;
				} else {
					String limitText = "";
					String hao = "";
					// Index i picks the caption of the same slot: 0 to 7 map to label1 to 8 and 8
					// to 15 map to extraLabel1 to 8. This matches the order in which ks was built.
					switch (i) {
						case 0:
							hao = label1.getText().toString();
							break;
						case 1:
							hao = label2.getText().toString();
							break;
						case 2:
							hao = label3.getText().toString();
							break;
						case 3:
							hao = label4.getText().toString();
							break;
						case 4:
							hao = label5.getText().toString();
							break;
						case 5:
							hao = label6.getText().toString();
							break;
						case 6:
							hao = label7.getText().toString();
							break;
						case 7:
							hao = label8.getText().toString();
							break;
						case 8:
							hao = extraLabel1.getText().toString();
							break;
						case 9:
							hao = extraLabel2.getText().toString();
							break;
						case 10:
							hao = extraLabel3.getText().toString();
							break;
						case 11:
							hao = extraLabel4.getText().toString();
							break;
						case 12:
							hao = extraLabel5.getText().toString();
							break;
						case 13:
							hao = extraLabel6.getText().toString();
							break;
						case 14:
							hao = extraLabel7.getText().toString();
							break;
						case 15:
							hao = extraLabel8.getText().toString();
							break;
					}
					// Colons are removed from the caption so the name sits cleanly inside the
					// sentence of the dialog.
					hao = hao.replace(":", "");
					String least = currentRanges[i][0];
					String most = currentRanges[i][1];
					String reg = kvalue[i];

					// Only the violated side is described. Above the maximum gives the
					// inputParameterTooMuch text; below the minimum gives validityRange plus
					// greaterThan_equal plus the minimum, e.g. a limit line ending in 2 for RSI.
					if (k > end) {
						limitText = MyApplication.getInstance().getResources().getString(R.string.inputParameterTooMuch);
					} else if (k < begie) {
						limitText = MyApplication.getInstance().getResources().getString(R.string.validityRange)
								+ MyApplication.getInstance().getResources().getString(R.string.greaterThan_equal) + least;
					}
					// The dialog text is the caption, the deNumberValue text, the entered value,
					// the ineffectiveness text, a newline and the limit line. For RSI with 1 in
					// row 1, that is label1's text, then "1", then a limit line ending in 2.
					CustomDepthDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle),
							hao + MyApplication.getInstance().getResources().getString(R.string.deNumberValue) + reg
									+ MyApplication.getInstance().getResources().getString(R.string.ineffectiveness) + "\n" + limitText,
							1, null).showWithDepth();
					// Returning here means nothing is logged, saved or copied into AppConstants
					// for this attempt, and the inputs keep what the user typed.
					return false;
				}

			}
			// The log line, the preference write, the changed-list flag and the CloudManager call
			// all happen only in this branch.
			if (isValidate) {
				AppLogger.enqueueLog("App", "Setting", currentIndextKey + "指标参数修改结果:" + ks);
				// The whole comma-joined string is stored under the current indicator key, e.g.
				// "indexMACD" gets "12,26,9". resetDefaultParams removes the same key.
				AppUtils.saveStringPref(currentIndextKey, ks);
				// Static flag on IndexSettingsUtil, set to true on each successful save; this
				// class never sets it back.
				IndexSettingsUtil.indexListChanged = true;
				// Called with 2 and true on every successful save, whichever indicator was edited.
				CloudManager.setRemindFlag(2, true);
			}
			// Copies the saved fields into the static AppConstants values that the show methods
			// load from, so reopening an indicator shows the new numbers. Each branch parses with
			// Integer.parseInt, and any exception from these parses goes to the catch, after which
			// the method returns false.
			if (currentIndextKey.equals("indexMA")) {
				// ks is split again for each field. Field positions match the input order, so
				// maParam1 gets row 1 and maParam8 gets row 8.
				AppConstants.maParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.maParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.maParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.maParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.maParam5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.maParam6 = Integer.parseInt(ks.split(",")[5]);
				AppConstants.maParam7 = Integer.parseInt(ks.split(",")[6]);
				AppConstants.maParam8 = Integer.parseInt(ks.split(",")[7]);
			} else if (currentIndextKey.equals("indexEXPMA")) {
				AppConstants.expmaParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.expmaParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.expmaParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.expmaParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.expmaParam5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.expmaParam6 = Integer.parseInt(ks.split(",")[5]);
				AppConstants.expmaParam7 = Integer.parseInt(ks.split(",")[6]);
				AppConstants.expmaParam8 = Integer.parseInt(ks.split(",")[7]);
			} else if (currentIndextKey.equals("indexSAR")) {
				AppConstants.sarParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.sarParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.sarParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexBOLL")) {
				AppConstants.bollParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.bollParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.bollParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexHCL")) {
				AppConstants.hclParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexMACD")) {
				AppConstants.macdParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.macdParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.macdParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexKDJ")) {
				AppConstants.kdjParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.kdjParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.kdjParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexRSI")) {
				AppConstants.rsiParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.rsiParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexWR")) {
				// WR has a single field, so the whole ks string is parsed as one int with no
				// split.
				AppConstants.wrParam = Integer.parseInt(ks);
			} else if (currentIndextKey.equals("indexBIAS")) {
				AppConstants.biasParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.biasParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.biasParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexATR")) {
				AppConstants.atrParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexDMI")) {
				AppConstants.dmiParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.dmiParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexCCI")) {
				AppConstants.cciParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexPSY")) {
				AppConstants.psyParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.psyParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexROC")) {
				AppConstants.rocParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.rocParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexMTM")) {
				AppConstants.mtmParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.mtmParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexKD")) {
				AppConstants.kdParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.kdParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.kdParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexSLOWKD")) {
				AppConstants.slowKdParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.slowKdParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.slowKdParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.slowKdParam4 = Integer.parseInt(ks.split(",")[3]);
			} else if (currentIndextKey.equals("indexCR")) {
				AppConstants.crParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.crParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.crParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.crParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.crParam5 = Integer.parseInt(ks.split(",")[4]);
			} else if (currentIndextKey.equals("indexMV")) {
				AppConstants.mvParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.mvParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexDDI")) {
				AppConstants.ddiParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.ddiParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.ddiParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.ddiParam4 = Integer.parseInt(ks.split(",")[3]);
			} else if (currentIndextKey.equals("indexBBI")) {
				AppConstants.bbiParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.bbiParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.bbiParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.bbiParam4 = Integer.parseInt(ks.split(",")[3]);
			} else if (currentIndextKey.equals("indexDMA")) {
				AppConstants.dmaParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.dmaParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.dmaParam3 = Integer.parseInt(ks.split(",")[2]);
			} else if (currentIndextKey.equals("indexDKX")) {
				AppConstants.dkxParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexMIKE")) {
				AppConstants.mikeParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexPUBU")) {
				AppConstants.pubuParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.pubuParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.pubuParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.pubuParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.pubuParam5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.pubuParam6 = Integer.parseInt(ks.split(",")[5]);
			} else if (currentIndextKey.equals("indexADTM")) {
				AppConstants.adtmParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.adtmParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexSMA")) {
				AppConstants.smaParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.smaParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.smaParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.smaParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.smaParam5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.smaParam6 = Integer.parseInt(ks.split(",")[5]);
				AppConstants.smaParam7 = Integer.parseInt(ks.split(",")[6]);
				AppConstants.smaParam8 = Integer.parseInt(ks.split(",")[7]);
				// Fields 9 to 16 come from extraInput1 to 8, which only the SMA layout makes
				// visible, so only indexSMA reads past index 7.
				AppConstants.smaParam9 = Integer.parseInt(ks.split(",")[8]);
				AppConstants.smaParam10 = Integer.parseInt(ks.split(",")[9]);
				AppConstants.smaParam11 = Integer.parseInt(ks.split(",")[10]);
				AppConstants.smaParam12 = Integer.parseInt(ks.split(",")[11]);
				AppConstants.smaParam13 = Integer.parseInt(ks.split(",")[12]);
				AppConstants.smaParam14 = Integer.parseInt(ks.split(",")[13]);
				AppConstants.smaParam15 = Integer.parseInt(ks.split(",")[14]);
				AppConstants.smaParam16 = Integer.parseInt(ks.split(",")[15]);
			} else if (currentIndextKey.equals("indexEMA2")) {
				AppConstants.ema2Param1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.ema2Param2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.ema2Param3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.ema2Param4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.ema2Param5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.ema2Param6 = Integer.parseInt(ks.split(",")[5]);
				AppConstants.ema2Param7 = Integer.parseInt(ks.split(",")[6]);
				AppConstants.ema2Param8 = Integer.parseInt(ks.split(",")[7]);
			} else if (currentIndextKey.equals("indexVR")) {
				AppConstants.vrParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexBBIBOLL")) {
				AppConstants.bbiBollParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.bbiBollParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexDONCHIAN")) {
				AppConstants.donchianParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.donchianParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexARBR")) {
				AppConstants.arbrParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexSRDM")) {
				AppConstants.srdmParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexENV")) {
				AppConstants.envParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.envParam2 = Integer.parseInt(ks.split(",")[1]);
			} else if (currentIndextKey.equals("indexMI")) {
				AppConstants.miParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexLON")) {
				AppConstants.lonParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexSHORT")) {
				AppConstants.shortParam1 = Integer.parseInt(ks.split(",")[0]);
			} else if (currentIndextKey.equals("indexTRMA")) {
				AppConstants.trmaParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.trmaParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.trmaParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.trmaParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.trmaParam5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.trmaParam6 = Integer.parseInt(ks.split(",")[5]);
				AppConstants.trmaParam7 = Integer.parseInt(ks.split(",")[6]);
				AppConstants.trmaParam8 = Integer.parseInt(ks.split(",")[7]);
			} else if (currentIndextKey.equals("indexTSMA")) {
				AppConstants.tsmaParam1 = Integer.parseInt(ks.split(",")[0]);
				AppConstants.tsmaParam2 = Integer.parseInt(ks.split(",")[1]);
				AppConstants.tsmaParam3 = Integer.parseInt(ks.split(",")[2]);
				AppConstants.tsmaParam4 = Integer.parseInt(ks.split(",")[3]);
				AppConstants.tsmaParam5 = Integer.parseInt(ks.split(",")[4]);
				AppConstants.tsmaParam6 = Integer.parseInt(ks.split(",")[5]);
				AppConstants.tsmaParam7 = Integer.parseInt(ks.split(",")[6]);
				AppConstants.tsmaParam8 = Integer.parseInt(ks.split(",")[7]);
			}
			// Returns isValidate. It is false here only when ks.split produced no fields, since
			// every rejected value has already returned false.
			return isValidate;
		} catch (Exception e) {
		}
		// Reached only from the catch; the exception is dropped without logging.
		return false;
	}

	/**
	 * Captions for rows 3 to 8, bound in onCreate. validateAndSaveParams reads them for cases 2 to
	 * 7.
	 */
	private ColorTextView label3, label4, label5, label6, label7, label8;

	/**
	 * Containers of the second-block rows. onCreate binds them to item_layout_1_2 to 8_2 under
	 * names that do not follow that order: chartPanel0, chartPanelY, chartPanelZ, then chartPanel1
	 * to 5 hold rows 1 to 8.
	 */
	private View chartPanel0;

	private View chartPanel1;

	private View chartPanel2;

	private View chartPanel3;

	private View chartPanel4;

	private View chartPanel5;

	private View chartPanelY;

	private View chartPanelZ;

	/**
	 * Each label joins the shared parameter string with a suffix, and only the suffix tells the
	 * rows apart, e.g. N1 and N2 here. Every call gets its own StringBuilder.
	 */
	// 以下参数名称在onCreate中从资源读取
	String[] paramLabelsA, paramLabelsB, nStepMValueLabels, nMPLabels, shortLongMLabels, nM1M2Labels, l1l2l3Labels,
			nM1M2LabelsB, nM1toM3Labels, nM1toM4Labels, nN1MM1Labels, n1to4Labels, shortLongMLabelsB, m1toM6Labels,
			n1to8LabelsA, n1to8LabelsB, m1to8Labels, n1to8LabelsC, n1to8LabelsD;

	/**
	 * Initial N1 and N2 captions. onCreate overwrites this array with setting_index_label_rsi
	 * before showRsiParams can run.
	 */
	private String[] rsiLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N1"), AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N2")};

	/**
	 * Initial N and M captions, replaced in onCreate by the psy resource array.
	 */
	private String[] psyLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N"), AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "M")};

	/**
	 * Initial N and M captions, replaced in onCreate by the roc resource array.
	 */
	private String[] rocLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N"), AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "M")};

	/**
	 * Single caption, replaced in onCreate by the vr resource array.
	 */
	private String[] vrLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N")};

	/**
	 * Single caption, replaced in onCreate by the srdm resource array.
	 */
	private String[] srdmLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N")};

    /**
     * Not reassigned in onCreate, so showShortParams uses this caption, built from the parameter
     * resource and "N" when the activity object was constructed.
     */
    private String[] nLabelsJ = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N")};

	/**
	 * VR limit: N at least 5, open above. The reset default 26 passes.
	 */
	private String[][] rangeLimitsE = {{"5", "9999999"}};

	/**
	 * SAR limits: row 1 at least 1, row 2 from 1 to 20, row 3 from 1 to 100. The reset defaults 4,
	 * 2 and 20 fall inside all three, and rows 2 and 3 get min-max captions.
	 */
	private String[][] rangeLimitsF = {{"1", "9999999"}, {"1", "20"}, {"1", "100"}};

	/**
	 * RSI limits: both rows at least 2. The reset defaults 7 and 14 pass.
	 */
	private String[][] rangeLimitsJ = {{"2", "9999999"}, {"2", "9999999"}};

	/**
	 * PSY limits: both rows at least 2. The reset defaults 12 and 6 pass.
	 */
	private String[][] psyRanges = {{"2", "9999999"},{"2", "9999999"}};

	/**
	 * ROC limits: both rows at least 1. The reset defaults 24 and 20 pass.
	 */
	private String[][] rangeLimitsQ = {{"1", "9999999"}, {"1", "9999999"}};

	/**
	 * SLOWKD limits for four rows, with minimums 1, 2, 2 and 1. The reset defaults 9, 3, 3, 3
	 * pass.
	 */
	private String[][] rangeLimitsT = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}, {"1", "9999999"}};

	/**
	 * SHORT limit from 2 to 250. Its caption takes the min-max form, validityRange text followed
	 * by 2-250, and the reset default 5 passes.
	 */
	private String[][] rangesSetA = {{"2", "250"}};

	/**
	 * SRDM limit: at least 1. The reset default 30 passes.
	 */
	private String[][] rangesSetC = {{"1", "9999999"}};

	/**
	 * PUBU limits: six rows, each 0 upward.
	 */
	private String[][] rangesSetH = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};

	/**
	 * TRMA limits: eight rows, each 0 upward. The zeros in the reset default are accepted.
	 */
	private String[][] rangesSetJ = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};

	/**
	 * TSMA limits: eight rows, each 0 upward, the same shape as the TRMA table.
	 */
	private String[][] rangesSetK = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};

	/**
	 * Lays out PSY on two rows with psyRanges and the stored psyParam values. The key is set
	 * between the two rows; the order inside the method does not matter because currentIndextKey
	 * is only read later, on save or reset.
	 */
	public void showPsyParams()
    {
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(psyLabels[0]);
        paramInput1.setHintFormat(psyLabels[0]);
        currentRanges = psyRanges;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.psyParam1, paramInput1);
        currentIndextKey="indexPSY";
        label2.setText(psyLabels[1]);
        paramInput2.setHintFormat(psyLabels[1]);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.psyParam2, paramInput2);
    }

    /**瀑布线**/
    public void showPubuParams(){
        // PUBU uses six rows, captions M1 to M6 from m1toM6Labels (the pubu resource array),
        // limits from rangesSetH allowing 0 upward, and pubuParam1 to 6.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.VISIBLE);
        paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE);
        paramRow6.setVisibility(View.VISIBLE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(m1toM6Labels[0]);
        label2.setText(m1toM6Labels[1]);
        label3.setText(m1toM6Labels[2]);
        label4.setText(m1toM6Labels[3]);
        label5.setText(m1toM6Labels[4]);
        label6.setText(m1toM6Labels[5]);

        paramInput1.setHintFormat(m1toM6Labels[0]);
        paramInput2.setHintFormat(m1toM6Labels[1]);
        paramInput3.setHintFormat(m1toM6Labels[2]);
        paramInput4.setHintFormat(m1toM6Labels[3]);
        paramInput5.setHintFormat(m1toM6Labels[4]);
        paramInput6.setHintFormat(m1toM6Labels[5]);
        // Six pairs, so configureIndicator sets limits on paramInput1 to 6 only.
        currentRanges = rangesSetH;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam6, paramInput6);

        currentIndextKey="indexPUBU";
    }

    /**
     * ROC on two rows, with captions from the roc resource array and rangeLimitsQ.
     */
    public void showRocParams(){
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(rocLabels[0]);
        label2.setText(rocLabels[1]);
        paramInput1.setHintFormat(rocLabels[0]);
        paramInput2.setHintFormat(rocLabels[1]);

        // Each row must be at least 1 for ROC.
        currentRanges = rangeLimitsQ;
        /**变动率*/
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rocParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rocParam2, paramInput2);
        currentIndextKey="indexROC";
    }

    /**
     * RSI on two rows, with captions from the rsi resource array and minimums of 2.
     */
    public void showRsiParams(){
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(rsiLabels[0]);
        label2.setText(rsiLabels[1]);
        paramInput1.setHintFormat(rsiLabels[0]);
        paramInput2.setHintFormat(rsiLabels[1]);

        currentRanges = rangeLimitsJ;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rsiParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rsiParam2, paramInput2);
        currentIndextKey="indexRSI";
    }

    /**抛物线**/
    public void showSarParams(){
        // SAR uses three rows. Rows 2 and 3 get extra input settings after their values are
        // loaded. These settings stay until the next configureIndicator call sets the inputs back
        // to their base state.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.VISIBLE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(nStepMValueLabels[0]);
        label2.setText(nStepMValueLabels[1]);
        label3.setText(nStepMValueLabels[2]);
        paramInput1.setHintFormat(nStepMValueLabels[0]);
        paramInput2.setHintFormat(nStepMValueLabels[1]);
        paramInput3.setHintFormat(nStepMValueLabels[2]);

        currentRanges = rangeLimitsF;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.sarParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.sarParam2, paramInput2);
        // Row 2 gets scale 1, step value 1, one decimal digit and a decimal point. On the next
        // selection, configureIndicator sets decimal digits back to 0.
        paramInput2.setScale(1f);
        paramInput2.setStepValue(1);
        paramInput2.setDecimalDigits(1);
        paramInput2.setHasPoint(true);


        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.sarParam3, paramInput3);
        // Row 3 uses scale 10 and step value 10 instead of 1, with the same one decimal digit. Its
        // limit from rangeLimitsF is 1 to 100.
        paramInput3.setScale(10f);
        paramInput3.setStepValue(10);
        paramInput3.setDecimalDigits(1);
        paramInput3.setHasPoint(true);
        currentIndextKey="indexSAR";
    }

    /**
     * SHORT on a single row, caption from nLabelsJ, stored value from shortParam1.
     */
    public void showShortParams(){
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.GONE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(nLabelsJ[0]);
        paramInput1.setHintFormat(nLabelsJ[0]);

        // rangesSetA caps SHORT at 250, so a value above 250 is rejected on save with the
        // inputParameterTooMuch text.
        currentRanges = rangesSetA;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.shortParam1, paramInput1);
        currentIndextKey="indexSHORT";
    }

    /**慢速KD**/
    public void showSlowkdParams(){
        // Four rows for SLOWKD, captions from nM1toM3Labels (loaded in onCreate from the slowkd
        // resource array), limits from rangeLimitsT.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.VISIBLE);
        paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(nM1toM3Labels[0]);
        label2.setText(nM1toM3Labels[1]);
        label3.setText(nM1toM3Labels[2]);
        label4.setText(nM1toM3Labels[3]);
        paramInput1.setHintFormat(nM1toM3Labels[0]);
        paramInput2.setHintFormat(nM1toM3Labels[1]);
        paramInput3.setHintFormat(nM1toM3Labels[2]);
        paramInput4.setHintFormat(nM1toM3Labels[3]);

        currentRanges = rangeLimitsT;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam4, paramInput4);
        currentIndextKey="indexSLOWKD";
    }

    /**
     * The only show method that uses all sixteen inputs. Rows 1 to 8 take smaParam1 to 8, the
     * second block takes smaParam9 to 16, and all of them are checked against
     * rangesMinZeroEightMinOneEight.
     */
    public void showSmaParams(){
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.VISIBLE);
        paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE);
        paramRow6.setVisibility(View.VISIBLE);
        paramRow7.setVisibility(View.VISIBLE);
        paramRow8.setVisibility(View.VISIBLE);
        label1.setText(n1to8LabelsB[0]);
        label2.setText(n1to8LabelsB[1]);
        label3.setText(n1to8LabelsB[2]);
        label4.setText(n1to8LabelsB[3]);
        label5.setText(n1to8LabelsB[4]);
        label6.setText(n1to8LabelsB[5]);
        label7.setText(n1to8LabelsB[6]);
        label8.setText(n1to8LabelsB[7]);

        paramInput1.setHintFormat(n1to8LabelsB[0]);
        paramInput2.setHintFormat(n1to8LabelsB[1]);
        paramInput3.setHintFormat(n1to8LabelsB[2]);
        paramInput4.setHintFormat(n1to8LabelsB[3]);
        paramInput5.setHintFormat(n1to8LabelsB[4]);
        paramInput6.setHintFormat(n1to8LabelsB[5]);
        paramInput7.setHintFormat(n1to8LabelsB[6]);
        paramInput8.setHintFormat(n1to8LabelsB[7]);
        // Sixteen pairs are needed here because validateAndSaveParams checks one pair per visible
        // input, and all sixteen are visible in this layout.
        currentRanges = rangesMinZeroEightMinOneEight;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam6, paramInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam7, paramInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam8, paramInput8);
        
        // The second set of eight rows holds the M parameters
        chartPanel0.setVisibility(View.VISIBLE);
        // Making these panels visible is also what makes validateAndSaveParams read extraInput1 to
        // 8; configureIndicator hides them again on the next selection.
        chartPanelY.setVisibility(View.VISIBLE);
        chartPanelZ.setVisibility(View.VISIBLE);
        chartPanel1.setVisibility(View.VISIBLE);
        chartPanel2.setVisibility(View.VISIBLE);
        chartPanel3.setVisibility(View.VISIBLE);
        chartPanel4.setVisibility(View.VISIBLE);
        chartPanel5.setVisibility(View.VISIBLE);
        // These texts become the names validateAndSaveParams shows for values 9 to 16 when one of
        // them is out of range.
        extraLabel1.setText(m1to8Labels[0]);
        extraLabel2.setText(m1to8Labels[1]);
        extraLabel3.setText(m1to8Labels[2]);
        extraLabel4.setText(m1to8Labels[3]);
        extraLabel5.setText(m1to8Labels[4]);
        extraLabel6.setText(m1to8Labels[5]);
        extraLabel7.setText(m1to8Labels[6]);
        extraLabel8.setText(m1to8Labels[7]);
        extraInput1.setHintFormat(m1to8Labels[0]);
        extraInput2.setHintFormat(m1to8Labels[1]);
        extraInput3.setHintFormat(m1to8Labels[2]);
        extraInput4.setHintFormat(m1to8Labels[3]);
        extraInput5.setHintFormat(m1to8Labels[4]);
        extraInput6.setHintFormat(m1to8Labels[5]);
        extraInput7.setHintFormat(m1to8Labels[6]);
        extraInput8.setHintFormat(m1to8Labels[7]);
        // The second block is filled in the same order validateAndSaveParams reads it, so
        // smaParam9 returns to extraInput1 and smaParam16 to extraInput8.
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam9, extraInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam10, extraInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam11, extraInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam12, extraInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam13, extraInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam14, extraInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam15, extraInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParam16, extraInput8);
        currentIndextKey="indexSMA";
    }

    /**SRDM**/
    public void showSrdmParams(){
        // SRDM on a single row, caption from the srdm resource array, limit at least 1.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.GONE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(srdmLabels[0]);
        paramInput1.setHintFormat(srdmLabels[0]);
        
        currentRanges = rangesSetC;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.srdmParam1, paramInput1);
        currentIndextKey="indexSRDM";
    }

    public void showTrmaParams(){
        // TRMA on all eight first-block rows, captions from n1to8LabelsC (the trma resource
        // array), limits from rangesSetJ.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.VISIBLE);
        paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE);
        paramRow6.setVisibility(View.VISIBLE);
        paramRow7.setVisibility(View.VISIBLE);
        paramRow8.setVisibility(View.VISIBLE);
        label1.setText(n1to8LabelsC[0]);
        label2.setText(n1to8LabelsC[1]);
        label3.setText(n1to8LabelsC[2]);
        label4.setText(n1to8LabelsC[3]);
        label5.setText(n1to8LabelsC[4]);
        label6.setText(n1to8LabelsC[5]);
        label7.setText(n1to8LabelsC[6]);
        label8.setText(n1to8LabelsC[7]);

        paramInput1.setHintFormat(n1to8LabelsC[0]);
        paramInput2.setHintFormat(n1to8LabelsC[1]);
        paramInput3.setHintFormat(n1to8LabelsC[2]);
        paramInput4.setHintFormat(n1to8LabelsC[3]);
        paramInput5.setHintFormat(n1to8LabelsC[4]);
        paramInput6.setHintFormat(n1to8LabelsC[5]);
        paramInput7.setHintFormat(n1to8LabelsC[6]);
        paramInput8.setHintFormat(n1to8LabelsC[7]);
        currentRanges = rangesSetJ;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam6, paramInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam7, paramInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam8, paramInput8);
        currentIndextKey="indexTRMA";
    }

    public void showTsmaParams(){
        // TSMA on all eight first-block rows, captions from n1to8LabelsD (the tsma resource
        // array), limits from rangesSetK.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.VISIBLE);
        paramRow3.setVisibility(View.VISIBLE);
        paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE);
        paramRow6.setVisibility(View.VISIBLE);
        paramRow7.setVisibility(View.VISIBLE);
        paramRow8.setVisibility(View.VISIBLE);
        label1.setText(n1to8LabelsD[0]);
        label2.setText(n1to8LabelsD[1]);
        label3.setText(n1to8LabelsD[2]);
        label4.setText(n1to8LabelsD[3]);
        label5.setText(n1to8LabelsD[4]);
        label6.setText(n1to8LabelsD[5]);
        label7.setText(n1to8LabelsD[6]);
        label8.setText(n1to8LabelsD[7]);

        paramInput1.setHintFormat(n1to8LabelsD[0]);
        paramInput2.setHintFormat(n1to8LabelsD[1]);
        paramInput3.setHintFormat(n1to8LabelsD[2]);
        paramInput4.setHintFormat(n1to8LabelsD[3]);
        paramInput5.setHintFormat(n1to8LabelsD[4]);
        paramInput6.setHintFormat(n1to8LabelsD[5]);
        paramInput7.setHintFormat(n1to8LabelsD[6]);
        paramInput8.setHintFormat(n1to8LabelsD[7]);

        currentRanges = rangesSetK;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam6, paramInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam7, paramInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam8, paramInput8);
        currentIndextKey="indexTSMA";
    }

    /**
     * VR on a single row, caption from the vr resource array, limit at least 5 from rangeLimitsE.
     */
    public void showVrParams() {
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.GONE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(vrLabels[0]);
        paramInput1.setHintFormat(vrLabels[0]);
        
        currentRanges = rangeLimitsE;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.vrParam1, paramInput1);
        currentIndextKey="indexVR";
    }

	/**
	 * Bound to btn_sure_modify in onCreate, with configClickListener.
	 */
	private Button firstButton;

	/**
	 * Bound to btn_set_default in onCreate, with paramClickListener.
	 */
	private Button secondButton;

	/**
	 * Bound to btn_index_explain in onCreate.
	 */
	private Button thirdButton;

	/**
	 * The title row, made visible in onCreate.
	 */
	private View headerRow;

	/**
	 * The R.id.param container. showInputPopup passes it to the popup's setMargin each time the
	 * popup is shown.
	 */
	LinearLayout contentLayout;

	/**
	 * Layout params of contentLayout, read once in onCreate. The cast needs the param view's
	 * parent to be a LinearLayout, since getLayoutParams returns the parent's params type.
	 */
	LinearLayout.LayoutParams containerParams;

	/**
	 * WR on a single row, caption from nLabelsA (replaced in onCreate by the wr resource array),
	 * limits from defaultParamRange, so at least 2.
	 */
	public void showWrParams() {
		this.paramRow1.setVisibility(View.VISIBLE);
		this.paramRow2.setVisibility(View.GONE);
		this.paramRow3.setVisibility(View.GONE);
		this.paramRow4.setVisibility(View.GONE);
		this.paramRow5.setVisibility(View.GONE);
		this.paramRow6.setVisibility(View.GONE);
		this.paramRow7.setVisibility(View.GONE);
		this.paramRow8.setVisibility(View.GONE);

		this.label1.setText(this.nLabelsA[0]);

		this.paramInput1.setHintFormat(this.nLabelsA[0]);

		this.currentRanges = this.defaultParamRange;
		// WR holds one int; validateAndSaveParams parses the whole saved string for it.
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.wrParam, paramInput1);

		currentIndextKey = "indexWR";
	}

	/**
	 * MTM on two rows, captions from mtmLabels, which onCreate replaces with the mtm resource
	 * array.
	 */
	public void showMtmParams() {
		this.paramRow1.setVisibility(View.VISIBLE);
		this.paramRow2.setVisibility(View.VISIBLE);
		this.paramRow3.setVisibility(View.GONE);
		this.paramRow4.setVisibility(View.GONE);
		this.paramRow5.setVisibility(View.GONE);
		this.paramRow6.setVisibility(View.GONE);
		this.paramRow7.setVisibility(View.GONE);
		this.paramRow8.setVisibility(View.GONE);

		this.label1.setText(this.mtmLabels[0]);
		this.label2.setText(this.mtmLabels[1]);

		this.paramInput1.setHintFormat(this.mtmLabels[0]);
		this.paramInput2.setHintFormat(this.mtmLabels[1]);

		// MTM shows two inputs and takes its limits from twoParamRanges, not from the single-pair
		// default.
		this.currentRanges = twoParamRanges;
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mtmParam1, paramInput1);
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mtmParam2, paramInput2);

		currentIndextKey = "indexMTM";
	}

	/**
	 * MV on two rows, captions from mtmLabels' sibling mvLabels (replaced in onCreate by the mv
	 * resource array).
	 */
	public void showMvParams() {
		this.paramRow1.setVisibility(View.VISIBLE);
		this.paramRow2.setVisibility(View.VISIBLE);
		this.paramRow3.setVisibility(View.GONE);
		this.paramRow4.setVisibility(View.GONE);
		this.paramRow5.setVisibility(View.GONE);
		this.paramRow6.setVisibility(View.GONE);
		this.paramRow7.setVisibility(View.GONE);
		this.paramRow8.setVisibility(View.GONE);

		this.label1.setText(this.mvLabels[0]);
		this.label2.setText(this.mvLabels[1]);

		this.paramInput1.setHintFormat(this.mvLabels[0]);
		this.paramInput2.setHintFormat(this.mvLabels[1]);

		// MV shows two inputs and takes its limits from rangesMinOneTwoThird.
		this.currentRanges = rangesMinOneTwoThird;
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mvParam1, paramInput1);
		AppUtils.setInputAppend(AppUtils.newStringBuilder(""), AppConstants.mvParam2, paramInput2);

		currentIndextKey = "indexMV";
	}

	/**
	 * Returns a new, empty Bundle on every call. showInputPopup passes it to the popup's
	 * showInput.
	 */
	public Bundle collectionData() {
		return new Bundle();
	}

	/**
	 * Page code used in the log lines written by onCreate and onKeyDown.
	 */
	String code = "E5";

	/**
	 * Builds the screen in a fixed order: title and back button, then every caption array from
	 * resources, then all view lookups, then indexNames, and only then configureIndicator and the
	 * list adapter. configureIndicator touches every input and panel and reads indexNames, so it
	 * has to come last.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		// Logs "GoPage|" followed by the page code before the superclass runs.
		AppUtils.logAppendString(AppUtils.newLoggedBuilder("GoPage|"), this.code);
		super.onCreate(bundle);
		// When isRestar() is true, the method stops right after super.onCreate, so none of the
		// views, caption arrays or indexNames below are assigned.
		if (isRestar()) {
			return;
		} else {
			// Registered as the current context here and again in onResume.
			BambooTradingService.currentContext = this;
			// Sets act_select_modify_index as the content view and returns the act_title view; the
			// cast needs that view to be a TextView.
			TextView titleView = (TextView) AppUtils.setLayoutAndFindView(this,
					R.layout.act_select_modify_index, this,
					R.id.act_title);
			titleView.setText(R.string.setIndexModifyTitle);
			headerRow = findViewById(R.id.title);
			headerRow.setVisibility(View.VISIBLE);
			animatedButton = (CustomButtonWithAnimationBg) findViewById(R.id.act_title_left_btn);
			// Back-button padding is 10 dp converted to pixels and truncated, e.g. density 2.625
			// gives 26.25, cast to 26 px on each side.
			int padding = (int) (DeviceInfo2.displayMetrics.density * 10);
			animatedButton.setupIcon(true, R.drawable.ic_back, R.color.color_orange, padding, padding, padding, padding,
					new ConfigParamBackListener(this));
			// Theme value 1 is also the default when nothing is stored. Any other value switches
			// the back button to the ic_back_light icon and the fc7f4d orange.
			if (ThemePrefs.getIntValue("theme", 1) != 1) {
				animatedButton.updateIcon(R.drawable.ic_back_light);
				animatedButton.setColorRes(R.color.color_orange_fc7f4d);
			}

			// Caption arrays come from string-array resources; where a field already had an
			// initial array, this assignment replaces it. miLabels, lonLabels and nLabelsJ are not
			// reassigned and keep their construction-time captions. Each show method indexes its
			// array up to its row count, so each resource array needs at least that many items,
			// e.g. eight for ma and sma.
			paramLabelsA = getResources().getStringArray(R.array.setting_index_label_ma);
			paramLabelsB = getResources().getStringArray(R.array.setting_index_label_expma);
			nStepMValueLabels = getResources().getStringArray(R.array.setting_index_label_sar);
			nMPLabels = getResources().getStringArray(R.array.setting_index_label_boll);
			shortLongMLabels = getResources().getStringArray(R.array.setting_index_label_macd);
			nM1M2Labels = getResources().getStringArray(R.array.setting_index_label_kdj);
			// Replaces the two-element rsiLabels built at construction.
			rsiLabels = getResources().getStringArray(R.array.setting_index_label_rsi);
			nLabelsA = getResources().getStringArray(R.array.setting_index_label_wr);
			l1l2l3Labels = getResources().getStringArray(R.array.setting_index_label_bias);
			atrLabels = getResources().getStringArray(R.array.setting_index_label_atr);
			dmiLabels = getResources().getStringArray(R.array.setting_index_label_dmi);
			cciLabels = getResources().getStringArray(R.array.setting_index_label_cci);
			psyLabels = getResources().getStringArray(R.array.setting_index_label_psy);
			rocLabels = getResources().getStringArray(R.array.setting_index_label_roc);
			mtmLabels = getResources().getStringArray(R.array.setting_index_label_mtm);
			nM1M2LabelsB = getResources().getStringArray(R.array.setting_index_label_kd);
			nM1toM3Labels = getResources().getStringArray(R.array.setting_index_label_slowkd);
			nM1toM4Labels = getResources().getStringArray(R.array.setting_index_label_cr);
			mvLabels = getResources().getStringArray(R.array.setting_index_label_mv);
			hclLabels = getResources().getStringArray(R.array.setting_index_label_hcl);
			nN1MM1Labels = getResources().getStringArray(R.array.setting_index_label_ddi);
			n1to4Labels = getResources().getStringArray(R.array.setting_index_label_bbi);
			shortLongMLabelsB = getResources().getStringArray(R.array.setting_index_label_dma);
			dkxLabels = getResources().getStringArray(R.array.setting_index_label_dkx);
			mikeLabels = getResources().getStringArray(R.array.setting_index_label_mike);
			m1toM6Labels = getResources().getStringArray(R.array.setting_index_label_pubu);
			n1to8LabelsA = getResources().getStringArray(R.array.setting_index_label_ema2);
			n1to8LabelsB = getResources().getStringArray(R.array.setting_index_label_sma);
			m1to8Labels = getResources().getStringArray(R.array.setting_index_label_sma2);
			adtmLabels = getResources().getStringArray(R.array.setting_index_label_adtm);
			vrLabels = getResources().getStringArray(R.array.setting_index_label_vr);
			// Replaces bbibollLabels, so showBbibollParams shows the resource captions.
			bbibollLabels = getResources().getStringArray(R.array.setting_index_label_bbiboll);
			arbrLabels = getResources().getStringArray(R.array.setting_index_label_arbr);
			srdmLabels = getResources().getStringArray(R.array.setting_index_label_srdm);

			donchianLabels = getResources().getStringArray(R.array.setting_index_label_donchian);
			envLabels = getResources().getStringArray(R.array.setting_index_label_env);
			n1to8LabelsC = getResources().getStringArray(R.array.setting_index_label_trma);
			n1to8LabelsD = getResources().getStringArray(R.array.setting_index_label_tsma);

			// The container later handed to the input popup's setMargin.
			contentLayout = (LinearLayout) findViewById(R.id.param);
			containerParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();

			// First-block row containers, item_layout_1 to 8. Their visibility drives both display
			// and what validateAndSaveParams reads.
			paramRow1 = findViewById(R.id.item_layout_1);
			paramRow2 = findViewById(R.id.item_layout_2);
			paramRow3 = findViewById(R.id.item_layout_3);
			paramRow4 = findViewById(R.id.item_layout_4);
			paramRow5 = findViewById(R.id.item_layout_5);
			paramRow6 = findViewById(R.id.item_layout_6);
			paramRow7 = findViewById(R.id.item_layout_7);
			paramRow8 = findViewById(R.id.item_layout_8);

			// Row captions. validateAndSaveParams reads these for its error messages.
			label1 = (ColorTextView) findViewById(R.id.label_1_x);
			label2 = (ColorTextView) findViewById(R.id.label_2_x);
			label3 = (ColorTextView) findViewById(R.id.label_3_x);
			label4 = (ColorTextView) findViewById(R.id.label_4_x);
			label5 = (ColorTextView) findViewById(R.id.label_5_x);
			label6 = (ColorTextView) findViewById(R.id.label_6_x);
			label7 = (ColorTextView) findViewById(R.id.label_7_x);
			label8 = (ColorTextView) findViewById(R.id.label_8_x);

			paramInput1 = (InputUseTextView) findViewById(R.id.edt_number_1);
			// All sixteen inputs share inputClickListener, so that one handler serves every
			// visible field.
			paramInput1.setOnClickListener(inputClickListener);
			paramInput2 = (InputUseTextView) findViewById(R.id.edt_number_2);
			paramInput2.setOnClickListener(inputClickListener);
			paramInput3 = (InputUseTextView) findViewById(R.id.edt_number_3);
			paramInput3.setOnClickListener(inputClickListener);
			paramInput4 = (InputUseTextView) findViewById(R.id.edt_number_4);
			paramInput4.setOnClickListener(inputClickListener);
			paramInput5 = (InputUseTextView) findViewById(R.id.edt_number_5);
			paramInput5.setOnClickListener(inputClickListener);
			paramInput6 = (InputUseTextView) findViewById(R.id.edt_number_6);
			paramInput6.setOnClickListener(inputClickListener);
			paramInput7 = (InputUseTextView) findViewById(R.id.edt_number_7);
			paramInput7.setOnClickListener(inputClickListener);
			paramInput8 = (InputUseTextView) findViewById(R.id.edt_number_8);
			paramInput8.setOnClickListener(inputClickListener);

			// Second-block containers. item_layout_1_2 through 8_2 map to chartPanel0,
			// chartPanelY, chartPanelZ, then chartPanel1 to 5.
			chartPanel0 = findViewById(R.id.item_layout_1_2);
			chartPanelY = findViewById(R.id.item_layout_2_2);
			chartPanelZ = findViewById(R.id.item_layout_3_2);
			chartPanel1 = findViewById(R.id.item_layout_4_2);
			chartPanel2 = findViewById(R.id.item_layout_5_2);
			chartPanel3 = findViewById(R.id.item_layout_6_2);
			chartPanel4 = findViewById(R.id.item_layout_7_2);
			chartPanel5 = findViewById(R.id.item_layout_8_2);

			extraLabel1 = (ColorTextView) findViewById(R.id.label_1_x_2);
			extraLabel2 = (ColorTextView) findViewById(R.id.label_2_x_2);
			extraLabel3 = (ColorTextView) findViewById(R.id.label_3_x_2);
			extraLabel4 = (ColorTextView) findViewById(R.id.label_4_x_2);
			extraLabel5 = (ColorTextView) findViewById(R.id.label_5_x_2);
			extraLabel6 = (ColorTextView) findViewById(R.id.label_6_x_2);
			extraLabel7 = (ColorTextView) findViewById(R.id.label_7_x_2);
			extraLabel8 = (ColorTextView) findViewById(R.id.label_8_x_2);

			extraInput1 = (InputUseTextView) findViewById(R.id.edt_number_1_2);
			extraInput1.setOnClickListener(inputClickListener);
			extraInput2 = (InputUseTextView) findViewById(R.id.edt_number_2_2);
			extraInput2.setOnClickListener(inputClickListener);
			extraInput3 = (InputUseTextView) findViewById(R.id.edt_number_3_2);
			extraInput3.setOnClickListener(inputClickListener);
			extraInput4 = (InputUseTextView) findViewById(R.id.edt_number_4_2);
			extraInput4.setOnClickListener(inputClickListener);
			extraInput5 = (InputUseTextView) findViewById(R.id.edt_number_5_2);
			extraInput5.setOnClickListener(inputClickListener);
			extraInput6 = (InputUseTextView) findViewById(R.id.edt_number_6_2);
			extraInput6.setOnClickListener(inputClickListener);
			extraInput7 = (InputUseTextView) findViewById(R.id.edt_number_7_2);
			extraInput7.setOnClickListener(inputClickListener);
			extraInput8 = (InputUseTextView) findViewById(R.id.edt_number_8_2);
			extraInput8.setOnClickListener(inputClickListener);

			// The confirm button uses the configClickListener field.
			firstButton = (Button) findViewById(R.id.btn_sure_modify);
			firstButton.setOnClickListener(configClickListener);
			// The default button uses the paramClickListener field.
			secondButton = (Button) findViewById(R.id.btn_set_default);
			secondButton.setOnClickListener(paramClickListener);

			// Unlike the other two buttons, whose listeners are fields, the explain button gets a
			// new IndexExplainClickListener made here.
			thirdButton = (Button) findViewById(R.id.btn_index_explain);
			thirdButton.setOnClickListener(new IndexExplainClickListener(this));

			indexListView = (ListView) findViewById(R.id.indexList);
			// indexNames must be loaded before configureIndicator and before the adapter, since
			// both split its entries.
			indexNames = this.getResources().getStringArray(R.array.setting_index_list);

			// Called here during setup and again in onDestroy.
			ServerIpSelector.loadIndicators();

			// Lays out the indicator at selectedIndex, 0 on a fresh start, before the list is
			// drawn.
			this.configureIndicator(selectedIndex);
			// The adapter reads the theme once in its constructor; onResume creates a new one
			// after a theme change.
			indexListView.setAdapter(new IndexParamAdapter());

			indexListView.setOnItemClickListener(itemClickListener);
		}
	}

	/**
	 * Calls ServerIpSelector.loadIndicators after the superclass cleanup, as onCreate does during
	 * setup.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ServerIpSelector.loadIndicators();
	}

	/**
	 * Construction-time WR caption, replaced in onCreate by the wr resource array.
	 */
	private String[] nLabelsA = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * Construction-time ATR caption, replaced in onCreate by the atr resource array.
	 */
	private String[] atrLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * Construction-time DMI captions N and M, replaced in onCreate by the dmi resource array.
	 */
	private String[] dmiLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };

	/**
	 * Construction-time CCI caption, replaced in onCreate by the cci resource array.
	 */
	private String[] cciLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * Construction-time MTM captions N and N1, replaced in onCreate by the mtm resource array.
	 */
	private String[] mtmLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N1") };

	/**
	 * Construction-time MV captions N and M, replaced in onCreate by the mv resource array.
	 */
	private String[] mvLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };

	/**
	 * Construction-time HCL caption, replaced in onCreate by the hcl resource array.
	 */
	private String[] hclLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * Single construction-time caption with suffix M, replaced in onCreate by the dkx resource
	 * array.
	 */
	private String[] dkxLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };

	/**
	 * Construction-time MIKE caption, replaced in onCreate by the mike resource array.
	 */
	private String[] mikeLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * Construction-time ADTM captions N and M, replaced in onCreate by the adtm resource array.
	 */
	private String[] adtmLabels = {
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N"),
			AppUtils.joinResString(R.string.parameter,new StringBuilder(),"M") };

	/**
	 * Construction-time ARBR caption, replaced in onCreate by the arbr resource array.
	 */
	private String[] arbrLabels = { AppUtils.joinResString(R.string.parameter,new StringBuilder(),"N") };

	/**
	 * WR limit: at least 2, open above. The reset default 14 passes.
	 */
	private String[][] defaultParamRange = { { "2", "9999999" } };

	/**
	 * Key code 4 is KeyEvent.KEYCODE_BACK. A showing input popup is dismissed first and the key is
	 * consumed; otherwise the activity finishes with its back animation. Every other key goes to
	 * the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			// Logs the page code with the "_HB" suffix through nested AppUtils calls before
			// anything else happens.
			AppUtils.appendAndLog(AppUtils.appendAndLogDebug(new StringBuilder(), this.code, "_HB", "Command|"), this.code, "_HB");
			try {
				// Only the popup's state is checked here. An exception in this block is logged,
				// and the activity then closes as if no popup were showing.
				if (this.inputPopup != null && this.inputPopup.isShowing()) {
					this.inputPopup.dismiss();
					return true;
				}
			} catch (Exception e) {
				AppLogger.logException("onKeyDown隐藏输入法出错：", e, false);
			}

			// Finishing and the back animation run only when no popup was dismissed; the key is
			// consumed either way.
			this.finishImpl();
			this.animationActivityGoBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Makes this activity the current context again and, only after a theme change, rebuilds the
	 * theme-dependent parts. The popup is dismissed and dropped before super.onResume, so the next
	 * showInputPopup call builds a fresh one.
	 */
	@Override
	public void onResume() {
		BambooTradingService.currentContext = this;
		if (isThemeChanging) {
			if (this.inputPopup != null && this.inputPopup.isShowing()) {
				this.inputPopup.dismiss();
			}
			// Dropping the reference makes showInputPopup inflate a new panel, which picks up the
			// current resources.
			this.inputPopup = null;
		}
		super.onResume();

		try {
			
			if (isThemeChanging) {
				if (ThemePrefs.getIntValue("theme", 1) != 1) {
					animatedButton.updateIcon(R.drawable.ic_back_light);
					animatedButton.setColorRes(R.color.color_orange_fc7f4d);
					// anchorView is the last view passed to showInputPopup. Its background
					// switches between the light and dark corner-line shapes to match the theme.
					if (ConfigIndexParamActitiy.this.anchorView != null) {
						((View)ConfigIndexParamActitiy.this.anchorView).setBackgroundResource(R.drawable.shape_cornerline_dark_bg_light);						
					}
				} else {
					animatedButton.updateIcon(R.drawable.ic_back);
					animatedButton.setColorRes(R.color.color_orange);
					if (ConfigIndexParamActitiy.this.anchorView != null) {
						((View)ConfigIndexParamActitiy.this.anchorView).setBackgroundResource(R.drawable.shape_cornerline_dark_bg);						
					}
				}
				// A new adapter re-reads the theme in its constructor, so every row is redrawn in
				// the new colours.
				indexListView.setAdapter(new IndexParamAdapter());
			}
			// Cleared on success; the catch clears it too, so a failed restyle is not retried on
			// the next resume.
			isThemeChanging = false;
		} catch (Exception e) {
			AppLogger.logException("指标参数修改界面切换皮肤后onResume时报错",e,false);
			isThemeChanging = false;
		}
	}

	/**
	 * Rebuilds the parameter area for indexNames[indicatorIndex]. It resets all inputs to integer entry,
	 * hides every panel, calls the matching show method, then applies the limits and hint text
	 * from currentRanges. indicatorIndex must be a valid index into indexNames.
	 */
	final void configureIndicator(int indicatorIndex)
	{
		// Every input is first put back to the same base state: formatted, step 1, no decimal
		// digits, mode 1 and trailing zeros kept. This undoes settings a previous layout applied,
		// such as the one decimal digit showSarParams gives rows 2 and 3.
		paramInput1.setFormatted(true);
		paramInput1.setStep(1.0F);
		paramInput1.setDecimalDigits(0);
		paramInput1.setMode(1);
		paramInput1.setRemoveTrailingZero(false);
		paramInput2.setFormatted(true);
		paramInput2.setStep(1.0F);
		paramInput2.setDecimalDigits(0);
		paramInput2.setMode(1);
		paramInput2.setRemoveTrailingZero(false);
		paramInput3.setFormatted(true);
		paramInput3.setStep(1.0F);
		paramInput3.setDecimalDigits(0);
		paramInput3.setHasPoint(false);
		paramInput3.setMode(1);
		paramInput3.setRemoveTrailingZero(false);
		paramInput4.setFormatted(true);
		paramInput4.setStep(1.0F);
		paramInput4.setDecimalDigits(0);
		paramInput4.setMode(1);
		paramInput4.setRemoveTrailingZero(false);
		paramInput5.setFormatted(true);
		paramInput5.setStep(1.0F);
		paramInput5.setDecimalDigits(0);
		paramInput5.setMode(1);
		paramInput5.setRemoveTrailingZero(false);
		paramInput6.setFormatted(true);
		paramInput6.setStep(1.0F);
		paramInput6.setDecimalDigits(0);
		paramInput6.setMode(1);
		paramInput6.setRemoveTrailingZero(false);
		paramInput7.setFormatted(true);
		paramInput7.setStep(1.0F);
		paramInput7.setDecimalDigits(0);
		paramInput7.setMode(1);
		paramInput7.setRemoveTrailingZero(false);
		paramInput8.setFormatted(true);
		paramInput8.setStep(1.0F);
		paramInput8.setDecimalDigits(0);
		paramInput8.setMode(1);
		paramInput8.setRemoveTrailingZero(false);
		extraInput1.setFormatted(true);
		extraInput1.setStep(1.0F);
		extraInput1.setDecimalDigits(0);
		extraInput1.setMode(1);
		extraInput1.setRemoveTrailingZero(false);
		extraInput2.setFormatted(true);
		extraInput2.setStep(1.0F);
		extraInput2.setDecimalDigits(0);
		extraInput2.setMode(1);
		extraInput2.setRemoveTrailingZero(false);
		extraInput3.setFormatted(true);
		extraInput3.setStep(1.0F);
		extraInput3.setDecimalDigits(0);
		extraInput3.setMode(1);
		extraInput3.setRemoveTrailingZero(false);
		extraInput4.setFormatted(true);
		extraInput4.setStep(1.0F);
		extraInput4.setDecimalDigits(0);
		extraInput4.setMode(1);
		extraInput4.setRemoveTrailingZero(false);
		extraInput5.setFormatted(true);
		extraInput5.setStep(1.0F);
		extraInput5.setDecimalDigits(0);
		extraInput5.setMode(1);
		extraInput5.setRemoveTrailingZero(false);
		extraInput6.setFormatted(true);
		extraInput6.setStep(1.0F);
		extraInput6.setDecimalDigits(0);
		extraInput6.setMode(1);
		extraInput6.setRemoveTrailingZero(false);
		extraInput7.setFormatted(true);
		extraInput7.setStep(1.0F);
		extraInput7.setDecimalDigits(0);
		extraInput7.setMode(1);
		extraInput7.setRemoveTrailingZero(false);
		extraInput8.setFormatted(true);
		extraInput8.setStep(1.0F);
		extraInput8.setDecimalDigits(0);
		extraInput8.setMode(1);
		extraInput8.setRemoveTrailingZero(false);
		// The second block is hidden before the show method runs. Only showSmaParams makes it
		// visible again, so every other indicator leaves extraInput1 to 8 out of
		// validateAndSaveParams.
		if (chartPanel1.getVisibility() == View.VISIBLE) {
			chartPanel1.setVisibility(View.GONE);
		}
		if (chartPanel2.getVisibility() == View.VISIBLE) {
			chartPanel2.setVisibility(View.GONE);
		}
		if (chartPanel3.getVisibility() == View.VISIBLE) {
			chartPanel3.setVisibility(View.GONE);
		}
		if (chartPanel4.getVisibility() == View.VISIBLE) {
			chartPanel4.setVisibility(View.GONE);
		}
		if (chartPanel5.getVisibility() == View.VISIBLE) {
			chartPanel5.setVisibility(View.GONE);
		}
		if (chartPanel0.getVisibility() == View.VISIBLE) {
			chartPanel0.setVisibility(View.GONE);
		}
		if (chartPanelY.getVisibility() == View.VISIBLE) {
			chartPanelY.setVisibility(View.GONE);
		}
		if (chartPanelZ.getVisibility() == View.VISIBLE) {
			chartPanelZ.setVisibility(View.GONE);
		}
		// Field 1 of the entry is the indicator code, e.g. an entry whose field 1 is "SAR" leads
		// to showSarParams.
		String nameParts[] = indexNames[indicatorIndex].split(",");
		// MA, then EXPMA to BOLL, then HCL to TSMA form three separate if chains. Each code equals
		// at most one literal, so at most one show method runs per call. A code that matches none
		// leaves the layout and currentRanges from the previous call; on the very first call
		// currentRanges is still null.
		if (nameParts[1].equals("MA")) {
			showMaParams();
		}
		if (nameParts[1].equals("EXPMA")) {
			showExpma();
		} else if (nameParts[1].equals("SAR")) {
			showSarParams();
		} else if (nameParts[1].equals("BOLL")) {
			showBoll();
		}
		if (nameParts[1].equals("HCL")) {
			showHcl();
		} else if (nameParts[1].equals("MACD")) {
			showMacdParams();
		} else if (nameParts[1].equals("KDJ")) {
			showKdj();
		} else if (nameParts[1].equals("RSI")) {
			showRsiParams();
		} else if (nameParts[1].equals("WR")) {
			showWrParams();
		} else if (nameParts[1].equals("BIAS")) {
			showBias();
		} else if (nameParts[1].equals("ATR")) {
			showAtr();
		} else if (nameParts[1].equals("DMI")) {
			showDmi();
		} else if (nameParts[1].equals("CCI")) {
			showCci();
		} else if (nameParts[1].equals("PSY")) {
			showPsyParams();
		} else if (nameParts[1].equals("ROC")) {
			showRocParams();
		} else if (nameParts[1].equals("MTM")) {
			showMtmParams();
		} else if (nameParts[1].equals("KD")) {
			showKdParams();
		} else if (nameParts[1].equals("SLOWKD")) {
			showSlowkdParams();
		} else if (nameParts[1].equals("CR")) {
			showCr();
		} else if (nameParts[1].equals("MV")) {
			showMvParams();
		} else if (nameParts[1].equals("DDI")) {
			showDdi();
		} else if (nameParts[1].equals("BBI")) {
			showBbi();
		} else if (nameParts[1].equals("DMA")) {
			showDma();
		} else if (nameParts[1].equals("DKX")) {
			showDkx();
		} else if (nameParts[1].equals("MIKE")) {
			showMikeParams();
		} else if (nameParts[1].equals("PUBU")) {
			showPubuParams();
		} else if (nameParts[1].equals("EMA2")) {
			showEma2();
		} else if (nameParts[1].equals("VR")) {
			showVrParams();
		} else if (nameParts[1].equals("SMA")) {
			showSmaParams();
		} else if (nameParts[1].equals("ADTM")) {
			showAdtmParams();
		} else if (nameParts[1].equals("BBIBOLL")) {
			showBbibollParams();
		} else if (nameParts[1].equals("DONCHIAN")) {
			showDonchianParams();
		} else if (nameParts[1].equals("ARBR")) {
			showArbrParams();
		} else if (nameParts[1].equals("SRDM")) {
			showSrdmParams();
		} else if (nameParts[1].equals("MI")) {
			showMiParams();
		} else if (nameParts[1].equals("LON")) {
			showLonParams();
		} else if (nameParts[1].equals("SHORT")) {
			showShortParams();
		} else if (nameParts[1].equals("ENV")) {
			showEnv();
		} else if (nameParts[1].equals("TRMA")) {
			showTrmaParams();
		} else if (nameParts[1].equals("TSMA")) {
			showTsmaParams();
		}
		// an upper bound of "9999999" means the range is open above
		if(currentRanges.length >= 1)
		{
			// Pair 0 sets the limit and caption of paramInput1; pairs 1 to 7 go to paramInput2 to
			// 8 and pairs 8 to 15 go to extraInput1 to 8. Each block runs only while its pair
			// exists, so inputs beyond currentRanges.length keep the limits from an earlier
			// indicator.
			float tempMin = Float.parseFloat(currentRanges[0][0]);
			float tempMax = Float.parseFloat(currentRanges[0][1]);
			// Open-ended pair: the caption is the validityRange text plus the greaterThan_equal
			// text, with the minimum passed as the value, e.g. {"2","9999999"} gives a caption
			// ending in 2.
			if ("9999999".equals(currentRanges[0][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[0][0], paramInput1);
			} else {
				// Closed pair: the caption is the validityRange text followed by the minimum and
				// "-", with the maximum passed as the value, e.g. {"0","100"} gives the
				// validityRange text plus 0-100.
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[0][0]).append("-"), currentRanges[0][1], paramInput1);
			}
			// Arguments are in the order enabled, max, min; for {"1","20"} that is
			// setLimitRange(true, 20, 1).
			paramInput1.setLimitRange(true, tempMax, tempMin);
			// Enables the maximum check for every input that has a pair, including open-ended ones
			// whose maximum is 9999999.
			paramInput1.setLimitMax(true);
		}
		// Runs only for indicators with at least two pairs; one-parameter indicators stop after
		// the block above.
		if(currentRanges.length >= 2)
		{
			float tempMin2 = Float.parseFloat(currentRanges[1][0]);
			float tempMax2 = Float.parseFloat(currentRanges[1][1]);
			if ("9999999".equals(currentRanges[1][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[1][0], paramInput2);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[1][0]).append("-"), currentRanges[1][1], paramInput2);
			}
			paramInput2.setLimitRange(true, tempMax2, tempMin2);
			paramInput2.setLimitMax(true);
		}
		if(currentRanges.length >= 3)
		{
			float tempMin3 = Float.parseFloat(currentRanges[2][0]);
			float tempMax3 = Float.parseFloat(currentRanges[2][1]);
			if ("9999999".equals(currentRanges[2][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[2][0], paramInput3);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[2][0]).append("-"), currentRanges[2][1], paramInput3);
			}
			paramInput3.setLimitRange(true, tempMax3, tempMin3);
			paramInput3.setLimitMax(true);
		}
		if(currentRanges.length >= 4)
		{
			float tempMin4 = Float.parseFloat(currentRanges[3][0]);
			float tempMax4 = Float.parseFloat(currentRanges[3][1]);
			if ("9999999".equals(currentRanges[3][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[3][0], paramInput4);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[3][0]).append("-"), currentRanges[3][1], paramInput4);
			}
			paramInput4.setLimitRange(true, tempMax4, tempMin4);
			paramInput4.setLimitMax(true);
		}
		if(currentRanges.length >= 5)
		{
			float tempMin5 = Float.parseFloat(currentRanges[4][0]);
			float tempMax5 = Float.parseFloat(currentRanges[4][1]);
			if ("9999999".equals(currentRanges[4][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[4][0], paramInput5);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[4][0]).append("-"), currentRanges[4][1], paramInput5);
			}
			paramInput5.setLimitRange(true, tempMax5, tempMin5);
			paramInput5.setLimitMax(true);
		}
		if(currentRanges.length >= 6)
		{
			float tempMin6 = Float.parseFloat(currentRanges[5][0]);
			float tempMax6 = Float.parseFloat(currentRanges[5][1]);
			if ("9999999".equals(currentRanges[5][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal))
										,currentRanges[5][0], paramInput6);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[5][0]).append("-"), currentRanges[5][1], paramInput6);
			}
			paramInput6.setLimitRange(true, tempMax6, tempMin6);
			paramInput6.setLimitMax(true);
		}
		if(currentRanges.length >= 7)
		{
			float tempMin7 = Float.parseFloat(currentRanges[6][0]);
			float tempMax7 = Float.parseFloat(currentRanges[6][1]);
			if ("9999999".equals(currentRanges[6][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[6][0], paramInput7);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[6][0]).append("-"), currentRanges[6][1], paramInput7);
			}
			paramInput7.setLimitRange(true, tempMax7, tempMin7);
			paramInput7.setLimitMax(true);
		}
		// The eighth pair is the last one for the first block; tables with eight pairs or fewer
		// never reach the second block below.
		if(currentRanges.length >= 8)
		{
			float tempMin8 = Float.parseFloat(currentRanges[7][0]);
			float tempMax8 = Float.parseFloat(currentRanges[7][1]);
			if ("9999999".equals(currentRanges[7][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[7][0], paramInput8);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[7][0]).append("-"), currentRanges[7][1], paramInput8);
			}
			paramInput8.setLimitRange(true, tempMax8, tempMin8);
			paramInput8.setLimitMax(true);
		}
		// From pair 9 on, limits go to the second block, starting with extraInput1. Only the SMA
		// table has that many pairs.
		if(currentRanges.length >= 9)
		{
			float tempMin9 = Float.parseFloat(currentRanges[8][0]);
			float tempMax9 = Float.parseFloat(currentRanges[8][1]);
			if ("9999999".equals(currentRanges[8][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[8][0], extraInput1);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[8][0]).append("-"), currentRanges[8][1], extraInput1);
			}
			extraInput1.setLimitRange(true, tempMax9, tempMin9);
			extraInput1.setLimitMax(true);		
		}
		if(currentRanges.length >= 10)
		{
			float tempMin10 = Float.parseFloat(currentRanges[9][0]);
			float tempMax10 = Float.parseFloat(currentRanges[9][1]);
			if ("9999999".equals(currentRanges[9][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[9][0], extraInput2);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[9][0]).append("-"), currentRanges[9][1], extraInput2);
			}
			extraInput2.setLimitRange(true, tempMax10, tempMin10);
			extraInput2.setLimitMax(true);		
		}
		if(currentRanges.length >= 11)
		{
			float tempMin11 = Float.parseFloat(currentRanges[10][0]);
			float tempMax11 = Float.parseFloat(currentRanges[10][1]);
			if ("9999999".equals(currentRanges[10][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[10][0], extraInput3);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[10][0]).append("-"), currentRanges[10][1], extraInput3);
			}
			extraInput3.setLimitRange(true, tempMax11, tempMin11);
			extraInput3.setLimitMax(true);		
		}
		if(currentRanges.length >= 12)
		{
			float tempMin12 = Float.parseFloat(currentRanges[11][0]);
			float tempMax12 = Float.parseFloat(currentRanges[11][1]);
			if ("9999999".equals(currentRanges[11][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[11][0], extraInput4);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[11][0]).append("-"), currentRanges[11][1], extraInput4);
			}
			extraInput4.setLimitRange(true, tempMax12, tempMin12);
			extraInput4.setLimitMax(true);		
		}
		if(currentRanges.length >= 13)
		{
			float tempMin13 = Float.parseFloat(currentRanges[12][0]);
			float tempMax13 = Float.parseFloat(currentRanges[12][1]);
			if ("9999999".equals(currentRanges[12][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[12][0], extraInput5);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[12][0]).append("-"), currentRanges[12][1], extraInput5);
			}
			extraInput5.setLimitRange(true, tempMax13, tempMin13);
			extraInput5.setLimitMax(true);			
		}
		if(currentRanges.length >= 14)
		{
			float tempMin14 = Float.parseFloat(currentRanges[13][0]);
			float tempMax14 = Float.parseFloat(currentRanges[13][1]);
			if ("9999999".equals(currentRanges[13][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[13][0], extraInput6);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[13][0]).append("-"), currentRanges[13][1], extraInput6);
			}
			extraInput6.setLimitRange(true, tempMax14, tempMin14);
			extraInput6.setLimitMax(true);	
		}
		if(currentRanges.length >= 15)
		{
			float tempMin15 = Float.parseFloat(currentRanges[14][0]);
			float tempMax15 = Float.parseFloat(currentRanges[14][1]);
			if ("9999999".equals(currentRanges[14][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[14][0], extraInput7);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[14][0]).append("-"), currentRanges[14][1], extraInput7);
			}
			extraInput7.setLimitRange(true, tempMax15, tempMin15);
			extraInput7.setLimitMax(true);		
		}
		// Pair 16 goes to extraInput8 and is the last one read; pairs past the sixteenth would be
		// ignored.
		if(currentRanges.length >= 16)
		{
			float tempMin16 = Float.parseFloat(currentRanges[15][0]);
			float tempMax16 = Float.parseFloat(currentRanges[15][1]);
			if ("9999999".equals(currentRanges[15][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[15][0], extraInput8);
			} else {
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[15][0]).append("-"), currentRanges[15][1], extraInput8);
			}
			extraInput8.setLimitRange(true, tempMax16, tempMin16);
			extraInput8.setLimitMax(true);		
		}
	}

    LinearLayout.LayoutParams contentLayoutParams;

    /**
     * Initial N1 and N2 captions, replaced in onCreate by the env resource array.
     */
    private String[] envLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N1"), AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N2") };

    // 各指标取值范围 [label索引][0=minVal, 1=maxVal]
    private String[][] expmaRanges = {
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"},
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"}
    };

    /**
     * EMA2 limits: eight rows at 0 upward. A 0 is accepted, matching the reset default 5, 10, 20,
     * 40, 60, 0, 0, 0, whose last three fields are 0.
     */
    private String[][] ema2Ranges = {
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"},
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"}
    };

    /**
     * BOLL limits with minimums 5, 1 and 1. The reset defaults 26, 26 and 2 pass.
     */
    private String[][] bollRanges2 = {
            {"5","9999999"}, {"1","9999999"}, {"1","9999999"}
    };

    /**
     * KDJ limits with minimums 1, 2 and 2. The reset defaults 9, 3 and 3 pass.
     */
    private String[][] kdjRanges = {
            {"1","9999999"}, {"2","9999999"}, {"2","9999999"}
    };

    /**
     * BIAS limits: three rows, each at least 1. The reset defaults 6, 12 and 24 pass.
     */
    private String[][] biasRanges = {
            {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };

    /**
     * ATR limit: at least 1. The reset default 26 passes.
     */
    private String[][] atrRanges = {
            {"1","9999999"}
    };

    /**
     * DMI limits: two rows, each at least 1. The reset defaults 14 and 6 pass.
     */
    private String[][] dmiRanges = {
            {"1","9999999"}, {"1","9999999"}
    };

    /**
     * CCI limit: at least 1. The reset default 14 passes.
     */
    private String[][] cciRanges = {
            {"1","9999999"}
    };

    /**
     * CR limits: the first row at least 5, then four rows at least 1. The reset defaults 26, 5,
     * 10, 20 and 40 pass.
     */
    private String[][] crRanges = {
            {"5","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };

    /**
     * HCL limit: at least 1. The reset default 10 passes.
     */
    private String[][] hclRanges = {
            {"1","9999999"}
    };

    /**
     * DDI limits: four rows, each at least 1. The reset defaults 13, 30, 10 and 5 pass.
     */
    private String[][] ddiRanges = {
            {"1","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };

    /**
     * BBI limits: four rows, each at least 1. The reset defaults 3, 6, 12 and 24 pass.
     */
    private String[][] bbiRanges = {
            {"1","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };

    /**
     * DMA limits with minimums 2, 10 and 2. The reset default 50 for row 2 clears its minimum of
     * 10.
     */
    private String[][] dmaRanges = {
            {"2","9999999"}, {"10","9999999"}, {"2","9999999"}
    };

    /**
     * DKX limit: at least 1. The reset default 10 passes.
     */
    private String[][] dkxRanges = {
            {"1","9999999"}
    };

    /**
     * ENV limits with minimums 2 and 1. The reset defaults 14 and 6 pass.
     */
    private String[][] envRanges = {
            {"2","9999999"}, {"1","9999999"}
    };

    /**
     * EXPMA on all eight first-block rows, captions from paramLabelsB (the expma resource array),
     * limits from expmaRanges, values from expmaParam1 to 8.
     */
    public void showExpma(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE); paramRow6.setVisibility(View.VISIBLE); paramRow7.setVisibility(View.VISIBLE); paramRow8.setVisibility(View.VISIBLE);
        label1.setText(paramLabelsB[0]); label2.setText(paramLabelsB[1]); label3.setText(paramLabelsB[2]); label4.setText(paramLabelsB[3]); label5.setText(paramLabelsB[4]); label6.setText(paramLabelsB[5]); label7.setText(paramLabelsB[6]); label8.setText(paramLabelsB[7]);
        paramInput1.setHintFormat(paramLabelsB[0]); paramInput2.setHintFormat(paramLabelsB[1]); paramInput3.setHintFormat(paramLabelsB[2]); paramInput4.setHintFormat(paramLabelsB[3]);
        paramInput5.setHintFormat(paramLabelsB[4]); paramInput6.setHintFormat(paramLabelsB[5]); paramInput7.setHintFormat(paramLabelsB[6]); paramInput8.setHintFormat(paramLabelsB[7]);
        // Assigned before the inputs are filled and before currentIndextKey changes. While the
        // stored values are being loaded, the ranges already belong to the new indicator but
        // currentIndextKey still names the previous one.
        currentRanges = expmaRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam4, paramInput4);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam5, paramInput5);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam6, paramInput6);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam7, paramInput7);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.expmaParam8, paramInput8);
        currentIndextKey = "indexEXPMA";
    }

    /**
     * EMA2 on all eight first-block rows, captions from n1to8LabelsA (the ema2 resource array),
     * limits from ema2Ranges.
     */
    public void showEma2(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE); paramRow6.setVisibility(View.VISIBLE); paramRow7.setVisibility(View.VISIBLE); paramRow8.setVisibility(View.VISIBLE);
        label1.setText(n1to8LabelsA[0]); label2.setText(n1to8LabelsA[1]); label3.setText(n1to8LabelsA[2]); label4.setText(n1to8LabelsA[3]);
        label5.setText(n1to8LabelsA[4]); label6.setText(n1to8LabelsA[5]); label7.setText(n1to8LabelsA[6]); label8.setText(n1to8LabelsA[7]);
        paramInput1.setHintFormat(n1to8LabelsA[0]); paramInput2.setHintFormat(n1to8LabelsA[1]); paramInput3.setHintFormat(n1to8LabelsA[2]); paramInput4.setHintFormat(n1to8LabelsA[3]);
        paramInput5.setHintFormat(n1to8LabelsA[4]); paramInput6.setHintFormat(n1to8LabelsA[5]); paramInput7.setHintFormat(n1to8LabelsA[6]); paramInput8.setHintFormat(n1to8LabelsA[7]);
        currentRanges = ema2Ranges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param4, paramInput4);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param5, paramInput5);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param6, paramInput6);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param7, paramInput7);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ema2Param8, paramInput8);
        currentIndextKey = "indexEMA2";
    }

    /**
     * BOLL on three rows, captions from nMPLabels (the boll resource array), limits from
     * bollRanges2.
     */
    public void showBoll(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nMPLabels[0]); label2.setText(nMPLabels[1]); label3.setText(nMPLabels[2]);
        paramInput1.setHintFormat(nMPLabels[0]); paramInput2.setHintFormat(nMPLabels[1]); paramInput3.setHintFormat(nMPLabels[2]);
        currentRanges = bollRanges2;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bollParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bollParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bollParam3, paramInput3);
        currentIndextKey = "indexBOLL";
    }

    /**
     * KDJ on three rows, captions from nM1M2Labels (the kdj resource array), limits from
     * kdjRanges.
     */
    public void showKdj(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nM1M2Labels[0]); label2.setText(nM1M2Labels[1]); label3.setText(nM1M2Labels[2]);
        paramInput1.setHintFormat(nM1M2Labels[0]); paramInput2.setHintFormat(nM1M2Labels[1]); paramInput3.setHintFormat(nM1M2Labels[2]);
        currentRanges = kdjRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.kdjParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.kdjParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.kdjParam3, paramInput3);
        currentIndextKey = "indexKDJ";
    }

    /**
     * BIAS on three rows, captions from l1l2l3Labels (the bias resource array), limits from
     * biasRanges.
     */
    public void showBias(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(l1l2l3Labels[0]); label2.setText(l1l2l3Labels[1]); label3.setText(l1l2l3Labels[2]);
        paramInput1.setHintFormat(l1l2l3Labels[0]); paramInput2.setHintFormat(l1l2l3Labels[1]); paramInput3.setHintFormat(l1l2l3Labels[2]);
        currentRanges = biasRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.biasParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.biasParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.biasParam3, paramInput3);
        currentIndextKey = "indexBIAS";
    }

    /**
     * ATR on a single row, caption from atrLabels, limit from atrRanges.
     */
    public void showAtr(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(atrLabels[0]);
        paramInput1.setHintFormat(atrLabels[0]);
        currentRanges = atrRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.atrParam1, paramInput1);
        currentIndextKey = "indexATR";
    }

    /**
     * DMI on two rows, captions from dmiLabels, limits from dmiRanges.
     */
    public void showDmi(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(dmiLabels[0]); label2.setText(dmiLabels[1]);
        paramInput1.setHintFormat(dmiLabels[0]); paramInput2.setHintFormat(dmiLabels[1]);
        currentRanges = dmiRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.dmiParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.dmiParam2, paramInput2);
        currentIndextKey = "indexDMI";
    }

    /**
     * CCI on a single row, caption from cciLabels, limit from cciRanges.
     */
    public void showCci(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(cciLabels[0]);
        paramInput1.setHintFormat(cciLabels[0]);
        currentRanges = cciRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.cciParam1, paramInput1);
        currentIndextKey = "indexCCI";
    }

    /**
     * CR on five rows, captions from nM1toM4Labels (the cr resource array), limits from crRanges,
     * values from crParam1 to 5.
     */
    public void showCr(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nM1toM4Labels[0]); label2.setText(nM1toM4Labels[1]); label3.setText(nM1toM4Labels[2]); label4.setText(nM1toM4Labels[3]); label5.setText(nM1toM4Labels[4]);
        paramInput1.setHintFormat(nM1toM4Labels[0]); paramInput2.setHintFormat(nM1toM4Labels[1]); paramInput3.setHintFormat(nM1toM4Labels[2]); paramInput4.setHintFormat(nM1toM4Labels[3]); paramInput5.setHintFormat(nM1toM4Labels[4]);
        currentRanges = crRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.crParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.crParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.crParam3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.crParam4, paramInput4);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.crParam5, paramInput5);
        currentIndextKey = "indexCR";
    }

    /**
     * HCL on a single row, caption from hclLabels, limit from hclRanges.
     */
    public void showHcl(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(hclLabels[0]);
        paramInput1.setHintFormat(hclLabels[0]);
        currentRanges = hclRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.hclParam1, paramInput1);
        currentIndextKey = "indexHCL";
    }

    /**
     * DDI on four rows, captions from nN1MM1Labels (the ddi resource array), limits from
     * ddiRanges.
     */
    public void showDdi(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nN1MM1Labels[0]); label2.setText(nN1MM1Labels[1]); label3.setText(nN1MM1Labels[2]); label4.setText(nN1MM1Labels[3]);
        paramInput1.setHintFormat(nN1MM1Labels[0]); paramInput2.setHintFormat(nN1MM1Labels[1]); paramInput3.setHintFormat(nN1MM1Labels[2]); paramInput4.setHintFormat(nN1MM1Labels[3]);
        currentRanges = ddiRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ddiParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ddiParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ddiParam3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ddiParam4, paramInput4);
        currentIndextKey = "indexDDI";
    }

    /**
     * BBI on four rows, captions from n1to4Labels (the bbi resource array), limits from bbiRanges.
     */
    public void showBbi(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(n1to4Labels[0]); label2.setText(n1to4Labels[1]); label3.setText(n1to4Labels[2]); label4.setText(n1to4Labels[3]);
        paramInput1.setHintFormat(n1to4Labels[0]); paramInput2.setHintFormat(n1to4Labels[1]); paramInput3.setHintFormat(n1to4Labels[2]); paramInput4.setHintFormat(n1to4Labels[3]);
        currentRanges = bbiRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bbiParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bbiParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bbiParam3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.bbiParam4, paramInput4);
        currentIndextKey = "indexBBI";
    }

    /**
     * DMA on three rows, captions from shortLongMLabelsB (the dma resource array), limits from
     * dmaRanges.
     */
    public void showDma(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(shortLongMLabelsB[0]); label2.setText(shortLongMLabelsB[1]); label3.setText(shortLongMLabelsB[2]);
        paramInput1.setHintFormat(shortLongMLabelsB[0]); paramInput2.setHintFormat(shortLongMLabelsB[1]); paramInput3.setHintFormat(shortLongMLabelsB[2]);
        currentRanges = dmaRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.dmaParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.dmaParam2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.dmaParam3, paramInput3);
        currentIndextKey = "indexDMA";
    }

    /**
     * DKX on a single row, caption from dkxLabels, limit from dkxRanges.
     */
    public void showDkx(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(dkxLabels[0]);  // DKX 只有一个参数 M
        paramInput1.setHintFormat(dkxLabels[0]);
        currentRanges = dkxRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.dkxParam1, paramInput1);
        currentIndextKey = "indexDKX";
    }

    /**
     * ENV on two rows, captions from envLabels, limits from envRanges.
     */
    public void showEnv(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(envLabels[0]); label2.setText(envLabels[1]);
        paramInput1.setHintFormat(envLabels[0]); paramInput2.setHintFormat(envLabels[1]);
        currentRanges = envRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.envParam1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.envParam2, paramInput2);
        currentIndextKey = "indexENV";
    }

	/**
	 * Built at construction and not reassigned in onCreate, so showMiParams shows this caption.
	 */
	private String[] miLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N")};

	/**
	 * Built at construction and not reassigned in onCreate, so showLonParams shows this caption.
	 */
	private String[] lonLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N")};

	 /**
	  * ADTM limits: both rows at least 1. The reset defaults 23 and 8 pass.
	  */
	 private String[][] adtmRanges = new String[][]{{"1","9999999"},{"1","9999999"} };

	 /**
	  * MACD limits: three rows, each at least 1. The reset defaults 12, 26 and 9 pass.
	  */
	 private String[][] macdRanges = new String[][]{{"1","9999999"},{"1","9999999"} ,{"1","9999999"}};

	 /**
	  * KD limits with minimums 1, 2 and 2. The reset defaults 9, 3 and 3 pass.
	  */
	 private String[][] kdRanges = new String[][]{{"1","9999999"},{"2","9999999"} ,{"2","9999999"}};

	 /**
	  * ARBR limit: at least 2. The reset default 26 passes.
	  */
	 private String[][] arbrRanges = new String[][]{{"2","9999999"}};

	 /**
	  * MI limit: at least 1. The reset default 12 passes.
	  */
	 private String[][] miRanges = new String[][]{{"1","9999999"} };

	 /**
	  * LON limit from 2 to 300, so its caption takes the min-max form. The reset default 10
	  * passes.
	  */
	 private String[][] lonRanges = new String[][]{{"2","300"} };

	 /**
	  * MIKE limit: at least 1. The reset default 12 passes.
	  */
	 private String[][] mikeRanges = new String[][]{{"1","9999999"} };

	 /**
	  * MA on all eight first-block rows with captions from paramLabelsA and the stored maParam
	  * values. It uses the same expmaRanges table as EXPMA, so every row allows 0 upward.
	  */
	 public void showMaParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.VISIBLE);
			paramRow3.setVisibility(View.VISIBLE);
			paramRow4.setVisibility(View.VISIBLE);
			paramRow5.setVisibility(View.VISIBLE);
			paramRow6.setVisibility(View.VISIBLE);
			paramRow7.setVisibility(View.VISIBLE);
			paramRow8.setVisibility(View.VISIBLE);
			label1.setText(paramLabelsA[0]);
			label2.setText(paramLabelsA[1]);
			label3.setText(paramLabelsA[2]);
			label4.setText(paramLabelsA[3]);	
			label5.setText(paramLabelsA[4]);
			label6.setText(paramLabelsA[5]);
			label7.setText(paramLabelsA[6]);
			label8.setText(paramLabelsA[7]);
			paramInput1.setHintFormat(paramLabelsA[0]);
			paramInput2.setHintFormat(paramLabelsA[1]);
			paramInput3.setHintFormat(paramLabelsA[2]);
			paramInput4.setHintFormat(paramLabelsA[3]);
			paramInput5.setHintFormat(paramLabelsA[4]);
			paramInput6.setHintFormat(paramLabelsA[5]);
			paramInput7.setHintFormat(paramLabelsA[6]);
			paramInput8.setHintFormat(paramLabelsA[7]);
			currentRanges = expmaRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam2, paramInput2);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam3, paramInput3);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam4, paramInput4);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam5, paramInput5);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam6, paramInput6);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam7, paramInput7);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.maParam8, paramInput8);
			currentIndextKey = "indexMA";
			
		}

	 /**
	  * ADTM on two rows, captions from adtmLabels, limits from adtmRanges.
	  */
	 public void showAdtmParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.VISIBLE);
			paramRow3.setVisibility(View.GONE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(adtmLabels[0]);
			label2.setText(adtmLabels[1]);
			paramInput1.setHintFormat(adtmLabels[0]);
			paramInput2.setHintFormat(adtmLabels[1]);
			currentRanges = adtmRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.adtmParam1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.adtmParam2, paramInput2);
			currentIndextKey = "indexADTM";
		}

	 /**
	  * ARBR on a single row, caption from arbrLabels, limit from arbrRanges.
	  */
	 public void showArbrParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.GONE);
			paramRow3.setVisibility(View.GONE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(arbrLabels[0]);
			paramInput1.setHintFormat(arbrLabels[0]);
			currentRanges = arbrRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.ARBR_PARAM, paramInput1);
			currentIndextKey = "indexARBR";
		}

	 /**
	  * MI on a single row, caption from miLabels, limit from miRanges.
	  */
	 public void showMiParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.GONE);
			paramRow3.setVisibility(View.GONE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(miLabels[0]);
			paramInput1.setHintFormat(miLabels[0]);
			currentRanges = miRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MI_PARAM, paramInput1);
			currentIndextKey = "indexMI";
			
		}

	 /**
	  * MIKE on a single row, caption from mikeLabels, limit from mikeRanges.
	  */
	 public void showMikeParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.GONE);
			paramRow3.setVisibility(View.GONE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(mikeLabels[0]);
			paramInput1.setHintFormat(mikeLabels[0]);
			currentRanges = mikeRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MIKE_PARAM, paramInput1);
			currentIndextKey = "indexMIKE";
			
		}

	 /**
	  * MACD on three rows, captions from shortLongMLabels (the macd resource array), limits from
	  * macdRanges.
	  */
	 public void showMacdParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.VISIBLE);
			paramRow3.setVisibility(View.VISIBLE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(shortLongMLabels[0]);
			label2.setText(shortLongMLabels[1]);
			label3.setText(shortLongMLabels[2]);
			paramInput1.setHintFormat(shortLongMLabels[0]);
			paramInput2.setHintFormat(shortLongMLabels[1]);
			paramInput3.setHintFormat(shortLongMLabels[2]);
			currentRanges = macdRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.macdParam1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.macdParam2, paramInput2);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.macdParam3, paramInput3);
			currentIndextKey = "indexMACD";
			
		}

	 /**
	  * KD on three rows, captions from nM1M2LabelsB (the kd resource array), limits from kdRanges.
	  */
	 public void showKdParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.VISIBLE);
			paramRow3.setVisibility(View.VISIBLE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(nM1M2LabelsB[0]);
			label2.setText(nM1M2LabelsB[1]);
			label3.setText(nM1M2LabelsB[2]);
			paramInput1.setHintFormat(nM1M2LabelsB[0]);
			paramInput2.setHintFormat(nM1M2LabelsB[1]);
			paramInput3.setHintFormat(nM1M2LabelsB[2]);
			currentRanges = kdRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.kdParam1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.kdParam2, paramInput2);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.kdParam3, paramInput3);
			currentIndextKey = "indexKD";
			
		}

	 /**
	  * LON on a single row, caption from lonLabels, limit from lonRanges.
	  */
	 public void showLonParams(){
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.GONE);
			paramRow3.setVisibility(View.GONE);
			paramRow4.setVisibility(View.GONE);
			paramRow5.setVisibility(View.GONE);
			paramRow6.setVisibility(View.GONE);
			paramRow7.setVisibility(View.GONE);
			paramRow8.setVisibility(View.GONE);
			label1.setText(lonLabels[0]);
			paramInput1.setHintFormat(lonLabels[0]);
			currentRanges = lonRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.LON_PARAM, paramInput1);
			currentIndextKey = "indexLON";
			
		}

	private CustomButtonWithAnimationBg animationButton;

	private View panelView;

	private View layoutView;

	// 按所选指标把参数输入框恢复为默认值
	static void resetDefaultParams(ConfigIndexParamActitiy activity, int position) {
		// Removes the stored preference for the indicator on screen, then writes defaults into the
		// inputs only. Nothing new is saved, and AppConstants stays as it was until
		// validateAndSaveParams runs again.
		AppUtils.removePref(activity.currentIndextKey);
		// position must lie within indexNames, and the entry must have at least two
		// comma-separated fields. Otherwise the read of ss[1] throws
		// ArrayIndexOutOfBoundsException. For example, "0,MACD" gives ss[1] = "MACD".
		String[] ss = activity.indexNames[position].split(",");
		// Each branch splits a literal default string and writes field i into input i+1, e.g. MA
		// writes 5, 10, 20, 40, 60, 0, 0, 0 into rows 1 to 8.
		if (ss[1].equals("MA")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		}
		// MA above is a separate if, so this chain starts fresh. The codes differ, so only one
		// branch writes per call.
		if (ss[1].equals("EXPMA")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		} else if (ss[1].equals("SAR")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,2,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,2,20".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,2,20".split(",")[2], input3);
		} else if (ss[1].equals("BOLL")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,26,2".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,26,2".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,26,2".split(",")[2], input3);
		} else if (ss[1].equals("HCL")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "10".split(",")[0], input1);
		} else if (ss[1].equals("CDP")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "3".split(",")[0], input1);
		} else if (ss[1].equals("MACD")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "12,26,9".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "12,26,9".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "12,26,9".split(",")[2], input3);
		} else if (ss[1].equals("KDJ")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3".split(",")[2], input3);
		} else if (ss[1].equals("RSI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "7,14".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "7,14".split(",")[1], input2);
		} else if (ss[1].equals("WR")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "14".split(",")[0], input1);
		} else if (ss[1].equals("BIAS")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "6,12,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "6,12,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "6,12,24".split(",")[2], input3);
		} else if (ss[1].equals("ATR")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "26".split(",")[0], input1);
		} else if (ss[1].equals("DMI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "14,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "14,6".split(",")[1], input2);
		} else if (ss[1].equals("CCI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "14".split(",")[0], input1);
		} else if (ss[1].equals("PSY")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "12,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "12,6".split(",")[1], input2);
		} else if (ss[1].equals("ROC")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "24,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "24,20".split(",")[1], input2);
		} else if (ss[1].equals("MTM")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "6,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "6,6".split(",")[1], input2);
		} else if (ss[1].equals("KD")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3".split(",")[2], input3);
		} else if (ss[1].equals("SLOWKD")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3,3".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3,3".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "9,3,3,3".split(",")[3], input4);
		} else if (ss[1].equals("CR")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,5,10,20,40".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,5,10,20,40".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,5,10,20,40".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,5,10,20,40".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "26,5,10,20,40".split(",")[4], input5);
		} else if (ss[1].equals("MV")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,20".split(",")[1], input2);
		} else if (ss[1].equals("DDI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "13,30,10,5".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "13,30,10,5".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "13,30,10,5".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "13,30,10,5".split(",")[3], input4);
		} else if (ss[1].equals("BBI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[3], input4);
		} else if (ss[1].equals("BBI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "3,6,12,24".split(",")[3], input4);
		} else if (ss[1].equals("DMA")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,50,10".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,50,10".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,50,10".split(",")[2], input3);
		} else if (ss[1].equals("DKX")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "10".split(",")[0], input1);
		} else if (ss[1].equals("MIKE")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "12".split(",")[0], input1);
		} else if (ss[1].equals("PUBU")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,6,9,13,18,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,6,9,13,18,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,6,9,13,18,24".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,6,9,13,18,24".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,6,9,13,18,24".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "4,6,9,13,18,24".split(",")[5], input6);
		} else if (ss[1].equals("EMA2")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		} else if (ss[1].equals("SMA")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
			// Only this branch writes the extra boxes. Each of the eight gets 2 from
			// "2,2,2,2,2,2,2,2". In every other branch, extraInput1 to 8 keep their previous
			// text.
			InputUseTextView extraInput1 = activity.extraInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[0], extraInput1);
			InputUseTextView extraInput2 = activity.extraInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[1], extraInput2);
			InputUseTextView extraInput3 = activity.extraInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[2], extraInput3);
			InputUseTextView extraInput4 = activity.extraInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[3], extraInput4);
			InputUseTextView extraInput5 = activity.extraInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[4], extraInput5);
			InputUseTextView extraInput6 = activity.extraInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[5], extraInput6);
			InputUseTextView extraInput7 = activity.extraInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[6], extraInput7);
			InputUseTextView extraInput8 = activity.extraInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "2,2,2,2,2,2,2,2".split(",")[7], extraInput8);
		} else if (ss[1].equals("VR")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "26".split(",")[0], input1);
		} else if (ss[1].equals("ADTM")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "23,8".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "23,8".split(",")[1], input2);
		} else if (ss[1].equals("BBIBOLL")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "10,3".split(",")[1], input2);
		} else if (ss[1].equals("DONCHIAN")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "20,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "20,20".split(",")[1], input2);
		} else if (ss[1].equals("ARBR")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "26".split(",")[0], input1);
		} else if (ss[1].equals("SRDM")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "30".split(",")[0], input1);
		} else if (ss[1].equals("MI")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "12".split(",")[0], input1);
		} else if (ss[1].equals("SHORT")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5".split(",")[0], input1);
		} else if (ss[1].equals("LON")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "10".split(",")[0], input1);
		} else if (ss[1].equals("ENV")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "14,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "14,6".split(",")[1], input2);
		} else if (ss[1].equals("TRMA")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		} else if (ss[1].equals("TSMA")) {
			InputUseTextView input1 = activity.paramInput1;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			AppUtils.setInputAppend(AppUtils.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		}
	}

    /**
     * The single input panel. showInputPopup creates it on first use, onKeyDown dismisses it on
     * Back, and onResume dismisses and drops it after a theme change.
     */
    PanelHost inputPopup;

    /**
     * Last view passed to showInputPopup. onResume restyles its background after a theme change.
     */
    View anchorView;

    InputUseTextView inputTextView;

    // Creates the input popup on first use and shows it for the given view
    static void showInputPopup(ConfigIndexParamActitiy activity, int inputType, View view,
                               PanelHost.OnContractSelectListener listener) {
        // The anchor is recorded even when the popup already exists, so onResume restyles the view
        // shown most recently.
        activity.anchorView = view;
        // The panel is built once per activity, or again after onResume drops it. Later calls
        // reuse it; the inputType given to the constructor is the one from creation, while
        // showInput receives the current inputType.
        if (activity.inputPopup == null) {
            // Inflated with a null parent, so no parent layout params are applied to the
            // layout_input root.
            View inputView = activity.getLayoutInflater().inflate(R.layout.layout_input, null);
            activity.inputPopup = new PanelHost(null, activity, inputView,
                    DeviceInfo2.displayMetrics, -1, -1, inputType);
            // The background colour and the AnimationInputMethod style are set only when the panel
            // is created.
            activity.inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources()
                    .getColor(R.color.color_dark_646363)));
            activity.inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
        }
        // Called on every show, with contentLayout, 0 and null.
        activity.inputPopup.setMargin(activity.contentLayout, 0, null);
        // Shown over the act_configindex_frame view, with 80, the tapped view, an empty Bundle
        // from collectionData and the caller's listener.
        activity.inputPopup.showInput(inputType, activity.findViewById(R.id.act_configindex_frame), 80, view,
                activity.collectionData(), listener, null, 0, -100000, null, null);
    }

    /**
     * Draws indexNames as a list. Field 0 of each entry picks the row kind, field 2 gives the
     * text, and the row at selectedIndex is highlighted. Colours are chosen once, from the theme
     * preference, when the adapter is constructed.
     */
    public class IndexParamAdapter extends BaseAdapter{
        private int selectedBackColor;
        private int selectedTextColor;
        private int itemBackgroundRes;
        private int itemTextColor;
        private int emptyBackColor;

        public IndexParamAdapter(){
            // Theme 1, which is also the default, takes the orange and f0f0f0 pair for the
            // selected row. Any other value takes the fc7f4d and 414141 pair.
            int theme = ThemePrefs.getIntValue("theme", 1);
            if (theme == 1){
                selectedBackColor = getResources().getColor(R.color.color_orange);
                selectedTextColor = getResources().getColor(R.color.color_white_f0f0f0);
                itemBackgroundRes = R.drawable.selector_list_item_location;
                itemTextColor = getResources().getColor(R.color.agency_list_text);
                emptyBackColor = getResources().getColor(R.color.color_dark_202020);
            }else {
                selectedBackColor = getResources().getColor(R.color.color_orange_fc7f4d);
                selectedTextColor = getResources().getColor(R.color.color_dark_414141);
                itemBackgroundRes = R.drawable.selector_list_item_location_light;
                itemTextColor = getResources().getColor(R.color.color_dark_414141);
                emptyBackColor = getResources().getColor(R.color.color_dark_bebebe);
            }
        }

        @Override
        public int getCount() {
            // One row per indexNames entry, including entries whose field 0 is "0".
            return indexNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the entry text.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Field 0 "0" gives view type 0 and anything else gives type 1. This matches the two
            // layouts inflated in getView and the count of 2 below.
            if(indexNames[position].split(",")[0].equals("0")) {
                return 0;
            }else {
                return 1;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row view is inflated when none is recycled, and always for positions 0 and 1, so
            // those two never reuse a convertView.
            if(convertView==null||position==0||position==1) {
                // Entries with field 0 "0" use list_item_location_null; all others use
                // list_item_location.
                if(indexNames[position].split(",")[0].equals("0")) {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.list_item_location_null, null);
                }else {
                    convertView = getLayoutInflater()
                            .inflate(R.layout.list_item_location, null);
                }
            }
            // Both layouts need a TextView root, since the row view is cast directly.
            TextView textView = (TextView)convertView;
            // The selected row gets the selected colours and the text of field 2, whatever its
            // field 0 is.
            if(position == selectedIndex){
                textView.setBackgroundColor(selectedBackColor);
                textView.setTextColor(selectedTextColor);
                textView.setText(indexNames[position].split(",")[2]);
            }else {
                // Only field 0 "1" gets the normal item background and text. Any other value,
                // including "0", gets the empty colour and blank text.
                if(indexNames[position].split(",")[0].equals("1")) {
                    textView.setBackgroundResource(itemBackgroundRes);
                    textView.setTextColor(itemTextColor);
                    textView.setText(indexNames[position].split(",")[2]);
                }else {
                    textView.setBackgroundColor(emptyBackColor);
                    textView.setText("");
                }
            }
            // Every path sets the background and the text before the view is returned, so a
            // recycled view does not keep the text of its previous row.
            return convertView;
        }
    }
}
