package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import android.os.Bundle;

import com.dorrazo.advanced.third.views.emotionkeyboard.model.EmotionInfoModel;

/**
 * 为每个表情组创建表情页
 */
public class EmotionFragmentFactory {

    private static EmotionFragmentFactory instance;

    public static EmotionFragmentFactory getInstance() {
        if (instance == null) {
            instance = new EmotionFragmentFactory();
        }
        return instance;
    }

    public EmotionPageFragment createFragment(EmotionInfoModel info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("EMOTION_INFO", info);
        return BaseFragment2.createFragment(EmotionPageFragment.class, bundle);
    }
}
