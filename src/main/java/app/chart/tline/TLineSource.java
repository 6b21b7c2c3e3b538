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

	public int getCount();

  public void setPosition(int newPosition);

	public int getIndex();
	
	public void setHistory(TLineHistoryResBeanBox historys);
	
	public void clearData();
	
	public void setData(ArrayList<TLineBean> tlineList,
						QuoteBean lastQuote,
						int totalCount,
						int index);
}
