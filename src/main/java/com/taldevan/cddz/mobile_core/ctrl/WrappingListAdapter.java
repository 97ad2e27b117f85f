/*
 * Forwards every ListAdapter call except getView to the wrapped adapter, so a subclass supplies
 * only getView and can change the row the wrapped adapter builds. Observers are registered on the
 * wrapped adapter, so its data change notices reach the list directly.
 */
package com.taldevan.cddz.mobile_core.ctrl;

import android.database.DataSetObserver;
import android.widget.ListAdapter;

/**
 * A list adapter that hands every call to the adapter it wraps; the list views built on it change
 * only the rows that getView returns.
 */
public abstract class WrappingListAdapter implements ListAdapter {
	/**
	 * Set once at construction; ActionAdapter calls its getView to build each row before wiring
	 * it.
	 */
	protected final ListAdapter adapter;

	protected WrappingListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
