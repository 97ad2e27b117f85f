/*
 * Opens a column directly when a top-level group with no children is tapped, launching SubActivity
 * with the group's code, name and fragment type 3.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldevan.cddz.mmi.SubActivity;

 class  NewsGroupClickListener
    implements ExpandableListView.OnGroupClickListener {

    final NewsFragment fragment;

    NewsGroupClickListener(NewsFragment newsfragment)
    {
        this.fragment = newsfragment;
    }

    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
    {
        if(fragment.columns.get(i).getChildren().size() <= 0)
        {
            Bundle bundle = new Bundle();
            bundle.putString("CNID", fragment.columns.get(i).getCode());
            bundle.putString("CNNAME", fragment.columns.get(i).getName());
            bundle.putInt("FRAGMENTTYPE", 3);
            SubActivity.start(fragment.activity, bundle);
        }
        // Returning false leaves the click unconsumed, so the list still runs its own expand and
        // collapse handling for groups that have children.
        return false;
    }
}
