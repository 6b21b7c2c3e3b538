/*
 * Shows the caller's strings as a list inside a dialog and forwards item taps to the caller's
 * listener. The inner adapter reads the outer items field, so it shows whatever list the
 * constructor stored. The divider colour follows the theme, and the back key closes the dialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class DealInterfaceDialog extends CustomDepthDialog {
    class DealInterfaceAdapter extends BaseAdapter {
        public DealInterfaceAdapter() {}

        public int getCount() { return items.size(); }

        public Object getItem(int position) { return items.get(position); }

        public long getItemId(int position) { return position; }

        /**
         * Reuses a recycled row when one is given and inflates a new row only when convertView is
         * null, then sets that row's text.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) context3
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.future_interface_list_item, null);
            }

            TextView cur = convertView.findViewById(R.id.list_item_txt);
            cur.setText(items.get(position));

            return convertView;
        }
    }

    private Context context3;
    private ListView listView;

    private AdapterView.OnItemClickListener itemClickListener;

    private DealInterfaceAdapter adapter;
    /**
     * The constructor replaces this empty list with the caller's list, which is used directly
     * rather than copied.
     */
    private List<String> items = new ArrayList<String>();

    public DealInterfaceDialog(Context ctx, View parent, List<String> items, AdapterView.OnItemClickListener itemClickListener) {
        super(ctx, parent, null, MyApplication.getAppContext().getString(R.string.choose_deal_interface), 0);
        this.context3 = ctx;
        this.items = items;
        this.itemClickListener = itemClickListener;

        this.adapter = new DealInterfaceAdapter();
        // The content view passed to the dialog must itself be a ListView, or this cast throws.
        this.listView = (ListView) parent;
        if (ThemePrefs.getIntValue("theme", 1) == 1) {
            // Theme value 1, the default, gives a 303030 divider, and any other theme gives
            // bebebe. Each divider is 1 pixel high.
            this.listView.setDivider(new ColorDrawable(this.context3.getResources().getColor(R.color.color_dark_303030)));
        } else {
            this.listView.setDivider(new ColorDrawable(this.context3.getResources().getColor(R.color.color_dark_bebebe)));
        }

        this.listView.setDividerHeight(1);
        this.listView.setVerticalFadingEdgeEnabled(false);

        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.itemClickListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and returns false. Search is consumed, and every other key goes
        // to the base dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
