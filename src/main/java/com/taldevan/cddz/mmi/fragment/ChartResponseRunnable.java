/*
 * Parses one chart response under a lock on the fragment, then posts a message carrying the
 * response's type and chart name to the fragment's updateHandler.
 */
package com.taldevan.cddz.mmi.fragment;

class ChartResponseRunnable implements Runnable {
    final ChartHttpResponseHandler handler;
    final String response;

    ChartResponseRunnable(ChartHttpResponseHandler responseHandler, String responseText) {
        handler = responseHandler;
        response = responseText;
    }

    @Override
    public void run() {
        synchronized (handler.fragment) {
            // Only the chart named 闪电图 goes to updateTickData; every other name goes to
            // parseChartResponse.
            if (handler.chartName.equals("闪电图")) {
                handler.fragment.updateTickData(response);
            } else {
                handler.fragment.parseChartResponse(response, handler.chartName);
            }
        }

        // Sent outside the lock, so the handler thread never waits on it.
        handler.fragment.updateHandler.obtainMessage(handler.type, handler.chartName).sendToTarget();

    }

}
