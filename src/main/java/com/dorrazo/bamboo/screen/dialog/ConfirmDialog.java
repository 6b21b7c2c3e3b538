package com.dorrazo.bamboo.screen.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

/**
 * 设置页的确认对话框：自定义内容或一段文字，加上底部按钮（1 左，2 右）。
 */
public class ConfirmDialog extends CustomDepthDialog {
	/** 指纹验证中：点外部不关闭，只能用按钮或返回键关闭 */
	public boolean fingerMode = false;

	public ConfirmDialog(Context context, View contentView, String title, int iconResId) {
		super(context, contentView, null, title, iconResId);
	}

	private static ConfirmDialog withMessage(Context context, String title, CharSequence message, int iconResId) {
		ScrollView scrollView = new ScrollView(context);
		TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog_depth_message, null);
		textView.setText(message);
		scrollView.addView(textView);
		return new ConfirmDialog(context, scrollView, title, iconResId);
	}

	/**
	 * 只有一个默认确认按钮的提示框
	 */
	public static ConfirmDialog show(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback) {
		ConfirmDialog dialog = withMessage(context, title, message, iconResId);
		dialog.setButton(null, 2, callback);
		return dialog;
	}

	public static ConfirmDialog create(Context context, String title, CharSequence message, String buttonText, DialogButtonListener callback) {
		ConfirmDialog dialog = withMessage(context, title, message, 1);
		dialog.setButton(buttonText, 2, callback);
		return dialog;
	}

	public static ConfirmDialog create(Context context, String title, CharSequence message, int iconResId,
			String leftText, String rightText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		ConfirmDialog dialog = withMessage(context, title, message, iconResId);
		dialog.setButton(leftText, 1, leftListener);
		dialog.setButton(rightText, 2, rightListener);
		return dialog;
	}

	/**
	 * message 之下另起一行显示 detail（如邮箱地址）
	 */
	public static ConfirmDialog create(Context context, String title, String message, String detail, int iconResId,
			String leftText, String rightText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return create(context, title, message + "\n" + detail, iconResId, leftText, rightText, leftListener, rightListener);
	}

	public void addButton(String text, int index, ConfirmCallback callback) {
		setButton(text, index, callback);
	}

	/**
	 * 深色主题下左右按钮用醒目的颜色，须在显示后调用
	 */
	public void applyDarkStyle() {
		setLeftOrRightButtonDarkTheme(1);
		setLeftOrRightButtonDarkTheme(2);
	}

	@Override
	public void showDialog() {
		if (fingerMode) {
			setCanceledOnTouchOutside(false);
		}
		super.showDialog();
	}
}
