/*
 * Shows notice rows from HashMaps read with four keys: an unread flag, a title, a date and the
 * content. getView inflates or reuses a row, bindViews builds a new holder for the row's icon and
 * three TextViews, and bindData sets the text and the icon's visibility. bindData writes through
 * the holder bindViews just built, so bindViews must run first.
 */
package com.taldevan.cddz.mmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevan.cddz.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：通知列表适配器，用于动态加载通知数据
 *
 */
public class NoticeAdapter extends BaseAdapter {
    private String[] keys; // HashMap关键字
    private LayoutInflater inflater; // 动态布局映射
    private Context context; // 上下文
    public ArrayList<HashMap<String, Object>> items; // 数据数组
    /**
     * Null until the first bindViews call, then replaced by a new holder on every getView call.
     */
    private NoticeViewHolder holder; // 视图容器

    /**
     * 通知列表适配器构造函数
     *
     * @param context       上下文环境
     * @param items         列表数据
     * @param itemViewResID 列表项视图ID
     * @param keys          要显示数据关键字数组
     */
    public NoticeAdapter(Context context, ArrayList<HashMap<String, Object>> items, int itemViewResID, String[] keys) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.keys = new String[keys.length];
        // Copying the keys keeps later edits to the caller's array from changing what is read.
        System.arraycopy(keys, 0, this.keys, 0, keys.length);
    }

    /**
     * The row count is the live size of the list, so an empty list shows no rows.
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the row's map itself; an index outside the list throws IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The ID is the row index.
     */
    @Override
    public long getItemId(int position) {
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
            // bindViews replaces this holder right away, so only the lookups it makes are used.
            holder = (NoticeViewHolder) itemView.getTag();
        } else {
            itemView = inflater.inflate(R.layout.notice_items, null);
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
        holder = new NoticeViewHolder(this);
        holder.readIcon = (ImageView) itemView.findViewById(R.id.NoticeIV);
        holder.title = (TextView) itemView.findViewById(R.id.NoticeTitle);
        holder.date = (TextView) itemView.findViewById(R.id.NoticeDate);
        holder.content = (TextView) itemView.findViewById(R.id.NoticeContent);
    }

    /**
     * 绑定数据
     *
     * @param position
     */
    private void bindData(int position) {
        HashMap<String, Object> item = items.get(position);
        // A null map leaves the row as it was.
        if (item != null) {
            // 消息图标是否可见，不可见时以INVISIBLE占位
            String indicator = (String) item.get(keys[0]);
            String title = (String) item.get(keys[1]); // 通知标题
            String date = (String) item.get(keys[2]); // 通知日期
            String content = (String) item.get(keys[3]); // 通知内容
            // Only the exact string "0" shows the icon; any other value hides it. A null flag
            // throws NullPointerException.
            if (indicator.equals("0")) {
                holder.readIcon.setVisibility(View.VISIBLE);
            } else {
                holder.readIcon.setVisibility(View.INVISIBLE);
            }
            holder.title.setText(title);
            holder.date.setText(date);
            holder.content.setText(content);
        }
    }
}
