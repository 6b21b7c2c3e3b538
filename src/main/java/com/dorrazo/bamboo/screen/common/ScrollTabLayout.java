/*
 * Builds a horizontal tab strip. setup turns a list of titles into evenly spaced TextView tabs in
 * a row that may be wider than the screen. Each tab gets a 2dp underline slot and, optionally, a
 * badge dot. A tab click or setSelectedIndex leads into updateTabSelection, which restyles the
 * tabs and, when the index changed, slides the indicator from the previous slot. onLayout works
 * with it through the shared animating flag and previousIndex, keeping the indicator at the old
 * slot while the slide runs. Theme colours are read once, during construction, by loadThemeColors.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;

import java.util.ArrayList;

public class ScrollTabLayout extends ColorRelativeLayout {
	/**
	 * Built by updateTabSelection and kept so that resetTabState can cancel it.
	 */
	private TranslateAnimation slideAnimation;
	int selectedIndex = 0;
	/**
	 * The tab the indicator slides away from; while animating is true, onLayout keeps the
	 * indicator at this slot.
	 */
	private int previousIndex = 0;
	private Context context;
	private View[] tabViews = null;
	private RelativeLayout tabContainer = null;
	private LinearLayout contentLayout = null;
	LinearLayout indicatorLayout = null;// tab指示器Layout
	/**
	 * Raised by updateTabSelection when the index changes and cleared by resetTabState; onLayout
	 * reads it.
	 */
	boolean animating = false;// if animation
	private ImageView[] badgeViews = null;// red point views
	/**
	 * Holds one list of menu item titles per tab, matched by tab index; a tab without an entry
	 * gets no badge attached.
	 */
	private ArrayList<ArrayList<String>> menuGroups = new ArrayList<ArrayList<String>>();
	private View indicatorView = null;// indicatorview
	private View dividerView = null;
	private Drawable indicatorDrawable;// badge image
	/**
	 * Chooses which MenuFunctionManager item set the badges are checked against; any other value
	 * leaves a badge's visibility as it was.
	 */
	private String menuType;// menu type

	private int accentColor = 0;
	/**
	 * Multiplied by display density for the row and indicator heights: 40 at density 3 gives
	 * 120px.
	 */
	private int tabHeightDp = 40;// tab height in dp
	ArrayList<String> titles = null;
	/**
	 * This is the full row width in pixels, not one tab's width; each slot is tabWidth divided by
	 * the tab count.
	 */
	int tabWidth = 0;// tab width

	private int backgroundColor = 0;
	private int dividerColor = 0;
	private int normalTextColor = 0;// normal textColor
	private int selectedTextColor = 0;// selected textColor
	private int indicatorColor = 0;// indicator layout background color
	/**
	 * Only setup reads this; when true, setup paints the view with the theme background colour.
	 */
	private boolean useThemeBackground = false;

	public ScrollTabLayout(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Stored by setup and null until then; while null, onLayout keeps the indicator's current
	 * height.
	 */
	private DisplayMetrics displayMetrics = null;

	/**
	 * Places the indicator in the slot of the selected tab, or of the previous tab while the slide
	 * runs. Slot bounds are index * tabWidth / count: with tabWidth 1080 and 3 tabs, index 1 spans
	 * 360 to 720. Assumes setup has run; with no titles the indicator is not placed, because the
	 * bounds divide by tabViews.length.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (tabViews.length == 0) {
			return;
		}
		// while the slide animation runs, the indicator is laid out under the previous tab
		if (animating && displayMetrics != null) {
			indicatorLayout.layout(previousIndex * tabWidth / tabViews.length,
					0, (previousIndex + 1) * tabWidth / tabViews.length,
					(int) (tabHeightDp * displayMetrics.density));
		} else if (animating) {
			indicatorLayout.layout(previousIndex * tabWidth / tabViews.length,
					0, (previousIndex + 1) * tabWidth / tabViews.length,
					indicatorLayout.getHeight());
		} else if (displayMetrics != null) {
			indicatorLayout.layout(selectedIndex * tabWidth / tabViews.length,
					0, (selectedIndex + 1) * tabWidth / tabViews.length,
					(int) (tabHeightDp * displayMetrics.density));

		} else {
			indicatorLayout.layout(selectedIndex * tabWidth / tabViews.length,
					0, (selectedIndex + 1) * tabWidth / tabViews.length,
					indicatorLayout.getHeight());
		}
	}

	/**
	 * Re-checks each attached badge by the same rule setup uses. A tab with an empty list hides
	 * its badge. Otherwise the badge is shown as soon as one title is not reported hidden by
	 * MenuFunctionManager.isItemHidden, and hidden if every title is. With titles a and b where
	 * only a is hidden, a sets GONE, then b sets VISIBLE and the loop stops. Tabs past the end of
	 * menuGroups are skipped.
	 */
	public void updateBadgeVisibility() {
		for (int i = 0; i < badgeViews.length; i++) {
			ImageView badge = badgeViews[i];
			if (menuGroups.size() > i) {
				ArrayList<String> tabGroups = menuGroups.get(i);
				if (tabGroups.size() > 0) {
					switch (menuType) {
					case "NewFunctionMenuChildAccountFunction":
						for (String groupTitle : tabGroups) {
							// The lookup key is the first element of a StringTriple built from the
							// title and the group constant.
							if (MenuFunctionManager
									.isItemHidden(
											MenuFunctionManager.childAccountFunctionItems,
											new StringTriple(
													groupTitle,
													MenuFunctionManager.childAccountFunctionGroup,
													"", "")
													.getFirst()))
								badge.setVisibility(View.GONE);
							else {
								badge.setVisibility(View.VISIBLE);
								break;
							}
						}
						break;
					case "NewFunctionMenuChildRanking":
						for (String groupTitle : tabGroups) {
							if (MenuFunctionManager
									.isItemHidden(
											MenuFunctionManager.rankingItems,
											new StringTriple(
													groupTitle,
													MenuFunctionManager.rankingGroup,
													"", "")
													.getFirst()))
								badge.setVisibility(View.GONE);
							else {
								badge.setVisibility(View.VISIBLE);
								break;
							}
						}
						break;
					}
				} else {
					badge.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Pushes the stored colours onto the existing views; loadThemeColors by itself only updates
	 * the fields.
	 */
	public void applyIndicatorColors() {
		indicatorLayout.setBackgroundColor(indicatorColor);
		indicatorView.setBackgroundColor(accentColor);
	}

	/**
	 * Sets animating before restyling, so that a layout pass during the slide keeps the indicator
	 * at previousIndex while the translation carries it toward the new slot.
	 */
	public void updateTabSelection() {
		if (selectedIndex != previousIndex) {
			animating = true;
		}

		if (tabViews != null && tabViews.length > 0) {
			// An index past the last tab, for example after setup with fewer titles, falls back to
			// the first tab.
			if (selectedIndex >= tabViews.length) {
				selectedIndex = 0;
			}
			// Every tab is reset to normal colour, regular weight and a transparent background
			// before the selected one is emphasised. Both text colours come from the same
			// resource, so the bold typeface is what marks the selection.
			for (View te : tabViews) {
				TextView tev = (TextView) te;
				tev.setTextColor(normalTextColor);
				tev.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
				tev.setBackgroundResource(R.color.color_transparent);
			}

			((TextView) tabViews[selectedIndex])
					.setTextColor(selectedTextColor);
			((TextView) tabViews[selectedIndex]).setTypeface(Typeface
					.defaultFromStyle(Typeface.BOLD));
			if (selectedIndex != previousIndex) {
				slideAnimation = null;
				// onLayout lays the indicator out one slot wide, so its width is the distance per
				// tab. With 360px slots, moving from tab 0 to tab 2 translates 720px right, and
				// going from 2 back to 0 translates 720px left.
				int itemWidth = indicatorLayout.getWidth();
				int count = Math.abs(selectedIndex - previousIndex);
				if (selectedIndex > previousIndex)
					slideAnimation = new TranslateAnimation(0,
							itemWidth * count, 0, 0);
				else
					slideAnimation = new TranslateAnimation(0, -itemWidth
							* count, 0, 0);
				slideAnimation.setDuration(100);
				slideAnimation
						.setInterpolator(
								getContext(),
								android.R.anim.accelerate_decelerate_interpolator);
				slideAnimation
						.setAnimationListener(new TabIndicatorAnimationListener(
								this));
				// Fill-after keeps the indicator drawn at the end position once the 100ms slide
				// finishes, instead of snapping back.
				slideAnimation.setFillAfter(true);
				indicatorLayout.startAnimation(slideAnimation);
			}
		}

	}

	/**
	 * Takes effect on the next setup or updateBadgeVisibility; groups are matched to tabs by
	 * index.
	 */
	public void setMenuGroups(ArrayList<ArrayList<String>> groups,
			String menuType) {
		this.menuGroups = groups;
		this.menuType = menuType;
	}

	/**
	 * Colours are loaded first so the indicator views are created with them; the containers built
	 * here stay detached until setup adds them.
	 */
	public void initViews(Context context) {
		loadThemeColors();
		this.context = context;
		tabContainer = new RelativeLayout(context);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setBackgroundColor(indicatorColor);
		indicatorView = new View(context);
		indicatorView.setBackgroundColor(accentColor);
	}

	public void loadThemeColors() {
		// A stored theme value of 1 selects the dark palette; any other value selects the light
		// one.
		int themeType = ThemePrefs.getIntValue("theme", 1);
		if (themeType == 1) {
			backgroundColor = getResources().getColor(R.color.color_dark_303030);
			dividerColor = getResources().getColor(R.color.color_dark_303030);
			this.accentColor = getResources().getColor(R.color.color_orange);
			dividerColor = getResources().getColor(R.color.color_dark_2a2a2a);
			normalTextColor = getResources().getColor(R.color.color_white_dcdcdc);
			selectedTextColor = getResources().getColor(R.color.color_white_dcdcdc);
			indicatorColor = getResources().getColor(R.color.color_orange_6b503c);
			indicatorDrawable = getResources().getDrawable(
					R.drawable.shape_cycle_new);
		} else {
			backgroundColor = getResources().getColor(R.color.color_white_dcdcdc);
			dividerColor = getResources().getColor(R.color.color_white_dcdcdc);
			this.accentColor = getResources().getColor(R.color.color_orange_fc7f4d);
			dividerColor = getResources().getColor(R.color.color_dark_bebebe);
			normalTextColor = getResources().getColor(R.color.color_dark_555555);
			selectedTextColor = getResources().getColor(R.color.color_dark_555555);
			indicatorColor = getResources().getColor(R.color.color_orange_edcabc);
			indicatorDrawable = getResources().getDrawable(
					R.drawable.shape_cycle_new_light);
		}
	}

	public ScrollTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * This method is called to set the first by default selection of a tab.
	 *
	 * @param selectedIndex
	 *            The index of the tab that needs to be made as default
	 *            selection.
	 */
	public void setSelectedIndex(int selectedIndex) {
		// previousIndex is left unchanged, so a value that differs from it makes
		// updateTabSelection play a slide from that older tab.
		this.selectedIndex = selectedIndex;
		updateTabSelection();
	}

	/** 清空已建的标签视图，随后由 setup 重建 */
	public void clearTabs() {
		removeAllViews();
		// While tabViews is null, updateTabSelection skips its work until setup rebuilds the tabs.
		tabViews = null;
		badgeViews = null;
	}

	/** 停止未完成的指示器滑动 */
	public void resetTabState() {
		if (slideAnimation != null) {
			slideAnimation.cancel();
		}
		// Clearing the flag lets the next onLayout place the indicator at selectedIndex directly.
		animating = false;
	}

	public void setUseThemeBackground(boolean use) {
		// Only setup reads this, so it must be set before setup to have any effect.
		useThemeBackground = use;
	}

	/**
	 * Builds the tabs from the titles; with more titles than visibleTabCount
	 * the row becomes wider than the screen.
	 */
	public void setup(TabSelectListener listener,
			DisplayMetrics displayMetrics, ArrayList<String> titles,
			int visibleTabCount) {
		if (useThemeBackground) {
			setBackgroundColor(backgroundColor);
		}
		// Every container is emptied first, so setup can be called again with new titles without
		// stacking old views.
		removeAllViews();
		contentLayout.removeAllViews();
		indicatorLayout.removeAllViews();
		tabContainer.removeAllViews();
		this.displayMetrics = displayMetrics;
		this.tabListener = listener;
		this.titles = titles;
		// Up to visibleTabCount titles share the screen width; beyond that, each tab keeps the
		// screen width divided by visibleTabCount. With a 1080px screen and 4 visible tabs, 3
		// titles give tabWidth 1080 and slots of 360, while 6 titles give slots of 270 and
		// tabWidth 1620.
		if (titles.size() <= visibleTabCount)
			tabWidth = displayMetrics.widthPixels;
		else {
			int maxMultiple = titles.size();
			int minWidth = displayMetrics.widthPixels / visibleTabCount;
			tabWidth = maxMultiple * minWidth;
		}
		// With no titles nothing is attached and the arrays below are empty, so updateTabSelection
		// and onLayout do nothing.
		if (titles.size() > 0) {
			contentLayout.addView(tabContainer, tabWidth,
					(int) (tabHeightDp * displayMetrics.density));
			// The underline is one slot wide and 2dp tall, aligned to the bottom of
			// indicatorLayout.
			LinearLayout.LayoutParams indicatorLp = new LinearLayout.LayoutParams(
					tabWidth / this.titles.size(),
					(int) (2 * displayMetrics.density));
			indicatorLp.gravity = Gravity.BOTTOM;
			indicatorLayout.addView(indicatorView, indicatorLp);
			dividerView = new View(context);
			dividerView.setBackgroundColor(dividerColor);
			// A full-width, 1px divider sits under the tab row.
			contentLayout.addView(dividerView, -1, 1);
			// indicatorLayout is added before contentLayout, so it lies beneath the tabs and shows
			// through their transparent backgrounds.
			addView(indicatorLayout, new RelativeLayout.LayoutParams(-1,
					(int) (tabHeightDp * displayMetrics.density)));
			addView(contentLayout, new RelativeLayout.LayoutParams(-1, -1));
		}

		tabViews = new View[this.titles.size()];
		badgeViews = new ImageView[tabViews.length];
		for (int i = 0; i < tabViews.length; i++) {
			ScrollTabPageListener tl = new ScrollTabPageListener(this, i);
			TextView tabItem = new TextView(context);
			tabItem.setText(this.titles.get(i));
			tabItem.setGravity(Gravity.CENTER);
			tabItem.setSingleLine(true);
			tabItem.setEllipsize(TextUtils.TruncateAt.END);
			tabItem.setOnClickListener(tl);
			TradeUtils.setTextSize(tabItem, 18);
			tabViews[i] = tabItem;
			// Slots are placed by left margin, and integer division can leave a few pixels unused:
			// 1080 / 7 gives slots of 154 and a row of 1078.
			RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
					tabWidth / this.titles.size(),
					RelativeLayout.LayoutParams.FILL_PARENT);
			tabParams.leftMargin = (tabWidth / this.titles.size()) * i;
			tabContainer.addView(tabItem, tabParams);

			int badgeSize = 8;

			RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
					(int) (badgeSize * displayMetrics.density),
					(int) (badgeSize * displayMetrics.density));
			// The badge sits 10dp in from the slot's right edge and 5dp from the top. With 360px
			// slots and density 3, tab 0's 24px badge starts at x 330, y 15.
			badgeParams
					.setMargins(
							(tabWidth / this.titles.size()) * (i + 1)
									- (int) (10 * displayMetrics.density),
							(int) (5 * displayMetrics.density), 0, 0);
			ImageView badge = new ImageView(context);
			badge.setImageDrawable(indicatorDrawable);
			badge.setScaleType(ImageView.ScaleType.CENTER_CROP);
			badgeViews[i] = badge;
			// Badges are always created and stored, but only attached for tabs that have a menu
			// group.
			if (menuGroups.size() > i) {
				tabContainer.addView(badge, badgeParams);
				ArrayList<String> tabGroups = menuGroups.get(i);
				if (tabGroups.size() > 0) {
					switch (menuType) {
						case "NewFunctionMenuChildAccountFunction":
							for (String groupTitle : tabGroups) {
								if (MenuFunctionManager
										.isItemHidden(
												MenuFunctionManager.childAccountFunctionItems,
												new StringTriple(
														groupTitle,
														MenuFunctionManager.childAccountFunctionGroup,
														"", "")
														.getFirst()))
									badge.setVisibility(View.GONE);
								else {
									badge.setVisibility(View.VISIBLE);
									break;
								}
							}
							break;
						case "NewFunctionMenuChildRanking":
							for (String groupTitle : tabGroups) {
								if (MenuFunctionManager
										.isItemHidden(
												MenuFunctionManager.rankingItems,
												new StringTriple(
														groupTitle,
														MenuFunctionManager.rankingGroup,
														"", "")
														.getFirst()))
									badge.setVisibility(View.GONE);
								else {
									badge.setVisibility(View.VISIBLE);
									break;
								}
							}
							break;
					}
				} else {
					badge.setVisibility(View.GONE);
				}
			}
		}
		// Applies the initial selection styling and, if selectedIndex and previousIndex differ,
		// the slide.
		updateTabSelection();
	}

	/**
	 * Sets both indices without restyling, so updateTabSelection must follow; equal values restyle
	 * without a slide.
	 */
	public void setSelectedAndPrevious(int selectedIndex, int previousIndex) {
		this.selectedIndex = selectedIndex;
		this.previousIndex = previousIndex;
	}

	/**
	 * Interface definition for when a tab is selected
	 *
	 */
	public interface TabSelectListener {
		/**
		 * The callback method called when a tab is selected
		 *
		 * @param index
		 *            The index of the tab selected
		 */
		public void onTabSelected(int index);
	}

	TabSelectListener tabListener;

	/**
	 * Listener for clicking on a tab.
	 *
	 */
	public abstract class TabClickListener implements OnClickListener {
		public int position;

		/**
		 * Constructor
		 *
		 * @param position
		 *            The position of this tab listener.
		 */
		public TabClickListener(int position) {
			this.position = position;
		}

		/**
		 * On click listener
		 */
		@Override
		public void onClick(View v) {
			// previousIndex must be captured before selectedIndex is overwritten, because the
			// slide distance comes from their difference. Clicking the current tab leaves them
			// equal, so no slide runs.
			previousIndex = selectedIndex;
			selectedIndex = position;
			// onSelected runs before restyling, so it sees the new selectedIndex while the tabs
			// still show the old selection.
			onSelected(position);
			updateTabSelection();
		}

		/**
		 * This is called from onClick.
		 *
		 * @param index
		 *            The index which has been selected.
		 */
		public abstract void onSelected(int index);
	}

}
