/*
 * Click handler for the sort control on the contract management screen; its only action is to ask
 * the activity to show its sort confirmation dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

/*
  排序事件
 */
class ManageContractsSortClickListener implements View.OnClickListener {

    final ManageZiXuanContractsActivity manageContractsActivity;

    ManageContractsSortClickListener(ManageZiXuanContractsActivity activity) {
        this.manageContractsActivity = activity;
    }

    @Override
    public void onClick(View v) {
        manageContractsActivity.popConfirmSortDialog();
    }
}
