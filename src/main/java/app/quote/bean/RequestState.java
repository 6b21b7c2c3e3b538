/*
 * Tracks one named request: its parameter Bundle, an optional Parcelable or list of Parcelables
 * with a count, and a label and title. It also holds a priority set at construction and the
 * visible, locked, ready and selected flags, each changed only through its setter.
 */
package app.quote.bean;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.ArrayList;

public class RequestState {
	
	private Bundle bundle;//请求的参数
	private Parcelable parcelable;
	private String name;//请求的名称
	private String label;
	/**
	 * The -9 initial value is always replaced, because the only constructor assigns priority from
	 * its argument. No setter exists, so priority is fixed afterwards.
	 */
	private int priority=-9;//优先级
	private int count;
	/**
	 * A new state starts visible and not locked, ready or selected.
	 */
	private boolean visible = true;
	private boolean locked = false;
	private boolean ready = false;
	private boolean selected=false;
	private ArrayList<Parcelable> parcelables;
	private String title;
	public RequestState(String name,int p){
		this.name=name;
		priority=p;
		bundle=new Bundle();
	}
	public String getName() {
		return name;
	}
	public void setReady(boolean r){
		ready=r;
	}
	public void setVisible(boolean v){
		visible=v;
	}
	public boolean isReady(){
		return ready;
	}
	public boolean isVisible(){
		return visible;
	}
	public boolean isLocked(){
		return locked;
	}
	public ArrayList<Parcelable> getParcelables() {
		return parcelables;
	}
	public int getCount(){
		return count;
	}
	public Parcelable getParcelable(){
		return parcelable;
	}
	public int getPriority(){
		return priority;
	}
	public String getTitle(){
		return title;
	}
	public boolean isSelected(){
		return selected;
	}
	public void setCount(int c){
		count=c;
	}
	public Bundle getBundle(){
		return bundle;
	}
	public String getLabel(){
		return label;
	}
	public void setLocked(boolean f){
    	locked=f;
    }
	public void setParcelables(ArrayList<Parcelable> list){
		parcelables=list;
	}
	public void setTitle(String t){
		title=t;
	}
	public void setParcelable(Parcelable parcelable) {
		this.parcelable = parcelable;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}
	public void setSelected(boolean f){
		selected=f;
	}
}
