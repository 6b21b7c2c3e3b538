/*
 * Shows a price-warning editor for one contract: it loads the contract's tick size and decimals,
 * fills the inputs from any matching warning, and saves, edits or deletes that warning.
 * Construction runs loadContract, which resolves minPriceChange, priceMultiplier and decimalPlaces
 * and then calls bindViews to wire views and copy the stored warning into the inputs. saveWarning
 * turns the inputs into a WarningContractBean. In local mode (0) it edits WarningManager's list at
 * once; in any other mode it calls the cloud operations, and the EventBus handlers close the
 * dialog when the reply succeeds. Quote and dynamic events keep quoteList, quote and the
 * latest-price and up-down texts current while the dialog is attached.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;
import app.init.AppInitializer;
import app.market.option.MarketRequestHandler;
import app.quote.bean.BundleRequest;
import app.quote.bean.DynamicHolder;
import app.quote.bean.ParcelResult;
import app.serverip.ServerIpSelector;
import app.trade.login.TraderManager;
import app.trade.util.TradeConditionSync;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.AesEcryption;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.request.ContractMinflagNewBean;
import com.dorrazo.advanced.communication.market.response.CommContractResBeanBox;
import com.dorrazo.advanced.communication.market.response.DynamicResBeanBox;
import com.dorrazo.advanced.communication.market.response.OptionRecordResBean;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;
import com.dorrazo.advanced.communication.market.struct.ProductInfo;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningAddResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningDelResBean;
import com.dorrazo.advanced.communication.trade.response.FixCloudWarningModResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.common.util.AppHelper;
import com.dorrazo.bamboo.common.util.NotificationUtil;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.common.ContractInfoTextView;
import com.dorrazo.bamboo.screen.common.PanelHost;
import com.dorrazo.bamboo.screen.common.InputUseTextView;
import com.dorrazo.bamboo.screen.view.MyEditText;
import com.dorrazo.bamboo.sets.CloudWarningSettingActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds state per contract (marketId, nameId, contractName, quote, and the existing warning that
 * was found) plus the parsed step and format values. Most of it is replaced each time loadContract
 * runs. The static helpers take the dialog as an argument so the listener classes can drive
 * saving, validation, highlighting and the number keyboard. The ids are kept as strings but are
 * parsed with Integer.parseInt in many places, so each must hold an integer. The literal "-1"
 * counts as no contract selected.
 */
public class EarlyWarningDialog extends Dialog {

   /**
    * Fixed contract-name label, used only when showContractPicker is false. bindViews sets it to
    * contractName and sizes the text with TradeUtils.setAdaptiveText.
    */
   TextView contractNameText;
   private RelativeLayout riseStopLayout, dropStopLayout;
   private ConstraintLayout constraintRoot, optionLayout;
   private TextView riseStopText, dropStopText;

   public LinearLayout cloudWarningLayout;
   public TextView cloudWarningText;

   public TextView maxPriceLabel;

   public TextView minPriceLabel;

   /**
    * Taken from remarkEdit's context in bindViews and stays null until then. showNumberKeyboard
    * uses it to hide the system keyboard before it opens the custom number panel, so the two
    * keyboards never show together.
    */
   InputMethodManager inputMethodManager;
   public TextView increasingMaxLabel;
   public TextView increasingMinLabel;
   public TextView maxPriceLabel2;
   public TextView minPriceLabel2;
   public TextView turnoverLabel;
   public TextView remarkLabel;

   public MyEditText remarkEdit;

   /**
    * Kept so that a later battery check can find a prompt that is still showing. Such a check
    * either leaves the prompt up or cancels it once the app is exempt, so repeated saves do not
    * stack dialogs.
    */
   CustomDepthDialog batteryDialog;
   /**
    * Threshold inputs read through getValue(). An empty string means the condition is unset, both
    * in saveWarning and in isWarningTriggered. Only the four price inputs get decimalPlaces,
    * minPriceChange and priceMultiplier. The percentage inputs step by 0.01 and the volume and
    * position inputs step by 1.
    */
   public InputUseTextView maxPriceInput;
   public InputUseTextView minPriceInput;
   public InputUseTextView increasingMaxInput;
   public InputUseTextView increasingMinInput;
   public InputUseTextView maxPriceInput2;
   public InputUseTextView minPriceInput2;
   public InputUseTextView tradingVolumeInput;
   InputUseTextView fastIncreasingMaxInput;
   InputUseTextView fastIncreasingMinInput;
   InputUseTextView positionMaxInput;
   InputUseTextView positionMinInput;
   InputUseTextView contractNameInput;
   /**
    * Captured once in the constructor from the dialog window. updateWindowLayout edits this same
    * object and writes it back, so each call builds on the last gravity, size and offset.
    */
   private WindowManager.LayoutParams windowParams = null;
   /**
    * Decimal count that TradeUtils.countDecimals derives from minPriceChange and priceMultiplier.
    * bindViews gives it to the four price inputs, and formatNewPriceValue uses it to format the
    * latest price.
    */
   int decimalPlaces = 0;
   /**
    * Scale from ProductInfo.getPriceFormat(). It falls back to 1 whenever the product lookup
    * fails, and it is passed to setScale on every price input.
    */
   private float priceMultiplier = 1f;

   /**
    * Tick size for the price inputs' step. When ProductInfo is missing it comes from the
    * contract's decimal count as 10^-decimals, and it becomes 0 when that lookup fails too.
    */
   private float minPriceChange = 0f;

   /**
    * Chooses which header bindViews shows: lyt_contracts_name with a searchable name input, or
    * contract_layout with a fixed name. It also chooses whether the latest-price and up-down
    * values go to the "search" text views or the plain ones.
    */
   private boolean showContractPicker = false;
   /**
    * Filters which stored warnings count as this dialog's warning, in both bindViews and
    * saveWarning. Mode 1 ignores entries with a condition serial, mode 2 ignores entries without
    * one, and any other value takes the first contract-id match in saveWarning and the last one in
    * bindViews.
    */
   int conditionMode = 0;
   boolean hasExistingWarning = false;      // true: 已有预警设置，修改模式
   WarningContractBean existingWarning = null;  // 进入时已有的预警数据
   /**
    * One save listener instance is attached to both the title-right button and the bottom right
    * button, so either button triggers the same save flow.
    */
   private View.OnClickListener saveClickListener = new WarningDialogClickListener(this);
   /**
    * One listener handles every editable field, label, stop toggle, the remark delete button, the
    * contract name input and the search icon. It is passed this dialog, so it tells fields apart
    * by view id.
    */
   private View.OnClickListener fieldClickListener = new WarningSettingClickListener(this);
   private ViewGroup rootLayout;
   private TextView titleText;
   private ImageView titleImage;
   private LinearLayout titleRightLayout;
   private ImageView titleRightButton;
   private View verticalDivider;
   private Button rightButton;
   private ImageView searchImage;
   private ContractInfoTextView upDownValueSearchText;
   private ContractInfoTextView newPriceValueSearchText;
   private ContractInfoTextView upDownValueText;
   private ContractInfoTextView newPriceValueText;
   ImageView riseStopChoosing;
   ImageView dropStopChoosing;
   ImageView deleteRemarkButton;
   private TextView positionMaxText;
   private TextView fastIncreasingMaxText;
   private TextView fastIncreasingMinText;
   private View dialogView;
   /**
    * Contract-picker panel, opened with income type 2. It is separate from popupKeyboard, the
    * number panel opened with type 12. showInputPopup closes the number panel before it shows this
    * one, and showNumberKeyboard closes this one first.
    */
   PanelHost inputPopup;
   PanelHost popupKeyboard;
   /**
    * Last field the number panel was opened for. When applyLayoutForMode rebuilds the layout it
    * drops the old panel and, if the panel was showing, replays a click on this view.
    */
   View anchorView;
   Activity activity;
   /**
    * Price shown when there is no valid quote. formatNewPriceValue uses it only when it is
    * non-zero, so 0 leaves the latest-price text empty.
    */
   float fallbackValue;
   private TextView positionMinText;
   /**
    * Theme colours set in bindViews. Theme 1 uses the first set and any other theme the second.
    * They colour the fast-increasing labels and the rise and drop stop texts.
    */
   private int normalTextColor;
   private int dimTextColor;
   private int highlightTextColor;

   /**
    * Quotes received for option contracts. It is created lazily by updateQuoteList, its entries
    * are changed in place by dynamic updates, and loadContractByIds searches it before it decides
    * to request records.
    */
   private ArrayList<QuoteBean> quoteList;

   /**
    * Quote of the contract being edited; it may be null. updateQuoteList replaces it with the
    * matching entry from quoteList, and isWarningTriggered reads it without a null check.
    */
   QuoteBean quote;

   String marketId;
   String nameId;
   String contractName;

   Context context;
   OnSavedListener saveListener;


   /**
    * Stores the two layout containers from parentView, which applyLayoutForMode later
    * re-constrains. Then loads the given contract. The mContractName argument is not read here,
    * and optionName is passed to loadContract as the item code.
    */
   public EarlyWarningDialog(Activity activity, Context context, String mContractName, View dialogView, View parentView,
                             String marketId, String nameId, String contractName, String optionName, QuoteBean quote, boolean isSaving, boolean showContractPicker,
                             int conditionMode) {
      super(context, R.style.AnimationPopupDialog);
      this.dialogView = dialogView;
      this.constraintRoot = parentView.findViewById(R.id.early_warning_constraint);
      this.optionLayout = parentView.findViewById(R.id.contract_option_layout);
      this.activity = activity;
      this.showContractPicker = showContractPicker;
      this.conditionMode = conditionMode;
      this.context = context;
      // Read before any layout change, so updateWindowLayout starts from the theme's default
      // window attributes.
      windowParams = getWindow().getAttributes();
      this.hasExistingWarning = false;
      this.existingWarning = null;
      // Called with refresh false, so bindViews binds views only on this first run, while
      // verticalDivider is still null, and then sets dialogView as the content.
      loadContract(marketId, nameId, contractName, optionName, quote, false);
      // Usage counting is skipped when the dialog opens from ManageWarningContractsActivity.
      if (!(context instanceof ManageWarningContractsActivity))
         TradeConditionSync.logFuncTimes(17);

      // 预警变更提示只弹出一次
      if (!ServerIpSelector.cachePrefs.getBoolean("noticeWarningChanged", false)) {
         // Shows the notice for 5000 ms. The flag below is written with commit(), which writes
         // synchronously, so the notice does not come back even if the process dies right after.
         TradeUtils.showMinMessage(-1,context, context.getResources().getString(R.string.warning_notice), 5000, 0);
         ServerIpSelector.cachePrefs.edit().putBoolean("noticeWarningChanged", true).commit();
      }
   }

