package com.dorrazo.advanced.third.views.emotionkeyboard.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.common.utils.BitmapUtils;
import com.dorrazo.bamboo.R;

import java.io.File;
import java.util.List;

/**
 * 待上传图片的网格: 缩略图、右上角删除按钮, 已配文字的图片左下角显示勾选标记
 */
public class ImageUploadAdapter extends RecyclerView.Adapter<ImageUploadAdapter.ImageHolder> {

    public interface ImageDeleteListener {
        void onImageDelete(View view, int position, File path);
    }

    private final Context context;
    private List<File> files;
    private List<Boolean> checked;
    private final ImageDeleteListener deleteListener;

    public ImageUploadAdapter(Context context, List<File> files, List<Uri> uris, List<Boolean> checked, ImageDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
        updateData(files, uris, checked);
    }

    // uris run parallel to files; the thumbnails are read from the files.
    public void updateData(List<File> files, List<Uri> uris, List<Boolean> checked) {
        this.files = files;
        this.checked = checked;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : AppUtils.dip2px(context, 100.0F);
        int iconSize = AppUtils.dip2px(context, 24.0F);
        FrameLayout itemLayout = new FrameLayout(context);
        itemLayout.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        int padding = AppUtils.dip2px(context, 4.0F);
        itemLayout.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView deleteView = new ImageView(context);
        deleteView.setImageResource(R.drawable.ic_close_2);
        itemLayout.addView(deleteView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.END));
        ImageView checkView = new ImageView(context);
        checkView.setImageResource(R.drawable.ic_checkbox_sel);
        itemLayout.addView(checkView, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.BOTTOM | Gravity.START));
        return new ImageHolder(itemLayout, imageView, deleteView, checkView);
    }

    @Override
    public void onBindViewHolder(final ImageHolder holder, int position) {
        holder.imageView.setImageBitmap(BitmapUtils.decodeFile(files.get(position), 4, holder.itemView.getLayoutParams().width));
        boolean isChecked = position < checked.size() && checked.get(position);
        holder.checkView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (deleteListener != null && index >= 0 && index < files.size()) {
                    deleteListener.onImageDelete(v, index, files.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView deleteView;
        final ImageView checkView;

        ImageHolder(View itemView, ImageView imageView, ImageView deleteView, ImageView checkView) {
            super(itemView);
            this.imageView = imageView;
            this.deleteView = deleteView;
            this.checkView = checkView;
        }
    }
}
