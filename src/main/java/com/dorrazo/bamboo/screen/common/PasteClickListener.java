package com.dorrazo.bamboo.screen.common;

import android.view.View;

class PasteClickListener implements View.OnClickListener { //粘贴按钮监听
    final DrawLineToolBar owner;

    PasteClickListener(DrawLineToolBar toolBar) {
        owner = toolBar;
    }

    @Override
    public void onClick(View view) {
        DrawLineToolBar.pasteFromClipboard(owner);
        owner.dismissClipboardPopup();
        owner.rateEdited = true;
    }
}
