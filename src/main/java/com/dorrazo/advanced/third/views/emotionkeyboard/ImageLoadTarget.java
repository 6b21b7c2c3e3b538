package com.dorrazo.advanced.third.views.emotionkeyboard;

import com.dorrazo.bamboo.R;

/**
 * 图片加载回调
 */
class ImageLoadTarget extends com.bumptech.glide.request.b.g<com.bumptech.glide.load.c.a.b_2> {

    final ImageSelectActivity.ImageItemLayout holder;

    ImageLoadTarget(ImageSelectActivity.ImageItemLayout holder) {
        this.holder = holder;
    }

    @Override
    public void a(com.bumptech.glide.load.c.a.b_2 imageDrawable,
                  com.bumptech.glide.request.a.c_2<? super com.bumptech.glide.load.c.a.b_2> imageAnimation) {
        // On load completion, shows the drawable and paints the item background black.
        holder.imageView.setImageDrawable(imageDrawable);
        holder.setBackgroundColor(holder.getResources().getColor(R.color.color_black));
    }
}
