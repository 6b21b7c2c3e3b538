/*
 * Horizontal message bar that shows a text with a close button and hides itself three seconds
 * later unless AppConstants.disableAutoHide is set. Its child views are built lazily on the first
 * show, using the colors and drawables picked by applyTheme and the bar's current size. The hide
 * task runs on AppConstants.timer, and cancelHide removes both that task and any queued
 * messageWhat message on the given handler. Taps on the text go to TradingActivityClickListener,
 * which reads messageFlag to choose the screen to open.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;

import java.util.TimerTask;

public class NotifyBar extends ColorLinearLayout {
	public static boolean sHintVisible = true;

	int messageFlag;

	private int textColor = -16777216;

	private int dividerColor = -16777216;

	private TextView messageText;

	private ImageView closeButton;

	Context context;

	public Handler handler = null;

	/**
	 * Held so a later show or cancelHide can cancel a hide that has not yet run.
	 */
	public TimerTask hideTask = null;

	int messageWhat = 0;

	private int itemBackground = R.drawable.item_selector;

	private int closeIcon = R.drawable.ic_close_2;

	private int barBackground = R.drawable.ic_msg_bg;

	private View divider;

	/**
	 * When nonzero, replaces the measured height in buildViews.
	 */
	public int minHeight;

	private View.OnClickListener closeListener = new RefreshClickListener(this);

	public void applyTheme() {
		// Theme 1, also the default when nothing is stored, differs from the other themes only in
		// the item background.
		int i = ThemePrefs.getIntValue("theme", 1);
		if (i == 1) {
			this.textColor = getResources().getColor(R.color.color_dark_414141);
			this.dividerColor = getResources().getColor(R.color.color_dark_7d7d7d);
			this.itemBackground = R.drawable.item_selector;
			this.closeIcon = R.drawable.ic_zixuan_close_light;
			this.barBackground = R.drawable.ic_msg_bg_light;
		} else {
			this.textColor = getResources().getColor(R.color.color_dark_414141);
			this.dividerColor = getResources().getColor(R.color.color_dark_7d7d7d);
			this.itemBackground = R.drawable.item_selector_light;
			this.closeIcon = R.drawable.ic_zixuan_close_light;
			this.barBackground = R.drawable.ic_msg_bg_light;
		}
	}

	private View.OnClickListener textClickListener = new TradingActivityClickListener(this);

	public NotifyBar(Context contexts, Handler handler1, int messageWhat) {
		super(contexts);
		applyTheme();
		this.context = contexts;
		this.handler = handler1;
		this.messageWhat = messageWhat;
		setOrientation(0);
		setGravity(16);
		setClickable(false);
		// Starts invisible and not clickable until show is called.
		setVisibility(View.INVISIBLE);
		setBackgroundResource(this.barBackground);
	}

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		applyTheme();
		setBackgroundResource(this.barBackground);
		requestLayout();
	}

	/**
	 * Synchronized, so concurrent calls cannot both see messageText as null and build the views
	 * twice.
	 */
	public synchronized void show(String message, int messageFlag, boolean flag) {
		setClickable(true);
		setVisibility(View.VISIBLE);
		if (this.messageText == null) {
			// The current height is read here, so the first show needs the bar already laid out
			// unless minHeight is set.
			buildViews(getHeight(), getWidth());
		}
		this.messageFlag = messageFlag;
		this.messageText.setText(message);
		if (!AppConstants.disableAutoHide) {
			// Cancels any earlier hide so each new message gets a full 3000 ms.
			cancelHide();
			this.hideTask = new MessageTimerTask3(this);
			AppConstants.timer.schedule(this.hideTask, 3000L);
		}
	}

	public void cancelHide() {
		if (this.hideTask != null) {
			this.hideTask.cancel();
			this.hideTask = null;
		}
		// Also drops messageWhat messages already posted to the handler, not just the timer task.
		this.handler.removeMessages(this.messageWhat);
	}

	public TextView getMessageText() {
		return this.messageText;
	}

	public void buildViews(int height, int width) {
		// Example: minHeight 0 and a 60 px bar give a 60 px text row, 18 px close padding, a 42 px
		// divider and a 60 by 60 close button.
		height = this.minHeight != 0 ? this.minHeight : height;
		this.messageText = new TextView(this.context);
		this.messageText.setGravity(16);
		this.messageText.setTextColor(this.textColor);
		this.messageText.setPadding(10, 0, 10, 0);
		TradeUtils.setTextSize(this.messageText, 16);
		this.messageText.setOnClickListener(this.textClickListener);
		Drawable messageBackground = getResources().getDrawable(this.itemBackground);
		this.messageText.setBackgroundDrawable(messageBackground);
		this.divider = new View(this.context);
		this.divider.setBackgroundColor(this.dividerColor);
		this.closeButton = new ImageView(this.context);
		this.closeButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
		this.closeButton.setImageResource(this.closeIcon);
		Drawable closeBackground = getResources().getDrawable(this.itemBackground);
		this.closeButton.setBackgroundDrawable(closeBackground);
		this.closeButton.setOnClickListener(this.closeListener);
		int closePadding = (int)(height * 0.3F);
		this.closeButton.setPadding(closePadding, closePadding, closePadding, closePadding);
		// Width 0 with weight 1 lets the text take all width left after the 1 px divider and the
		// square close button.
		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(0, height, 1.0F);
		LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, (int)(height *
				0.7F));
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(height,
				height);
		addView(this.messageText, messageParams);
		addView(this.divider, dividerParams);
		addView(this.closeButton, closeParams);
	}
}
