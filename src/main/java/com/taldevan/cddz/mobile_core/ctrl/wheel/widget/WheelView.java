/*
 * Picks one item of a WheelAdapter by dragging or tapping, redrawing a fixed window of rows around
 * the current index on every change. setViewAdapter, setVisibleItems and setCurrentItem each store
 * their value and call showItems, which drops all child views and builds the window anew. The view
 * takes every touch itself; onTouchEvent turns each full row height of drag into a one-item step
 * and a tap into a jump to the tapped row.
 */
package com.taldevan.cddz.mobile_core.ctrl.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.taldevan.cddz.mobile_core.ctrl.wheel.widget.adapters.WheelAdapter;

/**
 * Shows a few items of a WheelAdapter one above the other, the current one in the middle.
 * Dragging up or down moves the current item by one per item height; a tap on an item makes it current.
 */
public class WheelView extends LinearLayout {

	private WheelAdapter viewAdapter;
	/**
	 * Number of rows shown; the current item sits in slot visibleItems / 2, so an odd count keeps
	 * it centred.
	 */
	private int visibleItems = 5;
	private int currentItem = 0;

	private final int touchSlop;
	private float downY;
	/**
	 * Y where the last step was counted; drag left over after a step carries on to the next.
	 */
	private float lastY;
	/**
	 * Set once the finger moves past the touch slop; decides whether ACTION_UP is a tap.
	 */
	private boolean moved;

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		showItems();
	}

	public void setViewAdapter(WheelAdapter adapter) {
		viewAdapter = adapter;
		showItems();
	}

	public void setCurrentItem(int index) {
		// The index is clamped into 0..count-1. With no adapter or no items count is 0, the index
		// first becomes -1 and then 0.
		int count = (viewAdapter == null) ? 0 : viewAdapter.getItemsCount();
		if (index >= count) {
			index = count - 1;
		}
		if (index < 0) {
			index = 0;
		}
		currentItem = index;
		showItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void showItems() {
		// All rows are removed and rebuilt on each call, so a drag of several steps rebuilds the
		// window several times.
		removeAllViews();
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		// With current 1 and 5 visible, the slots cover indexes -1 to 3.
		int first = currentItem - visibleItems / 2;
		for (int i = first; i < first + visibleItems; i++) {
			View item = viewAdapter.getItem(i, null, this);
			if (item == null) {
				// a slot before the first or after the last item
				item = viewAdapter.getEmptyItem(null, this);
				if (item == null) {
					// When the adapter has no empty view either, an invisible copy of the current
					// item fills the slot, so every slot keeps a row and the layout height stays
					// the same.
					item = viewAdapter.getItem(currentItem, null, this);
					item.setVisibility(INVISIBLE);
				}
			} else if (i != currentItem) {
				// Rows other than the current one are drawn at 40% opacity.
				item.setAlpha(0.4f);
			}
			addView(item);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true for every event keeps touches from the child rows, so only this view
		// handles them.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = y;
				lastY = y;
				moved = false;
				if (getParent() != null) {
					// Keeps a scrolling parent from taking the vertical drag away from the wheel.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (Math.abs(y - downY) > touchSlop) {
					moved = true;
				}
				// The first row's height is the step size; before any row is laid out it is 0 and
				// moves are ignored.
				int itemHeight = (getChildCount() > 0) ? getChildAt(0).getHeight() : 0;
				if (itemHeight <= 0) {
					break;
				}
				// Dragging down moves towards lower indexes. With rows 40 px high, a 100 px drag
				// gives two steps and leaves 20 px counted towards the next.
				while (y - lastY >= itemHeight) {
					setCurrentItem(currentItem - 1);
					lastY += itemHeight;
				}
				while (lastY - y >= itemHeight) {
					setCurrentItem(currentItem + 1);
					lastY -= itemHeight;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				// Slot i stands for item currentItem + i - visibleItems / 2; with 5 rows and
				// current 3, tapping the bottom slot (i = 4) selects 5, clamped if past the end.
				if (!moved) {
					for (int i = 0; i < getChildCount(); i++) {
						View child = getChildAt(i);
						if (y >= child.getTop() && y < child.getBottom()) {
							setCurrentItem(currentItem + i - visibleItems / 2);
							break;
						}
					}
				}
				break;
			default:
				break;
		}
		// Always true, so the view keeps getting the rest of the gesture after ACTION_DOWN.
		return true;
	}
}
