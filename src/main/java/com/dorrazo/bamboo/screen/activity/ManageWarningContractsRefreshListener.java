/*
 * After an early-warning dialog is saved, rebuilds the rows of both expandable-list adapters on
 * the warning contracts screen.
 */
package com.dorrazo.bamboo.screen.activity;

import app.dialog.EarlyWarningDialog;

class ManageWarningContractsRefreshListener implements EarlyWarningDialog.OnSavedListener {
  final ManageWarningContractsActivity activity;

  ManageWarningContractsRefreshListener(final ManageWarningContractsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSaved() {
    // prepareWarningContractData is called separately for each adapter. Each adapter is then told
    // its data changed so it redraws.
    activity.adapterForExpandList.setRows(activity.prepareWarningContractData());
    activity.adapterForExpandList.notifyDataSetChanged();
    activity.adapterForExpandListFix.setRows(activity.prepareWarningContractData());
    activity.adapterForExpandListFix.notifyDataSetChanged();
  }
}
