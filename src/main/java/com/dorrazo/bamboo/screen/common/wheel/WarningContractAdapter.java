/*
 * Binds warning-contract rows, each a map of string keys to string values, into expandable list
 * rows, and changes its behaviour according to which screen's Context it was built with. On the
 * triggered-warnings screen it pads the list with blank rows and keeps each row's horizontal
 * scroller in step with a header scroller. On the contract-management screen it moves each row's
 * button group against the header's scroll offset. On the cloud-retain screen rows become
 * checkable, up to a cap. Everywhere else a tap expands one row at a time. The expanded row lives
 * under the "selected" key of selectionState, which is copied into or shared with parentAdapter.
 * Touch handlers record gesture state in static fields of MyHorizontalScrollView, and the remove
 * methods change both WarningManager's lists and rows, then save and refresh.
 */
package com.dorrazo.bamboo.screen.common.wheel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.common.log.AppLogger;
import app.draw.util.common.AppUtils;

import com.dorrazo.advanced.bambooutils.utils.CloudManager;
import com.dorrazo.advanced.bambooutils.utils.ThemePrefs;
import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.bambooutils.utils.WarningContractBean;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;
import com.dorrazo.bamboo.R;
import com.dorrazo.bamboo.bizlogic.io.PriceWarningHasDoneBean;
import com.dorrazo.bamboo.common.util.WarningManager;
import com.dorrazo.bamboo.screen.activity.BaseActivity;
import com.dorrazo.bamboo.screen.activity.ManageHasDoneWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.ManageWarningContractsActivity;
import com.dorrazo.bamboo.screen.activity.MarketOptionActivity;
import com.dorrazo.bamboo.screen.activity.WatchChartTakeOrderActivity;
import com.dorrazo.bamboo.screen.common.ListExpandItem;
import com.dorrazo.bamboo.screen.common.SelfAdaptionTextView;
import com.dorrazo.bamboo.screen.view.MyHorizontalScrollView;
import com.dorrazo.bamboo.sets.CloudWarningRetainActivity;
import com.dorrazo.bamboo.trans.option.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Rows are read through keys such as Text1, isNull, isCloud, contractIdentify and the warning_*
 * threshold keys, plus the id keys used by jumpToPage and toggleChecked.
 */
public class WarningContractAdapter extends BaseAdapter {
	/**
	 * The constructor and setRows store the caller's list itself, so padding rows added in getView
	 * and removals made by the remove methods also change that list.
	 */
	ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
	private LayoutInflater inflater;
	/**
	 * A value of zero or below makes getView hand back convertView untouched instead of inflating
	 * a row.
	 */
	private int layoutRes = 0;
	/**
	 * Labels passed to bindData for the delete and modify buttons. On the triggered-warnings
	 * screen the modify slot carries the k-line label instead.
	 */
	private String[] deleteButtonTexts = null;
	private String[] modifyButtonTexts = null;
	/**
	 * Set only on the triggered-warnings screen, as one-element label arrays for the third and
	 * fourth buttons. They stay null on every other screen.
	 */
	private String[] timeSharingTexts = null;
	private String[] dishTexts = null;

	ArrayList<QuoteBean> quotes = new ArrayList<QuoteBean>();
	/**
	 * Pixel width that fitTextSize shrinks the first column's text to fit; set once in the
	 * constructor.
	 */
	private int columnWidth = 0;

	/**
	 * When set, selection changes and removals of untriggered warnings are repeated on this
	 * adapter.
	 */
	WarningContractAdapter parentAdapter;

	/**
	 * Key of the row's contract id, which jumpToPage expects as two integers joined by a comma,
	 * such as "12,345".
	 */
	String contractIdKey = "idKey";
	Context context;
	/**
	 * One-shot flag, set by setScrollPending and cleared in getView after it scrolls the expanded
	 * row's buttons into view.
	 */
	boolean scrollPending = false;
	/**
	 * Holds the expanded row's position under "selected". A missing key means no row is expanded.
	 * setSelectionState or clearSelection can make this the same map object as another adapter's.
	 */
	Map<String, Integer> selectionState;
	ListView listView;

	/**
	 * Makes getView post the delayed NotifyRunnable only once per adapter, when the last row is
	 * first bound.
	 */
	private boolean initialScrollPending = true;
	private int selectedColorRes;
	/**
	 * Number of standard-height rows that fit in the ListView. It keeps its last value, starting
	 * at 0, while the list has no height yet.
	 */
	private int visibleItemCount = 0;
	MyHorizontalScrollView headerScrollView;
	/**
	 * Sentinel position of -2. It cannot be a real row index and differs from the -1 that
	 * ResetTouchListener writes.
	 */
	public static int NO_POSITION = -2;

	/**
	 * The Context decides the button labels here and also picks the branches taken in getView, so
	 * the same adapter class gives a different row behaviour on each screen.
	 */
	public WarningContractAdapter(Context context,
			ArrayList<HashMap<String, String>> rows, int layoutRes,
			ListView myListView, MyHorizontalScrollView headerScrollView) {
		super();
		this.rows = rows;
		this.layoutRes = layoutRes;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		selectionState = new HashMap<String, Integer>();
		listView = myListView;
		deleteButtonTexts = context.getResources().getStringArray(
				R.array.extendButtonDell);
		// On the triggered-warnings screen each button gets one label read through the application
		// context. Other screens read the modify labels from a string array and leave the third
		// and fourth labels null.
		if (context instanceof ManageHasDoneWarningContractsActivity) {
			modifyButtonTexts = new String[] { MyApplication.getAppContext()
					.getString(R.string.k_line) };
			timeSharingTexts = new String[] { MyApplication.getAppContext()
					.getString(R.string.time_sharing) };
			dishTexts = new String[] { MyApplication.getAppContext()
					.getString(R.string.dish) };
		} else {
			modifyButtonTexts = context.getResources().getStringArray(
					R.array.extendButtonMod);
		}
		this.context = context;
		// Reads a static DisplayMetrics, so it must be filled in before any adapter is built.
		DisplayMetrics metrics = DeviceInfo2.displayMetrics;
		// One fifth of the screen width minus 5 dp: with widthPixels 1080 and density 3 this is
		// 216 - 15 = 201 px.
		columnWidth = (int) ((metrics.widthPixels / 5) - 5 * metrics.density);
		this.headerScrollView = headerScrollView;
	}

