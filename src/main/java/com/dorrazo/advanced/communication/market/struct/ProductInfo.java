/*
 * Describes one tradable product: market and trade ids and names, mark, name, minimum price and
 * per-hand size. It also carries display settings such as decimals, price format, remark, category
 * and sector. The three constructors set different subsets, and any field not passed keeps its
 * default: touchable true, decimals "0", priceFormat 1, remark "", and null or 0 for the rest.
 * copy builds a separate ProductInfo with the same values, while describe and toString give
 * pipe-delimited dumps for logs.
 */
package com.dorrazo.advanced.communication.market.struct;

/**
 * 商品
 */
public class ProductInfo {
	
	private String marketId;
	private String tradeId;
	private String marketName;
	private String tradeName;
	/**
	 * 合约mark/代码
	 */
	private String pMark;
	/**
	 * 合约名称
	 */
	private String pName;
	/**
	 * 最低价格
	 */
	private float minPrice;
	/**
	 * 每手
	 */
	private float perHand;
	/**
	 * Only touchable's getter and setter are synchronized; every other field is read and written
	 * without locking.
	 */
	private boolean touchable = true;
	// 小数位数
	private String decimals = "0";
	/*
	 * 价位格式
	 */
	private float priceFormat = 1f;
	// 备注
	private String remark = "";
	// 合约类别
	private String category;
	// 合约类别
	private String sector;
	/**
	 * Leaves every field at its default. marketId, tradeId, marketName, tradeName and pName have
	 * no setter here, so they stay null on an instance built this way.
	 */
	public ProductInfo(){
		
	}
	public void setMinPrice(float price){
		this.minPrice = price;
	}
	public void setPerHand(float perHand) {
		this.perHand = perHand;
	}
	/**
	 * 获取最小价格
	 */
	public float getMinPrice() {
		return minPrice;
	}

	/**
	 * Covers the ids, names, mark and prices but not decimals, priceFormat or touchable; toString
	 * covers a different subset.
	 */
	public String describe(){
		StringBuilder sb = new StringBuilder();
		sb.append("|marketId:").append(this.marketId).append("|");
		sb.append("tradeId:").append(this.tradeId).append("|");
		sb.append("marketName:").append(this.marketName).append("|");
		sb.append("tradeName:").append(this.tradeName).append("|");
		sb.append("pMark:").append(this.pMark).append("|");
		sb.append("pName:").append(this.pName).append("|");
		sb.append("minPrice:").append(this.minPrice).append("|");
		sb.append("perHand:").append(this.perHand).append("|");
		return sb.toString();
	}
	public float getPerHand() {
		return perHand;
	}
	public float getPriceFormat(){
		return priceFormat;
	}
	public String getSector() {
		return sector;
	}
	/**
	 * 获取小数位数
	 */
	public String getDecimals(){
		return decimals;
	}
	public String getTradeId() {
		return tradeId;
	}
	public String getTradeName() {
		return tradeName;
	}
	public String getCategory() {
		return category;
	}
	public String getRemark() {
		return remark;
	}
	public String getPMark() {
		return this.pMark;
	}
	public String getPName(){
		return this.pName;
	}
	public synchronized boolean isTouchable() {
		return touchable;
	}
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("pName:").append(pName).append("|");
		builder.append("pMark:").append(pMark).append("|");
		builder.append("minPrice:").append(minPrice).append("|");
		builder.append("perHand:").append(perHand).append("|");
		builder.append("touchable:").append(touchable).append("|");
		builder.append("priceFormat:").append(priceFormat);
		return builder.toString();
	}
	public synchronized void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}
	/**
	 * 设置小数位数
	 */
	public void setDecimals(String decimals){
		this.decimals = decimals;
	}
	/*
	 * 价位格式
	 */
	public void setPriceFormat(float priceFormat) {
		this.priceFormat = priceFormat;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setPMark(String pMark) {
		this.pMark = pMark;
	}
	public String getMarketId() {
		return marketId;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setSector(String sector) {
		this.sector = sector;
	}
	/**
	 * Built through the full constructor plus setters; any new field must be copied here
	 * by hand.
	 */
	public ProductInfo copy(){
		// Strings are shared by reference, while the float and boolean fields are copied by value.
		ProductInfo l = new ProductInfo(this.marketId, this.tradeId, this.marketName, this.tradeName, this.pMark, this.pName, this.minPrice, this.perHand);
		l.setTouchable(this.touchable);
		l.setDecimals(this.decimals);
		l.setPriceFormat(this.priceFormat);
		l.setRemark(this.remark);
		l.setCategory(this.category);
		l.setSector(this.sector);
		return l;
	}
	/**
	 * Takes both ids before both names. Since all four are strings, passing them in another order
	 * compiles but silently swaps the fields.
	 */
	public ProductInfo(String mId, String tId, String mName, String tName, String pMark, String pName, float mp, float ph){
		this.marketId = mId;
		this.tradeId = tId;
		this.marketName = mName;
		this.tradeName = tName;
		this.pMark = pMark;
		this.pName = pName;
		this.minPrice = mp;
		this.perHand = ph;
	}
	/**
	 * Sets only mark, name and the two prices. Market and trade ids and names stay null, so
	 * getMarketId and describe report null for them.
	 */
	public ProductInfo(String mark, String name, float mp, float ph){
		this.pMark = mark;
		this.pName = name;
		this.minPrice = mp;
		this.perHand = ph;
	}
}
