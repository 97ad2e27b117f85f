/*
 * Hosts the gold transfer tabs and swaps child fragments into R.id.access_container through the
 * same FragmentManager this fragment lives in. It opens on the transfer-in tab with AccessFragment
 * tagged "in", and the query tab swaps in AccessOutQueryFragment tagged "query"; these tags are
 * how later lookups find the live child. refreshData adjusts the tips area, container and query
 * tab from the shared gold state and forwards the refresh to the "out" and "query" children, while
 * onMessage forwards messages to "out" and "in". The progress shown in initViews is hidden at the
 * end of refreshData.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.fragment.BaseFragment;

/**
 * 转入  转出查询 的主界面
 */
public class AccessToGoldFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    /**
     * Taken from getFragmentManager, so children are placed in the manager that holds this
     * fragment rather than in a child manager.
     */
    private android.support.v4.app.FragmentManager fragmentManager;
    private TextView currentTab;
    private TextView outTab;
    private TextView queryTab;


    /**
     * Replaces the container with the transfer-in screen under tag "in", which
     * refreshAccessFragment and onMessage look up.
     */
    private void showAccessFragment(){
        AccessFragment accessFragment = new AccessFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.access_container, accessFragment,"in");
        transaction.commit();
    }

    /**
     * 设置默认选中的tab
     */
    private void selectDefaultTab()
    {
        currentTab.setSelected(true);
    }
    private void bindClicks() {
        currentTab.setOnClickListener(this);
        outTab.setOnClickListener(this);
        queryTab.setOnClickListener(this);
    }

    /**
     * Shows progress when the view is created; it stays up until refreshData calls hideProgress.
     */
    private void initViews(){
        ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
        currentTab = (TextView) rootView.findViewById(R.id.con_access_tab);
        outTab = (TextView) rootView.findViewById(R.id.con_out_tab); //设置为不可见
        queryTab = (TextView) rootView.findViewById(R.id.con_access_out_tab);
        // outTab is hidden, so only the transfer-in and query tabs can be tapped.
        outTab.setVisibility(View.GONE);
    }

    /**
     * Returns the id of the first selected tab, or 0 when none is selected, in which case onClick
     * treats any tapped tab as new.
     */
    private int getSelectedTabId()
    {
        if (currentTab.isSelected())
            return currentTab.getId();
        else if (outTab.isSelected())
            return outTab.getId();
        else if (queryTab.isSelected())
            return queryTab.getId();
        else
            return 0;
    }
    /**
     * Selects only the tab whose id matches; an unknown id clears all three.
     */
    private void selectTab(int id)
    {
        currentTab.setSelected(R.id.con_access_tab == id);
        outTab.setSelected(R.id.con_out_tab == id);
        queryTab.setSelected(R.id.con_access_out_tab == id);
    }


    /**
     * 刷新转入界面
     */
    public void refreshAccessFragment() {
        // Null when the transfer-in child is not the one in the container, for example after
        // switching to the query tab, so the refresh is skipped.
        AccessFragment accessFragment = (AccessFragment) fragmentManager.findFragmentByTag("in");
        if (accessFragment != null){
            accessFragment.refresh();
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.access_to_glod_fragment, container, false);
        fragmentManager = getFragmentManager();

        // Order matters: the tab views must be found before bindClicks and selectDefaultTab use
        // them.
        initViews();
        bindClicks();
        selectDefaultTab();
        showAccessFragment();
        return rootView;
    }

    /**
     * 刷新数据
     */
    @Override
    public void refreshData() {
        System.out.println("收到刷新2");
        // A B2C exchange type of "1" shows the tips area and hides the gold container; otherwise
        // state "3" hides the query tab and any other state shows it, with the container visible
        // in both cases.
        if (GlobalApplication.getInstance().getToGold().getExchBankTypeB2C().equals("1")){
            rootView.findViewById(R.id.w_tips_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.access_glod_container).setVisibility(View.GONE);
            queryTab.setVisibility(View.VISIBLE);
            OutFragment accessOutFragment = (OutFragment) fragmentManager.findFragmentByTag("out");
            if(accessOutFragment != null){
                // Each branch forwards the refresh to whichever of the "out" and "query" children
                // is present; an absent child yields null and is skipped.
                accessOutFragment.refreshData();
            }
            AccessOutQueryFragment accessOutQueryFragment = (AccessOutQueryFragment) fragmentManager.findFragmentByTag("query");
            if(accessOutQueryFragment != null){
                accessOutQueryFragment.refreshData();
            }
        }else if(GlobalApplication.getInstance().getToGold().getState().equals("3")){
            queryTab.setVisibility(View.GONE);
            rootView.findViewById(R.id.w_tips_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.access_glod_container).setVisibility(View.VISIBLE);
            OutFragment accessOutFragment = (OutFragment) fragmentManager.findFragmentByTag("out");
            if(accessOutFragment != null){
                accessOutFragment.refreshData();
            }
            AccessOutQueryFragment accessOutQueryFragment = (AccessOutQueryFragment) fragmentManager.findFragmentByTag("query");
            if(accessOutQueryFragment != null){
                accessOutQueryFragment.refreshData();
            }
        }else{
            queryTab.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.w_tips_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.access_glod_container).setVisibility(View.VISIBLE);
            OutFragment accessOutFragment = (OutFragment) fragmentManager.findFragmentByTag("out");
            if(accessOutFragment != null){
                accessOutFragment.refreshData();
            }
            AccessOutQueryFragment accessOutQueryFragment = (AccessOutQueryFragment) fragmentManager.findFragmentByTag("query");
            if(accessOutQueryFragment != null){
                accessOutQueryFragment.refreshData();
            }
        }

        ((BaseActivity) getActivity()).hideProgress();
        // Runs after the children have refreshed and the progress has been hidden.
        super.refreshData();
    }

    /**
     * 替换fragment
     * @param newFragment
     */
    public void replaceFragment(Fragment newFragment,String tag)
    {
        // replace removes whatever occupied the container, so afterwards only the new tag finds a
        // child; commit is asynchronous, so a lookup right after this call may not see the new
        // child yet.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.access_container, newFragment,tag);
        transaction.commit();
    }



    @Override
    public void onMessage(String message) {
        super.onMessage(message);

        // Messages go to the "out" and "in" children only; the query child gets none here.
        OutFragment accessOutFragment = (OutFragment) fragmentManager.findFragmentByTag("out");
        if(accessOutFragment != null){
            accessOutFragment.onMessage(message);
        }

        AccessFragment  accessFragment= (AccessFragment) fragmentManager.findFragmentByTag("in");
        if(accessFragment != null){
            accessFragment.onMessage(message);
        }
    }


    /**
     * tab 点击的时候 设置 tab 选中
     * @param view
     */
    @Override
    public void onClick(View view) {
        int cSelectedId = getSelectedTabId();
        // Tapping the tab that is already selected does nothing, so the current child is not
        // recreated.
        if (view.getId() != cSelectedId){
            switch (view.getId()){
                case R.id.con_access_tab: //转入tab
                    replaceFragment(new AccessFragment(),"in");
                    selectTab(R.id.con_access_tab);
                    break;
                case R.id.con_access_out_tab: //转入转出查询tab
                    // Passes this host to the query screen and shows progress, which a later
                    // refreshData hides.
                    replaceFragment(new AccessOutQueryFragment(this),"query");
                    selectTab(R.id.con_access_out_tab);

                    // 刷新查询
                    ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));
                    break;
            }
        }
    }
}
