/*
 * Transparent, content-sized container that centres a red envelope image of fixed, density-based
 * size and can play a scale animation on it.
 */
package com.dorrazo.bamboo.screen.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorrazo.bamboo.R;
import app.init.AppInitializer;

public class RedEnvelopeView extends RelativeLayout{
    private Context context;
    private ImageView envelopeImage;
    
    public RedEnvelopeView(Context context) {
        super(context);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        // Display metrics come from the application's window manager, not from this view's
        // context, and only their density is used.
        WindowManager wm = (WindowManager) AppInitializer.getApplication().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        envelopeImage = new ImageView(this.context);
        // Density is truncated to an int before multiplying, so at density 2.75 the image is 2 ×
        // 57 = 114 by 2 × 60 = 120 pixels. The two values serve as the image's width and height,
        // not as offsets.
        int envelopeLeft = (int)dm.density * 57;
        int envelopeTop = (int)dm.density * 60;
        envelopeImage.setImageDrawable(this.context.getResources().getDrawable(R.drawable.ic_red_envelope));
        envelopeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams lp = new LayoutParams(envelopeLeft, envelopeTop);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(envelopeImage, lp);
    }
    
  
    /**
     * Loads anim_scale anew on each call and starts it on the image, which replaces any animation
     * already running.
     */
    public void playAnimation() {
        //加载动画文件
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_scale);
        //开始动画
        envelopeImage.startAnimation(animation);
    }

}
