/*
 * Orders NewsListItem objects by their integer date, largest first.
 */
package com.dorrazo.bamboo.news;

import com.dorrazo.bamboo.news.model.NewsListItem;

import java.util.Comparator;

class NewsItemComparator
    implements Comparator
{

    NewsItemComparator(NewsView newsview)
    {
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        NewsListItem lhsItem = (NewsListItem)lhs;
        NewsListItem rhsItem = (NewsListItem)rhs;
        // Example: dates 5 and 9 give -(5-9) = 4, so the item dated 9 sorts first; values further
        // apart than the int range flip the sign.
        return -(lhsItem.getDate() - rhsItem.getDate());
    }
}
