/*
 * Static helpers that draw user-drawn chart lines on an Android Canvas and decide whether a touch
 * hits them. Shapes are lists of AnchorPoint pixel coordinates: buildRegion turns them into a
 * closed polygon or a union of widened segment bands from buildSegmentPath, hitTest checks the
 * rule's region after the anchors, and drawRegion and drawLines paint the results. The compute
 * methods build new point lists for extended lines, level lines and mirrored corners, which the
 * drawing methods then render. initDensity sets the shared displayMetrics and lineHalfWidth, so it
 * should run before regions are built; dash sizes and the static block read
 * DeviceInfo2.displayMetrics instead.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.RegionIterator;
import android.util.DisplayMetrics;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;
import com.dorrazo.advanced.drawchart.kline.analysisrule.PointStyleDrawer;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * K线画线相关的公用绘制方法
 */
public class KLineDrawUtils {
    /**
     * Stays null until initDensity runs; getDensity then falls back to 1.
     */
    private static DisplayMetrics displayMetrics;

    /**
     * Defaults to 10 raw pixels; initDensity rescales it, e.g. density 3 gives 30, making each
     * segment's touch band 60 px wide.
     */
    private static int lineHalfWidth = 10;    //线段点击区域的半宽

    /**
     * Replaced with a new list on every computeMirrorPoints call, so a list returned earlier is
     * not refilled by a later call.
     */
    private static List<AnchorPoint> cornerPoints;
    private static AnchorPoint tempPointA;
    private static AnchorPoint tempPointB;

    static {
        new DashPathEffect(new float[]{5.0f, 5.0f, 5.0f, 5.0f}, 0);
        // The static block reads DeviceInfo2.displayMetrics when the class loads, so that field
        // must already be set before this class is first used.
        new DashPathEffect(new float[]{8.0f * DeviceInfo2.displayMetrics.density, DeviceInfo2.displayMetrics.density * 2.0f}, 0);
        new DashPathEffect(new float[]{4.0f * DeviceInfo2.displayMetrics.density, DeviceInfo2.displayMetrics.density * 2.0f}, 0);
        new DashPathEffect(new float[]{DeviceInfo2.displayMetrics.density * 6.0f, DeviceInfo2.displayMetrics.density * 2.0f,
                DeviceInfo2.displayMetrics.density * 2.0f, DeviceInfo2.displayMetrics.density * 2.0f}, 0);
        new DashPathEffect(new float[]{6.0f * DeviceInfo2.displayMetrics.density, DeviceInfo2.displayMetrics.density * 2.0f,
                DeviceInfo2.displayMetrics.density * 2.0f, DeviceInfo2.displayMetrics.density * 2.0f,
                DeviceInfo2.displayMetrics.density * 2.0f, DeviceInfo2.displayMetrics.density * 2.0f}, 0);
        int[] lightThemeColorRes = {R.color.color_white, R.color.color_yellow_ffff00, R.color.color_green_71f43d,
                R.color.color_blue_3bc8f6, R.color.color_blue_3260f8, R.color.color_purple_9854fb,
                R.color.color_red_ee3a22, R.color.color_yellow_fd6909};
        int[] darkThemeColorRes = {R.color.color_dark_303030, R.color.color_yellow_f9ac06, R.color.color_green_48c118,
                R.color.color_blue_3bc8f6, R.color.color_blue_3260f8, R.color.color_purple_8a3dfb,
                R.color.color_red_ee3a22, R.color.color_yellow_f56f0d};
    }

    /**
     * Both tables hold eight values whose top byte is zero, so these ints carry no alpha bits.
     */
    public static final int[] lightThemeColors = new int[]{
            0xFFFFFF,    0xFFFF00,    0x71F43D,    0x3BC8F6,    0x3260F8,    0x9854FB,    0xEE3A22,    0xFD6909    };
    public static final int[] darkThemeColors = new int[]{
            0x303030,    0xF9AC06,    0x48C118,    0x3BC8F6,    0x3260F8,    0x8A3DFB,    0xEE3A22,    0xF56F0D    };
    /**
     * Each value here maps through toLevelIndex to its position plus one, e.g. 7 to 3.
     */
    public static final int[] sizeSteps = new int[]{3,5,7,9,11};

    /**
     * Resources' display density scales the hit band; regions built before this call use the 10 px
     * default.
     */
    public static void initDensity(Resources resources){
        displayMetrics = resources.getDisplayMetrics();
        lineHalfWidth = (int) (10 * displayMetrics.density);
    }

