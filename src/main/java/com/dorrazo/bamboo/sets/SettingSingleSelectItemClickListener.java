/*
 * Saves the choice made on a single-choice settings list. The tapped position is marked selected
 * and read in the TitleListAdapter. The activity's flag then picks a table that turns the position
 * into a stored code, which is saved as an int under configKey, after which remind flag 2 is set.
 * In most tables the codes are not in list order, so reordering list rows means reordering the
 * matching cases.
 */
package com.dorrazo.bamboo.sets;

import android.view.View;
import android.widget.AdapterView;

import com.dorrazo.bamboo.screen.common.TitleListAdapter;
import com.dorrazo.advanced.bambooutils.utils.CloudManager;

import app.core.common.SettingStore;

class SettingSingleSelectItemClickListener implements AdapterView.OnItemClickListener {
    final SettingSingleSelectActivity activity;

    SettingSingleSelectItemClickListener(SettingSingleSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every branch below assigns setValue, so the final save always has a value.
        int setValue;
        ((TitleListAdapter) parent.getAdapter()).setSelectedPosition(position);
        ((TitleListAdapter) parent.getAdapter()).markItemRead(position);
        // The flag must be non-null, because equals is called on it. Example: with
        // fanshouOrderType, tapping the third row (position 2) stores 4.
        if (this.activity.flag.equals("fanshouOrderType")) {
            switch (position) {
                case 0:
                    setValue = 0;
                    break;
                case 1:
                    setValue = 1;
                    break;
                case 2:
                    setValue = 4;
                    break;
                case 3:
                    setValue = 6;
                    break;
                case 4:
                    setValue = 3;
                    break;
                // A position past this table stores 1, the same as row 1 rather than row 0.
                default:
                    setValue = 1;
                    break;
            }
        } else if (this.activity.flag.equals("drawLinePrice")) {
            switch (position) {
                case 0:
                    setValue = 7;
                    break;
                case 1:
                    setValue = 1;
                    break;
                case 2:
                    setValue = 4;
                    break;
                case 3:
                    setValue = 3;
                    break;
                // Here the fallback of 7 matches row 0's code.
                default:
                    setValue = 7;
                    break;
            }
        } else if (this.activity.flag.equals("chartQuoteContent")) {
            switch (position) {
                case 0:
                    setValue = 0;
                    break;
                case 1:
                    setValue = 5;
                    break;
                case 2:
                    setValue = 1;
                    break;
                case 3:
                    setValue = 2;
                    break;
                case 4:
                    setValue = 4;
                    break;
                case 5:
                    setValue = 3;
                    break;
                default:
                    setValue = 1;
                    break;
            }
        } else if (this.activity.flag.equals("hsiMarketValueReplace")) {
            switch (position) {
                case 0:
                    setValue = 1;
                    break;
                case 1:
                    setValue = 3;
                    break;
                default:
                    setValue = 1;
                    break;
            }
        } else if (this.activity.flag.equals("insideMarketReplace")) {
            switch (position) {
                case 0:
                    setValue = 1;
                    break;
                case 1:
                    setValue = 3;
                    break;
                default:
                    setValue = 1;
                    break;
            }
        } else if (this.activity.flag.equals("clearPositionsOrderType")) {
            switch (position) {
                case 0:
                    setValue = 1;
                    break;
                case 1:
                    setValue = 4;
                    break;
                case 2:
                    setValue = 3;
                    break;
                default:
                    setValue = 1;
                    break;
            }
        } else if (this.activity.flag.equals("stockRestoreRight")) {
            switch (position) {
                case 0:
                    setValue = 0;
                    break;
                case 1:
                    setValue = 1;
                    break;
                case 2:
                    setValue = 2;
                    break;
                default:
                    setValue = 0;
                    break;
            }
        } else if (this.activity.flag.equals("stopLossStrategy")) {
            switch (position) {
                case 0:
                    setValue = 1;
                    break;
                case 1:
                    setValue = 4;
                    break;
                case 2:
                    setValue = 5;
                    break;
                case 3:
                    setValue = 6;
                    break;
                default:
                    setValue = 1;
                    break;
            }
        } else if (this.activity.flag.equals("basePriceStrategy")) {
            switch (position) {
                case 0:
                    setValue = 0;
                    break;
                case 1:
                    setValue = 1;
                    break;
                default:
                    setValue = 0;
                    break;
            }
        } else if (this.activity.flag.equals("upperPriceRelativeSetting")) {
            switch (position) {
                case 0:
                    setValue = 1;
                    break;
                case 1:
                    setValue = 2;
                    break;
                case 2:
                    setValue = 3;
                    break;
                default:
                    setValue = 0;
                    break;
            }
        } else {
            setValue = 0;
        }
        // The save and the remind flag happen for every flag, including unrecognised ones.
        SettingStore.saveInt(this.activity.configKey, setValue);
        CloudManager.setRemindFlag(2, true);
    }
}
