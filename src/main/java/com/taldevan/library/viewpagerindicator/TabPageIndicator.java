/*
 * Shows a scrollable row of text tabs for a ViewPager's pages and keeps the bold, selected tab in
 * step with the shown page in both directions. setViewPager builds one tab per adapter page and
 * registers the indicator as the pager's page listener. A tap sets the pager's page, and a page
 * change from swiping reselects the tab. Page events are then passed to an optional outside
 * listener.
 */
package com.taldevan.library.viewpagerindicator;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled with the adapter's page titles.
 * A tap on a tab shows its page; the tab of the shown page is selected (bold).
 * Page changes are passed on to the listener given to setOnPageChangeListener.
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/**
	 * Child i is the tab for page i, since tabs are added in page order.
	 */
	private final LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageChangeListener;

	private final View.OnClickListener tabClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tapped tab's position in the row is its page index.
			setCurrentItem(tabLayout.indexOfChild(v));
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// A WRAP_CONTENT width lets the row grow wider than the view, so it can scroll.
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Must run before setCurrentItem or any tab tap, since both use viewPager.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This replaces any listener already on the pager; outside code should listen through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(this);
		// Clearing first lets a repeat call rebuild the tabs for a changed adapter.
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = (adapter == null) ? 0 : adapter.getCount();
		// Converts 12 dp to pixels, e.g. 24 px at a density of 2.0.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			// A null page title gives an empty tab.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			tab.setOnClickListener(tabClickListener);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
		selectTab(pager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		viewPager.setCurrentItem(item);
		// Selects the tab right away as well as through onPageSelected.
		selectTab(item);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = (i == position);
			tab.setSelected(selected);
			tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
			if (selected) {
				// Centres the selected tab: with tab left 300, tab width 100 and view width 400,
				// it scrolls to 300 - 150 = 150, putting the tab at 150 to 250 on screen.
				scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tab is updated before the outside listener hears of the change.
		selectTab(position);
		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
