/*
 * One address record that the selection listeners filter by parentCode and show as a spinner label
 * through toString.
 */
package com.dorrazo.bamboo.selectip;

public class IpEntry {
	
	//排序字段
	public int sequence;
	
	//父类码
	public int parentCode;
	
	//名称
	public String name;
	
	//ip地址
	public String address;
	
	//代码
	public int code;
	
	//纬度
	public String latitude;
	
	//经度
	public String longitude;
	
	//备注
	public String remark;
	
	/**
	 * Parameter order differs from field order: code comes between name and address.
	 */
	public IpEntry(int sequence, int parentCode, String name, int code, String address, String latitude, String longitude, String remark) {
		this.sequence = sequence;
		this.parentCode = parentCode;
		this.name = name;
		this.address = address;
		this.code = code;
		this.latitude = latitude;
		this.longitude = longitude;
		this.remark = remark;
	}

	/**
	 * For example, name A, code 5 and address x give "A,5,x"; this label is what spinners show and
	 * compare with saved preferences.
	 */
	public String toString() {
		StringBuilder ipbuild = new StringBuilder();
		ipbuild.append(name);
		ipbuild.append(",");
		ipbuild.append(code);
		ipbuild.append(",");
		ipbuild.append(address);
		return ipbuild.toString();
	}
	
}
