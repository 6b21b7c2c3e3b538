/*
 * Modal progress dialog with a spinning image and an optional title laid out in onCreate. The
 * constructors only store settings and prepare the animation, while view lookup, title text and
 * the first spin happen in onCreate, so setTitleText and dismiss must cope with views that are
 * still null before the first show. Whether back dismisses depends on cancelableByBack alone,
 * apart from setCancelable.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

public class ProgressDialog2 extends AlertDialog {

	private RotateAnimation spinAnimation;
	private ImageView titleImage;
	private TextView titleText;

	private String title;

	private boolean cancelableByBack;

	private boolean titleVisible;

	public ProgressDialog2(Context context, String title, boolean titleVisible, boolean cancelable, boolean cancelableByBack) {
		super(context, R.style.CustomCycleDialog);

		this.title = null;
		this.titleVisible = true;
		this.cancelableByBack = true;
		this.title = title;

		setCancelable(cancelable);

		this.titleVisible = titleVisible;
		this.cancelableByBack = cancelableByBack;

		// Ten full turns over 10000 ms give one turn per second with a linear interpolator,
		// repeated indefinitely.
		this.spinAnimation = new RotateAnimation(0.0F, 3600.0F, 1, 0.5F, 1, 0.5F);

		this.spinAnimation.setDuration(10000L);
		this.spinAnimation.setRepeatCount(-1);
		this.spinAnimation.setInterpolator(context, android.R.anim.linear_interpolator);

	}

	/**
	 * Same as the first constructor except that it uses the transparent dialog style.
	 */
	public ProgressDialog2(Context context, String title, boolean titleVisible, boolean cancelable, boolean cancelableByBack, boolean transparent) {
		super(context, R.style.TransparentCustomCycleDialog);

		this.title = null;
		this.titleVisible = true;
		this.cancelableByBack = true;
		this.title = title;

		setCancelable(cancelable);

		this.titleVisible = titleVisible;
		this.cancelableByBack = cancelableByBack;

		this.spinAnimation = new RotateAnimation(0.0F, 3600.0F, 1, 0.5F, 1, 0.5F);

		this.spinAnimation.setDuration(10000L);
		this.spinAnimation.setRepeatCount(-1);
		this.spinAnimation.setInterpolator(context, android.R.anim.linear_interpolator);

	}

	public void dismiss() {

		// titleImage is set only in onCreate, so it is null if the dialog was never created.
		if (this.titleImage != null) {
			this.titleImage.clearAnimation();
		}
		super.dismiss();

	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_custom_progressdialog_depth);

		this.titleImage = (ImageView) findViewById(R.id.title_img);
		this.titleText = (TextView) findViewById(R.id.title_txt);

		if (this.title != null) {
			this.titleText.setText(this.title);
		}

		if (!this.titleVisible) {
			this.titleText.setVisibility(View.GONE);
		}

		this.titleImage.startAnimation(this.spinAnimation);

	}

	public void setTitleText(String title) {

		// The title is stored even before creation so onCreate applies it; a null title leaves the
		// current text in place.
		this.title = title;

		if (this.title != null && this.titleText != null) {

			this.titleText.setText(this.title);
		}
	}

	public void show() {

		super.show();

		// Restarts the spin on every show because dismiss cleared it; on the first show onCreate
		// has already started it.
		if (this.titleImage != null) {

			this.titleImage.startAnimation(this.spinAnimation);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Key code 4 is the back key.
		if (keyCode == 4 && this.cancelableByBack) {
			dismiss();
			return true;
		}
		// 返回键不可取消时吞掉，搜索键也被吞掉
		return keyCode == 4 ? false : (keyCode == 84 || super.onKeyDown(keyCode, event));
	}

}
