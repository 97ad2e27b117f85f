package com.taldevan.cddz.mmi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 描述：持仓列表映射类，维护持仓列表绘图资源
 */
class PositionViewHolder {
    final PositionAdapter adapter; // 适配器

    PositionViewHolder(PositionAdapter adapter) {
        this.adapter = adapter;
    }

    TextView orderNoText;// 0单号
    TextView quantityText;// 1起售量
    TextView timeText;// 2时间
    TextView goodsCodeText;// 3品种代码
    TextView priceText;// 4行情价
    TextView profitText;// 5盈亏
    TextView detailText;// 6买卖手数与建仓价、持仓价
    /**
     * The field numbering counts this icon, but the adapter's keys and viewIds skip it, so stop
     * loss is index 7.
     */
    ImageView arrowIcon;// 7箭头图标
    TextView stopLossText;// 8止损
    TextView takeProfitText;// 9止盈
}
