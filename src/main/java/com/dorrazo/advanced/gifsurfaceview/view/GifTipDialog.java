/*
 * Full-screen dialog that plays a guide page on a GifTipSurfaceView, with one button that steps
 * through the pages. The dialog passes itself to the button listener, which reads and writes its
 * package-level fields tipView, nextButton and dismissListener. Dismissal and configuration
 * changes both stop the surface's draw loop through stopDrawing. Window flags follow the tip
 * view's isFullScreen after each show and configuration change.
 */
package com.dorrazo.advanced.gifsurfaceview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;

import com.dorrazo.bamboo.R;

import guide.GuidePage;
import app.common.log.AppLogger;

public class GifTipDialog extends Dialog {
    /*package*/DismissListener dismissListener;
    /*package*/GifTipSurfaceView tipView;
	/*package*/Button nextButton;

	private boolean fullScreen;
	private boolean dismissed = false;

	public GifTipDialog(Context context, GuidePage page) {
		super(context, R.style.gifDialog);
		// The context must be an Activity, or this cast throws ClassCastException.
		setOwnerActivity((Activity) context);
		setContentView(R.layout.dialog_gif_tips);
		tipView = (GifTipSurfaceView) findViewById(R.id.gif_tip_surfaceview);
		tipView.setTip(page);
		nextButton = (Button) findViewById(R.id.guide_dialog_button_surface);
		nextButton.setOnTouchListener(new ButtonTouchListener(this));
		tipView.setOnTouchListener(new ConsumeTouchListener(this));
		// The first label depends on whether the page set has more than one page; later labels are
		// set by ButtonTouchListener.
		if (tipView.hasMultiplePages()) {
			nextButton.setText("下一步");
		} else {
			nextButton.setText("我知道了");
		}

		String log = "弹出全屏提示：" + page.title;
		AppLogger.enqueueLog("Other", "Other", log);

	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#dismiss()
	 */
	@Override
	public void dismiss() {
		// Stops the draw loop before the window goes away, so the background task leaves its loop.
		tipView.stopDrawing();
		super.dismiss();
	}

	/* (non-Javadoc)
	 * @see android.app.Dialog#show()
	 */
	@Override
	public void show() {
		// Runs after super.show(), so the window exists when its attributes are changed to fill
		// the screen, anchored at the bottom with no decor padding.
		super.show();
        LayoutParams layoutParams = getWindow().getAttributes();  
        layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.height = LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
		getWindow().setAttributes(layoutParams);
		fullScreen = tipView.isFullScreen();
		// When the tip view does not report full screen, FLAG_FULLSCREEN is added to the window.
		if (!fullScreen) {
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * @param dismissListener
	 *            the dismissListener to set
	 */
	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * @return the dismissed
	 */
	public boolean isDismissed() {
		return dismissed;
	}

	public void adjustForConfiguration(Configuration newConfig) {
		// A false result from the page dismisses the dialog, but the window flags below are still
		// updated.
		boolean res = tipView.checkConfiguration(newConfig);
		if (!res) {
			dismiss();
		}
		fullScreen = tipView.isFullScreen();
		if (!fullScreen) {
			getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
					LayoutParams.FLAG_FULLSCREEN);
		} else {
			// A value of 0 under the FLAG_FULLSCREEN mask clears only that flag.
			getWindow()
					.setFlags(0,
							LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Only this method sets dismissed; dismiss() does not touch it.
	 */
	public void markDismissed() {
		this.dismissed = true;
	}
	
	/**
	 * 对话框消失事件监听
	 *
	 */
	public static interface DismissListener {
		void onDismiss();
	}

	
}
