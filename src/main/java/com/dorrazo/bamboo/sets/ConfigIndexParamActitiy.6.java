package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.draw.util.common.AppUtils;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * Screen for editing the numeric parameters of one chart indicator. It has up to sixteen inputs:
 * eight paramInputs followed by eight extraInputs.
 */
public class ConfigIndexParamActitiy extends BaseActivity {

	private CustomButtonWithAnimationBg animatedButton;
	private View chartPanel1, chartPanel2, chartPanel3, chartPanel4, chartPanel5, chartPanel6, chartPanel7, chartPanel8,headerRow,paramRow1,paramRow2,paramRow3,paramRow4,paramRow5,paramRow6,paramRow7;
	private ListView indexListView;
	/**
	 * Each entry is comma-separated, and field 1 is the indicator name that configureIndicator
	 * dispatches on. An entry with no comma makes str[1] throw ArrayIndexOutOfBoundsException.
	 */
	String[] indexNames;
	InputUseTextView paramInput1,paramInput2,paramInput3,paramInput4,paramInput5,paramInput6,paramInput7,paramInput8,extraInput1,extraInput2,extraInput4,extraInput3,extraInput6,extraInput7,extraInput8,extraInput5;
	private ColorTextView label1,label2,label4,label5,label7,label8,extraLabel8,extraLabel7,extraLabel6,extraLabel5,extraLabel4,extraLabel3,extraLabel1;
	String code = "E5";
	LinearLayout contentLayout;
	/**
	 * One row per input, in input order. Each row is {min, max} as numeric strings. The field
	 * starts null, so configureIndicator throws NullPointerException if no dispatch has assigned
	 * it by the time the range section runs.
	 */
	private String[][] currentRanges = null;
	LinearLayout.LayoutParams containerParams;
	/**
	 * Rebuilds the parameter area for indexNames[paramInt]. It resets all inputs to integer entry,
	 * hides every panel, calls the matching show method, then applies the limits and hint text
	 * from currentRanges. paramInt must be a valid index into indexNames.
	 */
	final void configureIndicator(int paramInt)
	{
		// These defaults go to all sixteen inputs before the show call below. Any formatting a
		// show method sets therefore overrides them rather than being overwritten. The result is
		// whole numbers only: step 1, no decimals, trailing zeros kept.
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
		// All eight panels are hidden first. After the dispatch, only panels the matching show
		// call makes visible remain, so a panel from a previously selected indicator does not
		// linger.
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
		if (chartPanel6.getVisibility() == View.VISIBLE) {
			chartPanel6.setVisibility(View.GONE);
		}
		if (chartPanel7.getVisibility() == View.VISIBLE) {
			chartPanel7.setVisibility(View.GONE);
		}
		if (chartPanel8.getVisibility() == View.VISIBLE) {
			chartPanel8.setVisibility(View.GONE);
		}
		// Names are compared exactly and case-sensitively. A name matching none of the branches
		// calls no show method. All panels then stay hidden, and the range section reuses whatever
		// currentRanges already holds, possibly from an earlier indicator.
		String str[] = indexNames[paramInt].split(",");
		// This test stands alone, and so do the EXPMA and HCL chains below. Since a string can
		// equal only one name, at most one show method runs per call.
		if (str[1].equals("MA")) {
			showMaParams();
		}
		if (str[1].equals("EXPMA")) {
			showExpma();
		} else if (str[1].equals("SAR")) {
			showSarParams();
		} else if (str[1].equals("BOLL")) {
			showBoll();
		}
		if (str[1].equals("HCL")) {
			showHcl();
		} else if (str[1].equals("MACD")) {
			showMacdParams();
		} else if (str[1].equals("KDJ")) {
			showKdj();
		} else if (str[1].equals("RSI")) {
			showRsiParams();
		} else if (str[1].equals("WR")) {
			showWrParams();
		} else if (str[1].equals("BIAS")) {
			showBias();
		} else if (str[1].equals("ATR")) {
			showAtr();
		} else if (str[1].equals("DMI")) {
			showDmi();
		} else if (str[1].equals("CCI")) {
			showCci();
		} else if (str[1].equals("PSY")) {
			showPsyParams();
		} else if (str[1].equals("ROC")) {
			showRocParams();
		} else if (str[1].equals("MTM")) {
			showMtmParams();
		} else if (str[1].equals("KD")) {
			showKdParams();
		} else if (str[1].equals("SLOWKD")) {
			showSlowkdParams();
		} else if (str[1].equals("CR")) {
			showCr();
		} else if (str[1].equals("MV")) {
			showMvParams();
		} else if (str[1].equals("DDI")) {
			showDdi();
		} else if (str[1].equals("BBI")) {
			showBbi();
		} else if (str[1].equals("DMA")) {
			showDma();
		} else if (str[1].equals("DKX")) {
			showDkx();
		} else if (str[1].equals("MIKE")) {
			showMikeParams();
		} else if (str[1].equals("PUBU")) {
			showPubuParams();
		} else if (str[1].equals("EMA2")) {
			showEma2();
		} else if (str[1].equals("VR")) {
			showVrParams();
		} else if (str[1].equals("SMA")) {
			showSmaParams();
		} else if (str[1].equals("ADTM")) {
			showAdtmParams();
		} else if (str[1].equals("BBIBOLL")) {
			showBbibollParams();
		} else if (str[1].equals("DONCHIAN")) {
			showDonchianParams();
		} else if (str[1].equals("ARBR")) {
			showArbrParams();
		} else if (str[1].equals("SRDM")) {
			showSrdmParams();
		} else if (str[1].equals("MI")) {
			showMiParams();
		} else if (str[1].equals("LON")) {
			showLonParams();
		} else if (str[1].equals("SHORT")) {
			showShortParams();
		} else if (str[1].equals("ENV")) {
			showEnv();
		} else if (str[1].equals("TRMA")) {
			showTrmaParams();
		} else if (str[1].equals("TSMA")) {
			showTsmaParams();
		}
		// an upper bound of "9999999" means the range is open above
		if(currentRanges.length >= 1)
		{
			// Both bounds are parsed before the open-range test, so even an open row needs a
			// parseable max. Non-numeric text throws NumberFormatException, and a row with fewer
			// than two elements throws ArrayIndexOutOfBoundsException.
			float tempMin = Float.parseFloat(currentRanges[0][0]);
			float tempMax = Float.parseFloat(currentRanges[0][1]);
			// This is an exact string match. A max written as "9999999.0" gets the closed
			// "min-max" hint instead, although the numeric limit is the same. With {"1","9999999"}
			// the hint is the validityRange text, then the greaterThan_equal text, then "1".
			if ("9999999".equals(currentRanges[0][1])) {
				AppUtils.appendAndSetText(
						new StringBuilder()
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.validityRange))
								.append(MyApplication.getInstance().getResources().getString(
										com.dorrazo.bamboo.R.string.greaterThan_equal)),
						currentRanges[0][0], paramInput1);
			} else {
				// Closed range: the hint is the validityRange text followed by "min-max". For
				// example, {"2","250"} gives the validityRange text followed by "2-250".
				StringBuilder builder = new StringBuilder();
				AppUtils.appendResourceString(com.dorrazo.bamboo.R.string.validityRange, builder);
				AppUtils.appendAndSetText(builder.append(
						currentRanges[0][0]).append("-"), currentRanges[0][1], paramInput1);
			}
			// setLimits takes the maximum before the minimum. For an open row the check still caps
			// input at 9999999, because that value is parsed as an ordinary bound.
			paramInput1.setLimits(true, tempMax, tempMin);
			paramInput1.setLimitCheckEnabled(true);
		}
		// Row i always configures the i-th input. Rows 0 to 7 go to paramInput1 to paramInput8,
		// and rows 8 to 15 go to extraInput1 to extraInput8. When currentRanges is shorter, the
		// remaining inputs keep the hint and limits from their previous configuration. When it is
		// longer than sixteen rows, the extra rows are ignored.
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
			paramInput2.setLimits(true, tempMax2, tempMin2);
			paramInput2.setLimitCheckEnabled(true);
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
			paramInput3.setLimits(true, tempMax3, tempMin3);
			paramInput3.setLimitCheckEnabled(true);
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
			paramInput4.setLimits(true, tempMax4, tempMin4);
			paramInput4.setLimitCheckEnabled(true);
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
			paramInput5.setLimits(true, tempMax5, tempMin5);
			paramInput5.setLimitCheckEnabled(true);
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
			paramInput6.setLimits(true, tempMax6, tempMin6);
			paramInput6.setLimitCheckEnabled(true);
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
			paramInput7.setLimits(true, tempMax7, tempMin7);
			paramInput7.setLimitCheckEnabled(true);
		}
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
			paramInput8.setLimits(true, tempMax8, tempMin8);
			paramInput8.setLimitCheckEnabled(true);
		}
		// Row index 8 is the ninth row and is the first one mapped to the extra inputs,
		// extraInput1. The extra inputs are declared out of order, but they are mapped here by
		// their numeric suffix.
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
			extraInput1.setLimits(true, tempMax9, tempMin9);
			extraInput1.setLimitCheckEnabled(true);		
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
			extraInput2.setLimits(true, tempMax10, tempMin10);
			extraInput2.setLimitCheckEnabled(true);		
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
			extraInput3.setLimits(true, tempMax11, tempMin11);
			extraInput3.setLimitCheckEnabled(true);		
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
			extraInput4.setLimits(true, tempMax12, tempMin12);
			extraInput4.setLimitCheckEnabled(true);		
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
			extraInput5.setLimits(true, tempMax13, tempMin13);
			extraInput5.setLimitCheckEnabled(true);			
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
			extraInput6.setLimits(true, tempMax14, tempMin14);
			extraInput6.setLimitCheckEnabled(true);	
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
			extraInput7.setLimits(true, tempMax15, tempMin15);
			extraInput7.setLimitCheckEnabled(true);		
		}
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
			extraInput8.setLimits(true, tempMax16, tempMin16);
			extraInput8.setLimitCheckEnabled(true);		
		}
	}

}
