/*
 * Mutable record of one order drawn on the chart: a flag, buy/sell and open/close strings, a
 * quantity, price text, a type code and a remark. The constructor sets everything but the remark,
 * update replaces everything but flag and remark, and toString joins the fields as name:value
 * pairs separated by "|".
 */
package com.dorrazo.advanced.drawchart.kline;

/**
 * 委托类，用于绘制到图表上的委托信息对象
 *
 */
public class TradeOrder {

	/**
	 * Starts as an empty string and changes only through setRemark, so it survives update.
	 */
	private String remark = "";//备注
	private int flag;
	private String buyOrSell;
	private String kaiOrPing;
	private float handNum;
	private String toYPrice;
	private int dlType=0;

    /**
     *构造函数
     * @param kaiOrPing 开平
     * @param buyOrSell 买卖
     * @param flag 委托单标志
     * @param handNum 手数
     * @param toYPrice 委托价
     * @param dlType 类型
     */

	public TradeOrder(int flag, String buyOrSell, String kaiOrPing,
			float handNum, String toYPrice, int dlType) {

		this.flag = flag;
		this.buyOrSell = buyOrSell;
		this.kaiOrPing = kaiOrPing;
		this.handNum = handNum;
		this.toYPrice = toYPrice;
		this.dlType = dlType;
	}

	public String getBuyOrSell() {
		return this.buyOrSell;
	}

	public void setFlag(int flag){
		this.flag = flag;
	}

	public int getFlag() {
		return this.flag;
	}

	public float getHandNum() {
		return this.handNum;
	}

	public String getKaiOrPing() {
		return this.kaiOrPing;
	}

	public String getRemark() {
		return this.remark;
	}

	public String getToYPrice() {
		return this.toYPrice;
	}

	/**
	 * E.g. flag 1, handNum 2.0 and dlType 0 appear as "flag:1|...|handNum:2.0|...|dlType:0"; the
	 * remark is not included.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("flag:").append(flag).append("|");
		sb.append("buyOrSell:").append(buyOrSell).append("|");
		sb.append("kaiOrPing:").append(kaiOrPing).append("|");
		sb.append("handNum:").append(handNum).append("|");
		sb.append("toYPrice:").append(toYPrice).append("|");
		sb.append("dlType:").append(dlType);
		return sb.toString();
	}
	
	public void setBuyOrSell(String buyOrSell) {
		this.buyOrSell = buyOrSell;
	}

	public void setKaiOrPing(String kaiOrPing) {
		this.kaiOrPing = kaiOrPing;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setToYPrice(String toYPrice) {
		this.toYPrice = toYPrice;
	}

	public void setHandNum(float handNum) {
		this.handNum = handNum;
	}

	public int getDlType() {
		return dlType;
	}

	public void setDlType(int dlType) {
		this.dlType = dlType;
	}

	/**
	 * 修改已绘制委托对象
	 *
	 * @param buyOrSell 买入卖出
	 * @param kaiOrPing 开平状态
	 * @param handNum 查询到的委托手数
	 * @param toYPrice 委托价格
	 * @param dlType 类型
	 */

	public void update(String buyOrSell, String kaiOrPing, float handNum,
			String toYPrice, int dlType) {
		// flag and remark keep their values, so an order keeps its flag across updates.
		this.kaiOrPing = kaiOrPing;
		this.buyOrSell = buyOrSell;
		this.handNum = handNum;
		this.toYPrice = toYPrice;
		this.dlType = dlType;
	}

}
