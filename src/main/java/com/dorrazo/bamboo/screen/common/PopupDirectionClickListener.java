/*
 * Maps a direction tap in the line-drawing popup to a drawLineType on the owning DrawLineLayout
 * and applies it. With dirType 1, askDir gives type 3 and bidDir type 2; with dirType 2 they give
 * 5 and 4.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * 画线弹出框方向点击监听器
 * 处理画线方向的切换
 */
class PopupDirectionClickListener implements View.OnClickListener {
    final DrawLineLayout owner;

    PopupDirectionClickListener(DrawLineLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.askDir:
                // Tapping the type already set returns early and leaves the popup open; e.g.
                // dirType 2, type 5 and another askDir tap does nothing.
                if (owner.dirType == 1) {
                    if (owner.drawLineType == 3) return;
                    owner.setDrawLineType(3);
                } else if (owner.dirType == 2) {
                    if (owner.drawLineType == 5) return;
                    owner.setDrawLineType(5);
                }
                // dirType 0 skips both setting and applying; any other unlisted nonzero value
                // applies the current drawLineType unchanged.
                if (owner.dirType != 0) {
                    owner.applyDrawLineType(owner.drawLineType);
                }
                break;
            case R.id.bidDir:
                if (owner.dirType == 1) {
                    if (owner.drawLineType == 2) return;
                    owner.setDrawLineType(2);
                } else if (owner.dirType == 2) {
                    if (owner.drawLineType == 4) return;
                    owner.setDrawLineType(4);
                }
                if (owner.dirType != 0) {
                    owner.applyDrawLineType(owner.drawLineType);
                }
                break;
        }
        owner.dismissDirectionPopup();
    }
}
