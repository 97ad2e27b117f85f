/*
 * Keeps a list of data-set observers for wheel adapters that subclasses share. The list is created
 * on the first registration, so an adapter that is never observed allocates nothing.
 */
package com.taldevan.cddz.mobile_core.ctrl.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * Observable wheel adapter
 */
public abstract class ObservableWheelAdapter implements WheelAdapter
{

	// Observers
	private List<DataSetObserver> observers;

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent)
	{
		// Returning null means this adapter supplies no view for empty items.
		return null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		if (observers == null)
		{
			observers = new LinkedList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		// Unregistering before any registration does nothing, because the list does not exist yet.
		if (observers != null)
		{
			observers.remove(observer);
		}
	}

}
