package com.taldevan.cddz.mobile_core.ctrl.swipelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.taldevan.cddz.mobile_core.ctrl.WrappingListAdapter;

/**
 * A list whose rows open sideways. A row that opens is a FrameLayout whose first child is the back
 * view (for example a delete button at the row's edge) and whose last child is the front view lying
 * over it. A horizontal swipe moves the front view aside by the width of the back view; one row
 * is open at a time. Clicks on the front and back views and dismissals go to the SwipeListener.
 * Any other row does not open, and the whole row counts as its front view.
 */
public class SwipeListView extends ListView {

	/** Rows open with a swipe to either side. */
	public static final int SWIPE_MODE_BOTH = 0;
	/** Rows do not open. */
	public static final int SWIPE_MODE_NONE = 1;

	/** The action of a swipe: reveal the back view. */
	public static final int SWIPE_ACTION_REVEAL = 0;

	private SwipeListener listener = new SwipeListener();
	private int swipeMode = SWIPE_MODE_BOTH;
	private boolean openOnLongPress = true;

	private final int touchSlop;

	// the open row and how far its front view is moved
	private int openPosition = INVALID_POSITION;
	private float openOffset;

	// the swipe in progress
	private float downX;
	private float downY;
	private int touchPosition = INVALID_POSITION;
	private boolean swiping;
	private View swipeFront;
	private float swipeStart;

	private final View.OnClickListener frontClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = getPositionForView(v);
			if (position == INVALID_POSITION) {
				return;
			}
			if (position == openPosition) {
				closeOpenRow();
			} else {
				listener.onClickFrontView(position);
			}
		}
	};

	private final View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int position = getPositionForView(v);
			if (position != INVALID_POSITION) {
				listener.onClickBackView(position);
			}
		}
	};

	private final View.OnLongClickListener frontLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			int position = getPositionForView(v);
			if (position == INVALID_POSITION || swipeMode == SWIPE_MODE_NONE) {
				return false;
			}
			View row = getChildAt(position - getFirstVisiblePosition());
			listener.onStartOpen(position, SWIPE_ACTION_REVEAL, false);
			openRow(position, -backWidth(row));
			return true;
		}
	};

	public SwipeListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeListViewListener(SwipeListener listener) {
		this.listener = listener;
	}

	/** @param mode SWIPE_MODE_BOTH or SWIPE_MODE_NONE */
	public void setSwipeMode(int mode) {
		swipeMode = mode;
	}

	/** Whether a long press on a row opens it. */
	public void setSwipeOpenOnLongPress(boolean open) {
		openOnLongPress = open;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		openPosition = INVALID_POSITION;
		super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
	}

	/**
	 * Tells the list that the row at position was taken out of its adapter: the open row is
	 * closed and the listener hears of it.
	 */
	public void dismiss(int position) {
		openPosition = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			View front = frontView(getChildAt(i));
			if (front != null) {
				front.setTranslationX(0);
			}
		}
		listener.onItemsDismissed(new int[] { position });
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (trackSwipe(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (trackSwipe(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Follows a horizontal swipe over a row; returns true while the swipe takes the touch.
	 */
	private boolean trackSwipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				touchPosition = pointToPosition((int) downX, (int) downY);
				return false;
			case MotionEvent.ACTION_MOVE: {
				float dx = ev.getX() - downX;
				if (!swiping) {
					float dy = ev.getY() - downY;
					if (swipeMode == SWIPE_MODE_NONE || touchPosition == INVALID_POSITION
							|| Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(dy)) {
						return false;
					}
					View front = frontView(getChildAt(touchPosition - getFirstVisiblePosition()));
					if (front == null) {
						return false;
					}
					if (openPosition != INVALID_POSITION && openPosition != touchPosition) {
						closeOpenRow();
					}
					swiping = true;
					swipeFront = front;
					swipeStart = front.getTranslationX();
					if (swipeStart != 0) {
						listener.onStartClose(touchPosition, dx > 0);
					} else {
						listener.onStartOpen(touchPosition, SWIPE_ACTION_REVEAL, dx > 0);
					}
					if (getParent() != null) {
						getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				swipeFront.setTranslationX(swipeStart + dx);
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (!swiping) {
					return false;
				}
				swiping = false;
				View row = getChildAt(touchPosition - getFirstVisiblePosition());
				float width = backWidth(row);
				float moved = swipeFront.getTranslationX();
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && width > 0 && Math.abs(moved) > width / 2) {
					openRow(touchPosition, moved < 0 ? -width : width);
				} else {
					swipeFront.setTranslationX(0);
					if (touchPosition == openPosition) {
						openPosition = INVALID_POSITION;
					}
					listener.onSwipeStateChanged(touchPosition, false);
				}
				swipeFront = null;
				// let the list forget the gesture it saw the start of
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			default:
				return swiping;
		}
	}

	private void openRow(int position, float offset) {
		if (openPosition != INVALID_POSITION && openPosition != position) {
			closeOpenRow();
		}
		View front = frontView(getChildAt(position - getFirstVisiblePosition()));
		if (front != null) {
			front.setTranslationX(offset);
		}
		openPosition = position;
		openOffset = offset;
		listener.onSwipeStateChanged(position, true);
	}

	private void closeOpenRow() {
		int position = openPosition;
		if (position == INVALID_POSITION) {
			return;
		}
		listener.onStartClose(position, openOffset < 0);
		View front = frontView(getChildAt(position - getFirstVisiblePosition()));
		if (front != null) {
			front.setTranslationX(0);
		}
		openPosition = INVALID_POSITION;
		listener.onSwipeStateChanged(position, false);
	}

	private static View frontView(View row) {
		if (row instanceof FrameLayout && ((ViewGroup) row).getChildCount() >= 2) {
			ViewGroup group = (ViewGroup) row;
			return group.getChildAt(group.getChildCount() - 1);
		}
		return null;
	}

	private static View backView(View row) {
		if (row instanceof FrameLayout && ((ViewGroup) row).getChildCount() >= 2) {
			return ((ViewGroup) row).getChildAt(0);
		}
		return null;
	}

	private static float backWidth(View row) {
		View back = backView(row);
		if (back != null && back.getWidth() > 0) {
			return back.getWidth();
		}
		return row == null ? 0 : row.getWidth();
	}

	/**
	 * Hands out the rows of the wrapped adapter with the front and back views wired up.
	 */
	private class SwipeAdapter extends WrappingListAdapter {

		SwipeAdapter(ListAdapter adapter) {
			super(adapter);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = adapter.getView(position, convertView, parent);
			View front = frontView(row);
			View back = backView(row);
			// a view the adapter gave a click listener of its own keeps it
			if (front != null) {
				front.setTranslationX(position == openPosition ? openOffset : 0);
				if (!front.hasOnClickListeners()) {
					front.setOnClickListener(frontClickListener);
				}
				if (openOnLongPress) {
					front.setOnLongClickListener(frontLongClickListener);
				} else {
					front.setOnLongClickListener(null);
					front.setLongClickable(false);
				}
			}
			if (back != null && !back.hasOnClickListeners()) {
				back.setOnClickListener(backClickListener);
			}
			if (front == null && !row.hasOnClickListeners()) {
				row.setOnClickListener(frontClickListener);
			}
			return row;
		}
	}
}
