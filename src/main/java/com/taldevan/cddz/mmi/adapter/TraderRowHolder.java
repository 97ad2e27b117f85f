/*
 * Holds one trader-login row's trade image, title, selection mark and delete button with its
 * owning TraderListAdapter.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 交易登陆列表每行的容器
 */
class TraderRowHolder {
	ImageView tradeImage;
	TextView titleText;
	ImageView selectImage;
	Button deleteButton;
    final TraderListAdapter owner;
	TraderRowHolder(TraderListAdapter owner) {
		this.owner = owner;
	}
	
}
