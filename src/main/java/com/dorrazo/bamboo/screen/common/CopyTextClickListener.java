/*
 * Copies the owner toolbar's price text to the clipboard, closes its clipboard popup and marks the
 * rate as edited.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;

class CopyTextClickListener implements View.OnClickListener { //复制按钮监听
    final DrawLineToolBar owner;//当前块
    CopyTextClickListener(DrawLineToolBar panel) {
        owner = panel;
    }

    @Override
    public void onClick(View view) {
        // With empty text it only shows the noCopyText message and returns, so the popup stays
        // open and rateEdited keeps its value.
        if(owner.priceEdit.getText().toString().isEmpty()){
            TradeUtils.showMinMessage(0, owner.context, owner.context.getResources().getString(R.string.noCopyText), 2000,0);
            return;
        }
        String price = owner.priceEdit.getText().toString();
        DrawLineToolBar.copyToClipboard(owner, price.toString());
        owner.dismissClipboardPopup();
        owner.rateEdited=true;
    }
}
