package com.dorrazo.bamboo.screen.common;

/**
 * 期权表头的回调：表头的实例初始化块建了它即丢弃，没有别的成员被调用。
 */
class OptionQuoteHeadCallback {
    final OptionQuoteHeadView headView;

    OptionQuoteHeadCallback(OptionQuoteHeadView headView) {
        this.headView = headView;
    }
}
