/*
 * Completion callback that DrawLine runs from addPoint and resolveLabel. It reads the owner's
 * points and model directly, leaves a single-point line's anchor as it is, and skips the hit test
 * when the list is empty.
 */
package com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity;

import com.dorrazo.advanced.drawchart.kline.analysisrule.DrawRule;

// 画线完成时的回调：清除规则的聚焦锚点，并以最后一个锚点做命中测试
class GroupUpdater implements DrawLine.Listener {
    final DrawLine owner;

    GroupUpdater(DrawLine owner) {
        this.owner = owner;
    }

    public void update() {
        //判断画线类锚点数。
        if (owner.points.size() > 1) {
            //若大于 1，则给画线规则锚点赋值为 null。
            ((DrawRule) owner.model).setAnchor(null);
        }

        if (owner.points.size() >= 1) {
            AnchorPoint p = owner.points.get(owner.points.size() - 1);
            owner.model.hitTest(owner, p.pixelX, p.pixelY);

        }
    }
}
