/*
 * Renders a price chart from a list of KLineBean records onto a Canvas: candles or a close-price
 * line, trend lines with an optional parallel channel, and highlight bands. setBounds fixes the
 * plot area. scrollBy shifts only the vertical bounds used for price mapping and for the highlight
 * band. setStartIndex chooses which record is drawn first. drawCandles maps each price to a y
 * between topBound and bottomBound and puts record startIndex + i into slot i, counted from the
 * right edge.
 */
package app.chart.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;

public class KLineRenderer{
    private ArrayList<KLineBean> kLineBeans;

    /*
     * 記錄上下邊距
     */
    private float maxY = 0.0f ;
    /**
     * The pixel height the max..min price range is stretched over. drawCandles recomputes it from
     * bottomBound - topBound on every call.
     */
    private float yScale ;
    /**
     * topY, leftX and rightMargin keep the values given to setBounds and do not move with
     * scrollBy, so the bands stay put while topBound and bottomBound scroll.
     */
    private float topY = 0.0f ;
    private float bottomBound = 0.0f;
    private float leftPadding = 0.0f;
    private float rightPadding = 0.0f;
    private float leftX ;
    private float rightMargin ;

    /*
     * 上下的位置元座標 , 移動的基準
     */
    private float topBound = 0.0f;

    //高亮帶的顏色
    private int lineColor = Color.WHITE;

    /*
     * 繪圖區的寬度 , 以及每個單位的寬度
     */
    private float plotWidth ;
    private float unitWidth ;

    private float stepWidth ;

    /**
     * These are static so that the static computeLineEnds can read lineWidth. Each constructor
     * call overwrites both values for all instances.
     */
    private static int pointRadius;
    private static int lineWidth ;
    /*
     * 繪製的第一個點 (index第0個點) , 在kLineBeans中的實際位置(index)
     */
    private int startIndex = 0;


    public KLineRenderer(Context context){

        pointRadius = (int) context.getResources().getDimension(R.dimen.point_stroke_width);
        lineWidth = (int) context.getResources().getDimension(R.dimen.line_stroke_width);
    }

    public void setKLineBeans(ArrayList<KLineBean> kLineBeans){
        // getStepWidth returns this stored preference (default 4) until drawCandles replaces it
        // with 4 * unitWidth.
        stepWidth = ServerIpSelector.appPrefs.getFloat("defaultStepX", 4f) ;
        this.kLineBeans = kLineBeans ;
    }

    public float getStepWidth(){
        return stepWidth ;
    }

    public void setBounds(float left , float top , float right , float bottom){
        topBound = top ;
        bottomBound = bottom ;
        this.leftPadding = left ;
        this.rightPadding = right ;
        topY = top ;
        // maxY sits 100 pixels below the bottom bound, and the gradient bands are laid out around
        // topY and maxY.
        maxY = bottom + 100f ;
        leftX = left ;
        rightMargin = right ;
    }

