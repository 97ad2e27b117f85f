/*
 * Shows delivery rows in a ListView backed by DeliveryFormAdapter. Views are bound once in
 * onCreateView, and the rows come from buildItems, which reads no global or passed-in data.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.newfuncation.forms.mode.DeliveryFormItemData;

import java.util.ArrayList;

/**
 * 交割单信息
 */
public class FormDeliveryFragment extends FormFragment {
	private View rootView;
	private ListView deliveryList;
	private TextView startDateText;
	private TextView endDateText;

	View hideInfoView;

	private void bindViews() {
		startDateText = (TextView) rootView.findViewById(R.id.w_start_date);
		endDateText = (TextView) rootView.findViewById(R.id.w_end_date);
		deliveryList = (ListView) rootView.findViewById(R.id.delivery_info_list);
		deliveryList
				.setAdapter(new DeliveryFormAdapter(this, buildItems()));

	}

	private ArrayList<DeliveryFormItemData> buildItems() {
		ArrayList<DeliveryFormItemData> itemDatas = new ArrayList<DeliveryFormItemData>();
		// One empty item is added seven times, so the list has seven rows sharing a single object,
		// and changing it changes every row.
		DeliveryFormItemData itemData = new DeliveryFormItemData();
		itemDatas.add(itemData);
		itemDatas.add(itemData);
		itemDatas.add(itemData);
		itemDatas.add(itemData);
		itemDatas.add(itemData);
		itemDatas.add(itemData);
		itemDatas.add(itemData);

		return itemDatas;
	}

	/**
	 * Only empties the tip text. The list rows and date labels stay as they are.
	 */
	@Override
	public void refreshForm() {
		((TextView) rootView.findViewById(R.id.w_tips_area)).setText("");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.form_delivery_fragment, container,
				false);

		// Binds the date labels and the list before the root view is returned. Unlike the other
		// forms, setFormContent is not called here.
		bindViews();
		return rootView;
	}

}
