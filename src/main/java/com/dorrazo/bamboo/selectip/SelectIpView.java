/*
 * Builds a settings panel where the user picks or types the server addresses for the futures
 * market, option, futures trade and stock trade connections, and edits the app version numbers.
 * After inflation, onFinishInflate reads the ips XML resource into lists grouped by
 * entry.sequence, narrows them per account in filterIpsByAccount, prefills the text fields from
 * the private configIp preferences and preselects each net type spinner from values saved through
 * AppUtils. The listener fields, built with this view during construction, drive the spinners and
 * the custom-IP checkbox. onConfirmClick validates the version fields, then copies either the
 * typed addresses or the selected "ip,port" strings into static fields of AppConstants,
 * BankTransferConstants and TradeServerConstants, and finally calls confirmListener.
 */
package com.dorrazo.bamboo.selectip;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.constants.BankTransferConstants;
import com.dorrazo.advanced.common.constants.TradeServerConstants;
import com.dorrazo.advanced.communication.market.struct.BackServerIpBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 自定义View，用于选择IP设置
 */
public class SelectIpView extends LinearLayout {

    /**
     * Version inputs; onConfirmClick treats an empty field as "keep the current value", which is
     * also shown here as the hint.
     */
    EditText versionFirstEdit,versionSecondEdit,versionThirdEdit,smallVersionEdit;
    /**
     * Private "configIp" preferences holding the last accepted custom addresses under optionIp,
     * optionPort, optionIpQiquan, optionPortQiquan, tradeIp, tradePort, sharesIp and sharesPort,
     * written by onConfirmClick and read back to prefill the edit texts.
     */
    public SharedPreferences prefs;//配置ＩＰ

    /**
     * When checked, onConfirmClick takes addresses from the edit texts; when unchecked, from the
     * spinner selections.
     */
    public CheckBox useCustomIpCheckBox;//是否选择自定义IP
    public Spinner netTypeSpinner;
    public Spinner ipAddressSpinner,optionIpSpinner;
    public EditText optionIpEdit,optionPortEdit;
    public EditText tradeIpEdit,tradePortEdit;
    public EditText optionIpQiquanEdit,optionPortQiquanEdit;
    public LinearLayout selectIpLayout,inputIpLayout,controlerLayout,stockInputLayout;

    /**
     * Chooses which addresses onConfirmClick applies: 0 sets market, option and the visible
     * trade/stock address; 1 sets only market and option; 2 sets only the futures trade or stock
     * trade address, depending on isStockAccount. Other values apply nothing but still reach
     * confirmListener.
     */
    public int connectMode=0;

    /**
     * Called at the end of a confirm that passed every check; when null, the AppUtils save step is
     * skipped as well.
     */
    public OnButtonClickListener confirmListener=null;

    public Spinner optionNetTypeSpinner,tradeNetTypeSpinner,stockNetTypeSpinner;
    public Spinner tradeIpSpinner,stockIpSpinner;
    /**
     * Filled by loadIpsFromXml; the other *Entries lists are subsets of it split by
     * entry.sequence, and filterIpsByAccount copies from them.
     */
    ArrayList<IpEntry> allEntries;// 从XML读取所有的IP条目列表
    ArrayList<IpEntry> netType1Entries;
    ArrayList<IpEntry> netType3Entries;
    /**
     * Holds sequence-2 entries whose latitude is "2"; isStockAccount also matches the account
     * against this list.
     */
    ArrayList<IpEntry> tradeType2Entries;

    public View qiHuoTradeLayout=null;// 期货交易布局
    public EditText stockIpEdit,stockPortEdit;
    public View guPiaoTradeLayout = null;// 股票交易布局

    // 各下拉框对应的“IP,端口”列表
    ArrayList<String> qiHuoIpList;
    ArrayList<String> optionIpList;
    ArrayList<String> tradeIpList;
    ArrayList<String> stockIpList;


    /**
     * Only the inflation constructor exists; every child view lookup waits for onFinishInflate,
     * when the children are attached.
     */
    public SelectIpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The order below matters: loadIpsFromXml must fill the *Entries lists before
        // filterIpsByAccount copies them, and netTypeOptions and the listener fields are already
        // set because field initializers run during construction.
        super.onFinishInflate();

        prefs = this.getContext().getSharedPreferences("configIp", Context.MODE_PRIVATE);//配置ＩＰ
        // 默认IP填充操作
        findViewById(R.id.btn_common_function).setOnClickListener(new DefaultIpFiller(this));
        findViewById(R.id.btnSure).setOnClickListener(new SelectIpClickListener(this));

