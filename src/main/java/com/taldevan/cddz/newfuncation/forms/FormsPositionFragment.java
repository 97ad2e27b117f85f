/*
 * Shows open positions. Each call to buildPositionItems copies the fields of the application's
 * global open-position list into display items and looks up goods names in the global goods map.
 * The items fill a PositionFormAdapter and switch between the data area and a no-data tip. onStart
 * fills two summary labels, fee and position, from the same global list data, while refresh and
 * refreshForm rebuild only the list and the empty state.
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
import com.taldevan.cddz.newfuncation.data.ListInfoData;
import com.taldevan.cddz.newfuncation.data.ListOTsData;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;
import com.taldevan.cddz.newfuncation.forms.mode.PositionFormItemData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 持仓类形态
 */
public class FormsPositionFragment extends FormFragment implements FormCallback {

    private View rootView;
    private FormsFragment parentFragment;

    private ListView positionList;
    private TextView feeText;
    private TextView positionText;

    /**
     * Public no-argument constructor that the framework uses when it recreates a fragment. An
     * instance made this way has no parent fragment.
     */
    public FormsPositionFragment() {
    }

    public FormsPositionFragment(FormsFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    private ArrayList<PositionFormItemData> buildPositionItems() {
        // 获取持仓数据
        ListInfoData listInfoData = GlobalApplication.getInstance()
                .getListInfo();
        HashMap<String, Quote> mapQuotes = GlobalApplication.getInstance()
                .getGoodsMap();

        ArrayList<ListOTsData> ots_list = listInfoData.getOTsList();

        final ArrayList<PositionFormItemData> positionItems = new ArrayList<PositionFormItemData>();
        for (int i = 0; i < ots_list.size(); i++) {
            PositionFormItemData item = new PositionFormItemData();

            item.setQty(ots_list.get(i).getQty());

            // 买卖方向
            item.setSide(ots_list.get(i).getBuyOrSell());

            item.setReckonPrice(ots_list.get(i).getReckonPrice());

            String goodsCode = ots_list.get(i).getGoodsCode();
            // When the goods map has no quote for the code, the raw code is shown; otherwise the
            // quote's getGoodsCode value is used.
            if (mapQuotes.get(goodsCode) == null) {
                item.setGoodsName(goodsCode);
            } else {
                item.setGoodsName(mapQuotes.get(goodsCode)
                        .getGoodsCode());
            }

            item.setOpenTradeNo(ots_list.get(i)
                    .getOpenTradeNo());
            item.setReckonPl(ots_list.get(i).getReckonPl());
            item.setOpenPrice(ots_list.get(i).getOpenPrice());
            item.setOpenCharge(ots_list.get(i).getOpenCharge());
            item.setStopLossPrice(ots_list.get(i).getSLPrice());
            item.setTakeProfitPrice(ots_list.get(i).getTPPrice());
            item.setOpenDate(ots_list.get(i).getOpenDate());

            positionItems.add(item);
        }

        return positionItems;
    }

    /**
     * Installs the adapter with the items present at creation and finds the two summary labels
     * that onStart fills.
     */
    private void initViews() {
        positionList = (ListView) rootView.findViewById(R.id.position_info_list);
        positionList.setAdapter(new PositionFormAdapter(this,
                buildPositionItems()));
        feeText = (TextView) rootView.findViewById(R.id.w_poundage);
        positionText = (TextView) rootView.findViewById(R.id.w_form_position);
    }

    /**
     * Builds a fresh item list only to test its size. Zero items hides the data area and shows the
     * tip with the no-data text.
     */
    private void updateEmptyState() {
        ArrayList<PositionFormItemData> items = buildPositionItems();
        if (items.size() > 0) {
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
        updateEmptyState();
        ((PositionFormAdapter) positionList.getAdapter())
                .updateItems(buildPositionItems());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.form_position_fragment, container, false);
        initViews();
        updateEmptyState();
        return rootView;
    }

    @Override
    public void refreshData() {
        super.refreshData();

    }

    @Override
    public void onVisibilityChanged(boolean b) {

    }

    @Override
    public void onStart() {
        // onStart runs after onCreateView, so feeText and positionText are already found. These
        // labels change only when onStart runs again, not on refresh or refreshForm.
        super.onStart();

        feeText.setText(GlobalApplication.getInstance()
                .getListInfo().getOTsout());
        positionText.setText(GlobalApplication.getInstance()
                .getListInfo().getOTssum());
    }

    @Override
    public void refreshForm() {
        // Same steps as refresh: the empty-state check and the adapter each rebuild the items from
        // the current global data.
        updateEmptyState();
        ((PositionFormAdapter) positionList.getAdapter())
                .updateItems(buildPositionItems());
    }
}
