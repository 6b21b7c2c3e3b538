/*
 * Image view with pan, pinch and double-tap zoom, all driven by its own matrix. On layout,
 * setFrame fits the whole image into the view and records that scale as the floor, with a ceiling
 * 4 above it. zoomAt refuses steps outside that range, and fixTranslation keeps the image edges
 * against the view or centres a smaller image. Touches go first to a GestureDetector, whose
 * GestureListener reports taps and toggles zoom, then to the manual pan and pinch code. Once the
 * image is zoomed in past the fit scale, the view asks its parent not to intercept touches.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ScaleImageView extends ImageView implements View.OnTouchListener {
    /**
     * Upper zoom limit; every setFrame replaces it with the fit scale plus 4.
     */
    private float maxScale = 4;
    private Matrix matrix;
    private int viewWidth;
    private int viewHeight;
    private int imageWidth;
    private int imageHeight;
    /**
     * Scale that fits the image in the view. It is the lowest allowed zoom and the base for the
     * zoomed-in test.
     */
    private float prevScale;
    private int lastX;
    private int lastY;
    /**
     * Finger distance at the previous pinch event, in pixels.
     */
    private float lastPinchDistance;
    private boolean pinching;
    private float baseScale;
    /**
     * Reused buffer for Matrix.getValues, so reading one value does not allocate.
     */
    private final float[] matrixValues = new float[9];
    protected float getMatrixValue(Matrix matrix, int valIndex) {
        matrix.getValues(matrixValues);
        float value = matrixValues[valIndex];
        return value;
    }
    private  GestureDetector gestureDetector;

    public ScaleImageView(Context context) {
        super(context);
        this.context = context;
        initImage();
    }

    /**
     * 初始化图片，设置属性和矩阵
     */
    private void initImage() {
        // The MATRIX scale type lets setImageMatrix control drawing. A fresh identity matrix
        // replaces the old one, and the fit for a new image is computed only at the next setFrame.
        // Image size and the touch listener are taken only when a drawable is present.
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
            imageHeight = drawable.getIntrinsicHeight();
            setOnTouchListener(this);
        }
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the image is zoomed in more than 0.1 above the fit scale, drags should pan it, so
        // the parent is told not to take the gesture; otherwise the parent may scroll.
        if(prevScale != getScale() && getScale() - prevScale > 0.1f){
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        else{
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return super.dispatchTouchEvent(ev);
    }
    
    OnTapListener singleTapListener = null;
    OnTapListener doubleTapListener = null;
    OnTapListener longPressListener = null;

    /**
     * Tap回调
     */
    public interface OnTapListener {
        void onTap(View v, int type);
    }
    
    private Context context;

    public float getTranslateX() {
        return getMatrixValue(matrix, Matrix.MTRANS_X);
    }
    
    protected float getTranslateY() {
        return getMatrixValue(matrix, Matrix.MTRANS_Y);
    }

    /**
     * Runs the base ImageView handling instead of the override below; when that returns false,
     * View dispatch goes on to call this class's onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector reports as handled skip the pan and pinch code.
        if(gestureDetector.onTouchEvent(event)){
            return true;
        }
        int pointerCount = event.getPointerCount();
        float xd;
        float yd;
        float newPinchDistance;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // A second finger starts a pinch from the current finger distance; a single finger
                // records the pan start point.
                if (pointerCount >= 2) {
                    xd = event.getX(0) - event.getX(1);
                    yd = event.getY(0) - event.getY(1);
                    lastPinchDistance = (float) Math.sqrt(xd * xd + yd * yd);
                    pinching = true;
                } else {
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                }
                // a press also runs the move handling below
            case MotionEvent.ACTION_MOVE:
                // Pinch zoom: the change in distance is divided by the view diagonal, 1 is added
                // and the result is squared, and the image scales about the view centre. For a 300
                // by 400 view (diagonal 500) with fingers moving from 100 to 150 px apart, ds is
                // 0.1 and the factor is 1.21.
                if (pointerCount >= 2 && pinching) {
                    xd = event.getX(0) - event.getX(1);
                    yd = event.getY(0) - event.getY(1);
                    newPinchDistance = (float) Math.sqrt(xd * xd + yd * yd);
                    float ds = (newPinchDistance - lastPinchDistance) / (float) Math.sqrt(viewHeight * viewHeight + viewWidth * viewWidth);
                    lastPinchDistance = newPinchDistance;
                    zoomAt((1 + ds) * (1 + ds), viewWidth / 2, viewHeight / 2);
                    fixTranslation();
                }
                else if(!pinching){
                    // Pan moves the image with the finger. On a single-finger press dx and dy are
                    // 0, so only the clamp runs.
                    int dx = lastX - (int) event.getX();
                    int dy = lastY - (int) event.getY();
                    lastX = (int) event.getX();
                    lastY = (int) event.getY();
                    matrix.postTranslate(-dx, -dy);
                    fixTranslation();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // During a pointer-up the lifting finger is still counted, so lifting one of two
                // fingers leaves pinching on, and panning stays off until the last finger is up.
                if(event.getPointerCount() <= 1) {
                    pinching = false;
                }
                break;
        }
        return true;
    }

    /**
     *  视图放置时矩阵变更
     */
    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Fit rule: scale to the view width, unless that makes the image taller than the view, in
        // which case scale to the height. A 540 by 1200 image in a 1080 by 1920 view gets 2 from
        // the width; 2400 is more than 1920, so 1.6 is used.
        viewWidth = r - l;
        viewHeight = b - t;
        matrix.reset();
        float scale = (float) viewWidth / (float) imageWidth;
        baseScale = scale;
        int offsetX = 0;
        int offsetY = 0;
        if (imageHeight * scale > viewHeight) {
            scale = (float) viewHeight / (float) imageHeight;
            baseScale = scale;
            matrix.postScale(scale, scale);
            offsetX = (r - viewWidth) / 2;
        }
        else {
            matrix.postScale(scale, scale);
            offsetY = (b - viewHeight) / 2;
        }
        matrix.postTranslate(offsetX, offsetY);
        setImageMatrix(matrix);
        prevScale = baseScale;
        // The fit scale becomes the zoom floor and fit plus 4 the ceiling, for example 1.6 to 5.6.
        maxScale = 4 + prevScale;
        fixTranslation();
        return super.setFrame(l, t, r, b);
    }

    /**
     * Each image change re-reads the intrinsic size and resets the matrix through initImage.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        initImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        initImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        initImage();
    }

    /**
     * 固定矩阵偏移
     */
    public void fixTranslation() {
        // Clamps translation so that an image wider than the view leaves no gap. With view width
        // 1000 and image width 1500, X stays between -500 and 0, so -600 becomes -500. A narrower
        // image is first pushed to X 0 by the two clamps and then centred: an image 800 wide in a
        // 1000-wide view ends at X 100. Height follows the same rule.
        float width = imageWidth * getScale();
        float height = imageHeight * getScale();
        int widthFixation = (int) width - viewWidth;
        int heightFixation = (int) height - viewHeight;
        if (getTranslateX() < -(widthFixation))
            matrix.postTranslate(-(getTranslateX() + widthFixation), 0);
        if (getTranslateX() > 0)
            matrix.postTranslate(-getTranslateX(), 0);
        if (getTranslateY() < -(heightFixation))
            matrix.postTranslate(0, -(getTranslateY() + heightFixation));
        if (getTranslateY() > 0)
            matrix.postTranslate(0, -getTranslateY());
        if ((int)width < viewWidth)
            matrix.postTranslate((viewWidth - (int)width) / 2, 0);
        if ((int)height < viewHeight)
            matrix.postTranslate(0, (viewHeight - (int)height) / 2);
        setImageMatrix(matrix);
    }

    /**
     * Only MSCALE_X is read because every scale applied in this class is uniform.
     */
    protected float getScale() {
        return getMatrixValue(matrix, Matrix.MSCALE_X);
    }

    protected void doubleTapZoom(int x, int y) {
        // Toggle: if the image is zoomed in more than 0.1 above the fit scale, zoom back to fit;
        // otherwise zoom to the ceiling. With fit 1.6 and ceiling 5.6, the second case uses a
        // factor of 3.5.
        if(prevScale != getScale() && getScale() - prevScale > 0.1f){
            zoomAt(prevScale / getScale(), x, y);
        }
        else {
            zoomAt(maxScale / getScale(), x, y);
        }
    }

    public void zoomAt(float scaleFactor, int scalePointX, int scalePointY) {
        // Rejects a factor that would go below the fit scale, or one that grows past the ceiling;
        // a factor below 1 that stays above the floor is always allowed.
        if (getScale() * scaleFactor < prevScale)
            return;
        if (scaleFactor >= 1 && getScale() * scaleFactor > maxScale)
            return;
        // Scales about the view centre, then shifts by the scaled distance from the centre to the
        // given point, which moves that point to the view centre. This method does not clamp, so
        // callers run fixTranslation afterwards.
        matrix.postScale(scaleFactor, scaleFactor);
        matrix.postTranslate(-(scaleFactor * viewWidth - viewWidth) / 2, -(scaleFactor * viewHeight - viewHeight) / 2);
        matrix.postTranslate(-(scalePointX - viewWidth / 2) * scaleFactor, 0);
        matrix.postTranslate(0, -(scalePointY - viewHeight / 2) * scaleFactor);
        setImageMatrix(matrix);
    }

    /**
     * Listeners set here are called by GestureListener with type 3 for a long press and type 1 for
     * a single tap.
     */
    public void setOnLongPressListener(OnTapListener li) {
        longPressListener = li;
    }

    public void setOnSingleTapListener(OnTapListener li) {
        singleTapListener = li;
    }


}
