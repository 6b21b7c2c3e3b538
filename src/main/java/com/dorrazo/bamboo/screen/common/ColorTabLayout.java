/*
 * A Material TabLayout whose tabs are built from a list of title strings, each with an inflated
 * custom view, and coloured from one of two palettes chosen by the "theme" preference. applyTheme
 * loads the palette into fields, and setTabs, updateTabColors and the selection callbacks read
 * them, so applyTheme must run first; init does this from every constructor. The selection
 * callbacks switch the title between bold and normal, swap the background of the title's parent
 * view and pass the new position to an optional listener. onMeasure switches the layout from
 * scrollable to fixed mode once all tabs fit in the available width.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;
import c.h.c.d.theme.Themeable;

import java.util.ArrayList;

public class ColorTabLayout extends TabLayout implements Themeable, TabLayout.OnTabSelectedListener {

    /**
     * Kept for inflating tab views in setTabs.
     */
    private Context context;
    /**
     * -1 means no style was resolved from the XML attributes, and setTheme then does nothing; only
     * the AttributeSet constructors overwrite it.
     */
    private int themeStyleRes = -1;
    /**
     * Set by setTabs; updateTabColors loops over its size, so setTabs must be called before
     * updateTabColors.
     */
    private ArrayList<String> tabTitles;
    private TabPositionListener positionListener;
    /**
     * Palette values filled by applyTheme; the zero defaults are replaced in init before any tab
     * exists.
     */
    private int unselectedBgColor = 0;
    private int selectedBgColor = 0;
    private int selectedDrawableRes = 0;
    private int tabTextColor = 0;
    private int indicatorColor = 0;
    /**
     * One-way latch: once fixed mode is chosen, onMeasure skips the width check and scrollable
     * mode is never restored.
     */
    private boolean tabModeFixed = false;


    public ColorTabLayout(Context context) {
        super(context);
        init( context );
    }

    /**
     * applyTheme runs before the listener is added so the palette is ready before any selection
     * callback can read selectedDrawableRes.
     */
    public void init(Context context) {
        this.context = context;
        applyTheme();
        setTabRippleColorResource(R.color.color_transparent);//设置不触发原生的点击选中效果
        setTabMode(TabLayout.MODE_SCROLLABLE);//初始为可滚动模式
        // The layout listens to itself, so its own onTabSelected/onTabUnselected restyle the
        // custom views.
        addOnTabSelectedListener(this);//添加tab被选中事件的监听
    }

    /**
     * Example: with an available width of 1080 and three measured tabs of 300 each, 900 < 1080, so
     * the mode becomes fixed. If any tab is null or still has a measured width of 0, the check is
     * abandoned for this pass and retried on the next measure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 尚未切换为固定模式时，检查所有tab是否能在可用宽度内放下
        if (!tabModeFixed ) {
            int tabElementsWidth = 0;//所有tab元素占据的总空间
            int tabTotalWidth = MeasureSpec.getSize(widthMeasureSpec);//TabLayout的可测量总空间
            // 获取真正承载元素（tab）的容器
            ViewGroup tabContainer = (ViewGroup) getChildAt(0);
            // 获取容器中tab的个数
            int childCount = tabContainer.getChildCount();
            // 如果tab元素的总空间小于可测量总空间，则代表需要设置MODE_FIXED
            if (tabTotalWidth > 0 && childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    final View tabElement = tabContainer.getChildAt(i);
                    if (tabElement != null && tabElement.getMeasuredWidth() > 0) {
                        tabElementsWidth += tabElement.getMeasuredWidth();
                    } else {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                        return;
                    }
                }
                if (tabElementsWidth < tabTotalWidth) {
                    setTabMode(TabLayout.MODE_FIXED);
                    invalidate();// 强制重绘
                    // Latching here stops the tab widths, which change after the mode switch, from
                    // being rechecked.
                    tabModeFixed = true;
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * Expects a custom view containing R.id.tab_tv, as setTabs creates; the listener gets the
     * position before the restyling.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab){
        // 回传当前tab position
        if (positionListener != null) {
            positionListener.onPositionChanged(tab.getPosition());
        }
        // 设置选中时，标题为粗体
        TextView titleTv = (TextView) tab.getCustomView().findViewById(R.id.tab_tv);
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The selected style is a drawable on the title's parent view, while onTabUnselected puts
        // back a plain colour, so the two callbacks must stay paired.
        Drawable selectedDrawable = getResources().getDrawable(selectedDrawableRes);
        ((View) titleTv.getParent()).setBackground(selectedDrawable);
    }

    /**
     * Undoes what onTabSelected set: normal weight and the unselected colour on the title's
     * parent.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab){
        TextView titleTv = (TextView) tab.getCustomView().findViewById( R.id.tab_tv );
        titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ((View) titleTv.getParent()).setBackgroundColor(unselectedBgColor);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Applies the style resolved from XML only when one was found; otherwise the theme change is
     * ignored here.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        if( themeStyleRes != -1 ) {
            AppUtils.applyThemeStyle( this, theme, themeStyleRes );
        }
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Picks the first palette when ThemePrefs returns 1 for "theme" (1 is also the fallback passed
     * in), and the second palette for any other value. Calling it again only updates the fields;
     * updateTabColors is what repaints the existing tabs.
     */
    public void applyTheme() {
        if (ThemePrefs.getIntValue( "theme", 1) == 1) {
            unselectedBgColor = getResources().getColor(R.color.color_dark_303030);
            selectedBgColor = getResources().getColor(R.color.color_orange_6b503c);
            selectedDrawableRes = R.drawable.colortab_selected;
            tabTextColor = getResources().getColor( R.color.color_white_dcdcdc );
            indicatorColor = getResources().getColor(R.color.color_orange);
        } else {
            unselectedBgColor = getResources().getColor(R.color.color_white_dcdcdc);
            selectedBgColor = getResources().getColor(R.color.color_orange_edcabc);
            selectedDrawableRes = R.drawable.colortab_selected_light;
            tabTextColor = getResources().getColor( R.color.color_dark_555555 );
            indicatorColor = getResources().getColor(R.color.color_orange_fc7f4d);
        }
    }

    /**
     * Passes Material's tabStyle as the default style attribute, so XML-inflated instances get the
     * library's tab style.
     */
    public ColorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, com.google.android.material.R.attr.tabStyle);
        themeStyleRes = AppUtils.getTextAppearanceAttr(attrs);
        init( context );
    }

    /**
     * Tabs are appended to any already present. The text colour is fixed when each tab is created,
     * so a later palette change needs updateTabColors. selectedPosition must index an existing
     * tab, because getTabAt returns null for an out-of-range index.
     */
    public void setTabs(ArrayList<String> tabTitles, int selectedPosition) {
        this.tabTitles = tabTitles;
        // 添加动态标题
        for (String title : this.tabTitles) {
            // Inflated without a parent; TabLayout supplies the parent when the custom view is
            // attached.
            View view = LayoutInflater.from(context).inflate(R.layout.choose_company_tab_coustom_view, null);
            TabLayout.Tab tab = this.newTab();
            TextView titleTv=(TextView) view.findViewById(R.id.tab_tv);
            titleTv.setText(title);
            titleTv.setTextColor(tabTextColor);
            tab.setCustomView(view);
            // When the layout had no tabs, the first addTab also selects that tab, so
            // onTabSelected and the listener fire for position 0 before the requested position is
            // selected.
            this.addTab(tab);
        }
        //选中指定位置
        this.getTabAt(selectedPosition).select();
    }

    /**
     * Same setup as the two-argument constructor, but with a caller-supplied default style
     * attribute.
     */
    public ColorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        themeStyleRes = AppUtils.getTextAppearanceAttr(attrs);
        init( context );
    }

    /**
     * 刷新当前选中的颜色
     */
    public void updateTabColors(int selectedPosition) {
        // Reloads the palette first so the repaint below follows the current preference.
        applyTheme();
        setSelectedTabIndicatorColor(indicatorColor);
        // Tabs beyond tabTitles.size() are not repainted, and a null tab is skipped rather than
        // failing.
        for (int index = 0; index < tabTitles.size(); index++) {
            TabLayout.Tab tab = this.getTabAt(index);
            if (tab == null) {
                continue;
            }
            if (index != selectedPosition) {
                ((View) tab.getCustomView().getParent()).setBackgroundColor(unselectedBgColor);
                // Colours both the custom view's parent and the tab's own view, so no background
                // from the other palette stays visible.
                tab.view.setBackgroundColor(unselectedBgColor);
                TextView tabTv=(TextView) tab.getCustomView().findViewById(R.id.tab_tv);
                tabTv.setTextColor(tabTextColor);
            } else {
                ((View) tab.getCustomView().getParent()).setBackgroundColor(selectedBgColor);
                tab.view.setBackgroundColor(selectedBgColor);
                TextView tabTv=(TextView) tab.getCustomView().findViewById(R.id.tab_tv);
                tabTv.setTextColor(tabTextColor);
                // The selected tab also gets the drawable on the title's parent, the same view
                // that onTabSelected styles.
                Drawable selectedDrawable = getResources().getDrawable(selectedDrawableRes);
                ((View) tabTv.getParent()).setBackground(selectedDrawable);
            }
        }
        // If this tab is already selected, TabLayout calls onTabReselected (empty here) instead of
        // onTabSelected, so the repaint above is what restyles it.
        this.getTabAt(selectedPosition).select();
    }

    /**
     * Only one listener is kept; a new call replaces the previous one, and null turns forwarding
     * off.
     */
    public void setTabPositionListener(TabPositionListener listener) {
        this.positionListener = listener;
    }
    /**
     * 当前tab position监听
     */
    public interface TabPositionListener {
        void onPositionChanged(int pos);
    }
}
