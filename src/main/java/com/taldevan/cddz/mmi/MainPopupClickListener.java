/*
 * Handles clicks on the items of MainActivity's popup menu, recording the chosen item in the
 * activity's secondaryView field and switching fragments through showFragment. Each accepted click
 * closes the popup and moves the selected state from the previous item to the clicked one before
 * dispatching on the view id. The list and gold-transfer items first read the account type and
 * gold-transfer record from GlobalApplication and start the matching request objects. For gold
 * transfer they also set a state code on that record before showing the fragment.
 */
package com.taldevan.cddz.mmi;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.newfuncation.accessGold.AccessToGoldFragment;
import com.taldevan.cddz.newfuncation.form.FormRequestControl;
import com.taldevan.cddz.newfuncation.form.GoldAccountControl;
import com.taldevan.cddz.newfuncation.form.GoldBalanceRequest;
import com.taldevan.cddz.newfuncation.form.ToGoldInfoControl;

class MainPopupClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MainPopupClickListener(MainActivity act)
	{
		activity=act;
	}
	
	@Override
	public void onClick(View v)
	{
		// Clicking the item that is already selected does nothing, so the popup stays open and no
		// fragment is shown again.
		if (v == activity.secondaryView)
			return;
		if(activity.popupWindow != null){
			activity.popupWindow.dismiss();
		}
		if (activity.secondaryView != null)
			activity.secondaryView.setSelected(false);
		v.setSelected(true);
		activity.secondaryView = v;
		switch (v.getId()) {
		case R.id.pop_listButton: {
			// The account type only decides which form request is started; both branches then show
			// the same form fragment.
			if (GlobalApplication.getInstance().getAccountType()
					.equals("企业级")) {
				new FormRequestControl().requestEnterpriseForm();
				activity.showFragment(activity.formFragment);
			}else
			{
				new FormRequestControl().requestExchangeForm();
				activity.showFragment(activity.formFragment);
			}
			break;
		}
		case R.id.pop_settingButton: {
			activity.showFragment(activity.settingFragment);
			break;
		}
		case R.id.pop_closeButton:
			activity.showFragment(activity.closedFragment);
			break;
		case R.id.pop_aboutButton:
			activity.showFragment(activity.aboutFragment);
			break;

		case R.id.pop_newsButton: {
			activity.showFragment(activity.newsFragment);
			break;
		}
		case R.id.pop_noticeButton: {
			activity.showFragment(activity.noticeFragment);
			break;
		}

		case R.id.pop_togoldButton: {
			// The B2C bank type code picks the path: "1" shows the fragment directly, "-1" checks
			// only the account type, and any other value goes through the sign-status check for
			// enterprise accounts.
			if (GlobalApplication.getInstance().getToGold().getExchBankTypeB2C()
					.equals("-1")) {
				if (GlobalApplication.getInstance().getAccountType()
						.equals("交易所")) {

					new GoldBalanceRequest().queryBalance();
					GlobalApplication.getInstance().getToGold().setState("3");
					activity.showFragment(activity.toGoldFragment);
				}
				else
				{
					activity.showFragment(activity.toGoldFragment);
				}
			} else if (GlobalApplication.getInstance().getToGold()
					.getExchBankTypeB2C().equals("1")) {
				activity.showFragment(activity.toGoldFragment);
			} else {
				if (GlobalApplication.getInstance().getAccountType()
						.equals("企业级")) {

					new ToGoldInfoControl().queryBalance();
					if (GlobalApplication.getInstance().getToGold().getSignStatus()
							.equals("0")) {
						GlobalApplication.getInstance().getToGold().setState("2");
						activity.showFragment(activity.toGoldFragment);
					}

					else {
						new GoldAccountControl().queryGoldAccountInfo();
						GlobalApplication.getInstance().getToGold().setState("1");
						// The cast on the next line requires currentFragment to hold an
						// AccessToGoldFragment at this point; anything else throws
						// ClassCastException.
						activity.showFragment(activity.toGoldFragment);
						((AccessToGoldFragment) activity.currentFragment).refreshAccessFragment();

					}
				} else {
					new GoldBalanceRequest().queryBalance();
					GlobalApplication.getInstance().getToGold().setState("3");
					activity.showFragment(activity.toGoldFragment);
				}

			}
		}

		}
	}
}
