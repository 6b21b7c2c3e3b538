/*
 * Carries a named, typed result holding one Parcelable or a list of them, plus a count.
 * SpotDataManager matches on getName and getType, then casts getParcelable.
 */
package app.quote.bean;

import android.os.Parcelable;

import java.util.ArrayList;

public class ParcelResult {

	private ArrayList<Parcelable> parcelables;
	private Parcelable parcelable;
	private String name;
	/**
	 * count is independent of the list's size and changes only through setCount.
	 */
	private int count=0;
	private int type;
	public ParcelResult(String name,int t){
		this.name=name;
		type=t;
	}
	public String getName() {
		return name;
	}
	public int getCount(){
		return count;
	}
	public ArrayList<Parcelable> getParcelables() {
		return parcelables;
	}
	public Parcelable getParcelable(){
		return parcelable;
	}
	public int getType(){
		return type;
	}
	public void setCount(int c){
		count=c;
	}
	public void setFlag(int flag){
		// 空实现，不保存该值
	}
	public void setParcelables(ArrayList<Parcelable> list){
		parcelables=list;
	}
	public void setParcelable(Parcelable parcelable) {
		this.parcelable = parcelable;
	}	
}
