/*
 * Number input for order hand counts that also builds the hint text shown with it. Callers push
 * position and funds data in through setters: open and close limits, the max hand number, current,
 * locked and total hands, the amounts, the per-trade deposit and the limit flags. The two
 * getHintText methods and getHandNumMessage then fill resource templates from that state,
 * replacing placeholder strings with numbers or dropping marked parts when funds are limited.
 * setHandInfo, setMaxHands, setPerDepositAndFlag and the two-argument getHintText share the object
 * lock. onLayout posts a one-time resize pass, and shrinkTextToWidth scales text down to fit a
 * width.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;
import app.trade.login.TraderManager;
import app.text.common.util.StringHelper;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

/**
 * @ClassName: AdjustHandNumEditText
 * @Description: 调节手数的输入框控件
 */
public class AdjustHandNumEditText extends InputUseTextView {

    /**
     * 可开仓最大手数
     */
    private int maxOpenHands;

    /**
     * 可平仓最大手数
     */
    private int maxCloseHands;

    /**
     * 最大手数
     */
    private float maxHandNum;

    /**
     * 当前手数
     */
    private int currentHandNum;

    /**
     * 锁仓手数
     */
    private int lockedHandNum;
    /**
     * 持仓总手数
     */
    private int totalHandNum;

    /**
     * 可开仓最大金额
     */
    private float maxOpenAmount;

    /**
     * 可平仓金额
     */
    private float closeAmount;

    /**
     * 锁仓金额
     */
    private float lockAmount;

    /**
     * 单笔交易所需保证金
     */
    private float perDeposit;

    /**
     * In the last branch of getHintText, true picks the template from strInfo ("0", "1" or "2");
     * false falls through to takeOrderFallback.
     */
    public boolean takeOrderMode = true;

    /**
     * Read only when takeOrderMode is false: true uses the takeOrderMaxOpen template, false uses
     * the horizontal max-hand template.
     */
    public boolean takeOrderFallback = false;

    /**
     * 布局后是否已经执行过一次调整
     */
    private boolean layoutDone;

    /**
     * 单位是否是元
     */
    private boolean showDepositUnit = true;

    /**
     * When true, getHintText replaces whatever it built with the plain hand_num label, still
     * followed by the deposit suffix.
     */
    private boolean showHandNumTip = false;

    /**
     * -1 means not set; getHandNumMessage lists both volumes only when neither one is -1.
     */
    private int maxOpenVolume = -1;

    private int maxCloseVolume = -1;

    /**
     * When true, templates can lose their marked open or close parts, depending on closeAmount,
     * lockAmount and the comparison amount.
     */
    private boolean isLimitedByDeposit = false;//用于界面判断是否限制了开仓或平仓

    private boolean handNumEnabled = true;

    public AdjustHandNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return 当前值 ----
     * @Title: getCurrentValue
     * @Description: 获取当前输入值
     */
    public float getCurrentValue() {
        // Parses the text as a float. 601 accounts keep the fraction, while others are truncated
        // toward zero, so "2.7" returns 2.0. Unparseable text is logged and returns 0.
        float value;
        boolean is601;
        try {
            value = Float.valueOf(getValue());
            /** 是否是601账户类型 */
            is601 = TradeUtils.isAccount601();
        } catch (NumberFormatException e) {
            AppLogger.logException("取得手数时报错,mGetCurrentValue()=:" + getValue(), e, false);
            return 0f;
        }
        if (is601) {
            return value;
        }
        // 非601账户对Float值取整数
        return (int) value;
    }

    /**
     * @return 当前手数
     * @Title: getCurrentHandNum
     * @Description: 获取当前手数
     */
    public int getCurrentHandNum() {
        return currentHandNum;
    }

    /**
     * @return 最大手数
     * @Title: getMaxHandNum
     * @Description: 获取最大手数
     */
    public synchronized float getMaxHandNum() {
        return maxHandNum;
    }

    /**
     * @return 最大可平仓
     */
    public synchronized int getMaxCloseHands() {
        return maxCloseHands;
    }

