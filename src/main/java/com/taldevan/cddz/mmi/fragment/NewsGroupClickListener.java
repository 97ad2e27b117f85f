package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.taldevan.cddz.business.data.TreeNode;
import com.taldevan.cddz.mmi.SubActivity;

 class  NewsGroupClickListener
    implements ExpandableListView.OnGroupClickListener {

    final NewsFragment fragment;

    NewsGroupClickListener(NewsFragment newsfragment)
    {
        super();
        this.fragment = newsfragment;
    }

    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l)
    {
        if(((TreeNode)fragment.columns.get(i)).getChildren().size() <= 0)
        {
            Bundle bundle = new Bundle();
            bundle.putString("CNID", ((TreeNode)fragment.columns.get(i)).getCode());
            bundle.putString("CNNAME", ((TreeNode)fragment.columns.get(i)).getName());
            bundle.putInt("FRAGMENTTYPE", 3);
            SubActivity.start(fragment.activity, bundle);
        }
        return false;
    }
}
