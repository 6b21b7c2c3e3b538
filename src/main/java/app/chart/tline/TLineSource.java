/*
 * Source of intraday chart data. It reports name and market IDs, takes history and batches of
 * points with the latest quote, total count and index, can be cleared and is told of index
 * changes.
 */
package app.chart.tline;

import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.market.struct.TLineBean;

import java.util.ArrayList;

/**
 * 分时图数据源
 */
public interface TLineSource
{

	public int getNameId();

  public void onIndexChanged(int newPosition);

	public int getMarketId();
	
	public void setHistory(TLineHistoryResBeanBox historys);
	
	public void clearData();
	
	public void setData(ArrayList<TLineBean> tlineList,
						QuoteBean lastQuote,
						int totalCount,
						int index);
}
