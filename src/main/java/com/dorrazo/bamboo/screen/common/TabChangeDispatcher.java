/*
 * Relays a header tab click to the hosting activity, so that either condition-insert screen
 * refreshes its prompt text and notice button for the clicked position.
 */
package com.dorrazo.bamboo.screen.common;

import com.dorrazo.bamboo.screen.activity.ConditionInsertActivity;
import com.dorrazo.bamboo.screen.activity.ConditionInsertTouchActivity;

class TabChangeDispatcher extends CustomTabLayout.HeaderClickListener {
    final CustomTabLayout tabLayout;

    TabChangeDispatcher(CustomTabLayout tabLayout, int positionIndex) {
        // This is a qualified super call. HeaderClickListener is an inner class of
        // CustomTabLayout, so its enclosing instance has to be supplied here.
        tabLayout.super(positionIndex);
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPositionClick(int position) {
        // For any other context type, the click does nothing.
        if (tabLayout.context instanceof ConditionInsertActivity) {
            ((ConditionInsertActivity) tabLayout.context).refreshPromptText(position);
            ((ConditionInsertActivity) tabLayout.context).refreshNoticeButton(position);
        } else if (tabLayout.context instanceof ConditionInsertTouchActivity) {
            ((ConditionInsertTouchActivity) tabLayout.context).refreshPromptText(position);
            ((ConditionInsertTouchActivity) tabLayout.context).refreshNoticeButton(position);
        }

    }
}
