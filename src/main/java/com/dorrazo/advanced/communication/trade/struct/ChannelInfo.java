/*
 * Plain holder for a channel's cid, name and link, with public fields and setters but no getters.
 */
package com.dorrazo.advanced.communication.trade.struct;

//渠道信息定义
public class ChannelInfo {
	public String cid;
	public String name;
	public String link;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Builds one line such as "cid:7, name:x, link:y"; a field that was never set prints as
		// null.
		StringBuilder info = new StringBuilder();
		info.append("cid:");
		info.append(cid);
		info.append(", name:");
		info.append(name);
		info.append(", link:");
		info.append(link);
		return info.toString();
	}
}
