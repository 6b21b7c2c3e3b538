/*
 * Holds one guide overlay image decoded from a drawable resource, with a size that is not taken
 * from the bitmap. Its box can be anchored by any mix of edges and centre; getLeft, getTop,
 * getRight and getBottom derive the missing edges once, cache them, and add the drag offsets on
 * every read. When a frame count is set and the sprite is selected, getFrameRect and
 * getVisibleRect together reveal the image frame by frame. getLineCoords and getBaseLine cache
 * guide line endpoints on first use.
 */
package app.chart.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.dorrazo.bamboo.R;

/**
 * 覆盖层对象
 */
public class GuideSprite {
    private Context context;
    /**
     * A titleBarHeight of -1 marks a sprite that is not one of the two title-bar images; pivotX
     * and pivotY trim the ends of the vertical guide line.
     */
    private float pivotX, pivotY, titleBarHeight = -1;
    private Bitmap bitmap;
    private int resId, width, height;
    /**
     * -1 means an edge or centre is unset; the edge getters fill it in from the opposite edge or
     * the centre and keep the result.
     */
    private int left = -1, top = -1, right = -1, bottom = -1;
    private int centerX = -1, centerY = -1;
    private boolean selected = false;
    private int offsetX = -1, offsetY = -1;
    private float[] lineCoords,baseCoords;
    private boolean enabled = false;
    private float bottomY = -1;
    private int frameCount;
    private int currentFrame = 1;
    private boolean animated = false; // 是否动画覆盖层
    private boolean playing = false; // 是否播放动画覆盖层
    private float frameScale;
    private float verticalOffset = 0,horizontalOffset=0;
    private String direction="";

    public GuideSprite(Context con, int id, int wid, int heig) {
        resId = id;
        width = wid;
        height = heig;
        context = con;
        bitmap = BitmapFactory.decodeResource(con.getResources(), id);
        // Pivots scale with the sprite height out of 602, so a height of 301 gives pivotX = 75 *
        // 301 / 602 = 37.5 here; the title-bar images scale from the background height dimension
        // instead, and any other resource keeps pivots at 0.
        if (resId == R.drawable.ic_guide_tline_detail_tline) {
            pivotX = 75 * height / 602f;
            pivotY = 82 * height / 602f;
        } else if (resId == R.drawable.ic_guide_kline_detail_kline) {
            pivotX = 92 * height / 602f;
            pivotY = 60 * height / 602f;
        } else if (resId == R.drawable.ic_guide_kline_detail_titlebar) {
            titleBarHeight = context.getResources().getDimension(R.dimen.kline_detail_background_height);
            pivotX = titleBarHeight * 56 / 602f;
            pivotY = titleBarHeight * 60 / 602f;
        } else if (resId == R.drawable.ic_guide_tline_detail_titlebar) {
            titleBarHeight = context.getResources().getDimension(R.dimen.tline_detail_background_height);
            pivotX = titleBarHeight * 56 / 602f;
            pivotY = titleBarHeight * 60 / 602f;
        }

    }

    public void setAnchors(int l, int t, int r, int b, int cx, int cy) {
        left = l;
        top = t;
        right = r;
        bottom = b;
        centerX = cx;
        centerY = cy;
    }

    public void setFrameCount(int fc) {
        frameCount = fc;
        animated = true;
        // Bitmap pixels per frame: a 300 px wide bitmap with 10 frames gives 30.
        frameScale = (float) bitmap.getWidth() / frameCount;
    }

    public float[] getLineCoords() {
        // The result is cached, so setOffset and the anchors must be in place before the first
        // call; later changes are not reflected.
        if (lineCoords != null)
            return lineCoords;
        lineCoords = new float[4];
        lineCoords[0] = offsetX;
        lineCoords[1] = getTop() + pivotX;
        lineCoords[2] = offsetX;
        if (titleBarHeight != -1) {
            // The title-bar line ends at the cached raw top plus titleBarHeight, without the
            // vertical drag offset, minus pivotY.
            if (bottomY == -1) {
                if (titleBarHeight != -1) {
                    bottomY = top + titleBarHeight;
                }
            }
            lineCoords[3] = bottomY - pivotY;
        } else {
            lineCoords[3] = getBottom() - pivotY;
        }
        return lineCoords;
    }

