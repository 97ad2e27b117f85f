/*
 * Shows a list of closed positions, one Contract per row, in a seven-line row layout. getView
 * inflates the layout only when no recycled view is given, caches its seven TextViews in a
 * CloseDetailHolder stored as the view tag, and then has bindDetail fill them for the position.
 * The row text is built from Contract getters, and the profit line is coloured by the sign of its
 * value.
 */
package com.taldevan.cddz.mmi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Contract;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.util.ArrayList;

public class CloseDetailAdapter extends BaseAdapter {

    private ArrayList<Contract> items;
    private LayoutInflater inflater;
    private Context context;

    public CloseDetailAdapter(Context context, ArrayList<Contract> items, int resource) {
        this.items = items;
        this.context=context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

        CloseDetailHolder holder;
        // A non-null view is a recycled row, so its tag already holds a holder filled by
        // bindDetailViews; the id lookups run only once per inflated view.
        if (view != null) {
            holder = (CloseDetailHolder) view.getTag();
        }else {
            view = inflater.inflate(R.layout.close_detail_items, null);
            holder = new CloseDetailHolder(this);

            bindDetailViews(holder,view);
            view.setTag(holder);
        }

        bindDetail(holder,pos);

        return view;
    }


    //填充平仓信息
    private void bindDetail(CloseDetailHolder holder,int position){

        Contract contract = items.get(position);

        if (contract != null) {

            // 平仓信息
            String quantity = contract.getLotSize();
            // In this row, getTickSize supplies the order number and getLotSize the quantity, and
            // they are joined later as 单号 orderNo/quantity.
            String orderNo = contract.getTickSize();
            // The sector value is parsed to a double and later printed with String.valueOf, so "2"
            // shows as 2.0 in line7, e.g. 买2.0手.
            double lots = NumberParser.parseDouble(contract.getSector());

            String openTime = contract.getExpiry();

            // A symbol of b or B means buy (买); any other value is shown as sell (卖).
            String inout = contract.getSymbol().equalsIgnoreCase("b") ? "买" : "卖";
            // 盈亏
            String profit = contract.getCurrency();


            // 按盈亏正负加前缀
            if(NumberParser.parseDouble(profit) <= 0){
                profit = String.format("亏 %s", profit );
            }else{
                profit = String.format("盈 %s", profit );
            }

            String item1 = String.format("单号 %s/%s", orderNo, quantity);

            String item3 = GlobalUtils.formatShortDateTime(openTime);

            String item4 = contract.getId();
            String item6 = String.format("手续费%s", contract.getExchange());
            String item7 = String.format("%s%s手，持仓价 %s,平仓价 %s", inout,
                    String.valueOf(lots),contract.getCategory(), contract.getName());

            holder.line1.setText(item1);// 提示1
            // Line2 is cleared on every bind so a recycled row does not keep older text.
            holder.line2.setText("");
            holder.line3.setText(item3);// 提示2
            holder.line4.setText(item4);// 编号
            // A 亏 prefix gives the down colour and anything else the up colour, matching the sign
            // test above.
            if (profit.contains("亏"))
            {
                holder.line5.setTextColor(GlobalApplication.getInstance().getDownColor());
            }else
            {
                holder.line5.setTextColor(GlobalApplication.getInstance().getUpColor());
            }
            holder.line5.setText(profit);
            holder.line6.setText(item6);
            holder.line7.setText(item7);

        }
    }

    private void bindDetailViews(CloseDetailHolder holder,View view) {

        holder.line1 = (TextView) view.findViewById(R.id.CloseItem1);
        holder.line2 = (TextView) view.findViewById(R.id.CloseItem2);
        holder.line3 = (TextView) view.findViewById(R.id.CloseItem3);
        holder.line4 = (TextView) view.findViewById(R.id.CloseItem4);
        holder.line5 = (TextView) view.findViewById(R.id.CloseItem5);
        holder.line6 = (TextView) view.findViewById(R.id.CloseItem6);
        holder.line7 = (TextView) view.findViewById(R.id.CloseItem7);

    }

}
