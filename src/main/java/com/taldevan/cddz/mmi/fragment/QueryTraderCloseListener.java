/*
 * Leaves the trader search screen by hiding the soft keyboard and then popping the top entry of
 * the activity's fragment back stack.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

 class  QueryTraderCloseListener
    implements android.view.View.OnClickListener {

    final QueryTraderFragment fragment;

    QueryTraderCloseListener(QueryTraderFragment querytraderfragment)
    {
        this.fragment = querytraderfragment;
    }

    public void onClick(View view)
    {
        fragment.hideKeyboard();
        fragment.getActivity().getSupportFragmentManager().popBackStack();
    }
}
