/*
 * Draws a status bar for the standing contract, whose market and contract ids come from the
 * MarketPrefs value "standingContract" as a comma-separated pair. Quotes reach the cached
 * dorrazoBean in two ways: an EventBus Intent with responseKey -1 carries a whole QuoteBean that
 * replaces it, while one with responseKey 5, like the public updateStatusBar(ArrayList, boolean),
 * carries dynamic boxes whose matching entry patches only the ids, last price and pre-settle.
 * Every redraw goes through getStatusBarInfo, which turns the bean into four prefixed strings, and
 * then updateStatusInfo, which writes them into the views. initViews runs in onStart, so the views
 * exist before onResume redraws from the cache or shows a placeholder.
 */
package com.dorrazo.bamboo.screen.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtensionActivity extends BaseActivity {
    /**
     * Cached quote of the standing contract. findDorrazo replaces it whole; dynamic boxes only
     * patch its ids, pre-close and open.
     */
    private QuoteBean dorrazoBean;
    /**
     * Bound by initViews in onStart and null before it, so updateStatusInfo and
     * mRefreshContractInfoText need onStart to have run first.
     */
    private TextView txtContractName, txtNew, txtAppdep, txtPercent;
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting with an empty bean keeps later patches and the onResume id check from
        // dereferencing null.
        dorrazoBean = new QuoteBean();
    }

    @Override
    protected void onStart() {
        // initViews has to run here, before onResume, because mRefreshContractInfoText writes to
        // these views.
        initViews();
        requestStatusBarInfo();
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRefreshContractInfoText();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Patches the cache the same way changeDorrazo does, but redraws only when isActive is true,
     * so an inactive screen still keeps its quote current for the next redraw. A null array is
     * ignored.
     */
    public void updateStatusBar(ArrayList<DynamicResBeanBox> array, boolean isActive) {
        if (array == null) {
            return;
        }
        for (DynamicResBeanBox ob : array) {
            // The pair is parsed again for each box; a value without a comma throws
            // ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException.
            String lastcode = lib.common.base.MarketPrefs.getStringValue("standingContract", "6,33955");
            int lastcontract = Integer.valueOf(lastcode.split(",")[0]);
            int lastiid = Integer.valueOf(lastcode.split(",")[1]);

            // A box matches when its position equals the first number and its count equals the
            // second; boxes for other contracts are skipped.
            if (ob.getPosition() == lastcontract && ob.getCount() == lastiid) {
                dorrazoBean.setMarketId(lastcontract);
                dorrazoBean.setContractId(lastiid);
                // Only field ids 3 and 22 are copied, as QuoteCache reads them: the last price and
                // the pre-settle. Pre-close, open and diff keep whatever the bean already held.
                List<DynamicMiniBean> list = ob.getDynamics();
                for (DynamicMiniBean beanL : list) {
                    int fid = beanL.getIndex();
                    switch (fid) {
                        //最新
                        case 3:
                            dorrazoBean.setNewPrice(beanL.getValue());
                            break;
                        //昨结
                        case 22:
                            dorrazoBean.setPreSettlePrice(beanL.getValue());
                            break;

                        default:
                            break;
                    }
                }
                if (isActive) {
                    Map<String, String> statusbarInfoMap = getStatusBarInfo(dorrazoBean);
                    updateStatusInfo(statusbarInfoMap);
                }
            }
        }
    }

    public void requestStatusBarInfo() {
    }

    /**
     * 获取状态栏的相关控件
     */
    private void initViews() {
        txtContractName = (ContractInfoTextView) findViewById(R.id.tv_statusbar_title);
        txtNew = (ContractInfoTextView) findViewById(R.id.tv_statusbar_new);
        txtAppdep = (ContractInfoTextView) findViewById(R.id.tv_statusbar_appdep);
        txtPercent = (ContractInfoTextView) findViewById(R.id.tv_statusbar_percent);
    }


    /**
     * 得到状态栏需要的行情信息
     *
     * @param quote 合约对应的QuoteBean
     */
    private Map<String, String> getStatusBarInfo(QuoteBean quote) {
        // infoArray[0] is the display name and infoArray[1] the price decimal count, which must
        // parse as an int. A null array yields a null map, which updateStatusInfo ignores.
        String[] infoArray = com.dorrazo.advanced.bambooutils.utils.TradeUtils.getContractInfo(quote.getMarketId(), quote.getContractId());
        if (infoArray == null) {
            return null;
        }

        String contractName = infoArray[0];
        if (contractName == null) {
            contractName = "";
        }
        // 价格保留小数位数
        int falseDigit = Integer.parseInt(infoArray[1]);

        // 昨结、价格、涨跌
        float presettl = 0;
        if (quote.getPreSettle() != 0) {
            presettl = (float) quote.getPreSettle();
        } else {
            presettl = (float) quote.getPreClose();
        }

        float price = quote.getNewPrice();// 最新
        float diff = quote.getDeltaPrice();// 涨跌
        float bid = quote.getNewPrice();

        // The base price comes from pre-close, pre-settle and open through TradeUtils. Change and
        // percent are computed only when the quote is valid and this base differs from zero by
        // more than 1e-7; otherwise both stay zero.
        float zhangdiefu = TradeUtils.getNewCondClsPrice(quote.getPreClose(), quote.getPreSettle(), quote.getOpen(), quote.getMarketId(), quote.getContractId());
        float change = 0;
        float percen = 0;

        if (TradeUtils.hasValidQuote(quote) && Math.abs((zhangdiefu)) > 0.0000001F) {
            change = TradeUtils.subtractPriceByTick(quote.getMarketId(), quote.getContractId(), quote.getNewPrice(), zhangdiefu);
            percen = TradeUtils.percentOf(change, zhangdiefu);
        } else {
            change = 0;
            percen = 0;
        }

        String priceStr = MarketOptionActivity.format(price, falseDigit, 0);
        String appdepStr = MarketOptionActivity.format(change, falseDigit, 0);
        // The sign test below uses the formatted change parsed back, so the chosen branch follows
        // the text the user sees rather than the raw float.
        float appdepFlo = Float.parseFloat(appdepStr);
        String percenStr = MarketOptionActivity.format(percen, 2, 0) + "%";

        // Each value gets a four-character prefix chosen by the sign of the parsed change: "0***"
        // when negative, "****" when positive, and "1***" when zero or when the quote is invalid.
        // For example, appdepStr "-1.5" gives appdepFlo -1.5 and the "0***" branch.
        Map<String, String> valueMap = new HashMap<>();

        // A quote without a valid price shows "--" for the price and a zero-formatted change. The
        // percent still uses the computed value.
        if (!TradeUtils.hasValidQuote(quote)) {
            valueMap.put("name", "1***" + contractName);
            valueMap.put("涨幅", "1***" + percenStr);
            String appdep = "1***" + MarketOptionActivity.format(0.0, falseDigit, 0);
            valueMap.put("zhang_die", appdep);
            valueMap.put("zui_xin", "1***--");  // 最新价
        } else if (Math.abs(appdepFlo) <= 0.0000001F) {
            valueMap.put("name", "1***" + contractName);
            // With a nonzero base the formatted change is shown; otherwise the change is shown as
            // zero formatted to falseDigit decimals.
            if (TradeUtils.hasValidQuote(quote) && Math.abs((zhangdiefu)) > 0.0000001F) {
                valueMap.put("zhang_die", "1***" + appdepStr);
                valueMap.put("涨幅", "1***" + percenStr);
            } else {
                valueMap.put("涨幅", "1***" + percenStr);
                String zhangdie = "1***" + MarketOptionActivity.format(0.0, falseDigit, 0);
                valueMap.put("zhang_die", zhangdie);
            }
            if (TradeUtils.hasValidQuote(quote)) {
                valueMap.put("zui_xin", "1***" + priceStr);
            } else {
                valueMap.put("zui_xin", "1***--");  // 最新价
            }

        } else if (appdepFlo < 0) {
            valueMap.put("name", "0***" + contractName);
            valueMap.put("zhang_die", "0***" + appdepStr);
            valueMap.put("zui_xin", "0***" + priceStr);
            valueMap.put("涨幅", "0***" + percenStr);
        } else if (appdepFlo > 0) {
            valueMap.put("name", "****" + contractName);
            valueMap.put("zhang_die", "****" + appdepStr);
            valueMap.put("zui_xin", "****" + priceStr);
            valueMap.put("涨幅", "****" + percenStr);
        }
        // If the parsed change is NaN, none of the branches match, so the map comes back empty and
        // updateStatusInfo leaves the views as they were.
        return valueMap;
    }

    /**
     * 更新状态栏的各个textview的信息
     *
     * @param statusBarValueMap 状态栏的各个textview对应的信息
     */
    private void updateStatusInfo(final Map<String, String> statusBarValueMap) {
        // A null or empty map leaves all four views unchanged. The keys read below must match the
        // ones filled in by getStatusBarInfo.
        if (statusBarValueMap == null || statusBarValueMap.size() <= 0) {
            return;
        }
        txtNew.setText(statusBarValueMap.get("zui_xin"));
        txtAppdep.setText(statusBarValueMap.get("zhang_die"));
        txtPercent.setText(statusBarValueMap.get("涨幅"));
        txtContractName.setText(statusBarValueMap.get("name"));
    }

    /**
     * 注册的广播,传递更新状态栏行情
     *
     * @param it Intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateStatusBar(Intent it) {
        // A missing responseKey defaults to -1 and is treated as a single full quote; keys other
        // than -1 and 5 are ignored.
        int type = it.getIntExtra("responseKey", -1);
        if (type == -1) {
            //处理实时请求
            Parcelable parcelable = it.getParcelableExtra("response");
            findDorrazo(parcelable);
        } else if (type == 5) {
            changeDorrazo(it.getParcelableArrayListExtra("response"));
        }
    }

    /**
     * 处理常驻合约信息的变化
     */
    private void changeDorrazo(ArrayList<Parcelable> array) {
        if (array == null) {
            return;
        }

        // Every element must be a DynamicResBeanBox, because the list is cast as a whole and any
        // other element throws ClassCastException when the loop reaches it. Unlike
        // updateStatusBar(ArrayList, boolean), a match here always redraws.
        for (DynamicResBeanBox ob : (ArrayList<DynamicResBeanBox>) (ArrayList<?>) array) {
            String lastcode = lib.common.base.MarketPrefs.getStringValue("standingContract", "6,33955");
            int lastcontract = Integer.valueOf(lastcode.split(",")[0]);
            int lastiid = Integer.valueOf(lastcode.split(",")[1]);

            if (ob.getPosition() == lastcontract && ob.getCount() == lastiid) {
                dorrazoBean.setMarketId(lastcontract);
                dorrazoBean.setContractId(lastiid);
                List<DynamicMiniBean> list = ob.getDynamics();
                for (DynamicMiniBean beanL : list) {
                    int fid = beanL.getIndex();
                    switch (fid) {
                        //最新
                        case 3:
                            dorrazoBean.setNewPrice(beanL.getValue());
                            break;
                        //昨结
                        case 22:
                            dorrazoBean.setPreSettlePrice(beanL.getValue());
                            break;

                        default:
                            break;
                    }
                }
                Map<String, String> statusbarInfoMap = getStatusBarInfo(dorrazoBean);
                updateStatusInfo(statusbarInfoMap);
            }
        }
    }

    /**
     * 实时变化广播
     */
    public void findDorrazo(Parcelable parcelable) {
        // Null or non-QuoteBean payloads are ignored. Otherwise the received object itself becomes
        // the cache, whatever contract it carries, and is drawn at once.
        if (!(parcelable instanceof QuoteBean)) return;

        QuoteBean temp = (QuoteBean) parcelable;
        dorrazoBean = temp;

        Map<String, String> statusbarInfoMap = getStatusBarInfo(temp);
        updateStatusInfo(statusbarInfoMap);
    }

    /**
     * 控制行情
     */
    public void mRefreshContractInfoText() {
        // A value of -1 here means there is no usable standing contract. It stays -1 for an empty
        // pref and is reset to -1 when MabiaoManager lists no such contract in that market.
        int tempLastContract = -1;
        int tempLastIid = 0;
        String lastcode = lib.common.base.MarketPrefs.getStringValue("standingContract", "6,33955");
        if (!"".equals(lastcode)) {
            tempLastContract = Integer.valueOf(lastcode.split(",")[0]);
            tempLastIid = Integer.valueOf(lastcode.split(",")[1]);
            // For example, a pref of "2,100" looks up market "2" and keeps 2 only if its map holds
            // key "100"; a missing market map or key gives -1.
            LinkedHashMap contracts = app.market.option.MabiaoManager
                    .getContractsOfMarket(tempLastContract + "");
            boolean hasContractOnMarket = (contracts == null
                    || contracts.get(tempLastIid + "") == null) ? false : true;
            tempLastContract = hasContractOnMarket ? tempLastContract : -1;
        }
        // The cached quote is drawn when its market and contract match the standing one. Otherwise
        // a bean holding only the ids is drawn.
        if (dorrazoBean != null && -1 != dorrazoBean.getMarketId() && dorrazoBean.getMarketId() == tempLastContract
                && dorrazoBean.getContractId() == tempLastIid) {
            // Visibility is restored here because the placeholder branch below may have set the
            // three price views to GONE.
            txtContractName.setGravity(Gravity.CENTER_VERTICAL);
            txtNew.setVisibility(View.VISIBLE);
            txtAppdep.setVisibility(View.VISIBLE);
            txtPercent.setVisibility(View.VISIBLE);
            Map<String, String> statusbarInfoMap = getStatusBarInfo(dorrazoBean);
            updateStatusInfo(statusbarInfoMap);
        } else {
            if (tempLastContract == -1) {
                // With no usable contract only the centered name view stays visible. It asks the
                // user to set a standing contract once MabiaoManager is ready, and says data is
                // loading before that.
                txtContractName.setGravity(Gravity.CENTER);
                if (app.market.option.MabiaoManager.isReady()) {
                    txtContractName.setText("请设置常驻合约");
                } else {
                    txtContractName.setText("正在加载数据 ...");
                }
                txtNew.setVisibility(View.GONE);
                txtAppdep.setVisibility(View.GONE);
                txtPercent.setVisibility(View.GONE);
            } else {
                txtContractName.setGravity(Gravity.CENTER_VERTICAL);
                txtNew.setVisibility(View.VISIBLE);
                txtAppdep.setVisibility(View.VISIBLE);
                txtPercent.setVisibility(View.VISIBLE);
                QuoteBean temp = new QuoteBean();
                temp.setMarketId(tempLastContract);
                temp.setContractId(tempLastIid);
                Map<String, String> statusbarInfoMap = getStatusBarInfo(temp);
                updateStatusInfo(statusbarInfoMap);
            }
        }
    }


}
