/*
 * Sorts lists of trade, market and notice records by implementing Comparator<Object>, choosing the
 * fields to compare from the runtime type of the sample object passed to the constructor, not from
 * the compared elements. sortOrder 1 means ascending and any other value descending, except for
 * TradingNoticeResTBean, where it also picks the key. The time and sequence helpers parse text
 * into numbers and return 0 when a value is null or unparsable, so such elements count as equal.
 * Session-time comparisons fold times past midnight onto one axis using a GMT+8 threshold captured
 * at construction, so an instance's ordering depends on when it was created.
 */
package com.dorrazo.advanced.bambooutils.utils;

import android.text.TextUtils;

import com.dorrazo.advanced.communication.market.response.TLineHistoryResBeanBox;
import com.dorrazo.advanced.communication.market.struct.ItemChangeMonthBean;
import com.dorrazo.advanced.communication.market.struct.LogoADInfoJson;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;
import com.dorrazo.advanced.communication.market.struct.NewsItemBean;
import com.dorrazo.advanced.communication.market.struct.OrderListCacheJsonBean;
import com.dorrazo.advanced.communication.market.struct.SeriesToTradeConBean;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;
import com.dorrazo.advanced.communication.market.struct.NoticeInfoBean;
import com.dorrazo.advanced.communication.trade.response.ConditionListResTBean;
import com.dorrazo.advanced.communication.trade.response.EntitlementOrderResTBean;
import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionArbitrageResBean;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;
import com.dorrazo.advanced.communication.trade.response.FixTransferRecordResBean;
import com.dorrazo.advanced.communication.trade.response.InquiryPriceListResTBean;
import com.dorrazo.advanced.communication.trade.response.OptionSearchLockResTBean;
import com.dorrazo.advanced.communication.trade.response.PositionCalculateBean;
import com.dorrazo.advanced.communication.trade.response.TradingNoticeResTBean;
import com.dorrazo.advanced.trading.TradeDataManager;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

/**
 * Every element handed to compare is cast to the type of sortTarget, so a list that mixes types
 * throws ClassCastException, which compare does not catch.
 */
public class SortComparator implements Comparator<Object> {
	/**
	 * Current GMT+8 time as an HHmmss integer plus 5, taken once per instance and used by
	 * compareSessionTime as the split between the current and the previous day.
	 */
	private int sessionSwitchTime;
	/**
	 * Only its runtime type is read; it selects which branch of compare runs.
	 */
	private Object sortTarget;
	/**
	 * 1 gives ascending order and any other value descending; TradingNoticeResTBean also reads 1
	 * and 2 as key selectors.
	 */
	private int sortOrder;
	private int sortMode = 0; // 0 = 默认模式，其他值为特殊处理模式

	/**
	 * Builds a comparator in the default mode, 0.
	 */
	public SortComparator(Object sortTarget, int sortOrder) {
		this.sortTarget = sortTarget;
		this.sortOrder = sortOrder;
		TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
		// 格式化为时分秒的日期格式
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		// 将计算的时间 设置成东八区时间
		dateFormat.setTimeZone(tz);
		// Colons are stripped and the digits parsed, so 09:30:15 becomes 93015 and then 93020;
		// this is plain integer addition, so 09:30:58 gives 93063, which is only ever used as a
		// threshold.
		sessionSwitchTime = Integer.parseInt(dateFormat.format(new Date()).replace(":", "").trim()) + 5;
	}

	// 可指定排序模式
	public SortComparator(Object sortTarget, int sortOrder, int nSortMode) {
		// Only FixTraderResBean and PositionCalculateBean read the mode; for every other target
		// this constructor acts like the two-argument one.
		this.sortTarget = sortTarget;
		this.sortOrder = sortOrder;
		this.sortMode = nSortMode;
		TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
		// 格式化为时分秒的日期格式
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		// 将计算的时间 设置成东八区时间
		dateFormat.setTimeZone(tz);
		sessionSwitchTime = Integer.parseInt(dateFormat.format(new Date()).replace(":", "").trim()) + 5;
	}

