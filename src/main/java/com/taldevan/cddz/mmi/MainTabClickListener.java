/*
 * Handles the bottom tab bar of MainActivity. The four content tabs show their fragment and clear
 * any popup-item selection, while the More tab opens the popup menu above the bar. Selection moves
 * through selectedTabView, which must be non-null whenever a handled tab is clicked.
 */
package com.taldevan.cddz.mmi;

import android.view.Gravity;
import android.view.View;

import com.taldevan.cddz.R;

class MainTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainTabClickListener(MainActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onClick(View v)
	{
		// A click on the current tab is ignored, except for More, which must reopen the popup
		// every time.
		if (v.getId() != R.id.MoreButton && v == activity.selectedTabView)
			return;
		switch(v.getId())
		{
		case R.id.MarketButton:
		{
			if(activity.secondaryView != null){
				activity.secondaryView.setSelected(false);
				activity.secondaryView = null;
			}
			activity.showFragment(activity.marketFragment);
			break;
		}
		case R.id.ChartButton:
		{
			if(activity.secondaryView != null){
				activity.secondaryView.setSelected(false);
				activity.secondaryView = null;
			}
			activity.showFragment(activity.chartFragment);
			break;
		}
		case R.id.AccountButton:
		{
			if(activity.secondaryView != null){
				activity.secondaryView.setSelected(false);
				activity.secondaryView = null;
			}
			activity.showFragment(activity.accountFragment);
			break;
		}
		case R.id.PositionButton:
		{
			if(activity.secondaryView != null){
				activity.secondaryView.setSelected(false);
				activity.secondaryView = null;
			}
			activity.showFragment(activity.positionFragment);
			break;
		}
		case R.id.MoreButton:
		{
			if(activity.secondaryView != null){
				// Marks the last chosen popup item as selected again before the menu is shown.
				activity.secondaryView.setSelected(true);
			}

			if(activity.popupWindow == null){
				activity.popupWindow = activity.createPopupWindow(activity);
			}

			int[] pos = new int[2];
			activity.bottomLayout.getLocationOnScreen(pos);// 获取这个控件的起始x,y点
			int offset = (int) activity.getResources().getDimension(R.dimen.pop_munu_offset);
			// The popup's top edge is placed one popup height above the bar, then moved down by
			// offset; for example, a bar at y=1800 with height 600 and offset 20 gives y=1220.
			activity.popupWindow.showAtLocation(activity.bottomLayout, Gravity.NO_GRAVITY, pos[0],
					pos[1] - activity.popupWindow.getHeight() + offset);
			break;
		}
		default:
			// Unknown ids return here, leaving the tab selection unchanged.
			return;
		}
		activity.selectedTabView.setSelected(false);
		v.setSelected(true);
		activity.selectedTabView = v;
	}
}
