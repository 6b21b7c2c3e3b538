/*
 * Routes taps on the four function buttons of an expandable list item. Each button has a text
 * array on the item, and its length decides the outcome. A null array ignores the tap. A single
 * entry reports the tap straight to the item's selectListener with the button's index and writes a
 * log record naming that text. Two or more entries hand the button to
 * ListExpandItem.startButtonAnimation instead. Taps that arrive while the item is animating are
 * dropped, so an animation must finish before any button reacts again.
 */
package com.dorrazo.bamboo.screen.common;

import android.view.View;

import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import app.draw.util.common.AppUtils;

class ListExpandClickListener implements View.OnClickListener {

    final ListExpandItem owner;

    ListExpandClickListener(ListExpandItem owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Dropping taps here keeps a second animation or selection from starting on top of the
        // running one.
        if (this.owner.animating) {
            return;
        }
        // Each button has a fixed index that does not follow the case order: btnDele is 1,
        // btnFunctionSec 2, btnFunctionThird 3 and btnFunctionFourth 4. The same index is passed
        // to onExpandChanged and to startButtonAnimation.
        switch (view.getId()) {
            case R.id.btnDele:
                if (this.owner.firstTexts == null) {
                    return;
                }
                // With one text there is nothing to animate, so the tap counts as a selection at
                // once. Without a selectListener neither the callback nor the log happens, but the
                // return still ends the tap here.
                if (this.owner.firstTexts.length == 1) {
                    OrderListCacheJsonBean bean;
                    if (this.owner.selectListener != null) {
                        owner.selectListener.onExpandChanged(owner, owner.expanded, owner.position, owner.itemKey, 1);
                        bean = new OrderListCacheJsonBean();
                        // The message is the fixed prefix, then the button's only text, then a
                        // closing bracket, built on a builder made for this bean.
                        bean.setMsg(AppUtils.newContentBuilder(bean, "点击【").append(owner.firstTexts[0]).append("】").toString());
                        bean.setReturnTime("0");
                        StringBuilder builder = AppUtils.newLogBuilder(bean, 6);
                        // The record is keyed by the bean's own time and unique id together with
                        // the current TradeDataManager.pendingCount.
                        AppUtils.createLogWriter(bean.getTime(), TradeDataManager.pendingCount, builder, "", bean)
                                .writeLog(bean, bean.getUniqueId(), false, 0, "", "");
                    }

                    return;
                }

                // Two or more texts go to the animation along with the button and its index 1; the
                // selection callback is not called on this path.
                ListExpandItem.startButtonAnimation(this.owner, this.owner.deleteButton, 1, this.owner.firstTexts);
                break;
            case R.id.btnFunctionFourth:
                if (this.owner.fourthTexts == null) {
                    return;
                } else if (this.owner.fourthTexts.length == 1) {
                    OrderListCacheJsonBean bean;
                    if (this.owner.selectListener != null) {
                        owner.selectListener.onExpandChanged(owner, owner.expanded, owner.position, owner.itemKey, 4);
                        bean = new OrderListCacheJsonBean();
                        bean.setMsg(AppUtils.newContentBuilder(bean, "点击【").append(owner.fourthTexts[0]).append("】").toString());
                        bean.setReturnTime("0");
                        StringBuilder builder = AppUtils.newLogBuilder(bean, 6);
                        AppUtils.createLogWriter(bean.getTime(), TradeDataManager.pendingCount, builder, "", bean)
                                .writeLog(bean, bean.getUniqueId(), false, 0, "", "");
                    }

                    return;
                }

                ListExpandItem.startButtonAnimation(this.owner, this.owner.fourthButton, 4, this.owner.fourthTexts);
                break;
            case R.id.btnFunctionSec:
                if (this.owner.secondTexts == null) {
                    return;
                } else if (this.owner.secondTexts.length == 1) {
                    OrderListCacheJsonBean bean;
                    if (this.owner.selectListener != null) {
                        // Index 2 identifies the second button to the listener; the logging that
                        // follows matches the other single-text branches.
                        this.owner.selectListener.onExpandChanged(owner, owner.expanded, owner.position, owner.itemKey, 2);

                        bean = new OrderListCacheJsonBean();
                        bean.setMsg(AppUtils.newContentBuilder(bean, "点击【").append(owner.secondTexts[0]).append("】").toString());
                        bean.setReturnTime("0");

                        StringBuilder builder = AppUtils.newLogBuilder(bean, 6);
                        AppUtils.createLogWriter(bean.getTime(), TradeDataManager.pendingCount, builder, "", bean)
                                .writeLog(bean, bean.getUniqueId(), false, 0, "", "");
                    }

                    return;
                }

                ListExpandItem.startButtonAnimation(this.owner, this.owner.secondButton, 2, this.owner.secondTexts);
                break;
            case R.id.btnFunctionThird:
                if (this.owner.thirdTexts == null) {
                    return;
                } else if (this.owner.thirdTexts.length == 1) {
                    OrderListCacheJsonBean bean;
                    if (this.owner.selectListener != null) {
                        owner.selectListener.onExpandChanged(owner, owner.expanded, owner.position, owner.itemKey, 3);

                        bean = new OrderListCacheJsonBean();
                        bean.setMsg(AppUtils.newContentBuilder(bean, "点击【").append(owner.thirdTexts[0]).append("】").toString());
                        bean.setReturnTime("0");

                        StringBuilder builder = AppUtils.newLogBuilder(bean, 6);
                        AppUtils.createLogWriter(bean.getTime(), TradeDataManager.pendingCount, builder, "", bean)
                                .writeLog(bean, bean.getUniqueId(), false, 0, "", "");
                    }

                    return;
                }
                ListExpandItem.startButtonAnimation(this.owner, this.owner.thirdButton, 3, this.owner.thirdTexts);
                break;
        }
    }
}
