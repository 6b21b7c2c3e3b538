/*
 * Builds a tabbed panel of condition orders. init creates the bars, setupTabs attaches tab titles
 * and the pages the caller supplies and restores the saved sort rules, and updateConditions turns
 * trade beans into string maps that the inner ConditionListAdapter binds to expandable rows. Page
 * 0 shows rows built from the beans passed in and page 1 shows rows from
 * TradeDataManager.pendingConditionList; tabType decides whether rows whose condiTouch is "0" or
 * the other rows are kept. Header clicks change the sort field and order held in the layout, and
 * sortConditions reorders the lists. Short main lists are padded with placeholder maps marked
 * isNull, and in select mode checks are tracked by condiSeral. The calls must come in order
 * (setTabType, then setupTabs, then updateConditions) because each reads state the one before it
 * sets.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.market.option.MabiaoManager;
import app.trade.login.TraderManager;
import app.dialog.CustomDepthDialog;
import app.dialog.DialogButtonListener;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.QueryContractResTBean;
import com.dorrazo.advanced.communication.trade.struct.FutureInterfaceBean;
import com.dorrazo.advanced.trading.TradeDataCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.advanced.trading.TradeHelper;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.ConditionComparator;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorCheckedBox;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorImageView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorRelativeLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorView;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vertical, theme-aware layout. Instances for tabType 0 and tabType 1 share the static theme
 * fields below, so the last loadThemeColors call on any instance decides those values for every
 * instance.
 */
public class CustomTabLayout extends ColorLinearLayout {
    /**
     * Holds the position of the row whose scroll view is driving horizontal scrolling;
     * ScrollSyncListener skips that row so it does not chase its own scroll. The start value -2
     * matches no list position, so every row follows the header. The field is public and static,
     * so one value is shared by all instances and all lists.
     */
    public static int scrollSyncTag = -2;
    /**
     * highlightColor and normalColorRes hold color resource ids, not resolved colors.
     * SortItemClickListener resolves them with getColor when it paints an expanded or a collapsed
     * row.
     */
    private static int highlightColor;
    private static int normalColorRes;
    /**
     * Drawable resource ids for the descending and ascending sort icons. loadThemeColors picks
     * them for the theme and refreshSortIcons reads them.
     */
    private static int sortDescIcon;
    private static int sortAscIcon;
    /**
     * Text a delete button shows after its first tap, with the resource's full-width question mark
     * replaced by an ASCII one. WidthAnimation sets exactly this string, and toggleDeleteButton
     * compares button text against it to detect the widened state, so the two must stay in step.
     */
    public static final String deleteConfirmText = MyApplication.getAppContext().getString(R.string.textDeleSure)
            .replace("\uff1f", "?");
    /**
     * Kept so that showDeleteConfirm can refuse to open a second dialog while one is still
     * showing.
     */
    public CustomDepthDialog confirmDialog;
    private OnCheckModeListener checkModeListener;
    OnConditionOperateListener conditionOperateListener;
    OnSelectionChangedListener selectionListener;
    OnConditionSelectListener conditionSelectListener;
    OnSortChangedListener sortListener;
    OnSortChangedListener tabSortListener;
    /**
     * Rows built by updateConditions, without padding rows: primaryConditions comes from the beans
     * passed in and localConditions from the pending list. getCondiSeral indexes these lists
     * directly, so the positions of padding rows lie past their end.
     */
    private ArrayList<HashMap<String, String>> primaryConditions;
    private ArrayList<HashMap<String, String>> localConditions;
    /**
     * Set only by setTabType, and only to this instance. resetView and SortItemClickListener read
     * it to find the list to refresh or scroll.
     */
    private CustomTabLayout hangTabLayout;
    private CustomTabLayout doneTabLayout;
    private ListView primaryListView;
    private ListView localListView;
    /**
     * Adapter of the main list. It is package-visible so the listener classes can read it.
     * refreshAdapters and the other update methods usually swap its rows with setItems instead of
     * building a new adapter.
     */
    ConditionListAdapter primaryAdapter;
    private ConditionListAdapter localAdapter;
    private LinearLayout headerLayout;
    Context context;
    private ColorLinearLayout headerContentLayout;
    private ColorView headerDivider;
    ColorLinearLayout deleteLayout;
    private ColorImageView selectAllImage;
    private ColorLinearLayout selectLayout;
    /**
     * Initialised to true and not reassigned in this class, so setupTabs takes the top-header
     * branch.
     */
    private boolean headerOnTop = true;
    /**
     * Holds the tab title TextViews that setupTabs adds. Its height is sortBarHeightDp, 40dp,
     * converted to pixels with the screen density.
     */
    private LinearLayout sortBarLayout = null;
    private int sortBarHeightDp = 40;
    /**
     * Index of the visible page. It indexes both tabViews and contentViews, which setupTabs keeps
     * at the same length.
     */
    int selectedTab = 0;
    private View[] tabViews = null;
    private int tabTextColor = 0;

    /**
     * Strip holding tabIndicator, which is half the screen wide; updateTabSelection moves the
     * indicator by switching the strip's gravity between left and right. Its height is
     * tabBarHeightDp, which stays 0 unless setTabBarHeight runs before setupTabs.
     */
    private LinearLayout tabBarLayout = null;
    private View tabIndicator = null;
    private View dividerLine = null;
    private int tabBarHeightDp = 0;
    private int indicatorColor = 0;
    private FrameLayout contentFrame = null;
    /**
     * Pages passed to setupTabs, stacked inside contentFrame, with only the selected one visible.
     * initHeaderClicks searches contentViews[1] for the local headers.
     */
    private View[] contentViews = null;
    /**
     * True while the checkbox column is shown. getView reads it through CustomTabLayout.this to
     * choose the row width and checkbox visibility, and to decide whether a row may stay expanded.
     */
    private boolean selectMode = false;

    /**
     * Current sort column and order for each list. An order of "desc" means descending; any other
     * value sorts ascending. setupTabs restores them and saveSortRules stores them as
     * "field,order" strings.
     */
    String primarySortField = "";
    String primarySortOrder = "";
    String localSortField = "";
    String localSortOrder = "";

    /**
     * Header views whose indexes match the field arrays in AppConstants.ConditionFields, so header
     * i sorts by field i. initHeaderClicks fills them.
     */
    private View[] primaryHeaderViews = null;
    private View[] localHeaderViews = null;

    boolean primaryFlag = false;
    boolean localFlag = false;
    String primaryText = "";
    String localText = "";

    /**
     * 0 keeps rows whose condiTouch is "0" and 1 keeps the other rows. The value also selects the
     * field arrays, preference keys and row layouts; other values make most switches on it do
     * nothing.
     */
    private int tabType = 0;

    /**
     * Number of rows that fit in the main list: its height divided by the row height. It stays 0
     * until the list has been measured, and while it is 0 no padding rows are added.
     */
    private int visibleRowCount = 0;

    private int backgroundColor = 0;

    private int headerBackgroundColor = 0;

    private int dividerColor = 0;

    private int selectedTabColor = 0;

    /**
     * Created once per layout and attached to selectLayout at the end of setupTabs.
     */
    View.OnClickListener selectLayoutClickListener = new CustomTabClickListener(this);

    /**
     * baseWidth (0 means not yet known) and baseLeftMargin (-1 means not yet known) are the
     * resting delete-button width and left-layout margin. The first WidthAnimation and
     * MarginAnimation capture them, and later animations toggle around these values, so every row
     * is taken to share them.
     */
    private int baseWidth = 0;

    private int baseLeftMargin = -1;

    /**
     * Set while a delete-button animation runs, and onItemClick ignores taps until it is cleared.
     * removeCondition and the second tap on a delete button clear it.
     */
    public boolean isAnimating = false;

    /**
     * One listener shared by every WidthAnimation that ExpandButtonClickListener starts.
     */
    public Animation.AnimationListener animationListener = new TabAnimationListener(this);

