/*
 * Carries a named request with a parameter Bundle, an optional Parcelable and an index. The
 * one-argument constructor leaves the index at -1, and both constructors start with an empty
 * Bundle.
 */
package app.quote.bean;

import android.os.Bundle;
import android.os.Parcelable;

public class RequestBean {

	private Bundle bundle;//请求的参数
	/**
	 * Null until setParcelable is called.
	 */
	private Parcelable parcelable;
	private String name;
	private int index=-1;
	
	public RequestBean(String request){
		name=request;
		bundle=new Bundle();
	}
	public RequestBean(String request,int index){
		name=request;
		this.index=index;
		bundle=new Bundle();
	}
	public String getName() {
		return name;
	}
	public Bundle getBundle() {
		return bundle;
	}
	public Parcelable getParcelable() {
		return parcelable;
	}
	public int getIndex(){
		return index;
	}
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	public void setParcelable(Parcelable parcelable) {
		this.parcelable = parcelable;
	}
}
