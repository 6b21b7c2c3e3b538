/*
 * Implements a two-position slide switch: a half-width slider image sits under a row of two
 * equal-width labels, and its position and the label colours follow the checked flag. Taps reach
 * onClick, which in click mode 0 either calls toggle or passes the tap to a custom listener.
 * toggle starts an 80 ms translate animation, while finishToggle flips checked, reports the new
 * state to the ActionCallback, recomputes the slider bounds and colours, and posts message 100 to
 * the handler. Measure and layout both call layoutSlider, which sizes the slider from the view
 * size and places it on the side that matches checked. Two special styles block toggling and
 * recolour the slider and labels.
 */
package com.dorrazo.bamboo.screen.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.screen.common.ActionCallback;
import com.dorrazo.bamboo.screen.common.ToggleRedrawHandler;
import com.dorrazo.bamboo.screen.common.ToggleAnimationListener;
import com.dorrazo.bamboo.screen.common.DepthToggleOnClickListener;
import com.dorrazo.bamboo.screen.common.DepthToggleOffClickListener;

import app.base.util.res.ResourceHelper;

/**
 * 自定义开关控件
 */
@SuppressLint("HandlerLeak")
public class ToggleButtonDepth extends ColorRelativeLayout implements View.OnClickListener {

    private ActionCallback switchListener; // 开关按钮回调接口
    private Animation slideAnimation; // 开关动画
    private int viewWidth = 0; // 控件宽度
    private float textSize = 18.0F; // 文字大小
    /**
     * init replaces this with the toggleOpenClose array; setLabels later accepts only arrays of
     * exactly two entries.
     */
    private String[] labels = new String[]{ResourceHelper.getString(R.string.only_close),
            ResourceHelper.getString(R.string.only_open)}; // 文字列表
    /**
     * Index 1 colours the label over the slider and index 0 the other one: checked puts the slider
     * on the right, so the right label gets index 1. applyTheme writes into whichever array this
     * field currently references.
     */
    public int[] textColors = new int[]{Color.GRAY, Color.WHITE}; // 文字颜色

    // 两种特殊样式开关及是否交给自定义点击监听处理
    private Boolean styleOne, styleTwo, customClickMode;
    /**
     * In thumbColors and thumbColorsAlt, index 0 is a text colour and index 1 a drawable resource
     * id for the slider; layoutSlider uses the first pair for styleOne and the second for
     * styleTwo.
     */
    public int thumbDrawable = R.drawable.shape_btn_orange, // 滑块
    backgroundColor = Color.parseColor("#C3C3C3"), // 背景颜色
    backgroundRes = 0, // 背景图
    thumbColors[] = new int[]{getResources().getColor(R.color.color_dark_bebebe), R.drawable.shape_btn_dark_646363}, // 文字颜色与滑块背景
    thumbColorsAlt[] = new int[]{getResources().getColor(R.color.color_white_999999), R.drawable.shape_btn_dark_646363},
            dimTextColor = getResources().getColor(R.color.color_dark_646363);
    /**
     * 点击模式：0 时点击整个控件切换；1 时左右文字各自响应点击
     */
    int clickMode = 0;
    /**
     * Set by setCheckedAnimated and cleared by finishToggle.
     */
    public boolean pendingToggle = false; // 切换中

    private View.OnClickListener clickListener;
    private Handler handler = new ToggleRedrawHandler(this);
    ImageView slider;
    /**
     * Slider bounds in this view's coordinates, recomputed by layoutSlider, setChecked and
     * finishToggle and applied through slider.layout.
     */
    int thumbTop, thumbRight, thumbLeft, thumbBottom;
    /**
     * animating is true from animateSlide until finishToggle; toggle uses it to complete an
     * interrupted slide before starting the next one.
     */
    boolean checked = false, animating = false;
    /**
     * Gap in pixels on all four sides of the slider; layoutSlider subtracts it twice from both the
     * width and the height.
     */
    private int padding = 2; // 滑块边距
    private TextView leftLabel, rightLabel;

    public ToggleButtonDepth(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleOne = false;
        styleTwo = false;
        customClickMode = false;
        init(context, attrs);
    }

