/*
 * Requests spot commodity data and looks up spot varieties. The singleton registers on the default
 * EventBus when created, sends requests through OptionManager, and receives replies in
 * onProtocoleOptionEvent on the main thread. There each non-empty column list goes into
 * BeanCacheManager's fifth cache under a comma-joined key, and the listener is told.
 * getCachedColumns reads entries back with the same key. The variety lookups scan the config held
 * by SpotVarietyConfig.
 */
package app.fx.config;

import android.content.Intent;
import android.util.SparseArray;

import app.draw.util.common.AppUtils;
import app.market.option.OptionManager;
import app.quote.bean.ParcelResult;
import app.quote.spot.SpotDataDialog;
import app.trade.util.DateUtil;
import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.BeanCacheManager;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.function.spotdata.bean.F9VarietyFileBean;
import com.dorrazo.advanced.common.function.spotdata.bean.Variety;
import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes;
import com.dorrazo.advanced.communication.market.response.DataOfSpotCommodityRes.ColData;
import com.dorrazo.advanced.communication.market.struct.BeanCache;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.KLineCalculator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpotDataManager {

	/**
	 * Created by the first getInstance call; no method here unregisters it from EventBus.
	 */
	private static SpotDataManager instance;
	
	public interface SpotDataListener{
		/** The spot data reply for a request; null when the reply carried none. */
		void onSpotDataReceived(DataOfSpotCommodityRes res);
	}
	/**
	 * Only one listener is kept. It must be a SpotDataDialog, because the reply handler casts it
	 * to that type.
	 */
	private SpotDataListener listener;
	
	private SpotDataManager(){
		EventBus.getDefault().register(this);
	}
	public static SpotDataManager getInstance(){
		if(instance==null){
			instance=new SpotDataManager();
		}
		return instance;
	}
	public void setListener(SpotDataListener l){
		listener=l;
	}
	/**
	 * Chooses the same-bar test by period: 7 compares weeks, 8 compares months, and 6 compares the
	 * second value of each date's sessionBounds. Every other period uses element 0 of
	 * checkBarStatus. For example, m_period 8 with d1 and d2 in one month returns true.
	 */
	public boolean isDrawable(int d1, int d2, int selParent, int periodGroup, int x, KLineBean targetBean,
			int m_period) {
		boolean restrict = false;
		if(m_period>230){
			restrict = KLineCalculator.checkBarStatus(d1, d2, selParent, periodGroup, m_period, x,targetBean)[0];
		}else if(m_period == 7){
			restrict = DateUtil.isSameWeek(d1, d2);
		}else if(m_period == 8){
			restrict = DateUtil.isSameMonth(d1,d2);
		}else if(m_period == 6){
			restrict = KLineCalculator.sessionBounds(d1,selParent,periodGroup)[1]==KLineCalculator.sessionBounds(d2,selParent,periodGroup)[1];
		}else{
			restrict = KLineCalculator.checkBarStatus(d1, d2, selParent, periodGroup, m_period, x,targetBean)[0];
		}
		return restrict;
	}
	/**
	 * Returns the first variety whose ID matches, or null. Expects the config and its variety list
	 * to be non-null.
	 */
	public Variety findVarietyById(int varietyId) {
		F9VarietyFileBean content = SpotVarietyConfig.getInstance().getConfig();
		ArrayList<Variety> varietyList = content.getVariety();
		for(Variety va:varietyList){
			if(va.getID()==varietyId){
				return va;
			}
		}
		return null;
	}
	/**
	 * The timestamp goes under the id extra and the row count under tabID. Request code 88 matches
	 * the case handled in onProtocoleOptionEvent. Failures are only printed.
	 */
	public void requestSpotData(long timeStamp, int rowCount, int[] colIDs) {
		Intent intent = new Intent();
		intent.putExtra("request", 88);
		intent.putExtra("id", timeStamp);
		intent.putExtra("tabID", rowCount);
		intent.putExtra("type", 6);
		intent.putExtra("colIDs", colIDs);
		try {
			OptionManager.getInstance().handleRequest(intent,
					"registSpotData");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public Variety findVariety(int marketID, int type) {
		// Matches on market and on the class ID derived from type, taking the first hit. A null
		// config or list yields null, and the result is logged either way.
		int classID = TradeUtils.getContractMultiplier(marketID, type);
		Variety vr = null;
		F9VarietyFileBean content = SpotVarietyConfig.getInstance().getConfig();
		if(content!=null){
			ArrayList<Variety> varietyList = content.getVariety();
			if(varietyList!=null){
				for(Variety va:varietyList){
					if(va.getMarketID() == marketID && va.getClassID() == classID){
						vr = va;
						break;
					}
				}
			}
		}
		AppUtils.appendAndLog(AppUtils.buildMessage("取现货品种Variety结构：marketId = ",marketID,"  nameId = ",type,"  是否有现货数据："),(vr!=null),"Quote","SpotData");
		return vr;
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onProtocoleOptionEvent(ParcelResult res) {
		String requestName=res.getName();
		if(AppConstants.SPOT_DATA_EVENT.equals(requestName)){
			switch(res.getType()){
			case 88:
				DataOfSpotCommodityRes resp1 = (DataOfSpotCommodityRes) res.getParcelable();
				if(resp1!=null){
					SparseArray<ArrayList<ColData>> allColDataSparseArray= resp1.getColumns();	
					if(allColDataSparseArray!=null&&allColDataSparseArray.size()>0){
						for(int i = 0;i<allColDataSparseArray.size();i++){
							int key = allColDataSparseArray.keyAt(i);
							ArrayList<ColData> tempColData = allColDataSparseArray.get(key);
							if(tempColData!=null&&tempColData.size()>0){
								// The key is timestamp,flag,rowCount,columnKey, for example
								// 1000,0,20,3. getCachedColumns needs a key built the same way.
								String keyCache = resp1.getTimestamp()+","+resp1.getFlag()+","+resp1.getRowCount()+","+key;
								BeanCache ba = new BeanCache();
								ba.setBeanList(tempColData);
								AppLogger.enqueueLog("Quote","SpotData","前台收到现货数据应答 将数据保存到缓存 key = "+keyCache);
								BeanCacheManager.getInstance().putFifth(keyCache, ba);
							}
						}
					}
				}
				// The listener is called even when the reply held no response, and it then
				// receives null.
				if (listener != null) {
					((SpotDataDialog)listener).onSpotDataReceived(resp1);
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Returns null when nothing is cached under the key.
	 */
	public ArrayList<ColData> getCachedColumns(String keyCache) {
		BeanCache ba = BeanCacheManager.getInstance().getFifth(keyCache);
		if(ba!=null){
			return ba.getBeanList();
		}else{
			return null;
		}
	}
}
