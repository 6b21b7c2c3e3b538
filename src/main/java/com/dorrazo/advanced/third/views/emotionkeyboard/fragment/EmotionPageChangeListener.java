package com.dorrazo.advanced.third.views.emotionkeyboard.fragment;

import androidx.viewpager.widget.ViewPager;

/**
 * 翻页时移动页码指示点
 */
class EmotionPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    final EmotionPageFragment page;
    private int lastPosition = 0;

    EmotionPageChangeListener(EmotionPageFragment page) {
        this.page = page;
    }

    @Override
    public void onPageSelected(int position) {
        page.indicator.setSelectedPoint(lastPosition, position);
        lastPosition = position;
    }
}
