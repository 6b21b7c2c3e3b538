/*
 * Maps the clicked share button's view id to a numeric share type and passes it as a string to the
 * report fragment's sendShareResult.
 */
package com.dorrazo.bamboo.screen.fragment.transactionsanalysis;

import android.view.View;

import com.dorrazo.bamboo.R;

class ShareClickListener implements View.OnClickListener {
    final TransactionsAnalysisReportFragment fragment;

    ShareClickListener(TransactionsAnalysisReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int shareType;
        // The codes do not follow button order: weibo is 2, qq is 3 and qzone is 4. Any other id
        // sends "-1", for example when the listener is attached to a view not listed here.
        switch (v.getId()) {
            case R.id.share_wechat:
                shareType = 0;
                break;
            case R.id.share_wechat_timeline:
                shareType = 1;
                break;
            case R.id.share_qq:
                shareType = 3;
                break;
            case R.id.share_qzone:
                shareType = 4;
                break;
            case R.id.share_weibo:
                shareType = 2;
                break;
            case R.id.share_more:
                shareType = 5;
                break;
            default:
                shareType = -1;
                break;
        }

        this.fragment.sendShareResult(String.valueOf(shareType));
    }
}
