/*
 * Row-action listener for the option combination split order list. The constructor keeps no
 * reference to the activity, and onAction only tests whether a non-null row object is a
 * FixPositionResBean.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.screen.common.OrderListPanel;

class OptionCombSplitCallback
  implements OrderListPanel.OnRowActionListener
{
  OptionCombSplitCallback(OptionCombSplitActivity activity) {}
  
  @Override
  public void onAction(Parcelable parcelable, boolean isCancel, int index, String clickItemStr)
  {
    if (parcelable != null) {
      boolean isFixPosition = parcelable instanceof FixPositionResBean;
    }
  }
}
