/*
 * Handles the settings screen: clearing the trade field, opening a sub screen, and four on/off
 * switches. Each switch reads its flag from the shared ChartOptions, stores the opposite value and
 * shows the matching on or off image. The keep-screen-on switch also shows an alert.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.SubActivity;

class SettingSwitchClickListener implements View.OnClickListener {
	
	final SettingFragment fragment;
	
	SettingSwitchClickListener(final SettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// The options object is fetched from the application on each click, so the switches change
		// the shared settings directly.
		ChartOptions options = GlobalApplication.getInstance().getSettings();
		boolean check;
		switch (viewId) {
			case R.id.sys_delete2: {
				fragment.tradeEdit.setText("");
				fragment.deleteButton.setVisibility(View.INVISIBLE);
				break;
			}
			case R.id.sysArrow1:
			case R.id.sysParam2: {
				Bundle bundle = new Bundle();
				bundle.putInt("FRAGMENTTYPE", 1);
				SubActivity.start(fragment.activity, bundle);
				break;
			}
			case R.id.sysSwitch0: {
				// Each switch uses the same toggle: check is true unless the flag is already set.
				// For example, if auto refresh is on, check becomes false, false is stored and
				// off_image is shown.
				check = true;
				if (options.isAutoRefresh())
					check = false;
				options.setAutoRefresh(check);
				if (check)
					fragment.sysSwitch0Button.setBackgroundResource(R.drawable.on_image);
				else
					fragment.sysSwitch0Button.setBackgroundResource(R.drawable.off_image);
				break;
			}
			case R.id.sysSwitch: {
				check = true;
				if (options.isKeepScreenOn())
					check = false;
				options.setKeepScreenOn(check);
				if (check)
					fragment.sysSwitchButton.setBackgroundResource(R.drawable.on_image);
				else
					fragment.sysSwitchButton.setBackgroundResource(R.drawable.off_image);
				// This alert appears on each toggle, whether the switch turns on or off.
				fragment.showAlert(fragment.activity, R.string.lockscreen, R.string.lockscreen_msg);
				break;
			}
			case R.id.trade_Switch0: {
				check = true;
				if (options.isAutoFillPrice())
					check = false;
				options.setAutoFillPrice(check);
				if (check)
					fragment.tradeSwitchButton.setBackgroundResource(R.drawable.on_image);
				else
					fragment.tradeSwitchButton.setBackgroundResource(R.drawable.off_image);
				break;
			}
			case R.id.s_comfirm_Switch1: {
				check = true;
				if (options.isConfirmTrade())
					check = false;
				options.setConfirmTrade(check);
				if (check)
					fragment.confirmSwitchButton.setBackgroundResource(R.drawable.on_image);
				else
					fragment.confirmSwitchButton.setBackgroundResource(R.drawable.off_image);
				break;
			}
		}
	}

}
