/*
 * Turns closed-position records into list rows showing goods, side and quantity, prices, times,
 * fee and profit or loss. The list is a clone taken at construction or in setItems, and a single
 * holder field carries the current row's views from getView into bindItem. Each newly inflated row
 * gets one FormsHideInfoListener for taps. A recycled row has its hidden detail area collapsed
 * before it is rebound, so details expanded for one record do not show on another.
 */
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
import com.taldevan.cddz.newfuncation.forms.mode.CloseFormItemData;

import java.util.ArrayList;

/**
 * @describe 平仓列表并配置器
 */
class CloseFormAdapter extends BaseAdapter {
    private ArrayList<CloseFormItemData> items;
    /**
     * Set in getView for the row being bound and read by bindItem right after, so it refers to one
     * row at a time.
     */
    private CloseFormHolder holder;
    View hideInfoView;
    final FormCloseFragment fragment;

    public CloseFormAdapter(FormCloseFragment fragment,
                            ArrayList<CloseFormItemData> items) {
        this.fragment = fragment;
        this.items = (ArrayList<CloseFormItemData>) items.clone();
    }

    private void bindItem(int position) {
        // Quantity is rounded to zero decimals but stays a double, so string concatenation prints
        // it with a decimal point: a rounded value of 3 shows as 3.0 between the side label and
        // the lot unit.
        double qty = DecimalMath.round(Double.valueOf(items.get(position)
                .getQty()), 0);

        String sideText = "";
        // A side of s in either case gives the sell label, and every other value gives the buy
        // label. A null side throws NullPointerException.
        if (items.get(position).getSide().equalsIgnoreCase("s")) {
            sideText = "卖" + qty + "手";
        } else {
            sideText = "买" + qty + "手";
        }
        holder.buySaleNum.setText(sideText);

        holder.goodsName.setText(items.get(position).getGoodsName());
        holder.openPrice.setText(GlobalUtils
                .formatPrice(items.get(position).getOpenPrice()));
        holder.closePrice.setText(GlobalUtils.formatPrice(items.get(position)
                .getClosePrice()));
        holder.time.setText(GlobalUtils.formatShortDateTime(items
                .get(position).getTime()));
        holder.number.setText(items.get(position).getNumber());
        holder.openId.setText(items.get(position).getOpenId());
        holder.openTime.setText(GlobalUtils.formatShortDateTime(items
                .get(position).getOpenTime()));

        // Fee and profit or loss are parsed from strings with Double.valueOf before formatting, so
        // non-numeric text makes binding fail with NumberFormatException.
        double poundage = Double.valueOf(items.get(position).getPoundage());
        holder.poundage.setText(GlobalUtils.formatDecimal(poundage));

        double profitLoss = Double.valueOf(items.get(position)
                .getProfitLoss());
        holder.lose.setText("盈亏：" + GlobalUtils.formatDecimal(profitLoss));
    }

    public void setItems(ArrayList<CloseFormItemData> items) {
        this.items = (ArrayList<CloseFormItemData>) items.clone();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new CloseFormHolder(this);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.form_close_item, null);

            holder.goodsName = (TextView) convertView
                    .findViewById(R.id.w_close_goods_name);
            holder.buySaleNum = (TextView) convertView
                    .findViewById(R.id.w_buy_sale_num);
            holder.openPrice = (TextView) convertView
                    .findViewById(R.id.w_close_open_price);
            holder.closePrice = (TextView) convertView
                    .findViewById(R.id.w_close_price);
            holder.time = (TextView) convertView.findViewById(R.id.w_time);
            holder.lose = (TextView) convertView.findViewById(R.id.w_lose);
            holder.openTime = (TextView) convertView
                    .findViewById(R.id.w_open_time_value);
            holder.openId = (TextView) convertView
                    .findViewById(R.id.w_open_id_value);
            holder.poundage = (TextView) convertView
                    .findViewById(R.id.w_poundage_position_value);
            holder.number = (TextView) convertView
                    .findViewById(R.id.w_number_position_value);

            // The listener is attached only when the row is first inflated; recycled rows keep the
            // one they already have.
            convertView.setOnClickListener(new FormsHideInfoListener(this));

            convertView.setTag(holder);
        } else {
            holder = (CloseFormHolder) convertView.getTag();
            // 复用的行收起展开的详情
            convertView.findViewById(R.id.w_hide_info).setVisibility(View.GONE);
        }

        // 赋值
        bindItem(position);

        return convertView;
    }
}
