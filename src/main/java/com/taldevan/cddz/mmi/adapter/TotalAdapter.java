/*
 * Fills rows of an accumulated profit and loss list from HashMaps read with four keys: a label, a
 * colored amount, a floating profit string and a second profit string. getView inflates or reuses
 * a row, bindViews points the adapter's single holder at the row's five TextViews, and bindData
 * writes into them, so bindViews must run first. The amount text is split into two views, and the
 * floating value is colored from the up and down colors held by GlobalApplication.
 */
package com.taldevan.cddz.mmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ColoredText;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：累计盈亏列表适配器，用于动态加载累计盈亏数据
 *
 */
public class TotalAdapter extends BaseAdapter {
    private String[] keys; // HashMap关键字
    private LayoutInflater inflater; // 动态布局映射
    private Context context; // 上下文
    /**
     * Read live by getCount and bindData.
     */
    public ArrayList<HashMap<String, Object>> items; // 数据数组
    // 视图容器
    private TextRowHolder holder = new TextRowHolder(this);

    /**
     * 累计盈亏列表适配器构造函数
     *
     * @param context       上下文环境
     * @param items         列表数据
     * @param itemViewResID 列表项视图ID
     * @param keys          要显示数据关键字数组
     */
    public TotalAdapter(Context context, ArrayList<HashMap<String, Object>> items, int itemViewResID,
                        String[] keys) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // 初始化数据key数组
        this.keys = new String[keys.length];
        // Copying the keys keeps later edits to the caller's array from changing what is read.
        System.arraycopy(keys, 0, this.keys, 0, keys.length);
    }

    /**
     * 返回累计盈亏列表条数
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 返回特定位置的累计盈亏列表项
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 返回累计盈亏列表项ID
     */
    @Override
    public long getItemId(int position) {
        // The ID is the row index.
        return position;
    }

    /**
     * 加载累计盈亏列表项布局
     * <p/>
     * | 0类型               |
     * | 1金额               |
     * | 2浮动盈亏        |
     * | 3盯市盈亏        |
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = null;
        if (convertView != null) {
            itemView = convertView;
            // The tag is the shared holder set when the row was inflated.
            holder = (TextRowHolder) itemView.getTag();
        } else {
            itemView = inflater.inflate(R.layout.summary_items, null);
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
    public void bindViews(View itemView) {
        // The holder is created when the adapter is built and every new row is tagged with it, so
        // it is not null on the paths shown.
        if (holder != null) {
            holder.line1 = (TextView) itemView.findViewById(R.id.TotalItem1);
            // 金额整数部分
            holder.line2 = (TextView) itemView.findViewById(R.id.TotalItem2);
            // 金额小数部分
            holder.line3 = (TextView) itemView.findViewById(R.id.TotalItem3);
            // 浮动盈亏
            holder.line4 = (TextView) itemView.findViewById(R.id.TotalItem4);
            // 盯市盈亏
            holder.line5 = (TextView) itemView.findViewById(R.id.TotalItem5);
        }
    }

    /**
     * 绑定数据
     *
     * @param position 累计盈亏列表项位置
     */
    public void bindData(int position) {
        Integer len = 0;
        // A key array shorter than four throws ArrayIndexOutOfBoundsException once an entry is
        // read.
        Map<String, Object> item = items.get(position);
        if (item != null) {
            // 累计盈亏类型
            String label = (String) item.get(keys[0]);
            // 货币金额
            ColoredText money = (ColoredText) item.get(keys[1]);
            String str = money.getText();
            // A null amount value throws NullPointerException here.
            len = str.length();
            String sub = "";
            // Splits off the last two characters, e.g. "12.50" gives "12." and "50"; a text of two
            // characters or fewer, such as "5", stays whole, and the second part is empty.
            if (len > 2) {
                sub = str.substring(len - 2);// 取末两位
                str = (String) str.subSequence(0, len - 2);
            }
            // 浮动盈亏
            String floatingStr = (String) item.get(keys[2]);
            // 盯市盈亏
            String realStr = (String) item.get(keys[3]);
            // 将数据加载到披绑定数据
            if (holder != null) {
                holder.line1.setText(label);
                holder.line2.setText(str);
                // Both parts of the amount take the amount's color.
                holder.line2.setTextColor(money.getColor());
                holder.line3.setText(sub);
                holder.line3.setTextColor(money.getColor());
                // 浮动盈亏：含“亏”时用下跌颜色，否则用上涨颜色
                if (floatingStr.contains("亏")) {
                    // Any text containing 亏 counts as a loss and takes the down color; all other
                    // text, empty included, takes the up color.
                    holder.line4.setTextColor(GlobalApplication.getInstance().getDownColor());
                } else {
                    holder.line4.setTextColor(GlobalApplication.getInstance().getUpColor());
                }
                // A null floating value has already thrown NullPointerException at the contains
                // check.
                holder.line4.setText(floatingStr);
                // 盯市盈亏
                holder.line5.setText(realStr);
            }
        }
    }
}
