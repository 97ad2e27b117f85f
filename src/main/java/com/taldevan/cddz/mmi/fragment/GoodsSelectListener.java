/*
 * Confirm button of the goods wheel popup. It always closes the popup. When goods exist, it
 * selects the wheel's current row, then retitles, clears and reloads the chart with code 2.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;
import android.widget.PopupWindow;

import com.taldevan.cddz.mobile_core.ctrl.wheel.widget.WheelView;

class GoodsSelectListener implements View.OnClickListener {
    final ChartFragment fragment;
    final PopupWindow window;
    final WheelView wheelView;

    GoodsSelectListener(ChartFragment chartFragment, PopupWindow popupWindow, WheelView goodsWheel) {
        fragment = chartFragment;
        window = popupWindow;
        wheelView = goodsWheel;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();

        // With an empty list the popup just closes, and the selection and chart stay as they were.
        if (fragment.goodsNames.size() > 0) {
            fragment.selectGoods(wheelView.getCurrentItem());
            // goodsName and goodsCode are read after selectGoods, so they reflect whatever it set.
            fragment.chartTitle.setText(fragment.goodsName);
            fragment.chartView.reset();
            fragment.showLoadingAndRequest(fragment.goodsCode, fragment.getCurrentChartType(), 2);
        }
    }

}
