/*
 * Switches the trading login screen between account mode 0 (tab index 0) and mode 1 (any other
 * index). On an actual change it closes the account popup, reloads the remembered account lists
 * for the new mode, and picks an account to show. Mode 1 takes the first special code matching
 * contractType, and mode 0 takes the first non-special code whose trade channel equals
 * contractType. A stored lastCIdInList of the same mode then replaces iAccount. With no match the
 * spinner gets an empty KeyPair; with nothing stored at all it is cleared and the lock reset.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.trading.KeyPair;
import com.dorrazo.bamboo.screen.common.CustomTabLayoutCommon;
import app.serverip.ServerIpSelector;

import java.util.ArrayList;

class TabSelectListener2 implements CustomTabLayoutCommon.OnTabChangeListener {
    final TradingLoginActivity activity;

    TabSelectListener2(TradingLoginActivity tradingLoginActivity) {
        this.activity = tradingLoginActivity;
    }

    @Override
    public void onTabChanged(CustomTabLayoutCommon.TabItem tabItem, int index, String tag) {
        boolean foundSpecial;
        boolean foundChannel;
        if (index != 0) {
            this.activity.refreshTitleText(1);
            // Re-selecting the current mode skips all account work; only the title refresh, event
            // log and popup close run.
            if (this.activity.realOrSimulate != 1) {
                this.activity.closeAccountSelectPop();
                this.activity.realOrSimulate = 1;
                // List type 1 fills the spinner data, while list type 4 gives the full
                // comma-separated entries searched below.
                this.activity.spnData = TradeUtils.getRememberedAccounts(1, new int[]{this.activity.realOrSimulate});
                ArrayList<String> rememberedAccounts = TradeUtils.getRememberedAccounts(4, new int[]{this.activity.realOrSimulate});
                if (rememberedAccounts.size() != 0) {
                    int contractType = this.activity.contractType;
                    // Maps contractType 0, 2, 3 and 1 to a fixed code. Any other value yields "",
                    // and the check after the loop then falls back to the empty spinner entry.
                    String specialCode = contractType == 0 ? "999" : contractType == 2 ? "998" : contractType == 3 ? "995" : contractType == 1 ? "997" : "";
                    int i = 0;
                    while (true) {
                        if (i < rememberedAccounts.size()) {
                            String entry = rememberedAccounts.get(i);
                            String[] split = entry.split(",");
                            String accountCode = split[0];
                            // Both checks must hold: for contractType 2 the code is "998", so only
                            // an entry beginning "998," that TradeUtils treats as special is
                            // accepted.
                            if (TradeUtils.isSpecialAccountCode(accountCode) && specialCode.equals(split[0])) {
                                // If the spinner list for this mode is empty, it is reloaded from
                                // storage before the match is shown.
                                if (this.activity.spnData.size() == 0) {
                                    this.activity.spnData.clear();
                                    this.activity.spnData.addAll(TradeUtils.getRememberedAccounts(1, new int[]{this.activity.realOrSimulate}));
                                }
                                // The whole entry is parsed and its first field becomes
                                // cidSelected; the first match ends the loop.
                                this.activity.iAccount.parse(entry);
                                this.activity.cidSelected = this.activity.iAccount.getFirst();
                                this.activity.prepareNoteData("autoFill", false);
                                this.activity.freshSpnShow(this.activity.iAccount);
                                foundSpecial = true;
                                break;
                            }
                            i++;
                        } else {
                            foundSpecial = false;
                            break;
                        }
                    }
                    // A saved account of the same mode replaces iAccount after the loop has
                    // already shown its match, so the check below shows the saved one instead.
                    if (!this.activity.lastCIdInList.isEmpty()) {
                        if (this.activity.lastCidType == 1) {
                            this.activity.iAccount = this.activity.lastCIdInList.copy();
                        }
                    }
                    // An empty specialCode, meaning contractType is not 0 to 3, always falls back
                    // to the empty KeyPair with the "模拟" label, even if an entry matched.
                    if (foundSpecial && !specialCode.equals("")) {
                        this.activity.freshSpnShow(this.activity.iAccount);
                    } else {
                        this.activity.refreshDataInSpanner(new KeyPair(), "模拟");
                    }
                } else if (this.activity.spnData.size() == 0) {
                    this.activity.freshSpnShow(null);
                    this.activity.userPass = false;
                    this.activity.btnLockImage.setImageResource(this.activity.btnLockOpen);
                }
                // Runs after every account change in mode 1, whichever account path was taken.
                this.activity.setWaiPanAccountBtn();
            }
        } else {
            this.activity.refreshTitleText(0);
            if (this.activity.realOrSimulate != 0) {
                this.activity.closeAccountSelectPop();
                this.activity.realOrSimulate = 0;
                this.activity.spnData = TradeUtils.getRememberedAccounts(1, new int[]{this.activity.realOrSimulate});
                ArrayList<String> rememberedAccounts2 = TradeUtils.getRememberedAccounts(4, new int[]{this.activity.realOrSimulate});
                if (rememberedAccounts2.size() != 0) {
                    int i = 0;
                    while (true) {
                        if (i < rememberedAccounts2.size()) {
                            // Only the code field is compared here; the full entry is parsed on a
                            // match.
                            String accountCode = rememberedAccounts2.get(i).split(",")[0];
                            // Only the code field is used to look up the trade channel, which must
                            // equal contractType written in decimal, for example "3" for
                            // contractType 3.
                            String tradeChannelId = ServerIpSelector.getTradeChannelId(accountCode);
                            if (!TradeUtils.isSpecialAccountCode(accountCode) && (this.activity.contractType + "").equals(tradeChannelId)) {
                                if (this.activity.spnData.size() == 0) {
                                    this.activity.spnData.addAll(TradeUtils.getRememberedAccounts(1, new int[]{this.activity.realOrSimulate}));
                                }
                                this.activity.iAccount.parse(rememberedAccounts2.get(i));
                                this.activity.cidSelected = this.activity.iAccount.getFirst();
                                this.activity.prepareNoteData("autoFill", false);
                                this.activity.freshSpnShow(this.activity.iAccount);
                                foundChannel = true;
                                break;
                            }
                            i++;
                        } else {
                            foundChannel = false;
                            break;
                        }
                    }
                    if (!this.activity.lastCIdInList.isEmpty()) {
                        if (this.activity.lastCidType == 0) {
                            this.activity.iAccount = this.activity.lastCIdInList.copy();
                        }
                    }
                    // A contractType of -1 forces the fallback with the "实盘" label even when a
                    // channel matched.
                    if (foundChannel && this.activity.contractType != -1) {
                        this.activity.freshSpnShow(this.activity.iAccount);
                    } else {
                        this.activity.refreshDataInSpanner(new KeyPair(), "实盘");
                    }
                } else if (this.activity.spnData.size() == 0) {
                    // Same reset as in mode 1 when nothing is stored and the spinner list is
                    // empty.
                    this.activity.freshSpnShow(null);
                    this.activity.userPass = false;
                    this.activity.btnLockImage.setImageResource(this.activity.btnLockOpen);
                }
                this.activity.setWaiPanAccountBtn();
            }
        }
        // Logging and closing the input popup run on every tab event, including a re-selection of
        // the current mode.
        TradeUtils.logTradeEvent(false, this.activity.realOrSimulate);
        this.activity.closeInputPopup();
    }
}
