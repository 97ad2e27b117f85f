/*
 * Shows position holdings on two pages of a ViewFlipper: details at child 0 and summary at child
 * 1, each driven by its own controller. Views and controllers are bound in onActivityCreated.
 * After that, refreshes, pushed prices and service broadcasts go only to whichever page is
 * displayed. Position queries are sent to MuchService as an intent rather than run here.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mmi.holding.PositionDetailController;
import com.taldevan.cddz.mmi.holding.SummaryController;

/**
 * 持仓查询界面
 */
public class PositionFragment extends BaseHqtsFragment {
	ViewFlipper viewFlipper;

	private View rootView;

	private Button detailButton;
	private Button summaryButton;

	View selectedTab;

	private FragmentActivity activity;

	private PositionDetailController detailPage;
	private SummaryController summaryPage;

	private View.OnClickListener clickListener = new PositionTabClickListener(this);

	/**
	 * Only the displayed page reloads, and an index other than 0 or 1 does nothing. Before
	 * initViews runs, viewFlipper is null, so the call is skipped.
	 */
	private void refreshCurrentPage() {
		int currentPage;
		if (viewFlipper != null) {
			currentPage = viewFlipper.getDisplayedChild();
			switch (currentPage) {
			case 0:
				detailPage.loadPositions();
				break;
			case 1:
				summaryPage.loadSummary();
				break;
			}
		}
	}

	/**
	 * Needs activity and rootView set first, so it runs from onActivityCreated. Controllers bind
	 * to flipper children 0 and 1, matching the switch indices used elsewhere; both tabs share one
	 * listener, and the detail tab starts selected.
	 */
	private void initViews() {
		viewFlipper = (ViewFlipper) rootView.findViewById(R.id.P_ViewFilpper);
		// 持仓明细 持仓汇总 按钮
		detailButton = (Button) rootView.findViewById(R.id.position_detail_btn);
		summaryButton = (Button) rootView
				.findViewById(R.id.position_summary_btn);

		detailPage = new PositionDetailController(activity,
				viewFlipper.getChildAt(0));
		summaryPage = new SummaryController(activity,
				viewFlipper.getChildAt(1));

		detailButton.setOnClickListener(clickListener);
		summaryButton.setOnClickListener(clickListener);

		selectedTab = detailButton;
		detailButton.setSelected(true);
	}

	@Override
	public void queryPosition() {
		Intent intent = new Intent();
		intent.setAction("com.taldevan.cddz.QueryPosition");
		intent.setClass(activity, MuchService.class);
		activity.startService(intent);
	}

	@Override
	public boolean requiresLogin() {
		GlobalApplication.getInstance().clearGoodsLists();
		refreshData();
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_position, container, false);
	}

	@Override
	public void refreshData() {
		refreshCurrentPage();
	}

	@Override
	protected void onPricesPushed(String[] contracts) {
		// Pushed contracts reach only the displayed page's controller.
		if (viewFlipper != null) {
			switch (viewFlipper.getDisplayedChild()) {
			case 0:
				detailPage.refreshContracts(contracts);
				break;
			case 1:
				summaryPage.refreshContracts(contracts);
				break;
			}
		}

	}

	@Override
	public boolean onServiceBroadcast(Context context, Intent intent) {
		boolean requiresAutoLogin = false;
		// A ConnectError is handled here and returns false; any other action falls through to the
		// base class, whose result is returned.
		if (intent.getAction().equals("com.taldevan.cddz.ConnectError")) {
			// 断线，清除行情数据
			GlobalApplication.getInstance().clearGoodsLists();
			refreshData();
		} else {
			requiresAutoLogin = super.onServiceBroadcast(context, intent);
		}

		return requiresAutoLogin;
	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		// The framework passes true when hiding the fragment, so the query runs when it is shown
		// again.
		if (!isVisibleToUser) {
			queryPosition();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = getActivity();
		rootView = getView();
		initViews();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
