/*
 * Editing screen where each goods code in the global code list gets a checkbox row for whether it
 * is active. loadGoods builds the rows and adapter from the global list, and saveSelection writes
 * each checked state back to the quote at the same index and stores the codes of unchecked goods
 * in settings.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.adapter.EditItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketEditFragment extends BaseFragment {

	/**
	 * Stays null when the goods map was empty at creation, and then saveSelection does nothing.
	 */
	EditItemAdapter adapter = null;

	private ListView goodsListView;

	private Button backButton;
	private Button saveButton;

	private View.OnClickListener clickListener = new MarketEditClickListener(this);

	public static MarketEditFragment newInstance() {
		final MarketEditFragment frag = new MarketEditFragment();
		return frag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.edit_marketview, container, false);
		bindViews(view);
		loadGoods();
		return view;
	}

	private void bindViews(View view) {

		goodsListView = (ListView) view.findViewById(R.id.Edit_GoodsList);
        goodsListView.setOnItemClickListener(new MarketEditItemClickListener(this));
		backButton = (Button) view.findViewById(R.id.Edit_Back);
		saveButton = (Button) view.findViewById(R.id.Edit_Save);
		bindButtons();
	}

	private void bindButtons() {


		backButton.setOnClickListener(clickListener);
		saveButton.setOnClickListener(clickListener);
	}



	/**
	 * 保存选中的商品
	 */
	final void saveSelection() {
		if (adapter != null) {
			String value = "";
			Boolean needUnregister = true;
			// Row i is matched to getGoodsByIndex(i), so the adapter order must equal the
			// code-list order used in loadGoods. Unchecked codes are joined with a trailing comma,
			// e.g. A and C unchecked give "A,C,", and all checked gives an empty string.
			for (int i = 0; i < adapter.checkedStates.size(); i++) {
				Boolean active = adapter.checkedStates.get(i);
				Quote aItem = GlobalApplication.getInstance().getGoodsByIndex(i);
				aItem.setActive(active);
				if (!active){
					value += aItem.getGoodsCode() + ",";
				}
			}

			// 保存商品列表
			GlobalApplication.getInstance().getSettings().setHiddenGoods(value);
			// The hidden list is set in memory first and then persisted by saveSettings.
			GlobalApplication.getInstance().saveSettings();


		}
	}

	/**
	 * 加载商品信息
	 */
	private void loadGoods() {
		if (!GlobalApplication.getInstance().getGoodsMap().isEmpty()) {


			ArrayList<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();

			final ArrayList<String> codeList = GlobalApplication.getInstance().getCodeList();

			for (int index = 0; index < codeList.size(); index++) {
				final Quote goodsItem = GlobalApplication.getInstance().getGoodsByIndex(index);
				HashMap<String, Object> queryItem = new HashMap<String, Object>();
				queryItem.put("L1", goodsItem.getGoodsCode());
				// The active flag is stored as the string "true" or "false" for the adapter's
				// checkbox column.
				queryItem.put("L2", String.valueOf(goodsItem.isActive()));
				listData.add(queryItem);
			}
			adapter = new EditItemAdapter(getActivity(), listData, R.layout.edit_items, new String[] { "L1", "L2" }, new int[] { R.id.mMarket_CheckBox });
			goodsListView.setAdapter(adapter);
		}
	}

}
