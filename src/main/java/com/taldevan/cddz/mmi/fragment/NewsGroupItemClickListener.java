/*
 * Opens a news detail screen for a tapped row by matching the row's T4 value against the order
 * status of each record in the global order list.
 */
package com.taldevan.cddz.mmi.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.business.data.OrderRecord;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.SubActivity;

import java.util.HashMap;
import java.util.List;

 class NewsGroupItemClickListener
    implements AdapterView.OnItemClickListener {

    final NewsGroupFragment fragment;

    NewsGroupItemClickListener(NewsGroupFragment newsgroupfragment)
    {
        this.fragment = newsgroupfragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The adapter's items must be HashMaps holding a String under T4, or the casts fail.
        String s = (String)((HashMap)adapterview.getAdapter().getItem(i)).get("T4");
        List arraylist = GlobalApplication.getInstance().getOrderList();
        // Only the first matching record is used, and its index j becomes NEWS_INDEX; with no
        // match the click does nothing.
        for(int j = 0; j < arraylist.size(); j++)
        {
            if(!((OrderRecord)arraylist.get(j)).getOrderStatus().equals(s))
            {
                continue;
            }
            FragmentActivity fragmentactivity = fragment.getActivity();
            // If the host is not a SubActivity, the loop still stops at the first match without
            // opening anything.
            if(fragmentactivity instanceof SubActivity)
            {
                NewsContentFragment newscontentfragment = NewsContentFragment.newInstance();
                newscontentfragment.getExtras2().putInt("NEWS_INDEX", j);
                ((SubActivity)fragmentactivity).showFragment(newscontentfragment);
            }
            break;
        }
    }
}
