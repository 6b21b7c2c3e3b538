package com.dorrazo.bamboo.sets;

import android.content.DialogInterface;

/**
 * Whenever the dialog closes, by any means, cancelFingerprint is called on the activity.
 */
class ConfigSettingDismissListener implements DialogInterface.OnDismissListener {
  final ConfigSettingActivity activity;

  ConfigSettingDismissListener(ConfigSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    this.activity.cancelFingerprint();
  }
}
