/*
 * Cycles the toggle column of the market quote list on each tap of the toggle button. A tap is
 * ignored unless the current view has an adapter and a page type that is not 4, an option channel
 * or a conditional order. Leverage-contract pages cycle through the stock column keys and save
 * under "culumeToggleStock", while other pages use the futures keys and "culumeToggle". Each
 * branch parses a resource array into lookup maps, steps to the next key with wraparound, relabels
 * the button, saves the new column index and passes it to changeAdapter.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.GridCell;
import com.dorrazo.bamboo.screen.view.MarketQuoteListView;
import com.dorrazo.advanced.bambooutils.utils.PromptConfig;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.constants.AppConstants;
import app.draw.util.common.AppUtils;
import app.common.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * OnClickListener of the zd/zf toggle button.
 * Cycles the toggle column of the quote list (涨跌, 涨幅, ...) on each click.
 */
class ToggleZdZfListener implements View.OnClickListener {

    final MarketOptionActivity activity;

    ToggleZdZfListener(MarketOptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mini-guide setting for this toggle is saved as false on every tap, including taps
        // that are then ignored.
        activity.saveMiniGuideConfig("toggleForZFZD", false);

        // For every check here, the height of the view's GridCell tag serves as the page type.
        if (activity.curView == null
                || ((GridCell) activity.curView.getTag()).getHeight() == 4
                || TradeUtils.isOptionChannel(((GridCell) activity.curView.getTag()).getHeight())
                || ((MarketQuoteListView) activity.curView).getAdapter() == null
                || TradeUtils.isConditionalOrder(((GridCell) activity.curView.getTag()).getHeight())) {
            return;
        }

        // The logged command uses the "culumeToggle" value read here, even on leverage pages,
        // where the branch then reads the stored stock value instead.
        int culumeToggle = AppUtils.getInt("culumeToggle", 0);
        String BH = activity.ACTIVITY_FLAG + "_CTZDF:" + culumeToggle;
        AppLogger.flush();
        AppLogger.logOperate("Command|" + activity.ACTIVITY_FLAG + "_CTZDF:" + culumeToggle);
        // The three maps are filled from entries of the form title,key,index. For example, an
        // entry "T,K,3" maps 3 to K in map, K to 3 in valueListMap and K to T in titleListName.
        Map<Integer, String> map = new HashMap<Integer, String>();
        Map<String, Integer> valueListMap = new HashMap<String, Integer>();
        Map<String, String> titleListName = new HashMap<String, String>();

        if (activity.curView != null && TradeUtils.isLeverageContract(((GridCell) activity.curView.getTag()).getHeight())) {
            culumeToggle = AppUtils.getInt("culumeToggleStock", 0);
            String[] stockIndexs = activity.getResources().getStringArray(R.array.stock_quote_head_index_shape);
            for (int i = 0; i < stockIndexs.length; i++) {
                map.put(Integer.parseInt(stockIndexs[i].split(",")[2]), stockIndexs[i].split(",")[1]);
                valueListMap.put(stockIndexs[i].split(",")[1], Integer.parseInt(stockIndexs[i].split(",")[2]));
                titleListName.put(stockIndexs[i].split(",")[1], stockIndexs[i].split(",")[0]);
            }
            // mIndex becomes the position after the current column's key and wraps from the last
            // key to 0, so with three keys and the current one last, mIndex is 0. If the key is
            // not found, mIndex stays 0.
            int mIndex = 0;
            for (int i = 0; i < AppConstants.upDownColumnKeysStock.length; i++) {
                if (map.get(culumeToggle).equals(AppConstants.upDownColumnKeysStock[i])) {
                    if (i == AppConstants.upDownColumnKeysStock.length - 1) {
                        mIndex = 0;
                    } else {
                        mIndex = i + 1;
                    }
                    break;
                }
            }
            // Only the pass where j equals mIndex does any work. If that key has no entry in the
            // array, the first key's index and title are used instead.
            for (int j = 0; j < AppConstants.upDownColumnKeysStock.length; j++) {
                if (mIndex == j) {
                    if (valueListMap.containsKey(AppConstants.upDownColumnKeysStock[j])) {
                        culumeToggle = valueListMap.get(AppConstants.upDownColumnKeysStock[j]);
                        // Titles equal to "涨幅" or to the comparison, breadth or fast-rise strings
                        // get a "%" suffix on the button, and other titles show as they are.
                        if (titleListName.get(AppConstants.upDownColumnKeysStock[j]).equals("涨幅")
                                || titleListName.get(AppConstants.upDownColumnKeysStock[j]).equals(activity.getResources().getString(R.string.comparison))
                                || titleListName.get(AppConstants.upDownColumnKeysStock[j]).equals(activity.getString(R.string.breadth))
                                || titleListName.get(AppConstants.upDownColumnKeysStock[j]).equals(activity.getString(R.string.fastRisePresent))) {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeysStock[j]) + "%");
                        } else {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeysStock[j]));
                        }
                    } else {
                        culumeToggle = valueListMap.get(AppConstants.upDownColumnKeysStock[0]);
                        if (titleListName.get(AppConstants.upDownColumnKeysStock[0]).equals("涨幅")
                                || titleListName.get(AppConstants.upDownColumnKeysStock[0]).equals(activity.getResources().getString(R.string.comparison))
                                || titleListName.get(AppConstants.upDownColumnKeysStock[0]).equals(activity.getString(R.string.breadth))
                                || titleListName.get(AppConstants.upDownColumnKeysStock[0]).equals(activity.getString(R.string.fastRisePresent))) {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeysStock[0]) + "%");
                        } else {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeysStock[0]));
                        }
                    }
                }
            }
            // The chosen column index is saved so the next tap starts from it.
            AppUtils.putInt("culumeToggleStock", culumeToggle);
        } else {
            // Same cycle as the stock branch, using the futures array, upDownColumnKeys and
            // the culumeToggle key.
            String[] futsIndexs = activity.getResources().getStringArray(R.array.futures_quote_head_index_shape);
            for (int i = 0; i < futsIndexs.length; i++) {
                map.put(Integer.parseInt(futsIndexs[i].split(",")[2]), futsIndexs[i].split(",")[1]);
                valueListMap.put(futsIndexs[i].split(",")[1], Integer.parseInt(futsIndexs[i].split(",")[2]));
                titleListName.put(futsIndexs[i].split(",")[1], futsIndexs[i].split(",")[0]);
            }
            int mIndex = 0;
            for (int i = 0; i < AppConstants.upDownColumnKeys.length; i++) {
                if (map.get(culumeToggle).equals(AppConstants.upDownColumnKeys[i])) {
                    if (i == AppConstants.upDownColumnKeys.length - 1) {
                        mIndex = 0;
                    } else {
                        mIndex = i + 1;
                    }
                    break;
                }
            }
            for (int j = 0; j < AppConstants.upDownColumnKeys.length; j++) {
                if (mIndex == j) {
                    if (valueListMap.containsKey(AppConstants.upDownColumnKeys[j])) {
                        culumeToggle = valueListMap.get(AppConstants.upDownColumnKeys[j]);
                        if (titleListName.get(AppConstants.upDownColumnKeys[j]).equals("涨幅")
                                || titleListName.get(AppConstants.upDownColumnKeys[j]).equals(activity.getResources().getString(R.string.comparison))
                                || titleListName.get(AppConstants.upDownColumnKeys[j]).equals(activity.getString(R.string.breadth))
                                || titleListName.get(AppConstants.upDownColumnKeys[j]).equals(activity.getString(R.string.fastRisePresent))) {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeys[j]) + "%");
                        } else {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeys[j]));
                        }
                    } else {
                        culumeToggle = valueListMap.get(AppConstants.upDownColumnKeys[0]);
                        if (titleListName.get(AppConstants.upDownColumnKeys[0]).equals("涨幅")
                                || titleListName.get(AppConstants.upDownColumnKeys[0]).equals(activity.getResources().getString(R.string.comparison))
                                || titleListName.get(AppConstants.upDownColumnKeys[0]).equals(activity.getString(R.string.breadth))
                                || titleListName.get(AppConstants.upDownColumnKeys[0]).equals(activity.getString(R.string.fastRisePresent))) {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeys[0]) + "%");
                        } else {
                            activity.btn_zd_zf_toggle.setText(titleListName.get(AppConstants.upDownColumnKeys[0]));
                        }
                    }
                }
            }
            // Futures pages save under their own key, separate from the stock key, so each page
            // kind keeps its own column.
            AppUtils.putInt("culumeToggle", culumeToggle);
        }
        // The "MarketListHead" prompt is marked as shown, and changeAdapter receives 0 together
        // with the new column index.
        PromptConfig.markPromptShown("MarketListHead");
        activity.changeAdapter(0, culumeToggle);
    }
}
