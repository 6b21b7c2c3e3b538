/*
 * Drives a five-slot tab bar in which each slot has an icon, a title and a clickable layout, and a
 * colored indicator one fifth of the screen wide marks the current slot. Clicks on a slot go
 * straight to the TabClickListener, and the caller then picks a slot with selectByKey or
 * moveSelection, each of which sets currentIndex and calls updateTabs. updateTabs either slides
 * the indicator with a 150 ms TranslateAnimation, whose end reaches SlideHandler through
 * SlideAnimationListener, or places it directly by left margin. previousIndex and initialized
 * decide which of the two happens.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class TabIndicator implements View.OnClickListener {

    public interface TabClickListener {
        void onClick(View view);
    }

    private View rootView;
    private String[] tabTitles;
    /**
     * This is the caller's own array, so the flags selectByKey writes are visible to the caller.
     */
    private boolean[] selectedFlags;
    private TabClickListener listener;
    /**
     * Index 0 is the normal title color and index 1 the selected one; the constructor replaces
     * both -1 values in either theme.
     */
    private Integer[] textColors = {-1, -1};
    private int indicatorColor = 0;
    private String[] tabKeys = AppConstants.DEFAULT_TAB_KEYS;
    /**
     * For each slot, [0] is the normal icon resource and [1] the selected one, both loaded through
     * AesEcryption.setImageFromRawResource.
     */
    private Integer[][] tabIcons;
    private ArrayList<ImageView> imageViews;
    private ArrayList<TextView> textViews;
    private ArrayList<View> toolLayouts;
    private Boolean selected = false;
    private TranslateAnimation slideAnimation;
    /**
     * Both indexes start at the middle slot, 2, and a key that selectByKey cannot match leaves
     * currentIndex unchanged.
     */
    int currentIndex = 2;
    private int previousIndex = 2;
    ImageView indicator = null;
    /**
     * Stays true until the first selectByKey or moveSelection call finishes; while it is true,
     * updateTabs places the indicator without sliding.
     */
    private boolean initialized = true;
    Context context;
    private boolean animated = true;
    /**
     * Width in pixels; each slot and the indicator take screenWidth / 5.
     */
    int screenWidth;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so that
     * thread must have a Looper.
     */
    Handler handler = new SlideHandler(this);

    /**
     * The rootView must contain every id looked up below, and iconPairs and titles need at least
     * five entries because updateTabs indexes them for each of the five slots.
     */
    public TabIndicator(Context context, View rootView, String[] keys, Integer[][] iconPairs, String[] titles, boolean[] selectedFlags, String selectedKey, TabClickListener listener, DisplayMetrics dm, boolean animated) {
        this.context = context;
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.textColors[0] = Integer.valueOf(context.getResources().getColor(R.color.color_dark_bebebe));
            this.textColors[1] = Integer.valueOf(context.getResources().getColor(R.color.color_white));
            this.indicatorColor = context.getResources().getColor(R.color.color_orange);
            context.getResources().getColor(R.color.color_dark_282828);
        } else {
            this.textColors[0] = Integer.valueOf(context.getResources().getColor(R.color.color_dark_646363));
            this.textColors[1] = Integer.valueOf(context.getResources().getColor(R.color.color_dark_646363));
            this.indicatorColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
            context.getResources().getColor(R.color.color_white);
        }
        this.rootView = rootView;
        this.tabTitles = titles;
        this.selectedFlags = selectedFlags;
        this.listener = listener;
        this.tabKeys = keys;
        this.tabIcons = iconPairs;
        this.screenWidth = dm.widthPixels;
        this.animated = animated;
        this.indicator = (ImageView) this.rootView.findViewById(R.id.selectedbackground);
        // This cast requires the indicator to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
        layoutParams.width = this.screenWidth / 5;
        this.indicator.setLayoutParams(layoutParams);
        this.imageViews = new ArrayList<>();
        this.imageViews.add((ImageView) this.rootView.findViewById(R.id.btn_imageview_news));
        this.imageViews.add((ImageView) this.rootView.findViewById(R.id.btn_imageview_detail));
        this.imageViews.add((ImageView) this.rootView.findViewById(R.id.btn_imageview_tline));
        this.imageViews.add((ImageView) this.rootView.findViewById(R.id.btn_imageview_kline));
        this.imageViews.add((ImageView) this.rootView.findViewById(R.id.btn_imageview_takeorder));
        this.textViews = new ArrayList<>();
        this.textViews.add((TextView) this.rootView.findViewById(R.id.btn_textView_news));
        this.textViews.add((TextView) this.rootView.findViewById(R.id.btn_textView_detail));
        this.textViews.add((TextView) this.rootView.findViewById(R.id.btn_textView_tline));
        this.textViews.add((TextView) this.rootView.findViewById(R.id.btn_textView_kline));
        this.textViews.add((TextView) this.rootView.findViewById(R.id.btn_textView_takeorder));
        this.toolLayouts = new ArrayList<>();
        this.toolLayouts.add((LinearLayout) this.rootView.findViewById(R.id.tool_click_layout_1));
        this.toolLayouts.add(this.rootView.findViewById(R.id.tool_click_layout_2));
        this.toolLayouts.add(this.rootView.findViewById(R.id.tool_click_layout_3));
        this.toolLayouts.add(this.rootView.findViewById(R.id.tool_click_layout_4));
        this.toolLayouts.add(this.rootView.findViewById(R.id.tool_click_layout_5));
        // Every slot layout reports to this object, whose onClick hands the view on unchanged.
        for (int i = 0; i < this.toolLayouts.size(); i++) {
            this.toolLayouts.get(i).setOnClickListener(this);
        }
        // Runs while initialized is still true, so the first placement is by margin, without
        // animation.
        selectByKey(selectedKey);
    }

    @Override
    public void onClick(View view) {
        this.listener.onClick(view);
    }

    private void updateTabs() {
        Integer[][] iconPairs = this.tabIcons;
        // Every slot is first reset to its normal icon and title color, so only the current slot
        // ends up highlighted.
        for (int i = 0; i < this.imageViews.size(); i++) {
            AesEcryption.setImageFromRawResource(this.context.getResources(), this.imageViews.get(i), iconPairs[i][0].intValue());
            this.textViews.get(i).setTextColor(this.textColors[0].intValue());
            this.textViews.get(i).setText(this.tabTitles[i]);
        }
        // Slide the indicator only when the selection actually changed after setup.
        if (this.previousIndex != this.currentIndex && !this.initialized) {
            AesEcryption.setImageFromRawResource(this.context.getResources(), this.imageViews.get(this.currentIndex), iconPairs[this.currentIndex][1].intValue());
            this.textViews.get(this.currentIndex).setTextColor(this.textColors[1].intValue());
            this.textViews.get(this.currentIndex).setText(this.tabTitles[this.currentIndex]);
            if (this.animated) {
                this.slideAnimation = null;
                // getWidth is 0 until the indicator has been laid out, which would make the slide
                // distance zero.
                int widthPerPage = this.indicator.getWidth();
                // For example, with a width of 216 px, moving from slot 1 to slot 4 translates by
                // 216 * 3 = 648 px, and moving from slot 4 to slot 1 by -648 px.
                int gap = Math.abs(this.currentIndex - this.previousIndex);
                if (this.currentIndex > this.previousIndex) {
                    this.slideAnimation = new TranslateAnimation(0.0f, widthPerPage * gap, 0.0f, 0.0f);
                } else {
                    this.slideAnimation = new TranslateAnimation(0.0f, -widthPerPage * gap, 0.0f, 0.0f);
                }
                this.slideAnimation.setDuration(150L);
                this.slideAnimation.setInterpolator(this.context, android.R.anim.accelerate_decelerate_interpolator);
                this.slideAnimation.setAnimationListener(new SlideAnimationListener(this));
                // fillAfter holds the moved position after the 150 ms run until SlideHandler
                // clears the animation and sets the real margin.
                this.slideAnimation.setFillAfter(true);
                this.indicator.startAnimation(this.slideAnimation);
            } else {
                // Without animation the indicator jumps straight to the new margin and takes
                // indicatorColor.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
                layoutParams.leftMargin = (this.screenWidth / 5) * this.currentIndex;
                this.indicator.setLayoutParams(layoutParams);
                this.indicator.setBackgroundColor(this.indicatorColor);
            }
        } else {
            // Reached on the first placement and whenever the index has not changed, including
            // calls from updateForMetrics; placement is immediate.
            AesEcryption.setImageFromRawResource(this.context.getResources(), this.imageViews.get(this.currentIndex), iconPairs[this.currentIndex][1].intValue());
            this.textViews.get(this.currentIndex).setTextColor(this.textColors[1].intValue());
            this.textViews.get(this.currentIndex).setText(this.tabTitles[this.currentIndex]);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
            layoutParams.leftMargin = (this.screenWidth / 5) * this.currentIndex;
            this.indicator.setLayoutParams(layoutParams);
            this.indicator.setBackgroundColor(this.indicatorColor);
        }
    }

    /**
     * Affects only later selection changes; an animation that is already running is not stopped.
     */
    public void disableAnimation() {
        this.animated = false;
    }

    /**
     * Meant for a change in width, such as rotation: the indicator is resized from widthPixels,
     * and because previousIndex equals currentIndex after each selection, updateTabs repositions
     * it by margin.
     */
    public void updateForMetrics(DisplayMetrics metrics) {
        this.screenWidth = metrics.widthPixels;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.indicator.getLayoutParams();
        layoutParams.width = this.screenWidth / 5;
        this.indicator.setLayoutParams(layoutParams);
        updateTabs();
    }

    /**
     * Clears every flag and sets the one whose key matches; with duplicate keys the last match
     * wins, flags past tabKeys.length stay false, and an unmatched key leaves every flag false
     * while the old slot stays highlighted.
     */
    public void selectByKey(String key) {
        for (int i = 0; i < this.selectedFlags.length; i++) {
            this.selectedFlags[i] = false;
            if (i < this.tabKeys.length && this.tabKeys[i].equals(key)) {
                this.selectedFlags[i] = true;
                this.currentIndex = i;
            }
        }
        updateTabs();
        // Syncing previousIndex after updateTabs means the next call sees no change unless the
        // index moves again.
        this.previousIndex = this.currentIndex;
        this.initialized = false;
    }

    /**
     * Steps one slot from currentPosition and wraps at listSize, without touching selectedFlags.
     * With listSize 5, backward true from 4 gives 0, and backward false from 0 gives (0 + 5 - 1) %
     * 5 = 4. A listSize of zero throws ArithmeticException, and the result must be a valid slot
     * below five.
     */
    public void moveSelection(boolean backward, int currentPosition, int listSize) {
        // previousIndex takes currentPosition so that the slide starts from the slot the caller
        // names.
        this.previousIndex = currentPosition;
        if (backward) {
            this.currentIndex = (currentPosition + 1) % listSize;
        } else {
            this.currentIndex = ((currentPosition + listSize) - 1) % listSize;
        }
        updateTabs();
        this.previousIndex = this.currentIndex;
        this.initialized = false;
    }
}