   /**
    * 保存预警：已有预警则修改（内容全空时删除），否则新增
    */
   static void saveWarning(EarlyWarningDialog dialog) {
      // Saving needs a selected contract. A marketId or nameId of "-1", or an empty name, shows
      // the choose-contract prompt and saves nothing.
      if (!dialog.marketId.equals("-1") && !dialog.nameId.equals("-1") && !dialog.contractName.equals("")) {
         // Any trade status other than 0 for this contract blocks the save with a toast, before
         // any bean is built.
         if (TradeUtils.getTradeStatus(Integer.parseInt(dialog.marketId), Integer.parseInt(dialog.nameId)) != 0) {
            dialog.showToast(dialog.context.getResources().getString(R.string.warningUnAble1));
         } else {
            // A new bean is built on every save. Only the filled conditions are marked as set, so
            // conditions left empty keep the bean's defaults. The remark is trimmed first.
            WarningContractBean bean = new WarningContractBean();
            bean.setMarketID(Integer.parseInt(dialog.marketId));
            bean.setNameID(Integer.parseInt(dialog.nameId));
            bean.setcName(dialog.contractName);
            bean.setRemarksText(dialog.remarkEdit.getText().toString().trim());
            WarningContractBean existing = dialog.existingWarning;
            // The set-type bit mask starts from the existing warning's mask, or 0 for a new one.
            // The branches below only clear bits, one per condition, and only for conditions that
            // were set before and are now empty.
            int setType;
            if (existing == null) {
               setType = 0;
            } else {
               setType = existing.getSetType();
            }
            // 清空的字段从已有预警的设置类型中去掉对应位
            if (!dialog.maxPriceInput.getValue().isEmpty()) {
               bean.setHasPriceCap("true");
               bean.setPriceCapHasDone("false");
               bean.setPriceCap(dialog.maxPriceInput.getValue());
            } else if (existing != null && existing.getHasPriceCap().equals("true")) {
               setType = TradeUtils.setBit(setType, 0, false);
            }
            if (!dialog.minPriceInput.getValue().isEmpty()) {
               bean.setHasPriceFloor("true");
               bean.setPriceFloorHasDone("false");
               bean.setPriceFloor(dialog.minPriceInput.getValue());
            } else if (existing != null && existing.getHasPriceFloor().equals("true")) {
               setType = TradeUtils.setBit(setType, 1, false);
            }
            if (!dialog.increasingMaxInput.getValue().isEmpty()) {
               bean.setHasIncreasingCap("true");
               bean.setIncreasingCapHasDone("false");
               bean.setIncreasingCap(dialog.increasingMaxInput.getValue());
            } else if (existing != null && existing.getHasIncreasingCap().equals("true")) {
               setType = TradeUtils.setBit(setType, 2, false);
            }
            if (!dialog.increasingMinInput.getValue().isEmpty()) {
               bean.setHasIncreasingFloor("true");
               bean.setIncreasingFloorHasDone("false");
               // The increase floor is always stored as a negative number: an input of "2.5" or
               // "-2.5" becomes "-2.5". bindViews shows its absolute value, so the user always
               // types a positive magnitude. A non-numeric value throws NumberFormatException
               // here.
               bean.setIncreasingFloor("" + -Math.abs(Float.valueOf(dialog.increasingMinInput.getValue()).floatValue()));
            } else if (existing != null && existing.getHasIncreasingFloor().equals("true")) {
               setType = TradeUtils.setBit(setType, 3, false);
            }
            if (!dialog.maxPriceInput2.getValue().isEmpty()) {
               bean.setHasPriceCap2("true");
               bean.setPriceCapHasDone2("false");
               bean.setPriceCap2(dialog.maxPriceInput2.getValue());
            } else if (existing != null && existing.getHasPriceCap2().equals("true")) {
               setType = TradeUtils.setBit(setType, 4, false);
            }
            if (!dialog.minPriceInput2.getValue().isEmpty()) {
               bean.setHasPriceFloor2("true");
               bean.setPriceFloorHasDone2("false");
               bean.setPriceFloor2(dialog.minPriceInput2.getValue());
            } else if (existing != null && existing.getHasPriceFloor2().equals("true")) {
               setType = TradeUtils.setBit(setType, 5, false);
            }
            if (!dialog.tradingVolumeInput.getValue().isEmpty()) {
               bean.setHastradingVolume("true");
               bean.setTradingVolumeHasDone("false");
               bean.setTradingVolume(dialog.tradingVolumeInput.getValue());
            } else if (existing != null && existing.getHastradingVolume().equals("true")) {
               setType = TradeUtils.setBit(setType, 6, false);
            }
            if (!dialog.positionMaxInput.getValue().isEmpty()) {
               bean.setHasPositionCap("true");
               bean.setPositionCapHasDone("false");
               bean.setPositionCap(dialog.positionMaxInput.getValue());
            } else if (existing != null && existing.getHasPositionCap().equals("true")) {
               setType = TradeUtils.setBit(setType, 7, false);
            }
            if (!dialog.positionMinInput.getValue().isEmpty()) {
               bean.setHasPositionFloor("true");
               bean.setPositionFloorHasDone("false");
               bean.setPositionFloor(dialog.positionMinInput.getValue());
            } else if (existing != null && existing.getHasPositionFloor().equals("true")) {
               setType = TradeUtils.setBit(setType, 8, false);
            }
            if (!dialog.fastIncreasingMaxInput.getValue().isEmpty()) {
               bean.setHasFastIncreasingCap("true");
               bean.setFastIncreasingCapHasDone("false");
               bean.setFastIncreasingCap(dialog.fastIncreasingMaxInput.getValue());
            } else if (existing != null && existing.getHasFastIncreasingCap().equals("true")) {
               setType = TradeUtils.setBit(setType, 9, false);
            }
            if (!dialog.fastIncreasingMinInput.getValue().isEmpty()) {
               bean.setHasFastIncreasingFloor("true");
               bean.setFastIncreasingFloorHasDone("false");
               // Fast-increasing floor uses the same sign rule as the increase floor: it is stored
               // negative, whatever sign was typed.
               bean.setFastIncreasingFloor("" + -Math.abs(Float.valueOf(dialog.fastIncreasingMinInput.getValue()).floatValue()));
            } else if (existing != null && existing.getHasFastIncreasingFloor().equals("true")) {
               setType = TradeUtils.setBit(setType, 10, false);
            }
            // The rise-stop and drop-stop choices have no input. The choosing image being VISIBLE
            // is the checked state, so toggling these images is what selects the conditions.
            if (dialog.riseStopChoosing.getVisibility() == View.VISIBLE) {
               bean.setHasPriceUpperLimit("true");
               bean.setPriceUpperLimitHasDone("false");
            } else if (existing != null && existing.getHasPriceUpperLimit().equals("true")) {
               setType = TradeUtils.setBit(setType, 11, false);
            }
            if (dialog.dropStopChoosing.getVisibility() == View.VISIBLE) {
               bean.setHasPriceLowerLimit("true");
               bean.setPriceLowerLimitHasDone("false");
            } else if (existing != null && existing.getHasPriceLowerLimit().equals("true")) {
               setType = TradeUtils.setBit(setType, 12, false);
            }
            // Only bits for conditions that were cleared are removed. Bits for newly filled
            // conditions are not added to the mask here.
            bean.setSetType(setType);
            // Mode is read once for the modify branch and for the final dismiss decision. Mode 0
            // edits WarningManager's lists directly, and any other mode goes through
            // WarningManager's cloud calls.
            int mode = WarningManager.getWarningMode();
            // Modify path, used when bindViews found a stored warning for this contract. The loop
            // finds that stored entry again, and index tracks its position so a replacement keeps
            // the same place in the list.
            if (dialog.hasExistingWarning) {
               Iterator<WarningContractBean> iterator = WarningManager.contractBeans.iterator();
               int index = 0;
               while (iterator.hasNext()) {
                  WarningContractBean old = iterator.next();
                  // Contract ids are compared as "marketId,nameId" strings, for example "5,120",
                  // built from the dialog's string ids.
                  if ((dialog.marketId + "," + dialog.nameId).equals(old.getContractId())) {
                     int conditionMode = dialog.conditionMode;
                     // Uses the same condition-serial filter as bindViews, so the entry chosen
                     // here matches the one shown. index is still incremented before continue so
                     // that it stays equal to the iterator's position.
                     if (conditionMode == 1 ? !old.getCondiSerial().equals("")
                             : conditionMode == 2 && old.getCondiSerial().equals("")) {
                        index++;
                        continue;
                     }
                     // If the user clears every input and both stop toggles while editing, the
                     // save becomes a delete of the stored warning instead of writing an empty
                     // one.
                     if (dialog.maxPriceInput.getValue().equals("") && dialog.minPriceInput.getValue().equals("")
                             && dialog.increasingMaxInput.getValue().equals("") && dialog.increasingMinInput.getValue().equals("")
                             && dialog.maxPriceInput2.getValue().equals("") && dialog.minPriceInput2.getValue().equals("")
                             && dialog.tradingVolumeInput.getValue().equals("")
                             && dialog.positionMaxInput.getValue().equals("") && dialog.positionMinInput.getValue().equals("")
                             && dialog.fastIncreasingMaxInput.getValue().equals("") && dialog.fastIncreasingMinInput.getValue().equals("")
                             && dialog.riseStopChoosing.getVisibility() != View.VISIBLE
                             && dialog.dropStopChoosing.getVisibility() != View.VISIBLE) {
                        AppLogger.enqueueLog("Quote", "Warning", "修改预警后全部内容为空，删除该预警");
                        // Local delete removes the entry through the iterator so the loop stays
                        // valid, drops it from the map, and saves. The dialog is then closed by
                        // the mode-0 block after the loop.
                        if (mode == 0) {
                           iterator.remove();
                           WarningManager.contractMap.remove(old.getContractId());
                           WarningManager.saveContractWarnings();
                           dialog.showToast(MyApplication.getInstance().getString(R.string.delete_warning_success));
                           CloudManager.setRemindFlag(3, true);
                           WarningManager.refreshUsageHabit(1);
                           AppLogger.enqueueLog("Quote", "Warning", "删除本地预警成功");
                           break;
                        }
                        // Cloud delete with type 0. The dialog stays open until event code 79
                        // reports success with delete type 0.
                        WarningManager.deleteWarning(old, 0);
                        break;
                     }
                     // The new bean takes the old condition serial, so the edited warning stays in
                     // the same condition-mode group.
                     bean.setCondiSerial(old.getCondiSerial());
                     // Local modify replaces the entry in place: it removes it through the
                     // iterator and inserts the new bean at the same index, so the list order
                     // shown elsewhere is kept. The map entry is overwritten with the same key.
                     if (mode == 0) {
                        iterator.remove();
                        WarningManager.contractBeans.add(index, bean);
                        WarningManager.contractMap.put(bean.getContractId(), bean);
                        WarningManager.saveContractWarnings();
                        dialog.showToast(MyApplication.getInstance().getString(R.string.mod_warning_success));
                        CloudManager.setRemindFlag(3, true);
                        WarningManager.refreshUsageHabit(1);
                        // The battery-optimisation prompt is checked only after a local add or
                        // modify succeeds, not after a delete.
                        dialog.checkBatteryOptimizations();
                        AppLogger.enqueueLog("Quote", "Warning",
                                "修改本地预警成功:" + dialog.marketId + "," + dialog.nameId + "("
                                + dialog.contractName + "," + bean.getHasPriceCap() + "," + bean.getPriceCap() + ","
                                + bean.getHasPriceFloor() + "," + bean.getPriceFloor() + ","
                                + bean.getHasIncreasingCap() + "," + bean.getIncreasingCap() + ","
                                + bean.getHasIncreasingFloor() + "," + bean.getIncreasingFloor() + ","
                                + bean.getHasPriceCap2() + "," + bean.getPriceCap2() + ","
                                + bean.getHasPriceFloor2() + "," + bean.getPriceFloor2() + ","
                                + bean.getHastradingVolume() + "," + bean.getTradingVolume() + ","
                                + bean.getHasPositionCap() + "," + bean.getPositionCap() + ","
                                + bean.getHasPositionFloor() + "," + bean.getPositionFloor() + ","
                                + bean.getHasFastIncreasingCap() + "," + bean.getFastIncreasingCap() + ","
                                + bean.getHasFastIncreasingFloor() + "," + bean.getFastIncreasingFloor() + ")");
                        break;
                     }
                     // Cloud modify. The dialog stays open until event code 78 reports success and
                     // calls dismiss.
                     AppLogger.enqueueLog("Quote", "Warning", "修改云端预警");
                     WarningManager.modifyWarning(old, bean);
                     CloudManager.setRemindFlag(3, true);
                     break;
                  }
                  index++;
               }
            } else {
               // A new warning needs at least one condition. With all inputs empty and neither
               // stop chosen, a toast is shown and the dialog stays open.
               if (dialog.maxPriceInput.getValue().equals("") && dialog.minPriceInput.getValue().equals("")
                       && dialog.increasingMaxInput.getValue().equals("") && dialog.increasingMinInput.getValue().equals("")
                       && dialog.maxPriceInput2.getValue().equals("") && dialog.minPriceInput2.getValue().equals("")
                       && dialog.tradingVolumeInput.getValue().equals("")
                       && dialog.positionMaxInput.getValue().equals("") && dialog.positionMinInput.getValue().equals("")
                       && dialog.fastIncreasingMaxInput.getValue().equals("") && dialog.fastIncreasingMinInput.getValue().equals("")
                       && dialog.riseStopChoosing.getVisibility() != View.VISIBLE
                       && dialog.dropStopChoosing.getVisibility() != View.VISIBLE) {
                  dialog.showToast(MyApplication.getInstance().getString(R.string.please_atLeast_setAwarning));
                  return;
               }
               // The add path reads the mode again instead of using the value read before the
               // branch, so this check and the final dismiss rely on separate reads.
               if (WarningManager.getWarningMode() == 0) {
                  // Local warnings are capped at WarningManager.maxCount. Example: with a cap of
                  // 50 and 50 entries, the add is refused with a dialog whose message has the cap
                  // inserted between two strings, and the editor stays open.
                  if (WarningManager.contractBeans.size() >= WarningManager.maxCount) {
                     Context context = dialog.context;
                     CustomDepthDialog.createTextDialog(context, context.getResources().getString(R.string.add_warning_failed),
                             dialog.context.getResources().getString(R.string.add_warning_too_many_pre)
                             + WarningManager.maxCount
                             + dialog.context.getResources().getString(R.string.add_warning_too_many_aft),
                             1, null).showWithDepth();
                     return;
                  }
                  // A new local warning goes to the end of the list and into the map under its
                  // contract id, and then the list is saved.
                  WarningManager.contractBeans.add(bean);
                  WarningManager.contractMap.put(bean.getContractId(), bean);
                  WarningManager.saveContractWarnings();
                  dialog.showToast(MyApplication.getInstance().getString(R.string.add_warning_success));
                  CloudManager.setRemindFlag(3, true);
                  WarningManager.refreshUsageHabit(1);
                  dialog.checkBatteryOptimizations();
                  AppLogger.enqueueLog("Quote", "Warning",
                          "添加本地预警成功:" + dialog.marketId + "," + dialog.nameId + "(" + dialog.contractName + ","
                          + bean.getHasPriceCap() + "," + bean.getPriceCap() + "," + bean.getHasPriceFloor() + ","
                          + bean.getPriceFloor() + "," + bean.getHasIncreasingCap() + ","
                          + bean.getIncreasingCap() + "," + bean.getHasIncreasingFloor() + ","
                          + bean.getIncreasingFloor() + "," + bean.getHasPriceCap2() + "," + bean.getPriceCap2()
                          + "," + bean.getHasPriceFloor2() + "," + bean.getPriceFloor2() + ","
                          + bean.getHastradingVolume() + "," + bean.getTradingVolume() + ","
                          + bean.getHasPositionCap() + "," + bean.getPositionCap() + ","
                          + bean.getHasPositionFloor() + "," + bean.getPositionFloor() + ","
                          + bean.getHasFastIncreasingCap() + "," + bean.getFastIncreasingCap() + ","
                          + bean.getHasFastIncreasingFloor() + "," + bean.getFastIncreasingFloor() + ")");
               } else {
                  // Cloud add. The dialog stays open until event code 77 reports success.
                  WarningManager.addWarning(bean);
               }
            }
            // Only mode 0 closes the dialog here, because its changes are already applied. Cloud
            // saves close from the EventBus handlers. The number panel is closed first so it does
            // not outlive the dialog.
            if (mode == 0) {
               if (dialog.popupKeyboard != null && dialog.popupKeyboard.isShowing()) {
                  dialog.popupKeyboard.dismiss();
               }
               if (dialog.saveListener != null) {
                  dialog.saveListener.onSaved();
               }
               dialog.dismiss();
            }
         }
      } else {
         // Reached when the contract-id guard fails.
         dialog.showToast(dialog.context.getResources().getString(R.string.pleaseChooseContract));
      }
   }

