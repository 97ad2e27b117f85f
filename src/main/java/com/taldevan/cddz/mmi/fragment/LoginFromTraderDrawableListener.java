/*
 * Image-load callback that puts the loaded drawable as the background of the login fragment's
 * guest image view, no matter which URL it came from.
 */
package com.taldevan.cddz.mmi.fragment;

import android.graphics.drawable.Drawable;

import com.taldevan.cddz.mobile_core.utils.ImageCallback;

/**
 * 图片加载完成后，设为登录页图片的背景
 */
class LoginFromTraderDrawableListener implements ImageCallback {
    final LoginFromTraderFrag fragment;
    LoginFromTraderDrawableListener( LoginFromTraderFrag fr ) {
        fragment = fr;
    }
    @Override
    public void onImageLoaded( Drawable drawable,
                               String imageUrl ) {
        fragment.guestImage.setBackgroundDrawable(drawable);
    }
}
