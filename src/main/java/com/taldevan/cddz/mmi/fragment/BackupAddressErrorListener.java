/*
 * When a proxy request fails, it cancels the fragment's timeout and moves on to the next station
 * in the application's menu items, fetching again with the stored user info. After the last
 * station it resets to the first, hides progress and reports a link error.
 */
package com.taldevan.cddz.mmi.fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mobile_core.utils.Logger;

class BackupAddressErrorListener implements Response.ErrorListener {
	final BaseLoginFragment fragment;

	BackupAddressErrorListener(BaseLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		fragment.stopTimeout();
		System.out.println("url=失败");
		Logger.debug("BaseLoginWindow", "前置连接失败---启用备用地址");
		// With 3 menu items, indexes 0 and 1 advance to the next station; at index 2 the else
		// branch resets to 0.
		if (fragment.stationIndex < GlobalApplication.getInstance().getMenuItems().size() - 1) {
			fragment.stationIndex += 1;
			DealerInfo info = GlobalApplication.getInstance().getUserInfo();
			fragment.fetchProxyByStation(info, fragment.stationIndex);
		} else {
			fragment.stationIndex = 0;
			((BaseActivity) fragment.getActivity()).hideProgress();
			fragment.showLinkError();
		}
	}

}
