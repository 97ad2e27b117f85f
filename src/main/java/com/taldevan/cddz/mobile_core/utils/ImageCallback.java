/*
 * Callback that receives a loaded image drawable together with its source URL.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
	public void onImageLoaded(Drawable imageDrawable, String imageUrl);
}
