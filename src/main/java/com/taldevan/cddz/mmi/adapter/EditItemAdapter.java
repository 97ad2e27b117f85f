/*
 * Lists the symbols of a watchlist group as checkboxes, each labelled from keys[0] and checked
 * according to a state map built once in the constructor from keys[1]. One EditItemHolder instance
 * is shared by the whole adapter: every inflated row is tagged with it, and each getView rebinds
 * its checkBox to the current row before bindRow sets the text and state, so those two calls must
 * stay in that order.
 */
package com.taldevan.cddz.mmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.taldevan.cddz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 创建自定义适配器编辑修改自选品种组中的品种设置值
 */

public class EditItemAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;
    private Context context;
    private String[] keys;
    private int[] ids;
    private EditItemHolder holder;
    
    /**
     * 每行的勾选状态，在初始化时完成设置
     */
    public HashMap<Integer,Boolean> checkedStates;

    public EditItemAdapter(Context context, ArrayList<HashMap<String, Object>> items,
                           int resource, String[] from, int[] to) {
        this.items = items;
        this.context=context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // from and to are copied into fresh arrays. keys needs at least two entries and ids at
        // least one, since keys[1] and ids[0] are read.
        keys = new String[from.length];
        ids = new int[to.length];

        System.arraycopy(from, 0, keys, 0, from.length);
        System.arraycopy(to, 0, ids, 0, to.length);
        holder = new EditItemHolder(this);
        /**
         * 初始化勾选状态
         */
        initCheckStates();
    }
    /**
     * 初始化勾选状态:
     * 若第二个字段有数据,将以该字段为准;
     * 其他情况,默认勾选
     */
    private void initCheckStates(){
        int len=items.size();
        checkedStates =new HashMap<Integer, Boolean>();
        for(int i=0;i<len;i++){
        	// Values must be String or null. Boolean.parseBoolean gives true only for "true" in
        	// any case: "TRUE" checks, "yes" unchecks, and null or "" checks by default.
        	String strCheck=(String)items.get(i).get(keys[1]);
        	if(strCheck!=null && strCheck.length()>0)
        		checkedStates.put(i, Boolean.parseBoolean(strCheck));
        	else
        		checkedStates.put(i, true);
        }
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
            holder = (EditItemHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.edit_items, null);
            view.setTag(holder);

        }
        bindViews(view);
        bindRow(pos);
        
        return view;

    }

    // 填充行数据: 名称与勾选状态
    private void bindRow(int position) {

        // 从ArrayList中获取该行数据
        Map datas = items.get(position);

        if (datas != null) {
            // 获取信息
            String item1 = (String) datas.get(keys[0]);
            boolean bChecked = checkedStates.get(position);

            // 改变View显示信息
            holder.checkBox.setText(item1); // 名称

            holder.checkBox.setChecked(bChecked); // 勾选状态
        }
    }

    /*绑定*/
    private void bindViews(View view) {
        holder.checkBox = (CheckBox) view.findViewById(ids[0]); // 品种名称
    }
}
