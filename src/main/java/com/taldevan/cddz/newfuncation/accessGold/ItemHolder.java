package com.taldevan.cddz.newfuncation.accessGold;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 出入金查询列表行holder
 */
class ItemHolder {
	/**
	 * View fields start null and are filled by whoever inflates the row; the adapter reference is
	 * final and set once by the constructor.
	 */
	ImageView imageView;
	TextView serialNumberText;
	TextView dataText;
	TextView bankText;
	TextView moneyText;
	TextView successText;
	TextView bankNameText;

	final AccessOutQueryAdapter adapter;

	ItemHolder(AccessOutQueryAdapter adapter) {
		this.adapter = adapter;
	}

}