   /**
    * Hides the cloud-warning row in mode 1 and shows it in any other mode. It does nothing before
    * bindViews has found the row, or if the layout has none.
    */
   public void refreshCloudWarningView() {
      if (cloudWarningLayout != null) {
         if (WarningManager.getWarningMode() == 1)
            cloudWarningLayout.setVisibility(View.GONE);
         else
            cloudWarningLayout.setVisibility(View.VISIBLE);
      }
   }

   /**
    * The dialog receives EventBus events only while its window is attached. The isRegistered check
    * prevents a double registration when the window is attached again.
    */
   @Override
   public void onAttachedToWindow() {
      // 注册事件
      if (!EventBus.getDefault().isRegistered(this))
         EventBus.getDefault().register(this);
      super.onAttachedToWindow();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLogger.enqueueLog("Quote", "Warning", "弹出价格预警设置对话框");
   }

   /**
    * Unregisters when the window is detached, so quote and cloud-warning replies stop reaching a
    * closed dialog.
    */
   @Override
   public void onDetachedFromWindow() {
      // 反注册事件
      if (EventBus.getDefault().isRegistered(this))
         EventBus.getDefault().unregister(this);
      super.onDetachedFromWindow();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      try {
         if (keyCode == KeyEvent.KEYCODE_BACK && popupKeyboard != null && popupKeyboard.isShowing()) {
            popupKeyboard.dismiss();
            return true;
         }
      } catch (Exception e) {
         AppLogger.enqueueLog("Exception", "Warning", "隐藏输入法出错：" + e.getMessage());
         AppLogger.logException("隐藏输入法出错：", e, false);
      }
      return super.onKeyDown(keyCode, event);
   }

   /**
    * 期权合约更新
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProtocoleOptionEvent(ParcelResult parcelResult) {
      // Only option events are handled. Type 11 carries contract results, which are merged into
      // quoteList before the displayed values are refreshed from quote.
      if (parcelResult.getName().equals(AppConstants.optionEventName)) {
         int optionID = parcelResult.getType();
         switch (optionID) {
            case 11:
               // 合约请求返回
               ArrayList<Parcelable> resultList = parcelResult.getParcelables();
               updateQuoteList(resultList);
               refreshValueTexts(quote);
               break;
         }
      }
   }

   /**
    * 其他异步事件
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProtocoleOthersEvent(BundleRequest eventResult) {
      // Handles cloud-warning replies (77 add, 78 modify, 79 delete) and contract selection (10).
      // A reply counts as success only when its result equals "Y", ignoring case, and any other
      // result leaves the dialog open.
      if (eventResult.getName().equals(AppConstants.othersEventName)) {
         int requestCode = eventResult.getCode();
         switch (requestCode) {
            case 77:
               // 新增固化预警返回
               FixCloudWarningAddResBean addResBean = eventResult.getBundle().getParcelable("response");
               if (addResBean.getResult().equalsIgnoreCase("Y")) {
                  // 预警合约新增成功
                  if (popupKeyboard != null && popupKeyboard.isShowing())
                     popupKeyboard.dismiss();
                  if (saveListener != null)
                     saveListener.onSaved();
                  // After a successful add the dialog stays open while CloudWarningSettingActivity
                  // is the current context. In every other case it closes.
                  if (!(BambooTradingService.currentContext instanceof CloudWarningSettingActivity))
                     dismiss();
               }
               break;
            case 78:
               // 修改固化预警返回
               FixCloudWarningModResBean modResBean = eventResult.getBundle().getParcelable("response");
               if (modResBean.getResult().equalsIgnoreCase("Y")) {
                  // 预警合约修改成功
                  if (popupKeyboard != null && popupKeyboard.isShowing())
                     popupKeyboard.dismiss();
                  if (saveListener != null)
                     saveListener.onSaved();
                  dismiss();
               }
               break;
            case 79:
               // 删除固化预警返回
               FixCloudWarningDelResBean delResBean = eventResult.getBundle().getParcelable("response");
               if (delResBean.getResult().equalsIgnoreCase("Y")) {
                  // 预警合约删除成功
                  if (popupKeyboard != null && popupKeyboard.isShowing())
                     popupKeyboard.dismiss();
                  if (saveListener != null)
                     saveListener.onSaved();

                  // After a delete the listener is always notified, but the dialog closes only for
                  // delete type 0, which is the type saveWarning sends.
                  if (delResBean.getDeleteType() == 0)
                     dismiss();
               }
               break;
            case 10:
               Bundle bundle = eventResult.getBundle();
               // Missing bundle keys default to -1 for the market and name ids.
               int marketId = bundle.getInt("marketId", -1);
               int nameId = bundle.getInt("nameId", -1);
               String name = bundle.getString("cName");

               // 选中合约后，本地加载对应合约信息
               if ((Integer.parseInt(this.marketId) != marketId) || (Integer.parseInt(this.nameId) != nameId))
                  clearValueTexts();
               loadContractByIds(marketId, nameId);
               break;
         }
      }
   }

   /**
    * 动态更新了
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void onProtocoleUpdate(DynamicHolder holder) {
      // Only option dynamics with revision 5 are applied. A null list is ignored before any text
      // changes.
      if (holder.getName().equals(AppConstants.optionEventName) && holder.getRevision() == 5) {
         ArrayList<DynamicResBeanBox> list = holder.getDynamics();
         if (list == null) return;

         // isLast becomes true only for the final element. Example: with 3 items, index reaches 1,
         // 2 and 3, and only the third satisfies index >= size.
         int index = 0;
         boolean isLast = false;
         for (int i = 0; i < list.size(); i++) {
            DynamicResBeanBox item = list.get(i);
            // 判断是否最后一个
            index++;
            if (index >= list.size()) isLast = true;

            updateDynamicQuote(item, isLast);
         }
         // 刷新涨跌和最新价
         this.refreshValueTexts(this.quote);

         // When the host is MarketOptionActivity, it is told about the dynamic mode from this
         // dialog, after the texts are refreshed.
         if (activity instanceof MarketOptionActivity) {
            ((MarketOptionActivity) activity).OpenDY(holder.getMode(), "EarlyWarningDialog");
         }
      }
   }

   /**
    * Uses only the two ids. The contract name is looked up again by loadContractByIds.
    */
   static void onContractChosen(EarlyWarningDialog dialog, int marketId, int nameId, String contractName) {
      dialog.loadContractByIds(marketId, nameId);
   }

   /**
    * Formats the latest price with decimalPlaces. The sign of the tick-based difference from the
    * reference close picks one of three prefix builders. Without a valid quote, fallbackValue is
    * used, or an empty string when it is 0.
    */
   private String formatNewPriceValue(QuoteBean quote) {
      String newPriceValue = "";
      if (TradeUtils.hasValidQuote(quote)) {
         float actualnews = quote.getNewPrice();
         float zuoJie = TradeUtils.getNewCondClsPrice(quote.getPrevClosePrice(), quote.getPrevSettlePrice(), quote.getOpenPrice(), quote.getMarketId(), quote.getNameId());
         float huaDianJia = TradeUtils.subtractPriceByTick(quote.getMarketId(), quote.getNameId(), actualnews, zuoJie);
         if (huaDianJia < 0) {  //小于0
            newPriceValue = AppUtils.appendFormattedDouble(actualnews, decimalPlaces, AppUtils.newStringBuilder("0-**"));
         } else if (huaDianJia > 0) {
            newPriceValue = AppUtils.appendFormattedDouble(actualnews, decimalPlaces, AppUtils.newStringBuilder("*+**"));
         } else {
            newPriceValue = AppUtils.appendFormattedDouble(actualnews, decimalPlaces, AppUtils.newStringBuilder("1***"));
         }
      } else {
         if (fallbackValue != 0) {
            newPriceValue = AppUtils.appendFloatAndSuffix(new StringBuilder(), fallbackValue, "");
         }
      }
      return newPriceValue;
   }

   /**
    * Clears only the pair of value texts that matches the current header mode. Null checks cover
    * views that bindViews did not find.
    */
   final void clearValueTexts() {
      if (showContractPicker) {
         if (newPriceValueSearchText != null)
            newPriceValueSearchText.setText("");
         if (upDownValueSearchText != null)
            upDownValueSearchText.setText("");
      } else {
         if (newPriceValueText != null)
            newPriceValueText.setText("");
         if (upDownValueText != null)
            upDownValueText.setText("");
      }
   }

   /**
    * Closes the contract-picker panel (inputPopup) and logs any exception from dismiss instead of
    * letting it through.
    */
   final void dismissPopupKeyboard() {
      try {
         if (inputPopup!=null && inputPopup.isShowing()) {
            inputPopup.dismiss();
         }
      } catch (Exception e) {
         AppLogger.logException("dismissInputMethod隐藏输入法出错：", e, false);
      }
   }

   /**
    * Closes the number panel (popupKeyboard) and logs any exception from dismiss.
    */
   final void dismissKeyboard() {
      try {
         if (popupKeyboard != null && popupKeyboard.isShowing()) {
            popupKeyboard.dismiss();
         }
      } catch (Exception e) {
         AppLogger.logException("dismissInputMethod隐藏输入法出错：", e, false);
      }
   }

   /**
    * Static entry for listeners. It repaints all field colours so that only the field with this
    * view id is highlighted.
    */
   static void highlightField(EarlyWarningDialog dialog, int id) {
      dialog.updateTextColors(id);
   }

   /**
    * Writes all five values into the shared windowParams and applies them at once, so a caller
    * must pass every value, not only the ones it wants to change.
    */
   public void updateWindowLayout(int gravity, int x, int y, int width, int height) {
      windowParams.gravity = gravity;
      windowParams.width = width;
      windowParams.height = height;
      windowParams.x = x;
      windowParams.y = y;
      getWindow().setAttributes(windowParams);
   }

   /**
    * 获取预警合约信息后请求期权实时行情记录
    */
   private void requestOptionRecords(int marketId, int nameId) {
      try {
         ArrayList<CommContractBean> optionContracts = new ArrayList<>();
         ArrayList<ContractMinflagNewBean> optionRecodes = new ArrayList<>();
         ContractMinflagNewBean req = new ContractMinflagNewBean();
         req.setMarketID(marketId);
         req.setNameID(nameId);
         optionContracts.add(new CommContractBean(marketId, nameId));
         // Key format is "marketId,nameId", the same format as the warning contract ids.
         if (AppConstants.optionMinflagContracts.containsKey(marketId + "," + nameId)) {
            optionRecodes.add(req);
         } else {
            // 未请求过该合约的历史行情
            MyApplication myApplication = (MyApplication) activity.getApplication();
            Intent requestIntent = new Intent();
            requestIntent.putExtra("request", 11);
            requestIntent.putParcelableArrayListExtra("requestList", optionContracts);
            //合约请求不发送订阅分时标志
            requestIntent.putExtra("optionSimpleFlag", (byte) 0);
            myApplication.dispatchIntent(requestIntent, "ManageContractActivity.optionRequest 请求部分合约");
         }
         if (optionRecodes.size() > 0) {
            Intent optionMinFLagIntent = new Intent();
            optionMinFLagIntent.putExtra("isOptionRequest", 1);
            optionMinFLagIntent.putExtra("request", 46);
            optionMinFLagIntent.putExtra("pageFlag", 1);
            optionMinFLagIntent.putParcelableArrayListExtra("requestList", optionRecodes);
            MyApplication myApplication = (MyApplication) AppInitializer.getApplication();
            myApplication.dispatchIntent(optionMinFLagIntent, "request option recode for warningDialog");
            AppLogger.enqueueLog("Quote", "Market", "存在期权预警，订阅期权合约的行情：" + optionRecodes.size());
         }
      } catch (Exception e) {
      }

   }

   /**
    * Does nothing before bindViews has found rootDialogLayout. Otherwise it requests a new layout
    * so the padding takes effect immediately.
    */
   public void setRootPadding(int left, int top, int right, int bottom) {
      if (rootLayout != null) {
         rootLayout.setPadding(left, top, right, bottom);
         rootLayout.requestLayout();
      }
   }

