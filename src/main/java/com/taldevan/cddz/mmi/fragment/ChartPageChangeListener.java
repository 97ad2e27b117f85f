/*
 * Reacts only to a finished page swipe: it clears the chart view and reloads data for the new
 * page's chart with code 2.
 */
package com.taldevan.cddz.mmi.fragment;

import android.support.v4.view.ViewPager;

class ChartPageChangeListener implements ViewPager.OnPageChangeListener {
    final ChartFragment fragment;

    ChartPageChangeListener(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // 在这里添加切换时处理的操作
        fragment.chartView.reset();
        // The name comes from the selected position, not from getCurrentChartType.
        fragment.showLoadingAndRequest(fragment.goodsCode, fragment.getChartName(position), 2);
    }

}
