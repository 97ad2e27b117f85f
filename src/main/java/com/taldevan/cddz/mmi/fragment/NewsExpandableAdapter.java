/*
 * Adapts a list of TreeNode groups to an ExpandableListView: each group row shows a node's name
 * and each child row shows one of that node's children's names, read from the list on every call.
 * Row views are inflated through the fragment's layout inflater service only when the list passes
 * no recycled view, and the text is set on both new and reused rows.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.TreeNode;

import java.util.List;

 class NewsExpandableAdapter extends BaseExpandableListAdapter {
    private List<TreeNode> groups;
    final NewsFragment fragment;

    public NewsExpandableAdapter(NewsFragment newsfragment, List arraylist)
    {
        this.fragment = newsfragment;
        // The list is stored without copying, so the adapter reads whatever the list holds at the
        // time of each call.
        groups = arraylist;
    }

    public Object getChild(int i, int j)
    {
        // getChild and getGroup return name strings, not the TreeNode objects.
        return groups.get(i).getChildren().get(j).getName();
    }

    public long getChildId(int i, int j)
    {
        // Child ids are the child position alone, so the same id appears in every group.
        return j;
    }

    public View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        if(view == null)
        {
            view1 = ((LayoutInflater)fragment.getService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_subcolumn_items, null);
        }
        ((TextView)view1.findViewById(R.id.subcolumnItem)).setText(groups.get(i).getChildren().get(j).getName());
        return view1;
    }

    public int getChildrenCount(int i)
    {
        return groups.get(i).getChildren().size();
    }

    public Object getGroup(int i)
    {
        return groups.get(i).getName();
    }

    public int getGroupCount()
    {
        return groups.size();
    }

    public long getGroupId(int i)
    {
        return i;
    }

    public View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        View view1 = view;
        if(view == null)
        {
            view1 = ((LayoutInflater)fragment.getService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.news_column_items, null);
        }
        ((TextView)view1.findViewById(R.id.columnItem)).setText(groups.get(i).getName());
        return view1;
    }

    public boolean hasStableIds()
    {
        return true;
    }

    public boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
