/*
 * Click listener that forwards each click to the GIF button's own listener, if one is set, passing
 * the button's checked state instead of the clicked view.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

class GifButtonClickListener implements View.OnClickListener {
    final CustomButtonWithGIF gifButton;

    GifButtonClickListener(CustomButtonWithGIF gifButton) {
        super();
        this.gifButton = gifButton;
    }

    @Override
    public void onClick(View view) {
        if (gifButton.buttonClickListener != null) {
            gifButton.buttonClickListener.onClick(gifButton.getChecked());
        }
    }
}
