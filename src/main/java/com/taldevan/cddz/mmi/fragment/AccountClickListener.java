/*
 * Refreshes the account page: a tap on the refresh button makes the owning fragment re-send its
 * account and position queries, then shows a progress message.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;

/**
 * 账户页 刷新按钮的响应
 */
class AccountClickListener implements android.view.View.OnClickListener {
    final AccountFragment fragment;
    AccountClickListener( AccountFragment fr ) {
        fragment = fr;
    }
    /**
     * 处理子功能按钮的监控消息
     */
    @Override
    public void onClick( android.view.View v ) {
        switch ( v.getId() ) {
            case (R.id.chart_refreshBtn): {
                fragment.sendAccountQuery();
                fragment.queryPosition();
                ((BaseActivity) fragment.getActivity()).showProgress(fragment.getString(R.string.socket_proc));
                break;
            }
        } // end switch
    }
}
