package com.taldevan.cddz.mobile_core.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows each hold a toggle view and an expandable view (the row's action panel).
 * A tap on the toggle view shows the row's expandable view and hides the one open before;
 * a tap on an action button calls the ClickCallback with the row, the button and the position.
 */
public class ActionSlideExpandableListView extends ListView {

	private ClickCallback actionListener;
	private int[] actionButtonIds = new int[0];
	private int toggleButtonId;
	private int expandableViewId;
	// position of the row whose expandable view is shown, -1 for none
	private int openPosition = -1;

	private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = getPositionForView(v);
			if (position == INVALID_POSITION) {
				return;
			}
			openPosition = (position == openPosition) ? -1 : position;
			int first = getFirstVisiblePosition();
			for (int i = 0; i < getChildCount(); i++) {
				showExpandable(getChildAt(i), first + i);
			}
		}
	};

	private final View.OnClickListener actionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = getPositionForView(v);
			if (position == INVALID_POSITION || actionListener == null) {
				return;
			}
			View itemView = getChildAt(position - getFirstVisiblePosition());
			actionListener.onClick(itemView, v, position);
		}
	};

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param listener  called when one of the buttons is clicked
	 * @param buttonIds ids of the action buttons inside a row
	 */
	public void setItemActionListener(ClickCallback listener, int... buttonIds) {
		actionListener = listener;
		actionButtonIds = buttonIds;
	}

	/**
	 * @param adapter          the rows
	 * @param toggleButtonId   id of the view in a row that opens and closes the row's panel
	 * @param expandableViewId id of the row's panel
	 */
	public void setAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId) {
		this.toggleButtonId = toggleButtonId;
		this.expandableViewId = expandableViewId;
		openPosition = -1;
		super.setAdapter(new ActionAdapter(adapter));
	}

	private void showExpandable(View row, int position) {
		View expandable = row.findViewById(expandableViewId);
		if (expandable != null) {
			expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * Hands out the rows of the wrapped adapter, with the toggle and action buttons wired up.
	 */
	private class ActionAdapter extends WrappingListAdapter {

		ActionAdapter(ListAdapter adapter) {
			super(adapter);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = adapter.getView(position, convertView, parent);
			showExpandable(row, position);
			View toggle = row.findViewById(toggleButtonId);
			if (toggle != null) {
				toggle.setOnClickListener(toggleClickListener);
			}
			for (int id : actionButtonIds) {
				View button = row.findViewById(id);
				if (button != null) {
					button.setOnClickListener(actionClickListener);
				}
			}
			return row;
		}
	}
}
