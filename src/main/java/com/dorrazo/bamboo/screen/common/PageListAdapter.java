/*
 * Binds rows of string maps, picking one of two layouts from each item's "flag", shrinking the
 * name to a width derived from the parent's width, and coloring orange the row whose "pageId"
 * matches the selected page. Each ViewHolder keeps the text size and colors read from its freshly
 * inflated layout, so each bind starts from those values and not from ones left by an earlier row.
 */
package com.dorrazo.bamboo.screen.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.bamboo.R;

import java.util.ArrayList;
import java.util.Map;

import app.draw.util.common.AppUtils;

public class PageListAdapter extends BaseAdapter {

	private ArrayList<Map<String, String>> items = null;
	private LayoutInflater inflater;
	private int flagOneLayout;
	private int textViewId;
	private int otherLayout;
	private int selectedPageId = 0;
	private Context context;

	public PageListAdapter(Context context, ArrayList<Map<String, String>> items, int flagOneLayout, int otherLayout, int textViewId,
						   int pageId) {
		this.items = items;
		this.flagOneLayout = flagOneLayout;
		this.textViewId = textViewId;
		this.otherLayout = otherLayout;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectedPageId = pageId;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder holder = null;
		// Each item must carry a "flag" entry: "1" selects flagOneLayout, and any other value
		// selects otherLayout.
		String flag = items.get(position).get("flag");
		if (convertView == null) {
			if (flag.equals("1")) {
				view = inflater.inflate(flagOneLayout, null);
			} else {
				view = inflater.inflate(otherLayout, null);
			}
			holder = new ViewHolder();

			holder.textView = (TextView) view.findViewById(textViewId);

			holder.textSize = holder.textView.getTextSize();
			holder.textColors = holder.textView.getTextColors();
			holder.flag = flag;
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
			// A recycled row inflated for the other flag can't be reused, so a new view and holder
			// are built.
			if (!flag.equals(holder.flag)) {
				if (flag.equals("1")) {
					view = inflater.inflate(flagOneLayout, null);
				} else {
					view = inflater.inflate(otherLayout, null);
				}
				holder = new ViewHolder();

				holder.textView = (TextView) view.findViewById(textViewId);

				holder.textSize = holder.textView.getTextSize();
				holder.textColors = holder.textView.getTextColors();
				holder.flag = flag;
				view.setTag(holder);
			}
		}
		String nameStr = items.get(position).get("name");
		holder.textView.setText(nameStr);
		final float parentWidth = parent.getWidth();
		final float itemWidth = AppUtils.divideSubtract(DeviceInfo2.displayMetrics.density, 50f, parentWidth, 2f);
		final TextView tv = holder.textView;
		final Paint paint = tv.getPaint();
		// 文字过长时逐步缩小字号，最小为10
		if ((int) itemWidth > 0) {
			final int w = (int) itemWidth - tv.getPaddingLeft() - tv.getPaddingRight();
			final int ellipsisWidth = 0;
			final int btw = 10;
			float size = holder.textSize;
			paint.setTextSize(size);
			// The size drops one pixel at a time from the original until the name fits or the size
			// reaches 10. Example: 16 px text still too wide at 12 stops at 11 if it fits there.
			// If nothing fits, the size ends at 10 without a last measurement.
			while (size > btw && paint.measureText(nameStr) > w - ellipsisWidth) {
				size -= 1.f;
				if (size <= btw) {
					size = btw;
					break;
				}
				paint.setTextSize(size);
			}
			// The unit must be pixels, because holder.textSize comes from getTextSize(), which
			// returns pixels.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
		int id = 0;
		// A missing or empty pageId counts as 0, so such rows are highlighted when the selected
		// page is 0. A non-numeric value makes parseInt throw NumberFormatException.
		if ((items.get(position).get("pageId") == null) || ("".equals(items.get(position).get("pageId")))) {
			id = 0;
		} else {
			id = Integer.parseInt(items.get(position).get("pageId"));
		}
		if (selectedPageId == id) {
			AppUtils.setTextColorFromContext(context, R.color.color_orange, holder.textView);
		} else {
			// The saved colors must be restored because a recycled row may still carry the orange
			// highlight.
			holder.textView.setTextColor(holder.textColors);
		}
		return view;
	}

	private class ViewHolder {
		public String flag;
		public TextView textView;
		public float textSize;
		public ColorStateList textColors;
	}
}
