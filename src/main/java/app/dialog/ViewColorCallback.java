package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

/**
 * When a PanelHost closes, this restores label colours, but only for the strategyType1
 * view. A null view is ignored.
 */
class ViewColorCallback extends PanelHost.DismissCallback {
    final ConditionOrderDialog dialog;

    ViewColorCallback(ConditionOrderDialog dialog, PanelHost popup) {
        // DismissCallback is an inner class, so it needs the popup as its enclosing instance.
        popup.super();
        this.dialog = dialog;
    }

    @Override
    public void onDismissed(Bundle bundle, View view) {
        if (view != null && view.getId() == R.id.strategyType1) {
            dialog.stopLossText.setTextColor(dialog.textColorPrimary);
            dialog.stopProfitText.setTextColor(dialog.textColorSecondary);
        }
    }
}
