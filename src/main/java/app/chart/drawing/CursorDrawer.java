/*
 * Draws a guide sprite: its bitmap is copied from the sprite's visible rect into its frame rect,
 * and if the sprite is enabled two white lines are added on top, the second fading to black near
 * its end. setContext must be called before drawing an enabled sprite, because the stroke width is
 * read from the context's resources.
 */
package app.chart.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import app.chart.model.GuideSprite;
import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.bamboo.R;

public class CursorDrawer {

    private Context context ;

    public void drawCursor(Canvas canvas, GuideSprite sp){
        PooledPaint pp = PooledPaint.obtain();
        Rect rect1 = sp.getVisibleRect();
        Rect rect2 = sp.getFrameRect();

        canvas.drawBitmap(sp.getBitmap() ,rect1 , rect2 , pp) ;

        if (sp.isEnabled()) {
            pp.setColor(Color.WHITE);
            int strokeWidth = (int) context.getResources().getDimension(R.dimen.crossline_stroke_width);
            pp.setStrokeWidth(strokeWidth);
            float[] scales = sp.getBaseLine();
            canvas.drawLine(scales[0], scales[1], scales[2], scales[3], pp);
            scales = sp.getLineCoords();
            // The fade covers the last tenth of the line's vertical span. For y from 100 to 300
            // the gradient runs from 280 to 300, and CLAMP keeps everything above 280 plain white.
            float sentinel = (scales[3] - scales[1])*0.1f;
            pp.setShader(new LinearGradient(0f, scales[3]-sentinel, 0f, scales[3], new int[]{Color.WHITE, 0xff000000}, null, Shader.TileMode.CLAMP));
            canvas.drawLine(scales[0], scales[1], scales[2], scales[3], pp);
        }
        pp.recycle();
    }

    public void setContext(Context context){
        this.context = context ;
    }

}
