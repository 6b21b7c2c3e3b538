/*
 * Animation that grows or shrinks a view's width or height linearly. On each frame it rewrites the
 * view's LinearLayout params and requests layout. The view must already carry
 * LinearLayout.LayoutParams, or the cast in the constructor fails.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class ViewSizeAnimation extends Animation {
	private View view;
	private LinearLayout.LayoutParams layoutParams;
	private int startSize, endSize;
	private boolean horizontal = true;

	public ViewSizeAnimation(View view, Context context, int durationMillis,
			boolean horizontal, int fromSize, int toSize) {
		setDuration(durationMillis); // 设置动画时长
		// 设置插值器为线性
		setInterpolator(context, android.R.anim.linear_interpolator);

		this.view = view;
		layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.horizontal = horizontal;
		// The current size sets the direction. At or below fromSize the animation runs from
		// fromSize to toSize, otherwise from toSize to fromSize. For example, with fromSize 0,
		// toSize 300 and a current width of 300, it shrinks from 300 to 0.
		int oldSize = horizontal ? layoutParams.width : layoutParams.height;
		if (oldSize <= fromSize) { // 展开过程
			startSize = fromSize;
			endSize = toSize;
		} else { // 收缩过程
			startSize = toSize;
			endSize = fromSize;
		}
	}

	/*
	 * interpolatedTime 为插值器计算出的动画进度，用于计算当前尺寸
	 */
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Intermediate frames truncate toward zero, so the exact end size is set only on the final
		// frame. For example, going from 0 to 300 at progress 0.5 gives 150.
		if (interpolatedTime < 1f) {
			// 更新组件尺寸
			if (horizontal) { // 水平
				layoutParams.width = startSize
						+ (int) ((endSize - startSize) * interpolatedTime);
			} else { // 垂直
				layoutParams.height = startSize
						+ (int) ((endSize - startSize) * interpolatedTime);
			}
			// 重新布局该组件
			view.requestLayout();
		} else { // 动画结束，设置为最终尺寸
			if (horizontal) { // 水平
				layoutParams.width = endSize;
			} else { // 垂直
				layoutParams.height = endSize;
			}
			view.requestLayout();
		}
	}
};
