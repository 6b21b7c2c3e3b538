/*
 * Switches the option quote table between ascending and descending strike order and stores the
 * choice under the key exercisePriceSort, with desc as the default. A click reverses the strike
 * list and the three column lists in place and then finds the new nearest-price row. It then
 * re-sorts both the quote and item lists with matching comparators, gives the lists to the adapter
 * and sets both sort icons. Nothing happens while primaryQuotes is null or when the stored value
 * is neither desc nor asc.
 */
package com.dorrazo.bamboo.screen.view;

import android.view.View;

import app.draw.util.common.AppUtils;

import java.util.Collections;

/**
 * 行权价排序点击事件
 *
 */
class PriceSortClickListener implements View.OnClickListener {
    final OptionQuoteView quoteView;

    PriceSortClickListener(OptionQuoteView quoteView) {
        this.quoteView = quoteView;
    }

    @Override
    public void onClick(View v) {
        // A stored desc, or no stored value, means this click switches to ascending.
        if (AppUtils.getString("exercisePriceSort", "desc").equals("desc")) {
            if (quoteView.primaryQuotes != null) {
                //设置缓存文件
                AppUtils.putString("exercisePriceSort", "asc");
                //升序处理
                Collections.reverse(quoteView.exercisePrices);
                // The column lists are reversed together with the strikes so row i of each list
                // still matches strike i.
                Collections.reverse(quoteView.primaryColumnData);
                Collections.reverse(quoteView.secondaryColumnData);
                Collections.reverse(quoteView.centerColumnData);

                // In ascending order the first strike at or above the underlying price becomes
                // nearestPriceIndex: with strikes 90, 95, 100 and an underlying of 96 it is 2. If
                // no strike qualifies the old index is kept, and a strike that is not a number
                // makes Float.parseFloat throw.
                for (int i = 0; i < quoteView.exercisePrices.size(); i++) {
                    float price = Float.parseFloat(quoteView.exercisePrices.get(i));
                    if (OptionQuoteView.underlyingPrice <= price) {
                        quoteView.nearestPriceIndex = i;
                        break;
                    }
                }

                // The comparators are inner classes of the quote view, so they are created through
                // quoteView.new.
                Collections.sort(quoteView.primaryQuotes, quoteView.new AscendingQuoteComparator());
                Collections.sort(quoteView.primaryItems, quoteView.new AscendingItemComparator());
                Collections.sort(quoteView.secondaryQuotes, quoteView.new AscendingQuoteComparator());
                Collections.sort(quoteView.secondaryItems, quoteView.new AscendingItemComparator());
                // The adapter is refreshed only after all four lists are sorted; icon code 0 marks
                // ascending order.
                quoteView.quoteAdapter.setData(quoteView.getPrimaryList(), quoteView.getSecondaryList(), quoteView.quoteMode);
                quoteView.setSortIcon(quoteView.primarySortView, 0);
                quoteView.setSortIcon(quoteView.secondarySortView, 0);
            }
        } else {
            // Reached only when the stored value is not desc, so a value other than asc falls
            // through with no effect.
            if (AppUtils.getString("exercisePriceSort", "desc").equals("asc")) {
                if (quoteView.primaryQuotes != null) {
                    //记录数据
                    AppUtils.putString("exercisePriceSort", "desc");
                    //倒转数据
                    Collections.reverse(quoteView.exercisePrices);
                    Collections.reverse(quoteView.primaryColumnData);
                    Collections.reverse(quoteView.secondaryColumnData);
                    Collections.reverse(quoteView.centerColumnData);

                    // In descending order the first strike below the underlying price becomes
                    // nearestPriceIndex: with strikes 100, 95, 90 and an underlying of 96 it is 1.
                    for (int i = 0; i < quoteView.exercisePrices.size(); i++) {
                        float price = Float.parseFloat(quoteView.exercisePrices.get(i));
                        if (OptionQuoteView.underlyingPrice > price) {
                            quoteView.nearestPriceIndex = i;
                            break;
                        }
                    }
                    Collections.sort(quoteView.primaryQuotes, quoteView.new DescendingQuoteComparator());
                    Collections.sort(quoteView.primaryItems, quoteView.new DescendingItemComparator());
                    Collections.sort(quoteView.secondaryQuotes, quoteView.new DescendingQuoteComparator());
                    Collections.sort(quoteView.secondaryItems, quoteView.new DescendingItemComparator());
                    // Icon code 1 marks descending order and is set on both sort views.
                    quoteView.quoteAdapter.setData(quoteView.getPrimaryList(), quoteView.getSecondaryList(), quoteView.quoteMode);
                    quoteView.setSortIcon(quoteView.secondarySortView, 1);
                    quoteView.setSortIcon(quoteView.primarySortView, 1);
                }
            }
        }
    }
}