    public static float getDensity(){
        return displayMetrics != null ? displayMetrics.density : 1;
    }

    /**
     * The colour value is converted by TradeUtils.getColorForValue before use; the stroke width is
     * taken as raw pixels and is not scaled by density.
     */
    public static Paint createStrokePaint(int color, int strokeWidth) {
        Paint strokePaint = new Paint();
        strokePaint.setColor(TradeUtils.getColorForValue(color));
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        return strokePaint;
    }

    public static Paint createFillPaint(int color) {
        Paint fillPaint = new Paint();
        fillPaint.setColor(TradeUtils.getColorForValue(color));
        //根据主题设置填充透明度
        if (ThemePrefs.getInt("theme", 1) == 1) {
            fillPaint.setAlpha(38);
        } else {
            fillPaint.setAlpha(26);
        }
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        return fillPaint;
    }

    /**
     * 在画布上画出Region的区域
     *
     * @param canvas 画布
     * @param region Region
     * @param paint 画笔
     */
    public static void drawRegion(Canvas canvas, Region region, Paint paint) {
        // A Region may be non-rectangular, so it is drawn as the set of rectangles RegionIterator
        // breaks it into; null or empty regions draw nothing.
        if ((region != null) && !region.isEmpty()) {
            RegionIterator it = new RegionIterator(region);

            Rect rect = new Rect();
            while (it.next(rect)) {
                canvas.drawRect(rect, paint);
            }
        }
    }

