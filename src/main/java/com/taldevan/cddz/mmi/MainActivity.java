/*
 * Main tabbed screen: a bottom row of tab buttons and a popup menu choose which of twelve embedded
 * fragments is visible, and currentFragment records the visible one. Broadcasts reach
 * handleBroadcast, which lets the visible fragment claim them first. Otherwise it refreshes that
 * fragment, switches the header between user info and an error line, or shows dialogs. A separate
 * MainReceiver is registered in onStart and unregistered in onStop. onCreate must run before any
 * switch, because it looks up the fragments, views and popup content that switchFragment and the
 * header methods use unchecked.
 */
package com.taldevan.cddz.mmi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.LoginReceiver;
import com.taldevan.cddz.mmi.fragment.BaseFragment;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;

public class MainActivity extends BaseActivity {
    private Button accountButton;
    BaseFragment accountFragment;
    private MainReceiver actionReceiver;
    BaseFragment aboutFragment;
    private Button chartButton;
    BaseFragment chartFragment;
    BaseFragment closedFragment;
    private TextView companyNameView;
    /**
     * Fragment last passed to switchFragment; null until the first onStart. handleBroadcast,
     * onTouchEvent and the query and refresh helpers forward to it.
     */
    BaseFragment currentFragment;
    private Button marketButton;
    BaseFragment marketFragment;
    private Button moreButton;
    BaseFragment newsFragment;
    BaseFragment noticeFragment;
    private Button positionButton;
    BaseFragment positionFragment;
    private Button popAboutButton;
    private Button popCloseButton;
    private Button popListButton;
    private Button popNewsButton;
    private Button popNoticeButton;
    private Button popSettingButton;
    private Button popToGoldButton;
    /**
     * Popup menu content inflated in onCreate; the seven pop buttons are looked up inside it.
     */
    private View popupView;
    private TextView userNameView;
    private TextView infoView;
    RelativeLayout bottomLayout;
    PopupWindow popupWindow;
    BaseFragment toGoldFragment;
    BaseFragment formFragment;
    /**
     * Tab button drawn as selected; starts as marketButton and is deselected before another tab
     * replaces it.
     */
    View selectedTabView;
    BaseFragment settingFragment;
    View secondaryView;

    private BaseFragment entrustFragment;

    /**
     * One listener instance serves all five tab buttons and another serves all seven popup
     * buttons.
     */
    private View.OnClickListener tabClickListener = new MainTabClickListener(this);
    private View.OnClickListener popupClickListener = new MainPopupClickListener(this);

    public MainActivity() {
        this.currentFragment = null;
    }

    /**
     * Hides all twelve fragments and shows the target in one transaction, so after it commits only
     * the target is visible. It relies on onCreate having found all twelve. commit is applied
     * later by the fragment manager, but currentFragment changes at once.
     */
    private void switchFragment(BaseFragment fragment) {
        hideProgress();
        this.getSupportFragmentManager().beginTransaction()
              .hide(this.marketFragment)
              .hide(this.aboutFragment)
              .hide(this.chartFragment)
              .hide(this.accountFragment)
              .hide(this.positionFragment)
              .hide(this.settingFragment)
              .hide(this.newsFragment)
              .hide(this.entrustFragment)
              .hide(this.closedFragment)
              .hide(this.noticeFragment)
              .hide(this.toGoldFragment)
              .hide(this.formFragment)
              .show(fragment)
              .commit();
        this.currentFragment = fragment;
    }

    /**
     * Wraps the popupView built in onCreate, so it can only be called after onCreate; width
     * matches the parent and height comes from a dimension resource.
     */
    PopupWindow createPopupWindow(Context context) {
        PopupWindow popup = new PopupWindow(context);
        popup.setContentView(this.popupView);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(this.getResources().getDimensionPixelSize(R.dimen.pop_munu_height));
        popup.setFocusable(true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return popup;
    }

    /**
     * Unlike switchFragment, this also has the newly shown fragment reload its data.
     */
    void showFragment(BaseFragment fragment) {
        this.switchFragment(fragment);
        this.refreshCurrentFragment();
    }

    /**
     * A new MainReceiver is made on each call and onStop unregisters the one stored here, so calls
     * must stay paired with onStart and onStop.
     */
    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        this.actionReceiver = new MainReceiver(this);
        filter.addAction("com.taldevan.cddz.qxdy");
        filter.addAction("com.taldevan.cddz.hqts");
        filter.addAction("com.taldevan.cddz.wtjy");
        filter.addAction("com.taldevan.cddz.xjjy");
        filter.addAction("com.taldevan.cddz.pccx");
        filter.addAction("com.taldevan.cddz.ggcx");
        filter.addAction("com.taldevan.cddz.xtjc");
        BroadcastUtil.registerReceiver(this, this.actionReceiver, filter);
    }

    /**
     * Both this helper and refreshCurrentFragment do nothing before a fragment has been shown.
     */
    private void queryCurrentFragment() {
        if(this.currentFragment != null) {
            this.currentFragment.queryPosition();
        }
    }

