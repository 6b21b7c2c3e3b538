/*
 * Touch handler for a button in an option view. On press it stops any running fade and paints the
 * pressed color, or transparent when touch is disabled. On release it starts the owner's alpha
 * animation and forwards the click. A drag outside the bounds starts the fade early. The owner's
 * animating flag is cleared on press and shared by the later events, so the animation starts at
 * most once per gesture.
 */
package com.dorrazo.bamboo.screen.common;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class ButtonTouchListener2 implements View.OnTouchListener {
	final CustomButtonWithAnimationBgInOptionView owner;
	
	ButtonTouchListener2(CustomButtonWithAnimationBgInOptionView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the owner's pendingFlag is set, every event is left unconsumed and nothing
		// changes.
		if (owner.pendingFlag) {
			return false;
		}
		boolean result = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.animating = false;
			owner.container.clearAnimation();

			// 设置成按下状态的背景
			if (owner.touchEnabled) {
				owner.container.setBackgroundColor(owner.getResources().getColor(
						owner.colorRes));
			} else {
				owner.container.setBackgroundColor(Color.TRANSPARENT);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!owner.animating) {
				owner.container.startAnimation(owner.alphaAnimation);
				owner.animating = true;
			}
			// 点击监听器
			if (owner.clickListener != null && owner.container != null) {
				owner.clickListener.onClick(owner.container);
				// Only a delivered click makes the listener report the event as consumed.
				result = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The x bounds allow one pixel of slack on both sides, but y allows it only below the
			// bottom edge, so any y < 0 counts as outside.
			float x = event.getX();
			float y = event.getY();
			// 手指移出组件范围时开始动画
			if (!owner.animating
					&& (x < -1 || x > owner.getWidth() + 1 || y < 0 || y > owner
							.getHeight() + 1)) {
				owner.container.startAnimation(owner.alphaAnimation);
				owner.animating = true;
			}
			break;
		default:
			break;
		}
		return result;
	}
	
}
