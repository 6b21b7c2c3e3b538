package com.dorrazo.advanced.drawchart.kline.indicator;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;
import com.dorrazo.advanced.drawchart.kline.model.RawValueAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Computes chart indicator series from k-line bars. Per-indicator caches and the SP reuse state
 * live in fields, so results of one instance depend on its earlier calls.
 */
public class IndicatorCalculator {
    private Map<String, ArrayList<ChartAttribute>> maCache;
    private Map<String, ArrayList<ChartAttribute>> expmaCache;
    private Map<String, ArrayList<ChartAttribute>> hclCache;
    private Map<String, ArrayList<ChartAttribute>> bbiCache;
    private ArrayList<ChartAttribute> averageCache;
    private Map<String, ArrayList<ChartAttribute>> ema2Cache;
    private Map<String, ArrayList<ChartAttribute>> envelopeCacheMap;
    private Map<String, ArrayList<ChartAttribute>> stochasticCacheMap;
    private ArrayList<ChartAttribute> ampCache;
    private Map<String, ArrayList<ChartAttribute>> maCache2;
    private ArrayList<KLineBean> klineBeans;
    private Map<String, ArrayList<RawValueAttribute>> dayRangeCacheMap;
    private ArrayList<ChartAttribute> bufferSeries;
    private Map<String, ArrayList<ChartAttribute>> maDiffCacheMap;
    private ArrayList<ChartAttribute> tempSeries;
    private ArrayList<ChartAttribute> workSeries;
    private ArrayList<ChartAttribute> resultSeries;
    /**
     * counter and cursor hold the first-bar time and bar count seen by the last SP call; lastClose
     * is what updateSp receives.
     */
    private int counter = 0;
    private int cursor = 0;
    private float lastClose = 0.0F;

