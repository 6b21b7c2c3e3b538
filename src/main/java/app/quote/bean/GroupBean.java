/*
 * Holds a list of IndexEntry groups, which stays null until setGroups is called.
 */
package app.quote.bean;

import com.dorrazo.advanced.communication.selfeditedindex.IndexEntry;

import java.util.List;

public class GroupBean {

	private List<IndexEntry> groups;
	public List<IndexEntry> getGroups(){
		return groups;
	}
	public void setGroups(List<IndexEntry> d){
		groups=d;
	}
}
