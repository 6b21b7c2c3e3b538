/*
 * Passes the clicked view's Integer tag to the owner's highlightColumn with 0 as the second
 * argument; ColumnClickListener passes 1.
 */
package app.quote.spot;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final SpotDataDialog owner;

    TagClickListener(SpotDataDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.highlightColumn(((Integer) view.getTag()).intValue(), 0);
    }
}
