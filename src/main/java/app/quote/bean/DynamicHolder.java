/*
 * Pairs a name with a list of DynamicResBeanBox results, plus revision and mode values that stay 0
 * until set.
 */
package app.quote.bean;

import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;

import java.util.ArrayList;

public class DynamicHolder {

	private ArrayList<DynamicResBeanBox> dynamics;
	private int revision;
	private int mode;
	private String name;
	public DynamicHolder(String name,ArrayList<DynamicResBeanBox> list){
		this.name=name;
		// The list reference is kept as given, so later changes by the caller show through
		// getDynamics.
		dynamics=list;
	}
	public String getName() {
		return name;
	}
	public ArrayList<DynamicResBeanBox> getDynamics(){
		return dynamics;
	}
	public int getRevision(){
		return revision;
	}
	public int getMode(){
		return mode;
	}
	public void setRevision(int r){
		revision=r;
	}
	public void setMode(int m){
		mode=m;
	}
}
