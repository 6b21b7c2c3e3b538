package app.core.ui.widget.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

/**
 * 通用提示对话框：标题、可滚动的文字内容和底部按钮，样式同 CustomDepthDialog。
 */
public class CustomDialog extends CustomDepthDialog {

	/** 合并模式：左侧按钮（其文字不变）交给 combineListener，标题栏显示关闭按钮 */
	public boolean combineMode = false;
	public DialogButtonListener combineListener;
	private String leftButtonText;

	public CustomDialog(Context context, View contentView, DatePickerHost dateListener, String title, int iconResId) {
		super(context, contentView, dateListener, title, iconResId);
	}

	/**
	 * 以文字为内容的对话框，按钮由调用方设置
	 */
	private static CustomDialog createMessageDialog(Context context, String title, CharSequence message, int iconResId) {
		ScrollView scrollView = new ScrollView(context);
		TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog_depth_message, null);
		textView.setText(message);
		// 带链接的文字需要 LinkMovementMethod 才能点击
		if (message instanceof SpannableString) {
			textView.setMovementMethod(LinkMovementMethod.getInstance());
		}
		scrollView.addView(textView);
		return new CustomDialog(context, scrollView, null, title, iconResId);
	}

	/**
	 * 只有一个确认按钮（默认文字）的对话框
	 */
	public static CustomDialog createTextDialog(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback) {
		CustomDialog dialog = createMessageDialog(context, title, message, iconResId);
		dialog.setButton(null, 2, callback);
		return dialog;
	}

	public static CustomDialog createTextDialogWithOneButton(Context context, String title, CharSequence message, int iconResId,
			String buttonText, DialogButtonListener callback) {
		CustomDialog dialog = createMessageDialog(context, title, message, iconResId);
		// 空文字按 null 处理，保留默认按钮文字
		dialog.setButton("".equals(buttonText) ? null : buttonText, 2, callback);
		return dialog;
	}

	public static CustomDialog createTextDialogWithTwoButtons(Context context, String title, CharSequence message, int iconResId,
			String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		CustomDialog dialog = createMessageDialog(context, title, message, iconResId);
		dialog.setButton(leftButtonText, 1, leftListener);
		dialog.setButton(rightButtonText, 2, rightListener);
		return dialog;
	}

	public static CustomDialog create(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback) {
		return createTextDialog(context, title, message, iconResId, callback);
	}

	public static CustomDialog createAlert(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback) {
		return createTextDialog(context, title, message, iconResId, callback);
	}

	public static CustomDialog createSimple(Context context, String title, CharSequence message, int iconResId, DialogButtonListener callback) {
		return createTextDialog(context, title, message, iconResId, callback);
	}

	public static CustomDialog createSingle(Context context, String title, CharSequence message, int iconResId,
			String buttonText, DialogButtonListener callback) {
		return createTextDialogWithOneButton(context, title, message, iconResId, buttonText, callback);
	}

	public static CustomDialog create(Context context, String title, CharSequence message, int iconResId,
			String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}

	public static CustomDialog createConfirm(Context context, String title, CharSequence message, int iconResId,
			String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}

	public static CustomDialog createDouble(Context context, String title, CharSequence message, int iconResId,
			String leftButtonText, String rightButtonText, DialogButtonListener leftListener, DialogButtonListener rightListener) {
		return createTextDialogWithTwoButtons(context, title, message, iconResId, leftButtonText, rightButtonText, leftListener, rightListener);
	}

	public void setButtons(String text, int index, DialogButtonListener callback) {
		setButton(text, index, callback);
	}

	@Override
	public void setButton(String text, int index, DialogButtonListener callback) {
		if (index == 1) {
			leftButtonText = text;
		}
		super.setButton(text, index, callback);
	}

	@Override
	public void showDialog() {
		if (combineMode) {
			setButton(leftButtonText, 1, combineListener);
			showRightButton = true;
		}
		super.showDialog();
	}
}
