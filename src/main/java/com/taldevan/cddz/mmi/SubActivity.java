/*
 * Hosts one sub-screen fragment, chosen by the FRAGMENTTYPE extra and tagged "sub", below a header
 * that shows either the user and company or a status message. Service broadcasts, key events and
 * touches are offered to that fragment first, and are handled here only if it declines. On each
 * resume it either asks MuchService for UI rules or, when offline, has the fragment refresh its
 * data. A second receiver is registered in onStart and unregistered in onStop, so its broadcasts
 * reach the fragment only between those calls.
 */
package com.taldevan.cddz.mmi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.fragment.BaseFragment;
import com.taldevan.cddz.mmi.fragment.ColorSettingFragment;
import com.taldevan.cddz.mmi.fragment.LimitedCloseFragment;
import com.taldevan.cddz.mmi.fragment.MarketCloseFragment;
import com.taldevan.cddz.mmi.fragment.MarketEditFragment;
import com.taldevan.cddz.mmi.fragment.NewsGroupFragment;
import com.taldevan.cddz.mmi.fragment.NoticeContentFragment;
import com.taldevan.cddz.mmi.fragment.OpenPositionFragment;
import com.taldevan.cddz.mmi.fragment.TraderInfoFragment;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;

public class SubActivity extends BaseActivity{
	
	private TextView userNameView;
	private TextView companyNameView;
	private TextView infoView;
	private SubReceiver receiver;
	
	/**
	 * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one; in that
	 * case onCreate, and so initContent, does not run again.
	 */
	public static void start(Context context,Bundle b)
	{
		Intent i=new Intent();
		i.putExtras(b);
		i.setClass(context, SubActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		context.startActivity(i);
	}
	
	private void registerSubReceiver()
    {
        IntentFilter filter = new IntentFilter();
        // A new receiver is created on every onStart, so the one unregistered in onStop is always
        // the most recent one.
        receiver = new SubReceiver(this);
        filter.addAction("com.taldevan.cddz.wtjy");
        filter.addAction("com.taldevan.cddz.xjjy");
        BroadcastUtil.registerReceiver(this, receiver, filter);
    }
	
	private void queryRuleOrRefresh()
	{
		// Online: show progress and ask MuchService to run the QueryUIRule action. Offline: let
		// the current fragment refresh from data already held.
		if (!GlobalApplication.getInstance().isOffline())
		{
			showProgress(getString(R.string.socket_proc));
			Intent i=new Intent();
			i.setAction("com.taldevan.cddz.QueryUIRule");
			i.setClass(this,MuchService.class);
			startService(i);
		}
		else
		{
			BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("sub");
			if (f != null)
				f.refreshData();
		}
	}
	
	/**
	 * The swap is pushed onto the back stack under the fragment's class name, so Back returns to
	 * the previous sub-screen. The tag stays "sub", so every lookup in this class finds the new
	 * fragment.
	 */
	public void showFragment(BaseFragment f)
	{
		hideProgress();
		FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.Containers, f,"sub");
		ft.addToBackStack(f.getClass().getName());
		ft.commit();
	}
	
	/**
	 * Hides the user and company lines and shows the given string resource in their place;
	 * showUserInfo reverses this.
	 */
	public void showInfoText(int id)
	{
		userNameView.setVisibility(View.GONE);
		companyNameView.setVisibility(View.GONE);
		infoView.setVisibility(View.VISIBLE);
		infoView.setText(id);
	}
	
	/**
	 * Types 1 to 8 each map to one fragment. Any other value, including the default 0 for a
	 * missing extra, leaves the container empty. Unlike showFragment, this add is not put on the
	 * back stack.
	 */
	public void initContent()
	{		
		userNameView=(TextView)findViewById(R.id.contains_userName);
		companyNameView=(TextView)findViewById(R.id.contains_companyName);
		infoView=(TextView)findViewById(R.id.contains_info);
		
		BaseFragment f=null;
		int type=this.getIntent().getIntExtra("FRAGMENTTYPE", 0);
		switch(type){
		case 1:            f=ColorSettingFragment.newInstance();       break;
		case 2:        	 f=MarketEditFragment.newInstance();         break;         
		case 3:       	 f=NewsGroupFragment.newInstance();          break;
		case 4:   	 f=NoticeContentFragment.newInstance();      break;
		case 5:      f=OpenPositionFragment.newInstance();      break;
		case 6: 	 f=MarketCloseFragment.newInstance();       break;
		case 7:         f=LimitedCloseFragment.newInstance();       break;
		case 8:        f=TraderInfoFragment.newInstance();        break;
		}
		if (f != null){
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			ft.add(R.id.Containers,f,"sub");
			ft.commit();
		}
	}
	
