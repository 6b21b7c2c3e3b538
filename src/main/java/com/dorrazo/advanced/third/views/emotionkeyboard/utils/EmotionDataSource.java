package com.dorrazo.advanced.third.views.emotionkeyboard.utils;

import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表情数据: 各表情组(类型0基础表情, 3按id的大表情, 5其它, 其余默认)的 表情文本 -> 图片资源 表。
 * 表情图片不在工程资源中, 各表为空, 面板只显示基础表情组的页签。
 */
public class EmotionDataSource {

    public static final LinkedHashMap<String, Integer> basicEmotions = new LinkedHashMap<>();
    public static final Map<String, LinkedHashMap<String, Integer>> emotionsById = new HashMap<>();
    public static final LinkedHashMap<String, Integer> otherEmotions = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Integer> defaultEmotions = new LinkedHashMap<>();

    public static ArrayList<EmotionInfoModel> getEmotionInfos() {
        ArrayList<EmotionInfoModel> infos = new ArrayList<>();
        EmotionInfoModel basic = new EmotionInfoModel();
        basic.id = "basic";
        basic.name = "表情";
        basic.type = 0;
        basic.iconResID = R.drawable.lib_ic_emotion_error;
        infos.add(basic);
        return infos;
    }
}
