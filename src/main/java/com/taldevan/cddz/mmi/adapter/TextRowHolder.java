/*
 * Caches the five TextViews of one row together with its owning TotalAdapter.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.TextView;

class TextRowHolder {
	TextView line1, line2, line3, line4, line5;
    final TotalAdapter owner;
	TextRowHolder(TotalAdapter owner) {
		this.owner = owner;
	}
	
}
