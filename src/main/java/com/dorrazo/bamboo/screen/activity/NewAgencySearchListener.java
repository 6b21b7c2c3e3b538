/*
 * Search callback for NewAgencyActivity's title search layout. When searchFlag is true it shows
 * the back button, title, search button and letterSearchView, hides tLayout and collapses the
 * search list to zero height; it returns false either way.
 */
package com.dorrazo.bamboo.screen.activity;

import android.view.View;
import com.dorrazo.bamboo.screen.common.TitleSearchLayout;

class NewAgencySearchListener implements TitleSearchLayout.OnSearchCallback {
    final NewAgencyActivity activity;

    NewAgencySearchListener(NewAgencyActivity activity) {
        this.activity = activity;
    }

    @Override // com.dorrazo.bamboo.screen.common.TitleSearchLayout.OnSearchCallback
    public boolean onResult(boolean searchFlag) {
        if (searchFlag) {
            this.activity.btn_back.setVisibility(View.VISIBLE);
            this.activity.titleTextView.setVisibility(View.VISIBLE);
            this.activity.btn_search.setVisibility(View.VISIBLE);
            this.activity.letterSearchView.setVisibility(View.VISIBLE);
            this.activity.tLayout.setVisibility(View.GONE);
            // Setting the height only changes LayoutParams; requestLayout is what makes the list
            // shrink to 0 on screen.
            this.activity.searchlistView.getLayoutParams().height = 0;
            this.activity.searchlistView.requestLayout();
        }
        return false;
    }
}
