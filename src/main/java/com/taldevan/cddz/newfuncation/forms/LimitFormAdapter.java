/*
 * Feeds a ListView with order rows from a private copy of LimitFormItemData items. getView
 * inflates form_limit_item rows or reuses recycled ones through a LimitViewHolder kept in the row
 * tag, then bindItem fills that holder from the item at the position. Each new row gets a
 * LimitItemClickListener, which expands its w_hide_info section and records it in hideInfoView.
 * updateItems swaps in a new copy of the data and triggers a redraw.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.newfuncation.forms.mode.LimitFormItemData;

import java.util.ArrayList;

class LimitFormAdapter extends BaseAdapter {

	private ArrayList<LimitFormItemData> items;
	final FormsLimitFragment fragment;
	/**
	 * Holder of the row getView is currently filling; bindItem writes through it, so getView
	 * assigns it first.
	 */
	private LimitViewHolder viewHolder;
	/**
	 * Row section that LimitItemClickListener last expanded; the listener reads it and replaces
	 * it.
	 */
	View hideInfoView;

	public LimitFormAdapter(FormsLimitFragment fragment, ArrayList items) {
		this.fragment = fragment;
		// 持有一份ArrayList副本
		this.items = (ArrayList<LimitFormItemData>) items.clone();
	}

	/**
	 * 给Item 绑定数据
	 *
	 * @param position
	 */
	private void bindItem(int position) {
		// 止盈
		double stopUp = Double.valueOf(items.get(position).getStopUp());
		// getStopUp must hold text Double.valueOf can parse, otherwise it throws before the row is
		// filled.
		viewHolder.stopUp.setText(GlobalUtils.formatDecimal(stopUp));
		// 开或平：
		if (items.get(position).getOpenCloseType().equals("1")) {
			// Any open/close code other than "1" or "2" leaves the image's background as it was,
			// which on a recycled row is the previous item's.
			viewHolder.openCloseImage.setBackgroundResource(R.drawable.jian);
		} else if (items.get(position).getOpenCloseType().equals("2")) {
			viewHolder.openCloseImage.setBackgroundResource(R.drawable.ping);
		}
		// 止损
		double stopDown = Double.valueOf(items.get(position).getStopDown());
		viewHolder.stopDown.setText(GlobalUtils.formatDecimal(stopDown));
		// 商品代码
		viewHolder.goodsName.setText(items.get(position).getGoodsName());

		// 到期时间
		if (items.get(position).getDeadline().equals("1")) {
			// Deadline codes "1", "2" and "3" map to string resources; any other code leaves the
			// text from the previous binding.
			viewHolder.deadline.setText(R.string.trade_day);// 当日内
		} else if (items.get(position).getDeadline().equals("2")) {
			viewHolder.deadline.setText(R.string.trade_week);// 有效到本交易周收盘
		} else if (items.get(position).getDeadline().equals("3")) {
			viewHolder.deadline.setText(R.string.trade_always);// 长期有效
		}

		viewHolder.buySaleNum.setText(items.get(position).getBuySaleNum());

		viewHolder.limitPrice.setText(GlobalUtils.formatPrice(items.get(position).getLimitPrice()));
		viewHolder.time.setText(GlobalUtils.formatShortDateTime(items.get(position).getTime()));
		viewHolder.positionNumber.setText(items.get(position).getPositionNumber());

	}

	/**
	 * 替换列表数据并刷新
	 * 
	 */
	public void updateItems(ArrayList<LimitFormItemData> data) {
		// 持有一份ArrayList副本
		items = (ArrayList<LimitFormItemData>) data.clone();
		// Makes the list call getCount and getView again, so the rows show the new copy.
		notifyDataSetChanged();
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
		// The position is used as the id, so an id names a different item once the data is
		// replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No recycled row is available, so a row is inflated and its views are looked up once and
		// cached.
		if (convertView == null) {
			viewHolder = new LimitViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.form_limit_item, null);

			viewHolder.openCloseImage = convertView
					.findViewById(R.id.w_img_open_close);
			// 商品代码
			viewHolder.goodsName = (TextView) convertView.findViewById(R.id.w_goods_name);
			// 手数
			viewHolder.buySaleNum = (TextView) convertView.findViewById(R.id.w_buy_sale_num);
			// 交易单价
			viewHolder.limitPrice = (TextView) convertView.findViewById(R.id.w_limit_price);
			// 委单下单时间
			viewHolder.time = (TextView) convertView.findViewById(R.id.w_time);

			// 止盈
			viewHolder.stopUp = (TextView) convertView.findViewById(R.id.w_stop_up_value);
			// 止损
			viewHolder.stopDown = (TextView) convertView.findViewById(R.id.w_stop_down_value);
			// 到期时间
			viewHolder.deadline = (TextView) convertView.findViewById(R.id.w_deadline_value);
			// 同质持仓数量
			viewHolder.positionNumber = (TextView) convertView
					.findViewById(R.id.w_number_position_value);
		    // The listener is attached only at creation; recycled rows keep it.
		    convertView.setOnClickListener(new LimitItemClickListener(this));
			convertView.setTag(viewHolder);
		} else {
			// A recycled row returns the holder cached at creation, so bindItem can fill it
			// without new lookups.
			viewHolder = (LimitViewHolder) convertView.getTag();
			// 复用的行收起展开的详情
			convertView.findViewById(R.id.w_hide_info).setVisibility(View.GONE);
		}
		bindItem(position);

		return convertView;
	}

}
