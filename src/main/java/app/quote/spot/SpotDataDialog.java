/*
 * Shows a dialog where the user picks spot-data columns, grouped in tabs, to overlay for one
 * variety, and builds the table of values behind it. showDialog lays out the tab strip, the header
 * row of the selected tab's columns and the data rows, which come from cached columns through
 * loadColumnData. Columns missing from the cache are requested from SpotDataManager, and the reply
 * is merged into the same rows by onSpotDataReceived. Both paths fill columnDataMap, keyed by a
 * '!#!'-joined column descriptor, and notifyColumnsSelected hands the entries for the confirmed
 * column ids to the ColumnSelectListener. tabId and selectedColIds hold the confirmed choice,
 * while selectedTabId and previousColIds hold what the open dialog shows; restoreState reloads a
 * saved choice and raises fromCache so the overlay is sent once its data is complete.
 */
package app.quote.spot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.channel.dialog.DialogUtil;
import app.common.log.AppLogger;
import app.dialog.CustomDepthDialog;
import app.dialog.DelayedPopupWindow;
import app.draw.util.common.AppUtils;
import app.fx.config.SpotDataManager;
import app.serverip.ServerIpSelector;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.function.spotdata.bean.Col;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;
import com.dorrazo.advanced.common.function.spotdata.bean.Variety;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.function.spotdata.view.AnimateScrollView;
import com.dorrazo.bamboo.common.function.spotdata.view.FreeRecyclerView;
import com.dorrazo.bamboo.common.function.spotdata.view.SpotDataAdapter;
import com.dorrazo.bamboo.screen.common.VarietyItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 现货数据叠加对话框管理器。
 *
 * 该类负责展示现货数据表格对话框，支持分组标签页的切换、
 * 列的勾选、以及现货数据的缓存读取与请求。
 * 实现了 {@link SpotDataManager.SpotDataListener} 接口以接收服务端返回的现货数据。
 */
public class SpotDataDialog implements SpotDataManager.SpotDataListener {

    /**
     * 当前品种，包含所有分组标签页及其列信息。
     */
    Variety variety;

    /**
     * 标签页适配器，管理顶部分组标签页的数据展示。
     */
    SpotDataAdapter titleAdapter;

    /**
     * 列表适配器，管理数据列表（各行的具体现货数据值）的展示。
     */
    SpotDataAdapter colAdapter;

    /**
     * 标题栏中每列的宽度（像素值），列数较少时按对话框宽度均分，为 0 时使用默认宽度。
     */
    int colWidth;

    /**
     * 选中列颜色在 {@link KLineDrawer} 颜色数组中的起始索引。
     */
    int colorIndexStart;

    /**
     * 当前叠加的标签页 ID。
     */
    int tabId;

    /**
     * 已选中的标签页 ID，用于标记用户当前正在查看的分组。
     */
    int selectedTabId;

    /**
     * 列数据映射表（现货数据映射）。
     * 键为组合标识字符串（格式：列名!#!列ID!#!COORDTYPE!#!类型名!#!比例!#!Fxini）。
     * 值为 {@link LinkedHashMap}，键为行标识（时间字符串），值为格式化后的数值。
     * 底层为 LinkedHashMap 保证列的插入顺序。
     */
    LinkedHashMap<String, LinkedHashMap<String, String>> columnDataMap;

    /**
     * 已确认叠加的列 ID 列表。
     */
    ArrayList<Integer> selectedColIds = new ArrayList();

    /**
     * 上一次选中的列 ID 列表，用于恢复选择状态。
     */
    ArrayList<Integer> previousColIds = new ArrayList();

    /**
     * 回调接口，通知外部选择状态的变化。
     */
    SpotDataCallback callback;

    /**
     * Stored by setTimestamp and returned by getTimestamp for callers.
     */
    private long timestamp;

    /**
     * 标题栏中列标题的布局容器。
     */
    LinearLayout titleRow;

    /**
     * 数据列表的滚动视图。
     */
    FreeRecyclerView colRecycler;
    /**
     * Horizontal list of tab titles backed by titleAdapter; showDialog finds it again in each
     * freshly inflated dialog view.
     */
    private RecyclerView titleRecycler;
    /**
     * 对话框的根布局视图，用于在弹出 PopupWindow 时定位。
     */
    View dialogView;
    /**
     * Delayed popup created once by showCyclePopup and then reused; dismissCyclePopup hides it and
     * drops the reference, and it runs at the end of every reply and after a fully cached load.
     */
    private DelayedPopupWindow cyclePopup;
    /**
     * Id of the variety being shown; onSpotDataReceived ignores any reply whose timestamp field
     * differs from it.
     */
    private int varietyId;
    /**
     * These theme colours and icons are assigned in showDialog, one palette when the theme
     * preference is 1 and another otherwise, so they hold no usable value before the first
     * showDialog call.
     */
    int bgColor;
    int colorSelected;
    int colorSelectedBg;
    int colorText;
    int colorTitleText;
    int colorBorder;
    /**
     * Background that highlightColumn paints on the cells of the clicked column.
     */
    private int colorHighlight;
    /**
     * 对话框的标题图标资源。
     */
    private int iconRes;
    int checkIconRes;
    int choosingIconRes;
    private LinearLayoutManager titleLayoutManager;
    LinearLayoutManager colLayoutManager;
    /**
     * Popup built by showValueDetailPopup; each call replaces the reference, and dismissValuePopup
     * hides it and sets it back to null.
     */
    private PopupWindow valuePopup;
    /**
     * 宿主 Activity，用于创建对话框和弹出 PopupWindow。
     */
    Activity activity;
    /**
     * Raised by restoreState; the first completed load of the restored tab then calls
     * notifyColumnsSelected and clears both this flag and pendingCacheSave.
     */
    private boolean fromCache = false;
    /**
     * True while a request for uncached columns is outstanding; loadColumnData raises it when it
     * sends the request, and showCyclePopup, exitAndClear and the end of a restored load lower it.
     */
    boolean pendingCacheSave;
    /**
     * 现货数据选择对话框。
     */
    private CustomDepthDialog confirmDialog;
    /**
     * Main-looper handler that receives the delayed message posted by highlightColumn.
     */
    private Handler handler = new ColumnScrollHandler(this, Looper.getMainLooper());
    /**
     * These listeners are single instances shared by every tab title and column header view the
     * dialog inflates, each holding this dialog.
     */
    View.OnClickListener titleClickListener = new TagClickListener(this);
    View.OnClickListener colClickListener = new ColumnClickListener(this);
    /**
     * Set through setSelectListener; while it is null, notifyColumnsSelected sends nothing and
     * onSpotDataReceived skips its merge.
     */
    ColumnSelectListener selectListener;