	@Override
	public int getCount() {
		// Counts padding rows too once getView has added them.
		return rows.size();
	}

	@Override
	public long getItemId(int index) {
		// The id is just the position, so ids move when rows are removed.
		return index;
	}

	@Override
	public Object getItem(int index) {
		return rows.get(index);
	}

	@SuppressLint({ "HandlerLeak", "ResourceType" })
	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (context instanceof ManageHasDoneWarningContractsActivity) {
			// Padding waits until the list has been laid out; before that visibleItemCount stays 0
			// and no rows are added.
			if (listView.getHeight() > 0) {
				visibleItemCount = (int) (listView.getHeight() / context
						.getResources().getDimension(
								R.dimen.condi_list_item_high));
			}
			// Pad with empty rows so the list fills the visible area
			if (rows.size() < visibleItemCount) {
				// The loop runs from size-1 to visibleItemCount-2, adding visibleItemCount - size
				// rows: with 3 rows and room for 8 it adds 5, for 8 in all. Because the rows go
				// into the list itself, later calls find it full and add nothing.
				for (int i = rows.size() - 1; i < (visibleItemCount - 1); i++) {
					HashMap<String, String> nullRow = new HashMap<String, String>();
					// Every padding row carries isNull "true" and empty text and threshold values,
					// so binding clears old text and the row's lines and divider get hidden.
					nullRow.put("isNull", "true");
					nullRow.put("Text1", "");
					nullRow.put("Text2", "");
					nullRow.put("Text3", "");
					nullRow.put("Text4", "");
					nullRow.put("Text5", "");
					nullRow.put("warning_position_cap", "");
					nullRow.put("warning_position_floor", "");
					nullRow.put("warning_fast_increasing_cap", "");
					nullRow.put("warning_fast_increasing_floor", "");
					nullRow.put("warning_price_upper_limit", "");
					nullRow.put("warning_price_lower_limit", "");

					rows.add(nullRow);
				}
			}

		}

		// With no layout the adapter builds no views and may return a null convertView, but it
		// still schedules the one-time notify.
		if (layoutRes <= 0) {
			if (initialScrollPending && getCount() - 1 == position) {
				// A Handler made here uses the calling thread's Looper, which is the UI thread
				// when the ListView asks for views.
				new Handler().postDelayed(new NotifyRunnable(this), 100);
				initialScrollPending = false;
			}
			return convertView;
		}

