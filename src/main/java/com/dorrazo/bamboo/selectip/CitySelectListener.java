/*
 * Reacts to a network-type pick in a spinner. It rebuilds the option IP list from the netType3Ips
 * entries whose parentCode matches that type, and saves the chosen type. It then gives the option
 * IP spinner a fresh adapter and reselects the IP saved last time.
 */
package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorrazo.advanced.common.constants.AppConstants;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

class CitySelectListener implements AdapterView.OnItemSelectedListener {

	final SelectIpView ipView;

	CitySelectListener(SelectIpView ipView) {
		this.ipView = ipView;
	}


	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		//取出所选网络类型的代码
		String[] tStrngs = ipView.netTypeOptions[position].split("\\,");
		// Each netTypeOptions string must start with a whole number before its first comma, or
		// parseInt throws NumberFormatException.
		int nextParentCode = Integer.parseInt(tStrngs[0]);
		//重建可选项
		ipView.optionIpList = new ArrayList<String>();
		for (IpEntry ipEntry : ipView.netType3Ips) {
			if (nextParentCode == ipEntry.parentCode) {
				//将该类型下的ip加入列表
				ipView.optionIpList.add(ipEntry.toString());
			}
		}
		// The whole option string is saved, not just its code, so it can be matched again later.
		AppUtils.saveStringPref(AppConstants.KEY_OPTION_NET_TYPE, ipView.netTypeOptions[position]);
		//填充ip列表
		ArrayAdapter<String> ipAdapter = new ArrayAdapter<String>(ipView.getContext(), android.R.layout.simple_spinner_item, ipView.optionIpList);
		ipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ipView.optionIpSpinner.setAdapter(ipAdapter);
		//恢复上次保存的ip
		if(ipView.optionIpList != null){
			for(int i = 0;i<ipView.optionIpList.size();i++){
				String ipLabel = ipView.optionIpList.get(i);
				// The first label equal to the saved IP is selected, and the loop then stops; with
				// no saved value nothing is reselected.
				if(ipLabel.equals(AppUtils.getStringPref(AppConstants.KEY_OPTION_IP, ""))) {
					ipView.optionIpSpinner.setSelection(i);
					break;
				}
			}
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
