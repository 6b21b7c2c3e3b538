/*
 * Emulates view property transforms (rotation, scale, translation, pivot and alpha) by attaching a
 * zero-length Animation to the view, whose applyTransformation supplies a matrix and alpha built
 * from this object's fields. obtain keeps one instance per view in a weak map. Each setter records
 * the old transformed bounds, stores the new value, then invalidates the union of old and new
 * bounds in the parent, so both the vacated and the newly covered area redraw. applyTransform
 * builds the matrix used for drawing and for those bounds.
 */
package app.view.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * 模拟Android 3.x引入的，对View进行扭转、缩放和移动等可视化的动画效果。
 */
public final class ViewTransformAnimation extends Animation
{
	/**
	 * Parsed once at class load from the SDK string; true below API level 11.
	 */
	public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;
	
	/**
	 * Weak keys let a view be collected without this map holding it; the values reference views
	 * only weakly too.
	 */
	private static final WeakHashMap<View, ViewTransformAnimation> animations = new WeakHashMap<View, ViewTransformAnimation>();

	private final Camera camera = new Camera();
	private final WeakReference<View> viewRef;
	
	private float alpha = 1.0f;
	
	private float rotationX, rotationY, rotationZ;
	private float scaleX = 1.0f, scaleY = 1.0f;
	private float translationX, translationY;
	
	private boolean pivotSet;
	private float pivotX, pivotY;
	
	private final RectF bounds = new RectF();
	private final RectF dirtyRect = new RectF();
	private final Matrix matrix = new Matrix();

	private ViewTransformAnimation(final View view)
	{
		// Zero duration with fill-after keeps the final transformation applied permanently, so the
		// fields act as static view properties.
		setDuration(0);
		setFillAfter(true);
		view.setAnimation(this);
		viewRef = new WeakReference<View>(view);
	}

	public static ViewTransformAnimation obtain(final View view)
	{
		ViewTransformAnimation animation = animations.get(view);
		// A cached instance is reused only while it is still the view's current animation; if
		// anything else replaced it, a fresh one with default values is attached.
		if (animation == null || animation != view.getAnimation())
		{
			animation = new ViewTransformAnimation(view);
			animations.put(view, animation);
		}
		return animation;
	}

	private void calculateBounds(final RectF bounds, final View view)
	{
		bounds.set(0, 0, view.getWidth(), view.getHeight());
		final Matrix m = matrix;
		m.reset();
		applyTransform(m, view);
		m.mapRect(bounds);
		// Mapping is done in the view's own coordinates, then shifted by left and top into the
		// parent's coordinates that invalidate expects.
		bounds.offset(view.getLeft(), view.getTop());
		
		// The swaps keep left ≤ right and top ≤ bottom, so union and the floor/ceil rounding act
		// on a normal rectangle.
		if (bounds.right < bounds.left)
		{
			final float tmp = bounds.right;
			bounds.right = bounds.left;
			bounds.left = tmp;
		}
		
		if (bounds.bottom < bounds.top)
		{
			final float tmp = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = tmp;
		}
	}

	private void applyTransform(final Matrix matrix, final View view)
	{
		final float w = view.getWidth();
		final float h = view.getHeight();
		
		// Until either pivot setter is called the centre is used; after one call both stored
		// pivots apply, so setting only pivotX leaves py at pivotY, which is 0 by default.
		final float px = (pivotSet ? pivotX : w / 2.0f);
		final float py = (pivotSet ? pivotY : h / 2.0f);

		final float rx = rotationX;
		final float ry = rotationY;
		final float rz = rotationZ;
		boolean hasRotations = !(rx == 0 && ry == 0 && rz == 0);
		if (hasRotations)
		{
			final Camera c = camera;
			c.save();
			c.rotateX(rx);
			c.rotateY(ry);
			c.rotateZ(-rz);
			// getMatrix overwrites the target, which is why callers pass a reset or fresh matrix;
			// the negated Z angle is the sign this code uses for rotation in the screen plane.
			c.getMatrix(matrix);
			c.restore();

			// Pre- and post-translating by the pivot makes the rotation turn about (px, py)
			// instead of the origin.
			matrix.preTranslate(-px, -py);
			matrix.postTranslate(px, py);
		}

		final float sx = scaleX;
		final float sy = scaleY;
		if (sx != 1.0f || sy != 1.0f)
		{
			matrix.postScale(sx, sy);
			// This shift keeps the pivot fixed under scaling: with w = 100, px = 50 and sx = 2 it
			// moves by -0.5 × 100 = -50, so x = 50 maps to 100 - 50 = 50.
			matrix.postTranslate(-(px / w) * ((sx * w) - w), -(py / h) * ((sy * h) - h));
		}
		
		// Translation is applied last, so it moves the already rotated and scaled view without
		// being scaled itself.
		matrix.postTranslate(translationX, translationY);
	}

