/*
 * Builds the activity's root RelativeLayout and sets it as the content view. initLayout plays a
 * looping frame animation from string resources and places a skip button with a six-second
 * countdown; either the countdown ending or a click sends -100 to the shared handler so the
 * content can take over. initLayoutImg shows a single static drawable instead.
 */
package com.beldavia.common.layout;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.beldavia.common.R;
import com.beldavia.common.handle.MyHandle;
import com.beldavia.common.utils.StringUitl;

import java.lang.reflect.Field;

public class MyRelativeLayout {

    /**
     * Returns the layout so the caller can pass it on, for example to MyHandle.setLayout.
     */
    public static RelativeLayout initLayout(final Activity activity) {
        final int widthPixels = activity.getResources().getDisplayMetrics().widthPixels;
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        final RelativeLayout contentView = new RelativeLayout(activity);
        contentView.setLayoutParams(layoutParams);
        final AnimationDrawable animationDrawable = new AnimationDrawable();
        final String animationList = activity.getResources().getString(R.string.animation_list);
        final String animationTime = activity.getResources().getString(R.string.animation_time);
        int frameDuration;
        // A blank animation_time falls back to 500 ms for each frame.
        if (StringUitl.isBlank(animationTime)) {
            frameDuration = Integer.parseInt("500");
        } else {
            frameDuration = Integer.parseInt(animationTime);
        }
        if (StringUitl.isNotBlank(animationList)) {
            // animation_list is a comma-separated list of drawable names; blank entries are
            // skipped.
            final String[] split = animationList.split(",");
            int i = 0;
            while (i < split.length) {
                if (StringUitl.isNotBlank(split[i])) {
                    try {
                        // frame names are looked up as fields of R.drawable
                        final Field field = R.drawable.class.getField(split[i]);
                        // The name is resolved by reflection on R.drawable; the argument is
                        // ignored because the field is static. An unknown name throws, and only
                        // that frame is dropped.
                        final int drawableId = field.getInt(field.getName());
                        animationDrawable.addFrame(activity.getResources().getDrawable(drawableId), frameDuration);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ++i;
            }
        }
        animationDrawable.setOneShot(false);
        contentView.setBackground(animationDrawable);
        final Button button = new Button(activity);
        final ViewGroup.LayoutParams buttonParams = new ViewGroup.LayoutParams(-2, -2);
        // The fixed pixel size overrides the wrap-content values set just above.
        buttonParams.width = 180;
        buttonParams.height = 90;
        button.setLayoutParams(buttonParams);
        // Counts down 6 s in 1 s steps, then sends -100 on its own even without a click.
        new CountDownTimer(6000L, 1000L) {
            public void onFinish() {
                button.setText((CharSequence)"跳过  0");
                MyHandle.getMyHandle().sendEmptyMessage(-100);
            }

            public void onTick(final long n) {
                // Remaining milliseconds are floored to whole seconds, e.g. 4980 shows "跳过  4".
                button.setText((CharSequence)("跳过  " + (int)Math.floor(n / 1000.0)));
            }
        }.start();
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setColor(Color.parseColor("#00000000"));
        gradientDrawable.setStroke(2, Color.parseColor("#A8A8A8"));
        button.setBackground(gradientDrawable);
        // Puts the 180 px button near the top-right corner, e.g. at width 1080 it spans 880 to
        // 1060, leaving a 20 px margin.
        button.setX(widthPixels - 200);
        button.setY(30.0f);
        button.setPadding(0, 0, 0, 0);
        button.setGravity(17);
        // A click does the same as the countdown ending, so -100 can be sent twice; each time the
        // handler clears and rebuilds the layout.
        button.setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            public void onClick(final View view) {
                MyHandle.getMyHandle().sendEmptyMessage(-100);
            }
        });
        contentView.addView((View)button);
        activity.setContentView((View)contentView);
        return contentView;
    }

    /**
     * Uses the drawable named "start1" as a static background; if it cannot be resolved the error
     * is printed and the layout stays blank.
     */
    public static RelativeLayout initLayoutImg(final Activity activity) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        final RelativeLayout contentView = new RelativeLayout(activity);
        contentView.setLayoutParams(layoutParams);
        try {
            final Field field = R.drawable.class.getField("start1");
            final int resId = field.getInt(field.getName());
            contentView.setBackgroundResource(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setContentView((View)contentView);
        return contentView;
    }
}
