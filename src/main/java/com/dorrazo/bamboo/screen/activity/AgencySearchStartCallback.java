package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.TitleSearchLayout;

/**
 * AgencyActivity: 触摸检索框时打开快速检索，返回按钮收起、检索列表展开（onKeyDown 与
 * AgencySearchBackCallback 做相反的动画）。首次打开时用全部公司和登录过的公司建立检索数据。
 */
class AgencySearchStartCallback implements TitleSearchLayout.OnCancelCallback {
    final AgencyActivity activity;

    AgencySearchStartCallback(AgencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCancel(boolean isSearchTypeColin) {
        if (!activity.setData) {
            activity.loginCompanys = activity.companyToSearchItem(activity.getLoginCom());
            activity.tLayout.setup(activity, activity.companyToSearchItem(TradingLoginActivity.allCompanies),
                    activity.loginCompanys, activity.searchlistView, activity.searchAdapter, activity.ACTIVITY_FLAG, "");
            activity.setData = true;
        }
        activity.tLayout.showCancel();
        // Only an open back button is measured, so repeated touches keep the width to restore.
        if (activity.btn_back.getWidth() > 0) {
            AgencyActivity.backWidth = activity.btn_back.getWidth();
            AgencyActivity.searchListHeight = activity.layout.getHeight();
            activity.performAnimate(activity.btn_back, AgencyActivity.backWidth, 0, "width", 200);
            activity.performAnimate(activity.searchlistView, 0, AgencyActivity.searchListHeight, "height", 300);
        }
        return false;
    }
}
