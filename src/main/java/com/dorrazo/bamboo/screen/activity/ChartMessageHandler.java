/*
 * Dispatches each incoming Message by its what code to the chart activity held in activity,
 * reading arguments from the message Bundle and ignoring unknown codes. Most cases call into the
 * activity, its chart views, the draw-line helper or popups. Some also write activity fields such
 * as dlg, delDepth, isHaveData and the targetWhich* selection, and several read static flags on
 * WatchChartTakeOrderActivity. Cases 59, 52 and 44 hand this handler to the listeners they create,
 * so those listeners hold a reference back to the dispatcher.
 */
package com.dorrazo.bamboo.screen.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.drawchart.kline.KLineDrawer;
import com.dorrazo.advanced.drawchart.kline.KLineView;
import com.dorrazo.advanced.drawchart.kline.TradeOrder;
import com.dorrazo.advanced.trading.TradeDataManager;
import com.dorrazo.bamboo.R;

import c.h.c.b.c.popup.SelfIndexPopup;
import app.quote.spot.SpotDataDialog;
import c.h.c.c.bridge.DateUtils;
import app.dialog.CustomDepthDialog;
import app.common.base.AppPreferences;
import lib.app.core.config.keys.PrefKeys;
import core.app.base.drawline.DrawLineState;
import app.common.log.AppLogger;
import app.connect.handler.QuoteConnectionMonitor;
import app.chart.tline.TLineView;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

class ChartMessageHandler extends Handler {
	/**
	 * The handler's only state; cases read and change the activity's fields directly instead of
	 * working on copies.
	 */
	final WatchChartTakeOrderActivity activity;

