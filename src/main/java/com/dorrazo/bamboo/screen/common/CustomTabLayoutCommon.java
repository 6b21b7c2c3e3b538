package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;

public class CustomTabLayoutCommon extends ColorRelativeLayout {
	static public class TabItem {
		/** 标题 */
		public String title;
		/** 标签 */
		public String tag;
		/** 对应的Item */
		public View view;

		/**
		 * 
		 * 构造一个选项卡Item
		 */
		public TabItem(String title, String tag, View view) {
			this.title = title;
			this.tag = tag;
			this.view = view;
		}
	}

	public abstract class TabClickListener implements OnClickListener {

		public int index;

		public TabClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Both indices are updated before onTabClicked, so the subclass sees the new
			// currentIndex. updateSelection then animates from previousIndex.
			previousIndex = currentIndex;
			currentIndex = index;
			onTabClicked(index);
			updateSelection();
		}

		public abstract void onTabClicked(int index);
	}

	/**
	 * TabLayout tab选择改变监听器
	 * 
	 */
	public interface OnTabSelectListener {
		/**
		 * 当tab项选择改变时触发
		 */
		public void onTabSelected(TabItem item, int index, String tag);
	}

	/**
	 * Tab标签变化监听
	 * 
	 * 
	 */
	public interface OnTabChangeListener {
		public void onTabChanged(TabItem item, int index, String tag);
	}

	// ===================
	// Content Variables
	// ===================
	TabItem[] tabItems = null;
	OnTabSelectListener selectListener = null;
	OnTabChangeListener changeListener = null;
	private LinearLayout tabContainer = null;
	private LinearLayout contentContainer = null;
	/** tab高度（dp单位） */
	private int tabHeightDp = 40;
	int currentIndex = 0;

	private int previousIndex = 0;
	private View[] noticeViews = null;
	/** 代表tabItem(Header)的View数组 */
	View[] tabViews = null;
	private int textColor = 0;
	private View indicatorView = null;
	private View dividerView = null;
	private int indicatorHeight = 0;
	private int indicatorColor = 0;
	private boolean useAltItemLayout = false;
	LinearLayout indicator;
	String[] titles = null;
	int viewWidth = 0;
	int viewHeight = 0;
	int orientation = 0; // 0为水平，1为垂直
	private boolean initialized = true;
	boolean animating = false;
	private int BackgroundColor = 0;
	private int DividerColor = 0;
	private int SelectedTextColor = 0;
	private int TabBackgroundColor = 0;
	Handler handler = new TabLayoutHandler(this);
	private int noticeIndex = -1;
	private boolean suppressAnimation = false;
	private int fixedWidth = 0;

	// ===================
	// Constructors
	// ===================
	private Context context;

	public CustomTabLayoutCommon(Context context) {
		super(context);
		init(context);
	}

	public CustomTabLayoutCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void loadThemeColors() {
		// Theme value 1, which is also the default when no theme is stored, selects the first
		// palette. orientation must already be set, because it decides the tab and text colours.
		if (ThemePrefs.getIntValue("theme", 1) == 1) {
			BackgroundColor = getResources().getColor(R.color.color_dark_303030);
			indicatorColor = getResources().getColor(R.color.color_orange);
			DividerColor = getResources().getColor(R.color.color_dark_2a2a2a);
			if (orientation == 0) {
				TabBackgroundColor = getResources().getColor(R.color.color_orange_6b503c);
				textColor = getResources().getColor(R.color.color_white_dcdcdc);
				SelectedTextColor = getResources().getColor(R.color.color_white_dcdcdc);

			} else {
				TabBackgroundColor = getResources().getColor(R.color.color_orange_e96300);
				textColor = getResources().getColor(R.color.color_white_f0f0f0);
				SelectedTextColor = getResources().getColor(R.color.color_white_f0f0f0);

			}
		} else {
			BackgroundColor = getResources().getColor(R.color.color_white_dcdcdc);
			indicatorColor = getResources().getColor(R.color.color_orange_fc7f4d);
			DividerColor = getResources().getColor(R.color.color_dark_bebebe);
			if (orientation == 0) {
				TabBackgroundColor = getResources().getColor(R.color.color_orange_edcabc);
				textColor = getResources().getColor(R.color.color_dark_555555);
				SelectedTextColor = getResources().getColor(R.color.color_dark_555555);
			} else {
				TabBackgroundColor = getResources().getColor(R.color.color_orange_fc7f4d);
				textColor = getResources().getColor(R.color.color_dark_414141);
				SelectedTextColor = getResources().getColor(R.color.color_dark_414141);
			}
		}

	}

	/**
	 * Marks an indicator slide as running when the index changed. The flag is cleared only in the
	 * snap branch below, or after the animation ends. currentIndex must be below tabViews.length,
	 * since it is used as an index without a bounds check.
	 */
	/** 标题字号比默认 18 缩小的尺寸（setTitles 时生效） */
	private int textScaleSize = 0;

	/** 选中标题的描边加粗宽度（像素），0 为不描边 */
	private int boldSize = 0;

	public void setTextScaleSize(int size) {
		textScaleSize = size;
	}

	public void setBoldSize(int size) {
		boldSize = size;
	}

	private void applyBoldSize() {
		for (int i = 0; boldSize > 0 && i < tabViews.length; i++) {
			((TextView) tabViews[i]).getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
			((TextView) tabViews[i]).getPaint().setStrokeWidth(i == currentIndex ? boldSize : 0);
		}
	}

	public void updateSelection() {
		if (currentIndex != previousIndex) {
			animating = true;
		}
		if (tabViews != null && tabViews.length > 0) {
			int len = tabViews.length;
			for (int i = 0; i < len; i++) {
				TextView tv = (TextView) tabViews[i];
				tv.setTextColor(textColor);
				tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				tv.setBackgroundResource(R.color.color_transparent);
			}
			((TextView) tabViews[currentIndex]).setTextColor(SelectedTextColor);
			applyBoldSize();
			// Titles equal to the first or second entry of togglePriceTime keep the normal weight
			// when selected. Every other selected title is bold.
			if (!((TextView) tabViews[currentIndex]).getText().toString().equals(context.getResources().getStringArray(R.array.togglePriceTime)[0]) 
					&& !((TextView) tabViews[currentIndex]).getText().toString().equals(context.getResources().getStringArray(R.array.togglePriceTime)[1])) {
				((TextView) tabViews[currentIndex]).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}

			int curr = currentIndex;
			int prev = previousIndex;
			// initialized starts as true, so this branch runs only if something sets it to false.
			// It then places the indicator with no animation.
			if (!initialized && orientation == 0) {
				// Each tab gets the slice i*W/n to (i+1)*W/n. Multiplying before the integer
				// division makes neighbouring slices meet exactly. For example, W=1080 and n=4
				// puts index 2 at 540..810.
				indicator.layout(curr * viewWidth / tabViews.length, 0, (curr + 1)
						* viewWidth / tabViews.length, indicator.getHeight());
				indicator.invalidate();
			} else if (curr != prev && !suppressAnimation) {
				indicatorAnimation = null;
				if (orientation == 0) {
					int width = indicator.getWidth();
					// The translation is relative to the indicator's laid-out position, which is
					// still the previous tab. Moving from index 1 to 3 with a 270 px indicator
					// shifts it by 540 px.
					int delta = Math.abs(curr - prev);
					if (curr > prev) {
						indicatorAnimation = new TranslateAnimation(0, width * delta, 0,
								0);
					} else {
						indicatorAnimation = new TranslateAnimation(0, -width * delta,
								0, 0);
					}
				} else {
					int height = indicator.getHeight();
					int delta = Math.abs(curr - prev);
					if (curr > prev) {
						indicatorAnimation = new TranslateAnimation(0, 0, 0, height
								* delta);
					} else {
						indicatorAnimation = new TranslateAnimation(0, 0, 0, -height
								* delta);
					}
				}
				indicatorAnimation.setDuration(100);
				indicatorAnimation.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
				indicatorAnimation.setAnimationListener(new TabAnimationListener2(
						this));
				// Fill-after holds the indicator at its end offset until finishIndicatorAnimation
				// clears the animation and lays it out at the new tab.
				indicatorAnimation.setFillAfter(true);
				indicator.startAnimation(indicatorAnimation);
			} else {
				indicator.invalidate();
				// suppressAnimation lasts for only one selection change. Resetting it here means
				// the next change animates again.
				suppressAnimation = false;
				animating = false;
			}
		}

		if (tabItems != null && tabItems.length > 0) {
			for (TabItem item : tabItems) {
				item.view.setVisibility(View.GONE);
			}
			// Only the selected item's content view stays visible. All the others are set to GONE.
			tabItems[currentIndex].view.setVisibility(View.VISIBLE);
		}

		if (selectListener != null) {
			if (tabItems != null && currentIndex < tabItems.length
					&& tabItems[currentIndex] != null) {
				selectListener.onTabSelected(getTabItem(currentIndex),
						currentIndex, tabItems[currentIndex].tag);
			} else if (currentIndex < titles.length) {
				selectListener.onTabSelected(null, currentIndex, null);
			}
		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (viewWidth != getWidth())
			viewWidth = getWidth();
		if (orientation == 1 && tabContainer != null
				&& viewHeight != tabContainer.getHeight()) {
			viewHeight = tabContainer.getHeight();
			// fixedWidth replaces the measured width only in vertical mode, only when it is
			// non-zero, and only on a pass where the tab container height changed.
			if (viewWidth != fixedWidth && fixedWidth != 0) {
				viewWidth = fixedWidth;
			}
		}
		if (tabViews == null || tabViews.length == 0)
			return;
		// While sliding, the indicator must stay laid out at previousIndex. The running
		// TranslateAnimation adds its offset to that position, so laying it out at currentIndex
		// would move it twice.
		if (animating) {
			if (orientation == 0) {
				if (metrics != null) {
					indicator.layout(previousIndex * viewWidth / tabViews.length, 0,
							(previousIndex + 1) * viewWidth / tabViews.length,
							(int) (tabHeightDp * metrics.density));
				} else {
					indicator.layout(previousIndex * viewWidth / tabViews.length, 0,
							(previousIndex + 1) * viewWidth / tabViews.length,
							indicator.getHeight());
				}
			} else {
				if (metrics != null) {
					// In vertical mode the indicator is a strip on the right edge,
					// tabHeightDp*density wide. At density 3 that is 120 px, spanning x =
					// viewWidth-120 to viewWidth.
					indicator.layout(
							viewWidth - (int) (tabHeightDp * metrics.density), 
							previousIndex * viewHeight / tabViews.length,
							viewWidth,
							(previousIndex + 1) * viewHeight / tabViews.length);
				} else {
					indicator.layout(
							viewWidth - indicator.getWidth(), 
							previousIndex * viewHeight / tabViews.length,
							viewWidth,
							(previousIndex + 1) * viewHeight / tabViews.length);
				}
			}
		} else {
			if (orientation == 0) {
				if (metrics != null) {
					indicator.layout(currentIndex * viewWidth / tabViews.length, 0,
							(currentIndex + 1) * viewWidth / tabViews.length,
							(int) (tabHeightDp * metrics.density));
				} else {
					indicator.layout(currentIndex * viewWidth / tabViews.length, 0,
							(currentIndex + 1) * viewWidth / tabViews.length,
							indicator.getHeight());
				}
			} else {
				if (metrics != null) {
					indicator.layout(
							viewWidth - (int) (tabHeightDp * metrics.density), 
							currentIndex * viewHeight / tabViews.length,
							viewWidth,
							(currentIndex + 1) * viewHeight / tabViews.length);
				} else {
					indicator.layout(
							viewWidth - indicator.getWidth(), 
							currentIndex * viewHeight / tabViews.length, 
							viewWidth,
							(currentIndex + 1) * viewHeight / tabViews.length);
				}
			}
		}

	}

	private TranslateAnimation indicatorAnimation;

	@Override
	public void setTheme(Resources.Theme theme) {
		super.setTheme(theme);
		loadThemeColors();
		this.setBackgroundColor(BackgroundColor);
		this.indicatorView.setBackgroundColor(indicatorColor);
		this.indicator.setBackgroundColor(TabBackgroundColor);
		if (this.dividerView != null) {
			this.dividerView.setBackgroundColor(DividerColor);
		}
		updateSelection();
		requestLayout();
	}

	public synchronized void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public TabItem[] getTabItems() {
		return tabItems;
	}

	public boolean isAnimating() {
		return animating;
	}

	public void setRedNoticeIndex(int index) {
		// At most one red notice is shown at a time. A negative index hides the current one.
		// Indexes past the end, or equal to the current one, change nothing, and so does any call
		// made before setTabItems.
		if (noticeViews == null || noticeIndex == index
				|| index >= noticeViews.length)
			return;
		if (noticeIndex >= 0) {
			noticeViews[noticeIndex].setVisibility(View.GONE);
		}
		noticeIndex = index;
		if (noticeIndex >= 0) {
			noticeViews[noticeIndex].setVisibility(View.VISIBLE);
		}
	}

	public void setFixedWidth(int width) {
		fixedWidth = width;
	}

	private void init(Context context) {
		loadThemeColors();
		this.setBackgroundColor(BackgroundColor);

		indicator = new LinearLayout(context);
		indicator.setBackgroundColor(TabBackgroundColor);

		this.context = context;
		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(LinearLayout.VERTICAL);

		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);

		indicatorView = new View(context);
		indicatorView.setBackgroundColor(indicatorColor);
	}

	public void setVertical(boolean isVertical) {
		// orientation can change only before the tabs are built. Every container is recreated, so
		// views from an earlier setTabItems are not carried over.
		if ((isVertical && orientation == 0) || (!isVertical && orientation == 1))
			return;
		if (isVertical) {
			orientation = 0;
		} else {
			orientation = 1;
		}
		loadThemeColors();
		this.setBackgroundColor(BackgroundColor);
		if (orientation == 0) {
			indicator = new LinearLayout(context);
			indicator.setBackgroundColor(TabBackgroundColor);

			contentContainer = new LinearLayout(context);
			contentContainer.setOrientation(LinearLayout.VERTICAL);

			tabContainer = new LinearLayout(context);
			tabContainer.setOrientation(LinearLayout.HORIZONTAL);

			indicatorView = new View(context);
			indicatorView.setBackgroundColor(indicatorColor);
		} else if (orientation == 1) {
			indicator = new LinearLayout(context);
			indicator.setBackgroundColor(TabBackgroundColor);

			contentContainer = new LinearLayout(context);
			contentContainer.setOrientation(LinearLayout.HORIZONTAL);

			tabContainer = new LinearLayout(context);
			tabContainer.setOrientation(LinearLayout.VERTICAL);

			indicatorView = new View(context);
			indicatorView.setBackgroundColor(indicatorColor);
		}
	}

	public String getCurrentTag() {
		TabItem item = tabItems != null && currentIndex < tabItems.length ? tabItems[currentIndex]
				: null;
		return item == null ? "" : item.tag;
	}

	private DisplayMetrics metrics;

	/**
	 * This must run on empty containers. tabContainer gets added to contentContainer, and Android
	 * refuses to add a view that already has a parent. A repeat call therefore has to go through
	 * clearTabs or refreshTabs(true) first.
	 */
	public void setTabItems(OnTabSelectListener selectListener,
			DisplayMetrics metrics, TabItem[] items) {
		if (items == null)
			return;
		this.selectListener = selectListener;
		this.tabItems = items;
		this.metrics = metrics;

		if (viewWidth == 0) {
			viewWidth = metrics.widthPixels;
		}
		if (viewHeight == 0) {
			// density is truncated before it is multiplied. At density 2.75 this subtracts 84 px,
			// not 115.
			viewHeight = metrics.heightPixels - 42 * (int) metrics.density;
		}

		RelativeLayout.LayoutParams layoutParams = null;
		LinearLayout.LayoutParams layoutParams0 = null;

		if (orientation == 0) {
			contentContainer.addView(tabContainer, LayoutParams.MATCH_PARENT,
					(int) (tabHeightDp * metrics.density));

			dividerView = new View(context);
			dividerView.setBackgroundColor(DividerColor);
			contentContainer.addView(dividerView, LayoutParams.MATCH_PARENT, 1);

			layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			for (TabItem item : tabItems) {
				// A view can have only one parent, so it is detached from any earlier one. Note
				// that removeAllViews also detaches every sibling in that parent.
				ViewGroup parent = (ViewGroup) item.view.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				contentContainer.addView(item.view, layoutParams);
			}

			indicator.removeAllViews();
			indicator.addView(indicatorView, LayoutParams.MATCH_PARENT,
					(int) (indicatorHeight * metrics.density));
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (indicatorHeight * metrics.density));
			para.gravity = Gravity.BOTTOM;
			indicatorView.setLayoutParams(para);

			this.addView(indicator, LayoutParams.MATCH_PARENT,
					(int) (tabHeightDp * metrics.density));
			this.addView(contentContainer, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			// A width of 0 with weight 1 gives each tab an equal share of the strip. The vertical
			// branch does the same with height.
			layoutParams0 = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1);
		} else if (orientation == 1) {
			// Content width is based on the longer screen side, or on fixedWidth if that is
			// larger. The tab strip width is then subtracted.
			int paraWidth = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels
					: metrics.heightPixels;
			if (fixedWidth > paraWidth) {
				paraWidth = fixedWidth;
			}
			layoutParams = new RelativeLayout.LayoutParams(paraWidth
					- (int) (tabHeightDp * metrics.density),
					LayoutParams.MATCH_PARENT);
			for (TabItem item : tabItems) {
				ViewGroup parent = (ViewGroup) item.view.getParent();
				if (parent != null) {
					parent.removeAllViews();
				}
				contentContainer.addView(item.view, layoutParams);
			}
			dividerView = new View(context);
			dividerView.setBackgroundColor(DividerColor);
			contentContainer.addView(dividerView, (int) (1), LayoutParams.MATCH_PARENT);
			contentContainer.addView(tabContainer,
					(int) (tabHeightDp * metrics.density),
					LayoutParams.MATCH_PARENT);

			this.addView(indicator, (int) (tabHeightDp * metrics.density),
					LayoutParams.MATCH_PARENT);
			this.addView(contentContainer, new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

			layoutParams0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					0, 1);
		}

		int len = tabItems.length;
		tabViews = new View[len];
		noticeViews = new View[len];

		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < len; i++) {
			TabSelectListener listener = new TabSelectListener(this, i);
			RelativeLayout con;
			if (useAltItemLayout) {
				con = (RelativeLayout) inflater.inflate(
						R.layout.layout_custom_tab_item1, null);
			} else {
				con = (RelativeLayout) inflater.inflate(
						R.layout.layout_custom_tab_item, null);
			}
			TextView tv = (TextView) con.findViewById(R.id.text);
			if (orientation == 1) {
				// 垂直排列时每个字符占一行
				char[] titleChars = items[i].title.toCharArray();
				String temp = "";
				for (int j = 0; j < titleChars.length; j++) {
					if (j == 0) {
						temp = AppUtils.newStringBuilder(
								temp).append(
								titleChars[0]).toString();
					} else {
						temp = AppUtils.newStringBuilderPair(
								temp, "\n").append(titleChars[j]).toString();
					}
				}
				tv.setText(temp);
			} else {
				tv.setText(items[i].title);
			}
			tv.setGravity(Gravity.CENTER);
			con.setOnClickListener(listener);

			TradeUtils.setTextSize(tv, 16);

			tabViews[i] = tv;
			noticeViews[i] = con.findViewById(R.id.red_notice);
			tabContainer.addView(con, layoutParams0);
		}
		// A single tab, or none, hides the tab strip. The content views are still added.
		if (len <= 1) {
			tabContainer.setVisibility(View.GONE);
		}
		// This applies the colours and visibility for the current index and notifies
		// selectListener.
		updateSelection();
	}

	public void setCurrentIndex(int current) {
		currentIndex = current;
		if (tabViews != null && tabViews.length > 0) {
			int len = tabViews.length;
			for (int i = 0; i < len; i++) {
				TextView tv = (TextView) tabViews[i];
				tv.setTextColor(textColor);
				tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				tv.setBackgroundResource(R.color.color_transparent);
			}
			((TextView) tabViews[currentIndex]).setTextColor(SelectedTextColor);
			applyBoldSize();
			if (!((TextView) tabViews[currentIndex]).getText().toString().equals(context.getResources().getStringArray(R.array.togglePriceTime)[0])
					&& !((TextView) tabViews[currentIndex]).getText().toString().equals(context.getResources().getStringArray(R.array.togglePriceTime)[1])) {
				((TextView) tabViews[currentIndex]).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}
			// This snaps the indicator without animation, using the horizontal slice formula.
			// previousIndex is left unchanged.
			indicator.layout(currentIndex * viewWidth / tabViews.length, 0,
					(currentIndex + 1) * viewWidth / tabViews.length,
					indicator.getHeight());
			indicator.invalidate();
		}

		if (tabItems != null && tabItems.length > 0) {
			for (TabItem item : tabItems) {
				item.view.setVisibility(View.GONE);
			}
			tabItems[currentIndex].view.setVisibility(View.VISIBLE);
		}

		if (selectListener != null) {
			if (tabItems != null && currentIndex < tabItems.length
					&& tabItems[currentIndex] != null) {
				selectListener.onTabSelected(getTabItem(currentIndex),
						currentIndex, tabItems[currentIndex].tag);
			} else if (currentIndex < titles.length) {
				selectListener.onTabSelected(null, currentIndex, null);
			}
		}
	}

	public void resetIndex(int index) {
		// previousIndex is left as it was, so updateSelection slides the indicator from that tab
		// to the new one.
		currentIndex = index;
		updateSelection();
	}

	/** 指示器动画结束后将其放到当前选项处，并延时通知handler */
	static void finishIndicatorAnimation(CustomTabLayoutCommon tabLayout) {
		// The fill-after transform is cleared before the final layout. Otherwise the animation
		// offset would be applied on top of the new position.
		tabLayout.indicator.clearAnimation();
		if (tabLayout.orientation == 0) {
			tabLayout.indicator.layout(tabLayout.currentIndex * tabLayout.viewWidth / tabLayout.tabViews.length, 0,
					(tabLayout.currentIndex + 1) * tabLayout.viewWidth / tabLayout.tabViews.length,
					tabLayout.indicator.getHeight());
		} else {
			tabLayout.indicator.layout(
					tabLayout.viewWidth - tabLayout.indicator.getWidth(),
					tabLayout.currentIndex * tabLayout.viewHeight / tabLayout.tabViews.length,
					tabLayout.viewWidth,
					(tabLayout.currentIndex + 1) * tabLayout.viewHeight / tabLayout.tabViews.length);
		}
		// What message 1 leads to is decided by handler. It is sent 20 ms after the final layout.
		tabLayout.handler.sendEmptyMessageDelayed(1, 20);
	}

	public synchronized void setUseAltItemLayout(boolean value) {
		useAltItemLayout = value;
	}

	public synchronized TabItem getTabItem(int index) {
		return tabItems != null && index < tabItems.length ? tabItems[index]
				: null;
	}

	public void setOnTabChangeListener(OnTabChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setTitles(OnTabSelectListener selectListener,
			DisplayMetrics metrics, String[] titles) {
		this.selectListener = selectListener;
		this.titles = titles;

		if (viewWidth == 0) {
			viewWidth = metrics.widthPixels;
		}

		LinearLayout.LayoutParams layoutParams = null;
		// The indicator here is as tall as the tab row plus the indicator line. With no titles
		// nothing is added to this view, but tabViews is still reset to an empty array.
		if (orientation == 0 && titles.length > 0) {
			contentContainer.addView(tabContainer, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			dividerView = new View(context);
			dividerView.setBackgroundColor(DividerColor);

			indicator.removeAllViews();
			indicator.addView(indicatorView, LayoutParams.MATCH_PARENT,
					(int) (indicatorHeight * metrics.density));
			LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					(int) (indicatorHeight * metrics.density));
			para.gravity = Gravity.BOTTOM;
			indicatorView.setLayoutParams(para);

			this.addView(indicator,
					new RelativeLayout.LayoutParams(
							LayoutParams.MATCH_PARENT,
							(int) (indicatorHeight * metrics.density
									+ tabHeightDp * metrics.density)));
			this.addView(contentContainer,
					new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							(int) (tabHeightDp * metrics.density)));
		}
		layoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1);

		int len = titles.length;
		tabViews = new View[len];
		for (int i = 0; i < len; i++) {
			TabSelectListener2 listener = new TabSelectListener2(this, i);
			TextView tv = new TextView(context);
			tv.setText(titles[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(listener);

			TradeUtils.setTextSize(tv, 18 - textScaleSize);

			tabViews[i] = tv;
			tabContainer.addView(tv, layoutParams);
		}

		updateSelection();
	}

	public void refreshTabs(boolean isClear, TabItem[] items) {
		// This makes the next updateSelection snap the indicator to the current tab instead of
		// sliding it.
		suppressAnimation = true;
		// Any theme other than 1 gets a different divider colour for the rebuilt tabs.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			DividerColor = getResources().getColor(R.color.color_dark_aaaaaa);
		}
		if (isClear) {
			removeAllViews();
			contentContainer.removeAllViews();
			tabContainer.removeAllViews();
			if (items != null && currentIndex >= items.length) {
				currentIndex = 0;
				previousIndex = 0;
			}
			if (items == null) {
				// If items is null, the existing items are rebuilt with the last listener and
				// metrics. metrics must already have been set by an earlier setTabItems.
				setTabItems(selectListener, metrics, tabItems);
			} else {
				setTabItems(selectListener, metrics, items);
			}
		} else {
			// Without clearing, only items tagged "tagDetail" stay in the content container.
			// Everything else in it is removed. An exception while re-adding is ignored.
			for (TabItem item : tabItems) {
				if (item.tag.equals("tagDetail")) {
					try {
						contentContainer.removeAllViews();
						item.view.setVisibility(View.VISIBLE);
						if (orientation == 0) {
							contentContainer.addView(item.view);
						} else {
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT);
							contentContainer.addView(item.view, params);
						}
					} catch (Exception ex) {
					}
				}
			}
		}
	}

	public void clearTabs() {

		// This removes every child and resets both indices to 0. tabItems, tabViews and
		// noticeViews keep their old arrays until the next setTabItems.
		removeAllViews();
		contentContainer.removeAllViews();
		tabContainer.removeAllViews();
		currentIndex = 0;
		previousIndex = 0;
	}
}
