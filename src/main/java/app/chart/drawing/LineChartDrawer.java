/*
 * Draws a white polyline through string values parsed as floats. Each value is mapped linearly
 * between baseY and currentY, and value i is placed in slot i counted from the right edge. Callers
 * set the public baseY, currentY and margin fields before drawing.
 */
package app.chart.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class LineChartDrawer {
    //基準Y軸
    public float baseY = 0.0f ;

    //繪圖區底部的Y座標
    public float currentY = 0.0f ;

    public float leftMargin = 0.0f ;
    public float rightMargin = 0.0f ;

    private float scaledRange;
    private float plotWidth ;
    private float unitWidth ;
    private float barWidth ;

    private ArrayList<String> values ;

    public LineChartDrawer(Context context){
        context.getResources().getDimension(R.dimen.point_stroke_width);
        context.getResources().getDimension(R.dimen.line_stroke_width);

    }
    public void setValues(ArrayList<String> values){
        this.values = values ;
    }

    /**
     * 繪製折線圖，點與點相連
     * @param canvas 畫布，原畫圖的地方
     * @param max 最大值
     * @param min 最小值
     * @param len 資料筆數
     */
    public void drawLineChart(Canvas canvas , float max , float min , int len){
        scaledRange = currentY - baseY ;
        plotWidth = canvas.getWidth() - (int)leftMargin - (int) rightMargin;
//        每個單位的切格位置
        unitWidth = plotWidth/len / 5f;
//        每個點佔用的寬度
        barWidth = 4f * unitWidth ;

        float x, y, lastX = 0.0f , lastY = 0.0f ;
        // The loop runs over values.size(), not len, and stops at the first null entry.
        for (int i=0 ; i < values.size() ; i++){
            String value = values.get(i) ;
            if (value == null)
                break ;
            // Each point sits in the middle of its four-unit bar. With a 500-pixel plot and len
            // 25, unitWidth is 4 and barWidth is 16, so i = 0 lands at x 488.
            x = leftMargin + (barWidth + unitWidth) * (len-1-i) + barWidth / 2;
            // When max equals min, every point goes to baseY instead of dividing by zero. A value
            // that Float.parseFloat cannot read throws NumberFormatException.
            y = max == min ? baseY : (max - Float.parseFloat(value))/ (max - min) * scaledRange + baseY;
            if (i != 0) {
                PooledPaint pp = PooledPaint.obtain() ;
                pp.setColor(Color.WHITE);
                pp.setStrokeWidth(1);
                canvas.drawLine(x, y, lastX, lastY, pp);
                pp.recycle();
            }
            lastX = x ;
            lastY = y ;
        }
    }
}
