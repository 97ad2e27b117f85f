/*
 * Serves a fixed list of prebuilt views as ViewPager pages, titled from a parallel array that
 * needs at least as many entries as views. instantiateItem adds the page view to the container and
 * returns that same view as the page key, which is why isViewFromObject compares by identity.
 * destroyItem removes the view again.
 */
package com.taldevan.cddz.mmi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager适配器
 */

public class ViewPagerAdapter extends PagerAdapter {
		private List<View> views;
		private String[] titles;

		public ViewPagerAdapter(List<View> views, String[] titles) {
			this.views = views;
			this.titles = titles;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public boolean isViewFromObject(View v, Object object) {
			return v == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}
