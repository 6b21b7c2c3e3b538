/*
 * Keeps the dialog's delete view in step with the price input. Unless isBankOtc is set, each
 * change passes whether the input has type index 4 while the input popup is showing.
 */
package app.dialog;

import com.dorrazo.bamboo.screen.common.InputUseTextView;

class PriceInputListener implements InputUseTextView.OnValueChangeListener {

    final ChangePriceDialog owner;

    PriceInputListener(ChangePriceDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onValueChanged(InputUseTextView inputView) {
        if (!owner.isBankOtc) {
            boolean needMarketPrice = inputView.getTypeIndex() == 4 && owner.inputPopup != null && owner.inputPopup.isShowing();
            owner.updateDeleteViewState(needMarketPrice);
        }
    }
}
