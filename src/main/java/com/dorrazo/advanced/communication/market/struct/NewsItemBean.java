/*
 * Holds one news entry in public fields, answers class-membership questions against its
 * comma-separated classList, and copies itself. The full constructor takes hasRead as a string and
 * turns it into a boolean, and copy relies on this when it passes the value back as text.
 */
package com.dorrazo.advanced.communication.market.struct;

public class NewsItemBean {
	public String classList;

	public int classNum;

	public String date;

	public String id;

	public boolean pinned = false;

	public String link;

	public String origin;

	public String originCode;

	public String remark;

	public String summary;

	public String title;

	public boolean hasRead;

	public NewsItemBean() {

	}

	/**
	 * An unclassified item (classNum 0) matches every class. Otherwise the code must appear in
	 * classList as a whole entry, e.g. "ccpm" matches "fx,ccpm," but not "fx,xccpm,". classList
	 * must be non-null whenever classNum is nonzero.
	 */
	public boolean containsClass(String class_code) {
		if (classNum == 0) {
			return true;
		}
		// The leading comma lets the first entry match, since "ccpm,fx," becomes ",ccpm,fx,".
		// Entries need a trailing comma, so "fx,ccpm" does not match "ccpm".
		if (("," + classList).contains("," + class_code + ",")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns false for classNum 0, the opposite of containsClass, and tests "ccpm," as a plain
	 * substring without a leading comma.
	 */
	public boolean hasCcpmClass() {
		if (classNum == 0) {
			return false;
		}
		if (classList.contains("ccpm" + ",")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String toString() {

		StringBuilder sb = new StringBuilder("ID:");
		sb.append(id);
		sb.append("  TITLE:");
		sb.append(title);
		sb.append(" ClassNum:");
		sb.append(classNum);
		sb.append("  HasRead:");
		sb.append(hasRead);
		sb.append(" Origin:");
		sb.append(origin);
		sb.append("  OriginCode:");
		sb.append(originCode);

		return sb.toString();

	}

	public NewsItemBean(String id, String title, String summary, String date,
			int classNum, String classList, String origin, String originCode,
			String hasRead, boolean pinned, String link) {

		super();
		this.id = id;
		this.title = title;
		this.summary = summary;
		this.date = date;
		this.classNum = classNum;
		this.classList = classList;
		this.origin = origin;
		this.originCode = originCode;
		this.pinned = pinned;
		this.link = link;

		// Only the exact text "true" sets the flag; "True", "1" and null all give false.
		if ("true".equals(hasRead)) {
			this.hasRead = true;
		} else {
			this.hasRead = false;
		}
	}

	/**
	 * Passes hasRead as "true" or "false", which the constructor reads back exactly. remark is not
	 * a constructor argument, so it is set afterwards.
	 */
	public NewsItemBean copy() {

		NewsItemBean bean = new NewsItemBean(id, title, summary, date,
				classNum, classList, origin, originCode, "" + this.hasRead,
				pinned, link);
		bean.remark = this.remark;
		return bean;
	}

}
