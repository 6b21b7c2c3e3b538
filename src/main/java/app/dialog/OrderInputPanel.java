/*
 * Builds a login dialog that collects a company ID, server address, port and code, and reports
 * them through a LoginDialogListener. The constructor inflates the layout and styles the title. It
 * optionally sets up company and server pickers with sample data, then wires commit and cancel to
 * a shared LoginButtonListener. That listener and ChooseCompanyClickListener read the
 * package-visible inputs, companies, companyIndex and hideServerInfo directly, so these fields are
 * state shared between the panel and its listeners. Nested types hold company and server data and
 * provide the two picker dialogs with their list adapters.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.draw.util.common.AppUtils;

/**
 * 模拟交易登录板块dialog
 */
public class OrderInputPanel extends Dialog {
  Context context;
  private View rootView;
  LoginDialogListener callback;
  private Button commitButton;
  private Button cancelButton;
  EditText companyIdInput;
  EditText serverIpInput;
  EditText servicePortInput;
  EditText codeInput;
  private RelativeLayout codeLayout;
  private RelativeLayout portLayout;
  private LinearLayout ipLayout;
  private Button companyButton;
  private Button ipButton;
  CompanyChooseDialog companyDialog;
  ServerAddressDialog serverDialog;
  List<FuturesCompany> companies;
  /**
   * releaseMode and showCompanyChoice are read only inside the constructor, so changing them after
   * construction does not alter the layout.
   */
  private boolean releaseMode = true;//部署环境
  private boolean showCompanyChoice = false;
  /**
   * Selects which entry of companies the server picker reads. It starts at 0, the only entry in
   * the sample list.
   */
  int companyIndex = 0;
  /**
   * When true, the constructor hides the port, code and IP rows, and the server picker offers one
   * line's list instead of all of them.
   */
  boolean hideServerInfo = false;

  public interface LoginDialogListener {
    void onCommit(String companyId, String serverIp, String servicePort, String code);

    void onCancel();
  }

  /**
   * Initialised before the constructor body runs. It only stores this, so the input fields it
   * reads are filled in later by the constructor.
   */
  private View.OnClickListener buttonListener = new LoginButtonListener(this);