        // 加载XML中的IP信息
        loadIpsFromXml();

        // 通过账号过滤可使用的IP
        filterIpsByAccount();

        // 版本号相关初始化以及其功能
        versionFirstEdit = (EditText)findViewById(R.id.version_first);
        versionSecondEdit = (EditText)findViewById(R.id.version_second);
        versionThirdEdit = (EditText)findViewById(R.id.version_third);
        smallVersionEdit = (EditText)findViewById(R.id.smallVersionCode);
        // Hints show the version parts currently held in AppConstants.VersionInfo, the same values
        // used when a field is left empty.
        versionFirstEdit.setHint(((AppConstants.VersionInfo) null).versionFirst);
        versionSecondEdit.setHint(((AppConstants.VersionInfo) null).versionSecond);
        versionThirdEdit.setHint(((AppConstants.VersionInfo) null).versionThird);
        smallVersionEdit.setHint(TradeUtils.getVersionCodeText());

        selectIpLayout = (LinearLayout)findViewById(R.id.layout_selectIp);
        inputIpLayout = (LinearLayout)findViewById(R.id.layout_inputIp);
        controlerLayout = (LinearLayout)findViewById(R.id.layout_controler);
        // 获取到期货交易布局
        qiHuoTradeLayout = findViewById(R.id.tradeIpLayoutQiHuo);
        // 获取到股票交易布局
        guPiaoTradeLayout = findViewById(R.id.tradeIpLayoutGuPiao);

        stockInputLayout = (LinearLayout) findViewById(R.id.layout_gupiao_input);
        stockIpEdit = (EditText) findViewById(R.id.edit_trade_ip_stock);
        // An empty string means nothing was saved yet, so the field starts blank.
        stockIpEdit.setText(prefs.getString("sharesIp", ""));
        stockPortEdit = (EditText) findViewById(R.id.edit_trade_port_stock);
        stockPortEdit.setText(prefs.getString("sharesPort", ""));

        optionIpEdit = (EditText)findViewById(R.id.edit_option_ip);
        optionIpEdit.setText(prefs.getString("optionIp", ""));
        optionPortEdit = (EditText)findViewById(R.id.edit_option_port);
        optionPortEdit.setText(prefs.getString("optionPort", ""));

        optionIpQiquanEdit = (EditText)findViewById(R.id.edit_option_ip_qiquan);
        optionIpQiquanEdit.setText(prefs.getString("optionIpQiquan", ""));
        optionPortQiquanEdit = (EditText)findViewById(R.id.edit_option_port_qiquan);
        optionPortQiquanEdit.setText(prefs.getString("optionPortQiquan", ""));

        tradeIpEdit = (EditText)findViewById(R.id.edit_trade_ip);
        tradeIpEdit.setText(prefs.getString("tradeIp", ""));
        tradePortEdit = (EditText)findViewById(R.id.edit_trade_port);
        tradePortEdit.setText(prefs.getString("tradePort", ""));

        useCustomIpCheckBox = (CheckBox)findViewById(R.id.checkBox1);
        useCustomIpCheckBox.setOnCheckedChangeListener(useCustomCheckedListener);

