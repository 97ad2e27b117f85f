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

    TextView productText;// 0产品
    TextView quantityText;// 1起售量
    TextView priceText;// 2均价
    TextView averagePriceText;// 3平均价
    TextView amountText;// 4总金额
    TextView floatingProfitText;// 5浮动盈亏
    TextView markedProfitText;// 6盯市盈亏
    ImageView arrowIcon;// 7箭头图标
    TextView directionText;// 8方向
    TextView remarkText;// 9备注
}
