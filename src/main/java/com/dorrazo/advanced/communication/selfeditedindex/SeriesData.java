/*
 * Holds a timestamp and a list of value rows, and works out a size from the row count.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import java.util.List;

public class SeriesData {
	private long timestamp;
	private List<List<Float>> values;

	/**
	 * Returns 8 plus 4 for each outer row, ignoring the length of each row. For example, 3 rows
	 * give 20, and null values give 8.
	 */
	public int getDataSize() {
		if (values == null) {
			return 8;
		}
		return values.size() * 4 + 8;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public List<List<Float>> getValues() {
		return values;
	}

	/**
	 * The copy shares the same values list, so changes to its rows also change the original.
	 */
	public SeriesData copy() {
		SeriesData seriesData = new SeriesData();
		seriesData.timestamp = timestamp;
		seriesData.values = values;
		return seriesData;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setValues(List<List<Float>> values) {
		this.values = values;
	}
}
