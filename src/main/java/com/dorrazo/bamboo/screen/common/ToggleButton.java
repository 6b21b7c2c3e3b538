/*
 * Shows one entry at a time from a list of "key,label" strings as an image-backed toggle whose
 * look depends on a mode chosen in setup. The constructor stacks three full-size children: a
 * background image, a centred label and a click overlay. setup adds a smaller centred icon. Each
 * setter that changes data ends in refreshViews, which redraws the current entry and turns the
 * overlay's click listener on or off from the enabled flag. The selection lives in selectedIndex,
 * bounded above by maxIndex, and setup or setItems must supply items before any refresh, because
 * every mode indexes items[selectedIndex].
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.theme.colorUi.widget.ColorFrameLayout;

import java.util.HashMap;
import java.util.Map;

public class ToggleButton extends ColorFrameLayout {
    private ImageView clickOverlay = null;
    private TextView labelView = null;
    private ImageView iconView = null;
    private ImageView backgroundView = null;
    /**
     * Chooses the refreshViews branch: 0 shows a label plus a per-entry background, 1 shows only
     * the per-entry background, and 2 and 3 show an icon or a label over the shared backgroundRes;
     * any other value only updates the click overlay.
     */
    private int mode = 0;
    /**
     * Each entry is split on commas: part 0 is the key used by the lookups and part 1 is the
     * visible text, so "buy,Buy" gives key buy and label Buy; mode 0, and modes 2 and 3 for text
     * entries, need part 1 to exist.
     */
    String[] items = null;
    private int[] imageIds = null;
    private int backgroundRes = 0;
    private int[] selectedImages = null;
    private int selectedColor = 0xff000000;
    private int unselectedColor = 0xff888888;
    private int[] disabledImages = null;
    private int[] pressedImages = null;
    /**
     * Highest accepted index, kept at items.length - 1 by setup and setItems; setSelectedIndex
     * ignores anything above it.
     */
    int maxIndex = 0;
    int selectedIndex = 0;
    /**
     * Built as a field initializer, so it exists before the constructor attaches it to the
     * overlay; refreshViews detaches and reattaches this same instance.
     */
    private View.OnClickListener clickListener = new ToggleButtonClickListener(this);
    private Context context;
    /**
     * Used as a set of keys: setEnabledKeys stores null for every value and only containsKey is
     * read, in modes 2 and 3.
     */
    private Map<String, Integer> enabledKeys = new HashMap<String, Integer>();

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // applyTheme touches only the two colour fields, so it can run before the children are
        // created.
        applyTheme();
        this.context = context;
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Children are added in draw order: the background at the bottom, the label above it, and
        // the transparent overlay last so it covers both and receives the taps.
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
        backgroundView.setBackgroundColor(0x00000000);
        addView(backgroundView, params);
        labelView = new TextView(context);
        labelView.setGravity(0x00000011);
        labelView.setBackgroundColor(0x00000000);
        TradeUtils.setTextSize(labelView, 16);
        addView(labelView, params);
        clickOverlay = new ImageView(context);
        clickOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
        clickOverlay.setBackgroundColor(0x00000000);
        clickOverlay.setOnClickListener(clickListener);
        addView(clickOverlay, params);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The refresh switches to the disabled images and grey text where a mode has them, and it
        // also detaches the overlay's click listener while disabled.
        refreshViews(enabled);
    }

    @Override
    public void setTheme(Resources.Theme theme) {
        super.setTheme(theme);
        applyTheme();
        requestLayout();
    }

    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
        refreshViews(isEnabled());
    }

    public String getText() {
        return labelView.getText().toString();
    }

    public String getSelectedValue() {
        if (items != null) {
            // Returns the key part of the selected entry, or an empty string before any items are
            // set.
            return items[selectedIndex].split(",")[0];
        }
        return "";
    }

    /**
     * 选中键为 value 的一项（同 setSelectedIndex，会通知监听器）；没有这一项时不变。
     */
    public void setSelectedValue(String value) {
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i].split(",")[0].equals(value)) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    public void setSelectedIndex(int index) {
        int previousIndex = selectedIndex;
        // Only an upper bound is checked; the index is stored, the views are redrawn and the
        // listener gets the new and previous index even when they are equal. With 3 items, index 3
        // is ignored and index 2 reports (items, 2, old).
        if (index <= maxIndex) {
            selectedIndex = index;
            refreshViews(isEnabled());
            if (selectionListener != null) {
                selectionListener.onSelectionChanged(items, selectedIndex, previousIndex);
            }
        }
    }

    /**
     * 应用主题颜色
     */
    public void applyTheme() {
        // Either theme value yields black for selected and gray for unselected text.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            selectedColor = Color.BLACK;
            unselectedColor = Color.GRAY;
        } else {
            selectedColor = Color.BLACK;
            unselectedColor = Color.GRAY;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndexSilently(int index) {
        // Stores the index without redrawing or notifying, so the views show the old entry until
        // something else calls refreshViews.
        selectedIndex = index;
    }

    public void setup(DisplayMetrics dm, int mode, int background, String[] items, int[] imageIds, int[] selectedImages) {
        this.mode = mode;
        this.backgroundRes = background;
        this.items = items;
        this.maxIndex = items.length - 1;
        this.selectedImages = selectedImages;
        this.imageIds = imageIds;
        // The icon is 72 by 36 dp scaled by 0.4 and centred; at density 2 that is (int) 57.6 = 57
        // by (int) 28.8 = 28 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                (int) (72.0f * dm.density * 0.4f),
                (int) (36.0f * dm.density * 0.4f),
                Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Index 3 places the icon after the background, label and overlay, so it is drawn topmost;
        // iconView stays null until this line, and modes 2 and 3 of refreshViews use it.
        addView(iconView, 3, params);
        refreshViews(isEnabled());
    }

    public void setEnabledKeys(String[] enabledKeys) {
        // Both branches clear first, so a null or empty array leaves no key enabled and modes 2
        // and 3 treat every entry alike.
        if (enabledKeys == null || enabledKeys.length == 0) {
            this.enabledKeys.clear();
        } else {
            this.enabledKeys.clear();
            for (String key : enabledKeys) {
                this.enabledKeys.put(key, null);
            }
        }
    }

    private void refreshViews(boolean enabled) {
        switch (mode) {
            case 0: {
                // Mode 0 shows part 1 of the entry; the enabled look with selectedImages is also
                // used when no pressed images exist, so the image arrays need at least as many
                // entries as items.
                labelView.setText(items[selectedIndex].split(",")[1]);
                if (enabled || pressedImages == null) {
                    labelView.setTextColor(selectedColor);
                    backgroundView.setImageResource(selectedImages[selectedIndex]);
                } else {
                    labelView.setTextColor(unselectedColor);
                    backgroundView.setImageResource(pressedImages[selectedIndex]);
                }
                break;
            }
            case 1: {
                // Mode 1 shows only the background image and falls back to selectedImages when
                // disabled without pressed images.
                if (enabled) {
                    backgroundView.setImageResource(selectedImages[selectedIndex]);
                } else if (pressedImages != null) {
                    backgroundView.setImageResource(pressedImages[selectedIndex]);
                } else {
                    backgroundView.setImageResource(selectedImages[selectedIndex]);
                }
                break;
            }
            case 2: {
                // Mode 2: entries whose key is in enabledKeys show only the icon, from imageIds
                // or, when disabled and present, disabledImages; other entries show their label
                // and clear the icon with resource 0.
                if (enabledKeys.containsKey(items[selectedIndex].split(",")[0])) {
                    labelView.setText("");
                    if (enabled) {
                        iconView.setImageResource(imageIds[selectedIndex]);
                    } else if (disabledImages != null) {
                        iconView.setImageResource(disabledImages[selectedIndex]);
                    } else {
                        iconView.setImageResource(imageIds[selectedIndex]);
                    }
                } else {
                    // This one label gets two sizes: characters 0 to 3 at 14 and 5 to 10 at 12,
                    // leaving the newline at index 4 uncovered; the true flag makes both sizes
                    // density-independent.
                    if (items[selectedIndex].split(",")[1].equals("动态追踪\n价格回撤幅度")) {
                        SpannableString spannableString = new SpannableString("动态追踪\n价格回撤幅度");
                        AbsoluteSizeSpan sizeSpan1 = new AbsoluteSizeSpan(14, true);
                        spannableString.setSpan(sizeSpan1, 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(12, true);
                        spannableString.setSpan(sizeSpan2, 5, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        labelView.setText(spannableString);
                    } else {
                        labelView.setText(items[selectedIndex].split(",")[1]);
                    }
                    if (enabled) {
                        labelView.setTextColor(selectedColor);
                    } else {
                        labelView.setTextColor(unselectedColor);
                    }
                    iconView.setImageResource(0);
                }
                // The shared backgroundRes is drawn for every entry in modes 2 and 3.
                backgroundView.setImageResource(backgroundRes);
                break;
            }
            case 3: {
                // Mode 3 is the inverse of mode 2: keys in enabledKeys show their text, and all
                // others show an icon with an empty label.
                if (enabledKeys.containsKey(items[selectedIndex].split(",")[0])) {
                    iconView.setImageResource(0);
                    labelView.setText(items[selectedIndex].split(",")[1]);
                    if (enabled) {
                        labelView.setTextColor(selectedColor);
                    } else {
                        labelView.setTextColor(unselectedColor);
                    }
                } else {
                    if (enabled || disabledImages == null) {
                        iconView.setImageResource(imageIds[selectedIndex]);
                    } else {
                        iconView.setImageResource(disabledImages[selectedIndex]);
                    }
                    labelView.setText("");
                }
                backgroundView.setImageResource(backgroundRes);
                break;
            }
        }
        // Runs after every mode; disabling removes the listener and disables the overlay, so taps
        // do nothing until it is enabled again.
        if (enabled) {
            clickOverlay.setOnClickListener(clickListener);
        } else {
            clickOverlay.setOnClickListener(null);
        }
        clickOverlay.setEnabled(enabled);
    }

    public void setBackgroundAndTextColor(int backgoundColor, int selectedColor) {
        // The first argument goes into backgroundRes and is later passed to setImageResource, so
        // it is used as a drawable resource id; only modes 2 and 3 draw it.
        backgroundRes = backgoundColor;
        this.selectedColor = selectedColor;
        refreshViews(isEnabled());
    }

    public void setSelectedImages(int[] imageIds) {
        selectedImages = imageIds;
        refreshViews(isEnabled());
    }

    public void selectByKey(String key) {
        if (items == null || key == null) {
            return;
        }
        // The first entry whose key matches is selected through setSelectedIndex, so the listener
        // fires; a null items array or key, or no match, leaves the selection unchanged.
        for (int each = 0; each < items.length; ++each) {
            if (key.equals(items[each].split(",")[0])) {
                setSelectedIndex(each);
                break;
            }
        }
    }

    public void setTextSizeAndColor(float textSize, int color) {
        // The size is truncated to int; the colour is applied at once and kept as selectedColor,
        // so enabled refreshes keep it.
        TradeUtils.setTextSize(labelView, (int) textSize);
        selectedColor = color;
        labelView.setTextColor(color);
    }

    public void setItems(String[] items, int[] selectedImages) {
        // Clamp before swapping arrays so refreshViews does not read past the new end; a selection
        // of 4 with 3 new items becomes 2. A null image array keeps the previous one.
        if (selectedIndex >= items.length) {
            selectedIndex = items.length - 1;
        }
        this.items = items;
        this.maxIndex = items.length - 1;
        if (selectedImages != null) {
            this.selectedImages = selectedImages;
        }
        refreshViews(isEnabled());
    }

    SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    ToggleListener toggleListener;

    public void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }

    public interface ToggleListener {
        public void onToggle();
    }

    /**
     * Receives the whole item array with the new and previous index after each setSelectedIndex
     * call that passes the bound check.
     */
    public interface SelectionListener {
        public void onSelectionChanged(String[] items, int newIndex, int oldIndex);
    }

}
