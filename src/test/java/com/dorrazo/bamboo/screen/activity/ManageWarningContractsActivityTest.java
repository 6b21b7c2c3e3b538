package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.os.Parcelable;

import java.util.ArrayList;

import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageWarningContractsActivityTest {

	/** 预警管理订阅到的合约（市场 2、合约 201）收到推送的成交量时随之更新 */
	@Test
	public void pushedVolumeUpdatesTheListedContract() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ManageWarningContractsActivity m = Robolectric.buildActivity(ManageWarningContractsActivity.class).setup().get();
		QuoteBean q = new QuoteBean();
		q.setMarketId(2);
		q.setNameId(201);
		CommContractResBeanBox box = new CommContractResBeanBox();
		box.setSubFrameHead(new SubFrameHead(1, 11, 1, 0));
		box.getQuotes().add(q);
		ArrayList<Parcelable> boxes = new ArrayList<Parcelable>();
		boxes.add(box);
		ParcelResult reply = new ParcelResult(AppConstants.va, 11);
		reply.setParcelables(boxes);
		EventBus.getDefault().post(reply);

		DynamicResBeanBox push = new DynamicResBeanBox();
		push.setPosition(2);
		push.setCount(201);
		DynamicMiniBean volume = new DynamicMiniBean();
		volume.setIndex(3);
		volume.setValue(120f);
		push.getDynamics().add(volume);
		ArrayList<DynamicResBeanBox> pushes = new ArrayList<DynamicResBeanBox>();
		pushes.add(push);
		DynamicHolder holder = new DynamicHolder(AppConstants.va, pushes);
		holder.setRevision(5);
		EventBus.getDefault().post(holder);
		assertEquals(120f, m.dataLst.get(0).getVolume(), 0f);
	}
}
