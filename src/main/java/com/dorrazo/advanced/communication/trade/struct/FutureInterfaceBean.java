/*
 * Carries one futures company's connection settings: ids, names, authentication code, broker,
 * account type, address, package name, interface type and an extension field. It is the leaf of
 * the TradeAccountType, CategoryBean, AccountGroup, ProductGroup tree and is held in the items
 * list of ProductGroup. Every field is a String that stays null until it is set.
 */
package com.dorrazo.advanced.communication.trade.struct;

//期货公司接口
public class FutureInterfaceBean {
	private String futureId; // 期货公司ID
	private String futureCName; // 期货名字中文名
	private String futureEName; // 期货公司英文名字
	private String authenticationCode;// 认证码
	private String orgId;// 机构ID
	private String broker;// Broker ID或Connection ID
	private String accType;// 账户类型
	private String address;// 连接地址;即IP地址与端口
	private String androidPackageName;// Android安卓包名
	private String ext;//扩展字段

	private String interfaceType;//接口类型
	private String useCompanyIp;// "1": the company has its own trade server list (keyed by orgId)

	public String getAccType() {
		return accType;
	}

	public String getAddress() {
		return address;
	}

	public String getAndroidPackageName() {
		return androidPackageName;
	}

	public String getAuthenticationCode() {
		return authenticationCode;
	}

	public String getFutureCName() {
		return futureCName;
	}

	public String getFutureId() {
		return futureId;
	}

	public void setFutureEName(String futureEName) {
		this.futureEName = futureEName;
	}

	public void setFutureId(String futureId) {
		this.futureId = futureId;
	}

	public String getExt() {
		return ext;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	@Override
	public String toString() {

		// Builds one line of "name,value" pairs joined by "|"; for example, futureId A and
		// futureCName B start it as "FutureInterface接口:futureId,A|futureCName,B". ext and
		// useCompanyIp are not part of it, and unset fields print as null.
		String fi = "FutureInterface接口:";
		fi += ("futureId,"+futureId);
		fi += ("|futureCName,"+futureCName);
		fi += ("|futureEName,"+futureEName);
		fi += ("|orgId,"+orgId);
		fi += ("|broker,"+broker);
		fi += ("|authenticationCode,"+authenticationCode);
		fi += ("|accType,"+accType);
		fi += ("|address,"+address);
		fi += ("|AndroidPackgeName,"+androidPackageName);
		fi += ("|interfaceType,"+interfaceType);
		
		return fi;
	}

	public void setAccType(String accType) {
		this.accType = accType;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAndroidPackageName(String androidPackageName) {
		this.androidPackageName = androidPackageName;
	}

	public void setAuthenticationCode(String authenticationCode) {
		this.authenticationCode = authenticationCode;
	}

	public void setBroker(String broker) {
		this.broker = broker;
	}

	public void setFutureCName(String futureCName) {
		this.futureCName = futureCName;
	}

	public String getInterfaceType() {
		return interfaceType;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setInterfaceType(String interfaceType) {
		this.interfaceType = interfaceType;
	}


	/**
	 * No default is assigned, so this returns null until setUseCompanyIp has run.
	 */
	public String getUseCompanyIp() {
		return useCompanyIp;
	}

	public void setUseCompanyIp(String useCompanyIp) {
		this.useCompanyIp = useCompanyIp;
	}
}