  public OrderInputPanel(Context context, LoginDialogListener callback) {
    super(context, R.style.AnimationPopupDialog);
    this.context = context;
    rootView = LayoutInflater.from(context).inflate(R.layout.layout_future_simulation_login_dialog,
        null);
    this.callback = callback;
    TextView titleView = (TextView) rootView.findViewById(R.id.simulation_title);
    // The title comes from a string resource with characters 5 to 9 coloured red (the span end of
    // 10 is exclusive). The string must be at least 10 characters long or setSpan throws. The
    // other branch also reveals the debug tips view.
    if (releaseMode) {
      String release = context.getString(R.string.simulation_title_release);
      SpannableStringBuilder s1 = new SpannableStringBuilder(release);
      s1.setSpan(new ForegroundColorSpan(0xffFF0000), 5, 10,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      titleView.setText(s1);
    } else {
      TextView debugTips = (TextView) rootView.findViewById(R.id.debug_tips);
      debugTips.setVisibility(View.VISIBLE);
      String debug = context.getString(R.string.simulation_title_debug);
      SpannableStringBuilder s1 = new SpannableStringBuilder(debug);
      s1.setSpan(new ForegroundColorSpan(0xffFF0000), 5, 10,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      titleView.setText(s1);
    }

    companyButton = (Button) rootView.findViewById(R.id.choose_company);
    ipButton = (Button) rootView.findViewById(R.id.choose_ip);
    // Shows both picker buttons and makes companies a single sample company with server lists
    // under keys "1" and "2". There is no "3" list, so line type 3 falls back to "2" in the server
    // picker.
    if (showCompanyChoice) {
      if (companyButton.getVisibility() != View.VISIBLE) {
        companyButton.setVisibility(View.VISIBLE);
      }
      if (ipButton.getVisibility() != View.VISIBLE) {
        ipButton.setVisibility(View.VISIBLE);
      }
      List<FuturesCompany> futures = new ArrayList<FuturesCompany>();
      FuturesCompany futures0 = new FuturesCompany();
      futures0.setName("示例公司_CTP(主席)");
      futures0.setBrokerId("1182");
      futures0.setAppId("APP_ID_PLACEHOLDER");

      Map<String, List<ServerAddress>> servers0 = new HashMap<String, List<ServerAddress>>();
      List<ServerAddress> listServers0 = new ArrayList<ServerAddress>();
      listServers0.add(new ServerAddress("203.0.113.10", "8881"));
      listServers0.add(new ServerAddress("203.0.113.10", "8882"));
      List<ServerAddress> listServers1 = new ArrayList<ServerAddress>();
      listServers1.add(new ServerAddress("203.0.113.20", "8881"));
      listServers1.add(new ServerAddress("203.0.113.20", "8882"));

      // The keys are the line-type strings that ChooseCompanyClickListener looks up.
      servers0.put("1", listServers0);
      servers0.put("2", listServers1);
      futures0.setServers(servers0);
      futures.add(futures0);
      companies = futures;
      portLayout = (RelativeLayout) rootView.findViewById(R.id.lyt_service_port);
      codeLayout = (RelativeLayout) rootView.findViewById(R.id.lyt_code);
      ipLayout = (LinearLayout) rootView.findViewById(R.id.lyt_service_ip);
      if (hideServerInfo) {
        portLayout.setVisibility(View.GONE);
        codeLayout.setVisibility(View.GONE);
        ipLayout.setVisibility(View.GONE);
      } else {
        portLayout.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.VISIBLE);
        ipLayout.setVisibility(View.VISIBLE);
      }
      // The company picker is built once here from the same list, whereas the server picker is
      // rebuilt on each press of the IP button.
      companyDialog = new CompanyChooseDialog(this.context, companies);
      companyButton.setOnClickListener(new ShowPopupClickListener(this));
      ipButton.setOnClickListener(new ChooseCompanyClickListener(this));
    }
    else {
      // Without the company choice, both buttons are hidden, and companies and companyDialog stay
      // null.
      if (companyButton.getVisibility() != View.GONE) {
        companyButton.setVisibility(View.GONE);
      }
      if (ipButton.getVisibility() != View.GONE) {
        ipButton.setVisibility(View.GONE);
      }
    }
    companyIdInput = (EditText) rootView.findViewById(R.id.txt_futuretype);
    serverIpInput = (EditText) rootView.findViewById(R.id.txt_server_ip);
    servicePortInput = (EditText) rootView.findViewById(R.id.txt_service_port);
    codeInput = (EditText) rootView.findViewById(R.id.txt_code);
    commitButton = (Button) rootView.findViewById(R.id.btn_commit);
    cancelButton = (Button) rootView.findViewById(R.id.btn_cancle);
    // One listener serves both buttons and tells them apart by view id.
    commitButton.setOnClickListener(buttonListener);
    cancelButton.setOnClickListener(buttonListener);
    // Touching outside does not cancel the dialog; the back key is routed to the callback below.
    setCanceledOnTouchOutside(false);
    setContentView(rootView);
  }

  /*
   * 重载返回事件
   */
  @Override
  public void onBackPressed() {
    // super is not called, so the dialog is not dismissed here and closing is left to the
    // callback. With a null callback, back does nothing.
    if (callback != null) {
      callback.onCancel();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Overwrites all four input fields, for example to prefill saved values. The fields exist once
   * the constructor has run.
   */
  public void fillFields(
      String futureName,
      String ip,
      String port,
      String code) {
    this.companyIdInput.setText(futureName);
    this.serverIpInput.setText(ip);
    this.servicePortInput.setText(port);
    this.codeInput.setText(code);
  }

  class ServerAddress {
    private String ip;
    private String port;

    public ServerAddress(String ip, String port) {
      this.ip = ip;
      this.port = port;
    }

    public String getIp() {
      return ip;
    }

    public String getPort() {
      return port;
    }
  }

  /**
   * Company data for the pickers. servers maps a line-type string ("1", "2" or "3") to that line's
   * addresses.
   */
  class FuturesCompany {
    private String name;
    private String brokerId;
    private String appId;
    private Map<String, List<ServerAddress>> servers;

    public String getName() {
      return name;
    }

    public String getBrokerId() {
      return brokerId;
    }

    public String getAppId() {
      return appId;
    }

    public Map<String, List<ServerAddress>> getServers() {
      return servers;
    }

    public void setName(String name) {
      this.name = name;
    }

    public void setBrokerId(String brokerId) {
      this.brokerId = brokerId;
    }

    public void setAppId(String appId) {
      this.appId = appId;
    }

    public void setServers(Map<String, List<ServerAddress>> servers) {
      this.servers = servers;
    }
  }

  class CompanyChooseDialog extends Dialog {
    private Context context;
    private ListView listView;
    private ImageView cancelView;
    List<FuturesCompany> companies;
    /**
     * Holds the enclosing panel so code working with this picker can reach the panel's fields.
     */
    final OrderInputPanel owner = OrderInputPanel.this;

    public CompanyChooseDialog(Context context, List<FuturesCompany> companies) {
      super(context, R.style.dialog_choose_list);
      this.context = context;
      this.companies = companies;
      // Shares its layout with the server picker; only the adapter and the listeners differ.
      View rootView = View.inflate(context, R.layout.choose_company_dialog_layout, null);
      cancelView = (ImageView) rootView.findViewById(R.id.iv_cancel);
      cancelView.setOnClickListener(new FirstPopupDismissListener(this));
      listView = (ListView) rootView.findViewById(R.id.choose_company_list);
      listView.setAdapter(new CompanyAdapter(companies));
      listView.setOnItemClickListener(new DropdownItemClickListener(this));
      setContentView(rootView);
    }
  }

  class CompanyAdapter extends BaseAdapter {
    private List<FuturesCompany> companies;

    public CompanyAdapter(List<FuturesCompany> companies) {
      this.companies = companies;
    }

    @Override
    public int getCount() {
      return companies.size();
    }

    @Override
    public Object getItem(int position) {
      return companies.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Inflates a fresh row on every call without reusing convertView, using the enclosing
      // panel's context.
      View v = View.inflate(context, R.layout.chose_company_item, null);
      TextView choose_company_name = (TextView) v.findViewById(R.id.choose_company_name);
      choose_company_name.setText(companies.get(position).getName());
      return v;
    }
  }

  class ServerAddressDialog extends Dialog {
    private Context context;
    private ListView listView;
    private ImageView cancelView;
    List<ServerAddress> addresses;
    final OrderInputPanel owner = OrderInputPanel.this;

    public ServerAddressDialog(Context context, List<ServerAddress> addresses) {
      super(context, R.style.dialog_choose_list);
      this.context = context;
      this.addresses = addresses;
      // Uses the same layout as the company picker, filled with addresses instead of company
      // names.
      View rootView = View.inflate(context, R.layout.choose_company_dialog_layout, null);
      cancelView = (ImageView) rootView.findViewById(R.id.iv_cancel);
      cancelView.setOnClickListener(new SecondPopupDismissListener(this));
      listView = (ListView) rootView.findViewById(R.id.choose_company_list);
      listView.setAdapter(new ServerAddressAdapter(addresses));
      listView.setOnItemClickListener(new SecondDropdownItemClickListener(this));
      setContentView(rootView);
    }
  }

  class ServerAddressAdapter extends BaseAdapter {
    private List<ServerAddress> addresses;

    public ServerAddressAdapter(List<ServerAddress> addresses) {
      this.addresses = addresses;
    }

    @Override
    public int getCount() {
      return addresses.size();
    }

    @Override
    public Object getItem(int position) {
      return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View v = View.inflate(context, R.layout.chose_company_item, null);
      TextView choose_company_name = (TextView) v.findViewById(R.id.choose_company_name);
      // Builds the IP followed by a slash, then hands that builder, the port and the row's text
      // view to AppUtils.setTextAppend.
      StringBuilder sb = new StringBuilder().append(addresses.get(position).getIp());
      sb.append("/");
      AppUtils.setTextAppend(sb, addresses.get(position).getPort(), choose_company_name);
      return v;
    }
  }

}
