/*
 * A numeric input field built on a themed TextView. Values are entered through an app keypad
 * (onDigitKey, onKeyPressed) or the step buttons (addStep, subtractStep), not through a soft
 * keyboard. Two values are kept side by side: the displayed text and valueText. When typeIndex
 * differs from defaultIndex and formatting is off, the text shows a label looked up in
 * displayValues while valueText keeps the number, and getValue picks between them. Every
 * value-changing path ends with setText and then the value listener. Theme colours are chosen as
 * resource ids in applyTheme or applyDarkTheme, and are applied later by setText, setEnabledStyle
 * and setEnabledColor.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;

import app.draw.util.common.AppUtils;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public class InputUseTextView extends ColorTextView {
    /**
     * errorType values. With ERROR_TYPE_EDIT, getHintText builds a range or maximum message, and
     * deleting the last character in onDigitKey restarts at a pending "1". ERROR_TYPE_CHECK and
     * the default leave the step hint as it is.
     */
    private static final int ERROR_TYPE_CHECK = 0;
    private static final int ERROR_TYPE_EDIT = 1;
    private static final int ERROR_TYPE_DEFAULT = -1;

    /**
     * In getHintText, 0 returns hintFormat without substitution, and 7 substitutes stepValue
     * instead of step.
     */
    protected int priceType = 1;

    protected boolean formatted = false;
    /**
     * Labels looked up by typeIndex, as a string key, whenever the numeric text is not shown.
     */
    protected String[] displayValues = AppConstants.DISPLAY_VALUES;
    /**
     * defaultIndex and typeIndex both start at 5. The constructor's setValueInternal therefore
     * takes the numeric branch and shows "0" rather than a label.
     */
    protected int defaultIndex = 5;
    /**
     * When set, onDigitKey rejects a digit whose result exceeds maxLimit and keeps the previous
     * text. This check does not depend on limitEnabled.
     */
    private boolean limitMax = false;
    protected int typeIndex = 5;
    /**
     * When locked, setValueInternal formats the value as a number even if the index is not the
     * default one.
     */
    protected boolean locked = false;

    public  PanelHost.OnViewSelectedListener fastOrderListener = null;

    public ViewIntCallback popupListener = null;

    public OnFocusListener focusListener = null;

    public OnInputClickListener clickListener = null;

    public interface OnFocusListener {
        public void onFocusChange(View v);
    }

    public interface OnInputClickListener {
        public void onInputClick(View v);
    }

    protected boolean inputEnabled = false;
    protected boolean hasPoint = false;
    protected boolean signed = false;
    protected boolean enableAdd = true;
    protected boolean enableEdit = true;
    protected boolean enableNumber = true;
    protected boolean enablePoint = true;
    protected boolean enableSign = true;
    /**
     * Used only by addStep, which lowers a result above maxLimit to maxLimit, and subtractStep,
     * which raises a result below minLimit to minLimit.
     */
    private boolean limitEnabled = false;
    private float maxLimit = 0;
    private float minLimit = 0;

    private int buttonState = 0;
    public interface OnStateChangeListener {
        public void onStateChanged(InputUseTextView v, int state);
    }

    /**
     * Minimum and maximum put into the edit-error hint for type "0". When both are -1, the generic
     * message is used instead.
     */
    protected int selStart = -1;
    protected int selEnd = -1;
    /**
     * -1 means there is no maximum for isOverMax or for the hint. A limitCount of zero or less
     * makes isNoLimit true.
     */
    protected int maxCount = -1;
    protected int limitCount = -1;

    /**
     * decimalDigits is passed to TradeUtils.formatDouble. step is the increment for the step
     * buttons and the hint. stepValue is used only in the hint when priceType is 7.
     */
    protected int decimalDigits;
    protected float step;
    protected float stepValue;

    public interface OnValueChangeListener {
        public void onValueChanged(InputUseTextView v);
    }

    /**
     * Set after a reset to "1" or "". The next digit then replaces the text instead of being
     * appended, and onDigitKey starts from "0" while it is set, except for account 601.
     */
    private boolean pending = false;
    /**
     * Lets a delete or a cleared quote leave the field empty. It also makes setText use
     * highlightColor when leaving negative colouring.
     */
    boolean negativeFlag = false;
    boolean allowEmpty = false;
    /**
     * With mode 1 and keepZero false, subtractStep turns any zero or allowed negative result into
     * exactly 0.
     */
    private boolean keepZero = false;
    /**
     * Placeholder resource ids. The constructor's applyTheme call replaces them.
     */
    private int normalColor = R.color.color_dark_aaaaaa;
    private int disabledColor = R.color.color_white_f0f0f0;
    private int disabledTextColor = R.color.color_white_f0f0f0;
    private int bgDrawable = R.drawable.shape_cornerline_orange_bg;
    private int highlightColor = R.color.color_orange_e96300;

    private OnValueChangeListener valueListener = null;

    /**
     * The number behind the field. When a label is shown it can differ from the text, and getValue
     * returns it in that case.
     */
    protected String valueText = "0";
    protected boolean removeTrailingZero;
    /**
     * When not 1, step arithmetic converts through TradeUtils.adjustPriceByTick before and after
     * the addition, then rounds to the converted step.
     */
    protected float scale = 1;
    //提示用的format
    protected String hintFormat = "";
    protected int errorType = ERROR_TYPE_DEFAULT;
    /**
     * 1 counts as normal mode. It blocks the decimal point key and clamps subtractStep results at
     * zero.
     */
    protected int mode = 0;
    protected boolean readOnly = false;

    private boolean autoFit = false;

    public static interface OnIndexChangeListener {
        public void onIndexChanged(InputUseTextView v, int index);
    }

    private OnIndexChangeListener indexListener = null;

    /**
     * Once applyDarkTheme has run, setTheme reapplies it with the stored darkTheme flag instead of
     * calling applyTheme.
     */
    private boolean themed = false;
    private boolean darkTheme = true;
    private boolean autoResize = false;
    /**
     * With fixedDecimal, digits are appended verbatim with no leading-zero replacement, and resets
     * produce "" instead of "1".
     */
    private boolean fixedDecimal = false;
    private int negativeColor = R.color.color_yellow_f0c010;
    private String tagText;
    /**
     * Copy of the view's paint, used only for measuring in autoSizeText, so the real paint keeps
     * its size until the final setTextSize.
     */
    private Paint paint;
    private float originalTextSize;
    private float minTextSize;

    private OnStateChangeListener stateListener;
    public String value;
    private boolean allowNegative;
    private boolean negativeColorEnabled;
    /**
     * Records whether the negative colour is currently applied, so setText recolours only when the
     * sign flips.
     */
    private boolean negative;

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // getWidth is 0 before layout, and autoSizeText ignores a size of 0, so no resizing
        // happens until the view has a width.
        if (autoResize) {
            autoSizeText(text.toString(), getWidth());
        }
    }

    /**
     * Must run before autoSizeText, which uses paint and originalTextSize. The current text size
     * becomes the upper bound, and 15 px becomes the floor.
     */
    protected void initPaint() {
        paint = new Paint();
        paint.set(this.getPaint());
        originalTextSize = this.getTextSize();
        minTextSize = 15;
    }

    public void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
        if (this.autoResize) {
            initPaint();
            autoSizeText(getText().toString(), getWidth());
        }
    }

    /**
     * Same as setAutoResize, but measures against the given size, which helps before layout. Later
     * text changes still use getWidth.
     */
    public void setAutoResizeSize(boolean autoResize, int size) {
        this.autoResize = autoResize;
        if (this.autoResize) {
            initPaint();
            autoSizeText(getText().toString(), size);
        }
    }

    /**
     * Shrinks one pixel at a time from originalTextSize until s fits in the width minus horizontal
     * padding, or until 15 px is reached. For example, at 40 px with s measuring 220 px in a 180
     * px content width, it steps down to the largest whole size that fits. The size never rises
     * above the original.
     */
    public void autoSizeText(String s, int size){
        if(size > 0){
            int vecRealWidth = size - getPaddingLeft()
                    - getPaddingRight();
            float tempTextSize = originalTextSize;
            paint.setTextSize(tempTextSize);
            while (tempTextSize > minTextSize
                    && paint.measureText(s) > vecRealWidth) {
                tempTextSize--;
                // At the floor the loop stops without measuring again, so text still wider than
                // the content width is shown at minTextSize.
                if (tempTextSize <= minTextSize) {
                    tempTextSize = minTextSize;
                    break;
                } else {
                    paint.setTextSize(tempTextSize);
                }
            }
            // The size is in pixels because originalTextSize came from getTextSize, which reports
            // pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, tempTextSize);
        }
    }

    public void setAutoFit(boolean autoFit) {
        this.autoFit = autoFit;
    }

    public boolean isAutoFit() {
        return autoFit;
    }

    public void setFixedDecimal(boolean fixedDecimal) {
        this.fixedDecimal = fixedDecimal;
    }


    public synchronized int getTypeIndex() {
        return typeIndex;
    }

    public void setPopupListener(ViewIntCallback listener) {
        this.popupListener = listener;
    }

    public void setAllowEmpty(boolean allowEmpty) {
        this.allowEmpty = allowEmpty;
    }

    public void setNegative(boolean flag) {
        negativeFlag = flag;
    }

    /**
     * Names other than "white" and "orange" are ignored. "orange" uses the theme-dependent
     * bgDrawable.
     */
    public void setBackgroundByName(String bg) {
        if (bg.equals("white")) {
            setBackgroundResource(R.drawable.shape_cornerline_white_bg);
        } else if (bg.equals("orange")) {
            setBackgroundResource(bgDrawable);
        }
    }

    /**
     * The text must parse as a number. The value is truncated to an int before adding one, so
     * "12.7" becomes 13. The method stops at Integer.MAX_VALUE, so the int cannot wrap.
     */
    public void increment() {
        valueText = getText().toString();
        int tmp = (int)Float.parseFloat(valueText);
        if (tmp == Integer.MAX_VALUE)
            return;
        tmp++;
        valueText = "" + tmp;
        setText(valueText);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    /**
     * Truncates like increment and refuses to go below 0. "0.5" truncates to 0, so the method
     * returns and the text is left unchanged.
     */
    public void decrement() {
        valueText = getText().toString();
        int tmp = (int)Float.parseFloat(valueText);
        if (tmp == 0)
            return;
        tmp--;
        valueText = "" + tmp;
        setText(valueText);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    public synchronized boolean isNormalMode() {
        return (mode == 1);
    }

    /**
     * Adds step using BigDecimal to avoid float drift. An empty or "-" text counts as 0.
     */
    public void addStep() {
        String tmp = getText().toString();
        if(tmp.isEmpty()){
            tmp = "0";
        }
        if("-".equals(tmp)){
            tmp = "0";
        }
        // step is turned into text through its float string form, for example 0.01f gives "0.01",
        // so BigDecimal sees the short decimal rather than the binary expansion.
        String tmpS = AppUtils.newBuilder("").append(step).toString();
        if(1 != scale){
            tmp = TradeUtils.adjustPriceByTick(true, Float.parseFloat(tmp), scale);
        }
        String result = new BigDecimal(tmp).add(new BigDecimal(tmpS)).stripTrailingZeros().toPlainString();
        if(1 != scale){
            result = TradeUtils.adjustPriceByTick(false, Float.parseFloat(result), scale);
            Float fl = Float.valueOf(TradeUtils.adjustPriceByTick(false,step,scale));
            result = String.valueOf(TradeUtils.roundToMultiple(Float.valueOf(result),fl,1));
        }
        if(removeTrailingZero){
            result = trimZeros(result);
        }
        if (limitEnabled) {
            try {
                BigDecimal res = new BigDecimal(result);
                BigDecimal max = new BigDecimal(maxLimit);
                // compareTo returns 1 only when the result is strictly greater than the limit.
                if(res.compareTo(max) == 1) {
                    result = new BigDecimal(maxLimit).toPlainString();
                }
            } catch (NumberFormatException e) {
            }
        }

        // Snaps the result down to a multiple of step. With step 0.5 and text 1.3, the sum 1.8
        // gives quotient 3 and remainder 0.3, so the result is 1.5. A negative remainder lowers
        // the quotient by one, so -0.2 becomes -0.5, which is a floor. If step is 0 the division
        // throws, and the catch only strips zeros.
        try {
            BigDecimal bigResult = new BigDecimal(result);
            BigDecimal bigStep = new BigDecimal(String.valueOf(step));
            BigDecimal[] bigArr = bigResult.divideAndRemainder(bigStep);
            BigDecimal bigQuotient = new BigDecimal(String.valueOf(bigArr[0]));
            BigDecimal bigRemainder = new BigDecimal(String.valueOf(bigArr[1]));
            if (bigRemainder.compareTo(BigDecimal.ZERO) == -1)
                bigQuotient = bigQuotient.subtract(new BigDecimal("1"));
            BigDecimal bigRespond = bigStep.multiply(bigQuotient);
            result = bigRespond.toString();
            result = TradeUtils.stripTrailingZeros2(result);
        } catch (Exception e) {
            result = TradeUtils.stripTrailingZeros2(result);
        }


        valueText = result;
        setText(valueText);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    /**
     * Mirror of addStep, but clamps at minLimit and snaps upwards.
     */
    public void subtractStep() {
        String tmp = getText().toString();
        //输入值为空，则使用0计算
        if(tmp.isEmpty()){
            tmp = "0";
        }
        if("-".equals(tmp)){
            tmp = "0";
        }
        // Same float-to-text conversion of step as in addStep.
        String tmpS = AppUtils.newBuilder("").append(step).toString();
        if(1 != scale){
            tmp = TradeUtils.adjustPriceByTick(true, Float.parseFloat(tmp), scale);
        }
        BigDecimal a = new BigDecimal(tmp);
        BigDecimal b = new BigDecimal(tmpS);
        BigDecimal s = a.subtract(b).stripTrailingZeros();

        // BigDecimal.compareTo returns only -1, 0 or 1. A negative result shows
        // noAllowNegativeNumber and leaves the value untouched unless negatives are allowed. If
        // they are, it falls through to the zero case.
        switch(s.compareTo(new BigDecimal("0"))) {
            case -1:
                if(!allowNegative){
                    TradeUtils.showMinMessage(0, getContext(), getContext().getString(R.string.noAllowNegativeNumber), 2000, 0);
                    return;
                }
            case 0:
                if(mode == 1 && !keepZero) {
                    s = new BigDecimal("0");
                }
        }

        String result = s.toPlainString();
        if(1 != scale){
            result = TradeUtils.adjustPriceByTick(false, Float.parseFloat(result), scale);
            Float fl = Float.valueOf(TradeUtils.adjustPriceByTick(false,step,scale));
            result = String.valueOf(TradeUtils.roundToMultiple(Float.valueOf(result),fl,1));
        }
        if(removeTrailingZero){
            result = trimZeros(result);
        }
        if (limitEnabled) {
            try {
                if(Float.parseFloat(result) < minLimit)
                    result = trimZeros("" + minLimit);
            } catch (NumberFormatException e) {
            }
        }

        // Rounds up to a multiple of step. With step 0.5 and text 1.8, the difference 1.3 gives
        // quotient 2 and remainder 0.3, so the result is 3 × 0.5 = 1.5.
        try {
            BigDecimal bigResult = new BigDecimal(result);
            BigDecimal bigStep = new BigDecimal(String.valueOf(step));
            BigDecimal[] bigArr = bigResult.divideAndRemainder(bigStep);
            BigDecimal bigQuotient = new BigDecimal(String.valueOf(bigArr[0]));
            BigDecimal bigRemainder = new BigDecimal(String.valueOf(bigArr[1]));
            if (bigRemainder.compareTo(BigDecimal.ZERO) == 1)
                bigQuotient = bigQuotient.add(new BigDecimal("1"));
            BigDecimal bigRespond = bigStep.multiply(bigQuotient);
            result = bigRespond.toString();
            result = TradeUtils.stripTrailingZeros2(result);
        } catch (Exception e) {
            result = TradeUtils.stripTrailingZeros2(result);
        }


        valueText = result;
        setText(valueText);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    /**
     * Only switches to index 3 and notifies. The text and valueText are left as they were.
     */
    public void clearValue() {
        setTypeIndex(3);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    public void setDisplayValues(String[] values, int idx) {
        displayValues = values;
        defaultIndex = idx;
    }

    /**
     * The raw value is displayed only for the default index, otherwise the mapped label is shown.
     * Either way valueText keeps the raw value, and the text is set before the index listener
     * fires.
     */
    public void setValueWithIndex(String value, int idx) {
        if (defaultIndex == idx) {
            setText(value);
        } else {
            setText(TradeUtils.lookupMappedValue(displayValues, "" + idx));
        }
        valueText = value;
        setTypeIndex(idx);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    /**
     * Formats through setValueInternal, whereas setDefaultValue shows the string as given.
     */
    public void setValue(String value) {
        setValueInternal(value, typeIndex);
    }

    public void setDefaultValue(String value) {
        setValueWithIndex(value, typeIndex);
    }

    /**
     * Only strings that contain a point and do not end with one are changed: "1.500" becomes "1.5"
     * and "2.000" becomes "2". A trailing point such as "3." is kept, so a point just typed
     * survives.
     */
    protected String trimZeros(String number) {
        if(null == number||"".equals(number)){
            return number;
        }
        if(number.contains(".")){
            if(!Pattern.compile("\\.$").matcher(number).find()){
                number = number.split("0+$")[0].split("\\.$")[0];
            }
        }
        return number;
    }

    /**
     * "0.00" and "-0" count as zero. Text that does not parse counts as non-zero.
     */
    private boolean isZeroValue(String number) {
        try {
            return 0 == Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public synchronized void setFormatted(boolean isFormatter) {
        formatted = isFormatter;
    }

    public synchronized float getStepValue() {
        return stepValue;
    }

    public synchronized void setStepValue(float value) {
        stepValue = value;
    }

    public synchronized void setEnableEdit(boolean isEnableEdit) {
        enableEdit = isEnableEdit;
    }

    public InputUseTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Colours are resolved before the first setValueInternal, which shows "0" and sets
        // valueText to "0". No listeners exist yet, so nothing is notified.
        applyTheme();
        setLines(1);
        // An input type of 0 means no input type, so text arrives only through the keypad methods.
        setRawInputType(0);
        setValueInternal("", typeIndex);
    }

    /**
     * Theme preference 1 picks one palette, and any other value picks the light palette. Only ids
     * are stored here, and nothing is repainted.
     */
    public void applyTheme() {
        if (ThemePrefs.getInt("theme", 1) == 1) {
            normalColor = R.color.color_white_f0f0f0;
            disabledColor = R.color.color_dark_646363;
            disabledTextColor = R.color.color_dark_646363;
            bgDrawable = R.drawable.shape_cornerline_orange_bg;
            negativeColor = R.color.color_yellow_f0c010;
            highlightColor = R.color.color_orange_e96300;
        } else {
            normalColor = R.color.color_dark_303030;
            disabledColor = R.color.color_dark_bebebe;
            disabledTextColor = R.color.color_dark_7d7d7d;
            bgDrawable = R.drawable.shape_cornerline_orange_bg_light;
            negativeColor = R.color.color_yellow_d1981c;
            highlightColor = R.color.color_orange_fc7f4d;
        }
    }

    public synchronized boolean isSelectAll() {
        return readOnly;
    }

    /**
     * Returns true when the text is not a plain integer, for example "1.5" or empty, even if
     * maxCount is -1. Otherwise it is true only when maxCount is set and exceeded.
     */
    public boolean isOverMax() {
        try {
            int num = Integer.parseInt(getText().toString());
            if (maxCount == -1 || num <= maxCount)
                return false;
        } catch (NumberFormatException e) {
        }
        return true;
    }

    public boolean isNoLimit() {
        return limitCount <= 0;
    }

    public boolean isNegative() {
        return negativeFlag;
    }

    /**
     * Recolours only when both allowNegative and negativeColorEnabled are set, and only on a sign
     * transition. Text that does not parse, such as "-", drops back to normalColor if the negative
     * colour was showing.
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (allowNegative && negativeColorEnabled) {
            try {
                if (!negative && Float.parseFloat(text.toString()) < 0) {
                    negative = true;
                    setTextColor(getResources().getColor(negativeColor));
                } else if (negative && Float.parseFloat(text.toString()) >= 0) {
                    negative = false;
                    setTextColor(getResources().getColor(normalColor));
                    if (negativeFlag)
                        setTextColor(getResources().getColor(highlightColor));
                }
            } catch (Exception e) {
                if (negative)
                    setTextColor(getResources().getColor(normalColor));
                negative = false;
            }
        }
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        if (themed)
            applyDarkTheme(darkTheme);
        else
            applyTheme();
        requestLayout();
    }

    /**
     * A lone "-" in the display is replaced by "0" as a side effect, while valueText is left
     * alone. Formatted or default-index fields return the text, and fields showing a label return
     * valueText.
     */
    public String getValue() {
        if("-".equals(getText().toString())){
            setText("0");
        }
        String ret;
        if (defaultIndex == typeIndex)
            ret = getText().toString();
         else if(formatted) {
            ret = getText().toString();
        } else {
            ret = valueText;
        }
        return ret;
    }


    public int getMaxCount() {
        return maxCount;
    }
    public ViewIntCallback getPopupListener(){
        return popupListener;
    }

    public boolean isAutoResize() {
        return autoResize;
    }

    public synchronized boolean hasPoint() {
        return hasPoint;
    }

    public synchronized boolean isSigned() {
        return signed;
    }

    public synchronized void setDecimalDigits(int digits) {
        decimalDigits = digits;
    }

    public synchronized void setHasPoint(boolean enablePoint) {
        hasPoint = enablePoint;
    }

    public void setLocked(boolean lock) {
        locked = lock;
    }

    /**
     * TradeUtils.stripTrailingZeros3 shapes the float's text, and valueText and the display stay
     * equal.
     */
    public void setFloatValue(float value) {
        valueText = "" + TradeUtils.stripTrailingZeros3(value);
        setText(valueText);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    public int getMaxDisplay() {
        return limitCount;
    }

    /**
     * The index listener fires only on an actual change, so calls that repeat the current index
     * are silent.
     */
    public void setTypeIndex(int idx) {
        if (typeIndex != idx) {
            typeIndex = idx;
            if (indexListener != null) {
                indexListener.onIndexChanged(this, typeIndex);
            }
        }
    }

    public synchronized void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    public synchronized boolean isInputEnabled() {
        return inputEnabled;
    }

    public synchronized float getStep() {
        return step;
    }

    public synchronized void setStep(float stepSize) {
        step = stepSize;
    }

    public synchronized void setErrorType(int type) {
        errorType = type;
    }

    public float getScale() {
        return scale;
    }

    public synchronized void setRemoveTrailingZero(boolean remove) {
        removeTrailingZero = remove;
    }

    public void setTagText(String tag) {
        this.tagText = tag;
    }

    public String getTagText() {
        return tagText;
    }

    /**
     * Returns 1 if any of the six flags is true. With the default field values it is 1 until every
     * flag is cleared.
     */
    public int getEnableState() {
        if (signed || enableAdd || enableEdit || enablePoint || enableNumber || enableSign)
            return 1;
        return 0;
    }

    /**
     * The value is formatted to decimalDigits when the index is the default one, when the field is
     * locked, or when it is formatted. Otherwise the mapped label is shown. An empty or null value
     * displays "0" and stores "0".
     */
    public void setValueInternal(String value, int index) {
        String formatValue = "";
        if ((defaultIndex == index) || locked) {
            if (value == null || value.equals("")) {
                setText("0");
            } else {
                try {
                    formatValue = TradeUtils.formatDouble(Double.parseDouble(value), decimalDigits);
                    // A formatted value that parses to zero has its trailing fraction zeros
                    // removed when removeTrailingZero is set.
                    if (removeTrailingZero && 0 == Double.parseDouble(formatValue)) {
                        formatValue = trimZeros(formatValue);
                    }
                    setText(formatValue);
                }catch(NumberFormatException nfe) {
                    setText(TradeUtils.formatDouble(Double.parseDouble(value), decimalDigits));
                }
            }

        } else {
            if(formatted) {
                if(value == null || value.equals("")) {
                    setText("0");
                } else {
                    try {
                        formatValue = TradeUtils.formatDouble(Double.parseDouble(value), decimalDigits);
                        if (removeTrailingZero && 0 == Double.parseDouble(formatValue)) {
                            formatValue = trimZeros(formatValue);
                        }
                        setText(formatValue);
                    }catch(NumberFormatException nfe) {
                        setText(TradeUtils.formatDouble(Double.parseDouble(value), decimalDigits));
                    }
                }

            } else {
                setText(TradeUtils.lookupMappedValue(displayValues, "" + index));
            }
        }

        if(value == null || value.equals("")) {
            valueText = "0";
        } else {
            valueText = value;
        }
        // The text and valueText are updated before the index and value listeners run, so both
        // listeners read the new state.
        setTypeIndex(index);
        if (valueListener != null) {
            valueListener.onValueChanged(this);
        }
    }

    public void setStateListener(OnStateChangeListener l) {
        stateListener = l;
    }

    public void setIndexListener(OnIndexChangeListener l) {
        indexListener = l;
    }

    public void setValueListener(OnValueChangeListener l) {
        valueListener = l;
    }

    /**
     * stateListener is notified before buttonState changes, and only when the state differs.
     */
    public void setButtonState(int state) {
        if (buttonState != state && stateListener != null) {
            stateListener.onStateChanged(this, state);
        }
        buttonState = state;
    }

    public synchronized void setMode(int value) {
        mode = value;
    }

    public synchronized void setReadOnly(boolean value) {
        readOnly = value;
    }

    public synchronized void setLimit(int max, int limit) {
        maxCount = max;
        limitCount = limit;
    }

    public synchronized void setSelRange(int start, int end) {
        selStart = start;
        selEnd = end;
    }

    /**
     * Returns "" when hintFormat is empty, and hintFormat unchanged when s is null or priceType is
     * 0. Otherwise the specail_1 placeholder gets the step, or stepValue for priceType 7,
     * converted by scale when scale is not 1. A negative step leaves the hint empty.
     */
    public synchronized String getHintText(String s, String type) {
        String hint = "";
        if(!"".equals(hintFormat)){
            if(null == s) {
                hint = hintFormat;
            } else {
                if (priceType == 0) {
                    hint = hintFormat;
                } else {
                    float tmp = step;
                    String tmpS = Float.toString(step);
                    if (7 == priceType) {
                        tmpS = Float.toString(stepValue);
                        tmp = stepValue;
                    }
                    if (1 != scale) {
                        tmpS = TradeUtils.adjustPriceByTick(false, tmp, scale);
                    }
                    if (0 <= tmp) {
                        // A fractional step prints through stripTrailingZeros2, for example 0.5
                        // gives "0.5". A whole step prints as an integer, for example 2.0 gives
                        // "2".
                        if(tmp - ((int)tmp) > 0){
                            hint = hintFormat.replace(getResources().getString(R.string.specail_1), TradeUtils.stripTrailingZeros2(tmpS));

                        }else{
                            hint = hintFormat.replace(getResources().getString(R.string.specail_1), (new BigDecimal(tmpS)).intValue() + "");
                        }
                    }
                    // An edit error replaces the step hint. Type "0" shows the selStart–selEnd
                    // range, and other types show maxCount. Each falls back to a fixed message
                    // when its bounds are -1.
                    if (ERROR_TYPE_DEFAULT != errorType) {
                        switch (errorType) {
                            case ERROR_TYPE_CHECK:
                                break;
                            case ERROR_TYPE_EDIT:
                                //如果最小值，最大值没有，则给默认提示
                                hint = type.equals("0")
                                        ? ((-1 == selStart && -1 == selEnd)
                                        ? getResources().getString(R.string.input_editview_msg_num)
                                        : hintFormat.replace(getResources().getString(R.string.specail_1), selStart + "").replace(getResources().getString(R.string.specail_6), selEnd + ""))
                                        : ((-1 == maxCount)
                                        ? getResources().getString(R.string.input_editview_msg_num_close_no)
                                        : hintFormat.replace(getResources().getString(R.string.specail_1), "" + maxCount));
                                break;
                            default:
                                break;
                        }
                    }

                }
            }
        }
        return hint;
    }

    public synchronized void setHintFormat(String format) {
        hintFormat = format;
    }

    public void setAllowNegative(boolean allow, boolean color) {
        allowNegative = allow;
        negativeColorEnabled = color;
    }

    public boolean isAllowNegative() {
        return allowNegative;
    }

    public void setKeepZero(boolean flag) {
        keepZero = flag;
    }

    /**
     * max is also read by onDigitKey when limitMax is set, even if enable is false.
     */
    public void setLimitRange(boolean enable, float max, float min) {
        limitEnabled = enable;
        maxLimit = max;
        minLimit = min;
    }

    public void setFastOrderListener(PanelHost.OnViewSelectedListener listener) {
        this.fastOrderListener = listener;
    }

    public void setFocusListener(OnFocusListener l) {
        focusListener = l;
    }

    public void setClickListener(OnInputClickListener l) {
        clickListener = l;
    }

    public int getButtonState() {
        return buttonState;
    }

    public synchronized void setEnableAdd(boolean enable) {
        enableAdd = enable;
    }

    public synchronized boolean isEnableAdd() {
        return enableAdd;
    }

    public synchronized boolean isEnableEdit() {
        return enableEdit;
    }

    public synchronized void setSigned(boolean sign) {
        signed = sign;
    }

    /**
     * Disabling greys the text with disabledColor and removes click handling. The background is
     * swapped only under theme 1 with flag set. Enabling with a null listener keeps whatever click
     * listener is already set, which may be the null from a previous disable.
     */
    public void setEnabledStyle(Boolean disable,
                                View.OnClickListener listener, boolean flag) {
        if (disable) {
            if ((ThemePrefs.getInt("theme", 1) == 1) && flag) {
                setBackgroundResource(R.drawable.shape_handnum_disable_bg);
            }
            setTextColor(getResources().getColor(disabledColor));
            setOnClickListener(null);
        } else {
            if ((ThemePrefs.getInt("theme", 1) == 1) && flag)
                setBackgroundResource(R.drawable.shape_trade_login_row_bg);
            setTextColor(getResources().getColor(normalColor));
            if (listener != null)
                setOnClickListener(listener);
        }
    }

    /**
     * Marks the view as themed so setTheme replays this call. Under theme 1 the dark flag has no
     * effect and highlightColor is untouched. Otherwise dark chooses between two normal and
     * disabled-text colours.
     */
    public void applyDarkTheme(boolean dark) {
        themed = true;
        darkTheme = dark;
        if (ThemePrefs.getInt("theme", 1) == 1) {
            normalColor = R.color.color_white_f0f0f0;
            disabledColor = R.color.color_dark_646363;
            disabledTextColor = R.color.color_dark_646363;
            bgDrawable = R.drawable.shape_cornerline_orange_bg;
            negativeColor = R.color.color_yellow_f0c010;
        } else {
            if (dark) {
                normalColor = R.color.color_dark_303030;
                disabledTextColor = R.color.color_dark_7d7d7d;
            } else {
                normalColor = R.color.color_dark_414141;
                disabledTextColor = R.color.color_dark_bebebe;
            }
            disabledColor = R.color.color_dark_bebebe;
            bgDrawable = R.drawable.shape_cornerline_orange_bg_light;
            negativeColor = R.color.color_yellow_d1981c;
        }
    }

    /**
     * Unlike setEnabledStyle, this greys with disabledTextColor and never touches the background.
     */
    public void setEnabledColor(Boolean disable, View.OnClickListener listener) {
        if (disable) {
            setTextColor(getResources().getColor(disabledTextColor));
            setOnClickListener(null);
        } else {
            setTextColor(getResources().getColor(normalColor));
            if (listener != null)
                setOnClickListener(listener);
        }
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int type) {
        priceType = type;
    }

    public void setScale(float number) {
        scale = number;
    }

    public void setLimitMax(boolean flag) {
        limitMax = flag;
    }

    /**
     * Fills the value from a quote only for the default index. Any other index goes through
     * setValueInternal with an empty value, which stores "0". The first non-zero source wins. Type
     * "1" tries the upper limit, then bid, ask and yesterday's close, and type "3" starts from the
     * lower limit instead. A null quote gives "0".
     */
    public void setQuoteValue(int idx, String priceType, QuoteBean msg, float limitU, float limitD, boolean clear) {
        if(defaultIndex == idx){
            // Clearing gives "0", or "" when negativeFlag or allowEmpty permit an empty field.
            if(clear){
                if (!negativeFlag && !allowEmpty) {
                    valueText = "0";
                } else {
                    valueText = "";
                }
            }else if (null != msg) {
                if (priceType.equals("1")) {
                    if (0 != msg.getUpperLimitPrice()) {
                        valueText = TradeUtils.formatDouble(msg.getUpperLimitPrice(), decimalDigits);
                    } else if (0 != msg.getBidPrice()) {
                        valueText = TradeUtils.formatDouble(msg.getBidPrice(), decimalDigits);
                    } else if (0 != msg.getAskPrice()) {
                        valueText = TradeUtils.formatDouble(msg.getAskPrice(), decimalDigits);
                    } else {
                        valueText = TradeUtils.formatDouble(msg.getYClose(), decimalDigits);

                    }
                } else if (priceType.equals("3")) {
                    if (0 != msg.getLowerLimitPrice()) {
                        valueText = TradeUtils.formatDouble(msg.getLowerLimitPrice(), decimalDigits);
                    } else if (0 != msg.getBidPrice()) {
                        valueText = TradeUtils.formatDouble(msg.getBidPrice(), decimalDigits);
                    } else if (0 != msg.getAskPrice()) {
                        valueText = TradeUtils.formatDouble(msg.getAskPrice(), decimalDigits);
                    } else {
                        valueText = TradeUtils.formatDouble(msg.getYClose(), decimalDigits);
                    }
                } else {
                    if(TradeUtils.hasValidQuote(msg)){
                        valueText = TradeUtils.formatDouble(msg.getBidPrice(), decimalDigits);
                    }else{
                        if (0 != msg.getAskPrice()) {
                            valueText = TradeUtils.formatDouble(msg.getAskPrice(), decimalDigits);
                        } else {
                            valueText = TradeUtils.formatDouble(msg.getYClose(), decimalDigits);
                        }
                    }
                }

            } else {
                valueText = "0";
            }

            // Here the index changes before the text, so an index listener still sees the old
            // text.
            setTypeIndex(idx);
            setText(valueText);
            if (valueListener != null){
                valueListener.onValueChanged(this);
            }
        }else {
            setValueInternal("", idx);
        }

    }

    /**
     * "longPress" resets the field to "0" for account 601, or else to "1" ("" with fixedDecimal)
     * with pending set. "press" deletes the last character, so "-5" becomes "-". Deleting the only
     * character resets the same way. Any other key redisplays the current valueText.
     */
    public void onKeyPressed(String keyCode) {
        if (keyCode.equals("longPress")) {
            if (TradeUtils.isAccount601()) {
                valueText = "0";
            } else {
                if (fixedDecimal)
                    valueText = "";
                else
                    valueText = "1";
                pending = true;
            }
        } else if (keyCode.equals("press")) {
            valueText = getText().toString();
            if (valueText.length() > 1) {
                valueText = valueText.substring(0, valueText.length() - 1);
            } else{
                if(TradeUtils.isAccount601()){
                    valueText = "0";
                } else {
                    if (fixedDecimal)
                        valueText = "";
                    else
                        valueText = "1";
                    pending = true;
                }
            }
            // Removes trailing zeros only from zero values, so "0.05" after a delete becomes "0.0"
            // and then "0".
            valueText = removeTrailingZero && isZeroValue(valueText) ? trimZeros(valueText) : valueText;
        }
        setText(valueText);
        if (valueListener != null)
            valueListener.onValueChanged(this);
    }

    /**
     * Key codes: 0–9 are digits, 10 is the decimal point, 11 deletes, 28 toggles the sign, and
     * anything else redisplays. result starts at "0", so any branch that breaks without assigning
     * it shows "0". empty means the next digit starts a fresh number.
     */
    public void onDigitKey(int value, boolean empty) {
        String tmp, result = "0";
        if (pending && !TradeUtils.isAccount601()) {
            tmp = "0";
        } else {
            tmp = getText().toString();
        }

        valueText = tmp;
        switch(value) {
            case 10:
                // Point keys are ignored in mode 1. The text stays as it was, although valueText
                // already holds tmp.
                if (mode == 1)
                    return;
                int idx = valueText.indexOf(".");
                // Only one point is allowed. An empty field becomes "0." and a lone "-" becomes
                // "-0.".
                if (idx >= 0) {
                    result = valueText;
                } else {
                    if (valueText.isEmpty())
                        result = "0.";
                    else if("-".equals(valueText))
                        result = "-0.";
                    else
                        result = AppUtils.concat(valueText, ".");
                }
                break;
            case 11:
                // On the last digit, or a sign plus one digit, an edit error restarts at a pending
                // "1" (or "0" for account 601). Otherwise the field empties only when negativeFlag
                // or allowEmpty is set, and falls to "0" if not.
                if (valueText.length() <= 1 || (valueText.startsWith("-") && valueText.length() == 2)) {
                    if (errorType == ERROR_TYPE_EDIT) {
                        if (TradeUtils.isAccount601())
                            break;
                        pending = true;
                        result = "1";
                        break;
                    }
                    if (negativeFlag || allowEmpty) {
                        result = "";
                    } else {
                        break;
                    }
                } else {
                    result = valueText.substring(0, valueText.length() - 1);
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                boolean clear = empty;
                if (fixedDecimal) {
                    if (clear)
                        tmp = "";
                } else if (clear)
                    tmp = "0";
                // The first digit after a reset replaces the pending "1". A 0 is treated as
                // following that 1 and gives "10", while other digits stand alone.
                if (pending && !TradeUtils.isAccount601()) {
                    if (fixedDecimal) {
                        tmp = AppUtils.concatInt("", value);
                    } else if (value == 0) {
                        tmp = "10";
                    } else {
                        tmp = AppUtils.concatInt("", value);
                    }
                    pending = false;
                } else {
                    if (fixedDecimal) {
                        tmp = AppUtils.concatInt(tmp, value);
                    } else if ((!tmp.isEmpty() && ("-".equals(tmp) || (Float.parseFloat(tmp) != 0)))||(tmp.contains("."))) {
                        tmp = AppUtils.concatInt(tmp, value);
                    } else {
                        tmp = AppUtils.concatInt("", value);
                    }
                }
                result = tmp;
                // Rejected digits restore valueText, the text as it was before this key.
                if (limitMax && (Float.parseFloat(result) > maxLimit)) {
                    result = valueText;
                }
                break;
            case 28:
                // Adds or removes a leading minus: "5" becomes "-5", "-5" becomes "5", and an
                // empty field becomes "-".
                if (valueText.startsWith("-")) {
                    result = valueText.substring(1);
                } else {

                    result = AppUtils.concat("-", valueText);
                }
                break;
            default:
                result = valueText;
                break;
        }
        // trimZeros keeps a trailing point, so "0." survives, but "0.0" becomes "0" when
        // removeTrailingZero is set.
        valueText = removeTrailingZero && isZeroValue(result) ? trimZeros(result) : result;
        setText(valueText);
        if (valueListener != null)
            valueListener.onValueChanged(this);
    }
}