	public void showUserInfo()
	{
		userNameView.setVisibility(View.VISIBLE);
		companyNameView.setVisibility(View.VISIBLE);
		infoView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		keepScreenOnIfNeeded();
		setContentView(R.layout.activity_sub);
		
		// Must follow setContentView, because initContent looks up views in that layout.
		initContent();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The header is rebuilt on every resume; for example, user "u01" with customer name "c01"
		// gives "u01(c01)".
		String userName = GlobalApplication.getInstance().getSettings().getUserName();
		String customerName=GlobalApplication.getInstance().getCustomerName();
		userNameView.setText(String.format("%s(%s)", userName,customerName));
		companyNameView.setText(GlobalApplication.getInstance().getUserInfo().getCompanyFullName());
		
		// Status code 2 leads to the same dialog as an ElsewhereLogin broadcast, and no query is
		// made. Without a live connection, a delayed restart is scheduled instead.
		if (GlobalApplication.getInstance().getStatusCode() == 2) 
			showElsewhereLoginDialog();
		else
		{
			if (MessageEngine.getInstance().isConnected())
				queryRuleOrRefresh();
			else
				scheduleDelayedRestart(this);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		// An empty goods map after restoring state raises an alert whose button logs out through
		// SubDialogListener.
		if (GlobalApplication.getInstance().getGoodsMap().isEmpty())
			showAlertDialogWithListener(R.string.prompt_str, R.string.restore_error, new SubDialogListener(this));
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		registerSubReceiver();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		this.unregisterReceiver(receiver);
	}
	
	@Override
	protected void handleBroadcast(Context context, Intent i)
	{
		// The fragment sees the broadcast first; if it returns true, the activity-level handling
		// below is skipped.
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("sub");
		if (f != null)
		{
			if (f.onServiceBroadcast(context, i))
				return;
		}
		
		String str=i.getAction();
		if (str.equals("com.taldevan.cddz.ConnectError"))
		{
			// A ConnectError replaces the header with the link-broken message and schedules a
			// restart.
			hideProgress();
			showInfoText(R.string.link_break);
			scheduleDelayedRestart(context);
		}
		else if (str.equals("com.taldevan.cddz.ElsewhereLogin"))
		{
			hideProgress();
			showElsewhereLoginDialog();
		}
		else if (str.equals("com.taldevan.cddz.LoginBack"))
		{
			// A LoginBack restores the user and company header that a previous status message hid.
			hideProgress();
			showUserInfo();
		}
		else if (str.equals("com.taldevan.cddz.RuleBack"))
		{
			// After a RuleBack, queryRuleOrRefresh runs again and checks the offline flag as it
			// stands now.
			hideProgress();
			queryRuleOrRefresh();
		}
		else if (str.equals("com.taldevan.cddz.fhcw"))
		{
			PackageObj obj=i.getParcelableExtra("BUNDLE_PACKAGE");
			// Only status 3 is acted on at this level; other statuses are ignored here.
			if (obj.getStatus() == 3)
			{
				hideProgress();
				showAlertDialog(R.string.prompt_str,R.string.server_error);
			}
		}
	}
	
	@Override
	protected void onNetworkError()
	{
		// Shows the link-broken text only when there is no fragment, or when the current one does
		// not require login.
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("sub");
		if (f == null || !f.requiresLogin())
			showInfoText(R.string.link_break);
	}
	
	@Override
	protected void addBroadcastActions(IntentFilter i)
	{
		// PushPrice has no branch in handleBroadcast here, so only the fragment's
		// onServiceBroadcast acts on it.
		super.addBroadcastActions(i);
		i.addAction("com.taldevan.cddz.LoginBack");
		i.addAction("com.taldevan.cddz.RuleBack");
		i.addAction("com.taldevan.cddz.PushPrice");
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The fragment gets first refusal; keys it does not consume fall back to the default
		// activity handling.
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("sub");
		if (f != null && f.onKeyEvent(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		BaseFragment f=(BaseFragment)getSupportFragmentManager().findFragmentByTag("sub");
		// Touches go only to the fragment; with no fragment present they are reported as
		// unhandled.
		return (f != null ? f.onTouch(event) : false);
	}
}
