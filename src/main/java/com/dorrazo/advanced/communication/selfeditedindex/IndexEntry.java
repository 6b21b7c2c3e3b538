/*
 * Holds one entry of an index: its position, its title and its SeriesData, set and read through
 * plain accessors.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

public class IndexEntry {
	private int position;
	private String title;
	private SeriesData series;

	public int getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}

	public SeriesData getSeries() {
		return series;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSeries(SeriesData series) {
		this.series = series;
	}
}
