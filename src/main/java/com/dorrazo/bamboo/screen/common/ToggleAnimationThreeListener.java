/*
 * When the three-state toggle's animation ends, refreshes its text colours, but only while its
 * animating2 flag is set. Start and repeat events do nothing.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class ToggleAnimationThreeListener implements Animation.AnimationListener
{
    final ToggleButtonThreeDepth toggleButton;
    
    ToggleAnimationThreeListener(ToggleButtonThreeDepth toggleButton) {
        this.toggleButton = toggleButton;
    }
    
    @Override
    public void onAnimationStart(Animation animation)
    {
        
       
    }
    
    @Override
    public void onAnimationRepeat(Animation animation)
    {
        
    }
    
    @Override
    public void onAnimationEnd(Animation animation)
    {
        // When animating2 is false, the end event changes nothing.
        if(toggleButton.animating2){
            toggleButton.updateTextColors();
            return;
        }
    }
}
