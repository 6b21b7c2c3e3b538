/*
 * Describes one index entry: a title, level, count, order and a list of SeriesData items, each
 * read and written through plain accessors.
 */
package app.quote.bean;

import com.dorrazo.advanced.communication.selfeditedindex.SeriesData;

import java.util.List;

public class IndexBean {

	private String title;
	private int level;
	private int count;
	private int order;
	private List<SeriesData> items;
	/**
	 * state is -1 until setState is called, while the other int fields start at 0.
	 */
	private int state=-1;
	
	public String getTitle(){
		return title;
	}
	public int getLevel(){
		return level;
	}
	public int getCount(){
		return count;
	}
	public int getOrder(){
		return order;
	}
	public List<SeriesData> getItems(){
		return items;
	}
	public int getState(){
		return state;
	}
	public void setState(int s){
		state=s;
	}
	public void setTitle(String t){
		title=t;
	}
	public void setLevel(int l){
		level=l;
	}
	public void setCount(int c){
		count=c;
	}
	public void setOrder(int o){
		order=o;
	}
	public void setItems(List<SeriesData> list){
		items=list;
	}
}
