package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

/**
 * Opens the owner's input popup for whichever field was clicked, always with input type 1 and mode
 * 0. The last argument is true for price fields and false for the hand-number fields and
 * loss_price_back.
 */
class InputFieldClickListener implements View.OnClickListener {
    InputFieldClickListener(ChangePriceDialog ctx0) {
        this.owner = ctx0;
    }

    final ChangePriceDialog owner;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loss_price_back:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.lossPriceBackInput, null, null, null, 0, false);
                break ;

            case R.id.loss_price:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.lossPriceInput, null, null, null, 0, true);
                break ;

            case R.id.profit_price:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.profitPriceInput, null, null, null, 0, true);
                break ;

            case R.id.stopLossOrdAppoinPriClose:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.stopLossCloseInput, null, null, null, 0, true);
                break ;

            case R.id.stopLossOrdAppoinPriOpen:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.stopLossOpenInput, null, null, null, 0, true);
                break ;

            case R.id.stopWinOrdAppoinPriClose:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.stopWinCloseInput, null, null, null, 0, true);
                break ;

            case R.id.stopWinOrdAppoinPriOpen:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.stopWinOpenInput, null, null, null, 0, true);
                break ;

            // Opens the price input and then calls access$24300 with true. PopupDismissListener
            // calls it with false when the popup closes.
            case R.id.layout_deleteview:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.priceEdit, null, null, null, 0, true);
                ChangePriceDialog.access$24300(this.owner, true);
                break ;

            case R.id.input_price:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.priceEdit, null, null, null, 0, true);
                break ;

            case R.id.input_price_bankotc:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.bankOtcPriceEdit, null, null, null, 0, true);
                break ;

            case R.id.input_hand_number:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.handNumEdit, null, null, null, 0, false);
                break ;

            case R.id.input_hand_number_otc_open:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.openHandEdit, null, null, null, 0, false);
                break ;

            case R.id.input_hand_number_otc_close:

                ChangePriceDialog.access$24400(this.owner, 1, this.owner.closeHandEdit, null, null, null, 0, false);
                break ;

            // Clicks from any other view are ignored.
            default:
                break ;
        }
    }
}
