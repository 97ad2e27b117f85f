/*
 * Shows news rows, each built from a HashMap whose headline, summary and date are read with the
 * first three keys passed at construction. getView inflates or reuses a row, bindViews makes a new
 * holder holding that row's three TextViews, and bindData writes the strings into them. bindData
 * relies on the holder bindViews just built, so bindViews must run first.
 */
package com.taldevan.cddz.mmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：新闻列表适配器，用于动态加载新闻数据
 *
 */
public class NewsAdapter extends BaseAdapter {
    private String[] keys; // HashMap关键字
    private LayoutInflater inflater; // 动态布局映射
    private Context context; // 上下文
    public ArrayList<HashMap<String, Object>> items; // 新闻数组
    /**
     * Null until the first bindViews call, then replaced by a new holder on every getView call.
     */
    private NewsViewHolder holder; // 视图容器

    /**
     * 新闻列表适配器构造函数
     *
     * @param context 上下文环境
     * @param items   列表数据
     * @param keys    要显示数据关键字数组
     */
    public NewsAdapter(Context context, ArrayList<HashMap<String, Object>> items, String[] keys) {
        this.items = items;
        this.context = context;
        // The context is used here only to obtain the inflater.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.keys = new String[keys.length];
        // Copying the keys keeps later edits to the caller's array from changing what is read.
        System.arraycopy(keys, 0, this.keys, 0, keys.length);
    }

    /**
     * 返回列表条数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 返回特定位置的列表项
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 返回列表项ID
     */
    @Override
    public long getItemId(int position) {
        // The ID is the row index, not a value from the map.
        return position;
    }

    /**
     * 加载列表项布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        if (convertView != null) {
            itemView = convertView;
            // bindViews replaces this holder right away, so only the lookups it makes are used for
            // binding.
            holder = (NewsViewHolder) itemView.getTag();
        } else {
            itemView = inflater.inflate(R.layout.news_items, null);
            itemView.setTag(holder);
        }
        // 绑定界面控件以便使用
        bindViews(itemView);
        // 绑定数据
        bindData(position);
        return itemView;
    }

    /**
     * 绑定界面控件以便使用
     */
    private void bindViews(View itemView) {
        // A new holder per call means its fields always belong to the row being bound.
        holder = new NewsViewHolder(this);
        holder.title = (TextView) itemView.findViewById(R.id.NewsItemTitle);
        holder.date = (TextView) itemView.findViewById(R.id.NewsItemDate);
        holder.summary = (TextView) itemView.findViewById(R.id.NewsItemSummary);
    }

    /**
     * 绑定数据
     *
     * @param position
     */
    private void bindData(int position) {
        HashMap<String, Object> item = items.get(position);
        // A null map leaves the row's text unchanged.
        if (item != null) {
            // Needs at least three keys; the order is headline, summary, date, while the views are
            // set title, date, summary.
            String headline = (String) item.get(keys[0]); // 新闻标题
            String summary = (String) item.get(keys[1]); // 新闻摘要
            String date = (String) item.get(keys[2]); // 新闻发布日期
            holder.title.setText(headline);
            holder.date.setText(date);
            holder.summary.setText(summary);
        }
    }
}
