/*
 * Restyles a view tree for a new theme, either at once or behind a fading screenshot.
 * applyThemeRecursive calls setTheme on each Themeable view and descends into ViewGroup children
 * and Gallery adapter items whether or not the parent is Themeable. animateThemeSwitch captures
 * the layout into a bitmap, lays it over the layout as a full-size view and fades it out over 400
 * ms; ThemeSwitchAnimatorListener applies the theme underneath when the fade starts and clears up
 * when it ends.
 */
package c.h.c.d.theme.anim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Gallery;

import app.common.log.AppLogger;
import c.h.c.d.theme.Themeable;

public class ThemeSwitcher {
	/**
	 * 递归刷新所有控件的主题
	 *
	 *  若需要刷新自定义的控件，则该控件需要实现Themeable接口
	 */
	public static void applyThemeRecursive(View root,
										   Resources.Theme theme) {
		// A Themeable view is restyled before its children, so a parent's change is in place
		// before the children are visited.
		if (root instanceof Themeable) {

			((Themeable) root).setTheme(theme);

			if (root instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) root;
				int subViewCount = vg.getChildCount();
				View child;

				for (int k = 0; k < subViewCount; k++) {
					child = vg.getChildAt(k);
					applyThemeRecursive(child, theme);
				}
			}

			if (root instanceof Gallery) {
				try {
					// Gallery items are built afresh from the adapter with null convertView and
					// parent; those views are themed but not attached, and any exception is
					// swallowed.
					int count = ((Gallery) root).getCount();
					for (int k = 0; k < count; k++) {
						applyThemeRecursive(
								((Gallery) root).getAdapter().getView(k,
										null, null), theme);
					}
				} catch (Exception e) {
				}
			}

		} else {

			// Non-Themeable containers are not changed themselves but are still walked, so
			// Themeable descendants anywhere in the tree are reached.
			if (root instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) root;
				int subViewCount = vg.getChildCount();
				View child;

				for (int k = 0; k < subViewCount; k++) {
					child = vg.getChildAt(k);
					applyThemeRecursive(child, theme);
				}
			}

			if (root instanceof Gallery) {
				try {
					int count = ((Gallery) root).getCount();
					for (int k = 0; k < count; k++) {
						applyThemeRecursive(
								((Gallery) root).getAdapter().getView(k,
										null, null), theme);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * 
	 * 用当前画面截图的覆盖层渐隐的动画效果来切换主题
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	public static void animateThemeSwitch(
			Activity activity, View layout) {
		Bitmap bitmap;
		int iSdkVersion = Build.VERSION.SDK_INT;

		// The drawing cache holds the layout's current appearance as a bitmap.
		layout.setDrawingCacheEnabled(true);
		layout.buildDrawingCache(true);
		try {
			// The cache is copied because it is released when caching is disabled below; if the
			// copy fails, the theme is applied at once with no animation.
			bitmap = Bitmap.createBitmap(layout.getDrawingCache());
		} catch (Exception e) {
			applyThemeRecursive(layout, activity.getTheme());
			AppLogger.logException("切换皮肤创建bitmap时出错！",e,true);
			return;
		}
		layout.setDrawingCacheEnabled(false);
		if (bitmap == null)
			return;
		ViewGroup v;
		// The overlay can only be added to a ViewGroup, so for any other layout the method returns
		// here.
		if (layout instanceof ViewGroup) {
			v = (ViewGroup) layout;
		} else {
			return;
		}

		View overlay = new View(activity.getApplicationContext());

		overlay.setBackgroundDrawable(new BitmapDrawable(activity
				.getResources(), bitmap));

		ViewGroup.LayoutParams overlayParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Added last, the overlay is drawn above every existing child and hides the restyling.
		v.addView(overlay, overlayParams);

		ViewPropertyAnimator anim = overlay.animate();

		anim.setListener(new ThemeSwitchAnimatorListener(layout,
				activity, overlay, bitmap));
		// Fading the alpha to 0 over 400 ms shows the newly themed layout through the screenshot.
		anim.alpha(0).setDuration(400).start();
	}
}
