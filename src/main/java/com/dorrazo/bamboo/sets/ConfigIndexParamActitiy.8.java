package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

/**
 * Screen for editing indicator parameters. It has eight fixed input rows, and each show method
 * reuses them for one indicator, showing as many rows as that indicator has parameters.
 */
public class ConfigIndexParamActitiy extends BaseActivity{
// 布局相关定义
	// 当前主图下的各个输入框
	private View paramRow1, paramRow2, paramRow3, paramRow4, paramRow5, paramRow6, paramRow7, paramRow8;
	// 当前主图下各个输入框说明文字
	private ColorTextView label1,label2,label3,label4,label5,label6,label7,label8;
	// 当前主图下各图表的输入框
	InputUseTextView paramInput1,paramInput2,paramInput3,paramInput4,paramInput5,paramInput6,paramInput7,paramInput8;
	// 动画按钮
	private CustomButtonWithAnimationBg animatedButton;
	private View chartPanel0;
	// 各个图表所对应的参数名称
	private String[] mikeLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N")};
	/**
	 * ADTM has two parameters, labelled with the suffixes N and M, which fill rows 1 and 2.
	 */
	private String[] adtmLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N"),AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"M")};
	private String[] arbrLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N")};
	private String[] miLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N")};
	private String[] lonLabels = {AppUtils.buildLabel(R.string.parameter,new StringBuilder(),"N")};
	
	// 各个指标参数的取值范围
	 private String[][] expmaRanges = new String[][]{{"0","9999999"},{"0","9999999"} ,{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"},{"0","9999999"}};
	 /**
	  * Each range table has one {min, max} pair per visible row, in row order, with bounds stored
	  * as strings. Its length must match the number of rows its show method makes visible.
	  */
	 private String[][] adtmRanges = new String[][]{{"1","9999999"},{"1","9999999"} };
	 private String[][] macdRanges = new String[][]{{"1","9999999"},{"1","9999999"} ,{"1","9999999"}};
	 /**
	  * The first KD parameter may be 1, but the second and third must be at least 2.
	  */
	 private String[][] kdRanges = new String[][]{{"1","9999999"},{"2","9999999"} ,{"2","9999999"}};
	 /**
	  * The single ARBR parameter must be at least 2.
	  */
	 private String[][] arbrRanges = new String[][]{{"2","9999999"}};
	 private String[][] miRanges = new String[][]{{"1","9999999"} };
	 /**
	  * LON is the only indicator with an upper bound below 9999999; its parameter is capped at
	  * 300.
	  */
	 private String[][] lonRanges = new String[][]{{"2","300"} };
	 private String[][] mikeRanges = new String[][]{{"1","9999999"} };
	 // 当前指标所用的取值范围
	 private String[][] currentRanges = null;
	 
	 // 当前指标的键名
	 String currentIndexKey = "";
	 
	 /**
	  * Shows all eight rows for MA. It uses expmaRanges, so every MA parameter accepts 0 as its
	  * lower bound.
	  */
	 public void showMaParams(){
			// Every show method sets all eight rows, because a row left visible by a previous
			// indicator would otherwise stay on screen.
			paramRow1.setVisibility(View.VISIBLE);
			paramRow2.setVisibility(View.VISIBLE);
			paramRow3.setVisibility(View.VISIBLE);
			paramRow4.setVisibility(View.VISIBLE);
			paramRow5.setVisibility(View.VISIBLE);
			paramRow6.setVisibility(View.VISIBLE);
			paramRow7.setVisibility(View.VISIBLE);
			paramRow8.setVisibility(View.VISIBLE);
			label1.setText(maLabels[0]);
			label2.setText(maLabels[1]);
			label3.setText(maLabels[2]);
			label4.setText(maLabels[3]);	
			label5.setText(maLabels[4]);
			label6.setText(maLabels[5]);
			label7.setText(maLabels[6]);
			label8.setText(maLabels[7]);
			paramInput1.setHintFormat(maLabels[0]);
			paramInput2.setHintFormat(maLabels[1]);
			paramInput3.setHintFormat(maLabels[2]);
			paramInput4.setHintFormat(maLabels[3]);
			paramInput5.setHintFormat(maLabels[4]);
			paramInput6.setHintFormat(maLabels[5]);
			paramInput7.setHintFormat(maLabels[6]);
			paramInput8.setHintFormat(maLabels[7]);
			// currentRanges[i] bounds paramInput(i+1). For MA that gives eight pairs of 0 to
			// 9999999.
			currentRanges = expmaRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_2, paramInput2);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_3, paramInput3);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_4, paramInput4);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_5, paramInput5);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_6, paramInput6);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_7, paramInput7);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MA_PARAM_8, paramInput8);
			// This key identifies the indicator whose parameters are on screen. Each show method
			// sets its own key.
			currentIndexKey = "indexMA";
			
		}
	 
	 /**
	  * Shows two rows for ADTM. Rows 3 to 8 are hidden, but their labels and inputs keep whatever
	  * text the previous indicator left there.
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
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.ADTM_PARAM_1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.ADTM_PARAM_2, paramInput2);
			currentIndexKey = "indexADTM";
		}
	 
	 /**
	  * ARBR, MI, MIKE and LON each use only row 1. They differ only in their label, range table,
	  * stored parameter and key.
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
			currentIndexKey = "indexARBR";
		}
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
			currentIndexKey = "indexMI";
			
		}
	 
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
			currentIndexKey = "indexMIKE";
			
		}
	 /**
	  * Shows three rows for MACD. Each parameter must be at least 1.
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
			label1.setText(macdLabels[0]);
			label2.setText(macdLabels[1]);
			label3.setText(macdLabels[2]);
			paramInput1.setHintFormat(macdLabels[0]);
			paramInput2.setHintFormat(macdLabels[1]);
			paramInput3.setHintFormat(macdLabels[2]);
			currentRanges = macdRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MACD_PARAM_1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MACD_PARAM_2, paramInput2);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.MACD_PARAM_3, paramInput3);
			currentIndexKey = "indexMACD";
			
		}
	 
	 /**
	  * Shows three rows for KD. Row 1 accepts 1 or more, and rows 2 and 3 accept 2 or more.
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
			label1.setText(kdLabels[0]);
			label2.setText(kdLabels[1]);
			label3.setText(kdLabels[2]);
			paramInput1.setHintFormat(kdLabels[0]);
			paramInput2.setHintFormat(kdLabels[1]);
			paramInput3.setHintFormat(kdLabels[2]);
			currentRanges = kdRanges;
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.KD_PARAM_1, paramInput1);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.KD_PARAM_2, paramInput2);
			AppUtils.appendAndShow(AppUtils.newBuilder(""),AppConstants.KD_PARAM_3, paramInput3);
			currentIndexKey = "indexKD";
			
		}
	 /**
	  * Shows a single row for LON, bounded to the range 2 to 300.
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
			currentIndexKey = "indexLON";
			
		}
}
