/*
 * Runnable that applies a rank response to a ContributionView and then refreshes its list. The
 * first run builds the adapter over the view's items and attaches it; later runs only pass the
 * items on. The option request is sent once, after which the suppressed flag blocks it.
 */
package com.dorrazo.bamboo.screen.view;

import com.dorrazo.advanced.communication.market.response.CommindexRankResBean;

class RankUpdateTask implements Runnable {
    final ContributionView owner;
    final CommindexRankResBean bean;
    RankUpdateTask(ContributionView cv, CommindexRankResBean rb) {
        owner = cv;
        bean = rb;
    }

    @Override
    public void run() {
        owner.applyRankData(bean);
        if (owner.adapter == null) {
            owner.adapter = owner.new ContributionAdapter(owner.items);
            owner.listView.setAdapter(owner.adapter);
        } else {
            owner.adapter.onItemsUpdated(owner.items);
        }
        if (!owner.suppressed) {
            owner.sendOptionRequest();
            owner.suppressed = true;
        }
    }
}