    private void refreshCurrentFragment() {
        if(this.currentFragment != null) {
            this.currentFragment.refreshData();
        }
    }

    /**
     * Replaces the user and company labels with one message line; showUserInfo reverses this.
     */
    public void showInfoText(int resId) {
        this.userNameView.setVisibility(View.GONE);
        this.companyNameView.setVisibility(View.GONE);
        this.infoView.setVisibility(View.VISIBLE);
        this.infoView.setText(resId);
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
        // The visible fragment sees the broadcast first; if its onServiceBroadcast returns true,
        // the branches below are skipped.
        if(this.currentFragment == null || !this.currentFragment.onServiceBroadcast(context, intent)) {
            String action = intent.getAction();
            if(action.equals("com.taldevan.cddz.PushRefresh")) {
                this.refreshCurrentFragment();
            }
            else if(action.equals("com.taldevan.cddz.ConnectError")) {
                this.hideProgress();
                this.showInfoText(R.string.link_break);
                // The header keeps the error text until a LoginBack broadcast or onResume calls
                // showUserInfo.
                this.scheduleDelayedRestart(context);
            }
            else if(action.equals("com.taldevan.cddz.ElsewhereLogin")) {
                this.hideProgress();
                this.showElsewhereLoginDialog();
            }
            else if(action.equals("com.taldevan.cddz.LoginBack")) {
                this.hideProgress();
                this.showUserInfo();
            }
            else if(action.equals("com.taldevan.cddz.RuleBack")) {
                this.hideProgress();
            }
            else if(action.equals("com.taldevan.cddz.fhcw")) {
                // Only a package status of 3 is reported as a server error; any other status is
                // ignored here.
                PackageObj pkg = intent.getParcelableExtra("BUNDLE_PACKAGE");
                if(pkg.getStatus() == 3) {
                    this.hideProgress();
                    this.showAlertDialog(R.string.prompt_str, R.string.server_error);
                }
            }
            else if(action.equals("com.taldevan.cddz.ListBack")) {
                this.refreshCurrentFragment();
                currentFragment.onDataChanged();
            }
            else if(action.equals("com.taldevan.cddz.Balance")) {
                this.refreshCurrentFragment();
            }
            else if(action.equals("com.mcuhinfo.smaetrader.GoldBack")) {
                // The CODES extra is handed unchanged to the visible fragment.
                String codes = intent.getExtras().getString("CODES");
                if(this.currentFragment != null) {
                    this.currentFragment.onMessage(codes);
                }
            }
        }
    }

    @Override
    protected void addBroadcastActions(IntentFilter intentFilter) {
        // Keeps the superclass actions. GoodsBack and PushPrice have no branch in handleBroadcast,
        // so only the visible fragment's onServiceBroadcast can act on them.
        super.addBroadcastActions(intentFilter);
        intentFilter.addAction("com.taldevan.cddz.PushRefresh");
        intentFilter.addAction("com.taldevan.cddz.LoginBack");
        intentFilter.addAction("com.taldevan.cddz.GoodsBack");
        intentFilter.addAction("com.taldevan.cddz.RuleBack");
        intentFilter.addAction("com.taldevan.cddz.PushPrice");
        intentFilter.addAction("com.taldevan.cddz.ListBack");
        intentFilter.addAction("com.mcuhinfo.smaetrader.GoldBack");
        intentFilter.addAction("com.taldevan.cddz.Balance");
    }

    /**
     * The code is stored before showFragment, so it is already in the chart fragment's extras when
     * refreshData runs. The highlight moves from selectedTabView to chartButton.
     */
    public void showChartForGoods(String market, String goodsCode) {
        if(this.chartFragment != null) {
            this.chartFragment.getExtras2().putString("GOODSCODE", goodsCode);
            this.selectedTabView.setSelected(false);
            this.chartButton.setSelected(true);
            this.selectedTabView = this.chartButton;
            this.showFragment(this.chartFragment);
        }
    }

