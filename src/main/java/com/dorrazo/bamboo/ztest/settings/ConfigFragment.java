/*
 * Lists a fixed set of configuration file names and, when one is tapped, requests that file from
 * the server while a progress dialog is shown. The adapter both renders the rows and handles
 * clicks. A click records the chosen name in selectedFile, registers handler with
 * MarketRequestHandler and asks FileRequester for the file's numeric type. ConfigUpdateHandler
 * then closes the dialog and shows a toast naming selectedFile, so selectedFile must be set before
 * the request is sent.
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.market.option.MarketRequestHandler;
import app.serverip.ServerIpSelector;
import app.dialog.ProgressDialog2;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.FileRequester;

import java.io.IOException;
import java.util.ArrayList;

public class ConfigFragment extends Fragment {
    private ListView listView = null;
    private ConfigFileAdapter adapter = null;

    /**
     * Reused across clicks: it is created on the first tap and cancelled before each new request.
     */
    ProgressDialog2 loadingDialog;
    /**
     * Name of the last tapped file, read by ConfigUpdateHandler for its toast text. It holds a
     * single space until a row is tapped.
     */
    String selectedFile = " ";
    /**
     * Receives what 0 on failure and 1 on success. It is handed to MarketRequestHandler on each
     * click and is also sent a failure message directly when the request throws.
     */
    public Handler handler = new ConfigUpdateHandler(this);

    /**
     * Cancels the dialog only when it exists and is on screen, so a call before the first tap, or
     * a second call in a row, does nothing.
     */
    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the list is given explicit MATCH_PARENT params below
        // rather than params from the container.
        View fragmentView = inflater.inflate(R.layout.fragment_main, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        listView = (ListView) fragmentView.findViewById(R.id.lv_testmain);
        listView.setLayoutParams(lp);

        adapter = new ConfigFileAdapter();
        listView.setAdapter(adapter);

        // Theme value 1, which is also the default when nothing is stored, gets the
        // color_dark_2a2a2a divider; any other value gets color_white_bebebe.
        if (ThemePrefs.getIntValue("theme", 
                1) != 1) {
            listView.setDivider(new ColorDrawable(getResources().
                    getColor(R.color.color_white_bebebe)));
        } else {
            listView.setDivider(new ColorDrawable(getResources().
                    getColor(R.color.color_dark_2a2a2a)));
        }
        listView.setDividerHeight(1);
        // The adapter also acts as the click listener, so row taps go to
        // ConfigFileAdapter.onItemClick.
        listView.setOnItemClickListener(adapter);
        return fragmentView;
    }

    /**
     * Shows the message through TradeUtils on the service's current context, not on this
     * fragment's activity.
     */
    public void showToast(String message, int duration) {
        TradeUtils.showMinMessage(0, BambooTradingService.currentContext, message, duration, 0);
    }

    private class ConfigFileAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
        private ArrayList<String> items = new ArrayList<String>();
        /**
         * Sets the row order. descriptions must keep the same length and order, because getView
         * indexes it with the same position.
         */
        private String[] fileNames = {
                "New_FszsEx.ini",
                "pageTabs.json",
                "mainContracts.json",
                "newsclassifications.xml",
                "SeriesToTradeCon.ini",
                "ChangeMonthEx.json",
                "optionMarket.ini",
                "ips.xml",
                "otherbk.json",
                "whtradeserver.xml",
                "contractinfo.xml",
                "F9Variety.Json",
                "fx.ini", 
        };
        private String[] descriptions = {
                "交易小节时间配置文件",
                "申请页面标签文件",
                "申请主力合约文件",
                "新闻分类文件",
                "主连合约对应的实际合约信息",
                "主连合约历史变化配置文件",
                "期权市场文件",
                "ip地址配置文件",
                "融资融券类股票文件",
                "期货公司配置文件",
                "行情合约品种相关说明文件",
                "现货数据配置文件",
                "汇率文件", 
        };

        /**
         * Copies the names into items, which backs getCount and the name lookup on click.
         */
        public ConfigFileAdapter() {
            for (int i = 0; i < fileNames.length; i++) {
                items.add(fileNames[i]);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated only when no convertView is passed in, and
            // every row has its text and hidden views set again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(BambooTradingService.currentContext)
                        .inflate(R.layout.list_setting_item, null);
            }
            ImageView imageV = (ImageView) convertView.findViewById(R.id.image);
            imageV.setVisibility(View.GONE);

            TextView tv = (TextView) convertView.findViewById(R.id.text);
            // Example: position 7 shows "ips.xml  (ip地址配置文件)".
            tv.setText(items.get(position) + "  (" 
                    + descriptions[position] + ")");
            ((TextView) convertView.findViewById(R.id.text)).setTextSize(15);
            ((ToggleButtonDepth) convertView.findViewById(R.id.toggle)).setVisibility(View.GONE);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any dialog still showing from an earlier tap is cancelled first. The single dialog
            // is then created if needed and shown again.
            dismissDialog();
            if (loadingDialog == null) {
                loadingDialog = new ProgressDialog2(TestActivity.getInstance(), 
                        getResources().getString(R.string.updating_config), true, true, true);
            }
            loadingDialog.setTitleText(getResources().getString(R.string.updating_config));
            loadingDialog.show();
            // Recorded before the request so that the handler's toast names this file.
            selectedFile = items.get(position);

            // Registered before the request is sent, so that the outcome is delivered to this
            // fragment's handler.
            MarketRequestHandler.setMessageHandler(handler);
            // Static flag, set before every request and never reset here.
            ServerIpSelector.configIpAllowed = true;
            // request type id of each configuration file
            int fileType = 0;
            // Each name maps to a numeric request type. The names are distinct, so at most one of
            // these assignments changes fileType. Example: tapping "fx.ini" keeps 0 through the
            // earlier lines and then sets 32.
            fileType = "New_FszsEx.ini".equals(items.get(position)) ? 9 : fileType;
            fileType = "pageTabs.json".equals(items.get(position)) ? 18 : fileType;
            fileType = "mainContracts.json".equals(items.get(position)) ? 19 : fileType;
            fileType = "newsclassifications.xml".equals(items.get(position)) ? 4 : fileType;
            fileType = "SeriesToTradeCon.ini".equals(items.get(position)) ? 7 : fileType;
            fileType = "ChangeMonthEx.json".equals(items.get(position)) ? 8 : fileType;
            fileType = "optionMarket.ini".equals(items.get(position)) ? 10 : fileType;
            fileType = "ips.xml".equals(items.get(position)) ? 16 : fileType;
            fileType = "otherbk.json".equals(items.get(position)) ? 20 : fileType;
            fileType = "whtradeserver.xml".equals(items.get(position)) ? 25 : fileType;
            fileType = "contractinfo.xml".equals(items.get(position)) ? 26 : fileType;
            fileType = "F9Variety.Json".equals(items.get(position)) ? 31 : fileType;
            fileType = "fx.ini".equals(items.get(position)) ? 32 : fileType;
            fileType = "UploadInfo.json".equals(items.get(position)) ? 33 : fileType;

            // An IOException is printed and posted to handler as a failure.
            try {
                FileRequester.requestFile(fileType);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }
}
