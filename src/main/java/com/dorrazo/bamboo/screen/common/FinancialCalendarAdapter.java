/*
 * Turns a list of FixFinancialCalenderPushResBean entries into list rows that show each entry's
 * title, time, actual, previous and forecast values. getView inflates push_message_list_item only
 * when no recycled row is given, keeps its five TextViews in a CalendarItemHolder stored as the
 * row's tag, and fills them again on every call. setItems swaps the backing list and tells the
 * attached view to redraw.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.communication.trade.response.FixFinancialCalenderPushResBean;
import com.dorrazo.bamboo.R;

import java.util.List;

public class FinancialCalendarAdapter extends BaseAdapter {
    private Context context;
    private List<FixFinancialCalenderPushResBean> items;
    private int selected;

    public class CalendarItemHolder {
        TextView date;
        TextView predictedValue;
        TextView preValue;
        TextView realValue;
        TextView title;
    }

    /**
     * Keeps the given list reference, so later changes to that list show up on the next redraw;
     * notifyDataSetChanged makes the attached view call getCount and getView again.
     */
    public void setItems(List<FixFinancialCalenderPushResBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public FinancialCalendarAdapter(Context context, List<FixFinancialCalenderPushResBean> dataSet) {
        this.context = context;
        this.items = dataSet;
        this.selected = this.selected;
    }

    @Override
    public int getCount() {
        // No null guard here, so the list passed to the constructor or to setItems must not be
        // null.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarItemHolder holder;
        // A null convertView means no recycled row, so the layout is inflated against parent
        // without being attached and its views are looked up once; a recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.push_message_list_item, parent, false);
            holder = new CalendarItemHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_tv);
            holder.date = (TextView) convertView.findViewById(R.id.date_tv);
            holder.realValue = (TextView) convertView.findViewById(R.id.realvalue_tv);
            holder.preValue = (TextView) convertView.findViewById(R.id.prevalue_tv);
            holder.predictedValue = (TextView) convertView.findViewById(R.id.predictedvalue_tv);
            convertView.setTag(holder);
        } else {
            holder = (CalendarItemHolder) convertView.getTag();
        }
        // All five fields are set on every call because a recycled row still shows the text of the
        // position it last displayed.
        holder.title.setText(this.items.get(position).getEventTitle());
        holder.date.setText(this.items.get(position).getEventTime());
        holder.realValue.setText(this.items.get(position).getEventActual());
        holder.preValue.setText(this.items.get(position).getEventPrevious());
        holder.predictedValue.setText(this.items.get(position).getEventForecast());
        return convertView;
    }
}
