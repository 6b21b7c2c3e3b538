/*
 * Popup that cannot take focus or touches and shows a spinning image with an optional title,
 * either at once or after a delay, and stays open while any caller key is registered.
 * showAtLocationDelayed either shows immediately through showAtLocationKeyed or stores its
 * arguments in the pending fields and posts message 0, which DelayedShowHandler turns back into a
 * showAtLocationKeyed call. Each keyed show adds its key, and dismissKey closes the window only
 * when no key remains, except for key 0, which closes it outright.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import java.util.HashMap;
import java.util.Map;

public class DelayedPopupWindow extends PopupWindow {

	private Handler delayHandler = new DelayedShowHandler(this);

	private RotateAnimation spinAnimation;

	private ImageView titleImage;
	private TextView titleText;

	private View contentView;

	private String text;

	private boolean focusable;

	/**
	 * Used as a set of keys in string form; every value stored is null.
	 */
	private Map<String, String> activeKeys;

	// 延迟显示相关字段
	int pendingKey;
	boolean pendingFocusable;
	String pendingText;
	int pendingGravity;
	View pendingView;
	int pendingX;
	int pendingY;

	public DelayedPopupWindow(Context context, View contentView, String text, boolean focusable) {
		// -2 is WRAP_CONTENT for both width and height.
		super(contentView, -2, -2);

		this.text = null;
		this.focusable = true;
		this.activeKeys = new HashMap<String, String>();

		this.contentView = contentView;
		setFocusable(false);
		setTouchable(false);

		setContentView(this.contentView);

		this.text = text;
		this.focusable = focusable;

		// 3600 degrees is ten turns around the image centre over 20000 ms, one turn every two
		// seconds, repeated indefinitely.
		this.spinAnimation = new RotateAnimation(0.0F, 3600.0F, 1, 0.5F, 1, 0.5F);
		this.spinAnimation.setDuration(20000L);
		this.spinAnimation.setRepeatCount(-1);
		this.spinAnimation.setInterpolator(context, 17432580);

		this.titleImage = ((ImageView) this.contentView.findViewById(R.id.title_img));
		this.titleText = ((TextView) this.contentView.findViewById(R.id.title_txt));

		if (this.text != null) {
			this.titleText.setText(this.text);
		}

		// The focusable argument only decides whether the title text is shown; window focus stays
		// off.
		if (!this.focusable) {
			this.titleText.setVisibility(View.GONE);
		}

	}

	public void dismiss() {

		this.titleImage.clearAnimation();
		super.dismiss();
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {

		if (this.focusable && this.titleText != null) {

			this.titleText.setVisibility(View.VISIBLE);
		}

		super.showAtLocation(parent, gravity, x, y);

		if (this.titleImage != null) {

			this.titleImage.startAnimation(this.spinAnimation);
		}
	}

	public void showAtLocationKeyed(int key, boolean focusable, String text, View parent, int gravity, int x, int y) {

		this.focusable = focusable;
		this.text = text;

		if (!this.activeKeys.containsKey("" + key)) {
			this.activeKeys.put("" + key, null);
		}

		if (this.text != null) {
			this.titleText.setText(this.text);
		}

		if (!this.focusable) {
			this.titleText.setVisibility(View.GONE);
		}

		if (this.focusable && this.titleText != null) {

			this.titleText.setVisibility(View.VISIBLE);
		}

		super.showAtLocation(parent, gravity, x, y);

		if (this.titleImage != null) {

			this.titleImage.startAnimation(this.spinAnimation);
		}
	}

	public void showAtLocationDelayed(int key, boolean focusable, String text, View parent, int gravity, int x, int y, int delay) {

		if (delay <= 0) {

			this.showAtLocationKeyed(key, focusable, text, parent, gravity, x, y);

		} else {

			this.pendingView = parent;
			this.pendingFocusable = focusable;
			this.pendingText = text;
			this.pendingGravity = gravity;
			this.pendingKey = key;
			this.pendingX = x;
			this.pendingY = y;

			// Only cancelDelayedShow removes this message; dismissKey does not, so a key can still
			// be shown again when the delay expires.
			this.delayHandler.sendEmptyMessageDelayed(0, delay);
		}
	}

	public void cancelDelayedShow() {

		this.delayHandler.removeMessages(0);
	}

	public void dismissKey(int key) {

		if (key == 0) {

			this.activeKeys.clear();
			this.dismiss();

		} else {

			if (this.activeKeys.containsKey("" + key)) {

				this.activeKeys.remove("" + key);
			}

			// Removing key 5 also releases keys 3 and 4, so closing 5 can close a window those
			// keys were holding open.
			if (key == 5) {

				this.activeKeys.remove("3");
				this.activeKeys.remove("4");
			}

			if (this.activeKeys.size() == 0) {

				this.dismiss();
			}
		}
	}
}
