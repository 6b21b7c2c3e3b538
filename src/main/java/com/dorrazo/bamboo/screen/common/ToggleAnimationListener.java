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
        // A slide cut short by a new tap has already been finished by toggle(), which clears
        // animating first.
        if(toggleButton.animating){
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