    // Builds the series of the named indicator from its parameters.
    public ArrayList<ArrayList<ChartAttribute>> calculate(ArrayList<KLineBean> klineBeans, IndicatorInfo indicatorInfo, int maxValue, int rangeStart, int rangeEnd, int calcMode, boolean refresh) {
        // Stored first, so the helpers and the SP reuse test all read the list of this call.
        this.klineBeans = klineBeans;
        ArrayList<ArrayList<ChartAttribute>> caculate = new ArrayList<ArrayList<ChartAttribute>>();
        // A null indicatorInfo returns an empty list, never null; klineBeans has already been
        // stored by then.
        if (indicatorInfo == null) {
            return caculate;
        }
        // Only calcMode 2 skips resetCaches, so per-indicator caches carry over between calls only
        // in that mode.
        if (calcMode != 2) {
            resetCaches();
        }
        // sessionId and name both come from getName(), so the parameter chain below and the
        // dispatch after it select the same indicator. An indicator that takes parameters needs a
        // branch in both chains.
        String sessionId = indicatorInfo.getName();
        ArrayList<Integer> params = new ArrayList<Integer>();
        String name = indicatorInfo.getName();
        if ("MA".equals(name)) {
            // Evaluation runs innermost first, so addFirstParam is called before addSecondParam
            // and addThirdParam. Each helper receives params, and this outer add happens last. The
            // fallback for each later slot is chosen by the sign of the previous helper's return
            // value, not by that slot's own getParam value. For the first slot, a negative value
            // takes the default and zero is kept.
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 5, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 10, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 20, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : 40);
            // Same rule for the remaining slots: a negative value takes the default and zero is
            // kept. For MA slots six to eight the default is itself 0.
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : 60);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : 0);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : 0);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : 0);
        } else if ("EXPMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 5, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 10, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 20, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : 40);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : 60);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : 0);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : 0);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : 0);
        } else if ("SAR".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 4, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 20);
        } else if ("BOLL".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : 26, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : 26, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : 2);
        } else if ("PUBU".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.PUBU_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.PUBU_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.PUBU_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.PUBU_PARAM_4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.PUBU_PARAM_5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.PUBU_PARAM_6);
        } else if ("HCL".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.HCL_PARAM_1);
        } else if ("BBIBOLL".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.BBIBOLL_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.BBIBOLL_PARAM_2);
        } else if ("DONCHIAN".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.DONCHIAN_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.DONCHIAN_PARAM_2);
        } else if ("MIKE".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.MIKE_PARAM_1);
        } else if ("BBI".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.BBI_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.BBI_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.BBI_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.BBI_PARAM_4);
        } else if ("DKX".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.DKX_PARAM_1);
        } else if ("EMA2".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.EMA2_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.EMA2_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.EMA2_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.EMA2_PARAM_4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.EMA2_PARAM_5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.EMA2_PARAM_6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.EMA2_PARAM_7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.EMA2_PARAM_8);
        } else if ("SMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.SMA_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.SMA_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.SMA_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.SMA_PARAM_4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.SMA_PARAM_5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.SMA_PARAM_6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.SMA_PARAM_7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.SMA_PARAM_8);
        } else if ("MV".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.MV_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.MV_PARAM_2);
        } else if ("VR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.VR_PARAM_1);
        } else if ("RSI".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.RSI_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.RSI_PARAM_2);
        } else if ("BIAS".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.BIAS_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.BIAS_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.BIAS_PARAM_3);
        } else if ("MACD".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.MACD_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.MACD_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.MACD_PARAM_3);
        } else if ("WR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.WR_PARAM_1);
        } else if ("KDJ".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.KDJ_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.KDJ_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.KDJ_PARAM_3);
        } else if ("ATR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ATR_PARAM_1);
        } else if ("DMI".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.DMI_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.DMI_PARAM_2);
        } else if ("CCI".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.CCI_PARAM_1);
        } else if ("PSY".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.PSY_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.PSY_PARAM_2);
        } else if ("ROC".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ROC_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.ROC_PARAM_2);
        } else if ("MTM".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.MTM_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.MTM_PARAM_2);
        } else if ("KD".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.KD_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.KD_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.KD_PARAM_3);
        } else if ("SLOWKD".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.SLOWKD_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.SLOWKD_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.SLOWKD_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.SLOWKD_PARAM_4);
        } else if ("CR".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.CR_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.CR_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.CR_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.CR_PARAM_4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.CR_PARAM_5);
        } else if ("DDI".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.DDI_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.DDI_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.DDI_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.DDI_PARAM_4);
        } else if ("DMA".equals(name)) {
            params.add(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.DMA_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.DMA_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.DMA_PARAM_3);
        } else if ("ADTM".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ADTM_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.ADTM_PARAM_2);
        } else if ("ARBR".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ARBR_PARAM_1);
        } else if ("SRDM".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.SRDM_PARAM_1);
        } else if ("MI".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.MI_PARAM_1);
        } else if ("SHORT".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.SHORT_PARAM_1);
        } else if ("LON".equals(name)) {
            params.add(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.LON_PARAM_1);
        } else if ("ENV".equals(name)) {
            params.add(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.ENV_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.ENV_PARAM_2);
        } else if ("TRMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.TRMA_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.TRMA_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.TRMA_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.TRMA_PARAM_4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.TRMA_PARAM_5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.TRMA_PARAM_6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.TRMA_PARAM_7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.TRMA_PARAM_8);
        } else if ("TSMA".equals(name)) {
            params.add(AppUtils.addThirdParam(AppUtils.addSecondParam(AppUtils.addFirstParam(indicatorInfo.getParam1() >= 0 ? indicatorInfo.getParam1() : AppConstants.TSMA_PARAM_1, params, indicatorInfo) >= 0 ? indicatorInfo.getParam2() : AppConstants.TSMA_PARAM_2, params, indicatorInfo) >= 0 ? indicatorInfo.getParam3() : AppConstants.TSMA_PARAM_3, params, indicatorInfo) >= 0 ? indicatorInfo.getParam4() : AppConstants.TSMA_PARAM_4);
            params.add(indicatorInfo.getParam5() >= 0 ? indicatorInfo.getParam5() : AppConstants.TSMA_PARAM_5);
            params.add(indicatorInfo.getParam6() >= 0 ? indicatorInfo.getParam6() : AppConstants.TSMA_PARAM_6);
            params.add(indicatorInfo.getParam7() >= 0 ? indicatorInfo.getParam7() : AppConstants.TSMA_PARAM_7);
            params.add(indicatorInfo.getParam8() >= 0 ? indicatorInfo.getParam8() : AppConstants.TSMA_PARAM_8);
        }
        ArrayList<ChartAttribute> maList;
        if (sessionId.equals("MA")) {
            if (maCache == null) {
                maCache = new HashMap<String,ArrayList<ChartAttribute>>();
            }
            int colorIdx = 0;
            for (int period : params) {
                maList = calcMa(period,maCache, calcMode, refresh,colorIdx);
                if (maList != null) {
                    caculate.add(maList);
                }
                // colorIdx advances even when calcMa returns null, so each period's color follows
                // its parameter slot, not its position in the result.
                colorIdx++;
            }
        }
        else if(sessionId.equals("EXPMA")){
			if( expmaCache == null ) {
				expmaCache = new HashMap<String,ArrayList<ChartAttribute>>();
			}
			int colorIdx = 0;
			for(int period : params) {
				maList = calcExpma(period,expmaCache, calcMode, refresh, colorIdx);
				if(maList != null) {
					caculate.add( maList );
				}
				colorIdx++;
			} 
		} else if(sessionId.equals("SAR")){
			if( params.size() == 3 ) {
				maList = calcSar(params.get(0),params.get(1),params.get(2));
				// SAR is left out of the result when its series is empty.
				if(maList.size() > 0) {
					caculate.add(maList);
				}
			}
		} else if(sessionId.equals("BOLL")){
			if( params.size() == 3 ) {
				// BOLL computes its average without a cache. Both bands are built from this same
				// list, with selector 0 and then 1.
				ArrayList<ChartAttribute> ma = calcMa(params.get(0),null, calcMode, refresh,0);
				caculate.add(ma);
				caculate.add( calcBollBand(ma,params.get(1),params.get(2),0) );
				caculate.add( calcBollBand(ma,params.get(1),params.get(2),1) );
			}
		} else if("PUBU".equals(sessionId)) {
			// Every PUBU period adds one series with no null check, so the result has one list per
			// entry in params.
			for(int period : params) {
				caculate.add( calcPubu(period) );
			}
		} else if("HCL".equals(sessionId)) {
			if(params.size() == 1) {
				ArrayList<ChartAttribute> ma1 = calcHclUpper(params.get(0),calcMode,refresh);
				ArrayList<ChartAttribute> ma2 = calcHclLower( params.get(0),calcMode,refresh);
				// hclCache is created only here, after the upper and lower series and before
				// calcMa needs it. Output order is upper, lower, then the average.
				if( hclCache == null ){
					hclCache = new HashMap<String,ArrayList<ChartAttribute>>();
				}
				ArrayList<ChartAttribute> ma3 = calcMa(params.get(0),hclCache,calcMode,refresh,0);
				caculate.add(ma1);
				caculate.add(ma2);
				caculate.add(ma3);
			}
		} else if("CDP".equals(sessionId)) {
			
			// CDP takes no parameters. Its four bands are computed before calcCdp, yet calcCdp's
			// series goes first, so the output order is CDP, AH, AL, NH, NL.
			ArrayList<ChartAttribute> ahl = calcCdpAh( calcMode,refresh);
			ArrayList<ChartAttribute> alw = calcCdpAl( calcMode,refresh);
			ArrayList<ChartAttribute> NAH = calcCdpNh( calcMode,refresh);
			ArrayList<ChartAttribute> NAL = calcCdpNl( calcMode,refresh);
			
			caculate.add(calcCdp(calcMode, refresh));
			caculate.add(ahl);
			caculate.add(alw);
			caculate.add(NAH);
			caculate.add(NAL);
		} else if("BBIBOLL".equals(sessionId)) {
			if(params.size() == 2 ) {
				ArrayList<ChartAttribute> bbi = calcBbi( calcMode, refresh );
				caculate.add(bbi);
				caculate.addAll( calcBbiBollBands( bbi,params.get(0),params.get(1)) );
			}
		} else if ("DONCHIAN".equals(sessionId)) {
			if(params.size() == 2) {
				caculate.addAll( calcDonchian(params.get(0), params.get(1)) );
			}
		} else if("MIKE".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll(buildBandSeries(params.get(0),calcMode,refresh));
			}
		} else if("BBI".equals(sessionId)) {
			if(params.size() == 4) {
				// bbiCache is only made non-null here; calcBbiAverage is not passed it.
				if( bbiCache == null) {
					bbiCache = new HashMap<String,ArrayList<ChartAttribute>>();
				}
				caculate.add(calcBbiAverage(params.get(0),params.get(1),params.get(2),params.get(3),calcMode,refresh) );
			}
		} else if("DKX".equals(sessionId)) {
			if(params.size() == 1) {
				ArrayList<ChartAttribute> dkx = calcDkx(calcDkxMid( calcMode,refresh),calcMode,refresh);
				ArrayList<ChartAttribute> dkxMa = calcSeriesAverage(dkx,params.get(0),calcMode,refresh);
				// averageCache holds a reference to the same DKX average list that is returned.
				averageCache = dkxMa;
				caculate.add(dkx);
				caculate.add(dkxMa);
			}
		} else if("SP".equals(sessionId)) {
            ArrayList<ChartAttribute> cache;
            // The cached SP series is reused only when the bar count and first-bar time both match
            // the previous SP call and the cache holds more than one entry. In that case updateSp
            // works on it with lastClose. Any other case rebuilds the series with buildSp,
            // including a new bar, a window moved to a new first time, or no cache yet.
            if (klineBeans.size() == cursor && klineBeans.get(0).getTime() == counter && (cache = this.ampCache) != null && cache.size() > 1) {
                updateSp(cache, klineBeans, lastClose, rangeStart, rangeEnd, maxValue);
            } else {
                this.ampCache = buildSp(this, klineBeans, rangeStart, rangeEnd, maxValue);
            }
            caculate.add(this.ampCache);
            // These two fields are the key for the reuse test above, so they must be written after
            // every SP call, whichever branch ran. Example: after a call with 300 bars starting at
            // time T, cursor is 300 and counter is T. A later call with 300 bars starting at T
            // updates the cache; one with 301 bars rebuilds it. get(0) here needs at least one
            // bar.
            this.counter = this.klineBeans.get(0).getTime();
            this.cursor = this.klineBeans.size();
        } else if("EMA2".equals(sessionId)) {
			if( ema2Cache == null ) {
				ema2Cache = new HashMap<String,ArrayList<ChartAttribute>>();
			}
            int colorIdx = 0;
			for(int period : params) {
				maList = calcEma2(klineBeans,period,ema2Cache, calcMode,refresh,colorIdx);
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		} else if("SMA".equals(sessionId)) {
			if(envelopeCacheMap == null) {
				envelopeCacheMap = new HashMap<String,ArrayList<ChartAttribute>>();
			}
            int colorIdx = 0;
			int[] extraParams = indicatorInfo.getExtraParams();
			for(int period : params) {
                // Weights are read from getExtraParams by slot index, so the array needs an entry
                // for every period in params. A weight of zero or less falls back to
                // SMA_DEFAULT_WEIGHT.
                int weight = extraParams[colorIdx];
                weight = (weight > 0) ? weight : AppConstants.SMA_DEFAULT_WEIGHT;
                maList = calcSma(klineBeans,period, weight, envelopeCacheMap,calcMode,refresh,colorIdx);
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		} else if("CJL".equals(sessionId)) {
			// CJL, CCL, MV, OBV and OPI add their series straight into the result list instead of
			// returning one.
			calcCjl(caculate,calcMode,refresh,rangeStart,rangeEnd);
		} else if("CCL".equals(sessionId)) {
			calcCcl(caculate,calcMode,refresh);
		} else if("MV".equals(sessionId)) {
			if( params.size() == 2) {
				calcMv(caculate,params,calcMode,refresh);
			}
		} else if("OBV".equals(sessionId)) {
			calcObv(caculate,calcMode,refresh);
		} else if("VR".equals(sessionId)) {
			int param = 0;
			if(params.size() == 1) {
				param = params.get( 0 );
				
				caculate.add(calcVr(param,calcMode,refresh));
			}
		} else if("OPI".equals(sessionId)) {
			calcOpi(caculate,calcMode,refresh);
		} else if("RSI".equals(sessionId)) {
			if( params.size() == 2 ) {
				ArrayList<ChartAttribute> rsi1 = calcRsi(params.get(0));
				ArrayList<ChartAttribute> rsi2 = calcRsi(params.get(1));
				
				caculate.add( rsi1 );
				caculate.add( rsi2 );
			}
		} else if("BIAS".equals(sessionId)) {
			if( params.size() == 3 ) {
				ArrayList<ChartAttribute> bias1 = calcBias(params.get(0));
				ArrayList<ChartAttribute> bias2 = calcBias(params.get(1));
				ArrayList<ChartAttribute> bias3 = calcBias(params.get(2));
				
				caculate.add( bias1 );
				caculate.add( bias2 );
				caculate.add( bias3 );
			}
		} else if("MACD".equals(sessionId)) {
			if( params.size() == 3 ){
				// Order matters here: DEA is derived from DIFF, and the bar series is derived from
				// both.
				ArrayList<ChartAttribute> diff = calcMacdDiff(params.get(0),params.get(1));
				ArrayList<ChartAttribute> dea = calcMacdDea(diff,params.get(2));
				ArrayList<ChartAttribute> macd = calcMacdBar(diff,dea);
				caculate.add(diff);
				caculate.add(dea);
				caculate.add(macd);
			}
		} else if("WR".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.add(calcWr(params.get(0),calcMode,refresh));
			}
		} else if("KDJ".equals(sessionId)) {
			if(params.size() == 3) {
				// A missing "K", "D" or "J" key puts a null entry in the result, since Map.get
				// returns null.
				Map<String,ArrayList<ChartAttribute>> kdj = calcKdj(params.get(0),params.get(1),params.get(2),calcMode,refresh);
				caculate.add(kdj.get("K"));
				caculate.add(kdj.get("D"));
				caculate.add(kdj.get("J"));
			}
		} else if("ATR".equals(sessionId)) {
			if(params.size() == 1) {
				ArrayList<ChartAttribute> tr = calcTr(calcMode,refresh);
				ArrayList<ChartAttribute> atr = calcAtr(params.get(0),tr,calcMode,refresh);
				caculate.add(tr);
				caculate.add(atr);
			}
		} else if("DMI".equals(sessionId)) {
			if( params.size() == 2 ) {
				// params.get(0) sets the TR smoothing and both directional movements;
				// params.get(1) sets DX and its average. calcDx receives the minus series before
				// the plus series.
				ArrayList<ChartAttribute> tr = calcTr(calcMode,refresh);
				ArrayList<ChartAttribute> atr = calcDmiTr(params.get(0),tr,calcMode,refresh);
				ArrayList<ChartAttribute> pdi = calcPlusDm(params.get(0));
				ArrayList<ChartAttribute> ndi = computeMinusDm(params.get(0));
				ArrayList<ChartAttribute> pdi2 = calcDi(pdi,atr);
				ArrayList<ChartAttribute> ndi2 = calcDi(ndi,atr);
				ArrayList<ChartAttribute> dx = calcDx(ndi2,pdi2,params.get(1));
				ArrayList<ChartAttribute> adx = computePairAverage(dx,params.get(1));
				caculate.add( pdi2 );
				caculate.add( ndi2 );
				caculate.add( dx );
				caculate.add( adx );
			}
		} else if("CCI".equals(sessionId)) {
			if(params.size() == 1) {
				// Each step feeds the next: typical price, its average, the deviation from that
				// average, then CCI from all three.
				ArrayList<ChartAttribute> tp = calcTypicalPrice(calcMode,refresh);
				ArrayList<ChartAttribute> ma = calcCciAverage(params.get(0),tp,calcMode,refresh);
				ArrayList<ChartAttribute> maq = calcCciDeviation(tp,ma,params.get(0),calcMode,refresh);
				caculate.add(calcCci(tp,ma,maq,params.get(0),calcMode,refresh));
			}
		} else if("PSY".equals(sessionId)) {
			if(params.size() == 2) {
				ArrayList<ChartAttribute> psy = calcPsy(params.get(0),calcMode,refresh);
				ArrayList<ChartAttribute> psyma = calcPsyMa(psy,params.get(1),calcMode,refresh);
				caculate.add(psy);
				caculate.add(psyma);
			}
		} else if("ROC".equals(sessionId)) {
			if(params.size() == 2) {
				ArrayList<ChartAttribute> roc = calcRoc(params.get(0),calcMode,refresh);
				ArrayList<ChartAttribute> rocma = movingAverage(roc,params.get(1),calcMode,refresh);
				caculate.add(roc);
				caculate.add(rocma);
			}
		} else if("MTM".equals(sessionId)) {
			if(params.size() == 2) {
				ArrayList<ChartAttribute> mtm = calcMtm(params.get(0),calcMode,refresh);
				ArrayList<ChartAttribute> mtmma = calcMtmMa(mtm,params.get(1),calcMode,refresh);
				caculate.add(mtm);
				caculate.add(mtmma);
			}
		} else if("KD".equals(sessionId)) {
			if(params.size() == 3) {
				Map<String,ArrayList<ChartAttribute>> kd = calcKd(params.get(0),params.get(1),params.get(2),calcMode,refresh);
				caculate.add(kd.get("K"));
				caculate.add(kd.get("D"));
			}
		} else if("SLOWKD".equals(sessionId)) {
			if(params.size() == 4) {
				Map<String,ArrayList<ChartAttribute>> slowkd = calcSlowKd(params.get(0),params.get(1),params.get(2),params.get(3),calcMode,refresh);
				caculate.add(slowkd.get("K"));
				caculate.add(slowkd.get("D"));
			}
		} else if("CR".equals(sessionId)) {
			if(params.size() == 5) {
				// The first CR parameter sets the CR period, and each of the other four gives one
				// average of that same series.
				ArrayList<ChartAttribute> m = calcCr(params.get(0));
				ArrayList<ChartAttribute> maq1 = calcCrMa(m,params.get(1));
				ArrayList<ChartAttribute> maq2 = calcCrMa(m,params.get(2));
				ArrayList<ChartAttribute> maq3 = calcCrMa(m,params.get(3));
				ArrayList<ChartAttribute> maq4 = calcCrMa(m,params.get(4));
				caculate.add(m);
				caculate.add(maq1);
				caculate.add(maq2);
				caculate.add(maq3);
				caculate.add(maq4);
			}
		} else if("DDI".equals(sessionId)) {
			if(params.size() == 4) {
				// calcDdi takes the first three parameters, and only its first two lists are used.
				// The fourth parameter sets the average of the second list.
				List<ArrayList<ChartAttribute>> ddi = calcDdi(params.get(0),params.get(1),params.get(2));
				ArrayList<ChartAttribute> pdi2 = ddi.get(0);
				ArrayList<ChartAttribute> mdi2 = ddi.get(1);
				ArrayList<ChartAttribute> ddi2 = calcDdiAverage(mdi2,params.get(3));
				caculate.add(pdi2);
				caculate.add(mdi2);
				caculate.add(ddi2);
			}
		} else if("DMA".equals(sessionId)) {
			if( params.size() == 3 ) {
				ArrayList<ChartAttribute> d1 = calcMa(params.get(0),null, calcMode, refresh,0);
				ArrayList<ChartAttribute> d2 = calcMa(params.get(1),null, calcMode, refresh,0);
				// The two calcMa results can differ in length, so both are cut to the shorter one
				// and aligned at their ends, keeping the last entries of each on the same bar.
				// Example: 100 bars, d1 with 91 entries and d2 with 81 gives size 81, fromIndex1
				// 10 and fromIndex2 0.
				int size = Math.min(d1.size(), d2.size());
				int fromIndex1 = d1.size() - size;
				int fromIndex2 = d2.size() - size;
				ArrayList<ChartAttribute> dma = new ArrayList<ChartAttribute>();
				// Leading NEGATIVE_INFINITY entries pad dma so its entries line up with
				// klineBeans. In the example above, 19 pads plus 81 differences give 100 entries.
				for(int index = 0; index < klineBeans.size() - size;index ++ ) {
					dma.add( new ChartAttribute(Float.NEGATIVE_INFINITY) );
				}
				for(int index = 0;index < size; index ++ ) {
					dma.add( new ChartAttribute( d1.get(index+fromIndex1).getValue() - d2.get(index+fromIndex2).getValue() ) );
				}
				// The DMA average always runs with calcMode 0 and refresh false, whatever the
				// caller passed.
				ArrayList<ChartAttribute> ddd = calcSeriesAverage(dma,params.get(2),0,false);
				caculate.add(dma);
				caculate.add(ddd);
			}
		} else if("ADTM".equals(sessionId)) {
			if(params.size() == 2) {
				List<ArrayList<ChartAttribute>> adtm = calcAdtm(params.get(0),params.get(1));
				ArrayList<ChartAttribute> dtm = adtm.get(0);
				ArrayList<ChartAttribute> adtm2 = adtm.get(1);
				caculate.add(dtm);
				caculate.add(adtm2);
			}
		} else if("ARBR".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll( calcArbr(params.get(0)) );
			}
		} else if("SRDM".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll(calcSrdm(params.get(0)));
			}
		} else if("LON".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll( calcLon(params.get(0),rangeStart,rangeEnd) );
			}
		} else if("MI".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll(calcMi( params.get(0),calcMode,refresh));
			}
		} else if("SHORT".equals(sessionId)) {
			if(params.size() == 1) {
				caculate.addAll( calcShort( params.get(0) ) );
			}
		} else if("DPO".equals(sessionId)) {
			caculate.add( calcDpo(calcMode,refresh ) );
		} else if("ASI".equals(sessionId)) {
			caculate.add( calcAsi(calcMode,refresh ) );
		} else if("ENV".equals(sessionId)) {
			// There is no size check here; this relies on the ENV parameter branch having put at
			// least two entries in params.
			caculate.addAll( calcEnv(params.get(0),params.get(1),calcMode,refresh ) );
		} else if("TRMA".equals(sessionId)) {
			if(stochasticCacheMap == null) {
				stochasticCacheMap = new HashMap<String,ArrayList<ChartAttribute>>();
			}
			// Both TRMA maps are made non-null, but only stochasticCacheMap is passed to calcTrma.
			if(maCache2 == null) {
				maCache2 = new HashMap<String,ArrayList<ChartAttribute>>();
			}
            int colorIdx = 0;
			for(int period : params) {
				maList = calcTrma(period, stochasticCacheMap, calcMode, refresh, colorIdx);
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		} else if("TSMA".equals(sessionId)) {
			if(maDiffCacheMap == null) {
				maDiffCacheMap = new HashMap<String,ArrayList<ChartAttribute>>();
			}
			if(dayRangeCacheMap == null) {
				dayRangeCacheMap = new HashMap<String,ArrayList<RawValueAttribute>>();
			}
            int colorIdx = 0;
			for(int period : params) {
				maList = null;
				// A period of zero or less is skipped, but colorIdx still advances so later
				// periods keep their slot.
				if(period > 0) {
					maList = calcTsma(period, this.dayRangeCacheMap, maDiffCacheMap, refresh, colorIdx);
				}
				if( maList != null ) {
					caculate.add(maList);
				}
                colorIdx++;
			}
		}
		
		// An unknown name, a null indicatorInfo or a failed size check all yield an empty list.
		// Map-based indicators can add null entries.
		return caculate;
	}
}
