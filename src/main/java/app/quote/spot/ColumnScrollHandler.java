/*
 * Handler on a given Looper that reacts to a column chosen by position. arg1 is a one-based column
 * position: every visible row's cell tagged with that number gets the owner's border color. If
 * arg2 is 0, the position is mapped to the column ID in the selected tab's type, and the header
 * tagged with that ID gets callOnClick, which runs ColumnClickListener exactly as a real tap
 * would. Any other arg2, or missing variety or type data, stops the work after the repaint.
 */
package app.quote.spot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrazo.advanced.common.function.spotdata.bean.Col;
import com.dorrazo.advanced.common.function.spotdata.bean.Type;

import java.util.List;

class ColumnScrollHandler extends Handler {
    final SpotDataDialog owner;

    ColumnScrollHandler(SpotDataDialog owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int colorIndex = msg.arg1;
        int first = this.owner.colLayoutManager.findFirstVisibleItemPosition();
        int last = this.owner.colLayoutManager.findLastVisibleItemPosition();
        // Only rows that are on screen are touched; rows scrolled out of view are styled again
        // when the adapter rebinds them.
        for (int i = first; i <= last; i++) {
            RecyclerView.ViewHolder holder = this.owner.colRecycler.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                // ColumnTabAdapter tags cells with Integer positions starting at 1, so arg1
                // matches those tags.
                View view = holder.itemView.findViewWithTag(Integer.valueOf(colorIndex));
                if (view != null) {
                    view.setBackgroundColor(this.owner.colorBorder);
                }
            }
        }
        int noShowedType = msg.arg2;
        int colID = -1;
        // colID stays -1 unless a column is found below, and -1 means no header is clicked.
        if (noShowedType != 0 || this.owner.variety == null || this.owner.variety.getTypes() == null) {
            return;
        }
        List<Type> typeList = this.owner.variety.getTypes();
        for (Type type : typeList) {
            if (type.getTabID() == this.owner.selectedTabId && type.getCols() != null) {
                int index = 0;
                while (true) {
                    if (index >= type.getCols().size()) {
                        break;
                    }
                    Col col = (Col) type.getCols().get(index);
                    int index2 = index + 1;
                    // index2 is one-based, to match arg1: for example, arg1 = 3 selects the column
                    // at list index 2.
                    if (index2 == colorIndex) {
                        colID = col.getColID();
                        break;
                    }
                    index = index2;
                }
                if (colID != -1) {
                    break;
                }
            }
        }
        if (colID != -1 && this.owner.titleRow != null) {
            View itemView = this.owner.titleRow.findViewWithTag(Integer.valueOf(colID));
            if (itemView != null) {
                // This toggles the column in the pending selection just as a tap would, so the
                // same message sent twice undoes itself.
                itemView.callOnClick();
            }
        }
    }
}
