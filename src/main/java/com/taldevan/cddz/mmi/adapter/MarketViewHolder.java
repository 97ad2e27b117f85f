package com.taldevan.cddz.mmi.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 描述：报价列表映射类
 *
 */
class MarketViewHolder {
    final MarketAdapter adapter; // 适配器

    MarketViewHolder(MarketAdapter adapter) {
        this.adapter = adapter;
    }

    TextView marketItem1;// 0产品
    ImageView marketItem2;
    TextView marketItem3;// 1最新
    TextView marketItem4;// 2涨幅
    TextView marketItem5;// 3最高
    TextView marketItem6;// 4最低
    TextView marketItem7;// 5现量
    TextView marketItem8;// 6时间
    ImageView marketItem9;
    TextView marketItem10;// 8买价
    TextView marketItem11;// 9卖价
    TextView popItem1;// 22起售量
    TextView popItem11;// 13可成交量
    TextView popItem2;// 24增幅
    TextView popItem21;// 增幅金额
    TextView popItem01;// 16卖价
    TextView popItem011;// 昨收
    TextView popItem02;// 卖价增幅
    TextView popItem021;// 卖价增幅金额
    Button popItem3;// 17买规格
    TextView popItem4;// 18买规格
    Button popItem5;// 19买价的单位
    TextView popItem6;// 20隐藏下市价
    Button popItem7;// 21隐藏下市价单位
    TextView popItem8;// 22起售量单位
    Button popItem9;// 23出厂

    TextView marketArrow;// 价格箭头
    TextView marketDivider;// 分割线
}
