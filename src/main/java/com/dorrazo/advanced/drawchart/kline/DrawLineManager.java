/*
 * Keeps the user-drawn line groups for one chart view: it draws them, turns taps and touches into
 * placing, selecting and dragging their points, and saves them per instrument. draw() builds a
 * "marketId,nameId,periodType" key and, when it differs from lastKey, loadGroups rebuilds the
 * groups list from the in-memory cache or the line file. A group being built is only the
 * selection: onTap feeds it points, and it joins groups through onGroupAdded once addPoint reports
 * it complete. onTouch drags the selected group between down, move and up events, and most changes
 * end in saveGroups, which writes the list back under lastKey. setEnabled(true) must be called
 * before onTouch or onTap act, and drawListener must be set before any touch reaches hitTest or
 * movePoint, since both call it without a null check.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.DrawLineFileManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.TextMarkRule;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Broken;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.CycleLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Fibonacci;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.FlatRuler;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Golden;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.John;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.Linear;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.LinesBaseEntity;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.SpreadRuler;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.TextMark;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaterLine;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.WaveRuler;
import com.dorrazo.bamboo.R;

import app.draw.util.common.AppUtils;
import app.chart.tline.TLineView;
import app.init.AppInitializer;
import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.trade.util.TradeConditionSync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TimerTask;

/**
 * One instance serves one chart view; cacheKey selects the line-file namespace and lastKey the
 * instrument and period whose groups are loaded.
 */
public class DrawLineManager {
    /**
     * While false, onTouch returns false for every event and onTap skips selection and point
     * placement.
     */
    private boolean enabled;
    private View canvasView;
    /**
     * Converts between screen pixels and chart time and price; every loaded or added group
     * receives it through setConverter.
     */
    private ChartAxis converter;
    /**
     * At most one group is selected; it may still be incomplete, in which case it is not yet in
     * groups and is drawn only through this field.
     */
    private DrawLine selectedGroup;
    /**
     * Passed to DrawLineFileManager as the namespace for saveLine and loadLine.
     */
    private String cacheKey;
    public DrawLineManager.DrawListener drawListener;
    public DrawLineManager.InputCallback inputCallback;
    /**
     * List order is draw order, and hit tests scan it from the end, so later groups are on top
     * both visually and for touches.
     */
    private ArrayList<DrawLine> groups;
    /**
     * Starts as an empty string, so the first draw call always loads; saveGroups writes under this
     * key.
     */
    private String lastKey;
    /**
     * Reset to 0 by stopRefreshTask and read through getOffset.
     */
    int offset;
    Handler handler;
    /**
     * The text-mark rule that updateLabelSelection last set to truncate state 1; taps and reloads
     * set it back to 0 and clear this field.
     */
    private TextMarkRule pendingLabelRule;
    AnchorPoint newPoint;
    /**
     * Set on a down event when the touch must not move the selected group; while true, move and up
     * events neither drag nor save it.
     */
    boolean dragging;
    /**
     * Cleared on every down event; while false, move and up events that do not drag the selected
     * group return false.
     */
    boolean dragConsumed;
    /**
     * Scheduled on AppConstants.timer every 50 ms after a selecting hit test, and cancelled by
     * stopRefreshTask.
     */
    private TimerTask refreshTask;
    /**
     * Bars supplied through setKLines; draw takes the reference time for price adjustment from
     * them.
     */
    private ArrayList<KLineBean> klineList;
    /**
     * Last result of the non-selecting hit test made on a down event.
     */
    boolean[] hitResult;
    public static String KLINE_TYPE = "kline";
    public static String TLINE_TYPE = "tline";

    /**
     * Removes the selected group's targeted point, but refuses with a two-second message when the
     * group is locked, has no targeted point, or would fall below three points; does nothing
     * without a selection.
     */
    public void deleteSelectedPoint() {
        if (selectedGroup != null) {
            if (selectedGroup.isLocked()) {
                TradeUtils.showMinMessage(0, AppInitializer.getContext(), AppInitializer.getContext().getResources().getString(R.string.enableDeletePointLocked), 2000, 0);
                return;
            }
            if (!selectedGroup.hasDragTarget()) {
                TradeUtils.showMinMessage(0, AppInitializer.getContext(), AppInitializer.getContext().getResources().getString(R.string.enableDeletePointSelectNoPoint), 2000, 0);
                return;
            }
            // Keeps every group at three or more points: a group with four points drops to three,
            // but one with three refuses.
            if (selectedGroup.getPoints().size()<=3) {
                TradeUtils.showMinMessage(0, AppInitializer.getContext(), AppInitializer.getContext().getResources().getString(R.string.enableDeletePointLessThree), 2000, 0);
                return;
            }
            selectedGroup.removeSelectedPoint();
            // Redraws before saving so the removal shows even while the file is written.
            canvasView.invalidate();
            saveGroups();
        }
    }

    public DrawLine getSelectedGroup() {
        return this.selectedGroup;
    }

    public View getView() {
        return this.canvasView;
    }

