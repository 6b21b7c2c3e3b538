/*
 * Handles a pick in the company list. It records the index on the owning panel, chooses a server
 * list for the company by AppConstants.serverType, and takes one server from that list through
 * TradeUtils.randomInRange. It then fills the broker ID, server IP, port and app ID inputs and
 * dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.List;

class DropdownItemClickListener implements AdapterView.OnItemClickListener {
    final OrderInputPanel.CompanyChooseDialog dialog;

    DropdownItemClickListener(OrderInputPanel.CompanyChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
        // Stored first because the fallback lookup below reads the company through this index.
        this.dialog.owner.companyIndex = position;
        int serverType = AppConstants.serverType;
        List<OrderInputPanel.ServerAddress> binSerives;
        // Server types 1 and 3 use the lists keyed "1" and "3"; every other type uses "2".
        if (serverType == 1) {
            binSerives = (List) ((OrderInputPanel.FuturesCompany) this.dialog.companies.get(position)).getServers().get("1");
        } else if (serverType == 3) {
            binSerives = (List) ((OrderInputPanel.FuturesCompany) this.dialog.companies.get(position)).getServers().get("3");
        } else {
            binSerives = (List) ((OrderInputPanel.FuturesCompany) this.dialog.companies.get(position)).getServers().get("2");
        }
        // A missing or empty list falls back to the "2" list, which must then hold at least one
        // entry because an element is taken from it next.
        if (binSerives == null || binSerives.size() == 0) {
            binSerives = (List) ((OrderInputPanel.FuturesCompany) this.dialog.owner.companies
                    .get(this.dialog.owner.companyIndex)).getServers().get("2");
        }
        OrderInputPanel.ServerAddress binSerive = (OrderInputPanel.ServerAddress) binSerives
                .get(TradeUtils.randomInRange(binSerives.size(), 0));
        this.dialog.owner.companyIdInput.setText(((OrderInputPanel.FuturesCompany) this.dialog.companies.get(position)).getBrokerId());
        this.dialog.owner.serverIpInput.setText(binSerive.getIp());
        this.dialog.owner.servicePortInput.setText(binSerive.getPort());
        this.dialog.owner.codeInput.setText(((OrderInputPanel.FuturesCompany) this.dialog.companies.get(position)).getAppId());
        this.dialog.dismiss();
    }
}
