/*
 * Routes every click in the early-warning settings dialog, working only through fields and static
 * helpers of EarlyWarningDialog. A click first goes to highlightField, then the switch handles
 * contract selection and search, clearing or editing the remark, and toggling the drop and rise
 * stop choosers while closing open popups. Each numeric field opens the number keyboard and, when
 * the field is empty, may be prefilled from the current quote. Position fields prefill from open
 * interest, fast-move fields from rise speed, price fields from the last price or fallbackValue,
 * rise fields from the percentage change, and volume from traded volume.
 */
package app.dialog;

import android.view.View;

import app.common.log.AppLogger;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

class WarningSettingClickListener implements View.OnClickListener {
    /**
     * Keeps the dialog whose inputs, popups, quote and market ids every case reads and writes.
     */
    WarningSettingClickListener(EarlyWarningDialog earlyWarningDialog) {
        this.dialog = earlyWarningDialog;
    }

    /**
     * Holds the owning dialog; every case works through its fields.
     */
    final EarlyWarningDialog dialog;

    @Override
    public void onClick(View v) {
        // Every click reaches highlightField first, including ids that have no case below.
        EarlyWarningDialog.highlightField(dialog, v.getId());
        switch (v.getId()) {

            // 点击切换合约名称
            case R.id.contracts_name:
                // The contract name input is handed back to the dialog's own click handler.
                dialog.onContractNameClick(dialog.contractNameInput);
                break;
            // Both the popup number keyboard and the system keyboard are closed before the search
            // screen opens.
            case R.id.btn_search_image:
                // 关闭输入法
                dialog.dismissPopupKeyboard();
                dialog.dismissKeyboard();
                // 跳转到合约查询界面
                MarketOptionActivity.goToSearchContract(
                        BambooTradingService.currentContext,
                        MarketOptionActivity.curPageId, "warningSetting",
                        "", false, null);
                break;
            // 备注
            case R.id.btn_del_remark:
                // The remark is cleared only when its trimmed text is not empty, so
                // whitespace-only text is left in place.
                if (!dialog.remarkEdit.getText().toString().trim().isEmpty()) {
                    dialog.remarkEdit.getText().clear();
                }
                break;
            // Focus is moved to the remark first, its own click handler is run, and the soft
            // keyboard is then requested when a manager exists; any failure is only logged.
            case R.id.check_remark: {
                // 修改备注信息
                dialog.remarkEdit.requestFocus();
                dialog.remarkEdit.callOnClick();
                try {
                    if (dialog.inputMethodManager != null) {
                        dialog.inputMethodManager.showSoftInput(dialog.remarkEdit, 0);
                    }
                } catch (Exception e) {
                    AppLogger.logException("显示系统输入法出错:", e, false);
                }

                break;
            }
            case R.id.drop_stop_layout:
                // Toggles between VISIBLE and INVISIBLE rather than GONE, so the chooser keeps its
                // layout space while hidden.
                if (dialog.dropStopChoosing.getVisibility() == View.VISIBLE) {
                    dialog.dropStopChoosing.setVisibility(View.INVISIBLE);
                } else {
                    dialog.dropStopChoosing.setVisibility(View.VISIBLE);
                }
                // Any open number keyboard or input popup is closed so it does not sit over the
                // chooser.
                if (dialog.popupKeyboard != null && dialog.popupKeyboard.isShowing()) {
                    dialog.popupKeyboard.dismiss();
                }
                if (dialog.inputPopup != null && dialog.inputPopup.isShowing()) {
                    dialog.inputPopup.dismiss();
                }
                break;
            // Same toggle and popup closing as the drop stop chooser, for the rise side.
            case R.id.rise_stop_layout:
                if (dialog.riseStopChoosing.getVisibility() == View.VISIBLE) {
                    dialog.riseStopChoosing.setVisibility(View.INVISIBLE);
                } else {
                    dialog.riseStopChoosing.setVisibility(View.VISIBLE);
                }
                if (dialog.popupKeyboard != null && dialog.popupKeyboard.isShowing()) {
                    dialog.popupKeyboard.dismiss();
                }
                if (dialog.inputPopup != null && dialog.inputPopup.isShowing()) {
                    dialog.inputPopup.dismiss();
                }
                break;

            // 增仓
            case R.id.position_max_text:
            // Opens keyboard mode 1 with the last argument false; the prefill below only runs when
            // the quote is valid and the field is empty.
            case R.id.edt_position_max_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.positionMaxInput, null, false);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                    if (dialog.positionMaxInput.getValue().trim().isEmpty()) {
                        // marketId is parsed as an int on each click to pick option or futures
                        // handling.
                        boolean isOption = TradeUtils.isOptionChannel(Integer.parseInt(dialog.marketId));
                        if (isOption) {
                            // 期权增仓看昨持仓
                            dialog.positionMaxInput.setText(MarketOptionActivity.format(dialog.quote.getPreOpenInterest(), 0, 0));
                        } else {
                            // 期货增仓看持仓
                            dialog.positionMaxInput.setText(MarketOptionActivity.format(dialog.quote.getOpenInterest(), 0, 0));
                        }
                    }
                }
                break;
            case R.id.position_min_text:
            // The lower position bound is prefilled from the same open interest values as the
            // upper one.
            case R.id.edt_position_min_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.positionMinInput, null, false);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                    if (dialog.positionMinInput.getValue().trim().isEmpty()) {
                        boolean isOption = TradeUtils.isOptionChannel(Integer.parseInt(dialog.marketId));
                        if (isOption) {
                            // 期权增仓看昨持仓
                            dialog.positionMinInput.setText(MarketOptionActivity.format(dialog.quote.getPreOpenInterest(), 0, 0));
                        } else {
                            // 期货增仓看持仓
                            dialog.positionMinInput.setText(MarketOptionActivity.format(dialog.quote.getOpenInterest(), 0, 0));
                        }
                    }
                }
                break;

            // 快速涨跌
            case R.id.check_fast_increasing_max_text:
            case R.id.edt_fast_increasing_max_dialog:
                // The exclusion key is marketId and nameId joined by a comma; an excluded pair
                // gets neither the keyboard nor a prefill.
                if (!AppConstants.fastWarningExcludedMap.containsKey(dialog.marketId + "," + dialog.nameId)) {
                    EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.fastIncreasingMaxInput, null, false);
                    if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                        if (dialog.fastIncreasingMaxInput.getValue().trim().isEmpty()) {
                            // Rise speed is scaled by 100; for example 0.0123 gives 1.23, which
                            // goes to formatDecimal with 2, while zero or a negative value gives
                            // "0".
                            float pricesLimitMax = dialog.quote.getRiseSpeed() * 100;
                            if (pricesLimitMax > 0) {
                                dialog.fastIncreasingMaxInput.setText(TradeUtils.formatDecimal("" + pricesLimitMax, 2));
                            } else {
                                dialog.fastIncreasingMaxInput.setText("0");
                            }
                        }
                    }
                }
                break;
            case R.id.check_fast_increasing_min_text:
            case R.id.edt_fast_increasing_min_dialog:
                if (!AppConstants.fastWarningExcludedMap.containsKey(dialog.marketId + "," + dialog.nameId)) {
                    EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.fastIncreasingMinInput, null, false);
                    if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                        if (dialog.fastIncreasingMinInput.getValue().trim().isEmpty()) {
                            // Only a falling speed fills the lower bound, by its absolute value:
                            // -0.005 gives -0.5 and the field gets the text for 0.5; zero or
                            // rising gives "0".
                            float pricesLimitMax = dialog.quote.getRiseSpeed() * 100;
                            if (pricesLimitMax < 0) {
                                dialog.fastIncreasingMinInput.setText(TradeUtils.formatDecimal("" + Math.abs(pricesLimitMax), 2));
                            } else {
                                dialog.fastIncreasingMinInput.setText("0");
                            }
                        }
                    }
                }
                break;

            case R.id.check_max_text2:
            case R.id.edt_max2_dialog:
                // An empty field without a valid quote takes a non-zero fallbackValue; text already
                // in the field is left as it is.
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.maxPriceInput2, null, true);
                // The last price is formatted with the dialog's decimalPlaces; this case opens
                // keyboard mode 1 with true as the last argument.
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)
                        && dialog.maxPriceInput2.getValue().trim().isEmpty()) {
                    dialog.maxPriceInput2.setText(MarketOptionActivity.format(dialog.quote.getLastPrice(), dialog.decimalPlaces, 0));
                } else if (dialog.maxPriceInput2.getValue().trim().isEmpty()) {
                    if (dialog.fallbackValue != 0) {
                        dialog.maxPriceInput2.setText(MarketOptionActivity.format(dialog.fallbackValue, dialog.decimalPlaces, 0));
                    }
                }
                break;
            // Same rules as the upper second price field, applied to the lower one.
            case R.id.check_min_text2:
            case R.id.edt_min2_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.minPriceInput2, null, true);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)
                        && dialog.minPriceInput2.getValue().trim().isEmpty()) {
                    dialog.minPriceInput2.setText(MarketOptionActivity.format(dialog.quote.getLastPrice(), dialog.decimalPlaces, 0));
                } else if (dialog.minPriceInput2.getValue().trim().isEmpty()) {
                    if (dialog.fallbackValue != 0) {
                        dialog.minPriceInput2.setText(MarketOptionActivity.format(dialog.fallbackValue, dialog.decimalPlaces, 0));
                    }
                }
                break;

            // 涨幅
            case R.id.check_increasing_max_text:
            case R.id.edt_increasing_max_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.increasingMaxInput, null, false);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                    if (dialog.increasingMaxInput.getValue().trim().isEmpty()) {
                        // The reference price comes from previous close, previous settlement and
                        // open for this contract, and dec is the last price minus that reference
                        // using the contract's tick.
                        float preClosePrice = TradeUtils.getNewCondClsPrice(dialog.quote.getPreClosePrice(), dialog.quote.getPreSettlementPrice(), dialog.quote.getOpenPrice(),
                                dialog.quote.getMarketId(), dialog.quote.getNameId());
                        float dec = TradeUtils.subtractPriceByTick(dialog.quote.getMarketId(), dialog.quote.getNameId(), dialog.quote.getLastPrice(), preClosePrice);
                        // The change becomes a percentage: last 105 against reference 100 gives
                        // dec 5 and f_dv 5.0.
                        float f_dv = dec / preClosePrice * 100.0f;
                        if (f_dv > 0) {
                            dialog.increasingMaxInput.setText(TradeUtils.formatDecimal("" + f_dv, 2));
                        } else {
                            dialog.increasingMaxInput.setText("0");
                        }
                    }
                }
                break;
            case R.id.check_increasing_min_text:
            case R.id.edt_increasing_min_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.increasingMinInput, null, false);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                    if (dialog.increasingMinInput.getValue().trim().isEmpty()) {
                        float preClosePrice = TradeUtils.getNewCondClsPrice(dialog.quote.getPreClosePrice(), dialog.quote.getPreSettlementPrice(), dialog.quote.getOpenPrice(),
                                dialog.quote.getMarketId(), dialog.quote.getNameId());
                        float dec = TradeUtils.subtractPriceByTick(dialog.quote.getMarketId(), dialog.quote.getNameId(), dialog.quote.getLastPrice(), preClosePrice);
                        float f_dv = dec / preClosePrice * 100.0f;
                        // A negative change fills the lower bound with its absolute value; a zero
                        // or positive change gives "0".
                        if (f_dv < 0) {
                            dialog.increasingMinInput.setText(TradeUtils.formatDecimal("" + Math.abs(f_dv), 2));
                        } else {
                            dialog.increasingMinInput.setText("0");
                        }
                    }
                }
                break;

            // Same prefill rules as the second price fields: last price with a valid quote, else a
            // non-zero fallbackValue.
            case R.id.check_max_text:
            case R.id.edt_max_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.maxPriceInput, null, true);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)
                        && dialog.maxPriceInput.getValue().trim().isEmpty()) {
                    dialog.maxPriceInput.setText(MarketOptionActivity.format(dialog.quote.getLastPrice(), dialog.decimalPlaces, 0));
                } else if (dialog.maxPriceInput.getValue().trim().isEmpty()) {
                    if (dialog.fallbackValue != 0) {
                        dialog.maxPriceInput.setText(MarketOptionActivity.format(dialog.fallbackValue, dialog.decimalPlaces, 0));
                    }
                }
                break;
            // Lower price bound, following the same rules as the upper one.
            case R.id.check_min_text:
            case R.id.edt_min_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.minPriceInput, null, true);
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)
                        && dialog.minPriceInput.getValue().trim().isEmpty()) {
                    dialog.minPriceInput.setText(MarketOptionActivity.format(dialog.quote.getLastPrice(), dialog.decimalPlaces, 0));
                } else if (dialog.minPriceInput.getValue().trim().isEmpty()) {
                    if (dialog.fallbackValue != 0) {
                        dialog.minPriceInput.setText(MarketOptionActivity.format(dialog.fallbackValue, dialog.decimalPlaces, 0));
                    }
                }
                break;

            // 成交量
            case R.id.check_turnover:
            // The volume field opens mode 1 without the last flag and is prefilled only when the
            // quote is valid and the field is empty.
            case R.id.edt_turnover_dialog:
                EarlyWarningDialog.showNumberKeyboard(dialog, 1, dialog.tradingVolumeInput, null, false);
                //成交量
                if (dialog.quote != null && TradeUtils.hasValidQuote(dialog.quote)) {
                    // 为空时设置默认值
                    if (dialog.tradingVolumeInput.getValue().trim().isEmpty()) {
                        // When supportsMarketPrice is true for the market, the volume is divided
                        // by 100 before formatting with 0 decimals; for example 12345 becomes
                        // 123.45.
                        boolean isStock = TradeUtils.supportsMarketPrice(Integer.parseInt(dialog.marketId));
                        if (isStock) {
                            // 股票成交量需要除以一百
                            dialog.tradingVolumeInput.setText(MarketOptionActivity.format(dialog.quote.getVolume() / 100f, 0, 0));
                        } else {
                            dialog.tradingVolumeInput.setText(MarketOptionActivity.format(dialog.quote.getVolume(), 0, 0));
                        }
                    }
                }
                // There is no default case. Ids not listed here get only the highlightField call
                // at the top.
                break;
        }
    }
}