    public ToggleButtonDepth(Context context) {
        super(context);
        styleOne = false;
        styleTwo = false;
        customClickMode = false;
        init(context, null);
    }

    @Override
    public void onClick(View v) {
        // Only click mode 0 is handled; customClickMode passes the tap to the listener from
        // setOnToggleClickListener instead of toggling, and with no listener the tap does nothing.
        switch (clickMode) {
            case 0:
                if (!customClickMode) {
                    toggle();
                } else {
                    // 自定义事件
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
                break;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int width = r - l;
        int height = b - t; // 获取容器宽,高
        // super.onLayout places the slider from its layout params at the left margin, so
        // layoutSlider has to run afterwards to move it right when checked.
        layoutSlider(width, height);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = widthSize;
        int height = heightSize;
        // Sizes come straight from the specs, whatever their modes and whatever super.onMeasure
        // measured.
        layoutSlider(width, height);
    }

    @Override
    public void setTheme(Resources.Theme theme) { // 设置主题
        super.setTheme(theme);
        applyTheme();
        requestLayout();
    }

    private void animateSlide() { // 滑块平移动画
        animating = true;
        slideAnimation = null;
        int sliderWidth = slider.getWidth();
        // The slide starts from the current position and moves one slider width, left when checked
        // and right when not, toward the side finishToggle will set; fillAfter holds the end
        // position after the 80 ms run.
        if (checked)
            slideAnimation = new TranslateAnimation(0, -sliderWidth, 0, 0);
        else
            slideAnimation = new TranslateAnimation(0, sliderWidth, 0, 0);
        slideAnimation.setDuration(80);
        slideAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
        slideAnimation.setAnimationListener(new ToggleAnimationListener(this));
        slideAnimation.setFillAfter(true);
        slider.startAnimation(slideAnimation); // 动画开始
    }

    private void updateTextColors() { // 根据开关状态更新文字颜色
        if (checked) {
            leftLabel.setTextColor(textColors[0]);
            rightLabel.setTextColor(textColors[1]);
        } else {
            leftLabel.setTextColor(textColors[1]);
            rightLabel.setTextColor(textColors[0]);
        }
    }

    final void finishToggle() { // 切换状态并移动滑块
        // checked flips first, so the callback receives the new state together with the callback's
        // own firstText and secondText.
        checked = !checked;
        if (switchListener != null)
            switchListener.onBoolResult(checked, switchListener.firstText, switchListener.secondText);
        // 改变滑块位置
        if (checked) {
            // Bounds use getWidth() and the slider's current width: width 200 and slider 98 give
            // 100 to 198 when checked, or 2 to 100 when not.
            thumbRight = getWidth() - padding; // 最右
            thumbLeft = thumbRight - slider.getWidth();
        } else {
            thumbLeft = padding; // 最左
            thumbRight = thumbLeft + slider.getWidth();
        }
        updateTextColors();
        animating = false;
        handler.sendEmptyMessage(100);
        // Ends a request from setCheckedAnimated.
        if (pendingToggle) {
            pendingToggle = false;
        }
    }

    public void init(Context context, AttributeSet attributeset) { // 控件初始化
        // The resource array replaces the field's default labels, and the text size becomes 15
        // instead of the field's 18.
        labels = getResources().getStringArray(R.array.toggleOpenClose);
        applyTheme(); // 应用主题
        styleOne = false;
        styleTwo = false;
        customClickMode = false;
        textSize = 15.0F;
        // 点击事件
        this.setOnClickListener(this);
        // 控件：滑块、左文字、右文字
        slider = new ImageView(context);
        leftLabel = new TextView(context);
        leftLabel.setGravity(0x00000011);
        rightLabel = new TextView(context);
        rightLabel.setGravity(0x00000011);

        leftLabel.setText(labels[0]);
        TradeUtils.setTextSize(leftLabel, (int) textSize);
        rightLabel.setText(labels[1]);
        TradeUtils.setTextSize(rightLabel, (int) textSize);
        LinearLayout labelLayout = new LinearLayout(context);
        labelLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row into two equal halves of full height (-1 is
        // MATCH_PARENT), so each label lines up with one slider position.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -1, 1);
        labelLayout.addView(leftLabel, params);
        labelLayout.addView(rightLabel, params);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The slider is added first and so drawn under the labels; it must carry RelativeLayout
        // params because layoutSlider casts them.
        this.addView(slider, rParams);
        this.addView(labelLayout, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // With null attrs, as from the one-argument constructor, the default applies and clickMode
        // stays 0.
        TypedArray typedArray = context.obtainStyledAttributes(attributeset, R.styleable.ToggleButtonDepth);
        // 获取自定义属性
        clickMode = typedArray.getInt(R.styleable.ToggleButtonDepth_clickMode, 0);
        typedArray.recycle();
        // In mode 1 each label gets its own listener; otherwise both are made non-clickable so
        // their taps fall through to this view's onClick.
        if (clickMode == 1) {
            leftLabel.setOnClickListener(new DepthToggleOnClickListener(this));
            rightLabel.setOnClickListener(new DepthToggleOffClickListener(this));
        } else {
            leftLabel.setClickable(false);
            rightLabel.setClickable(false);
        }
    }

    public void setChecked(boolean flag) { // 设置初始化状态
        // Sets the state with no animation and no callback, using viewWidth from the last
        // layoutSlider and the slider's current width; before the first measure both are 0, and
        // the next layoutSlider recomputes the bounds from checked anyway.
        checked = flag;
        if (flag) {
            thumbRight = viewWidth - padding;
            thumbLeft = thumbRight - slider.getWidth();
            leftLabel.setTextColor(textColors[0]);
            rightLabel.setTextColor(textColors[1]);
        } else {
            thumbLeft = padding;
            thumbRight = thumbLeft + slider.getWidth();
            leftLabel.setTextColor(textColors[1]);
            rightLabel.setTextColor(textColors[0]);
        }
        slider.layout(thumbLeft,
                thumbTop,
                thumbRight, thumbBottom);
    }

    public void toggle() { // 点击时执行开关
        // Both special styles make the switch ignore taps and direct toggle calls.
        if (styleOne || styleTwo)
            return;
        if (animating) { // 动画未结束时先中断并完成上一次切换
            animating = false;
            slider.clearAnimation(); // 清除动画
            finishToggle();
        }
        boolean flag = checked;
        // animateSlide reads checked, so after an interrupted slide the new one starts from the
        // side finishToggle has just set.
        animateSlide();
    }

    public synchronized boolean isChecked() { // 判断按钮状态(线程同步用)
        return checked;
    }

    public void setCustomClickMode(Boolean isCustomClickMode) { // 设置点击事件(用于自定按钮)
        customClickMode = isCustomClickMode;
    }

    public void setTextSize(int i) { // 设置文字大小
        TradeUtils.setTextSize(leftLabel, i);
        TradeUtils.setTextSize(rightLabel, i);
    }

    public void layoutSlider(int w, int h) {
        // The colour is set first and a non-zero backgroundRes then replaces it, so the light
        // theme's drawable takes precedence over its colour.
        this.setBackgroundColor(backgroundColor);
        if (backgroundRes != 0) {
            this.setBackgroundResource(backgroundRes);
        }
        viewWidth = w; // 控件宽度
        if (styleOne)
            slider.setBackgroundResource(thumbColors[1]);
        else if (styleTwo)
            slider.setBackgroundResource(thumbColorsAlt[1]);
        else
            slider.setBackgroundResource(thumbDrawable);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) (slider.getLayoutParams());
        // With w 200, h 60 and padding 2 the slider is 98 by 56, top 2 and bottom 58; checked
        // places it from 100 to 198, unchecked from 2 to 100.
        lp.width = (w - padding * 2) / 2; // 块宽
        lp.height = h - padding * 2; // 块高
        lp.setMargins(padding, padding, padding, padding); // 块边距
        slider.setLayoutParams(lp);
        thumbTop = padding;
        thumbBottom = thumbTop + lp.height;
        if (checked) {
            thumbRight = w - padding;
            thumbLeft = thumbRight - lp.width; // 块左边距=块右边距 - 块宽
            leftLabel.setTextColor(textColors[0]);
            rightLabel.setTextColor(textColors[1]);
            // The style overrides run after the normal colours: styleOne recolours only the label
            // over the slider, while styleTwo gives left and right fixed colours whichever side is
            // checked.
            if (styleOne)
                rightLabel.setTextColor(thumbColors[0]);
            else if (styleTwo) {
                leftLabel.setTextColor(thumbColorsAlt[0]);
                rightLabel.setTextColor(dimTextColor);
            }
        } else {
            thumbLeft = padding;
            thumbRight = thumbLeft + lp.width; // 块右边距=块左边距 + 块宽
            leftLabel.setTextColor(textColors[1]);
            rightLabel.setTextColor(textColors[0]);
            if (styleOne)
                leftLabel.setTextColor(thumbColors[0]);
            else if (styleTwo) {
                leftLabel.setTextColor(thumbColorsAlt[0]);
                rightLabel.setTextColor(dimTextColor);
            }
        }
        slider.layout(thumbLeft, thumbTop, thumbRight, thumbBottom); // 滑块再布局
    }

    public void setCheckedAnimated(boolean checked) {
        // checked is not changed here; only finishToggle flips it, and pendingToggle stays true
        // until then.
        if (checked == this.checked) {
            // Already at same current state
            return;
        }
        pendingToggle = true;
        animateSlide();
    }

    public void setLabels(String labels[]) {
        // Anything other than exactly two labels is ignored and the current text stays.
        if (labels == null || labels.length != 2)
            return;
        this.labels = labels;
        leftLabel.setText(this.labels[0]);
        rightLabel.setText(this.labels[1]);
    }

    public void setOnToggleClickListener(android.view.View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setSwitchListener(ActionCallback actionCallback) {
        // Ignored while a special style is set, so the callback has to be registered before
        // setStyleOne.
        if (styleOne || styleTwo)
            return;
        switchListener = actionCallback;
    }

    public void setBackgroundColorValue(int color) {
        // Stored as well, because layoutSlider resets the background from this field on every
        // measure and layout.
        backgroundColor = color;
        this.setBackgroundColor(color);
    }

    public void setTextColors(int textColors[]) {
        // The array is kept by reference, applyTheme later writes into it, and it needs at least
        // two entries.
        this.textColors = textColors;
        updateTextColors();
    }

    public void setStyleOne(Boolean isStyleOne) {
        styleOne = isStyleOne;
        // 8 and 0 are View.GONE and View.VISIBLE; cycling through them requests a new layout, so
        // layoutSlider applies the style's slider drawable and label colours.
        setVisibility(8);
        setVisibility(0);
    }

    /** 应用主题颜色 */
    public void applyTheme() {
        // Changes the colour arrays in place and picks the background and slider drawables; the
        // light branch's non-zero backgroundRes makes layoutSlider use a drawable background.
        // Nothing redraws here, and setTheme requests a layout afterwards.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            textColors[0] = getResources().getColor(R.color.color_dark_bebebe);
            textColors[1] = getResources().getColor(R.color.color_white_f0f0f0);
            thumbColors[0] = getResources().getColor(R.color.color_dark_bebebe);
            thumbColors[1] = R.drawable.shape_btn_dark_646363;
            thumbColorsAlt[0] = getResources().getColor(R.color.color_white_999999);
            thumbColorsAlt[1] = R.drawable.shape_btn_dark_646363;
            dimTextColor = getResources().getColor(R.color.color_dark_646363);
            backgroundColor = getResources().getColor(R.color.color_dark_303030);
            backgroundRes = 0;
            thumbDrawable = R.drawable.shape_btn_orange;
        } else {
            textColors[0] = getResources().getColor(R.color.color_dark_555555);
            textColors[1] = getResources().getColor(R.color.color_white);
            thumbColors[0] = getResources().getColor(R.color.color_dark_bebebe);
            thumbColors[1] = R.drawable.shape_btn_dark_646363;
            thumbColorsAlt[0] = getResources().getColor(R.color.color_dark_bebebe);
            thumbColorsAlt[1] = R.drawable.shape_btn_dark_646363;
            dimTextColor = getResources().getColor(R.color.color_dark_bebebe);
            backgroundColor = getResources().getColor(R.color.color_white);
            backgroundRes = R.drawable.shape_btn_toggle_light;
            thumbDrawable = R.drawable.shape_btn_orange_bg_light;
        }
    }
}
