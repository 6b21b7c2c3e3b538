/*
 * Sends one delete request per condition code in the list, pausing now and then so the requests go
 * out in spaced batches.
 */
package com.dorrazo.bamboo.screen.activity;

import java.util.List;

class ConditionBatchDeleteRunnable implements Runnable {
    final ConditionInsertActivity activity;
    final List conditionList;
    final int conditionType;

    ConditionBatchDeleteRunnable(ConditionInsertActivity conditionInsertActivity, List list, int i) {
        this.activity = conditionInsertActivity;
        this.conditionList = list;
        this.conditionType = i;
    }

    /**
     * Thread.sleep blocks whichever thread runs this, so the whole loop takes about half a second
     * per pause.
     */
    public void run() {
        for (int i = 0; i < this.conditionList.size(); i++) {
            this.activity.sendOneConditionDeleteRequest(this.conditionType, (String) this.conditionList.get(i));
            // pause after every tenth request
            if (i % 10 == 0) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
