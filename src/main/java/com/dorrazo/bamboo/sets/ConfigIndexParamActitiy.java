package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import common.android.app.util.ResourceText;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.common.CustomButtonWithAnimationBg;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.common.ScreenHelper;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

/**
 * Screen with eight parameter slots and eight extra slots, each made of a row view, a
 * ColorTextView caption and an InputUseTextView input. Below the widgets sit caption arrays and
 * {min, max} range tables. All the String arrays are field initialisers, so
 * ResourceText.appendResource runs for every entry once, when the activity object is constructed.
 * The captions keep the text resolved at that moment.
 */
public class ConfigIndexParamActitiy extends BaseActivity {
    private View extraRow4;
    private View extraRow5;
    private View extraRow6;
    private View extraRow7;
    private View extraRow8;
    private ColorTextView extraLabel1;
    private ColorTextView extraLabel2;
    private ColorTextView extraLabel3;
    private ColorTextView extraLabel4;
    private ColorTextView extraLabel5;
    private ColorTextView extraLabel6;
    private ColorTextView extraLabel7;
    private ColorTextView extraLabel8;
    InputUseTextView paramInput1;
    InputUseTextView paramInput2;
    ScreenHelper screenHelper;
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
    InputUseTextView extraInput1;
    InputUseTextView extraInput2;
    InputUseTextView extraInput3;
    private CustomButtonWithAnimationBg animatedButton;
    InputUseTextView extraInput4;
    String[] indexNames;
    InputUseTextView extraInput5;
    private ListView indexListView;
    InputUseTextView extraInput6;
    private View mainView;
    InputUseTextView extraInput7;
    LinearLayout paramLayout;
    InputUseTextView extraInput8;
    LinearLayout.LayoutParams paramLayoutParams;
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
    /**
     * Holds "E5" from construction until something assigns another code, so any read before that
     * sees "E5".
     */
    String indexCode = "E5";