    /**
     * Both constructors only build the bars through init; nothing is added to the layout until
     * setupTabs.
     */
    public CustomTabLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Undoes setSelectMode(true): the header goes back to 100dp, the checkbox header and divider
     * are hidden, and the delete bar slides out only if it is visible, so a repeated call does not
     * replay the animation. notifyDataSetChanged makes getView narrow each row and hide its
     * checkbox. Checked items are left unchanged here.
     */
    private void _exitSelectMode() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 100),
                AppUtils.dpToPx(context, 45));
        headerContentLayout.setLayoutParams(params);
        selectLayout.setVisibility(View.GONE);
        headerDivider.setVisibility(View.GONE);
        selectMode = false;
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_popup_down_out);
            deleteLayout.startAnimation(anim);
            deleteLayout.setVisibility(View.GONE);
        }
        primaryAdapter.notifyDataSetChanged();
    }

    /**
     * Re-reads the theme colors but repaints only the title bar, the indicator strip and the
     * indicator. List rows change color only when resetView rebuilds the adapters. The three views
     * exist from init, so this can run before setupTabs without hitting a null view.
     */
    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        loadThemeColors();
        sortBarLayout.setBackgroundColor(backgroundColor);
        tabBarLayout.setBackgroundColor(headerBackgroundColor);
        tabIndicator.setBackgroundColor(indicatorColor);
        requestLayout();
    }

    /**
     * 刷新表头排序图标
     * @param tabTag 0:两个表头 1:主表头 2:本地表头
     */
    final void refreshSortIcons(int tabTag) {
        // Columns are walked up to the longer of the two header arrays, and each list is checked
        // against its own length. A tabType other than 0 or 1 leaves columnCount at 0, so nothing
        // changes.
        int primaryColumnCount;
        int localColumnCount;
        int columnCount;
        if (tabType == 0 || tabType == 1) {
            primaryColumnCount = primaryHeaderViews.length;
            localColumnCount = (localHeaderViews != null ? localHeaderViews.length : 0);
            columnCount = Math.max(primaryColumnCount, localColumnCount);
        } else {
            primaryColumnCount = 0;
            localColumnCount = 0;
            columnCount = 0;
        }
        String[] sortFields = null;
        for (int i = 0; i < columnCount; i++) {
            // The field array is picked by tabType. It must be at least as long as the header
            // array, because sortFields[i] is read for each header.
            if ((tabTag == 0 || tabTag == 1) && i < primaryColumnCount) {
                if (tabType == 0) {
                    sortFields = AppConstants.ConditionFields.fieldsA;
                } else if (tabType == 1) {
                    sortFields = AppConstants.ConditionFields.fieldsC;
                }
                if (primaryHeaderViews[i] instanceof TextView) {
                    TextView primaryHeaderView = (TextView) primaryHeaderViews[i];
                    // Only the header whose field equals the current sort field gets an icon and
                    // an arrow. Every other header is cleared, so an old mark disappears when the
                    // sort column changes.
                    if (sortFields[i].equals(primarySortField)) {
                        Drawable drawable;
                        if (primarySortOrder.equals("desc")) {
                            drawable = getResources().getDrawable(sortDescIcon);
                        } else {
                            drawable = getResources().getDrawable(sortAscIcon);
                        }
                        if (primaryHeaderView.getWidth() != 0) {
                            primaryHeaderView.getPaint().measureText(primaryHeaderView.getText().toString());
                            primaryHeaderView.getWidth();
                            drawable.getMinimumWidth();
                        }
                        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
                        // nothing until the drawable has bounds, so the bounds are set to the
                        // icon's minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        primaryHeaderView.setCompoundDrawables(null, null, drawable, null);
                        markSort(primaryHeaderView, primarySortOrder);
                    } else {
                        primaryHeaderView.setCompoundDrawables(null, null, null, null);
                        markSort(primaryHeaderView, null);
                    }
                }
            }

            // localHeaderViews exists only when there are two pages. Its entries can be null for
            // ids missing from the local page, and the instanceof check skips those.
            if ((tabTag == 0 || tabTag == 2) && i < localColumnCount && tabViews.length > 1) {
                if (tabType == 0) {
                    sortFields = AppConstants.ConditionFields.fieldsB;
                } else if (tabType == 1) {
                    sortFields = AppConstants.ConditionFields.fieldsD;
                }
                if (localHeaderViews[i] instanceof TextView) {
                    TextView localHeaderView = (TextView) localHeaderViews[i];
                    if (sortFields[i].equals(localSortField)) {
                        Drawable drawable;
                        if (localSortOrder.equals("desc")) {
                            drawable = getResources().getDrawable(sortDescIcon);
                        } else {
                            drawable = getResources().getDrawable(sortAscIcon);
                        }
                        // The padding centres the text and icon together. For a 200px header with
                        // 80px of text and a 24px icon, (200 - 80 - 24 - 20) / 2 = 38px goes on
                        // each side, and 20px is held back from the split.
                        int width = (int) localHeaderView.getPaint().measureText(localHeaderView.getText().toString());
                        int secondDrawWidth = localHeaderView.getWidth() - width - drawable.getMinimumWidth() - 20;
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        localHeaderView.setCompoundDrawables(null, null, drawable, null);
                        localHeaderView.setPadding(secondDrawWidth / 2, 0, secondDrawWidth / 2, 0);
                        markSort(localHeaderView, localSortOrder);
                    } else {
                        localHeaderView.setCompoundDrawables(null, null, null, null);
                        markSort(localHeaderView, null);
                    }
                }
            }
        }
    }

    /**
     * The count comes from getCheckedPositions, so only checked serials still present in the
     * adapter count. With three of them the message reads content_1, then "3", then content_2.
     */
    final void showDeleteConfirm() {
        SelectionConfirmListener dialogListenerPos = new SelectionConfirmListener(this);
        DialogDismissListener dialogListenerNag = new DialogDismissListener(this);
        List<Integer> list = primaryAdapter.getCheckedPositions();
        String txtContent = MyApplication.getAppContext().getResources()
                .getString(R.string.confirm_delete_select_content_1) + list.size()
                + MyApplication.getAppContext().getResources().getString(R.string.confirm_delete_select_content_2);
        Context context = this.context;
        String txtTitle = AppUtils.getAppString(R.string.custom_dialog_commontitle);
        String nagTitle = AppUtils.getAppString(R.string.custom_dialog_nag);
        String posTitle = AppUtils.getAppString(R.string.custom_dialog_pos);
        Dialog dialog = confirmDialog;
        // A new dialog is built only when none exists or the last one has closed, so repeated taps
        // on the delete button do not stack dialogs. In the factory call the negative listener
        // comes before the positive one.
        if (dialog == null || !dialog.isShowing()) {
            confirmDialog = CustomDepthDialog.createTextDialogWithTwoButtons(context, txtTitle, (CharSequence) txtContent, 0,
                    nagTitle, posTitle, (DialogButtonListener) dialogListenerNag, (DialogButtonListener) dialogListenerPos);
            // With outside taps disabled, the dialog closes only through one of its two buttons.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.showWithDepth();
        }
    }

    /**
     * Binds each header view to a sort listener that carries its field name and list index (0 for
     * the main list, 1 for the local list). Any failure is caught and logged, for example a
     * primary header id absent from contentFrame, which throws on setOnClickListener, or a field
     * array longer than its id array. Such a failure leaves the later headers unbound and skips
     * refreshSortIcons.
     */
    private void initHeaderClicks() {
        if (tabType == 0) {
            try {
                int length = AppConstants.ConditionFields.fieldsA.length;
                primaryHeaderViews = new View[length];
                int[] viewIds = {
                        R.id.condiHangListHeaderContract,
                        R.id.condiHangListHeaderPauseSignal,
                        R.id.condiHangListHeaderType,
                        R.id.condiHangListHeaderLimit,
                        R.id.condiHangListHeaderAdvance,
                        R.id.condiHangListHeaderAddTime};
                for (int i = 0; i < length; i++) {
                    // Main headers are searched in the whole contentFrame, so the first view with
                    // each id wins.
                    primaryHeaderViews[i] = contentFrame.findViewById(viewIds[i]);
                    primaryHeaderViews[i].setOnClickListener(
                            new PrimaryTabSortListener(this, AppConstants.ConditionFields.fieldsA[i], 0));
                }
                if (tabViews.length > 1) {
                    int localLength = AppConstants.ConditionFields.fieldsB.length;
                    localHeaderViews = new View[localLength];
                    int[] localViewIds = {R.id.condiHangListHeaderUser_local,
                            R.id.condiHangListHeaderContract_local,
                            R.id.condiHangListHeaderType_local,
                            R.id.condiHangListHeaderLimit,
                            R.id.condiHangListHeaderAdvance_local,
                            R.id.condiHangListHeaderPauseSignal_local,
                            R.id.condiHangListHeaderAddTime_local};
                    for (int i = 0; i < localLength; i++) {
                        // Looked up in the local page alone, which has no limit header.
                        localHeaderViews[i] = contentViews[1].findViewById(localViewIds[i]);
                        if (localHeaderViews[i] != null) localHeaderViews[i].setOnClickListener(
                                new SecondaryTabSortListener(this, AppConstants.ConditionFields.fieldsB[i], 1));
                    }
                }
                // Draws the restored sort state on both header rows once the listeners are in
                // place.
                refreshSortIcons(0);
            } catch (Exception e) {
                AppLogger.logException("初始化条件单明细表头排序View报错", e, true);
            }
        } else if (tabType == 1) {
            // Same wiring for tabType 1, using fieldsC and fieldsD and different listener classes.
            // The last primary id is the condiHangList add-time id that tabType 0 also uses.
            try {
                int length = AppConstants.ConditionFields.fieldsC.length;
                primaryHeaderViews = new View[length];
                int[] viewIds = {
                        R.id.condiDoneListHeaderTouchTime,
                        R.id.condiDoneListHeaderContract,
                        R.id.condiDoneListHeaderType,
                        R.id.condiDoneListHeaderLimit,
                        R.id.condiDoneListHeaderAdvance,
                        R.id.condiHangListHeaderAddTime};
                for (int i = 0; i < length; i++) {
                    primaryHeaderViews[i] = contentFrame.findViewById(viewIds[i]);
                    primaryHeaderViews[i].setOnClickListener(
                            new SortColumnListener(this, AppConstants.ConditionFields.fieldsC[i], 0));
                }
                if (tabViews.length > 1) {
                    int localLength = AppConstants.ConditionFields.fieldsD.length;
                    localHeaderViews = new View[localLength];
                    int[] localViewIds = {R.id.condiDoneListHeaderTouchTime_local,
                            R.id.condiHangListHeaderUser_local,
                            R.id.condiDoneListHeaderContract_local,
                            R.id.condiDoneListHeaderType_local,
                            R.id.condiDoneListHeaderLimit,
                            R.id.condiDoneListHeaderAdvance_local,
                            R.id.condiHangListHeaderAddTime_local};
                    for (int i = 0; i < localLength; i++) {
                        // Looked up in the local page alone, which has no limit header.
                        localHeaderViews[i] = contentViews[1].findViewById(localViewIds[i]);
                        if (localHeaderViews[i] != null) localHeaderViews[i].setOnClickListener(
                                new SortColumnClickListener(this, AppConstants.ConditionFields.fieldsD[i], 1));
                    }
                }
                refreshSortIcons(0);
            } catch (Exception e) {
                AppLogger.logException("初始化条件单明细表头排序View报错", e, true);
            }
        }
    }

    /**
     * Every tab is first reset to the plain style; then the selected one is made bold and filled.
     * Every page except the selected one is set GONE. Both arrays are indexed by selectedTab, so
     * it must be below each length; setSelectedTab checks it only against tabViews.
     */
    private void updateTabSelection() {
        if (tabViews != null && tabViews.length > 0) {
            int tabSize = tabViews.length;
            for (int i = 0; i < tabSize; i++) {
                TextView textView = (TextView) tabViews[i];
                textView.setTextColor(tabTextColor);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setBackgroundResource(R.color.color_transparent);
            }

            // Gravity puts the half-width indicator under the first or the second tab, so only two
            // tabs line up with it. Any higher index leaves the indicator where it was.
            switch (selectedTab) {
                case 0:
                    tabBarLayout.setGravity(Gravity.LEFT);
                    break;
                case 1:
                    tabBarLayout.setGravity(Gravity.RIGHT);
                    break;
                default:
                    break;
            }
            TextView textView = (TextView) tabViews[selectedTab];
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tabViews[selectedTab].setBackgroundColor(selectedTabColor);
        }

        // Setting each page GONE before showing one keeps exactly one page visible, even after
        // several switches.
        if (contentViews != null && contentViews.length > 0) {
            for (View view : contentViews) {
                view.setVisibility(View.GONE);
            }
            contentViews[selectedTab].setVisibility(View.VISIBLE);
        }
    }

    /**
     * Theme value 1, which is also the default when nothing is stored, selects the palette built
     * on color_dark_303030 and color_orange; any other value selects the one built on
     * color_white_dcdcdc. Instance fields get resolved color ints, while the statics get resource
     * ids that are resolved later. This uses the view's own resources, so init can call it before
     * the context field is set.
     */
    public void loadThemeColors() {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            backgroundColor = this.getResources().getColor(R.color.color_dark_303030);
            headerBackgroundColor = this.getResources().getColor(R.color.color_dark_303030);
            int mask = Color.rgb(0xcc, 0xcc, 0xcc);
            indicatorColor = this.getResources().getColor(R.color.color_orange);
            tabTextColor = this.getResources().getColor(R.color.color_white_dcdcdc);
            selectedTabColor = this.getResources().getColor(R.color.color_orange_6b503c);
            dividerColor = this.getResources().getColor(R.color.color_dark_2a2a2a);
            highlightColor = R.color.color_orange;
            normalColorRes = R.color.color_dark_414141;
            sortDescIcon = R.drawable.ic_condition_sort_desc;
            sortAscIcon = R.drawable.ic_condition_sort_asc;
        } else {
            backgroundColor = this.getResources().getColor(R.color.color_white_dcdcdc);
            headerBackgroundColor = this.getResources().getColor(R.color.color_white_dcdcdc);
            this.getResources().getColor(R.color.color_orange_fc7f4d);
            indicatorColor = this.getResources().getColor(R.color.color_orange_fc7f4d);
            tabTextColor = this.getResources().getColor(R.color.color_dark_555555);
            selectedTabColor = this.getResources().getColor(R.color.color_orange_edcabc);
            dividerColor = this.getResources().getColor(R.color.color_dark_bebebe);
            highlightColor = R.color.color_orange_fed8c9;
            normalColorRes = R.color.color_white;
            sortDescIcon = R.drawable.ic_condition_sort_desc_light;
            sortAscIcon = R.drawable.ic_condition_sort_asc_light;
        }
    }

    /**
     * 调整主题色
     */
    public void resetView() {
        // Rebuilding the adapters (isReset true) sets new adapters on the lists, so every row is
        // bound again with the new colors; checks on the main list are carried over. headerLayout
        // is assigned only by updateConditions, so this must run after it. The header scroll goes
        // back to the start.
        loadThemeColors();
        refreshAdapters(true);
        MyHorizontalScrollView headerScrollView = (MyHorizontalScrollView) headerLayout
                .findViewById(R.id.headerScrollView);
        headerScrollView.scrollTo(0, 0);
        refreshSortIcons(0);
        // setTabType sets hangTabLayout and doneTabLayout only to this instance, so for tabType 0
        // or 1 this repeats the icon refresh above on the same layout.
        CustomTabLayout hangLayout = hangTabLayout;
        if (hangLayout != null) {
            hangLayout.refreshSortIcons(0);
        }
        CustomTabLayout doneLayout = doneTabLayout;
        if (doneLayout != null) {
            doneLayout.refreshSortIcons(0);
        }
    }

    /**
     * Static entry point that forwards to the private updateSelectAllIcon of the layout passed in.
     */
    static void applySelectAllIcon(CustomTabLayout layout, boolean isSelected) {
        layout.updateSelectAllIcon(isSelected);
    }

    /**
     * Returns the live list, not a copy. sortConditions can assign a new list to the field, after
     * which a reference taken earlier no longer matches what is shown.
     */
    public ArrayList<HashMap<String, String>> getPrimaryConditions() {
        return primaryConditions;
    }

    public ArrayList<HashMap<String, String>> getLocalConditions() {
        return localConditions;
    }

    /**
     * Static entry point to sortConditions: type 1 sorts the main list, 2 the local list and any
     * other value both; flag true also pushes the result to the adapters.
     */
    static void applySort(CustomTabLayout layout, int type, boolean flag) {
        layout.sortConditions(type, flag);
    }

    /**
     * 设置默认的当前选中的Tab编号
     * @param selectedTab 可见区域的Tab编号
     */
    public void setSelectedTab(int selectedTab) {
        // An index past the last tab is ignored. Before setupTabs, tabViews is null, so the index
        // is stored without a check and applied when setupTabs calls updateTabSelection.
        View[] tabViews = this.tabViews;
        if (tabViews != null && selectedTab >= tabViews.length) {
            return;
        }
        this.selectedTab = selectedTab;
        updateTabSelection();
    }

    /**
     * Must run before setupTabs, which reads tabType to restore sort rules and wire the headers. A
     * value other than 0 or 1 is stored but leaves both layout references unset.
     */
    public void setTabType(int tabType) {
        this.tabType = tabType;
        if (tabType == 0) {
            hangTabLayout = this;
        } else if (tabType == 1) {
            doneTabLayout = this;
        }
    }

    /**
     * 刷新界面数据
     *
     * @param isReset 界面是否重置
     */
    private void refreshAdapters(boolean isReset) {
        switch (tabType) {
            case 0:
                // Height divided by row height is a float division truncated to an int: 900px /
                // 60px gives 15 rows. Before layout the height is 0, and the previous count is
                // kept.
                if (primaryListView.getHeight() > 0) {
                    visibleRowCount = (int) (primaryListView.getHeight() / context
                            .getResources().getDimension(R.dimen.condi_list_item_high));
                }

                // Padding loop: i runs from size-1 to visibleRowCount-2, which adds
                // visibleRowCount - size rows. With 3 conditions and 15 visible rows it adds 12,
                // so the list fills the screen. Each padding map holds only isNull, so getView
                // shows it blank.
                ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
                if (primaryConditions.size() < visibleRowCount) {
                    // 行数不足时用空行补齐
                    data.addAll(0, primaryConditions);
                    for (int i = primaryConditions.size() - 1; i < visibleRowCount - 1; i++) {
                        HashMap<String, String> nullRow = new HashMap<String, String>();
                        nullRow.put("isNull", "true");
                        data.add(nullRow);
                    }
                    if (primaryAdapter == null || isReset) {
                        // 重建适配器时保留已勾选的条目
                        ConditionListAdapter oldAdapter = primaryAdapter;
                        List<String> checkedList;
                        boolean hasOld;
                        if (oldAdapter != null) {
                            checkedList = oldAdapter.getCheckedList();
                            hasOld = true;
                        } else {
                            checkedList = null;
                            hasOld = false;
                        }
                        // The key array has one more entry than the id array because getView skips
                        // txtData4 without using a label; its text is merged into the txtData5
                        // label. After that skip, the 13 keys map in order onto the 12 ids, so
                        // txtData5 lands in R.id.txt_data4. A new key needs an id at the matching
                        // position. The last argument, 0, is the adapter's tabType.
                        primaryAdapter = new ConditionListAdapter(context,
                                primaryListView, tabType, data,
                                R.layout.layout_conditions_item, new String[]{"txtData2", "textPauseSignal",
                                "txtData3", "txtData4", "txtData5", "takeOrder",
                                "txtData13", "txtData14", "txtData15", "txtData16",
                                "txtData10", "txtData11", "txtDataNumber"},
                                new int[]{R.id.txt_data2, R.id.txt_pauseSignal,
                                R.id.txt_data3, R.id.txt_data4, R.id.txt_data9,
                                R.id.txt_data13, R.id.txt_data14, R.id.txt_data15, R.id.txt_data16,
                                R.id.txt_data10, R.id.txt_data11, R.id.txt_serial_number}, 0);
                        if (hasOld) {
                            primaryAdapter.setCheckedList(checkedList);
                        }
                        primaryListView.setAdapter(primaryAdapter);
                        primaryListView.invalidate();
                    }
                    // setItems and notifyDataSetChanged run on every call, so an adapter that was
                    // kept sees the new list. An empty main list also drops any expanded position.
                    primaryAdapter.setItems(data);
                    if (primaryConditions.size() == 0) {
                        primaryAdapter.setExpandedPosition(-1);
                    }
                    primaryAdapter.notifyDataSetChanged();
                } else {
                    // When no padding is needed, the adapter is bound to primaryConditions itself,
                    // so it shares the object that removeCondition and clearConditionList change.
                    if (primaryAdapter == null || isReset) {
                        ConditionListAdapter oldAdapter = primaryAdapter;
                        List<String> checkedList;
                        boolean hasOld;
                        if (oldAdapter != null) {
                            checkedList = oldAdapter.getCheckedList();
                            hasOld = true;
                        } else {
                            checkedList = null;
                            hasOld = false;
                        }
                        primaryAdapter = new ConditionListAdapter(context,
                                primaryListView, tabType, primaryConditions,
                                R.layout.layout_conditions_item, new String[]{"txtData2", "textPauseSignal",
                                "txtData3", "txtData4", "txtData5", "takeOrder",
                                "txtData13", "txtData14", "txtData15", "txtData16",
                                "txtData10", "txtData11", "txtDataNumber"},
                                new int[]{R.id.txt_data2, R.id.txt_pauseSignal,
                                R.id.txt_data3, R.id.txt_data4, R.id.txt_data9,
                                R.id.txt_data13, R.id.txt_data14, R.id.txt_data15, R.id.txt_data16,
                                R.id.txt_data10, R.id.txt_data11, R.id.txt_serial_number}, 0);
                        if (hasOld) {
                            primaryAdapter.setCheckedList(checkedList);
                        }
                        primaryListView.setAdapter(primaryAdapter);
                        primaryListView.invalidate();
                    }
                    primaryAdapter.setItems(primaryConditions);
                    primaryAdapter.notifyDataSetChanged();
                }

                // The local adapter is built only when there are two pages, and its checks are not
                // carried over when it is rebuilt.
                if (tabViews.length > 1) {
                    if (localAdapter == null || isReset) {
                        localAdapter = new ConditionListAdapter(context,
                                localListView, tabType, localConditions,
                                R.layout.layout_conditions_item_local, new String[]{"txtData2",
                                "textUser", "textPauseSignal", "txtData3", "txtData4", "txtData5",
                                "takeOrder", "txtData13", "txtData16", "txtData10", "txtData11", "txtDataNumber"},
                                new int[]{R.id.txt_data2, R.id.txt_user, R.id.txt_pauseSignal,
                                R.id.txt_data3, R.id.txt_data4, R.id.txt_data9,
                                R.id.txt_data13, R.id.txt_data16, R.id.txt_data10,
                                R.id.txt_data11, R.id.txt_serial_number}, 0);
                        localListView.setAdapter(localAdapter);
                        localListView.invalidate();
                    }
                    localAdapter.setItems(localConditions);
                    localAdapter.notifyDataSetChanged();
                }
                break;
            // Same flow for tabType 1 with layout_cndition_item2 and adapter tabType 1. Unlike
            // case 0, it neither carries checks over nor clears the expansion when the list is
            // empty, and only the local list is invalidated.
            case 1:
                if (primaryListView.getHeight() > 0) {
                    visibleRowCount = (int) (primaryListView.getHeight() / context
                            .getResources().getDimension(R.dimen.condi_list_item_high));
                }

                ArrayList<HashMap<String, String>> data2 = new ArrayList<HashMap<String, String>>();
                if (primaryConditions.size() < visibleRowCount) {
                    data2.addAll(0, primaryConditions);
                    for (int i = primaryConditions.size() - 1; i < visibleRowCount - 1; i++) {
                        HashMap<String, String> nullRow = new HashMap<String, String>();
                        nullRow.put("isNull", "true");
                        data2.add(nullRow);
                    }
                    if (primaryAdapter == null || isReset) {
                        // Here the 14 keys map onto 13 ids after the txtData4 skip, so txtData5
                        // again lands in R.id.txt_data4.
                        primaryAdapter = new ConditionListAdapter(context,
                                primaryListView, tabType, data2,
                                R.layout.layout_cndition_item2, new String[]{"txtData2",
                                "txtData3", "txtData4", "txtData5", "takeOrder",
                                "txtData13", "txtData14", "txtData15", "txtData16",
                                "txtData10", "txtData11", "txtData12", "textSetTime", "txtDataNumber"},
                                new int[]{R.id.txt_data2, R.id.txt_data3, R.id.txt_data4, R.id.txt_data9,
                                R.id.txt_data13, R.id.txt_data14, R.id.txt_data15, R.id.txt_data16,
                                R.id.txt_data10, R.id.txt_data11, R.id.txt_data12, R.id.txt_set_time,
                                R.id.txt_serial_number}, 1);
                        primaryListView.setAdapter(primaryAdapter);
                    }
                    primaryAdapter.setItems(data2);
                    primaryAdapter.notifyDataSetChanged();
                } else {
                    if (primaryAdapter == null || isReset) {
                        primaryAdapter = new ConditionListAdapter(context,
                                primaryListView, tabType, primaryConditions,
                                R.layout.layout_cndition_item2, new String[]{"txtData2",
                                "txtData3", "txtData4", "txtData5", "takeOrder",
                                "txtData13", "txtData14", "txtData15", "txtData16",
                                "txtData10", "txtData11", "txtData12", "textSetTime", "txtDataNumber"},
                                new int[]{R.id.txt_data2, R.id.txt_data3, R.id.txt_data4, R.id.txt_data9,
                                R.id.txt_data13, R.id.txt_data14, R.id.txt_data15, R.id.txt_data16,
                                R.id.txt_data10, R.id.txt_data11, R.id.txt_data12, R.id.txt_set_time,
                                R.id.txt_serial_number}, 1);
                        primaryListView.setAdapter(primaryAdapter);
                    }
                    primaryAdapter.setItems(primaryConditions);
                    primaryAdapter.notifyDataSetChanged();
                }

                if (tabViews.length > 1) {
                    if (localAdapter == null || isReset) {
                        localAdapter = new ConditionListAdapter(context,
                                localListView, tabType, localConditions,
                                R.layout.layout_cndition_item2_local, new String[]{"txtData2",
                                "textUser", "txtData3", "txtData4", "txtData5", "takeOrder",
                                "txtData13", "txtData16", "txtData10", "txtData11", "txtData12",
                                "textSetTime", "txtDataNumber"},
                                new int[]{R.id.txt_data2, R.id.txt_user, R.id.txt_data3, R.id.txt_data4,
                                R.id.txt_data9, R.id.txt_data13, R.id.txt_data16, R.id.txt_data10,
                                R.id.txt_data11, R.id.txt_data12, R.id.txt_set_time, R.id.txt_serial_number}, 1);
                        localListView.setAdapter(localAdapter);
                        localListView.invalidate();
                    }
                    localAdapter.setItems(localConditions);
                    localAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    public void setCheckModeListener(OnCheckModeListener listener) {
        checkModeListener = listener;
    }

    public void setSortListener(OnSortChangedListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Picks the on or off select-all image for the current theme; if the content has no select-all
     * view, nothing happens. Context.getDrawable(int) requires API 21.
     */
    private void updateSelectAllIcon(boolean isSelected) {
        if (isSelected) {
            if (selectAllImage != null) {
                if (ThemePrefs.getIntValue("theme", 1) == 1) {
                    selectAllImage.setBackground(context.getDrawable(R.drawable.ic_select_all_on));
                } else {
                    selectAllImage.setBackground(context.getDrawable(R.drawable.ic_select_all_on_light));
                }
            }
        } else if (selectAllImage != null) {
            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                selectAllImage.setBackground(context.getDrawable(R.drawable.ic_select_all_off));
            } else {
                selectAllImage.setBackground(context.getDrawable(R.drawable.ic_select_all_off_light));
            }
        }
    }

    /** The select-all icon follows edit mode: on only while editing with every row checked. */
    void updateColorScheme(boolean editing) {
        updateSelectAllIcon(editing && primaryAdapter.isAllChecked());
    }

    void refreshTabs() {
        updateTabSelection();
    }

    void setTabHighlighted(boolean highlighted) {
        updateSelectAllIcon(highlighted);
    }

    /**
     * Entering select mode widens the header by 45dp for the checkbox column; getView widens each
     * row by the same amount, so the two must stay in step. Checks survive entering. Leaving with
     * checks clears them first and then resets the select-all icon, but only inside the listener
     * check. Every branch calls onCheckModeChanged with true. Both directions use primaryAdapter,
     * so updateConditions must have run.
     */
    public void setSelectMode(boolean checked) {
        if (checked) {
            // 100 + 45 dp is the normal header width plus the checkbox column; the height stays at
            // 45dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 100 + 45),
                    AppUtils.dpToPx(context, 45));
            headerContentLayout.setLayoutParams(params);
            selectLayout.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
            selectMode = true;
            primaryAdapter.notifyDataSetChanged();
            OnCheckModeListener listener = checkModeListener;
            if (listener != null) {
                listener.onCheckModeChanged(true);
            }
        } else if (primaryAdapter.hasCheckedItems()) {
            // 退出选择模式时清空已勾选的条目
            primaryAdapter.clearChecked();
            _exitSelectMode();
            OnCheckModeListener listener = checkModeListener;
            if (listener != null) {
                listener.onCheckModeChanged(true);
                TypedValue outValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.app_cont_text_color, outValue, true);
                updateSelectAllIcon(false);
            }
        } else {
            _exitSelectMode();
            OnCheckModeListener listener = checkModeListener;
            if (listener != null) {
                listener.onCheckModeChanged(true);
            }
        }
    }

    /**
     * 保存排序信息
     * @param type 1:主列表 2:本地列表 其它:全部
     */
    final void saveSortRules(int type) {
        // Writes "field,order" strings; a field f sorted descending is stored as "f,desc", which
        // setupTabs splits on the comma. The keys depend on tabType and on the list, and a tabType
        // other than 0 or 1 saves nothing.
        if (type == 1) {
            if (tabType == 0) {
                saveSortPreferences(new String[][]{{"condiListSortHang", primarySortField + "," + primarySortOrder}});
            } else if (tabType == 1) {
                saveSortPreferences(new String[][]{{"condiListSortDone", primarySortField + "," + primarySortOrder}});
            }
        } else if (type == 2) {
            if (tabType == 0) {
                saveSortPreferences(new String[][]{{"condiListSortHangLocal", localSortField + "," + localSortOrder}});
            } else if (tabType == 1) {
                saveSortPreferences(new String[][]{{"condiListSortDoneLocal", localSortField + "," + localSortOrder}});
            }
        } else {
            if (tabType == 0) {
                saveSortPreferences(new String[][]{
                        {"condiListSortHang", primarySortField + "," + primarySortOrder},
                        {"condiListSortHangLocal", localSortField + "," + localSortOrder}});
            } else if (tabType == 1) {
                saveSortPreferences(new String[][]{
                        {"condiListSortDone", primarySortField + "," + primarySortOrder},
                        {"condiListSortDoneLocal", localSortField + "," + localSortOrder}});
            }
        }
    }

    static void hideDeleteLayout(CustomTabLayout layout) {
        // Unlike _exitSelectMode, this does not check visibility first, so the slide-out plays
        // even when the bar is already hidden.
        Animation anim = AnimationUtils.loadAnimation(layout.context, R.anim.anim_popup_down_out);
        layout.deleteLayout.startAnimation(anim);
        layout.deleteLayout.setVisibility(View.GONE);
    }

    /**
     * 清除展开的条目
     *
     * @param tabType 0:主列表 1:本地列表
     */
    public void clearExpandedItem(int tabType) {
        ConditionListAdapter t_adapter;
        ListView t_listView;
        switch (tabType) {
            case 0:
                t_adapter = primaryAdapter;
                t_listView = primaryListView;
                break;
            case 1:
                t_adapter = localAdapter;
                t_listView = localListView;
                break;
            default:
                return;
        }
        // Only the list view is null-checked; the adapter for the chosen list must already exist.
        if (t_listView == null) {
            return;
        }
        int expandedPosition = t_adapter.getExpandedPosition();
        if (expandedPosition >= 0) {
            t_adapter.setExpandedPosition(-1);
            // getChildAt takes an index among the visible children, so the adapter position is
            // offset by the first visible position: an expanded row at 12 with the first visible
            // row at 10 is child 2. An off-screen row yields null and is only unmarked; getView
            // collapses it when it is bound again.
            View expandItem = t_listView.getChildAt(expandedPosition - t_listView.getFirstVisiblePosition());
            if (expandItem != null) {
                ((ListExpandItem) expandItem).collapseButtons();
            }
        }
    }

    /**
     * Slides the delete bar up into view and shows it, with no visibility check.
     */
    static void showDeleteLayout(CustomTabLayout layout) {
        Animation anim = AnimationUtils.loadAnimation(layout.context, R.anim.anim_popup_up_in);
        layout.deleteLayout.startAnimation(anim);
        layout.deleteLayout.setVisibility(View.VISIBLE);
    }

    public void setTabSortListener(OnSortChangedListener tabSortListener) {
        this.tabSortListener = tabSortListener;
    }

    /**
     * Theme colors load first so the new bars are created with them. The views are only created
     * here; setupTabs adds them to the layout.
     */
    private void init(Context context) {
        loadThemeColors();
        this.context = context;
        setOrientation(VERTICAL);

        sortBarLayout = new LinearLayout(context);
        sortBarLayout.setBackgroundColor(backgroundColor);
        tabBarLayout = new LinearLayout(context);
        tabBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabBarLayout.setGravity(Gravity.LEFT);
        tabBarLayout.setBackgroundColor(headerBackgroundColor);
        tabIndicator = new View(context);
        contentFrame = new FrameLayout(context);

        DisplayMetrics dm = DeviceInfo2.displayMetrics;

        tabIndicator.setBackgroundColor(indicatorColor);
        int r = indicatorColor;
    }

    /**
     * 设置Tab栏的高度，在setupTabs函数之前调用才有效
     * @param tabBarHeightDp Tab栏的高度（dp单位）
     */
    public synchronized void setTabBarHeight(int tabBarHeightDp) {
        this.tabBarHeightDp = tabBarHeightDp;
    }

    /**
     * 查看当前选中的Tab编号
     */
    public int getSelectedTab() {
        return selectedTab;
    }

    /**
     * 设置Tab的信息
     * @param dm
     * @param tabTitles
     * @param tabContents
     */
    public void setupTabs(DisplayMetrics dm, String[] tabTitles, View[] tabContents) {
        // Titles and pages must pair up one to one. Null arrays or arrays of different lengths
        // return at once, leaving the layout empty and tabViews null, and later calls that read
        // tabViews.length then throw.
        if (tabTitles == null || tabContents == null || tabTitles.length != tabContents.length) {
            return;
        }

        if (headerOnTop) {
            // Heights are dp times density, so at density 3.0, 40dp becomes 120px. The order from
            // the top is the tab titles, the indicator strip, a 1px divider, and then the pages
            // filling the rest.
            this.addView(sortBarLayout, LinearLayout.LayoutParams.MATCH_PARENT, (int) (sortBarHeightDp * dm.density));
            this.addView(tabBarLayout, LinearLayout.LayoutParams.MATCH_PARENT, (int) (tabBarHeightDp * dm.density));
            // The indicator is half the screen wide and as tall as its strip.
            tabBarLayout.addView(tabIndicator, dm.widthPixels / 2, LinearLayout.LayoutParams.MATCH_PARENT);

            dividerLine = new View(context);
            dividerLine.setBackgroundColor(dividerColor);
            this.addView(dividerLine, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            this.addView(contentFrame, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        } else {
            // Bottom-header order: the pages come first with weight 1 to take the free space, then
            // the two strips; no divider is added.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F);
            this.addView(contentFrame, params);
            this.addView(tabBarLayout, LinearLayout.LayoutParams.MATCH_PARENT, (int) (tabBarHeightDp * dm.density));
            this.addView(sortBarLayout, LinearLayout.LayoutParams.MATCH_PARENT, (int) (sortBarHeightDp * dm.density));
        }

        sortBarLayout.setOrientation(LinearLayout.HORIZONTAL);
        // A single weight-1 params object is shared by all titles, so they split the width
        // equally.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0F);
        int tabSize = tabTitles.length;
        tabViews = new View[tabSize];
        for (int i = 0; i < tabSize; i++) {
            // Each title gets a dispatcher bound to its own index.
            TabChangeDispatcher listener = new TabChangeDispatcher(this, i);
            TextView textView = new TextView(context);
            textView.setText(tabTitles[i]);
            textView.setGravity(Gravity.CENTER);
            textView.setOnClickListener(listener);
            TradeUtils.setTextSize(textView, 16);
            tabViews[i] = textView;
            sortBarLayout.addView(textView, params);
        }

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        this.contentViews = tabContents;
        for (View view : this.contentViews) {
            contentFrame.addView(view, contentParams);
        }

        // With one page, the title bar and indicator strip are hidden; other methods treat
        // tabViews.length == 1 as having no local list.
        if (tabTitles.length <= 1) {
            tabBarLayout.setVisibility(View.GONE);
            sortBarLayout.setVisibility(View.GONE);
        }

        // 默认的菜单选择
        updateTabSelection();

        // 读取保存的排序信息，无效时恢复默认并重新保存
        if (tabType == 0) {
            // A stored value is split on the comma. A missing order part throws
            // ArrayIndexOutOfBoundsException, which is caught to fall back to the first field and
            // "desc" and to save again. A field not in fieldsA resets only the field and keeps the
            // stored order, so "x,asc" with an unknown x becomes fieldsA[0] ascending and is saved
            // back. With nothing stored, the defaults are used and nothing is saved.
            String sortInfo = AppUtils.getStringPref("condiListSortHang", null);
            boolean sortResultValue;
            if (sortInfo != null) {
                try {
                    primarySortField = sortInfo.split(",")[0];
                    primarySortOrder = sortInfo.split(",")[1];
                    boolean bl = false;
                    for (String item : AppConstants.ConditionFields.fieldsA) {
                        if (primarySortField.equals(item)) {
                            bl = true;
                            break;
                        }
                    }
                    if (bl) {
                        sortResultValue = false;
                    } else {
                        primarySortField = AppConstants.ConditionFields.fieldsA[0];
                        sortResultValue = true;
                    }
                } catch (Exception e) {
                    primarySortField = AppConstants.ConditionFields.fieldsA[0];
                    primarySortOrder = "desc";
                    sortResultValue = true;
                }
            } else {
                primarySortField = AppConstants.ConditionFields.fieldsA[0];
                primarySortOrder = "desc";
                sortResultValue = false;
            }

            // The local rule is checked the same way but can only set the resave flag, so an
            // invalid local value triggers a save of both rules while a missing one does not.
            String localSortInfo = AppUtils.getStringPref("condiListSortHangLocal", null);
            if (localSortInfo == null) {
                localSortField = AppConstants.ConditionFields.fieldsB[0];
                localSortOrder = "desc";
            } else {
                try {
                    localSortField = localSortInfo.split(",")[0];
                    localSortOrder = localSortInfo.split(",")[1];
                    boolean bl = false;
                    for (String item : AppConstants.ConditionFields.fieldsB) {
                        if (localSortField.equals(item)) {
                            bl = true;
                            break;
                        }
                    }
                    if (!bl) {
                        localSortField = AppConstants.ConditionFields.fieldsB[0];
                        sortResultValue = true;
                    }
                } catch (Exception e) {
                    localSortField = AppConstants.ConditionFields.fieldsB[0];
                    localSortOrder = "desc";
                    sortResultValue = true;
                }
            }
            // saveSortRules(0) writes both keys, so whichever stored value was bad is replaced.
            if (sortResultValue) {
                saveSortRules(0);
            }
            // Headers are wired after the restore so that refreshSortIcons draws the restored
            // state.
            initHeaderClicks();
        } else if (tabType == 1) {
            // Same restore for tabType 1, with fieldsC, fieldsD and the Done preference keys.
            String sortInfo = AppUtils.getStringPref("condiListSortDone", null);
            boolean doneSortValue;
            if (sortInfo != null) {
                try {
                    primarySortField = sortInfo.split(",")[0];
                    primarySortOrder = sortInfo.split(",")[1];
                    boolean bl = false;
                    for (String item : AppConstants.ConditionFields.fieldsC) {
                        if (primarySortField.equals(item)) {
                            bl = true;
                            break;
                        }
                    }
                    if (bl) {
                        doneSortValue = false;
                    } else {
                        primarySortField = AppConstants.ConditionFields.fieldsC[0];
                        doneSortValue = true;
                    }
                } catch (Exception e) {
                    primarySortField = AppConstants.ConditionFields.fieldsC[0];
                    primarySortOrder = "desc";
                    doneSortValue = true;
                }
            } else {
                primarySortField = AppConstants.ConditionFields.fieldsC[0];
                primarySortOrder = "desc";
                doneSortValue = false;
            }

            String localSortInfo = AppUtils.getStringPref("condiListSortDoneLocal", null);
            if (localSortInfo == null) {
                localSortField = AppConstants.ConditionFields.fieldsD[0];
                localSortOrder = "desc";
            } else {
                try {
                    localSortField = localSortInfo.split(",")[0];
                    localSortOrder = localSortInfo.split(",")[1];
                    boolean bl = false;
                    for (String item : AppConstants.ConditionFields.fieldsD) {
                        if (localSortField.equals(item)) {
                            bl = true;
                            break;
                        }
                    }
                    if (!bl) {
                        localSortField = AppConstants.ConditionFields.fieldsD[0];
                        doneSortValue = true;
                    }
                } catch (Exception e) {
                    localSortField = AppConstants.ConditionFields.fieldsD[0];
                    localSortOrder = "desc";
                    doneSortValue = true;
                }
            }
            if (doneSortValue) {
                saveSortRules(0);
            }
            initHeaderClicks();
        }

        // The select-mode views are looked up in the whole content frame. Missing ones stay null,
        // and only the listener registrations below check for that; setSelectMode and
        // _exitSelectMode use them directly.
        this.headerContentLayout = (ColorLinearLayout) contentFrame.findViewById(R.id.condiHangListHeaderLayout);
        this.selectLayout = (ColorLinearLayout) contentFrame.findViewById(R.id.condiHangListHeaderSelectLayout);
        selectAllImage = (ColorImageView) contentFrame.findViewById(R.id.condiHangListHeaderSelect);
        // The select-all icon starts in its off state.
        updateSelectAllIcon(false);
        headerDivider = (ColorView) contentFrame.findViewById(R.id.condiHangListHeaderDivider);
        deleteLayout = (ColorLinearLayout) contentFrame.findViewById(R.id.layout_for_delete);
        RelativeLayout btnEsc = (ColorRelativeLayout) contentFrame.findViewById(R.id.btn_esc);
        RelativeLayout btnDelt = (ColorRelativeLayout) contentFrame.findViewById(R.id.btn_delete);
        if (btnEsc != null) {
            btnEsc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectMode(false);
                }
            });
        }

        if (btnDelt != null) {
            btnDelt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirm();
                }
            });
        }

        LinearLayout selectLayout = this.selectLayout;
        if (selectLayout != null) {
            selectLayout.setOnClickListener(selectLayoutClickListener);
        }
    }

    /**
     * @param type 1:清空本地列表 2:清空主列表
     */
    public void clearConditionList(int type) {
        if (type == 1) {
            // Each list is set back without padding rows, and the expansion is cleared so a later
            // update does not reopen a stale position. The adapter for the chosen list must
            // already exist.
            localAdapter.setExpandedPosition(-1);
            localConditions.clear();
            localAdapter.setItems(localConditions);
            localAdapter.notifyDataSetChanged();
        } else if (type == 2) {
            primaryAdapter.setExpandedPosition(-1);
            primaryConditions.clear();
            primaryAdapter.setItems(primaryConditions);
            primaryAdapter.notifyDataSetChanged();
        }
    }

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    /**
     * 更新条件单明细
     * @param conditions
     * @param conditionOperateListener
     * @param conditionSelectListener
     * @param myListener
     * @param tabTag
     */
    public void updateConditions(ArrayList<Parcelable> conditions, OnConditionOperateListener conditionOperateListener,
                                 SortItemClickListener conditionSelectListener, OnConditionSelectListener myListener,
                                 String tabTag) {
        AppUtils.logConcatTags("Update CondiList :", tabTag, "Trade", "Condition");
        this.conditionOperateListener = conditionOperateListener;
        this.conditionSelectListener = myListener;
        // Both lists are new objects on every call, so the adapters keep showing the old lists
        // until refreshAdapters calls setItems at the end.
        primaryConditions = new ArrayList<HashMap<String, String>>();
        localConditions = new ArrayList<HashMap<String, String>>();
        // decimal starts at 3 and is passed as the fallback to getDecimalsOrDefault, so each
        // bean's result also seeds the next call, across both loops.
        int decimal = 3;
        try {
            // 取最后一条处理的条件单的结果，用于下面的本地条件单列表
            boolean isRequest = false;
            // Each bean becomes one string map. Its keys feed the row layout (the txtData keys),
            // sorting (addTime, touchTime, condiAdvance, condiType) and row actions (condiSeral,
            // contract, exchangeNo, pauseOrLaunch). A parse failure anywhere ends both loops: the
            // rows built so far are kept, sorting is skipped, and they are still shown.
            for (Parcelable p : conditions) {
                ConditionListResTBean bean = (ConditionListResTBean) p;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("terminalType", "" + bean.getTerminalType());
                map.put("condiSeral", bean.getCondiSeral());
                map.put("contract", bean.getContract());
                map.put("contractID", bean.getContract());
                map.put("exchangeNo", bean.getExhangeNo());
                // An empty contract keeps its empty name. A contract whose converted name is empty
                // is dropped from the list.
                if (bean.getContract().equals("")) {
                    map.put("txtData2", bean.getContract());
                    isRequest = false;
                } else {
                    String strConvertContract = TradeDataManager.getContractName(bean.getContract(), bean.getExhangeNo());
                    if ("".equals(strConvertContract)) {
                        isRequest = false;
                        continue;
                    }
                    decimal = TradeHelper.getDecimalsOrDefault(bean.getExhangeNo(), bean.getContract(), decimal);
                    map.put("txtData2", strConvertContract);
                    try {
                        String contractKey = TradeDataManager.findContractKey(bean.getExhangeNo(), strConvertContract);
                        // contractKey has the form "exchange,name". A contract missing from
                        // the contract table keeps its converted name and sends no request. An entry in
                        // the contract map under "exchange,contract" supplies the display name.
                        // Otherwise isRequest is set; only the value left by the last primary bean
                        // reaches the local rows below.
                        if (MabiaoManager.getContractByKey(contractKey) == null) {
                            isRequest = false;
                        } else if (TradeCache.getContractInfoMap()
                                .containsKey(bean.getExhangeNo() + "," + bean.getContract())) {
                            map.put("txtData2", ((QueryContractResTBean) TradeCache.getContractInfoMap()
                                    .get(bean.getExhangeNo() + "," + bean.getContract())).getContractName());
                            isRequest = false;
                        } else {
                            map.put("txtData2", strConvertContract);
                            isRequest = true;
                        }
                    } catch (Exception e) {
                        AppLogger.logException("CustomTabLayout转化中文名出错！", e, false);
                        if (TradeCache.getContractInfoMap().containsKey(bean.getExhangeNo() + "," + bean.getContract())) {
                            map.put("txtData2", ((QueryContractResTBean) TradeCache.getContractInfoMap()
                                    .get(bean.getExhangeNo() + "," + bean.getContract())).getContractName());
                            isRequest = false;
                        } else {
                            map.put("txtData2", strConvertContract);
                            isRequest = true;
                        }
                    }
                }
                // condiType is the group key for conditionSort. It is the condiAttri value, except
                // "00" for attribute 6, and attribute followed by type for type 3. So attribute 0
                // with type 3 gives "03", and attribute 6 with type 3 gives "63".
                map.put("condiType", bean.getCondiAttri());
                String strCondiAsrri = bean.getCondiAttri();
                String strCondiType = bean.getCondiType();
                if ("6".equals(strCondiAsrri)) {
                    map.put("condiType", "00");
                }
                // txtData3 is the type column: fixed texts for types 3 and 2, and otherwise the
                // priceTimeOptions label for the attribute.
                if ("3".equals(strCondiType)) {
                    map.put("txtData3", MyApplication.getAppContext().getResources().getString(R.string.draw_line));
                    map.put("condiType", strCondiAsrri + strCondiType);
                } else if ("2".equals(strCondiType)) {
                    map.put("txtData3",
                            MyApplication.getAppContext().getResources()
                                    .getString(R.string.stop_loss)
                                    + getResources().getString(R.string.stop_gain));
                } else {
                    map.put("txtData3", TradeUtils.lookupPair(AppConstants.priceTimeOptions, strCondiAsrri));
                }
                // txtData4 holds a price comparison (operator label, a space, the price at decimal
                // places) and txtData5 holds a time or a second comparison; getView merges the two
                // into one label. Attribute 0 compares price only, 1 time only, 2 both, 3 shows
                // the open_dish text, and 6 depends on the type.
                if ("0".equals(strCondiAsrri)) {
                    float compPrice;
                    // In special-market mode the price is first adjusted by adjustPriceByTick with
                    // the contract ratio; the local loop below does no such adjustment.
                    if (TradeUtils.isSpecialMarket()) {
                        float ratio = TradeUtils.getContractRatio(bean.getContract());
                        compPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(
                                false, Float.parseFloat(bean.getCompPrice()), ratio));
                    } else {
                        compPrice = Float.parseFloat(bean.getCompPrice());
                    }
                    map.put("txtData4", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                            + " " + TradeUtils.formatDouble(compPrice, decimal));
                    map.put("txtData5", "");
                } else if ("6".equals(strCondiAsrri)) {
                    // For attribute 6 with type 1, both comparisons are filled only when
                    // pcCompAnother is "0" to "3"; otherwise txtData4 and txtData5 are left unset,
                    // as they are for attribute 6 with any type other than 1 or 3.
                    if ("1".equals(strCondiType)) {
                        if ("0".equals(bean.getPcCompAnother()) || "1".equals(bean.getPcCompAnother())
                                || "2".equals(bean.getPcCompAnother()) || "3".equals(bean.getPcCompAnother())) {
                            float compPrice;
                            if (TradeUtils.isSpecialMarket()) {
                                float ratio = TradeUtils.getContractRatio(bean.getContract());
                                compPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(
                                        false, Float.parseFloat(bean.getCompPrice()), ratio));
                            } else {
                                compPrice = Float.parseFloat(bean.getCompPrice());
                            }
                            map.put("txtData5", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                                    + " " + TradeUtils.formatDouble(compPrice, decimal));
                            float pcCompPrice;
                            if (TradeUtils.isSpecialMarket()) {
                                float ratio = TradeUtils.getContractRatio(bean.getContract());
                                pcCompPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(
                                        false, Float.parseFloat(bean.getPcCompPrice()), ratio));
                            } else {
                                pcCompPrice = Float.parseFloat(bean.getPcCompPrice());
                            }
                            map.put("txtData4",
                                    TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getPcCompAnother())
                                            + " " + TradeUtils.formatDouble(pcCompPrice, decimal));
                        }
                    } else if ("3".equals(strCondiType)) {
                        float compPrice;
                        if (TradeUtils.isSpecialMarket()) {
                            float ratio = TradeUtils.getContractRatio(bean.getContract());
                            compPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(
                                    false, Float.parseFloat(bean.getCompPrice()), ratio));
                        } else {
                            compPrice = Float.parseFloat(bean.getCompPrice());
                        }
                        map.put("txtData4", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                                + " " + TradeUtils.formatDouble(compPrice, decimal));
                        map.put("txtData5", "");
                    }
                } else if ("1".equals(strCondiAsrri)) {
                    map.put("txtData4", "");
                    map.put("txtData5", bean.getCondiTime());
                } else if ("2".equals(strCondiAsrri)) {
                    float compPrice;
                    if (TradeUtils.isSpecialMarket()) {
                        float ratio = TradeUtils.getContractRatio(bean.getContract());
                        compPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(
                                false, Float.parseFloat(bean.getCompPrice()), ratio));
                    } else {
                        compPrice = Float.parseFloat(bean.getCompPrice());
                    }
                    map.put("txtData4", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                            + " " + TradeUtils.formatDouble(compPrice, decimal));
                    map.put("txtData5", bean.getCondiTime());
                } else if ("3".equals(strCondiAsrri)) {
                    map.put("txtData4", "");
                    map.put("txtData5", MyApplication.getAppContext().getResources().getString(R.string.open_dish));
                } else {
                    map.put("txtData4", "");
                    map.put("txtData5", "");
                }
                // txtData6 is the order price column. Ordtype 5 gives a formatted price. Ordtype 3
                // gives the price-type label with the bid or ask over value in brackets, plus the
                // queue text in txtData16 when an over type is set. Any other ordtype gives the
                // price-type label alone.
                if (5 == bean.getCondiOrdtype()) {
                    float orderPrice;
                    if (TradeUtils.isSpecialMarket()) {
                        float ratio = TradeUtils.getContractRatio(bean.getContract());
                        orderPrice = Float.parseFloat(TradeUtils.adjustPriceByTick(
                                false, Float.parseFloat(bean.getOrderPrice()), ratio));
                    } else {
                        orderPrice = Float.parseFloat(bean.getOrderPrice());
                    }
                    map.put("txtData6", TradeUtils.formatDouble(orderPrice, decimal));
                } else if (bean.getCondiOrdtype() == 3) {
                    if ("1".equals(bean.getBidAsk())) {
                        map.put("txtData6", TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions, "" + bean.getCondiOrdtype())
                                + "(" + bean.getCondiBidOver() + ")");
                    } else {
                        map.put("txtData6", TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions, "" + bean.getCondiOrdtype())
                                + "(" + bean.getCondiAskOver() + ")");
                    }
                    if (!bean.getCondiOverType().equals("")) {
                        map.put("txtData16", TradeUtils.lookupPair(AppConstants.queuePriceOptions, bean.getCondiOverType()));
                    }
                } else {
                    map.put("txtData6", TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions, "" + bean.getCondiOrdtype()));
                }
                // txtData7 is the volume, txtData8 the buy or sell label and txtData9 the open or
                // close label; txtData9 is empty in special-market mode.
                map.put("txtData7", bean.getFormattedOrderVol());
                map.put("txtData8", TradeUtils.lookupPair(AppConstants.buySellOptions, bean.getBidAsk()));
                if (TradeUtils.isSpecialMarket()) {
                    map.put("txtData9", "");
                } else {
                    map.put("txtData9", TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, bean.getEOFlag()));
                }
                // The strategy columns txtData13 to txtData15 are filled only for beans that have
                // a price trigger (see hasPriceTrigger) and EOFlag "0"; all others get empty
                // strings. Strategy 0 is blank; 5, 6 and 4 show a label with the loss or profit
                // spread; other values apart from 1 and 11 leave the columns unset. For 1 and 11,
                // non-zero designated prices are shown, with a price of "0" shown blank; otherwise
                // both spreads are shown.
                if (hasPriceTrigger(bean) && bean.getEOFlag().equals("0")) {
                    if (bean.getStrategyType() == 0) {
                        map.put("txtData13", "");
                        map.put("txtData14", "");
                        map.put("txtData15", "");
                    } else if (bean.getStrategyType() != 1 && bean.getStrategyType() != 11) {
                        if (bean.getStrategyType() == 5) {
                            map.put("txtData13",
                                    MyApplication.getAppContext().getResources().getString(R.string.limitStopLoss));
                            map.put("txtData14",
                                    MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                            + bean.getLossOrdtypePrice());
                            map.put("txtData15", "");
                        } else if (bean.getStrategyType() == 6) {
                            map.put("txtData13",
                                    MyApplication.getAppContext().getResources().getString(R.string.limitStopGain));
                            map.put("txtData14", "");
                            map.put("txtData15",
                                    MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                            + bean.getProfitOrdtypePrice());
                        } else if (bean.getStrategyType() == 4) {
                            map.put("txtData13",
                                    MyApplication.getAppContext().getResources().getString(R.string.dynamicTracing));
                            map.put("txtData14",
                                    MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                            + bean.getLossOrdtypePrice());
                            map.put("txtData15", "");
                        }
                    } else if (bean.getPcLossLimitPrice() != null && bean.getPcStopProfitPrice() != null
                            && !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcStopProfitPrice())
                            && (Float.parseFloat(bean.getPcLossLimitPrice()) != 0.0F
                            || Float.parseFloat(bean.getPcStopProfitPrice()) != 0.0F)) {
                        map.put("txtData13",
                                MyApplication.getAppContext().getResources()
                                        .getString(R.string.designationPrice_stopLoss_stopGain));
                        if (!bean.getPcLossLimitPrice().equals("0")) {
                            map.put("txtData14", bean.getPcLossLimitPrice());
                        } else {
                            map.put("txtData14", "");
                        }
                        if (!bean.getPcStopProfitPrice().equals("0")) {
                            map.put("txtData15", bean.getPcStopProfitPrice());
                        } else {
                            map.put("txtData15", "");
                        }
                    } else {
                        map.put("txtData13",
                                MyApplication.getAppContext().getResources()
                                        .getString(R.string.limitStopLoss_limitStopGain));
                        map.put("txtData14",
                                MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                        + bean.getLossOrdtypePrice());
                        map.put("txtData15",
                                MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                        + bean.getProfitOrdtypePrice());
                    }
                    // The queue-price text is added when either leg orders at ordtype 3 and an
                    // over type is set, replacing any value set for the order price above.
                    if ((bean.getLossOrdtype() == 3 || bean.getProfitOrdtype() == 3)
                            && !bean.getCondiOverType().equals("")) {
                        map.put("txtData16", TradeUtils.lookupPair(AppConstants.queuePriceOptions, bean.getCondiOverType()));
                    }
                } else {
                    map.put("txtData13", "");
                    map.put("txtData14", "");
                    map.put("txtData15", "");
                }

                // txtDataNumber is the displayed serial column; the condiSeral key above is what
                // checks and removal use.
                map.put("txtDataNumber", bean.getCondiSeral());
                // Rows with condiTouch "0" get a pause state, a set time and an order summary, and
                // are kept only when tabType is 0. All other rows get a trigger time, a set time
                // and an order state, and are kept only when tabType is 1. Each map still receives
                // the keys after this branch, even when it is not added.
                if (bean.getCondiTouch().trim().equals("0")) {
                    // pauseSignal 0 shows the run text and offers pause (pauseOrLaunch "1");
                    // pauseSignal 1 shows the pause text and offers boot_up ("0"). getView greys
                    // rows whose pauseOrLaunch is "0". Any other pauseSignal sets neither key, so
                    // the row counts as running.
                    if (bean.getPauseSignal() == 0) {
                        map.put("textPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.run));
                        map.put("btnPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.pause));
                        map.put("pauseOrLaunch", "1");
                    } else if (bean.getPauseSignal() == 1) {
                        map.put("textPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.pause));
                        map.put("btnPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.boot_up));
                        map.put("pauseOrLaunch", "0");
                    }
                    // stockCondiStyle, which getView uses to show the icon, is set on these rows
                    // only while TraderManager.sessionActive is true.
                    if (TraderManager.sessionActive) {
                        map.put("stockCondiStyle", "" + bean.getStockCondiStyle());
                    }
                    map.put("txtData11", TradeUtils.insertDateSeparator(bean.getCondiSetDate(), "-")
                            + " " + bean.getCondiSettime());
                    // The summary joins side, open/close, price and volume, then the hand text:
                    // with txtData8 "B", txtData9 "O", txtData6 "100.500" and txtData7 "2" it
                    // reads "BO, 100.500, 2" followed by the hand string.
                    map.put("takeOrder", map.get("txtData8") + map.get("txtData9")
                            + ", " + map.get("txtData6") + ", " + map.get("txtData7")
                            + MyApplication.getAppContext().getResources().getString(R.string.hand));
                    if (tabType == 0) {
                        primaryConditions.add(map);
                    }
                } else {
                    // 显示最后触发的时间
                    map.put("txtData11", TradeUtils.insertDateSeparator(bean.getCondiCuoDate(), "-")
                            + " " + bean.getCondiCuoTime());
                    map.put("takeOrder", map.get("txtData8") + map.get("txtData9")
                            + ", " + map.get("txtData6") + ", " + map.get("txtData7")
                            + MyApplication.getAppContext().getResources().getString(R.string.hand));
                    // 显示添加时间
                    map.put("textSetTime", TradeUtils.insertDateSeparator(bean.getCondiSetDate(), "-")
                            + " " + bean.getCondiSettime());
                    // Order states 0 to 2 map to fixed texts; any other state shows the message
                    // carried by the bean.
                    if (bean.getCondiOrderSte().trim().equals("0")) {
                        map.put("txtData12", getResources().getString(R.string.conditionOrderSte0));
                    } else if (bean.getCondiOrderSte().trim().equals("1")) {
                        map.put("txtData12", getResources().getString(R.string.conditionOrderSte1));
                    } else if (bean.getCondiOrderSte().trim().equals("2")) {
                        map.put("txtData12", getResources().getString(R.string.conditionOrderSte2));
                    } else {
                        map.put("txtData12", bean.getCondiOrderMsg());
                    }
                    if (tabType == 1) {
                        primaryConditions.add(map);
                    }
                }
                // addTime and touchTime join date and time with no separator, unlike the display
                // fields txtData11 and textSetTime, which put dashes into the date.
                map.put("addTime", bean.getCondiSetDate() + bean.getCondiSettime());
                map.put("touchTime", bean.getCondiCuoDate() + bean.getCondiCuoTime());
                map.put("condiAdvance", "" + bean.getCondiAvadate());
                // txtData10 is the validity label looked up from the bean's validity code.
                map.put("txtData10", TradeUtils.lookupPair(AppConstants.validityOptions, "" + bean.getCondiAvadate()));
            }

            // Pending conditions become local rows with the same key layout plus user and company
            // columns. Prices are parsed without any market adjustment, and the summary ends with
            // the stocks text instead of the hand text.
            for (Object item : TradeDataManager.pendingConditionList) {
                ConditionListResTBean bean = (ConditionListResTBean) item;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("terminalType", bean.getTerminalType() + "");
                map.put("condiSeral", bean.getCondiSeral());
                map.put("contract", bean.getContract());
                map.put("contractID", bean.getContract());
                map.put("exchangeNo", bean.getExhangeNo());
                // No contract-table checks run in this loop, so isRequest keeps the value left by
                // the first loop. A contract whose converted name is empty is skipped, as above.
                if (!bean.getContract().equals("")) {
                    String strConvertContract = TradeDataManager.getContractName(bean.getContract(), bean.getExhangeNo());
                    if ("".equals(strConvertContract)) {
                        continue;
                    }
                    decimal = TradeHelper.getDecimalsOrDefault(bean.getExhangeNo(), bean.getContract(), decimal);
                    map.put("txtData2", strConvertContract);
                } else {
                    map.put("txtData2", bean.getContract());
                }
                map.put("condiType", bean.getCondiAttri());
                String strCondiAsrri = bean.getCondiAttri();
                String strCondiType = bean.getCondiType();
                if ("6".equals(strCondiAsrri)) {
                    map.put("condiType", "00");
                }
                if ("3".equals(strCondiType)) {
                    map.put("txtData3", MyApplication.getAppContext().getResources().getString(R.string.draw_line));
                    map.put("condiType", strCondiAsrri + strCondiType);
                } else if ("2".equals(strCondiType)) {
                    map.put("txtData3",
                            MyApplication.getAppContext().getResources()
                                    .getString(R.string.stop_loss)
                                    + getResources().getString(R.string.stop_gain));
                } else {
                    map.put("txtData3", TradeUtils.lookupPair(AppConstants.priceTimeOptions, strCondiAsrri));
                }
                if ("0".equals(strCondiAsrri)) {
                    float compPrice = Float.parseFloat(bean.getCompPrice());
                    map.put("txtData4", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                            + " " + TradeUtils.formatDouble(compPrice, decimal));
                    map.put("txtData5", "");
                } else if ("6".equals(strCondiAsrri)) {
                    if ("1".equals(strCondiType)) {
                        if ("0".equals(bean.getPcCompAnother()) || "1".equals(bean.getPcCompAnother())
                                || "2".equals(bean.getPcCompAnother()) || "3".equals(bean.getPcCompAnother())) {
                            float compPrice = Float.parseFloat(bean.getCompPrice());
                            map.put("txtData5", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                                    + " " + TradeUtils.formatDouble(compPrice, decimal));
                            float pcCompPrice = Float.parseFloat(bean.getPcCompPrice());
                            map.put("txtData4",
                                    TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getPcCompAnother())
                                            + " " + TradeUtils.formatDouble(pcCompPrice, decimal));
                        }
                    } else if ("3".equals(strCondiType)) {
                        float compPrice = Float.parseFloat(bean.getCompPrice());
                        map.put("txtData4", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                                + " " + TradeUtils.formatDouble(compPrice, decimal));
                        map.put("txtData5", "");
                    }
                } else if ("1".equals(strCondiAsrri)) {
                    map.put("txtData4", "");
                    map.put("txtData5", bean.getCondiTime());
                } else if ("2".equals(strCondiAsrri)) {
                    float compPrice = Float.parseFloat(bean.getCompPrice());
                    map.put("txtData4", TradeUtils.lookupPair(AppConstants.conditionOperatorOptions, bean.getCondiLimit())
                            + " " + TradeUtils.formatDouble(compPrice, decimal));
                    map.put("txtData5", bean.getCondiTime());
                } else if ("3".equals(strCondiAsrri)) {
                    map.put("txtData4", "");
                    map.put("txtData5", MyApplication.getAppContext().getResources().getString(R.string.open_dish));
                } else {
                    map.put("txtData4", "");
                    map.put("txtData5", "");
                }
                if (5 == bean.getCondiOrdtype()) {
                    map.put("txtData6", TradeUtils.formatDouble(Float.parseFloat(bean.getOrderPrice()), decimal));
                } else if (bean.getCondiOrdtype() == 3) {
                    if ("1".equals(bean.getBidAsk())) {
                        map.put("txtData6", TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions, "" + bean.getCondiOrdtype())
                                + "(" + bean.getCondiBidOver() + ")");
                    } else {
                        map.put("txtData6", TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions, "" + bean.getCondiOrdtype())
                                + "(" + bean.getCondiAskOver() + ")");
                    }
                    if (!bean.getCondiOverType().equals("")) {
                        map.put("txtData16", TradeUtils.lookupPair(AppConstants.queuePriceOptions, bean.getCondiOverType()));
                    }
                } else {
                    map.put("txtData6", TradeUtils.lookupPair(AppConstants.triggerPriceTypeOptions, "" + bean.getCondiOrdtype()));
                }
                map.put("txtData7", bean.getFormattedOrderVol());
                map.put("txtData8", TradeUtils.lookupPair(AppConstants.buySellOptions, bean.getBidAsk()));
                if (!TradeUtils.isSpecialMarket()) {
                    map.put("txtData9", TradeUtils.lookupPair(AppConstants.openCloseTodayOptions, bean.getEOFlag()));
                } else {
                    map.put("txtData9", "");
                }
                if (hasPriceTrigger(bean) && bean.getEOFlag().equals("0")) {
                    if (bean.getStrategyType() == 0) {
                        map.put("txtData13", "");
                        map.put("txtData14", "");
                        map.put("txtData15", "");
                    } else if (bean.getStrategyType() != 1 && bean.getStrategyType() != 11) {
                        if (bean.getStrategyType() == 5) {
                            map.put("txtData13",
                                    MyApplication.getAppContext().getResources().getString(R.string.limitStopLoss));
                            map.put("txtData14",
                                    MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                            + bean.getLossOrdtypePrice());
                            map.put("txtData15", "");
                        } else if (bean.getStrategyType() == 6) {
                            map.put("txtData13",
                                    MyApplication.getAppContext().getResources().getString(R.string.limitStopGain));
                            map.put("txtData14", "");
                            map.put("txtData15",
                                    MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                            + bean.getProfitOrdtypePrice());
                        } else if (bean.getStrategyType() == 4) {
                            map.put("txtData13",
                                    MyApplication.getAppContext().getResources().getString(R.string.dynamicTracing));
                            map.put("txtData14",
                                    MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                            + bean.getLossOrdtypePrice());
                            map.put("txtData15", "");
                        }
                    } else if (bean.getPcLossLimitPrice() != null && bean.getPcStopProfitPrice() != null
                            && !"".equals(bean.getPcLossLimitPrice()) && !"".equals(bean.getPcStopProfitPrice())
                            && (Float.parseFloat(bean.getPcLossLimitPrice()) > 0.0F
                            || Float.parseFloat(bean.getPcStopProfitPrice()) > 0.0F)) {
                        // Unlike the first loop, the designated prices count here only when at
                        // least one is greater than zero, not merely non-zero.
                        map.put("txtData13",
                                MyApplication.getAppContext().getResources()
                                        .getString(R.string.designationPrice_stopLoss_stopGain));
                        if (!bean.getPcLossLimitPrice().equals("0")) {
                            map.put("txtData14", bean.getPcLossLimitPrice());
                        } else {
                            map.put("txtData14", "");
                        }
                        if (!bean.getPcStopProfitPrice().equals("0")) {
                            map.put("txtData15", bean.getPcStopProfitPrice());
                        } else {
                            map.put("txtData15", "");
                        }
                    } else {
                        map.put("txtData13",
                                MyApplication.getAppContext().getResources()
                                        .getString(R.string.limitStopLoss_limitStopGain));
                        map.put("txtData14",
                                MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                        + bean.getLossOrdtypePrice());
                        map.put("txtData15",
                                MyApplication.getAppContext().getResources().getString(R.string.price_difference)
                                        + bean.getProfitOrdtypePrice());
                    }
                    if ((bean.getLossOrdtype() == 3 || bean.getProfitOrdtype() == 3)
                            && !bean.getCondiOverType().equals("")) {
                        map.put("txtData16", TradeUtils.lookupPair(AppConstants.queuePriceOptions, bean.getCondiOverType()));
                    }
                } else {
                    map.put("txtData13", "");
                    map.put("txtData14", "");
                    map.put("txtData15", "");
                }
                // Any failure in decrypting the user name or looking up the company is swallowed,
                // which leaves textUser, user or companyName unset for this row.
                try {
                    String userName = AesEcryption.decryptHex("AES_KEY_PLACEHOLDER", bean.getUserName());
                    map.put("textUser", userName);
                    map.put("user", userName);
                    FutureInterfaceBean beanCodeName = AppConstants.futureInterfaceMap.get(bean.getMFuturestype());
                    map.put("companyName", beanCodeName != null ? beanCodeName.getFutureCName() : "");
                } catch (Exception e) {
                }
                if (bean.getCondiTouch().trim().equals("0")) {
                    if (bean.getPauseSignal() == 0) {
                        map.put("textPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.run));
                        map.put("btnPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.pause));
                        map.put("pauseOrLaunch", "1");
                    } else if (bean.getPauseSignal() == 1) {
                        map.put("textPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.pause));
                        map.put("btnPauseSignal", MyApplication.getAppContext().getResources().getString(R.string.boot_up));
                        map.put("pauseOrLaunch", "0");
                    }
                    // stockCondiStyle is set on every local row with condiTouch "0", without the
                    // session check the first loop uses.
                    map.put("stockCondiStyle", "" + bean.getStockCondiStyle());
                    map.put("txtData11", TradeUtils.insertDateSeparator(bean.getCondiSetDate(), "-")
                            + " " + bean.getCondiSettime());
                    map.put("takeOrder", map.get("txtData8") + map.get("txtData9")
                            + ", " + map.get("txtData6") + ", " + map.get("txtData7")
                            + MyApplication.getAppContext().getResources().getString(R.string.stocks));
                    if (tabType == 0) {
                        localConditions.add(map);
                        if (isRequest) {
                            requestContractInfo(bean.getExhangeNo(), bean.getContract());
                        }
                    }
                } else {
                    // 显示最后触发的时间
                    map.put("txtData11", TradeUtils.insertDateSeparator(bean.getCondiCuoDate(), "-")
                            + " " + bean.getCondiCuoTime());
                    map.put("takeOrder", map.get("txtData8") + map.get("txtData9")
                            + ", " + map.get("txtData6") + ", " + map.get("txtData7")
                            + MyApplication.getAppContext().getResources().getString(R.string.stocks));
                    // 显示添加时间
                    map.put("textSetTime", TradeUtils.insertDateSeparator(bean.getCondiSetDate(), "-")
                            + " " + bean.getCondiSettime());
                    if (bean.getCondiOrderSte().trim().equals("0")) {
                        map.put("txtData12", getResources().getString(R.string.conditionOrderSte0));
                    } else if (bean.getCondiOrderSte().trim().equals("1")) {
                        map.put("txtData12", getResources().getString(R.string.conditionOrderSte1));
                    } else if (bean.getCondiOrderSte().trim().equals("2")) {
                        map.put("txtData12", getResources().getString(R.string.conditionOrderSte2));
                    } else {
                        map.put("txtData12", bean.getCondiOrderMsg());
                    }
                    if (tabType == 1) {
                        localConditions.add(map);
                        if (isRequest) {
                            requestContractInfo(bean.getExhangeNo(), bean.getContract());
                        }
                    }
                }
                map.put("addTime", bean.getCondiSetDate() + bean.getCondiSettime());
                map.put("touchTime", bean.getCondiCuoDate() + bean.getCondiCuoTime());
                map.put("condiAdvance", "" + bean.getCondiAvadate());
                // Local rows show one fixed validity text instead of the option label.
                map.put("txtData10",
                        MyApplication.getAppContext().getResources().getString(R.string.software_running_validity));
            }
            // Type 0 sorts both lists, or only the main list when there is one page, without
            // touching the adapters; refreshAdapters below pushes the result.
            sortConditions(0, false);
        } catch (NumberFormatException e) {
            // A bad price string is logged apart from other failures; either way the loops end and
            // the code after the try still runs.
            AppLogger.logException("显示条件单明细报错:NumberFormatException", e, false);
        } catch (Exception e) {
            AppLogger.logException("显示条件单明细报错", e, false);
        }
        // && binds tighter than ||, so the views are looked up when the main list is missing, or
        // when the local list is missing and there are two pages. They are found in the whole
        // content frame by the ids for this tabType, and headerLayout is found in the same pass.
        if (primaryListView == null || localListView == null && tabViews.length > 1) {
            switch (tabType) {
                case 0:
                    primaryListView = (ListView) contentFrame.findViewById(R.id.tab_list_hang);
                    localListView = (ListView) contentFrame.findViewById(R.id.tab_list_hang_local);
                    break;
                case 1:
                    primaryListView = (ListView) contentFrame.findViewById(R.id.tab_list_done);
                    localListView = (ListView) contentFrame.findViewById(R.id.tab_list_done_local);
                    break;
            }
            headerLayout = (LinearLayout) contentFrame.findViewById(R.id.list_header);
        }
        // isReset false keeps the existing adapters and only hands them the new lists.
        refreshAdapters(false);
    }

    /**
     * True when either designated price parses to a non-zero value or isAutoFullStop is 1: "" and
     * "0" with isAutoFullStop 0 give false, and "5" gives true. Null or empty strings count as
     * zero. A non-numeric string throws NumberFormatException, which reaches the catch in
     * updateConditions.
     */
    private boolean hasPriceTrigger(ConditionListResTBean bean) {
        float lossPrice = 0;
        float profitPrice = 0;
        if (bean.getPcLossLimitPrice() != null && !bean.getPcLossLimitPrice().equals("")) {
            lossPrice = Float.parseFloat(bean.getPcLossLimitPrice());
        }
        if (bean.getPcStopProfitPrice() != null && !bean.getPcStopProfitPrice().equals("")) {
            profitPrice = Float.parseFloat(bean.getPcStopProfitPrice());
        }
        if (lossPrice == 0 && profitPrice == 0 && bean.getIsAutoFullStop() != 1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取当前选中列表中该位置条件单的condiSeral
     */
    public String getCondiSeral(int tabType, int position) {
        // The list is chosen by selectedTab, the visible page; the tabType argument is not read.
        // Positions index the unpadded lists, so the position of a padding row throws
        // IndexOutOfBoundsException and yields "", as any other failure does.
        try {
            if (selectedTab == 0) {
                return primaryConditions.get(position).get("condiSeral");
            } else if (selectedTab == 1) {
                return localConditions.get(position).get("condiSeral");
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 删除成功后删除该条件单明细
     *
     * @param condiSeral
     */
    public boolean removeCondition(String condiSeral) {
        // Removes the first main-list row with this serial, pads the list again to
        // visibleRowCount, clears a matching expansion and isAnimating, and returns true. Only if
        // the serial is absent there, and there are two pages, is the local list searched; that
        // list is not padded. It returns false when neither list has the serial. condiSeral must
        // not be null.
        int len = primaryConditions.size();
        boolean flag = false;
        for (int i = 0; i < len; i++) {
            if (condiSeral.equals(primaryConditions.get(i).get("condiSeral"))) {
                primaryConditions.remove(i);
                if (i == primaryAdapter.expandedPosition) {
                    primaryAdapter.setExpandedPosition(-1);
                }
                ArrayList<HashMap<String, String>> newConditions = new ArrayList<HashMap<String, String>>();
                if (primaryConditions.size() < visibleRowCount) {
                    newConditions.addAll(0, primaryConditions);
                    for (int j = primaryConditions.size() - 1; j < visibleRowCount - 1; j++) {
                        HashMap<String, String> nullRow = new HashMap<String, String>();
                        nullRow.put("isNull", "true");
                        newConditions.add(nullRow);
                    }
                    primaryAdapter.setItems(newConditions);
                } else {
                    primaryAdapter.setItems(primaryConditions);
                }
                primaryAdapter.notifyDataSetChanged();
                isAnimating = false;
                flag = true;
                break;
            }
        }
        if (!flag && tabViews.length > 1) {
            len = localConditions.size();
            for (int i = 0; i < len; i++) {
                if (condiSeral.equals(localConditions.get(i).get("condiSeral"))) {
                    localConditions.remove(i);
                    if (i == localAdapter.expandedPosition) {
                        localAdapter.setExpandedPosition(-1);
                    }
                    localAdapter.setItems(localConditions);
                    localAdapter.notifyDataSetChanged();
                    return true;
                }
            }
            return flag;
        }
        return flag;
    }

    /**
     * Each pair is key then value. If one save fails, the error is logged and the remaining pairs
     * are skipped.
     */
    private void saveSortPreferences(String[][] prefs) {
        try {
            for (String[] pref : prefs) {
                AppUtils.saveStringPref(pref[0], pref[1]);
            }
        } catch (Exception e) {
            AppLogger.logException("保存条件单明细列表排序规则报错", e, true);
        }
    }

    /**
     * 条件单排序
     * @param type 1:主列表 2:本地列表 其它:全部
     * @param flag 是否刷新界面
     */
    void sortConditions(int type, boolean flag) {
        // With a single page only the main list exists, so every type is treated as 1.
        if (tabViews.length == 1) {
            type = 1;
        }
        ArrayList<HashMap<String, String>> sortData1 = null;
        if (type == 1) {
            ArrayList<HashMap<String, String>> sortData2;
            ArrayList<HashMap<String, String>> sortData3;
            ArrayList<HashMap<String, String>> sortData;
            // conditionSort splits rows by condiType. "0" and any value other than "1", "2" or "3"
            // (such as "00" or "03") go to group 1; "1" and "2" go to group 2; "3" goes to group
            // 3. Groups 1 and 2 are sorted with the comparator's group argument, and group 3 keeps
            // its order. Descending joins groups 1, 3, 2 and ascending joins 3, 2, 1, so rows
            // typed "0", "3", "1" stay in that order when descending and come out reversed when
            // ascending.
            if (primarySortField.equals("conditionSort")) {
                // 按条件类型排序时需分组后单独排序
                sortData1 = new ArrayList<HashMap<String, String>>();
                sortData2 = new ArrayList<HashMap<String, String>>();
                sortData3 = new ArrayList<HashMap<String, String>>();
                sortData = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < primaryConditions.size(); i++) {
                    if (primaryConditions.get(i).get("condiType").equals("0")) {
                        sortData1.add(primaryConditions.get(i));
                    } else if (!primaryConditions.get(i).get("condiType").equals("1")
                            && !primaryConditions.get(i).get("condiType").equals("2")) {
                        if (primaryConditions.get(i).get("condiType").equals("3")) {
                            sortData3.add(primaryConditions.get(i));
                        } else {
                            sortData1.add(primaryConditions.get(i));
                        }
                    } else {
                        sortData2.add(primaryConditions.get(i));
                    }
                }
            } else {
                sortData2 = null;
                sortData3 = null;
                sortData = null;
            }
            if (primarySortField.equals("conditionSort")) {
                Collections.sort(sortData1, new ConditionComparator(0, primarySortField, primarySortOrder, 1));
                Collections.sort(sortData2, new ConditionComparator(0, primarySortField, primarySortOrder, 2));
                if ("desc".equals(primarySortOrder)) {
                    sortData.addAll(sortData1);
                    sortData.addAll(sortData3);
                    sortData.addAll(sortData2);
                } else {
                    sortData.addAll(sortData3);
                    sortData.addAll(sortData2);
                    sortData.addAll(sortData1);
                }
                // The field now refers to a new list, so an adapter still bound to the old one
                // shows no change unless flag is true and setItems runs.
                primaryConditions = sortData;
            } else {
                Collections.sort(primaryConditions, new ConditionComparator(0, primarySortField, primarySortOrder, 0));
            }
            // With flag true the main list is padded again and pushed to its adapter; with false
            // the adapters wait for a later refreshAdapters.
            if (flag) {
                if (primaryConditions.size() < visibleRowCount) {
                    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
                    data.addAll(0, primaryConditions);
                    for (int i = primaryConditions.size() - 1; i < visibleRowCount - 1; i++) {
                        HashMap<String, String> nullRow = new HashMap<String, String>();
                        nullRow.put("isNull", "true");
                        data.add(nullRow);
                    }
                    primaryAdapter.setItems(data);
                } else {
                    primaryAdapter.setItems(primaryConditions);
                }
                primaryAdapter.notifyDataSetChanged();
            }
        } else if (type == 2) {
            ArrayList<HashMap<String, String>> sortData2;
            ArrayList<HashMap<String, String>> sortData3;
            ArrayList<HashMap<String, String>> sortData;
            if (localSortField.equals("conditionSort")) {
                sortData1 = new ArrayList<HashMap<String, String>>();
                sortData2 = new ArrayList<HashMap<String, String>>();
                sortData3 = new ArrayList<HashMap<String, String>>();
                sortData = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < localConditions.size(); i++) {
                    if (localConditions.get(i).get("condiType").equals("0")) {
                        sortData1.add(localConditions.get(i));
                    } else if (!localConditions.get(i).get("condiType").equals("1")
                            && !localConditions.get(i).get("condiType").equals("2")) {
                        if (localConditions.get(i).get("condiType").equals("3")) {
                            sortData3.add(localConditions.get(i));
                        } else {
                            sortData1.add(localConditions.get(i));
                        }
                    } else {
                        sortData2.add(localConditions.get(i));
                    }
                }
            } else {
                sortData2 = null;
                sortData3 = null;
                sortData = null;
            }
            if (localSortField.equals("conditionSort")) {
                Collections.sort(sortData1, new ConditionComparator(1, localSortField, localSortOrder, 1));
                Collections.sort(sortData2, new ConditionComparator(1, localSortField, localSortOrder, 2));
                if ("desc".equals(localSortOrder)) {
                    sortData.addAll(sortData1);
                    sortData.addAll(sortData3);
                    sortData.addAll(sortData2);
                } else {
                    sortData.addAll(sortData3);
                    sortData.addAll(sortData2);
                    sortData.addAll(sortData1);
                }
                localConditions = sortData;
            } else {
                Collections.sort(localConditions, new ConditionComparator(1, localSortField, localSortOrder, 0));
            }
            if (flag) {
                localAdapter.setItems(localConditions);
                localAdapter.notifyDataSetChanged();
            }
        } else {
            // The both-lists branch uses the plain comparator (group 0) even when a field is
            // conditionSort, and with flag true it also needs the local adapter.
            Collections.sort(primaryConditions, new ConditionComparator(0, primarySortField, primarySortOrder, 0));
            Collections.sort(localConditions, new ConditionComparator(1, localSortField, localSortOrder, 0));
            if (flag) {
                if (primaryConditions.size() < visibleRowCount) {
                    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
                    data.addAll(0, primaryConditions);
                    for (int i = primaryConditions.size() - 1; i < visibleRowCount - 1; i++) {
                        HashMap<String, String> nullRow = new HashMap<String, String>();
                        nullRow.put("isNull", "true");
                        data.add(nullRow);
                    }
                    primaryAdapter.setItems(data);
                } else {
                    primaryAdapter.setItems(primaryConditions);
                }
                localAdapter.setItems(localConditions);
                primaryAdapter.notifyDataSetChanged();
                localAdapter.notifyDataSetChanged();
            }
        }
    }

    public void clearList(Boolean hang) {
        // true clears the local list and false the main one; a null Boolean throws
        // NullPointerException on unboxing. As in clearConditionList, the list is set back without
        // padding rows.
        if (hang) {
            localAdapter.setExpandedPosition(-1);
            localConditions.clear();
            localAdapter.setItems(localConditions);
            localAdapter.notifyDataSetChanged();
        } else {
            primaryAdapter.setExpandedPosition(-1);
            primaryConditions.clear();
            primaryAdapter.setItems(primaryConditions);
            primaryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 本地缓存中没有该合约时请求合约信息
     */
    private void requestContractInfo(String exchangeNo, String contractNo) {
        // Returns early for contracts already cached under "exchange,contract". Otherwise it sends
        // request 23 with the contract and exchange to TraderManager and ignores any exception, so
        // no failure or retry reaches the caller.
        String contractKey = AppUtils.concatThreeStr(exchangeNo, ",", contractNo);
        if (TradeCache.getContractInfoMap().containsKey(contractKey)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("request", 23);
        intent.putExtra("contractEname_noCurr", contractNo);
        intent.putExtra("exchangeNo_noCurr", exchangeNo);
        try {
            TraderManager.getInstance().handleIntent(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Turns a click into onColumnClicked with the label and index fixed when the listener is
     * built.
     */
    public abstract class ColumnClickListener implements View.OnClickListener {
        private String label = "";
        private int position = -1;

        public ColumnClickListener(String label, int position) {
            this.label = label;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onColumnClicked(label, position);
        }

        public abstract void onColumnClicked(String label, int position);
    }

    /**
     * Handles taps on list rows. It switches which row shows its action buttons, highlights that
     * row, scrolls it into view, and reports the change through onSortSelected.
     */
    public abstract class SortItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * If the delete button is in its widened confirm state, it is restored first: the text
         * goes back, its click listener is reattached, the width is halved and the left layout
         * moves right by that half, which undoes the WidthAnimation and MarginAnimation pair. Then
         * the button row is shown if hidden, or hidden with a negative bottom margin equal to its
         * height, so a 120px row gets a margin of -120.
         */
        public void toggleDeleteButton(View view) {
            CondiListViewDeleButton del_btn = (CondiListViewDeleButton) view.findViewById(R.id.btn_del);
            if (del_btn.getText().equals(CustomTabLayout.deleteConfirmText)) {
                del_btn.setText(MyApplication.getAppContext().getString(R.string.textDele));
                del_btn.reattachClickListener();
                int halfWidth = del_btn.getLayoutParams().width / 2;
                del_btn.getLayoutParams().width = halfWidth;
                del_btn.requestLayout();
                View leftLayout = view.findViewById(R.id.leftLayout);
                ((LinearLayout.LayoutParams) leftLayout.getLayoutParams()).leftMargin += halfWidth;
                leftLayout.requestLayout();
            }
            LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) view.findViewById(R.id.btn_row)
                    .getLayoutParams();
            if (rowParams.bottomMargin != 0) {
                rowParams.bottomMargin = 0;
                view.findViewById(R.id.btn_row).setVisibility(View.VISIBLE);
            } else {
                // 折叠操作按钮
                rowParams.bottomMargin = -rowParams.height;
                view.findViewById(R.id.btn_row).setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are dropped while a delete animation runs. Taps on padding rows are dropped
            // too; they are found as positions past the main list's size once the row count is
            // known.
            if (isAnimating) {
                return;
            }
            if (visibleRowCount > 0 && position >= primaryConditions.size()) {
                return;
            }

            ConditionListAdapter adapter = (ConditionListAdapter) parent.getAdapter();
            // The previous expanded position decides the case: tapping a different row expands it
            // and collapses the old one, and tapping the same row collapses it.
            int toBeSelected = adapter.getExpandedPosition();
            if (toBeSelected != position) {
                adapter.setExpandedPosition(position);
            } else {
                adapter.setExpandedPosition(-1);
            }
            if (toBeSelected != position) {
                // The old expanded row is found through its holder tag, and it is collapsed only
                // if it is still on screen with its buttons visible.
                ViewHolder viewHolder = adapter.expandedHolder;
                if (viewHolder != null) {
                    View tView = parent.findViewWithTag(viewHolder);
                    if (tView != null) {
                        View item_row = tView.findViewById(R.id.btn_row);
                        if (item_row != null && item_row.getVisibility() != View.GONE) {
                            toggleDeleteButton(tView);
                            tView.setBackgroundColor(MyApplication.getAppContext().getResources()
                                    .getColor(CustomTabLayout.normalColorRes));
                        }
                    }
                }
            }
            // The tapped row's holder becomes the expanded holder, even when the tap collapses it.
            adapter.expandedHolder = (ViewHolder) view.getTag();
            if (toBeSelected != position) {
                toggleDeleteButton(view);
                view.setBackgroundColor(MyApplication.getAppContext().getResources()
                        .getColor(CustomTabLayout.highlightColor));
            } else if (toBeSelected == position) {
                toggleDeleteButton(view);
                view.setBackgroundColor(MyApplication.getAppContext().getResources()
                        .getColor(CustomTabLayout.normalColorRes));
            }
            CustomTabLayout refresh_tabLayout = null;
            switch (adapter.getStyle()) {
                case 0:
                    refresh_tabLayout = CustomTabLayout.this.hangTabLayout;
                    break;
                case 1:
                    refresh_tabLayout = CustomTabLayout.this.doneTabLayout;
                    break;
            }

            // smoothScrollBy needs API 8. Expanding one of the last two visible rows scrolls by
            // the height of the button row so the buttons show, and the last row in the list is
            // also selected.
            if (refresh_tabLayout != null && DeviceInfo2.getSdkVersion() >= 8) {
                if (position >= refresh_tabLayout.primaryListView.getLastVisiblePosition() - 1
                        && toBeSelected != position) {
                    refresh_tabLayout.primaryListView.smoothScrollBy((int) MyApplication.getAppContext().getResources()
                            .getDimension(R.dimen.condi_list_item_function_high), 200);
                }
                if (position == refresh_tabLayout.primaryListView.getCount() - 1 && toBeSelected != position) {
                    refresh_tabLayout.primaryListView.setSelection(position);
                }
            }
            // onSortSelected receives -1 when a row collapses, and otherwise the adapter's
            // tabType.
            if (toBeSelected == position) {
                onSortSelected(-1, position);
            } else {
                onSortSelected(adapter.getTabType(), position);
            }
        }

        public abstract void onSortSelected(int tabStyle, int position);
    }

    /**
     * Callback interfaces set from outside. This class stores the sort, selection, select and
     * operate listeners, and calls onConditionOperated on the second tap of a delete button.
     */
    public interface OnSortChangedListener {
        void onSortChanged(int tabType, int sortField);
    }

    public interface OnConditionSelectListener {
        void onConditionSelected(int tabType, int position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int tabType, List<Integer> positions, boolean checked);
    }

    public interface OnConditionOperateListener {
        void onConditionOperated(int tabType, int position);
    }

    /**
     * Slides a view's left margin between its resting value and that value minus baseWidth, moving
     * the left layout aside while the delete button doubles its width. The first view animated
     * sets baseLeftMargin. A margin below rest goes back to rest; any other margin moves to rest
     * minus baseWidth. With rest 0 and baseWidth 60, 0 goes to -60 and -60 goes back to 0.
     * baseWidth must be known first, which ExpandButtonClickListener ensures by building the
     * WidthAnimation first.
     */
    private class MarginAnimation extends Animation {
        private boolean isLeft;
        private boolean mScale;
        private View view;
        private LinearLayout.LayoutParams layoutParams;
        private int fromLeftMargin;
        private int toLeftMargin;

        /**
         * @param view 执行动画的主体
         * @param time 动画持续的总时间
         */
        public MarginAnimation(View view, int time) {
            isLeft = false;
            mScale = false;
            setDuration(time);
            this.view = view;
            layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (CustomTabLayout.this.baseLeftMargin == -1) {
                CustomTabLayout.this.baseLeftMargin = layoutParams.leftMargin;
            }
            isLeft = layoutParams.leftMargin < CustomTabLayout.this.baseLeftMargin;
            fromLeftMargin = layoutParams.leftMargin;
            toLeftMargin = fromLeftMargin < CustomTabLayout.this.baseLeftMargin ? CustomTabLayout.this.baseLeftMargin
                    : layoutParams.leftMargin - CustomTabLayout.this.baseWidth;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Intermediate frames interpolate linearly, so moving from 0 to -60 gives -30 at 0.5.
            // mScale makes the final value apply only once.
            if (interpolatedTime < 1.0F) {
                layoutParams.leftMargin = fromLeftMargin + (int) ((toLeftMargin - fromLeftMargin) * interpolatedTime);
                view.requestLayout();
            } else if (!mScale) {
                layoutParams.leftMargin = toLeftMargin;
                view.requestLayout();
                mScale = true;
            }
        }
    }

    /**
     * Toggles a button's width between baseWidth and twice that, and the first view animated sets
     * baseWidth. On the last frame, a widened button shows deleteConfirmText and a restored one
     * shows the normal delete text. With a base of 60, the width goes from 60 to 120 with the
     * confirm text, then from 120 to 60 with textDele. The fields keep the margin names but hold
     * widths.
     */
    private class WidthAnimation extends Animation {
        private boolean isLeft;
        private boolean mScale;
        private View view;
        private LinearLayout.LayoutParams layoutParams;
        private int fromLeftMargin;
        private int toLeftMargin;

        /**
         * @param view 执行动画的主体
         * @param time 动画持续的总时间
         */
        public WidthAnimation(View view, int time) {
            isLeft = false;
            mScale = false;
            setDuration(time);
            this.view = view;
            layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (CustomTabLayout.this.baseWidth == 0) {
                CustomTabLayout.this.baseWidth = layoutParams.width;
            }
            isLeft = layoutParams.width == CustomTabLayout.this.baseWidth * 2;
            fromLeftMargin = layoutParams.width;
            toLeftMargin = fromLeftMargin == CustomTabLayout.this.baseWidth ? CustomTabLayout.this.baseWidth * 2
                    : CustomTabLayout.this.baseWidth;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            if (interpolatedTime < 1.0F) {
                layoutParams.width = fromLeftMargin + (int) ((toLeftMargin - fromLeftMargin) * interpolatedTime);
                view.requestLayout();
            } else if (!mScale) {
                layoutParams.width = toLeftMargin;
                view.requestLayout();
                mScale = true;
                // The label follows the final width, and toggleDeleteButton later reads the label
                // to tell the two states apart.
                if (CustomTabLayout.this.baseWidth < toLeftMargin) {
                    ((Button) view).setText(CustomTabLayout.deleteConfirmText);
                } else {
                    ((Button) view).setText(MyApplication.getAppContext().getString(R.string.textDele));
                }
            }
        }
    }

    /**
     * Binds condition maps to expandable rows, pairing keys with viewIds in order once txtData4 is
     * skipped. style is the owning layout's tabType and tells SortItemClickListener which layout
     * to scroll. tabType controls pause handling and the label of the mod button. Checks are
     * stored as condiSeral strings, so they survive resorting and padding; the expansion is a
     * single position.
     */
    public class ConditionListAdapter extends BaseAdapter {
        /** 所属的选项卡布局，供条目监听器使用 */
        final CustomTabLayout tabLayout = CustomTabLayout.this;
        private int itemBackgroundColor;
        /**
         * Null until first needed; isAllChecked, toggleChecked and checkAll create it.
         */
        private List<String> checkedItems;
        private String[] deleteLabels = null;
        private String[] modLabels = null;
        private String[] pauseLabels = null;
        /**
         * One-shot flag that lets getView scroll an expanded row near the bottom into view;
         * getView clears it after use.
         */
        boolean canScroll = false;
        /**
         * Holder of the row SortItemClickListener last tapped, used to find and collapse that row
         * when another is tapped.
         */
        public ViewHolder expandedHolder = null;
        /**
         * -1 means no row is expanded. Positions include padding rows.
         */
        int expandedPosition = -1;
        private int style;
        int tabType;
        List<? extends Map<String, ?>> rows;
        String[] keys;
        int[] viewIds;
        private int layoutRes;
        Context context;
        private LayoutInflater inflater;
        ListView listView;

        public ConditionListAdapter(Context context, ListView listView, int style, List<? extends Map<String, ?>> data,
                                    int layoutRes, String[] keys, int[] viewIds, int tabType) {
            this.style = style;
            this.tabType = tabType;
            this.rows = data;
            this.keys = keys;
            this.viewIds = viewIds;
            this.layoutRes = layoutRes;
            expandedPosition = -1;
            deleteLabels = context.getResources().getStringArray(R.array.extendButtonDell);
            modLabels = context.getResources().getStringArray(R.array.extendButtonMod);
            // For adapter tabType 1, the mod labels are replaced by the single
            // conditionLstMenuAddToUntouch text.
            if (this.tabType == 1) {
                modLabels = new String[]{MyApplication.getAppContext().getString(R.string.conditionLstMenuAddToUntouch)};
            }
            pauseLabels = context.getResources().getStringArray(R.array.extendButtonPause);
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listView = listView;
        }

        /** 非空行的数量 */
        final int countRealItems() {
            // Counts the rows not marked isNull, so 3 conditions padded to 15 rows give 3.
            int count = 0;
            for (int i = 0; i < getCount(); i++) {
                if (!isNullRow(i)) {
                    count++;
                }
            }
            return count;
        }

        /** Edit mode is the layout's select mode. */
        public int getItemSize() {
            return countRealItems();
        }

        public boolean isEditing() {
            return CustomTabLayout.this.selectMode;
        }

        public void enterEditMode() {
            CustomTabLayout.this.setSelectMode(true);
        }

        public void exitEditMode() {
            CustomTabLayout.this.setSelectMode(false);
        }

        public void clearSelection() {
            clearChecked();
        }

        public synchronized int getTabType() {
            return tabType;
        }

        public int getStyle() {
            return style;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        /**
         * A row is inflated with its holder only once and reused when recycled. Each bind then
         * sets the texts, greys paused rows, shows or hides separators for padding rows, and
         * applies the check, expansion and listeners from the current state. Row positions include
         * padding, while checks resolve through getCondiSeral on the unpadded list.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            if (convertView == null) {
                // Inflating without a parent means the layout params on the row's XML root are not
                // applied.
                view = inflater.inflate(layoutRes, null);
                holder = new ViewHolder();
                holder.labels = new TextView[viewIds.length];
                holder.itemView = (ListExpandItem) view;
                holder.icon = (ImageView) view.findViewById(R.id.exemptionMsg);
                int length = viewIds.length;
                for (int i = 0; i < length; i++) {
                    holder.labels[i] = (TextView) view.findViewById(viewIds[i]);
                    // SelfAdaptionTextView labels are set up once at inflation with setAdaptConfig
                    // and single-line mode.
                    if (holder.labels[i] != null && holder.labels[i] instanceof SelfAdaptionTextView) {
                        ((SelfAdaptionTextView) holder.labels[i]).setAdaptConfig(true, 1, 14.0F, 9.0F);
                        ((SelfAdaptionTextView) holder.labels[i]).setFixedSingleLine(true);
                    }
                }
                holder.scrollView = (MyHorizontalScrollView) view.findViewById(R.id.itemScrollView);
                view.setTag(holder);
                if (1 != tabType) {
                    holder.icon = (ImageView) view.findViewById(R.id.exemptionMsg);
                }
                if (CustomTabLayout.this.headerLayout != null) {
                    MyHorizontalScrollView headerScrollView = (MyHorizontalScrollView) CustomTabLayout.this.headerLayout
                            .findViewById(R.id.headerScrollView);
                    // Row scroll sync relies on setOnScrollChangeListener, which exists from API
                    // 23, so on older versions rows do not follow the header. The header listener
                    // is keyed by the position at inflation, and recycled rows keep that key.
                    if (Build.VERSION.SDK_INT >= 23) {
                        MyHorizontalScrollView itemScrollView = holder.scrollView;
                        if (itemScrollView != null) {
                            // 表头与条目的横向滚动保持同步
                            headerScrollView.addKeyedScrollListener(new ScrollSyncListener(itemScrollView), position);
                            headerScrollView.setOnTouchListener(new TabResetTouchListener(this));
                            holder.scrollView.setOnTouchListener(new TabIndexTouchListener(this, position));
                            holder.scrollView.setOnScrollChangeListener(new TabScrollChangeListener(this, headerScrollView));
                        }
                    }
                }
            } else {
                holder = (ViewHolder) convertView.getTag();
                int tabType = this.tabType;
                view = convertView;
            }
            boolean flag;
            if (this.tabType == 0) {
                // For tabType 0, pauseOrLaunch "0" marks a paused row (flag false); any other
                // value, or none, marks a running one. The icon shows only when stockCondiStyle is
                // "1" or "2".
                flag = !"0".equals(rows.get(position).get("pauseOrLaunch"));
                if (holder.icon != null) {
                    if (!"1".equals(rows.get(position).get("stockCondiStyle"))
                            && !"2".equals(rows.get(position).get("stockCondiStyle"))) {
                        holder.icon.setVisibility(View.GONE);
                    } else {
                        holder.icon.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                flag = true;
            }
            int keyCount = keys.length;
            // txtData4与txtData5合并显示在txtData5对应的控件中
            String company = (String) rows.get(position).get("txtData4");
            String company1 = (String) rows.get(position).get("txtData5");
            if (company != null && !company.equals("")) {
                if (company1 != null && !company1.equals("")) {
                    company = AppUtils.concatThreeStr(company1, "\n", company);
                }
            } else {
                company = company1;
            }
            // labelIndex advances for every key except txtData4, so label i belongs to the i-th
            // key after that skip.
            int labelIndex = 0;
            for (int v = 0; v < keyCount; v++) {
                if (!keys[v].equals("txtData4")) {
                    TextView viewText = holder.labels[labelIndex];
                    labelIndex++;
                    TextView test;
                    // For the user column, the company text beside it is filled and colored along
                    // with it.
                    if (keys[v].equals("textUser")) {
                        test = (TextView) view.findViewById(R.id.txt_company);
                        if (test != null) {
                            test.setText((String) rows.get(position).get("companyName"));
                        }
                    } else {
                        test = null;
                    }
                    if (this.tabType == 0) {
                        // 暂停的条件单置灰
                        if (!flag) {
                            if (ThemePrefs.getIntValue("theme", 1) == 1) {
                                viewText.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_dark_7d7d7d));
                                if (test != null) {
                                    test.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_dark_7d7d7d));
                                }
                            } else {
                                viewText.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_dark_969696));
                                if (test != null) {
                                    test.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_dark_969696));
                                }
                            }
                        } else if (ThemePrefs.getIntValue("theme", 1) == 1) {
                            viewText.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_white_f0f0f0));
                            if (test != null) {
                                test.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_white_f0f0f0));
                            }
                        } else {
                            viewText.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_dark_303030));
                            if (test != null) {
                                test.setTextColor(CustomTabLayout.this.getResources().getColor(R.color.color_dark_303030));
                            }
                        }
                    }
                    // The txtData5 label gets the merged text. Every other label gets its own key,
                    // and a key missing from a padding row sets null, which leaves the TextView
                    // empty.
                    if (keys[v].equals("txtData5")) {
                        AppUtils.setConcatText(company, "", viewText);
                    } else {
                        viewText.setText((String) rows.get(position).get(keys[v]));
                        if (test != null) {
                            test.setText((String) rows.get(position).get("companyName"));
                        }
                    }
                }
            }
            // Padding rows hide the checkbox, the separators line1 to line13 and the divider, and
            // clear txt_data4. Real rows show them again, because a recycled view may still carry
            // either state.
            if (rows.get(position).get("isNull") != null && rows.get(position).get("isNull").equals("true")) {
                if (style == 0) {
                    LinearLayout checkBoxLayout = (ColorLinearLayout) view.findViewById(R.id.checkbox1_layout);
                    if (checkBoxLayout != null) {
                        checkBoxLayout.setVisibility(View.GONE);
                    }
                }

                TextView txt_data4 = (TextView) view.findViewById(R.id.txt_data4);
                if (txt_data4 != null) {
                    txt_data4.setText("");
                }

                View line1 = view.findViewById(R.id.line1);
                if (line1 != null) {
                    line1.setVisibility(View.GONE);
                }
                View line2 = view.findViewById(R.id.line2);
                if (line2 != null) {
                    line2.setVisibility(View.GONE);
                }
                View line3 = view.findViewById(R.id.line3);
                if (line3 != null) {
                    line3.setVisibility(View.GONE);
                }
                View line4 = view.findViewById(R.id.line4);
                if (line4 != null) {
                    line4.setVisibility(View.GONE);
                }
                View line5 = view.findViewById(R.id.line5);
                if (line5 != null) {
                    line5.setVisibility(View.GONE);
                }
                View line6 = view.findViewById(R.id.line6);
                if (line6 != null) {
                    line6.setVisibility(View.GONE);
                }
                View line7 = view.findViewById(R.id.line7);
                if (line7 != null) {
                    line7.setVisibility(View.GONE);
                }
                View line8 = view.findViewById(R.id.line8);
                if (line8 != null) {
                    line8.setVisibility(View.GONE);
                }
                View line9 = view.findViewById(R.id.line9);
                if (line9 != null) {
                    line9.setVisibility(View.GONE);
                }
                View line10 = view.findViewById(R.id.line10);
                if (line10 != null) {
                    line10.setVisibility(View.GONE);
                }
                View line11 = view.findViewById(R.id.line11);
                if (line11 != null) {
                    line11.setVisibility(View.GONE);
                }
                View line12 = view.findViewById(R.id.line12);
                if (line12 != null) {
                    line12.setVisibility(View.GONE);
                }
                View line13 = view.findViewById(R.id.line13);
                if (line13 != null) {
                    line13.setVisibility(View.GONE);
                }
                View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            } else {
                if (style == 0) {
                    LinearLayout checkBoxLayout = (ColorLinearLayout) view.findViewById(R.id.checkbox1_layout);
                    // The row content width matches the header: 145dp in select mode and 100dp
                    // otherwise, at the row-height dimension.
                    if (CustomTabLayout.this.selectMode) {
                        int dhigh = context.getResources().getDimensionPixelSize(R.dimen.condi_list_item_high);
                        ((ColorLinearLayout) view.findViewById(R.id.item_conditions_layout))
                                .setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 100 + 45), dhigh));
                        checkBoxLayout.setVisibility(View.VISIBLE);
                    } else {
                        int dhigh = context.getResources().getDimensionPixelSize(R.dimen.condi_list_item_high);
                        ((ColorLinearLayout) view.findViewById(R.id.item_conditions_layout))
                                .setLayoutParams(new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 100), dhigh));
                        checkBoxLayout.setVisibility(View.GONE);
                    }
                }
                View line1 = view.findViewById(R.id.line1);
                if (line1 != null) {
                    line1.setVisibility(View.VISIBLE);
                }
                View line2 = view.findViewById(R.id.line2);
                if (line2 != null) {
                    line2.setVisibility(View.VISIBLE);
                }
                View line3 = view.findViewById(R.id.line3);
                if (line3 != null) {
                    line3.setVisibility(View.VISIBLE);
                }
                View line4 = view.findViewById(R.id.line4);
                if (line4 != null) {
                    line4.setVisibility(View.VISIBLE);
                }
                View line5 = view.findViewById(R.id.line5);
                if (line5 != null) {
                    line5.setVisibility(View.VISIBLE);
                }
                View line6 = view.findViewById(R.id.line6);
                if (line6 != null) {
                    line6.setVisibility(View.VISIBLE);
                }
                View line7 = view.findViewById(R.id.line7);
                if (line7 != null) {
                    line7.setVisibility(View.VISIBLE);
                }
                View line8 = view.findViewById(R.id.line8);
                if (line8 != null) {
                    line8.setVisibility(View.VISIBLE);
                }
                View line9 = view.findViewById(R.id.line9);
                if (line9 != null) {
                    line9.setVisibility(View.VISIBLE);
                }
                View line10 = view.findViewById(R.id.line10);
                if (line10 != null) {
                    line10.setVisibility(View.VISIBLE);
                }
                View line11 = view.findViewById(R.id.line11);
                if (line11 != null) {
                    line11.setVisibility(View.VISIBLE);
                }
                View line12 = view.findViewById(R.id.line12);
                if (line12 != null) {
                    line12.setVisibility(View.VISIBLE);
                }
                View line13 = view.findViewById(R.id.line13);
                if (line13 != null) {
                    line13.setVisibility(View.VISIBLE);
                }
                View divider = view.findViewById(R.id.divider);
                if (divider != null) {
                    divider.setVisibility(View.VISIBLE);
                }
            }
            ImageView pc_image = (ImageView) view.findViewById(R.id.pc_image);
            if (pc_image != null) {
                // pc_image shows on real rows whose terminalType is not 2, 200, 201 or 202.
                // INVISIBLE, unlike GONE, keeps its space, so the columns stay aligned.
                if (!"2".equals(rows.get(position).get("terminalType")) && !"200".equals(rows.get(position).get("terminalType"))
                        && !"201".equals(rows.get(position).get("terminalType"))
                        && !"202".equals(rows.get(position).get("terminalType"))) {
                    if ("true".equals(rows.get(position).get("isNull"))) {
                        pc_image.setVisibility(View.INVISIBLE);
                    } else {
                        pc_image.setVisibility(View.VISIBLE);
                    }
                } else {
                    pc_image.setVisibility(View.INVISIBLE);
                }
            }
            ListExpandItem expandItem = holder.itemView;
            expandItem.position = position;
            expandItem.setClickOverride(CustomTabLayout.this.selectMode);
            // In select mode rows are tinted by their check state, and an expanded row is
            // collapsed and forgotten, so expansion and checks do not show together.
            if (CustomTabLayout.this.selectMode) {
                CheckBox checkbox = (ColorCheckedBox) view.findViewById(R.id.checkbox1);
                List<String> checkedItems = this.checkedItems;
                if (checkedItems != null && checkedItems.contains(CustomTabLayout.this.getCondiSeral(this.tabType, position))) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        itemBackgroundColor = CustomTabLayout.this.getResources().getColor(R.color.color_orange_6b503c);
                    } else {
                        itemBackgroundColor = CustomTabLayout.this.getResources()
                                .getColor(R.color.color_orange_alpha_fc7f4d);
                    }
                    holder.itemView.setBackgroundColor(itemBackgroundColor);
                    checkbox.setChecked(true);
                } else {
                    holder.itemView.setBackgroundColor(0);
                    checkbox.setChecked(false);
                }
                if (this.expandedPosition == position) {
                    this.expandedPosition = -1;
                    ListExpandItem item = holder.itemView;
                    item.expanded = false;
                    item.collapseButtons();
                }
            } else {
                // Outside select mode only the expanded position is opened and tinted with a color
                // resource; every other row collapses with no background.
                int expandedPosition = this.expandedPosition;
                if (expandedPosition >= 0) {
                    if (expandedPosition == position) {
                        ListExpandItem item = holder.itemView;
                        item.expanded = true;
                        item.expandButtons();
                        if (ThemePrefs.getIntValue("theme", 1) != 1) {
                            itemBackgroundColor = R.color.color_orange_fed8c9;
                        } else {
                            itemBackgroundColor = R.color.color_orange_e96300;
                        }
                        holder.itemView.setBackgroundResource(itemBackgroundColor);
                    } else {
                        ListExpandItem item = holder.itemView;
                        item.expanded = false;
                        item.collapseButtons();
                        holder.itemView.setBackgroundColor(0);
                    }
                    // When canScroll is set, the list scrolls once to bring an expanded row near
                    // the bottom into view, and if it is the last row the list scrolls to it.
                    if (this.expandedPosition >= listView.getLastVisiblePosition() - 1 && canScroll) {
                        listView.smoothScrollBy((int) MyApplication.getAppContext().getResources()
                                .getDimension(R.dimen.condi_list_item_function_high), 200);
                        if (this.expandedPosition == listView.getCount() - 1) {
                            listView.smoothScrollToPosition(this.expandedPosition);
                        }
                        canScroll = false;
                    }
                } else {
                    ListExpandItem item = holder.itemView;
                    item.expanded = false;
                    item.collapseButtons();
                    holder.itemView.setBackgroundColor(0);
                }
            }
            // The listeners are created again on each bind, so they carry the current position of
            // a recycled view.
            holder.itemView.setButtonListener(new TabListItemClickListener(this, position));
            holder.itemView.setListeners(true, new ConditionListItemListener(this), new DrawLineActionListener(this), this);
            if (this.tabType == 0) {
                // For tabType 0 the third button's label is the row's btnPauseSignal text, pause
                // or boot_up, matching its state.
                pauseLabels = new String[]{(String) rows.get(position).get("btnPauseSignal")};
                holder.itemView.setThirdButton(pauseLabels, null);
            }
            // bindData receives only isNull and terminalType, not the whole row.
            HashMap<String, String> temp = new HashMap<String, String>();
            temp.put("isNull", (String) rows.get(position).get("isNull"));
            temp.put("terminalType", (String) rows.get(position).get("terminalType"));
            holder.itemView.bindData(temp, deleteLabels, null, modLabels, null);
            return view;
        }

        public boolean hasCheckedItems() {
            List<String> checkedItems = this.checkedItems;
            return checkedItems != null && checkedItems.size() > 0;
        }

        /**
         * Compares the number of checked serials with the real rows, so padding rows do not count:
         * 3 checked out of 3 real rows in a 15-row list gives true. A null list is replaced by an
         * empty one and counts as not all checked, even when there are no rows.
         */
        public boolean isAllChecked() {
            List<String> checkedItems = this.checkedItems;
            if (checkedItems == null) {
                this.checkedItems = new ArrayList<String>();
                return false;
            }
            return checkedItems.size() == countRealItems();
        }

        public void setCheckedList(List<String> items) {
            checkedItems = items;
        }

        /**
         * Maps the checked serials back to row positions by scanning every row; serials no longer
         * in the list give no position.
         */
        public List<Integer> getCheckedPositions() {
            List<Integer> result = new ArrayList<Integer>();
            if (checkedItems != null) {
                for (int i = 0; i < getCount(); i++) {
                    if (checkedItems.contains(getCondiSeralAt(i))) {
                        result.add(Integer.valueOf(i));
                    }
                }
            }
            return result;
        }

        public synchronized int getExpandedPosition() {
            return expandedPosition;
        }

        public List<String> getCheckedList() {
            return checkedItems;
        }

        /** 判断是否是一行空列 */
        private boolean isNullRow(int position) {
            return rows.get(position).get("isNull") != null && rows.get(position).get("isNull").equals("true");
        }

        /**
         * Clears the list in place, so a list handed over through setCheckedList or getCheckedList
         * is emptied too.
         */
        public void clearChecked() {
            List<String> checkedItems = this.checkedItems;
            if (checkedItems == null) {
                return;
            }
            checkedItems.clear();
            notifyDataSetChanged();
        }

        public synchronized void setItems(List<? extends Map<String, ?>> items) {
            rows = items;
        }

        /**
         * Adds or removes the serial at this position. getCondiSeral reads the list of the
         * selected page, not necessarily the one this adapter shows.
         */
        public void toggleChecked(int position) {
            if (checkedItems == null) {
                checkedItems = new ArrayList<String>();
            }
            if (checkedItems.contains(CustomTabLayout.this.getCondiSeral(tabType, position))) {
                checkedItems.remove(CustomTabLayout.this.getCondiSeral(tabType, position));
            } else {
                checkedItems.add(CustomTabLayout.this.getCondiSeral(tabType, position));
            }
            notifyDataSetChanged();
        }

        public String getCondiSeralAt(int position) {
            return CustomTabLayout.this.getCondiSeral(tabType, position);
        }

        public synchronized void setExpandedPosition(int expandedPosition) {
            this.expandedPosition = expandedPosition;
        }

        /**
         * Adds the serial of every real row that is not already checked, so repeated calls add no
         * duplicates and the size comparison in isAllChecked holds.
         */
        public void checkAll() {
            if (checkedItems == null) {
                checkedItems = new ArrayList<String>();
            }
            int count = getCount();
            for (int i = 0; i < count; i++) {
                if (!isNullRow(i) && !checkedItems.contains(getCondiSeralAt(i))) {
                    checkedItems.add(getCondiSeralAt(i));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 侧滑菜单删除按钮点击事件-监听器，第二次点击时执行操作
         */
        public class ExpandButtonClickListener implements View.OnClickListener {
            /**
             * Each tap marks the layout as animating and starts the width animation on the button
             * and the margin animation on the sibling leftLayout. The WidthAnimation is built
             * first so that baseWidth is known when MarginAnimation reads it. On the second tap
             * the operate listener receives the visible page and the row position, and the count
             * starts over.
             */
            public int position;
            public int clickCount;
            ConditionListAdapter adapter;

            @Override
            public void onClick(View v) {
                CustomTabLayout layout = adapter.outerTabLayout();
                layout.isAnimating = true;
                Animation wa = layout.new WidthAnimation(v, 150);
                v.startAnimation(wa);
                wa.setAnimationListener(adapter.outerTabLayout().animationListener);
                View leftLayout = ((View) v.getParent()).findViewById(R.id.leftLayout);
                leftLayout.setAnimation(adapter.outerTabLayout().new MarginAnimation(leftLayout, 150));
                if (++clickCount >= 2) {
                    CustomTabLayout tabLayout = adapter.outerTabLayout();
                    tabLayout.isAnimating = false;
                    tabLayout.conditionOperateListener.onConditionOperated(adapter.outerTabLayout().selectedTab, position);
                    clickCount = 0;
                }
            }
        }

        class ScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
            MyHorizontalScrollView scrollView;

            public ScrollSyncListener(MyHorizontalScrollView scrollView) {
                this.scrollView = scrollView;
            }

            @Override
            public void onScrolled(int scrollX, int scrollY, int oldScrollX, int oldScrollY, int position) {
                // Every row except the one being dragged smooth-scrolls to the header's position.
                if (CustomTabLayout.scrollSyncTag != position) {
                    scrollView.smoothScrollTo(scrollX, scrollY);
                }
            }
        }

        /**
         * Gives nested listener classes access to the owning layout.
         */
        final CustomTabLayout outerTabLayout() {
            return CustomTabLayout.this;
        }
    }

    /**
     * Views found once per inflated row and stored as the row's tag; labels follows the order of
     * viewIds.
     */
    static class ViewHolder {
        TextView[] labels;
        ImageView icon;
        MyHorizontalScrollView scrollView;
        ListExpandItem itemView;
    }

    /**
     * onPositionClick runs before selectedTab changes, so it can still read the old tab; the tab
     * bar and pages are updated afterwards.
     */
    public abstract class HeaderClickListener implements View.OnClickListener {
        public int position;

        public HeaderClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onPositionClick(position);
            CustomTabLayout.this.selectedTab = position;
            CustomTabLayout.this.updateTabSelection();
        }

        public abstract void onPositionClick(int position);
    }

    public interface OnCheckModeListener {
        void onCheckModeChanged(boolean inCheckMode);
    }

    /** 排序图缺时靠箭头辨认：排序列的标题末尾是↓（降序）或↑（升序）；order 为 null 时去掉箭头 */
    public static void markSort(TextView header, String order) {
        // Only one trailing arrow is stripped, so repeated calls replace the arrow instead of
        // stacking them: "Time↑" with "desc" becomes "Time↓". Any order other than "desc" gives ↑.
        String text = header.getText().toString().replaceAll("[↑↓]$", "");
        header.setText(order == null ? text : text + (order.equals("desc") ? "↓" : "↑"));
    }
}
