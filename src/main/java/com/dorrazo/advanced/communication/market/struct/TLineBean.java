/*
 * Represents one point of an intraday time line: time, price, average price, open interest,
 * volume, activity and three flags. The same values can be duplicated with copy, sent through an
 * Android parcel, or converted to and from org.json. The JSON keys for the flags are prefixed with
 * "is". fromJson never returns null; missing keys keep the field defaults.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className: TLineBean
 * @classDescription: 分时
 */
public class TLineBean implements Parcelable {

	/**
	 * 时间
	 */
	int time;
	/**
	 * 价格
	 */
	float price;
	/**
	 * 均价
	 */
	float avPrice;
	/**
	 * 持仓量
	 */
	float opi;
	/**
	 * Stored as a float and written after opi in both the parcel and JSON forms.
	 */
	float volume;
	/**
	 * 活动度
	 */
	int activity;

	/**
	 * 集合竞价 开盘没有成交 用 FormAdd 柱状图补上的成交
	 */
	boolean callAution = false;

	/**
	 * 其他周期合成的补填分时
	 */
	boolean filling = false;

	/**
	 * 开始时间
	 */
	boolean startTime = false;

	/**
	 * 特定商品的均价
	 */
	float specAvPrice;
	/**
	 * 分笔价
	 */
	float tickPrice;

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public float getAvPrice() {
		return avPrice;
	}

	/**
	 * Only specAvPrice access synchronizes on the bean; the other accessors do not.
	 */
	public synchronized float getSpecAvPrice() {
		return specAvPrice;
	}

	public synchronized void setSpecAvPrice(float specAvPrice) {
		this.specAvPrice = specAvPrice;
	}

	public float getTickPrice() {
		return tickPrice;
	}

	public void setTickPrice(float tickPrice) {
		this.tickPrice = tickPrice;
	}

	public boolean isFilling() {
		return filling;
	}

	public void setAvPrice(float avPrice) {
		this.avPrice = avPrice;
	}

	public int getTime() {
		return this.time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public float getPrice() {
		return this.price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getActivity() {
		return activity;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	/**
	 * @return the opi
	 */
	public float getOpi() {
		return opi;
	}

	/**
	 * @param opi
	 *            the opi to set
	 */
	public void setOpi(float opi) {
		this.opi = opi;
	}

	public boolean isStartTime() {
		return startTime;
	}

	public void setStartTime(boolean startTime) {
		this.startTime = startTime;
	}

	public void setCallAution(boolean callAution) {
		this.callAution = callAution;
	}

	public boolean isCallAution() {
		return callAution;
	}

	public void setFilling(boolean filling) {
		this.filling = filling;
	}

	/**
	 * 生成分时对象的副本
	 */
	public TLineBean copy() {
		// Copies all eleven fields. A new field must also be added to writeToParcel, toJson and
		// fromJson.
		TLineBean tLine = new TLineBean();
		tLine.setTime(this.time);
		tLine.setActivity(this.activity);
		tLine.setAvPrice(this.avPrice);
		tLine.setOpi(this.opi);
		tLine.setPrice(this.price);
		tLine.setSpecAvPrice(this.specAvPrice);
		tLine.setVolume(this.volume);
		tLine.setCallAution(this.callAution);
		tLine.setFilling(this.filling);
		tLine.setStartTime(this.startTime);
		tLine.setTickPrice(this.tickPrice);
		return tLine;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the int time, four floats, activity, specAvPrice, then the three flags, and
		// CREATOR must read them in this order.
		dest.writeInt(this.time);
		dest.writeFloat(this.price);
		dest.writeFloat(this.avPrice);
		dest.writeFloat(this.opi);
		dest.writeFloat(this.volume);
		dest.writeInt(this.activity);
		dest.writeFloat(this.specAvPrice);
		// Each flag is written as its own one-element boolean array, so the reader reads three
		// arrays in the sequence callAution, filling, startTime.
		dest.writeBooleanArray(new boolean[] { this.callAution });
		dest.writeBooleanArray(new boolean[] { this.filling });
		dest.writeBooleanArray(new boolean[] { this.startTime });
	}

	public static final Parcelable.Creator<TLineBean> CREATOR = new TLineBeanCreator();

	public int getParcelSize() {
		// Returns a fixed number rather than one computed from the fields.
		return 44;
	}

	public JSONObject toJson() {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("time", time);
			jsonObject.put("price", price);
			jsonObject.put("avPrice", avPrice);
			jsonObject.put("opi", opi);
			jsonObject.put("volume", volume);
			jsonObject.put("activity", activity);
			jsonObject.put("specAvPrice", specAvPrice);

			// The boolean keys carry an "is" prefix that fromJson expects.
			jsonObject.put("isCallAution", callAution);
			jsonObject.put("isFilling", filling);
			jsonObject.put("isStartTime", startTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

	/**
	 * A mistyped value raises JSONException, which is printed. The bean is still returned with the
	 * fields read before the error, and defaults for the rest.
	 */
	public static TLineBean fromJson(JSONObject object) {

		TLineBean tLineBean = new TLineBean();
		try {

			if (object.has("time")) {
				tLineBean.time = object.getInt("time");
			}
			if (object.has("price")) {
				// Doubles are narrowed to float, so precision beyond float is lost.
				tLineBean.price = (float) object.getDouble("price");
			}
			if (object.has("avPrice")) {
				tLineBean.avPrice = (float) object.getDouble("avPrice");
			}
			if (object.has("opi")) {
				tLineBean.opi = (float) object.getDouble("opi");
			}
			if (object.has("volume")) {
				tLineBean.volume = (float) object.getDouble("volume");
			}
			if (object.has("activity")) {
				tLineBean.activity = object.getInt("activity");
			}
			if (object.has("specAvPrice")) {
				tLineBean.specAvPrice = (float) object.getDouble("specAvPrice");
			}
			if (object.has("isCallAution")) {
				tLineBean.callAution = object.getBoolean("isCallAution");
			}
			if (object.has("isFilling")) {
				tLineBean.filling = object.getBoolean("isFilling");
			}
			if (object.has("isStartTime")) {
				tLineBean.startTime = object.getBoolean("isStartTime");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return tLineBean;
	}
}
