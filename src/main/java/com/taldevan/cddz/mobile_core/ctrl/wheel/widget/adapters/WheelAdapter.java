package com.taldevan.cddz.mobile_core.ctrl.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface wheel adapter.
 */
public interface WheelAdapter
{
	/**
	 * Returns items count
	 * 
	 * @return the items count
	 */
	public int getItemsCount();

	/**
	 * Returns a view for item
	 * 
	 * @param index
	 *            the item index
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the wheel item View
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Returns a view for empty item
	 * 
	 * @param convertView
	 *            the old view to reuse if possible
	 * @param parent
	 *            the parent that this view will eventually be attached to
	 * @return the empty item View
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Registers an observer that is called when changes happen to the data used by this adapter.
	 * 
	 * @param observer
	 *            the observer
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter via
	 * {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the previously registered observer
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}
