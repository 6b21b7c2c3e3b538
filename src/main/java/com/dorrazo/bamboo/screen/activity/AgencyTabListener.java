/*
 * Handles a change of the selected trade-channel tab on the agency screen by refilling the agency
 * list and its letter index from the shared AppConstants.tradeChannels data. A position equal to
 * the current selection, or one outside the channel list, is ignored. For a new position, it
 * records the selection and shows the groups of the category whose index equals the activity's
 * realOrSimulate value. If that category does not exist, it shows an empty list instead. It marks
 * the list as foreign when the channel's link type is 2.
 */
package com.dorrazo.bamboo.screen.activity;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.communication.trade.struct.AccountGroup;
import com.dorrazo.advanced.communication.trade.struct.CategoryBean;
import com.dorrazo.bamboo.screen.common.ColorTabLayout;

import java.util.ArrayList;
import java.util.List;

class AgencyTabListener implements ColorTabLayout.TabPositionListener{
        final NewAgencyActivity activity;

        AgencyTabListener(NewAgencyActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPositionChanged(int position) {

            // Nothing happens either when no channels are loaded.
            if (position == this.activity.selectSpinnerPosition) {
                return;
            } else if (AppConstants.tradeChannels != null && AppConstants.tradeChannels.size() > 0) {
                if (position >= AppConstants.tradeChannels.size()) {
                    return;
                }
                // 非选中的情况
                int length = AppConstants.tradeChannels.get(position).getCategories().size();

                // The category names are built only to test whether the channel has any
                // categories; with none, the list and the letter index are cleared right away.
                String[] spinnerItems = new String[length];
                for (int j = 0; j < length; j++) {
                    spinnerItems[j] = ((CategoryBean) AppConstants.tradeChannels.get(position).getCategories().get(j)).getName();
                }
                if (spinnerItems.length == 0) {
                    if (this.activity.agencyListAdapter != null) {
                        this.activity.agencyListAdapter.refresh(new ArrayList<AccountGroup>());
                    }
                    String[] letters = this.activity.getLettersFromCompanys(new ArrayList<AccountGroup>());
                    this.activity.letterSearchView.setLetters(letters);
                }
                // The selection is stored and the ad image shown even when no adapter exists yet;
                // only the list refresh is skipped then.
                this.activity.selectSpinnerPosition = position;
                this.activity.showADImg();
                if (this.activity.agencyListAdapter == null) {
                    return;
                }

                List<CategoryBean> categories = AppConstants.tradeChannels.get(this.activity.selectSpinnerPosition).getCategories();
                List<AccountGroup> groups;
                // realOrSimulate is used as the category index. Example: with two categories, a
                // value of 2 gives an empty group list.
                if(this.activity.realOrSimulate >= categories.size()){
                    groups = new ArrayList<>();
                }else {
                    groups = categories.get(this.activity.realOrSimulate).getGroups();
                }
                this.activity.agencyListAdapter.refresh(groups);
                // When linkTypes is shorter than the channel list, the foreign flag keeps its
                // previous value.
                if (position < this.activity.linkTypes.size()) {
                    if (((String) this.activity.linkTypes.get(position)).equals("2")) {
                        this.activity.agencyListAdapter.setForeign(true);
                    } else {
                        this.activity.agencyListAdapter.setForeign(false);
                    }
                }
                // The letter index is rebuilt from the same groups handed to the adapter, so the
                // list and the index match.
                String[] letters = this.activity.getLettersFromCompanys(groups);
                this.activity.letterSearchView.setLetters(letters);

            }
        }
}
