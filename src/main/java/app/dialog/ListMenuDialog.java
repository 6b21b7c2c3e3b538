/*
 * Shows a menu dialog whose layout, list id, row layout, row data, key-to-view binding and click
 * handling all come from the constructor. onCreate inflates the layout, finds the list and
 * attaches a SimpleAdapter built from those arguments. The caller's item listener receives the
 * clicks.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListMenuDialog extends Dialog {
    private Context context;
    private int layoutId;
    private int listId;
    private int itemLayoutId;

    private ListView listView;
    /**
     * The constructor replaces this with the caller's list, which the adapter then uses directly.
     */
    List<Map<String, Object>> items = new ArrayList<>();
    private SimpleAdapter adapter;
    private String[] fromKeys;
    private int[] toIds;

    private AdapterView.OnItemClickListener itemClickListener;

    public ListMenuDialog(Context context, int layoutId, int listId, int itemLayoutId, List<Map<String, Object>> items, String[] fromKeys, int[] toIds, AdapterView.OnItemClickListener listener) {
        super(context, R.style.MenuDialog);
        this.context = context;
        this.layoutId = layoutId;
        this.listId = listId;
        this.itemLayoutId = itemLayoutId;
        this.items = items;
        this.fromKeys = fromKeys;
        this.toIds = toIds;
        this.itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        listView = (ListView) findViewById(listId);
        // For each map, SimpleAdapter puts the value under fromKeys[i] into the view toIds[i] of
        // the row layout, pairing the two arrays by position.
        adapter = new SimpleAdapter(context, items, itemLayoutId, fromKeys, toIds);
        listView.setAdapter(adapter);
        // The dialog does not dismiss itself on selection. Closing after a pick is left to the
        // caller's listener.
        listView.setOnItemClickListener(itemClickListener);
    }
}
