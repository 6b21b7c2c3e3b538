/*
 * Stores one bar of price data: time, open, close, high, low, average price, opI, volume and
 * scale. Next to these sit a news int, a show time, a custom-cycle start time, two flags, zlIndex
 * and zlName, and a map of computed series keyed by an index id. addIndex fills that map on demand
 * and hasIndex checks it. copy duplicates every field but shares the same map. writeToParcel
 * leaves out indexValues, sameTradingDay and calculationSameDay.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.selfeditedindex.SeriesData;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KLineBean implements Parcelable{
	public static final Creator<KLineBean> CREATOR = new KLineBeanCreator();

	int time;
	float open;
	float close;
	float high;
	float low;
	float avPrice;
	float opI;
	float volume;
	float scale;
	int byHaveNews;//判断是否有新闻
	int showTime;
	int customCycleBeginTime;//用户自定周期的 开始时间
	/**
	 * Maps an index id to that index's series, a list of float lists; it stays null until addIndex
	 * or setIndexValues runs.
	 */
	private Map<Integer,List<List<Float>>> indexValues;
	boolean gap;
	boolean simulation;
	int zlIndex;//主连合约号
	String zlName;//主连合约代码
	/**
	 * Both day flags default to false; copy and toString carry them, writeToParcel does not.
	 */
	private boolean sameTradingDay = false;//是否同一个交易日，
	private boolean calculationSameDay = false;
	public int getTime() {
		return time;
	}
	
	public float getVolume() {
		return volume;
	}
	public float getScale() {
		return scale;
	}
	/**
	 * Scalars and the string are copied by value, but indexValues is handed over as the same map
	 * instance. When that map is non-null, addIndex on either bean changes both. When it is null,
	 * each bean creates its own map on its first addIndex.
	 */
	public KLineBean copy(){
		KLineBean newBean = new KLineBean();
		newBean.setTime(time);
		newBean.setOpen(open);
		newBean.setClose(close);
		newBean.setHigh(high);
		newBean.setLow(low);
		newBean.setAvPrice(avPrice);
		newBean.setOpI(opI);
		newBean.setVolume(volume);
		newBean.setScale(scale);
		newBean.setByHaveNews(byHaveNews);
		newBean.setShowTime(showTime);
		newBean.setCustomCycleBeginTime(customCycleBeginTime);
		newBean.setGap(gap);
		newBean.setSimulation(simulation);
		newBean.setZLIndex(zlIndex);
		newBean.setZLName(zlName);
		newBean.setSameTradingDay(sameTradingDay);
		newBean.setCalculationSameDay(calculationSameDay);
		newBean.setIndexValues(indexValues);
		return newBean;
	}
	
	@Override
	public String toString() {
		// Prints every field except indexValues; zlName is wrapped in single quotes and prints as
		// null when unset.
		final StringBuilder sb = new StringBuilder("KLineBean{");
		sb.append("time=").append(time);
		sb.append(", open=").append(open);
		sb.append(", close=").append(close);
		sb.append(", high=").append(high);
		sb.append(", low=").append(low);
		sb.append(", avPrice=").append(avPrice);
		sb.append(", opI=").append(opI);
		sb.append(", volume=").append(volume);
		sb.append(", scale=").append(scale);
		sb.append(", byHaveNews=").append(byHaveNews);
		sb.append(", showTime=").append(showTime);
		sb.append(", customCycleBeginTime=").append(customCycleBeginTime);		
		sb.append(", isGap=").append(gap);
		sb.append(", isSimulation=").append(simulation);
		sb.append(", ZLIndex=").append(zlIndex);
		sb.append(", ZLName='").append(zlName).append('\'');
		sb.append(", isSameTradingDay=").append(sameTradingDay);
		sb.append(", isCalculationSameDay=").append(calculationSameDay);
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Returns the constant 58 whatever the field values are.
	 */
	public int getDataLength() {
		return 58;
	}

	public KLineBean(){ 
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The int time, eight floats and three ints go out in field order; the booleans follow as
		// single bytes of 1 or 0. zlName is written before zlIndex, so a reader must take the
		// string before the int.
		dest.writeInt(time);
		dest.writeFloat(open);
		dest.writeFloat(close);
		dest.writeFloat(high);
		dest.writeFloat(low);
		dest.writeFloat(avPrice);
		dest.writeFloat(opI);
		dest.writeFloat(volume);
		dest.writeFloat(scale);
		dest.writeInt(byHaveNews);
		dest.writeInt(showTime);
		dest.writeInt(customCycleBeginTime);
		dest.writeByte((byte) (gap?1:0));
		dest.writeByte((byte) (simulation?1:0));
		dest.writeString(zlName);
		dest.writeInt(zlIndex);

	}

	public void setZLIndex(int zlIndex) {
		this.zlIndex = zlIndex;
	}

	public float getOpI() {
		return opI;
	}

	public float getOpen() {
		return open;
	}

	public void setSameTradingDay(boolean sameTradingDay) {
		this.sameTradingDay = sameTradingDay;
	}

	public void setSimulation(boolean simulation) {
		this.simulation = simulation;
	}

	public Map<Integer, List<List<Float>>> getIndexValues() {
		return indexValues;
	}

	public void setOpen(float open) {
		this.open = open;		
	}

	public void setScale(float scale) {
		this.scale = scale;	
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void setByHaveNews(int byHaveNews) {
		this.byHaveNews = byHaveNews;
	}

	public int getCustomCycleBeginTime() {
		return customCycleBeginTime;
	}

	public void setShowTime(int showTime) {
		this.showTime = showTime;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public float getLow() {
		return low;
	}

	public void setCalculationSameDay(boolean calculationSameDay) {
		this.calculationSameDay = calculationSameDay;
	}

	public void setGap(boolean gap) {
		this.gap = gap;
	}

	public void setCustomCycleBeginTime(int customCycleBeginTime) {
		this.customCycleBeginTime = customCycleBeginTime;
	}

	public float getHigh() {
		return high;
	}

	public void setOpI(float opI) {
		this.opI = opI;
	}

	public void setIndexValues(Map<Integer, List<List<Float>>> values) {
		this.indexValues = values;
	}

	public float getClose() {
		return close;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public String getZLName() {
		return zlName;
	}

	public int getZLIndex() {
		return zlIndex;
	}

	public void setZLName(String zlName) {
		this.zlName = zlName;
	}

	public void setClose(float close) {
		this.close = close;
	}

	public float getAvPrice() {
		return avPrice;
	}

	public void setAvPrice(float avPrice) {
		this.avPrice = avPrice;
	}

	public boolean isCalculationSameDay() {
		return calculationSameDay;
	}

	public boolean isGap() {
		return gap;
	}

	public boolean isSimulation() {
		return simulation;
	}

	public boolean isSameTradingDay() {
		return sameTradingDay;
	}
	public int getShowTime() {
		return showTime;
	}
	
	public boolean hasIndex(int indexName){
		// The null check keeps this from failing on a bean that never received an index; it then
		// returns false.
		return indexValues!=null && indexValues.containsKey(indexName);
	}

	/**
	 * The map is created on first use; the list returned by sd.getValues() is then stored under
	 * indexName, replacing any earlier series with the same id, and is not copied here.
	 */
	public void addIndex(int indexName, SeriesData sd) {
		if(indexValues==null){
			indexValues = new HashMap<Integer, List<List<Float>>>();
		}
		indexValues.put(indexName, sd.getValues());
	}
}
