/*
 * Routes a tap on an entry of the quote list's popup menu to the fragment action for that entry,
 * passing the list row position along: trade page, buy detail, sell detail or quick trade.
 */
package com.taldevan.cddz.mmi.fragment;

import android.widget.Toast;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.ctrl.ClickCallback;

/**
 * 行情列表弹出菜单的点击响应
 */
class MarketPopupItemClickListener implements ClickCallback {
    final MarketFragment fragment;
    MarketPopupItemClickListener( MarketFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onClick( android.view.View parent,
                                         final android.view.View v,
                                         int position ) {
        if ( v.getId() == R.id.PopItem3 ) {
            fragment.openTradePage(position);
        }
        else if ( v.getId() == R.id.PopItem5 ) {
            fragment.openBuyDetail(position);
        }
        else if ( v.getId() == R.id.PopItem7 ) {
            fragment.openSellDetail(position);
        }
        else if ( v.getId() == R.id.PopItem9 ) {
            fragment.openQuickTrade(position);
        }
        else {
            Toast.makeText(fragment.activity, "Clicked Action: 未知" + " in list item " + (position), Toast.LENGTH_SHORT).show();
        }
    }
}
