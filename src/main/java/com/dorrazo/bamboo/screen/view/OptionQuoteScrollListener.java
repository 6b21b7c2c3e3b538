/*
 * Relays OptionScrollView events into OptionQuoteView by writing that view's fields directly. It
 * tracks whether scrolling stopped, throttles pending refreshes, and shows or hides the edge
 * arrows.
 */
package com.dorrazo.bamboo.screen.view;

import android.os.Message;
import android.view.View;

import com.dorrazo.advanced.common.utils.DeviceInfo2;

/**
 * 报价表格滑动监听
 */
class OptionQuoteScrollListener implements OptionScrollView.ScrollListener {
    final OptionQuoteView quoteView;

    OptionQuoteScrollListener(OptionQuoteView optionTableQuoteView) {
        quoteView = optionTableQuoteView;
    }

    @Override
    public void onStateChanged(int arg, int arg1) {
        // State 0 marks scrolling as stopped. State 1 posts a pending refresh as message 1,
        // delayed 80 ms, only if more than 80 ms have passed since the last one. refreshPending is
        // cleared either way, so a refresh that falls inside the window is dropped.
        switch (arg) {
            case 0:
                quoteView.scrollStopped = true;
                quoteView.handleScrollIdle();
                break;
            case 1:
                quoteView.scrollStopped = false;
                if (quoteView.refreshPending) {
                    long currentMillis = System.currentTimeMillis();
                    if (currentMillis - quoteView.lastRefreshTime > 80) {
                        quoteView.lastRefreshTime = currentMillis;
                        Message msg = new Message();
                        msg.what = 1;
                        quoteView.handler.sendMessageDelayed(msg, 80);
                    }
                    quoteView.refreshPending = false;
                }
                break;

        }
    }

    @Override
    public void onScrolled(int arg0) {
        // The right arrow hides once the offset reaches the last child's right edge, minus the
        // screen width less 59 dp, minus 50 px.
        if (arg0 >= (quoteView.scrollContent.getChildAt(quoteView.scrollContent
                .getChildCount() - 1).getRight() - ((int) ((DeviceInfo2.displayMetrics.widthPixels - 59 * DeviceInfo2.displayMetrics.density)))) - 50) {// 若已滑到最后则隐藏箭头图标
            quoteView.rightArrow.setVisibility(View.INVISIBLE);
        } else if (quoteView.rightArrow.getVisibility() == View.INVISIBLE) {
            quoteView.rightArrow.setVisibility(View.VISIBLE);
        }

        if (arg0 == 0) {// 若已最左则隐藏返回箭头
            quoteView.leftArrow.setVisibility(View.INVISIBLE);
        } else if (quoteView.leftArrow.getVisibility() == View.INVISIBLE) {
            quoteView.leftArrow.setVisibility(View.VISIBLE);
        }
    }


}
