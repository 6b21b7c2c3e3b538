/*
 * Yes-button handler of the confirm dialog for deleting all ZiXuan contracts. It logs the choice,
 * empties the list through ZiXuanContractsActivity's adapter, wipes
 * ServerIpSelector.contractPrefs, then dismisses the dialog.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import app.common.log.AppLogger;
import app.serverip.ServerIpSelector;
import app.dialog.DialogButtonListener;

class ZiXuanDeleteConfirmListener implements DialogButtonListener {
  final ZiXuanDeleteAllListener owner;

  ZiXuanDeleteConfirmListener(ZiXuanDeleteAllListener parent) {
    this.owner = parent;
  }

  @Override
  public void onButtonClick(View v, View v2, int which, Dialog dialog) {
    AppLogger.enqueueLog("App", "Favorite",
        "自选合约管理提示对话框:用户选择-是");
    owner.ziXuanContractsActivity.adapterForZiXuanList.deleteAllZiXuanContract();
    // With contractPrefs null, only the list is emptied. Otherwise a "test" key is committed, then
    // clear() and a second synchronous commit remove every key, leaving the preferences empty.
    if (ServerIpSelector.contractPrefs != null) {
      SharedPreferences.Editor editor = ServerIpSelector.contractPrefs.edit();
      editor.putString("test", "test");
      editor.commit();
      editor.clear();
      editor.commit();
    }
    dialog.dismiss();
  }
}
