/*
 * Forwards toggle events to the watch chart activity, which receives spinOpen's currently selected
 * index through onSpinOpenStatueChanges.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.bamboo.screen.common.ToggleButton;

class WatchChartSpinOpenListener implements ToggleButton.ToggleListener {
  final WatchChartTakeOrderActivity activity;

  WatchChartSpinOpenListener(final WatchChartTakeOrderActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onToggle() {
    // Does nothing until spinOpen exists; otherwise passes its selected index.
    if (activity.spinOpen != null)
      activity.onSpinOpenStatueChanges(activity.spinOpen.getSelectedIndex());
  }
}