	/**
	 * 记录视图当前变换后的边界，用于属性改变后计算需要重画的区域。
	 */
	private void refreshBounds()
	{
		final View view = viewRef.get();
		if (view != null)
		{
			calculateBounds(bounds, view);
		}
	}

	/**
	 * 由于某个视图属性发生了改变，故父视图的指定区域需要被重画。
	 */
	private void invalidateParent()
	{
		final View view = viewRef.get();
		if (view != null && view.getParent() != null)
		{
			final RectF dirtyRect = this.dirtyRect;
			calculateBounds(dirtyRect, view);
			// Old bounds from refreshBounds are joined with the new ones, so the area the view
			// just left is cleared too.
			dirtyRect.union(bounds);
			((View) view.getParent()).invalidate((int) Math.floor(dirtyRect.left), (int) Math.floor(dirtyRect.top),
					(int) Math.ceil(dirtyRect.right), (int) Math.ceil(dirtyRect.bottom));
		}
	}

	@Override
	protected void applyTransformation(final float interpolatedTime, final Transformation transformation)
	{
		final View view = viewRef.get();
		if (view != null)
		{
			// Runs on each draw while the animation is attached; if the view was collected, the
			// transformation is left unchanged.
			transformation.setAlpha(alpha);
			applyTransform(transformation.getMatrix(), view);
		}
	}
	
	/**
	 * 获取此View的旋转中心点X坐标。
	 */
	public float getPivotX()
	{
		// Returns the stored field, which is 0 before any setter call, not the view centre that
		// applyTransform uses by default.
		return pivotX;
	}

	/**
	 * 获取此View的旋转中心点Y坐标。
	 */
	public float getPivotY()
	{
		return pivotY;
	}

	/**
	 * 获取二维旋转的角度。
	 */
	public float getRotationZ()
	{
		return rotationZ;
	}

	/**
	 * 获取此View沿X轴旋转的角度。
	 */
	public float getRotationX()
	{
		return rotationX;
	}

	/**
	 * 获取此View沿Y轴旋转的角度。
	 */
	public float getRotationY()
	{
		return rotationY;
	}

	/**
	 * 获取此View沿X轴缩放的比例。
	 */
	public float getScaleX()
	{
		return scaleX;
	}

	/**
	 * 获取此View沿Y轴缩放的比例。
	 */
	public float getScaleY()
	{
		return scaleY;
	}

	/**
	 * 获取此视图向左滚动的距离。
	 */
	public int getScrollX()
	{
		final View view = viewRef.get();
		return view == null ? 0 : view.getScrollX();
	}

	/**
	 * 获取此视图向上滚动的距离。
	 */
	public int getScrollY()
	{
		final View view = viewRef.get();
		return view == null ? 0 : view.getScrollY();
	}

	/**
	 * 获取此View沿X轴平移的距离。
	 */
	public float getTranslationX()
	{
		return translationX;
	}

	/**
	 * 获取此View沿Y轴平移的距离。
	 */
	public float getTranslationY()
	{
		return translationY;
	}

