/*
 * Closes an EarnestInquiryDialog when the view with id R.id.button is clicked, after switching
 * that view's background to shape_botom_corner_cycle_press; clicks from other ids do nothing.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.bamboo.R;

class CornerButtonClickListener implements View.OnClickListener {
    final EarnestInquiryDialog dialog;

    CornerButtonClickListener(EarnestInquiryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button:
                view.setBackgroundResource(R.drawable.shape_botom_corner_cycle_press);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
