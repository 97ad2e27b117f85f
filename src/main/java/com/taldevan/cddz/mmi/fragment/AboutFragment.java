/*
 * Shows the about page: onCreateView inflates fragment_about, and onActivityCreated then caches
 * the host activity and root view and wires the title and arrow views to one shared click
 * listener. showStatement reads GB2312 raw text through GlobalUtils and shows it in an OK dialog
 * inherited from BaseFragment.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalUtils;

/**
 * 关于（声明）
 * 
 */
public class AboutFragment extends BaseFragment {

	private FragmentActivity activity;
	private View rootView;
	private TextView titleView;
	private TextView arrowView;
	/**
	 * Built once per fragment and given this fragment, so both views share one listener.
	 */
	private View.OnClickListener clickListener = new AboutClickListener(this);

	private void bindViews() {
		titleView = (TextView) rootView.findViewById(R.id.statementTilte);
		arrowView = (TextView) rootView.findViewById(R.id.aboutArrow);
		bindListeners();
	}

	private void bindListeners() {
		titleView.setOnClickListener(clickListener);
		arrowView.setOnClickListener(clickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}

	@Override
	public void refreshData() {
		reloadData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		// getView() returns the layout inflated in onCreateView, so onCreateView must have run
		// before bindViews looks views up in it.
		rootView = getView();
		bindViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Empty, so refreshData currently changes nothing on this page.
	 */
	private void reloadData() {
		
	}
	
	/**
	 * Uses the activity cached in onActivityCreated; before that call the field is still null.
	 */
	final void showStatement() {
		String statement = GlobalUtils.readRawGb2312Text(activity);
		showAlertText(activity, R.string.statement, statement);
	}

}
