package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Parcelable;

import app.trade.login.TradeSessionHandler;
import app.trade.login.TraderManager;
import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeState;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.TestMyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TransferHKEXFundsActivityTest {

	/** 港交所资金划转：按钮写着“资金划转”；发起方资金账户类型取自资金应答的分账户 */
	@Test
	public void transferGoesOutWithTheFundTypeOfTheFundsReply() {
		TransferHKEXFundsActivity screen = openedWithFundTypes();
		assertEquals("资金划转", ((android.widget.Button) screen.findViewById(R.id.transferHKEX)).getText().toString());
		screen.transferMoneyEdit.setText("100");
		screen.findViewById(R.id.transferHKEX).performClick();
		screen.viewHolder.password.setText("111111");
		shadowOf(screen).clearStartedServices();

		ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();

		assertEquals("1", shadowOf(screen).getNextStartedService().getStringExtra("fromFundtype"));
	}

	/** 资金划转's confirm dialog shows one input, the password field it reads, hinted as the bank transfer's fund password; each value beside its word */
	@Test
	public void confirmDialogShowsOnlyThePasswordItReadsAndNamesItsValues() {
		TransferHKEXFundsActivity screen = openedWithFundTypes();
		screen.transferMoneyEdit.setText("100");
		screen.findViewById(R.id.transferHKEX).performClick();
		ArrayList<android.view.View> inputs = new ArrayList<android.view.View>();
		for (android.view.View v : screen.layoutDialogView.getFocusables(android.view.View.FOCUS_FORWARD)) {
			if (v instanceof android.widget.EditText && v.isShown()) {
				inputs.add(v);
			}
		}
		assertEquals(java.util.Collections.singletonList(screen.viewHolder.password), inputs);
		assertEquals("请输入资金密码", screen.viewHolder.password.getHint().toString());
		String words = "";
		for (android.widget.TextView value : new android.widget.TextView[] {screen.viewHolder.txtCurrency, screen.viewHolder.txtFromOrTo, screen.viewHolder.txtMoney}) {
			words += ((android.widget.TextView) ((android.view.ViewGroup) value.getParent()).getChildAt(0)).getText() + " ";
		}
		assertEquals("币种 方向 金额 ", words);
	}

	/** 转出 stands over the source fund bar and 转入 over the other */
	@Test
	public void eachFundBarHasItsWord() {
		TransferHKEXFundsActivity screen = openedWithFundTypes();
		android.view.ViewGroup form = (android.view.ViewGroup) screen.fromFundtypeToggle.getParent();
		assertEquals("转出", ((android.widget.TextView) form.getChildAt(form.indexOfChild(screen.fromFundtypeToggle) - 1)).getText().toString());
		assertEquals("转入", ((android.widget.TextView) form.getChildAt(form.indexOfChild(screen.toFundtypeToggle) - 1)).getText().toString());
	}

	/** 期货资金 → 港股资金 1500 in the record list: the 方向 cell's words end a gap (half a character) before the 金额 cell's figure */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the device's text widths, as on screen
	public void recordRowKeepsTheDirectionApartFromTheAmount() {
		TransferHKEXFundsActivity screen = openedWithFundTypes();
		com.dorrazo.advanced.communication.trade.response.QueryTransferHKEXRecordResTBean record = new com.dorrazo.advanced.communication.trade.response.QueryTransferHKEXRecordResTBean();
		record.parse("10901=Y\u000110384=1\u000110378=2\u000110222=1\u000110253=1500\u000110506=10:54:01\u000110244=成功\u000110243=1");
		com.dorrazo.advanced.trading.TradeDataManager.cachedPositionList.add(record);
		app.quote.bean.RequestState answer = new app.quote.bean.RequestState(com.dorrazo.advanced.common.constants.AppConstants.tradeRelatedEventName, 60);
		answer.setParcelable(record);
		screen.onTradeRelatedEvent(answer);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		com.dorrazo.advanced.trading.TradeDataManager.cachedPositionList.clear();
		android.widget.TextView direction = screen.findViewById(R.id.txt_data4), amount = screen.findViewById(R.id.txt_data5);
		int[] at = new int[2], amountAt = new int[2];
		direction.getLocationInWindow(at);
		amount.getLocationInWindow(amountAt);
		float end = 0;
		for (int i = 0; i < direction.getLineCount(); i++) end = Math.max(end, direction.getLayout().getLineRight(i));
		end += at[0] + direction.getTotalPaddingLeft();
		float start = amountAt[0] + amount.getTotalPaddingLeft() + amount.getLayout().getLineLeft(0);
		assertEquals("期货资金 / 港股资金 1500", direction.getText() + " " + amount.getText());
		assertTrue(end + " " + start, start - end >= amount.getTextSize() / 2);
	}

	/** The transfer screen of an account whose funds reply lists its 期货资金 and 港股资金 fund types, as 8003's does */
	private static TransferHKEXFundsActivity openedWithFundTypes() {
		BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
		ArrayList<Parcelable> funds = new ArrayList<Parcelable>();
		funds.add(new FixMoneyResBean());
		for (String[] type : new String[][] {{"1", "期货资金"}, {"2", "港股资金"}}) {
			FixMoneyResBean account = new FixMoneyResBean();
			account.setPrepayment(type[0]);
			account.setMarketProfit(type[1]);
			funds.add(account);
		}
		TradeCache.setMoneyList(funds);
		TradeCache.setPositions(new ArrayList<Parcelable>());
		TraderManager.currentTradingCode = "101"; // 港交所账户：资金应答带各分账户
		TransferHKEXFundsActivity screen = Robolectric.buildActivity(TransferHKEXFundsActivity.class).setup().get();
		TraderManager.currentTradingCode = "";
		TradeCache.setMoneyList(new ArrayList<Parcelable>());
		return screen;
	}

	/** 港交所账户（8003，交易类型 101）登录替身：资金应答头帧计数、各资金条线一帧，收齐后划转界面列出转出/转入资金类型 */
	@Test
	public void fundTypesOfTheLoginsMoneyAnswerReachTheTransferScreen() throws Exception {
		TradeCache.setMoneyList(new ArrayList<Parcelable>());
		TradeSessionHandler session = TestMyApplication.loginAtTradeServer("8003", "333333", RuntimeEnvironment::getApplication);
		boolean collected = TestMyApplication.await(() -> TradeCache.getMoneyList().size() == 3);
		TransferHKEXFundsActivity screen = collected ? Robolectric.buildActivity(TransferHKEXFundsActivity.class).setup().get() : null;
		session.closeConnection("test end");
		tradeserver.TradeServer.listening.close();
		TradeState.connectStatus = 0;
		TradeState.loginState = 0;
		TradeState.tradeType = TraderManager.currentTradingCode = ""; // the login answer's trade type
		assertEquals(true, collected);
		assertEquals("期货资金", screen.fromFundtypeToggle.getText());
	}
}