    public Rect getFrameRect() {
        // Each call while playing advances one frame until frameCount. The right edge is left +
        // currentFrame / frameCount * width, so with a width of 200 and frame 3 of 10 it is left +
        // 60. getVisibleRect advances the same counter, so calling both in one draw moves two
        // frames.
        if (animated && playing) {
            if (currentFrame < frameCount) {
                currentFrame++;
            }
            float x = getLeft() + frameScale * currentFrame / bitmap.getWidth() * width;
            if (x > getRight())
                x = getRight();
            return new Rect(getLeft(), getTop(), (int) x, getBottom());
        } else {
            return new Rect(getLeft(), getTop(), getRight(), getBottom());
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getDirection() {
        return direction;
    }

    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public float getVerticalOffset() {
        return verticalOffset;
    }

    public int getBottom() {
        // Derived once from top + height or from centerY + height / 2 and kept; with centerY 100
        // and height 41 this gives 120. If nothing is set, the result is -1 plus the offset.
        if (bottom == -1) {
            if (top != -1) {
                bottom = top + height;
            } else if (centerY != -1) {
                bottom = centerY + height / 2;
            }
        }
        return bottom + (int) verticalOffset;
    }

    public int getHeight() {
        return height;
    }

    public int getLeft() {
        // left = right - width, or centerX - width / 2 when only the centre is known, then the
        // truncated horizontal offset is added.
        if (left == -1) {
            if (right != -1) {
                left = right - width;
            } else if (centerX != -1) {
                left = centerX - width / 2;
            }
        }
        return left + (int) horizontalOffset;
    }

    public int getRight() {
        // Mirrors getLeft: derived from left + width or centerX + width / 2.
        if (right == -1) {
            if (left != -1) {
                right = left + width;
            } else if (centerX != -1) {
                right = centerX + width / 2;
            }
        }
        return right + (int) horizontalOffset;
    }

    public int getTop() {
        // Mirrors getBottom: derived from bottom - height or centerY - height / 2.
        if (top == -1) {
            if (bottom != -1) {
                top = bottom - height;
            } else if (centerY != -1) {
                top = centerY - height / 2;
            }
        }
        return top + (int) verticalOffset;
    }

    public int getWidth() {
        return width;
    }

    public int getResId() {
        return resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public Rect getVisibleRect() {
        if (animated && playing) {
            if (currentFrame < frameCount) {
                currentFrame++;
            }
            // The source rectangle's left edge is frameScale * (frameCount - currentFrame): with
            // 30 px frames, 10 frames and frame 3, it starts at x 210 and shows the right-most 90
            // px of the bitmap.
            float x = frameScale * (frameCount - currentFrame);
            return new Rect((int) x, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        // null when not animated or not playing.
        return null;
    }

    public void recycle() {
        bitmap.recycle();
    }

    public void setSelected(boolean s) {
        selected = s;
        if (animated) {
            // Animation restarts at frame 1 only when going from stopped to selected; reselecting
            // a playing sprite keeps its frame.
            if (!playing && s) {
                currentFrame = 1;
            }
            playing = s;
        }
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void rotate(int degree) {
        Matrix matrix = new Matrix();
        // Quarter turns pivot on the bottom centre of the bitmap; other angles pivot on its
        // origin.
        if (degree == 90 || degree == 270) {
            matrix.postRotate(degree, bitmap.getWidth() / 2f, bitmap.getHeight());
        } else {
            matrix.postRotate(degree);
        }
        Bitmap b1 = bitmap;
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The old bitmap is recycled only if a different object came back.
        if (bitmap != b1 && b1 != null && !b1.isRecycled()) {
            b1.recycle();
        }
        // Width and height swap for quarter turns, but edges already cached by the getters keep
        // their old values.
        if (degree == 90 || degree == 270) {
            int h = height;
            height = width;
            width = h;
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setVerticalOffset(float v) {
        verticalOffset = v;
    }

    public float[] getBaseLine() {
        // Cached like getLineCoords: a horizontal line at offsetY from the left to the right edge,
        // taking the drag offset in effect on the first call.
        if (baseCoords != null)
            return baseCoords;
        baseCoords = new float[4];
        baseCoords[0] = getLeft();
        baseCoords[1] = offsetY;
        baseCoords[2] = getRight();
        baseCoords[3] = offsetY;
        return baseCoords;
    }

    public void setEnabled(boolean e) {
        enabled = e;
    }

    public void setHorizontalOffset(float h) {
        horizontalOffset = h;
    }

    public void setDirection(String d) {
        direction = d;
    }

}
