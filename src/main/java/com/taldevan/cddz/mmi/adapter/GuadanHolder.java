/*
 * Groups the seven text views of one pending-order row with its owning adapter.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.TextView;

/***
 * 挂单列表每行的容器
 *
 */
class GuadanHolder {
    TextView line1, line2, line3, line4, line5, line6, line7;
    final GuadanAdapter owner;


    GuadanHolder(GuadanAdapter owner) {
        this.owner = owner;
    }

}
