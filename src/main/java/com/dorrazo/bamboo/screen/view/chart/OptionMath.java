/*
 * Numeric and calendar helpers for option charts. impliedVolatility inverts blackScholesPrice by
 * bisection, and blackScholesPrice relies on the normalCdf approximation. The three date methods
 * build lists of history beans whose time is epoch seconds cast to int and whose display text
 * comes from DateUtil, one bean per Monday, weekday or month step.
 */
package com.dorrazo.bamboo.screen.view.chart;

import app.trade.util.DateUtil;

import com.dorrazo.advanced.communication.market.struct.OptionStdderationHistoryDataBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OptionMath {


    /**
     * 计算期权隐含波动率（IV），输出百分比形式，例如 24.37 表示 24.37%
     *
     * @param quoteTime        报价时间（毫秒）
     * @param underlyingPrice  标的资产价格
     * @param optionPrice      期权价格
     * @param riskFreeRate     无风险利率（如 0.02 = 2%）
     * @param expirationTime   到期时间（毫秒）
     * @param strikePrice      行权价
     * @param optionType       期权类型：0 = Call，1 = Put
     * @return 隐含波动率（百分比），如 24.37 表示 24.37%
     */
    public static double impliedVolatility(long quoteTime, double underlyingPrice, double optionPrice,
                                           double riskFreeRate, long expirationTime, double strikePrice,
                                           byte optionType) {
        // 防御性检查
        if (underlyingPrice < 0) return 0.0;
        // A rate of zero or below is replaced before any pricing.
        if (riskFreeRate <= 0) riskFreeRate = 0.015; // 默认利率 1.5%

        Date quoteDate = new Date(quoteTime);
        Date expDate = new Date(expirationTime);
        try {
            // dte is a day difference from DateUtil; a negative value returns 0 just below.
            int dte = DateUtil.getDayOfYearDiff(quoteDate, expDate);

            // Time to expiry counts the quote day as well: a difference of 0 gives 1/365 of a
            // year, and 29 gives 30/365, about 0.082.
            if (dte < 0) return 0.0; // 已到期，波动率无意义

            // 转换为年化时间
            double t = (dte + 1) / 365.0;

            // 转换期权类型：0=Call(1), 1=Put(-1)
            int cp;
            // Any type other than 0 or 1 gives cp 0, and blackScholesPrice multiplies its result
            // by that value.
            if (optionType == 0) {
                cp = 1;
            } else {
                if (optionType == 1) {
                    cp = -1;
                } else {
                    cp = 0;
                }
            }

            // 理论价格下限检查
            double intrinsicValue = (cp == 1)
                    ? (underlyingPrice - strikePrice * Math.exp(-riskFreeRate * t))
                    : (strikePrice * Math.exp(-riskFreeRate * t) - underlyingPrice);

            // Prices more than 1% under the discounted lower bound are rejected: a call with S
            // 100, K 95, r 0.015 and t 30/365 has a bound of about 100 − 94.88 = 5.12, so a price
            // of 5.00 falls under 5.07 and returns 0.
            if (optionPrice < intrinsicValue * 0.99) { // 允许微小误差
                return 0.0;
            }


            // The search starts between almost zero and 30% volatility; the upper end doubles
            // (0.6, 1.2, ...) until its model price reaches the option price, which works because
            // the model price rises with volatility.
            double volMin = 0.00001, volMax = 0.30, volGuess;
            // 扩展初始猜测区间，确保 volMax 的价格 >= optionPrice
            while (blackScholesPrice(underlyingPrice, strikePrice, riskFreeRate, volMax, t, cp) < optionPrice) {
                volMax *= 2.0;
                // Past 1e10 the method gives up with -100, the same value the unsolved case
                // produces after scaling by 100.
                if (volMax > 1e10) {
                    // 找不到上界，按求解失败处理
                    return -100.0;
                }
            }

            double volumePrice = 0.0;
            // 二分法迭代求解
            boolean solved = false;
            // Each step halves the interval and stops once the model price is within 0.00001 of
            // the option price; after 100 steps without that, the result is marked -1.
            for (int i = 0; i < 100; i++) {

                // 取区间中点
                volGuess = (volMin + volMax) * 0.5;

                // 当前猜测的理论价格
                double price = blackScholesPrice(underlyingPrice, strikePrice, riskFreeRate, volGuess, t, cp);

                // 误差判断
                if (Math.abs(price - optionPrice) < 0.00001) {
                    volumePrice = volGuess;
                    solved = true;
                    break;
                }

                // 更新区间
                if (price < optionPrice) {
                    volMin = volGuess;
                } else {
                    volMax = volGuess;
                }

            }

            // -1 becomes -100 after the percentage scaling, so callers see -100 for both failure
            // kinds and 0 for rejected input.
            if (!solved) {
                volumePrice = -1.0;
            }

            // 输出百分比形式（如 0.2437 → 24.37）
            return volumePrice * 100.0;
        } catch (Exception e) {
            // Any exception thrown inside yields 0.
            return 0.0;
        }

    }


    /**
     * Black-Scholes 模型计算期权理论价格
     *
     * @param S    标的资产现价
     * @param K    行权价
     * @param r    无风险利率
     * @param v    波动率
     * @param T    到期时间（年）
     * @param CP   1 = Call, -1 = Put
     * @return 期权理论价格
     */
    public static double blackScholesPrice(double S, double K, double r, double v, double T, int CP) {
        // Covers both sides with one formula: with CP 1 it gives S·N(d1) − K·e^(−rT)·N(d2), and
        // with CP -1 the sign flips inside N and on the result, giving K·e^(−rT)·N(−d2) −
        // S·N(−d1).
        double sqrtT = Math.sqrt(T);
        double d1 = 0.5 * v * sqrtT + (Math.log(S / K) + r * T) / (v * sqrtT);
        double d2 = d1 - v * sqrtT;

        return (normalCdf(d1 * CP) * S - normalCdf(d2 * CP) * K / Math.exp(r * T)) * CP;
    }

    /**
     * 标准正态分布累积分布函数（CDF）的近似实现
     * 使用 Abramowitz & Stegun 公式
     */
    public static double normalCdf(double x) {
        // Beyond ±6 the result is fixed at 1 or 0.
        if (x > 6) return 1.0;
        if (x < -6) return 0.0;

        double b1 = 0.31938153;
        double b2 = -0.356563782;
        double b3 = 1.781477937;
        double b4 = -1.821255978;
        double b5 = 1.330274429;
        double p = 0.2316419;
        double c = 0.3989423;

        // The polynomial is evaluated at |x|, with the exponential times c forming the normal
        // density; a negative input uses symmetry, 1 minus the value at |x|.
        double t = 1.0 / (1.0 + p * Math.abs(x));
        double res = 1.0 - (b1 + t * (b2 + t * (b3 + t * (b4 + t * b5)))) * t
                * (Math.exp((-x / 2.0) * x) * c);

        return x < 0 ? 1.0 - res : res;
    }

    /**
     * 计算每周一的日期
     */
    public static ArrayList<OptionStdderationHistoryDataBean> getMondays(Date startDate,
                                                                         Date EndDate) {

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(EndDate);
        // Adding a day to the end makes the end date itself inclusive under the strict before()
        // test.
        endCal.add(Calendar.DATE, 1);

        ArrayList<OptionStdderationHistoryDataBean> lowList = new ArrayList<OptionStdderationHistoryDataBean>();

        while (startCal.getTime().before(endCal.getTime())) {
            OptionStdderationHistoryDataBean data = new OptionStdderationHistoryDataBean();

            // The time of day comes from startDate, so each Monday's timestamp carries that time,
            // truncated to whole seconds.
            if (startCal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
                long time = startCal.getTime().getTime() / 1000;

                data.setTime((int) (time));
                String showTimeStr = DateUtil.formatMonthDay((int) time);
                data.setShowTime(showTimeStr);
                lowList.add(data);
            }

            startCal.add(Calendar.DATE, 1);
        }
        return lowList;
    }

    /**
     * 计算起止日期之间（含两端）的每个工作日
     */
    public static ArrayList<OptionStdderationHistoryDataBean> getWeekdays(Date startDate,
                                                                          Date endDate) {

        ArrayList<OptionStdderationHistoryDataBean> weekDays = new ArrayList<OptionStdderationHistoryDataBean>();

        Calendar c = Calendar.getInstance();
        // compareTo below 1 means the start is on or before the end, so both ends are included.
        while (startDate.compareTo(endDate) < 1) {
            c.setTime(startDate);

            // DAY_OF_WEEK minus 1 maps Sunday to 0 and Saturday to 6, the two days skipped.
            int result = c.get(Calendar.DAY_OF_WEEK) - 1;
            // 跳过周日、周六
            if (result != 0 && result != 6) {
                OptionStdderationHistoryDataBean data = new OptionStdderationHistoryDataBean();
                long time = c.getTime().getTime() / 1000;

                data.setTime((int) (time));
                String showTimeStr = DateUtil.formatMonthDay((int) time);
                data.setShowTime(showTimeStr);
                weekDays.add(data);
            }

            c.add(Calendar.DATE, 1);
            // Only the local reference moves forward; the caller's Date object is left as it was.
            startDate = c.getTime();
        }
        return weekDays;
    }

    /**
     * 获取每月的日期
     */
    public static ArrayList<OptionStdderationHistoryDataBean> getMonthlyDates(Date startDate,
                                                                              Date EndDate) {

        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startDate);

        Calendar endCal = Calendar.getInstance();
        endCal.setTime(EndDate);

        ArrayList<OptionStdderationHistoryDataBean> lowList = new ArrayList<OptionStdderationHistoryDataBean>();

        // Unlike getMondays, the end is exclusive: a start equal to EndDate gives an empty list.
        while (startCal.getTime().before(endCal.getTime())) {
            OptionStdderationHistoryDataBean data = new OptionStdderationHistoryDataBean();
            long time = startCal.getTime().getTime() / 1000;

            data.setTime((int) (time));
            String showTimeStr = DateUtil.formatYearMonth((int) time);
            data.setShowTime(showTimeStr);
            lowList.add(data);
            // Calendar.add clamps the day of month, so a start on day 31 lands on February's last
            // day and keeps that smaller day for later months.
            startCal.add(Calendar.MONTH, 1);

        }

        return lowList;
    }
}
