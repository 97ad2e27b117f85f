package com.taldevan.cddz.newfuncation.forms;

import android.widget.TextView;

/**
 * @describe 持仓单holder
 */
class PositionViewHolder {
    /**
     * Text views of one position row, null until filled; the adapter is fixed at construction.
     */
    TextView goodsName;
    TextView openPrice;
    TextView settle;
    TextView time;
    TextView buySaleNum;
    TextView profitLoss;
    TextView stopUp;
    TextView stopDown;
    TextView poundage;
    TextView positionNumber;

    final PositionFormAdapter adapter;

    PositionViewHolder(PositionFormAdapter adapter) {
        this.adapter = adapter;
    }

}
