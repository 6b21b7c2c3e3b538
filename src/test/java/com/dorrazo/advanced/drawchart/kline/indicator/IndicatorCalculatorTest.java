package com.dorrazo.advanced.drawchart.kline.indicator;

import static org.junit.Assert.assertEquals;

import com.dorrazo.advanced.common.constants.EnumClasses;
import com.dorrazo.advanced.communication.market.struct.KLineBean;
import com.dorrazo.advanced.drawchart.kline.IndicatorInfo;
import com.dorrazo.advanced.drawchart.kline.model.ChartAttribute;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Indicator values computed from a ten-bar series, checked against values worked out by hand:
 * MA is the plain window mean, MACD uses EMAs with weight 2/(N+1) seeded with the first close,
 * KDJ seeds K and D with the first RSV and smooths with weight 1/3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class IndicatorCalculatorTest {

    private static final float[] CLOSES = {10, 11, 12, 11, 13, 14, 13, 15, 16, 15};

    private static ArrayList<KLineBean> bars() {
        ArrayList<KLineBean> beans = new ArrayList<>();
        for (int i = 0; i < CLOSES.length; i++) {
            KLineBean bean = new KLineBean();
            bean.setTime(1700000000 + i * 86400);
            bean.setOpen(i == 0 ? CLOSES[0] : CLOSES[i - 1]);
            bean.setClose(CLOSES[i]);
            bean.setHigh(CLOSES[i] + 1);
            bean.setLow(CLOSES[i] - 1);
            bean.setVolume(100 + i);
            beans.add(bean);
        }
        return beans;
    }

    private static float last(ArrayList<ChartAttribute> line) {
        return line.get(line.size() - 1).getValue();
    }

    @Test
    public void movingAverageIsTheWindowMean() {
        ArrayList<ArrayList<ChartAttribute>> ma = new IndicatorCalculator().calculate(bars(),
                new IndicatorInfo(EnumClasses.TRENDINDEX.MA, 3, 5, 0, 0, 0, 0, 0, 0), 0, 0, 0, 0, false);
        // MA3 starts at bar 2: (10 + 11 + 12) / 3; MA5 ends with (14 + 13 + 15 + 16 + 15) / 5.
        assertEquals(8, ma.get(0).size());
        assertEquals(11f, ma.get(0).get(0).getValue(), 1e-4);
        assertEquals(46f / 3, last(ma.get(0)), 1e-4);
        assertEquals(6, ma.get(1).size());
        assertEquals(14.6f, last(ma.get(1)), 1e-4);
    }

    @Test
    public void macdFollowsEmaDiffAndSignal() {
        ArrayList<ArrayList<ChartAttribute>> macd = new IndicatorCalculator().calculate(bars(),
                new IndicatorInfo(EnumClasses.SWINGINDEX.MACD, 12, 26, 9), 0, 0, 0, 0, false);
        // Bar 1: EMA12 = (2*11 + 11*10)/13, EMA26 = (2*11 + 25*10)/27, DIFF = 0.07977;
        // DEA = 2/10 * DIFF = 0.01595; MACD = 2 * (DIFF - DEA) = 0.12764.
        float diff1 = 132f / 13 - 272f / 27;
        assertEquals(diff1, macd.get(0).get(1).getValue(), 1e-4);
        assertEquals(diff1 / 5, macd.get(1).get(1).getValue(), 1e-4);
        assertEquals(2 * (diff1 - diff1 / 5), macd.get(2).get(1).getValue(), 1e-4);
        assertEquals(1.2708f, last(macd.get(0)), 1e-3);
        assertEquals(0.7431f, last(macd.get(1)), 1e-3);
        assertEquals(1.0554f, last(macd.get(2)), 1e-3);
    }

    @Test
    public void kdjSeedsWithFirstRsvAndSmoothsByThirds() {
        ArrayList<ArrayList<ChartAttribute>> kdj = new IndicatorCalculator().calculate(bars(),
                new IndicatorInfo(EnumClasses.SWINGINDEX.KDJ, 9, 3, 3), 0, 0, 0, 0, false);
        // Bar 0: RSV = (10 - 9) / (11 - 9) = 50, so K = D = J = 50.
        assertEquals(50f, kdj.get(0).get(0).getValue(), 1e-4);
        assertEquals(50f, kdj.get(1).get(0).getValue(), 1e-4);
        // Bar 1: RSV = (11 - 9) / (12 - 9) = 66.67; K = (2*50 + 66.67)/3; D = (2*50 + K)/3; J = 3K - 2D.
        float k1 = (100f + 200f / 3) / 3;
        float d1 = (100f + k1) / 3;
        assertEquals(k1, kdj.get(0).get(1).getValue(), 1e-3);
        assertEquals(d1, kdj.get(1).get(1).getValue(), 1e-3);
        assertEquals(3 * k1 - 2 * d1, kdj.get(2).get(1).getValue(), 1e-3);
    }

    @Test
    public void bollBandsAreTheMeanPlusMinusTwoSampleDeviations() {
        ArrayList<ArrayList<ChartAttribute>> boll = new IndicatorCalculator().calculate(bars(),
                new IndicatorInfo(EnumClasses.TRENDINDEX.BOLL, 5, 5, 2), 0, 0, 0, 0, false);
        // Last window 14, 13, 15, 16, 15: mean 14.6, sample variance 5.2 / 4 = 1.3.
        float sd = (float) Math.sqrt(1.3);
        assertEquals(14.6f, last(boll.get(0)), 1e-4);
        assertEquals(14.6f + 2 * sd, last(boll.get(1)), 1e-3);
        assertEquals(14.6f - 2 * sd, last(boll.get(2)), 1e-3);
    }

    @Test
    public void cdpNewBarAppendsOneValueToEachBand() {
        IndicatorCalculator calculator = new IndicatorCalculator();
        IndicatorInfo cdp = new IndicatorInfo(EnumClasses.TRENDINDEX.CDP);
        ArrayList<KLineBean> beans = bars();
        calculator.calculate(new ArrayList<>(beans.subList(0, 9)), cdp, 0, 0, 0, 0, false);
        ArrayList<ArrayList<ChartAttribute>> lines = calculator.calculate(beans, cdp, 0, 0, 0, 2, true);
        // Bar 9 (L 14, H 16, C 15): AL = 45 / 3 - previous range 2 = 13; NL = 45 * 2 / 3 - 16 = 14.
        assertEquals(9, lines.get(2).size());
        assertEquals(13f, last(lines.get(2)), 1e-4);
        assertEquals(10, lines.get(4).size());
        assertEquals(14f, last(lines.get(4)), 1e-4);
    }
}