    /**
     * Registers this instance with the SpotDataManager singleton so that server replies reach
     * onSpotDataReceived.
     */
    public SpotDataDialog() {
        SpotDataManager.getInstance().setListener(this);
    }

    /**
     * Shows a short toast with the spot_data_tips text in the host activity, so activity must
     * already have been set by showDialog.
     */
    static void showSpotDataTips(SpotDataDialog dialog) {
        Activity host = dialog.activity;
        Toast toast = Toast.makeText(host, host.getString(R.string.spot_data_tips), 0);
        toast.setGravity(16, 0, 0);
        toast.show();
    }

    /**
     * onSelected receives only the columnDataMap entries of confirmed column ids; exitAndClear
     * calls onClear when the overlay is removed.
     */
    public interface ColumnSelectListener {
        void onClear();

        void onSelected(LinkedHashMap<String, LinkedHashMap<String, String>> data);
    }

    /**
     * Builds the overlay map in selectedColIds order: for each confirmed id it scans the keys of
     * columnDataMap and takes the first key whose second '!#!' part equals the id. For example,
     * with selectedColIds [12, 7] the result holds column 12 first, then column 7. The listener is
     * not called when nothing matched.
     */
    private void notifyColumnsSelected() {
        LinkedHashMap<String, LinkedHashMap<String, String>> selectedData = new LinkedHashMap();
        for (int i = 0; i < this.selectedColIds.size(); i++) {
            int colId = this.selectedColIds.get(i).intValue();
            for (String key : this.columnDataMap.keySet()) {
                String[] parts = key.split("!#!");
                // parts[1] is the column id written by the key builders; an empty part is skipped
                // rather than parsed.
                if (!TextUtils.isEmpty(parts[1]) && colId == Integer.parseInt(parts[1])) {
                    selectedData.put(key, this.columnDataMap.get(key));
                    break;
                }
            }
        }
        if (this.selectListener != null && selectedData.size() > 0) {
            this.selectListener.onSelected(selectedData);
        }
    }

    /**
     * Clearing the field means the next showCyclePopup inflates a new popup instead of reusing
     * this one.
     */
    public void dismissCyclePopup() {
        if (this.cyclePopup != null && this.cyclePopup.isShowing()) {
            this.cyclePopup.dismiss();
        }
        this.cyclePopup = null;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isDialogShowing() {
        return this.confirmDialog != null && this.confirmDialog.isShowing();
    }

    public boolean isValuePopupShowing() {
        return this.valuePopup != null && this.valuePopup.isShowing();
    }

    /**
     * Resets pendingCacheSave, then cancels any pending delayed show of an existing popup before
     * scheduling it again, so repeated calls do not queue several shows; the popup is anchored on
     * dialogView, which showDialog inflates.
     */
    public void showCyclePopup() {
        this.pendingCacheSave = false;
        if (this.cyclePopup == null) {
            View view = this.activity.getLayoutInflater().inflate(R.layout.layout_custom_cycledialog_pw, null);
            this.cyclePopup = new DelayedPopupWindow(this.activity, view, "", false);
        } else {
            this.cyclePopup.cancelDelayedShow();
        }
        this.cyclePopup.showAtLocationDelayed(2, false, "", this.dialogView, 17, 0, 0, 0);
    }

    /**
     * Removes the overlay entirely: closes the dialog, forgets the confirmed columns and tab, and
     * tells the select listener to clear. Setting tabId to 0 makes the next showDialog fall back
     * to the first tab.
     */
    public void exitAndClear() {
        AppLogger.log("Quote", "SpotData", "退出叠加现货并清理数据");
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = null;
        this.selectedColIds.clear();
        this.tabId = 0;
        this.pendingCacheSave = false;
        if (this.selectListener != null) {
            this.selectListener.onClear();
        }
    }

    /**
     * Only closes the dialog; unlike exitAndClear, the confirmed tab and columns are kept.
     */
    public void dismissDialog() {
        AppLogger.log("Quote", "SpotData", "退出叠加现货对话框");
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
        this.confirmDialog = null;
    }

    /**
     * Paints the cell tagged with whichColumn in each data row between the first and last visible
     * positions; rows without a bound view holder are skipped. Further handling is deferred to the
     * handler.
     */
    final void highlightColumn(int whichColumn, int from) {
        AppLogger.log("Quote", "SpotData", AppUtils.concat("点击数据列表或者标题栏某一列 from = ", from, "  whichColumn = ", whichColumn));
        int j;
        int index = this.colLayoutManager.findFirstVisibleItemPosition();
        int endIndex = this.colLayoutManager.findLastVisibleItemPosition();
        for (j = index; j <= endIndex; j++) {
            RecyclerView.ViewHolder viewHolder = this.colRecycler.findViewHolderForAdapterPosition(j);
            if (viewHolder != null) {
                View selectedColView = viewHolder.itemView.findViewWithTag(Integer.valueOf(whichColumn));
                if (selectedColView != null) {
                    selectedColView.setBackgroundColor(this.colorHighlight);
                }
            }
        }
        // The message carries the column in arg1 and the click source in arg2, and the handler
        // receives it 50 ms later.
        Message message = new Message();
        message.arg1 = whichColumn;
        message.arg2 = from;
        this.handler.sendMessageDelayed(message, 50);
    }

    /**
     * Static, so it can run without a dialog instance: builds a two-button notice whose text holds
     * a clickable link over clickText, coloured blue in a shade that depends on the theme.
     */
    public static void showNoRightDialog(Activity activity) {
        AppLogger.log("Quote", "SpotData", "显示无现货数据权限提示对话框");
        String spotTips = activity.getResources().getString(R.string.spot_data_noright);
        String clickText = activity.getResources().getString(R.string.spot_data_noright_click);
        SpannableString contentString = DialogUtil.buildSingleLink(spotTips, new SpotKLineListener(activity), clickText);
        int start = spotTips.indexOf(clickText);
        int colorBlue = activity.getResources().getColor(R.color.color_blue_317dfa);
        // Theme 1 keeps the first blue; any other theme value uses the second.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            colorBlue = activity.getResources().getColor(R.color.color_blue_0080ff);
        }
        // Colours the link text from its first occurrence in spotTips to its end.
        contentString.setSpan(new ForegroundColorSpan(colorBlue), start, clickText.length() + start, 33);
        // The two buttons run LaterDialogAction and BuyDerivativeAction.
        CustomDepthDialog noRight = CustomDepthDialog.createTextDialogWithTwoButtons(activity, activity.getResources().getString(R.string.spot_data_title), contentString, 1, activity.getResources().getString(R.string.spot_data_noright_next_time), activity.getResources().getString(R.string.spot_data_noright_buy), new LaterDialogAction(), new BuyDerivativeAction());
        noRight.showWithDepth();
    }

