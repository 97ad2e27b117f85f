package com.taldevan.cddz.newfuncation.forms;

import android.widget.TextView;

/**
 * @describe 平仓单holder
 */
class CloseFormHolder {
    /**
     * Row views of the close list start null; the adapter field is final and set only through the
     * constructor.
     */
    TextView goodsName;
    TextView buySaleNum;
    TextView openPrice;
    TextView closePrice;
    TextView time;
    TextView lose;
    TextView openTime;
    TextView openId;
    TextView poundage;
    TextView number;

    final CloseFormAdapter adapter;

    CloseFormHolder(CloseFormAdapter adapter) {
        this.adapter = adapter;
    }

}