	/**
	 * 获取此View沿X轴平移，该变换后的最终X轴坐标位置。
	 */
	public float getX()
	{
		final View view = viewRef.get();
		return view == null ? 0.0f : view.getLeft() + translationX;
	}

	
	/**
	 * 获取此View沿Y轴平移，该变换后的最终Y轴坐标位置。
	 */
	public float getY()
	{
		final View view = viewRef.get();
		return view == null ? 0.0f : view.getTop() + translationY;
	}

	/**
	 * 设置此View的旋转中心点X坐标。
	 */
	public void setPivotX(final float pivotX)
	{
		// Even a value equal to the stored one is applied on the first call, because it switches
		// from the centre pivot to the stored pivots.
		if (!pivotSet || this.pivotX != pivotX)
		{
			refreshBounds();
			pivotSet = true;
			this.pivotX = pivotX;
			invalidateParent();
		}
	}

	/**
	 * 设置此View的旋转中心点Y坐标。
	 */
	public void setPivotY(final float pivotY)
	{
		if (!pivotSet || this.pivotY != pivotY)
		{
			refreshBounds();
			pivotSet = true;
			this.pivotY = pivotY;
			invalidateParent();
		}
	}

	/**
	 * 设置二维旋转的角度。
	 */
	public void setRotationZ(final float rotation)
	{
		if (this.rotationZ != rotation)
		{
			refreshBounds();
			this.rotationZ = rotation;
			invalidateParent();
		}
	}

	/**
	 * 设置沿X轴旋转的角度。
	 */
	public void setRotationX(final float rotationX)
	{
		if (this.rotationX != rotationX)
		{
			refreshBounds();
			this.rotationX = rotationX;
			invalidateParent();
		}
	}

	/**
	 * 设置沿Y轴旋转的角度。
	 */
	public void setRotationY(final float rotationY)
	{
		if (this.rotationY != rotationY)
		{
			refreshBounds();
			this.rotationY = rotationY;
			invalidateParent();
		}
	}

	/**
	 * 设置沿X轴缩放的比例。
	 */
	public void setScaleX(final float scaleX)
	{
		if (this.scaleX != scaleX)
		{
			refreshBounds();
			this.scaleX = scaleX;
			invalidateParent();
		}
	}

	/**
	 * 设置沿Y轴缩放的比例。
	 */
	public void setScaleY(final float scaleY)
	{
		if (this.scaleY != scaleY)
		{
			refreshBounds();
			this.scaleY = scaleY;
			invalidateParent();
		}
	}

	/**
	 * 设置此View沿X轴平移的距离。
	 */
	public void setTranslationX(final float translationX)
	{
		if (this.translationX != translationX)
		{
			refreshBounds();
			this.translationX = translationX;
			invalidateParent();
		}
	}

	/**
	 * 设置此View沿Y轴平移的距离。
	 */
	public void setTranslationY(final float translationY)
	{
		if (this.translationY != translationY)
		{
			refreshBounds();
			this.translationY = translationY;
			invalidateParent();
		}
	}
	
	/**
	 * 设置此View沿X轴平移，该变换后的最终X轴坐标位置。
	 */
	public void setX(final float x)
	{
		final View view = viewRef.get();
		if (view != null)
		{
			// Converts an absolute position to a translation, e.g. left 40 and x 100 give
			// translationX 60; nothing happens once the view is gone.
			setTranslationX(x - view.getLeft());
		}
	}

	/**
	 * 设置此View沿Y轴平移，该变换后的最终Y轴坐标位置。
	 */
	public void setY(final float y)
	{
		final View view = viewRef.get();
		if (view != null)
		{
			setTranslationY(y - view.getTop());
		}
	}
	
	/**
	 * 获取此View的不透明度（0为全透明、1为全不透明）。
	 */
	public float getAlpha()
	{
		return alpha;
	}

	/**
	 * 设置此View的不透明度（0为全透明、1为全不透明）。
	 */
	public void setAlpha(final float alpha)
	{
		// Alpha leaves the bounds unchanged, so only the view itself is invalidated and no parent
		// region is computed.
		if (this.alpha != alpha)
		{
			this.alpha = alpha;
			final View view = viewRef.get();
			if (view != null)
			{
				view.invalidate();
			}
		}
	}
}
