/*
 * Drives a row of segmented buttons looked up by id in a given root view. Each button is painted
 * with a left, middle or right shape in a normal or selected state, and clicks are reported to a
 * listener. A click in the default direct mode does not change the selection itself: only
 * selectIndex or selectAndLabel update selectedIndex and then call refreshAppearance. When request
 * tracking is on, refreshAppearance also runs updateDisplay, which greys the first two buttons and
 * decorates the third and fourth with arrows and mode captions based on the last requested mode,
 * so that pass assumes at least four buttons.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * 用途：	多态按钮管理组件
 */
public class ToggleButtonGroup implements View.OnClickListener {

    /**
     * Resolved once, when the class is first loaded, so the application context must already be
     * available at that point.
     */
    public static final String FLAT_MANY = MyApplication.getAppContext().getString(R.string.flat_many);
    public static final String FLAT_EMPTY = MyApplication.getAppContext().getString(R.string.flat_empty);
    public static final String MANY_AGAINST_EMPTY = MyApplication.getAppContext().getString(R.string.many_against_empty);
    public static final String EMPTY_AGAINST_MANY = MyApplication.getAppContext().getString(R.string.empty_against_many);
    /** 画线时"平"(2)、"反"(3)项下买/卖方向对应的画线类型（selectIndex 的请求码，标签见 updateDisplay） */
    public static final int STATE_BID_MODE2 = 2, STATE_ASK_MODE2 = 3, STATE_ASK_MODE3 = 4, STATE_BID_MODE3 = 5;

    /** 按钮组选中项变化的监听接口 **/
    public interface OnToggleListener {
        /**
         * In direct mode, index is the selection before the click and which is the clicked button;
         * otherwise index is the new selection and which is the previous one.
         */
        void onToggle(ToggleButtonGroup group, boolean checked, int index, int which);
    }

    /**用于按钮选择项变化的事件监听**/
    private OnToggleListener listener = null;
    /** 维护按钮组的所有元素 **/
    private RelativeLayout[] buttons;
    /** 维护所有子按钮的标题 **/
    private TextView[] labelViews;
    /** 用于D按钮组的选择模式 **/
    private boolean directSelect = true;
    /** 该组按钮当前选中的索引值 **/
    private int selectedIndex = -1;
    /** 按钮图标与之背景图片资源ID **/
    private Integer[][] backgroundIds;
    /** 按钮标题字体常规色与选中色 **/
    private int[] textColors;
    /**
     * Arrow drawables for the third and fourth buttons: the normal one, the one used when arrows
     * are disabled, and the one on the selected button. setCompoundDrawables uses them as given,
     * so their bounds must already be set.
     */
    private Drawable arrowDrawable, plainArrowDrawable, selectedArrowDrawable;
    /**
     * Text color for greyed buttons; it stays 0 until setDisabledTextColor is called.
     */
    private int disabledTextColor;
    private ImageView[] iconViews;
    private String[] labels;
    private Context context;
    private View rootView;

    private int[] buttonIds;

    /**
     * When true, index 1 is drawn with the right-hand shape and selectIndex maps 2 to 1.
     */
    private boolean compactMode = false;

    private boolean greyScheme;

    /**
     * Set by setLabel. It tells the next updateDisplay to first restore every caption from labels
     * before applying mode captions again.
     */
    private boolean textsChanged = false;
    /**
     * Turns on the lastRequested mapping in selectIndex and the updateDisplay pass in
     * refreshAppearance.
     */
    private boolean trackRequests;

