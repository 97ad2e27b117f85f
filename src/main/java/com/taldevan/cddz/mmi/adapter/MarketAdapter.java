/*
 * Fills each row of a quote list from one HashMap per row, reading its values through an array of
 * twenty keys given at construction. getView inflates or reuses a row view. bindViews then points
 * the holder's fields at that row's widgets, and bindData sets text, color and visibility on them,
 * so bindViews must run before bindData for each row. One holder instance belongs to the adapter
 * and serves every row; its widget fields are looked up again on each call, so they always refer
 * to the row being bound.
 */
package com.taldevan.cddz.mmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ColoredText;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：报价列表适配器，用于动态加载报价数据
 *
 */
public class MarketAdapter extends BaseAdapter {
    /**
     * Keys in the order bindData reads them; bindData indexes up to 19, so fewer than twenty keys
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] keys; // HashMap关键字
    /**
     * Obtained once from the context's system service and reused for every new row.
     */
    private LayoutInflater inflater; // 动态布局映射
    private Context context; // 上下文
    /**
     * Read live by getCount and bindData, so entries the caller adds or removes affect the next
     * layout pass.
     */
    public ArrayList<HashMap<String, Object>> items; // 数据数组
    // 视图容器
    private MarketViewHolder holder = new MarketViewHolder(this);

    /**
     * 行情列表适配器构造函数
     *
     * @param context       上下文环境
     * @param items         列表数据
     * @param itemViewResID 列表项视图ID
     * @param keys          数据关键字数组
     */
    public MarketAdapter(Context context, ArrayList<HashMap<String, Object>> items, int itemViewResID,
                         String[] keys) {
        // The list is kept by reference, not copied.
        this.items = items;
        this.context = context;
        // The context is used here only to obtain the inflater.
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // 初始化数据key数组
        this.keys = new String[keys.length];
        // Copying the keys means later edits to the caller's array do not change which map entries
        // are read.
        System.arraycopy(keys, 0, this.keys, 0, keys.length);
    }

    /**
     * 返回列表条数
     */
    @Override
    public int getCount() {
        // An empty list shows no rows.
        return items.size();
    }

    /**
     * 返回特定位置的列表项
     */
    @Override
    public Object getItem(int position) {
        // Returns the row's HashMap itself; an index outside 0 to size-1 throws
        // IndexOutOfBoundsException.
        return items.get(position);
    }

