package com.dorrazo.bamboo.selectip;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorrazo.advanced.common.constants.AppConstants;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

class ProvinceSelectListener implements AdapterView.OnItemSelectedListener {

	final SelectIpView ipView;

	ProvinceSelectListener(SelectIpView ipView) {
		this.ipView = ipView;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		//取出所选网络类型的代码
		String[] tStrngs = ipView.netTypeOptions[position].split("\\,");
		// Each option is comma-separated with the parent code first; a non-numeric first field
		// throws NumberFormatException.
		int nextParentCode = Integer.parseInt(tStrngs[0]);
		//重建可选项
		ipView.qiHuoIpList = new ArrayList<String>();
		for (IpEntry ipEntry : ipView.netType1Ips) {
			if (nextParentCode == ipEntry.parentCode) {
				//将该类型下的ip加入列表
				ipView.qiHuoIpList.add(ipEntry.toString());
			}
		}
		// The chosen type is saved on every selection, even when no IP matches it.
		AppUtils.saveStringPref(AppConstants.KEY_QIHUO_NET_TYPE, ipView.netTypeOptions[position]);
		//填充ip列表
		ArrayAdapter<String> ipAdapter = new ArrayAdapter<String>(ipView.getContext(),
				android.R.layout.simple_spinner_item, ipView.qiHuoIpList);
		ipAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ipView.ipAddressSpinner.setAdapter(ipAdapter);
		//恢复上次保存的ip
		if(ipView.qiHuoIpList != null){
			// There is no break, so if the saved label occurs more than once, the last match is
			// selected; an empty list selects nothing.
			for(int i = 0;i<ipView.qiHuoIpList.size();i++){
				String ipLabel = ipView.qiHuoIpList.get(i);
				if(ipLabel.equals(AppUtils.getStringPref(AppConstants.KEY_QIHUO_IP, ""))) {
					ipView.ipAddressSpinner.setSelection(i);
				}
			}
		}
	}

	//未选中任何项
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
