package com.dorrazo.bamboo.sets;

import android.view.View;

import app.dialog.CustomDepthDialog;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.IndexSettingsUtil;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;

// 路径：com/dorrazo/bamboo/sets
public class ConfigIndexParamActitiy extends BaseActivity {

	/**
	 * One {min, max} pair of numeric strings per parameter position. It must hold at least as many
	 * rows as there are visible fields, or the loop fails with an index error and the method
	 * returns false.
	 */
	private String[][] currentRanges = null;

	/**
	 * Checks every visible parameter field, saves them as one comma-joined string under
	 * currentIndextKey, and copies them into the matching AppConstants fields. It returns true
	 * only if all of this succeeds. It returns false silently if a visible field is blank or any
	 * exception is thrown, and shows a dialog first only when a value is out of range.
	 */
	final boolean validateAndSaveParams() {
		try {
			// k的合法性
			String ks = "";
			if (paramRow1.getVisibility() == View.VISIBLE) {
				// A blank visible field throws here. The catch below turns that into a false
				// return with no dialog.
				if(paramInput1.getText().toString().trim().equals("")){
					throw new Exception();
				}
				ks = paramInput1.getText().toString();
			}
			if (paramRow2.getVisibility() == View.VISIBLE) {
				if(paramInput2.getText().toString().trim().equals("")){
					throw new Exception();
				}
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

			// The extra rows are appended in the order chartPanel0, chartPanelY, chartPanelZ, then
			// chartPanel1 to chartPanel5. They pair with extraInput1 to extraInput8, which become
			// positions 8 to 15 of the switch below.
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
			// The split always yields at least one element. If no row is visible, ks is "" and
			// Float.parseFloat("") throws, so a true result means at least one value was checked.
			boolean isValidate = false;
			for (int i = 0; i < kvalue.length; i++) {

				float begie = Float.parseFloat(currentRanges[i][0]);
				float end = Float.parseFloat(currentRanges[i][1]);
				float k = Float.parseFloat(kvalue[i]);
				// Both bounds are inclusive and compared as floats. For example, with a range of
				// "1" and "250", both "250" and "1.5" pass.
				if (k <= end && k >= begie) {
					isValidate = true;
				} else {
					String limitText = "";
					String hao = "";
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
					// Labels may end in a colon, which is dropped so the label reads cleanly
					// inside the sentence.
					hao = hao.replace(":", "");
					String least = currentRanges[i][0];
					String most = currentRanges[i][1];
					String reg = kvalue[i];

					// Only the first out-of-range value is reported. Values after it are not
					// checked, and nothing is saved.
					if (k > end) {
						limitText = MyApplication.getInstance().getResources().getString(R.string.inputParameterTooMuch);
					} else if (k < begie) {
						limitText = MyApplication.getInstance().getResources().getString(R.string.validityRange)
								+ MyApplication.getInstance().getResources().getString(R.string.greaterThan_equal) + least;
					}
					CustomDepthDialog.createTextDialog(this, getString(R.string.custom_dialog_commontitle),
							hao + MyApplication.getInstance().getResources().getString(R.string.deNumberValue) + reg
									+ MyApplication.getInstance().getResources().getString(R.string.ineffectiveness) + "\n" + limitText,
							1, null).showWithDepth();
					return false;
				}

			}
			if (isValidate) {
				AppLogger.enqueueLog("App", "Setting", currentIndextKey + "指标参数修改结果:" + ks);
				// currentIndextKey serves both as the preference key and as the selector for the
				// static fields below. A key matched by no branch is still saved but updates no
				// AppConstants field.
				AppUtils.saveStringPref(currentIndextKey, ks);
				// Flags that the index parameters changed, after the new string has been stored.
				IndexSettingsUtil.paramsChanged = true;
				CloudManager.setRemindFlag(2, true);
			}
			// Each branch reads a fixed number of leading values. For example, indexMA needs eight
			// and indexSMA needs sixteen. Fewer visible fields throws an index error, and the
			// method then returns false.
			if (currentIndextKey.equals("indexMA")) {
				// Integer.parseInt rejects decimals such as "1.5" even though the float range
				// check accepts them. Such input ends in the catch and a false return.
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
				// The whole string is parsed here, so indexWR expects exactly one visible field. A
				// comma in ks would make Integer.parseInt throw.
				AppConstants.wrParam1 = Integer.parseInt(ks);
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
			// Reached only after the loop finishes, where isValidate is always true, so this
			// returns true.
			return isValidate;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * label1 to label8 title paramInput1 to paramInput8, and extraLabel1 to extraLabel8 title
	 * extraInput1 to extraInput8. These labels supply the name shown in the out-of-range dialog.
	 */
	private ColorTextView label1, label2, label3, label4, label5, label6, label7, label8, extraLabel1, extraLabel2,
			extraLabel3, extraLabel4, extraLabel5, extraLabel6, extraLabel7, extraLabel8;
	String currentIndextKey = "";
	InputUseTextView paramInput1, paramInput2, paramInput3, paramInput4, paramInput5, paramInput6, paramInput7,
			paramInput8, extraInput1, extraInput2, extraInput3, extraInput4, extraInput5, extraInput6, extraInput7, extraInput8;
	/**
	 * The visibility of paramRow1 to paramRow8 decides whether paramInput1 to paramInput8 are read
	 * and saved.
	 */
	private View paramRow1;
	private View paramRow2;
	private View paramRow3;
	private View paramRow4;
	private View paramRow5;
	private View paramRow6;
	private View paramRow7;
	private View paramRow8;
	/**
	 * chartPanel0, chartPanelY and chartPanelZ gate extraInput1 to extraInput3, and chartPanel1 to
	 * chartPanel5 gate extraInput4 to extraInput8. Their use order differs from the declaration
	 * order.
	 */
	private View chartPanel0;
	private View chartPanel1;
	private View chartPanel2;
	private View chartPanel3;
	private View chartPanel4;
	private View chartPanel5;
	private View chartPanelY;
	private View chartPanelZ;
}
