package com.taldevan.cddz.mobile_core.ctrl.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a scrolling view between a header and a footer. Pulling the view down past its top
 * shows the header and, when released far enough, calls onPullDownToRefresh; pulling it up past
 * its bottom does the same with the footer and onPullUpToRefresh. onRefreshComplete() hides them.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are allowed. */
	public static enum Mode {
		DISABLED, BOTH
	}

	public static interface OnRefreshListener2<V extends View> {
		/** The view was pulled down from its top and released. */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		/** The view was pulled up from its bottom and released. */
		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	// how far (px) a pull must go to refresh when released
	private final float pullThreshold;

	private Mode mode = Mode.BOTH;
	private OnRefreshListener2<T> refreshListener;
	private boolean refreshing;
	private int pull = PULL_NONE;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		pullThreshold = 60 * context.getResources().getDisplayMetrics().density;

		header = new LoadingLayout(context, "下拉刷新", "松开刷新");
		footer = new LoadingLayout(context, "上拉加载更多", "松开加载更多");
		refreshableView = createRefreshableView(context, attrs);

		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	/** Creates the scrolling view this layout holds. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the view is scrolled to its very top. */
	protected abstract boolean isReadyForPullDown();

	/** Whether the view is scrolled to its very bottom. */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	/** The header shown while pulling down; it shows the last-updated label. */
	public LoadingLayout getLoadingLayoutProxy() {
		return header;
	}

	/** Ends a refresh: hides the header and the footer. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				pull = PULL_NONE;
				break;
			case MotionEvent.ACTION_MOVE: {
				float dy = ev.getY() - downY;
				if (dy > touchSlop && isReadyForPullDown()) {
					pull = PULL_DOWN;
				} else if (dy < -touchSlop && isReadyForPullUp()) {
					pull = PULL_UP;
				}
				break;
			}
			default:
				break;
		}
		return pull != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pull == PULL_NONE) {
			return super.onTouchEvent(ev);
		}
		LoadingLayout shown = (pull == PULL_DOWN) ? header : footer;
		float distance = (pull == PULL_DOWN) ? ev.getY() - downY : downY - ev.getY();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				shown.setVisibility(distance > 0 ? VISIBLE : GONE);
				shown.showPulling(distance >= pullThreshold);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				int done = pull;
				pull = PULL_NONE;
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= pullThreshold) {
					refreshing = true;
					shown.showRefreshing();
					if (refreshListener != null) {
						if (done == PULL_DOWN) {
							refreshListener.onPullDownToRefresh(this);
						} else {
							refreshListener.onPullUpToRefresh(this);
						}
					}
				} else {
					shown.setVisibility(GONE);
				}
				break;
			}
			default:
				break;
		}
		return true;
	}

	/**
	 * The header or footer: a state line ("pull", "release", "loading") and the last-updated line.
	 */
	public static class LoadingLayout extends LinearLayout {
		private final TextView stateText;
		private final TextView lastUpdatedText;
		private final String pullLabel;
		private final String releaseLabel;

		LoadingLayout(Context context, String pullLabel, String releaseLabel) {
			super(context);
			this.pullLabel = pullLabel;
			this.releaseLabel = releaseLabel;
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
			setPadding(padding, padding, padding, padding);
			stateText = new TextView(context);
			stateText.setGravity(Gravity.CENTER);
			stateText.setText(pullLabel);
			addView(stateText);
			lastUpdatedText = new TextView(context);
			lastUpdatedText.setGravity(Gravity.CENTER);
			lastUpdatedText.setVisibility(GONE);
			addView(lastUpdatedText);
		}

		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedText.setText(label);
			lastUpdatedText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
		}

		void showPulling(boolean farEnough) {
			stateText.setText(farEnough ? releaseLabel : pullLabel);
		}

		void showRefreshing() {
			stateText.setText("正在加载...");
		}
	}
}