   /**
    * Resets the edit state, records the contract, and then resolves the tick size and price scale
    * in stages: product info, then the contract's decimal count, then 0. It derives decimalPlaces
    * and re-binds the views. Because bindViews looks the existing warning up again, switching
    * contracts also switches between add and modify mode.
    */
   public void loadContract(String marketId, String nameId, String contractName, String itemCode, QuoteBean quote, boolean refresh) {
      this.marketId = marketId;
      this.nameId = nameId;
      this.contractName = contractName;
      this.quote = quote;
      hasExistingWarning = false;
      existingWarning = null;

      // A copy of the quote is cached in MarketOptionActivity.warningContractQuote under
      // "marketId,nameId", so later changes to this dialog's quote do not reach the cache.
      if (quote != null)
         MarketOptionActivity.warningContractQuote.put(AppUtils.concatThreeStr(marketId, ",", nameId), quote.copy());

      try {
         Integer mId = Integer.valueOf(marketId);
         Integer nId = Integer.valueOf(nameId);

         // When the lookup returns a market id of 0 or more and the name id is positive, the ids
         // are replaced with the looked-up pair, and the name and item code are taken again from
         // contract info.
         Integer[] ids = TradeUtils.findMarketAndNameId(mId, nId);

         // 检索不到时返回的值小于0
         if (ids[0] >= 0 && nId > 0) {
            mId = ids[0];
            nId = ids[1];
            String[] infos = TradeUtils.getContractInfo(mId, nId);
            contractName = infos[0];
            itemCode = TradeUtils.getOptionDisplayCode(mId, nId);
         }

         ProductInfo pInfo;

         // For markets that support market price, a missing ProductInfo falls back to 10^-decimals
         // with scale 1. Example: decimals "2" gives a minPriceChange of 0.01.
         if (TradeUtils.supportsMarketPrice(mId)) {
            pInfo = ServerIpSelector.findQuoteBean("" + mId, contractName, itemCode);
            if (pInfo != null) {
               minPriceChange = pInfo.getMinPrice();
               priceMultiplier = pInfo.getPriceFormat();
            } else {
               String[] infos = TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(nameId));
               minPriceChange = (float) Math.pow(10, -Integer.parseInt(infos[1]));
               priceMultiplier = 1f;
            }
         } else if (TraderManager.isReconnecting && TraderManager.retryCount != 0) {
            pInfo = ServerIpSelector.findQuoteBean("" + marketId, contractName, itemCode);
         } else {
            pInfo = ServerIpSelector.findQuoteBean("" + mId, contractName, itemCode);
         }

         // Runs after every branch, so a ProductInfo that was found overrides the fallback values.
         // An exception in any step goes to the catch below.
         minPriceChange = pInfo.getMinPrice();
         priceMultiplier = pInfo.getPriceFormat();

      } catch (Exception e) {
         try {
            //contractinfo.xml中找不到此合约，用小数保留小数位数decimal设置最小变动价位
            String[] infos = TradeUtils.getContractInfo(Integer.parseInt(marketId), Integer.parseInt(nameId));
            minPriceChange = (float) Math.pow(10, -Integer.parseInt(infos[1]));
            AppLogger.enqueueLog("Quote", "Warning", "价格预警contractinfo.xml中找不到此合约，用小数保留位数decimal设置最小变动价位：" + minPriceChange);
         } catch (Exception ee) {
            minPriceChange = 0;
            AppLogger.logException("价格预警取得最小变动价位报错，设置为0", ee, false);
         }
         // The scale is reset to 1 whenever product lookup fails, whichever inner fallback
         // succeeded.
         priceMultiplier = 1f;
      }
      // Must run before bindViews, because bindViews copies decimalPlaces, minPriceChange and
      // priceMultiplier into the price inputs.
      this.decimalPlaces = TradeUtils.countDecimals(minPriceChange, priceMultiplier);
      bindViews(refresh);