    /**
     * @return 某一个手数 --
     * @Title: getMaxOpenHands
     * @Description: 获取最大可开仓
     */
    public synchronized int getMaxOpenHands() {
        return maxOpenHands;
    }

    /**
     * @return 单笔交易所需保证金
     */
    public float getPerDeposit() {
        return perDeposit;
    }

    /**
     * @return ------
     * @Title: getMaxOpenAmount
     * @Description: 获取可开仓最大金额
     */
    public float getMaxOpenAmount() {
        return maxOpenAmount;
    }


    public float getCloseAmount() {
        return closeAmount;
    }

    public float getLockAmount() {
        return lockAmount;
    }


    public boolean isHandNumEnabled() {
        return handNumEnabled;
    }

    /**
     * @param maxOpenHands
     * @param maxCloseHands
     * @Description: 设置可开仓和可平仓最大手数
     */
    public synchronized void setMaxHands(int maxOpenHands, int maxCloseHands, String tag) {
        // Only the two limits change here; maxHandNum and currentHandNum keep their values, unlike
        // in setHandInfo.
        this.maxOpenHands = maxOpenHands;
        this.maxCloseHands = maxCloseHands;
    }

    public synchronized void setMaxVolumes(int _maxOpenVolume, int _maxCloseVolume) {
        this.maxOpenVolume = _maxOpenVolume;
        this.maxCloseVolume = _maxCloseVolume;
    }

    public void setVolumeFromFloat(float volume) {
        // The text starts from Java's float string, so 2.0f is "2.0" before
        // TradeUtils.stripTrailingZeros2 handles it.
        setValue(TradeUtils.stripTrailingZeros2("" + volume));
    }

    /**
     * @param maxOpenAmount
     * @Description: 设置可开仓最大金额
     */
    public void setMaxOpenAmount(float maxOpenAmount) {
        this.maxOpenAmount = maxOpenAmount;
    }

    /**
     * @param closeAmount
     * @Description: 设置可平仓金额
     */
    public void setCloseAmount(float closeAmount) {
        this.closeAmount = closeAmount;
    }

    public void setLockAmount(float lockAmount) {
        this.lockAmount = lockAmount;
    }

    /**
     * @param lockHand
     * @Description: 设置锁仓手数
     */
    public void setLockedHandNum(int lockHand) {
        this.lockedHandNum = lockHand;
    }

    /**
     * @param totalHand
     * @Description: 设置持仓总手数
     */
    public void setTotalHandNum(int totalHand) {
        this.totalHandNum = totalHand;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs at most once per instance, because nothing in this class clears layoutDone. It also
        // waits until the field has text and auto-resize is on.
        if (!TextUtils.isEmpty(getText()) && isAutoResize() && !layoutDone) {
            layoutDone = true;
            initPaint();
            // The runnable gets this layout's right and left edges and runs 100 ms later, after
            // the current layout pass has returned.
            HandNumUpdateRunnable runner = new HandNumUpdateRunnable(this, right, left);
            postDelayed(runner, 100);
        }
    }

    /**
     * 获取手数输入框的提示语
     *
     * @param isOneLine 为true时使用手数输入提示
     * @return
     */
    public String getHintText(boolean isOneLine) {
        String mstring;
        // Trading codes 417, 102 and 262, or a one-line request, get the plain hand count prompt;
        // every other code gets the max-open calculation prompt.
        if (TraderManager.currentTradingCode.equals("417") || TraderManager.currentTradingCode.equals("102") || "262".equals(TraderManager.currentTradingCode) || isOneLine) {
            mstring = MyApplication.getAppContext().getString(R.string.input_editview_msg_num);
        } else {
            mstring = MyApplication.getAppContext().getString(R.string.max_openNum_calculation);
        }
        String mdeposittip = getResources().getString(R.string.perdeposit_tip);
        // When not portrait, the one-line deposit label is used.
        if (!WatchChartTakeOrderActivity.isPortrait) {
            mdeposittip = getResources().getString(R.string.perdeposit_tip_oneline);
        }
        // The deposit suffix is added only when perDeposit is positive, formatted with 0 decimals
        // and followed by 元 when showDepositUnit is set.
        if (perDeposit > 0) {
            if (showDepositUnit) {
                mstring += mdeposittip + AppUtils.formatNumber(String.valueOf(perDeposit), 0) + "元";
            } else {
                mstring += mdeposittip + AppUtils.formatNumber(String.valueOf(perDeposit), 0);
            }
        }
        return mstring;
    }

