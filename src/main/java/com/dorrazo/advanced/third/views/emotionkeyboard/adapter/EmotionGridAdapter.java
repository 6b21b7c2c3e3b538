package com.dorrazo.advanced.third.views.emotionkeyboard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;

import java.util.List;

/**
 * 一页表情的网格; 基础表情(类型0)每页最后多一格删除键
 */
public class EmotionGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmotionInfoModel> infos;
    private final int itemWidth;
    private final EmotionInfoModel group;

    public EmotionGridAdapter(Context context, List<EmotionInfoModel> infos, int itemWidth, EmotionInfoModel group) {
        this.context = context;
        this.infos = infos;
        this.itemWidth = itemWidth;
        this.group = group;
    }

    public boolean isDeleteItem(int position) {
        return group.type == 0 && position == infos.size();
    }

    @Override
    public int getCount() {
        return group.type == 0 ? infos.size() + 1 : infos.size();
    }

    @Override
    public EmotionInfoModel getItem(int position) {
        return isDeleteItem(position) ? null : infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemWidth));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (isDeleteItem(position)) {
            imageView.setImageResource(android.R.drawable.ic_input_delete);
        } else {
            EmotionInfoModel info = infos.get(position);
            if (info.emotionImgResID > 0) {
                imageView.setImageResource(info.emotionImgResID);
            } else if (info.emotionFileID != null) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(info.emotionFileID));
            } else {
                imageView.setImageDrawable(null);
            }
        }
        return imageView;
    }
}
