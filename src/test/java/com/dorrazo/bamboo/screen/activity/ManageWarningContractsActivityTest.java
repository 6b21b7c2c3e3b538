package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.common.util.WarningManager;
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

	/** 一条预警只列一次：名称在左边固定列，右边滚动区的上限价格格子在它的表头之下、与表头同宽 */
	@Test
	public void warningShowsOnceWithItsPriceUnderItsHeading() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		WarningManager.setWarningMode(0);
		WarningContractBean b = new WarningContractBean();
		b.setMarketID(2);
		b.setNameID(201);
		b.setcName("豆粕201");
		b.setPriceCap("2900");
		b.setHasPriceCap("true");
		WarningManager.contractBeans = new ArrayList<>();
		WarningManager.contractBeans.add(b);
		WarningManager.saveContractWarnings();
		ManageWarningContractsActivity m = Robolectric.buildActivity(ManageWarningContractsActivity.class).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		WarningManager.contractBeans = new ArrayList<>();
		TextView name = ((ListView) m.findViewById(R.id.warningList_fix)).getChildAt(0).findViewById(R.id.text1);
		ListView list = m.findViewById(R.id.warningList);
		TextView price = list.getChildAt(0).findViewById(R.id.text2);
		TextView heading = (TextView) ((ViewGroup) ((ViewGroup) list.getParent()).getChildAt(0)).getChildAt(0);
		int[] at = new int[2], over = new int[2];
		price.getLocationInWindow(at);
		heading.getLocationInWindow(over);
		assertEquals("豆粕201 true false", name.getText() + " " + name.isShown() + " " + list.getChildAt(0).findViewById(R.id.text1).isShown());
		assertEquals("上限价格 2900 " + over[0] + " " + heading.getWidth(), heading.getText() + " " + price.getText() + " " + at[0] + " " + price.getWidth());
	}
}
