/*
 * Groups one close-detail row's seven text views with the adapter owning that row.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.TextView;

/***
 * 平仓明细每行的容器
 *
 */
class CloseDetailHolder {
    TextView line1,line2,line3,line4,line5,line6,line7;
    final CloseDetailAdapter owner;


    CloseDetailHolder(CloseDetailAdapter owner) {
        this.owner = owner;
    }

}
