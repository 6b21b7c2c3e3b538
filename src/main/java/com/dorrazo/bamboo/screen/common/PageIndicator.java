/*
 * Draws a row of dot images in a given LinearLayout, one per page, with the selected page green
 * and the rest black.
 */
package com.dorrazo.bamboo.screen.common;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrazo.bamboo.R;

public class PageIndicator {

    private ImageView[] dots;
    private LinearLayout mLinearLayout;
    private Activity context;

    /**
     * Clears the layout's children first; count must be at least 1, since dot 0 is marked green.
     */
    public PageIndicator(int count, LinearLayout layout, Activity activity) {
        this.dots = new ImageView[count];
        this.mLinearLayout = layout;
        this.context = activity;
        this.mLinearLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this.context);
            dots[i].setImageResource(R.drawable.pb_blackdot);
            mLinearLayout.addView(dots[i], new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }
        dots[0].setImageResource(R.drawable.pb_greendot);

    }

    /**
     * Resets every dot to black, then colors index green; index must lie in 0 to count minus one.
     */
    public void setSelectedDot(int index) {
        for (ImageView d : dots) {
            d.setImageResource(R.drawable.pb_blackdot);
        }
        dots[index].setImageResource(R.drawable.pb_greendot);
    }
}
