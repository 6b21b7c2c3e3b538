/*
 * Composite button built from layered children of a frame: a full-size background image, a row
 * holding an icon, two one-pixel dividers and the main text, a corner text, and a full-size
 * RepeatImageViewButton added last so it is drawn above the rest. configure chooses which parts
 * are visible and sets the click listener and both backgrounds; setLayoutMode switches the row
 * between horizontal and vertical and resizes its children. Mode 0, and mode 1 before the view has
 * a width, read the displayMetrics stored by configure, so configure must run first. Listeners
 * from setButtonClickListener, setButtonLongClickListener and bindItem all go to the repeat
 * button.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;

public class InputUseButton extends ColorFrameLayout {

    private Context context;
    private RepeatImageViewButton repeatButton = null;
    private LinearLayout contentLayout = null;
    private TextView cornerText = null;
    private TextView mainText = null;
    private ImageView iconView = null;
    private View leftDivider = null;
    private View rightDivider = null;
    /**
     * Resource ids, not color values, for the two divider backgrounds; set by loadThemeResources
     * and read when the dividers are created.
     */
    private int dividerDark = 0;
    private int dividerLight = 0;
    private ImageView backgroundView = null;
    /**
     * Null until configure stores it; setLayoutMode reads it.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Last size chosen by setTextSize, never below 16.
     */
    private int textSize = 0;

    public InputUseButton(Context conetxt, AttributeSet attrs) {
        super(conetxt, attrs);
        // Runs first so dividerDark and dividerLight hold resource ids before the divider views
        // below use them.
        loadThemeResources();
        context = conetxt;

        FrameLayout.LayoutParams params = null;

        // 创建背景
        params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 添加背景到主布局
        addView(backgroundView, params);

        // 创建内容layout
        params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 创建图片
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(0,
                LayoutParams.FILL_PARENT, 1.0f);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // 创建文字区域
        mainText = new TextView(context);
        mainText.setGravity(Gravity.CENTER);
        // Initial text size scales as 12 per 480 pixels of screen width, with a floor of 16: a
        // 1080-wide screen gives 27, while a 480-wide one gives 12, raised to 16.
        int temp = (int) (DeviceInfo2.displayMetrics.widthPixels * 12 / 480.0f);
        if (temp < 16) {
            temp = 16;
        }
        TradeUtils.setTextSize(mainText, temp);

        // 创建分割线区域
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, LayoutParams.FILL_PARENT);
        leftDivider = new View(context);
        // 注入深色线
        leftDivider.setBackgroundResource(dividerDark);
        rightDivider = new View(context);
        // 注入浅色线
        rightDivider.setBackgroundResource(dividerLight);

        // 添加到主布局
        contentLayout.addView(iconView, linearLayoutParams);
        // The icon and main text share one params object with width 0 and weight 1, so they split
        // the width left after the two 1-pixel dividers equally.
        contentLayout.addView(leftDivider, dividerParams);
        contentLayout.addView(rightDivider, dividerParams);
        contentLayout.addView(mainText, linearLayoutParams);

        // 添加到主布局
        addView(contentLayout, params);

        // 创建右上角副标题
        cornerText = new TextView(context);
        // It reuses the content row's full-size params, so its gravity alone places the text in
        // the top-right corner over the row.
        cornerText.setGravity(Gravity.RIGHT | Gravity.TOP);
        TradeUtils.setTextSize(cornerText, 18);
        addView(cornerText, params);

        // 创建按钮
        params = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Added after every other child, so it lies on top across the whole frame.
        repeatButton = new RepeatImageViewButton(context);
        // 添加到主布局
        addView(repeatButton, params);
    }

    /**
     * Reads the "theme" preference, defaulting to 1, and only updates the two id fields; divider
     * views pick them up through setBackgroundResource in the constructor.
     */
    public void loadThemeResources() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            dividerDark = R.color.input_boardbtn_divid_dark;
            dividerLight = R.color.input_boardbtn_divid_light;
        } else {
            dividerDark = R.color.input_boardbtn_divid_dark;
            dividerLight = R.color.input_boardbtn_divid_light;
        }
    }

    public void setBackgroundImageRes(int resId) {
        backgroundView.setImageResource(resId);
    }

    public void setMainTextColor(int color) {
        mainText.setTextColor(color);
    }

    // 设置文字大小
    public void setTextSize(int dpValue) {
        // Zero or a negative value asks for an automatic size: 9 per 480 pixels of screen width,
        // or 8 per 480 at density 3 or more, so 1080 wide at density 3 gives 1080*8/480 = 18.
        if (dpValue <= 0) {
            int temp = (int) (DeviceInfo2.displayMetrics.widthPixels * 9 / 480.0f);
            if (DeviceInfo2.displayMetrics.density >= 3.0f) {
                temp = (int) (DeviceInfo2.displayMetrics.widthPixels * 8 / 480.0f);
            }

            // A value of -1 also switches to the height when the screen is landscape: 2340 by 1080
            // at density 3 gives 1080*8/480 = 18 rather than 39.
            if (dpValue == -1) {
                if (DeviceInfo2.displayMetrics.widthPixels > DeviceInfo2.displayMetrics.heightPixels) {
                    temp = (int) (DeviceInfo2.displayMetrics.heightPixels * 9 / 480.0f);
                    if (DeviceInfo2.displayMetrics.density >= 3) {
                        temp = (int) (DeviceInfo2.displayMetrics.heightPixels * 8 / 480.0f);
                    }
                }
            }

            // Automatic sizes below 16 are raised: 720 wide at density 2 gives 720*9/480 = 13,
            // stored as 16.
            if (temp < 16) {
                textSize = 16;
            } else {
                textSize = temp;
            }
        } else {
            // An explicit size is used as given but is also floored at 16, so 10 becomes 16.
            textSize = dpValue;
            if (textSize < 16) {
                textSize = 16;
            }
        }
        TradeUtils.setTextSize(mainText, textSize);
    }

    // 设置布局模式
    public synchronized void setLayoutMode(int mode) {

        // Mode 1 stacks the icon above the text, each with an equal share of height, and turns the
        // dividers into horizontal 1-pixel lines; mode 0 restores the side-by-side row with
        // vertical dividers 15 dp tall.
        LinearLayout.LayoutParams iconLp = null;
        LinearLayout.LayoutParams dividerLp = null;
        switch (mode) {
        // 竖直显示
        case 1:
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            iconLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0f);

            // 设置分割线的大小
            int width = getWidth();
            // getWidth returns 0 before layout, so the divider falls back to 30 times the density;
            // otherwise it spans 37.5% of the width, so 200 px gives 75 px.
            if (width == 0) {
                dividerLp = new LinearLayout.LayoutParams((int) (30 * displayMetrics.density), 1);

            } else {
                dividerLp = new LinearLayout.LayoutParams((int) (width * 0.375f), 1);
            }
            break;
        // 水平显示
        case 0:
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
            iconLp = new LinearLayout.LayoutParams(0, LayoutParams.FILL_PARENT, 1.0f);
            dividerLp = new LinearLayout.LayoutParams(1, (int) (displayMetrics.density * 15));
            break;
        }

        // 设置大小
        iconView.setLayoutParams(iconLp);
        mainText.setLayoutParams(iconLp);
        // Both dividers share dividerLp, so they always end up the same size.
        leftDivider.setLayoutParams(dividerLp);
        rightDivider.setLayoutParams(dividerLp);
    }

    @Override
    public void setTheme(Resources.Theme inTheme) {
        // After the parent applies the theme, the divider ids are reloaded and a new layout pass
        // is requested.
        super.setTheme(inTheme);
        loadThemeResources();
        requestLayout();
    }

    /**
     * 设置显示数据
     * 
     * @param displayMetrics
     *            屏幕参数
     * @param displayType
     *            布局模式
     * @param backgroundResId
     *            按钮背景图片
     * @param value
     *            显示的数值
     * @param iconResId
     *            显示的图标
     * @param backGroundImg
     *            背景
     * @param onClickListener
     *            按钮监听器
     */
    public void configure(DisplayMetrics displayMetrics, int displayType, int backgroundResId, String value, int iconResId,
            int backGroundImg, OnClickListener onClickListener) {
        this.displayMetrics = displayMetrics;
        // 3 shows the icon with the value as corner text, 2 shows text only, 1 shows icon only,
        // and 0 shows icon plus text. Every part is made visible first, then the parts a type
        // does not use are set to GONE.
        leftDivider.setVisibility(View.VISIBLE);
        rightDivider.setVisibility(View.VISIBLE);
        mainText.setVisibility(View.VISIBLE);
        iconView.setVisibility(View.VISIBLE);
        switch (displayType) {
        // Case 3 writes value only to cornerText, with mainText hidden.
        case 3:
            // 隐藏分割线
            leftDivider.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            // 隐藏文字
            mainText.setVisibility(View.GONE);
            // 显示图标
            iconView.setImageResource(iconResId);
            // 显示右上角文字
            cornerText.setText(value);
            break;
        // 图标区隐藏，直接文字填充
        case 2:
            // 隐藏分割线
            leftDivider.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            // 隐藏图标
            iconView.setVisibility(View.GONE);
            // 显示文字
            mainText.setText(value);
            break;
        // 只显示图标
        case 1:
            // 隐藏分割线
            leftDivider.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
            // 隐藏文字
            mainText.setVisibility(View.GONE);
            // 显示图标
            iconView.setImageResource(iconResId);
            break;
        // 图标+数字
        case 0:
            iconView.setImageResource(iconResId);
            mainText.setText(value);            
            // Only case 0 resets the divider height to 15 dp, for example 45 px at density 3,
            // matching what setLayoutMode mode 0 uses.
            leftDivider.getLayoutParams().height = (int) (displayMetrics.density * 15);
            rightDivider.getLayoutParams().height = (int) (displayMetrics.density * 15);
            break;
        }

        // The click listener goes to the repeat button rather than this frame, since that button
        // covers the whole view.
        repeatButton.setOnClickListener(onClickListener);

        // 设置背景
        repeatButton.setBackgroundResource(backgroundResId);
        // Two backgrounds are applied: backgroundResId on the repeat button itself and
        // backGroundImg as the image of the backing ImageView under the content.
        backgroundView.setImageResource(backGroundImg);
    }

    public void setMainText(Spannable text) {
        // A 0.7 line-spacing multiplier draws multi-line spannable text closer together, and the
        // setting stays on mainText for later text.
        mainText.setLineSpacing(0, 0.7f);
        mainText.setText(text);
    }


    public void setButtonClickListener(OnClickListener listener) {
        repeatButton.setOnClickListener(listener);
    }

    /*
     * setButtonLongClickListener（监听器）
     * 该方法的作用（点击按钮时不执行监听器，按住执行监听器）
     * @param listener
     */
    public void setButtonLongClickListener(OnLongClickListener listener) {
        // Mode 2 is set before the listener; bindItem sets mode 1, so whichever of the two is
        // called last decides the mode.
        repeatButton.setRepeatMode(2);
        repeatButton.setOnLongClickListener(listener);
    }

    /**
     * 设置按钮绑定的元素,单击按钮时传递该对象
     */
    public void bindItem(ViewClickCallback item, long repeatInterval) {
        // Switches the repeat button to mode 1 and hands it the item with its repeatInterval,
        // replacing any mode 2 set by setButtonLongClickListener.
        repeatButton.setRepeatMode(1);
        repeatButton.setRepeatListener(item, repeatInterval);
    }
}
