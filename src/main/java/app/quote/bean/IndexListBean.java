/*
 * Holds a list of IndexBean entries with a loaded flag that starts false and changes only through
 * setLoaded.
 */
package app.quote.bean;

import java.util.List;

public class IndexListBean {

	private List<IndexBean> entries;
	private boolean loaded=false;
	public List<IndexBean> getEntries(){
		return entries;
	}
	public void setEntries(List<IndexBean> e){
		entries=e;
	}
	public void setLoaded(boolean l){
		loaded=l;
	}
	public boolean isLoaded(){
		return loaded;
	}
}
