/*
 * Generic base adapter: subclasses supply the layout for each view type and bind one item to an
 * ItemViewHolder, whose findView caches child lookups by id. Each bind attaches new click and
 * long-click listeners that forward to the optional ItemListener.
 */
package com.dorrazo.bamboo.common.function.spotdata.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SpotDataAdapter<T> extends RecyclerView.Adapter {

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        // 按id缓存已查找到的子视图
        private SparseArray<View> viewCache;

        private ItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.viewCache = new SparseArray<>();
        }

        static ItemViewHolder create(ViewGroup parent, int layoutId) {
            View cellView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ItemViewHolder(cellView);
        }
        
        /**
         * Returns the view cast to whatever type the caller assigns it to, so a wrong type fails
         * with ClassCastException at the call site.
         */
        @SuppressWarnings("unchecked")
		public <T extends View> T findView(int viewId) {
            View view = viewCache.get(viewId);
            if (view == null) {
                view = rootView.findViewById(viewId);
                viewCache.put(viewId, view);
            }
            return (T) view;
        }

        /**
         * The view with this id must be a TextView.
         */
        public void setText2(int viewId, String text) {
            TextView tv = this.findView(viewId);
            tv.setText(text);
        }
    }

    /**
     * Must be non-null whenever the list asks for its count or binds a row.
     */
    private List<T> data;
    public SpotDataAdapter(List<T> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder)holder;

        bindItem(itemHolder, data.get(position), position);

        // Listeners are replaced on every bind and read the position only when clicked.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, itemHolder));
        itemHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, itemHolder));
    }

    public abstract void bindItem(ItemViewHolder itemHolder, T item, int position);
    public abstract int getLayoutRes(int type);
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ItemViewHolder.create(parent, this.getLayoutRes(viewType));
    }
    
    public List<T> getData() {
		return data;
	}

    public interface ItemListener {
		public void onItemClick(View v, int position);

		public void onItemLongClick(View v, int position);
	}

    /**
     * Read at click time, so it may be set or changed after rows are bound.
     */
    ItemListener itemListener;

    public void setItemListener(ItemListener itemListener) {
		this.itemListener = itemListener;
	}
    
    public T getItem(int position) {
    	// Returns null when the list is null or the position is at or past its end.
    	if (this.data!=null && this.data.size()>position)
    		return data.get(position);
    	else
    		return null;
    }

	/**
	 * Replaces the list without notifying the adapter's observers; a redraw needs a separate
	 * notify call.
	 */
	public void setData(List<T> data) {
		this.data = data;
	}
}
