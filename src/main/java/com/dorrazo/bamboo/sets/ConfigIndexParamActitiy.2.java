package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

/**
 * Screen for editing indicator parameters. It shares eight parameter rows and two labels across
 * indicators, and each show method reconfigures them for one indicator.
 */
public class ConfigIndexParamActitiy extends BaseActivity {
	InputUseTextView firstExtraInput;
	InputUseTextView secondExtraInput;

	private Button leftButton;
	private Button middleButton;
	private Button rightButton;

	// 参数输入
	InputUseTextView paramInput1;
	InputUseTextView paramInput2;
	InputUseTextView paramInput3;

	// 参数布局行号
	private View paramRow1;
	private View paramRow2;
	private View paramRow3;
	private View paramRow4;
	private View paramRow5;
	private View paramRow6;
	private View paramRow7;
	private View paramRow8;

	// 参数名称标签
	private ColorTextView label1;
	private ColorTextView label2;

	/**
	 * Each label is the parameter string with a suffix appended. The same text is used as the row
	 * label and the input's parameter name, so the two always match.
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

	private String[][] bollRanges = new String[][] { { "5", "9999999" }, { "1", "9999999" } };

	private String[][] donchianRanges = new String[][] { { "0", "100" }, { "0", "100" } };

	private String[][] twoParamRanges = new String[][] { { "2", "9999999" }, { "1", "9999999" } };

	private String[][] eightParamRanges = new String[][] { { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" },
			{ "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" } };

	private String[][] eightValueRanges = new String[][] { { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" },
			{ "0", "9999999" }, { "0", "9999999" }, { "0", "9999999" } };

	int selectedIndex = 0;
	// 当前参数范围
	private String[][] currentRanges = null;

	AdapterView.OnItemClickListener itemClickListener = new IndexParamItemClickListener(this);
	private View.OnClickListener configClickListener = new ConfigClickListener(this);
	private View.OnClickListener inputClickListener = new InputClickListener(this);
	// 当前指标的key
	String currentIndexKey = "";
	View.OnClickListener paramClickListener = new ParamClickListener(this);

	/**
	 * Rows 3 to 8 must be hidden explicitly, because they may still be visible from a previously
	 * shown indicator with more parameters.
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

		label1.setText(bbibollLabels[0]);
		label2.setText(bbibollLabels[1]);
		// 参数名称
		paramInput1.setParamName(bbibollLabels[0]);
		paramInput2.setParamName(bbibollLabels[1]);

		// Entry i of currentRanges is the {min, max} pair for parameter i, so its length must
		// match the two visible rows. For BBIBOLL, N is at least 5 and P is at least 1.
		currentRanges = bollRanges;

		InputUseTextView view = paramInput1;
		// Each input is prefilled with the stored value for its parameter.
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.bbiBollN, view);
		InputUseTextView view1 = paramInput2;
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.bbiBollP, view1);

		// 记录当前指标的key
		currentIndexKey = "indexBBIBOLL";
	}

	/**
	 * Uses the same row layout as BBIBOLL, but with Donchian labels, ranges and stored values.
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
		paramInput1.setParamName(donchianLabels[0]);
		paramInput2.setParamName(donchianLabels[1]);

		// Both Donchian parameters are limited to 0 to 100, unlike the open-ended ranges of the
		// other indicators.
		currentRanges = donchianRanges;

		InputUseTextView view = paramInput1;
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.donchianX1, view);
		InputUseTextView view1 = paramInput2;
		AppUtils.appendAndSetText(AppUtils.newBuilder(""), AppConstants.donchianX2, view1);

		// 记录当前指标的key
		currentIndexKey = "indexDONCHIAN";
	}
}
