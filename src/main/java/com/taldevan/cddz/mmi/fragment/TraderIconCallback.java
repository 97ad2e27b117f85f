/*
 * Completes one search result once its icon loads: the icon is set on the item, the item is added
 * to the adapter and the list is refreshed, and then progress is hidden.
 */
package com.taldevan.cddz.mmi.fragment;

import android.graphics.drawable.Drawable;

import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.mmi.adapter.ImageTextListAdapter;
import com.taldevan.cddz.mobile_core.utils.ImageCallback;

class TraderIconCallback implements ImageCallback {
	final QueryTraderFragment fragment;
	final ListItem item;
	final ImageTextListAdapter adapter;
	final BaseActivity activity;
	
	TraderIconCallback(QueryTraderFragment fragment, ListItem item, ImageTextListAdapter adapter, BaseActivity activity) {
		this.fragment = fragment;
		this.item = item;
		this.adapter = adapter;
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		item.setIcon(imageDrawable);
		// The item is added inside this callback, so rows appear in the order the icon callbacks
		// fire.
		adapter.add(item);
		adapter.notifyDataSetChanged();
		activity.hideProgress();
	}

}
