/*
 * Runs on the handler's thread. It takes each message posted after chart data has been parsed. If
 * the message still matches the visible tab, it hides the loading bar and redraws the chart.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taldevan.cddz.mobile_core.utils.Logger;

class ChartHandler extends Handler {
    final ChartFragment fragment;

    ChartHandler(ChartFragment chartFragment) {
        fragment = chartFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // A detached fragment gets no view updates.
        if (fragment.isDetached()) {
            return;
        }

        // The obj must be a non-null String holding a chart name, or the equals call below fails.
        String chartName = (String) message.obj;
        String tabName = fragment.getCurrentChartType();
        Logger.debug("ChartFragment", String.format("handleMessage:chartName=%s,tab=%s", chartName, tabName));
        // Results for a tab the user has already left are dropped, and the progress bar stays as
        // it is.
        if (chartName.equals(tabName)) {
            fragment.progressBar.setVisibility(View.GONE);
            switch (message.what) {
                // Codes 0 and 1 share the refreshChart(false) path.
                case 0:

                case 1:
                    fragment.refreshChart(false);
                    break;
                case 2:

                    fragment.refreshChart(true);
                default:
                    break;

            }

        }
    }

}
