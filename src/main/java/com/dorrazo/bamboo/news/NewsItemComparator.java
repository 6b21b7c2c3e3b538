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
    public int compare(Object obj, Object obj1)
    {
        NewsListItem newslistitem = (NewsListItem)obj;
        NewsListItem newslistitem1 = (NewsListItem)obj1;
        // Sorts by descending date, so date 5 sorts before 3.
        return -(newslistitem.getDate() - newslistitem1.getDate());
    }
}
