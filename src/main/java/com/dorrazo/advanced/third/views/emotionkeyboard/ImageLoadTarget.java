/*
 * Glide target for one image item layout. When the drawable has loaded, it is set on the holder's
 * image view and the holder's background is set to the black color resource. The animation
 * argument is ignored.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard;

import com.dorrazo.bamboo.R;

/**
 * 图片加载回调
 */
class ImageLoadTarget extends com.bumptech.glide.request.target.SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable> {

    final ImageSelectActivity.ImageItemLayout holder;

    ImageLoadTarget(ImageSelectActivity.ImageItemLayout holder) {
        this.holder = holder;
    }

    @Override
    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable imageDrawable,
                  com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> imageAnimation) {
        holder.imageView.setImageDrawable(imageDrawable);
        holder.setBackgroundColor(holder.getResources().getColor(R.color.color_black));
    }
}