        // Saved net types stay empty when AppUtils prefs are not ready, so no loop below matches
        // and each spinner keeps its first item.
        String hNetType="";
        String tNetType="";
        String sNetType="";
        if (AppUtils.isPrefsReady()) {
            hNetType =AppUtils.getStringPref(AppConstants.qiHuoNetTypeKey,"");
            AppUtils.getStringPref(AppConstants.optionNetTypeKey,"");
            tNetType =AppUtils.getStringPref(AppConstants.tradeNetTypeKey,"");
            sNetType =AppUtils.getStringPref(AppConstants.stockNetTypeKey,"");
        }
        // 对期货主站所需要的网络类型进行设置并默认选中；联通/电信/移动
        ArrayAdapter<String> netTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, netTypeOptions);
        netTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        netTypeSpinner = (Spinner) findViewById(R.id.spinner_net_type_h);
        netTypeSpinner.setAdapter(netTypeAdapter);
        netTypeSpinner.setOnItemSelectedListener(netTypeListener);
        // 设置默认选中的网络类型；电信、移动、联通
        for (int i = 0; i < netTypeOptions.length; i++) {
            if (netTypeOptions[i].equals(hNetType)) {
                netTypeSpinner.setSelection(i);
                break;
            }
        }
        ipAddressSpinner = (Spinner) findViewById(R.id.spinner_ip_address_h);
        ipAddressSpinner.setOnItemSelectedListener(ipAddressListener);

        // 对期货期权所需要的网络类型进行设置并默认选中
        optionNetTypeSpinner = (Spinner) findViewById(R.id.spinner_net_type_option_h);
        optionNetTypeSpinner.setAdapter(netTypeAdapter);
        optionNetTypeSpinner.setOnItemSelectedListener(optionNetTypeListener);
        // 设置默认选中的网络类型
        for (int i = 0; i < netTypeOptions.length; i++) {
            if (netTypeOptions[i].equals(hNetType)) {
                optionNetTypeSpinner.setSelection(i);
                break;
            }
        }
        optionIpSpinner = (Spinner) findViewById(R.id.spinner_ip_address_option_h);
        optionIpSpinner.setOnItemSelectedListener(optionIpAddressListener);

        // 对期货交易所需要的网络类型进行设置
        ArrayAdapter<String> tradeNetTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, netTypeOptions);
        tradeNetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tradeNetTypeSpinner = (Spinner) findViewById(R.id.spinner_net_type_t);
        tradeNetTypeSpinner.setAdapter(tradeNetTypeAdapter);
        tradeNetTypeSpinner.setOnItemSelectedListener(tradeNetTypeListener);
        // 默认选中网络类型：电信/移动/联通
        for(int i=0; i<netTypeOptions.length; i++){
            if(netTypeOptions[i].equals(tNetType)){
                tradeNetTypeSpinner.setSelection(i);
            }
        }
        tradeIpSpinner = (Spinner) findViewById(R.id.spinner_ip_address_t);
        tradeIpSpinner.setOnItemSelectedListener(tradeIpListener);
        // 对股票交易所需要的网络类型进行设置；电信/移动/联通
        ArrayAdapter<String> stockNetTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, netTypeOptions);
        stockNetTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        stockNetTypeSpinner = (Spinner) findViewById(R.id.spinner_net_type_gupiao);
        stockNetTypeSpinner.setAdapter(stockNetTypeAdapter);
        stockNetTypeSpinner.setOnItemSelectedListener(stockNetTypeListener);
        // 默认选中已保存的网络类型
        for(int i=0; i<netTypeOptions.length; i++){
            if(netTypeOptions[i].equals(sNetType)){
                stockNetTypeSpinner.setSelection(i);
            }
        }
        stockIpSpinner = (Spinner) findViewById(R.id.spinner_ip_address_gupiao);
        stockIpSpinner.setOnItemSelectedListener(stockIpListener);
    }


    /**
     * Each option is "code,name"; the saved net type prefs are compared against these full
     * strings.
     */
    String[] netTypeOptions = new String[]{"1,联通", "2,电信", "3,移动"};

    /**
     * 通过用户的属地及机构号筛选可以使用的IP
     */
    public void filterIpsByAccount() {
        // Rebuilds every *Ips list from scratch, so calling this again discards earlier results
        // instead of appending.
        allIps = new ArrayList<>();
        netType1Ips = new ArrayList<>();
        netType3Ips = new ArrayList<>();
        optionIps = new ArrayList<>();
        tradeType2Ips = new ArrayList<>();
        for (int i = 0; i < allEntries.size(); i++) {
            allIps.add(allEntries.get(i));
        }
        for (int i = 0; i < netType1Entries.size(); i++) {
            netType1Ips.add(netType1Entries.get(i));
        }
        for (int i = 0; i < netType3Entries.size(); i++) {
            netType3Ips.add(netType3Entries.get(i));
        }
        // With no location name, option and trade lists come straight from the XML; with one,
        // optionIps comes only from the server list for its org and tradeType2Ips stays empty.
        if (AppConstants.locationName != null)   {
            // This throws if locationName has no futureInterfaceMap entry, and Long.parseLong below throws
            // if the org id is not numeric.
            String value = Objects.requireNonNull(AppConstants.futureInterfaceMap.get(AppConstants.locationName)).getOrgId();
            // If no server list is cached for this location, a request is sent and optionIps stays
            // empty for now.
            if (!TradeUtils.isInBackServerIpList(AppConstants.locationName)) {
                // 本地没有该机构号的IP信息
                // 申请前置服务器地址
                TradeUtils.requestOrgServerList(Long.parseLong(value),false);
                AppLogger.logOperate("Command|适配ip版本，点击按钮时本地无列表，立即申请："+value);
            } else {
                // 本地机构号IP列表
                ArrayList<BackServerIpBean> orgIpList = AppConstants.serverIpLists.get(value);

                if (!TradeUtils.isCodeThree(AppConstants.locationName)) {
                    getContext();
                    if (!TradeUtils.isCodeOne(AppConstants.locationName)) {
                        // An entry is kept when its futures type string contains the location
                        // name; each kept server adds one IPv4 entry and, if it has a non-empty
                        // IPv6 address, a second entry with the same port and types.
                        for (BackServerIpBean orgIp : orgIpList) {
                            // 是否有期货地址
                            if (orgIp.getFuturesType().contains(AppConstants.locationName)) {
                                IpEntry entry = new IpEntry(orgIp.getServerType(), orgIp.getNetType(), orgIp.getServiceIp(), orgIp.getPort(),
                                        "", "2", orgIp.getFuturesType(),"");
                                optionIps.add(entry);
                                if(orgIp.getServerIpv6()!=null && !"".equals(orgIp.getServerIpv6())){
                                    IpEntry orgEntry2 = new IpEntry(orgIp.getServerType(), orgIp.getNetType(), orgIp.getServerIpv6(), orgIp.getPort(),
                                            "", "2", orgIp.getFuturesType(),"");
                                    optionIps.add(orgEntry2);
                                }
                            }
                        }
                        // Returning here ends the method; optionIps already holds this path's
                        // entries.
                        return;
                    }
                }
                // 正常的添加期货Ip
                for (BackServerIpBean orgIp : orgIpList) {
                    // 是否有期货地址
                    if (orgIp.getFuturesType().contains(AppConstants.locationName)) {
                        IpEntry orgEntry = new IpEntry(orgIp.getServerType(), orgIp.getNetType(), orgIp.getServiceIp(), orgIp.getPort(),
                                "", "2", orgIp.getFuturesType(),"");
                        optionIps.add(orgEntry);
                        if(orgIp.getServerIpv6()!=null && !"".equals(orgIp.getServerIpv6())){
                            IpEntry orgEntry2 = new IpEntry(orgIp.getServerType(), orgIp.getNetType(), orgIp.getServerIpv6(), orgIp.getPort(),
                                    "", "2", orgIp.getFuturesType(),"");
                            optionIps.add(orgEntry2);
                        }
                    }
                }
            }
        }else {
            // No location: option addresses are the sequence-2 XML entries that are not stock, and
            // trade addresses are the stock ones.
            for (int i = 0; i < netType2Entries.size(); i++) {
                optionIps.add(netType2Entries.get(i));
            }
            for (int i = 0; i < tradeType2Entries.size(); i++) {
                tradeType2Ips.add(tradeType2Entries.get(i));
            }
        }
    }

    /**
     * 通过本地文件获取IP相关数据
     */
    public void loadIpsFromXml() {
        // Fresh lists each call, so a reload replaces rather than duplicates entries.
        allEntries = new ArrayList<>();
        netType1Entries = new ArrayList<>();
        netType3Entries = new ArrayList<>();
        netType2Entries = new ArrayList<>();
        tradeType2Entries = new ArrayList<>();
        // Reads res/xml/ips.xml; only ip and ip_v6 start tags are used, every other event is
        // skipped.
        XmlPullParser xmlParser = getResources().getXml(R.xml.ips);
        if (xmlParser != null) {
            IpEntry entry = null;
            try {
                // The loop advances with next() until END_DOCUMENT; a parse or I/O error stops it,
                // keeping the entries already added.
                for (int eventType = xmlParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xmlParser.next()) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String nodeName = xmlParser.getName();
                            if (nodeName.equals("ip")) {
                                // Each ip tag needs numeric serviceType, netType and port
                                // attributes, since a NumberFormatException here is not among the
                                // caught exceptions.
                                entry = new IpEntry(Integer.parseInt(xmlParser.getAttributeValue(null, "serviceType")),
                                        Integer.parseInt(xmlParser.getAttributeValue(null, "netType")),
                                        xmlParser.getAttributeValue(null, "name"),
                                        Integer.parseInt(xmlParser.getAttributeValue(null, "port")),
                                        xmlParser.getAttributeValue(null, "description"),
                                        xmlParser.getAttributeValue(null, "byTradeType"),
                                        xmlParser.getAttributeValue(null, "szFuturesType"),
                                        xmlParser.getAttributeValue(null, "tradeServerType"));
                                allEntries.add(entry);
                                // Grouping: sequence 1 goes to netType1Entries, 2 to
                                // tradeType2Entries or netType2Entries, 3 to netType3Entries; any
                                // other value appears only in allEntries.
                                if (1 == entry.sequence) {
                                    netType1Entries.add(entry);
                                } else if (2 == entry.sequence) {
                                    // Within sequence 2, latitude "2" marks a stock entry; a null
                                    // latitude counts as non-stock.
                                    if(entry.latitude !=null && entry.latitude.equals("2")){//股票
                                        tradeType2Entries.add(entry);
                                    }else {
                                        netType2Entries.add(entry);
                                    }
                                } else if (3 == entry.sequence) {
                                    netType3Entries.add(entry);
                                }
                                // 同时配置了IPv6地址时再添加一条
                                if (xmlParser.getAttributeValue(null, "name_v6") != null && !"".equals(xmlParser.getAttributeValue(null, "name_v6"))){
                                    IpEntry entry1 = new IpEntry(Integer.parseInt(xmlParser.getAttributeValue(null, "serviceType")),
                                            Integer.parseInt(xmlParser.getAttributeValue(null, "netType")),
                                            xmlParser.getAttributeValue(null, "name_v6"),
                                            Integer.parseInt(xmlParser.getAttributeValue(null, "port")),
                                            xmlParser.getAttributeValue(null, "description"),
                                            xmlParser.getAttributeValue(null, "byTradeType"),
                                            xmlParser.getAttributeValue(null, "szFuturesType"),
                                            xmlParser.getAttributeValue(null, "tradeServerType"));
                                    allEntries.add(entry1);
                                    if (1 == entry1.sequence) {
                                        netType1Entries.add(entry1);
                                    } else if (2 == entry1.sequence) {
                                        if(entry1.latitude !=null && entry1.latitude.equals("2")){//股票
                                            tradeType2Entries.add(entry1);
                                        }else {
                                            netType2Entries.add(entry1);
                                        }
                                    } else if (3 == entry1.sequence) {
                                        netType3Entries.add(entry1);
                                    }
                                }
                            }else if(nodeName.equals("ip_v6")){
                                // An ip_v6 tag yields only the IPv6 entry, built from its name_v6
                                // attribute.
                                entry = new IpEntry(Integer.parseInt(xmlParser.getAttributeValue(null, "serviceType")),
                                        Integer.parseInt(xmlParser.getAttributeValue(null, "netType")),
                                        xmlParser.getAttributeValue(null, "name_v6"),
                                        Integer.parseInt(xmlParser.getAttributeValue(null, "port")),
                                        xmlParser.getAttributeValue(null, "description"),
                                        xmlParser.getAttributeValue(null, "byTradeType"),
                                        xmlParser.getAttributeValue(null, "szFuturesType"),
                                        xmlParser.getAttributeValue(null, "tradeServerType"));
                                allEntries.add(entry);
                                if (1 == entry.sequence) {
                                    netType1Entries.add(entry);
                                } else if (2 == entry.sequence) {
                                    if(entry.latitude !=null && entry.latitude.equals("2")){//股票
                                        tradeType2Entries.add(entry);
                                    }else {
                                        netType2Entries.add(entry);
                                    }
                                } else if (3 == entry.sequence) {
                                    netType3Entries.add(entry);
                                }
                            }
                            break;
                        default:

                            break;
                    }
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Account-filtered lists produced by filterIpsByAccount from the *Entries lists.
     */
    ArrayList<IpEntry> allIps;
    ArrayList<IpEntry> netType1Ips;
    ArrayList<IpEntry> netType3Ips;
    ArrayList<IpEntry> optionIps;
    ArrayList<IpEntry> tradeType2Ips;

    /**
     * These listener fields are created during construction with this view, before onFinishInflate
     * attaches them to the spinners and checkbox.
     */
    AdapterView.OnItemSelectedListener netTypeListener = new ProvinceSelectListener(this);

    AdapterView.OnItemSelectedListener optionNetTypeListener = new CitySelectListener(this);

    AdapterView.OnItemSelectedListener ipAddressListener = new EmptyItemListener(this);

    AdapterView.OnItemSelectedListener optionIpAddressListener = new EmptySpinnerListener(this);

    AdapterView.OnItemSelectedListener tradeNetTypeListener = new DistrictSelectListener(this);

    AdapterView.OnItemSelectedListener tradeIpListener = new EmptySpinnerListenerTwo(this);

    AdapterView.OnItemSelectedListener stockNetTypeListener = new TownSelectListener(this);

    ArrayList<IpEntry> netType2Entries;

    AdapterView.OnItemSelectedListener stockIpListener = new EmptySpinnerListenerThree(this);

    /**
     * Attached to useCustomIpCheckBox in onFinishInflate.
     */
    CompoundButton.OnCheckedChangeListener useCustomCheckedListener = new ToggleSlideListener(this);

    /**
     * Implemented by the owner of this view to learn that onConfirmClick accepted the settings.
     */
    public interface OnButtonClickListener {
        public void onButtonClick(View view);
    }

    /**
     * Validates the version inputs first; any failed check shows a toast and returns before
     * confirmListener is called.
     */
    public void onConfirmClick(View view) {

        String versionFirst = versionFirstEdit.getText().toString();
        String versionSecond = versionSecondEdit.getText().toString();
        String versionThird = versionThirdEdit.getText().toString();
        String smallVersionCode = smallVersionEdit.getText().toString();

        // Empty inputs fall back to the current values, so leaving every field blank keeps the
        // version as it is.
        if ("".equals(versionFirst)) {
            versionFirst = ((AppConstants.VersionInfo) null).versionFirst;
        }
        if ("".equals(versionSecond)) {
            versionSecond = ((AppConstants.VersionInfo) null).versionSecond;
        }
        if ("".equals(versionThird)) {
            versionThird = ((AppConstants.VersionInfo) null).versionThird;
        }
        if ("".equals(smallVersionCode)) {
            smallVersionCode = TradeUtils.getVersionCodeText();
        }

        // Each of the three main version parts must be at most one character long, e.g. "1", "2",
        // "0"; "10" is rejected.
        if (versionFirst.length()>1 || versionSecond.length()>1 || versionThird.length()>1){
            Toast.makeText(getContext(), "当前版本号每个位置只有一位数字，请检查你的输入！", Toast.LENGTH_LONG).show();
            return;
        }
        // The small version must be exactly three characters, e.g. "123"; "12" or "1234" is
        // rejected.
        if (smallVersionCode.length() != 3) {
            Toast.makeText(getContext(), "当前小版本号为三位数字，请检查你的输入！", Toast.LENGTH_LONG).show();
            return;
        }

        ((AppConstants.VersionInfo) null).versionFirst =versionFirst;
        ((AppConstants.VersionInfo) null).versionSecond = versionSecond;
        ((AppConstants.VersionInfo) null).versionThird = versionThird;

        // The small version is stored as quotient and remainder by 5: for 123, the quotient is 24
        // and the remainder is 3, since 24*5+3 = 123.
        int smallVersion = Integer.valueOf(smallVersionCode).intValue();
        ((AppConstants.VersionInfo) null).smallVersionDivisor = 5;
        ((AppConstants.VersionInfo) null).smallVersionQuotient = smallVersion/5;
        ((AppConstants.VersionInfo) null).smallVersionRemainder = smallVersion%5;

        if (useCustomIpCheckBox.isChecked()) {
            AppConstants.useCustomIp = true;
            // Non-numeric or empty port fields make parseInt throw, which the catch below turns
            // into a toast and an early return.
            try {
                switch (connectMode) {
                    case 0:
                        String optionIp = optionIpEdit.getText().toString();
                        int optionPort = Integer.parseInt(optionPortEdit.getText().toString());
                        String optionIpQiquan=optionIpQiquanEdit.getText().toString();
                        int optionPortQiquan=Integer.parseInt(optionPortQiquanEdit.getText().toString());
                        String tradeIp = tradeIpEdit.getText().toString();
                        int tradePort = Integer.parseInt(tradePortEdit.getText().toString());
                        if (optionIp.split("\\.").length != 4 || tradeIp.split("\\.").length != 4 || optionIpQiquan.split("\\.").length != 4
                                || optionPort <= 0 || tradePort <= 0||optionPortQiquan<=0) {
                            Toast.makeText(getContext(), "请检查IP是否合法1", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // Globals are written only after every address and port of this mode has
                        // passed, so a rejected input leaves them unchanged.
                        AppConstants.optionIp = optionIp;
                        AppConstants.optionPort = optionPort;
                        AppConstants.optionServerIp = optionIpQiquan;
                        AppConstants.optionServerPort = optionPortQiquan;
                        BankTransferConstants.TransferParams.transferAccount = tradeIp;
                        BankTransferConstants.TransferParams.transferMode = tradePort;

                        // commit writes synchronously, so the values are stored before
                        // confirmListener runs.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("optionIp", optionIp);
                        editor.putString("optionPort", optionPort+"");
                        editor.putString("optionIpQiquan",optionIpQiquan);
                        editor.putString("optionPortQiquan",optionPortQiquan+"");
                        editor.putString("tradeIp", tradeIp);
                        editor.putString("tradePort", tradePort+"");
                        editor.commit();
                        break;
                    case 1:
                        optionIp = optionIpEdit.getText().toString();
                        optionPort = Integer.parseInt(optionPortEdit.getText().toString());
                        optionIpQiquan=optionIpQiquanEdit.getText().toString();
                        optionPortQiquan=Integer.parseInt(optionPortQiquanEdit.getText().toString());
                        // Mode 1 checks and stores only the market and option addresses; the trade
                        // fields are not read.
                        if (optionIp.split("\\.").length != 4 || optionPort <= 0
                                || optionIpQiquan.split("\\.").length != 4 || optionPortQiquan <= 0) {
                            Toast.makeText(getContext(), MyApplication.getAppContext().getResources().getString(R.string.pleaseCheckIP_legal_1), Toast.LENGTH_LONG).show();
                            return;
                        }
                        AppConstants.optionIp = optionIp;
                        AppConstants.optionPort = optionPort;
                        AppConstants.optionServerIp = optionIpQiquan;
                        AppConstants.optionServerPort = optionPortQiquan;

                        editor = prefs.edit();
                        editor.putString("optionIp", optionIp);
                        editor.putString("optionPort", optionPort+"");
                        editor.putString("optionIpQiquan",optionIpQiquan);
                        editor.putString("optionPortQiquan",optionPortQiquan+"");
                        editor.commit();
                        break;
                    case 2:
                        // 期货交易IP设置
                        if (tradeIpEdit.getText() != null && tradePortEdit.getText() != null && !isStockAccount()) {
                            tradeIp = tradeIpEdit.getText().toString();
                            tradePort = Integer.parseInt(tradePortEdit.getText().toString());
                            if (tradeIp.split("\\.").length != 4 || tradePort <= 0) {
                                Toast.makeText(getContext(), MyApplication.getAppContext().getResources().getString(R.string.pleaseCheckIP_legal_1), Toast.LENGTH_LONG).show();
                                return;
                            }
                            BankTransferConstants.TransferParams.transferAccount = tradeIp;
                            BankTransferConstants.TransferParams.transferMode = tradePort;

                            editor = prefs.edit();
                            editor.putString("tradeIp", tradeIp);
                            editor.putString("tradePort", tradePort+"");
                            editor.commit();
                        }
                        // 股票交易IP设置
                        if (stockIpEdit.getText() != null && stockPortEdit.getText() != null && isStockAccount()) {
                            String stockIP = stockIpEdit.getText().toString();
                            int stockPort = Integer.parseInt(stockPortEdit.getText().toString());
                            if (stockIP.split("\\.").length != 4 || stockPort <= 0) {
                                Toast.makeText(getContext(), MyApplication.getAppContext().getResources().getString(R.string.pleaseCheckIP_legal_1), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The stock address goes to TradeServerConstants, while the futures
                            // trade address goes to BankTransferConstants.TransferParams.
                            TradeServerConstants.serverIp = stockIP;
                            TradeServerConstants.serverPort = stockPort;
                           System.out.println("IP:"+TradeServerConstants.serverIp+"Port:"+TradeServerConstants.serverPort);
                            editor = prefs.edit();
                            editor.putString("sharesIp", stockIP);
                            editor.putString("sharesPort", stockPort+"");
                            editor.commit();
                        }
                        break;
                }

            } catch (Exception e) {
                Toast.makeText(getContext(), MyApplication.getAppContext().getResources().getString(R.string.pleaseCheckIP_legal_2), Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            AppConstants.useCustomIp = false;
            try {
                switch (connectMode) {
                    case 0:
                        // Spinner positions index the "ip,port" lists; an empty spinner gives
                        // position -1, and the resulting exception is caught below and shown as a
                        // toast.
                        String[] splitedString = qiHuoIpList.get(ipAddressSpinner.getSelectedItemPosition()).split(",");
                        AppConstants.optionIp = splitedString[0];
                        AppConstants.optionPort = Integer.parseInt(splitedString[1]);

                        splitedString=optionIpList.get(optionIpSpinner.getSelectedItemPosition()).split(",");
                        AppConstants.optionServerIp = splitedString[0];
                        AppConstants.optionServerPort = Integer.parseInt(splitedString[1]);

                        // Trade and stock addresses are applied only when their layout is visible,
                        // so a hidden layout leaves the current values unchanged.
                        if (qiHuoTradeLayout.getVisibility()==View.VISIBLE) {

                            splitedString = tradeIpList.get(tradeIpSpinner.getSelectedItemPosition()).split(",");
                            BankTransferConstants.TransferParams.transferAccount = splitedString[0];
                            BankTransferConstants.TransferParams.transferMode = Integer.parseInt(splitedString[1]);
                        }
                        if(guPiaoTradeLayout.getVisibility()==View.VISIBLE) {
                            // 股票IP设置
                            splitedString = stockIpList.get(stockIpSpinner.getSelectedItemPosition()).split(",");
                            TradeServerConstants.serverIp = splitedString[0];
                            TradeServerConstants.serverPort = Integer.parseInt(splitedString[1]);
                        }
                        break;
                    case 1:
                        splitedString = qiHuoIpList.get(ipAddressSpinner.getSelectedItemPosition()).split(",");
                        AppConstants.optionIp = splitedString[0];
                        AppConstants.optionPort = Integer.parseInt(splitedString[1]);

                        splitedString=optionIpList.get(optionIpSpinner.getSelectedItemPosition()).split(",");
                        AppConstants.optionServerIp = splitedString[0];
                        AppConstants.optionServerPort = Integer.parseInt(splitedString[1]);
                        break;
                    case 2:
                        // Mode 2 applies only one trade address, chosen by isStockAccount and then
                        // by the matching layout's visibility.
                        if (!isStockAccount()) {
                            // 期货交易IP设置
                            if (qiHuoTradeLayout.getVisibility() == VISIBLE) {
                                splitedString = tradeIpList.get(tradeIpSpinner.getSelectedItemPosition()).split(",");
                                BankTransferConstants.TransferParams.transferAccount = splitedString[0];
                                BankTransferConstants.TransferParams.transferMode = Integer.parseInt(splitedString[1]);
                            }
                        } else {
                            // 股票交易IP设置
                            if (guPiaoTradeLayout.getVisibility() == VISIBLE) {
                                splitedString = stockIpList.get(stockIpSpinner.getSelectedItemPosition()).split(",");
                                TradeServerConstants.serverIp = splitedString[0];
                                TradeServerConstants.serverPort = Integer.parseInt(splitedString[1]);
                            }
                        }
                        break;
                }

            } catch (Exception e) {
                Toast.makeText(getContext(), MyApplication.getAppContext().getResources().getString(R.string.error_pleaseChackEveryParameter), Toast.LENGTH_LONG).show();
                return;
            } catch (Error e) {
                Toast.makeText(getContext(), MyApplication.getAppContext().getResources().getString(R.string.error_pleaseChackEveryParameter), Toast.LENGTH_LONG).show();
                return;
            }
        }
        // In custom mode the addresses were already saved to configIp, so only spinner selections
        // are saved here, under the AppUtils keys that are read back as defaults.
        if (confirmListener != null) {
            if(!useCustomIpCheckBox.isChecked()) {
                // 保存本次的IP配置
                if (AppUtils.isPrefsReady()) {
                    // Saves the whole "ip,port" string of each selection; the trade or stock one
                    // is saved only for the branch isStockAccount picks and only when its layout
                    // is visible.
                    AppUtils.saveStringPref(AppConstants.qiHuoIpKey, qiHuoIpList.get(ipAddressSpinner.getSelectedItemPosition()));
                    AppUtils.saveStringPref(AppConstants.optionIpKey, optionIpList.get(optionIpSpinner.getSelectedItemPosition()));
                    if(!isStockAccount()) {
                        // 期货IP配置
                        if (qiHuoTradeLayout.getVisibility()==View.VISIBLE)
                            AppUtils.saveStringPref(AppConstants.tradeIpKey, tradeIpList.get(tradeIpSpinner.getSelectedItemPosition()));
                    } else {
                        if (guPiaoTradeLayout.getVisibility()==View.VISIBLE){
                            // 股票IP配置
                            AppUtils.saveStringPref(AppConstants.stockIpKey, stockIpList.get(stockIpSpinner.getSelectedItemPosition()));
                        }
                    }
                }
            }
            confirmListener.onButtonClick(view);
        }
    }


    /**
     * An account counts as stock when the location name equals the longitude of any stock entry
     * from the XML; a null location name is never stock.
     */
    boolean isStockAccount(){
         boolean isStock=false;

        if (AppConstants.locationName != null)   {
            // The loop does not stop at the first match, but the result is the same, since it only
            // ever sets true.
            for (int i = 0; i < tradeType2Entries.size(); i++) {
                if(AppConstants.locationName.equals(tradeType2Entries.get(i).longitude)) {
                    isStock=true;
                }
            }
        }
        return isStock;
    }
}
