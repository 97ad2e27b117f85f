/*
 * Adds a trader row once its icon has loaded: the drawable is set on the item before the item
 * enters the fragment's adapter, and then the list is refreshed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.graphics.drawable.Drawable;

import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.mobile_core.utils.ImageCallback;

class TraderListIconCallback implements ImageCallback {
	final TraderListFragment fragment;
	final ListItem item;
	
	TraderListIconCallback(TraderListFragment fragment, ListItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		item.setIcon(imageDrawable);
		fragment.adapter.add(item);
		fragment.adapter.notifyDataSetChanged();
	}

}
