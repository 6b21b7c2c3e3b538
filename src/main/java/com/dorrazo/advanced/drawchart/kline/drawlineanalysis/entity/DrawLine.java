/*
 * Holds one drawn shape, made of a rule model and its ordered anchor points, and applies user
 * input to them. addPoint adds points until the model reports enough, or until committed is set,
 * and then the GroupUpdater callback runs. draw converts every anchor to pixels through the
 * ChartAxis and hands the anchors to the model to render. A drag takes two steps: setDragOffset
 * records each point's origin and the touch offset, then drag moves either the model's focused
 * anchor or, when none is focused, all points together, and writes price, time and state back from
 * the new pixels. Selection and lock state are copied into each point's style.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import android.graphics.Canvas;

import app.trade.util.TradeConditionSync;
import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.PointStyleDrawer;
import com.dorrazo.advanced.drawchart.kline.analysisrule.RuleRenderer;

import java.util.ArrayList;
import java.util.Iterator;

public class DrawLine implements Draggable {
    //绘图规则（逻辑层）
    RuleRenderer model = null;
    private boolean locked;
    private boolean selected;
    //合并所画线的锚点集合。
    ArrayList<AnchorPoint> points = new ArrayList<>();
    //默认锚点
    private AnchorPoint defaultPoint = new AnchorPoint();

    /**
     * Once true, isComplete answers true without asking the model; addPoint, resolveLabel and
     * setCommitted set it.
     */
    private boolean committed = false;
    //该作用是取到坐标系的实例类，然后做数值转换。
    private ChartAxis converter;
    /**
     * Set by drag when the whole shape moves, and by setMoved; it is passed on to drawRule.
     */
    private boolean moved = false;
    private Listener callback = new GroupUpdater(this);

    public DrawLine(RuleRenderer model) {
        this.model = model;
        selected = false;
    }

    /**
     * Styles are recomputed for every point, so setLocked and setDragOffset call this again with
     * true to refresh them.
     */
    public void setSelected(boolean isSelected) {
        //按选中状态为画线类中的各锚点设置样式。
        this.selected = isSelected;
        ((DrawRule) model).setUseDirection(this.selected);
        for (AnchorPoint pp : points) {
            if (this.selected) {
                if (this.isLocked()) {
                    ((PointStyleDrawer) (pp.style)).setStyle(4);
                } else {
                    //若当前锚点 为 画线规则内的锚点。
                    if (pp == ((DrawRule) (model)).getAnchor()) {
                        //设置画线类中的该锚点为聚焦态。
                        ((PointStyleDrawer) (pp.style)).setStyle(2);
                    } else {
                        ((PointStyleDrawer) (pp.style)).setStyle(1);
                    }
                }
            } else {
                // An unselected shape with several points, or with a single point under code 39,
                // gets style 100; any other single unselected point gets style 1.
                if (points.size() > 1 || (points.size() == 1 && ((DrawRule) model).getLabelSpacing() == 39)) {
                    ((PointStyleDrawer) (pp.style)).setStyle(100);
                } else {
                    ((PointStyleDrawer) (pp.style)).setStyle(1);
                }
            }
        }
    }

    public RuleRenderer getModel() {
        return model;
    }

    //获取当前绘图规则内的文字内容。
    public String getText() {
        if (model == null) return "Error";
        return ((DrawRule) model).getName();
    }

    public ArrayList<AnchorPoint> getPoints() {
        return points;
    }

    //用于判断当前是否为 尺类型的规则（如波幅尺等）
    public boolean isRulerType() {
        // The result also decides which horizontal bounds drag checks against.
        int code = ((DrawRule) model).getLabelSpacing();
        return code == 11 ||
                code == 14 ||
                code == 28 ||
                code == 32 ||
                code == 41 ||
                code == 109;
    }

    //判断是否已完成创建，即点位是否足够。
    public boolean isComplete() {
        if (committed) return committed;

        // Until committed is set, the model decides completeness from this line's current points.
        return model != null && model.hasEnoughPoints(this);
    }
    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean hasDragTarget() {
        return ((DrawRule) model).getAnchor() != null;
    }

    //获取标签。
    public String resolveLabel() {
        // A null return means the line is done either way: either it was already complete, or the
        // model offered no hint, in which case the line is committed and the completion callback
        // runs here.
        if (isComplete()) return null;
        String name = model.getHint(this);
        if (name == null) {
            committed = true;
            ((GroupUpdater) callback).update();
        }
        return name;
    }

    //画线
    public void draw(Canvas canvas, boolean live, float chartScale) {
        //points 为当前画线类内所有锚点
        if (model == null) return;

        // in[2] equal to 1 means the coordinates are usable. 0 stops the whole draw at that point,
        // while points converted before it keep their new pixels. Any other value keeps the
        // point's previous pixels.
        boolean outOfRange = false;
        AnchorPoint ap;
        float[] in;
        for (Iterator<AnchorPoint> it = points.iterator(); it.hasNext(); ) {
            ap = it.next();
            in = converter.getPointValue(ap);
            if (in[2] == 1.0F) {
                // 转换结果存储到锚点中
                ap.pixelX = in[0];
                ap.pixelY = in[1];
            } else if (in[2] == 0.0F) {
                // 有锚点无法转换时不绘制
                outOfRange = true;
                break;
            }
        }

        if (!outOfRange) {
            //调用该类内 画线类正在使用的 规则 画线方法。
            model.drawRule(this, canvas, points, live, chartScale, moved, defaultPoint, converter);
        }
    }

    //获取规则内聚焦的锚点，若无则返回默认锚点
    public AnchorPoint getActivePoint() {
        AnchorPoint ap = null;
        if (((DrawRule) model).getAnchor() != null) {
            ap = (AnchorPoint) (((DrawRule) model).getAnchor());

        } else {
            ap = defaultPoint;
        }
        return ap;
    }

    public void setMoved(boolean m) {
        this.moved = m;
    }

    /**
     * Must be called when a gesture starts, because drag computes each position as origin plus
     * touch minus offset; locked lines keep their old origins.
     */
    public void setDragOffset(float x, float y) {
        if (!locked) {
            for (AnchorPoint pp : points) {
                pp.dragOffsetX = x;
                pp.dragOffsetY = y;
                pp.originX = pp.pixelX;
                pp.originY = pp.pixelY;
            }
        }
        if (selected) setSelected(true); // update points style
    }

    public boolean hitTest(float x, float y) {
        return model.hitTest(this, x, y);
    }

    /**
     * Does nothing until the line is complete and unlocked; after that, every call marks the model
     * fixed, even when the shape is invisible and nothing moved.
     */
    @Override
    public void drag(float x, float y, boolean besidesX) {
        // 若已完成创建且线未被锁定，开始处理拖动
        if (isComplete() && !locked) {
            // 判断是否有锚点被聚焦
            if (((DrawRule) model).getAnchor() == null) {
                // 判断是否可见，若可见，准备移动所有锚点
                if (((DrawRule) model).isVisible()) {
                    // If any point's tentative x falls outside the bounds, horizontal movement is
                    // cancelled for all points, so the shape keeps its width.
                    for (AnchorPoint pp : points) {
                        if (pp.originX + (x - pp.dragOffsetX) < converter.getBounds(isRulerType())[0]) {
                            besidesX = false;
                            break;
                        }
                        if (pp.originX + (x - pp.dragOffsetX) > converter.getBounds(isRulerType())[1]) {
                            besidesX = false;
                            break;
                        }
                    }

                    for (AnchorPoint pp : points) {
                        if (besidesX) {
                            pp.pixelX = pp.originX + (x - pp.dragOffsetX);
                        }
                        pp.pixelY = pp.originY + (y - pp.dragOffsetY);
                        // Price is re-derived for every point because y always moves; time and
                        // state are re-derived only when x moved.
                        pp.setPrice(converter.toChartY(pp, false, false));
                        if (besidesX) {
                            pp.setTime(converter.indexAtX(pp.pixelX));
                            pp.setState(converter.setScale(pp.pixelX));
                        }
                    }
                    //标记已经修改
                    moved = true;
                }
            } else {
                // 移动规则内已聚焦的锚点到新的位置
                AnchorPoint pp = (AnchorPoint) (((DrawRule) model).getAnchor());
                //判断边界值 确保锚点不超出边界（价格轴）
                if (pp.originY + (y - pp.dragOffsetY) <= converter.getAxisIndex()[0]) {
                    // Rewrites y so the anchor lands exactly on the limit. Example: limit 20,
                    // originY 30, offset 100 and touch 80 give 10, which is not above 20, so y
                    // becomes 90 and pixelY becomes 20.
                    y = converter.getAxisIndex()[0] - pp.originY + pp.dragOffsetY;
                } else if (pp.originY + (y - pp.dragOffsetY) >= converter.getAxisIndex()[1]) {
                    y = converter.getAxisIndex()[1] - pp.originY + pp.dragOffsetY;
                }
                //判断边界值 确保锚点不超出边界（时间轴），超出时不水平移动
                if (pp.originX + (x - pp.dragOffsetX) < converter.getBounds(isRulerType())[0]) {
                    besidesX = false;
                }
                if (pp.originX + (x - pp.dragOffsetX) > converter.getBounds(isRulerType())[1]) {
                    besidesX = false;
                }
                //拖动
                ((DrawRule) model).getAnchor().drag(x, y, besidesX);
                //获取聚焦点的 各坐标数值。
                AnchorPoint np = (AnchorPoint) (((DrawRule) model).getAnchor());
                // Values are read back after the drag, so they reflect the clamped position.
                np.setPrice(converter.toChartY(np, true, false));
                np.setTime(converter.indexAtX(np.pixelX));
                np.setState(converter.setScale(np.pixelX));
            }
            ((DrawRule) model).setFixed(true);
        }
    }

    public void setLocked(boolean lock) {
        this.locked = lock;
        if (selected) setSelected(true); // update points style
    }

    public ChartAxis getConverter() {
        return converter;
    }

    /**
     * Returns true without adding anything when the line is already complete. Otherwise the new
     * point gets style 2 and earlier points get style 1. The result tells whether this point
     * completed the line, and completion also fires the callback.
     */
    public boolean addPoint(AnchorPoint point) {
        if (isComplete()) return true;
        //每次添加一个点，设置其聚焦，并且取消其他点的聚焦。
        ((PointStyleDrawer) (point.style)).setStyle(2);
        for (AnchorPoint pp : points) {
            ((PointStyleDrawer) (pp.style)).setStyle(1);
        }
        //将绘制的锚点添加至集合中
        points.add(point);
        committed = isComplete();
        if (committed)
            ((GroupUpdater) callback).update();
        return committed;
    }

    public void setConverter(ChartAxis converter) {
        this.converter = converter;
    }

    public void setCommitted(boolean committed) {
        this.committed = committed;
    }

    /**
     * 删除处于聚焦状态的锚点（仅规则类型 109，且锚点多于 3 个时）；
     */
    public void removeSelectedPoint() {
        // Removes at most one point, the first whose style is 2, and clears the model's anchor so
        // no removed point stays focused; other codes, and lines with three or fewer points, are
        // left untouched.
        boolean removed = false;
        if (((DrawRule) model).getLabelSpacing() == 109) {
            if (points == null || points.size() <= 3) {
                return;
            }

            for (Iterator<AnchorPoint> it = points.iterator(); it.hasNext(); ) {
                AnchorPoint ap = it.next();
                if (((PointStyleDrawer) (ap.style)).getStyle() == 2) {
                    removed = true;
                    it.remove();
                    break;
                }
            }

            if (removed) {
                ((DrawRule) model).setAnchor(null);
                TradeConditionSync.logFuncTimes(91);

            }

        }
    }

    // 画线组合回调函数
    public interface Listener {
    }
}
