/*
 * Handles message 1 from a trader lookup. If the returned title already exists in queryUtil, it
 * shows a found toast and stops. Otherwise it saves the traders, hides the keyboard and pops back
 * to the TraderListFragment entry.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Handler;
import android.os.Message;

class  QueryTraderHandler extends Handler {

    final QueryTraderFragment fragment;

    QueryTraderHandler(QueryTraderFragment querytraderfragment)
    {
        this.fragment = querytraderfragment;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
            String s = message.getData().getString("title");
            if(fragment.queryUtil.getByTitle(s) != null)
            {
                fragment.showFoundToast();
                break;
            }
            fragment.saveTraders();
            fragment.hideKeyboard();
            // With flag 0, the entries above the named entry are popped and that entry itself is
            // kept.
            fragment.getActivity().getSupportFragmentManager().popBackStack(TraderListFragment.class.getName(), 0);
            // falls through to the default handling
        default:
            super.handleMessage(message);
            break;
        }
    }
}
