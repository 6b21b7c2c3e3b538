package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.TitleSearchLayout;

/** AgencyActivity: 快速检索的取消，返回按钮展开、检索列表收起（同 onKeyDown） */
class AgencySearchBackCallback implements TitleSearchLayout.OnSearchCallback {
    final AgencyActivity activity;

    AgencySearchBackCallback(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult(boolean searchFlag) {
        if (searchFlag) {
            activity.performAnimate(activity.btn_back, 0, AgencyActivity.backWidth, "width", 200);
            activity.performAnimate(activity.searchlistView, AgencyActivity.searchListHeight, 0, "height", 300);
        }
        return false;
    }
}
