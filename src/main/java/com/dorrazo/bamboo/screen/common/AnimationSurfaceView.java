/*
 * A bare View subclass that adds nothing beyond its context constructor.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.View;

public class AnimationSurfaceView extends View {

    public AnimationSurfaceView(Context context) {
        super(context);
    }

}