	ChartMessageHandler(WatchChartTakeOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Read once up front; Message.getData creates an empty Bundle when none was set, so the
		// lookups below get their defaults instead of failing on null.
		Bundle data = msg.getData();
		switch (msg.what) {
			// Acts only for flag 6 with countdown status 0 and a live timer. The timer is
			// cancelled and nulled, so a repeated message fails the null check and does nothing.
			// The news view then gets 2 when it is the visible tab and 1 otherwise.
			case -1:
				// news countdown finished
				if (data.getInt("myFlag") != 3 && data.getInt("myFlag") == 6 && data.getInt("myCountDownStatue") == 0
						&& activity.newsView != null && activity.newsView.countDownTimer != null) {
					activity.newsView.countDownTimer.cancel();
					activity.newsView.countDownTimer = null;
					if ("news".equals(activity.currentViewTag)) {
						activity.newsView.onNewsUpdate(2);
					} else {
						activity.newsView.onNewsUpdate(1);
					}
				}
				break;
			case 7: // K线换了指标：选中的云端自编指标发申请
				activity.applyCloudIndexes();
				break;
			// Reports a network status change carrying messgefrom=2; no activity state is touched.
			case 8: {
				Bundle bundle = new Bundle();
				bundle.putInt("messgefrom", 2);
				QuoteConnectionMonitor.onNetworkStatusChanged(0, 2, bundle);
				break;
			}
			// Nothing happens while quoteBean is null. Otherwise the notice is shown for 3000 ms
			// and today's yyyyMMdd date is stored under the notice prefix for the market, falling
			// back to the current quote's key when the message has an empty key.
			case 34:
				if (WatchChartTakeOrderActivity.quoteBean != null) {
					String key = data.getString("key", "");
					String marketId = key == null || key.equals("")
							? WatchChartTakeOrderActivity.quoteBean.getKey() : key;
					String time = DateUtils.currentFormatted("yyyyMMdd");
					String msgs = data.getString("msg", "");
					activity.showMyCusttomToast(msgs, 3000);
					AppUtils.putString(PrefKeys.DAILY_NOTICE_PREFIX, marketId, time);
				}
				break;
			case 35:
				if (activity.drawLineManager.getDrawLineHelper() != null) {
					activity.drawLineManager.getDrawLineHelper().updateInput(msg.getData());
				}
				break;
			// isClick=true is a user tap and is ignored while the K-line view is already
			// touch-selected. isClick=false is a refresh, dropped when an existing popup is not
			// showing.
			case 59: {
				Bundle selfIndexParams = msg.getData();
				boolean showSelfIdx = selfIndexParams.getBoolean("isClick", false);
				if (showSelfIdx) {
					if (activity.kLineView.isTouchSelected()) {
						return;
					}
				} else if (activity.selfIndexDataImpl != null && !activity.selfIndexDataImpl.isPopupShowing()) {
					return;
				}
				if (activity.kLineView.isBottomIndexShown()) {
					ArrayList<String> selfIndexs = selfIndexParams.getStringArrayList("result");
					ArrayList<Integer> colorList = selfIndexParams.getIntegerArrayList("colorList");
					// A missing or empty result list stops here, before any popup object is
					// created.
					if (selfIndexs == null || selfIndexs.size() == 0) {
						return;
					}
					int popY = selfIndexParams.getInt("popY");
					if (activity.selfIndexDataImpl == null) {
						activity.selfIndexDataImpl = new SelfIndexPopup();
					}
					int showIndex = selfIndexParams.getInt("showIndex");
					// A tap sets the popup type to showIndex; a refresh must match the type
					// already set, so data for another indicator never replaces the shown one.
					if (showSelfIdx) {
						activity.selfIndexDataImpl.setPopupType(showIndex);
					} else if (showIndex != activity.selfIndexDataImpl.getPopupType()) {
						return;
					}
					// chartViewKey 3 (default 1) selects the grouped layout, which, like portrait,
					// gets a zero horizontal offset.
					boolean useGroupConfig = AppPreferences.getInt("chartViewKey", 1) == 3;
					int offsetX;
					// In landscape without the grouped layout, offsetX is the part of the width
					// outside the scale ratio: a ratio of 0.75 on a 1600 px wide display gives (1
					// - 0.75) * 1600 = 400.
					if (!WatchChartTakeOrderActivity.isPortrait && !useGroupConfig) {
						float width = activity.dm.widthPixels;
						offsetX = (int) ((1 - KLineDrawer.getScaleRatio()) * width);
					} else {
						offsetX = 0;
					}
					// Setting touch-selected before showing also makes later taps return early at
					// the first check until the flag is cleared.
					if (!activity.kLineView.isTouchSelected()) {
						activity.kLineView.setTouchSelected(true);
					}
					activity.selfIndexDataImpl.showPopup(selfIndexs, colorList, activity, activity.kLineView, 0, 5, popY,
							WatchChartTakeOrderActivity.isPortrait, offsetX, new PopupDismissDelayListener(this));
				}
				break;
			}
			case 60: {
				// Code -2 shows a clickable message with a renewal button and -1 one with a buy
				// button, both for 5000 ms; 0 shows a plain 3000 ms toast; any other code shows
				// nothing.
				String notice = CloudManager.CloudLoginState.getInstance().getMessage();
				int code = CloudManager.CloudLoginState.getInstance().getLoginCode();
				if (code == -2) {
					TradeUtils.showClickableMinMessage(0, activity.context, notice, 5000, 0,
							activity.getString(R.string.card_renewal), 2, 1000, -1);
				} else if (code == -1) {
					TradeUtils.showClickableMinMessage(0, activity.context, notice, 5000, 0,
							activity.getString(R.string.card_buy), 2, 1000, -1);
				} else if (code == 0) {
					activity.showMyCusttomToast(notice, 3000);
				}
				break;
			}
			case 17:
				activity.showPopTradeLabel();
				break;
			case 18:
				activity.clickEarlyWarning();
				break;
			case 19:
				// The helper is not null-checked here, so this relies on it existing whenever
				// drawLineIsDoing is set.
				if (WatchChartTakeOrderActivity.drawLineIsDoing) {
					activity.drawLineManager.getDrawLineHelper().refreshSelection();
					activity.drawLineManager.getDrawLineHelper().invalidateChart();
				}
				break;
			case 20:
				// The title board gets this bundle as type 1 (case 53 uses type 2), only on the
				// kline tab and only when the board exists.
				if ("kline".equals(activity.currentViewTag) && activity.titleBoard != null) {
					activity.titleBoard.setData(1, data);
				}
				break;
			case 22:
				activity.showCycleProgressPopup(activity.actContent, false, null, -1, 4, 0);
				break;
			case 23: {
				// Kind defaults to 4 when absent, matching the fifth argument case 22 passes to
				// showCycleProgressPopup.
				int kind = data.getInt("kind", 4);
				activity.dismissCycleProgressPopup(kind);
				break;
			}
			case 24:
				if (WatchChartTakeOrderActivity.isHaveRealContract) {
					SpannableString title = activity.appendRightsText(activity.contractName, "");
					activity.setTitleDMImage();
					activity.title2.setCurrentText(title);
				}
				break;
			case 25: {
				String fromWhere = msg.getData().getString("fromWhere");
				activity.cancelProgressDialog(fromWhere);
				break;
			}
			case 26:
				activity.mLockScreenOrientation.unlockAndShow();
				break;
			case 27:
				activity.contractState();
				break;
			case 28:
				activity.dismissMiniPopup();
				break;
			case 29:
				activity.dismissActiviteCyclepopup();
				break;
			case 30: {
				// Missing flags read as false; the last argument is -1 here, while case 43 passes
				// assignPosi and fixes isSpecial to false.
				boolean isNext = data.getBoolean("isNext");
				boolean forceAnim = data.getBoolean("forceAnim");
				boolean isSpecial = data.getBoolean("isSpecial");
				activity.gallery.slideWithAnimation(isNext, forceAnim, isSpecial, -1);
				break;
			}
			case 31: {
				// Only one such dialog at a time: one that is still showing suppresses the
				// request; otherwise a new dialog replaces the old reference.
				Dialog d = activity.dlg;
				if (d != null && d.isShowing()) {
					break;
				}
				Context context = activity.context;
				activity.dlg = CustomDepthDialog.createTextDialog(context,
						context.getString(R.string.custom_dialog_commontitle),
						activity.getResources().getString(R.string.drawLineNoMove), 1, null);
				activity.dlg.showWithDepth();
				break;
			}
			case 37:
				activity.drawLineManager.refreshDrawLine();
				break;
			case 38:
				// The timer task always starts. The K-line waiting popup appears only when the
				// activity is ready, the K-line view is current, no data has arrived and this is
				// the first K-line request. The relogin/reconnect extras block it only when both
				// are true.
				activity.initTimerTask();
				if ((!activity.serviceIntent.getBooleanExtra("isRelogin", false)
						|| !activity.serviceIntent.getBooleanExtra("isReconect", false))
						&& activity.activityReady && activity.curView instanceof KLineView) {
					if (!activity.isHaveData && activity.isFirstReqKline) {
						// A failure while showing the popup is logged, not thrown, so the
						// isHaveData reset below still runs.
						try {
							activity.showCycleProgressPopup(activity.actContent, false, null, -1, 2, 2000);
						} catch (Exception e) {
							AppLogger.error("\u5f39\u51fak\u7ebf\u5706\u5f62\u7b49\u5f85\u6846\u65f6\u62a5\u9519", e, false);
						}
					}
				}
				// Reset on every pass, so the next message of this kind sees false unless
				// something sets it in between.
				activity.isHaveData = false;
				break;
			case 39:
				// Mirrors case 38 for the time-share view, but only when the service intent's
				// request extra is 2, and it passes 800 instead of 2000; isHaveData is reset even
				// when the request is not 2.
				if (activity.serviceIntent.getIntExtra("request", 0) == 2) {
					activity.initTimerTask();
					if ((!activity.serviceIntent.getBooleanExtra("isRelogin", false)
							|| !activity.serviceIntent.getBooleanExtra("isReconect", false))
							&& activity.activityReady && activity.curView instanceof TLineView) {
						if (!activity.isHaveData && activity.isFirstReqTline) {
							try {
								activity.showCycleProgressPopup(activity.actContent, false, null, -1, 2, 800);
							} catch (Exception e) {
								AppLogger.error("\u5f39\u51fa\u5206\u65f6\u5706\u5f62\u7b49\u5f85\u6846\u65f6\u62a5\u9519", e, false);
							}
						}
					}
				}
				activity.isHaveData = false;
				break;
			case 41:
				if ("kline".equals(activity.currentViewTag)) {
					// Only from the K-line tab. NameID is the value AppUtils.putIntAndGet returns
					// for the tline_history keys, a call that also receives khBundle and the
					// MarketID key; date and time list are copied under new names.
					Intent khIntent = new Intent(activity, TlineHistoryActivity.class);
					Bundle khBundle = new Bundle();
					khBundle.putInt("NameID",
							AppUtils.putIntAndGet(data, "tline_history_marketId",
									khBundle, "MarketID", "tline_history_nameId"));
					khBundle.putString("Time", data.getString("tline_history_date"));
					khBundle.putIntegerArrayList("time_list",
							data.getIntegerArrayList("tline_history_time_list"));
					khIntent.putExtras(khBundle);
					activity.startActivtyImpl(khIntent, false);
					activity.animationActivityGoNext();
				}
				break;
			case 42:
				if ("kline".equals(activity.currentViewTag)) {
					activity.showTlineHistoryInKline(data);
				}
				break;
			case 43:
				activity.gallery.slideWithAnimation(data.getBoolean("isNext"), data.getBoolean("forceAnim"), false,
						data.getInt("assignPosi"));
				break;
			case 44: {
				// A confirmation that is still showing makes a new request return early. The two
				// listeners are passed in the same order as the no and yes labels: the no listener
				// gets this handler and the from tag, the yes listener gets the activity.
				if (activity.delDepth != null && activity.delDepth.isShowing()) {
					return;
				}
				String message = data.getString("msg");
				String from = data.getString("from");
				Context context = activity.context;
				activity.delDepth = CustomDepthDialog.createConfirmDialog(context,
						context.getString(R.string.custom_dialog_commontitle), message, 1,
						((ExtensionActivity) activity).context.getString(R.string.custom_dialog_btn_no),
						((ExtensionActivity) activity).context.getString(R.string.custom_dialog_btn_yes),
						new DeleteDepthNoListener(this, from),
						new ClearChartDialogListener(activity));
				activity.delDepth.showWithDepth();
				break;
			}
			case 45: {
				String handNum = data.getString("handNum");
				activity.freshInputAllPosition(handNum);
				break;
			}
			case 46:
				// Save and delete buttons default to enabled when the bundle omits them; stop-loss
				// mode comes from the activity's static flag.
				if (WatchChartTakeOrderActivity.drawLineIsDoing && activity.drawLineManager.getDrawLineHelper() != null) {
					activity.drawLineManager.getDrawLineHelper().updateButtons(data.getBoolean("save", true),
							data.getBoolean("del", true), WatchChartTakeOrderActivity.isDrawLineStopLoss);
				}
				break;
			case 47: {
				// A save in progress refuses the switch with a toast before any target field is
				// written.
				if (DrawLineState.isSaving) {
					activity.showMyCusttomToast("\u6b63\u5728\u8fdb\u884c\u4fdd\u5b58\uff0c\u65e0\u6cd5\u8fdb\u884c\u8be5\u64cd\u4f5c", 2000);
					break;
				}
				// The target is stored before the save check, so it stays recorded even when this
				// case breaks off to save instead of switching.
				activity.targetWhichType = data.getInt("whichType", 0);
				activity.targetWhichLine = data.getInt("whichLine");
				activity.targetParcelable = data.getParcelable("parcelable");
				// Type 0 in draw mode 1 with draw-line mode -1 asks the user to save and switches
				// nothing.
				if (activity.targetWhichType == 0 && DrawLineState.drawMode == 1
						&& activity.drawLineManager.getDrawLineMode() == -1) {
					activity.showMyCusttomToast("\u8bf7\u8fdb\u884c\u4fdd\u5b58\u64cd\u4f5c", 2000);
					break;
				}
				// needSave is cleared only in draw mode 3 when nothing changed. For type 2 this
				// means the first saved entry and currentQuote have equal trimmed price text and
				// the same dlType, e.g. "12.5" and "12.5" with type 3 on both. Other types rely on
				// isStopLossUnchanged for the current dlType.
				boolean needSave = true;
				// An empty saved list skips the type-2 comparison, so a save stays required.
				TradeOrder savedLine = TradeDataManager.kLineDataList.isEmpty() ? null : TradeDataManager.kLineDataList.get(0);
				TradeOrder currentLine = TradeDataManager.currentQuote;
				if (DrawLineState.drawMode == 3) {
					if (activity.targetWhichType == 2) {
						if (savedLine != null && currentLine != null) {
							String savedPrice = TradeUtils.stripTrailingZeros2(savedLine.getToYPrice());
							String currentPrice = TradeUtils.stripTrailingZeros2(currentLine.getToYPrice());
							int savedId = savedLine.getDlType();
							int currentId = currentLine.getDlType();
							if (savedPrice.equals(currentPrice) && savedId == currentId) {
								needSave = false;
							}
						}
					} else if (currentLine != null && TradeDataManager.isStopLossUnchanged(((ExtensionActivity) activity).context,
							currentLine.getDlType())) {
						needSave = false;
					}
				}
				// Records the contract key, buy/sell value, formatted price and trimmed hand count
				// joined by commas, triggers the save and breaks without switching. With no
				// current line there is nothing to save and the switch goes ahead.
				if (needSave && currentLine != null) {
					// the line being left has unsaved changes: save it before switching
					activity.saveLineByChangeLine.add(AppUtils.getContractKey(WatchChartTakeOrderActivity.marketId,
							WatchChartTakeOrderActivity.nameId)
							+ ","
							+ currentLine.getBuyOrSell()
							+ ","
							+ AppUtils.formatFloat(Float.valueOf(currentLine.getToYPrice()).floatValue())
							+ ","
							+ TradeUtils.stripTrailingZeros2("" + currentLine.getHandNum()));
					// Draw-line mode saves through the helper and warning-line mode through the
					// warning manager; with neither flag set, only the record is added.
					if (WatchChartTakeOrderActivity.drawLineIsDoing) {
						activity.drawLineManager.getDrawLineHelper().performSave();
					} else if (WatchChartTakeOrderActivity.isDrawLineWarning) {
						activity.warningManager.performCompleteClick();
					}
					AppLogger.info("Trade", "Condition", "\u5207\u6362\u753b\u7ebf\u5f15\u8d77\u7684\u4fdd\u5b58");
					break;
				}
				// Applies the stored target to whichever chart view is current; type 0 also
				// refreshes the draw-line selection.
				if (activity.curView instanceof TLineView) {
					activity.tLineView.setOrderLine(activity.targetWhichType, activity.targetWhichLine,
							activity.targetParcelable);
				} else if (activity.curView instanceof KLineView) {
					activity.kLineView.switchLine(activity.targetWhichType, activity.targetWhichLine,
							activity.targetParcelable);
				}
				if (activity.targetWhichType == 0) {
					activity.drawLineManager.getDrawLineHelper().refreshSelection();
				}
				break;
			}
			case 48:
				activity.drawLineManager.getDrawLineHelper().setSaveText(data.getString("newText", ""));
				break;
			case 49:
				PromptConfig.recordPromptShown("TimesLockDrawlineUDMove", true, Integer.MIN_VALUE);
				activity.showMiniGuide("PromptLockDrawLineUDMove");
				break;
			case 50:
				// The cleared flag is pushed to the K-line view before the login prompt and the
				// confirmation toast.
				activity.isLockUpDown = false;
				activity.kLineView.setLockUpDown(activity.isLockUpDown);
				activity.showDLFastLogin();
				activity.showMyCusttomToast("\u89e3\u9664\u56fe\u8868\u9501\u5b9a", 2000);
				break;
			case 51:
				activity.warningManager.clearWarningState();
				break;
			case 52: {
				Bundle spotParams = msg.getData();
				// The popup opens only when the spot popup object exists, is not already showing
				// and more than 300 ms have passed since its timestamp; messages inside that
				// window are dropped.
				if (activity.spotDataImpl != null && spotParams != null
						&& !activity.spotDataImpl.isValuePopupShowing()
						&& System.currentTimeMillis() - activity.spotDataImpl.getTimestamp() > 300L) {
					ArrayList<String> spots = spotParams.getStringArrayList("result");
					if (spots != null) {
						int colorType = activity.kLineView.isDarkTheme() ? 1 : 0;
						// Measured from the view's bottom edge, 10 units below the main chart:
						// with bottom 600 and height 900, offsetY = 600 + 10 - 900 = -290.
						int offsetY = (int) (activity.kLineView.getMainChartBottom() + 10.0F
								- activity.kLineView.getHeight());
						activity.spotDataImpl.showValueDetailPopup(spots, activity, activity.kLineView, colorType, 5, offsetY,
								new SpotDataDismissListener(this));
						// Set only when a popup was actually requested, i.e. when a result list
						// was present.
						activity.kLineView.setSpotPopShowing(true);
					}
				}
				break;
			}
			case 53:
				if ("kline".equals(activity.currentViewTag) && activity.titleBoard != null) {
					activity.titleBoard.setData(2, data);
				}
				break;
			case 54:
				if (PromptConfig.shouldShowPrompt("ShowSpotValuePop")) {
					activity.showMiniGuide("ShowSpotValuePop");
				}
				break;
			case 55:
				// Both guide cases show only when PromptConfig allows; this one also records its
				// shown count, while case 54 records nothing here.
				if (PromptConfig.shouldShowPrompt("PromptSelectKLineStartTime")) {
					activity.showMiniGuide("PromptSelectKLineStartTime");
					PromptConfig.recordPromptShown("TimesKLineStartTime", true, Integer.MIN_VALUE);
				}
				break;
			default:
				break;
		}
	}
}
