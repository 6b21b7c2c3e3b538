/*
 * Keeps the user's active chart indicator lists for the shape, trend, swing, volume/open-interest
 * (opivol) and time-line categories in sync between string preferences and the static arrays on
 * AppConstants, and builds a tabbed picker dialog from them. Each list is stored as entries of the
 * form "label,CODE" joined by '|', and cloud entries take the form "cloudIndex,<id>".
 * syncActiveIndexes loads each list, or seeds it from the resource arrays, then drops entries that
 * match neither a resource entry nor a cloud index of the right type. saveActiveIndexes overwrites
 * the four K-line lists and raises indexListChanged, which setListener later consumes to recompute
 * the default selected positions kept in TradeConditionSync fields. showIndexDialog reads both the
 * AppConstants arrays and those positions, so it should run after a sync or save and after
 * setListener has handled any pending change.
 */
package com.dorrazo.bamboo.common.util;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.FileStorage;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndex;
import com.dorrazo.advanced.communication.selfeditedindex.CloudIndexManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ChoiceGridAdapter;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.base.util.res.ResourceHelper;
import app.draw.util.common.AppUtils;
import app.trade.util.TradeConditionSync;
import app.dialog.CustomDepthDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexSettingsUtil extends FileStorage {

    /**
     * Holds the dialog most recently built by showIndexDialog; the same instance is handed to the
     * four item-click listeners.
     */
    public static CustomDepthDialog indexDialog;
    /**
     * Set by saveActiveIndexes and cleared by setListener only after onIndexListChanged returns,
     * so default positions are recomputed once per save.
     */
    public static Boolean indexListChanged = false;
    /**
     * Title view id of the tab that showIndexDialog reopens when called with a nonzero
     * showTabIndex; a zero showTabIndex resets it to the first tab title.
     */
    public static int selectedTabId = R.id.indexDialgTabTitle0;

    /**
     * Does nothing unless preferences are ready. The flag decides whether pruned shape, trend,
     * swing and opivol lists are written back to preferences; the pruned time-line list is written
     * back regardless of it. Finally rebuilds AppConstants.allIndexes.
     */
    public static void syncActiveIndexes(boolean flag) {
        // These resource arrays serve twice: as the default lists when nothing is stored, and as
        // the set of valid entries that stored lists are checked against below.
        String[] shapes = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_shape);
        String[] trends = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_trend);
        String[] swings = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_swing);
        String[] opivols = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_opivol);
        String[] tlines = ResourceHelper.getStringArrayRes(R.array.watch_tline_index);
        if (AppUtils.isPrefsReady()) {
            try {
                /*
                 * 特殊指标
                 */
                StringBuffer fuShapeBuffer = new StringBuffer();
                // A null read means the list was never saved, so every shape resource entry
                // becomes active; an empty string means the user cleared the list and it stays
                // empty.
                String indexNewActiveShapes = AppUtils.readStringPref("indexActiveShape", null);
                if (indexNewActiveShapes == null) {
                    for (int i = 0; i < shapes.length; i++) {
                        if (i == 0) {
                            fuShapeBuffer.append(shapes[i]);
                        } else {
                            fuShapeBuffer.append("|" + shapes[i]);
                        }
                    }
                    AppUtils.saveStringPref("indexActiveShape", fuShapeBuffer.toString());
                    AppConstants.shapeIndexes = fuShapeBuffer.toString().split("\\|");
                } else if ("".equals(indexNewActiveShapes)) {
                    AppConstants.shapeIndexes = new String[0];
                } else {
                    AppConstants.shapeIndexes = indexNewActiveShapes.split("\\|");
                    // When the first stored entry is exactly the k_line string, it is dropped and
                    // the remainder saved back, e.g. "<k_line>|a,X|b,Y" becomes "a,X|b,Y";
                    // showIndexDialog inserts its own k_line entry at position 0 regardless.
                    if (AppConstants.shapeIndexes[0].equals(MyApplication.getAppContext().getResources().getString(R.string.k_line))) {
                        fuShapeBuffer.append("");
                        for (int j = 1; j < AppConstants.shapeIndexes.length; j++) {
                            if (j == 1) {
                                fuShapeBuffer.append(AppConstants.shapeIndexes[j]);
                            } else if (j > 1) {
                                fuShapeBuffer.append("|" + AppConstants.shapeIndexes[j]);
                            }
                        }
                        AppUtils.saveStringPref("indexActiveShape", fuShapeBuffer.toString());
                        AppConstants.shapeIndexes = fuShapeBuffer.toString().split("\\|");

                    }
                }

                /*
                 * 摆动指标
                 */
                StringBuffer fuSwingBuffer = new StringBuffer();
                // First-time swing defaults keep the first resource entry unconditionally and
                // every later entry except those whose code is in the exclusion list below.
                String indexNewActiveSwing = AppUtils.readStringPref("indexActiveSwing", null);
                if (indexNewActiveSwing == null) {
                    for (int i = 0; i < swings.length; i++) {
                        if (i == 0) {
                            fuSwingBuffer.append(swings[i]);
                        } else {
                            // The code is the second comma-separated field, so each resource entry
                            // must contain a comma or this throws and lands in the catch block.
                            String CNname = swings[i].split(",")[1];
                            if (!("KD".equals(CNname) || "SLOWKD".equals(CNname) || "CR".equals(CNname) || "DMA".equals(CNname) || "DDI".equals(CNname) || "ARBR".equals(CNname) || "LON".equals(CNname) || "SRDM".equals(CNname) || "SHORT".equals(CNname) || "DPO".equals(CNname) || "MI".equals(CNname) || "ASI".equals(CNname))) {
                                fuSwingBuffer.append("|" + swings[i]);
                            }
                        }
                    }
                    AppUtils.saveStringPref("indexActiveSwing", fuSwingBuffer.toString());
                    AppConstants.swingIndexes = fuSwingBuffer.toString().split("\\|");
                } else if ("".equals(indexNewActiveSwing)) {
                    AppConstants.swingIndexes = new String[0];
                } else {
                    AppConstants.swingIndexes = indexNewActiveSwing.split("\\|");
                }

                /*
                 * 趋势指标
                 */
                StringBuffer fuTrendBuffer = new StringBuffer();
                // Trend defaults follow the same pattern as swing, with their own exclusion list.
                String indexNewActiveTrend = AppUtils.readStringPref("indexActiveTrend", null);
                if (indexNewActiveTrend == null) {
                    for (int i = 0; i < trends.length; i++) {
                        if (i == 0) {
                            fuTrendBuffer.append(trends[i]);
                        } else {
                            String CNname = trends[i].split(",")[1];
                            if (!("HCL".equals(CNname) || "MIKE".equals(CNname) || "BBIBOLL".equals(CNname) || "CDP".equals(CNname) || "EXPMA".equals(CNname) || "EMA2".equals(CNname) || "DONCHIAN".equals(CNname) || "ENV".equals(CNname) || "TRMA".equals(CNname) || "TSMA".equals(CNname) || "BBI".equals(CNname) || "DKX".equals(CNname))) {
                                fuTrendBuffer.append("|" + trends[i]);
                            }
                        }
                    }
                    AppUtils.saveStringPref("indexActiveTrend", fuTrendBuffer.toString());
                    AppConstants.trendIndexes = fuTrendBuffer.toString().split("\\|");
                } else if ("".equals(indexNewActiveTrend)) {
                    // Unlike the other categories, an empty trend list is replaced by a single
                    // placeholder entry with code NOTREND, both in preferences and in memory, so
                    // the trend array does not end up empty here.
                    AppUtils.saveStringPref("indexActiveTrend", "\u7a7a\u6307\u6807,NOTREND");
                    AppConstants.trendIndexes = "\u7a7a\u6307\u6807,NOTREND".split("\\|");

                } else {
                    // Moves a trailing NOTREND entry to the front under the placeholder label,
                    // e.g. "x,MA|NOTREND,NOTREND|y,BOLL" becomes
                    // "<placeholder>,NOTREND|x,MA|y,BOLL"; the string is then saved back even when
                    // unchanged.
                    if (indexNewActiveTrend.contains("|NOTREND,NOTREND")) {
                        indexNewActiveTrend = "\u7a7a\u6307\u6807,NOTREND|" + indexNewActiveTrend.replace("|NOTREND,NOTREND", "");
                    }
                    AppUtils.saveStringPref("indexActiveTrend", indexNewActiveTrend.toString());
                    AppConstants.trendIndexes = indexNewActiveTrend.split("\\|");
                }

                /*
                 * 成交持仓指标
                 */
                StringBuffer fuOpivolBuffer = new StringBuffer();
                String indexNewActiveOpivol = AppUtils.readStringPref("indexActiveOpivol", null);
                if (indexNewActiveOpivol == null) {
                    for (int i = 0; i < opivols.length; i++) {
                        if (i == 0) {
                            fuOpivolBuffer.append(opivols[i]);
                        } else {
                            String CNname = opivols[i].split(",")[1];
                            if (!("CCL".equals(CNname) || "MV".equals(CNname) || "OBV".equals(CNname) || "OPI".equals(CNname))) {
                                fuOpivolBuffer.append("|" + opivols[i]);
                            }
                        }
                    }
                    AppUtils.saveStringPref("indexActiveOpivol", fuOpivolBuffer.toString());
                    AppConstants.opivolIndexes = fuOpivolBuffer.toString().split("\\|");
                } else if ("".equals(indexNewActiveOpivol)) {
                    AppConstants.opivolIndexes = new String[0];
                } else {
                    AppConstants.opivolIndexes = indexNewActiveOpivol.split("\\|");
                }
                /*
                 * 分时指标
                 */
                StringBuffer fuTlineBuffer = new StringBuffer();
                String indexNewActiveTline = AppUtils.readStringPref(AppConstants.tlineKey, null);
                // The time-line list treats an empty string like a missing one and reseeds it with
                // every resource entry, so it is never left empty here.
                if (indexNewActiveTline == null || "".equals(indexNewActiveTline)) {
                    for (int i = 0; i < tlines.length; i++) {
                        if (i == 0) {
                            fuTlineBuffer.append(tlines[i]);
                        } else {
                            fuTlineBuffer.append("|" + tlines[i]);
                        }
                    }
                    AppUtils.saveStringPref(AppConstants.tlineKey, fuTlineBuffer.toString());
                    AppConstants.tlineIndexes = fuTlineBuffer.toString().split("\\|");
                } else {
                    AppConstants.tlineIndexes = indexNewActiveTline.split("\\|");
                }


			/* start 删除本地存放的已不存在或不可用的指标 */
                List<String> temList = new ArrayList<String>();
                StringBuffer finalSwingBuffer = new StringBuffer();
                StringBuffer finalTrendBuffer = new StringBuffer();
                StringBuffer finalShapeBuffer = new StringBuffer();
                StringBuffer finalOpivolBuffer = new StringBuffer();
                StringBuffer fuTlineItem = new StringBuffer();

                boolean flagSwing = false;
                for (int i = 0; i < AppConstants.swingIndexes.length; i++) {
                    boolean flagSwing2 = false;
                    for (int j = 0; j < swings.length; j++) {
                        // split(",")[1] is evaluated only after the entry is known to start with
                        // "cloudIndex", so plain entries never reach the cloud lookup.
                        if (AppConstants.swingIndexes[i].equals(swings[j])
                                || (AppConstants.cloudIndexEnabled
                                && AppConstants.swingIndexes[i].split(",")[0].equals("cloudIndex") && (CloudIndexManager.getInstance().getIndex(AppConstants.swingIndexes[i].split(",")[1]).getType() == 0))) {
                            flagSwing2 = true;
                            break;
                        }
                    }
                    // A rejected entry is blanked in place rather than removed, and flagSwing
                    // records that the array needs compacting and saving.
                    if (!flagSwing2) {
                        AppConstants.swingIndexes[i] = "";
                        flagSwing = true;
                    }
                }
                // Compaction rebuilds both the array and the joined string from the non-blank
                // entries, e.g. ["a,X","","b,Y"] gives "a,X|b,Y" and a two-element array.
                if (flagSwing) {
                    for (int i = 0; i < AppConstants.swingIndexes.length; i++) {
                        if (!"".equals(AppConstants.swingIndexes[i])) {
                            temList.add(AppConstants.swingIndexes[i]);
                            if (finalSwingBuffer.length() == 0) {
                                finalSwingBuffer.append(AppConstants.swingIndexes[i]);
                            } else {
                                finalSwingBuffer.append("|" + AppConstants.swingIndexes[i]);
                            }
                        }
                    }
                    // Without the flag, only the in-memory array is pruned and the stored
                    // preference still holds the rejected entries until a later call with flag
                    // true.
                    if (flag) {
                        AppUtils.saveStringPref("indexActiveSwing", finalSwingBuffer.toString());
                    }
                    AppConstants.swingIndexes = new String[temList.size()];
                    temList.toArray(AppConstants.swingIndexes);
                }

                // A fresh list is needed for each category, otherwise entries kept from the
                // previous category would be copied into this one.
                temList = new ArrayList<String>();
                boolean flagTrend = false;
                for (int i = 0; i < AppConstants.trendIndexes.length; i++) {
                    boolean flagTrend2 = false;
                    for (int j = 0; j < trends.length; j++) {
                        if (AppConstants.trendIndexes[i].equals(trends[j])
                                || (AppConstants.cloudIndexEnabled
                                && AppConstants.trendIndexes[i].split(",")[0].equals("cloudIndex") && (CloudIndexManager.getInstance().getIndex(AppConstants.trendIndexes[i].split(",")[1]).getType() == 1))) {
                            flagTrend2 = true;
                            break;
                        }
                    }
                    if (!flagTrend2) {
                        AppConstants.trendIndexes[i] = "";
                        flagTrend = true;
                    }
                }
                if (flagTrend) {
                    for (int i = 0; i < AppConstants.trendIndexes.length; i++) {
                        if (!"".equals(AppConstants.trendIndexes[i])) {
                            temList.add(AppConstants.trendIndexes[i]);
                            if (finalTrendBuffer.length() == 0) {
                                finalTrendBuffer.append(AppConstants.trendIndexes[i]);
                            } else {
                                finalTrendBuffer.append("|" + AppConstants.trendIndexes[i]);
                            }
                        }
                    }
                    if (flag) {
                        AppUtils.saveStringPref("indexActiveTrend", finalTrendBuffer.toString());
                    }
                    AppConstants.trendIndexes = new String[temList.size()];
                    temList.toArray(AppConstants.trendIndexes);
                }

                temList = new ArrayList<String>();
                boolean flagShape = false;
                for (int i = 0; i < AppConstants.shapeIndexes.length; i++) {
                    boolean flagShape2 = false;
                    for (int j = 0; j < shapes.length; j++) {

                        if (AppConstants.shapeIndexes[i].equals(shapes[j])
                                || (AppConstants.cloudIndexEnabled
                                && AppConstants.shapeIndexes[i].split(",")[0].equals("cloudIndex") && (CloudIndexManager.getInstance().getIndex(AppConstants.shapeIndexes[i].split(",")[1]).getType() == 2))) {
                            flagShape2 = true;
                            break;
                        }
                    }
                    if (!flagShape2) {
                        AppConstants.shapeIndexes[i] = "";
                        flagShape = true;
                    }
                }
                if (flagShape) {
                    for (int i = 0; i < AppConstants.shapeIndexes.length; i++) {
                        if (!"".equals(AppConstants.shapeIndexes[i])) {
                            temList.add(AppConstants.shapeIndexes[i]);
                            if (finalShapeBuffer.length() == 0) {
                                finalShapeBuffer.append(AppConstants.shapeIndexes[i]);
                            } else {
                                finalShapeBuffer.append("|" + AppConstants.shapeIndexes[i]);
                            }
                        }
                    }
                    if (flag) {
                        AppUtils.saveStringPref("indexActiveShape", finalShapeBuffer.toString());
                    }
                    AppConstants.shapeIndexes = new String[temList.size()];
                    temList.toArray(AppConstants.shapeIndexes);
                }

                temList = new ArrayList<String>();
                boolean flagOpivol = false;
                for (int i = 0; i < AppConstants.opivolIndexes.length; i++) {
                    boolean flagOpivol2 = false;
                    for (int j = 0; j < opivols.length; j++) {
                        if (AppConstants.opivolIndexes[i].equals(opivols[j])
                                || (AppConstants.cloudIndexEnabled
                                && AppConstants.opivolIndexes[i].split(",")[0].equals("cloudIndex") && (CloudIndexManager.getInstance().getIndex(AppConstants.opivolIndexes[i].split(",")[1]).getType() == 3))) {
                            flagOpivol2 = true;
                            break;
                        }
                    }
                    if (!flagOpivol2) {
                        AppConstants.opivolIndexes[i] = "";
                        flagOpivol = true;
                    }
                }
                if (flagOpivol) {
                    for (int i = 0; i < AppConstants.opivolIndexes.length; i++) {
                        if (!"".equals(AppConstants.opivolIndexes[i])) {
                            temList.add(AppConstants.opivolIndexes[i]);
                            if (finalOpivolBuffer.length() == 0) {
                                finalOpivolBuffer.append(AppConstants.opivolIndexes[i]);
                            } else {
                                finalOpivolBuffer.append("|" + AppConstants.opivolIndexes[i]);
                            }
                        }
                    }
                    if (flag) {
                        AppUtils.saveStringPref("indexActiveOpivol", finalOpivolBuffer.toString());
                    }
                    AppConstants.opivolIndexes = new String[temList.size()];
                    temList.toArray(AppConstants.opivolIndexes);
                }
                // 分时指标中
                temList = new ArrayList<String>();
                // Time-line entries are matched against resource entries only, with no cloud
                // alternative.
                boolean falgTline = false;
                for (int i = 0; i < AppConstants.tlineIndexes.length; i++) {
                    boolean flagTline2 = false;
                    for (int j = 0; j < tlines.length; j++) {
                        if (AppConstants.tlineIndexes[i].equals(tlines[j])) {
                            flagTline2 = true;
                            break;
                        }
                    }
                    if (!flagTline2) {
                        AppConstants.tlineIndexes[i] = "";
                        falgTline = true;
                    }
                }
                if (falgTline) {
                    for (int i = 0; i < AppConstants.tlineIndexes.length; i++) {
                        if (!"".equals(AppConstants.tlineIndexes[i])) {
                            temList.add(AppConstants.tlineIndexes[i]);
                            if (fuTlineItem.length() == 0) {
                                fuTlineItem.append(AppConstants.tlineIndexes[i]);
                            } else {
                                fuTlineItem.append("|" + AppConstants.tlineIndexes[i]);
                            }
                        }
                    }
                    // Saved regardless of flag whenever any time-line entry was dropped.
                    AppUtils.saveStringPref(AppConstants.tlineKey, fuTlineItem.toString());
                    AppConstants.tlineIndexes = new String[temList.size()];
                    temList.toArray(AppConstants.tlineIndexes);
                }


			/* end 删除本地存放的已不存在或不可用的指标 */
                if (AppConstants.opivolIndexes == null || AppConstants.opivolIndexes.length == 0) {
                    AppConstants.allIndexes = AppConstants.swingIndexes;
                } else {
                    AppConstants.allIndexes = new String[AppConstants.swingIndexes.length + AppConstants.opivolIndexes.length];
                    for (int i = 0; i < AppConstants.allIndexes.length; i++) {
                        if (i < AppConstants.opivolIndexes.length) {
                            AppConstants.allIndexes[i] = AppConstants.opivolIndexes[i];
                        } else {
                            AppConstants.allIndexes[i] = AppConstants.swingIndexes[i - AppConstants.opivolIndexes.length];
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a stored entry without a comma, resets trend and swing to
                // the full resource arrays; the other categories keep whatever was assigned before
                // the failure.
                AppConstants.trendIndexes = trends;
                AppConstants.swingIndexes = swings;
            }
        }
    }

    /**
     * Collects "cloudIndex,<id>" for every cloud index whose type equals the argument, in the
     * iteration order of the manager's map values; returns an empty array when none match.
     */
    public static String[] getCloudIndexes(int type) {
        List<String> result = new ArrayList<String>();
        for (CloudIndex index : CloudIndexManager.getInstance().getIndexMap().values()) {
            if (type == index.getType()) {
                result.add(ResourceHelper.newStringBuilder("cloudIndex,").append(index.getId()).toString());
            }
        }
        return result.toArray(new String[0]);
    }

    /**
     * Returns every built-in resource entry for the category followed by its cloud entries, using
     * the same numbering as the pruning pass; any other type yields an empty array. With 5
     * resource entries and 2 cloud entries, positions 5 and 6 hold the cloud ones.
     */
    public static String[] getIndexList(int type) {
        String[] indexStartList;
        if (type == 1) {
            indexStartList = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_trend);
            int indexLen0 = indexStartList.length;
            String[] temp = getCloudIndexes(1);
            String[] newIndexList = new String[indexLen0 + temp.length];
            for (int m = 0; m < newIndexList.length; m++) {
                if (m < indexLen0) {
                    newIndexList[m] = indexStartList[m];
                } else {
                    newIndexList[m] = temp[m - indexLen0];
                }
            }
            return newIndexList;
        } else if (type == 0) {
            indexStartList = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_swing);
            int indexLen1 = indexStartList.length;
            String[] temp = getCloudIndexes(0);
            String[] newIndexList = new String[indexLen1 + temp.length];
            for (int m = 0; m < newIndexList.length; m++) {
                if (m < indexLen1) {
                    newIndexList[m] = indexStartList[m];
                } else {
                    newIndexList[m] = temp[m - indexLen1];
                }
            }
            return newIndexList;
        } else if (type == 2) {
            indexStartList = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_shape);
            int indexLen2 = indexStartList.length;
            String[] temp = getCloudIndexes(2);
            String[] newIndexList = new String[indexLen2 + temp.length];
            for (int m = 0; m < newIndexList.length; m++) {
                if (m < indexLen2) {
                    newIndexList[m] = indexStartList[m];
                } else {
                    newIndexList[m] = temp[m - indexLen2];
                }
            }
            return newIndexList;
        } else if (type == 3) {
            indexStartList = ResourceHelper.getStringArrayRes(R.array.watch_kline_index_opivol);
            int indexLen3 = indexStartList.length;
            String[] temp = getCloudIndexes(3);
            String[] newIndexList = new String[indexLen3 + temp.length];
            for (int m = 0; m < newIndexList.length; m++) {
                if (m < indexLen3) {
                    newIndexList[m] = indexStartList[m];
                } else {
                    newIndexList[m] = temp[m - indexLen3];
                }
            }
            return newIndexList;
        } else {
            indexStartList = new String[0];
            return indexStartList;
        }
    }

    /**
     * Takes each category already joined with '|'; all four arguments must be non-null. Writes
     * them to preferences as given, with no validation or pruning, and leaves the time-line list
     * untouched.
     */
    public static void saveActiveIndexes(String shapes, String trend, String swing, String opivol) {
        if (AppUtils.isPrefsReady()) {
            // Raised before anything else so the next setListener call recomputes default
            // positions.
            indexListChanged = true;
            // The empty check matters because "".split("\\|") yields one empty element rather than
            // an empty array.
            if (shapes.equals("")) {
                AppConstants.shapeIndexes = new String[0];
            } else {
                AppConstants.shapeIndexes = shapes.split("\\|");
            }
            // Empty strings are stored as-is; on the next syncActiveIndexes an empty trend value
            // is turned into the NOTREND placeholder.
            AppUtils.saveStringPref("indexActiveShape", shapes);
            if (trend.equals("")) {
                AppConstants.trendIndexes = new String[0];
            } else {
                AppConstants.trendIndexes = trend.split("\\|");
            }
            AppUtils.saveStringPref("indexActiveTrend", trend);
            AppUtils.saveStringPref("indexActiveSwing", swing);
            if (swing.equals("")) {
                AppConstants.swingIndexes = new String[0];
            } else {
                AppConstants.swingIndexes = swing.split("\\|");
            }
            AppUtils.saveStringPref("indexActiveOpivol", opivol);
            if (opivol.equals("")) {
                AppConstants.opivolIndexes = new String[0];
            } else {
                AppConstants.opivolIndexes = opivol.split("\\|");
            }
            // Builds allIndexes in the same opivol-then-swing layout as syncActiveIndexes.
            if (opivol.equals("")) {
                AppConstants.allIndexes = AppConstants.swingIndexes;
            } else {
                String[] opivolArray = opivol.split("\\|");
                AppConstants.allIndexes = new String[AppConstants.swingIndexes.length + opivolArray.length];
                for (int i = 0; i < AppConstants.allIndexes.length; i++) {
                    if (i < opivolArray.length) {
                        AppConstants.allIndexes[i] = opivolArray[i];
                    } else {
                        AppConstants.allIndexes[i] = AppConstants.swingIndexes[i - opivolArray.length];
                    }
                }
            }

            // Raised after every save made while preferences are ready.
            CloudManager.setRemindFlag(2, true);

        }
    }

    /**
     * Implemented by the caller of showIndexDialog and setListener. setListener calls only
     * onIndexListChanged; the listener is also handed to the dialog's button and item-click
     * listeners.
     */
    public interface IndexDialogListener {
        void indexItemClick(String indexItemClick, int indexType);

        void dialogBtnClick();

        void onIndexListChanged();
    }

    /**
     * The listener is not stored. Only when indexListChanged is set does this recompute, for each
     * category, the position of the saved default indicator in the stored list; it then notifies
     * the listener and clears the flag. Otherwise nothing happens, and the listener must be
     * non-null when the flag is set.
     */
    public static void setListener(IndexDialogListener listener) {
        if (indexListChanged) {
            // 获取新的默认指标项
            String newIndexsParams = AppUtils.readStringPref("indexActiveShape", "");
            if (!newIndexsParams.equals("")) {
                String[] indexItems = newIndexsParams.split("\\|");
                Boolean isDefaultExist = false;
                String defaultIndexshape = AppUtils.readStringPref("defaultIndexShape", "");
                // Shape positions are shifted by one because showIndexDialog places its k_line
                // entry at position 0. A default found at stored index 2 gives syncedCount 3. A
                // missing default gives 0 and resets the default to CANDLE, which points at that
                // prepended entry.
                for (int i = 0; i < indexItems.length; i++) {
                    String[] indexPartItems = indexItems[i].split(",");
                    if (indexPartItems[1].equals(defaultIndexshape)) {
                        TradeConditionSync.syncedCount = i + 1;
                        isDefaultExist = true;
                        break;
                    }
                }
                if (!isDefaultExist) {
                    TradeConditionSync.syncedCount = 0;
                    AppUtils.saveStringPref("defaultIndexShape", "CANDLE");
                }
            } else {
                // With no stored shapes, the selection falls back to the prepended k_line entry.
                TradeConditionSync.syncedCount = 0;
                AppUtils.saveStringPref("defaultIndexShape", "CANDLE");
            }

            String newIndexTrend = AppUtils.readStringPref("indexActiveTrend", "");
            if (!newIndexTrend.equals("")) {
                String[] indexTrendItems = newIndexTrend.split("\\|");
                Boolean isDefaultExist = false;
                String defaultIndexTrend = AppUtils.readStringPref("defaultIndexTrend", "");
                // Trend positions are not shifted. If the saved default is gone and the list
                // starts with NOTREND followed by more entries, the second entry becomes the
                // default; e.g. "<placeholder>,NOTREND|x,MA" sets failedCount to 1 and the default
                // to MA.
                for (int i = 0; i < indexTrendItems.length; i++) {
                    String[] indexPartItems = indexTrendItems[i].split(",");
                    if (indexPartItems[1].equals(defaultIndexTrend)) {
                        TradeConditionSync.failedCount = i;
                        isDefaultExist = true;
                        break;
                    }
                }
                if (!isDefaultExist && indexTrendItems.length >= 1) {
                    if (indexTrendItems[0].split(",")[1].equals("NOTREND") && indexTrendItems.length > 1) {
                        TradeConditionSync.failedCount = 1;
                        AppUtils.saveStringPref("defaultIndexTrend", indexTrendItems[1].split(",")[1]);
                    } else {
                        TradeConditionSync.failedCount = 0;
                        AppUtils.saveStringPref("defaultIndexTrend", indexTrendItems[0].split(",")[1]);
                    }
                }
            }

            // An empty stored trend, opivol or swing list leaves its position field and default
            // preference as they were.
            String newIndexOpivol = AppUtils.readStringPref("indexActiveOpivol", "");
            if (!newIndexOpivol.equals("")) {
                String[] indexOpivolItems = newIndexOpivol.split("\\|");
                Boolean isDefaultExist = false;
                String defaultIndexOpivol = AppUtils.readStringPref("defaultIndexOpivol", "");
                // If the saved opivol default is absent, the first stored entry becomes the
                // default at position 0.
                for (int i = 0; i < indexOpivolItems.length; i++) {
                    String[] indexPartItems = indexOpivolItems[i].split(",");
                    if (indexPartItems[1].equals(defaultIndexOpivol)) {
                        TradeConditionSync.skippedCount = i;
                        isDefaultExist = true;
                        break;
                    }
                }
                if (!isDefaultExist && indexOpivolItems.length >= 1) {
                    TradeConditionSync.skippedCount = 0;
                    AppUtils.saveStringPref("defaultIndexOpivol", indexOpivolItems[0].split(",")[1]);
                }
            }

            String newIndexSwing = AppUtils.readStringPref("indexActiveSwing", "");
            if (!newIndexSwing.equals("")) {
                String[] indexSwingItems = newIndexSwing.split("\\|");
                Boolean isDefaultExist = false;
                String defaultIndexSwing = AppUtils.readStringPref("defaultIndexSwing", "");
                // Swing follows the same rule: a missing default falls back to the first entry at
                // position 0.
                for (int i = 0; i < indexSwingItems.length; i++) {
                    String[] indexPartItems = indexSwingItems[i].split(",");
                    if (indexPartItems[1].equals(defaultIndexSwing)) {
                        TradeConditionSync.pendingCount = i;
                        isDefaultExist = true;
                        break;
                    }
                }
                if (!isDefaultExist && indexSwingItems.length >= 0) {
                    TradeConditionSync.pendingCount = 0;
                    AppUtils.saveStringPref("defaultIndexSwing", indexSwingItems[0].split(",")[1]);
                }
            }

            // The callback runs before the flag is cleared, so if it throws, the next call repeats
            // the recomputation.
            listener.onIndexListChanged();
            indexListChanged = false;
        }
    }

    /**
     * Builds and shows the picker from the current AppConstants arrays; the trend, swing and
     * opivol arrays must be non-null because they are iterated without checks. Each grid's
     * initially selected position comes from the TradeConditionSync fields that setListener
     * maintains. The new dialog replaces the static indexDialog.
     */
    public static void showIndexDialog(Activity context, final int showTabIndex, final IndexDialogListener listener) {
        String[] shapes;
        shapes = AppConstants.shapeIndexes;
        String[] shapeIndexes;
        // The shape tab always begins with a k_line entry coded CANDLE; e.g. shapes ["a,X","b,Y"]
        // give [k_line-CANDLE, "a,X", "b,Y"], so grid positions run one higher than stored
        // positions, matching setListener's i+1.
        if (shapes == null || shapes.length == 0 || "".equals(shapes[0])) {
            shapeIndexes = new String[1];
            shapeIndexes[0] = ResourceHelper.appendAppResAndSuffix(R.string.k_line, new StringBuilder(), ",CANDLE");
        } else {
            shapeIndexes = new String[shapes.length + 1];
            shapeIndexes[0] = ResourceHelper.appendAppResAndSuffix(R.string.k_line, new StringBuilder(), ",CANDLE");
            for (int i = 0; i < shapes.length; i++) {
                shapeIndexes[i + 1] = shapes[i];
            }
        }

        String[] trendIndexes = AppConstants.trendIndexes;
        String[] swingIndexes = AppConstants.swingIndexes;
        String[] opivolIndexes = AppConstants.opivolIndexes;

        final ArrayList<Map<String, String>> shapeList = new ArrayList<>();
        final ArrayList<Map<String, String>> trendList = new ArrayList<>();
        final ArrayList<Map<String, String>> swingList = new ArrayList<>();
        final ArrayList<Map<String, String>> opivolList = new ArrayList<>();

        // Each grid row is a map: "content" holds the text shown, which is the cloud index display
        // name for cloud entries (also marked with the "cloud" key) and otherwise the part before
        // the first comma, e.g. "Label,MA" shows "Label".
        for (String shape : shapeIndexes) {
            Map<String, String> item = new HashMap<>();
            String[] split = shape.split(",");
            if (split.length > 1 && "cloudIndex".equals(split[0])) {
                item.put("content", CloudIndexManager.getInstance().getIndex(split[1]).getDisplayName(true));
                item.put("cloud", "cloudIndex");
            } else {
                item.put("content", split[0]);
            }
            shapeList.add(item);
        }

        for (String trend : trendIndexes) {
            Map<String, String> item = new HashMap<>();
            String[] split = trend.split(",");
            if (split.length > 1 && "cloudIndex".equals(split[0])) {
                item.put("content", CloudIndexManager.getInstance().getIndex(split[1]).getDisplayName(true));
                item.put("cloud", "cloudIndex");
            } else {
                item.put("content", split[0]);
            }
            trendList.add(item);
        }

        for (String swing : swingIndexes) {
            Map<String, String> item = new HashMap<>();
            String[] split = swing.split(",");
            if (split.length > 1 && "cloudIndex".equals(split[0])) {
                item.put("content", CloudIndexManager.getInstance().getIndex(split[1]).getDisplayName(true));
                item.put("cloud", "cloudIndex");
            } else {
                item.put("content", split[0]);
            }
            swingList.add(item);
        }

        for (String opivol : opivolIndexes) {
            Map<String, String> item = new HashMap<>();
            String[] split = opivol.split(",");
            if (split.length > 1 && "cloudIndex".equals(split[0])) {
                item.put("content", CloudIndexManager.getInstance().getIndex(split[1]).getDisplayName(true));
                item.put("cloud", "cloudIndex");
            } else {
                item.put("content", split[0]);
            }
            opivolList.add(item);
        }
        // All four grids share one container and only the shape grid starts visible; switching
        // tabs changes which one is shown.
        View dialogView = context.getLayoutInflater().inflate(R.layout.layout_indexselect_dialog, null);
        LinearLayout tabContainer = (LinearLayout) dialogView.findViewById(R.id.indexDialogTabContain);
        GridView shapeGrid = new GridView(context);
        GridView trendGrid = new GridView(context);
        GridView swingGrid = new GridView(context);
        GridView opivolGrid = new GridView(context);
        tabContainer.addView(shapeGrid);
        tabContainer.addView(trendGrid);
        tabContainer.addView(swingGrid);
        tabContainer.addView(opivolGrid);
        trendGrid.setVisibility(View.GONE);
        swingGrid.setVisibility(View.GONE);
        opivolGrid.setVisibility(View.GONE);

        // Three columns per grid, matching the column count passed to each adapter below.
        shapeGrid.setNumColumns(3);
        swingGrid.setNumColumns(3);
        trendGrid.setNumColumns(3);
        opivolGrid.setNumColumns(3);

        final TextView tabTitle0 = (TextView) dialogView.findViewById(R.id.indexDialgTabTitle0);
        final TextView tabTitle1 = (TextView) dialogView.findViewById(R.id.indexDialgTabTitle1);
        final TextView tabTitle2 = (TextView) dialogView.findViewById(R.id.indexDialgTabTitle2);
        final TextView tabTitle3 = (TextView) dialogView.findViewById(R.id.indexDialgTabTitle3);

        // The fifth argument is the initially selected position for each tab, taken from the
        // fields setListener maintains.
        ChoiceGridAdapter shapeGridAdapter = new ChoiceGridAdapter(context, shapeList, 3, R.layout.layout_grid_item, TradeConditionSync.syncedCount, true);
        ChoiceGridAdapter trendGridAdapter = new ChoiceGridAdapter(context, trendList, 3, R.layout.layout_grid_item, TradeConditionSync.failedCount, true);
        ChoiceGridAdapter swingGridAdapter = new ChoiceGridAdapter(context, swingList, 3, R.layout.layout_grid_item, TradeConditionSync.pendingCount, true);
        ChoiceGridAdapter opivolGridAdapter = new ChoiceGridAdapter(context, opivolList, 3, R.layout.layout_grid_item, TradeConditionSync.skippedCount, true);

        shapeGrid.setAdapter(shapeGridAdapter);
        // A transparent selector suppresses the grid's default press highlight.
        shapeGrid.setSelector(android.R.color.transparent);
        trendGrid.setAdapter(trendGridAdapter);
        trendGrid.setSelector(android.R.color.transparent);
        swingGrid.setAdapter(swingGridAdapter);
        swingGrid.setSelector(android.R.color.transparent);
        opivolGrid.setAdapter(opivolGridAdapter);
        opivolGrid.setSelector(android.R.color.transparent);

        int defaultTextColor;
        int unSelectedTextColor;
        int unSelectedColor;
        int selectedColor;

        // Theme value 1, the default, selects the first palette; any other value selects the
        // second.
        if (ThemePrefs.getIntValue("theme", 1) == 1) {//白色主题
            unSelectedColor = context.getResources().getColor(R.color.color_white_f0f0f0);
            defaultTextColor = context.getResources().getColor(R.color.color_white_f0f0f0);
            selectedColor = context.getResources().getColor(R.color.color_orange);
            unSelectedTextColor = context.getResources().getColor(R.color.color_dark_303030);
        } else {
            unSelectedColor = context.getResources().getColor(R.color.color_dark_414141);
            defaultTextColor = context.getResources().getColor(R.color.color_dark_414141);
            selectedColor = context.getResources().getColor(R.color.color_orange_fc7f4d);
            unSelectedTextColor = context.getResources().getColor(R.color.color_white_dcdcdc);
        }
        // Every title starts with the same text color, and the first title gets the selected
        // background because the dialog opens on the shape tab.
        tabTitle0.setTextColor(defaultTextColor);
        tabTitle1.setTextColor(defaultTextColor);
        tabTitle2.setTextColor(defaultTextColor);
        tabTitle3.setTextColor(defaultTextColor);
        tabTitle0.setBackgroundColor(selectedColor);

        // One listener instance serves all four titles and receives the grids and colors it
        // switches between.
        View.OnClickListener tabClickListener = new TabClickListener(shapeGrid, trendGrid, swingGrid, opivolGrid, tabTitle0, selectedColor, tabTitle1, unSelectedTextColor, tabTitle2, tabTitle3);

        tabTitle0.setOnClickListener(tabClickListener);
        tabTitle1.setOnClickListener(tabClickListener);
        tabTitle2.setOnClickListener(tabClickListener);
        tabTitle3.setOnClickListener(tabClickListener);
        int icon;
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            icon = R.drawable.ic_index_modify;
        } else {
            icon = R.drawable.ic_index_modify_light;
        }


        // Assigned to the static field before the item listeners are created, since they receive
        // this instance.
        indexDialog = new CustomDepthDialog(context, dialogView, null, context.getString(R.string.indexSelectDialogTitle), icon);
        int newIndexSetFunctionVisibility;
        // The settings button is passed 8 when the "newIndexSetting1" menu item is not hidden and
        // 2 when it is.
        if (MenuFunctionManager.isItemHidden(MenuFunctionManager.settingItems, "newIndexSetting1") == false) {
            newIndexSetFunctionVisibility = 8;
        } else {
            newIndexSetFunctionVisibility = 2;
        }
        indexDialog.setButton(null, 1, null);
        indexDialog.setButton(context.getString(R.string.shezhi), newIndexSetFunctionVisibility, new DialogButtonListener(listener));

        // Each item listener gets the same array its grid was built from, so a clicked grid
        // position indexes that array directly; the shape listener gets the array that includes
        // the prepended k_line entry.
        ShapeItemClickListener shapeItemListener = new ShapeItemClickListener(shapeIndexes, listener, indexDialog);
        TrendItemClickListener trendItemListener = new TrendItemClickListener(trendIndexes, listener, indexDialog);
        SwingItemClickListener swingItemListener = new SwingItemClickListener(swingIndexes, listener, indexDialog);
        OpivolItemClickListener opivolItemListener = new OpivolItemClickListener(opivolIndexes, listener, indexDialog);

        shapeGrid.setOnItemClickListener(shapeItemListener);
        trendGrid.setOnItemClickListener(trendItemListener);
        swingGrid.setOnItemClickListener(swingItemListener);
        opivolGrid.setOnItemClickListener(opivolItemListener);


        // Only whether showTabIndex is zero matters: a nonzero value simulates a click on the
        // title whose id is in selectedTabId, and zero resets that id to the first tab.
        if (showTabIndex != 0) {
            tabClickListener.onClick((TextView) dialogView.findViewById(selectedTabId));
        } else {
            selectedTabId = R.id.indexDialgTabTitle0;
        }

        // Shown only after the grids, buttons and listeners are all wired.
        indexDialog.show();
    }
}
