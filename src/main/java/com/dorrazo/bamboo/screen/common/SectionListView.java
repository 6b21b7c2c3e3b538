/*
 * Draws a pinned section header over a scrolling list. setSectionView supplies the header view,
 * onMeasure measures it and onLayout lays it out and then calls updateSection. updateSection asks
 * the adapter what to do for the first visible position: hide the header, pin it at the top
 * padding, or let the first row push it up. dispatchDraw draws the header after the rows.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.dorrazo.bamboo.theme.colorUi.widget.ColorListView;

public class SectionListView extends ColorListView {
	private int sectionViewId;
	private int sectionHeight, sectionWidth;
	private View sectionView;
	private boolean sectionVisible;
	/**
	 * Set only by setAdapter. updateSection reads it whenever a header view exists, so an adapter
	 * must be set before such a list is laid out.
	 */
	private SectionAdapter adapter;

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		requestLayout();
	}

	public SectionListView(Context context) {
		super(context);
	}

	public SectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SectionListView(Context context, AttributeSet as) {
		super(context, as);
	}

	@Override
	public void setAdapter(ListAdapter ad) {
		super.setAdapter(ad);
		// The adapter must implement SectionAdapter, or this cast throws ClassCastException.
		adapter = (SectionAdapter) ad;
	}

	/**
	 * Sets the pinned section header and the id of its title view, which configureSectionView and
	 * setSectionColors use. The header needs layout params, as a row does, to be measured.
	 */
	public final void setSectionView(View view, int viewId) {
		sectionView = view;
		sectionViewId = viewId;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int hieghtMeasureSpec) {
		super.onMeasure(widthMeasureSpec, hieghtMeasureSpec);
		if (sectionView != null) {
			// The header is measured with the list's own specs, and its size is kept for onLayout
			// and updateSection.
			measureChild(sectionView, widthMeasureSpec, hieghtMeasureSpec);
			sectionWidth = sectionView.getMeasuredWidth();
			sectionHeight = sectionView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (sectionView != null) {
			sectionView.layout(0, 0, sectionWidth, sectionHeight);
			// The header is first placed at the top, then updateSection moves it to its real place
			// for the current scroll position.
			updateSection(getFirstVisiblePosition());
		}
	}

	public final void updateSection(final int firstVisiblePosition) {
		if (sectionView != null) {
			int padding = getPaddingTop();
			// Negative top padding is clamped to 0, so the pinned header never starts above the
			// list's top edge.
			if (padding < 0) {
				padding = 0;
			}
			// 0: hide the pinned section, 1: pin it at the top, 2: let the first child push it up
			switch (adapter.getSectionType(firstVisiblePosition)) {
			case 0:
				sectionVisible = false;
				break;
			case 1:
				adapter.configureSectionView(sectionView, firstVisiblePosition, sectionViewId);
				// Layout runs only when the top has actually moved, so repeated calls at the same
				// position skip it.
				if (sectionView.getTop() != padding) {
					sectionView.layout(0, padding, sectionWidth, sectionHeight
							+ padding);
				}
				sectionVisible = true;
				break;
			case 2:
				View firstView = getChildAt(0);
				// With no child row there is nothing to push against, so the header is hidden.
				if (firstView == null) {
					sectionVisible = false;
					break;
				}
				int bottom = firstView.getBottom();
				int height = sectionView.getHeight();
				// Example: padding 0, header height 40, first row bottom 25. Since 25 < 40 the top
				// becomes -15, so the header spans -15 to 25 and slides out as the row leaves.
				if (bottom < height + padding) {
					padding = bottom - height;
				}
				adapter.configureSectionView(sectionView, firstVisiblePosition, sectionViewId);
				if (sectionView.getTop() != padding) {
					sectionView.layout(0, padding, sectionWidth, sectionHeight
							+ padding);
				}
				sectionVisible = true;
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (sectionVisible) {
			// Drawn after super.dispatchDraw, so the header covers the rows beneath it.
			drawChild(canvas, sectionView, getDrawingTime());
		}
	}

	public final void setSectionColors(int backgroundColor, int textColor) {
		try {
			if (sectionView != null) {
				// The title view is found by sectionViewId. If it is missing, or is not a
				// TextView, the exception is caught, and either nothing is applied or only the
				// background color is.
				sectionView.findViewById(sectionViewId).setBackgroundColor(
						backgroundColor);
				((TextView) sectionView.findViewById(sectionViewId))
						.setTextColor(textColor);
			}
		} catch (Exception e) {
		}
	}
}
