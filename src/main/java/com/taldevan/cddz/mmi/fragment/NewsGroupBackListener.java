/*
 * Closes the host activity of the news group screen when its back control is clicked.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

 class  NewsGroupBackListener
    implements android.view.View.OnClickListener {

    final NewsGroupFragment fragment;

    NewsGroupBackListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onClick(View view)
    {
        fragment.getActivity().finish();
    }
}
