/*
 * Keeps one lazily created shared instance. Its constructor walks the theOuterMarketChanges
 * string-array resource and adds one MarketChangeItem to the list for each entry.
 */
package com.dorrazo.bamboo.common.util;

import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.MarketChangeItem;
import app.draw.util.common.AppUtils;

import java.util.ArrayList;

public class MarketChangeManager {
    public static MarketChangeManager instance;
    private ArrayList<MarketChangeItem> items = new ArrayList<>();

    public interface ChangeListener {
    }

    public interface StateListener {
    }

    public interface UpdateListener {
    }

    public static MarketChangeManager getInstance() {
        if (instance == null) {
            instance = new MarketChangeManager();
        }
        return instance;
    }

    public void addChangeListener(ChangeListener listener) {
    }

    public void addStateListener(StateListener listener) {
    }

    public void addUpdateListener(UpdateListener listener) {
    }

    public void refresh() {
    }

    public void clear() {
    }

    public void release() {
    }

    public MarketChangeManager() {
        // Each entry needs at least four comma-separated fields, with integers in the first,
        // second and fourth, as in "1,2,x,3". Fewer fields throw ArrayIndexOutOfBoundsException
        // and a non-integer throws NumberFormatException, and either one aborts construction and
        // getInstance.
        for (String marketChange : AppUtils.getStringArrayRes(R.array.theOuterMarketChanges)) {
            MarketChangeItem item = new MarketChangeItem();
            int decimal = Integer.parseInt(marketChange.split(",")[0]);
            int decimal2 = Integer.parseInt(marketChange.split(",")[1]);
            String stringAmount = marketChange.split(",")[2];
            int decimal3 = Integer.parseInt(marketChange.split(",")[3]);
            items.add(item);
        }
    }
}