	/**
	 * Direction-aware numeric comparison; a zero on either side is treated as a missing value and
	 * yields 0, so zero-valued elements count as equal to everything.
	 */
	private int compareLongs(long a, long b) {
		int result = 0;

		// Example: a=0, b=5 returns 0 rather than -1, whatever sortOrder is.
		if ((a == 0) || (b == 0)) {

		} else {
			try {
				if (1 == sortOrder) {
					if (a < b)
						result = -1;
					else if (a > b)
						result = 1;
				} else {
					if (a < b)
						result = 1;
					else if (a > b)
						result = -1;
				}
			} catch (NumberFormatException e) {
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Same ordering as compareLongs, but zero is compared like any other value.
	 */
	private int compareInts(int a, int b) {
		int result = 0;

			if (1 == sortOrder) {
				if (a < b)
					result = -1;
				else if (a > b)
					result = 1;
			} else {
				if (a < b)
					result = 1;
				else if (a > b)
					result = -1;
			}
		return result;
	}

	/**
	 * Lexicographic order, negated when descending; a null first argument throws
	 * NullPointerException, and compare catches only NumberFormatException.
	 */
	private int compareStrings(String a, String b) {
		int result = 0;
			if (1 == sortOrder) {
				result = a.compareTo(b);
			} else {
				result = -a.compareTo(b);
			}
		return result;
	}

    /**
     * Three-level key: sequence number, then a time with colons removed, then a tie key, each
     * parsed as a number and each reached only when the level above is equal. A null pair at any
     * level stops with 0. Example ascending: seq "12" and "12", times "09:30:00" and "09:31:00",
     * give 93000 < 93100, so -1.
     */
    private int compareSeqTimeKey(final String strSeqNo1, final String strSeqNo2,
                                  final String strDate1, final String strDate2,
                                  final String strTieKey1, final String strTieKey2) {
    	int result = 0;

        // Without both sequence numbers nothing is compared and the elements count as equal.
        if (strSeqNo1 == null || strSeqNo2 == null) {

        } else {
            try {
            	Long nSeqNo1 = Long.parseLong(strSeqNo1);
            	Long nSeqNo2 = Long.parseLong(strSeqNo2);

                if (1 == sortOrder) {
                    if (nSeqNo1 < nSeqNo2) {
                        result = -1;
                    } else if (nSeqNo1 > nSeqNo2) {
                        result = 1;
                    } else {
                    	if (strDate1 == null || strDate2 == null) {

                    	} else {
                            // Parsing can fail here only after the sequence numbers tied, so the
                            // catch below leaves result at 0.
                            int nDate1 = Integer.parseInt(strDate1.replace(":", "").trim());
                            int nDate2 = Integer.parseInt(strDate2.replace(":", "").trim());

                            if (nDate1 < nDate2) {
                                result = -1;
                            } else if (nDate1 > nDate2) {
                                result = 1;
                            } else {
                            	// compare passes null for both tie keys at every call, so ties on
                            	// sequence and time end at 0.
                            	if (strTieKey1 == null || strTieKey2 == null) {

                            	} else {
                            		Long nKey1 = Long.parseLong(strTieKey1.trim());
                            		Long nKey2 = Long.parseLong(strTieKey2.trim());

                            		if (nKey1 < nKey2) {
                            			result = -1;
                            		} else if (nKey1 > nKey2) {
                            			result = 1;
                            		} else {

                            		}
                            	}
                            }
                    	}
                    }
                } else {
                    if (nSeqNo1 < nSeqNo2) {
                        result = 1;
                    } else if (nSeqNo1 > nSeqNo2) {
                        result = -1;
                    } else {
                        if (strDate1 == null || strDate2 == null) {

                        } else {
                            int nDate1 = Integer.parseInt(strDate1.replace(":", "").trim());
                            int nDate2 = Integer.parseInt(strDate2.replace(":", "").trim());

                            if (nDate1 < nDate2) {
                                result = 1;
                            } else if (nDate1 > nDate2) {
                                result = -1;
                            } else {
                            	if (strTieKey1 == null || strTieKey2 == null) {

                            	} else {
                            		Long nKey1 = Long.parseLong(strTieKey1.trim());
                            		Long nKey2 = Long.parseLong(strTieKey2.trim());

                            		if (nKey1 < nKey2) {
                            			result = 1;
                            		} else if (nKey1 > nKey2) {
                            			result = -1;
                            		} else {

                            		}
                            	}
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

	// 本地排序
	private int compareSessionTime(String time1, String time2) {
		// Either time missing makes the pair equal; unparsable text falls to the catch and also
		// yields 0.
		if (time1 == null || time2 == null) {
			return 0;
		}
		try {
			int nTime1 = Integer.parseInt(time1.replace(":", "").trim());
			int nTime2 = Integer.parseInt(time2.replace(":", "").trim());
			// 将跨日的时间折算到同一时间轴上再比较
			if (TradeUtils.isSpecialMarket()) {
				// Special market: a time later than the construction-time threshold is taken as
				// the previous day. Example with threshold 93020: 23:59:59 becomes 235959 - 240000
				// = -4041, which sorts before 09:00:00 = 90000.
				if (nTime1 > sessionSwitchTime) {
					nTime1 -= 240000;
				}
				if (nTime2 > sessionSwitchTime) {
					nTime2 -= 240000;
				}
			} else {
				// Other markets: times before 18:00:00 are moved to the next day, so 09:00:00
				// becomes 330000 and sorts after 21:00:00 = 210000; times from 18:00 onward come
				// first.
				if (nTime1 < 180000) {
					nTime1 += 240000;
				}
				if (nTime2 < 180000) {
					nTime2 += 240000;
				}
			}

			if (1 == sortOrder) {
				if (nTime1 < nTime2) {
					return -1;
				} else if (nTime1 > nTime2) {
					return 1;
				}
			} else {
				if (nTime1 < nTime2) {
					return 1;
				} else if (nTime1 > nTime2) {
					return -1;
				}
			}
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	// 本地排序 直接比较
	private int compareHhmmss(String time1, String time2) {
		// Plain HHmmss comparison with no day folding, so 00:10:00 (1000) sorts before 23:50:00
		// (235000).
		if (time1 == null || time2 == null) {
			return 0;
		}
		try {
			// Any text with digits and colons parses, which lets compare reuse this helper for
			// non-time numeric codes.
			int nTime1 = Integer.parseInt(time1.replace(":", "").trim());
			int nTime2 = Integer.parseInt(time2.replace(":", "").trim());

			if (1 == sortOrder) {
				if (nTime1 < nTime2) {
					return -1;
				} else if (nTime1 > nTime2) {
					return 1;
				}
			} else {
				if (nTime1 < nTime2) {
					return 1;
				} else if (nTime1 > nTime2) {
					return -1;
				}
			}
		} catch (NumberFormatException e) {
		}
		return 0;
	}

	/**
	 * Dispatches on the runtime type of sortTarget; a target matching none of the branches leaves
	 * every pair equal.
	 */
	@Override
	public int compare(Object arg0, Object arg1) {
		int result = 0;

		try {
			// Records are compared by trade time folded onto the session axis.
			if (sortTarget instanceof EntitlementOrderResTBean) {

				EntitlementOrderResTBean bean1 = (EntitlementOrderResTBean) arg0;
				EntitlementOrderResTBean bean2 = (EntitlementOrderResTBean) arg1;
				String time1 = bean1.getTradeTime();
				String time2 = bean2.getTradeTime();

				result = compareSessionTime(time1, time2);

			} else if (sortTarget instanceof FixOrderResBean) {
				// Outside the 601 account mode, orders sort by order time with day folding.
				if (!TradeUtils.isAccount601()) {
					FixOrderResBean bean1 = (FixOrderResBean) arg0;
					FixOrderResBean bean2 = (FixOrderResBean) arg1;
					String value1 = bean1.getOrderTime();
					String value2 = bean2.getOrderTime();

					result = compareSessionTime(value1, value2);
				} else {
//					601委托列表排序
					FixOrderResBean bean1 = (FixOrderResBean) arg0;
					// The 601 account mode sorts by entrust number first and uses order time only
					// to break ties.
					FixOrderResBean bean2 = (FixOrderResBean) arg1;
					String entrusNo1 = bean1.getEntrustNo();
					String entrusNo2 = bean2.getEntrustNo();

					String value1 = bean1.getOrderTime();
					String value2 = bean2.getOrderTime();

					result = compareSeqTimeKey(entrusNo1, entrusNo2,
											   value1, value2,
											   null, null);
				}
			} else if (sortTarget instanceof FixTraderResBean) {
				// Mode 0 sorts fills by time; any other mode sorts by trading date and match
				// number.
				if (sortMode == 0) {
					if (TradeUtils.isSpecialMarket() || TradeUtils.isAccount601()) {
						FixTraderResBean bean1 = (FixTraderResBean) arg0;
						FixTraderResBean bean2 = (FixTraderResBean) arg1;
						String entrusNo1 = bean1.getDate();
						String entrusNo2 = bean2.getDate();

						String value1 = bean1.getMatchTime();
						String value2 = bean2.getMatchTime();

						// If either record lacks a date, the comparison falls back to match time
						// alone; otherwise the date acts as the primary key and the match time as
						// the tie key.
						if (TextUtils.isEmpty(entrusNo1) || TextUtils.isEmpty(entrusNo2)) {
							result = compareSessionTime(value1, value2);
						} else {
							result = compareSeqTimeKey(entrusNo1, entrusNo2,
									value1, value2,
									null, null);
						}
					} else {
						FixTraderResBean bean1 = (FixTraderResBean) arg0;
						FixTraderResBean bean2 = (FixTraderResBean) arg1;
						String value1 = bean1.getMatchTime();
						String value2 = bean2.getMatchTime();
						result = compareSessionTime(value1, value2);
					}
				}else {

					FixTraderResBean bean1 = (FixTraderResBean) arg0;
					FixTraderResBean bean2 = (FixTraderResBean) arg1;
					String time1 = bean1.getCurrentTradeDate();
					String time2 = bean2.getCurrentTradeDate();
					String szMatchNo1 = bean1.getSzMatchNo();
					String szMatchNo2 = bean2.getSzMatchNo();
					// Without both trading dates the pair is equal.
					if (time1 == null || time2 == null) {
						return result;
					}

					// Date, then match number on a tie; a null match number pair returns the tied
					// 0, and unparsable text is caught here and also leaves the result already
					// set.
					try {
						Long lltime1 = Long.parseLong(time1);
						Long lltime2 = Long.parseLong(time2);
						if (1 == sortOrder) {
							if (lltime1 < lltime2){
								result = -1;
							} else if (lltime1 > lltime2){
								result = 1;
							}else {
								if (szMatchNo1 == null || szMatchNo2 == null) {
									return result;
								}

								Long llMatchNo1 = Long.parseLong(szMatchNo1.trim());
								Long llMatchNo2 = Long.parseLong(szMatchNo2.trim());

								if (llMatchNo1 < llMatchNo2) {
									result = -1;
								} else if (llMatchNo1 > llMatchNo2) {
									result = 1;
								}
							}
						} else {
							if (lltime1 < lltime2){
								result = 1;
							} else if (lltime1 > lltime2){
								result = -1;
							}else {
								if (szMatchNo1 == null || szMatchNo2 == null) {
									return result;
								}

								Long llMatchNo1 = Long.parseLong(szMatchNo1.trim());
								Long llMatchNo2 = Long.parseLong(szMatchNo2.trim());

								if (llMatchNo1 < llMatchNo2) {
									result = 1;
								} else if (llMatchNo1 > llMatchNo2) {
									result = -1;
								}
							}
						}

					} catch (NumberFormatException e) {

					}
				}
			} else if(sortTarget instanceof PositionCalculateBean){

				// Mode 0 chain: settle date, then fee, then profit, each reached only on a tie of
				// the previous key.
				if (sortMode == 0) {

					PositionCalculateBean bean1 = (PositionCalculateBean) arg0;
					PositionCalculateBean bean2 = (PositionCalculateBean) arg1;
					String time1 = bean1.getSettleDate();
					String time2 = bean2.getSettleDate();
					String fee1 = bean1.getFee();
					String fee2 = bean2.getFee();
					String profit1 = bean1.getProfit();
					String profit2 = bean2.getProfit();

					// Missing settle dates make the pair equal before any parsing.
					if (time1 == null || time2 == null) {
						return result;
					}

					try {
						Long lltime1 = Long.parseLong(time1);
						Long lltime2 = Long.parseLong(time2);
						if (1 == sortOrder) {
							if (lltime1 < lltime2) {
								result = -1;
							} else if (lltime1 > lltime2) {
								result = 1;
							} else {//时间相等，比较手续费
								if (fee1 == null || fee2 == null) {
									return result;
								}

								Long llfee1 = Long.parseLong(fee1.trim());
								Long llfee2 = Long.parseLong(fee2.trim());

								if (llfee1 < llfee2) {
									result = -1;
								} else if (llfee1 > llfee2) {
									result = 1;
								} else {//手续费相等时，比较盈亏

									if (profit1 == null || profit2 == null) {
										return result;
									}

									// Profit is parsed as a float because it can hold decimals;
									// fees are parsed as whole numbers, so a fee like "1.5" is
									// caught as NumberFormatException and the pair stays at 0.
									float f1 = Float.parseFloat(profit1);
									float f2 = Float.parseFloat(profit2);

									if (f1 < f2) {
										result = -1;
									} else if (f1 > f2) {
										result = 1;
									} else {}
								}
							}
						} else {
							if (lltime1 < lltime2) {
								result = 1;
							} else if (lltime1 > lltime2) {
								result = -1;
							} else {//时间相等，比较手续费
								if (fee1 == null || fee2 == null) {
									return result;
								}

								Long llfee1 = Long.parseLong(fee1.trim());
								Long llfee2 = Long.parseLong(fee2.trim());

								if (llfee1 < llfee2) {
									result = 1;
								} else if (llfee1 > llfee2) {
									result = -1;
								} else {//手续费相等时，比较盈亏

									if (profit1 == null || profit2 == null) {
										return result;
									}

									float f1 = Float.parseFloat(profit1);
									float f2 = Float.parseFloat(profit2);

									if (f1 < f2) {
										result = 1;
									} else if (f1 > f2) {
										result = -1;
									} else {}
								}
							}
						}
					} catch (NumberFormatException e) {}
				} else {

					// Other modes split elements by whether profit equals "4" before applying the
					// mode 0 chain.
					PositionCalculateBean bean1 = (PositionCalculateBean) arg0;
					PositionCalculateBean bean2 = (PositionCalculateBean) arg1;
					String time1 = bean1.getSettleDate();
					String time2 = bean2.getSettleDate();
					String fee1 = bean1.getFee();
					String fee2 = bean2.getFee();
					String profit1 = bean1.getProfit();
					String profit2 = bean2.getProfit();

					try {
						// When both profits are "4" or neither is, the usual date, fee and profit
						// chain applies; profit1 is read before the null check, so it must not be
						// null here.
						if (((profit1.equals("4")) && (profit2.equals("4")))
								|| ((!profit1.equals("4")) && (!profit2.equals("4")))) { // 两者同为"4"或同不为"4"
							if (time1 == null || time2 == null) {
								return result;
							}

							Long lltime1 = Long.parseLong(time1);
							Long lltime2 = Long.parseLong(time2);
							if (1 == sortOrder) {
								if (lltime1 < lltime2) {
									result = -1;
								} else if (lltime1 > lltime2) {
									result = 1;
								} else {//时间相等，比较手续费
									if (fee1 == null || fee2 == null) {
										return result;
									}

									Long llfee1 = Long.parseLong(fee1.trim());
									Long llfee2 = Long.parseLong(fee2.trim());

									if (llfee1 < llfee2) {
										result = -1;
									} else if (llfee1 > llfee2) {
										result = 1;
									} else {//手续费相等时，比较盈亏
										if (profit2 == null) {
											return result;
										}

										float f1 = Float.parseFloat(profit1);
										float f2 = Float.parseFloat(profit2);

										if (f1 < f2) {
											result = -1;
										} else if (f1 > f2) {
											result = 1;
										} else {}
									}
								}
							} else {
								if (lltime1 < lltime2) {
									result = 1;
								} else if (lltime1 > lltime2) {
									result = -1;
								} else {//时间相等，比较手续费
									if (fee1 == null || fee2 == null) {
										return result;
									}

									Long llfee1 = Long.parseLong(fee1.trim());
									Long llfee2 = Long.parseLong(fee2.trim());

									if (llfee1 < llfee2) {
										result = 1;
									} else if (llfee1 > llfee2) {
										result = -1;
									} else {//手续费相等时，比较盈亏
										if (profit2 == null) {
											return result;
										}

										float f1 = Float.parseFloat(profit1);
										float f2 = Float.parseFloat(profit2);

										if (f1 < f2) {
											result = 1;
										} else if (f1 > f2) {
											result = -1;
										} else {}
									}
								}
							}
						} else {
							// Mixed pair: only profit values are compared. Example ascending: "4"
							// and "12.5" give 4.0 < 12.5, so -1.
							if (1 == sortOrder) {
								if (profit2 == null) {
									return result;
								}

								float f1 = Float.parseFloat(profit1);
								float f2 = Float.parseFloat(profit2);

								if (f1 < f2) {
									result = -1;
								} else if (f1 > f2) {
									result = 1;
								} else {}
							} else {
								if (profit2 == null) {
									return result;
								}

								float f1 = Float.parseFloat(profit1);
								float f2 = Float.parseFloat(profit2);

								if (f1 < f2) {
									result = 1;
								} else if (f1 > f2) {
									result = -1;
								} else {}
							}
						}
					} catch (NumberFormatException e) {}
				}
			} else if (sortTarget instanceof FixTransferRecordResBean) {
				FixTransferRecordResBean bean1 = (FixTransferRecordResBean) arg0;
				FixTransferRecordResBean bean2 = (FixTransferRecordResBean) arg1;
				// Operation date and operation time are read separately: date decides first, time
				// breaks ties.
				String time1 = bean1.getOperationDate();
				String time2 = bean2.getOperationDate();
				String time3 = bean1.getOperationTime();
				String time4 = bean2.getOperationTime();
				//先比较日期
				if (time1 != null && time2 != null && !time1.isEmpty() && !time2.isEmpty()) {
					// Dates are compared as text, which matches date order only when both use the
					// same fixed-width digit format; an empty date skips this step and leaves
					// result at 0.
					result = compareStrings(time1, time2);
				}
				//时间排序
				if (result == 0) {
					// Reached when dates tie or are missing, so two records with no date still
					// order by time.
					if (time3 != null && time4 != null && !time3.isEmpty() && !time4.isEmpty()) {
						result = compareHhmmss(time3, time4);
					}
				}
			} else if (sortTarget instanceof NewsItemBean) {
				// Pinned items are placed before unpinned ones only when sortOrder is not 1; with
				// ascending order (1) pinned items go last. Example sortOrder 2: pinned arg0
				// against unpinned arg1 returns -1.
				if (((NewsItemBean) arg0).pinned && !((NewsItemBean) arg1).pinned) {
					if (1 != sortOrder) {
						return -1;
					}
					return 1;
				} else if (!((NewsItemBean) arg0).pinned && ((NewsItemBean) arg1).pinned) {
					if (1 == sortOrder) {
						return -1;
					}
					return 1;
				}
				// Items with the same pinned state order by summary text.
				final String s1 = (((NewsItemBean) arg0).summary);
				final String s2 = ((NewsItemBean) arg1).summary;
				result = compareStrings(s1, s2);
			} else if (sortTarget instanceof MobileNewsCaptionBeanJson) {
				// Integer real-time values are compared directly; zero is an ordinary value here.
				int time1 = ((MobileNewsCaptionBeanJson) arg0).getRealTime();
				int time2 = ((MobileNewsCaptionBeanJson) arg1).getRealTime();

				result = compareInts(time1, time2);
			} else if (sortTarget instanceof OrderListCacheJsonBean) {
				// Unique ids are compared as strings, so "10" sorts before "9".
				String time1 = ((OrderListCacheJsonBean) arg0).getUniqueId();
				String time2 = ((OrderListCacheJsonBean) arg1).getUniqueId();

				result = compareStrings(time1, time2);
			} else if (sortTarget instanceof NoticeInfoBean) {
				// compareLongs treats a zero time as missing and ties it with everything.
				long time1 = ((NoticeInfoBean) arg0).getTime();
				long time2 = ((NoticeInfoBean) arg1).getTime();

				result = compareLongs(time1, time2);
			} else if (sortTarget instanceof LogoADInfoJson) {
				// Ordered by ad id as an integer.
				int time1 = ((LogoADInfoJson) arg0).getAdID();
				int time2 = ((LogoADInfoJson) arg1).getAdID();

				result = compareInts(time1, time2);
			} else if (sortTarget instanceof StockRightBean) {
				// Start dates go through compareLongs, so a zero start date ties with every other.
				long time1 = ((StockRightBean) arg0).getStartDate();
				long time2 = ((StockRightBean) arg1).getStartDate();

				result = compareLongs(time1, time2);
			} else if (sortTarget instanceof ItemChangeMonthBean) {
				// Dates are compared as text.
				String contract1 = ((ItemChangeMonthBean) arg0).getDate();
				String contract2 = ((ItemChangeMonthBean) arg1).getDate();

				result = compareStrings(contract1, contract2);
			} else if (sortTarget instanceof SeriesToTradeConBean) {// 委托,成交

				// Date first, then time of day via compareHhmmss; the keys are read according to
				// the type of sortTarget.
				SeriesToTradeConBean bean1 = (SeriesToTradeConBean) arg0;
				SeriesToTradeConBean bean2 = (SeriesToTradeConBean) arg1;

				try {

					// Both keys start null, so if no branch below assigns them the pair stays
					// equal.
					String value1 = null, value2 = null;

					if (sortTarget instanceof FixOrderResBean) {
						value1 = ((FixOrderResBean) (Object) bean1).getEntrustNo();
						value2 = ((FixOrderResBean) (Object) bean2).getEntrustNo();
					} else if (sortTarget instanceof FixTraderResBean) {
						value1 = ((FixTraderResBean) (Object) bean1).getDate();
						value2 = ((FixTraderResBean) (Object) bean2).getDate();
					} else if (sortTarget instanceof SeriesToTradeConBean) {
						value1 = (bean1).getDate();
						value2 = (bean2).getDate();
					}

					// If either date is null the block is skipped and result stays 0; a date tie
					// falls through to the time comparison.
					if (value1 != null && value2 != null) {
						result = compareStrings(value1, value2);

						if (result == 0) {//比较时分秒
							if (sortTarget instanceof FixOrderResBean) {
								value1 = ((FixOrderResBean) (Object) bean1).getOrderTime();
								value2 = ((FixOrderResBean) (Object) bean2).getOrderTime();
							} else if (sortTarget instanceof FixTraderResBean) {
								value1 = ((FixTraderResBean) (Object) bean1).getMatchTime();
								value2 = ((FixTraderResBean) (Object) bean2).getMatchTime();
							} else if (sortTarget instanceof SeriesToTradeConBean) {
								value1 = (bean1).getTime();
								value2 = (bean2).getTime();
							}
							// compareHhmmss returns 0 for null or unparsable times, so a date tie
							// with no usable time leaves the pair equal.
							result = compareHhmmss(value1, value2);
						}
						return result;
					}

				} catch (Exception e) {

				}

			} else if (sortTarget instanceof FixPositionResBean) {// 持仓
				FixPositionResBean bean1 = (FixPositionResBean) arg0;
				FixPositionResBean bean2 = (FixPositionResBean) arg1;

				// Positions sort by contract name looked up from code and exchange, not by the
				// code itself.
				String name1 = TradeDataManager.getContractName(bean1.getContractCode(), bean1.getExchangeNo());
				String name2 = TradeDataManager.getContractName(bean2.getContractCode(), bean2.getExchangeNo());

				result = compareStrings(name1, name2);
			} else if(sortTarget instanceof TradingNoticeResTBean) {
				final TradingNoticeResTBean bean1 = (TradingNoticeResTBean) arg0;
				final TradingNoticeResTBean bean2 = (TradingNoticeResTBean) arg1;
				// sortOrder doubles as the key selector here: 2 sorts by receive time, 1 by notice
				// serial, and any other value leaves every pair equal.
				if (sortOrder == 2) {

					// compareLongs sees sortOrder 2, not 1, so receive times sort descending, and
					// a zero receive time ties with all.
					result = compareLongs(bean1.getRecTime(), bean2.getRecTime());
				} else if (sortOrder == 1) {

					// With sortOrder 1 serials sort ascending; a non-numeric serial throws
					// NumberFormatException, which the outer catch turns into 0.
					result = compareInts(Integer.valueOf(bean1.getNoticeSerial()), Integer.valueOf(bean2.getNoticeSerial()));
				}
			} else if (sortTarget instanceof InquiryPriceListResTBean) {//询价单
				final InquiryPriceListResTBean  bean1= (InquiryPriceListResTBean) arg0;
				final InquiryPriceListResTBean  bean2= (InquiryPriceListResTBean) arg1;
				// Quote times use the same day folding as order times.
				String value1 = bean1.getForQuoteTime();
				String value2 = bean2.getForQuoteTime();

				result = compareSessionTime(value1,value2);

			} else if (sortTarget instanceof String) {
				// Plain strings sort lexicographically in the chosen direction.
				final String s1 = ((String) arg0);
				final String s2 = (String) arg1;
				result = compareStrings(s1, s2);
			} else if (sortTarget instanceof OptionSearchLockResTBean) {

				// Currency codes are parsed as numbers via compareHhmmss, so codes that are not
				// digits (with optional colons) all compare equal.
				String curreCode1 = ((OptionSearchLockResTBean)arg0).getCurrencyCode();
				String curreCode2 = ((OptionSearchLockResTBean)arg1).getCurrencyCode();
				result = compareHhmmss(curreCode1, curreCode2);
			} else if (sortTarget instanceof TLineHistoryResBeanBox) {
				// Ordered by point count as an integer.
				int ponganCount1 = ((TLineHistoryResBeanBox)arg0).getPointCount();
				int ponganCount2 = ((TLineHistoryResBeanBox)arg1).getPointCount();
				result = compareInts(ponganCount1,ponganCount2);
			} else if (sortTarget instanceof ConditionListResTBean) {
				// Condition serials are compared as text, not numbers.
				String condiSeral1 = ((ConditionListResTBean)arg0).getCondiSeral();
				String condiSeral2 = ((ConditionListResTBean)arg1).getCondiSeral();
				result = compareStrings(condiSeral1,condiSeral2);
			} else if (sortTarget instanceof FixPositionArbitrageResBean) {//套利持仓
				FixPositionArbitrageResBean bean1 = (FixPositionArbitrageResBean) arg0;
				FixPositionArbitrageResBean bean2 = (FixPositionArbitrageResBean) arg1;
				//包号
				String szGroupNo1 = bean1.getGroupNum();
				String szGroupNo2 = bean2.getGroupNum();
				// Group numbers are compared numerically; a missing one makes the pair equal.
				if (szGroupNo1 == null || szGroupNo2 == null) {
					return result;
				}

				try {
					// Parsing as Long gives numeric order, so "9" sorts before "10"; non-numeric
					// text is caught and the pair stays equal.
					Long nGroupNo1 = Long.parseLong(szGroupNo1);
					Long nGroupNo2 = Long.parseLong(szGroupNo2);
					if (1 == sortOrder) {
						if (nGroupNo1 < nGroupNo2) {
							result = -1;
						} else if (nGroupNo1 > nGroupNo2) {
							result = 1;
						}
					} else {
						if (nGroupNo1 < nGroupNo2) {
							result = 1;
						} else if (nGroupNo1 > nGroupNo2) {
							result = -1;
						}
					}
				} catch (NumberFormatException e) {
				}
			}
		}
		catch (NumberFormatException e){

		}
		// Reached for every branch that did not return early; 0 means equal or not comparable.
		return result;
	}

}
