/*
 * Runs one button of a list item through an expand or collapse animation. The item is flagged as
 * animating while the animation runs. When it ends, the button label flips between the two strings
 * in texts. Only the flip to texts[0] calls the item's selectListener, so listeners hear about one
 * direction of the toggle.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.animation.Animation;
import android.widget.Button;

import app.draw.util.common.AppUtils;

class ExpandAnimationListener2 implements Animation.AnimationListener {
    final String[] texts;
    final ListExpandItem item;
    final Button button;
    final int whichButton;

    ExpandAnimationListener2(ListExpandItem li, int i, Button btn, String[] tt) {
        item = li;
        whichButton = i;
        button = btn;
        texts = tt;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        AppUtils.logAppendTwo(
                AppUtils.newStringBuilder("listExpandItem.onAnimationEnd: mStatus = ").append(item.expanded).append(
                        "  id = ").append(item.position).append("  strId = ").append(item.itemKey).append(
                        "  whichButton = ").append(whichButton).append("  btnText = ").append(
                        button.getText().toString()).append("  textArr[1] = ").append(texts[1]).append(
                        "  textArr[0] = "),
                texts[0], "Trade", "Other");
        // Cleared before the label changes and before the callback, so a listener already sees the
        // item as idle.
        item.animating = false;
        // texts needs at least two entries. A label that matches neither string is set to
        // texts[1], and no callback fires.
        if (button.getText().toString().equals(texts[1])) {
            button.setText(texts[0]);
            if (item.selectListener != null) {
                item.selectListener.onExpandChanged(item, item.expanded, item.position, item.itemKey, whichButton);
            }
        } else {
            button.setText(texts[1]);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {

    }

    @Override
    public void onAnimationStart(Animation arg0) {
        item.animating = true;
    }

}
