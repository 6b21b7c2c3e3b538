/*
 * Callback interface through which a newly selected index is reported.
 */
package app.chart.tline;

public interface IndexListener
{
	public void onIndexChanged(int index);
}
