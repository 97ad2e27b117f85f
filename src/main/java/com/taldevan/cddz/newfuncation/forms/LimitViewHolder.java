package com.taldevan.cddz.newfuncation.forms;

import android.view.View;
import android.widget.TextView;

/**
 * @describe 限价单holder
 */
class LimitViewHolder {
    /**
     * Row views start null until the row is inflated; openCloseImage is a plain View, not a
     * TextView.
     */
    View openCloseImage;
    TextView goodsName;
    TextView buySaleNum;
    TextView limitPrice;
    TextView time;
    TextView stopUp;
    TextView stopDown;
    TextView deadline;
    TextView positionNumber;

    final LimitFormAdapter adapter;

    LimitViewHolder(LimitFormAdapter adapter) {
        this.adapter = adapter;
    }

}
