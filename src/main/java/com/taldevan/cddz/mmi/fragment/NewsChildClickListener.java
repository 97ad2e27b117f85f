/*
 * Opens a news column when a child row of the expandable column list is tapped, but only if that
 * child has no children of its own; it then launches SubActivity with the node's code, name and
 * fragment type 3.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldevan.cddz.business.data.TreeNode;
import com.taldevan.cddz.mmi.SubActivity;

 class  NewsChildClickListener
    implements ExpandableListView.OnChildClickListener {

    final NewsFragment fragment;

    NewsChildClickListener(NewsFragment newsfragment)
    {
        this.fragment = newsfragment;
    }

    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l)
    {
        // Both positions index straight into fragment.columns, which must hold the same groups and
        // children, in the same order, as the list shows.
        TreeNode treenode = fragment.columns.get(i).getChildren().get(j);
        if(treenode.getChildren().size() <= 0)
        {
            Bundle bundle = new Bundle();
            bundle.putString("CNID", treenode.getCode());
            bundle.putString("CNNAME", treenode.getName());
            bundle.putInt("FRAGMENTTYPE", 3);
            SubActivity.start(fragment.activity, bundle);
        }
        return false;
    }
}
