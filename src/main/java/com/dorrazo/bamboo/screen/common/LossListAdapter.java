/*
 * Adapter that binds a list of string maps to ListExpandItem rows and colors them according to the
 * current theme and one of two modes. In check mode each row shows a checkbox and is highlighted
 * when its "lossSarel" value is in selectedKeys. In normal mode, the row whose index is stored
 * under "selected" in selectionState is expanded and painted selectedColor. A second adapter can
 * be linked, and check-mode switches and cleared expansion state are pushed to it. setButtonMode
 * decides which action-button labels and colors each row receives. Row button clicks come back
 * through notifyButtonClick and reach the BundleListener as a Bundle.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorCheckedBox;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorLinearLayout;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorTextView;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LossListAdapter
        extends BaseAdapter {

    /**
     * Told by setAllChecked whether check mode was turned on or off.
     */
    private SelectionListener selectionListener;
    /**
     * Cells of the row currently being bound, index-aligned with viewIds. It is rebuilt on every
     * getView call, so it only ever refers to one row.
     */
    private View[] itemViews;
    /**
     * "lossSarel" values of the checked rows, created lazily. Selection follows that value rather
     * than the position, so rows sharing a value are checked together.
     */
    private List<String> selectedKeys;
    ToggleListener toggleListener;
    StateListener stateListener;
    /**
     * Adapter that mirrors this one's check mode and receives its cleared selectionState.
     */
    LossListAdapter linkedAdapter;
    /**
     * The label and [drawable, text color] pairs below are filled by setButtonMode and passed to
     * every row as they are. They stay null, or {0, 0}, until a mode is set, and a mode that does
     * not use a button sets that button's pair to null.
     */
    private String[] deleteLabels = null;
    private int[] deleteColors = {0, 0};
    private String[] modifyLabels = null;
    private int[] modifyColors = {0, 0};
    private String[] pauseLabels = null;
    private int[] pauseColors = {0, 0};
    /**
     * Only mode 2 enables the paused-row text coloring in getView.
     */
    private int buttonMode = 1;
    /**
     * One-shot flag: the delayed refresh runs the first time the last row is bound, then never
     * again for this adapter.
     */
    private boolean needsInitialScroll = true;
    ArrayList<HashMap<String, String>> items = new ArrayList<>();
    /**
     * getView binds rows only when this is positive; with 0 it returns convertView untouched.
     */
    private int layoutResId = 0;
    /**
     * Set only by lock() and never cleared; it is handed to each row's setKeepColor.
     */
    private boolean locked = false;
    private BundleListener bundleListener = null;
    private boolean checkMode = false;
    /**
     * When true, the next bind that finds the expanded row near the bottom scrolls the list once,
     * and the flag is then cleared.
     */
    boolean scrollPending = false;
    /**
     * selectedColor, normalColor, darkColor and lightColor hold resolved ARGB values, but dimColor
     * holds a color resource id, because its consumers are given resource ids.
     */
    private int selectedColor = 0;
    private int normalColor = 0;
    private int dimColor = 0;
    private int darkColor = 0;
    private int lightColor = 0;
    private int buttonBgRes = 0;
    private int redButtonRes = 0;
    Context context;
    private LayoutInflater inflater;
    /**
     * The key "selected" maps to the index of the expanded row; an empty map means no row is
     * expanded. This map may be the same object the linked adapter holds.
     */
    Map<String, Integer> selectionState;
    ListView listView;
    /**
     * Ids of the row cells that are colored one by one; when this is null or empty, the whole row
     * is colored instead.
     */
    private int[] viewIds;
    /**
     * Horizontal scroll view whose scroll offset is applied to each inflated row's buttonsGroup.
     */
    private MyHorizontalScrollView scrollView;

    /**
     * Resolves all theme-dependent colors and drawables once, so a theme change after construction
     * is not picked up by this adapter.
     */
    public LossListAdapter(Context context, ArrayList<HashMap<String, String>> arr, int resource,
                           ListView listView, int[] gotoViewId, MyHorizontalScrollView scrollView) {
        this.context = context;
        // 根据当前活动主题确定颜色值
        if (ThemePrefs.getIntValue("theme", 1) == 1) {//黑色主题
            // The hex strings parse to 233, 99 and 0, giving rgb(233, 99, 0) as the dark-theme
            // selected color.
            this.selectedColor = Color.rgb(Integer.parseInt("E9", 16),
                    Integer.parseInt("63", 16), Integer.parseInt("00", 16));
            this.normalColor = Color.DKGRAY;
            // This is a resource id, not a resolved color, in both theme branches.
            this.dimColor = R.color.color_white_f0f0f0;
            this.darkColor = this.context.getResources().getColor(R.color.color_dark_303030);
            this.lightColor = this.context.getResources().getColor(R.color.color_white_f0f0f0);
            this.buttonBgRes = R.drawable.selector_btn_white_bg;
            this.redButtonRes = R.drawable.selector_btn_red;
        } else {//白色主题
            this.selectedColor = this.context.getResources().getColor(R.color.color_orange_fed8c9);
            this.normalColor = this.context.getResources().getColor(R.color.color_white);
            this.dimColor = R.color.color_dark_303030;
            this.darkColor = this.context.getResources().getColor(R.color.color_dark_303030);
            this.lightColor = this.context.getResources().getColor(R.color.color_white_f0f0f0);
            this.buttonBgRes = R.drawable.selector_btn_white_bg_light;
            this.redButtonRes = R.drawable.selector_btn_red_light;
        }
        this.items = arr;
        this.layoutResId = resource;
        this.inflater = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE));
        this.selectionState = new HashMap<String, Integer>();
        this.listView = listView;
        this.viewIds = gotoViewId;
        this.scrollView = scrollView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 横向滚动时同步移动按钮组
    class ButtonsScrollListener implements MyHorizontalScrollView.ScrollListener {
        /**
         * Row button container that is shifted whenever the shared scroll view scrolls.
         */
        LinearLayout buttonsGroup;

        public ButtonsScrollListener(LinearLayout buttonsGroup) {
            this.buttonsGroup = buttonsGroup;
        }

        @Override
        public void onScrolled(int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY, int direction) {
            // The group is scrolled to the negative of the list's horizontal offset; for example,
            // scrollX 50 gives scrollTo(-50, 0), shifting its content 50 pixels to the right.
            buttonsGroup.scrollTo(-scrollX, 0);
        }
    }

    //设置颜色 刷新数据setBackgroudColor
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds one row. The inflated layout's root must be a ListExpandItem, or the cast throws.
        // Check mode and normal mode decide the checkbox, the expansion and the cell colors.
        // Listeners, button sets and data are then attached on every bind, because recycled views
        // carry the previous row's state.
        ListExpandItem listExpandItem;
        View currenth = convertView;
        // With no layout resource, none of the binding below runs, and a null convertView is
        // returned as null.
        if (layoutResId > 0) {
            if (convertView == null) {
                currenth = inflater.inflate(layoutResId, null);
                listExpandItem = (ListExpandItem) currenth;
            } else {
                listExpandItem = (ListExpandItem) currenth;
            }
            // Dropped so that cells of a previously bound row are never recolored for this
            // position.
            if (this.itemViews != null) {
                this.itemViews = null;
            }
            if (this.viewIds != null && this.viewIds.length > 0) {
                itemViews = new View[this.viewIds.length];

                for (int i = 0; i < viewIds.length; i++) {
                    itemViews[i] = listExpandItem.findViewById(viewIds[i]);
                    // The text1 cell is forced to 14dp unless TradeUtils.isSpecialMarket() is
                    // true.
                    if (viewIds[i] == R.id.text1 && itemViews[i] instanceof ColorTextView) {
                        if (!TradeUtils.isSpecialMarket()) {
                            ((ColorTextView) itemViews[i]).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                        }
                    }
                }
            }
            // 按钮组跟随横向滚动
            if (scrollView != null && convertView == null) {
                // Registered only when a row is freshly inflated, so a recycled row keeps its
                // first listener instead of adding another on every bind.
                scrollView.addScrollListener(new ButtonsScrollListener(
                        (LinearLayout) listExpandItem.findViewById(R.id.buttonsGroup)));
            }
            // Check mode: the checkbox is shown, the text column widens to 140dp, and the
            // highlight reflects membership of the row's "lossSarel" value in selectedKeys.
            if (checkMode) {
                ColorCheckedBox checkedTextView = (ColorCheckedBox) currenth.findViewById(R.id.checkbox1);
                if (checkedTextView != null) {
                    int measuredHeight = context.getResources().getDimensionPixelSize(R.dimen.loss_list_item_high);
                    TableRow.LayoutParams params = new TableRow.LayoutParams(AppUtils.dpToPx(context, 140), measuredHeight);
                    ((ColorLinearLayout) currenth.findViewById(R.id.text1_layout)).setLayoutParams(params);
                    checkedTextView.setVisibility(View.VISIBLE);
                }
                // For example, if selectedKeys holds "A" and this row's "lossSarel" is "A", the
                // row is painted with the theme's orange and its checkbox is ticked.
                if (selectedKeys != null && selectedKeys.contains(items.get(position).get("lossSarel"))) {
                    int colorOrange;
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        colorOrange = context.getResources().getColor(R.color.color_orange_6b503c);
                    } else {
                        colorOrange = context.getResources().getColor(R.color.color_orange_alpha_fc7f4d);
                    }
                    if (itemViews != null) {
                        for (int i = 0; i < itemViews.length; i++) {
                            // The text1 cell stays unpainted when the row is checked, but it is
                            // still reset to transparent when the row is unchecked.
                            if (viewIds[i] != R.id.text1) {
                                itemViews[i].setBackgroundColor(colorOrange);
                            }
                            // The txt_user cell also colors the separate stockCompanyLayout, when
                            // the row has one.
                            if (viewIds[i] == R.id.txt_user) {
                                LinearLayout companyNameTV = (LinearLayout) listExpandItem.findViewById(R.id.stockCompanyLayout);
                                if (companyNameTV != null)
                                    companyNameTV.setBackgroundColor(colorOrange);
                            }
                        }
                    } else {
                        listExpandItem.setBackgroundColor(colorOrange);
                    }
                    if (null != checkedTextView) {
                        checkedTextView.setChecked(true);
                    }
                } else {
                    if (this.itemViews != null) {
                        for (int i = 0; i < itemViews.length; i++) {
                            itemViews[i].setBackgroundColor(Color.TRANSPARENT);
                            if (viewIds[i] == R.id.txt_user) {
                                LinearLayout companyNameTV = (LinearLayout) listExpandItem.findViewById(R.id.stockCompanyLayout);
                                if (companyNameTV != null)
                                    companyNameTV.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }
                    } else {
                        listExpandItem.setBackgroundColor(Color.TRANSPARENT);
                    }
                    if (null != checkedTextView) {
                        checkedTextView.setChecked(false);
                    }
                }
                // Expansion is not allowed in check mode. applyExpandedState is used both to
                // expand and to collapse, so the expanded flag must be flipped right after each
                // call to stay in step with it.
                if (listExpandItem.expanded) {
                    listExpandItem.applyExpandedState();
                    listExpandItem.expanded = false;
                }

                // Binding the recorded expanded row in check mode drops the record, then hands the
                // emptied map to the linked adapter and refreshes that adapter.
                if (selectionState.containsKey("selected")) {
                    int selectedPos = selectionState.get("selected");
                    if (selectedPos == position) {
                        selectionState.clear();
                        listExpandItem.expanded = false;
                        if (linkedAdapter != null) {
                            linkedAdapter.selectionState = selectionState;
                            linkedAdapter.notifyDataSetChanged();
                        }
                    }
                }


            } else {
                // Normal mode: the checkbox is hidden and the text column narrows to 90dp.
                ColorCheckedBox checkedTextView = (ColorCheckedBox) currenth.findViewById(R.id.checkbox1);
                int measuredHeight = context.getResources().getDimensionPixelSize(R.dimen.loss_list_item_high);
                if (checkedTextView != null) {
                    TableRow.LayoutParams params = new TableRow.LayoutParams(AppUtils.dpToPx(context, 90), measuredHeight);
                    ((ColorLinearLayout) currenth.findViewById(R.id.text1_layout)).setLayoutParams(params);
                    checkedTextView.setVisibility(View.GONE);
                }

                // Only the row whose index equals "selected" expands and takes selectedColor;
                // every other row collapses.
                if (this.selectionState.containsKey("selected")) {
                    if (this.selectionState.get("selected") == position) {
                        if (!listExpandItem.expanded) {
                            listExpandItem.applyExpandedState();
                            listExpandItem.expanded = true;
                        }
                        if (this.itemViews != null) {
                            for (int i = 0; i < itemViews.length; i++) {
                                itemViews[i].setBackgroundColor(selectedColor);
                                if (viewIds[i] == R.id.txt_user) {
                                    LinearLayout companyNameTV = (LinearLayout) listExpandItem.findViewById(R.id.stockCompanyLayout);
                                    if (companyNameTV != null) {
                                        companyNameTV.setBackgroundColor(selectedColor);
                                    }
                                }
                            }
                        } else {
                            listExpandItem.setBackgroundColor(selectedColor);
                        }
                    } else {
                        // When viewIds is unset, non-selected rows fall back to transparent rather
                        // than normalColor.
                        if (listExpandItem.expanded) {
                            listExpandItem.applyExpandedState();
                            listExpandItem.expanded = false;

                        }
                        if (this.itemViews != null) {
                            for (int i = 0; i < itemViews.length; i++) {
                                itemViews[i].setBackgroundColor(normalColor);
                                if (viewIds[i] == R.id.txt_user) {
                                    LinearLayout companyNameTV = (LinearLayout) listExpandItem.findViewById(R.id.stockCompanyLayout);
                                    if (companyNameTV != null)
                                        companyNameTV.setBackgroundColor(normalColor);
                                }
                            }
                        } else {
                            listExpandItem.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }

                    // This runs while binding any row whenever a selection exists. It fires once
                    // when the selected index is at or past the second-to-last visible position;
                    // for example, last visible 9 and selected 8 triggers a 200 ms scroll by the
                    // function-area height.
                    if ((selectionState.get("selected") >= (listView.getLastVisiblePosition() - 1)) && scrollPending) {
                        listView.smoothScrollBy((int) MyApplication.getAppContext().getResources().getDimension(R.dimen.condi_list_item_function_high), 200);
                        // If the selected row is the list's final item, it is also scrolled fully
                        // into view.
                        if (selectionState.get("selected") == listView.getCount() - 1) {//选中的是最后一项时滚动到该位置
                            listView.smoothScrollToPosition(selectionState.get("selected"));
                        }
                        scrollPending = false;
                    }
                } else {
                    // With no selection, every row is collapsed and painted in the normal color.
                    if (listExpandItem.expanded) {
                        listExpandItem.applyExpandedState();
                        listExpandItem.expanded = false;
                    }
                    if (itemViews != null) {
                        for (int i = 0; i < itemViews.length; i++) {
                            itemViews[i].setBackgroundColor(normalColor);
                            if (viewIds[i] == R.id.txt_user) {
                                LinearLayout companyNameTV = (LinearLayout) listExpandItem.findViewById(R.id.stockCompanyLayout);
                                if (companyNameTV != null)
                                    companyNameTV.setBackgroundColor(normalColor);
                            }
                        }
                    } else {
                        listExpandItem.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            }
            // New listener objects are created on every bind, each holding this adapter.
            listExpandItem.setListeners(true, new ConditionExpandListener(this), new ListItemSelectListener(this), this);
            // Stores the bound index so the row's handlers act on the correct item after
            // recycling.
            listExpandItem.position = position;

            // In mode 1, the pause labels and colors are null.
            listExpandItem.setThirdButton(pauseLabels, pauseColors);
            listExpandItem.setKeepColor(locked);

            listExpandItem.bindData(items.get(position), deleteLabels, deleteColors, modifyLabels, modifyColors);

            listExpandItem.setClickOverride(checkMode);
            listExpandItem.setButtonListener(new ListItemClickListener(this));
            // In mode 2, a row whose "TextPasusingal" value is exactly 暂停 gets grey text in the
            // theme's shade. Other rows get dimColor, and, unless they are the expanded row, are
            // further colored from their "Text2" value.
            if (this.buttonMode == 2) {
                if ("暂停".equals(items.get(position).get("TextPasusingal"))) {
                    if (ThemePrefs.getIntValue("theme", 1) == 1) {
                        listExpandItem.setTextSizeForGroup(0, R.color.color_dark_7d7d7d);
                    } else {
                        listExpandItem.setTextSizeForGroup(0, R.color.color_dark_969696);
                    }
                } else {
                    listExpandItem.setTextSizeForGroup(0, dimColor);
                    boolean isExpanded = selectionState.containsKey("selected") && selectionState.get("selected") == position;
                    if (!isExpanded) {
                        listExpandItem.setColorByText(items.get(position).get("Text2"), dimColor);
                    }
                }
            }
        }
        // The first time the last index is bound, an AdapterRefreshRunnable is posted 100 ms later
        // on the current thread's looper. The flag makes this happen once, even when layoutResId
        // is 0.
        if (needsInitialScroll && getCount() - 1 == position) {//首次显示到最后一项时延迟执行一次
            new Handler().postDelayed(new AdapterRefreshRunnable(this),
                    100);
            needsInitialScroll = false;
        }
        return currenth;
    }

    /**
     * A null list is created empty and reported as not all selected. Otherwise it compares sizes,
     * so an empty adapter with an empty list returns true, and so do 5 rows with 5 stored keys.
     */
    public boolean isAllSelected() {
        if (selectedKeys == null) {
            selectedKeys = new ArrayList<>();
            return false;
        }
        return selectedKeys.size() == getCount();
    }

    /**
     * One-way switch; no method shown here unlocks the adapter.
     */
    public void lock() {
        locked = true;
    }

    public boolean isCheckMode() {
        return checkMode;
    }

    /**
     * Called on the linked adapter by setAllChecked. Leaving check mode also empties the
     * selection.
     */
    private void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        if (!checkMode) {
            clearSelection();
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing, not even a refresh, if no selection list was ever created.
     */
    public void clearSelection() {
        if (selectedKeys == null) {
            return;
        }
        selectedKeys.clear();
        notifyDataSetChanged();
    }

    /**
     * Scans every row in order and returns the indices whose key is selected. For example, with
     * keys [x, y, x] and x selected, it returns [0, 2].
     */
    public List<Integer> getSelectedPositions() {
        List<Integer> selectedPositions = new ArrayList<>();
        if (selectedKeys != null) {
            for (int i = 0; i < getCount(); i++) {
                if (selectedKeys.contains(items.get(i).get("lossSarel"))) {
                    selectedPositions.add(i);
                }

            }
        }
        return selectedPositions;
    }

    /**
     * Returns the live list, which may be null before any selection call.
     */
    public List<String> getSelectedKeys() {
        return selectedKeys;
    }

    /**
     * Locks on the adapter, as setItems does; the other readers of items do not lock.
     */
    public synchronized ArrayList<HashMap<String, String>> getItems() {
        return items;
    }

    public boolean hasSelection() {
        return selectedKeys != null && selectedKeys.size() > 0;
    }

    /**
     * Swaps in the given map without refreshing; the caller keeps a reference to the same object.
     */
    public void setSelectionState(Map<String, Integer> state) {
        this.selectionState = state;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    public void setParentAdapter(LossListAdapter adapter) {
        this.linkedAdapter = adapter;
    }

    /**
     * Adds or removes the row's key, then refreshes. List.remove(Object) drops only the first
     * matching entry.
     */
    public void toggleSelection(int pos) {
        if (selectedKeys == null) {
            selectedKeys = new ArrayList<>();
        }
        if (selectedKeys.contains(items.get(pos).get("lossSarel"))) {
            selectedKeys.remove(items.get(pos).get("lossSarel"));
        } else {
            selectedKeys.add(items.get(pos).get("lossSarel"));
        }
        notifyDataSetChanged();
    }

    /**
     * Switches check mode, not individual checks. Turning it on keeps any existing selection.
     * Turning it off clears this adapter's selection and, through setCheckMode, the linked
     * adapter's too.
     */
    public void setAllChecked(boolean flag) {
        if (flag) {
            checkMode = true;
            if (linkedAdapter != null) {
                linkedAdapter.setCheckMode(true);
            }
            notifyDataSetChanged();
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(true);
            }
        } else {
            // clearSelection already refreshes this adapter, so this branch has no separate
            // notifyDataSetChanged.
            if (hasSelection()) {
                checkMode = false;
                clearSelection();
                if (linkedAdapter != null) {
                    linkedAdapter.setCheckMode(false);
                }
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(false);
                }
            } else {
                checkMode = false;
                if (linkedAdapter != null) {
                    linkedAdapter.setCheckMode(false);
                }
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(false);
                }
            }
        }
    }

    /**
     * Collapses the expanded row directly when it is on screen, then clears the shared state. The
     * child index is relative to the first visible row; for example, first 3 and selected 5 gives
     * child 2. This adapter itself is not refreshed here.
     */
    public void resetSelectedHighlight() {//取消选中项的高亮状态
        final int first = listView.getFirstVisiblePosition();
        final int last = listView.getLastVisiblePosition();
        if (selectionState.containsKey("selected")) {
            int pos = selectionState.get("selected");
            if (pos >= first && pos <= last) {
                ListExpandItem selectedItem = (ListExpandItem) listView.getChildAt(pos - first);
                if (selectedItem != null && selectedItem.expanded) {
                    selectedItem.refreshContent();
                    selectedItem.expanded = false;
                }
            }
            selectionState.clear();
            if (linkedAdapter != null) {
                linkedAdapter.selectionState = selectionState;
                linkedAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Copies the given keys into the adapter's own list without refreshing; a null argument makes
     * addAll throw.
     */
    public void setSelectedKeys(List<String> keyList) {
        if (selectedKeys == null) {
            selectedKeys = new ArrayList<>();
        }
        selectedKeys.clear();
        selectedKeys.addAll(keyList);
    }

    /**
     * Adds each missing key once, so repeated calls do not duplicate keys; check mode is left as
     * it is.
     */
    public void selectAll() {
        if (selectedKeys == null) {
            selectedKeys = new ArrayList<>();
        }
        final int count = getCount();
        for (int i = 0; i < count; i++) {
            if (!selectedKeys.contains(items.get(i).get("lossSarel"))) {
                selectedKeys.add(items.get(i).get("lossSarel"));
            }
        }
        notifyDataSetChanged();
    }

    public interface StateListener {
        public void onStateChanged(boolean changed);
    }

    public void setStateListener(StateListener l) {
        this.stateListener = l;
    }

    /**
     * Arms the one-time scroll performed by the next bind in getView.
     */
    public void setScrollPending(boolean pending) {
        this.scrollPending = pending;
    }

    public interface SelectionListener {
        public void onSelectionChanged(boolean isCheckMode);
    }

    public interface ToggleListener {
        public void onToggled(boolean checked);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Mode 1 gives rows only the delete button; mode 2 adds the modify and pause buttons. Each
     * pair is {background drawable, text color}. Any other value is stored, but the arrays keep
     * their previous contents.
     */
    public void setButtonMode(int mode) {
        this.buttonMode = mode;
        switch (mode) {
            case 1:
                deleteLabels = context.getResources().getStringArray(R.array.extendButtonDell);
                deleteColors = new int[]{redButtonRes, lightColor};

                modifyLabels = null;
                modifyColors = null;
                pauseLabels = null;
                pauseColors = null;
                break;

            case 2:
                deleteLabels = context.getResources().getStringArray(R.array.extendButtonDell);
                deleteColors = new int[]{redButtonRes, lightColor};

                modifyLabels = context.getResources().getStringArray(R.array.extendButtonMod);
                modifyColors = new int[]{buttonBgRes, darkColor};
                pauseLabels = context.getResources().getStringArray(R.array.extendButtonPause);
                pauseColors = new int[]{buttonBgRes, darkColor};
                break;
        }
    }

    /**
     * Packs the row index, the string id and the button number into a Bundle. setBundleListener
     * must have been called first, or this throws.
     */
    public void notifyButtonClick(int i, String id, int which) {
        Bundle b = new Bundle();
        b.putInt("id", i);
        b.putString("strId", id);
        b.putInt("whichButton", which);
        bundleListener.onResult(b);
    }

    /**
     * Keeps the given list itself, not a copy, and refreshes.
     */
    public synchronized void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    /**
     * Gives each list one scroll listener that refers to the other list. Any scroll listener set
     * earlier on either list is replaced.
     */
    public static void syncScroll(ListView list1, ListView list2) {
        list1.setOnScrollListener(new SyncScrollListener(list2, list1));
        list2.setOnScrollListener(new SingleListScrollListener(list1));
    }

    public void setBundleListener(BundleListener bundleListener) {
        this.bundleListener = bundleListener;
    }

    public interface BundleListener {
        public void onResult	(Bundle
                                 b);
    }
}
