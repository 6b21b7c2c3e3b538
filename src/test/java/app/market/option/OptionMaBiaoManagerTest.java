package app.market.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.response.OptionContractResBeanBox;
import com.dorrazo.advanced.communication.market.struct.OptionCodeBean;
import com.dorrazo.advanced.communication.market.struct.OptionContractMinflagBean;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;
import com.dorrazo.advanced.trading.TradeDataManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionMaBiaoManagerTest {

	/** 码表是进程内的静态表：不把这里的假规则留给后面连替身服务器的测试 */
	@After
	public void clearTables() {
		AppConstants.optionRules.clear();
		AppConstants.optionCodesByRuleKey.clear();
		AppConstants.optionCodeMap.clear();
		AppConstants.optionRuleMap.clear();
		AppConstants.optionIdByCode.clear();
	}

	/** 收到的期权码表就是下单、条件单等界面查找的那几张表 */
	@Test
	public void receivedCodeTableIsWhatTheOrderScreensLookUp() {
		OptionRuleBean rule = new OptionRuleBean();
		rule.setMarketID(12);
		rule.setNameID(7);
		rule.setChangePrice(0.5f);
		OptionCodeBean code = new OptionCodeBean();
		code.setIItSelfMarketID(12);
		code.setIItSelfNameID(301);
		code.setCode(10004321L);
		OptionContractMinflagBean option = new OptionContractMinflagBean();
		option.setContract(new ContractMinflagNewBean(12, 301));
		code.setOption(option);
		ArrayList<OptionCodeBean> codes = new ArrayList<OptionCodeBean>();
		codes.add(code);
		OptionContractResBeanBox box = new OptionContractResBeanBox();
		box.setRule(rule);
		box.setCodes(codes);
		// 规则表先到；最后一条规则的码表到达时才存库，这里收的是前一条
		OptionRuleBean lastRule = new OptionRuleBean();
		lastRule.setMarketID(12);
		lastRule.setNameID(8);
		AppConstants.optionRules.add(rule);
		AppConstants.optionRules.add(lastRule);

		OptionMaBiaoManager.getInstance().onMaBiaoReceived(box);

		assertSame(code, AppConstants.optionCodeMap.get("12,301"));
		assertEquals(0.5f, AppConstants.optionRuleMap.get("12,301").getChangePrice(), 0f);
		// 成交回报里的合约代码经同一张表找到行情键
		assertEquals("12,301", TradeDataManager.findContractKey("1", "10004321"));
	}
}
