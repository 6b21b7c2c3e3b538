/*
 * Toggles one column in the owner dialog's pending selection when its header is tapped, then
 * repaints every header's colored divider to match. If the column's showType is 0, a toast is
 * shown first, but the toggle still happens. A selected column's color comes from its position in
 * previousColIds plus colorIndexStart, so the order of selection decides the color. The tapped
 * header's one-based position in its parent is then passed to highlightColumn with 1.
 * ColumnScrollHandler can trigger the same path by calling callOnClick on a header.
 */
package app.quote.spot;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.function.spotdata.bean.Col;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;

import java.util.List;

class ColumnClickListener implements View.OnClickListener {
    /**
     * Dialog whose previousColIds, icon resources and color offset this listener reads and
     * changes.
     */
    final SpotDataDialog owner;

    ColumnClickListener(SpotDataDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The header's tag holds the column ID that TabClickListener set when it built the row; a
        // view without an Integer tag would throw here.
        int colIndex = ((Integer) v.getTag()).intValue();
        AppUtils.logInfoConcat("点击数据列表表头 colId = ", colIndex, "Quote", "SpotData");
        List<Type> typeList = this.owner.variety.getTypes();
        for (Type type : typeList) {
            List<Col> colList = type.getCols();
            // The break below leaves only this inner loop, so the outer loop goes on to scan the
            // remaining types.
            for (Col col : colList) {
                if (colIndex == col.getColID()) {
                    // A showType of 0 only triggers the toast; it does not stop the selection
                    // toggle that follows.
                    if (col.getShowType() == 0) {
                        AppLogger.enqueueLog("Quote", "SpotData", "此列表数据无法叠加到K线 toast提示");
                        TradeUtils.showMinMessage(0, this.owner.activity, this.owner.activity.getString(R.string.spot_data_no_draw_kline), 2000, 0);
                    }
                    break;
                }
            }
        }
        int[] colorList = new int[]{KLineDrawer.colorWhite, KLineDrawer.colorYellow, KLineDrawer.colorMagenta, KLineDrawer.colorGreen, KLineDrawer.colorGray, KLineDrawer.colorRed, KLineDrawer.colorCyan, KLineDrawer.gridColor, KLineDrawer.colorExtra3};
        ImageView imageView = (ImageView) v.findViewById(R.id.item_choosing);
        if (this.owner.previousColIds.contains(colIndex)) {
            // Integer.valueOf is needed so that List.remove deletes by value; remove(int) would
            // delete by position instead.
            this.owner.previousColIds.remove(Integer.valueOf(colIndex));
            if (imageView != null) {
                imageView.setImageResource(this.owner.checkIconRes);
            }
        } else {
            // New IDs go to the end, so their index in the list, and therefore their color,
            // follows the order of selection.
            this.owner.previousColIds.add(Integer.valueOf(colIndex));
            if (imageView != null) {
                imageView.setImageResource(this.owner.choosingIconRes);
            }
        }
        int highlightColIndex = -1;
        ViewGroup vg2 = (ViewGroup) v.getParent();
        if (vg2 != null) {
            // Every header in the row is repainted, because removing one ID shifts the indexes,
            // and so the colors, of all IDs selected after it.
            for (int k = 0; k < vg2.getChildCount(); k++) {
                View itemView = vg2.getChildAt(k);
                if (itemView != null) {
                    View lineView = itemView.findViewById(R.id.divide_col);
                    if (lineView != null) {
                        int tagIndex = ((Integer) itemView.getTag()).intValue();
                        if (tagIndex == ((Integer) v.getTag()).intValue()) {
                            // The position is one-based: tapping the first header gives 1.
                            highlightColIndex = k + 1;
                        }
                        if (this.owner.previousColIds.contains(tagIndex)) {
                            // Example: with colorIndexStart 1, the third selected ID (index 2)
                            // gets 3, which is colorGreen; any sum above 8 falls back to 0, which
                            // is colorWhite.
                            int ossetIndex = this.owner.previousColIds.indexOf(tagIndex) + this.owner.colorIndexStart;
                            if (ossetIndex > colorList.length - 1) {
                                ossetIndex = 0;
                            }
                            lineView.setBackgroundColor(colorList[ossetIndex]);
                            // 0 is View.VISIBLE; 4 is View.INVISIBLE, which hides the divider but
                            // keeps its space.
                            lineView.setVisibility(0);
                        } else {
                            lineView.setVisibility(4);
                        }
                    }
                }
            }
        }
        // Stays -1 only when no header in the parent carried the tapped tag.
        if (highlightColIndex != -1) {
            this.owner.highlightColumn(highlightColIndex, 1);
        }
    }
}
