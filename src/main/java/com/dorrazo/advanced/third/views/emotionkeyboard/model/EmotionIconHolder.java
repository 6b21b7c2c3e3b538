/*
 * Holds the small icon drawable for one emotion category and whether that category is selected.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.model;

import android.graphics.drawable.Drawable;

/**
 * 表情图标资源持有者
 * 对应表情类别的小图标
 */

public class EmotionIconHolder {
    public Drawable icon  = null;  //表情类别小图标
    public boolean selected = false; //是否被选中
}
