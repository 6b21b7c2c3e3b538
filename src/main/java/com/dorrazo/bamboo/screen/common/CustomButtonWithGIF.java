package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

public class CustomButtonWithGIF extends ColorLinearLayout {

	private View contentView;
	private Context context;
	/**
	 * These initial values are applied in the constructor before the theme check runs, so a new
	 * button always starts with these resources.
	 */
	private int normalBackgroundRes = R.drawable.selector_cloud_zixuan_btn;
	private int disabledBackgroundRes = R.drawable.shape_cloud_sys_set;
	private int normalTextColorRes = R.color.color_dark_414141;
	private int disabledTextColorRes = R.color.color_dark_7d7d7d;
	private TextView textView;
	private boolean normalState = true;// true: normal shape and text

	private OnClickListener clickListener = new GifButtonClickListener(this);

	public CustomButtonWithGIF(Context context, AttributeSet attr) {

		super(context, attr);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a root, so the layout's own root size is ignored. The params below give
		// MATCH_PARENT instead.
		contentView = inflater.inflate(R.layout.layout_custom_btn_gif, null);
		contentView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
		contentView.setOnClickListener(clickListener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		textView = (TextView) contentView.findViewById(R.id.text);
		textView.setTextColor(this.context.getResources().getColor(normalTextColorRes));
		ImageView imageView = (ImageView) contentView.findViewById(R.id.image);

		addView(contentView, params);



		// These values only take effect at the next setTheme call, because the constructor has
		// already applied the defaults above.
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

	}
	@Override
	public void setTheme(Resources.Theme theme) {
		// Rereads the theme preference and repaints background and text for the current
		// normalState.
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
		if (normalState) {
			contentView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundRes));
			textView.setTextColor(context.getResources().getColor(normalTextColorRes));
		} else {
			contentView.setBackgroundDrawable(context.getResources().getDrawable(disabledBackgroundRes));
			textView.setTextColor(context.getResources().getColor(disabledTextColorRes));
		}
		// Called last, after this view has repainted itself.
		super.setTheme(theme);
	}

}
