/*
 * Shows capital serial entries from the application-wide list info. Each MFRs record becomes a row
 * for CapitalSerialAdapter, and the MFRs sum fills a total label. refresh, refreshForm,
 * refreshData and onDataChanged each rebuild the rows from the global list rather than keep their
 * own copy, so views must be bound before any of them run.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.newfuncation.data.ListMFRsData;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;
import com.taldevan.cddz.newfuncation.forms.mode.CapitalSerialItemData;

import java.util.ArrayList;

/**
 * 账户明细
 */
public class CapitalSeriaNumberFragment extends FormFragment implements
		FormCallback {
	/**
	 * Null until onCreateView inflates the layout, and every view lookup here goes through it.
	 */
	private View rootView;
	private FormsFragment formsFragment;
	private TextView totalText;
	private ListView serialList;


	public CapitalSeriaNumberFragment() {
	}

	public CapitalSeriaNumberFragment(FormsFragment formsFragment) {
		this.formsFragment = formsFragment;
	}
	
	private void updateVisibility() {
		// An empty MFRs list shows the no-data tip. A non-empty list also calls refresh, so
		// callers that refresh right after rebuild the rows twice.
		if (GlobalApplication.getInstance().getListInfo().getMFRsList().size() > 0) {
			rootView.findViewById(R.id.w_data_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.w_tips_area).setVisibility(View.GONE);
			refresh();
		} else {
			((TextView) rootView.findViewById(R.id.w_tips_area))
					.setText(R.string.no_data);
			rootView.findViewById(R.id.w_tips_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.w_data_area).setVisibility(View.GONE);
		}
	}

	private ArrayList<CapitalSerialItemData> buildItems() {
		ArrayList<ListMFRsData> mfRsDatas = GlobalApplication.getInstance()
				.getListInfo().getMFRsList();
		ArrayList<CapitalSerialItemData> serialItemDatas = new ArrayList<CapitalSerialItemData>();


		// Copies five fields per record in list order, so row i matches MFRs entry i. An empty
		// list gives an empty row list.
		for (int i = 0; i < mfRsDatas.size(); i++) {
			CapitalSerialItemData serialItemData = new CapitalSerialItemData();

			serialItemData.setBalance(mfRsDatas.get(i).getBalance());
			serialItemData.setAmount(mfRsDatas.get(i).getAmount());
			serialItemData.setRelationTicket(mfRsDatas.get(i).getRelationTicket());
			serialItemData.setType(mfRsDatas.get(i).getType());
			serialItemData.setExecuteDate(mfRsDatas.get(i).getExecuteDate());
			serialItemDatas.add(serialItemData);

		}
		return serialItemDatas;
	}

	private void bindViews() {
		totalText = (TextView) rootView.findViewById(R.id.w_serial_capital);

		serialList = (ListView) rootView.findViewById(R.id.serial_info_list);
		// The adapter is created once with the current rows, and refresh later swaps its items
		// instead of replacing it.
		serialList.setAdapter(new CapitalSerialAdapter(this, buildItems()));
	}

	
	/**
	 * Relies on bindViews having set a CapitalSerialAdapter, since the cast fails for any other
	 * adapter.
	 */
	@Override
	public void refresh() {
		((CapitalSerialAdapter) serialList.getAdapter())
				.setItems(buildItems());
		totalText.setText(GlobalApplication.getInstance().getListInfo()
				.getMFRsum());
	}

	@Override
	public void onDataChanged() {
		refresh();
		super.onDataChanged();
	}
	
	@Override
	public void refreshForm() {
		updateVisibility();
		refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.capital_serial_number_fragment,
				container, false);
		super.setFormContent(this);

		// bindViews must come before updateVisibility, because a non-empty list makes it call
		// refresh, which reads serialList and totalText.
		bindViews();
		updateVisibility();
		return rootView;
	}

	@Override
	public void refreshData() {
		super.refreshData();
		updateVisibility();
		refresh();
	}

	@Override
	public void onVisibilityChanged(boolean isVisible) {
		
	}
	
	@Override
	public void clearValues() {
		super.clearValues();
		// After the base class clears values, the total is re-read from the global list info
		// rather than blanked.
		totalText.setText(GlobalApplication.getInstance().getListInfo()
				.getMFRsum());
	}


	
}