      // 设置价格预警对话框的最新价，升降数值
      refreshValueTexts(this.quote);
   }

   /**
    * Shows at most one prompt asking the user to exempt the app from battery optimisation. It runs
    * only on API 23 and above, not on devices that AppHelper.isBlackShark reports, and only after
    * the quiet period since the stored timestamp has passed.
    */
   public void checkBatteryOptimizations() {
      if (AppHelper.isBlackShark())
         return;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         long prevSysTime = ServerIpSelector.addressBackupPrefs.getLong("BatteryOptimizationsForWarning", 0L);
         long now = System.currentTimeMillis();
         // The quiet period is 14 days: 14*24*60*60*1000 = 1,209,600,000 ms. The stored time
         // defaults to 0, so the first check always passes the gate.
         if (now - prevSysTime > 14*24*60*60*1000L) {
            //false:未忽略，未赋予权限。true：已忽略，已赋予权限
            boolean ignorePower = NotificationUtil.getPowerManager().isIgnoringBatteryOptimizations(MyApplication.getInstance().getPackageName());

            // If an earlier prompt is still up, it is kept while the app is not exempt. Once the
            // app is exempt, that prompt is cancelled and the reference cleared.
            if (batteryDialog != null && batteryDialog.isShowing()) {
               if (!ignorePower){
                  return;
               } else {
                  AppLogger.enqueueLog("App", "Other",
                          "随身行已添加至电池优化白名单，取消提示对话框");
                  Log.e("test","随身行已添加至电池优化白名单，取消提示对话框");
                  batteryDialog.cancel();
                  batteryDialog = null;
               }
            }

            if (!ignorePower) {
               // The prompt is built on BambooTradingService.currentContext, not on this dialog,
               // so it can stay after the dialog closes. The refuse button uses
               // DialogDismissAction and the agree button uses BatteryWhitelistListener.
               batteryDialog = CustomDepthDialog.createTextDialogWithTwoButtons(
                       BambooTradingService.currentContext, AppUtils.getAppString(R.string.PERMISSION_BATTERY_TITLE),
                       (CharSequence) AppUtils.getAppString(R.string.PERMISSION_BATTERY_OPTIMIZATIONS),
                       1, AppUtils.getAppString(R.string.dialogBtnTextRefuse),
                       AppUtils.getAppString(R.string.dialogBtnTextAgree),
                       (GoSystemSettingListener) new DialogDismissAction(this),
                       (GoSystemSettingListener) new BatteryWhitelistListener(this));
               batteryDialog.setOnDismissListener(new BatteryPromptDismissListener(this));
               // Not cancelable, so the user has to choose a button and cannot tap outside or
               // press back.
               batteryDialog.setCancelable(false);
               batteryDialog.showWithDepth();
            }
         }
      }
   }

   /**
    * Computes the percentage change against the reference close with TradeUtils.percentOf and
    * formats it to 2 decimals. The sign picks the prefix builder, as in formatNewPriceValue. The
    * "%" suffix is always added, even when there is no valid quote.
    */
   private String formatUpDownValue(QuoteBean quote) {
      String upDownValue = "";
      if (TradeUtils.hasValidQuote(quote)) {
         float zuoJie = TradeUtils.getNewCondClsPrice(quote.getPrevClosePrice(), quote.getPrevSettlePrice(), quote.getOpenPrice(), quote.getMarketId(), quote.getNameId());
         float huaDianJia = TradeUtils.subtractPriceByTick(quote.getMarketId(), quote.getNameId(), quote.getNewPrice(), zuoJie);
         float tempFloat = TradeUtils.percentOf(huaDianJia, zuoJie);
         if (huaDianJia < 0) {
            upDownValue = AppUtils.appendFormattedDouble(tempFloat, 2, AppUtils.newStringBuilder("0-**"));
         } else if (huaDianJia > 0) {
            upDownValue = AppUtils.appendFormattedDouble(tempFloat, 2, AppUtils.newStringBuilder("*+**"));
         } else {
            upDownValue = AppUtils.appendFormattedDouble(tempFloat, 2, AppUtils.newStringBuilder("1***"));
         }
      }
      return AppUtils.concatPair(upDownValue, "%");
   }

   /**
    * 校验两组价格上下限：下限不能大于上限
    */
   static boolean checkPriceRange(EarlyWarningDialog dialog) {
      if (!dialog.maxPriceInput.getValue().equals("") && !dialog.minPriceInput.getValue().equals("")
              && Float.parseFloat(dialog.minPriceInput.getValue()) > Float.parseFloat(dialog.maxPriceInput.getValue())) {
         dialog.showToast(MyApplication.getInstance().getString(R.string.price_lower_cannot_greater_higher));
         return false;
      }
      if (!dialog.maxPriceInput2.getValue().equals("") && !dialog.minPriceInput2.getValue().equals("")
              && Float.parseFloat(dialog.minPriceInput2.getValue()) > Float.parseFloat(dialog.maxPriceInput2.getValue())) {
         dialog.showToast(MyApplication.getInstance().getString(R.string.price_lower_cannot_greater_higher));
         return false;
      }
      return true;
   }

   // 按展开或紧凑两种模式重新设置约束
   public void applyLayoutForMode(boolean windowPopup) {
      ConstraintSet constraintSet = new ConstraintSet();
      constraintSet.clone(constraintRoot);

      if (windowPopup) {
         // The header row that is not used has its start and end both tied to the parent's start
         // and its bottom tied to divider 0, which pins it to the left edge.
         if (showContractPicker) {
            constraintSet.connect(R.id.lyt_contracts_name, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.lyt_contracts_name, ConstraintSet.TOP, R.id.early_warning_constraint, ConstraintSet.TOP);
            constraintSet.connect(R.id.lyt_contracts_name, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.lyt_contracts_name, ConstraintSet.BOTTOM, R.id.divider_horizontal_0, ConstraintSet.TOP);

            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.TOP, R.id.lyt_contracts_name, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.BOTTOM, R.id.check_max_layout, ConstraintSet.TOP);
         } else {
            constraintSet.connect(R.id.contract_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.contract_layout, ConstraintSet.TOP, R.id.early_warning_constraint, ConstraintSet.TOP);
            constraintSet.connect(R.id.contract_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.contract_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_0, ConstraintSet.TOP);

            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.TOP, R.id.contract_layout, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
            constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.BOTTOM, R.id.check_max_layout, ConstraintSet.TOP);

            // Option values get weight 1 and are stacked: latest price above the up-down value.
            // Divider 9 is tied so that it sits above the option layout, out of view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            optionLayout.setLayoutParams(params);

            //期权布局
            ConstraintSet itemConstraints = new ConstraintSet();
            itemConstraints.clone(optionLayout);

            itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.START, R.id.contract_option_layout, ConstraintSet.START);
            itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.TOP, R.id.contract_option_layout, ConstraintSet.TOP);
            itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.END, R.id.contract_option_layout, ConstraintSet.END);
            itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.BOTTOM, R.id.contract_upDown_layout, ConstraintSet.TOP);
            itemConstraints.constrainHeight(R.id.contract_newP_layout, 0);
            itemConstraints.constrainWidth(R.id.contract_newP_layout, 0);

            itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.START, R.id.contract_option_layout, ConstraintSet.END);
            itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.TOP, R.id.contract_option_layout, ConstraintSet.TOP);
            itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.END, R.id.contract_option_layout, ConstraintSet.END);
            itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.BOTTOM, R.id.contract_option_layout, ConstraintSet.TOP);

            itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.START, R.id.contract_option_layout, ConstraintSet.START);
            itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.TOP, R.id.contract_newP_layout, ConstraintSet.BOTTOM);
            itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.END, R.id.contract_option_layout, ConstraintSet.END);
            itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.BOTTOM, R.id.contract_option_layout, ConstraintSet.BOTTOM);

            itemConstraints.constrainHeight(R.id.contract_upDown_layout, 0);
            itemConstraints.constrainWidth(R.id.contract_upDown_layout, 0);

            itemConstraints.applyTo(optionLayout);
         }

         // Each row pairs a field with its second field at weight 3:2 around a vertical divider,
         // and horizontal dividers link the rows top to bottom as a vertical chain.
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.END, R.id.divider_vertical_1, ConstraintSet.START);
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);
         constraintSet.setHorizontalWeight(R.id.check_max_layout, 3f);

         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.START, R.id.check_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.END, R.id.check_max_layout2, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.START, R.id.divider_vertical_1, ConstraintSet.END);
         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);
         constraintSet.setHorizontalWeight(R.id.check_max_layout2, 2f);

         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.TOP, R.id.check_max_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.BOTTOM, R.id.check_min_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_min_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_min_layout, ConstraintSet.END, R.id.divider_vertical_2, ConstraintSet.START);
         constraintSet.connect(R.id.check_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);
         constraintSet.setHorizontalWeight(R.id.check_min_layout, 3f);

         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.START, R.id.check_min_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.END, R.id.check_min_layout2, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_2, 2);

         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.START, R.id.divider_vertical_2, ConstraintSet.END);
         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);
         constraintSet.setHorizontalWeight(R.id.check_min_layout2, 2f);

         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.TOP, R.id.check_min_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.BOTTOM, R.id.position_max_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.position_max_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.position_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.position_max_layout, ConstraintSet.END, R.id.divider_vertical_3, ConstraintSet.START);
         constraintSet.connect(R.id.position_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);
         constraintSet.setHorizontalWeight(R.id.position_max_layout, 1f);

         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.START, R.id.position_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.END, R.id.position_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);

         // Dividers 3, 4 and 5 are all placed between the same two position fields, so they
         // overlap as one line. Divider 4 is made visible because the other layout may leave it
         // hidden.
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.START, R.id.position_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.END, R.id.position_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);
         constraintRoot.findViewById(R.id.divider_vertical_4).setVisibility(View.VISIBLE);
         constraintSet.constrainWidth(R.id.divider_vertical_4, 2);

         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.START, R.id.position_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.END, R.id.position_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_5, 2);

         constraintSet.connect(R.id.position_min_layout, ConstraintSet.START, R.id.divider_vertical_3, ConstraintSet.END);
         constraintSet.connect(R.id.position_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.position_min_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.position_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);
         constraintSet.setHorizontalWeight(R.id.position_min_layout, 1f);

         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.TOP, R.id.position_max_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.BOTTOM, R.id.check_increasing_max_layout, ConstraintSet.TOP);
         // This divider's height comes from the warning_dialog_divider dimension, so the row gap
         // scales with density. The compact layout sets it to 2 px.
         constraintSet.constrainHeight(R.id.divider_horizontal_3, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.END, R.id.divider_vertical_6, ConstraintSet.START);
         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.START, R.id.check_increasing_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.END, R.id.check_increasing_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_6, 2);

         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.START, R.id.check_increasing_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.END, R.id.check_increasing_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);
         constraintRoot.findViewById(R.id.divider_vertical_7).setVisibility(View.VISIBLE);
         constraintSet.constrainWidth(R.id.divider_vertical_7, 2);

         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.START, R.id.divider_vertical_6, ConstraintSet.END);
         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.TOP, R.id.check_increasing_max_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.BOTTOM, R.id.check_fast_increasing_max_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_4, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.END, R.id.divider_vertical_8, ConstraintSet.START);
         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_5, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.START, R.id.check_fast_increasing_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.TOP, R.id.divider_horizontal_4, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.END, R.id.check_fast_increasing_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.BOTTOM, R.id.divider_horizontal_5, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_8, 2);

         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.START, R.id.divider_vertical_8, ConstraintSet.END);
         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_4, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_5, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.TOP, R.id.check_fast_increasing_max_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.BOTTOM, R.id.check_turnover_layout, ConstraintSet.TOP);
         constraintSet.constrainHeight(R.id.divider_horizontal_5, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.TOP, R.id.divider_horizontal_5, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_6, ConstraintSet.TOP);

         // Volume text is centred in this layout. The compact layout aligns it to the end.
         tradingVolumeInput.setGravity(Gravity.CENTER);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.TOP, R.id.check_turnover_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.BOTTOM, R.id.check_remark_layout, ConstraintSet.TOP);

         /*cloud_warning*/
         if (findViewById(R.id.open_cloud_warning) != null) {
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.TOP, R.id.divider_horizontal_7, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);
         }

         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.TOP, R.id.check_remark_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.BOTTOM, R.id.open_cloud_warning, ConstraintSet.TOP);

         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.TOP, R.id.divider_horizontal_6, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_8, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.TOP, R.id.rise_drop_stop_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.BOTTOM, R.id.check_remark_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.TOP, R.id.divider_horizontal_6, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_7, ConstraintSet.TOP);

         remarkEdit.setMaxLines(4);
      } else {
         //第1行
         constraintSet.connect(R.id.contract_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.contract_layout, ConstraintSet.TOP, R.id.early_warning_constraint, ConstraintSet.TOP);
         constraintSet.connect(R.id.contract_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.contract_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_0, ConstraintSet.TOP);

         // Compact layout: option values get weight 2 and sit side by side, latest price and
         // up-down value, with divider 9 between them.
         LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
         params.weight = 2;
         optionLayout.setLayoutParams(params);

         //期权布局
         ConstraintSet itemConstraints = new ConstraintSet();
         itemConstraints.clone(optionLayout);

         itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.START, R.id.contract_option_layout, ConstraintSet.START);
         itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.TOP, R.id.contract_option_layout, ConstraintSet.TOP);
         itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.END, R.id.divider_vertical_9, ConstraintSet.START);
         itemConstraints.connect(R.id.contract_newP_layout, ConstraintSet.BOTTOM, R.id.contract_option_layout, ConstraintSet.BOTTOM);
         itemConstraints.constrainHeight(R.id.contract_newP_layout, 0);
         itemConstraints.constrainWidth(R.id.contract_newP_layout, 0);

         itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.START, R.id.contract_newP_layout, ConstraintSet.END);
         itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.TOP, R.id.contract_option_layout, ConstraintSet.TOP);
         itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.END, R.id.contract_upDown_layout, ConstraintSet.START);
         itemConstraints.connect(R.id.divider_vertical_9, ConstraintSet.BOTTOM, R.id.contract_option_layout, ConstraintSet.BOTTOM);

         itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.START, R.id.divider_vertical_9, ConstraintSet.END);
         itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.TOP, R.id.contract_option_layout, ConstraintSet.TOP);
         itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.END, R.id.contract_option_layout, ConstraintSet.END);
         itemConstraints.connect(R.id.contract_upDown_layout, ConstraintSet.BOTTOM, R.id.contract_option_layout, ConstraintSet.BOTTOM);

         itemConstraints.constrainHeight(R.id.contract_upDown_layout, 0);
         itemConstraints.constrainWidth(R.id.contract_upDown_layout, 0);

         itemConstraints.applyTo(optionLayout);

         //第2行
         constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.TOP, R.id.contract_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_0, ConstraintSet.BOTTOM, R.id.check_max_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_max_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.END, R.id.divider_vertical_1, ConstraintSet.START);
         constraintSet.connect(R.id.check_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);

         // Row 2 weights are 6:4:5 for price cap, cap 2 and position cap. Dividers 1 and 2 sit
         // between the three fields.
         constraintSet.setHorizontalWeight(R.id.check_max_layout, 6f);

         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.START, R.id.check_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.END, R.id.check_max_layout2, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_1, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.START, R.id.divider_vertical_1, ConstraintSet.END);
         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.END, R.id.divider_vertical_2, ConstraintSet.START);
         constraintSet.connect(R.id.check_max_layout2, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);

         constraintSet.setHorizontalWeight(R.id.check_max_layout2, 4f);

         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.START, R.id.check_max_layout2, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.END, R.id.position_max_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_2, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_2, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.position_max_layout, ConstraintSet.START, R.id.divider_vertical_2, ConstraintSet.END);
         constraintSet.connect(R.id.position_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_0, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.position_max_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.position_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_1, ConstraintSet.TOP);

         constraintSet.setHorizontalWeight(R.id.position_max_layout, 5f);

         //第3行
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.TOP, R.id.check_max_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_1, ConstraintSet.BOTTOM, R.id.check_min_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_min_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_min_layout, ConstraintSet.END, R.id.divider_vertical_3, ConstraintSet.START);
         constraintSet.connect(R.id.check_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);

         constraintSet.setHorizontalWeight(R.id.check_min_layout, 6f);

         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.START, R.id.check_min_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.END, R.id.check_min_layout2, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_3, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.START, R.id.divider_vertical_3, ConstraintSet.END);
         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.END, R.id.divider_vertical_4, ConstraintSet.START);
         constraintSet.connect(R.id.check_min_layout2, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);

         constraintSet.setHorizontalWeight(R.id.check_min_layout2, 4f);

         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.START, R.id.check_min_layout2, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.END, R.id.position_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_4, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);
         constraintRoot.findViewById(R.id.divider_vertical_4).setVisibility(View.VISIBLE);
         constraintSet.constrainWidth(R.id.divider_vertical_4, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.position_min_layout, ConstraintSet.START, R.id.divider_vertical_4, ConstraintSet.END);
         constraintSet.connect(R.id.position_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_1, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.position_min_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.position_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_2, ConstraintSet.TOP);

         constraintSet.setHorizontalWeight(R.id.position_min_layout, 5f);

         //第4行
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.TOP, R.id.check_min_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_2, ConstraintSet.BOTTOM, R.id.check_increasing_max_layout, ConstraintSet.TOP);

         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.END, R.id.divider_vertical_5, ConstraintSet.START);
         constraintSet.connect(R.id.check_increasing_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.START, R.id.check_increasing_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.END, R.id.check_fast_increasing_max_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_5, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_5, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.START, R.id.divider_vertical_5, ConstraintSet.END);
         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.END, R.id.divider_vertical_6, ConstraintSet.START);
         constraintSet.connect(R.id.check_fast_increasing_max_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.START, R.id.check_fast_increasing_max_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.END, R.id.check_turnover_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_6, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_6, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.START, R.id.divider_vertical_6, ConstraintSet.END);
         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.TOP, R.id.divider_horizontal_2, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_turnover_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_3, ConstraintSet.TOP);

         // Volume sits at the right end of row 4, so its text is end-aligned there.
         tradingVolumeInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
         //第5行
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.TOP, R.id.check_increasing_max_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_3, ConstraintSet.BOTTOM, R.id.check_increasing_min_layout, ConstraintSet.TOP);
         constraintSet.constrainHeight(R.id.divider_horizontal_3, 2);

         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.END, R.id.divider_vertical_7, ConstraintSet.START);
         constraintSet.connect(R.id.check_increasing_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.START, R.id.check_increasing_min_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.END, R.id.check_fast_increasing_min_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_7, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_7, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));

         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.START, R.id.divider_vertical_7, ConstraintSet.END);
         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.END, R.id.divider_vertical_8, ConstraintSet.START);
         constraintSet.connect(R.id.check_fast_increasing_min_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.START, R.id.check_fast_increasing_min_layout, ConstraintSet.END);
         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.END, R.id.check_turnover_layout, ConstraintSet.START);
         constraintSet.connect(R.id.divider_vertical_8, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);
         constraintSet.constrainWidth(R.id.divider_vertical_8, (int) context.getResources().getDimension(R.dimen.warning_dialog_divider));
         //第6行
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.TOP, R.id.check_increasing_min_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_4, ConstraintSet.BOTTOM, R.id.check_remark_layout, ConstraintSet.TOP);

         //第7行
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.TOP, R.id.divider_horizontal_4, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.check_remark_layout, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);

         // The remark gets 2 lines here and 4 in the other layout.
         remarkEdit.setMaxLines(2);
         // 其余分隔线压到底部
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.TOP, R.id.check_remark_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_5, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);
         constraintSet.constrainHeight(R.id.divider_horizontal_5, 2);

         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.TOP, R.id.check_remark_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_6, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);

         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.TOP, R.id.check_remark_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_7, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);

        /*cloud_warning*/
         if (findViewById(R.id.open_cloud_warning) != null) {
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.TOP, R.id.early_warning_constraint, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.START);
            constraintSet.connect(R.id.open_cloud_warning, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);
         }

         // The rise and drop stop row takes the last cell of row 5, after the fast-increasing
         // floor.
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.START, R.id.divider_vertical_8, ConstraintSet.END);
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.TOP, R.id.divider_horizontal_3, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.rise_drop_stop_layout, ConstraintSet.BOTTOM, R.id.divider_horizontal_4, ConstraintSet.TOP);

         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.START, R.id.early_warning_constraint, ConstraintSet.START);
         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.TOP, R.id.check_remark_layout, ConstraintSet.BOTTOM);
         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.END, R.id.early_warning_constraint, ConstraintSet.END);
         constraintSet.connect(R.id.divider_horizontal_8, ConstraintSet.BOTTOM, R.id.early_warning_constraint, ConstraintSet.BOTTOM);
      }

      // 延迟130ms执行布局刷新
      TextSizeResetTask refreshTask = new TextSizeResetTask(this);
      Handler handler = new Handler();
      handler.postDelayed(refreshTask, 130);


      constraintSet.applyTo(constraintRoot);

      // The number panel was laid out for the old grid, so it is dismissed and dropped, and the
      // next open builds a new one. If it was showing, the anchor's click is replayed to reopen
      // input for the same field.
      if (popupKeyboard != null && anchorView != null) {
         boolean popUped = popupKeyboard.isShowing();
         popupKeyboard.dismiss();
         popupKeyboard = null;
         if (popUped) {
            anchorView.callOnClick();
         }
      }
   }

   /**
    * The view lookup, listeners and content view run only on the first call, or when showDefault
    * is true (a contract change). The hints, steps and stored-warning fill below run on every
    * call.
    */
   public void bindViews(boolean showDefault) {
      if (verticalDivider == null || showDefault) {
         rootLayout = dialogView.findViewById(R.id.rootDialogLayout);
         verticalDivider = dialogView.findViewById(R.id.vertical_divider);

         Button leftButton = dialogView.findViewById(R.id.button_left);

         rightButton = dialogView.findViewById(R.id.button_right);

         titleImage = dialogView.findViewById(R.id.title_img);
         dialogView.findViewById(R.id.title_img_word).setVisibility(View.VISIBLE);
         titleText = dialogView.findViewById(R.id.title_txt);
         titleRightLayout = dialogView.findViewById(R.id.title_right_layout);
         titleRightLayout.setVisibility(View.VISIBLE);
         titleRightButton = dialogView.findViewById(R.id.title_right_btn);
         titleRightButton.setOnClickListener(saveClickListener);

         rightButton.setVisibility(View.VISIBLE);
         rightButton.setText(MyApplication.getInstance().getString(R.string.save));
         rightButton.setOnClickListener(saveClickListener);
         // Theme 1 and other themes get different button backgrounds and three text colours.
         // updateTextColors chooses its own colours by the same theme test.
         if (ThemePrefs.getIntValue("theme", 1) == 1) {
            rightButton.setBackgroundResource(R.drawable.selector_bottom_corner);
            normalTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_dark_646363);
            dimTextColor = AppUtils.getAppColor(R.color.color_dark_b4b4b4);
            highlightTextColor = AppUtils.getAppColor(R.color.color_orange_e96300);
         } else {
            rightButton.setBackgroundResource(R.drawable.selector_bottom_corner_light);
            normalTextColor = MyApplication.getInstance().getResources().getColor(R.color.color_dark_bebebe);
            dimTextColor = AppUtils.getAppColor(R.color.color_dark_646363);
            highlightTextColor = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
         }

         maxPriceLabel = dialogView.findViewById(R.id.check_max_text);

         minPriceLabel = dialogView.findViewById(R.id.check_min_text);

         increasingMaxLabel = dialogView.findViewById(R.id.check_increasing_max_text);

         increasingMinLabel = dialogView.findViewById(R.id.check_increasing_min_text);

         maxPriceLabel2 = dialogView.findViewById(R.id.check_max_text2);
         minPriceLabel2 = dialogView.findViewById(R.id.check_min_text2);
         turnoverLabel = dialogView.findViewById(R.id.check_turnover);
         remarkLabel = dialogView.findViewById(R.id.check_remark);

         contractNameInput = dialogView.findViewById(R.id.contracts_name);
         if (contractNameInput != null)
            contractNameInput.setAutoResize(true);
         searchImage = dialogView.findViewById(R.id.btn_search_image);

         upDownValueSearchText = dialogView.findViewById(R.id.contract_upDown_value_search);
         newPriceValueSearchText = dialogView.findViewById(R.id.contract_newP_value_search);

         upDownValueText = dialogView.findViewById(R.id.contract_upDown_value);
         newPriceValueText = dialogView.findViewById(R.id.contract_newP_value);

         contractNameText = dialogView.findViewById(R.id.contract_name_text);
         positionMaxText = dialogView.findViewById(R.id.position_max_text);
         positionMinText = dialogView.findViewById(R.id.position_min_text);

         fastIncreasingMaxText = dialogView.findViewById(R.id.check_fast_increasing_max_text);
         fastIncreasingMinText = dialogView.findViewById(R.id.check_fast_increasing_min_text);

         riseStopLayout = dialogView.findViewById(R.id.rise_stop_layout);
         dropStopLayout = dialogView.findViewById(R.id.drop_stop_layout);
         riseStopText = dialogView.findViewById(R.id.rise_stop_text);
         dropStopText = dialogView.findViewById(R.id.drop_stop_text);
         riseStopChoosing = dialogView.findViewById(R.id.rise_stop_item_choosing);
         dropStopChoosing = dialogView.findViewById(R.id.drop_stop_item_choosing);

         // Only the header that matches the picker mode is made visible. The fixed name header
         // shows contractName with adaptive sizing.
         if (showContractPicker) {
            LinearLayout lytContractsName = dialogView.findViewById(R.id.lyt_contracts_name);
            lytContractsName.setVisibility(View.VISIBLE);
         } else {
            LinearLayout contract_layout = dialogView.findViewById(R.id.contract_layout);
            contract_layout.setVisibility(View.VISIBLE);
            contractNameText.setText(contractName);

            TradeUtils.setAdaptiveText(contractNameText, contractName);
         }

         // In mode 1 the cloud-warning row is hidden. Its text opens the cloud login through
         // CloudLoginClickListener.
         cloudWarningLayout = dialogView.findViewById(R.id.open_cloud_warning);
         cloudWarningText = dialogView.findViewById(R.id.open_cloud_warning_text);
         if (cloudWarningLayout != null) {
            if (WarningManager.getWarningMode() == 1)
               cloudWarningLayout.setVisibility(View.GONE);
            cloudWarningText.setOnClickListener(new CloudLoginClickListener(this));
         }

         maxPriceLabel.setOnClickListener(fieldClickListener);
         minPriceLabel.setOnClickListener(fieldClickListener);

         increasingMaxLabel.setOnClickListener(fieldClickListener);
         increasingMinLabel.setOnClickListener(fieldClickListener);

         maxPriceLabel2.setOnClickListener(fieldClickListener);
         minPriceLabel2.setOnClickListener(fieldClickListener);

         turnoverLabel.setOnClickListener(fieldClickListener);
         remarkLabel.setOnClickListener(fieldClickListener);

         positionMaxText.setOnClickListener(fieldClickListener);
         positionMinText.setOnClickListener(fieldClickListener);
         // Contracts listed in AppConstants.fastWarningExcludedMap get no click handler on the
         // fast-increasing labels and use normalTextColor. Other contracts use dimTextColor.
         if (!AppConstants.fastWarningExcludedMap.containsKey(marketId + "," + nameId)) {
            fastIncreasingMaxText.setOnClickListener(fieldClickListener);
            fastIncreasingMinText.setOnClickListener(fieldClickListener);
            fastIncreasingMaxText.setTextColor(dimTextColor);
            fastIncreasingMinText.setTextColor(dimTextColor);
         } else {
            fastIncreasingMaxText.setOnClickListener(null);
            fastIncreasingMinText.setOnClickListener(null);
            fastIncreasingMaxText.setTextColor(normalTextColor);
            fastIncreasingMinText.setTextColor(normalTextColor);
         }
         // Markets that support market price label the two position fields as stock turnover.
         // Other markets label them as position.
         if (TradeUtils.supportsMarketPrice(Integer.parseInt(marketId))){
            AppUtils.setTextFromRes(R.string.warningDialogMaxStockTrunover, positionMaxText);
            AppUtils.setTextFromRes(R.string.warningDialogMinStockTrunover, positionMinText);
         }else {
            AppUtils.setTextFromRes(R.string.warningDialogMaxPosition, positionMaxText);
            AppUtils.setTextFromRes(R.string.warningDialogMinPosition, positionMinText);
         }

         riseStopLayout.setOnClickListener(fieldClickListener);
         dropStopLayout.setOnClickListener(fieldClickListener);

         // Price inputs allow negative values, use formatting and keep trailing zeros. Their
         // default value is empty, so getValue() returns "" until the user types something.
         maxPriceInput2 = dialogView.findViewById(R.id.edt_max2_dialog);
         maxPriceInput2.setAllowNegative(true, true);
         maxPriceInput2.setFormatted(true);
         maxPriceInput2.setRemoveTrailingZero(false);

         minPriceInput2 = dialogView.findViewById(R.id.edt_min2_dialog);
         minPriceInput2.setAllowNegative(true, true);
         minPriceInput2.setFormatted(true);
         minPriceInput2.setRemoveTrailingZero(false);

         tradingVolumeInput = dialogView.findViewById(R.id.edt_turnover_dialog);
         tradingVolumeInput.setFormatted(true);
         tradingVolumeInput.setRemoveTrailingZero(false);

         maxPriceInput2.setDefaultValue("");
         minPriceInput2.setDefaultValue("");
         tradingVolumeInput.setDefaultValue("");

         maxPriceInput = dialogView.findViewById(R.id.edt_max_dialog);
         maxPriceInput.setAllowNegative(true, true);
         maxPriceInput.setFormatted(true);
         maxPriceInput.setRemoveTrailingZero(false);

         minPriceInput = dialogView.findViewById(R.id.edt_min_dialog);
         minPriceInput.setAllowNegative(true, true);
         minPriceInput.setFormatted(true);
         minPriceInput.setRemoveTrailingZero(false);

         increasingMaxInput = dialogView.findViewById(R.id.edt_increasing_max_dialog);
         increasingMaxInput.setFormatted(true);
         increasingMaxInput.setRemoveTrailingZero(false);

         increasingMinInput = dialogView.findViewById(R.id.edt_increasing_min_dialog);
         increasingMinInput.setFormatted(true);
         increasingMinInput.setRemoveTrailingZero(false);

         maxPriceInput.setDefaultValue("");
         minPriceInput.setDefaultValue("");
         increasingMaxInput.setDefaultValue("");
         increasingMinInput.setDefaultValue("");

         fastIncreasingMaxInput = dialogView.findViewById(R.id.edt_fast_increasing_max_dialog);
         fastIncreasingMaxInput.setFormatted(true);
         fastIncreasingMaxInput.setRemoveTrailingZero(false);
         fastIncreasingMaxInput.setDefaultValue("");

         fastIncreasingMinInput = dialogView.findViewById(R.id.edt_fast_increasing_min_dialog);
         fastIncreasingMinInput.setFormatted(true);
         fastIncreasingMinInput.setRemoveTrailingZero(false);
         fastIncreasingMinInput.setDefaultValue("");
         positionMaxInput = dialogView.findViewById(R.id.edt_position_max_dialog);
         positionMaxInput.setFormatted(true);
         positionMaxInput.setRemoveTrailingZero(false);
         positionMaxInput.setDefaultValue("");
         positionMinInput = dialogView.findViewById(R.id.edt_position_min_dialog);
         positionMinInput.setFormatted(true);
         positionMinInput.setRemoveTrailingZero(false);
         positionMinInput.setDefaultValue("");

         // The remark field gets its focus, text and focus-change listeners here. Its filters run
         // in array order: the 200-character limit first, then the emoji check.
         remarkEdit = dialogView.findViewById(R.id.edit_remark);
         inputMethodManager = ((InputMethodManager) remarkEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
         remarkEdit.setListener(new EditFocusClearListener(this));
         remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
         remarkEdit.setOnFocusChangeListener(new RemarkFocusChangeListener(this));
         remarkEdit.setFilters(new InputFilter[]{new RemarkLengthFilter(200), new EmojiFilter()});

         deleteRemarkButton = dialogView.findViewById(R.id.btn_del_remark);
         deleteRemarkButton.setOnClickListener(fieldClickListener);

         // Setting the content view here means that a refresh with showDefault true sets
         // dialogView again after the new bindings.
         setContentView(dialogView);
      }

      // The hint for each price input is an app string followed by a resource string and a closing
      // parenthesis. Decimals, step and scale are set again on every call so that a contract
      // change takes effect.
      StringBuilder maxHint = new StringBuilder();
      AppUtils.appendAppString(R.string.setPriceCeiling_minChangePrice, maxHint);
      maxPriceInput.setHintFormat(maxHint.append(context.getResources().getString(R.string.specail_1)).append(")").toString());
      maxPriceInput.setDecimalDigits(this.decimalPlaces);
      maxPriceInput.setStep(minPriceChange);
      maxPriceInput.setScale(priceMultiplier);
      // Percentage fields step by 0.01. Volume and position fields step by 1.
      increasingMaxInput.setStep(0.01f);
      increasingMinInput.setStep(0.01f);
      tradingVolumeInput.setStep(1f);
      positionMaxInput.setStep(1f);
      positionMinInput.setStep(1f);

      fastIncreasingMaxInput.setStep(0.01f);
      fastIncreasingMinInput.setStep(0.01f);

      StringBuilder minHint = new StringBuilder();
      AppUtils.appendAppString(R.string.setPriceLower_minChangePrice, minHint);
      minPriceInput.setHintFormat(minHint.append(context.getResources().getString(R.string.specail_1)).append(")").toString());
      AppUtils.setInputTextFromRes(R.string.set_gain_ceiling, increasingMaxInput);
      AppUtils.setInputTextFromRes(R.string.set_gain_lower, increasingMinInput);

      AppUtils.setInputTextFromRes(R.string.set_fast_increasing_max, fastIncreasingMaxInput);
      AppUtils.setInputTextFromRes(R.string.set_fast_increasing_min, fastIncreasingMinInput);

      AppUtils.setInputTextFromRes(R.string.set_position_max, positionMaxInput);
      AppUtils.setInputTextFromRes(R.string.set_position_min, positionMinInput);

      minPriceInput.setDecimalDigits(this.decimalPlaces);
      minPriceInput.setStep(minPriceChange);
      minPriceInput.setScale(priceMultiplier);

      StringBuilder maxHint2 = new StringBuilder();
      AppUtils.appendAppString(R.string.setPriceCeiling_minChangePrice, maxHint2);
      maxPriceInput2.setHintFormat(maxHint2.append(context.getResources().getString(R.string.specail_1)).append(")").toString());
      maxPriceInput2.setDecimalDigits(this.decimalPlaces);
      maxPriceInput2.setStep(minPriceChange);
      maxPriceInput2.setScale(priceMultiplier);

      StringBuilder minHint2 = new StringBuilder();
      AppUtils.appendAppString(R.string.setPriceLower_minChangePrice, minHint2);
      minPriceInput2.setHintFormat(minHint2.append(context.getResources().getString(R.string.specail_1)).append(")").toString());
      minPriceInput2.setDecimalDigits(this.decimalPlaces);
      minPriceInput2.setStep(minPriceChange);
      minPriceInput2.setScale(priceMultiplier);

      tradingVolumeInput.setHintFormat(MyApplication.getInstance().getString(R.string.set_trading_volume));

      // 根据合约查询已有的预警信息
      int mode = WarningManager.getWarningMode();
      if (WarningManager.contractBeans == null) {
         if (mode == 0) {
            WarningManager.reloadContractWarnings();
         } else {
            WarningManager.requestWarningList(true);
         }
      }

      String contractId = marketId + "," + nameId;
      ArrayList<WarningContractBean> beans = WarningManager.contractBeans;
      if (beans!=null && beans.size()>0) {
         // There is no break, so when several entries pass the filter, the last one sets
         // hasExistingWarning, existingWarning and the inputs.
         for (WarningContractBean b : WarningManager.contractBeans) {
            if (b != null && b.getContractId().equals(contractId)) {
               if (  conditionMode==1 && ( !b.getCondiSerial().equals("") ) ) {
                  continue; // 模式1跳过带条件序号的预警
               } else if ( conditionMode==2 && ( b.getCondiSerial().equals("") ) ) {
                  continue; // 模式2跳过不带条件序号的预警
               }
               // 当前合约有已设置的价格预警
               this.hasExistingWarning = true;
               existingWarning = b;
               // A stored value is shown only when its condition is set and not yet done. A
               // condition that has already fired shows an empty input, so saving drops it and
               // clears its bit.
               if (b.getHasPriceCap().equals("true")
                       && b.getPriceCapHasDone().equals("false")) {
                  this.maxPriceInput.setText(b.getPriceCap());
               }
               else this.maxPriceInput.setText("");
               if (b.getHasPriceFloor().equals("true")
                       && b.getPriceFloorHasDone().equals("false")) {
                  this.minPriceInput.setText(b.getPriceFloor());
               }
               else this.minPriceInput.setText("");
               if (b.getHasPriceCap2().equals("true")
                       && b.getPriceCapHasDone2().equals("false")) {
                  this.maxPriceInput2.setText(b.getPriceCap2());
               }
               else this.maxPriceInput2.setText("");
               if (b.getHasPriceFloor2().equals("true")
                       && b.getPriceFloorHasDone2().equals("false")) {
                  this.minPriceInput2.setText(b.getPriceFloor2());
               }
               else this.minPriceInput2.setText("");
               if (b.getHastradingVolume().equals("true")
                       && b.getTradingVolumeHasDone().equals("false")) {
                  this.tradingVolumeInput.setText(b.getTradingVolume());
               }
               else this.tradingVolumeInput.setText("");
               if (b.getHasIncreasingCap().equals("true")
                       && b.getIncreasingCapHasDone().equals("false")) {
                  this.increasingMaxInput.setText(b.getIncreasingCap());
               }
               else this.increasingMaxInput.setText("");
               if (b.getHasIncreasingFloor().equals("true")
                       && b.getIncreasingFloorHasDone().equals("false")) {
                  // Floors are stored negative, so the absolute value is shown. Example: "-2.5"
                  // shows as "2.5".
                  this.increasingMinInput.setText(new StringBuilder().append(Math.abs(Float.valueOf(b.getIncreasingFloor()))).toString());
               }
               else this.increasingMinInput.setText("");
               // The remark is set only when the stored remark is non-empty. An empty stored
               // remark leaves whatever text remarkEdit already holds.
               if(!TextUtils.isEmpty(b.getRemarksText())){
                  this.remarkEdit.setText(b.getRemarksText());
               }
               if (b.getHasFastIncreasingCap().equals("true")
                       && b.getFastIncreasingCapHasDone().equals("false")) {
                  this.fastIncreasingMaxInput.setText(b.getFastIncreasingCap());
               }
               else this.fastIncreasingMaxInput.setText("");
               if (b.getHasFastIncreasingFloor().equals("true")
                       && b.getFastIncreasingFloorHasDone().equals("false")) {
                  this.fastIncreasingMinInput.setText(new StringBuilder().append(Math.abs(Float.valueOf(b.getFastIncreasingFloor()))).toString());
               }
               else this.fastIncreasingMinInput.setText("");

               if (b.getHasPositionCap().equals("true") && b.getPositionCapHasDone().equals("false")) {
                  this.positionMaxInput.setText(b.getPositionCap());
               } else {
                  this.positionMaxInput.setText("");
               }
               if (b.getHasPositionFloor().equals("true") && b.getPositionFloorHasDone().equals("false")) {
                  this.positionMinInput.setText(b.getPositionFloor());
               } else {
                  this.positionMinInput.setText("");
               }

               // Stop toggles follow the same set-and-not-done rule. Checked shows the image with
               // highlight colour, and unchecked makes it INVISIBLE with the dim colour.
               if (b.getHasPriceUpperLimit().equals("true") && b.getPriceUpperLimitHasDone().equals("false")) {
                  this.riseStopChoosing.setVisibility(View.VISIBLE);
                  this.riseStopText.setTextColor(highlightTextColor);
               } else {
                  this.riseStopChoosing.setVisibility(View.INVISIBLE);
                  this.riseStopText.setTextColor(dimTextColor);
               }

               if (b.getHasPriceLowerLimit().equals("true") && b.getPriceLowerLimitHasDone().equals("false")) {
                  this.dropStopChoosing.setVisibility(View.VISIBLE);
                  this.dropStopText.setTextColor(highlightTextColor);
               } else {
                  this.dropStopChoosing.setVisibility(View.INVISIBLE);
                  this.dropStopText.setTextColor(dimTextColor);
               }
            }
         }
      }
      // Input listeners are set again on every call, because bindViews may have looked the inputs
      // up again.
      this.maxPriceInput.setOnClickListener(fieldClickListener);
      this.minPriceInput.setOnClickListener(fieldClickListener);
      this.increasingMaxInput.setOnClickListener(fieldClickListener);
      this.increasingMinInput.setOnClickListener(fieldClickListener);
      this.maxPriceInput2.setOnClickListener(fieldClickListener);
      this.minPriceInput2.setOnClickListener(fieldClickListener);
      this.tradingVolumeInput.setOnClickListener(fieldClickListener);
      this.positionMaxInput.setOnClickListener(fieldClickListener);
      this.positionMinInput.setOnClickListener(fieldClickListener);

      // Excluded contracts lose the click handler on the fast-increasing inputs as well as on
      // their labels.
      if (!AppConstants.fastWarningExcludedMap.containsKey(marketId + "," + nameId)) {
         this.fastIncreasingMaxInput.setOnClickListener(fieldClickListener);
         this.fastIncreasingMinInput.setOnClickListener(fieldClickListener);
      } else {
         this.fastIncreasingMaxInput.setOnClickListener(null);
         this.fastIncreasingMinInput.setOnClickListener(null);
      }

      if (contractNameInput != null)
         contractNameInput.setOnClickListener(fieldClickListener);
      if (searchImage != null)
         searchImage.setOnClickListener(fieldClickListener);

      this.maxPriceInput.setNegative(true);
      this.minPriceInput.setNegative(true);
      this.increasingMaxInput.setNegative(true);
      this.increasingMinInput.setNegative(true);

      this.maxPriceInput2.setNegative(true);
      this.minPriceInput2.setNegative(true);
      this.tradingVolumeInput.setNegative(true);

      this.positionMaxInput.setNegative(true);
      this.positionMinInput.setNegative(true);
      this.fastIncreasingMaxInput.setNegative(true);
      this.fastIncreasingMinInput.setNegative(true);

      // The title shows modify or add depending on whether a stored warning was found. In picker
      // mode the name input's default is set to contractName.
      if (hasExistingWarning) {
         if (!showContractPicker) {
            AppUtils.setTextFromRes(R.string.mod_price_warning, titleText);
         } else {
            AppUtils.setTextFromRes(R.string.mod_price_warning, titleText);
            if (contractNameInput != null)
               contractNameInput.setDefaultValue(contractName);
         }
         // Icons are chosen by the same theme test as the colours: theme 1 uses the dark icons,
         // any other theme the light ones.
         if (ThemePrefs.getIntValue("theme", 1)==1) {
           AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, R.drawable.ic_cloud_warning_mod);
         } else {
            AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, R.drawable.ic_cloud_warning_mod_light);
         }
      } else {
         if (!showContractPicker) {
            AppUtils.setTextFromRes(R.string.priceWarningSettingTitle, titleText);
         } else {
            AppUtils.setTextFromRes(R.string.priceWarningSettingTitle, titleText);
            if (contractNameInput != null) {
               contractNameInput.setDefaultValue(contractName);
               contractNameInput.setNegative(true);
            }
         }
         if (ThemePrefs.getIntValue("theme", 1)==1) {
           AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, R.drawable.ic_menu_warning);
         } else {
            AesEcryption.setImageFromRawResource(getContext().getResources(), titleImage, R.drawable.ic_menu_warning_light);
         }
      }

   }

   /**
    * Returns without showing the picker while MarketOptionActivity.quotePageList is null.
    * Selections come back through OrderInputCallback.
    */
   public void onContractNameClick(View v) {
      try {
         if (MarketOptionActivity.quotePageList == null) {
            return;
         }
         PanelHost.OnContractSelectListener listener = new OrderInputCallback(this);
         showInputPopup(dialogView, 2, v, listener);
      } catch (Exception e) {
         AppLogger.logException("EarlyWarningDialog点击合约名称输入框错误：", e, false);
      }
   }

   /**
    * Closes the number panel first, then builds the full-screen picker panel once and reuses it.
    * The incomeType and background used at construction stay with the panel. Any exception is
    * swallowed, so a failure leaves no panel open.
    */
   private void showInputPopup(View context, final int incomeType, final View bindView, PanelHost.OnContractSelectListener listener) {

      try {
         dismissKeyboard();

         if (inputPopup == null) {
            int windowWidthPx = ViewGroup.LayoutParams.MATCH_PARENT;
            int windowHeightPx = ViewGroup.LayoutParams.MATCH_PARENT;

            View view = getLayoutInflater().inflate(R.layout.layout_input, null);
            inputPopup = new PanelHost(context, activity, view, DeviceInfo2.displayMetrics, windowWidthPx, windowHeightPx, incomeType);

            inputPopup.setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_dark_646363)));
            inputPopup.setAnimationStyle(R.style.AnimationInputMethod);
         }

         // incomeType is passed again at show time, along with the bind view and selection
         // listener.
         inputPopup.showInput(incomeType, context, Gravity.BOTTOM, bindView, null, listener, null, 0,
                 -100000, null, null);
      } catch (Exception e) {
      }
   }

   /**
    * Loads a chosen contract by id. A quote already in quoteList is reused; otherwise the quote
    * stays null and option records are requested. Any exception is swallowed, which includes a
    * null contractNameInput when the picker header is not used.
    */
   private void loadContractByIds(int marketId, int nameId) {

      try {
         String[] contractInfos = TradeUtils.getContractInfo(marketId, nameId);
         String contractName = contractInfos[0];
         contractNameInput.setDefaultValue(contractName);
         String itemCode = TradeUtils.getOptionDisplayCode(marketId, nameId);
         boolean reRequested = true;
         QuoteBean quote = null;
         // Searches quoteList for the chosen ids. A match reuses that quote and skips the network
         // request.
         if (quoteList != null && quoteList.size() > 0) {
            for (QuoteBean q : quoteList) {
               if (q.getMarketId() == marketId &&
                       q.getNameId() == nameId) {
                  quote = q;
                  reRequested = false;
                  break;
               }
            }
         }

         // refresh true makes bindViews look the views up again, rebind them and fill them from
         // any stored warning for the new contract.
         loadContract(String.valueOf(marketId), String.valueOf(nameId), contractName, itemCode, quote, true);
         if (reRequested) {
            // 未请求过该合约的历史行情
            requestOptionRecords(marketId, nameId);
         }

         // The picker is closed only after the new contract is loaded.
         dismissPopupKeyboard();
      } catch (Exception e) {
      }
   }

   /**
    * 期权请求合约列表
    */
   public void updateQuoteList(ArrayList<Parcelable> resultList) {
      // Merges a contract reply into quoteList. The list is cleared first when the reply's session
      // id is in MarketRequestHandler.idCache with a value other than 2. Otherwise the new quotes
      // are added to the existing ones. Exceptions are swallowed.
      try {
         if (quoteList == null) {
            quoteList = new ArrayList<>();
         }
         if (resultList.size() > 0 &&
                 resultList.get(0) instanceof CommContractResBeanBox) {
            CommContractResBeanBox responseBean = (CommContractResBeanBox) resultList.get(0);
            if (MarketRequestHandler.idCache.containsKey(responseBean.getSubFrameHead().getSessionId())
                    && MarketRequestHandler.idCache.get(Integer.valueOf(responseBean.getSubFrameHead().getSessionId())).intValue() != 2) {
               quoteList.clear();
            }
         }

         // Contract boxes add all their quotes, and single option records are converted with
         // toQuoteBean(). Any other parcelable is ignored.
         for (Parcelable p : resultList) {
            if (p instanceof CommContractResBeanBox) {
               // 普通合约与部分期权合约
               CommContractResBeanBox box = (CommContractResBeanBox) p;
               quoteList.addAll(box.getQuotes());
            } else if (p instanceof OptionRecordResBean) {
               // 单独期权合约请求
               OptionRecordResBean bean = (OptionRecordResBean) p;
               quoteList.add(bean.toQuoteBean());
            }
         }

         // The first quote in the list that matches the current ids becomes quote, and a copy
         // replaces the cached entry in warningContractQuote.
         for (QuoteBean q : quoteList) {
            if (q.getMarketId() == Integer.parseInt(marketId) &&
                    q.getNameId() == Integer.parseInt(nameId)) {
               quote = q;
               MarketOptionActivity.warningContractQuote.put(marketId+","+nameId, q.copy());
               break;
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Finds the quoteList entry whose name id equals the item's getCount() and whose market id
    * equals its getPosition(). Only that entry is updated. No match, or a null list, does nothing.
    */
   public void updateDynamicQuote(DynamicResBeanBox item, boolean isLast) {
      try {
         int dName = item.getCount();
         int dMarketId = item.getPosition();
         int targetIndex = -1;

         if (quoteList == null) return;
         // 遍历所有期权合约
         for (int i = 0; i < quoteList.size(); i++) {
            QuoteBean q = quoteList.get(i);
            if ( dName == q.getNameId() && dMarketId == q.getMarketId() ) {
               targetIndex = i;
               break;
            }
         }

         if (targetIndex >= 0) {
            updateQuoteFromMinis(item.getDynamics(), targetIndex);
         }


      } catch (Exception e) {
      }
   }

   /**
    * Applies the fields of one dynamic update to a quote. Index 22 values go to setPreOpenInterest
    * and index 3 values to setPrevSettlePrice. If either index appears more than once, the last
    * value wins, and other indices are ignored.
    */
   private void updateQuoteFromMinis(List<DynamicMiniBean> miniBeanList, int targetIndex) throws Exception {
      float zuoJie = -1;
      boolean hasZuoJie = false;
      float preCHW = -1;
      boolean hasPreC = false;

      for (DynamicMiniBean mini : miniBeanList) {
         switch (mini.getIndex()) {
            case 22:
               preCHW = mini.getValue();
               hasPreC = true;
               break;
            case 3:
               zuoJie = mini.getValue();
               hasZuoJie = true;
               break;
         }
      }

      // The quote is changed only when at least one known index was present. The texts are
      // refreshed only if that quote is the dialog's current contract.
      if (hasZuoJie || hasPreC) {
         QuoteBean quote = quoteList.get(targetIndex);
         if (hasZuoJie) quote.setPrevSettlePrice(zuoJie);
         if (hasPreC) quote.setPreOpenInterest(preCHW);

         if (quote.getMarketId() == Integer.parseInt(marketId)
                 && quote.getNameId() == Integer.parseInt(nameId)) {
            String upDownValue = formatUpDownValue(quote);
            if (showContractPicker) {
               upDownValueSearchText.setText(upDownValue);
               String priceValue = formatNewPriceValue(quote);
               newPriceValueSearchText.setText(priceValue);
            } else {
               upDownValueText.setText(upDownValue);
               String priceValue = formatNewPriceValue(quote);
               newPriceValueText.setText(priceValue);
            }
         }
      }
   }

   /**
    * Checks the current inputs against quote and the given price and volume, and returns true when
    * any filled condition is crossed. Change is (tick difference / reference close) * 100, rounded
    * half-up to 2 decimals. Both fast-increasing fields are compared with the amplitude.
    */
   public boolean isWarningTriggered(String contractId, String warningType, float price, float usedUpdateDataList) {
      boolean triggered = false;

      float zuoJie = TradeUtils.getNewCondClsPrice(quote.getPrevClosePrice(), quote.getPrevSettlePrice(), quote.getOpenPrice(), quote.getMarketId(), quote.getNameId());
      float d2p=  TradeUtils.subtractPriceByTick(quote.getMarketId(), quote.getNameId(),
              quote.getNewPrice(), zuoJie);
      // Example: a tick difference of 5 on a reference close of 100 gives 5.00. A difference of
      // -3.333 gives -3.33 after rounding.
      float tempFloat = d2p / zuoJie*100.0f;
      float riseAndDropValueBigDecimal = new BigDecimal((tempFloat)).
              setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

      // 振幅
      float fAmp = (quote.getHighPrice() - quote.getLowPrice()) / zuoJie * 100;
      float zhenFuvalueBigDecimal = new BigDecimal(fAmp).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
      // The position condition uses the quote's position, not a parameter.
      float fChiC = quote.getPosition();

      // 判断各个字段阈值
      if (!maxPriceInput.getValue().isEmpty()
              && price > Float.parseFloat(maxPriceInput.getValue())) {
         triggered = true;
      }
      if (!minPriceInput.getValue().isEmpty()
              && price < Float.parseFloat(minPriceInput.getValue())) {
         triggered = true;
      }
      if (!increasingMaxInput.getValue().isEmpty()
              && riseAndDropValueBigDecimal > Float.parseFloat(increasingMaxInput.getValue())) {
         triggered = true;
      }
      // The increase floor is entered as a positive number, so it is compared with its negation.
      // Example: an input of 3 triggers when the change falls below -3.00.
      if (!increasingMinInput.getValue().isEmpty()
              && riseAndDropValueBigDecimal < -Float.parseFloat(increasingMinInput.getValue())) {
         triggered = true;
      }
      if (!maxPriceInput2.getValue().isEmpty()
              && price > Float.parseFloat(maxPriceInput2.getValue())) {
         triggered = true;
      }
      if (!minPriceInput2.getValue().isEmpty()
              && price < Float.parseFloat(minPriceInput2.getValue())) {
         triggered = true;
      }
      // Volume is compared with the usedUpdateDataList argument, not with a value from the quote.
      if (!tradingVolumeInput.getValue().isEmpty()
              && usedUpdateDataList > Float.parseFloat(tradingVolumeInput.getValue())) {
         triggered = true;
      }
      if (!positionMaxInput.getValue().isEmpty()
              && fChiC > Float.parseFloat(positionMaxInput.getValue())) {
         triggered = true;
      }
      if (!positionMinInput.getValue().isEmpty()
              && fChiC < Float.parseFloat(positionMinInput.getValue())) {
         triggered = true;
      }
      if (!fastIncreasingMaxInput.getValue().isEmpty()
              && zhenFuvalueBigDecimal > Float.parseFloat(fastIncreasingMaxInput.getValue())) {
         triggered = true;
      }
      if (!fastIncreasingMinInput.getValue().isEmpty()
              && zhenFuvalueBigDecimal < Float.parseFloat(fastIncreasingMinInput.getValue())) {
         triggered = true;
      }

      return triggered;
   }

   /**
    * Short toasts last 2000 ms and all go through the dialog's context.
    */
   private void showToast(String message) {
      TradeUtils.showMinMessage(-1,context, message, 2000, 0);
   }

   /**
    * 收起系统输入法后弹出数字键盘
    */
   static void showNumberKeyboard(EarlyWarningDialog dialog, int type, View anchor,
                                  PanelHost.OnContractSelectListener listener, boolean keyboardFlag) {
      dialog.remarkEdit.clearFocus();
      try {
         InputMethodManager inputMethodManager = dialog.inputMethodManager;
         if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(dialog.getWindow().getDecorView().getWindowToken(), 0);
         }
      } catch (Exception e) {
         AppLogger.logException("隐藏系统输入法出错:", e, false);
      }
      dialog.dismissPopupKeyboard();
      // The number panel is created once, with the market and name ids current at that time and
      // input type 12. After that it is reused until applyLayoutForMode drops it.
      if (dialog.popupKeyboard == null) {
         View view = dialog.getLayoutInflater().inflate(R.layout.layout_input, null);
         dialog.popupKeyboard = new PanelHost(null, (Activity) dialog.context, view, DeviceInfo2.displayMetrics,
                 Integer.valueOf(dialog.marketId), Integer.valueOf(dialog.nameId), 12);
         AppUtils.setPopupBackground(0, dialog.popupKeyboard);
         dialog.popupKeyboard.setAnimationStyle(R.style.AnimationInputMethod);
      }
      PanelHost keyboard = dialog.popupKeyboard;
      // panelFlag and anchorView are set before showing, so the reused panel and a later layout
      // rebuild both see the current field.
      keyboard.panelFlag = keyboardFlag;
      dialog.anchorView = anchor;
      keyboard.showInput(12, dialog.getWindow().getDecorView(), Gravity.BOTTOM, anchor, null, listener, null, 0,
              -100000, null, null);
   }

   private void updateTextColors(int id) {
      // The field whose input or label has the given id gets the highlight colour, and every other
      // field gets the filled colour. The remark always gets the filled colour. The stop texts are
      // changed only when their own layout id matches.
      int colorNormal, colorFilled, colorDimmed;
      if (ThemePrefs.getIntValue("theme", 1)==1) {
         colorNormal = AppUtils.getAppColor(R.color.color_orange_e96300);
         colorDimmed = AppUtils.getAppColor(R.color.color_dark_b4b4b4);
         colorFilled = AppUtils.getAppColor(R.color.color_white_f0f0f0);
      } else {
         colorNormal = AppUtils.getAppColor(R.color.color_orange_fc7f4d);
         colorDimmed = AppUtils.getAppColor(R.color.color_dark_646363);
         colorFilled = AppUtils.getAppColor(R.color.color_dark_303030);
      }

      //第一行
      maxPriceInput.setTextColor((maxPriceInput.getId() == id ||
              maxPriceLabel.getId() == id) ? colorNormal : colorFilled);
      minPriceInput.setTextColor((minPriceInput.getId() == id ||
              minPriceLabel.getId() == id) ? colorNormal : colorFilled);
      //第二行
      maxPriceInput2.setTextColor((maxPriceInput2.getId() == id ||
              maxPriceLabel2.getId() == id) ? colorNormal : colorFilled);
      minPriceInput2.setTextColor((minPriceInput2.getId() == id ||
              minPriceLabel2.getId() == id) ? colorNormal : colorFilled);
      //第三行
      increasingMaxInput.setTextColor((increasingMaxInput.getId() == id ||
              increasingMaxLabel.getId() == id) ? colorNormal : colorFilled);
      increasingMinInput.setTextColor((increasingMinInput.getId() == id ||
              increasingMinLabel.getId() == id) ? colorNormal : colorFilled);
      //第四行
      tradingVolumeInput.setTextColor((tradingVolumeInput.getId() == id ||
              turnoverLabel.getId() == id) ? colorNormal : colorFilled);
      // 备注始终使用普通颜色
      remarkEdit.setTextColor((remarkEdit.getId() == id ||
              remarkLabel.getId() == id) ? colorFilled : colorFilled);
      //第五行
      positionMaxInput.setTextColor((positionMaxInput.getId() == id ||
              positionMaxText.getId() == id) ? colorNormal : colorFilled);
      positionMinInput.setTextColor((positionMinInput.getId() == id ||
              positionMinText.getId() == id) ? colorNormal : colorFilled);
      //第六行
      fastIncreasingMaxInput.setTextColor((fastIncreasingMaxInput.getId() == id ||
              fastIncreasingMaxText.getId() == id) ? colorNormal : colorFilled);
      fastIncreasingMinInput.setTextColor((fastIncreasingMinInput.getId() == id ||
              fastIncreasingMinText.getId() == id) ? colorNormal : colorFilled);
      //第7行
      if (riseStopLayout.getId() == id) {
         // The colour is chosen from the image's visibility at the time this runs: a visible
         // choosing image gives the dimmed colour, a hidden one the highlight colour.
         if (riseStopChoosing.getVisibility() == View.VISIBLE) {
            riseStopText.setTextColor(colorDimmed);
         } else {
            riseStopText.setTextColor(colorNormal);
         }
      } else if (dropStopLayout.getId() == id) {
         if (dropStopChoosing.getVisibility() == View.VISIBLE) {
            dropStopText.setTextColor(colorDimmed);
         } else {
            dropStopText.setTextColor(colorNormal);
         }
      }
   }


   /**
    * The listener is called after a local save or a successful cloud reply, before the dialog
    * closes.
    */
   public void setOnSavedListener(OnSavedListener listener) {
      saveListener = listener;
   }

   /**
    * Used only when there is no valid quote; 0 means show nothing.
    */
   public void setFallbackValue(float value) {
      fallbackValue = value;
   }

   public QuoteBean getQuote() {
      return quote;
   }

   /**
    * Refreshes only the value pair for the current header mode. Each text is set only when its
    * view was found.
    */
   public void refreshValueTexts(QuoteBean quote) {
      if (showContractPicker) {
         if (newPriceValueSearchText!=null)
            newPriceValueSearchText.setText(formatNewPriceValue(quote));
         if (upDownValueSearchText!=null)
            upDownValueSearchText.setText(formatUpDownValue(quote));
      } else {
         if (newPriceValueText!=null)
            newPriceValueText.setText(formatNewPriceValue(quote));
         if (upDownValueText!=null)
            upDownValueText.setText(formatUpDownValue(quote));
      }
   }

   /**
    * If any character in the inserted text falls outside the allowed ranges, the whole insertion
    * is dropped (empty string returned) and a notice is shown. Valid characters in the same paste
    * are dropped too. Returning null keeps the input as typed.
    */
   class EmojiFilter implements InputFilter {
      Pattern pattern = Pattern.compile( "[^ -~\u00A0-\u00BE\u2E80-\uA4CF\uf900-\ufaff\ufe30-\ufe4f\uff00-\uffef\u0080-\u009f\u2000-\u201f\r\n]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         Matcher matcher = pattern.matcher(source);
         if (matcher.find()) {
            AppUtils.showDialogWithRes(R.string.warning_remark_no_emoji, 0, context, 2000, 0);
            return "";
         }
         return null;
      }
   }

   /**
    * source: 要输入的字符串 start：开始位置 end：结束位置 dest：当前显示内容 dstart：这次修改的开始位置 dend：这次修改的结束位置
    */
   class RemarkLengthFilter implements InputFilter {
      /**
       * Maximum remark length in chars, 200 as set in bindViews. This filter runs before the emoji
       * filter.
       */
      private int maxLength;

      RemarkLengthFilter(int max) {
         maxLength = max;
      }

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
         // Example: with 195 chars and 10 typed over no selection, room is 200 - 195 = 5. The
         // notice is shown and only the first 5 typed chars are kept.
         int dindex = maxLength - (dest.length() - (dend - dstart));//！！！注意：当前剩余可输入长度！！！ 最大长度－输入之前的长度
         int sindex = end - start;//！！！注意：输入长度！！！
         // The limit notice is shown whenever the input does not fit, also when nothing more can
         // be inserted.
         if (dindex < sindex) {
            AppUtils.showDialogWithRes(R.string.warning_remark_limite, 0, context, 2000, 0);
         }
         if (dindex <= 0) {//这种情况下，原字符串长度已经达到最大长度
            return "";//不允许输入
         }
         if (dindex >= sindex) {//这种情况下，输入新的字符串之后，长度不会大于最大长度
            return null;//允许原始输入
         } else {//这种情况下，输入新的字符串之后，长度会大于最大长度，截取之后再输入
            return source.subSequence(start, start + dindex);//返回截取的字符串
         }
      }
   }

   /**
    * Callback for the code that opened the dialog, called once a save, modify or delete has been
    * applied, so it can refresh its own list.
    */
   public interface OnSavedListener {
      void onSaved();
   }
}
