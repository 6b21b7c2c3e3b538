package com.dorrazo.bamboo.screen.common;

import android.view.View;

class DeleteNodeClickListener implements View.OnClickListener { //删除选中节点
    final DrawLineToolBar owner;

    DeleteNodeClickListener(DrawLineToolBar toolBar) {
        owner = toolBar;
    }

    @Override
    public void onClick(View view) {
        owner.dismissAllPopups();
        if (owner.selectedKline != null) {
            owner.selectedKline.deleteSelectedPoint();
        }
        owner.dismissStyleSubPopup();
    }
}
