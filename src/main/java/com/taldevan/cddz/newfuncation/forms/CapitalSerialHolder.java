/*
 * Caches the five TextView references of one serial-number row, plus the adapter passed in when
 * built.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.widget.TextView;

/**
 * @describe 流水号holder
 */
class CapitalSerialHolder {
    TextView exchangeId;
    TextView change;
    TextView time;
    TextView serial;
    TextView changed;

    final CapitalSerialAdapter adapter;

    CapitalSerialHolder(CapitalSerialAdapter adapter) {
        this.adapter = adapter;
    }

}
