/*
 * Builds an icon button on a relative layout: a full-size clickable LinearLayout takes touches and
 * clicks, and an optional icon, a bottom caption and a number badge or dot are stacked over it.
 * Callers first run setupIcon or setupPaddedIcon to add the icon, click listener and highlight
 * colour. After that, toggle and resetSelection fill or fade the container's background,
 * setLoading spins the icon, and setTouchState greys the icon or detaches touch handling. The
 * selection, animating, loading and touch flags are package-visible fields, so the listener
 * objects built from this instance can read and change them.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;

import java.util.TimerTask;

/**
 * 动画btn
 * 即使动画未结束，也要set成未点击状态
 *
 */
public class CustomButtonWithAnimationBg extends ColorRelativeLayout {

    /**
     * Set to true only by setupIcon and setupPaddedIcon, so it tells whether the icon and click
     * listener have been applied.
     */
    public boolean configured = false;
    /**
     * While true, toggle ignores every call; toggle sets it when it starts the fade-out.
     */
    boolean animating = false;
    /**
     * 加载状态 正常状态：0，在加载：1
     */
    int state = 0;
    /**
     * 延时重置状态用
     */
    private TimerTask timerTask = null;
    /**
     * 点击和滑动事件是否生效
     */
    boolean touchEnabled = true;
    /**
     * Held in a field so that setTouchState can reattach this same listener after removing it.
     */
    View.OnTouchListener touchListener = new ButtonTouchListener(this);
    Animation.AnimationListener alphaListener = new ButtonAnimationListener(this);
    Animation.AnimationListener rotateListener = new BgAnimationListener(this);
    AnimationSet alphaAnimation;
    RotateAnimation rotateAnimation;
    LinearLayout container;
    ImageView iconImage;
    /**
     * Only stored by setVisibleFlag; nothing shown here reads it.
     */
    boolean visibleFlag;
    private ImageView dotImage;

    private TextView badgeText;

    private TextView wordText;

    private RelativeLayout.LayoutParams badgeParams;

    private RelativeLayout.LayoutParams dotParams;


    /**
     * Selection is kept here instead of in View's own selected state, so changing it does not
     * update the view's drawable state.
     */
    private boolean selectedState;

    /**
     * Returns the local flag, which toggle and setSelected maintain.
     */
    @Override
    public boolean isSelected() {
        return selectedState;
    }

    /**
     * Only stores the flag; it does not repaint the background, unlike toggle.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selectedState = selected;
    }

    /**
     * Colour resource used for the selected background; it stays 0 until setColorRes or a setup
     * call with a positive colorId sets it.
     */
    int colorRes = 0;

