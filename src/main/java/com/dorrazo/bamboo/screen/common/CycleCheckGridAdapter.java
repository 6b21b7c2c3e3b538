package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;

/**
 * 常用周期设置（CommonCycleSettingActivity）的周期网格。每格显示周期名和选中标记 ic_selected，
 * 选中状态记在格子的 tag 上（点击时由界面切换），getSelectedValues 按格子的 tag 取选中的周期。
 */
public class CycleCheckGridAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final String[] items;
    private final boolean[] checked;
    private final View[] cells;
    private final boolean showBottomDivider;
    private boolean disabled = false;
    private final int normalColor;
    private final int selectedColor;

    public CycleCheckGridAdapter(Activity activity, String[] items, boolean[] checked, boolean showBottomDivider) {
        this.inflater = activity.getLayoutInflater();
        this.items = items;
        this.checked = checked;
        this.cells = new View[items.length];
        this.showBottomDivider = showBottomDivider;
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            selectedColor = activity.getResources().getColor(R.color.color_orange_e96300);
            normalColor = activity.getResources().getColor(R.color.color_dark_646363);
        } else {
            selectedColor = activity.getResources().getColor(R.color.color_orange_fc7f4d);
            normalColor = activity.getResources().getColor(R.color.color_dark_bebebe);
        }
    }

    /** 关闭常用周期时网格置灰 */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is kept, because its tag holds the check state the screen toggles.
        View cell = cells[position];
        if (cell == null) {
            cell = inflater.inflate(R.layout.grid_item_common_cycle, null);
            cell.setTag(checked[position]);
            ((TextView) cell.findViewById(R.id.content)).setText(items[position].split(",")[0]);
            cell.findViewById(R.id.horizontal_divide).setVisibility(showBottomDivider ? View.VISIBLE : View.INVISIBLE);
            cells[position] = cell;
        }
        boolean isChecked = (Boolean) cell.getTag();
        cell.findViewById(R.id.ic_selected).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        ((TextView) cell.findViewById(R.id.content)).setTextColor(isChecked && !disabled ? selectedColor : normalColor);
        return cell;
    }

    /** 选中的周期，以 "|" 连接，例如 "1分钟,1|5分钟,2" */
    public String getSelectedValues() {
        StringBuilder selected = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            boolean isChecked = cells[i] != null ? (Boolean) cells[i].getTag() : checked[i];
            if (isChecked) {
                if (selected.length() > 0) {
                    selected.append("|");
                }
                selected.append(items[i]);
            }
        }
        return selected.toString();
    }
}
