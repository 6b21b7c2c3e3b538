/*
 * Sends a fixed sequence of request codes through a MarketRequestHandler one at a time, waiting
 * for each to finish before sending the next. run polls every 100 ms and sends the head code when
 * nothing is in flight. onRequestDone removes the head when its code matches. A request with no
 * answer for over 3 seconds is dropped and the next one sent, and detach stops the loop.
 */
package app.market.option;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;

import java.util.ArrayList;

public class RequestQueue implements Runnable
{
    // 按顺序逐个发送的请求号
    private ArrayList<Integer> requestCodes = new ArrayList<Integer>();

    // 调用类
    private MarketRequestHandler sender;

    public RequestQueue(MarketRequestHandler sender)
    {
        this.sender = sender;

        // The order of addition is the order of sending; in reduced request mode codes 7 and 8 are
        // left out.
        AppUtils.addIntToList(25, requestCodes);
        AppUtils.addIntToList(9, requestCodes);
        AppUtils.addIntToList(18, requestCodes);
        AppUtils.addIntToList(19, requestCodes);
        AppUtils.addIntToList(4, requestCodes);
        if (!AppConstants.reducedRequestMode)
        {
            AppUtils.addIntToList(7, requestCodes);
            AppUtils.addIntToList(8, requestCodes);
        }
        AppUtils.addIntToList(10, requestCodes);
        AppUtils.addIntToList(11, requestCodes);
        AppUtils.addIntToList(16, requestCodes);
        AppUtils.addIntToList(20, requestCodes);
        AppUtils.addIntToList(21, requestCodes);
        AppUtils.addIntToList(22, requestCodes);
        AppUtils.addIntToList(29, requestCodes);
        AppUtils.addIntToList(26, requestCodes);
        AppUtils.addIntToList(28, requestCodes);
        AppUtils.addIntToList(30, requestCodes);
        AppUtils.addIntToList(31, requestCodes);
        AppUtils.addIntToList(32, requestCodes);
        AppUtils.addIntToList(33, requestCodes);
    }
    
    public void onRequestDone(int requestCode)
    {
    	// A completion for any code other than the current head, including a late reply to a
    	// dropped request, is ignored.
    	if(requestCodes.size() > 0 && requestCode == requestCodes.get(0).intValue())
    	{
    		requestCodes.remove(0);
    		// Clearing the flag lets the next poll of run send the new head without waiting for
    		// the timeout.
    		requestInFlight = false;
    	}
    }
    
    private long lastSentTime = 0L;
    private boolean requestInFlight = false;

	@Override
	public void run() {
		try
		{
			// The loop ends when the list empties or detach clears sender; any exception,
			// including an interrupt during sleep, also ends it silently.
			while(sender != null && requestCodes.size() > 0)
			{
				long now = System.currentTimeMillis();
				if(!requestInFlight)
				{
					// 空闲时，直接发送请求
					lastSentTime = now;
					requestInFlight = true;
					sender.dispatchRequest(requestCodes.get(0).intValue());
				}
				else if(now - lastSentTime > 3000)
				{
					// 超过3秒没有取得结果，丢弃当前请求，发送下一个请求
					requestCodes.remove(0);
		    		requestInFlight = false;
		    		// Example: code 25 sent at 0 ms with no reply is dropped on the first poll
		    		// past 3000 ms, by about 3100 ms, and code 9 is sent in the same pass.
		    		if(requestCodes.size() > 0)
		    		{
						lastSentTime = now;
						requestInFlight = true;
						sender.dispatchRequest(requestCodes.get(0).intValue());
		    		}
				}
				
				// Sleeping between polls checks the timeout in 100 ms steps and keeps the loop
				// from spinning.
				Thread.sleep(100);
			}
		}
		catch(Exception e)
		{

		}
	}
	
	/**
	 * The running loop stops at its next condition check; a request already sent is not withdrawn.
	 */
	public void detach()
	{
		sender = null;
	}
}
