package com.dorrazo.advanced.communication.market;

import static com.dorrazo.advanced.communication.market.request.RequestParcelTest.copy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.response.KLineResBeanBox;
import com.dorrazo.advanced.communication.market.response.MarketPageStatisticsResBean;
import com.dorrazo.advanced.communication.market.response.OptionRecordCommonFailResBox;
import com.dorrazo.advanced.communication.market.response.PageMarketStatisticResBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.communication.market.struct.MainMenuBean;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** 行情对象经 Parcel 往返后字段不丢 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MarketParcelTest {

	private static <T extends FrameHeadPair> T heads(T bean) {
		bean.setFrameHead(new FrameHead(0x7033, 9, 8));
		bean.setSubFrameHead(new SubFrameHead(5, 1, 2, 0));
		return bean;
	}

	/** 应答对象先读两个帧头，再读其后的值 */
	@Test
	public void failBoxKeepsHeadsContractsAndTime() {
		OptionRecordCommonFailResBox box = heads(new OptionRecordCommonFailResBox());
		box.getContracts().add(new CommContractBean(4, 2604));
		box.setTime(20260101L);
		OptionRecordCommonFailResBox copy = copy(box, OptionRecordCommonFailResBox.CREATOR);
		assertEquals(0x7033, copy.getFrameHead().getType());
		assertEquals(1, copy.getContracts().size());
		assertEquals(2604, copy.getContracts().get(0).getNameId());
		assertEquals(20260101L, copy.getTime());
	}

	@Test
	public void pageStatisticBeanKeepsHeadsAndValue() {
		PageMarketStatisticResBean bean = heads(new PageMarketStatisticResBean());
		bean.setValue((byte) 1);
		PageMarketStatisticResBean copy = copy(bean, PageMarketStatisticResBean.CREATOR);
		assertEquals(1, copy.getValue());
		assertEquals(1, copy.getSubFrameHead().getChannel());
		assertEquals(1, copy(copy, PageMarketStatisticResBean.CREATOR).getValue());
	}

	@Test
	public void pageStatisticsBeanKeepsHeadsAndResultCode() {
		MarketPageStatisticsResBean bean = heads(new MarketPageStatisticsResBean());
		bean.setResultCode((byte) 1);
		MarketPageStatisticsResBean copy = copy(bean, MarketPageStatisticsResBean.CREATOR);
		assertEquals(1, copy.getResultCode());
		assertEquals(0x7033, copy.getFrameHead().getType());
	}

	@Test
	public void klineKeepsMainContract() {
		KLineBean bar = new KLineBean();
		bar.setZLIndex(3);
		bar.setZLName("ag2606");
		KLineBean copy = copy(bar, KLineBean.CREATOR);
		assertEquals("ag2606", copy.getZLName());
		assertEquals(3, copy.getZLIndex());
	}

	/** K线应答带着回显的品种号往返，交易分析仍能分辨是哪个指数的K线 */
	@Test
	public void klineBoxKeepsNameId() {
		KLineResBeanBox box = heads(new KLineResBeanBox());
		box.getKlines().add(new KLineBean());
		box.setNameId(2604);
		KLineResBeanBox copy = copy(box, KLineResBeanBox.CREATOR);
		assertEquals(2604, copy.getNameId());
		assertEquals(1, copy.getKlines().size());
	}

	/** 行情的成交额与昨持仓往返后还在，日增仓仍是持仓减昨持仓 */
	@Test
	public void quoteKeepsTurnoverAndPreviousOpenInterest() {
		QuoteBean quote = new QuoteBean();
		quote.setOpi(1200f);
		quote.setTurnover(550000f);
		quote.setPreOpenInterest(1000f);
		QuoteBean copy = copy(quote, QuoteBean.CREATOR);
		assertEquals(550000f, copy.getTurnover(), 0f);
		assertEquals(1000f, copy.getPreOpenInterest(), 0f);
		assertEquals(200f, copy.getDayPositionIncrease(), 0f);
	}

	@Test
	public void menuEntryKeepsEnabled() {
		MainMenuBean menu = new MainMenuBean();
		menu.setName("行情");
		menu.setEnabled(true);
		MainMenuBean copy = copy(menu, MainMenuBean.CREATOR);
		assertTrue(copy.isEnabled());
		assertEquals("行情", copy.getName());
	}

	/** 期权与标的波动率各回各的值 */
	@Test
	public void historyRowKeepsOptionAndSubjectVolatility() {
		OptionStdderationHistoryDataBean row = new OptionStdderationHistoryDataBean();
		row.setOptionVolatility(1f);
		row.setSubjectVolatility(2f);
		assertEquals(1f, row.getOptionVolatility(), 0f);
		assertEquals(2f, row.getSubjectVolatility(), 0f);
	}
}