    // Parameter captions: the "parameter" resource text followed by the parameter's name
    private String[] labelsN1ToN8 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    /**
     * Same eight captions as labelsN1ToN8 but a distinct array. The same holds for the Third to
     * Sixth variants, so changing an element in one leaves the others as they were.
     */
    private String[] labelsN1ToN8Second = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    /**
     * Captions STEP and MVALUE go through the same "parameter" prefix as the single-letter names.
     */
    private String[] labelsNStepMValue = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "STEP"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "MVALUE")};
    private String[] labelsNMP = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "P")};
    private String[] labelsShortLongM = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "SHORT"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "LONG"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNM1M2 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2")};
    private String[] labelsN1N2 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2")};
    private String[] labelsN = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsL1L2L3 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "L1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "L2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "L3")};
    /**
     * Same single "N" caption as labelsN. labelsNFourth and labelsNFifth through labelsNEleventh
     * repeat it too, each as its own one-element array.
     */
    private String[] labelsNSecond = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNM = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNThird = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    /**
     * Same "N", "M" pair as labelsNM. labelsNMThird, labelsNMFourth and labelsNMFifth repeat it as
     * separate arrays.
     */
    private String[] labelsNMSecond = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNMThird = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNN1 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1")};
    /**
     * Same N, M1, M2 captions as labelsNM1M2, held in a separate array.
     */
    private String[] labelsNM1M2Second = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2")};
    private String[] labelsNM1ToM3 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3")};
    /**
     * Five captions: N followed by M1 to M4. Growing the list means adding another appendResource
     * entry here, because the length of this array is its caption count.
     */
    private String[] labelsNM1ToM4 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M4")};
    private String[] labelsNMFourth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNFourth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    /**
     * Four captions in the order N, N1, M, M1, so the N values come before the M values.
     */
    private String[] labelsNN1MM1 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1")};
    private String[] labelsN1ToN4 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4")};
    /**
     * Same SHORT, LONG, M captions as labelsShortLongM, held in a separate array.
     */
    private String[] labelsShortLongMSecond = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "SHORT"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "LONG"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsM = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNFifth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    /**
     * Six captions, M1 to M6. This is shorter than labelsM1ToM8, which continues to M8.
     */
    private String[] labelsM1ToM6 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M6")};
    private String[] labelsN1ToN8Third = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsN1ToN8Fourth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsM1ToM8 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M8")};
    private String[] labelsNMFifth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "M")};
    private String[] labelsNSixth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNP = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "P")};
    private String[] labelsNSeventh = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNEighth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNNinth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNTenth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsNEleventh = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N")};
    private String[] labelsX1X2 = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "X1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "X2")};
    /**
     * Same N1, N2 captions as labelsN1N2, held in a separate array.
     */
    private String[] labelsN1N2Second = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2")};
    private String[] labelsN1ToN8Fifth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};
    private String[] labelsN1ToN8Sixth = {ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N1"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N2"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N3"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N4"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N5"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N6"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N7"),
            ResourceText.appendResource(com.dorrazo.bamboo.R.string.parameter, new StringBuilder(), "N8")};

    // Allowed {min, max} input per parameter
    private String[][] rangesMinZeroEight = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"},
            {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
    /**
     * Bounds are kept as strings, so any comparison against a typed value has to parse them first.
     * The largest bound, 9999999, has seven digits and fits in an int, whose limit is 2147483647.
     * Entries are identical to rangesMinZeroEight, but this is a separate array, so editing one
     * leaves the other unchanged.
     */
    private String[][] rangesMinZeroEightSecond = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"},
            {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}};
    /**
     * Sixteen {min, max} pairs: the first eight allow 0 and the last eight require at least 1. The
     * eight-entry tables only take indexes 0 to 7, while this one takes 0 to 15. Sixteen is also
     * the count of the paramInput1..8 fields plus the extraInput1..8 fields.
     */
    private String[][] rangesMinZeroEightMinOneEight = {{"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"},
            {"0", "9999999"}, {"0", "9999999"}, {"0", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"},
            {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    /**
     * Two values, each 1 to 9999999. rangesMinOneTwoSecond, Third and Fourth hold the same pairs,
     * each in its own array.
     */
    private String[][] rangesMinOneTwo = {{"1", "9999999"}, {"1", "9999999"}};
    /**
     * A single value with a minimum of 5, higher than the 0, 1 or 2 used by most tables.
     */
    private String[][] rangesMinFive = {{"5", "9999999"}};
    /**
     * This is the only table whose upper bounds differ from 9999999. The first value may be 1 to
     * 9999999, the second only 1 to 20, and the third only 1 to 100.
     */
    private String[][] rangesOneTwentyHundred = {{"1", "9999999"}, {"1", "20"}, {"1", "100"}};
    /**
     * Three pairs where only the first has the minimum of 5; the other two accept 1 and up.
     */
    private String[][] rangesMinFiveOneOne = {{"5", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinOneThree = {{"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    /**
     * The first value needs at least 1, while the second and third need at least 2.
     * rangesMinOneTwoTwoSecond holds the same three pairs in its own array.
     */
    private String[][] rangesMinOneTwoTwo = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}};
    /**
     * Both values need at least 2. rangesMinTwoTwoSecond repeats these pairs in its own array, and
     * rangesMinTwo and rangesMinTwoSecond hold the single-entry form.
     */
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
    /**
     * Four pairs: 1, then 2, then 2, then back to 1 as the minimums. The fourth entry does not
     * follow the minimum of 2 used by the two before it.
     */
    private String[][] rangesMinOneTwoTwoOne = {{"1", "9999999"}, {"2", "9999999"}, {"2", "9999999"}, {"1", "9999999"}};
    /**
     * Five pairs: the first value needs at least 5 and the remaining four need at least 1.
     */
    private String[][] rangesMinFiveThenOnes = {{"5", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    /**
     * Two pairs with a minimum of 0, the only short table that accepts zero.
     */
    private String[][] rangesMinZeroTwo = {{"0", "9999999"}, {"0", "9999999"}};
    private String[][] rangesMinOneThird = {{"1", "9999999"}};
    private String[][] rangesMinOneFour = {{"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}, {"1", "9999999"}};
    private String[][] rangesMinTwoSecond = {{"2", "9999999"}};
    private String[][] rangesMinOneFourth = {{"1", "9999999"}};
}
