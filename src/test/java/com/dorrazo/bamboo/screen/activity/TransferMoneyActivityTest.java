package com.dorrazo.bamboo.screen.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;

import app.trade.login.TraderManager;
import com.dorrazo.advanced.common.constants.EnumClasses.TRADE_RETURN_MSG;
import com.dorrazo.advanced.communication.trade.response.FixQueryBankAccountResBean;
import com.dorrazo.advanced.trading.TradeCache;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.service.BambooTradingService;
import com.dorrazo.bamboo.trans.service.TradeMessageHandler;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class TransferMoneyActivityTest {

    /**
     * Bank to futures: after the bank list reply the first signed bank is selected; the amount
     * and both passwords go out as transfer request 30 with flag 01 for that bank account.
     */
    @Test
    public void bankToFuturesSendsTransferRequest() throws Exception {
        BambooTradingService.currentContext = RuntimeEnvironment.getApplication();
        TraderManager.currentTradingCode = "";
        TradeCache.setMoneyList(new ArrayList<Parcelable>());
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        TransferMoneyActivity screen = Robolectric.buildActivity(TransferMoneyActivity.class).setup().get();
        FixQueryBankAccountResBean bank = new FixQueryBankAccountResBean();
        bank.parse("\u000110901=Y\u000110236=B01\u000110237=6222000011112222\u000110238=工行\u000110222=1\u0001");
        ArrayList<Parcelable> banks = new ArrayList<>();
        banks.add(bank);
        TradeDataManager.holdingList.addAll(banks);
        TradeMessageHandler.getInstance(RuntimeEnvironment.getApplication()).onTradeReturn(
                TRADE_RETURN_MSG.QUERY_BANK_ACCOUNT, null, new Intent().putParcelableArrayListExtra("procTradingBankAccount", banks));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("工行", ((TextView) screen.findViewById(R.id.bank_name)).getText().toString());

        screen.transferMoney.setText("100");
        screen.findViewById(R.id.btn_bankToFutures).performClick();
        screen.viewHolder.pass1.setText("111111");
        screen.viewHolder.pass2.setText("222222");
        app.clearStartedServices();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_right).performClick();

        Intent sent = app.getNextStartedService();
        assertEquals(30, sent.getIntExtra("request", -1));
        assertEquals("01", sent.getStringExtra("transferFlag"));
        assertEquals("100.0", sent.getStringExtra("transferMoney"));
        assertEquals("6222000011112222", sent.getStringExtra("bankAccount"));
        assertEquals("B01", sent.getStringExtra("bankCode"));
        assertEquals("111111", sent.getStringExtra("userPassword"));
        assertEquals("222222", sent.getStringExtra("bankPassword"));
        TradeDataManager.holdingList.clear();
    }
}
