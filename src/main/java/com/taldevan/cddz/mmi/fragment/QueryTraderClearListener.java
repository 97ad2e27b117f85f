/*
 * Clears the trader search field and hides its clear control, which leaves an empty query for the
 * next search.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

 class  QueryTraderClearListener
    implements android.view.View.OnClickListener {

    final QueryTraderFragment fragment;

    QueryTraderClearListener(QueryTraderFragment querytraderfragment)
    {
        this.fragment = querytraderfragment;
    }

    public void onClick(View view)
    {
        fragment.searchEdit.setText("");
        fragment.setCleanVisibility(View.GONE);
    }
}
