/*
 * Opens the in-page search on the agency screen. The first click that finds the login activity's
 * static company and search-item lists ready sets up the search layout. Once set up, each click
 * hides the title controls, shows the search layout with its cancel action and stretches the
 * search list.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.SearchItem;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;
import java.util.List;

class NewAgencySearchClickListener implements View.OnClickListener {
    final NewAgencyActivity activity;

    NewAgencySearchClickListener(NewAgencyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // setData guards the one-time setup. If either static list is still null, a waiting dialog
        // is shown and the click returns with setData still false, so the next click tries again.
        if (!activity.setData) {
            new ArrayList<>();
            new ArrayList<>();
            List<SearchItem> datasS = TradingLoginActivity.allSearchItems;
            List data = activity.loginCompanys;
            if (null == TradingLoginActivity.allCompanies || TradingLoginActivity.allSearchItems == null) {
                AppUtils.showDialogWithRes(R.string.initializing_waiting, 0, activity, 200, 0);
                return;
            }
            activity.loginCompanys = activity.companyToSearchItem(activity.getLoginCom());
            activity.tLayout.setup(activity, datasS, data, activity.searchlistView, activity.searchAdapter, activity.ACTIVITY_FLAG, "");
            activity.setData = true;
        }
        // The list height is worked out once, as screen height minus the top layout's height, and
        // kept in a static field. For example, 1920 minus 160 gives 1760 pixels.
        if (NewAgencyActivity.searchListHeight == 0) {
            NewAgencyActivity.searchListHeight = DeviceInfo2.displayMetrics.heightPixels - activity.layoutTop.getHeight();
        }
        activity.btn_back.setVisibility(View.GONE);
        activity.titleTextView.setVisibility(View.GONE);
        activity.btn_search.setVisibility(View.GONE);
        activity.letterSearchView.setVisibility(View.GONE);
        activity.tLayout.setVisibility(View.VISIBLE);
        activity.tLayout.showCancel();
        activity.searchlistView.getLayoutParams().height = NewAgencyActivity.searchListHeight;
        activity.searchlistView.requestLayout();
    }
}
