/*
 * Holds ex-rights records for a stock and derives four adjustment prices on each record.
 * adjustForExRights scales the raw dividend fields by a divider that depends on the market and
 * stores the results in each StockRightBean. It reads only the dividend fields and writes only
 * priceA to priceD, so calling it again gives the same values.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.StockRightBean;
import com.dorrazo.bamboo.common.EncodingHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 除权除息数据
 */
public class StockExRightsResBean extends BaseBean implements Parcelable {

	public static final Parcelable.Creator<StockExRightsResBean> CREATOR = new StockExRightsResBeanCreator();

	List<StockRightBean> rights = new ArrayList<StockRightBean>();
	
	public final List<StockRightBean> getRights() {
		return rights;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		dest.writeInt(this.baseHeader.getCommand());
		dest.writeInt(this.baseHeader.getStatus());
		dest.writeInt(this.baseHeader.getSequence());
		dest.writeInt(this.baseHeader.getCount());
		
		dest.writeTypedList(this.rights);
	}
	
	/**
	 * For a market where the divider is 10, bonusShares 3, rightsShares 2 and cashDividend 5 give
	 * priceB = 1 + 0.3 + 0.2 + 0.5 = 2.0. With allotRate 4 and bonusAmount 6, priceA = 4 × 0.2 −
	 * 0.6 = 0.2 and priceD = −0.2. An empty list changes nothing.
	 */
	public final void adjustForExRights(int marketId){
		// 部分市场的数据按十倍存放
		float divider = 1.0f;
		// When isUnscaledMarket returns true, the divider stays 1 and the raw values are used as
		// they are.
		if(!EncodingHelper.isUnscaledMarket(marketId)){
			divider = 10.0f;
		}
		for(int i = 0; i < rights.size(); i++){
			StockRightBean right = rights.get(i);
			float priceB = 1.0f 
					+ right.getDividend().getBonusShares()/divider
					+ right.getDividend().getRightsShares()/divider
					+ right.getDividend().getCashDividend()/divider;
			float priceA = right.getAllotRate()*(right.getDividend().getRightsShares()/divider)
					- right.getBonusAmount()/divider;
			right.setPriceA(priceA);
			right.setPriceB(priceB);
			// priceC always equals priceB. priceD below uses the same terms as priceA with the
			// sign reversed.
			right.setPriceC(priceB);
			float priceD = right.getBonusAmount()/divider 
					- right.getAllotRate()*(right.getDividend().getRightsShares()/divider);
			right.setPriceD(priceD);
			
		}
	}
	
}
