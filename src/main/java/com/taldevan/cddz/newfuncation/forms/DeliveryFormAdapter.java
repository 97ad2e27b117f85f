/*
 * Feeds a ListView with rows built from a private copy of DeliveryFormItemData items, reusing
 * recycled rows through a DeliveryViewHolder kept in each row's tag. Each newly inflated row gets
 * a DeliveryItemClickListener, which expands the row's w_hide_info section and records it on the
 * fragment, so expanding one row collapses the one opened before.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.taldevan.cddz.R;
import com.taldevan.cddz.newfuncation.forms.mode.DeliveryFormItemData;

import java.util.ArrayList;

/**
 * 交割单
 *
 */
public class DeliveryFormAdapter extends BaseAdapter {
    
    /**
     * Shallow copy of the list given to the constructor, so later adds or removes on the caller's
     * list do not change the row count.
     */
    private ArrayList<DeliveryFormItemData> items;
    final FormDeliveryFragment fragment;
    /**
     * Holder of the row getView is currently handling; bindItem works on this field, so getView
     * assigns it before calling bindItem.
     */
    private DeliveryViewHolder viewHolder;

    public DeliveryFormAdapter(FormDeliveryFragment fragment, ArrayList items) {
        this.fragment = fragment;
        //持有一份ArrayList副本  
        this.items = (ArrayList<DeliveryFormItemData>) items.clone();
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
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are looked up once and cached in the holder.
        if (convertView == null) {
            viewHolder = new DeliveryViewHolder(this);
            convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.form_delivery_item, null);
            // 商品名称
            viewHolder.goodsName = convertView.findViewById(R.id.w_goods_name);
            // 倍数：手数
            viewHolder.buySaleNum = convertView.findViewById(R.id.w_buy_sale_num);
            // 成交价格
            viewHolder.deliveryPrice = convertView.findViewById(R.id.w_delivery_price);
            viewHolder.time = convertView.findViewById(R.id.w_time);
            viewHolder.loan = convertView.findViewById(R.id.w_loan);
            viewHolder.poundageDelivery = convertView.findViewById(R.id.w_poundage_delivery);
            viewHolder.number = convertView.findViewById(R.id.w_number);

            // The listener is attached only when a row is created, so a recycled row keeps its
            // single listener instead of gaining another.
            convertView.setOnClickListener(new DeliveryItemClickListener(this));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeliveryViewHolder) convertView.getTag();
            // 复用的行收起展开的详情
            convertView.findViewById(R.id.w_hide_info).setVisibility(View.GONE);
        }

        bindItem(position);

        return convertView;
    }

	private void bindItem(int position) {
	}
	
}
