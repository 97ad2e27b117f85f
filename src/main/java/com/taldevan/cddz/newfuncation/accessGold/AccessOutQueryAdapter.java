/*
 * Backs a list of transfer records. The constructor and setItems each keep a shallow copy of the
 * given list. getView inflates or recycles a row, stores its view lookups in an ItemHolder tag,
 * and then bindItem fills that row from the record at the same position. The status column depends
 * on the global to-gold state, so the same record can render differently when that state changes,
 * and rows are only redrawn after setItems calls notifyDataSetChanged.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.newfuncation.accessGold.mode.AccessOutQueryItemData;

import java.util.ArrayList;

public class AccessOutQueryAdapter extends BaseAdapter{
	final AccessOutQueryFragment fragment;
	private ArrayList<AccessOutQueryItemData> items;
	/**
	 * Holds the views of the row most recently prepared by getView. bindItem reads this field, so
	 * getView must set it before calling bindItem for the same row.
	 */
	private ItemHolder holder;
	public AccessOutQueryAdapter(AccessOutQueryFragment fragment,ArrayList items){
		this.fragment =fragment;
		// Because of the clone, later edits to the caller's list are not seen until setItems is
		// called again; the record objects themselves are shared.
		this.items = (ArrayList<AccessOutQueryItemData>)items.clone();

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
		// Positions double as ids, so an id follows the list order rather than a record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// On a row's first use the layout is inflated once and each view is cached, so
			// recycled rows skip findViewById.
			holder = new ItemHolder(this);

			convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.access_out_check_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.w_img_access_out);
			holder.serialNumberText = (TextView) convertView.findViewById(R.id.w_serial_number);
			holder.dataText = (TextView) convertView.findViewById(R.id.w_data);
			holder.bankText = (TextView) convertView.findViewById(R.id.w_bank_access_out);
			holder.moneyText = (TextView) convertView.findViewById(R.id.w_money_query);
			holder.successText = (TextView) convertView.findViewById(R.id.w_success);
			holder.bankNameText = (TextView) convertView.findViewById(R.id.w_bank_name);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		bindItem(position);
		return convertView;
	}
	private void bindItem(int position){
		// Only out/in types 2 and 6 set an icon background.
		if(items.get(position).getOutInType()==2){
			holder.imageView.setBackgroundResource(R.drawable.ru);
		}else if(items.get(position).getOutInType()==6){
			holder.imageView.setBackgroundResource(R.drawable.chu);
		}
            holder.bankNameText.setText(items.get(position).getBankName());
	    	holder.dataText.setText(GlobalUtils.formatShortDateTime(items.get(position).getDate()));
		    holder.bankText.setText(items.get(position).getCode());
		    holder.moneyText.setText(items.get(position).getAmount());
			// In state "2" the status is parsed as an integer. Codes 0, 1 and 2 map to the wait,
			// success and fail strings in white, green and red, and any other number leaves the
			// text as it was.
			if(GlobalApplication.getInstance().getToGold().getState().equals("2")) {
				if (Integer.parseInt(items.get(position).getStatus()) == 0) {
					holder.successText.setText(fragment.getString(R.string.smae_wait));
					holder.successText.setTextColor(Color.WHITE);
				} else if (Integer.parseInt(items.get(position).getStatus()) == 1) {
					holder.successText.setText(fragment.getString(R.string.smae_success));
					holder.successText.setTextColor(Color.GREEN);
				} else if (Integer.parseInt(items.get(position).getStatus()) == 2) {
					holder.successText.setText(fragment.getString(R.string.smae_fail));
					holder.successText.setTextColor(Color.RED);
				}
			}else if(GlobalApplication.getInstance().getToGold().getState().equals("1")){
				if (Integer.parseInt(items.get(position).getStatus())==0){
					holder.successText.setText(fragment.getString(R.string.togold_success));
					holder.successText.setTextColor(Color.GREEN);
				}else if ( Integer.parseInt(items.get(position).getStatus())==-1){
					holder.successText.setText(fragment.getString(R.string.togold_false));
					holder.successText.setTextColor(Color.RED);
				}else if(items.get(position).getStatus().equals("-6016")){
					holder.successText.setText(fragment.getString(R.string.togold_landing));
					holder.successText.setTextColor(Color.WHITE);
				}else if(items.get(position).getStatus().equals("-5016")){
					holder.successText.setText(fragment.getString(R.string.togold_execute));
					holder.successText.setTextColor(Color.WHITE);
				}else if(items.get(position).getStatus().equals("-5020")){
					holder.successText.setText(fragment.getString(R.string.togold_false));
					holder.successText.setTextColor(Color.WHITE);
				}else
				{
					holder.successText.setText(items.get(position).getStatus());
					holder.successText.setTextColor(Color.WHITE);
				}
			}
		    holder.serialNumberText.setText(items.get(position).getSerialNumber());
	}
	public void setItems(ArrayList<AccessOutQueryItemData> items) {
		this.items = (ArrayList<AccessOutQueryItemData>)items.clone();
		this.notifyDataSetChanged();
	}
}
