/*
 * Shows news columns as an expandable list built from the bundled raw "news" JSON resource.
 * onActivityCreated captures the activity and root view, creates an empty column list and attaches
 * the group and child listeners. refreshData loads the resource only while that list is empty.
 * parseColumns walks the nested SubColumn arrays recursively into TreeNode children, and the
 * result is handed to NewsExpandableAdapter.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.TreeNode;
import com.taldevan.cddz.business.global.GlobalUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯Fragment
 */
public class NewsFragment extends BaseFragment {
    /**
     * 本地资讯栏目目录数据源
     */
    List<TreeNode> columns;

    /**
     * <code>Fragment</code>对应的<code>FragmentActivity</code>
     */
    FragmentActivity activity;

    /**
     * fragement对应的view
     */
    private View rootView;

    /**
     * 可展开的资讯栏目列表
     */
    private ExpandableListView listView = null;

    /**
     * 资讯栏目组点击事件响应
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new NewsGroupClickListener(
            this);

    /**
     * 资讯栏目点击事件响应
     */
    ExpandableListView.OnChildClickListener childClickListener = new NewsChildClickListener(
            this);

    /**
     * 初始化控件
     */
    private void initViews() {
        // A fresh, empty list is created here, so refreshData depends on onActivityCreated having
        // run first.
        columns = new ArrayList<TreeNode>();
        listView = (ExpandableListView) rootView
                .findViewById(R.id.newsList);

        listView.setOnChildClickListener(childClickListener);
        listView.setOnGroupClickListener(groupClickListener);
    }

    private void loadIfEmpty() {
        // Once any column has been parsed, later refreshes do not read the resource again.
        if (columns.size() <= 0)
            loadColumnsFromRaw();
    }

    /**
     * 加载栏目目录
     */
    private void loadColumnsFromRaw() {
        String jsonString = GlobalUtils.readRawUtf8Text(activity,
                R.raw.news);

        try {
            JSONObject obj = new JSONObject(jsonString);
            // The top-level object must hold a SubColumn array; a parse error is printed and no
            // adapter is set.
            JSONArray ray = obj.getJSONArray("SubColumn");

            parseColumns(columns, ray);

            listView.setAdapter(new NewsExpandableAdapter(this, columns));
            // The adapter is attached only after the tree is fully built, and the default group
            // indicator is removed.
            listView.setGroupIndicator(null);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析json格式栏目目录
     *
     * @param subColumns
     * @param array
     * @throws JSONException
     */
    private void parseColumns(List<TreeNode> subColumns, JSONArray array)
            throws JSONException {
        if (subColumns != null) {
            // The target list is cleared first, so parsing again replaces the columns instead of
            // duplicating them.
            subColumns.clear();

            for (int i = 0; i < array.length(); i++) {
                JSONObject json = (JSONObject) array.get(i);
                TreeNode column = new TreeNode();
                column.setCode(json.getString("ID"));
                // ParentID is stored in the node's description field.
                column.setDescription(json.getString("ParentID"));
                column.setName(json.getString("Name"));
                // getJSONArray throws when the key is missing, so even a leaf needs an empty
                // SubColumn array.
                JSONArray ray = json.getJSONArray("SubColumn");

                // 子栏目
                if (ray != null && ray.length() > 0)
                    parseColumns(column.getChildren(), ray);

                subColumns.add(column);
            }
        }
    }

    /**
     * Gives the listener and adapter classes access to system services through the captured
     * activity.
     */
    Object getService(String name) {
        return activity.getSystemService(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container, false);
    }

    @Override
    public void refreshData() {
        loadIfEmpty();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activity = getActivity();
        // getView is read here because the layout was inflated in onCreateView and the lookups in
        // initViews need it.
        this.rootView = getView();

        // 初始化Views
        this.initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