    public void setHandNumEnabled(boolean handNumEnabled) {
        this.handNumEnabled = handNumEnabled;
    }

    public void setLimitedByDeposit(boolean isLimited) {
        this.isLimitedByDeposit = isLimited;
    }

    /**
     * 是否只显示手数提示语
     *
     * @param b 是否需要显示手数两个字
     */
    public void setShowHandNumTip(boolean show) {
        this.showHandNumTip = show;
    }

    /**
     * @return 获取手数提示文字信息
     */
    public String getHandNumMessage(int startFlowManagerType) {
        // Code 203 returns the stocks_number label before any other rule is checked.
        if ("203".equals(TraderManager.currentTradingCode)) {
            return StringHelper.getAppString(R.string.stocks_number);
        }

        String maxCloseText = getResources().getString(R.string.specail_1);
        // The default text is drawLineMaxClose with the specail_1 placeholder replaced by
        // maxHandNum truncated to int. It is kept for any type other than -1, 0 and 1.
        String mstring = getResources().getString(R.string.drawLineMaxClose).replace(maxCloseText, (int) maxHandNum + "");
        if (startFlowManagerType == -1) {
            mstring = StringHelper.getAppString(R.string.input_editview_msg_num);
        } else if (startFlowManagerType == 0 || startFlowManagerType == 1) {
            // When both volumes are set, the text lists maxOpenVolume and maxCloseVolume, each
            // followed by the hand unit and joined by a comma.
            if (maxOpenVolume != -1 && maxCloseVolume != -1) {
                mstring = MyApplication.getAppContext().getResources().getString(R.string.max_open) + MyApplication.getAppContext().getResources().getString(R.string.only_many) + maxOpenVolume + MyApplication.getAppContext().getResources().getString(R.string.hand) + "," + MyApplication.getAppContext().getResources().getString(R.string.only_empty) + maxCloseVolume + MyApplication.getAppContext().getResources().getString(R.string.hand);
            } else {
                if (TraderManager.currentTradingCode.equals("417") || TraderManager.currentTradingCode.equals("102") || "262".equals(TraderManager.currentTradingCode)) {
                    mstring = StringHelper.getAppString(R.string.input_editview_msg_num);
                } else {
                    mstring = StringHelper.getAppString(R.string.max_openNum_calculation);
                }
            }
        }
        // With stock units on, StringHelper.replaceWithResString rewrites the text using the
        // stocks and hand resources.
        if (AppConstants.useStockUnit) {
            mstring = StringHelper.replaceWithResString(R.string.stocks, mstring, StringHelper.getAppString(R.string.hand));
        }
        return mstring;
    }

    /**
     * @param mcurrentHandNum 设置当前手数
     * @Title: setCurrentHandNum
     */
    public void setCurrentHandNum(int mcurrentHandNum) {
        this.currentHandNum = mcurrentHandNum;
    }

    /**
     * 更新每笔保证金
     *
     * @param deposit 每笔保证金
     * @param flag    是否显示单位元
     */
    public synchronized void setPerDepositAndFlag(float deposit, boolean flag) {
        // Both values change under the lock, so the synchronized getHintText reads a matching
        // deposit and unit flag.
        this.perDeposit = deposit;
        this.showDepositUnit = flag;
    }

    /**
     * 设置最大手数
     */
    public synchronized void setMaxHandNumInfo(float maxHands, String mLine) {
        this.maxHandNum = maxHands;
    }

    /**
     * @param maxOpenHands  开仓最大可开手数
     * @param maxCloseHands 开仓最大可平手数
     * @param maxHands      最大手数
     * @param mcurrentHand  当前手数
     * @Title: setHandInfo
     */
    public synchronized void setHandInfo(int maxOpenHands, int maxCloseHands, float maxHands, int mcurrentHand, String caller) {
        // All four hand values are set under one lock, so the synchronized getHintText never mixes
        // old and new values.
        this.maxOpenHands = maxOpenHands;
        this.maxCloseHands = maxCloseHands;
        this.maxHandNum = maxHands;
        this.currentHandNum = mcurrentHand;
    }