    //    移動top bound 和 bottom bound
    public void scrollBy(float step){
        // Both bounds move together, so yScale is unchanged and the whole price mapping shifts by
        // step pixels.
        topBound += step ;
        bottomBound += step ;
    }
    /*
     * 第1 & 2個點座標(x ,y) 畫出趨勢線 , 第3個點可以選擇是否要畫 , -1代表沒有第3個點
     */
    public void drawTrendLine(Canvas canvas, float x1, float y1, float x2, float y2, float x3, float y3){
        drawDot(canvas , x1 , y1);
        drawDot(canvas , x2 , y2);

        float[] edgeLine1 = computeLineEnds(canvas, x1 , y1 , x2 , y2);

        // An x3 of -1 means there is no third point, so only the two dots and the first line are
        // drawn.
        if(x3 == -1f)
            return;
        drawDot(canvas , x3 , y3);

        // The second point is the third point moved by (x1 - x2, y1 - y2), so this line passes
        // through the third point parallel to the first. The area between the two full-width lines
        // is then filled with white at alpha 70.
        float[] edgeLine2 = computeLineEnds(canvas, x3 , y3 , x1+x3-x2 , y1+y3-y2);

        PooledPaint fillPP = PooledPaint.obtain();
        fillPP.setColor(Color.WHITE);
        fillPP.setAlpha(70);

        Path path = new Path();
        path.moveTo(edgeLine1[0] , edgeLine1[1]);
        path.lineTo(edgeLine2[0] , edgeLine2[1]);
        path.lineTo(edgeLine2[2] , edgeLine2[3]);
        path.lineTo(edgeLine1[2] , edgeLine1[3]);
        path.lineTo(edgeLine1[0] , edgeLine1[1]);

        canvas.drawPath(path , fillPP);
        fillPP.recycle();
    }

//    畫趨勢線的點
    public void drawDot(Canvas canvas , float x , float y){
        PooledPaint pp = PooledPaint.obtain();
        pp.setColor(Color.WHITE);
        canvas.drawCircle(x , y , pointRadius, pp);
        pp.recycle();
    }
    /*
     * 只傳入兩點座標(x,y) , 輸出兩點所成的趨勢線並且延伸到端點的四個位置X,Y座標
     */
    private static float[] computeLineEnds( Canvas canvas, float x1 , float y1 , float x2 , float y2){
        float[] edge = new float[4];

        PooledPaint pp = PooledPaint.obtain() ;
        pp.setColor(Color.WHITE);
        pp.setStrokeWidth(lineWidth);
        pp.setAntiAlias(true);
        float screenWidth = canvas.getWidth() ;
        // This extends the line in slope-intercept form to both canvas edges. For example, points
        // (100, 200) and (300, 100) give slope -0.5 and c = 250, so on a 1000-pixel-wide canvas
        // the line runs from (0, 250) to (1000, -250).
        float proport = (y2 - y1) / (x2 - x1) ;
        float c = y1 - x1 * proport ;

        edge[0] = 0 ;
        edge[1] = c ;
        edge[2] = screenWidth ;
        edge[3] = proport * screenWidth + c ;

        canvas.drawLine(edge[0] , edge[1] , edge[2] , edge[3]  , pp);
        pp.recycle();
        return edge ;
    }



    public void drawGradientBands(Canvas canvas , int lineColor) {

        PooledPaint bandPP = PooledPaint.obtain();

        bandPP.setColor(lineColor);
        // With a top of 100 and a bottom of 500, maxY is 600. A solid band covers y 50 to 650,
        // then lineColor fades to black from 650 to 700 and, drawn over the solid part, from 100
        // up to 50.
        canvas.drawRect(leftX, topY - 50, canvas.getWidth() - rightMargin, (int) (maxY + 50), bandPP);
        bandPP.setShader(new LinearGradient(0f,
                (int) (maxY + 50),
                0f,
                (int) (maxY + 100),
                new int[]{lineColor, Color.BLACK},
                null,
                Shader.TileMode.CLAMP));
        bandPP.setAntiAlias(true);
        canvas.drawRect(leftX, (int) (maxY + 50), canvas.getWidth() - rightMargin, (int) (maxY + 100), bandPP);

        bandPP.setShader(new LinearGradient(0f,
                topY,
                0f,
                topY - 50,
                new int[]{lineColor, Color.BLACK},
                null,
                Shader.TileMode.CLAMP));
        bandPP.setAntiAlias(true);
        canvas.drawRect(leftX, (int) (topY - 50), canvas.getWidth() - rightMargin, (int) topY, bandPP);


        bandPP.recycle();
    }

    //    畫高亮帶 , 範圍由topY到topBound
    public void drawHighlightBand(Canvas canvas){
        PooledPaint bandPP = PooledPaint.obtain();
        bandPP.setColor(lineColor);
        bandPP.setAlpha(25);
        // The band spans from the fixed topY to the scrolled topBound, so it covers the distance
        // scrolled since setBounds.
        canvas.drawRect(leftX, topY , canvas.getWidth() - rightMargin , topBound , bandPP);
        bandPP.recycle();

    }

