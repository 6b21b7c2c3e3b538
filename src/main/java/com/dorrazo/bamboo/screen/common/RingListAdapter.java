/*
 * Shows a list of string maps as rows, taking each row's text from its "name" key. Rows whose
 * "flag" is "0" are plain, non-clickable labels built from layout_explain_item. All other rows use
 * layout_ring_item, and in highlight mode the row at selectedPosition gets the theme's selected
 * background. Colors are read from ThemePrefs in the constructor and in applyTheme, and the
 * highlight and selection setters redraw the list.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Map;

public class RingListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Map<String, String>> items;
    /**
     * Starts at 0, so in highlight mode the first row is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = 0;
    private int selectedBackgroundColor;
    private int textColor;
    private int selectedTextColor;
    private int transparentColor;
    /**
     * When true, every ring row uses selectedTextColor and only the selected row is colored; when
     * false, all rows use textColor on a transparent background.
     */
    private boolean highlightMode;

    public RingListAdapter(Context context, ArrayList<Map<String, String>> items, boolean highlightMode) {
        this.context = context;
        this.items = items;
        this.highlightMode = highlightMode;
        applyTheme(context);
        this.transparentColor = context.getResources().getColor(R.color.color_transparent);
    }

    /**
     * A theme value of 1, which is also the default when unset, picks one color set and any other
     * value picks the other; this method does not call notifyDataSetChanged, so visible rows keep
     * their old colors until the next redraw.
     */
    public void applyTheme(Context context) {
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            this.selectedBackgroundColor = context.getResources().getColor(R.color.color_orange);
            this.textColor = context.getResources().getColor(R.color.color_dark_646363);
            this.selectedTextColor = context.getResources().getColor(R.color.color_white_f0f0f0);
        } else {
            this.selectedBackgroundColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
            this.textColor = context.getResources().getColor(R.color.color_dark_bebebe);
            this.selectedTextColor = context.getResources().getColor(R.color.color_dark_414141);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView have no such guard.
        return items == null ? 0 : items.size();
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
        // Explanation rows are inflated fresh every time and carry no tag, which is why the check
        // below treats a tagless convertView as unusable for a ring row.
        if ("0".equals(items.get(position).get("flag"))) {
            TextView label = (TextView) View.inflate(this.context, R.layout.layout_explain_item, null);
            label.setText(items.get(position).get("name"));
            label.setClickable(false);
            return label;
        }
        RingItemHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(this.context, R.layout.layout_ring_item, null);
            holder = new RingItemHolder();
            // The ring layout's root is itself the TextView, so the whole inflated view is cast
            // directly.
            holder.label = (TextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (RingItemHolder) convertView.getTag();
        }
        holder.label.setText(this.items.get(position).get("name"));
        if (this.highlightMode) {
            holder.label.setTextColor(this.selectedTextColor);
            // For example, with selectedPosition 2, row 2 gets selectedBackgroundColor and rows 0,
            // 1 and 3 get transparentColor.
            if (this.selectedPosition == position) {
                holder.label.setBackgroundColor(this.selectedBackgroundColor);
            } else {
                holder.label.setBackgroundColor(this.transparentColor);
            }
        } else {
            holder.label.setTextColor(this.textColor);
            // The background is set to transparent explicitly because a recycled row may still
            // carry the highlight color.
            holder.label.setBackgroundColor(this.transparentColor);
        }
        return convertView;
    }

    static class RingItemHolder {
        TextView label;

        RingItemHolder() {
        }
    }

    public void setHighlightMode(boolean highlight) {
        this.highlightMode = highlight;
        notifyDataSetChanged();
    }

    /**
     * There is no range check; a position outside the list simply leaves every row unhighlighted.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}
