/*
 * Opens the owner's input popup for whichever input view was clicked. Each view id maps to one of
 * the owner's input fields, and the last argument tells the popup whether decimals are allowed.
 * Price fields pass true, while the hand-count fields and loss_price_back pass false; unknown ids
 * do nothing.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

class InputFieldClickListener implements View.OnClickListener {
    InputFieldClickListener(ChangePriceDialog ctx0) {
        this.owner = ctx0;
    }

    final ChangePriceDialog owner;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loss_price_back:

                // The only price-like field here opened with decimals off.
                this.owner.showInputPopup(1, this.owner.lossPriceBackInput, null, null, null, 0, false);
                break ;

            case R.id.loss_price:

                this.owner.showInputPopup(1, this.owner.lossPriceInput, null, null, null, 0, true);
                break ;

            case R.id.profit_price:

                this.owner.showInputPopup(1, this.owner.profitPriceInput, null, null, null, 0, true);
                break ;

            case R.id.stopLossOrdAppoinPriClose:

                this.owner.showInputPopup(1, this.owner.stopLossCloseInput, null, null, null, 0, true);
                break ;

            case R.id.stopLossOrdAppoinPriOpen:

                this.owner.showInputPopup(1, this.owner.stopLossOpenInput, null, null, null, 0, true);
                break ;

            case R.id.stopWinOrdAppoinPriClose:

                this.owner.showInputPopup(1, this.owner.stopWinCloseInput, null, null, null, 0, true);
                break ;

            case R.id.stopWinOrdAppoinPriOpen:

                this.owner.showInputPopup(1, this.owner.stopWinOpenInput, null, null, null, 0, true);
                break ;

            // Opens the price input and then calls updateDeleteViewState with true. PopupDismissListener
            // calls it with false when the popup closes.
            case R.id.layout_deleteview:

                this.owner.showInputPopup(1, this.owner.priceEdit, null, null, null, 0, true);
                this.owner.updateDeleteViewState(true);
                break ;

            case R.id.input_price:

                this.owner.showInputPopup(1, this.owner.priceEdit, null, null, null, 0, true);
                break ;

            case R.id.input_price_bankotc:

                this.owner.showInputPopup(1, this.owner.bankOtcPriceEdit, null, null, null, 0, true);
                break ;

            case R.id.input_hand_number:

                // The three hand-count fields are opened with decimals off, so they take whole
                // numbers.
                this.owner.showInputPopup(1, this.owner.handNumEdit, null, null, null, 0, false);
                break ;

            case R.id.input_hand_number_otc_open:

                this.owner.showInputPopup(1, this.owner.openHandEdit, null, null, null, 0, false);
                break ;

            case R.id.input_hand_number_otc_close:

                this.owner.showInputPopup(1, this.owner.closeHandEdit, null, null, null, 0, false);
                break ;

            default:
                break ;
        }
    }
}