    @Override
    protected void onNetworkError() {
        // If the visible fragment requires login, the header is left as it is; otherwise it shows
        // the link-break text.
        if(this.currentFragment != null && this.currentFragment.requiresLogin()) {
            return;
        }

        this.showInfoText(R.string.link_break);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findFragmentById and findViewById can only find what this layout inflates, so
        // setContentView must come before the lookups.
        this.setContentView(R.layout.activity_main);

        GlobalApplication.getInstance().setMainActivity(this);
        this.marketFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_market);
        this.chartFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_chart);
        this.accountFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_account);
        this.positionFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_position);
        this.entrustFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_guadan);
        this.closedFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_closed);
        this.noticeFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_notice);
        this.settingFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_setting);
        this.aboutFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_about);
        this.newsFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_news);
        this.toGoldFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_togold);
        this.formFragment = (BaseFragment)this.getSupportFragmentManager().findFragmentById(R.id.fragment_form);
        this.companyNameView = (TextView)this.findViewById(R.id.main_companyName);
        this.userNameView = (TextView)this.findViewById(R.id.main_userName);
        this.infoView = (TextView)this.findViewById(R.id.main_info);
        this.bottomLayout = (RelativeLayout)this.findViewById(R.id.MainBottom);
        // With a null root, the popup layout's own layout_ attributes are ignored;
        // createPopupWindow sets the size instead.
        this.popupView = LayoutInflater.from(this).inflate(R.layout.pop_bottom_view, null);

        this.marketButton = (Button)this.findViewById(R.id.MarketButton);
        this.accountButton = (Button)this.findViewById(R.id.AccountButton);
        this.positionButton = (Button)this.findViewById(R.id.PositionButton);
        this.chartButton = (Button)this.findViewById(R.id.ChartButton);
        this.moreButton = (Button)this.findViewById(R.id.MoreButton);
        this.popCloseButton = (Button)this.popupView.findViewById(R.id.pop_closeButton);
        this.popNoticeButton = (Button)this.popupView.findViewById(R.id.pop_noticeButton);
        this.popSettingButton = (Button)this.popupView.findViewById(R.id.pop_settingButton);
        this.popAboutButton = (Button)this.popupView.findViewById(R.id.pop_aboutButton);
        this.popNewsButton = (Button)this.popupView.findViewById(R.id.pop_newsButton);
        this.popToGoldButton = (Button)this.popupView.findViewById(R.id.pop_togoldButton);
        this.popListButton = (Button)this.popupView.findViewById(R.id.pop_listButton);

        this.marketButton.setOnClickListener(this.tabClickListener);
        this.accountButton.setOnClickListener(this.tabClickListener);
        this.positionButton.setOnClickListener(this.tabClickListener);
        this.chartButton.setOnClickListener(this.tabClickListener);
        this.moreButton.setOnClickListener(this.tabClickListener);
        this.popCloseButton.setOnClickListener(this.popupClickListener);
        this.popNoticeButton.setOnClickListener(this.popupClickListener);
        this.popSettingButton.setOnClickListener(this.popupClickListener);
        this.popAboutButton.setOnClickListener(this.popupClickListener);
        this.popNewsButton.setOnClickListener(this.popupClickListener);
        this.popToGoldButton.setOnClickListener(this.popupClickListener);
        this.popListButton.setOnClickListener(this.popupClickListener);
        if(GlobalApplication.getInstance().isOldUser()) {
            this.popNewsButton.setVisibility(View.GONE);
        }
        else {
            this.popNewsButton.setVisibility(View.VISIBLE);
        }

        // The market tab starts highlighted to match onStart, which shows the market fragment when
        // none is current.
        this.selectedTabView = this.marketButton;
        this.marketButton.setSelected(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back never closes this screen directly; it opens the application's exit dialog and
        // reports the key as handled.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            GlobalApplication.getInstance().showExitDialog(this);
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // An empty goods map after a state restore leads to an alert whose button is handled by
        // MainExitClickListener.
        if(GlobalApplication.getInstance().getGoodsMap().isEmpty()) {
            this.showAlertDialogWithListener(R.string.prompt_str, R.string.restore_error,
                  new MainExitClickListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        String userName = GlobalApplication.getInstance().getSettings().getUserName();
        String note = GlobalApplication.getInstance().getCustomerName();
        // Header reads userName(customerName); for example, user u1 with customer name C gives
        // "u1(C)".
        this.userNameView.setText(String.format("%s(%s)", userName, note));
        this.companyNameView.setText(GlobalApplication.getInstance()
              .getUserInfo()
              .getCompanyFullName());
        this.showUserInfo();
        // The following work runs only within lockTimeout of the screen-state timestamp. For
        // example, with a 30000 ms timeout, a timestamp 10000 ms ago enters and one 40000 ms ago
        // does not. Inside, status 2 shows the elsewhere-login dialog. A live connection
        // re-queries and refreshes the fragment; otherwise a delayed restart is scheduled.
        if(System.currentTimeMillis() - LoginReceiver.screenState.timestamp < LoginReceiver.lockTimeout) {
            if(GlobalApplication.getInstance().getStatusCode() == 2) {
                this.showElsewhereLoginDialog();
            }
            else if(MessageEngine.getInstance().isConnected()) {
                this.queryCurrentFragment();
                this.refreshCurrentFragment();
            }
            else {
                this.scheduleDelayedRestart(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.registerActionReceiver();
        // Only the first start picks the market fragment; later starts keep whichever fragment was
        // current.
        if(this.currentFragment == null) {
            this.switchFragment(this.marketFragment);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the receiver created by the matching onStart.
        this.unregisterReceiver(this.actionReceiver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a fragment is current, its onTouch result alone decides the return value and the
        // superclass is not called.
        return this.currentFragment != null ? this.currentFragment.onTouch(event) : super.onTouchEvent(event);
    }

    public void showUserInfo() {
        this.companyNameView.setVisibility(View.VISIBLE);
        this.userNameView.setVisibility(View.VISIBLE);
        this.infoView.setVisibility(View.GONE);
    }

    public void showMarketFragment() {
        if(this.marketFragment != null) {
            this.showFragment(this.marketFragment);
        }
    }

    public void showEntrustFragment() {
        if(this.entrustFragment != null) {
            this.showFragment(this.entrustFragment);
        }
    }
}
