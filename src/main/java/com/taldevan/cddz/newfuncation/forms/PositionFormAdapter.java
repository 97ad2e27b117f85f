package com.taldevan.cddz.newfuncation.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.newfuncation.forms.mode.PositionFormItemData;

import java.util.ArrayList;

/**
 * 持仓单
 */
public class PositionFormAdapter extends BaseAdapter {

	private ArrayList<PositionFormItemData> items;
	final FormsPositionFragment fragment;
	private PositionViewHolder viewHolder;
	/**
	 * The detail panel opened last, which PositionItemClickListener closes before opening another.
	 * Because rows are reused, it can sit in a row now bound to a different item.
	 */
	View hideInfoView;

	/**
	 * Keeps a shallow clone of the list, so later changes to the caller's list do not change the
	 * rows shown.
	 */
	public PositionFormAdapter(FormsPositionFragment fragment, ArrayList items) {
		this.fragment = fragment;
		// 持有一份ArrayList副本
		this.items = (ArrayList<PositionFormItemData>) items.clone();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means a new row. Inflate it, look up its views once and store them in
		// the tag.
		if (convertView == null) {
			viewHolder = new PositionViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.form_position_item, null);
			// 商品代码
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.w_goods_name);
			// 开仓价格
			viewHolder.openPrice = (TextView) convertView.findViewById(R.id.w_open_price);
			// 结算价格
			viewHolder.settle = (TextView) convertView.findViewById(R.id.w_settle);
			// 持仓单下单时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.w_time);
			// 倍数：持仓数量
			viewHolder.buySaleNum = (TextView) convertView.findViewById(R.id.w_buy_sale_num);
			// 盈亏
			viewHolder.profitLoss = (TextView) convertView.findViewById(R.id.w_lose);
			// 止盈止损--其中止盈：
			viewHolder.stopUp = (TextView) convertView.findViewById(R.id.w_stop_up_value);
			viewHolder.stopDown = (TextView) convertView.findViewById(R.id.w_stop_down_value);
			// 手续费：平仓
			viewHolder.poundage = (TextView) convertView.findViewById(R.id.w_poundage_position_value);
			// 同质持仓数量
			viewHolder.positionNumber = (TextView) convertView
					.findViewById(R.id.w_number_position_value);

			convertView.setOnClickListener(new PositionItemClickListener(this));
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PositionViewHolder) convertView.getTag();
			// 复用的行收起展开的详情
			convertView.findViewById(R.id.w_hide_info).setVisibility(View.GONE);
		}

		// bindItem reads the viewHolder field, so it must run after the field is set for this row.
		bindItem(position);

		return convertView;
	}

	/**
	 * 给列表Item 绑定数据
	 * 
	 * @param position
	 */
	private void bindItem(int position) {
		// 商品代码
		viewHolder.goodsName.setText(items.get(position).getGoodsName());
		// 买/卖
		String buySale = items.get(position).getBuySell();
		double quantity = Double.valueOf(items.get(position).getQuantity());
		// qty is a double, so a whole quantity prints with a trailing ".0", for example 买2.0手.
		double qty = DecimalMath.round(quantity, 3);
		// Only "b" is shown as buy. Every other value is shown as sell, and a null value throws.
		if (buySale.equals("b")) {
			viewHolder.buySaleNum.setText("买" + qty + "手");
		} else {// "卖开";
			viewHolder.buySaleNum.setText("卖" + qty + "手");
		}
		// 结算价
		double settle = Double.valueOf(items.get(position).getSettlePrice());
		viewHolder.settle.setText(GlobalUtils.formatDecimal(settle));
		// 盈亏
		double profitLoss = Double.valueOf(items.get(position).getProfitLoss());
		viewHolder.profitLoss.setText("盈亏：" + GlobalUtils.formatDecimal(profitLoss));
		// 止盈
		double stopUp = Double.valueOf(items.get(position).getStopUp());
		viewHolder.stopUp.setText(GlobalUtils.formatDecimal(stopUp));
		// 止损
		double stopDown = Double.valueOf(items.get(position).getStopDown());
		viewHolder.stopDown.setText(GlobalUtils.formatDecimal(stopDown));
		// 开仓价格
		double openPrice = Double.valueOf(items.get(position).getOpenPrice());
		viewHolder.openPrice.setText(GlobalUtils.formatDecimal(openPrice));
		// 平仓手续费
		double poundage = Double.valueOf(items.get(position).getPoundage());
		viewHolder.poundage.setText(GlobalUtils.formatDecimal(poundage));
		// 下单时间
		viewHolder.time.setText(GlobalUtils.formatShortDateTime(items.get(position)
				.getTime()));
		// 同质持仓数量
		viewHolder.positionNumber.setText(items.get(position).getPositionNumber());
	}

	/**
	 * 替换列表数据并刷新
	 * 
	 */
	public void updateItems(ArrayList<PositionFormItemData> data) {
		// 持有一份ArrayList副本
		items = (ArrayList<PositionFormItemData>) data.clone();
		// Makes the list ask getCount again and rebind the visible rows from the new copy.
		notifyDataSetChanged();
	}

}