    /**
     * buttonIds, ll1 and iv1 must each hold at least labels.length ids, in the same order as
     * labels. Each label is comma-separated text and only its second field is shown, so a label
     * without a comma throws ArrayIndexOutOfBoundsException.
     */
    public ToggleButtonGroup(Context context, View rootView, boolean track, boolean greyScheme, String[] labels, int[] buttonIds, int[] ll1, int[] iv1) {
        this.context = context;
        this.rootView = rootView;
        this.buttonIds = buttonIds;
        this.trackRequests = track;
        this.greyScheme = greyScheme;
        // Must come after the context and greyScheme assignments, because initResources reads
        // both.
        initResources();
        this.labels = labels;

        selectedIndex = -1;//默认

        buttons = new RelativeLayout[labels.length];
        labelViews = new TextView[labels.length];
        iconViews = new ImageView[labels.length];
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (RelativeLayout) this.rootView.findViewById(buttonIds[i]);
            labelViews[i] = (TextView) this.rootView.findViewById(ll1[i]);
            iconViews[i] = (ImageView) this.rootView.findViewById(iv1[i]);
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setOnClickListener(this);
            labelViews[i].setText(labels[i].split(",")[1]);
        }
        // Draws the initial state with nothing selected.
        refreshAppearance();
    }

    public void refreshAppearance() {

        // Shape per position: index 0 gets the left shape, the last index the right shape, and the
        // rest the middle shape, using column 1 of backgroundIds for the selected index. For
        // example, with 4 labels and selectedIndex 2, button 2 gets the selected middle shape.
        for (int i = 0; i < labels.length; i++) {
            if (i==0){
                if (selectedIndex == i) {
                    iconViews[selectedIndex].setImageResource(backgroundIds[0][1]);
                } else {
                    iconViews[i].setImageResource(backgroundIds[0][0]);
                }
            }else if (i == labels.length - 1 || (this.compactMode && i == 1)){
                if (selectedIndex == i) {
                    iconViews[selectedIndex].setImageResource(backgroundIds[2][1]);
                } else {
                    iconViews[i].setImageResource(backgroundIds[2][0]);
                }
            }else{
                if (selectedIndex == i) {
                    iconViews[selectedIndex].setImageResource(backgroundIds[1][1]);
                } else {
                    iconViews[i].setImageResource(backgroundIds[1][0]);
                }
            }
            if (selectedIndex == i) {
                labelViews[selectedIndex].setTextColor(textColors[1]);
            } else {
                labelViews[i].setTextColor(textColors[0]);
            }
        }
        
        // Runs after the base colors are set, so its grey text and arrows override them.
        if (this.trackRequests) {
            this.updateDisplay();
        }
    }

    public void setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
    }

    /**
     * The raw index last passed to selectIndex while tracking, before it is mapped to a button; it
     * is -1 at first and again after selectAndLabel.
     */
    private int lastRequested = -1;

    public int getLastRequested() {
        return lastRequested;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Rows of backgroundIds are the left, middle and right shapes; columns are normal and
     * selected. Theme 1 ignores greyScheme. Calling this again replaces the arrays, but nothing is
     * redrawn until refreshAppearance.
     */
    public void initResources() {
        Integer[][] ids = new Integer[3][2];
        backgroundIds = ids;
        textColors = new int[2];
        if(ThemePrefs.getIntValue("theme", 1) == 1){
            backgroundIds[0][0] = R.drawable.shape_toggle_left_normal;
            backgroundIds[0][1] = R.drawable.shape_toggle_left_selected;
            backgroundIds[2][0] = R.drawable.shape_toggle_right_normal;
            backgroundIds[2][1] = R.drawable.shape_toggle_right_selected;
            backgroundIds[1][0] = R.drawable.shape_toggle_middle_normal;
            backgroundIds[1][1] = R.drawable.shape_toggle_middle_selected;
            textColors[0] = context.getResources().getColor(R.color.color_dark_414141);
            textColors[1] = context.getResources().getColor(R.color.color_white_f0f0f0);
        }else{
            if(greyScheme){
                backgroundIds[0][0] = R.drawable.shape_toggle_left_a0a0a0;
                backgroundIds[0][1] = R.drawable.shape_toggle_left_selected_light;
                backgroundIds[2][0] = R.drawable.shape_toggle_right_a0a0a0;
                backgroundIds[2][1] = R.drawable.shape_toggle_right_selected_light;
                backgroundIds[1][0] = R.drawable.shape_toggle_middle_a0a0a0;
                backgroundIds[1][1] = R.drawable.shape_toggle_middle_selected_light;
            }else{
                backgroundIds[0][0] = R.drawable.shape_toggle_left_normal_light;
                backgroundIds[0][1] = R.drawable.shape_toggle_left_selected_light;
                backgroundIds[2][0] = R.drawable.shape_toggle_right_normal_white_light;
                backgroundIds[2][1] = R.drawable.shape_toggle_right_selected_light;
                backgroundIds[1][0] = R.drawable.shape_toggle_middle_normal_white_light;
                backgroundIds[1][1] = R.drawable.shape_toggle_middle_selected_light;
            }
            textColors[0] = context.getResources().getColor(R.color.color_dark_414141);
            textColors[1] = context.getResources().getColor(R.color.color_white);
        }
    }

    @Override
    public void onClick(View v) {
        // In direct mode only the local copy changes, so the group's own selection and appearance
        // stay as they are until a caller selects an index.
        int viewId = v.getId();
        int previousIndex = selectedIndex;
        int selectedIndex = previousIndex;
        if (directSelect) {
            for (int i = 0; i < buttonIds.length; i++) {
                if (viewId == buttonIds[i]) {
                    selectedIndex = i;
                    break;
                }
            }
        } else {
            // In the other mode, a click on the selected button returns without notifying, and any
            // other button is selected before the listener runs.
            for (int i = 0; i < buttonIds.length; i++) {
                if (viewId == buttonIds[i]) {
                    if (previousIndex == i) {//The same index
                        return;
                    } else {
                        selectIndex(i);
                        break;
                    }
                }
            }
        }
        // The listener receives the field's index and the clicked index; for an unmatched view the
        // two are the same.
        if (listener != null) {
            listener.onToggle(this, directSelect, this.selectedIndex, selectedIndex);
        }
    }

    public void updateDisplay() {
        // Restores the original captions first, so mode captions set by an earlier pass do not
        // linger.
        if (textsChanged) {
            for (int i = 0; i < buttons.length; i++) {
                labelViews[i].setText(labels[i].split(",")[1]);
            }
            textsChanged = false;
        }
        
        // Only indices 0 to 3 are handled here.
        for (int i = 0; i < 2 + 2; i++) {
            if (i == 0 || i == 1) {
                // The grey styling is applied when leadingDisabled is false. With theme 1, the
                // shapes are also swapped for grey ones, replacing any selected shape drawn by
                // refreshAppearance.
                if (!leadingDisabled) {
                    labelViews[i].setTextColor(disabledTextColor);
                    if(ThemePrefs.getIntValue("theme", 1) == 1){
                        if(i == 0){
                            iconViews[i].setImageResource(R.drawable.shape_left_corner_646363);
                        }else {
                            iconViews[i].setImageResource(R.drawable.shape_mid_corner_646363);
                        }
                    }
                }
            } else if (i == 2 || i == 3) {
                if (arrowsEnabled) {
                    if (arrowVisible) {
                        // The selected arrow button shows the caption for the requested mode: 2 or
                        // 3 relabel button 2, and 4 or 5 relabel button 3. Any other lastRequested
                        // keeps the restored caption. setLabel marks the captions as changed, so
                        // the next pass restores them.
                        if (selectedIndex == i) {
                            switch (lastRequested) {
                                case STATE_BID_MODE2:
                                    setLabel(2, context.getResources().getString(R.string.flat_many));
                                    break;
                                case STATE_ASK_MODE2:
                                    setLabel(2, context.getResources().getString(R.string.flat_empty));
                                    break;
                                case STATE_ASK_MODE3:
                                    setLabel(3, context.getResources().getString(R.string.against_many));
                                    break;
                                case STATE_BID_MODE3:
                                    setLabel(3, context.getResources().getString(R.string.against_empty));
                                    break;
                            }
                            labelViews[i].setCompoundDrawables(null, null, selectedArrowDrawable, null);
                            labelViews[i].setCompoundDrawablePadding(8);
                        } else {
                            labelViews[i].setCompoundDrawables(null, null, arrowDrawable, null);
                            labelViews[i].setCompoundDrawablePadding(8);
                        }
                    } else {
                        labelViews[i].setCompoundDrawables(null, null, null, null);
                    }
                } else {
                    if (arrowVisible) {
                        labelViews[i].setCompoundDrawables(null, null, plainArrowDrawable, null);
                        labelViews[i].setCompoundDrawablePadding(8);
                    } else {
                        labelViews[i].setCompoundDrawables(null, null, null, null);
                    }
                    labelViews[i].setTextColor(disabledTextColor);
                    if(ThemePrefs.getIntValue("theme", 1) == 1){
                        if(i == 2){
                            iconViews[i].setImageResource(R.drawable.shape_mid_corner_646363);
                        }else {
                            iconViews[i].setImageResource(R.drawable.shape_right_corner_646363);
                        }
                    }
                }
            }
        }
    }

    public void selectIndex(int index) {
        // A compact group is drawn as two buttons, so a request for index 2 lands on index 1.
        if (index == 2 && compactMode) {
            index = 1;
        }
        // Keeps the raw request and folds modes onto buttons: 3 goes to button 2, and 4 and 5 go
        // to button 3. For example, selectIndex(4) sets lastRequested to 4 and selectedIndex to 3,
        // and updateDisplay then puts the against_many text on button 3.
        if (trackRequests) {
            lastRequested = index;
            if (index == 3) {
                index = 2;
            }
            if (index == 4 || index == 5) {
                index = 3;
            }
        }
        selectedIndex = index;
        this.refreshAppearance();
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.listener = listener;
    }

    public void setLabel(int index, String label) {
        // Writes the caption directly and marks it as temporary: the next updateDisplay resets
        // every caption from labels.
        labelViews[index].setText(label);
        textsChanged = true;
    }

    public void setArrowDrawables(Drawable normalArrow, Drawable dullArrow, Drawable emphasizedArrow) {
        arrowDrawable = normalArrow;
        plainArrowDrawable = dullArrow;
        selectedArrowDrawable = emphasizedArrow;
    }

    private boolean leadingDisabled;
    private boolean arrowsEnabled;
    private boolean arrowVisible;

    /**
     * Only stored; it takes effect on the next refresh while tracking is on.
     */
    public void setArrowVisible(boolean visible) {
        this.arrowVisible = visible;
    }

    /**
     * Redraws at once, but both flags are read only by updateDisplay, so they have an effect only
     * while tracking is on.
     */
    public void setEnabledFlags(boolean leadingDisabled, boolean arrowsEnabled) {
        this.leadingDisabled = leadingDisabled;
        this.arrowsEnabled = arrowsEnabled;
        this.refreshAppearance();
    }
    
    public void selectAndLabel(int index, int requested) {
        // A request for the button that is already selected is ignored, so no captions change
        // either.
        if (index == selectedIndex) {
            return;
        }
        selectedIndex = index;
        // With lastRequested cleared, the refresh below sets no mode caption on the selected
        // button.
        lastRequested = -1;
        this.refreshAppearance();
        // Labels the other arrow button with the requested mode. Selecting button 2 with request 4
        // or 5 puts the against text on button 3, and selecting button 3 with request 2 or 3 puts
        // the flat text on button 2. These captions last until the next updateDisplay.
        switch (selectedIndex) {
            case 2:
                switch (requested) {
                    case 4:
                        setLabel(3, context.getResources().getString(R.string.against_many));
                        break;
                    case 5:
                        setLabel(3, context.getResources().getString(R.string.against_empty));
                        break;
                }
                break;
            case 3:
                switch (requested) {
                    case 2:
                        setLabel(2, context.getResources().getString(R.string.flat_many));
                        break;
                    case 3:
                        setLabel(2, context.getResources().getString(R.string.flat_empty));
                        break;
                }
                break;
        }
    }

}
