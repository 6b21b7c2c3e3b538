/*
 * Finishes the theme-switch fade started by ThemeSwitcher.animateThemeSwitch. When the animation
 * starts, the real layout under the screenshot overlay is re-themed; when it ends, the overlay is
 * removed and its bitmap recycled.
 */
package c.h.c.d.theme.anim;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

final class ThemeSwitchAnimatorListener implements Animator.AnimatorListener {
	final View overlay;
	final View view;
	final Activity activity;
	final Bitmap bitmap;

	ThemeSwitchAnimatorListener(View aview, Activity act,
								View aoverlay, Bitmap abitmap) {
		view = aview;
		activity = act;
		overlay = aoverlay;
		bitmap = abitmap;
	}

	@Override
	public void onAnimationStart(Animator arg0) {
		// Runs while the opaque screenshot still covers the layout, so the restyling stays hidden
		// until the overlay fades.
		ThemeSwitcher.applyThemeRecursive(view, activity.getTheme());
	}

	@Override
	public void onAnimationRepeat(Animator arg0) {

	}

	@Override
	public void onAnimationEnd(Animator arg0) {
		((ViewGroup) view).removeView(overlay);
		// Recycled only after the overlay is removed, so the bitmap is no longer drawn.
		bitmap.recycle();
	}

	@Override
	public void onAnimationCancel(Animator arg0) {

	}
}