    /**
     * 当移动、缩放等作图时，检测坐标点是否在可选择的区域（包括各个锚点）
     *
     * @param rule 绘图规则
     * @param x pixelX坐标
     * @param y pixelY坐标
     * @return 是否在可选区域之内
     */
    public static boolean hitTest(DrawLine drawLine, DrawRule rule, float x, float y) {
        // Clearing first keeps an anchor from an earlier touch from staying active when this touch
        // hits only the body or misses.
        rule.setAnchor(null);

        //检测是否选中了各个锚点
        for (AnchorPoint anchor : drawLine.getPoints()) {
            if (anchor.containsPoint(x, y)) {
                //若选中了锚点，则设置对应Rule的anchor
                rule.setAnchor(anchor);
                return true;
            }
        }

        // Coordinates are truncated to int for Region.contains; a null hit region means only
        // anchors can be selected.
        if (rule.getHitRegion() != null && rule.getHitRegion().contains((int)x, (int)y)) {
            //若点击区域在Region区域之内
            if (rule.getLabelSpacing() == 39) {
                Iterator<AnchorPoint> it = drawLine.getPoints().iterator();
                if (it.hasNext()) {
                    //第一个锚点移到点击的x坐标，并同步其时间
                    AnchorPoint anchor = it.next();
                    anchor.pixelX = x;
                    anchor.setTime(drawLine.getConverter().indexAtX(anchor.pixelX));
                    rule.setAnchor(anchor);
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 构造Region（可以重叠在一起的区域，主要用于后续的绘制，以及点击检测）
     *
     * @param points 要画的点
     * @return 构造区域
     */
    public static Region buildRegion(List<AnchorPoint> points, boolean isMultiSide, boolean isInterval) {
        // Fewer than two points yield null; the polygon case below needs at least three.
        if (points == null || points.size() < 2) {
            return null;
        }

        Region region = null;

        if (isMultiSide) {
            if (points.size() < 3) {
                return null;
            }

            //若是多边形，采取另外方案
            region = new Region();
            Path path = new Path();
            path.moveTo(points.get(0).pixelX, points.get(0).pixelY);

            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).pixelX, points.get(i).pixelY);
            }

            path.close();
            // The clip keeps only the part of the path inside 0..10000 on both axes, so shape
            // parts at negative or larger coordinates cannot be hit.
            region.setPath(path, new Region(0, 0, 10000, 10000));
        } else {
            region = new Region();
            Path path = new Path();

            // With isInterval true the segments are consecutive pairs 0-1, 1-2, 2-3; otherwise
            // disjoint pairs 0-1, 2-3. For five points that is four bands versus two, and point 4
            // is ignored in the second case.
            if (isInterval) {
                //首尾相连，添加所有线段区域
                for (int i = 1; i < points.size(); i++) {
                    Path linePath = buildSegmentPath(points.get(i - 1), points.get(i));
                    if (linePath != null) {
                        path.addPath(linePath);
                    }
                }
            } else {
                //间断相连，添加所有线段区域
                for (int i = 1; i < points.size(); i = i + 2) {
                    Path linePath = buildSegmentPath(points.get(i - 1), points.get(i));
                    if (linePath != null) {
                        path.addPath(linePath);
                    }
                }
            }

            // If every segment was degenerate the path is empty and null is returned rather than
            // an empty Region.
            if (path.isEmpty()) {
                region = null;
            } else {
                region.setPath(path, new Region(0, 0, 10000, 10000));
            }
        }

        return region;
    }

    /**
     * 包含竖直线段、水平线段和非水平非竖直线段所构成的区域
     */
    private static Path buildSegmentPath(AnchorPoint pointA, AnchorPoint pointB) {
        //按照y值的大小，调整线段的方向，由上至下
        AnchorPoint point1 = pointA.pixelY <= pointB.pixelY ? pointA : pointB;
        AnchorPoint point2 = pointA.pixelY > pointB.pixelY ? pointA : pointB;

        Path linePath = null;
        //重合的点无需绘制
        if (!(point1.pixelX == point2.pixelX && point1.pixelY == point2.pixelY)) {
            //用面来代替线，增大点击检测区域
            if (point1.pixelX == point2.pixelX) {
                //竖直线段
                linePath = new Path();
                // A vertical segment becomes a rectangle lineHalfWidth to each side of its x.
                linePath.moveTo((float) (point1.pixelX + lineHalfWidth), point1.pixelY);
                linePath.lineTo((float) (point1.pixelX - lineHalfWidth), point1.pixelY);
                linePath.lineTo((float) (point2.pixelX - lineHalfWidth), point2.pixelY);
                linePath.lineTo((float) (point2.pixelX + lineHalfWidth), point2.pixelY);
                linePath.close();
            } else if (point1.pixelY == point2.pixelY) {
                //水平线段
                linePath = new Path();
                // A horizontal segment becomes a rectangle lineHalfWidth above and below its y.
                linePath.moveTo(point1.pixelX, (float) (point1.pixelY + lineHalfWidth));
                linePath.lineTo(point1.pixelX, (float) (point1.pixelY - lineHalfWidth));
                linePath.lineTo(point2.pixelX, (float) (point2.pixelY - lineHalfWidth));
                linePath.lineTo(point2.pixelX, (float) (point2.pixelY + lineHalfWidth));
                linePath.close();
            } else if (point2.pixelX < point1.pixelX) {
                //非水平非竖直（上至下左方向）
                linePath = new Path();
                //求垂直线段的偏移
                float yDistance = point2.pixelY - point1.pixelY;
                float xDistance = point1.pixelX - point2.pixelX;
                float lDistance = (float) Math.sqrt(yDistance * yDistance + xDistance * xDistance);
                float yDistance2 = (lineHalfWidth * yDistance / lDistance);
                float xDistance2 = (lineHalfWidth * xDistance / lDistance);
                //添加相应的点
                linePath.moveTo(point1.pixelX + yDistance2, point1.pixelY + xDistance2);
                linePath.lineTo(point1.pixelX - yDistance2, point1.pixelY - xDistance2);
                linePath.lineTo(point2.pixelX - yDistance2, point2.pixelY - xDistance2);
                linePath.lineTo(point2.pixelX + yDistance2, point2.pixelY + xDistance2);
                linePath.close();
            } else {
                //非水平非竖直（上至下右方向）
                linePath = new Path();
                //求垂直线段的偏移
                float yDistance = point2.pixelY - point1.pixelY;
                float xDistance = point2.pixelX - point1.pixelX;
                float lDistance = (float) Math.sqrt(yDistance * yDistance + xDistance * xDistance);
                float yDistance2 = (lineHalfWidth * yDistance / lDistance);
                float xDistance2 = (lineHalfWidth * xDistance / lDistance);
                //添加相应的点
                linePath.moveTo(point1.pixelX + yDistance2, point1.pixelY - xDistance2);
                linePath.lineTo(point1.pixelX - yDistance2, point1.pixelY + xDistance2);
                linePath.lineTo(point2.pixelX - yDistance2, point2.pixelY + xDistance2);
                linePath.lineTo(point2.pixelX + yDistance2, point2.pixelY - xDistance2);
                linePath.close();
            }
        }

        return linePath;
    }

    /***
     * 画线（多边形或依次相连的线段）
     *
     * @param canvas 画布
     * @param points 要画的点
     * @param paint 画笔
     * @param isMultiSide //是否多边形
     * @param pathType      0：实线
     *                      1：虚线
     *                      2：细的虚线
     *                      3：短的虚线
     *                      4：高密度虚线
     */
    public static void drawLines(Canvas canvas, List<AnchorPoint> points, Paint paint, boolean isMultiSide, int pathType, boolean need, float horizontal) {
        // The path effect is cleared first because the Paint is reused; otherwise a dash from an
        // earlier call would remain on a solid line. Type 0 or out-of-range types leave the style
        // unchanged.
        paint.setPathEffect(null);
        if (pathType > 0 && pathType <= 4) {
            paint.setStyle(Paint.Style.STROKE);
            applyDashEffect(pathType, need, horizontal, paint);
        }

        // The polygon closes back to the first point; fewer than three points draw nothing.
        if (isMultiSide) {
            if (points == null || points.size() < 3) {
                return;
            }

            //若是多边形，采取另外方案
            Path path = new Path();
            path.moveTo(points.get(0).pixelX, points.get(0).pixelY);

            for (int i = 1; i < points.size(); i++) {
                path.lineTo(points.get(i).pixelX, points.get(i).pixelY);
            }

            path.close();
            canvas.drawPath(path, paint);
        } else {
            if (points == null || points.size() < 2) {
                return;
            }

            //首尾相连，画出所有线段
            for (int i = 1; i < points.size(); i++) {
                float startX = points.get(i - 1).pixelX;
                float startY = points.get(i - 1).pixelY;
                float endX = points.get(i).pixelX;
                float endY = points.get(i).pixelY;
                if(pathType > 0 && pathType <= 4) {
                    Path path = new Path();
                    path.moveTo(startX, startY);
                    path.lineTo(endX, endY);
                    canvas.drawPath(path, paint);
                }else {
                    canvas.drawLine(startX, startY, endX, endY, paint);
                }
            }
        }
    }

    //按各点自带的样式在画布上绘制
    public static void drawObjects(Canvas canvas, List<AnchorPoint> points, boolean pointOrLine, float horizontal) {
        // Points without a style are skipped; any other style must be a PointStyleDrawer, or the
        // cast throws ClassCastException.
        if (points == null || points.isEmpty()) {
            return;
        }

        for (AnchorPoint point : points) {
            //无样式则跳过
            if (point.style == null) {
                continue;
            }
            //调用每个AnchorPoint内的style进行自我绘制
            ((PointStyleDrawer) point.style).draw(canvas, point, pointOrLine, horizontal);
        }
    }

    //以第三点为中心，按前两点差值的一半求出另外两点，与前两点组成四个点
    public synchronized static List<AnchorPoint> computeMirrorPoints(AnchorPoint pointA, AnchorPoint pointB, AnchorPoint drawnPointForRect) {
        // Synchronized because the result and both new points live in shared static fields. Half
        // of A minus B is added to and subtracted from the centre, so tempA minus tempB equals A
        // minus B. Example: A(0,0), B(20,10), centre (50,50) gives tempA (40,45) and tempB
        // (60,55); the list is A, B, tempA, tempB.
        cornerPoints = new ArrayList<AnchorPoint>();

        tempPointA = new AnchorPoint();
        tempPointB = new AnchorPoint();
        float py = (pointA.pixelY - pointB.pixelY) / 2;
        float px = (pointA.pixelX - pointB.pixelX) / 2;
        tempPointA.pixelX = drawnPointForRect.pixelX + px;
        tempPointA.pixelY = drawnPointForRect.pixelY + py;
        tempPointB.pixelX = drawnPointForRect.pixelX - px;
        tempPointB.pixelY = drawnPointForRect.pixelY - py;
        cornerPoints.add(pointA);
        cornerPoints.add(pointB);
        cornerPoints.add(tempPointA);
        cornerPoints.add(tempPointB);

        return cornerPoints;
    }

    /**
     * 画直线的延伸线
     *
     * @param pre       延伸类型（0：两端延伸，2：按direction延伸）
     * @param direction 延伸方向（9、37：沿直线延伸，11：水平延伸）
     */
    public static ArrayList<AnchorPoint> computeExtendedLine(DrawLine drawLine, ArrayList<AnchorPoint> rawPoints, int pre, int direction) {
        // Anything but exactly two points returns an empty list; the result always holds two new
        // AnchorPoints with only pixel coordinates set.
        ArrayList<AnchorPoint> points = new ArrayList<AnchorPoint>();
        if (rawPoints == null || rawPoints.size() != 2) {
            return points;
        }

        //取出起点
        float x1 = rawPoints.get(0).pixelX;
        float y1 = rawPoints.get(0).pixelY;
        //取出第二点
        float x2 = rawPoints.get(1).pixelX;
        float y2 = rawPoints.get(1).pixelY;

        switch (pre) {
            case 0: {    //两端延伸至横向边界
                // getScale supplies the two x limits and getAxisIndex the two y limits. The line
                // is y = kx + b with b = (x1*y2 - x2*y1)/(x1 - x2); e.g. (0,10),(10,20) gives k 1,
                // b 10. When x1 > x2 the first point goes to index 1, so the output keeps the
                // input's left-right order.
                float[] priceNFactor = drawLine.getConverter().getScale();
                if (x1 == x2) {
                    //竖直方向
                    y1 = drawLine.getConverter().getAxisIndex()[0];
                    y2 = drawLine.getConverter().getAxisIndex()[1];
                } else if (x1 > x2) {
                    float k = (y1 - y2) / (x1 - x2);
                    float b = (x1 * y2 - x2 * y1) / (x1 - x2);
                    x1 = priceNFactor[1];
                    y1 = k * x1 + b;
                    x2 = priceNFactor[0];
                    y2 = k * x2 + b;
                } else {
                    float k = (y1 - y2) / (x1 - x2);
                    float b = (x1 * y2 - x2 * y1) / (x1 - x2);
                    x1 = priceNFactor[0];
                    y1 = k * x1 + b;
                    x2 = priceNFactor[1];
                    y2 = k * x2 + b;
                }

                break;
            }

            case 2: {    //从起点向第二点方向延伸
                float[] priceNFactor = drawLine.getConverter().getScale();
                // For a vertical input these float divisions give Infinity or NaN rather than
                // throwing, and the vertical branch below does not use k or b.
                float k = (y1 - y2) / (x1 - x2);
                float b = (x1 * y2 - x2 * y1) / (x1 - x2);
                switch (direction) {
                    case 9:
                    case 37: {
                        // Leftward input extends to limit 0; vertical input extends up or down to
                        // an axis limit; rightward input extends to limit 1 only while the start
                        // lies left of it. Coincident points stay unchanged.
                        if (x1 > x2) {
                            x2 = priceNFactor[0];
                            y2 = k * x2 + b;
                        } else if (!(x1 < x2)) {
                            if (y1 > y2) {
                                y2 = drawLine.getConverter().getAxisIndex()[0];
                            } else if (y1 < y2) {
                                y2 = drawLine.getConverter().getAxisIndex()[1];
                            }
                        } else if (x1 < priceNFactor[1]) {
                            x2 = priceNFactor[1];
                            y2 = k * x2 + b;
                        }

                        break;
                    }

                    // The end keeps the start's y, and its x moves to limit 1 only when the start
                    // lies left of it; any other direction, or pre other than 0 and 2, returns the
                    // two input coordinates as new points.
                    case 11: {
                        //水平延伸
                        if (x1 < priceNFactor[1]) {
                            x2 = priceNFactor[1];
                        }
                        y2 = y1;

                        break;
                    }
                }

                break;
            }
        }

        AnchorPoint point1 = new AnchorPoint();
        point1.pixelX = x1;
        point1.pixelY = y1;
        AnchorPoint point2 = new AnchorPoint();
        point2.pixelX = x2;
        point2.pixelY = y2;
        points.add(point1);
        points.add(point2);

        return points;
    }

    //计算画直角边线需要用到的点集合
    public static ArrayList<AnchorPoint> computeLevelLines(AnchorPoint pointA, AnchorPoint pointB, int[] levelStatus, float[] levelRatio) {
        // Points come in start/end pairs, each a horizontal segment from A's x to B's x: top at
        // A's y, one per level whose status is 1, bottom at B's y. Example: A(0,100), B(50,200),
        // selected ratio 0.5 gives y 150. Output size is 4 plus 2 per selected level; levelRatio
        // must cover every selected index.
        ArrayList<AnchorPoint> points = new ArrayList<AnchorPoint>();

        if (levelStatus == null || levelRatio == null) {
            return points;
        }

        //两点纵坐标的差值
        float difference = pointB.pixelY - pointA.pixelY;

        //添加顶部线
        AnchorPoint topPoint = new AnchorPoint();
        topPoint.pixelX = pointA.pixelX;
        topPoint.pixelY = pointA.pixelY;
        AnchorPoint topRightPoint = new AnchorPoint();
        topRightPoint.pixelX = pointB.pixelX;
        topRightPoint.pixelY = pointA.pixelY;
        points.add(topPoint);
        points.add(topRightPoint);

        //每个标尺线上的点
        for (int index = 0; index < levelStatus.length; index++) {
            //是否选中
            if (levelStatus[index] == 1) {
                AnchorPoint leftPoint = new AnchorPoint();
                leftPoint.pixelX = pointA.pixelX;
                leftPoint.pixelY = pointA.pixelY + difference * levelRatio[index];
                AnchorPoint rightPoint = new AnchorPoint();
                rightPoint.pixelX = pointB.pixelX;
                rightPoint.pixelY = leftPoint.pixelY;
                points.add(leftPoint);
                points.add(rightPoint);
            }
        }

        //添加底部线
        AnchorPoint bottomLeftPoint = new AnchorPoint();
        bottomLeftPoint.pixelX = pointA.pixelX;
        bottomLeftPoint.pixelY = pointB.pixelY;
        AnchorPoint bottomRightPoint = new AnchorPoint();
        bottomRightPoint.pixelX = pointB.pixelX;
        bottomRightPoint.pixelY = pointB.pixelY;
        points.add(bottomLeftPoint);
        points.add(bottomRightPoint);

        return points;
    }


    /**
     * 给申请的画笔设置虚线特效，以达到绘制虚线的目的
     *
     * @param lineStyle 线型
     *            0：实线
     *            1：虚线
     *            2：细的虚线
     *            3：短的虚线
     *            4：高密度虚线
     * @param need  是否需要按比例调整线间隔
     * @param horizontal  调整线间隔所用的比例
     */
    public static void applyDashEffect(int lineStyle, boolean need, float horizontal, Paint paint) {
        // Sizes use DeviceInfo2's density, not the one from initDensity. Example at density 2:
        // style 3 gives {12,4,4,4}; with need and horizontal 2 it becomes {6,2,2,2}.
        float lineWidth;
        float lineSpacing;

        lineWidth = 8.0f * DeviceInfo2.displayMetrics.density;
        lineSpacing = 2.0f * DeviceInfo2.displayMetrics.density;
        //调整线间隔
        switch (lineStyle) {
            // Style 4 shares style 3's dash length and differs only in the extra gaps below.
            case 4:
            case 3:    //短的虚线
                lineWidth = 6.0f * DeviceInfo2.displayMetrics.density;
                break;
            case 2:    //细的虚线
                lineWidth = 4.0f * DeviceInfo2.displayMetrics.density;
                break;
            case 1:    //虚线
                lineWidth = 8.0f * DeviceInfo2.displayMetrics.density;
                break;
        }

        //若需要按比例对间隔进行调整
        if (need) {
            lineWidth /= horizontal;
            lineSpacing /= horizontal;
        }

        float[] intervals = null;
        switch (lineStyle) {
            case 1:    //虚线
            case 2: {    //细的虚线
                intervals = new float[]{lineWidth, lineSpacing};
                break;
            }

            case 3: {    //短的虚线
                intervals = new float[]{lineWidth, lineSpacing, lineSpacing, lineSpacing};
                break;
            }

            case 4: {    //高密度虚线
                intervals = new float[]{lineWidth, lineSpacing, lineSpacing, lineSpacing, lineSpacing, lineSpacing};
                break;
            }
        }

        // Style 0 or an unknown style leaves the paint's current path effect as it is.
        if (intervals != null) {
            paint.setPathEffect(new DashPathEffect(intervals, 0));
        }
    }

    /**
     * Maps the sizes 3, 5, 7, 9, 11 to 1 through 5; any other value also yields 1.
     */
    public static int toLevelIndex(int companyNum){
        switch (companyNum){
            case 3:
                return 1;
            case 5:
                return 2;
            case 7:
                return 3;
            case 9:
                return 4;
            case 11:
                return 5;
        }
        return 1;
    }
}
