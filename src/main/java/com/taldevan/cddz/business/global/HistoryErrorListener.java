/*
 * Volley error callback for LoginReceiver's history request; it only logs the error message and
 * changes no state.
 */
package com.taldevan.cddz.business.global;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.mobile_core.utils.Logger;

class HistoryErrorListener implements Response.ErrorListener {
    final LoginReceiver receiver;

    HistoryErrorListener(LoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("LoginReceiver", "历史盘面请求失败：" + error.getMessage());
    }
}
