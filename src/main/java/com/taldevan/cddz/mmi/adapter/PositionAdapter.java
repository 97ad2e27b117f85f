/*
 * Fills each row of a holdings list from a list of key-to-value maps, one map per row. The
 * constructor fixes two parallel arrays: the value under keys[i] is shown in the control whose ID
 * is viewIds[i]. For each row, getView reuses or inflates the row layout, then calls bindViews and
 * bindData in that order. These two methods share the holder field, so bindData writes into the
 * controls that the preceding bindViews call looked up. The items list is kept by reference and
 * not copied, so callers can change it in place.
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
import com.taldevan.cddz.business.data.ColoredText;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：持仓列表适配器，用于动态加载持仓数据
 *
 */
public class PositionAdapter extends BaseAdapter {
    /**
     * Both arrays need at least nine entries, because indexes 0 to 8 are read. Index 4 must map to
     * a ColoredText; every other index must map to a String.
     */
    private String[] keys; // 持仓列表HashMap的关键字
    private int[] viewIds; // 持仓列表映射类绘图资源数组
    private LayoutInflater inflater; // 动态布局映射
    private Context context; // 上下文
    public ArrayList<HashMap<String, Object>> items; // 持仓列表数据数组
    /**
     * Holds the controls of the row drawn most recently. It is overwritten on every getView call.
     */
    private PositionViewHolder holder;//视图容器

    /**
     * 持仓列表适配器构造函数
     *
     * @param context             上下文环境
     * @param items               列表数据
     * @param itemViewResourceID  列表项视图ID
     * @param keyStrings          列表项映射类的关键字数组
     * @param viewResourceIDArray 列表项映射类的绘图资源数组
     */
    public PositionAdapter(Context context, ArrayList<HashMap<String, Object>> items, int itemViewResourceID,
                           String[] keyStrings, int[] viewResourceIDArray) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The arrays are copied, so later changes to the caller's arrays do not alter the mapping.
        this.keys = new String[keyStrings.length];
        this.viewIds = new int[viewResourceIDArray.length];
        System.arraycopy(keyStrings, 0, this.keys, 0, keyStrings.length);
        System.arraycopy(viewResourceIDArray, 0, this.viewIds, 0, viewResourceIDArray.length);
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
        // The position serves as the ID, so an ID follows the slot and not the holding when items
        // are added or removed.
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
            holder = (PositionViewHolder) itemView.getTag();
        } else {
            // Inflated without a parent, so layout parameters on the row's root are not resolved
            // against the list.
            itemView = inflater.inflate(R.layout.position_detail_items, null);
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
        // A new holder is built on every call, even for a reused row, and each control is looked
        // up again.
        holder = new PositionViewHolder(this);
        holder.orderNoText = (TextView) itemView.findViewById(viewIds[0]);
        holder.quantityText = (TextView) itemView.findViewById(viewIds[1]);
        holder.timeText = (TextView) itemView.findViewById(viewIds[2]);
        holder.goodsCodeText = (TextView) itemView.findViewById(viewIds[3]);
        holder.priceText = (TextView) itemView.findViewById(viewIds[4]);
        holder.profitText = (TextView) itemView.findViewById(viewIds[5]);
        holder.detailText = (TextView) itemView.findViewById(viewIds[6]);
        //附图  持仓列表箭头图片
        holder.arrowIcon = (ImageView) itemView.findViewById(R.id.ProductionItem8);
        holder.stopLossText = (TextView) itemView.findViewById(viewIds[7]);
        //止盈
        holder.takeProfitText = (TextView) itemView.findViewById(viewIds[8]);
    }

    /**
     * 绑定数据
     */
    public void bindData(int position) {
        HashMap<String, Object> item = items.get(position);
        // For a null entry, a reused row keeps the texts it already showed.
        if (item != null) {
            // 零号按钮文本
            String item1_text = (String) item.get(keys[0]);
            // 一号按钮文本
            String item2_text = (String) item.get(keys[1]);
            // 二号按钮文本
            String item3_text = (String) item.get(keys[2]);
            // 三号按钮文本
            String item4_text = (String) item.get(keys[3]);
            // 四号按钮文本
            ColoredText item5_text_c = (ColoredText) item.get(keys[4]);
            // Index 4 supplies both the price text and its colour.
            String item5_text = item5_text_c.getText();
            // 五号按钮文本
            String item6_text = (String) item.get(keys[5]);
            // 六号按钮文本
            String item7_text = (String) item.get(keys[6]);
            // 七号按钮文本
            String item8_text = (String) item.get(keys[7]);
            // 八号备注
            String item9_text = (String) item.get(keys[8]);
            holder.orderNoText.setText(item1_text);
            holder.quantityText.setText(item2_text);
            holder.timeText.setText(item3_text);
            holder.goodsCodeText.setText(item4_text);
            holder.priceText.setText(item5_text);
            holder.priceText.setTextColor(item5_text_c.getColor());
            // 盈利文本颜色
            if (item6_text.contains("亏")) {
                holder.profitText.setTextColor(GlobalApplication.getInstance().getDownColor());
            } else {
                holder.profitText.setTextColor(GlobalApplication.getInstance().getUpColor());
            }
            holder.profitText.setText(item6_text);
            holder.detailText.setText(item7_text);
            // 隐藏箭头图标
            holder.arrowIcon.setVisibility(View.GONE);
            //止损与止盈
            holder.stopLossText.setText(item8_text);
            holder.takeProfitText.setText(item9_text);
        }
    }
}
