/*
 * Builds a smaller variant of the animated icon button: a full-size clickable container takes
 * touches and clicks, and an optional icon is drawn on top. The fade and spin animations and their
 * listeners are prepared in the constructor, but only the listener objects built from this
 * instance drive them. Unlike the caption button, it has no caption, badges or loading state, and
 * it keeps the click listener in a field.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;

/**
 * 动画btn
 * 即使动画未结束，也要set成未点击状态
 *
 */
public class CustomButtonWithAnimationBgInOptionView extends ColorRelativeLayout {

    boolean pendingFlag;

    boolean animating = false;
    /**
     * 加载状态
     */
    int state = 0;
    /**
     * 点击和滑动事件是否生效
     */
    boolean touchEnabled = true;
    View.OnClickListener clickListener = null;
    /**
     * Built with this instance, so it can read the package-visible animating, state and
     * touchEnabled fields.
     */
    View.OnTouchListener touchListener = new ButtonTouchListener2(this);
    Animation.AnimationListener alphaListener = new CustomButtonBgAnimationListener(this);
    // 自转动画
    Animation.AnimationListener rotateListener = new CustomButtonRepeatAnimationListener(this);
    /**
     * 渐变动画
     */
    AnimationSet alphaAnimation;
    /**
     * 自旋动画
     */
    RotateAnimation rotateAnimation;
    LinearLayout container;
    ImageView iconImage;

    /**
     * Selection is stored here instead of in View's selected state, so setSelected does not change
     * the drawable state.
     */
    private boolean selectedState;

    @Override
    public boolean isSelected() {
        return selectedState;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selectedState = selected;
    }

    int colorRes = 0;

    public CustomButtonWithAnimationBgInOptionView(Context context, AttributeSet attr) {
        super(context, attr);

        // The btn_bg_alpha_out resource must have a set as its root, or this cast fails when the
        // view is constructed.
        alphaAnimation = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.btn_bg_alpha_out);
        alphaAnimation.setAnimationListener(alphaListener);
        alphaAnimation.setInterpolator(context, android.R.anim.decelerate_interpolator);

        // 自转动画
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // One turn around the centre takes 500 ms at constant speed; the repeat listener attached
        // below handles its end.
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(context, android.R.anim.linear_interpolator);
        rotateAnimation.setAnimationListener(rotateListener);

        // The container is added first and fills the view, so the icon added later lies above it
        // but stays non-clickable.
        container = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setClickable(true);
        container.setOnTouchListener(this.touchListener);
        addView(container, params);
    }

    /**
     * 设置内容区域icon，颜色等。
     */
    public void setupIcon(boolean showIcon, int iconResourceId,
                          int colorId,
                          int ll,
                          int tt, int rr, int bb,
                          android.view.View.OnClickListener clickListener) {
        // Raw pixel margins place the icon inside the button. Each call with showIcon true adds
        // another ImageView and moves iconImage to it.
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
        // The same listener is also kept in a field, so code holding this view can reach it.
        this.clickListener = clickListener;

        // A zero or negative colorId keeps the earlier colour.
        if (colorId > 0)
            colorRes = colorId;
    }

    /**
     * 更新icon
     */
    public void updateIcon(int imageId) {
        // Changes the image of the latest icon created by setupIcon.
        AesEcryption.setImageFromRawResource(getResources(), iconImage, imageId);
    }

    public void setColorRes(int colorId) {
        colorRes = colorId;
    }
}