    public int getOffset() {
        return this.offset;
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach draw and saveGroups
     * directly.
     */
    public ArrayList<DrawLine> getGroups() {
        return this.groups;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    public void refresh() {
        this.canvasView.invalidate();
    }

    /**
     * Starts disabled and without a selection; the empty lastKey forces the first draw call to
     * load groups.
     */
    public DrawLineManager(View view, ChartAxis axis, String cacheKey) {
        this.enabled = false;
        this.selectedGroup = null;
        this.drawListener = null;
        this.inputCallback = null;
        this.groups = new ArrayList();
        this.lastKey = "";
        this.offset = 0;
        // Handler bound to this manager, created once per instance.
        this.handler = new RefreshHandler(this);
        this.pendingLabelRule = null;
        new AnchorPoint();
        this.newPoint = null;
        this.dragging = false;
        this.dragConsumed = false;
        this.hitResult = null;
        this.canvasView = view;
        this.converter = axis;
        this.cacheKey = cacheKey;
    }

    /**
     * Returns the selected group's resolved label, or null when nothing is selected.
     */
    public String getSelectedText() {
        if (this.selectedGroup != null) {
            String label;
            if ((label = this.selectedGroup.resolveLabel()) == null) {
                // A null label passes the selection to onGroupAdded, which appends it to groups,
                // notifies the listener and saves, and then redraws.
                this.onGroupAdded(this.selectedGroup);
                this.canvasView.invalidate();
            }

            return label;
        } else {
            return null;
        }
    }

    /**
     * Marks the new group selected and hands the old selection off; null clears the selection.
     */
    public void selectGroup(DrawLine group) {
        if (group != null) {
            group.setSelected(true);
        }

        if (this.selectedGroup == null) {
            this.selectedGroup = group;
        } else {
            // Reselecting the current group keeps it selected without any deselect step.
            if (group != this.selectedGroup) {
                // An empty text mark is discarded as soon as it loses the selection
                if (((DrawRule) this.selectedGroup.getModel()).getLabelSpacing() == 41 && ((TextMarkRule) this.selectedGroup.getModel()).getText().isEmpty()) {
                    // removeSelectedGroup re-enters selectGroup with null and fires the listener
                    // once; on return, the next assignment installs the requested group, so the
                    // listener then fires a second time.
                    this.removeSelectedGroup();
                } else {
                    this.selectedGroup.setSelected(false);
                }
            }

            this.selectedGroup = group;
        }

        // The old-group argument is always null here; listeners get only the new selection.
        if (this.drawListener != null) {
            this.drawListener.onSelectionChanged((DrawLine) null, this.selectedGroup);
        }

    }

    /**
     * Safe with no task running; offset is reset in either case.
     */
    public void stopRefreshTask() {
        this.offset = 0;
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

    }

    /**
     * Only attaches the converter and selects the group; it enters groups later, when onGroupAdded
     * runs after addPoint reports it complete.
     */
    public void addGroup(DrawLine group) {
        group.setConverter(this.converter);
        this.selectGroup(group);
        this.canvasView.invalidate();
    }

    /**
     * Removes the selection from groups, logs its first point's time when it has points, clears
     * the selection, redraws and saves.
     */
    public void removeSelectedGroup() {
        if (this.selectedGroup != null) {
            this.groups.remove(this.selectedGroup);
            if (this.selectedGroup.getPoints().size() > 0) {
                AppLogger.enqueueLog("Other","Lines","DrawingLine delete Group ruleType=" + ((DrawRule) this.selectedGroup.getModel()).getLabelSpacing() + "  time=" + ((AnchorPoint) this.selectedGroup.getPoints().get(0)).getTime());
            }

            // Nulling first makes selectGroup(null) skip its handoff branch, so a removed empty
            // text mark is not tested and removed a second time.
            this.selectedGroup = null;
            this.selectGroup((DrawLine) null);
            this.canvasView.invalidate();
            this.saveGroups();
        }

    }

    /**
     * Appends a completed group, notifies onComplete, counts its use by rule type and by view
     * state, logs it and saves.
     */
    public void onGroupAdded(DrawLine group) {
        this.groups.add(group);
        if (this.drawListener != null) {
            this.drawListener.onComplete();
        }

        // Only these eleven rule types have a usage count; any other type skips this step.
        switch (((DrawRule) group.getModel()).getLabelSpacing()) {
        case 9:
            TradeConditionSync.logFuncTimes(63);
            break;
        case 11:
            TradeConditionSync.logFuncTimes(65);
            break;
        case 14:
            TradeConditionSync.logFuncTimes(167);
            break;
        case 28:
            TradeConditionSync.logFuncTimes(170);
            break;
        case 32:
            TradeConditionSync.logFuncTimes(166);
            break;
        case 37:
            TradeConditionSync.logFuncTimes(64);
            break;
        case 39:
            TradeConditionSync.logFuncTimes(82);
            break;
        case 41:
            TradeConditionSync.logFuncTimes(169);
            break;
        case 109:
            TradeConditionSync.logFuncTimes(83);
            break;
        case 124:
            TradeConditionSync.logFuncTimes(168);
            break;
        case 126:
            TradeConditionSync.logFuncTimes(189);
        }

        // Views other than KLineView and TLineView keep the default true and are counted with 62.
        boolean zooming = true;
        if (this.canvasView instanceof KLineView) {
            zooming = ((KLineView) this.canvasView).isZooming();
        } else if (this.canvasView instanceof TLineView) {
            zooming = ((TLineView) this.canvasView).isMainView();
        }

        if (!zooming) {
            TradeConditionSync.logFuncTimes(61);
        } else {
            TradeConditionSync.logFuncTimes(62);
        }

        // Reads the first point without a size check, so the group must already hold at least one
        // point.
        AppLogger.enqueueLog("Other","Lines","DrawingLine add Group ruleType=" + ((DrawRule) group.getModel()).getLabelSpacing() + "  time = " + ((AnchorPoint) group.getPoints().get(0)).getTime());
        this.saveGroups();
    }

    /**
     * Writes the finished groups under the current "marketId,nameId,periodType" key, to the line
     * file and the in-memory cache that loadGroups reads. Each group goes to the entity list of its
     * rule type, the style codes onGroupAdded counts.
     */
    public void saveGroups() {
        // The entity is rebuilt from scratch on every save, so a group no longer in groups
        // disappears from storage.
        DrawingLineEntity entity = new DrawingLineEntity();
        entity.setKey(this.lastKey);
        entity.setVersionCode(DrawingLineEntity.DRAWLINE_VERSION);
        // Save time is stored in whole seconds as an int.
        entity.setSaveTime((int) (System.currentTimeMillis() / 1000L));
        for (DrawLine group : this.groups) {
            // Each group goes to the list matching its rule type; a group whose type is not among
            // these cases is not written at all.
            switch (((DrawRule) group.getModel()).getLabelSpacing()) {
            case 9:
                entity.getLinears().add(stamped(new Linear().changeFromGroup(group)));
                break;
            case 11:
                entity.getGoldens().add(stamped(new Golden().changeFromGroup(group)));
                break;
            case 14:
                entity.getCycleLines().add(stamped(new CycleLine().changeFromGroup(group)));
                break;
            case 28:
                entity.getWaveRulers().add(stamped(new WaveRuler().changeFromGroup(group)));
                break;
            case 32:
                entity.getFibonaccis().add(stamped(new Fibonacci().changeFromGroup(group)));
                break;
            case 37:
                entity.getJohns().add(stamped(new John().changeFromGroup(group)));
                break;
            case 39:
                entity.getWaterLines().add(stamped(new WaterLine().changeFromGroup(group)));
                break;
            case 41:
                entity.getTextMarks().add(stamped(new TextMark().changeFromGroup(group)));
                break;
            case 109:
                entity.getBrokens().add(stamped(new Broken().changeFromGroup(group)));
                break;
            case 124:
                entity.getFlatRulers().add(stamped(new FlatRuler().changeFromGroup(group)));
                break;
            case 126:
                entity.getSpreadRulers().add(stamped(new SpreadRuler().changeFromGroup(group)));
                break;
            }
        }
        // The cache is updated before the file, so loadGroups for this key finds the new entity
        // without reading the file.
        BeanCacheManager.getInstance().putDrawing(this.lastKey, entity);
        DrawLineFileManager.getInstance().saveLine(this.cacheKey, this.lastKey, JSON.toJSONString(entity, true));
    }

    /**
     * Stamps the current line version on one stored item and returns that same item, so it can be
     * added in a single expression.
     */
    private static <T extends LinesBaseEntity> T stamped(T item) {
        item.setVersionCode(DrawingLineEntity.DRAWLINE_VERSION);
        return item;
    }

    /**
     * Reloads groups when the instrument or period changes and then draws them; this is where
     * lastKey changes.
     */
    public void draw(Canvas canvas, boolean drawFlag, float drawScale, int marketId, int nameId, int periodType) {
        String key;
        // For example, marketId 1, nameId 2 and periodType 5 give the key "1,2,5"; a set
        // fromManualSource flag forces a reload even when the key matches, and is cleared here.
        if (!(key = marketId + "," + nameId + "," + periodType).equals(this.lastKey) || TradeConditionSync.fromManualSource) {
            TradeConditionSync.fromManualSource = false;
            this.lastKey = key;
            AppLogger.enqueueLog("Other","Lines","DrawingLine draw current key:" + key);
            this.loadGroups(key);
            // Period 0 and an empty group list skip price adjustment.
            if (periodType != 0 && this.groups != null && this.groups.size() > 0) {
                boolean specialPeriod = false;
                if (periodType > 230) {
                    int periodKind = AppUtils.getDigits(periodType, 0, 2);
                    if (periodKind == 25 || periodKind == 23 || periodKind == 24) {
                        specialPeriod = true;
                    }
                }

                // Stored prices are re-adjusted with the current restore-right setting
                if (TradeUtils.supportsMarketPrice(marketId) && (periodType < 230 && periodType != 50 && periodType != 51 && periodType != 41 && periodType != 42 || specialPeriod) && marketId != 23) {
                    // The restore-right preference defaults to 0; the reference time is the
                    // current time in seconds unless bars are present.
                    int restoreRight = ServerIpSelector.appPrefs.getInt("defaultStockRestoreRight", 0);
                    int lastTime = (int) (System.currentTimeMillis() / 1000L);
                    if (this.klineList != null && this.klineList.size() > 0) {
                        // With bars present, the reference time comes from the bar that
                        // AppUtils.getFromEnd returns for 1.
                        lastTime = ((KLineBean) AppUtils.getFromEnd(this.klineList, 1)).getTime();
                    }

                    for (DrawLine group : this.groups) {
                        // Groups of rule type 39 keep their stored prices; all others have each
                        // point's price re-adjusted.
                        if (group.getModel() != null && ((DrawRule) group.getModel()).getLabelSpacing() != 39) {
                            for (AnchorPoint point : group.getPoints()) {
                                // The points are changed in place, so any later saveGroups writes
                                // the adjusted prices.
                                point.setPrice(KLineCalculator.adjustPriceForward(restoreRight, 1, point.getPrice(), marketId, nameId, lastTime, point.getTime()));
                            }
                        }
                    }
                }
            }

            // Builds a diagnostic log of every loaded group; it does not change state.
            if (this.groups != null && this.groups.size() > 0) {
                AppLogger.enqueueLog("Other", "Lines", "DrawingLine totle group size : " + this.groups.size());
                StringBuilder builder = new StringBuilder();
                builder.append("current draw line item : ");

                for (DrawLine group : this.groups) {
                    DrawRule rule = (DrawRule) group.getModel();
                    builder.append("ruleType:").append(rule.getLabelSpacing()).append(",");
                    // The rule's anchor index is logged as the group's add time, matching how
                    // loadGroups fills it.
                    builder.append("addTime:").append(rule.getAnchorIndex()).append(",");
                    if (group.getPoints() != null && group.getPoints().size() > 0) {
                        builder.append("pointTime:").append(((AnchorPoint) group.getPoints().get(0)).getTime()).append(",");
                        builder.append("pointPrice:").append(((AnchorPoint) group.getPoints().get(0)).getPrice());
                        builder.append("|");
                    }
                }

                AppLogger.enqueueLog("Other", "Lines", builder.toString());
            }
        }

        // The selected group is drawn last so it stays on top
        for (DrawLine group : this.groups) {
            // Skipping the selected group here avoids drawing it twice.
            if (group != this.selectedGroup) {
                group.draw(canvas, drawFlag, drawScale);
            }
        }

        if (this.selectedGroup != null) {
            this.selectedGroup.draw(canvas, drawFlag, drawScale);
        }

    }

    /**
     * On a move over the selected group, refreshes its anchor's pixel position and shows the
     * anchor focus, provided the group is complete, unlocked and has an anchor.
     */
    public void movePoint(MotionEvent event) {
        if (this.selectedGroup != null) {
            if (this.selectedGroup.hitTest(event.getX(), event.getY()) && this.selectedGroup.isComplete() && !this.selectedGroup.isLocked()) {
                DrawRule rule;
                if ((rule = (DrawRule) this.selectedGroup.getModel()).getAnchor() != null) {
                    // drawListener must be set before this runs.
                    this.drawListener.onStart();
                    AnchorPoint anchor = (AnchorPoint) rule.getAnchor();
                    float[] pixel = this.converter.getPointValue(anchor);
                    anchor.pixelX = pixel[0];
                    anchor.pixelY = pixel[1];
                    boolean showFocus = true;
                    if (rule.getLabelSpacing() == 41) {
                        // A text mark must hold a second point here; when it sits on the anchor's
                        // exact pixel, the focus is not shown.
                        AnchorPoint second = (AnchorPoint) this.selectedGroup.getPoints().get(1);
                        if (second.pixelX == anchor.pixelX && second.pixelY == anchor.pixelY) {
                            showFocus = false;
                        }
                    }

                    if (showFocus) {
                        this.converter.onAnchorMoved(anchor, false);
                    }
                }
            }

        }
    }

    /**
     * Toggles the truncate state of the first text mark under the touch, in list order, between 0
     * and 1, and returns whether one was toggled.
     */
    public boolean updateLabelSelection(MotionEvent event) {
        boolean toggled = false;
        TextMarkRule hitLabel = null;

        for (DrawLine group : this.groups) {
            DrawRule rule;
            if ((rule = (DrawRule) group.getModel()).getLabelSpacing() == 41) {
                TextMarkRule label = (TextMarkRule) rule;
                if (!toggled) {
                    // Marks in a negative truncate state are never hit-tested, and once one mark
                    // toggles, later marks are skipped.
                    if (label.getTruncateState() >= 0 && group.hitTest(event.getX(), event.getY())) {
                        if (label.getTruncateState() == 1) {
                            label.setTruncateState(0);
                            this.pendingLabelRule = null;
                        } else {
                            label.setTruncateState(1);
                            this.pendingLabelRule = label;
                        }

                        toggled = true;
                        hitLabel = label;
                    }
                }
            }
        }

        // Resets every other mark in state 1 so that at most one text mark stays in state 1.
        if (toggled) {
            for (DrawLine other : this.groups) {
                DrawRule otherRule = (DrawRule) other.getModel();
                if (otherRule.getLabelSpacing() == 41 && otherRule != hitLabel && ((TextMarkRule) otherRule).getTruncateState() == 1) {
                    ((TextMarkRule) otherRule).setTruncateState(0);
                }
            }
        }

        // A touch that hits no mark also resets the pending mark.
        if (!toggled && this.pendingLabelRule != null) {
            this.pendingLabelRule.setTruncateState(0);
            this.pendingLabelRule = null;
        }

        return toggled;
    }

    /**
     * Rebuilds groups for key from the cache or, failing that, the line file, dropping old
     * intraday lines and filling in missing add times and alt colors.
     */
    public void loadGroups(String key) {
        // Emptied first, so every early return below leaves the manager with no groups.
        this.groups = new ArrayList();
        boolean fromCache = false;
        DrawingLineEntity entity = BeanCacheManager.getInstance().getDrawing(key);
        if (entity == null) {
            String json = DrawLineFileManager.getInstance().loadLine(this.cacheKey, key);
            // No stored JSON means no lines for this key.
            if (TextUtils.isEmpty(json)) {
                return;
            }

            try {
                entity = (DrawingLineEntity) JSON.parseObject(json, DrawingLineEntity.class);
            } catch (Exception e) {
                // A file that will not parse is logged and treated as having no lines.
                AppUtils.logConcatException("getCurrentDrawLineFile错误 ", key, e, true);
                return;
            }
        } else {
            fromCache = true;
        }

        // The period is read from the third field of the stored key, so "1,2,0" gives 0; a
        // non-numeric field keeps 1, which disables trimming.
        int keyPeriod = 1;

        try {
            keyPeriod = Integer.parseInt(entity.getKey().split(",")[2]);
        } catch (NumberFormatException e) {
        }

        // Lines added before this time are dropped
        int startTime = 0;
        // Trimming applies only to period 0 entities read from the file; cached entities are used
        // as they are.
        if (keyPeriod == 0 && !fromCache) {
            int now = (int) (System.currentTimeMillis() / 1000L);
            int viewMarketId;
            int viewNameId;
            if (this.canvasView instanceof KLineView) {
                viewMarketId = ((KLineView) this.canvasView).getMarketId();
                viewNameId = ((KLineView) this.canvasView).getNameId();
            } else if (this.canvasView instanceof TLineView) {
                viewMarketId = ((TLineView) this.canvasView).getMarketId2();
                viewNameId = ((TLineView) this.canvasView).getNameId();
            } else {
                viewMarketId = -1;
                viewNameId = 0;
            }

            // Market segments must be loaded before sessionBounds; its first element becomes the
            // cutoff time.
            KLineCalculator.loadMarketSegments(viewMarketId, viewNameId, 0);
            startTime = KLineCalculator.sessionBounds(now, viewMarketId, viewNameId)[0];
        }

        // Lists are read in a fixed order by type, which sets draw order: goldens end up lowest
        // and spread rulers topmost.
        ArrayList<DrawLine> loaded = new ArrayList<>();
        boolean removed = false;
        DrawLine group;
        DrawRule rule;

        Iterator<Golden> goldens = entity.getGoldens().iterator();
        while (goldens.hasNext()) {
            Golden golden;
            // A group whose anchor index is 0 has no add time, so both the stored item and the
            // rule take the entity's save time; such a line counts as added at the last save.
            if ((rule = (DrawRule) (group = (golden = goldens.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                golden.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            // An alt color of 0 is replaced by the rule's value.
            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            // Old lines are removed through the iterator from the entity's own list, so the
            // trimmed entity can be written back; a startTime of 0 keeps everything.
            if (startTime != 0 && golden.getAddTime() < startTime) {
                goldens.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        // Johns get the same back-fill and trimming; each later type does the same with its own
        // list.
        Iterator<John> johns = entity.getJohns().iterator();
        while (johns.hasNext()) {
            John john;
            if ((rule = (DrawRule) (group = (john = johns.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                john.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && john.getAddTime() < startTime) {
                johns.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<Linear> linears = entity.getLinears().iterator();
        while (linears.hasNext()) {
            Linear linear;
            if ((rule = (DrawRule) (group = (linear = linears.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                linear.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && linear.getAddTime() < startTime) {
                linears.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<WaterLine> waterLines = entity.getWaterLines().iterator();
        while (waterLines.hasNext()) {
            WaterLine waterLine;
            if ((rule = (DrawRule) (group = (waterLine = waterLines.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                waterLine.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && waterLine.getAddTime() < startTime) {
                waterLines.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<Broken> brokens = entity.getBrokens().iterator();
        while (brokens.hasNext()) {
            Broken broken;
            if ((rule = (DrawRule) (group = (broken = brokens.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                broken.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && broken.getAddTime() < startTime) {
                brokens.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<Fibonacci> fibonaccis = entity.getFibonaccis().iterator();
        while (fibonaccis.hasNext()) {
            Fibonacci fibonacci;
            if ((rule = (DrawRule) (group = (fibonacci = fibonaccis.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                fibonacci.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && fibonacci.getAddTime() < startTime) {
                fibonaccis.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<CycleLine> cycleLines = entity.getCycleLines().iterator();
        while (cycleLines.hasNext()) {
            CycleLine cycleLine;
            if ((rule = (DrawRule) (group = (cycleLine = cycleLines.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                cycleLine.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && cycleLine.getAddTime() < startTime) {
                cycleLines.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<FlatRuler> flatRulers = entity.getFlatRulers().iterator();
        while (flatRulers.hasNext()) {
            FlatRuler flatRuler;
            if ((rule = (DrawRule) (group = (flatRuler = flatRulers.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                flatRuler.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && flatRuler.getAddTime() < startTime) {
                flatRulers.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        // Text marks load near the end, so they are drawn above most other types and found first
        // by hit tests, which scan from the end.
        Iterator<TextMark> textMarks = entity.getTextMarks().iterator();
        while (textMarks.hasNext()) {
            TextMark textMark;
            if ((rule = (DrawRule) (group = (textMark = textMarks.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                textMark.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && textMark.getAddTime() < startTime) {
                textMarks.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        Iterator<WaveRuler> waveRulers = entity.getWaveRulers().iterator();
        while (waveRulers.hasNext()) {
            WaveRuler waveRuler;
            if ((rule = (DrawRule) (group = (waveRuler = waveRulers.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                waveRuler.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && waveRuler.getAddTime() < startTime) {
                waveRulers.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        // Spread rulers load last, so they are topmost.
        Iterator<SpreadRuler> spreadRulers = entity.getSpreadRulers().iterator();
        while (spreadRulers.hasNext()) {
            SpreadRuler spreadRuler;
            if ((rule = (DrawRule) (group = (spreadRuler = spreadRulers.next()).changeToGroup()).getModel()).getAnchorIndex() == 0L) {
                spreadRuler.setAddTime(entity.getSaveTime());
                rule.setIndex(entity.getSaveTime());
            }

            if (rule.getAltColor() == 0L) {
                rule.setAltColor(rule.getValue());
            }

            if (startTime != 0 && spreadRuler.getAddTime() < startTime) {
                spreadRulers.remove();
                removed = true;
            } else {
                loaded.add(group);
            }
        }

        String json;
        // After trimming, the file is deleted when every list is empty; otherwise the trimmed
        // entity is saved and removed goes back to false.
        if (removed) {
            // The file is deleted when every line list is empty. Otherwise the trimmed entity is
            // saved back.
            if (entity.getWaterLines().size() <= 0 && entity.getLinears().size() <= 0 && entity.getGoldens().size() <= 0 && entity.getJohns().size() <= 0 && entity.getBrokens().size() <= 0
                    && entity.getFibonaccis().size() <= 0 && entity.getCycleLines().size() <= 0 && entity.getFlatRulers().size() <= 0 && entity.getTextMarks().size() <= 0 && entity.getWaveRulers().size() <= 0 && entity.getSpreadRulers().size() <= 0) {
                // Only the key is passed here, not cacheKey.
                DrawLineFileManager.getInstance().deleteLine(key);
            } else {
                json = JSON.toJSONString(entity, true);
                DrawLineFileManager.getInstance().saveLine(this.cacheKey, key, json);
                removed = false;
            }
        }

        // Only entities read from the file are cached; when the file was deleted, removed stays
        // true and nothing is cached.
        if (!fromCache && !removed) {
            BeanCacheManager.getInstance().putDrawing(key, entity);
        }

        this.groups = loaded;

        // Every loaded group needs the converter before it can be drawn or hit-tested.
        for (DrawLine line : this.groups) {
            line.setConverter(this.converter);
        }

        // A reload discards any pending text-mark state.
        if (this.pendingLabelRule != null) {
            this.pendingLabelRule.setTruncateState(0);
            this.pendingLabelRule = null;
        }

    }

    /**
     * Returns {any group hit, the selected group hit, hit group has a drag target}.
     */
    private boolean[] hitTest(MotionEvent event, boolean select, boolean preferOthers) {
        // Scanning starts at the topmost group, the last in the list.
        int index = this.groups.size() - 1;
        boolean hit;
        boolean selectedHit;
        boolean dragTarget;
        // With preferOthers, a touch on the selection first looks for another group under it:
        // those below the selection, top-down, and then those from the top down to just above it.
        // For example, with groups [A, B, C, D], B selected and the touch on B and D, A misses,
        // then D hits and D wins.
        if (preferOthers && this.selectedGroup != null && this.selectedGroup.hitTest(event.getX(), event.getY())) {
            // Another group under the touch takes precedence over the selected one
            int selectedIndex = this.groups.indexOf(this.selectedGroup);
            boolean otherHit = false;
            dragTarget = false;

            for (int before = selectedIndex - 1; before >= 0; --before) {
                if (this.groups.get(before).hitTest(event.getX(), event.getY())) {
                    if (select) {
                        this.selectGroup(this.groups.get(before));
                    }

                    dragTarget = ((DrawLine) this.groups.get(before)).hasDragTarget();
                    otherHit = true;
                    break;
                }
            }

            if (!otherHit) {
                for (; index >= selectedIndex + 1; --index) {
                    if (this.groups.get(index).hitTest(event.getX(), event.getY())) {
                        if (select) {
                            this.selectGroup(this.groups.get(index));
                        }

                        dragTarget = ((DrawLine) this.groups.get(index)).hasDragTarget();
                        otherHit = true;
                        break;
                    }
                }
            }

            // No other group was hit, so the selection itself counts as hit.
            if (!otherHit) {
                dragTarget = this.selectedGroup.hasDragTarget();
            }

            hit = true;
            selectedHit = !otherHit;
        } else {
            hit = false;
            selectedHit = false;
            dragTarget = false;

            // Without preference, the topmost hit wins; when select is true, selectGroup has
            // already changed the selection, so selectedHit comes out true for any hit.
            for (; index >= 0; --index) {
                if (this.groups.get(index).hitTest(event.getX(), event.getY())) {
                    if (select) {
                        this.selectGroup(this.groups.get(index));
                    }

                    dragTarget = ((DrawLine) this.groups.get(index)).hasDragTarget();
                    selectedHit = this.selectedGroup == this.groups.get(index);
                    hit = true;
                    break;
                }
            }
        }

        // Called on every hit test, even when nothing is hit.
        this.drawListener.onStart();
        if (hit && select) {
            this.stopRefreshTask();
            this.refreshTask = new RefreshTask(this);
            // The task starts at once and repeats every 50 ms, replacing any earlier task.
            AppConstants.timer.schedule(this.refreshTask,0L, 50L);
        }

        return new boolean[]{hit, selectedHit, dragTarget};
    }

    /**
     * Always clears the converter's anchor focus, even with no selection.
     */
    public void clearSelection() {
        if (this.selectedGroup != null) {
            this.selectGroup((DrawLine) null);
            this.canvasView.invalidate();
        }

        this.converter.onAnchorMoved((AnchorPoint) null, true);
    }

    /**
     * Action codes follow MotionEvent: 0 is down, 1 up, 2 move and 3 cancel; with a drag in
     * progress, down, move and up return true.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (!this.enabled) {
            return false;
        } else {
            DrawRule rule;
            switch (event.getAction()) {
            case 0:
                this.dragging = false;
                this.dragConsumed = false;
                boolean consumed = false;
                // While a group is still being built, a down touch is consumed but never drags it.
                if (this.selectedGroup != null && !this.selectedGroup.isComplete()) {
                    this.dragging = true;
                    consumed = true;
                } else {
                    // A hit test without selecting, so a down touch never changes the selection.
                    this.hitResult = this.hitTest(event, false, false);
                    if (!this.hitResult[0]) {
                        // A touch on empty space keeps the selection but prevents it from being
                        // dragged, and returns false.
                        if (this.selectedGroup != null) {
                            this.dragging = true;
                        }
                    } else {
                        // Only a complete, unlocked selection under the touch can be dragged;
                        // another group overlapping it hides the anchor focus but still leaves the
                        // drag allowed.
                        if (this.selectedGroup != null && this.selectedGroup.isComplete() && !this.selectedGroup.isLocked() && this.selectedGroup.hitTest(event.getX(), event.getY())) {
                            int selectedIndex = this.groups.indexOf(this.selectedGroup);
                            boolean otherHit = false;

                            for (int before = selectedIndex - 1; before >= 0; --before) {
                                if (this.groups.get(before).hitTest(event.getX(), event.getY())) {
                                    otherHit = true;
                                    break;
                                }
                            }

                            if (!otherHit) {
                                for (int after = this.groups.size() - 1; after >= selectedIndex + 1; --after) {
                                    if (this.groups.get(after).hitTest(event.getX(), event.getY())) {
                                        otherHit = true;
                                        break;
                                    }
                                }
                            }

                            if (!otherHit && (rule = (DrawRule) this.selectedGroup.getModel()).getAnchor() != null) {
                                AnchorPoint anchor = (AnchorPoint) rule.getAnchor();
                                float[] pixel = this.converter.getPointValue(anchor);
                                anchor.pixelX = pixel[0];
                                anchor.pixelY = pixel[1];
                                boolean showFocus = true;
                                if (rule.getLabelSpacing() == 41) {
                                    AnchorPoint second = (AnchorPoint) this.selectedGroup.getPoints().get(1);
                                    if (second.pixelX == anchor.pixelX && second.pixelY == anchor.pixelY) {
                                        showFocus = false;
                                    }
                                }

                                if (showFocus) {
                                    this.converter.onAnchorMoved(anchor, false);
                                }
                            }
                        } else {
                            // A touch that hit something other than a draggable selection does not
                            // drag the selection.
                            this.dragging = true;
                        }

                        consumed = true;
                    }

                    this.drawListener.onStart();
                }

                if (this.selectedGroup != null) {
                    // Gives the selected group the down position, passed through the converter,
                    // before any move arrives.
                    this.selectedGroup.setDragOffset(this.converter.toChartX(event.getX(), this.selectedGroup.isRulerType()), this.converter.setOpacity(event.getY()));
                }

                if (!consumed) {
                    return false;
                }

                this.canvasView.invalidate();
                break;
            case 1:
            case 3:
                // Ending a drag clears the fixed and moved flags and the anchor focus, redraws,
                // and saves only unlocked groups, stamping their update time in seconds.
                if (this.selectedGroup != null && !this.dragging) {
                    ((DrawRule) this.selectedGroup.getModel()).setFixed(false);
                    this.selectedGroup.setMoved(false);
                    this.converter.onAnchorMoved((AnchorPoint) null, true);
                    this.canvasView.invalidate();
                    if (!this.selectedGroup.isLocked()) {
                        ((DrawRule) this.selectedGroup.getModel()).setLastUpdateTime((int) (System.currentTimeMillis() / 1000L));
                        this.saveGroups();
                    }

                    return true;
                }

                if (!this.dragConsumed) {
                    return false;
                }
                break;
            case 2:
                // Each move drags the selected group to the converted touch position and redraws.
                if (this.selectedGroup != null && !this.dragging) {
                    boolean rulerType = this.selectedGroup.isRulerType();
                    this.selectedGroup.drag(this.converter.toChartX(event.getX(), rulerType), this.converter.setOpacity(event.getY()), true);
                    this.canvasView.invalidate();
                    // The anchor focus follows the drag with the same rules as movePoint,
                    // including the text-mark coincidence check.
                    if (this.selectedGroup.isComplete() && !this.selectedGroup.isLocked() && (rule = (DrawRule) this.selectedGroup.getModel()).getAnchor() != null) {
                        AnchorPoint anchor = (AnchorPoint) rule.getAnchor();
                        float[] pixel = this.converter.getPointValue(anchor);
                        anchor.pixelX = pixel[0];
                        anchor.pixelY = pixel[1];
                        boolean showFocus = true;
                        if (rule.getLabelSpacing() == 41) {
                            AnchorPoint second = (AnchorPoint) this.selectedGroup.getPoints().get(1);
                            if (second.pixelX == anchor.pixelX && second.pixelY == anchor.pixelY) {
                                showFocus = false;
                            }
                        }

                        if (showFocus) {
                            this.converter.onAnchorMoved(anchor, false);
                        }
                    }
                } else if (!this.dragConsumed) {
                    return false;
                }
                break;
            // Any other action, such as a second pointer, is not handled.
            default:
                return false;
            }

            return true;
        }
    }

    /**
     * Handles taps: with a group being built it adds a point, with no selection it tries to
     * select, and with a complete selection it re-selects while preferring other overlapping
     * groups; returns whether the tap was used.
     */
    public boolean onTap(MotionEvent event) {
        boolean handled = true;
        // Only taps at or above the axis bound from getAxisIndex()[1] are handled while enabled.
        if (this.enabled && !(event.getY() > this.converter.getAxisIndex()[1])) {
            // Any handled tap discards the pending text-mark state.
            if (this.pendingLabelRule != null) {
                this.pendingLabelRule.setTruncateState(0);
                this.pendingLabelRule = null;
            }

            if (this.selectedGroup != null && !this.selectedGroup.isComplete()) {
                // The new point takes its pixel position from the tap, its time from indexAtX, and
                // its final price from toChartY.
                this.newPoint = new AnchorPoint();
                this.newPoint.pixelX = this.converter.toChartX(event.getX(), this.selectedGroup.isRulerType());
                this.newPoint.pixelY = this.converter.setOpacity(event.getY());
                this.newPoint.setTime(this.converter.indexAtX(this.newPoint.pixelX));
                this.newPoint.setPrice(this.converter.setOpacity(this.newPoint.pixelX));
                this.newPoint.setPrice(this.converter.toChartY(this.newPoint, false, false));
                this.drawListener.onFinish();
                // A true result means the group is complete, so it joins groups and is saved.
                if (this.selectedGroup.addPoint(this.newPoint)) {
                    this.onGroupAdded(this.selectedGroup);
                }

                // A text mark gets a second point placed away from the tap, sized by its text height
                if (((DrawRule) this.selectedGroup.getModel()).getLabelSpacing() == 41) {
                    // The second point shares the tap's X position.
                    TextMarkRule label = (TextMarkRule) this.selectedGroup.getModel();
                    this.newPoint = new AnchorPoint();
                    this.newPoint.pixelX = this.converter.toChartX(event.getX(), this.selectedGroup.isRulerType());
                    // With isLocked2 set, the second point keeps the tap's Y.
                    if (label.isLocked2()) {
                        this.newPoint.pixelY = this.converter.setOpacity(event.getY());
                    } else {
                        Paint paint = new Paint();
                        float level = label.getWidthLevel();
                        float maxSize = label.baseTextSize;
                        float minSize = label.padding;
                        // The text size is interpolated between padding and baseTextSize by
                        // widthLevel percent; for example, 40 and 20 at level 50 give (40 - 20) *
                        // 50 / 100 + 20 = 30.
                        paint.setTextSize((maxSize - minSize) * level / 100.0F + minSize);
                        Paint.FontMetrics metrics = paint.getFontMetrics();
                        // Ascent is negative, so this is the positive text height.
                        float textHeight = -(metrics.descent + metrics.ascent);
                        // If rising six text heights would pass the top bound, the point goes four
                        // heights lower on screen; otherwise it goes eight heights higher. With
                        // height 10 and top 0, a tap at y 50 gives 90 and a tap at y 200 gives
                        // 120.
                        if (event.getY() - 6.0F * textHeight < this.converter.getAxisIndex()[0]) {
                            this.newPoint.pixelY = this.converter.setOpacity(textHeight * 4.0F + event.getY());
                        } else {
                            this.newPoint.pixelY = this.converter.setOpacity(event.getY() - textHeight * 8.0F);
                        }
                    }

                    this.newPoint.setTime(this.converter.indexAtX(this.newPoint.pixelX));
                    this.newPoint.setPrice(this.converter.setOpacity(this.newPoint.pixelX));
                    this.newPoint.setPrice(this.converter.toChartY(this.newPoint, false, false));
                    this.drawListener.onFinish();
                    if (this.selectedGroup.addPoint(this.newPoint)) {
                        this.onGroupAdded(this.selectedGroup);
                    }
                }

                this.canvasView.invalidate();
            } else if (this.selectedGroup == null) {
                // A selecting hit test; a miss clears the selection and reports the tap as unused.
                if (!this.hitTest(event, true, false)[0]) {
                    this.selectGroup((DrawLine) null);
                    handled = false;
                }

                if (this.selectedGroup != null) {
                    this.selectedGroup.setDragOffset(this.converter.toChartX(event.getX(), this.selectedGroup.isRulerType()), this.converter.setOpacity(event.getY()));
                    // The input callback fires only when this tap actually selected a text mark.
                    if (handled && this.inputCallback != null && ((DrawRule) this.selectedGroup.getModel()).getLabelSpacing() == 41) {
                        this.inputCallback.onAction();
                    }
                }

                this.canvasView.invalidate();
            } else if (this.selectedGroup.isComplete()) {
                // Preferring others lets repeated taps on overlapping groups move the selection to
                // another group.
                if (!this.hitTest(event, true, true)[0]) {
                    this.selectGroup((DrawLine) null);
                }

                if (this.selectedGroup != null) {
                    this.selectedGroup.setDragOffset(this.converter.toChartX(event.getX(), this.selectedGroup.isRulerType()), this.converter.setOpacity(event.getY()));
                    if (this.inputCallback != null && ((DrawRule) this.selectedGroup.getModel()).getLabelSpacing() == 41) {
                        this.inputCallback.onAction();
                    }
                }

                this.canvasView.invalidate();
            } else {
                handled = false;
            }

            return handled;
        }

        // Reached when disabled or when the tap lies below the axis bound; only a below-bound tap
        // during building shows a message and consumes the tap.
        if (event.getY() > this.converter.getAxisIndex()[1] && this.selectedGroup != null && !this.selectedGroup.isComplete()) {
            TradeUtils.showMinMessage(0, AppInitializer.getContext(), AppInitializer.getContext().getResources().getString(R.string.outOfDrawCanvas), 2000, 0);
            return true;
        }

        return false;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Stores the caller's list itself, so later changes to it affect the reference time used in
     * draw.
     */
    public void setKLines(ArrayList<KLineBean> lines){
        klineList = lines;
    }

    /**
     * onStart comes with touch handling, onSelectionChanged after each selection change, onFinish
     * before each placed point and onComplete when a group joins the list.
     */
    public static interface DrawListener {
        void onStart();

        void onSelectionChanged(DrawLine oldGroup, DrawLine newGroup);

        void onFinish();

        void onComplete();
    }

    /**
     * Called when a tap selects a text mark.
     */
    public static interface InputCallback {
        void onAction();
    }
}
