/*
 * Draws a hand icon for a touch gesture at a point, choosing one of five images by state index. An
 * image is decoded from resources the first time it is needed, or again after it was recycled, and
 * is then kept for later calls; recycle() frees the images. The drawn box is offset from the touch
 * point by fixed dimensions and sized by the click or zoom dimensions of the chosen image.
 */
package app.chart.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dorrazo.advanced.drawchart.kline.PooledPaint;
import com.dorrazo.bamboo.R;

public class HandIcon extends Paint {

//    手指几个状态的图片 ， 分别是按下、抬起、长按、上升、缩小，以及当前要画的图片
    private Bitmap fingerDownBitmap ,fingerUpBitmap ,fingerLongClickBitmap,riseBitmap ,shrinkBitmap , currentBitmap ;

    /**
     * Offsets and size are static, so every HandIcon shares them, and the latest constructor or
     * draw call sets them for all instances.
     */
    private static int offsetY ;

    private static int offsetX ;

    private static int width;

    private static int height;

    private Context context ;

    private Rect rect ;

    public HandIcon(Context context ){
        offsetX = (int) context.getResources().getDimension(R.dimen.hand_png_offset_horizontal) ;
        offsetY = (int) context.getResources().getDimension(R.dimen.hand_png_offset_vertical) ;
        // width and height are still 0 here unless an earlier draw set them. draw resets this rect
        // before each use, so this initial size is not what gets drawn.
        rect = new Rect(0 , 0 , width , height) ;
        this.context = context ;
    }

//    idx :: 0 -> 抬起，1 -> 按下， 2 -> 长按， 3 -> 上升， 4 -> 缩小
    public void draw(Canvas canvas , float x, float y , int idx ){
        PooledPaint pp = PooledPaint.obtain() ;
        // The touch point moves up and left by the offsets. For example, a touch at (200, 300)
        // with offsets 20 and 10 puts the icon's top-left corner at (180, 290).
        float hx = x  - offsetX;
        float hy = y  - offsetY;

        switch (idx){
            case 0 :
                // Decoding again when isRecycled() is true lets the icon still be drawn after
                // recycle() freed the images.
                if(fingerUpBitmap == null || fingerUpBitmap.isRecycled())
                    fingerUpBitmap = BitmapFactory.decodeResource(context.getResources() , R.drawable.hand_finger_up) ;
                currentBitmap = fingerUpBitmap ;
                width = (int) context.getResources().getDimension(R.dimen.hand_png_width_click);
                height = (int) context.getResources().getDimension(R.dimen.hand_png_height_click);
                break;
            case 1 :
                if(fingerDownBitmap == null || fingerDownBitmap.isRecycled())
                    fingerDownBitmap = BitmapFactory.decodeResource(context.getResources() , R.drawable.hand_finger_down) ;
                currentBitmap = fingerDownBitmap ;
                width = (int) context.getResources().getDimension(R.dimen.hand_png_width_click);
                height = (int) context.getResources().getDimension(R.dimen.hand_png_height_click);
                break ;
            case 2 :
                if(fingerLongClickBitmap == null || fingerLongClickBitmap.isRecycled()){
                    fingerLongClickBitmap = BitmapFactory.decodeResource(context.getResources() , R.drawable.hand_finger_long_click ) ;
                }
                currentBitmap = fingerLongClickBitmap ;
                width = (int) context.getResources().getDimension(R.dimen.hand_png_width_click);
                height = (int) context.getResources().getDimension(R.dimen.hand_png_height_click);
                break ;
            // Rise and shrink use the zoom dimensions instead of the click dimensions shared by
            // indexes 0 to 2.
            case 3 :
                if(riseBitmap == null || riseBitmap.isRecycled())
                    riseBitmap = BitmapFactory.decodeResource(context.getResources() , R.drawable.hand_rise) ;
                currentBitmap = riseBitmap ;
                width = (int) context.getResources().getDimension(R.dimen.hand_png_width_zoom);
                height = (int) context.getResources().getDimension(R.dimen.hand_png_height_zoom);
                break ;
            case 4 :
                if(shrinkBitmap == null || shrinkBitmap.isRecycled())
                    shrinkBitmap = BitmapFactory.decodeResource(context.getResources() , R.drawable.hand_shrink) ;
                currentBitmap = shrinkBitmap ;
                width = (int) context.getResources().getDimension(R.dimen.hand_png_width_zoom);
                height = (int) context.getResources().getDimension(R.dimen.hand_png_height_zoom);
                break ;
            // Any other index keeps the previous image and size, so the last drawn state is
            // repeated at the new position.
            default:break ;
        }
        // The truncated corner plus the current width and height gives the destination box. The
        // null source rect scales the whole bitmap into that box.
        rect.set((int)hx ,(int) hy , (int) hx+width , (int)hy+height) ;
        canvas.drawBitmap(currentBitmap , null , rect , pp) ;
        pp.recycle();
    }

    public void setContext(Context context) {
        this.context = context;
    }


    /**
     * Each bitmap is checked before recycling so none is recycled twice. This matters because
     * currentBitmap is either null or the same object as one of the five images.
     */
    public void recycle(){

        if(fingerDownBitmap!= null && !fingerDownBitmap.isRecycled())
            fingerDownBitmap.recycle();

        if(fingerUpBitmap!= null && !fingerUpBitmap.isRecycled())
            fingerUpBitmap.recycle();

        if(fingerLongClickBitmap!= null && !fingerLongClickBitmap.isRecycled())
            fingerLongClickBitmap.recycle();

        if(riseBitmap!= null && !riseBitmap.isRecycled())
            riseBitmap.recycle();

        if(shrinkBitmap!= null && !shrinkBitmap.isRecycled())
            shrinkBitmap.recycle();

        if(currentBitmap!= null && !currentBitmap.isRecycled())
            currentBitmap.recycle();
    }
}
