/*
 * Shows a loaded trader icon as the background of the fragment's picture view;
 * setBackgroundDrawable is deprecated, which is why the warning is suppressed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.graphics.drawable.Drawable;

import com.taldevan.cddz.mobile_core.utils.ImageCallback;

class TraderInfoIconCallback implements ImageCallback {
	final TraderInfoFragment fragment;

	TraderInfoIconCallback(TraderInfoFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		fragment.traderPic.setBackgroundDrawable(imageDrawable);	
	}

}
