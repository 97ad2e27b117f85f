/*
 * Keeps one ImageTextListAdapter row's trade image, title text and selection mark, stored as that
 * row's view tag.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 品种界面Holder
 */
class ImageTextHolder {
    ImageView tradeImage;
    TextView titleText;
    ImageView selectImage;
    final ImageTextListAdapter owner;

    ImageTextHolder(ImageTextListAdapter owner) {
        this.owner = owner;
    }
}
