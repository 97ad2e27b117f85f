/*
 * Toggles the checked state of the tapped row in the quote-edit list and refreshes the list so the
 * row redraws.
 */
package com.taldevan.cddz.mmi.fragment;

/**
 * 行情编辑 点击列表项时切换选中状态
 */
class MarketEditItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final MarketEditFragment fragment;
    MarketEditItemClickListener( MarketEditFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onItemClick( android.widget.AdapterView<?> arg0,
                             android.view.View arg1,
                             int position,
                             long arg3 ) {
        // Taps that arrive before the adapter exists are ignored.
        if ( fragment.adapter != null ) {
            // Flips the stored flag for this row, e.g. checked becomes unchecked, and stores it
            // back under the same position.
            Boolean b = !fragment.adapter.checkedStates.get(position);
            fragment.adapter.checkedStates.put(position, b);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
