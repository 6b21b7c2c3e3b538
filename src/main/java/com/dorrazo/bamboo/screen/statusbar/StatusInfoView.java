/*
 * Shows one status bar entry as a square icon followed by a title, and rebinds in place when new
 * StaInfo data arrives. bindInfo chooses the click handler, icon and title from the info's
 * selfApp, clickable and level fields and the bar state. It then schedules a text clear 3 s later
 * for level 2 entries, and an icon animation start after 80 ms. A fresh random token for each bind
 * lets those runnables detect a later rebind and do nothing. Text colour follows the stored theme
 * preference and is reapplied by setTheme.
 */
package com.dorrazo.bamboo.screen.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import c.h.c.d.theme.Themeable;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

import java.util.UUID;

/**
 * 状态栏信息View
 */
public class StatusInfoView extends LinearLayout implements View.OnClickListener, Themeable {

	private CustomStatusBar.StaInfo info;
	private ImageView iconView = null;
	private TextView textView = null;

	private String token = "";

	public StatusInfoView(Context context, CustomStatusBar.StaInfo info, int type) {
		super(context);
		setOrientation(HORIZONTAL);
		setClickable(true);
		this.info = info;
		this.iconView = new ImageView(context);
		iconView.setClickable(false);
		iconView.setPadding(0, CustomStatusBar.paddingPx, 0, CustomStatusBar.paddingPx);
		// The icon is a square whose side is the bar height, and the paddingPx space above and
		// below shrinks the image inside it.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(CustomStatusBar.computeBarHeight(context), CustomStatusBar.computeBarHeight(context));
		this.textView = new TextView(context);
		textView.setTextColor(resolveTextColor());
		textView.setClickable(false);
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setPadding(2, 2, 2, 2);
		ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CustomStatusBar.computeBarHeight(context));
		addView(iconView, params);
		addView(textView, textParams);
		bindInfo(info, type);
	}

	@Override
	public void onClick(View v) {
		if (info == null) {
			return;
		}
		// Title and text are joined with a newline. With only text present, the toast starts with
		// a newline; with neither present, nothing is shown.
		StringBuffer textBuffer = new StringBuffer();
		if (info.title != null && !info.title.isEmpty()) {
			textBuffer.append(info.title);
		}
		if (info.text != null && !info.text.isEmpty()) {
			textBuffer.append("\n" + info.text);
		}
		if (!textBuffer.toString().isEmpty()) {
			Toast.makeText(this.getContext(), textBuffer.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void setTheme(Resources.Theme paramTheme) {
		textView.setTextColor(resolveTextColor());
	}

	private int resolveTextColor() {
		// Theme 1, which is also the default when the preference is unset, gives white text; any
		// other value gives the dark colour resource.
		int theme = ThemePrefs.getIntValue("theme", 1);
		if (theme == 1) {
			return getResources().getColor(R.color.color_white);
		} else {
			return getResources().getColor(R.color.color_dark_2a2a2a);
		}
	}

	public CustomStatusBar.StaInfo getInfo() {
		return info;
	}

	/**
	 * nextInfo must be non-null, because its fields are read here without a check, unlike in
	 * onClick.
	 */
	public void bindInfo(CustomStatusBar.StaInfo nextInfo, final int barState) {
		info = nextInfo;
		token = UUID.randomUUID().toString();
		if (info.selfApp) {
			if (info.clickable) {
				this.setOnClickListener(this);
			} else {
				this.setOnClickListener(null);
			}
			// For the app's own entries, the count field is used as a drawable resource id.
			iconView.setImageResource(info.count);
		} else {
			this.setOnClickListener(null);
			iconView.setImageDrawable(info.icon);
		}
		boolean showText = false;
		boolean ready = false;
		if (info.title == null || info.title.isEmpty()) {
			textView.setText("");
		} else {
			// Level 2 shows its title only when barState is 2 or 3 and then schedules a clear.
			// Level 1 always sets the title. Level 3 and any other level show no text.
			switch (info.level) {
			case 2:
				if (barState == 2 || barState == 3) {
					textView.setText(info.title);
					showText = true;
					ready = true;
				} else {
					textView.setText("");
				}
				break;
			case 1:
				textView.setText(info.title);
				if (barState == 2 || barState == 3) {
					showText = true;
				}
				break;
			case 3:
				textView.setText("");
				break;
			default:
				textView.setText("");
				break;
			}
		}
		// Ongoing entries whose text is visible grow in horizontally from zero width to full width
		// over 300 ms.
		if (showText && info.ongoing) {
			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 1, 1);
			scaleAnimation.setDuration(300);
			textView.startAnimation(scaleAnimation);
		}
		if (ready) {
			new Handler().postDelayed(new ClearTextRunnable(token), 3000);
		}
		new Handler().postDelayed(new AnimationRunnable(token), 80);
	}

	@Override
	public View getView() {
		return this;
	}

	public class ClearTextRunnable implements Runnable {
		private String token;

		public ClearTextRunnable(String token) {
			this.token = token;
		}

		@Override
		public void run() {
			try {
				if (token.equals(StatusInfoView.this.token)) {
					StatusInfoView.this.textView.setText("");
				}
			} catch (Exception e) {

			}
		}
	}

	public class AnimationRunnable implements Runnable {
		private String token;

		public AnimationRunnable(String token) {
			this.token = token;
		}

		@Override
		public void run() {
			try {
				if (token.equals(StatusInfoView.this.token)) {
					Drawable drawable = iconView.getDrawable();
					// A drawable that is null or is not an AnimationDrawable throws here and the
					// catch ignores it, so static icons are left as they are.
					if (!((AnimationDrawable) drawable).isRunning()) {
						((AnimationDrawable) drawable).start();
					}
				}
			} catch (Exception e) {

			}
		}
	}
}
