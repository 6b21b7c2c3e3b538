/*
 * Keeps the settings of one named, coded entry: label, size, enabled flag, total count, position,
 * and the paging values offset and limit. Everything except name and code is set after
 * construction through setters.
 */
package app.quote.bean;

public class IndexItem {

	private String name;
	private int code;
	private String label;
	private int size;
	private boolean enabled;
	private int count;//总的数目
	private int position;
	/**
	 * offset and limit stay -1 until their setters run, while the other ints start at 0 and
	 * enabled starts false.
	 */
	private int offset=-1;
	private int limit=-1;//每次请求多少条
	public IndexItem(String name,int code){
		this.name=name;
		this.code=code;
	}
	public String getName(){
		return name;
	}
	public void setLabel(String l){
		label=l;
	}
	public String getLabel(){
		return label;
	}
	public void setEnabled(boolean f){
		enabled=f;
	}
	public boolean isEnabled(){
		return enabled;
	}
	public void setCount(int s){
		count=s;
	}
	public int getCount(){
		return count;
	}
	public void setPosition(int p){
		position=p;
	}
	public void setOffset(int o){
		offset=o;
	}
	public int getPosition(){
		return position;
	}
	public int getOffset(){
		return offset;
	}
    public void setLimit(int s){
    	limit=s;
    }
    public int getLimit(){
    	return limit;
    }
    public int getCode(){
    	return code;
    }
    public void setSize(int s){
    	size=s;
    }
    public int getSize(){
    	return size;
    }
}