    /*
     * 繪製kline線圖 , min & max: 各代表繪製的最小及最大的value , len代表繪製的長度
     * type為1時畫蠟燭 , 否則畫收盤價的連線
     * canvas:直接畫到canvas上面
     */
    public void drawCandles(Canvas canvas, float max, float min , int len , int type){

        yScale = bottomBound - topBound ;
        // A flat window would leave max - min at zero; widen it evenly so the prices sit mid-range.
        if (max == min) { max += 1f; min -= 1f; }

        // Each record gets a slot of five units: four for the candle body (stepWidth) and one for
        // the gap. With a 1000-pixel plot and len 50, unitWidth is 4, stepWidth is 16 and slots
        // are 20 pixels apart.
        plotWidth = canvas.getWidth() - (int)leftPadding - (int) rightPadding;
//        每個單位的切格位置
        unitWidth = plotWidth/len / 5f;
//        每個單位的位置
        stepWidth = 4f * unitWidth ;

        float x, hX ,lX ,oY ,cY ,hY ,lY;
        float lastX = 0 ;
        float lastY = 0 ;
        for (int i=0 ; i < len ; i++){
            // startIndex + len must stay within kLineBeans, because get throws past the end of the
            // list. A null record ends the drawing early.
            KLineBean kLineBean = kLineBeans.get(startIndex + i) ;
            if (kLineBean == null)
                break;
            /*
             * Y = (max - value) / (max - min) * yScale + topBound
             */
            oY = (max - kLineBean.getOpen()) / (max - min) * yScale + topBound ;
            // For example, with max 110, min 100, topBound 0 and bottomBound 200, a close of 105
            // lands at y 100; higher prices get smaller y.
            cY = (max - kLineBean.getClose()) / (max - min) * yScale + topBound ;
            // The high is placed 3 pixels lower than its mapped position.
            hY = (max - kLineBean.getHigh())/ (max - min) * yScale + 3f + topBound ;
            lY =  (max - kLineBean.getLow())/ (max - min) * yScale + topBound;
//            k線圖的最左方的位置
            x = leftPadding + (4f * unitWidth + unitWidth) * (len-1-i) ;
//            4分割法的中間位置
            hX = x + (stepWidth / 2) ;
//            4分割法的結束位置
            lX = x + stepWidth ;
            if(type == 1){
//                開盤高於收盤
                if (kLineBean.getOpen() > kLineBean.getClose() ){
//                    繪製高低線
                    PooledPaint rizePP = PooledPaint.obtain();
                    rizePP.setColor(Color.CYAN);
                    rizePP.setStrokeWidth(1);
                    canvas.drawLine(hX, hY , hX, lY , rizePP);
                    // When open is above close, cY is the larger y. The cyan body spans oY to cY,
                    // and the wick runs through its middle.
                    canvas.drawRect(x , oY , lX , cY , rizePP);
                    rizePP.recycle();
//                    平盤
                } else if (kLineBean.getOpen() == kLineBean.getClose() ){
//                    繪製高低線
                    PooledPaint equalPP = PooledPaint.obtain();
                    equalPP.setColor(Color.WHITE);
                    equalPP.setStrokeWidth(1);
                    canvas.drawLine(hX, hY , hX, lY , equalPP);
                    canvas.drawLine(x , oY , lX , oY , equalPP);
                    equalPP.recycle();
//                    開盤低於收盤 , 畫空心方塊
                } else {
//                    繪製高低線
                    PooledPaint fallPP = PooledPaint.obtain();
                    fallPP.setColor(Color.RED);
                    fallPP.setStrokeWidth(1);
                    // When close is above open, cY lies above oY. The wick is therefore drawn in
                    // two pieces, from high to the body top and from the body bottom to low, so
                    // the hollow body stays empty inside.
                    canvas.drawLine(hX, hY , hX, cY , fallPP);
                    canvas.drawLine(hX, oY , hX, lY , fallPP);

                    // These are four segments as x,y pairs: the body's left edge, bottom edge,
                    // right edge and top edge.
                    float[] vs={x, cY, x, oY, x, oY, lX, oY, lX, oY, lX, cY, lX, cY, x, cY};
                    canvas.drawLines(vs, fallPP);
                    fallPP.recycle();
                }
            } else {
                // Line mode joins each close, taken at the slot's middle, to the previous one. The
                // first record only sets lastX and lastY. The continue skips that setting step
                // because this branch has already updated both values.
                if (i != 0) {
                    PooledPaint trendLinePP = PooledPaint.obtain();
                    trendLinePP.setColor(Color.WHITE);
                    trendLinePP.setStrokeWidth(1);
                    canvas.drawLine(hX , cY ,lastX , lastY, trendLinePP);
                    lastX = hX ;
                    lastY = cY ;
                    trendLinePP.recycle();
                    continue ;
                }
                lastX = hX ;
                lastY = cY ;
            }
        }
    }

    public int getStartIndex(){
        return startIndex ;
    }

    public void setStartIndex(int startIndex){
        this.startIndex = startIndex ;
    }
}
