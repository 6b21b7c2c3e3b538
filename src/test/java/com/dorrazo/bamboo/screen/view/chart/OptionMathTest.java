package com.dorrazo.bamboo.screen.view.chart;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The implied volatility the option volatility screen plots for each option quote.
 */
public class OptionMathTest {

    private static final long DAY = 86400000L;
    /** 2026-01-05 10:00 in GMT+8, the zone the day count uses. */
    private static final long QUOTE_TIME = 1767578400000L;

    @Test
    public void impliedVolatilityRecoversTheVolatilityAQuoteWasPricedWith() {
        // 90 calendar days to expiry: the year fraction is (90 + 1) / 365.
        double t = 91 / 365.0;
        double callPrice = OptionMath.blackScholesPrice(3000, 3100, 0.02, 0.25, t, 1);
        double putPrice = OptionMath.blackScholesPrice(3000, 3100, 0.02, 0.25, t, -1);

        assertEquals(25.0, OptionMath.impliedVolatility(QUOTE_TIME, 3000, callPrice, 0.02,
                QUOTE_TIME + 90 * DAY, 3100, (byte) 0), 0.01);
        assertEquals(25.0, OptionMath.impliedVolatility(QUOTE_TIME, 3000, putPrice, 0.02,
                QUOTE_TIME + 90 * DAY, 3100, (byte) 1), 0.01);
    }

    @Test
    public void expiredOptionHasNoVolatility() {
        assertEquals(0.0, OptionMath.impliedVolatility(QUOTE_TIME, 3000, 50, 0.02,
                QUOTE_TIME - 2 * DAY, 3100, (byte) 0), 0.0);
    }

    @Test
    public void priceUnderTheDiscountedIntrinsicValueIsRejected() {
        // Deep in-the-money call: S - K e^(-rt) is about 1000, so a price of 900 is impossible.
        assertEquals(0.0, OptionMath.impliedVolatility(QUOTE_TIME, 3000, 900, 0.02,
                QUOTE_TIME + 30 * DAY, 2000, (byte) 0), 0.0);
    }

    @Test
    public void callDearerThanItsUnderlyingCannotBeSolved() {
        // No volatility prices a call above the underlying, so the bracket search gives up.
        assertEquals(-100.0, OptionMath.impliedVolatility(QUOTE_TIME, 100, 150, 0.02,
                QUOTE_TIME + 30 * DAY, 100, (byte) 0), 0.0);
    }
}
