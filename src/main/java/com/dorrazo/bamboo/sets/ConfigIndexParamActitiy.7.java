package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

/**
 * Settings screen for indicator parameters. A fixed pool of eight label and input rows is reused,
 * and each showXxx() method reconfigures the pool for one indicator. Only the first k rows are
 * shown, where k is the number of entries in that indicator's range table.
 */
public class ConfigIndexParamActitiy extends BaseActivity {
    LinearLayout contentLayout;
    LinearLayout.LayoutParams contentLayoutParams;
    private View headerRow;
    private View paramRow1, paramRow2, paramRow3, paramRow4, paramRow5, paramRow6, paramRow7, paramRow8;
    private ColorTextView label1, label2, label3, label4, label5, label6, label7, label8;
    InputUseTextView paramInput1, paramInput2, paramInput3, paramInput4, paramInput5, paramInput6, paramInput7, paramInput8;
    private ListView indexListView;
    /**
     * Each label is built from R.string.parameter with a suffix such as "N" or "M". Labels are
     * read by row index, so the array length must equal the number of rows the matching show
     * method makes visible.
     */
    private String[] atrLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N") };
    private String[] dmiLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N"), AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"M") };
    private String[] cciLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N") };
    private String[] hclLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N") };
    private String[] dkxLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"M") }; // DKX参数M
    private String[] envLabels = { AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N1"), AppUtils.appendAppResAndSuffix(R.string.parameter,new StringBuilder(),"N2") };

    // 各指标取值范围 [label索引][0=minVal, 1=maxVal]
    private String[][] expmaRanges = {
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"},
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"}
    };
    /**
     * Same shape as expmaRanges: eight rows, all with minimum 0, one per EMA2 input.
     */
    private String[][] ema2Ranges = {
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"},
            {"0","9999999"}, {"0","9999999"}, {"0","9999999"}, {"0","9999999"}
    };
    /**
     * Row order matches the BOLL inputs: row 0 needs at least 5, and rows 1 and 2 need at least 1.
     * Bounds are kept as strings; the upper bound 9999999 is below Integer.MAX_VALUE (2147483647),
     * so it parses as an int.
     */
    private String[][] bollRanges2 = {
            {"5","9999999"}, {"1","9999999"}, {"1","9999999"}
    };
    /**
     * The first KDJ input needs at least 1, the other two at least 2.
     */
    private String[][] kdjRanges = {
            {"1","9999999"}, {"2","9999999"}, {"2","9999999"}
    };
    private String[][] biasRanges = {
            {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };
    private String[][] atrRanges = {
            {"1","9999999"}
    };
    private String[][] dmiRanges = {
            {"1","9999999"}, {"1","9999999"}
    };
    private String[][] cciRanges = {
            {"1","9999999"}
    };
    private String[][] crRanges = {
            {"5","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };
    private String[][] hclRanges = {
            {"1","9999999"}
    };
    private String[][] ddiRanges = {
            {"1","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };
    private String[][] bbiRanges = {
            {"1","9999999"}, {"1","9999999"}, {"1","9999999"}, {"1","9999999"}
    };
    /**
     * The second DMA input has the highest minimum of any table (10). The first and third need at
     * least 2.
     */
    private String[][] dmaRanges = {
            {"2","9999999"}, {"10","9999999"}, {"2","9999999"}
    };
    private String[][] dkxRanges = {
            {"1","9999999"}
    };
    private String[][] envRanges = {
            {"2","9999999"}, {"1","9999999"}
    };
    // 当前选中指标的取值范围，在 showXxx() 中赋值
    private String[][] currentRanges = null;
    /**
     * Storage key of the indicator on screen. It stays "" until the first show method runs, and
     * every show method writes it last.
     */
    String currentIndexKey = "";

    /**
     * Shows all eight rows. Every show method sets the visibility of all eight rows, not only the
     * ones it uses, so switching from an eight-row indicator to a shorter one still hides the
     * leftover rows.
     */
    public void showExpma(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE); paramRow6.setVisibility(View.VISIBLE); paramRow7.setVisibility(View.VISIBLE); paramRow8.setVisibility(View.VISIBLE);
        label1.setText(paramLabelsB[0]); label2.setText(paramLabelsB[1]); label3.setText(paramLabelsB[2]); label4.setText(paramLabelsB[3]); label5.setText(paramLabelsB[4]); label6.setText(paramLabelsB[5]); label7.setText(paramLabelsB[6]); label8.setText(paramLabelsB[7]);
        paramInput1.setHintFormat(paramLabelsB[0]); paramInput2.setHintFormat(paramLabelsB[1]); paramInput3.setHintFormat(paramLabelsB[2]); paramInput4.setHintFormat(paramLabelsB[3]);
        paramInput5.setHintFormat(paramLabelsB[4]); paramInput6.setHintFormat(paramLabelsB[5]); paramInput7.setHintFormat(paramLabelsB[6]); paramInput8.setHintFormat(paramLabelsB[7]);
        // Assigned before the inputs are filled and before currentIndexKey changes. While the
        // stored values are being loaded, the ranges already belong to the new indicator but
        // currentIndexKey still names the previous one.
        currentRanges = expmaRanges;
        // Fills each input from its AppConstants entry. paramInputN pairs with currentRanges[N-1],
        // so the key order must follow the range table order.
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_4, paramInput4);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_5, paramInput5);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_6, paramInput6);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_7, paramInput7);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EXPMA_PARAM_8, paramInput8);
        // Set only after all eight inputs are filled.
        currentIndexKey = "indexEXPMA";
    }

    public void showEma2(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.VISIBLE); paramRow6.setVisibility(View.VISIBLE); paramRow7.setVisibility(View.VISIBLE); paramRow8.setVisibility(View.VISIBLE);
        label1.setText(n1to8LabelsA[0]); label2.setText(n1to8LabelsA[1]); label3.setText(n1to8LabelsA[2]); label4.setText(n1to8LabelsA[3]);
        label5.setText(n1to8LabelsA[4]); label6.setText(n1to8LabelsA[5]); label7.setText(n1to8LabelsA[6]); label8.setText(n1to8LabelsA[7]);
        paramInput1.setHintFormat(n1to8LabelsA[0]); paramInput2.setHintFormat(n1to8LabelsA[1]); paramInput3.setHintFormat(n1to8LabelsA[2]); paramInput4.setHintFormat(n1to8LabelsA[3]);
        paramInput5.setHintFormat(n1to8LabelsA[4]); paramInput6.setHintFormat(n1to8LabelsA[5]); paramInput7.setHintFormat(n1to8LabelsA[6]); paramInput8.setHintFormat(n1to8LabelsA[7]);
        currentRanges = ema2Ranges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_4, paramInput4);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_5, paramInput5);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_6, paramInput6);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_7, paramInput7);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.EMA2_PARAM_8, paramInput8);
        currentIndexKey = "indexEMA2";
    }

    public void showBoll(){
        // GONE rather than INVISIBLE takes the unused rows out of the layout, so the visible rows
        // stay packed at the top without blank gaps. Hidden rows keep the label, hint and text
        // left by the previous indicator; only their visibility changes.
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nMPLabels[0]); label2.setText(nMPLabels[1]); label3.setText(nMPLabels[2]);
        paramInput1.setHintFormat(nMPLabels[0]); paramInput2.setHintFormat(nMPLabels[1]); paramInput3.setHintFormat(nMPLabels[2]);
        // This three-entry table matches the three visible rows. Reading currentRanges at index 3
        // or above while BOLL is shown throws ArrayIndexOutOfBoundsException.
        currentRanges = bollRanges2;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BOLL_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BOLL_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BOLL_PARAM_3, paramInput3);
        currentIndexKey = "indexBOLL";
    }

    public void showKdj(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nM1M2Labels[0]); label2.setText(nM1M2Labels[1]); label3.setText(nM1M2Labels[2]);
        paramInput1.setHintFormat(nM1M2Labels[0]); paramInput2.setHintFormat(nM1M2Labels[1]); paramInput3.setHintFormat(nM1M2Labels[2]);
        currentRanges = kdjRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.KDJ_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.KDJ_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.KDJ_PARAM_3, paramInput3);
        currentIndexKey = "indexKDJ";
    }

    public void showBias(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(l1l2l3Labels[0]); label2.setText(l1l2l3Labels[1]); label3.setText(l1l2l3Labels[2]);
        paramInput1.setHintFormat(l1l2l3Labels[0]); paramInput2.setHintFormat(l1l2l3Labels[1]); paramInput3.setHintFormat(l1l2l3Labels[2]);
        currentRanges = biasRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BIAS_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BIAS_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BIAS_PARAM_3, paramInput3);
        currentIndexKey = "indexBIAS";
    }

    public void showAtr(){
        // One visible row. atrRanges has exactly one entry, so only currentRanges[0] is valid
        // while ATR is shown.
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(atrLabels[0]);
        paramInput1.setHintFormat(atrLabels[0]);
        currentRanges = atrRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ATR_PARAM_1, paramInput1);
        currentIndexKey = "indexATR";
    }

    public void showDmi(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(dmiLabels[0]); label2.setText(dmiLabels[1]);
        paramInput1.setHintFormat(dmiLabels[0]); paramInput2.setHintFormat(dmiLabels[1]);
        currentRanges = dmiRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DMI_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DMI_PARAM_2, paramInput2);
        currentIndexKey = "indexDMI";
    }

    public void showCci(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(cciLabels[0]);
        paramInput1.setHintFormat(cciLabels[0]);
        currentRanges = cciRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.CCI_PARAM_1, paramInput1);
        currentIndexKey = "indexCCI";
    }

    public void showCr(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        // CR uses five rows, matching the five entries of crRanges; the first row needs at least
        // 5.
        paramRow5.setVisibility(View.VISIBLE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nM1toM4Labels[0]); label2.setText(nM1toM4Labels[1]); label3.setText(nM1toM4Labels[2]); label4.setText(nM1toM4Labels[3]); label5.setText(nM1toM4Labels[4]);
        paramInput1.setHintFormat(nM1toM4Labels[0]); paramInput2.setHintFormat(nM1toM4Labels[1]); paramInput3.setHintFormat(nM1toM4Labels[2]); paramInput4.setHintFormat(nM1toM4Labels[3]); paramInput5.setHintFormat(nM1toM4Labels[4]);
        currentRanges = crRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.CR_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.CR_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.CR_PARAM_3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.CR_PARAM_4, paramInput4);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.CR_PARAM_5, paramInput5);
        currentIndexKey = "indexCR";
    }

    public void showHcl(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(hclLabels[0]);
        paramInput1.setHintFormat(hclLabels[0]);
        currentRanges = hclRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.HCL_PARAM_1, paramInput1);
        currentIndexKey = "indexHCL";
    }

    public void showDdi(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(nN1MM1Labels[0]); label2.setText(nN1MM1Labels[1]); label3.setText(nN1MM1Labels[2]); label4.setText(nN1MM1Labels[3]);
        paramInput1.setHintFormat(nN1MM1Labels[0]); paramInput2.setHintFormat(nN1MM1Labels[1]); paramInput3.setHintFormat(nN1MM1Labels[2]); paramInput4.setHintFormat(nN1MM1Labels[3]);
        currentRanges = ddiRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DDI_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DDI_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DDI_PARAM_3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DDI_PARAM_4, paramInput4);
        currentIndexKey = "indexDDI";
    }

    public void showBbi(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.VISIBLE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(n1to4Labels[0]); label2.setText(n1to4Labels[1]); label3.setText(n1to4Labels[2]); label4.setText(n1to4Labels[3]);
        paramInput1.setHintFormat(n1to4Labels[0]); paramInput2.setHintFormat(n1to4Labels[1]); paramInput3.setHintFormat(n1to4Labels[2]); paramInput4.setHintFormat(n1to4Labels[3]);
        currentRanges = bbiRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BBI_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BBI_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BBI_PARAM_3, paramInput3);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.BBI_PARAM_4, paramInput4);
        currentIndexKey = "indexBBI";
    }

    public void showDma(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.VISIBLE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(shortLongMLabelsB[0]); label2.setText(shortLongMLabelsB[1]); label3.setText(shortLongMLabelsB[2]);
        paramInput1.setHintFormat(shortLongMLabelsB[0]); paramInput2.setHintFormat(shortLongMLabelsB[1]); paramInput3.setHintFormat(shortLongMLabelsB[2]);
        currentRanges = dmaRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DMA_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DMA_PARAM_2, paramInput2);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DMA_PARAM_3, paramInput3);
        currentIndexKey = "indexDMA";
    }

    public void showDkx(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.GONE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(dkxLabels[0]);  // DKX 只有一个参数 M
        paramInput1.setHintFormat(dkxLabels[0]);
        currentRanges = dkxRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.DKX_PARAM_1, paramInput1);
        currentIndexKey = "indexDKX";
    }

    public void showEnv(){
        paramRow1.setVisibility(View.VISIBLE); paramRow2.setVisibility(View.VISIBLE); paramRow3.setVisibility(View.GONE); paramRow4.setVisibility(View.GONE);
        paramRow5.setVisibility(View.GONE); paramRow6.setVisibility(View.GONE); paramRow7.setVisibility(View.GONE); paramRow8.setVisibility(View.GONE);
        label1.setText(envLabels[0]); label2.setText(envLabels[1]);
        paramInput1.setHintFormat(envLabels[0]); paramInput2.setHintFormat(envLabels[1]);
        // ENV row 0 needs at least 2, row 1 at least 1.
        currentRanges = envRanges;
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ENV_PARAM_1, paramInput1);
        AppUtils.setInputAppend(AppUtils.newBuilder(""), AppConstants.ENV_PARAM_2, paramInput2);
        currentIndexKey = "indexENV";
    }
}
