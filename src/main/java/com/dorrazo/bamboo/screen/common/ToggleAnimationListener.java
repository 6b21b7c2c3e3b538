package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;

class ToggleAnimationListener implements Animation.AnimationListener
{
    final ToggleButtonDepth toggleButton;
    
    ToggleAnimationListener(ToggleButtonDepth toggleButton)
    {
        this.toggleButton = toggleButton;
    }
    
    
    @Override
    public void onAnimationEnd(Animation arg0)
    {
        // The toggle is finished only when the button asked for it to happen at animation end;
        // otherwise the animation ends with no state change.
        if(toggleButton.pendingToggle){
            toggleButton.finishToggle();
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0)
    {
        
    }

    @Override
    public void onAnimationStart(Animation arg0)
    {
        
    }
}
