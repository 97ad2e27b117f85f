/*
 * Shows pending orders as rows of seven text fields, read from each row map by keys[0..6] and
 * written into the TextViews with ids[0..6]. The holder field is shared state: getView points it
 * at the row's own holder (new for an inflated view, the tag for a recycled one). bindViews then
 * looks up all seven views again on that holder, and bindRow writes the text, so the three steps
 * must run in that order.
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
import java.util.Map;

/**
 * 创建自定义适配器显示挂单列表元素
 */

public class GuadanAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;
    private Context context;
    private String[] keys;
    private int[] ids;
    /**
     * This instance is never bound, because getView assigns a holder before each bindViews and
     * bindRow call.
     */
    private GuadanHolder holder = new GuadanHolder(this);

    public GuadanAdapter(Context context, ArrayList<HashMap<String, Object>> items,
                         int resource, String[] from, int[] to) {
        this.items = items;
        this.context=context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Both arrays need at least seven entries, since bindViews and bindRow index up to 6.
        keys = new String[from.length];
        ids = new int[to.length];

        System.arraycopy(from, 0, keys, 0, from.length);
        System.arraycopy(to, 0, ids, 0, to.length);

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View view, ViewGroup parent) {

        if (view != null) {
            holder = (GuadanHolder) view.getTag();
        } else {
            holder = new GuadanHolder(this);
            view = inflater.inflate(R.layout.guadan_items, null);
            view.setTag(holder);
        }
        bindViews(view);
        bindRow(pos);

        return view;
    }

    private void bindRow(int position) {
        Map datas = items.get(position);

        if (datas != null) {
            // 获取信息
            String item1 = (String) datas.get(keys[0]);
            String item2 = (String) datas.get(keys[1]);
            String item3 = (String) datas.get(keys[2]);
            String item4 = (String) datas.get(keys[3]);
            String item5 = (String) datas.get(keys[4]);
            String item6 = (String) datas.get(keys[5]);
            String item7 = (String) datas.get(keys[6]);

            if (holder != null) {
                holder.line1.setText(item1);
                holder.line2.setText(item2);
                holder.line3.setText(item3);
                holder.line4.setText(item4);
                holder.line5.setText(item5);
                holder.line6.setText(item6);
                holder.line7.setText(item7);
            }
        }
    }

    /* 绑定控件 */
    private void bindViews(View view) {
        // The lookups run on every getView, not only at inflation, so the holder is refreshed from
        // the view it is tagged to.
        if(holder!=null){
            holder.line1 = (TextView) view.findViewById(ids[0]);
            holder.line2 = (TextView) view.findViewById(ids[1]);
            holder.line3 = (TextView) view.findViewById(ids[2]);
            holder.line4 = (TextView) view.findViewById(ids[3]);
            holder.line5 = (TextView) view.findViewById(ids[4]);
            holder.line6 = (TextView) view.findViewById(ids[5]);
            holder.line7 = (TextView) view.findViewById(ids[6]);
        }
    }

}
