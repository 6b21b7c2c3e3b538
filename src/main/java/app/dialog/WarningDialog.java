package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import c.h.c.c.bridge.DateUtils;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;

import java.util.ArrayList;

/**
 * 预警触发提示框：列出已触发的预警，新触发的追加到列表中；点击一条即确认并移出列表，全部确认后关闭。
 */
public class WarningDialog extends CustomDepthDialog {
    class WarningAdapter extends BaseAdapter {
        public int getCount() { return items.size(); }

        public Object getItem(int position) { return items.get(position); }

        public long getItemId(int position) { return position; }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(owner).inflate(R.layout.future_interface_list_item, null);
            }
            PriceWarningHasDoneBean bean = items.get(position);
            // 本地触发的记下毫秒时刻，云端推来的只有时刻文字（同已触发预警列表）
            String time = bean.getTouchTime() != 0 ? DateUtils.formatMillis(bean.getTouchTime(), "HH:mm:ss") : bean.getTouchTimeString();
            ((TextView) convertView.findViewById(R.id.list_item_txt)).setText(bean.getcName() + "  " + time);
            return convertView;
        }
    }

    private final Context owner;
    private final ArrayList<PriceWarningHasDoneBean> items = new ArrayList<PriceWarningHasDoneBean>();
    private final WarningAdapter adapter = new WarningAdapter();

    public WarningDialog(Context ctx, View parent, ArrayList<PriceWarningHasDoneBean> items, AdapterView.OnItemClickListener itemClickListener) {
        super(ctx, parent, null, ctx.getString(R.string.priceWarningTrigger), 1);
        this.owner = ctx;
        this.items.addAll(items);
        // parent 须为 ListView，同 DealInterfaceDialog
        ListView listView = (ListView) parent;
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    public void addItems(ArrayList<PriceWarningHasDoneBean> newItems) {
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    public boolean isOwnedBy(Context ctx) {
        return owner == ctx;
    }

    public void selectItem(int index) {
        items.remove(index);
        if (items.isEmpty()) {
            dismiss();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void showWarnings() {
        adapter.notifyDataSetChanged();
        if (!isShowing()) {
            showWithDepth();
        }
    }
}