    /**
     * 根据输入框类型拼接手数提示语，把占位文字替换为对应的手数
     */
    @Override
    public synchronized String getHintText(String btnName, String strInfo) {

        // specail_1 to specail_6 are placeholder strings inside the templates; each is replaced
        // with a number below.
        String specail1 = getResources().getString(R.string.specail_1);//最大可开仓
        String specail2 = getResources().getString(R.string.specail_2);// 当前持仓
        String specail3 = getResources().getString(R.string.specail_3);
        String specail4 = getResources().getString(R.string.specail_4);//锁仓
        String specail5 = getResources().getString(R.string.specail_5);//持仓
        String specail6 = getResources().getString(R.string.specail_6);//最大可平仓

        //根据账户类型选择判断资金是否足够时所比较的金额
        float perDepositcompare;
        if (TradeUtils.isSubAccountSeries()) {
            perDepositcompare = maxOpenAmount;
        } else {
            perDepositcompare = perDeposit;
        }
        //资金受限时用于隐藏可开仓手数
        String goneSpecail1 = getResources().getString(R.string.gone_specail_1);
        String goneSpecail3 = getResources().getString(R.string.gone_specail_3);
        //资金受限时用于隐藏可平仓手数
        String goneSpecail2 = getResources().getString(R.string.gone_specail_2);
        String goneSpecail4 = getResources().getString(R.string.gone_specail_4);

        String mstring;
        boolean isOneLine = false;
        // priceType and hintFormat come from the superclass. Type 0 returns the format as is,
        // before the later suffix steps; types 2 to 6 pick fixed templates, and any other value
        // uses the take-order rules.
        if (priceType == 0) {
            mstring = hintFormat;
        } else if (2 == priceType) {
            // Open part: when closeAmount is zero and funds are limited, the marked max-open part
            // is removed; otherwise specail_1 becomes maxOpenHands. Every branch below repeats
            // this pattern.
            if (closeAmount == 0 && isLimitedByDeposit) {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_lock_handNumInfo).replace(goneSpecail1, "");
            } else {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_lock_handNumInfo).replace(specail1,
                                maxOpenHands + "");
            }
            //--添加条件：保证金不够情况下隐藏最大可平仓手数
            if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                mstring = mstring.replace(specail6, maxCloseHands + "");
            } else {
                mstring = mstring.replace(goneSpecail2, "");
            }
            // Example: maxHandNum 10.0, current 3, locked 2 and total 7 give specail_2 "3",
            // specail_3 "7" (10-3), specail_4 "2" and specail_5 "5" (7-2).
            mstring = mstring.replace(specail2, currentHandNum + "").replace(specail3,
                    (int) maxHandNum - currentHandNum + "").replace(specail4, lockedHandNum + "").replace(
                    specail5, (totalHandNum - lockedHandNum) + "");
        } else if (3 == priceType) {
            if (closeAmount == 0 && isLimitedByDeposit) {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_handNumInfo).replace(goneSpecail1, "");
            } else {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_handNumInfo).replace(specail1,
                                maxOpenHands + "");
            }
            //--添加条件：保证金不够情况下隐藏最大可平仓手数
            if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                mstring = mstring.replace(specail6, maxCloseHands + "");
            } else {
                mstring = mstring.replace(goneSpecail2, "");
            }
            // Same as type 2 without the lock fields: current hands, and maxHandNum minus current.
            mstring = mstring.replace(specail2, currentHandNum + "").
                    replace(specail3, (int) maxHandNum - currentHandNum + "");
        } else if (4 == priceType) {
            if (closeAmount == 0 && isLimitedByDeposit) {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_lock_handNumInfo_noShanghai).replace(goneSpecail1, "");
            } else {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_lock_handNumInfo_noShanghai).replace(specail1,
                                maxOpenHands + "");
            }
            //--添加条件：保证金不够情况下隐藏最大可平仓手数
            if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                mstring = mstring.replace(specail6, maxCloseHands + "");
            } else {
                mstring = mstring.replace(goneSpecail2, "");
            }
            // In this template specail_2 carries maxHandNum and specail_3 carries the total, not
            // current and remaining hands.
            mstring = mstring.replace(specail2, (int) maxHandNum + "").replace(specail3, totalHandNum + "");
        } else if (5 == priceType) {
            if (closeAmount == 0 && isLimitedByDeposit) {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_handNumInfo_noShanghai).replace(goneSpecail1, "");
            } else {
                mstring = getResources()
                        .getString(R.string.input_editview_horizontal_msg_handNumInfo_noShanghai).replace(specail1,
                                maxOpenHands + "");
            }
            //--添加条件：保证金不够情况下隐藏最大可平仓手数
            if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                mstring = mstring.replace(specail6, maxCloseHands + "");
            } else {
                mstring = mstring.replace(goneSpecail2, "");
            }
            mstring = mstring.replace(specail2, (int) maxHandNum + "");
        } else if (6 == priceType) {
            if (closeAmount == 0 && isLimitedByDeposit) {
                mstring = getResources()
                        .getString(R.string.input_editview_msg_num_no).replace(goneSpecail1, "");
            } else {
                mstring = getResources()
                        .getString(R.string.input_editview_msg_num_no).replace(specail1, maxOpenHands + "");
            }
            //--添加条件：保证金不够情况下隐藏最大可平仓手数
            if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                mstring = mstring.replace(specail6, maxCloseHands + "");
            } else {
                // This template has two removable close parts: a non-zero closeAmount removes
                // gone_specail_4, and zero removes gone_specail_3.
                if (closeAmount != 0) mstring = mstring.replace(goneSpecail4, "");
                else mstring = mstring.replace(goneSpecail3, "");
            }
            // When not portrait, the one-line deposit label is used for the suffix.
            if (!WatchChartTakeOrderActivity.isPortrait) {
                isOneLine = true;
            }
        } else {
            // With no open or close hands on codes 203, 417, 102 or 262, a bare label is returned
            // at once. This skips the unit replacement, showHandNumTip and the deposit suffix.
            if (maxOpenHands == 0 && maxCloseHands == 0 && (TraderManager.currentTradingCode.equals("203") || TraderManager.currentTradingCode.equals("417") || TraderManager.currentTradingCode.equals("102") || "262".equals(TraderManager.currentTradingCode))) {
                if (TraderManager.currentTradingCode.equals("417") || TraderManager.currentTradingCode.equals("102") || "262".equals(TraderManager.currentTradingCode))
                    return MyApplication.getAppContext().getResources().getString(R.string.hand_num);
                return MyApplication.getAppContext().getResources().getString(R.string.stocks_number);
            } else {
                if (takeOrderMode) {
                    // strInfo "0" uses the open template, "1" the close template with maxHandNum,
                    // and "2" the close template with currentHandNum. Any other value leaves null,
                    // which the steps below turn into the suffix alone or return as null.
                    if ("0".equals(strInfo)) {
                        if (closeAmount == 0 && isLimitedByDeposit) {
                            mstring = getResources().getString(R.string.takeOrderMaxOpen).replace(goneSpecail1, "");
                        } else {
                            mstring = getResources().getString(R.string.takeOrderMaxOpen).replace(specail1, maxOpenHands + "");
                        }
                        //--添加条件：保证金不够情况下隐藏最大可平仓手数
                        if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                            mstring = mstring.replace(specail6, maxCloseHands + "");
                        } else {
                            if (closeAmount != 0) mstring = mstring.replace(goneSpecail4, "");
                            else mstring = mstring.replace(goneSpecail3, "");
                        }
                    } else if ("1".equals(strInfo)) {
                        mstring = getResources().getString(R.string.takeOrderMaxClose).replace(specail1, (int) maxHandNum + "");
                    } else if ("2".equals(strInfo)) {
                        mstring = getResources().getString(R.string.takeOrderMaxClose).replace(specail1, currentHandNum + "");
                    } else {
                        mstring = null;
                    }
                } else {
                    if (takeOrderFallback) {
                        if (closeAmount == 0 && isLimitedByDeposit) {
                            mstring = getResources().getString(R.string.takeOrderMaxOpen).replace(goneSpecail1, "");
                        } else {
                            mstring = getResources().getString(R.string.takeOrderMaxOpen).replace(specail1, maxOpenHands + "");
                        }
                        //--添加条件：保证金不够情况下隐藏最大可平仓手数
                        if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                            mstring = mstring.replace(specail6, maxCloseHands + "");
                        } else {
                            if (closeAmount != 0) mstring = mstring.replace(goneSpecail4, "");
                            else mstring = mstring.replace(goneSpecail3, "");
                        }
                    } else {
                        // Horizontal template: after the open and close parts, specail_2 receives
                        // maxHandNum truncated to int.
                        if (closeAmount == 0 && isLimitedByDeposit) {
                            mstring = getResources()
                                    .getString(R.string.takeOrderHorizontalMaxHandNumInfo).replace(goneSpecail1, "");
                        } else {
                            mstring = getResources()
                                    .getString(R.string.takeOrderHorizontalMaxHandNumInfo).replace(specail1, maxOpenHands + "");
                        }
                        //--添加条件：保证金不够情况下隐藏最大可平仓手数
                        if (lockAmount != 0 && perDepositcompare != 0 || !isLimitedByDeposit) {
                            mstring = mstring.replace(specail6, maxCloseHands + "");
                        } else {
                            mstring = mstring.replace(goneSpecail2, "");
                        }
                        mstring = mstring.replace(specail2, (int) maxHandNum + "");
                    }
                }
                if (!WatchChartTakeOrderActivity.isPortrait) {
                    isOneLine = true;
                }
            }
        }

        // The null check is needed because an unknown strInfo leaves mstring null.
        if (AppConstants.useStockUnit && mstring != null) {
            mstring = mstring.replace(MyApplication.getAppContext().getResources().getString(R.string.hand), MyApplication.getAppContext().getResources().getString(R.string.stocks));
        }

        // This replaces any text built above, including null.
        if (showHandNumTip) {
            mstring = MyApplication.getAppContext().getResources().getString(R.string.hand_num);
        }

        String mdeposittip = getResources().getString(R.string.perdeposit_tip);
        if (isOneLine) {
            mdeposittip = getResources().getString(R.string.perdeposit_tip_oneline);
        }

        // A null text becomes only the deposit suffix. With perDeposit at 0 or below and
        // showHandNumTip off, null can be returned.
        if (perDeposit > 0) {
            if (showDepositUnit) {
                if (mstring != null) {
                    mstring += mdeposittip + AppUtils.formatNumber(String.valueOf(perDeposit), 0) + "元";
                } else {
                    mstring = mdeposittip + AppUtils.formatNumber(String.valueOf(perDeposit), 0) + "元";
                }
            } else {
                if (mstring != null) {
                    mstring += mdeposittip + AppUtils.formatNumber(String.valueOf(perDeposit), 0);
                } else {
                    mstring = mdeposittip + AppUtils.formatNumber(String.valueOf(perDeposit), 0);
                }
            }
        }
        return mstring;
    }

    public SpannableString shrinkTextToWidth(CharSequence text, int totalWidth) {
        if (text != null && text.length() > 0) {
            SpannableString result = new SpannableString(text);
            if (totalWidth > 0) {
                // Example: a total of 240 with padding 20 on each side gives 200; text measuring
                // 250 gets a relative size of 0.8.
                int contentWidth = totalWidth - getPaddingLeft() - getPaddingRight();
                float width = Layout.getDesiredWidth(result, getPaint());
                // 文字超出可用宽度且字号大于14时按比例缩小
                if (width > contentWidth && getTextSize() > 14.0F) {
                    // getTextSize is in pixels, so text at 14 px or smaller is never shrunk, even
                    // when it overflows.
                    result.setSpan(new RelativeSizeSpan(contentWidth / width), 0, result.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    return result;
                }
            }
        }
        // The text is returned unscaled when it is empty, when the width is not positive, or when
        // it already fits.
        return SpannableString.valueOf(text);
    }

}
