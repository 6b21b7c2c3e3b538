/*
 * Back handler for the history chart header: it either closes the page or, in landscape, dismisses
 * any detail popup and calls setMyLockScreenOrientatioin(true) instead.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Build;
import android.view.View;

// 头布局区域监听事件
class TlineHistoryBackClickListener implements View.OnClickListener {

    final TlineHistoryActivity activity;

    TlineHistoryBackClickListener(com.dorrazo.bamboo.screen.activity.TlineHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)// 监听事件
    {// 返回上一页面
        boolean isVertical = app.draw.util.common.AppUtils.readIntFlag("openChartScreenLandscape", true);
        // The SDK check comes first so that isInMultiWindowMode, which exists only from Android N,
        // is never called on older systems.
        if(isVertical || activity.isPortrait || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode())){
            activity.finishImpl();
            activity.animationActivityGoBack();
        }else{
            if(activity.tLineView.isPopupShowing()){
                activity.dissmissTlineDetailPopup();
            }
            activity.setMyLockScreenOrientatioin(true);
        }

    }
}
