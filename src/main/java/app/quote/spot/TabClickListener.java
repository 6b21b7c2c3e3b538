/*
 * Handles taps on a tab title by switching the dialog to that tab's column set. It looks up the
 * Type whose tab ID matches the tapped item and resets the pending selection. That selection is
 * restored from the committed one only when the tab is the committed tab. It then sizes the
 * columns to fill width if they fit, rebuilds the header row with colClickListener, colors the
 * dividers of the selected columns, loads the row data through loadColumnData and refreshes both
 * adapters. If pendingCacheSave is set, it also opens the cycle popup.
 */
package app.quote.spot;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.common.function.spotdata.bean.Col;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.function.spotdata.view.SpotDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class TabClickListener implements SpotDataAdapter.ItemListener {
    final SpotDataDialog owner;
    /**
     * Pixel width available to the table; columns are stretched to fill it when they fit.
     */
    final int width;
    /**
     * Used to read dimension resources.
     */
    final  Activity activity;

    TabClickListener(SpotDataDialog owner, Activity activity, int width) {
        this.owner = owner;
        this.activity = activity;
        this.width = width;
    }

    @Override
    public void onItemClick(View view, int index) {
        // Each tab item is a map whose tabId and tabName values are strings.
        HashMap item = (HashMap) this.owner.titleAdapter.getItem(index);
        if (item != null) {
            String typeId = (String) item.get("tabId");
            AppLogger.enqueueLog("Quote", "SpotData", AppUtils.concatFourStr("点击tab标签：", (String) item.get("tabName"), "  id = ", typeId));
            // A tap on an item with an empty tabId does nothing.
            if (!TextUtils.isEmpty(typeId)) {
                List<Type> typeList = this.owner.variety.getTypes() ;
                for (Type type : typeList) {
                    // Integer.parseInt runs once per type and throws if tabId is not numeric.
                    if (type.getTabID() == Integer.parseInt(typeId)) {
                        this.owner.selectedTabId = type.getTabID();
                        // Returning to the committed tab restores its committed columns; any other
                        // tab starts with nothing selected.
                        if (this.owner.tabId == this.owner.selectedTabId) {
                            this.owner.previousColIds.clear();
                            if (!(this.owner.selectedColIds == null || this.owner.selectedColIds.size() <= 0)) {
                                this.owner.previousColIds.addAll(this.owner.selectedColIds);
                            }
                        } else {
                            this.owner.previousColIds.clear();
                        }
                        int size = type.getCols().size();
                        // The size + 1 and the later subtraction reserve one unit width for the
                        // leading date cell. Example: unit width 100, 4 columns, width 600:
                        // colItem 500 < 600, so colWidth = (600 - 100) / 4 = 125 and needWidth =
                        // 25. When colItem reaches width, every column keeps 100 and needWidth
                        // stays 0.
                        int colItem = (size + 1) * this.activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width);
                        int needWidth = 0;
                        if (colItem < this.width) {
                            this.owner.colWidth = (this.width - this.activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width)) / size;
                            needWidth = this.owner.colWidth - this.activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width);
                        } else {
                            this.owner.colWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width);
                        }
                        // The header row is rebuilt from scratch for the new tab.
                        this.owner.titleRow.removeAllViews();
                        //重新构建表头列表数据
                        for (Col col : type.getCols()) {
                            View itemTitleView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_spot_col_title, this.owner.titleRow, false);
                            // Tagging with the column ID lets ColumnClickListener,
                            // ColumnScrollHandler and ConfirmListener match headers to columns.
                            itemTitleView.setTag(Integer.valueOf(col.getColID()));
                            itemTitleView.setOnClickListener(this.owner.colClickListener);
                            TextView itemTxt = (TextView) itemTitleView.findViewById(R.id.text1);
                            itemTxt.setText(col.getColName());
                            LinearLayout itemWidth = (LinearLayout) itemTitleView.findViewById(R.id.itemwidth);
                            // With needWidth 0, the header keeps its layout width.
                            if (needWidth != 0) {
                                itemWidth.getLayoutParams().width = this.activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width) + needWidth;
                            }
                            this.owner.titleRow.addView(itemTitleView);
                            ImageView imageView = (ImageView) itemTitleView.findViewById(R.id.item_choosing);
                            int colId = col.getColID();
                            // Unselected headers skip the divider pass.
                            if (!this.owner.previousColIds.contains(colId)) {
                                continue;
                            } else {
                                if (imageView != null) {
                                    imageView.setImageResource(this.owner.choosingIconRes);
                                }
                                int[] colorList = new int[]{KLineDrawer.colorWhite, KLineDrawer.colorYellow, KLineDrawer.colorMagenta, KLineDrawer.colorGreen, KLineDrawer.colorGray, KLineDrawer.colorRed, KLineDrawer.colorCyan, KLineDrawer.gridColor, KLineDrawer.colorExtra3};
                                // The parent is titleRow, so each pass repaints only the headers
                                // added so far. The pass run by the last selected header covers
                                // every selected header, since all of them are added by then.
                                ViewGroup vg1 = (ViewGroup) itemTitleView.getParent();
                                if (vg1 != null) {
                                    for (int k = 0; k < vg1.getChildCount(); k++) {
                                        View itemView = vg1.getChildAt(k);
                                        if (itemView != null) {
                                            View lineView = itemView.findViewById(R.id.divide_col);
                                            if (lineView != null) {
                                                int tagIndex = ((Integer) itemView.getTag()).intValue();
                                                int newIndex = ((Integer) itemTitleView.getTag()).intValue();
                                                if (this.owner.previousColIds.contains(tagIndex)) {
                                                    // Same formula as ColumnClickListener, so a column
                                                    // keeps the same color whether it was picked now or
                                                    // restored.
                                                    int ossetIndex = this.owner.previousColIds.indexOf(tagIndex) + this.owner.colorIndexStart;
                                                    if (ossetIndex > colorList.length - 1) {
                                                        ossetIndex = 0;
                                                    }
                                                    lineView.setBackgroundColor(colorList[ossetIndex]);
                                                    lineView.setVisibility(0);
                                                } else {
                                                    lineView.setVisibility(4);
                                                }
                                            }
                                        }
                                    }
                                    continue;
                                } else {
                                    continue;
                                }
                            }
                        }
                        // Rows of strings with a date first, as ColumnTabAdapter expects.
                        ArrayList<ArrayList<String>> rowKeyList = this.owner.loadColumnData(this.owner.variety.getID(), type);

                        // Rebinds the tab titles so the new selectedTabId is styled as selected.
                        this.owner.titleAdapter.notifyDataSetChanged();
                        this.owner.colAdapter.setData(rowKeyList);
                        // Scrolls back to the first row, because the new tab's data replaces the
                        // old rows.
                        this.owner.colRecycler.scrollToPosition(0);
                        this.owner.colAdapter.notifyDataSetChanged();
                        if (this.owner.pendingCacheSave) {
                            this.owner.showCyclePopup();
                        }

                        return;
                    }
                }
                return;
            }
            return;
        }
        return;
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
