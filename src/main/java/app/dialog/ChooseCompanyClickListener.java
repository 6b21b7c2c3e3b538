/*
 * Opens the server-address picker for the currently chosen company when the company ID field has
 * text; otherwise it shows a short message asking for the ID. Which addresses appear depends on
 * state read directly from OrderInputPanel (companies, companyIndex and hideServerInfo) and on the
 * global server line type.
 */
package app.dialog;

import android.view.View;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.ArrayList;
import java.util.List;

class ChooseCompanyClickListener implements View.OnClickListener {
  final OrderInputPanel dialog;

  ChooseCompanyClickListener(OrderInputPanel dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    List<OrderInputPanel.ServerAddress> servers;
    if (!dialog.companyIdInput.getText().toString().equals("")
        && dialog.companyIdInput.getText() != null) {
      // With server info hidden, only one line's list is offered: line types 1 and 3 pick their
      // own key, and any other value picks "2". A missing or empty result falls back to "2", so
      // type 3 with no "3" list shows list "2".
      if (dialog.hideServerInfo) {
        int lineType = AppConstants.serverLineType;
        if (lineType == 1) {
          servers = dialog.companies.get(dialog.companyIndex).getServers().get("1");
        } else if (lineType == 3) {
          servers = dialog.companies.get(dialog.companyIndex).getServers().get("3");
        } else {
          servers = dialog.companies.get(dialog.companyIndex).getServers().get("2");
        }
        if (servers == null || servers.size() == 0) {
          servers = dialog.companies.get(dialog.companyIndex).getServers().get("2");
        }
      } else {
        // Otherwise the lists under "1", "2" and "3" are joined in that order, skipping any key
        // that is absent.
        servers = new ArrayList<OrderInputPanel.ServerAddress>();
        if (dialog.companies.get(dialog.companyIndex).getServers().get("1") != null) {
          servers.addAll(dialog.companies.get(dialog.companyIndex).getServers().get("1"));
        }
        if (dialog.companies.get(dialog.companyIndex).getServers().get("2") != null) {
          servers.addAll(dialog.companies.get(dialog.companyIndex).getServers().get("2"));
        }
        if (dialog.companies.get(dialog.companyIndex).getServers().get("3") != null) {
          servers.addAll(dialog.companies.get(dialog.companyIndex).getServers().get("3"));
        }
      }
      // A new picker is built on every click and stored on the panel, replacing the previous one.
      dialog.serverDialog = dialog.new ServerAddressDialog(dialog.context, servers);
      dialog.serverDialog.show();
    } else {
      TradeUtils.showMinMessage(0, dialog.context, "请输入期货公司ID", 3000, 0);
    }
  }
}
