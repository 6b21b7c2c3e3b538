/*
 * Keeps one shared set of seven string-keyed Android LruCache instances, each sized as a fraction
 * of the VM's maximum heap. Callers get the lazily created singleton through getInstance and then
 * use the put, get, remove and clear wrappers for each cache. Each cache's limit is counted in
 * whatever units its subclass's sizeOf returns. The quote cache can only be cleared from here.
 * resetDrawing swaps in a fresh drawing cache.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.util.LruCache;

import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.BeanCache;
import com.dorrazo.advanced.drawchart.kline.drawlineanalysis.entity.DrawingLineEntity;

public class BeanCacheManager
{

	private static BeanCacheManager	instance;
	// 获取到缓存的容量最大值
	private long					maxMemory	= Runtime.getRuntime().maxMemory();					// 获取系统分配给每个应用程序的最大内存

	/**
	 * The cast applies before the division, so the budget is the truncated int value divided by
	 * 10. For example, 268435456 bytes gives 26843545 per cache.
	 */
	protected LruCache<String, BeanCache> firstCache = new KLineCache(this,(int)maxMemory / 10);

	protected LruCache<String, BeanCache> secondCache = new TLineCache(this,(int)maxMemory / 10);

	protected LruCache<String, BeanCache> thirdCache = new IndexCache(this,(int)maxMemory / 10);
	
	protected LruCache<String, TLineHistoryResBeanBox> historyCache = new TLineHistoryCache(this,(int)maxMemory / 10);
	protected LruCache<String, BeanCache> fourthCache = new QuoteCache(this,(int)maxMemory / 10);
	
	/**
	 * This cache and the spot-data cache get half the share of the others: 268435456 gives
	 * 13421772.
	 */
	protected LruCache<String, DrawingLineEntity> drawingCache = new DrawingLineCache(this,(int)maxMemory / 20);
	protected LruCache<String, BeanCache> fifthCache = new SpotDataCache(this,(int)maxMemory / 20);
	

	private BeanCacheManager()
	{

	}

	/**
	 * The instance is created on the first call, and every later call returns that same object.
	 */
	public static BeanCacheManager getInstance()
	{
		if (instance == null)
		{
			instance = new BeanCacheManager();
		}
		return instance;
	}

	public void putFirst(String key, BeanCache beancache)
	{
		firstCache.put(key, beancache);
	}

	public void putThird(String key, BeanCache beancache)
	{
		thirdCache.put(key, beancache);
	}

	public void putSecond(String key, BeanCache beancache)
	{
		secondCache.put(key, beancache);
	}

	public BeanCache getSecond(String key)
	{
		return secondCache.get(key);
	}

	public void removeThird(String key)
	{
		thirdCache.remove(key);
	}
	public void clearThird()
	{
		thirdCache.evictAll();
	}
	public void clearFourth()
	{
		fourthCache.evictAll();
	}
	
	public BeanCache getFirst(String key)
	{
		return firstCache.get(key);
	}

	public BeanCache getThird(String key)
	{
		return thirdCache.get(key);
	}

	public void putDrawing(String key, DrawingLineEntity entity)
	{
		drawingCache.put(key, entity);
	}
	public void putFifth(String key, BeanCache entity)
	{
		fifthCache.put(key, entity);
	}

	/**
	 * Replaces the drawing cache rather than evicting its entries, so all earlier entries are
	 * dropped. Later drawing calls use a DrawingLineCache2 with the same budget.
	 */
	public void resetDrawing()
	{
		drawingCache = new DrawingLineCache2(this,(int)maxMemory / 20);
	}

	public DrawingLineEntity getDrawing(String key)
	{
		return drawingCache.get(key);
	}
	public BeanCache getFifth(String key)
	{
		return fifthCache.get(key);
	}

	public void removeDrawing(String key)
	{
		drawingCache.remove(key);
	}
	public void putHistory(String key, TLineHistoryResBeanBox box)
	{
		historyCache.put(key, box);
	}
	
	public TLineHistoryResBeanBox getHistory(String key)
	{
		return historyCache.get(key);
	}
}
