/*
 * Dismiss callback of the contract-select panel on the HKEX transfer screen. When the panel closes
 * because of a view other than the money edit field, the currency code field gets its currency
 * colour back; a null view changes nothing.
 */
package com.dorrazo.bamboo.screen.activity;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

class TransferHKEXFocusChangeListener extends PanelHost.DismissCallback
{
  final TransferHKEXFundsActivity activity;

  TransferHKEXFocusChangeListener(TransferHKEXFundsActivity activity, PanelHost contractSelectPopup)
  {
    contractSelectPopup.super();
    this.activity = activity;
  }
	
  @Override
  public void onDismissed(final Bundle selectObj, View v) {
    if (v != null && v.getId() != R.id.edit_transferhkex_money)
    {
    	this.activity.currencyCodeEdit.setTextColor(this.activity.currencyTypeColor);
    }
  }
}
