/*
 * Overlays an ImageView with a scan frame sized from the window dimensions given to its
 * constructor, not from its measured size. onDraw shades four bands around an inner frame, draws
 * green corner marks just outside it and writes a hint down its right side. It then lets ImageView
 * draw its image on top.
 */
package com.beldavia.picture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class ScanFrameView extends ImageView {

    private Paint cornerPaint,maskPaint,hintPaint;

    /**
     * The inner sizes start with fixed values, but each onDraw recomputes them from viewWidth and
     * viewHeight.
     */
    private int viewWidth,viewHeight,innerWidth = 675,innerHeight = 1070;

    public void setScanRect(Rect rect){
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // viewWidth/6 is integer division before widening to float; for 1080 by 1920 this gives
        // 180 and 320, and the inner frame becomes 681 by 1211, spanning x 180 to 861 and y 320 to
        // 1531.
        float nodeWidth = viewWidth/6,nodeHeight = viewHeight/6;
        innerWidth = viewWidth*135/214;
        innerHeight = viewHeight*135/214;
        // 绘制遮罩层
        canvas.drawRect(0, 0,viewWidth, nodeHeight, maskPaint);
        // The top, bottom, left and right bands together leave only the inner frame unshaded.
        canvas.drawRect(0, nodeHeight+innerHeight, viewWidth, viewHeight, maskPaint);
        canvas.drawRect(0, nodeHeight, nodeWidth , nodeHeight+innerHeight, maskPaint);
        canvas.drawRect(nodeWidth+innerWidth, nodeHeight, viewWidth, nodeHeight+innerHeight, maskPaint);

        // Corner marks sit 10 px outside the frame and have 60 px legs.
        int ondex=10;
        float nodeNode = nodeWidth-ondex;
        float nodeY = nodeHeight-ondex;
        float nodeIn = 60;
        // 绘制四个角
        canvas.drawLine(nodeNode, nodeY, nodeNode+nodeIn, nodeY, cornerPaint);
        canvas.drawLine(nodeNode,nodeY, nodeNode, nodeY+nodeIn, cornerPaint);

        canvas.drawLine(nodeNode, nodeHeight+innerHeight+ondex, nodeNode, nodeHeight+innerHeight+ondex-nodeIn, cornerPaint);
        canvas.drawLine(nodeNode, nodeHeight+innerHeight+ondex, nodeNode+nodeIn, nodeHeight+innerHeight+ondex, cornerPaint);

        canvas.drawLine(innerWidth+nodeWidth+ondex, nodeY, innerWidth+nodeWidth+ondex-nodeIn, nodeY, cornerPaint);
        canvas.drawLine(innerWidth+nodeWidth+ondex,nodeY, innerWidth+nodeWidth+ondex,nodeY+nodeIn, cornerPaint);

        canvas.drawLine(innerWidth+nodeWidth+ondex,nodeHeight+innerHeight+ondex, innerWidth+nodeWidth+ondex,nodeHeight+innerHeight+ondex-nodeIn, cornerPaint);
        canvas.drawLine(innerWidth+nodeWidth+ondex,nodeHeight+innerHeight+ondex, innerWidth+nodeWidth+ondex-nodeIn,nodeHeight+innerHeight+ondex, cornerPaint);

        Path path = new Path();
        path.moveTo(innerWidth+nodeWidth+50 ,nodeHeight );
        path.lineTo(innerWidth+nodeWidth+50,nodeHeight+innerHeight );
        path.close();
        // The hint runs down a vertical path 50 px right of the frame, starting innerHeight/2-320
        // along it, which is 285 px for the example above.
        canvas.drawTextOnPath("请对准取景框拍照", path, innerHeight/2-320, 0, hintPaint);
        // Called last, so the ImageView's drawable is painted over the mask and corners.
        super.onDraw(canvas);
    }

    public ScanFrameView(Context context, int winWidth,int winHeight) {
        super(context);
        this.viewWidth = winWidth;
        this.viewHeight = winHeight;
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(Color.GREEN); // 设置角颜色为绿色
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeWidth(15);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);
        // setAlpha must come after setColor, because setColor replaces the alpha too.
        cornerPaint.setAlpha(100);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK); // 设置遮罩层颜色为半透明黑色
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setAlpha(80);

        hintPaint = new Paint();
        hintPaint.setColor(Color.GREEN); // 设置提示文字颜色为绿色
        hintPaint.setAlpha(100);
        hintPaint.setTextSize(80);
    }

}
