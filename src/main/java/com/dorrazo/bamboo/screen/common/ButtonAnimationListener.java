/*
 * Resets a CustomButtonWithAnimationBg when its background animation ends. The container
 * background becomes transparent and the button's animating flag is cleared. Start and repeat
 * events do nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.graphics.Color;
import android.view.animation.Animation;

class ButtonAnimationListener implements Animation.AnimationListener {
		CustomButtonWithAnimationBg button;
		ButtonAnimationListener(CustomButtonWithAnimationBg btn){
			this.button = btn;
		}
        @Override
        public void onAnimationRepeat(Animation arg0) {

        }
        
        @Override
        public void onAnimationStart(Animation arg0) {
                
        }
        
        @Override
        public void onAnimationEnd(Animation arg0) {
                button.container.setBackgroundColor(Color.TRANSPARENT);
                button.animating = false;
        }
}
