package com.dorrazo.bamboo.bizlogic.io;

import java.util.ArrayList;

/**
 * 期货圈品种关注上传数据：设备标识、登录过的账号和自选、持仓、快捷下单的品种。
 * 以 fastjson 读写，字段都要有 getter 和 setter。
 */
public class BreedsForFuturesRing {
	private String clientid;
	private String whid;
	private String hardno;
	private String androidId;
	private ArrayList<AccountInfo> account;
	private ArrayList<BreedsInfo> data;

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getWhid() {
		return whid;
	}

	public void setWhid(String whid) {
		this.whid = whid;
	}

	public String getHardno() {
		return hardno;
	}

	public void setHardno(String hardno) {
		this.hardno = hardno;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public ArrayList<AccountInfo> getAccount() {
		return account;
	}

	public void setAccount(ArrayList<AccountInfo> account) {
		this.account = account;
	}

	public ArrayList<BreedsInfo> getData() {
		return data;
	}

	public void setData(ArrayList<BreedsInfo> data) {
		this.data = data;
	}

	/** 一类账号（type 0 为期货账号）及其账号列表 */
	public static class AccountInfo {
		private int type;
		private ArrayList<AccountBean> data;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public ArrayList<AccountBean> getData() {
			return data;
		}

		public void setData(ArrayList<AccountBean> data) {
			this.data = data;
		}
	}

	public static class AccountBean {
		private int type;
		private String id;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	/** 一类品种：0 持仓，1 自选，2 快捷下单 */
	public static class BreedsInfo {
		private int type;
		private ArrayList<BreedsBean> goods;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public ArrayList<BreedsBean> getGoods() {
			return goods;
		}

		public void setGoods(ArrayList<BreedsBean> goods) {
			this.goods = goods;
		}
	}

	public static class BreedsBean {
		private String gcode;
		private int marketid;
		private int weight;

		public String getGcode() {
			return gcode;
		}

		public void setGcode(String gcode) {
			this.gcode = gcode;
		}

		public int getMarketid() {
			return marketid;
		}

		public void setMarketid(int marketid) {
			this.marketid = marketid;
		}

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}
	}
}
