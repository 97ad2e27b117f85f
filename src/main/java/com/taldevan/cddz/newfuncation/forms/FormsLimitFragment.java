/*
 * Shows pending limit orders. The application's global order list is turned into display items,
 * each with a side-and-quantity label and a goods name looked up in the global goods map. The
 * items feed a LimitFormAdapter and also decide whether the data area or a no-data tip is shown.
 * refresh and refreshForm both rebuild the items from the global data, so the list reflects
 * application state at the time they are called.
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
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.newfuncation.data.ListInfoData;
import com.taldevan.cddz.newfuncation.data.ListLTsData;
import com.taldevan.cddz.newfuncation.forms.callbacks.FormCallback;
import com.taldevan.cddz.newfuncation.forms.mode.LimitFormItemData;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @describe 委托类形态
 */
public class FormsLimitFragment extends FormFragment implements FormCallback {

    private View rootView;
    private FormsFragment parentFragment;

    private ListView limitList;

    /**
     * Public no-argument constructor that the framework uses when it recreates a fragment. An
     * instance made this way has no parent fragment.
     */
    public FormsLimitFragment() {
    }

    public FormsLimitFragment(FormsFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    private void initList() {
        limitList = (ListView) rootView.findViewById(R.id.limit_info_list);
        limitList.setAdapter(new LimitFormAdapter(this, buildLimitItems()));
    }

    private ArrayList<LimitFormItemData> buildLimitItems() {

        // 获取委托数据
        ListInfoData listInfoData = GlobalApplication.getInstance()
                .getListInfo();
        HashMap<String, Quote> mapQuotes = GlobalApplication.getInstance()
                .getGoodsMap();

        ArrayList<ListLTsData> lts_list = listInfoData.getLTsList();
        final ArrayList<LimitFormItemData> limitItems = new ArrayList<LimitFormItemData>();
        for (int i = 0; i < lts_list.size(); i++) {
            LimitFormItemData item = new LimitFormItemData();

            // Quantity is rounded to three decimals and printed as a double, so a rounded value of
            // 2 appears as 2.0 in the label.
            double qty = DecimalMath.round(Double.valueOf(lts_list.get(i)
                    .getQty()), 3);

            // Only an exact lowercase b counts as buy. Every other value, including B, is labelled
            // sell.
            if (lts_list.get(i).getBuyOrSell().equals("b")) {
                item.setSideText("买" + qty + "手");
            } else {
                item.setSideText("卖" + qty + "手");
            }

            item.setQty(lts_list.get(i).getQty());
            item.setDeadline(lts_list.get(i).getDeadline());

            String goodsCode = lts_list.get(i).getGoodsCode();
            // When the goods map has no quote for the code, the raw code is shown; otherwise the
            // quote's getGoodsCode value is used.
            if (mapQuotes.get(goodsCode) == null) {
                item.setGoodsName(goodsCode);
            } else {
                item.setGoodsName(mapQuotes.get(goodsCode)
                        .getGoodsCode());
            }

            item.setTradeNo(lts_list.get(i).getTradeNo());
            item.setBillType(lts_list.get(i).getBillType());
            item.setStopLossPrice(lts_list.get(i).getSLPrice());
            item.setTakeProfitPrice(lts_list.get(i).getTPPrice());
            item.setOrderTime(lts_list.get(i).getOrderTime());
            item.setOrderPrice(lts_list.get(i).getOrderPrice());

            limitItems.add(item);
        }

        return limitItems;
    }

    /**
     * Builds a fresh item list only to test its size. Zero items hides the data area and shows the
     * tip with the no-data text.
     */
    private void updateEmptyState() {
        ArrayList<LimitFormItemData> items = buildLimitItems();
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
        // The empty-state check and the adapter update each build their own copy of the items from
        // the global data.
        updateEmptyState();
        ((LimitFormAdapter) limitList.getAdapter())
                .updateItems(buildLimitItems());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.form_limit_fragment, container, false);

        // Registers this fragment as its own base's form content before the list is set up.
        super.setFormContent(this);
        initList();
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
    public void refreshForm() {
        refresh();
    }

}
