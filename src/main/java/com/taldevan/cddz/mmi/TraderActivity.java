/*
 * Hosts the first-use or the login fragment, tagged "trader" and chosen by the FRAGMENTTYPE extra.
 * Before showing login, it picks the current dealer from the local store and records it in
 * GlobalApplication. Broadcasts, keys and touches are offered to the fragment first. Connection
 * errors raise an alert only while a progress indicator is showing, and Back with no main activity
 * asks whether to exit.
 */
package com.taldevan.cddz.mmi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.fragment.BaseFragment;
import com.taldevan.cddz.mmi.fragment.FirstUseFragment;
import com.taldevan.cddz.mmi.fragment.LoginFragment;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;

import java.util.ArrayList;

public class TraderActivity  extends BaseActivity {
	
	/**
	 * Same replace-and-back-stack pattern as SubActivity, but under the "trader" tag.
	 */
	public void showFragment(BaseFragment f)
	{
		hideProgress();
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.Containers, f, "trader");
		ft.addToBackStack(f.getClass().getName());
		ft.commit();
	}
	
	public void initContent()
	{
		BaseFragment f=null;
		int type=this.getIntent().getIntExtra("FRAGMENTTYPE", 0);
		switch (type)
		{
		case 1:
		{
			f=FirstUseFragment.newInstance();
			break;
		}
		case 2:
		{
			// Restore the dealer of type 1, or pick the first dealer with state 0
			TraderInfoDao dao=new TraderInfoDao(GlobalApplication.getInstance().getDatabase());
			// Only the first dealer with type 1 is examined. If its state is 1, the local flag is
			// set to "-1"; otherwise that dealer becomes the user info.
			ArrayList<DealerInfo> all=(ArrayList<DealerInfo>)dao.getAll();
			for (DealerInfo info : all)
			{
				if (info.getType() == 1)
				{
					if (info.getState() == 1)
						dao.setLocalFlag("-1");
					else
						GlobalApplication.getInstance().setUserInfo(info);
					break;
				}
			}
			// If no user info is set yet and dealers exist, the first dealer with state 0 is
			// chosen and its id stored as the local flag; for example, id 7 gives "7".
			if (GlobalApplication.getInstance().getUserInfo() == null && all.size() > 0)
			{
				for (DealerInfo info : all)
				{
					if (info.getState() == 0 )
					{
						dao.setLocalFlag("" + info.getId());
						GlobalApplication.getInstance().setUserInfo(info);
						break;
					}
				}
			}
			
			f=LoginFragment.newInstance();
			break;
		}
		}
		// Types other than 1 and 2 leave the container empty.
		if (f != null)
		{
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.add(R.id.Containers,f,"trader");
			ft.commit();
		}
	}
	
	@Override
	public void logout()
	{
		// Clears global data, shows a fresh login fragment without adding a back-stack entry, then
		// closes the main activity.
		GlobalApplication.getInstance().resetAllData();

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.Containers, LoginFragment.newInstance(),"trader");
		ft.commit();
		GlobalApplication.getInstance().closeMainActivity();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trader);
		initContent();
	}
	
	@Override
	protected void handleBroadcast(Context context, Intent i)
	{
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("trader");
		if (f != null)
		{
			if (f.onServiceBroadcast(context, i))
				return;
		}
		
		String str=i.getAction();
		if (str.equals("com.taldevan.cddz.ConnectError"))
		{
			// A ConnectError is reported only while an operation shows progress, so a drop while
			// idle produces no alert.
			if (isProgressShowing())
			{
				hideProgress();
				showAlertDialog(R.string.prompt_str,R.string.link_err);				
			}
		}
		else if (str.equals("com.taldevan.cddz.ElsewhereLogin"))
		{
			hideProgress();
			// Status code 0 suppresses the dialog; any other code shows it.
			if (GlobalApplication.getInstance().getStatusCode() != 0)
				showElsewhereLoginDialog();
		}
		else if (str.equals("com.taldevan.cddz.LoginBack"))
		{
			hideProgress();
		}
	}
	
	@Override
	protected void onNetworkError()
	{
		// Unlike SubActivity, a network error here is shown as an alert dialog rather than as
		// header text, and again only when the fragment does not require login.
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("trader");
		if (f == null || !f.requiresLogin())
			showAlertDialog(R.string.prompt_str, R.string.link_err);
	}
	
	@Override
	protected void addBroadcastActions(IntentFilter i)
	{
		super.addBroadcastActions(i);
		// Only LoginBack is added to the base actions, and its handler just hides progress.
		i.addAction("com.taldevan.cddz.LoginBack");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean done=false;
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("trader");
		if (f != null && f.onKeyEvent(keyCode, event))
			done=true;
		else if (keyCode == KeyEvent.KEYCODE_BACK && GlobalApplication.getInstance().getMainActivity() == null)
		{
			done=true;
			GlobalApplication.getInstance().showExitDialog(this);
		}
		else
			done=super.onKeyDown(keyCode, event);
		return done;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("trader");
		// Touches go only to the fragment; with no fragment present they are reported as
		// unhandled.
		return (f != null ? f.onTouch(event) : false);
	}
}
