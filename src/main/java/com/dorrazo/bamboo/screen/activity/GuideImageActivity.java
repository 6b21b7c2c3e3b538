/*
 * Shows a full-screen gallery of guide images, then moves on to MarketOptionActivity. ImageAdapter
 * collects the images by reflecting over R.drawable. GuideGallery receives killHandler. killThis
 * finishes this screen, starts the market screen and plays the exit animation.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.support.lifecycle.ActivityGuard;
import com.dorrazo.bamboo.screen.common.GuideGallery;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GuideImageActivity extends BaseActivity {

    GuideGallery imageGallery    = null;
    Handler      killHandler;

    {
        // An instance initializer runs at construction, so killHandler already exists when
        // onCreate hands it to the gallery.
        killHandler = new KillHandler(this);
    }

    public void killThis() {
        finish();
        startActivity(new Intent(this, MarketOptionActivity.class));
        // This call applies to the transition just started: no enter animation, and anim_left_out
        // for the screen that is leaving.
        overridePendingTransition(0, R.anim.anim_left_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityGuard.register(this);
        super.onCreate(savedInstanceState);
        BambooTradingService.currentContext = this;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.act_guide);

        imageGallery = (GuideGallery) findViewById(R.id.image_gallery);
        imageGallery.setAdapter(new ImageAdapter(this));
        imageGallery.setHandler(this.killHandler);
        imageGallery.setHorizontalFadingEdgeEnabled(false);
        imageGallery.setSpacing(0);
        setSelecteListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityGuard.unregister();
    }

    // 引导页屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for every key code consumes Back too, so the guide cannot be dismissed
        // with keys.
        return true;
    }

    public void setSelecteListener() {
        imageGallery.setOnItemSelectedListener(new GuideSelectedListener(this));
    }

    public class ImageAdapter extends BaseAdapter {

        /**
         * Fallback ids used only when the scan finds no guide drawable; the array is empty, so in
         * that case the gallery has no pages.
         */
        private Integer[]		mImageIds				= {};

        /**
         * Drawable resource ids in page order, filled by the constructor.
         */
        private ArrayList		imgList					= new ArrayList();
        int						mGalleryItemBackground;
        private Context			mContext;

        public ImageAdapter(Context context) {

            this.mContext = context;

            // Guide images come from R.drawable fields named "guide" plus two characters,
            // parsed as the page index. For example, guide03 loads into position 3.
            Field[] fs = R.drawable.class.getDeclaredFields();
            try {
                for (Field f : fs) {
                    String name = f.getName();
                    // 判断是否符合自动加载条件
                    if (name.length() == 7 && "guide".equals(name.substring(0, 5))) {
                        // The last two characters are parsed as the index; non-digits make
                        // parseInt throw, and the empty catch then ends the scan.
                        int i = Integer.parseInt(name.substring(name.length() - 2));
                        if (i >= 0) {
                            // add(i, ...) inserts at index i and shifts later entries; an index
                            // larger than the current size throws and also ends the scan, keeping
                            // the ids added so far.
                            imgList.add(i, f.getInt(R.drawable.class));
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (imgList.size() == 0) {
                imgList.clear();
                for (Integer id : mImageIds) {
                    imgList.add(id);
                }
            }
        }

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the drawable id.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new ImageView is built on every call instead of reusing convertView; FIT_XY
            // stretches the image to fill both dimensions.
            ImageView i = new ImageView(mContext);
            i.setImageResource((Integer) imgList.get(position));
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            return i;
        }
    }
}
