/*
 * Copies the chosen server address's IP and port into the owning panel's inputs and dismisses the
 * address dialog, so a pick overwrites whatever those inputs held before.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

class SecondDropdownItemClickListener implements AdapterView.OnItemClickListener {
    final OrderInputPanel.ServerAddressDialog dialog;

    SecondDropdownItemClickListener(OrderInputPanel.ServerAddressDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        this.dialog.owner.serverIpInput.setText(((OrderInputPanel.ServerAddress) this.dialog.addresses.get(position)).getIp());
        this.dialog.owner.servicePortInput.setText(((OrderInputPanel.ServerAddress) this.dialog.addresses.get(position)).getPort());
        this.dialog.dismiss();
    }
}
