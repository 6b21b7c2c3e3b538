package com.dorrazo.advanced.third.views.emotionkeyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionIconHolder;

import java.util.List;

/**
 * 底部水平的表情组页签列表, 选中的页签画灰色底
 */
public class EmotionGridAdapter2 extends RecyclerView.Adapter<EmotionGridAdapter2.IconHolder> {

    public interface EmotionItemListener {
        void onItemClick(View view, int position, List<EmotionIconHolder> emotionInfoModels);

        void onItemLongClick(View view, int position, List<EmotionIconHolder> emotionInfoModels);
    }

    private final Context context;
    private final List<EmotionIconHolder> icons;
    private EmotionItemListener itemListener;

    public EmotionGridAdapter2(Context context, List<EmotionIconHolder> icons) {
        this.context = context;
        this.icons = icons;
    }

    public void setItemListener(EmotionItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        int size = AppUtils.dip2px(context, 40.0F);
        int padding = AppUtils.dip2px(context, 8.0F);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new IconHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final IconHolder holder, int position) {
        EmotionIconHolder icon = icons.get(position);
        holder.imageView.setImageDrawable(icon.icon);
        holder.imageView.setBackgroundColor(icon.selected ? Color.parseColor("#E0E0E0") : Color.TRANSPARENT);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, holder.getAdapterPosition(), icons);
                }
            }
        });
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(v, holder.getAdapterPosition(), icons);
                }
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    static class IconHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        IconHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
