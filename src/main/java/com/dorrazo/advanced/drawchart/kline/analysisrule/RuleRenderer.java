/*
 * Contract each chart rule implements: getHint gives the prompt to show while points are placed
 * (null once none is needed), hasEnoughPoints says when placement is complete, drawRule paints
 * from screen points, and hitTest reports whether a touch lands on the rule.
 */
package com.dorrazo.advanced.drawchart.kline.analysisrule;

import android.graphics.Canvas;

import com.dorrazo.advanced.drawchart.kline.ChartAxis;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.AnchorPoint;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawLine;

import java.util.ArrayList;

public interface RuleRenderer {
    String getHint(DrawLine drawLine);

    void drawRule(DrawLine drawLine, Canvas canvas, ArrayList<AnchorPoint> screenPoints,
                  boolean isZoom, float scale, boolean isReverse, AnchorPoint dragPoint, ChartAxis chartAxis);

    boolean hitTest(DrawLine drawLine, float x, float y);

    boolean hasEnoughPoints(DrawLine drawLine);
}