		ViewHolder holder;
		View rowView = null;
		// A new row must have a ListExpandItem as the root of its layout, because of the cast
		// below. The other lookups may come back null when the layout lacks that id, and the code
		// after this checks most of them.
		if (convertView == null) {
			holder = new ViewHolder();
			rowView = this.inflater.inflate(layoutRes, null);
			holder.itemView = (ListExpandItem) rowView;
			holder.itemView.disableTextAdjust();
			holder.text1 = (TextView) holder.itemView.findViewById(R.id.text1);
			holder.text2 = (TextView) holder.itemView.findViewById(R.id.text2);
			holder.text3 = (TextView) holder.itemView.findViewById(R.id.text3);
			holder.text4 = (TextView) holder.itemView.findViewById(R.id.text4);
			holder.text5 = (TextView) holder.itemView.findViewById(R.id.text5);
			holder.text6 = (TextView) holder.itemView.findViewById(R.id.text6);
			holder.positionCapText = (TextView) holder.itemView
					.findViewById(R.id.text_position_cap);
			holder.positionFloorText = (TextView) holder.itemView
					.findViewById(R.id.text_position_floor);
			holder.fastIncreaseCapText = (TextView) holder.itemView
					.findViewById(R.id.text_fastIncrease_cap);
			holder.fastIncreaseFloorText = (TextView) holder.itemView
					.findViewById(R.id.text_fastIncrease_floor);
			holder.priceUpperLimitText = (TextView) holder.itemView
					.findViewById(R.id.text_price_upper_limit);
			holder.priceLowerLimitText = (TextView) holder.itemView
					.findViewById(R.id.text_price_lower_limit);

			holder.cloudImage = (ImageView) holder.itemView
					.findViewById(R.id.cloud_img);
			holder.checkBox = (CheckBox) holder.itemView
					.findViewById(R.id.item_checkb);
			holder.itemScrollView = (MyHorizontalScrollView) rowView
					.findViewById(R.id.itemScrollView);

			rowView.setTag(holder);

			// Scroll syncing uses View.setOnScrollChangeListener, which exists only from API 23,
			// so older devices skip it. Listeners are set up only when a view is inflated and keep
			// the position it was inflated for, even after the view is recycled for other rows.
			if (context instanceof ManageHasDoneWarningContractsActivity
					&& headerScrollView != null) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (holder.itemScrollView != null) {
						HeaderScrollSyncListener listener = new HeaderScrollSyncListener(
								holder.itemScrollView);
						headerScrollView.addKeyedScrollListener(listener,
								position);
						// setOnTouchListener replaces any earlier listener, so the header keeps
						// just one ResetTouchListener however many rows are inflated.
						headerScrollView
								.setOnTouchListener(new ResetTouchListener());
						holder.itemScrollView
								.setOnTouchListener(new SelectTouchListener(
										position));

						holder.itemScrollView
								.setOnScrollChangeListener(new ScrollSyncListener(this));
					}

				}
			}
		} else {
			// A recycled view brings back the holder stored in its tag, so no view lookups are
			// repeated.
			rowView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}

		// The cloud icon shows only when isCloud is exactly "1". A missing key or any other value
		// hides it, and both branches are needed because recycled views keep the visibility they
		// had.
		if (holder.cloudImage != null) {
			if (rows.get(position).get("isCloud") != null
					&& rows.get(position).get("isCloud").equals("1")) {
				holder.cloudImage.setVisibility(View.VISIBLE);
			} else {
				holder.cloudImage.setVisibility(View.GONE);
			}
		}

		// Each row view registers one listener on the header. The listener shifts this row's
		// button group by the negative of the header offset.
		if (context instanceof ManageWarningContractsActivity) {
			// The null check registers a listener once per holder. The header keeps it for as long
			// as the view is reused for other rows.
			if (headerScrollView != null && holder.buttonsScrollListener == null) {
				LinearLayout buttonsGroup = (LinearLayout) holder.itemView
						.findViewById(R.id.buttonsGroup);
				holder.buttonsScrollListener = new ButtonsScrollListener(
						buttonsGroup);
				headerScrollView.addScrollListener(holder.buttonsScrollListener);
			}

		} else {
			// Padding rows hide their three lines and divider. Real rows must show them again
			// because a recycled view may last have shown a padding row.
			if (rows.get(position).get("isNull") != null
					&& rows.get(position).get("isNull").equals("true")) {
				View lineView1 = rowView.findViewById(R.id.line1);
				if (lineView1 != null) {
					lineView1.setVisibility(View.GONE);
				}

				View lineView2 = rowView.findViewById(R.id.line2);
				if (lineView2 != null) {
					lineView2.setVisibility(View.GONE);
				}

				View lineView3 = rowView.findViewById(R.id.line3);
				if (lineView3 != null) {
					lineView3.setVisibility(View.GONE);
				}


				View dividerView = rowView.findViewById(R.id.divider);
				if (dividerView != null) {
					dividerView.setVisibility(View.GONE);
				}

			} else {
				View lineView1 = rowView.findViewById(R.id.line1);
				if (lineView1 != null) {
					lineView1.setVisibility(View.VISIBLE);
				}

				View lineView2 = rowView.findViewById(R.id.line2);
				if (lineView2 != null) {
					lineView2.setVisibility(View.VISIBLE);
				}

				View lineView3 = rowView.findViewById(R.id.line3);
				if (lineView3 != null) {
					lineView3.setVisibility(View.VISIBLE);
				}

				View dividerView = rowView.findViewById(R.id.divider);
				if (dividerView != null) {
					dividerView.setVisibility(View.VISIBLE);
				}
			}
		}

		// Rows whose contractIdentify is "abnormal" get muted text colours, 646363 under theme
		// value 1 (the default when unset) and aaaaaa otherwise. Other rows get f0f0f0 or 303030
		// under the same test. On the cloud-retain screen, unchecked rows have these colours set
		// again further down.
		if (rows.get(position).get("contractIdentify") != null
				&& rows.get(position).get("contractIdentify")
						.equals("abnormal")) {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				if (holder.text1 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.text1);
				}
				if (holder.text2 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.text2);
				}
				if (holder.text3 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.text3);
				}
				if (holder.text4 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.text4);
				}
				if (holder.text5 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.text5);
				}
				if (holder.text6 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.text6);
				}
				if (holder.positionCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.positionCapText);
				}
				if (holder.positionFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363, holder.positionFloorText);
				}
				if (holder.fastIncreaseCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363,
							holder.fastIncreaseCapText);
				}
				if (holder.fastIncreaseFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363,
							holder.fastIncreaseFloorText);
				}
				if (holder.priceUpperLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363,
							holder.priceUpperLimitText);
				}
				if (holder.priceLowerLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_646363,
							holder.priceLowerLimitText);
				}
			} else {
				if (holder.text1 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.text1);
				}
				if (holder.text2 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.text2);
				}
				if (holder.text3 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.text3);
				}
				if (holder.text4 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.text4);
				}
				if (holder.text5 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.text5);
				}
				if (holder.text6 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.text6);
				}
				if (holder.positionCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa, holder.positionCapText);
				}
				if (holder.positionFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa,
							holder.positionFloorText);
				}
				if (holder.fastIncreaseCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa,
							holder.fastIncreaseCapText);
				}
				if (holder.fastIncreaseFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa,
							holder.fastIncreaseFloorText);
				}
				if (holder.priceUpperLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa,
							holder.priceUpperLimitText);
				}
				if (holder.priceLowerLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_aaaaaa,
							holder.priceLowerLimitText);
				}
			}

		} else {
			if (ThemePrefs.getIntValue("theme", 1) == 1) {
				if (holder.text1 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.text1);
				}
				if (holder.text2 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.text2);
				}
				if (holder.text3 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.text3);
				}
				if (holder.text4 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.text4);
				}
				if (holder.text5 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.text5);
				}
				if (holder.text6 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.text6);
				}
				if (holder.positionCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0, holder.positionCapText);
				}
				if (holder.positionFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0,
							holder.positionFloorText);
				}
				if (holder.fastIncreaseCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0,
							holder.fastIncreaseCapText);
				}
				if (holder.fastIncreaseFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0,
							holder.fastIncreaseFloorText);
				}
				if (holder.priceUpperLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0,
							holder.priceUpperLimitText);
				}
				if (holder.priceLowerLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_white_f0f0f0,
							holder.priceLowerLimitText);
				}
			} else {
				if (holder.text1 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.text1);
				}
				if (holder.text2 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.text2);
				}
				if (holder.text3 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.text3);
				}
				if (holder.text4 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.text4);
				}
				if (holder.text5 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.text5);
				}
				if (holder.text6 != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.text6);
				}
				if (holder.positionCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.positionCapText);
				}
				if (holder.positionFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030, holder.positionFloorText);
				}
				if (holder.fastIncreaseCapText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030,
							holder.fastIncreaseCapText);
				}
				if (holder.fastIncreaseFloorText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030,
							holder.fastIncreaseFloorText);
				}
				if (holder.priceUpperLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030,
							holder.priceUpperLimitText);
				}
				if (holder.priceLowerLimitText != null) {
					AppUtils.setTextColorFromContext(context,
							R.color.color_dark_303030,
							holder.priceLowerLimitText);
				}
			}
		}

		// Stores the row index in the item view itself.
		holder.itemView.position = position;

		// Every row, padding included, must carry a Text1 value. When it holds a newline, only the
		// second newline-separated piece is measured: for "X\nY" that is "Y".
		String text1 = rows.get(position).get("Text1");
		if (text1.contains("\n")) {
			String text1Vals[] = text1.split("\n");
			text1 = text1Vals[1];
		}

		// This sets only the text size of holder.text1, using the width rule in fitTextSize.
		fitTextSize(text1, holder.text1);

		// Only columns whose views are the self-adapting type get this configuration; plain
		// TextViews keep their size.
		if (holder.text2 instanceof SelfAdaptionTextView) {
			((SelfAdaptionTextView) holder.text2).setAdaptConfig(true,
					1, 15f, 10f);
		}

		if (holder.text3 instanceof SelfAdaptionTextView) {
			((SelfAdaptionTextView) holder.text3).setAdaptConfig(true,
					1, 15f, 10f);
		}

		if (holder.text4 instanceof SelfAdaptionTextView) {
			((SelfAdaptionTextView) holder.text4).setAdaptConfig(true,
					1, 15f, 10f);
		}

		if (holder.text5 instanceof SelfAdaptionTextView) {
			((SelfAdaptionTextView) holder.text5).setAdaptConfig(true,
					1, 15f, 10f);
		}

		// Each threshold column takes its text straight from the row map. Padding rows hold empty
		// strings, so a recycled view does not keep old figures.
		if (holder.positionCapText != null) {
			holder.positionCapText.setText(rows.get(position).get(
					"warning_position_cap"));
		}

		if (holder.positionFloorText != null) {
			holder.positionFloorText.setText(rows.get(position).get(
					"warning_position_floor"));
		}

		if (holder.fastIncreaseCapText != null) {
			holder.fastIncreaseCapText.setText(rows.get(position).get(
					"warning_fast_increasing_cap"));
		}

		if (holder.fastIncreaseFloorText != null) {
			holder.fastIncreaseFloorText.setText(rows.get(position).get(
					"warning_fast_increasing_floor"));
		}

		if (holder.priceUpperLimitText != null) {
			holder.priceUpperLimitText.setText(rows.get(position).get(
					"warning_price_upper_limit"));
		}

		if (holder.priceLowerLimitText != null) {
			holder.priceLowerLimitText.setText(rows.get(position).get(
					"warning_price_lower_limit"));
		}

		// In checkbox mode, checked rows show a ticked box on a highlighted background. Unchecked
		// rows show an empty box while fewer than 30 are checked; at the cap they show the
		// disabled image and dimmed text instead. text7 to text9 are looked up on every bind
		// because the holder does not cache them.
		if (context instanceof CloudWarningRetainActivity) {

			ImageView checkBoxDisable = (ImageView) holder.itemView
					.findViewById(R.id.checkBox_disable);

			// Membership is tested by the row's value under CloudWarningRetainActivity.idKeyName,
			// so rows that share an id are checked or unchecked together.
			if (checkedContractIds != null
					&& checkedContractIds.contains(rows.get(position).get(
							CloudWarningRetainActivity.idKeyName))) {
				if (checkBoxDisable != null) {
					checkBoxDisable.setVisibility(View.GONE);
				}

				if (holder.checkBox != null) {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.checkBox.setChecked(true);
				}

				int selectColor = 0;
				if (ThemePrefs.getIntValue("theme", 1) == 1) {
					selectColor = context.getResources().getColor(
							R.color.color_orange_6b503c);
				} else {
					selectColor = context.getResources().getColor(
							R.color.color_orange_alpha_fc7f4d);
				}
				holder.itemView.setBackgroundColor(selectColor);

				// Checked rows recolour only text7 to text9 here. The other columns keep the
				// colours set by the abnormal/normal block above.
				for (int extraId : new int[] { R.id.text7, R.id.text8, R.id.text9 }) {
					TextView extraText = (TextView) holder.itemView
							.findViewById(extraId);
					if (extraText != null) {
						AppUtils.setTextColorFromContext(context,
								ThemePrefs.getIntValue("theme", 1) == 1 ? R.color.color_white_f0f0f0
										: R.color.color_dark_303030, extraText);
					}
				}

			} else {
				TextView text7 = (TextView) holder.itemView
						.findViewById(R.id.text7);
				TextView text8 = (TextView) holder.itemView
						.findViewById(R.id.text8);
				TextView text9 = (TextView) holder.itemView
						.findViewById(R.id.text9);

				// Colour 0 is fully transparent, which clears a highlight this recycled view may
				// have kept from a checked row.
				holder.itemView.setBackgroundColor(0);

				if (!checkLimitReached) {
					if (checkBoxDisable != null) {
						checkBoxDisable.setVisibility(View.GONE);
					}

					if (holder.checkBox != null) {
						holder.checkBox.setVisibility(View.VISIBLE);
					}

					if (holder.checkBox != null) {
						holder.checkBox.setChecked(false);
					}

					// These normal colours overwrite the dimming set above, so unchecked rows
					// below the cap look normal even when marked abnormal.
					if (ThemePrefs.getIntValue("theme", 1) == 1) {
						if (holder.text1 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, holder.text1);
						}
						if (holder.text2 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, holder.text2);
						}
						if (holder.text3 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, holder.text3);
						}
						if (holder.text4 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, holder.text4);
						}
						if (holder.text5 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, holder.text5);
						}
						if (holder.text6 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, holder.text6);
						}
						
						if(text7 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, text7);
						}
						if(text8 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, text8);
						}
						if(text9 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0, text9);
						}
						if (holder.positionCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0,
									holder.positionCapText);
						}

						if (holder.positionFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0,
									holder.positionFloorText);
						}

						if (holder.fastIncreaseCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0,
									holder.fastIncreaseCapText);
						}

						if (holder.fastIncreaseFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0,
									holder.fastIncreaseFloorText);
						}

						if (holder.priceUpperLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0,
									holder.priceUpperLimitText);
						}

						if (holder.priceLowerLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_f0f0f0,
									holder.priceLowerLimitText);
						}
					} else {
						if (holder.text1 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, holder.text1);
						}
						if (holder.text2 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, holder.text2);
						}
						if (holder.text3 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, holder.text3);
						}
						if (holder.text4 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, holder.text4);
						}
						if (holder.text5 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, holder.text5);
						}
						if (holder.text6 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, holder.text6);
						}
						
						if(text7 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, text7);
						}
						if(text8 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, text8);
						}
						if(text9 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030, text9);
						}
						if (holder.positionCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030,
									holder.positionCapText);
						}

						if (holder.positionFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030,
									holder.positionFloorText);
						}

						if (holder.fastIncreaseCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030,
									holder.fastIncreaseCapText);
						}

						if (holder.fastIncreaseFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030,
									holder.fastIncreaseFloorText);
						}

						if (holder.priceUpperLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030,
									holder.priceUpperLimitText);
						}

						if (holder.priceLowerLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_303030,
									holder.priceLowerLimitText);
						}
					}

				} else {
					// At the cap, unchecked rows cannot be ticked: the disabled image replaces the
					// checkbox and all text is dimmed under either theme.
					if (checkBoxDisable != null) {
						checkBoxDisable.setVisibility(View.VISIBLE);
					}

					if (holder.checkBox != null) {
						holder.checkBox.setVisibility(View.GONE);
					}

					if (ThemePrefs.getIntValue("theme", 1) == 1) {
						if (holder.text1 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, holder.text1);
						}
						if (holder.text2 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, holder.text2);
						}
						if (holder.text3 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, holder.text3);
						}
						if (holder.text4 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, holder.text4);
						}
						if (holder.text5 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, holder.text5);
						}
						if (holder.text6 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, holder.text6);
						}
						
						if(text7 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, text7);
						}
						if(text8 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, text8);
						}
						if(text9 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363, text9);
						}
						if (holder.positionCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363,
									holder.positionCapText);
						}

						if (holder.positionFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363,
									holder.positionFloorText);
						}

						if (holder.fastIncreaseCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363,
									holder.fastIncreaseCapText);
						}

						if (holder.fastIncreaseFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363,
									holder.fastIncreaseFloorText);
						}

						if (holder.priceUpperLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363,
									holder.priceUpperLimitText);
						}

						if (holder.priceLowerLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_dark_646363,
									holder.priceLowerLimitText);
						}
					} else {
						if (holder.text1 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, holder.text1);
						}
						if (holder.text2 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, holder.text2);
						}
						if (holder.text3 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, holder.text3);
						}
						if (holder.text4 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, holder.text4);
						}
						if (holder.text5 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, holder.text5);
						}
						if (holder.text6 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, holder.text6);
						}
						
						if(text7 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, text7);
						}
						if(text8 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, text8);
						}
						if(text9 != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa, text9);
						}
						if (holder.positionCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa,
									holder.positionCapText);
						}

						if (holder.positionFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa,
									holder.positionFloorText);
						}

						if (holder.fastIncreaseCapText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa,
									holder.fastIncreaseCapText);
						}

						if (holder.fastIncreaseFloorText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa,
									holder.fastIncreaseFloorText);
						}

						if (holder.priceUpperLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa,
									holder.priceUpperLimitText);
						}

						if (holder.priceLowerLimitText != null) {
							AppUtils.setTextColorFromContext(context,
									R.color.color_white_aaaaaa,
									holder.priceLowerLimitText);
						}
					}

				}
			}

			// In checkbox mode the row sends its clicks to the listener built here, rather than
			// taking the expand/collapse path of the other branch.
			holder.itemView.setClickOverride(true);
			holder.itemView.setButtonListener(new com.dorrazo.bamboo.screen.common.wheel.ItemClickListener(this));
		} else {
			// Only the row whose position equals "selected" is expanded and highlighted. Every
			// other row is collapsed and made transparent, since a recycled view may have been the
			// expanded one.
			if (selectionState.containsKey("selected")) {
				if (selectionState.get("selected").intValue() == position) {
					holder.itemView.expanded = true;
					holder.itemView.expandButtons();
					if (ThemePrefs.getIntValue("theme", 1) != 1) {
						selectedColorRes = R.color.color_orange_fed8c9;
					} else {
						selectedColorRes = R.color.color_orange_e96300;
					}
					holder.itemView.setBackgroundResource(selectedColorRes);

				} else {
					holder.itemView.expanded = false;
					holder.itemView.collapseButtons();

					holder.itemView.setBackgroundColor(0);
				}

				// When the expanded row is at or below the second-to-last visible row, its button
				// area may be off screen. For example, with last visible position 9, a selected
				// row 8 passes the test, and the list then scrolls down by the button-area height
				// over 200 ms.
				if (selectionState.get("selected").intValue() >= (listView
						.getLastVisiblePosition() - 1)) {
					if (scrollPending == true) {
						listView.smoothScrollBy(
								(int) MyApplication.getAppContext()
										.getResources()
										.getDimension(
												R.dimen.condi_list_item_function_high),
								200);

						// The last row in the list also gets smoothScrollToPosition, since a
						// scroll by a fixed distance alone may not bring it fully into view.
						if (selectionState.get("selected").intValue() == (listView
								.getCount() - 1)) {
							listView.smoothScrollToPosition(selectionState.get(
									"selected").intValue());
						}

						// Clearing the flag here means later rebinds of the same selection do not
						// scroll again.
						scrollPending = false;
					}
				}

			} else {
				holder.itemView.expanded = false;
				holder.itemView.collapseButtons();

				holder.itemView.setBackgroundColor(0);

			}

			holder.itemView.setListeners(true, new com.dorrazo.bamboo.screen.common.wheel.SelectionListener(this),
					new com.dorrazo.bamboo.screen.common.wheel.ButtonClickListener(this), this);

			// The triggered-warnings screen gives each row two more buttons, labelled time-sharing
			// and dish.
			if (context instanceof ManageHasDoneWarningContractsActivity) {
				holder.itemView.setThirdButton(timeSharingTexts, null);
				holder.itemView.setFourthButton(dishTexts, null);

			}
		}

		// Binding comes after the selection and colour steps, with the delete and modify labels
		// chosen in the constructor.
		holder.itemView.bindData(rows.get(position), deleteButtonTexts, null,
				modifyButtonTexts, null);

		// Reaching the last position shows the whole list has been bound once; after this the
		// delayed notify is never posted again by this adapter.
		if (initialScrollPending && getCount() - 1 == position) {
			new Handler().postDelayed(new NotifyRunnable(this), 100);
			initialScrollPending = false;
		}

		return rowView;
	}

	public void setParentAdapter(WarningContractAdapter adapter) {
		parentAdapter = adapter;
	}

	/**
	 * Toggles which row is expanded. The tapped view's parent must be the ListExpandItem, and its
	 * list position becomes the new "selected" value.
	 */
	class SelectionListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			int expandedIndex = -1;
			ListExpandItem item = (ListExpandItem) v.getParent();
			int position = listView.getPositionForView(item);

			if (selectionState != null
					&& selectionState.containsKey("selected")) {
				expandedIndex = selectionState.get("selected").intValue();
			}

			// Tapping the expanded row again collapses it: both maps are cleared and the parent is
			// refreshed. Tapping another row stores its position in both maps but does not refresh
			// the parent.
			if (expandedIndex == position) {
				selectionState.clear();

				if (parentAdapter != null) {
					Map<String, Integer> map = parentAdapter.selectionState;
					// If the two adapters share one map, this clears both at once.
					map.clear();
					parentAdapter.selectionState = map;
					parentAdapter.notifyDataSetChanged();
				}
				MyHorizontalScrollView.isScrollHeader = false;
			} else {
				selectionState.put("selected", (Integer) position);

				if (parentAdapter != null) {
					Map<String, Integer> map = parentAdapter.selectionState;
					map.put("selected", (Integer) position);
					parentAdapter.selectionState = map;
				}
				// Selecting the first row also clears the static header-scroll flag, as collapsing
				// does.
				if(position == 0) {
					MyHorizontalScrollView.isScrollHeader = false;
				}
			}
			// Rebinding makes getView expand the new row and collapse the rest.
			notifyDataSetChanged();

		}

	}

	/**
	 * Handles buttons nested two levels inside a ListExpandItem and opens the page for that row.
	 */
	class ButtonClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ListExpandItem item = (ListExpandItem) v.getParent()
					.getParent();
			final int position = listView.getPositionForView(item);
			// getPositionForView returns a negative value when the view is no longer attached to
			// the list, so the click is dropped.
			if (position < 0) {
				return;
			}

			// The size check keeps an index that outlived a row removal from reaching rows.get.
			if (position < rows.size()) {
				jumpToPage(rows.get(position), v.getId());
			}
		}

	}

	/**
	 * On the cloud-retain screen, a tap on the outer expander container disables the upload button
	 * and toggles the row's check.
	 */
	class ItemClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.expander_container_outer) {
				ListExpandItem item = (ListExpandItem) v.getParent();
				final int position = listView.getPositionForView(item);
				if (position < 0) {
					return;
				}

				if (context instanceof CloudWarningRetainActivity) {
					((CloudWarningRetainActivity) context)
							.setUploadBtnStatus(false);

					// MarketOptionActivity.allowHandle is a static gate: a second tap within 300
					// ms is ignored until the posted runnable opens it again.
					if (MarketOptionActivity.allowHandle) {
						MarketOptionActivity.allowHandle = false;
						toggleChecked(position);

						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								MarketOptionActivity.allowHandle = true;
							}

						}, 300);
					}
				}

			}
		}
	}

	/**
	 * Records which row's scroller a gesture touched, in static fields and stacks of
	 * MyHorizontalScrollView, so the scroll views can tell row-driven scrolls from header-driven
	 * ones.
	 */
	private class SelectTouchListener implements View.OnTouchListener {
		int keyPos = NO_POSITION;

		public SelectTouchListener(int pos) {
			super();
			keyPos = pos;
		}

		@Override
		public boolean onTouch(View touchedView, MotionEvent event) {
			// ACTION_MASK removes the pointer-index bits, so multi-touch actions still compare
			// equal to the plain constants.
			final int action = (event.getAction() & MotionEvent.ACTION_MASK);
			if (action == MotionEvent.ACTION_DOWN) {
				MyHorizontalScrollView.isScrollHeader = false;
				MyHorizontalScrollView.pos = keyPos;
				// A position is pushed only when it differs from the top of the stack, so repeated
				// events from one row add a single entry. An empty stack never takes NO_POSITION.
				if (MyHorizontalScrollView.gesturedStack.size() > 0) {
					if (MyHorizontalScrollView.gesturedStack
							.get(MyHorizontalScrollView.gesturedStack.size() - 1) != keyPos) {
						MyHorizontalScrollView.gesturedStack.push(keyPos);
					}
				} else {
					if (keyPos != NO_POSITION) {
						MyHorizontalScrollView.gesturedStack.push(keyPos);
					}
				}

			} else if (action == MotionEvent.ACTION_MOVE) {
				if (MyHorizontalScrollView.gesturedStack.size() > 0) {
					if (MyHorizontalScrollView.gesturedStack
							.get(MyHorizontalScrollView.gesturedStack.size() - 1) != keyPos) {
						MyHorizontalScrollView.gesturedStack.push(keyPos);
					}
				} else {
					if (keyPos != NO_POSITION) {
						MyHorizontalScrollView.gesturedStack.push(keyPos);
					}
				}
				MyHorizontalScrollView.isScrollChanged = true;
			} else {
				MyHorizontalScrollView.bottomStack.push(keyPos);
				MyHorizontalScrollView.isScrollHeader = false;
				MyHorizontalScrollView.touchCanceled = true;
				MyHorizontalScrollView.lastUpXPos = event.getRawX();
				MyHorizontalScrollView.lastUpYPos = event.getRawY();
			}
			// Returning false leaves the touch unconsumed, so the scroll view still scrolls.
			return false;
		}
	}

	/**
	 * Returns the live list, so callers see later toggles and can change it.
	 */
	public ArrayList<String> getCheckedContractIds() {
		return checkedContractIds;
	}

	public synchronized ArrayList<HashMap<String, String>> getRows() {
		return rows;
	}

	/**
	 * Swapping in a map held by another adapter makes the two mirror each other's selection.
	 */
	public void setSelectionState(Map<String, Integer> selectionMap) {
		selectionState = selectionMap;
	}

	/**
	 * Does not refresh the list; callers must call notifyDataSetChanged afterwards.
	 */
	public synchronized void setRows(ArrayList<HashMap<String, String>> rows) {
		this.rows = rows;
	}

	/**
	 * On release of the header, MyHorizontalScrollView.pos becomes -1, marking that no row owns
	 * the gesture. The touch is not consumed.
	 */
	private class ResetTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View touchedView, MotionEvent event) {
			final int action = (event.getAction() & MotionEvent.ACTION_MASK);
			if (action == MotionEvent.ACTION_UP) {
				MyHorizontalScrollView.pos = -1;
			}
			return false;
		}
	}

	/**
	 * Caches a row's view lookups. Any field except itemView may be null when the layout lacks
	 * that id. buttonsScrollListener marks that the row has already registered with the header.
	 */
	class ViewHolder {
		ListExpandItem itemView;
		TextView text1;
		TextView text2;
		TextView text3;
		TextView text4;
		TextView text5;
		TextView text6;

		ImageView cloudImage;
		CheckBox checkBox;
		MyHorizontalScrollView itemScrollView;
		ButtonsScrollListener buttonsScrollListener;
		TextView positionCapText;
		TextView positionFloorText;
		TextView fastIncreaseCapText;
		TextView fastIncreaseFloorText;
		TextView priceUpperLimitText;
		TextView priceLowerLimitText;
	}

	public void setQuotes(ArrayList<QuoteBean> quotes) {
		this.quotes = quotes;
	}

	/**
	 * Opens the chart and order screen for the row's contract and closes the current screen. Jump
	 * types 2, 3 and 4 choose k-line, time-sharing or order-book routing, and any other value
	 * sends no route extra.
	 */
	public void jumpToPage(final HashMap<String, String> map, int jumpType) {
		try {
			String contractIdKey = map.get(this.contractIdKey);

			// "12,345" gives marketId 12 and nameId 345. A missing key, a non-numeric part or a
			// single part throws and is caught below.
			int marketId = Integer.parseInt(contractIdKey.split(",")[0]);
			int nameId = Integer.parseInt(contractIdKey.split(",")[1]);
			Intent intent = new Intent(context, WatchChartTakeOrderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra("marketId", marketId);
			intent.putExtra("nameId", nameId);
			intent.putExtra("pageId", MarketOptionActivity.curPageId);

			// The first element of the contract info is used only for the log line.
			String cInfo[] = TradeUtils.getContractInfo(marketId, nameId);
			String warningContractName = cInfo[0];

			switch (jumpType) {
			case 2:
				intent.putExtra("rootTo", "loginTOkline");
				AppLogger.enqueueLog("Other", "Other", "点击跳转K线页面："
								+ warningContractName);
				break;
			case 3:
				intent.putExtra("rootTo", "loginTotline");
				AppLogger.enqueueLog("Other", "Other", "点击跳转分时页面："
								+ warningContractName);
				break;
			case 4:
				intent.putExtra("rootTo", "loginTodetail");
				AppLogger.enqueueLog("Other", "Other", "点击跳转盘口页面："
								+ warningContractName);
				break;
			default:
				break;
			}

			context.startActivity(intent);

			((BaseActivity) context).finish();
			((BaseActivity) context).animationActivityGoNext();
		} catch (Exception e) {
			AppLogger.logException("点击btnGroup页面跳转错误：", e, false);
		}
	}

	/**
	 * Picks a text size for textView by measuring value with a throwaway view's paint. It starts
	 * at 15 sp and steps down 1 sp until the text fits columnWidth, stopping at a floor of 10 sp.
	 */
	private void fitTextSize(String value, TextView textView) {
		// A null or empty value measures as zero width, so the size stays at 15 sp.
		if (value == null || value.isEmpty()) {
			value = "";
		}

		TextView tempView = new TextView(context);
		tempView.setText(value);
		int textSize = 15;
		tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		tempView.setGravity(Gravity.CENTER);
		tempView.setPadding(0, 0, 0, 0);

		// TextView.setTextSize updates this same paint, so each measurement inside the loop uses
		// the current size.
		TextPaint mPaint = tempView.getPaint();
		float textWidth = mPaint.measureText(value);

		// The size is lowered before the floor check, so 10 sp is never measured: text still too
		// wide at 11 sp ends at 10. Text that fits at 12 sp ends at 12.
		while ((int) textWidth > columnWidth) {
			--textSize;
			if (textSize <= 10) {
				break;
			}
			tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			textWidth = mPaint.measureText(value);
		}

		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}


	/**
	 * True once 30 contracts are checked; getView reads it to disable ticking of unchecked rows.
	 */
	boolean checkLimitReached = false;
	/**
	 * Ids of checked rows, held in tap order and capped at 30 by toggleChecked.
	 */
	ArrayList<String> checkedContractIds = new ArrayList<String>();

	/**
	 * Adds or removes the row's id and refreshes the limit flag. With 29 checked, ticking one more
	 * makes 30 and sets the flag; unticking any then drops it back. An add at 30 is refused.
	 */
	public void toggleChecked(int position) {
		if (checkedContractIds == null) {
			checkedContractIds = new ArrayList<String>();
		}

		if (checkedContractIds.contains(rows.get(position).get(
				CloudWarningRetainActivity.idKeyName))) {
			checkedContractIds.remove(rows.get(position).get(
					CloudWarningRetainActivity.idKeyName));
		} else {
			if (checkedContractIds.size() < 30) {
				checkedContractIds.add(rows.get(position).get(
						CloudWarningRetainActivity.idKeyName));
			}
		}

		if (checkedContractIds.size() < 30) {
			checkLimitReached = false;
		} else {
			checkLimitReached = true;
		}

		// A full rebind is needed because reaching or leaving the cap changes how every unchecked
		// row is drawn.
		notifyDataSetChanged();
	}


	/**
	 * Makes one row's scroller follow the header's horizontal offset, unless the header reports
	 * NO_POSITION as the id.
	 */
	class HeaderScrollSyncListener implements MyHorizontalScrollView.ScrollListener {
		MyHorizontalScrollView scrollView;

		public HeaderScrollSyncListener(MyHorizontalScrollView itemScrollView) {
			super();
			this.scrollView = itemScrollView;
		}

		@Override
		public void onScrolled(int l, int t, int oldL, int oldT,int id) {
			if(NO_POSITION != id) {
				scrollView.smoothScrollTo(l, t);
			}
		}
	}

	/**
	 * Shifts a row's button group by the negative of the header offset. The vertical offset is
	 * ignored and the group stays at y 0.
	 */
	class ButtonsScrollListener implements MyHorizontalScrollView.ScrollListener {
		LinearLayout buttonsGroup;

		public ButtonsScrollListener(LinearLayout buttonsGroup) {
			this.buttonsGroup = buttonsGroup;
		}

		@Override
		public void onScrolled(int l, int t, int oldl, int oldt, int id) {
			buttonsGroup.scrollTo(-l, 0);

		}
	}

	/**
	 * Does nothing unless triggered warnings exist. It clears the triggered list and every row,
	 * padding included, then saves and refreshes before the remote delete step.
	 */
	public void removeAllTriggeredWarnings() {
		try {
			if (WarningManager.triggeredList != null
					&& WarningManager.triggeredList.size() > 0) {

				WarningManager.triggeredList.clear();

				rows.clear();

				WarningManager.saveTriggeredWarnings();

				notifyDataSetChanged();

				// In warning mode 1 the delete of all warnings is sent only while CloudManager
				// shows a login in progress or a retryCount of 1.
				if (WarningManager.getWarningMode() == 1) {
					if (CloudManager.loginInProgress
							|| CloudManager.retryCount == 1) {
						WarningManager.deleteWarning(null, 1);
					}
				}

				AppLogger.enqueueLog("Quote", "Warning", "删除全部已触发预警");
			}

		} catch (Exception e) {
			AppLogger.logException("删除所有已触发预警错误：", e, false);
		}
	}

	/**
	 * Finds the first triggered bean whose contract id matches the row's id and removes only that
	 * one. A padding row has no id, so nothing matches and nothing changes.
	 */
	public void removeTriggeredWarning(final int pos) {
		try {
			String idKey = rows.get(pos).get(contractIdKey);


			if (WarningManager.triggeredList != null
					&& WarningManager.triggeredList.size() > 0) {
				Iterator<PriceWarningHasDoneBean> it = WarningManager.triggeredList
						.iterator();

				while (it.hasNext()) {
					PriceWarningHasDoneBean bean = it.next();
					if (bean.getContractId().equals(idKey)) {

						// In mode 1, a bean with an empty sub-serial is removed and saved locally.
						// Otherwise it is removed locally without saving while no login is in
						// progress and retryCount is not 1. In all other cases it goes to
						// WarningManager.deleteTriggeredWarning, and the list and rows stay as
						// they are here.
						if (WarningManager.getWarningMode() == 1) {
							if (bean.getCondiSubSerial().equals("")) {
								// Removing through the iterator avoids the
								// ConcurrentModificationException that a direct list remove inside
								// this loop would raise.
								it.remove();

								rows.remove(pos);

								WarningManager.saveTriggeredWarnings();

								notifyDataSetChanged();

								AppLogger.enqueueLog("Quote", "Warning",
										"删除已触发预警" + bean.toString());

							} else if (!CloudManager.loginInProgress
									&& CloudManager.retryCount != 1) {
								it.remove();

								rows.remove(pos);

								notifyDataSetChanged();

								AppLogger.enqueueLog("Quote", "Warning",
										"删除已触发预警" + bean.toString());
							} else {
								WarningManager
										.deleteTriggeredWarning(bean);
							}
						} else {
							it.remove();

							rows.remove(pos);

							WarningManager.saveTriggeredWarnings();

							notifyDataSetChanged();

							AppLogger.enqueueLog("Quote", "Warning", "删除已触发预警"
											+ bean.toString());

						}

						// Returns after the first match, so other beans with the same contract id
						// stay.
						return;
					}

				}

			}

		} catch (Exception e) {
			AppLogger.logException("删除已触发预警错误：", e, false);
		}
	}

	/**
	 * Removes the untriggered warning for the row's contract. In mode 0 it removes it locally and
	 * persists; in any other mode it hands the bean to WarningManager.deleteWarning and leaves
	 * rows untouched.
	 */
	public void removeUntriggeredWarning(final int pos) {
		try {
			String idKey = rows.get(pos).get(contractIdKey);
			if (WarningManager.contractBeans != null
					&& WarningManager.contractBeans.size() > 0) {
				for (int i = 0; i < WarningManager.contractBeans.size(); i++) {
					if (WarningManager.contractBeans.get(i).getContractId()
							.equals(idKey)) {

						final WarningContractBean bean = WarningManager.contractBeans
								.get(i);


						if (WarningManager.getWarningMode() == 0) {
							WarningManager.contractBeans.remove(bean);

							WarningManager.contractMap.remove(bean
									.getContractId());
							WarningManager.saveContractWarnings();

							rows.remove(pos);

							if (parentAdapter != null) {
								// The parent loses the row at the same index, which requires both
								// adapters to list the same contracts in the same order.
								parentAdapter.rows.remove(pos);
								parentAdapter.notifyDataSetChanged();
							}

							notifyDataSetChanged();

							WarningManager.refreshUsageHabit(1);

							AppLogger.enqueueLog("Quote", "Warning", "删除未触发预警"
											+ bean.toMyString());
						} else {
							WarningManager.deleteWarning(bean, 0);
						}


						return;
					}
				}
			}

		} catch (Exception e) {
			AppLogger.logException("删除预警合约错误：", e, false);
		}
	}

	/**
	 * Collapses the expanded row if it is on screen and clears the selection. After this the
	 * parent adapter shares this adapter's map object and is refreshed; this adapter itself is not
	 * notified.
	 */
	public void clearSelection() {
		int first = listView.getFirstVisiblePosition();
		int last = listView.getLastVisiblePosition();
		if (selectionState.containsKey("selected")) {
			int selectedPos = selectionState.get("selected").intValue();
			if (selectedPos >= first && selectedPos <= last) {
				// getChildAt counts only visible children, hence the offset from the first visible
				// position.
				ListExpandItem item = (ListExpandItem) listView
						.getChildAt(selectedPos - first);
				if (item != null && item.expanded) {
					item.refreshContent();
					item.expanded = false;
				}
			}

			selectionState.clear();
			WarningContractAdapter adapter = parentAdapter;
			if (adapter != null) {
				adapter.selectionState = selectionState;
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void setCallback(RowActionCallback callback) {
		this.callback = callback;
	}

	RowActionCallback callback;

	/**
	 * One action code per row event is delivered through onRowAction to the callback set by
	 * setCallback.
	 */
	public interface RowActionCallback {

		public void onRowAction(int action);
	}

	/**
	 * Arms the one-shot scroll that getView runs the next time it binds the expanded row near the
	 * bottom of the list.
	 */
	public void setScrollPending(boolean pending) {
		this.scrollPending = pending;
	}

}