    /**
     * 返回列表项ID
     */
    @Override
    public long getItemId(int position) {
        // The ID is the row index, so it moves with the row when items are inserted or removed
        // before it.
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
            // A recycled row carries the holder it was tagged with when inflated, which is the
            // adapter's single shared holder.
            holder = (MarketViewHolder) itemView.getTag();
        } else {
            // Inflated with no parent; the list view attaches the returned view itself.
            itemView = inflater.inflate(R.layout.market_items, null);
            // Every new row is tagged with the same shared holder instance.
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
        // Each lookup casts to the widget type the holder declares; a layout with a different
        // widget type at one of these IDs makes the cast throw ClassCastException.
        holder.marketItem1 = (TextView) itemView.findViewById(R.id.MarketItem1);
        holder.marketItem2 = (ImageView) itemView.findViewById(R.id.MarketItem2);
        holder.marketItem3 = (TextView) itemView.findViewById(R.id.MarketItem3);
        holder.marketItem4 = (TextView) itemView.findViewById(R.id.MarketItem4);
        holder.marketItem5 = (TextView) itemView.findViewById(R.id.MarketItem5);
        holder.marketItem6 = (TextView) itemView.findViewById(R.id.MarketItem6);
        holder.marketItem7 = (TextView) itemView.findViewById(R.id.MarketItem7);
        holder.marketItem8 = (TextView) itemView.findViewById(R.id.MarketItem8);
        holder.marketItem9 = (ImageView) itemView.findViewById(R.id.MarketItem9);
        holder.marketItem10 = (TextView) itemView.findViewById(R.id.MarketItem10);
        holder.marketItem11 = (TextView) itemView.findViewById(R.id.MarketItem11);
        holder.popItem1 = (TextView) itemView.findViewById(R.id.PopItem1);
        holder.popItem2 = (TextView) itemView.findViewById(R.id.PopItem2);
        holder.popItem11 = (TextView) itemView.findViewById(R.id.PopItem11);
        holder.popItem21 = (TextView) itemView.findViewById(R.id.PopItem21);
        holder.popItem01 = (TextView) itemView.findViewById(R.id.PopItem01);
        holder.popItem02 = (TextView) itemView.findViewById(R.id.PopItem02);
        holder.popItem011 = (TextView) itemView.findViewById(R.id.PopItem011);
        holder.popItem021 = (TextView) itemView.findViewById(R.id.PopItem021);
        // popItem3, popItem5, popItem7 and popItem9 are Buttons, marketItem2 and marketItem9 are
        // ImageViews, and the rest are TextViews.
        holder.popItem3 = (Button) itemView.findViewById(R.id.PopItem3);
        holder.popItem4 = (TextView) itemView.findViewById(R.id.PopItem4);
        holder.popItem5 = (Button) itemView.findViewById(R.id.PopItem5);
        holder.popItem6 = (TextView) itemView.findViewById(R.id.PopItem6);
        holder.popItem7 = (Button) itemView.findViewById(R.id.PopItem7);
        holder.popItem8 = (TextView) itemView.findViewById(R.id.PopItem8);
        holder.popItem9 = (Button) itemView.findViewById(R.id.PopItem9);
        // The arrow is a TextView; bindData fills it with the text and color stored under key
        // index 8.
        holder.marketArrow = (TextView) itemView.findViewById(R.id.MarketArrow);
        holder.marketDivider = (TextView) itemView.findViewById(R.id.MarketDevider);
    }

