/*
 * Caches a delivery row's TextView references so a recycled row can be refilled without repeating
 * findViewById; the adapter keeps it in the row's tag.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.widget.TextView;

class DeliveryViewHolder {
	final DeliveryFormAdapter adapter;

	DeliveryViewHolder(DeliveryFormAdapter adapter) {
		this.adapter = adapter;
	}

	// 商品名称
	public TextView goodsName;
	// 倍数：手数
	public TextView buySaleNum;
	// 成交价
	public TextView deliveryPrice;
	public TextView time;
	// 贷款
	public TextView loan;
	// 手续费:交割
	public TextView poundageDelivery;
	// 编号
	public TextView number;
}