    // 仅有这一处构造
    public CustomButtonWithAnimationBg(Context context, AttributeSet attr) {
        super(context, attr);
        // The cast requires the btn_bg_alpha_out resource to have a set as its root; the fade
        // plays when a selected button is toggled off.
        alphaAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.btn_bg_alpha_out);
        alphaAnimation.setAnimationListener(alphaListener);
        alphaAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);

        // 自转一圈
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn around the view's centre takes 500 ms at constant speed; setLoading starts
        // it.
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
        rotateAnimation.setAnimationListener(rotateListener);

        // The container fills the whole button and is added first, so the icon and text added
        // later are drawn above it but do not take clicks.
        container = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setClickable(true);
        container.setOnTouchListener(touchListener);
        addView(container, params);
        // 布局里给的 contentDescription 作为按钮的文字显示（图缺时靠它辨认）；标题栏左键没给时是返回
        if (getContentDescription() != null)
            setWord(getContentDescription());
        else if (getId() == R.id.act_title_left_btn)
            setWord("返回");
    }

    /**
     * 按钮底部的文字，一行，宽不够时缩小字号
     */
    public void setWord(CharSequence word) {
        // The TextView is created once and reused, so later calls only change the text.
        if (wordText == null) {
            wordText = new TextView(getContext());
            wordText.setGravity(Gravity.CENTER);
            wordText.setSingleLine();
            // Theme preference 1 selects the first colour; any other value selects the second.
            wordText.setTextColor(getResources().getColor(ThemePrefs.getIntValue("theme", 1) == 1 ? R.color.color_dark_bebebe : R.color.color_dark_646363));
            // Uniform autosize shrinks the text in 1 sp steps from 10 sp to 7 sp until the single
            // line fits.
            wordText.setAutoSizeTextTypeUniformWithConfiguration(7, 10, 1, TypedValue.COMPLEX_UNIT_SP);
            // The strip is 14 scaled by screen density high (42 px at density 3) and sits at the
            // parent's bottom edge.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, toDp(14));
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(wordText, params);
        }
        wordText.setText(word);
    }

    /**
     * 设置内容区域icon，颜色等。
     * 颜色、参数说明同setupIcon，默认值左上右下2dp
     */
    public void setupPaddedIcon(boolean showIcon, int iconResourceId, int colorId,
                                int ll, int tt, int rr, int bb,
                                android.view.View.OnClickListener clickListener) {
        // The margins come from the caller in raw pixels and are applied unchanged.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(ll, tt, rr, bb);
        if (showIcon) {
            iconImage = new ImageView(getContext());
            iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            AesEcryption.setImageFromRawResource(getResources(), iconImage, iconResourceId);
            iconImage.setClickable(false);
            iconImage.setFocusable(false);
            // 默认值左上右下2dp
            int dp2 = (int) (2 * DeviceInfo2.displayMetrics.density);
            // 2 times density, truncated to an int: 6 px at density 3, 3 px at density 1.5.
            iconImage.setPadding(dp2, dp2, dp2, dp2);
            addView(iconImage, params);
        }

        // The listener goes on the container, not on the icon, because the icon is made
        // non-clickable above.
        container.setOnClickListener(clickListener);

        // A zero or negative colorId keeps the colour that was set before.
        if (colorId > 0)
            colorRes = colorId;

        // Set even when showIcon is false, in which case no icon view exists.
        configured = true;
    }

    public int getState() {
        return state;
    }

    /**
     * 清除小红点或角标
     */
    public void clearBadges() {
        // Removes both badge views but keeps the objects and their layout params, so the next
        // setBadge reuses them.
        if (badgeText != null)
            removeView(badgeText);

        if (dotImage != null)
            removeView(dotImage);
    }

    /**
     * Multiplies by screen density and truncates, so 18 gives 54 at density 3 and 27 at density
     * 1.5.
     */
    private int toDp(int px) {
        return (int) (px * DeviceInfo2.displayMetrics.density);
    }

    /**
     * @param showIcon         是否有icon
     * @param iconResourceId   选择icon的image
     * @param colorId          渐变背景的id
     * @param ll               icon左外边距
     * @param tt               icon上外边距
     * @param rr               icon右外边距
     * @param bb               icon下外边距
     * @param clickListener    按钮点击回调
     */
    public void setupIcon(boolean showIcon, int iconResourceId, int colorId, int ll, int tt, int rr, int bb,
                          android.view.View.OnClickListener clickListener) {
        // Works like setupPaddedIcon but adds no inner padding to the icon. Each call with
        // showIcon true creates and adds another ImageView and points iconImage at the newest one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(ll, tt, rr, bb);
        if (showIcon) {
            iconImage = new ImageView(getContext());
            iconImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            AesEcryption.setImageFromRawResource(getResources(), iconImage, iconResourceId);
            iconImage.setClickable(false);
            iconImage.setFocusable(false);
            addView(iconImage, params);
        }
        container.setOnClickListener(clickListener);
        if (colorId > 0)
            colorRes = colorId;

        configured = true;
    }

    public void setColorRes(int colorId) {
        colorRes = colorId;
    }

    public void setContentClickListener(View.OnClickListener clickListener) {
        container.setOnClickListener(clickListener);
    }

    /**
     * 设置是否可以相应touch
     */
    public void setTouchState(Boolean enable, Boolean value) {
        // The enable flag is stored as given; value chooses what the change affects. When value is
        // true, the icon tint changes. When value is false, the container's touch listener is
        // swapped.
        touchEnabled = enable;
        if (!enable) {
            // value为true时灰掉icon，否则去掉触摸响应
            if (value) {
                // Dark theme (1) paints a solid grey over the icon; other themes multiply it by a
                // translucent colour to dim it.
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    iconImage.setColorFilter(getResources().getColor(R.color.color_dark_646363), PorterDuff.Mode.SRC_ATOP);
                } else {
                    iconImage.setColorFilter(getResources().getColor(R.color.color_transparent_20), PorterDuff.Mode.MULTIPLY);
                }
            } else {
                // With the listener removed, touches reach the container's own click handling
                // directly.
                container.setOnTouchListener(null);
            }
        } else {
            if (value) {
                // Removes the tint added when the button was disabled with value true.
                iconImage.clearColorFilter();
            } else {
                container.setOnTouchListener(touchListener);
            }
        }
    }

    /**
     * 更新icon
     */
    public void updateIcon(int imageId) {
        // Replaces the image of the current iconImage, which a setup call must have created.
        AesEcryption.setImageFromRawResource(getResources(), iconImage, imageId);
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /**
     * 设置提醒角标
     *
     * @param type  1:数字角标 2:小红点
     * @param count 角标数字
     */
    public void setBadge(int type, int count) {
        // Types other than 1 and 2 do nothing. Any exception inside either case is caught and
        // dropped, so a failure leaves the badges as they were.
        switch (type) {
            case 1:
                try {
                    if (badgeText == null) {
                        // 初始化
                        badgeText = new TextView(getContext());
                        badgeText.setGravity(Gravity.CENTER);
                        badgeText.setTextColor(getResources().getColor(R.color.color_white));
                        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    }
                    // badge RL
                    if (badgeParams == null) {
                        // An 18 by 18 scaled square, offset 20 from the left and 2 from the top.
                        // It is made once and kept for later calls.
                        badgeParams = new RelativeLayout.LayoutParams(toDp(18), toDp(18));
                        badgeParams.setMargins(toDp(20), toDp(2), 0, 0);
                    }
                    // 显示数字角标，去掉小红点
                    if (dotImage != null && dotImage.getParent() != null)
                        removeView(dotImage);

                    // Checking the parent avoids adding the same view twice when setBadge is
                    // called again.
                    if (badgeText.getParent() == null)
                        addView(badgeText, badgeParams);

                    // 大于9的数字，调整文字大小
                    if (count > 9) {
                        // Two or more digits use 10 dip instead of 13 dip, so for example count 12
                        // shows "12" at 10 dip.
                        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    } else {
                        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    }

                    // 为0不显示
                    if (count == 0) {
                        // A count of 0 only hides the badge and leaves the old text in place; a
                        // later nonzero count shows it again with new text.
                        badgeText.setVisibility(INVISIBLE);
                    } else {
                        if (badgeText.getVisibility() == INVISIBLE || badgeText.getVisibility() == GONE)
                            badgeText.setVisibility(VISIBLE);
                        badgeText.setText(count + "");
                    }
                    // 红色点底图 初始化
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        // The background is chosen again on each call, so it follows the theme
                        // preference at the time of the call.
                        badgeText.setBackgroundResource(R.drawable.ic_condi_nums);
                    } else {
                        badgeText.setBackgroundResource(R.drawable.ic_condi_nums_light);
                    }

                } catch (Exception ex) {
                    // 忽略异常
                }
                break;
            case 2:
                try {
                    // The dot's image and params are set only when it is first created, so a later
                    // theme change does not update an existing dot.
                    if (dotImage == null) {
                        // 初始化
                        dotImage = new ImageView(getContext());
                        // 红色点底图
                        if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            dotImage.setImageResource(R.drawable.shape_cycle_new);
                        } else {
                            dotImage.setImageResource(R.drawable.shape_cycle_new_light);
                        }

                        // dot RL
                        if (dotParams == null) {
                            // A 7 by 7 scaled dot, offset 30 from the left and 10 from the top.
                            dotParams = new RelativeLayout.LayoutParams(toDp(7), toDp(7));
                            dotParams.setMargins(toDp(30), toDp(10), 0, 0);
                        }
                    }
                    // 显示小红点，去掉数字角标
                    if (badgeText != null && badgeText.getParent() != null)
                        removeView(badgeText);

                    // Badge and dot are never shown together, because each case removes the other
                    // view first.
                    if (dotImage.getParent() == null)
                        addView(dotImage, dotParams);

                } catch (Exception ex) {
                    // 忽略异常
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前的加载状态 及延时（毫秒）
     */
    public void setLoading(int loading, int delay) {
        // The state is stored even when no icon exists, but no animation runs then. Values other
        // than 1 and 3 are only stored.
        state = loading;
        if (iconImage != null) {
            if (state == 1) {
                // 自旋一周
                iconImage.startAnimation(rotateAnimation);
                // 延时后执行重置任务
                if (timerTask != null) {
                    // Cancels the previous reset so that only the most recent delay is pending.
                    timerTask.cancel();
                    timerTask = null;
                }
                // The task holds this button and runs on the shared app timer's thread after delay
                // milliseconds.
                timerTask = new ButtonBgResetTask(this);
                AppConstants.sharedTimer.schedule(timerTask, delay);

            } else if (state == 3) {
                // State 3 stops the spin at once and stores 0, so getState never returns 3.
                iconImage.clearAnimation();
                state = 0;
            }
        }
    }

    /**
     * 设置可见性标志
     */
    public void setVisibleFlag(boolean visible) {
        visibleFlag = visible;
    }

    /**
     * 选中时切换回非选择状态
     */
    public void resetSelection() {
        // Does nothing when the button is not selected, which avoids the path in toggle that
        // selects it.
        if (selectedState) {
            toggle();
        }
    }

    /**
     * 切换成选择或非选择状态
     */
    public void toggle() {
        // Deselecting does not clear the background at once. It only starts the fade, and while
        // animating is true later toggles are ignored.
        if (selectedState && !animating) {
            selectedState = false;
            animating = true;
            container.startAnimation(alphaAnimation);

        } else if (!selectedState && !animating) {
            // Selecting paints colorRes immediately, so a colour must have been set before the
            // button is first selected.
            selectedState = true;
            animating = false;
            container.clearAnimation();
            container.setBackgroundColor(getResources().getColor(colorRes));
        }
    }
}
