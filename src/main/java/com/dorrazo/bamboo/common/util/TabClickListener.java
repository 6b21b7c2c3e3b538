/*
 * Switches a four-tab dialog. Clicking one of the four title views shows its GridView, hides the
 * other three with GONE, paints its title with selectedColor and the rest with normalColor, and
 * records the clicked id in IndexSettingsUtil.selectedTabId. Clicks on any other view are ignored.
 */
package com.dorrazo.bamboo.common.util;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrazo.bamboo.R;

final class TabClickListener implements View.OnClickListener {
    /**
     * page0 to page3 pair with title0 to title3 by index, and onClick relies on that pairing.
     */
    final GridView page0;
    final GridView page1;
    final GridView page2;
    final GridView page3;
    final TextView title0;

    final TextView title1;
    final TextView title2;
    final TextView title3;

    /**
     * Background colors applied on every click: selectedColor to the clicked title, normalColor to
     * the other three.
     */
    final int normalColor;
    final int selectedColor;

    /**
     * The parameters interleave titles and colors: title0, selectedColor, title1, normalColor. Swapping
     * them swaps the highlight colors.
     */
    TabClickListener(GridView page0, GridView page1, GridView page2, GridView page3
            , TextView title0, int selectedColor, TextView title1, int normalColor, TextView title2, TextView title3) {
        this.page0 = page0;
        this.page1 = page1;
        this.page2 = page2;
        this.page3 = page3;
        this.title0 = title0;
        this.selectedColor = selectedColor;
        this.title1 = title1;
        this.normalColor = normalColor;
        this.title2 = title2;
        this.title3 = title3;
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view's id against the four dialog title ids, so the listener must be
        // attached to those title views for anything to happen.
        switch (v.getId()) {
            case R.id.indexDialgTabTitle0:
                page0.setVisibility(View.VISIBLE);
                // Hidden pages use GONE, so they also take no layout space.
                page1.setVisibility(View.GONE);
                page2.setVisibility(View.GONE);
                page3.setVisibility(View.GONE);

                title0.setBackgroundColor(selectedColor);
                title1.setBackgroundColor(normalColor);
                title2.setBackgroundColor(normalColor);
                title3.setBackgroundColor(normalColor);

                // Stored in a static field, so the last selected tab outlives this listener
                // instance.
                IndexSettingsUtil.selectedTabId = R.id.indexDialgTabTitle0;
                break;
            case R.id.indexDialgTabTitle1:
                // Example: clicking title1's view makes page1 VISIBLE, sets pages 0, 2 and 3 to
                // GONE, and leaves title1 as the only title in selectedColor.
                page0.setVisibility(View.GONE);
                page1.setVisibility(View.VISIBLE);
                page2.setVisibility(View.GONE);
                page3.setVisibility(View.GONE);

                title0.setBackgroundColor(normalColor);
                title1.setBackgroundColor(selectedColor);
                title2.setBackgroundColor(normalColor);
                title3.setBackgroundColor(normalColor);

                IndexSettingsUtil.selectedTabId = R.id.indexDialgTabTitle1;
                break;
            case R.id.indexDialgTabTitle2:
                page0.setVisibility(View.GONE);
                page1.setVisibility(View.GONE);
                page2.setVisibility(View.VISIBLE);
                page3.setVisibility(View.GONE);

                title0.setBackgroundColor(normalColor);
                title1.setBackgroundColor(normalColor);
                title2.setBackgroundColor(selectedColor);
                title3.setBackgroundColor(normalColor);

                IndexSettingsUtil.selectedTabId = R.id.indexDialgTabTitle2;
                break;
            case R.id.indexDialgTabTitle3:
                page0.setVisibility(View.GONE);
                page1.setVisibility(View.GONE);
                page2.setVisibility(View.GONE);
                page3.setVisibility(View.VISIBLE);

                title0.setBackgroundColor(normalColor);
                title1.setBackgroundColor(normalColor);
                title2.setBackgroundColor(normalColor);
                title3.setBackgroundColor(selectedColor);

                IndexSettingsUtil.selectedTabId = R.id.indexDialgTabTitle3;
                break;
            default:
                break;
        }
    }
}
