/*
 * Feeds the owning fragment's goodsNames list to a wheel widget, one row per name, using the
 * goods_layout layout with each name shown in its goods_name view.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.ctrl.wheel.widget.adapters.TextWheelAdapter;

import java.util.List;

class GoodsAdapter extends TextWheelAdapter {
    final ChartFragment fragment;
    private List<String> goodsList;

    protected GoodsAdapter(ChartFragment fragment, Context context) {
        super(context, R.layout.goods_layout, 0);
        this.fragment = fragment;
        // Holds the fragment's own list, not a copy, so later changes to goodsNames change both
        // the count and the text; any index passed in must be below getItemsCount.
        goodsList = fragment.goodsNames;
        setItemTextResource(R.id.goods_name);
    }

    @Override
    protected CharSequence getItemText(int index) {
        return goodsList.get(index);
    }

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        return super.getItem(index, cachedView, parent);
    }

    @Override
    public int getItemsCount() {
        return goodsList.size();
    }

}
