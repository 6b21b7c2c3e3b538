/*
 * Builds a two-state action button from an inflated layout holding an image and a text. While idle
 * it shows a still icon and the first text. While running it shows an animation resource, starts
 * it when the drawable is frame-based, and shows the second text. setup supplies the resources,
 * texts and two callbacks, and setChecked switches state and tells the state listener.
 * Theme-dependent background and text colours are chosen in the constructor and again in setTheme,
 * and setButtonEnabled switches between the normal and disabled pair.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

/**
 * Clicks on the inflated content go to a GifButtonClickListener built from this instance, which
 * can read the package-visible buttonClickListener.
 */
public class CustomButtonWithGIF extends ColorLinearLayout {

	private View contentView;
	private Context context;
	/**
	 * These initial values are the defaults; the constructor replaces them according to the saved
	 * theme preference and repaints the button with the chosen resources.
	 */
	private int normalBackgroundRes = R.drawable.selector_cloud_zixuan_btn;
	private int disabledBackgroundRes = R.drawable.shape_cloud_sys_set;
	private int normalTextColorRes = R.color.color_dark_414141;
	private int disabledTextColorRes = R.color.color_dark_7d7d7d;
	private TextView textView;
	/**
	 * Tells setTheme which pair of resources to repaint with after a theme change.
	 */
	private boolean normalState = true;// true: normal shape and text
	private ImageView imageView;
	private int imageRes;
	private int animRes;
	private String[] texts;
	/** 正在执行（显示动画与取消文字） */
	private boolean checked = false;
	ButtonClickListener buttonClickListener;
	private ButtonStateListener buttonStateListener;

	/** 点击：按钮可用时把当前是否正在执行交给 setup 传入的监听 */
	public interface ButtonClickListener {
		void onClick(boolean checked);
	}

	/** 执行状态改变（开始或结束）时回调 */
	public interface ButtonStateListener {
		void onStateChanged(boolean checked);
	}

	/**
	 * Built once as a field, so the constructor can attach it to the content view.
	 */
	private OnClickListener clickListener = new GifButtonClickListener(this);

	public CustomButtonWithGIF(Context context, AttributeSet attr) {

		super(context, attr);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout's root parameters are replaced by the
		// match-parent params used in addView.
		contentView = inflater.inflate(R.layout.layout_custom_btn_gif, null);
		// The first paint uses the field defaults. It is repeated at the end of the constructor
		// once the theme is known.
		contentView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
		contentView.setOnClickListener(clickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// The layout must contain views with ids text and image, or later calls fail on null.
		textView = (TextView) contentView.findViewById(R.id.text);
		textView.setTextColor(this.context.getResources().getColor(normalTextColorRes));
		imageView = (ImageView) contentView.findViewById(R.id.image);

		addView(contentView, params);



		// Choose the resources for the saved theme and repaint with them below.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			// The text colour for normal state is the same in both themes; only the backgrounds
			// and the disabled colour differ.
			normalBackgroundRes = R.drawable.selector_cloud_zixuan_btn;
			disabledBackgroundRes = R.drawable.shape_cloud_zixuan_disable;
			normalTextColorRes = R.color.color_dark_414141;
			disabledTextColorRes = R.color.color_dark_555555;
		} else {

			normalBackgroundRes = R.drawable.selector_cloud_zixuan_btn_light;
			disabledBackgroundRes = R.drawable.shape_cloud_zixuan_disable_light;
			normalTextColorRes = R.color.color_dark_414141;
			disabledTextColorRes = R.color.color_dark_aaaaaa;
		}
		// Repaints with the theme-based resources; a new button always starts in its normal look.
		contentView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
		textView.setTextColor(context.getResources().getColor(normalTextColorRes));

	}
	@Override
	public void setTheme(Resources.Theme theme) {
		// Repeats the constructor's choice of resources, so a theme change while the button exists
		// picks the matching set.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			normalBackgroundRes = R.drawable.selector_cloud_zixuan_btn;
			disabledBackgroundRes = R.drawable.shape_cloud_zixuan_disable;
			normalTextColorRes = R.color.color_dark_414141;
			disabledTextColorRes = R.color.color_dark_555555;
		} else {

			normalBackgroundRes = R.drawable.selector_cloud_zixuan_btn_light;
			disabledBackgroundRes = R.drawable.shape_cloud_zixuan_disable_light;
			normalTextColorRes = R.color.color_dark_414141;
			disabledTextColorRes = R.color.color_dark_aaaaaa;
		}
		// Repaints with whichever pair matches the current enabled state, so a disabled button
		// stays disabled in the new theme.
		if (normalState) {
			contentView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
			textView.setTextColor(context.getResources().getColor(normalTextColorRes));
		} else {
			contentView.setBackgroundDrawable(context.getResources().getDrawable(disabledBackgroundRes));
			textView.setTextColor(context.getResources().getColor(disabledTextColorRes));
		}
		// The parent's theme handling runs after the local repaint.
		super.setTheme(theme);
	}

	/**
	 * @param imageRes 静止时的图标
	 * @param animRes 执行时的动画
	 * @param texts 0: 静止时的文字 1: 执行时的文字
	 */
	public void setup(int imageRes, int animRes, String[] texts, ButtonClickListener clickListener, ButtonStateListener stateListener) {
		// Texts must have at least two entries, index 0 for idle and 1 for running, once showState
		// reads index 1.
		this.texts = texts;
		this.buttonClickListener = clickListener;
		this.buttonStateListener = stateListener;
		setImages(imageRes, animRes);
	}

	public void setImages(int imageRes, int animRes) {
		this.imageRes = imageRes;
		this.animRes = animRes;
		// Shows the new images at once, using the current checked flag.
		showState();
	}

	public boolean getChecked() {
		return checked;
	}

	public boolean isRunning() {
		return checked;
	}

	/** 开始或结束执行：切换文字与图标（执行时播放动画），并通知状态监听 */
	public void setChecked(boolean checked) {
		// Setting the same value again does nothing, so the state listener hears only real
		// changes.
		if (this.checked != checked) {
			this.checked = checked;
			showState();
			if (buttonStateListener != null) {
				buttonStateListener.onStateChanged(checked);
			}
		}
	}

	private void showState() {
		if (texts != null) {
			// When texts is still null, the text view keeps whatever it showed before.
			textView.setText(texts[checked ? 1 : 0]);
		}
		// Setting the resource again gives a new drawable, so the running image plays from its
		// first frame on each start.
		imageView.setImageResource(checked ? animRes : imageRes);
		// Only a frame-based drawable is started. Any other running image is shown as is.
		if (checked && imageView.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) imageView.getDrawable()).start();
		}
	}

	/** 不可用时换成不可用的背景与文字颜色，点击不响应 */
	public void setButtonEnabled(boolean enabled) {
		// Stored so that setTheme repaints with the enabled or disabled resources.
		normalState = enabled;
		// Disabling the content view stops its click listener from running; the checked state is
		// not changed.
		contentView.setEnabled(enabled);
		contentView.setBackgroundDrawable(context.getResources().getDrawable(enabled ? normalBackgroundRes : disabledBackgroundRes));
		textView.setTextColor(context.getResources().getColor(enabled ? normalTextColorRes : disabledTextColorRes));
	}
}
