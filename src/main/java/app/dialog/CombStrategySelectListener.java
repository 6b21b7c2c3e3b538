/*
 * Applies a strategy chosen in the combination popup to OptionCombDialog. It maps the dialog's
 * strategyType and the chosen row to a combCode and shows the row's label. It then rebuilds the
 * contract list through filterCombBeans, resets the second contract to its first entry and closes
 * the input.
 */
package app.dialog;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.screen.common.PanelHost;

class CombStrategySelectListener implements PanelHost.CurrencyListener {
   final OptionCombDialog dialog;

   CombStrategySelectListener(OptionCombDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public void onCurrencySelected(int position) {
      // The popup row is marked only while the popup is still showing; dismissInput at the end
      // closes it either way.
      if((this.dialog.inputPopup != null) && (this.dialog.inputPopup.isShowing())) {
         this.dialog.inputPopup.selectOption(position);
      }

      // This array is kept when strategyType is not 1 to 4, and combCode then keeps its previous
      // value.
      String[] combStrategiesOne = AppUtils.getStringArrayRes(R.array.option_comb_strategy1);
      switch(this.dialog.strategyType) {
         case 1:
            combStrategiesOne = AppUtils.getStringArrayRes(R.array.option_comb_strategy1);
            // Types 1 and 3 map rows 0 and 1 to 103 and 104, and types 2 and 4 map them to 105 and
            // 106. Types 3 and 4 add rows 2 and 3 as 101 and 102, so type 4 row 2 gives 101. Any
            // other row leaves combCode unchanged.
            switch(position) {
               case 0:
                  this.dialog.combCode = 103;
                  break;
               case 1:
                  this.dialog.combCode = 104;
            }
            break;
         case 2:
            combStrategiesOne = AppUtils.getStringArrayRes(R.array.option_comb_strategy2);
            switch(position) {
               case 0:
                  this.dialog.combCode = 105;
                  break;
               case 1:
                  this.dialog.combCode = 106;
            }
            break;
         case 3:
            combStrategiesOne = AppUtils.getStringArrayRes(R.array.option_comb_strategy3);
            switch(position) {
               case 0:
                  this.dialog.combCode = 103;
                  break;
               case 1:
                  this.dialog.combCode = 104;
                  break;
               case 2:
                  this.dialog.combCode = 101;
                  break;
               case 3:
                  this.dialog.combCode = 102;
            }
            break;
         case 4:
            combStrategiesOne = AppUtils.getStringArrayRes(R.array.option_comb_strategy4);
            switch(position) {
               case 0:
                  this.dialog.combCode = 105;
                  break;
               case 1:
                  this.dialog.combCode = 106;
                  break;
               case 2:
                  this.dialog.combCode = 101;
                  break;
               case 3:
                  this.dialog.combCode = 102;
            }
            break;
         default:
            break;
      }

      // 赋值组合策略
      this.dialog.combStrategyPos = position + 1;
      // The row must index into the chosen array, or this throws. combStrategyPos is one-based, so
      // row 2 stores 3.
      this.dialog.combStrategyView.setText(combStrategiesOne[position]);
      this.dialog.combStrategyView.setTextColor(this.dialog.normalColor);
      this.dialog.combStrategyView.setBackgroundResource(R.color.color_transparent);

      // contractBeans重新赋值
      this.dialog.contractList.clear();
      this.dialog.contractList.addAll(this.dialog.filterCombBeans());

      // 赋值合约类型
      if((this.dialog.contractNames == null) || (this.dialog.contractNames.length <= 0)) {
         this.dialog.contractSelectTwoView.setText("");
      } else {
         this.dialog.contractSelectTwoView.setText(this.dialog.contractNames[0]);
         this.dialog.secondContractPos = 0;
         if (this.dialog.contractList.size() > 0) {
            this.dialog.selectedBean = (FixPositionResBean) this.dialog.contractList.get(0);
         }
      }

      this.dialog.dismissInput();
   }
}
