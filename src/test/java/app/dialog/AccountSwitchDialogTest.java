package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.market.option.MarketRequestHandler;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.communication.market.response.OptionKickedResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountSwitchDialogTest {

	/** 行情账号被踢：提示框点【切换账号】，交易服务弹出行情账号列表，列出保存的账号（首次使用时为通用账号，已选中） */
	@Test
	public void kickedQuoteAccountOffersTheSavedAccounts() {
		Robolectric.buildService(BambooTradingService.class).create();
		BambooTradingService.currentContext = Robolectric.buildActivity(Activity.class).setup().get();
		OptionKickedResBean kicked = new OptionKickedResBean();
		kicked.setNumber(2);
		Bundle data = new Bundle();
		data.putInt("messageType", 1);
		data.putParcelable("response", kicked);
		Message m = Message.obtain();
		m.setData(data);
		new MarketRequestHandler(RuntimeEnvironment.getApplication(), 0).handleMessage(m);
		shadowOf(Looper.getMainLooper()).idle();
		// 首次使用：还没有保存的行情账号
		ServerIpSelector.appPrefs.edit().remove("accountSettingOfMarket").commit();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_left).performClick();

		AccountSwitchDialog accounts = (AccountSwitchDialog) ShadowDialog.getLatestDialog();
		ListView list = listIn(accounts.getWindow().getDecorView());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.general_number_free),
				((TextView) row.findViewById(R.id.item_account_text)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_account_check).getVisibility());
	}

	private static ListView listIn(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = listIn(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}
}
