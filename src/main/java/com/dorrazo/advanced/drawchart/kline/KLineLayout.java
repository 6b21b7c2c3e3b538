/*
 * Holds the main K-line chart and a secondary ChartTouchView in one LinearLayout. They are stacked
 * top to bottom when vertical and placed side by side otherwise. setSize passes height and width
 * to both children, then updateLayout splits the space. The split is 85/15 when vertical and
 * follows KLineDrawer.getScaleRatio() when horizontal, and the secondary view is gone when hidden.
 * onDraw supplies the measured size on a draw where none has been stored yet. The other methods
 * pass settings such as the handler, offsets and theme on to the children.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.chart.view.ChartTouchView;

import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

/**
 * K线图界面
 *
 */
public class KLineLayout extends LinearLayout {
	private KLineView mainView;
	private ChartTouchView secondaryView;
	private boolean vertical = true;
	/**
	 * Zero until setSize gets nonzero values. While either is zero, updateLayout only invalidates.
	 */
	private float width;
	private float height;
	private boolean secondaryHidden = false;
	private DisplayMetrics displayMetrics;

	@SuppressWarnings("deprecation")
	public KLineLayout(Context context, ArrayList<IndicatorInfo> shapeShow, ArrayList<IndicatorInfo> trendShow,
			ArrayList<IndicatorInfo> swingShow, ArrayList<IndicatorInfo> opiShow, int begin, int end,
			EnumClasses.KLINE_CYCLE type, int newsdeep, boolean vertical, boolean isFullScreen, boolean isTimeShareShow) {
		super(context);
		
		// Reads the display metrics once, here, and gives the same object to both children.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
		displayMetrics = new DisplayMetrics();  
		wm.getDefaultDisplay().getMetrics(displayMetrics); 
 
		secondaryView = new ChartTouchView(this, context, displayMetrics, isFullScreen, vertical, "kLine");
		mainView = new KLineView(this, context, displayMetrics, shapeShow, trendShow, swingShow, opiShow, begin, end,
				type, newsdeep, vertical, isFullScreen, isTimeShareShow);
		
		this.vertical = vertical;
		if (this.vertical) {
			this.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.setOrientation(LinearLayout.HORIZONTAL);
		}
		// The order of the children sets their positions: mainView comes first, so it is on top
		// when vertical and on the left when horizontal.
		this.addView(mainView);
		this.addView(secondaryView);
		setBackgroundColor(getResources().getColor(R.color.color_transparent));
	}

	public ChartTouchView getSecondaryView () {
		return secondaryView;
	}

	public KLineView getMainView () {
		return mainView;
	}
	
	public void refresh () {
		mainView.loadProductId();
		mainView.invalidate();
	}

	@SuppressWarnings("deprecation")
	public void updateLayout() {
		if (height == 0 || width == 0) {
			invalidate();
		} else {
			// Example: a vertical layout of height 1000 with the secondary view shown gives main
			// 850 px and secondary 150 px. The int casts drop any fractions.
			if (vertical) {
				if (secondaryHidden) { //副图隐藏
					mainView.setLayoutParams(new LayoutParams((int) width, (int) height));
					secondaryView.setVisibility(View.GONE);
				} else {
					mainView.setLayoutParams(new LayoutParams((int) width, (int) (height * 0.85f)));
					secondaryView.setVisibility(View.VISIBLE);
					secondaryView.setLayoutParams(new LayoutParams((int) width, (int) (height * 0.15f)));
				}
			} else {
				if (secondaryHidden) { //副图隐藏
					mainView.setLayoutParams(new LayoutParams((int) width, (int) height));
					secondaryView.setVisibility(View.GONE);
				} else {
					// Main gets width * ratio and secondary gets the rest. Each value is truncated
					// on its own, so together they can fall a pixel short.
					mainView.setLayoutParams(new LayoutParams((int) (width * KLineDrawer.getScaleRatio()), (int) height));
					secondaryView.setVisibility(View.VISIBLE);
					secondaryView.setLayoutParams(new LayoutParams((int) (width * (1 - KLineDrawer.getScaleRatio())), (int) height));
				}
			}
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

		if (height == 0 || width == 0) {
			// setSize takes height first, so getHeight is passed before getWidth.
			setSize((float)getHeight (), (float) getWidth());
		}
		super.onDraw(canvas);
	}
	
	public void switchOrientation(boolean vertical, float height, float width) {
		// Returns early when the orientation is unchanged, so the children are rebuilt only on a
		// real switch.
		if ((vertical && this.vertical) || (!vertical && !this.vertical)) {
			return;
		} else {
			this.vertical = vertical;
		}		
		mainView.setLongPressEnabled(true);
		if (vertical) {
			this.setOrientation(LinearLayout.VERTICAL);
		} else {
			this.setOrientation(LinearLayout.HORIZONTAL);
		}
		// The children are removed and added again after resizing and setting their modes, so they
		// take the new orientation. Adding main before secondary keeps main first.
		removeAllViews();
		setSize(height, width);
		mainView.setDrawMode(vertical);
		secondaryView.setContractMode(vertical);
		addView(mainView);
		addView(secondaryView);
	}
	
	public void updateOrientation(boolean isFullScreen) {
		mainView.setFullScreen(isFullScreen);
		secondaryView.applyTheme(isFullScreen);
	}
	
	public void setOffsets(int topOff, int bottomOff) {
		mainView.setContract(topOff, bottomOff);
	}
	
	public void setIndex(String index) {
		if (mainView != null) {
			mainView.setUnit(index);
			mainView.invalidate();
		}
	}
	
	public void setSecondaryHidden(boolean secondaryHidden) {
		this.secondaryHidden = secondaryHidden;
		mainView.setHighlightMode(secondaryHidden);
		updateLayout();
	}
	
	public void setSize(float height, float width) {
		// Zero sizes are ignored, but updateLayout and updateChartWidth still run with the last
		// stored values.
		if (height != 0 && width != 0) {
			this.height = height;
			this.width = width;
			this.mainView.setDimensions(height, width);
			this.secondaryView.setScales(height, width);
		}
		updateLayout();
		if (this.mainView != null) {
			mainView.updateChartWidth();
		}
	}

	public void setHandler (Handler handler) {
		mainView.setHandler(handler);
		secondaryView.setHandler(handler);
	}
}
