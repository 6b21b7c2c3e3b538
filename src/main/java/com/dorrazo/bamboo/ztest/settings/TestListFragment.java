/*
 * Renders a list of test settings from a string array resource, where each entry is a comma
 * separated triple of toggle marker, display name and key. The inner adapter both draws the rows
 * and handles their clicks. Rows marked "1" show a ToggleButtonDepth whose checked state comes
 * from the preference stored under the row's key. Clicks dispatch on that key to open detail
 * fragments, flip a toggle, show input dialogs or call a router. showUrlInputDialog separately
 * lets a caller edit the test URL stored under the key plus "Test".
 */
package com.dorrazo.bamboo.ztest.settings;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.CustomDepthDialog;
import app.trade.login.TraderManager;

import com.spinytech.macore.MaApplication;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ToggleButtonDepth;
import com.dorrazo.bamboo.screen.view.MyLayoutForAnimationBg;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.ztest.TestActivity;
import com.dorrazo.bamboo.ztest.update.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TestListFragment extends Fragment {
	public static boolean enabled;
	/**
	 * One map per resource entry with the keys "toggle", "name" and "flag", in resource order; row
	 * positions index into it.
	 */
	private ArrayList<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
	private String[] testListNames;
	private ListView listView = null;
	private TestListAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_main, null);
		testListNames = TestActivity.getInstance().getResources().getStringArray(R.array.test_list_names);
		// Cleared first so a recreated view does not append a second copy of every row.
		listItems.clear();
		for (int i = 0; i < testListNames.length; i++) {
			// Each entry needs at least three comma separated parts, otherwise nameBox[1] or
			// nameBox[2] throws ArrayIndexOutOfBoundsException; for example "1,Name,openAccount"
			// gives toggle "1", name "Name" and flag "openAccount".
			String[] nameBox = testListNames[i].split(",");
			Map<String,String> tempMap = new HashMap<String, String>();
			tempMap.put("toggle", nameBox[0]);
			tempMap.put("name", nameBox[1]);
			tempMap.put("flag",nameBox[2]);
			listItems.add(tempMap);
		}
		LinearLayout.LayoutParams listViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		listView = (ListView) v.findViewById(R.id.lv_testmain);
		listView.setLayoutParams(listViewLP);
		// The same adapter instance is registered below as the item click listener, so row clicks
		// reach its onItemClick.
		adapter = new TestListAdapter();
		listView.setAdapter(adapter);
		// Theme value 1, which is also the default when nothing is stored, picks the dark divider
		// color; any other value picks the light one.
		if (ThemePrefs.getIntValue("theme", 1) != 1) {
			listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_white_bebebe)));
		}else {
			listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_dark_2a2a2a)));
		}
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(adapter);
		return v;

	}

	// Shows a dialog for editing the test URL saved for the given switch key
	static void showUrlInputDialog(TestListFragment fragment, String key) {
		LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout)inflater.inflate(
	    		R.layout.layout_custom_dialog_testforweb_edittext, null);
	    final EditText mEditText = (EditText)layout.findViewById(R.id.dialog_edittext);
	    final MyLayoutForAnimationBg clearButton = (MyLayoutForAnimationBg)layout.findViewById(R.id.btn_clear);
	    // Only "openAccount" and "cloudUrl" load a stored value, from the preference named key +
	    // "Test", for example "cloudUrlTest"; any other key starts with an empty field and an
	    // empty default.
	    String savedUrl = "";
	    String defaultUrl;
	    if (key.equals("openAccount")) {
	    	defaultUrl = "http://203.0.113.135:808/api/OpenAccount/CompanyList?version=";
	    	savedUrl = Preferences.getPrefString(key + "Test",
	    			"http://203.0.113.135:808/api/OpenAccount/CompanyList?version=");
	    } else if ("cloudUrl".equals(key)) {
	    	defaultUrl = "http://203.0.113.135:8083";
	    	savedUrl = Preferences.getPrefString(key + "Test", "http://203.0.113.135:8083");
	    } else {
	    	defaultUrl = "";
	    }
	    mEditText.setText(savedUrl);
	    // Puts the cursor at the end of the loaded text.
	    mEditText.setSelection(savedUrl.length());
	    clearButton.setOnClickListener(new ClearTextListener3(fragment, mEditText));
	    CustomDepthDialog urlDialog = new CustomDepthDialog(BambooTradingService.currentContext, layout, null, fragment.getResources().getString(R.string.input_url), 1);
	    // SaveUrlListener receives the field, the key, the default URL and the dialog itself, so
	    // the positive button works with all four.
	    urlDialog.setButton(fragment.getResources().getString(R.string.custom_dialog_pos), 1, new SaveUrlListener(fragment, mEditText, key, defaultUrl, urlDialog));
	    urlDialog.setButtonMode(1);
	    urlDialog.showRightButton = true;
	    // UrlDismissListener receives the same fragment and key, so dismissal is handled for that
	    // switch.
	    urlDialog.setOnDismissListener(new UrlDismissListener(fragment, key));
	    urlDialog.showWithDepth();
	}

	/**
	 * hideTime is passed unchanged to TradeUtils.showMinMessage; callers in this file pass 2000
	 * and 1500.
	 */
	public  void showToast(String message, int hideTime) {
		TradeUtils.showMinMessage(0, BambooTradingService.currentContext ,message, hideTime,0);
	}

	/**
	 * Adapter over listItems that also serves as the ListView's click listener; getItem and
	 * getItemId return null and 0, so rows are always looked up in listItems by position.
	 */
	class TestListAdapter extends BaseAdapter implements
			AdapterView.OnItemClickListener {
		/**
		 * A single holder shared by all rows; getView reassigns its toggle from the row view on
		 * every call before using it.
		 */
		private ViewHolder holder = new ViewHolder();
		final TestListFragment fragment = TestListFragment.this;

		private class ViewHolder{
			public ToggleButtonDepth toggle;
		}

		@Override
		public int getCount() {
			return listItems.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled row views are reused as they are, so every field set below is set again on
			// each call, including hiding the image.
			if (convertView == null) {
				convertView = LayoutInflater.from(BambooTradingService.currentContext).inflate(R.layout
						.list_setting_item, null);
			}
			ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
			imageView.setVisibility(View.GONE);
			TextView textView = (TextView) convertView.findViewById(R.id.text);
			textView.setText(listItems.get(position).get("name"));
			holder.toggle = (ToggleButtonDepth) convertView.findViewById(R.id.toggle);
			// A marker of "1" shows the switch, checked when the preference under the flag key is
			// 1 or absent (default 1). A marker of "0" hides it. Any other value leaves the toggle
			// as the recycled view had it.
			if (listItems.get(position).get("toggle").equals("1")) {
				holder.toggle.setLabels(TestActivity.getInstance().getResources().getStringArray(R.array.toggleTest));
				holder.toggle.setVisibility(View.VISIBLE);
				if (Preferences.getPrefInt((listItems.get(position).get("flag")), 1) == 1) {
					holder.toggle.setChecked(true);
				}else{
					holder.toggle.setChecked(false);
				}
				// The row's flag is passed as both arguments of ModeSwitchCallback.
				ModeSwitchCallback switchCallback = new ModeSwitchCallback(this, listItems.get(position).get("flag"),listItems.get(position).get("flag"));
				holder.toggle.setSwitchListener(switchCallback);
			}else if (listItems.get(position).get("toggle").equals("0")) {
				holder.toggle.setVisibility(View.GONE);
			}
			return convertView;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Dispatches on the row's flag key; a String switch compares with equals, and unknown
			// keys do nothing.
			switch (listItems.get(position).get("flag")) {
			case "updateFile":
				TestActivity.getInstance().showDetailFragment();
				break;
			case "updateConfig":
				TestActivity.getInstance().showConfigFragment();
				break;
			// For switch rows, tapping anywhere on the row toggles the ToggleButtonDepth found
			// inside the clicked row view.
			case "openAccount":
				ToggleButtonDepth tempBtn0 = (ToggleButtonDepth) view.findViewById(R.id.toggle);
				tempBtn0.toggle();
				break;
			case "cloudUrl":
				ToggleButtonDepth tempBtn1 = (ToggleButtonDepth) view.findViewById(R.id.toggle);
				tempBtn1.toggle();
				break;
			// Opens an empty input dialog whose four buttons each get a listener sharing the same
			// EditText.
			case "webTest":
				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout layout = (LinearLayout)inflater.inflate(
			    		R.layout.layout_custom_dialog_testforweb_edittext, null);
			    final EditText mEditText = (EditText)layout.findViewById(R.id.dialog_edittext);
			    final MyLayoutForAnimationBg clearButton = (MyLayoutForAnimationBg)layout.findViewById(R.id.btn_clear);
			    clearButton.setOnClickListener(new ClearTextListener(TestListFragment.this,mEditText));
			    mEditText.setText("");
			    mEditText.setSelection(0);
			    CustomDepthDialog simpleDialog = new CustomDepthDialog(BambooTradingService.currentContext, layout, null, getResources().getString(R.string.webTest), 1);
			    simpleDialog.setButton(getResources().getString(R.string.webTest_f10), 1, new OpenWebTestListener(TestListFragment.this, mEditText));
			    simpleDialog.setButton(getResources().getString(R.string.webTest_ad), 4, new OpenDorrazoAdListener(TestListFragment.this, mEditText));
			    simpleDialog.setButton(getResources().getString(R.string.webTest_scan), 6, new OpenAccountListener(TestListFragment.this, mEditText));
			    simpleDialog.setButton(getResources().getString(R.string.webTest_futures), 2, new CloudLoginListener(TestListFragment.this, mEditText));
			    simpleDialog.setButtonMode(7);
			    simpleDialog.showRightButton = true;
			    simpleDialog.showWithDepth();
				break;
			case "futureType":
				// While TraderManager.isReconnecting is true, only the please_logout message is
				// shown for 2000 and no login input dialog opens.
				if (TraderManager.isReconnecting) {
					showToast(getResources().getString(R.string.please_logout), 2000);
				}else {
					LayoutInflater inflater2 = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout layout2 = (LinearLayout)inflater2.inflate(
				    		R.layout.layout_custom_dialog_testforweb_edittext, null);
				    final EditText mEditText2 = (EditText)layout2.findViewById(R.id.dialog_edittext);
				    final MyLayoutForAnimationBg clearButton2 = (MyLayoutForAnimationBg)layout2.findViewById(R.id.btn_clear);
				    clearButton2.setOnClickListener(new ClearTextListener2(TestListFragment.this,mEditText2));
				    CustomDepthDialog simpleDialog2 = new CustomDepthDialog(BambooTradingService.currentContext, layout2, null, getResources().getString(R.string.input_futuretype), 1);
				    simpleDialog2.setButton(getResources().getString(R.string.trade_login), 1, new TradingLoginListener(TestListFragment.this, mEditText2));
				    simpleDialog2.setButtonMode(1);
				    simpleDialog2.showRightButton = true;
				    simpleDialog2.showWithDepth();
				}
				break;
			case "pushlog":
				// Sends a request set with "DorrazoPush" and "PushLog" through the object returned
				// by c_2.a. A nonzero b() on the result shows a toast with c(). Any exception
				// prints its trace and shows a generic failure toast instead of escaping the click
				// handler.
				try {
					com.spinytech.macore.router.c_2 router = com.spinytech.macore.router.c_2.a(MaApplication
							.a());
					Context context = BambooTradingService.currentContext;
					com.spinytech.macore.router.f request = com.spinytech.macore.router.f.b(BambooTradingService.currentContext);
					request.b("DorrazoPush");
					request.a("PushLog");
					com.spinytech.macore.router.g feedback = router.a(context, request);
					if (0 != feedback.b()) {
						Toast.makeText(BambooTradingService.currentContext, "失败：" + feedback.c(),
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(BambooTradingService.currentContext, "调用失败", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		}
		
	}

}
