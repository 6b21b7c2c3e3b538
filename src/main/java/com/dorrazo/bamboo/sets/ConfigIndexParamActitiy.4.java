package com.dorrazo.bamboo.sets;

import android.view.View;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

/**
 * Screen for editing indicator parameters. Each show method lays out one indicator. It makes
 * exactly as many parameter rows visible as that indicator has and hides the rest, so rows left
 * over from another indicator disappear. It then sets labels and input names, picks the range
 * table, loads the stored values and records the indicator key.
 */
public class ConfigIndexParamActitiy extends BaseActivity {

	private View paramRow1, paramRow2, paramRow3, paramRow4, paramRow5, paramRow6, paramRow7, paramRow8;
	private ColorTextView label1, label2, label3, label4, label5, label6, label7, label8;
	/**
	 * Package-visible, unlike the rows and labels. paramInputN sits in paramRowN and is titled by
	 * labelN.
	 */
	InputUseTextView paramInput1, paramInput2, paramInput3, paramInput4, paramInput5, paramInput6, paramInput7, paramInput8;
	
	private View chartPanel1, chartPanel2, chartPanel3, chartPanel4, chartPanel5;
	private ColorTextView extraLabel1, extraLabel2, extraLabel3, extraLabel4, extraLabel5, extraLabel6, extraLabel7, extraLabel8;
	/**
	 * Second bank of inputs, used in this class only by showSmaParams for the M parameters.
	 */
	InputUseTextView extraInput1, extraInput2, extraInput3, extraInput4, extraInput5, extraInput6, extraInput7, extraInput8;
	
	
	private View chartPanel0,chartPanelY,chartPanelZ;
	/**
	 * Each label joins the shared parameter string with a suffix, and only the suffix tells the
	 * rows apart, e.g. N1 and N2 here. Every call gets its own StringBuilder.
	 */
	private String[] rsiLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N1"), AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N2")};
	private String[] psyLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N"), AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "M")};
	private String[] rocLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N"), AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "M")};
	private String[] vrLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N")};
	private String[] srdmLabels = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N")};
    private String[] nLabelsJ = {AppUtils.resourceWithSuffix(R.string.parameter, new StringBuilder(), "N")};
	
	/**
	 * Range tables: entry i holds {minimum, maximum} as strings for input i+1, so each table needs
	 * at least as many entries as the rows its show method fills. 9999999 is the upper bound
	 * wherever no tighter limit applies. This table gives its single input a minimum of 5.
	 */
	private String[][] rangeLimitsE = {{"5", "9999999"}};
	/**
	 * Three entries for the three SAR inputs. The second and third are capped at 20 and 100, the
	 * only tight maxima apart from rangesSetA.
	 */
	private String[][] rangeLimitsF = {{"1", "9999999"}, {"1", "20"}, {"1", "100"}};
	private String[][] rangeLimitsJ = {{"2", "9999999"}, {"2", "9999999"}};
	private String[][] psyRanges = {{"2", "9999999"},{"2", "9999999"}};
	private String[][] rangeLimitsQ = {{"1", "9999999"}, {"1", "9999999"}};
	/**
	 * Four entries for slow KD: the middle two start at 2, the outer two at 1.
	 */
	private String[][] rangeLimitsT = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}, {"1", "9999999"}};
	/**
	 * A single input limited to 2..250.
	 */
	private String[][] rangesSetA = {{"2", "250"}};
	private String[][] rangesSetC = {{"1", "9999999"}};
	/**
	 * Six entries, all allowing 0, matching the six rows showPubuParams uses.
	 */
	private String[][] rangesSetH = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
	/**
	 * Eight entries each for the TRMA and TSMA layouts, with 0 allowed in every row.
	 */
	private String[][] rangesSetJ = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
	private String[][] rangesSetK = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
	
	/**
	 * Null until a show method runs. After that it points at the table for the indicator on
	 * screen, so code that reads it earlier sees null.
	 */
	private String[][] currentRanges = null;
	
	/**
	 * Empty until a show method runs. Each one sets it to "index" followed by the indicator name.
	 */
	String currentIndexKey = "";

	/**
	 * Two rows, N and M, both with minimum 2.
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
        paramInput1.setParamName(psyLabels[0]);
        // The range table is switched along with the labels, so limits and names describe the same
        // indicator.
        currentRanges = psyRanges;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.psyParam1, paramInput1);
        currentIndexKey="indexPSY";
        label2.setText(psyLabels[1]);
        paramInput2.setParamName(psyLabels[1]);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.psyParam2, paramInput2);
    }
    
    /**瀑布线**/
    public void showPubuParams(){
        // Six rows, labelled from m1toM6Labels, each accepting 0..9999999.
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

        paramInput1.setParamName(m1toM6Labels[0]);
        paramInput2.setParamName(m1toM6Labels[1]);
        paramInput3.setParamName(m1toM6Labels[2]);
        paramInput4.setParamName(m1toM6Labels[3]);
        paramInput5.setParamName(m1toM6Labels[4]);
        paramInput6.setParamName(m1toM6Labels[5]);
        currentRanges = rangesSetH;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.pubuParam6, paramInput6);

        currentIndexKey="indexPUBU";
    }

    /**
     * Two rows, N and M, both with minimum 1.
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
        paramInput1.setParamName(rocLabels[0]);
        paramInput2.setParamName(rocLabels[1]);

        currentRanges = rangeLimitsQ;
        /**变动率*/
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rocParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rocParam2, paramInput2);
        currentIndexKey="indexROC";
    }

    /**
     * Two rows labelled N1 and N2, both with minimum 2.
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
        paramInput1.setParamName(rsiLabels[0]);
        paramInput2.setParamName(rsiLabels[1]);

        currentRanges = rangeLimitsJ;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rsiParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.rsiParam2, paramInput2);
        currentIndexKey="indexRSI";
    }

    /**抛物线**/
    public void showSarParams(){
        // Three rows. The second and third inputs carry decimals, and their scale, step and
        // decimal settings are applied after their values are loaded.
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
        paramInput1.setParamName(nStepMValueLabels[0]);
        paramInput2.setParamName(nStepMValueLabels[1]);
        paramInput3.setParamName(nStepMValueLabels[2]);

        currentRanges = rangeLimitsF;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.sarParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.sarParam2, paramInput2);
        // The second input steps by 1 at scale 1 and shows one decimal place.
        paramInput2.setValueScale(1f);
        paramInput2.setStepValue(1);
        paramInput2.setDecimalCount(1);
        paramInput2.setScaleEnabled(true);


        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.sarParam3, paramInput3);
        // The third input uses scale 10 and step 10 with one decimal place, ten times the second
        // input's setting.
        paramInput3.setValueScale(10f);
        paramInput3.setStepValue(10);
        paramInput3.setDecimalCount(1);
        paramInput2.setScaleEnabled(true);
        currentIndexKey="indexSAR";
    }

    /**
     * One row with range 2..250.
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
        paramInput1.setParamName(nLabelsJ[0]);

        currentRanges = rangesSetA;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.shortParam1, paramInput1);
        currentIndexKey="indexSHORT";
    }

    /**慢速KD**/
    public void showSlowkdParams(){
        // Four rows with ranges from rangeLimitsT.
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
        paramInput1.setParamName(nM1toM3Labels[0]);
        paramInput2.setParamName(nM1toM3Labels[1]);
        paramInput3.setParamName(nM1toM3Labels[2]);
        paramInput4.setParamName(nM1toM3Labels[3]);

        currentRanges = rangeLimitsT;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.slowKdParam4, paramInput4);
        currentIndexKey="indexSLOWKD";
    }
    
    /**
     * The only layout that uses all eight rows and the second bank, filling both the N1 to N8
     * inputs and the M1 to M8 inputs.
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

        paramInput1.setParamName(n1to8LabelsB[0]);
        paramInput2.setParamName(n1to8LabelsB[1]);
        paramInput3.setParamName(n1to8LabelsB[2]);
        paramInput4.setParamName(n1to8LabelsB[3]);
        paramInput5.setParamName(n1to8LabelsB[4]);
        paramInput6.setParamName(n1to8LabelsB[5]);
        paramInput7.setParamName(n1to8LabelsB[6]);
        paramInput8.setParamName(n1to8LabelsB[7]);
        currentRanges = rangeLimitsC;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN6, paramInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN7, paramInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamN8, paramInput8);
        
        // The second set of eight rows holds the M parameters
        chartPanel0.setVisibility(View.VISIBLE);
        // Panels 0, Y, Z and 1 to 5 are shown together. Nothing is hidden here because every row
        // is in use.
        chartPanelY.setVisibility(View.VISIBLE);
        chartPanelZ.setVisibility(View.VISIBLE);
        chartPanel1.setVisibility(View.VISIBLE);
        chartPanel2.setVisibility(View.VISIBLE);
        chartPanel3.setVisibility(View.VISIBLE);
        chartPanel4.setVisibility(View.VISIBLE);
        chartPanel5.setVisibility(View.VISIBLE);
        extraLabel1.setText(m1to8Labels[0]);
        extraLabel2.setText(m1to8Labels[1]);
        extraLabel3.setText(m1to8Labels[2]);
        extraLabel4.setText(m1to8Labels[3]);
        extraLabel5.setText(m1to8Labels[4]);
        extraLabel6.setText(m1to8Labels[5]);
        extraLabel7.setText(m1to8Labels[6]);
        extraLabel8.setText(m1to8Labels[7]);
        extraInput1.setParamName(m1to8Labels[0]);
        extraInput2.setParamName(m1to8Labels[1]);
        extraInput3.setParamName(m1to8Labels[2]);
        extraInput4.setParamName(m1to8Labels[3]);
        extraInput5.setParamName(m1to8Labels[4]);
        extraInput6.setParamName(m1to8Labels[5]);
        extraInput7.setParamName(m1to8Labels[6]);
        extraInput8.setParamName(m1to8Labels[7]);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM1, extraInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM2, extraInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM3, extraInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM4, extraInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM5, extraInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM6, extraInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM7, extraInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.smaParamM8, extraInput8);
        currentIndexKey="indexSMA";
    }
    
    /**SRDM**/
    public void showSrdmParams(){
        // One row with minimum 1.
        paramRow1.setVisibility(View.VISIBLE);
        paramRow2.setVisibility(View.GONE);
        paramRow3.setVisibility(View.GONE);
        paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE);
        paramRow6.setVisibility(View.GONE);
        paramRow7.setVisibility(View.GONE);
        paramRow8.setVisibility(View.GONE);
        label1.setText(srdmLabels[0]);
        paramInput1.setParamName(srdmLabels[0]);
        
        currentRanges = rangesSetC;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.srdmParam1, paramInput1);
        currentIndexKey="indexSRDM";
    }
    
    /**
     * All eight rows, each accepting 0.
     */
    public void showTrmaParams(){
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

        paramInput1.setParamName(n1to8LabelsC[0]);
        paramInput2.setParamName(n1to8LabelsC[1]);
        paramInput3.setParamName(n1to8LabelsC[2]);
        paramInput4.setParamName(n1to8LabelsC[3]);
        paramInput5.setParamName(n1to8LabelsC[4]);
        paramInput6.setParamName(n1to8LabelsC[5]);
        paramInput7.setParamName(n1to8LabelsC[6]);
        paramInput8.setParamName(n1to8LabelsC[7]);
        currentRanges = rangesSetJ;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam6, paramInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam7, paramInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.trmaParam8, paramInput8);
        currentIndexKey="indexTRMA";
    }
    
    /**
     * Same shape as showTrmaParams, but with its own labels, ranges and stored values.
     */
    public void showTsmaParams(){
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

        paramInput1.setParamName(n1to8LabelsD[0]);
        paramInput2.setParamName(n1to8LabelsD[1]);
        paramInput3.setParamName(n1to8LabelsD[2]);
        paramInput4.setParamName(n1to8LabelsD[3]);
        paramInput5.setParamName(n1to8LabelsD[4]);
        paramInput6.setParamName(n1to8LabelsD[5]);
        paramInput7.setParamName(n1to8LabelsD[6]);
        paramInput8.setParamName(n1to8LabelsD[7]);

        currentRanges = rangesSetK;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam1, paramInput1);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam2, paramInput2);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam3, paramInput3);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam4, paramInput4);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam5, paramInput5);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam6, paramInput6);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam7, paramInput7);
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.tsmaParam8, paramInput8);
        currentIndexKey="indexTSMA";
    }
    
    /**
     * One row with minimum 5.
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
        paramInput1.setParamName(vrLabels[0]);
        
        currentRanges = rangeLimitsE;
        AppUtils.appendToInput(AppUtils.newBuilder(""), AppConstants.vrParam1, paramInput1);
        currentIndexKey="indexVR";
    }

}
