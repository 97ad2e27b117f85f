package com.taldevan.cddz.mobile_core.ctrl.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Abstract Wheel adapter.
 */
public abstract class TextWheelAdapter extends ObservableWheelAdapter
{

	// Layout inflater
	protected LayoutInflater inflater;

	// Text settings
	private int textColor = 0xFF101010;
	private int textSize = 24;

	// Widget Items layout resources
	protected int itemResource;
	protected int itemTextResource;
	protected int emptyItemResource;
	protected Context context;

	protected TextWheelAdapter(Context context, int itemResource,
			int itemTextResource)
	{
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;

		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the text of an item
	 * 
	 * @param index
	 *            the item index
	 * @return the item text
	 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * Styles text view
	 * 
	 * @param view
	 *            the text view to style
	 */
	protected void styleTextView(TextView view)
	{
		view.setTextColor(textColor);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setLines(1);
		view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	/**
	 * Creates a view from resource or a text view
	 * 
	 * @param resource
	 *            the resource Id or
	 *            <ul>
	 *            <li>{@code 0} if no view should be created</li>
	 *            <li>{@code -1} to create a plain {@link TextView}</li>
	 *            </ul>
	 * @param parent
	 *            the parent view
	 * @return the created view or null if resource Id is {@code 0}
	 */
	private View createView(int resource, ViewGroup parent)
	{
		switch (resource)
		{
		case 0:
			return null;
		case -1:
			return new TextView(context);
		default:
			return inflater.inflate(resource, parent, false);
		}
	}

	/**
	 * Finds text view
	 * 
	 * @param view
	 *            the view that contains text view
	 * @param resource
	 *            the text view resource Id or {@code 0} if the view itself
	 *            is the {@link TextView}
	 * @return the text view
	 */
	private TextView findTextView(View view, int resource)
	{
		try
		{
			return (resource == 0 && (view instanceof TextView)) ? (TextView) view
					: (resource != 0) ? (TextView) view.findViewById(resource)
							: null;
		}
		catch (ClassCastException e)
		{
			Log.e("AbstractWheelAdapter",
					"You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"AbstractWheelAdapter requires the resource ID to be a TextView",
					e);
		}
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = createView(emptyItemResource, parent);
		}
		if (emptyItemResource == -1 && convertView instanceof TextView)
		{
			styleTextView((TextView) convertView);
		}

		return convertView;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent)
	{
		if (index >= 0 && index < getItemsCount())
		{
			if (convertView == null)
			{
				convertView = createView(itemResource, parent);
			}
			TextView textView = findTextView(convertView, itemTextResource);

			if (textView != null)
			{
				CharSequence text = getItemText(index);
				if (text == null)
				{
					text = "";
				}
				textView.setText(text);

				if (itemResource == -1)
				{
					styleTextView(textView);
				}
			}
			return convertView;
		}
		return null;
	}


	/**
	 * Sets resource Id for text view in item layout
	 * 
	 * @param itemTextResource
	 *            the text view resource Id
	 */
	public void setItemTextResource(int itemTextResource)
	{
		this.itemTextResource = itemTextResource;
	}

}