    /**
     * Reads all twenty values before any flag is checked, and unwraps the ColoredText values at
     * key indices 2 to 6 and 8 at once, so a missing value there throws NullPointerException even
     * for a row that will be collapsed.
     */
    public void bindData(int position) {
        HashMap<String, Object> item = items.get(position);
        // A null map sets nothing, so the row keeps whatever its widgets last showed.
        if (item != null) {

            // 零号按钮文本
            String item1_text = (String) item.get(keys[0]);
            // 一号按钮是否可见
            String item2_visiable = (String) item.get(keys[1]);
            // 二号按钮文本
            ColoredText item3_text_c = (ColoredText) item.get(keys[2]);
            // Text and color are taken apart so each can be set separately on the same TextView.
            String item3_text = item3_text_c.getText();
            int item3_text_color = item3_text_c.getColor();
            // 三号按钮文本
            ColoredText item4_text_c = (ColoredText) item.get(keys[3]);
            String item4_text = item4_text_c.getText();
            int item4_text_color = item4_text_c.getColor();
            // 四号按钮文本
            ColoredText item5_text_c = (ColoredText) item.get(keys[4]);
            String item5_text = item5_text_c.getText();
            int item5_text_color = item5_text_c.getColor();
            // 五号按钮文本
            ColoredText item6_text_c = (ColoredText) item.get(keys[5]);
            String item6_text = item6_text_c.getText();
            int item6_text_color = item6_text_c.getColor();
            // 六号按钮文本
            ColoredText item7_text_c = (ColoredText) item.get(keys[6]);
            String item7_text = item7_text_c.getText();
            int item7_text_color = item7_text_c.getColor();
            // 七号按钮文本
            String item8_text = (String) item.get(keys[7]);
            // 八号按钮文本
            ColoredText item9_text_c = (ColoredText) item.get(keys[8]);
            String item9_text = item9_text_c.getText();
            int item9_text_color = item9_text_c.getColor();
            // 九号按钮文本
            String item10_text = (String) item.get(keys[9]);
            // 十号按钮文本
            String item11_text = (String) item.get(keys[10]);
            // 十一文本
            String pop1_text = (String) item.get(keys[11]);
            // 十二文本
            ColoredText pop2_text_c = (ColoredText) item.get(keys[12]);
            // 十三文本
            String pop3_text = (String) item.get(keys[13]);
            // 十四文本
            String pop4_text = (String) item.get(keys[14]);
            // 十五文本
            String pop5_text = (String) item.get(keys[15]);
            // 十六文本
            String pop6_text = (String) item.get(keys[16]);
            // 十七文本
            ColoredText pop7_text_c = (ColoredText) item.get(keys[17]);
            // 十八文本
            String pop8_text = (String) item.get(keys[18]);
            // 弹出框显示
            String pop_visiable = (String) item.get(keys[19]);
            // Only the exact string "0" collapses the row with GONE, so it takes no space; any
            // other value shows it. A null flag throws NullPointerException.
            if (pop_visiable.equals("0")) {
                holder.marketItem1.setVisibility(View.GONE);
                holder.marketItem2.setVisibility(View.GONE);
                holder.marketItem3.setVisibility(View.GONE);
                holder.marketItem4.setVisibility(View.GONE);
                holder.marketItem5.setVisibility(View.GONE);
                holder.marketItem6.setVisibility(View.GONE);
                holder.marketItem7.setVisibility(View.GONE);
                holder.marketItem8.setVisibility(View.GONE);
                holder.marketItem9.setVisibility(View.GONE);
                holder.marketItem10.setVisibility(View.GONE);
                holder.marketItem11.setVisibility(View.GONE);
                holder.popItem1.setVisibility(View.GONE);
                holder.popItem2.setVisibility(View.GONE);
                holder.popItem11.setVisibility(View.GONE);
                holder.popItem21.setVisibility(View.GONE);
                holder.popItem01.setVisibility(View.GONE);
                holder.popItem02.setVisibility(View.GONE);
                holder.popItem011.setVisibility(View.GONE);
                holder.popItem021.setVisibility(View.GONE);
                holder.popItem3.setVisibility(View.GONE);
                holder.popItem4.setVisibility(View.GONE);
                holder.popItem5.setVisibility(View.GONE);
                holder.popItem6.setVisibility(View.GONE);
                holder.popItem7.setVisibility(View.GONE);
                holder.popItem8.setVisibility(View.GONE);
                holder.popItem9.setVisibility(View.GONE);
                holder.marketArrow.setVisibility(View.GONE);
                holder.marketDivider.setVisibility(View.GONE);
            } else {
                holder.marketItem1.setVisibility(View.VISIBLE);
                holder.marketItem1.setText(item1_text);
                // Only the exact string "0" hides the image; any other value shows it.
                if (item2_visiable.equals("0")) {
                    holder.marketItem2.setVisibility(View.GONE);
                } else {
                    holder.marketItem2.setVisibility(View.VISIBLE);
                }
                holder.marketItem3.setVisibility(View.VISIBLE);
                holder.marketItem4.setVisibility(View.VISIBLE);
                holder.marketItem5.setVisibility(View.VISIBLE);
                holder.marketItem3.setTextColor(item3_text_color);
                holder.marketItem3.setText(item3_text);
                holder.marketItem4.setTextColor(item4_text_color);
                holder.marketItem4.setText(item4_text);
                holder.marketItem5.setTextColor(item5_text_color);
                holder.marketItem5.setText(item5_text);
                holder.marketItem6.setVisibility(View.VISIBLE);
                holder.marketItem7.setVisibility(View.VISIBLE);
                holder.marketItem6.setTextColor(item6_text_color);
                holder.marketItem6.setText(item6_text);
                holder.marketItem7.setTextColor(item7_text_color);
                holder.marketItem7.setText(item7_text);
                holder.marketItem8.setVisibility(View.VISIBLE);

                //附图隐藏
                holder.marketItem9.setVisibility(View.GONE);

                holder.marketItem10.setVisibility(View.VISIBLE);
                holder.marketItem11.setVisibility(View.VISIBLE);
                holder.marketItem8.setText(item8_text);
                holder.marketItem10.setText(item10_text);
                holder.marketItem11.setText(item11_text);

                holder.marketArrow.setVisibility(View.VISIBLE);
                holder.marketArrow.setText(item9_text);
                holder.marketArrow.setTextColor(item9_text_color);

                // 弹出框中文本
                if (pop1_text.length() <= 0) {
                    holder.popItem11.setVisibility(View.GONE);
                    holder.popItem1.setVisibility(View.GONE);

                    holder.popItem21.setVisibility(View.GONE);
                    holder.popItem2.setVisibility(View.GONE);
                } else {
                    holder.popItem11.setVisibility(View.VISIBLE);
                    holder.popItem1.setVisibility(View.VISIBLE);
                    holder.popItem1.setText(pop1_text);

                    // When the key index 3 text is exactly "--", popItem2 shows "--" and popItem21
                    // is hidden. Otherwise popItem21 gets the key index 13 text and popItem2 the
                    // key index 12 text, both in the key index 12 color.
                    if ("--".equals(item4_text)) {
                        holder.popItem2.setText("--");
                        holder.popItem2.setVisibility(View.VISIBLE);
                        holder.popItem21.setVisibility(View.GONE);
                    } else {
                        holder.popItem21.setVisibility(View.VISIBLE);
                        holder.popItem21.setText(pop3_text);
                        holder.popItem21
                                .setTextColor(pop2_text_c.getColor());
                        holder.popItem2.setVisibility(View.VISIBLE);
                        holder.popItem2.setText(pop2_text_c.getText());
                        holder.popItem2.setTextColor(pop2_text_c.getColor());
                    }
                }
                // Tests the same key index 7 text shown in marketItem8: empty hides popItem3 and
                // popItem8.
                if (item8_text.length() <= 0) {
                    holder.popItem3.setVisibility(View.GONE);
                    holder.popItem8.setVisibility(View.GONE);
                } else {
                    holder.popItem3.setVisibility(View.VISIBLE);
                    holder.popItem8.setVisibility(View.VISIBLE);
                }
                // Key indices 14 and 15 are "0"-or-other flags, not display text; they toggle
                // popItem4 with popItem5 and popItem6 with popItem7.
                if (pop4_text.equals("0")) {
                    holder.popItem4.setVisibility(View.GONE);
                    holder.popItem5.setVisibility(View.GONE);
                } else {
                    holder.popItem4.setVisibility(View.VISIBLE);
                    holder.popItem5.setVisibility(View.VISIBLE);
                }
                if (pop5_text.equals("0")) {
                    holder.popItem6.setVisibility(View.GONE);
                    holder.popItem7.setVisibility(View.GONE);
                } else {
                    holder.popItem6.setVisibility(View.VISIBLE);
                    holder.popItem7.setVisibility(View.VISIBLE);
                }
                // Mirrors the key index 11 block using key indices 16, 17 and 18, and it also
                // tests the key index 3 text rather than its own value.
                if (pop6_text.length() <= 0) {
                    holder.popItem011.setVisibility(View.GONE);
                    holder.popItem01.setVisibility(View.GONE);
                    holder.popItem021.setVisibility(View.GONE);
                    holder.popItem02.setVisibility(View.GONE);
                } else {
                    holder.popItem011.setVisibility(View.VISIBLE);
                    holder.popItem01.setVisibility(View.VISIBLE);
                    holder.popItem01.setText(pop6_text);
                    // For example, a key index 3 text of "--" shows "--" in popItem02 and hides
                    // popItem021, just as in the first pair.
                    if ("--".equals(item4_text)) {
                        holder.popItem02.setText("--");
                        holder.popItem021.setVisibility(View.GONE);
                        holder.popItem02.setVisibility(View.VISIBLE);
                    } else {
                        holder.popItem021.setVisibility(View.VISIBLE);
                        holder.popItem021.setText(pop8_text);
                        holder.popItem021
                                .setTextColor(pop7_text_c.getColor());
                        holder.popItem02.setVisibility(View.VISIBLE);
                        holder.popItem02.setText(pop7_text_c.getText());
                        holder.popItem02.setTextColor(pop7_text_c.getColor());
                    }
                }
                // Both are shown on every row that is not collapsed.
                holder.popItem9.setVisibility(View.VISIBLE);
                holder.marketDivider.setVisibility(View.VISIBLE);
            }
        }
    }
}
