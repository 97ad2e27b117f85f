/*
 * Lists closed positions from the global CTs records. buildItems copies each record into a
 * CloseFormItemData, resolving its goods code through the application's goods map, and
 * CloseFormAdapter displays the rows. refresh toggles the no-data tip, replaces the adapter items,
 * and fills the poundage and position labels from the CTs summary values. All of these are read
 * from global state at call time, so the fragment keeps no data between refreshes.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.newfuncation.data.ListCTsData;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;
import com.taldevan.cddz.newfuncation.forms.mode.CloseFormItemData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 平仓单信息
 */
public class FormCloseFragment extends FormFragment implements FormCallback {
	private View rootView;
	private FormsFragment formsFragment;
	private ListView closeList;
	private TextView poundageText;
	private TextView positionText;

	/**
	 * Kept as a field so refresh can hand it new items without fetching it back from the ListView.
	 */
	private CloseFormAdapter closeAdapter;

	public FormCloseFragment() {
	}

	public FormCloseFragment(FormsFragment formsFragment) {
		this.formsFragment = formsFragment;
	}

	private void bindViews() {
		closeList = (ListView) rootView.findViewById(R.id.close_info_list);
		closeAdapter = new CloseFormAdapter(this, buildItems());
		closeList.setAdapter(closeAdapter);

		poundageText = (TextView) rootView.findViewById(R.id.w_poundage);
		positionText = (TextView) rootView.findViewById(R.id.w_form_position);
	}

	private ArrayList<CloseFormItemData> buildItems() {

		HashMap<String, Quote> goods = GlobalApplication.getInstance()
				.getGoodsMap();
		ArrayList<ListCTsData> closeInfos = GlobalApplication.getInstance()
				.getListInfo().getCTsList();
		ArrayList<CloseFormItemData> itemDatas = new ArrayList<CloseFormItemData>();

		// Each CTs record yields exactly one row in the same order. An empty list yields an empty
		// row list.
		for (int i = 0; i < closeInfos.size(); i++) {

			CloseFormItemData itemData = new CloseFormItemData();

			itemData.setBuyOrSell(closeInfos.get(i).getBuyOrSell());
			itemData.setCloseCharge(closeInfos.get(i).getCloseCharge());
			itemData.setCloseTradeNo(closeInfos.get(i).getCloseTradeNo());
			itemData.setQty(closeInfos.get(i).getQty());
			itemData.setClosePrice(closeInfos.get(i).getClosePrice());
			itemData.setCloseData(closeInfos.get(i).getCloseData());
			itemData.setCloseType(closeInfos.get(i).getCloseType());

			// When the goods map holds a Quote for this code, that Quote's goods code is used.
			// Otherwise the raw code from the record is kept, so goods missing from the map still
			// show their code.
			if (goods.get(closeInfos.get(i).getGoodsCode()) == null) {
				itemData.setGoodsCode(closeInfos.get(i).getGoodsCode());
			} else {
				itemData.setGoodsCode(goods.get(closeInfos.get(i).getGoodsCode())
						.getGoodsCode());
			}
			itemData.setOpenTradeNo(closeInfos.get(i).getOpenTradeNo());
			itemData.setOpenPrice(closeInfos.get(i).getOpenPrice());
			itemData.setOpenDate(closeInfos.get(i).getOpenDate());
			itemData.setPL(closeInfos.get(i).getPL());

			itemDatas.add(itemData);
		}
		return itemDatas;
	}

	private void updateTips() {
		// Builds the whole row list only to test its size, so the tip reflects the CTs list as it
		// is at this moment.
		if (buildItems().size() > 0) {
			rootView.findViewById(R.id.w_data_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.w_tips_area).setVisibility(View.GONE);
		} else {
			((TextView) rootView.findViewById(R.id.w_tips_area))
					.setText(R.string.no_data);
			rootView.findViewById(R.id.w_data_area).setVisibility(View.GONE);
			rootView.findViewById(R.id.w_tips_area).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void refresh() {
		// The tip is updated first, then the rows and both labels, all from the same global list
		// info.
		updateTips();
		closeAdapter.setItems(buildItems());
		poundageText.setText(GlobalApplication.getInstance().getListInfo()
				.getCTsout());
		positionText.setText(GlobalApplication.getInstance().getListInfo()
				.getCTssum());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.form_close_fragment, container,
				false);
		super.setFormContent(this);
		bindViews();
		// Only the tip area is set at creation. The poundage and position labels keep their layout
		// text until refresh or clearValues runs.
		updateTips();
		return rootView;
	}

	@Override
	public void refreshData() {
		// Only delegates to the base class and does not rebuild rows, so a refresh or refreshForm
		// call is needed to show new CTs data.
		super.refreshData();
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
	}

	@Override
	public void refreshForm() {
		refresh();
	}

	@Override
	public void clearValues() {
		super.clearValues();

		// Both labels are refilled from the current global summary after the base clear rather
		// than emptied.
		poundageText.setText(GlobalApplication.getInstance().getListInfo()
				.getCTsout());

		positionText.setText(GlobalApplication.getInstance().getListInfo()
				.getCTssum());
	}

}
