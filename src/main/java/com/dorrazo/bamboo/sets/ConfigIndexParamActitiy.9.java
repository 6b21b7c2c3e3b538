package com.dorrazo.bamboo.sets;

import android.view.View;

import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;

import common.app.text.util.TextSetter;
import common.handler.base.ParamHandler;

/**
 * Settings screen for one indicator's parameters. It holds up to eight main boxes (paramInput1 to
 * 8) and eight extra boxes that resetDefaultParams fills with per-indicator defaults.
 */
public class ConfigIndexParamActitiy extends BaseActivity {
	private CustomButtonWithAnimationBg animationButton;
	private View panelView;
	private View layoutView;
	// 指标参数输入框
	InputUseTextView extraParamInput1, extraParamInput2, extraParamInput3, extraParamInput4, extraParamInput5,
	extraParamInput6, extraParamInput7, extraParamInput8, paramInput1, paramInput2, paramInput3, paramInput4,
	paramInput5, paramInput6, paramInput7, paramInput8;
	/**
	 * Each entry is a comma-separated record. Its second field (index 1) is the indicator name
	 * that resetDefaultParams matches case-sensitively, such as "MACD" or "KDJ".
	 */
	String[] indexItems;
	String indexCode = "E5";
	String settingKey = "";

	// 按所选指标把参数输入框恢复为默认值
	static void resetDefaultParams(ConfigIndexParamActitiy activity, int position) {
		// This call comes before the lookup below. It therefore runs even when position is out of
		// range or the name matches no branch.
		ParamHandler.process(activity.settingKey);
		// position must lie within indexItems, and the entry must have at least two
		// comma-separated fields. Otherwise the read of ss[1] throws
		// ArrayIndexOutOfBoundsException. For example, "0,MACD" gives ss[1] = "MACD".
		String[] ss = activity.indexItems[position].split(",");
		// MA is tested in an if of its own, and the chain starts again at EXPMA. Every branch
		// compares the same ss[1] with a different literal, so at most one branch writes the
		// boxes. A name that matches none leaves every box as it was.
		if (ss[1].equals("MA")) {
			InputUseTextView input1 = activity.paramInput1;
			// Each box takes one field of the default list by position. With
			// "5,10,20,40,60,0,0,0", paramInput1 to 5 get 5, 10, 20, 40 and 60, and paramInput6 to
			// 8 get 0. The zeros are non-empty fields, so split keeps all eight and index 7
			// exists.
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		}
		if (ss[1].equals("EXPMA")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		} else if (ss[1].equals("SAR")) {
			InputUseTextView input1 = activity.paramInput1;
			// Only as many boxes are written as the list has fields. Here paramInput4 to 8 keep
			// whatever text they held before the reset.
			TextSetter.appendTo(TextSetter.builder(""), "4,2,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "4,2,20".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "4,2,20".split(",")[2], input3);
		} else if (ss[1].equals("BOLL")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "26,26,2".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "26,26,2".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "26,26,2".split(",")[2], input3);
		} else if (ss[1].equals("HCL")) {
			InputUseTextView input1 = activity.paramInput1;
			// "10".split(",") is a one-element array, so only index 0 may be read. Adding a box
			// here needs a second field in the literal first.
			TextSetter.appendTo(TextSetter.builder(""), "10".split(",")[0], input1);
		} else if (ss[1].equals("CDP")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "3".split(",")[0], input1);
		} else if (ss[1].equals("MACD")) {
			InputUseTextView input1 = activity.paramInput1;
			// "12,26,9" puts 12 into paramInput1, 26 into paramInput2 and 9 into paramInput3.
			// Swapping an index and its box changes which box shows which value.
			TextSetter.appendTo(TextSetter.builder(""), "12,26,9".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "12,26,9".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "12,26,9".split(",")[2], input3);
		} else if (ss[1].equals("KDJ")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3".split(",")[2], input3);
		} else if (ss[1].equals("RSI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "7,14".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "7,14".split(",")[1], input2);
		} else if (ss[1].equals("WR")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "14".split(",")[0], input1);
		} else if (ss[1].equals("BIAS")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "6,12,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "6,12,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "6,12,24".split(",")[2], input3);
		} else if (ss[1].equals("ATR")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "26".split(",")[0], input1);
		} else if (ss[1].equals("DMI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "14,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "14,6".split(",")[1], input2);
		} else if (ss[1].equals("CCI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "14".split(",")[0], input1);
		} else if (ss[1].equals("PSY")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "12,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "12,6".split(",")[1], input2);
		} else if (ss[1].equals("ROC")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "24,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "24,20".split(",")[1], input2);
		} else if (ss[1].equals("MTM")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "6,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "6,6".split(",")[1], input2);
		} else if (ss[1].equals("KD")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3".split(",")[2], input3);
		} else if (ss[1].equals("SLOWKD")) {
			InputUseTextView input1 = activity.paramInput1;
			// The list matches KD's "9,3,3" with a fourth 3 appended, which goes to paramInput4.
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3,3".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3,3".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "9,3,3,3".split(",")[3], input4);
		} else if (ss[1].equals("CR")) {
			InputUseTextView input1 = activity.paramInput1;
			// Five fields: paramInput1 gets 26, and paramInput2 to 5 get 5, 10, 20 and 40.
			TextSetter.appendTo(TextSetter.builder(""), "26,5,10,20,40".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "26,5,10,20,40".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "26,5,10,20,40".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "26,5,10,20,40".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "26,5,10,20,40".split(",")[4], input5);
		} else if (ss[1].equals("MV")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "10,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "10,20".split(",")[1], input2);
		} else if (ss[1].equals("DDI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "13,30,10,5".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "13,30,10,5".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "13,30,10,5".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "13,30,10,5".split(",")[3], input4);
		} else if (ss[1].equals("BBI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[3], input4);
		} else if (ss[1].equals("BBI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "3,6,12,24".split(",")[3], input4);
		} else if (ss[1].equals("DMA")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "10,50,10".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "10,50,10".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "10,50,10".split(",")[2], input3);
		} else if (ss[1].equals("DKX")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "10".split(",")[0], input1);
		} else if (ss[1].equals("MIKE")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "12".split(",")[0], input1);
		} else if (ss[1].equals("PUBU")) {
			InputUseTextView input1 = activity.paramInput1;
			// Six fields fill paramInput1 to 6 with 4, 6, 9, 13, 18 and 24. Boxes 7 and 8 are not
			// touched.
			TextSetter.appendTo(TextSetter.builder(""), "4,6,9,13,18,24".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "4,6,9,13,18,24".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "4,6,9,13,18,24".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "4,6,9,13,18,24".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "4,6,9,13,18,24".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "4,6,9,13,18,24".split(",")[5], input6);
		} else if (ss[1].equals("EMA2")) {
			InputUseTextView input1 = activity.paramInput1;
			// Same eight values as the MA, EXPMA, SMA, TRMA and TSMA branches. Each branch has its
			// own literal, so editing one list does not change the others.
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		} else if (ss[1].equals("SMA")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
			// Only this branch writes the extra boxes. Each of the eight gets 2 from
			// "2,2,2,2,2,2,2,2". In every other branch, extraParamInput1 to 8 keep their previous
			// text.
			InputUseTextView extraInput1 = activity.extraParamInput1;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[0], extraInput1);
			InputUseTextView extraInput2 = activity.extraParamInput2;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[1], extraInput2);
			InputUseTextView extraInput3 = activity.extraParamInput3;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[2], extraInput3);
			InputUseTextView extraInput4 = activity.extraParamInput4;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[3], extraInput4);
			InputUseTextView extraInput5 = activity.extraParamInput5;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[4], extraInput5);
			InputUseTextView extraInput6 = activity.extraParamInput6;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[5], extraInput6);
			InputUseTextView extraInput7 = activity.extraParamInput7;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[6], extraInput7);
			InputUseTextView extraInput8 = activity.extraParamInput8;
			TextSetter.appendTo(TextSetter.builder(""), "2,2,2,2,2,2,2,2".split(",")[7], extraInput8);
		} else if (ss[1].equals("VR")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "26".split(",")[0], input1);
		} else if (ss[1].equals("ADTM")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "23,8".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "23,8".split(",")[1], input2);
		} else if (ss[1].equals("BBIBOLL")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "10,3".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "10,3".split(",")[1], input2);
		} else if (ss[1].equals("DONCHIAN")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "20,20".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "20,20".split(",")[1], input2);
		} else if (ss[1].equals("ARBR")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "26".split(",")[0], input1);
		} else if (ss[1].equals("SRDM")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "30".split(",")[0], input1);
		} else if (ss[1].equals("MI")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "12".split(",")[0], input1);
		} else if (ss[1].equals("SHORT")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "5".split(",")[0], input1);
		} else if (ss[1].equals("LON")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "10".split(",")[0], input1);
		} else if (ss[1].equals("ENV")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "14,6".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "14,6".split(",")[1], input2);
		} else if (ss[1].equals("TRMA")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		} else if (ss[1].equals("TSMA")) {
			InputUseTextView input1 = activity.paramInput1;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[0], input1);
			InputUseTextView input2 = activity.paramInput2;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[1], input2);
			InputUseTextView input3 = activity.paramInput3;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[2], input3);
			InputUseTextView input4 = activity.paramInput4;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[3], input4);
			InputUseTextView input5 = activity.paramInput5;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[4], input5);
			InputUseTextView input6 = activity.paramInput6;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[5], input6);
			InputUseTextView input7 = activity.paramInput7;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[6], input7);
			InputUseTextView input8 = activity.paramInput8;
			TextSetter.appendTo(TextSetter.builder(""), "5,10,20,40,60,0,0,0".split(",")[7], input8);
		}
	}
}