    /**
     * Merges a server reply into the table rows. The reply is only used if a select listener
     * exists, its timestamp equals varietyId, its flag equals selectedTabId and columnDataMap has
     * been built; otherwise only the loading popup is closed. Each column of the selected tab that
     * appears in the reply is merged by time into its own cell index, and columnDataMap gets that
     * column's time-to-value map.
     */
    @Override
    public void onSpotDataReceived(DataOfSpotCommodityRes res) {
        AppLogger.log("Quote", "SpotData", AppUtils.newBuilder("现货数据返回监听触发数据返回 ID = ").append(res.getTimestamp()).toString());
        if (this.selectListener != null && this.varietyId == res.getTimestamp() && this.selectedTabId == res.getFlag() && this.columnDataMap != null) {
            Variety receivedVariety = SpotDataManager.getInstance().findVarietyById(this.varietyId);
            if (receivedVariety != null) {
                SparseArray<ArrayList<DataOfSpotCommodityRes.ColData>> colDataArray = res.getColumns();
                ArrayList<ArrayList<String>> data;
                // On a restore the rows are rebuilt from the cache for the confirmed tabId, which
                // also rebuilds columnDataMap; otherwise the rows already on screen are extended.
                if (this.fromCache) {
                    Type cachedType = null;
                    for (Type t : this.variety.getTypes()) {
                        if (t.getTabID() == this.tabId) {
                            cachedType = t;
                            break;
                        }
                    }
                    data = loadColumnData(this.variety.getID(), cachedType);
                } else {
                    data = (ArrayList<ArrayList<String>>) this.colAdapter.getData();
                }
                // An empty list makes isFirst true, so the first column found in the reply creates
                // the rows.
                if (data == null) {
                    data = new ArrayList();
                }
                for (Type type : receivedVariety.getTypes()) {
                    if (type.getTabID() == this.selectedTabId) {
                        // columnIndex is the column's cell in each row; cell 0 holds the time as a
                        // string, so the first column of the tab is cell 1.
                        boolean isFirst = data.size() <= 0;
                        int columnIndex = 1;
                        for (Col col : type.getCols()) {
                            int decimal = col.getDecimal();
                            // Tab columns absent from the reply still advance columnIndex; their
                            // cells are filled with '--' by the padding at the end.
                            for (int i = 0; i < colDataArray.size(); i++) {
                                int colId = colDataArray.keyAt(i);
                                if (colId == col.getColID()) {
                                    LinkedHashMap<String, String> columnMap = new LinkedHashMap();
                                    int cursor = 0;
                                    // 按时间把本列数据合并进已有行，缺失的单元格以 "--" 填充
                                    for (int j = colDataArray.valueAt(i).size() - 1; j >= 0; j--) {
                                        DataOfSpotCommodityRes.ColData c = colDataArray.valueAt(i).get(j);
                                        String value = TradeUtils.formatDecimal(String.valueOf(c.getValue()), decimal);
                                        columnMap.put(String.valueOf(c.getTime()), value);
                                        // Rows stay in descending time order: the scan starts at
                                        // cursor, updates the row with the same time, inserts a
                                        // new row before the first older row, and pads each newer
                                        // row with '--' for this column. The cursor assumes values
                                        // arrive newest first, which the backward walk gives when
                                        // the list is ascending in time.
                                        if (!isFirst) {
                                            boolean added = false;
                                            int index = cursor;
                                            while (index < data.size()) {
                                                ArrayList<String> row = data.get(index);
                                                if (row != null && row.size() > 0) {
                                                    // Cell 0 is compared numerically with the reply's
                                                    // time.
                                                    int time = Integer.parseInt(row.get(0));
                                                    if (time == c.getTime()) {
                                                        // Example: row ['5', '1.2'] with columnIndex 3 has
                                                        // no cell 3, so k runs from 1 to 2, appending '--'
                                                        // and then the value, giving ['5', '1.2', '--',
                                                        // value]; a row that already has cell 3 is
                                                        // overwritten in place.
                                                        if (row.size() - 1 >= columnIndex) {
                                                            row.set(columnIndex, value);
                                                        } else {
                                                            for (int k = row.size() - 1; k < columnIndex; k++) {
                                                                if (k == columnIndex - 1) {
                                                                    row.add(value);
                                                                } else {
                                                                    row.add("--");
                                                                }
                                                            }
                                                        }
                                                        added = true;
                                                        cursor = index + 1;
                                                        break;
                                                    }
                                                    // A time greater than this row's means no matching
                                                    // row lies further down, so a new row with '--' in
                                                    // cells 1 to columnIndex-1 is inserted at this
                                                    // position.
                                                    if (c.getTime() > time) {
                                                        ArrayList<String> newRow = new ArrayList();
                                                        newRow.add(String.valueOf(c.getTime()));
                                                        for (int k = 1; k <= columnIndex; k++) {
                                                            if (k == columnIndex) {
                                                                newRow.add(value);
                                                            } else {
                                                                newRow.add("--");
                                                            }
                                                        }
                                                        data.add(index, newRow);
                                                        added = true;
                                                        cursor = index + 1;
                                                        break;
                                                    }
                                                    // This row is newer than the value and has no entry
                                                    // for it, so it is padded to columnIndex + 1 cells
                                                    // with '--' in this column; a row that is already
                                                    // that long is left as it is.
                                                    for (int k = row.size() - 1; k < columnIndex; k++) {
                                                        row.add("--");
                                                    }
                                                }
                                                index++;
                                            }
                                            // Older than every remaining row: the value's row is
                                            // appended at the end, and cursor points at it.
                                            if (!added) {
                                                ArrayList<String> newRow = new ArrayList();
                                                newRow.add(String.valueOf(c.getTime()));
                                                for (int k = 1; k <= columnIndex; k++) {
                                                    if (k == columnIndex) {
                                                        newRow.add(value);
                                                    } else {
                                                        newRow.add("--");
                                                    }
                                                }
                                                data.add(newRow);
                                                cursor = data.size() - 1;
                                            }
                                        } else {
                                            // First column for an empty table: each value starts
                                            // its own row, with '--' in the cells before
                                            // columnIndex.
                                            ArrayList<String> row = new ArrayList();
                                            row.add(String.valueOf(c.getTime()));
                                            for (int k = 1; k <= columnIndex; k++) {
                                                if (k == columnIndex) {
                                                    row.add(value);
                                                } else {
                                                    row.add("--");
                                                }
                                            }
                                            data.add(row);
                                        }
                                    }
                                    // put on an existing key replaces the value but keeps the
                                    // key's original position in the LinkedHashMap.
                                    this.columnDataMap.put(col.getColName() + "!#!" + colId + "!#!" + col.getCOORDTYPE() + "!#!" + type.getTabName() + "!#!" + col.getRatio() + "!#!" + col.getFxini(), columnMap);
                                    // Later columns merge into the rows this column created.
                                    isFirst = false;
                                    break;
                                }
                            }
                            columnIndex++;
                        }
                        // Pads rows from the bottom up to columnIndex cells, that is the time plus
                        // every tab column, so 4 cells for 3 columns; it stops at the first row
                        // that is already full, so only a run of short rows at the end is padded.
                        for (int size = data.size() - 1; size >= 0; size--) {
                            ArrayList<String> row = data.get(size);
                            if (row.size() >= columnIndex) {
                                break;
                            }
                            for (int s = row.size(); s < columnIndex; s++) {
                                row.add("--");
                            }
                        }
                        break;
                    }
                }
                // The merged list goes back to the adapter even when it is the adapter's own list,
                // and a full refresh redraws it.
                if (this.colAdapter != null) {
                    this.colAdapter.setData(data);
                    this.colAdapter.notifyDataSetChanged();
                }
                // A restore ends here: the overlay is sent once and both flags drop, so later
                // replies only update the table.
                if (this.fromCache) {
                    notifyColumnsSelected();
                    this.fromCache = false;
                    this.pendingCacheSave = false;
                }
            }
        }
        // Runs for every reply, whether it matched or not.
        dismissCyclePopup();
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setSelectListener(ColumnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCallback(SpotDataCallback callback) {
        this.callback = callback;
    }

    public interface SpotDataCallback {
        void onClear();

        /** Saves the confirmed tab and columns; restoreState reads them back as "tabId#colId#...". */
        void onSave(int tabId, ArrayList<Integer> colIds);
    }

    /**
     * Builds and shows the selection dialog for variety: picks the theme palette, sizes the dialog
     * to 95% of the screen width in portrait or 80% otherwise, fills the tab strip, the header of
     * the selected tab's columns and the cached data rows, then fits the list height to the
     * screen. When isAutoChangeOrientation is false, the confirmed tab and columns are copied into
     * selectedTabId and previousColIds; when it is true, the choices in progress survive the
     * rebuild. colorIndexStart offsets the index into the header stripe colours.
     */
    public void showDialog(Variety variety, Activity activity, int colorIndexStart, boolean isPortrait, boolean isAutoChangeOrientation) {
        AppUtils.logBooleanConcat(new StringBuilder().append("显示现货数据对话框 colorIndexStart = ").append(colorIndexStart).append("  isPortrait = ").append(isPortrait).append("  isAutoChangeOrientation = "), isAutoChangeOrientation, "Quote", "SpotData");
        this.activity = activity;
        DisplayMetrics deviceInfo = DeviceInfo2.getDisplayMetrics(activity);
        float widthPercent = isPortrait ? 0.95f : 0.8f;
        // Example: a 1080 px wide screen in portrait gives (int)(1080 * 0.95) = 1026 px.
        int dialogWidth = (int) (((float) deviceInfo.widthPixels) * widthPercent);
        if (ThemePrefs.getInt("theme", 1) == 1) {
            this.bgColor = activity.getResources().getColor(R.color.color_dark_202020);
            this.colorSelected = activity.getResources().getColor(R.color.color_orange);
            this.colorSelectedBg = activity.getResources().getColor(R.color.color_orange_6b503c);
            this.colorText = activity.getResources().getColor(R.color.color_white_dcdcdc);
            this.colorTitleText = activity.getResources().getColor(R.color.color_white_dcdcdc);
            this.checkIconRes = R.drawable.ic_spot_data_check_type;
            this.choosingIconRes = R.drawable.ic_item_choosing;
            this.colorBorder = activity.getResources().getColor(R.color.color_dark_414141);
            this.colorHighlight = activity.getResources().getColor(R.color.color_orange);
            this.iconRes = R.drawable.ic_spot_data;
        } else {
            this.bgColor = activity.getResources().getColor(R.color.color_white_dcdcdc);
            this.colorSelected = activity.getResources().getColor(R.color.color_orange_fc7f4d);
            this.colorSelectedBg = activity.getResources().getColor(R.color.color_orange_edcabc);
            this.colorText = activity.getResources().getColor(R.color.color_dark_555555);
            this.colorTitleText = activity.getResources().getColor(R.color.color_dark_555555);
            this.checkIconRes = R.drawable.ic_spot_data_check_type_light;
            this.choosingIconRes = R.drawable.ic_item_choosing_light;
            this.colorBorder = activity.getResources().getColor(R.color.color_white);
            this.colorHighlight = activity.getResources().getColor(R.color.color_orange_fc7f4d);
            this.iconRes = R.drawable.ic_spot_data_light;
        }
        if (!isAutoChangeOrientation) {
            this.selectedTabId = this.tabId;
            this.previousColIds.clear();
            this.previousColIds.addAll(this.selectedColIds);
        }
        this.variety = variety;
        this.varietyId = variety.getID();
        this.colorIndexStart = colorIndexStart;
        this.dialogView = activity.getLayoutInflater().inflate(R.layout.layout_spot_select_dialog, null);
        if (ThemePrefs.getInt("theme", 1) == 1) {
            this.confirmDialog = new CustomDepthDialog(activity, this.dialogView, null, activity.getResources().getString(R.string.spot_data_title), this.iconRes);
        } else {
            this.confirmDialog = new CustomDepthDialog(activity, this.dialogView, null, activity.getResources().getString(R.string.spot_data_title), this.iconRes, 0);
        }
        // The dialog does not close itself on a button press or an outside touch; the button
        // listeners, dismissDialog and exitAndClear close it.
        this.confirmDialog.setAutoDismiss(false);
        this.confirmDialog.setCanceledOnTouchOutside(false);
        this.confirmDialog.showRightButton = true;
        // DismissListener receives this dialog whenever the window closes.
        this.confirmDialog.setOnDismissListener(new DismissListener(this));
        // Built vertical, then switched to horizontal so the tab titles run across.
        this.titleLayoutManager = new LinearLayoutManager(activity, 1, false);
        this.titleLayoutManager.setOrientation(0);
        this.titleRecycler = (RecyclerView) this.dialogView.findViewById(R.id.spot_type_title);
        this.titleRecycler.setLayoutManager(this.titleLayoutManager);
        Variety curVariety = variety;
        // Each tab is passed to TabTitleAdapter as a string map of variety id, tab id and tab
        // name.
        ArrayList<Map<String, String>> titles = new ArrayList();
        Iterator typeIterator = curVariety.getTypes().iterator();
        while (typeIterator.hasNext()) {
            Type type = (Type) typeIterator.next();
            HashMap<String, String> titleMap = new HashMap();
            titleMap.put("id", String.valueOf(curVariety.getID()));
            titleMap.put("tabId", String.valueOf(type.getTabID()));
            titleMap.put("tabName", type.getTabName());
            titles.add(titleMap);
        }
        this.colRecycler = (FreeRecyclerView) this.dialogView.findViewById(R.id.spot_type_cols);
        this.colLayoutManager = new LinearLayoutManager(activity, 1, false);
        this.colRecycler.setLayoutManager(this.colLayoutManager);
        this.colRecycler.addItemDecoration(new VarietyItemDecoration(activity));
        int count = 0;
        // With no tab chosen yet (selectedTabId 0), the first tab becomes the selected one.
        if (titles.size() > 0) {
            count = titles.size();
            String tabId = (String) ((Map) titles.get(0)).get("tabId");
            if (tabId != null && this.selectedTabId == 0) {
                this.selectedTabId = Integer.parseInt(tabId);
            }
        }
        // Tab width is the dialog width split evenly among up to five tabs, otherwise a fifth of
        // it. Example: 1026 px gives 342 px each for 3 tabs and 205 px each for 8 tabs.
        int maxWidth = 0;
        if (count < 5 && count > 0) {
            maxWidth = dialogWidth / count;
        } else if (count > 0) {
            maxWidth = dialogWidth / 5;
        }
        View titleView = this.dialogView.findViewById(R.id.titleView);
        ((TextView) titleView.findViewById(R.id.tv)).setText(activity.getResources().getString(R.string.spot_data_list_item_time));
        this.titleRow = (LinearLayout) titleView.findViewById(R.id.tab_root);
        // Zero means header cells keep their layout width; it becomes non-zero only when the
        // selected tab's columns leave spare width.
        this.colWidth = 0;
        Type selectedType = null;
        Iterator selectedTypeIterator = this.variety.getTypes().iterator();
        while (true) {
            if (!selectedTypeIterator.hasNext()) {
                break;
            }
            Type t = (Type) selectedTypeIterator.next();
            if (t.getTabID() == this.selectedTabId) {
                selectedType = t;
                if (t.getCols() == null) {
                    break;
                }
                int width = activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width);
                int itemDimension = 0;
                // 列数较少时，把剩余宽度均分给各列
                if ((t.getCols().size() + 1) * width < dialogWidth) {
                    // One item width is reserved for the time column. Example: dialog 1026 px,
                    // item width 200 px and 3 columns give 4 * 200 = 800 < 1026, so colWidth =
                    // (1026 - 200) / 3 = 275 px.
                    this.colWidth = (dialogWidth - width) / t.getCols().size();
                    // Used only as a flag: when it is non-zero, the header cells are resized to
                    // colWidth.
                    itemDimension = this.colWidth - activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_width);
                }
                Iterator colIterator = t.getCols().iterator();
                while (colIterator.hasNext()) {
                    Col col = (Col) colIterator.next();
                    View rootView = LayoutInflater.from(activity).inflate(R.layout.item_spot_col_title, this.titleRow, false);
                    // The column id is stored as the view tag, so the shared colClickListener can
                    // read it back from the clicked view.
                    rootView.setTag(Integer.valueOf(col.getColID()));
                    rootView.setOnClickListener(this.colClickListener);
                    // Check icons and colour stripes are only set when a previous selection
                    // exists; otherwise the layout's defaults stay.
                    if (this.previousColIds.size() > 0) {
                        int[] colors = new int[]{KLineDrawer.colorWhite, KLineDrawer.colorYellow, KLineDrawer.colorMagenta, KLineDrawer.colorGreen, KLineDrawer.colorGray, KLineDrawer.colorRed, KLineDrawer.colorCyan, KLineDrawer.gridColor, KLineDrawer.colorExtra3};
                        int colId = ((Integer) rootView.getTag()).intValue();
                        ImageView checkIcon = (ImageView) rootView.findViewById(R.id.item_choosing);
                        View divideCol = rootView.findViewById(R.id.divide_col);
                        if (this.previousColIds.contains(Integer.valueOf(colId))) {
                            if (checkIcon != null) {
                                checkIcon.setImageResource(this.choosingIconRes);
                            }
                            if (divideCol != null) {
                                // The stripe colour follows the column's position in
                                // previousColIds offset by colorIndexStart, falling back to the
                                // first colour when out of range. Example: colorIndexStart 2 and a
                                // column second in the list give index 3, the fourth of the nine
                                // colours.
                                int realIndex = this.colorIndexStart + this.previousColIds.indexOf(Integer.valueOf(colId));
                                if (realIndex < 0 || realIndex > colors.length - 1) {
                                    realIndex = 0;
                                }
                                divideCol.setBackgroundColor(colors[realIndex]);
                                divideCol.setVisibility(0);
                            }
                        } else {
                            if (checkIcon != null) {
                                checkIcon.setImageResource(this.checkIconRes);
                            }
                            if (divideCol != null) {
                                // Invisible rather than gone, so the header cell keeps its space.
                                divideCol.setVisibility(4);
                            }
                        }
                    }
                    ((TextView) rootView.findViewById(R.id.text1)).setText(col.getColName());
                    LinearLayout itemWidth = (LinearLayout) rootView.findViewById(R.id.itemwidth);
                    // Writes the width into the existing layout params, and the view is added to
                    // titleRow afterwards with those params.
                    if (itemDimension != 0) {
                        android.view.ViewGroup.LayoutParams params = itemWidth.getLayoutParams();
                        params.width = this.colWidth;
                    }
                    this.titleRow.addView(rootView);
                }
                break;
            }
        }
        ((AnimateScrollView) titleView.findViewById(com.beldavia.common.R.id.scrollView)).setTag(this.colRecycler);
        // Links the header view and the data list to each other, through setPairedView and the tag
        // on the header's scroll view.
        this.colRecycler.setPairedView(titleView);
        this.titleAdapter = new TabTitleAdapter(this, titles, maxWidth);
        // Initial rows come from the cache for the selected tab; this call also rebuilds
        // columnDataMap and may request missing columns from the server.
        this.colAdapter = new ColumnTabAdapter(this, loadColumnData(variety.getID(), selectedType));
        this.titleAdapter.setItemListener(new TabClickListener(this, activity, dialogWidth));
        this.titleRecycler.setAdapter(this.titleAdapter);
        this.colRecycler.setAdapter(this.colAdapter);
        // The affirm and cancel buttons are wired to ConfirmListener and SpotHideListener.
        this.confirmDialog.setButton(activity.getResources().getString(R.string.affirm), 2, new ConfirmListener(this));
        this.confirmDialog.setButton(activity.getResources().getString(R.string.spot_data_cancel), 1, new SpotHideListener(this));
        this.confirmDialog.showWithDepth();
        // Fits the data list to the screen: it starts at five rows, and while the rows plus the
        // fixed parts (two banners, one tab row and the header row) reach 90% of the screen
        // height, it tries four, three, two and finally one row. Example: 100 px rows, 400 px
        // fixed and a 900 px screen: 900 >= 810, then 800 < 810, so four rows.
        int tabHeightTemp = activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_item_height);
        int maxDataHeight = tabHeightTemp * 5;
        int dialogHeightTemp = (activity.getResources().getDimensionPixelSize(R.dimen.custom_dialog_banner_heigh) * 2) + tabHeightTemp + activity.getResources().getDimensionPixelSize(R.dimen.spot_data_col_title_item_height);
        android.view.WindowManager.LayoutParams lp = this.confirmDialog.getWindow().getAttributes();
        lp.width = dialogWidth;
        if (((float) (maxDataHeight + dialogHeightTemp)) >= ((float) deviceInfo.heightPixels) * 0.9f) {
            int i = 4;
            while (i >= 1) {
                maxDataHeight = tabHeightTemp * i;
                if (((float) (maxDataHeight + dialogHeightTemp)) < ((float) deviceInfo.heightPixels) * 0.9f) {
                    break;
                }
                i--;
            }
        }
        // Only the data list gets a fixed height; the window keeps the computed width and wraps
        // its content in height.
        this.colRecycler.getLayoutParams().height = maxDataHeight;
        lp.height = -2;
        this.confirmDialog.getWindow().setAttributes(lp);
        this.dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new SpotLayoutListener(this));
    }

    /**
     * Reloads a saved choice for the contract: reads every entry of ServerIpSelector.addressPrefs
     * as a string, looks up the value joined from market and the formatted code, and expects
     * 'tabId#colId#...'. It is applied only if the variety is known and still has that tab; then
     * the tab and column fields are set, fromCache is raised and the tab's data is loaded, which
     * sends the overlay at once when all of it is cached, or after the server reply otherwise.
     */
    public void restoreState(int market, int contract) {
        Map<String, String> allState = new ArrayMap();
        SharedPreferences addressPrefs = ServerIpSelector.addressPrefs;
        if (addressPrefs != null) {
            Map<String, ?> prefMap = addressPrefs.getAll();
            for (String key : prefMap.keySet()) {
                allState.put(key, (String) prefMap.get(key));
            }
        }
        String state = (String) AppUtils.getJoinedValue(market, "#", TradeUtils.formatCode(market, contract), allState);
        if (state != null) {
            Variety v = SpotDataManager.getInstance().findVariety(market, contract);
            if (v != null) {
                // Only the first part is the tab id; the remaining parts are column ids.
                int savedId = Integer.parseInt(state.split("#")[0]);
                boolean exist = false;
                Iterator typeIterator = v.getTypes().iterator();
                while (typeIterator.hasNext()) {
                    if (savedId == ((Type) typeIterator.next()).getTabID()) {
                        exist = true;
                        break;
                    }
                }
                if (exist) {
                    this.fromCache = true;
                    this.variety = v;
                    String[] parts = state.split("#");
                    this.tabId = Integer.parseInt(parts[0]);
                    for (int i = 1; i < parts.length; i++) {
                        this.selectedColIds.add(Integer.valueOf(Integer.parseInt(parts[i])));
                    }
                    Type selectType = null;
                    Iterator selectIterator = this.variety.getTypes().iterator();
                    while (selectIterator.hasNext()) {
                        Type t = (Type) selectIterator.next();
                        if (t.getTabID() == this.tabId) {
                            selectType = t;
                            break;
                        }
                    }
                    this.varietyId = this.variety.getID();
                    this.selectedTabId = this.tabId;
                    loadColumnData(this.variety.getID(), selectType);
                }
            }
        }
    }

    /**
     * Builds the table for curType from cached columns and returns rows in descending time order,
     * each [time, cell of column 1, ..., cell of column N], with '--' where a column has no value.
     * columnDataMap is replaced with one entry per tab column, in column order, left empty for
     * uncached columns. Uncached ids are requested in one call; when none are missing, a pending
     * restore is finished and the loading popup closed. Any exception is logged, and the rows
     * built so far are returned.
     */
    public ArrayList<ArrayList<String>> loadColumnData(int varietyId, Type curType) {
        ArrayList<Integer> needColQueryIds = null;
        ArrayList<ArrayList<String>> data = new ArrayList();
        try {
            this.columnDataMap = new LinkedHashMap();
            int tabId = curType.getTabID();
            ArrayList<Col> cols = curType.getCols();
            if (cols != null) {
                boolean isFirst = true;
                int columnIndex = 1;
                Iterator colIterator = cols.iterator();
                while (colIterator.hasNext()) {
                    Col col = (Col) colIterator.next();
                    int decimal = col.getDecimal();
                    int colId = col.getColID();
                    // The cache key joins varietyId, tabId, the constant 6 and colId with commas.
                    ArrayList<DataOfSpotCommodityRes.ColData> colData = SpotDataManager.getInstance().getCachedColumns(varietyId + "," + tabId + "," + 6 + "," + colId);
                    AppLogger.log("Quote", "SpotData", "从缓存取现货数据key = " + varietyId + "," + tabId + "," + 6 + "," + colId + "  是否有缓存：" + (colData != null));
                    LinkedHashMap<String, String> columnMap = new LinkedHashMap();
                    int cursor = 0;
                    if (colData != null) {
                        // 按时间把本列数据合并进已有行，缺失的单元格以 "--" 填充
                        for (int i = colData.size() - 1; i >= 0; i--) {
                            DataOfSpotCommodityRes.ColData c = colData.get(i);
                            String value = TradeUtils.formatDecimal(String.valueOf(c.getValue()), decimal);
                            columnMap.put(String.valueOf(c.getTime()), value);
                            // isFirst stays true until a cached column is seen, so the first
                            // cached column creates the rows even if earlier columns were missing;
                            // their cells get '--'.
                            if (isFirst) {
                                ArrayList<String> row = new ArrayList();
                                row.add(String.valueOf(c.getTime()));
                                for (int j = 1; j <= columnIndex; j++) {
                                    if (j == columnIndex) {
                                        row.add(value);
                                    } else {
                                        row.add("--");
                                    }
                                }
                                data.add(row);
                            } else {
                                boolean added = false;
                                // Same descending merge as in onSpotDataReceived: match the same
                                // time, insert before the first older row, pad newer rows, and
                                // move cursor past the last row touched.
                                int index = cursor;
                                while (index < data.size()) {
                                    ArrayList<String> row = (ArrayList) data.get(index);
                                    if (row == null || row.size() <= 0) {
                                        index++;
                                    } else {
                                        int time = Integer.parseInt((String) row.get(0));
                                        if (time == c.getTime()) {
                                            // Appends '--' for any skipped cells and the value at
                                            // cell columnIndex; a row that already reaches that
                                            // cell is left unchanged.
                                            for (int k = row.size() - 1; k < columnIndex; k++) {
                                                if (k == columnIndex - 1) {
                                                    row.add(value);
                                                } else {
                                                    row.add("--");
                                                }
                                            }
                                            added = true;
                                            cursor = index + 1;
                                            break;
                                        }
                                        if (c.getTime() > time) {
                                            ArrayList<String> newRow = new ArrayList();
                                            newRow.add(String.valueOf(c.getTime()));
                                            for (int u = 1; u <= columnIndex; u++) {
                                                if (u == columnIndex) {
                                                    newRow.add(value);
                                                } else {
                                                    newRow.add("--");
                                                }
                                            }
                                            data.add(index, newRow);
                                            added = true;
                                            cursor = index + 1;
                                            break;
                                        }
                                        for (int z = row.size() - 1; z < columnIndex; z++) {
                                            row.add("--");
                                        }
                                        index++;
                                    }
                                }
                                if (!added) {
                                    ArrayList<String> newRow2 = new ArrayList();
                                    newRow2.add(String.valueOf(c.getTime()));
                                    for (int o = 1; o <= columnIndex; o++) {
                                        if (o == columnIndex) {
                                            newRow2.add(value);
                                        } else {
                                            newRow2.add("--");
                                        }
                                    }
                                    data.add(newRow2);
                                    cursor = data.size() - 1;
                                }
                            }
                        }
                        isFirst = false;
                    } else {
                        // Uncached column: every existing row gets '--' for it, and its id is
                        // queued for a single server request.
                        if (data.size() > 0) {
                            for (ArrayList<String> row2 : data) {
                                row2.add("--");
                            }
                        }
                        if (needColQueryIds == null) {
                            needColQueryIds = new ArrayList();
                        }
                        needColQueryIds.add(Integer.valueOf(colId));
                    }
                    this.columnDataMap.put(col.getColName() + "!#!" + colId + "!#!" + col.getCOORDTYPE() + "!#!" + curType.getTabName() + "!#!" + col.getRatio() + "!#!" + col.getFxini(), columnMap);
                    columnIndex++;
                }
                // Same bottom-up padding as in onSpotDataReceived, so the rows at the end get
                // columnIndex cells.
                for (int size = data.size() - 1; size >= 0; size--) {
                    ArrayList<String> row3 = (ArrayList) data.get(size);
                    if (row3.size() >= columnIndex) {
                        break;
                    }
                    for (int s = row3.size(); s < columnIndex; s++) {
                        row3.add("--");
                    }
                }
            }
            // Missing ids go out in one request for this variety and tab, and onSpotDataReceived
            // merges the reply.
            if (needColQueryIds != null) {
                int[] array = new int[needColQueryIds.size()];
                for (int i2 = 0; i2 < array.length; i2++) {
                    array[i2] = ((Integer) needColQueryIds.get(i2)).intValue();
                }
                this.pendingCacheSave = true;
                SpotDataManager.getInstance().requestSpotData(varietyId, tabId, array);
            } else {
                // Everything was cached, so a pending restore sends its overlay now instead of
                // waiting for a reply.
                if (this.fromCache) {
                    notifyColumnsSelected();
                    this.fromCache = false;
                    this.pendingCacheSave = false;
                }
                dismissCyclePopup();
            }
        } catch (Exception ex) {
            AppLogger.logError("从缓存取现货数据列表数据报错", ex, false);
        }
        return data;
    }

    /**
     * Returns false as soon as hasMarketRight(97) gives zero, without consulting KLineCalculator.
     */
    public static boolean isSpotDataEnabled(int varietyId) {
        return TradeUtils.hasMarketRight(97) != 0 && KLineCalculator.isNightSession(varietyId);
    }

    /**
     * Shows a full-width drop-down under anchorView with one row per value, each coloured from the
     * nine-colour palette starting at colorIndex and wrapping to the first colour past the end.
     * Example: colorIndex 8 with three values uses colours 8, 0 and 1. The popup replaces
     * valuePopup and closes on outside touches, and the dismiss listener is attached after it is
     * shown.
     */
    public PopupWindow showValueDetailPopup(ArrayList<String> values, Activity activity, View anchorView, int colorIndex, int xOff, int yOff, PopupWindow.OnDismissListener dismissListener) {
        AppLogger.log("Quote", "SpotData", "显示现货数据数值详情pop");
        View dialogView = activity.getLayoutInflater().inflate(R.layout.layout_spot_title_value_pop, null);
        final LinearLayout root = (LinearLayout) dialogView.findViewById(R.id.popRoot);
        // Themes other than 1 switch to the light background drawable.
        if (ThemePrefs.getInt("theme", 1) != 1) {
            root.setBackgroundResource(R.drawable.popup_corner_kline_light);
        }
        root.removeAllViews();
        int[] colors = new int[]{KLineDrawer.colorWhite, KLineDrawer.colorYellow, KLineDrawer.colorMagenta, KLineDrawer.colorGreen, KLineDrawer.colorGray, KLineDrawer.colorRed, KLineDrawer.colorCyan, KLineDrawer.gridColor, KLineDrawer.colorExtra3};
        for (String value : values) {
            View itemView = activity.getLayoutInflater().inflate(R.layout.item_spot_title_values_pop, null);
            View colorView = itemView.findViewById(R.id.valueColor);
            if (colorIndex >= colors.length) {
                colorIndex = 0;
            }
            if (colorView != null) {
                colorView.setBackgroundColor(colors[colorIndex]);
            }
            TextView valueText = (TextView) itemView.findViewById(R.id.valueText);
            valueText.setText(value);
            valueText.setTextColor(colors[colorIndex]);
            root.addView(itemView);
            colorIndex++;
        }
        this.valuePopup = new PopupWindow(dialogView, -1, -2);
        this.valuePopup.setAnimationStyle(R.style.Animation2);
        this.valuePopup.setOutsideTouchable(true);
        this.valuePopup.showAsDropDown(anchorView, xOff, yOff);
        this.valuePopup.setOnDismissListener(dismissListener);
        return this.valuePopup;
    }

    /**
     * Clearing the reference makes isValuePopupShowing report false afterwards.
     */
    public void dismissValuePopup() {
        if (this.valuePopup != null && this.valuePopup.isShowing()) {
            this.valuePopup.dismiss();
        }
        this.valuePopup = null;
    }
}
