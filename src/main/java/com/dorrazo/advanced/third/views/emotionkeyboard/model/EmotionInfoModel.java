/*
 * Serializable record for one emotion entry, holding its group, its small icon and image
 * identifiers and its text, with a field-by-field copy method.
 */
package com.dorrazo.advanced.third.views.emotionkeyboard.model;

import java.io.Serializable;

public class EmotionInfoModel implements Serializable{
    public String id;//标识用的ID
    public String name;//表示表情组的名称

    public String iconFileID = null;//小图标待加载图片的路径ID
    public int iconResID;//小图标在应用中的位置

    public int type;// 表情的类型
    public String emotionFileID;//表情内容（也就是图）的id
    public int emotionImgResID;//表情内容的图片

    public String emotionName;//选中的表情所对应的文本.表情图片的名字。

    /**
     * Creates a new instance and assigns all eight fields. Later reassigning a field on either
     * object does not affect the other, though both start out sharing the same String references.
     */
    public  EmotionInfoModel cloneSelf() {
        EmotionInfoModel object = new EmotionInfoModel();
        object.type = type;
        object.id = id;
        object.name = name;
        object.iconFileID = iconFileID;
        object.iconResID = iconResID;
        object.emotionFileID = emotionFileID;
        object.emotionImgResID = emotionImgResID;
        object.emotionName = emotionName;
        return object;
    }
}
