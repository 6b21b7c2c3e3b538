/*
 * Value-change listener that shows the layout's delete view only when the changed field's type
 * index is 4 and the layout's popup window exists and is showing, then refreshes the layout's
 * price labels.
 */
package com.dorrazo.bamboo.screen.common;

class TextViewStateListenerImpl implements InputUseTextView.OnValueChangeListener {
    final TitleFastOrderLayout layout;

    TextViewStateListenerImpl(TitleFastOrderLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onValueChanged(InputUseTextView inputUseTextView) {
        boolean show = inputUseTextView.getTypeIndex() == 4;
        show = show && ((layout.popupWindow != null) && layout.popupWindow.isShowing());
        // 控制显示
        layout.updateDeleteView(show);
        layout.updatePriceLabels();
    }
}
