/*
 * Grid adapter for a list of checkable options laid out in a fixed number of columns. The
 * constructor pads the options with empty strings so the last row is full. The caller's checked
 * array is toggled in place, and positions at or past its length stay inert. Each option is a
 * comma-separated string whose first part is shown, except for cloudIndex entries, which are
 * labelled through CloudIndexManager. Optional note data adds a new badge and reports toggles to
 * MenuFunctionManager, and getSelectedValues joins the checked, non-empty items with "|".
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.MenuFunctionManager;
import com.dorrazo.bamboo.common.util.StringTriple;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.Map;

public class ItemGridAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    private boolean disabled = false;

    /**
     * Options followed by blank padding strings; its size is the grid's cell count.
     */
    private ArrayList<String> items;

    /**
     * The caller's array itself, so toggles show up in it directly. Its length bounds which
     * positions can be checked.
     */
    private boolean[] checked;

    private int normalColor;

    private int selectedColor;

    private int columnCount;

    private int choosingIconRes =  R.drawable.ic_item_choosing;

    /**
     * Both cloud icons are loaded from the application context here, then replaced in the
     * constructor by the theme-matched drawables.
     */
    private Drawable cloudOrangeIcon = MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_cloud_index_orange);

    private Drawable cloudNormalIcon = MyApplication.getAppContext().getResources().getDrawable(R.drawable.ic_cloud_index_normal);

    private boolean showBottomDivider = true;

    /**
     * Maps the first comma part of an item to its note triple. While it is null, badges and change
     * notifications are off.
     */
    private Map<String,StringTriple> noteMap = null;

    /**
     * Passed together with a triple's first value to MenuFunctionManager.isItemHidden.
     */
    private String[] readKeys;

    public ItemGridAdapter(Activity activity, String[] options, boolean[] checked, int columnCount, boolean showBottomDivider) {
        this.inflater = activity.getLayoutInflater();
        this.checked = checked;
        this.columnCount = columnCount;
        this.showBottomDivider = showBottomDivider;
        // Theme value 1 picks one set of colours and icons; any other value picks the set with the
        // light suffix.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            selectedColor = activity.getResources().getColor(R.color.color_orange_e96300);
            normalColor = activity.getResources().getColor(R.color.color_dark_646363);
            choosingIconRes = R.drawable.ic_item_choosing;
            cloudOrangeIcon = activity.getResources().getDrawable(R.drawable.ic_cloud_index_orange);
            cloudNormalIcon = activity.getResources().getDrawable(R.drawable.ic_cloud_index_normal);
        } else {
            selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
            normalColor = activity.getResources().getColor(R.color.color_dark_bebebe);
            choosingIconRes = R.drawable.ic_item_choosing_light;
            cloudOrangeIcon = activity.getResources().getDrawable(R.drawable.ic_cloud_index_orange_light);
            cloudNormalIcon = activity.getResources().getDrawable(R.drawable.ic_cloud_index_normal_light);
        }
        int len = options.length;
        int blankCount = 0;
        // Counts the blanks needed to fill the last row. With 7 options and 3 columns, (7 - 1) % 3
        // = 0, so 3 - 1 - 0 = 2 blanks make 9 cells, while 6 options give 5 % 3 = 2 and 0 blanks.
        // With 0 options, -1 % 3 is -1 in Java, which gives 3 blanks. A columnCount of 0 throws
        // ArithmeticException here.
        blankCount = (len - 1) % columnCount;
        blankCount = columnCount - 1 - blankCount;
        this.items = new ArrayList<String>();
        for (String item : options) {
            this.items.add(item);
        }
        for (int i = 0; i < blankCount; i++) {
            this.items.add("");
        }
    }

    public void setNoteData(String[] readKeys,Map<String, StringTriple> data){
        this.readKeys = readKeys;
        this.noteMap = data;
    }

    public void toggleItem(int position) {
        // Positions at or beyond checked.length are ignored, such as padding cells when the array
        // has one entry per option.
        if (position < checked.length) {
            checked[position] = !checked[position];
            if (this.noteMap != null && MenuFunctionManager.enabled) {
                if (this.noteMap.containsKey(items.get(position).split(",")[0])) {
                    StringTriple triple = this.noteMap.get(items.get(position).split(",")[0]);

                    // Notifies only when the triple's third value is null or empty and
                    // isItemHidden does not report the item hidden. This runs on both check and
                    // uncheck.
                    if (triple.getThird() == null || "".equals(triple.getThird())) {
                        boolean isAllHidden = MenuFunctionManager.isItemHidden(readKeys, triple.getFirst());
                        if (!isAllHidden) {
                            MenuFunctionManager.onFunctionChanged(this.noteMap.get(items.get(position).split(",")[0]));
                        }
                    }
                }
            }
            this.notifyDataSetChanged();
        }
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call instead of reusing convertView, so each
        // visibility and colour below starts from the layout's defaults.
        convertView = inflater.inflate(R.layout.list_config_item_nocheck,
                null);
        // The last column hides its vertical divider; with 3 columns, positions 2, 5 and 8 give
        // position % 3 == 2.
        if (columnCount - 1 == position % columnCount) {
            convertView.findViewById(R.id.vertical_divide).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.vertical_divide).setVisibility(View.VISIBLE);
        }
        // With showBottomDivider set, every cell keeps its bottom divider. Otherwise the last
        // columnCount cells hide it, and these form the final row thanks to the padding; with 9
        // cells and 3 columns that is positions 6 to 8.
        if (this.showBottomDivider || position < this.getCount() - columnCount) {
            convertView.findViewById(R.id.horizontal_divide).setVisibility(
                    View.VISIBLE);
        } else {
            convertView.findViewById(R.id.horizontal_divide).setVisibility(
                    View.INVISIBLE);
        }
        ImageView itemImg = (ImageView) convertView.findViewById(R.id.item_choosing);
        SelfAdaptionTextView textView = (SelfAdaptionTextView) convertView.findViewById(R.id.item_text1);
        textView.setAdaptConfig(true,1,15,12);
        // Each bounds box runs from (5,5) to 20 scaled-density units rounded. At density 3.0 that
        // is 60 px, giving a 55 px box.
        cloudNormalIcon.setBounds(5,5,(int) (MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity * 20 + 0.5f),
                (int) (MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity * 20 + 0.5f));
        cloudOrangeIcon.setBounds(5,5,(int) (MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity * 20 + 0.5f),
                (int) (MyApplication.getAppContext().getResources().getDisplayMetrics().scaledDensity * 20 + 0.5f));
        ConstraintLayout imageLayout = (ConstraintLayout) convertView.findViewById(R.id.image_layout);
        ImageView deleteImg = (ImageView) convertView.findViewById(R.id.disable_img);
        ImageView invisibleImg = (ImageView) convertView.findViewById(R.id.invisibleImg);
        boolean isCloudIndex = false;
        String loginId = "";
        // A cloudIndex entry needs cloud indexes enabled and at least two comma parts. Its label
        // comes from CloudIndexManager, looked up by the second part.
        if (AppConstants.cloudIndexEnabled && items.get(position).split(",").length > 1 && items.get(position).split(",")[0].equals("cloudIndex")) {//自编指标本地查看
            isCloudIndex = true;
            loginId = items.get(position).split(",")[1];
            textView.setText(CloudIndexManager.getInstance().getIndex(loginId).getDisplayName(true));
        } else {
            textView.setText(items.get(position).split(",")[0]);
            itemImg.setImageResource(choosingIconRes);
        }

        // Only cells with an entry in checked get icons and the selected colour. Unchecked text
        // keeps the layout's colour, while a disabled grid paints all text in normalColor.
        if (!disabled) {
            if (position < checked.length) {
                if (isCloudIndex) {
                    imageLayout.setVisibility(View.GONE);
                    if (checked[position]) {
                        textView.setTextColor(selectedColor);
                        textView.setCompoundDrawables(null, null, cloudOrangeIcon, null);
                    } else {
                        textView.setCompoundDrawables(null, null, cloudNormalIcon, null);
                    }
                    // A cloud entry shows the delete image when getLoginStatusCode for its second
                    // part is positive; otherwise both extra images are removed.
                    if (CloudManager.getLoginStatusCode(loginId) > 0 ) {
                        deleteImg.setVisibility(View.VISIBLE);
                        invisibleImg.setVisibility(View.INVISIBLE);
                    } else {
                        deleteImg.setVisibility(View.GONE);
                        invisibleImg.setVisibility(View.GONE);
                    }

                } else {
                    textView.setCompoundDrawables(null, null, null, null);
                    imageLayout.setVisibility(View.VISIBLE);
                    deleteImg.setVisibility(View.GONE);
                    invisibleImg.setVisibility(View.GONE);
                    if (checked[position]) {
                        itemImg.setVisibility(View.VISIBLE);
                        textView.setTextColor(selectedColor);
                    } else {
                        itemImg.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            textView.setTextColor(normalColor);
        }

        // The new badge shows only for items that have a note triple and that isItemHidden does
        // not report hidden.
        if (this.noteMap != null && MenuFunctionManager.enabled) {
            if (this.noteMap.containsKey(items.get(position).split(",")[0])) {
                StringTriple triple = this.noteMap.get(items.get(position).split(",")[0]);
                boolean isAllHidden = MenuFunctionManager.isItemHidden(readKeys,triple.getFirst());
                if (isAllHidden) {
                    convertView.findViewById(R.id.item_note_new).setVisibility(View.INVISIBLE);
                } else {
                    convertView.findViewById(R.id.item_note_new).setVisibility(View.VISIBLE);
                }
            } else {
                convertView.findViewById(R.id.item_note_new).setVisibility(View.INVISIBLE);
            }
        } else {
            convertView.findViewById(R.id.item_note_new).setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public boolean[] getChecked() {
        return checked;
    }

    public boolean isItemChecked(int position) {
        // Positions at or past checked.length report false.
        if (position < checked.length) {
            return checked[position];
        } else {
            return false;
        }
    }

    /**
     * Scans only the first checked.length items and skips blank padding. Items are appended whole,
     * commas included, so checked "A" and "C" give "A|C", and nothing checked gives an empty
     * string.
     */
    public String getSelectedValues() {
        int len = checked.length;
        StringBuffer selected = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (!items.get(i).equals("") && checked[i]) {
                if (selected.length() > 0) {
                    selected.append("|").append(items.get(i));
                } else {
                    selected.append(items.get(i));
                }
            }
        }
        return selected.toString();
    }
}
