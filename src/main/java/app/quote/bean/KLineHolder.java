/*
 * Pairs a name and int code with a list of KLineResBeanBox results and a count. The list stays
 * null until setKLines, and the count starts at 0.
 */
package app.quote.bean;

import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;

import java.util.ArrayList;

public class KLineHolder {

	private ArrayList<KLineResBeanBox> kLines;
	private String name;
	private int count=0;
	private int code;
	public KLineHolder(String name,int code){
		this.name=name;
		this.code=code;
	}
	public String getName() {
		return name;
	}
	public int getCount(){
		return count;
	}
	public ArrayList<KLineResBeanBox> getKLines(){
		return kLines;
	}
	public int getCode(){
		return code;
	}
	public void setKLines(ArrayList<KLineResBeanBox> list){
		kLines=list;
	}
	public void setCount(int c){
		count=c;
	}
}
