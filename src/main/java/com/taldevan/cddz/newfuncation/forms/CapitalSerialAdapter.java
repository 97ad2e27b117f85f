/*
 * Feeds capital serial-number records to a list view, one row per record. The adapter keeps its
 * own shallow copy of the list, so changes to the caller's list show only after setItems is called
 * with it. getView inflates or reuses a row and puts that row's holder in the shared holder field,
 * and bindItem then fills that holder from the record at the given position.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.newfuncation.forms.mode.CapitalSerialItemData;

import java.util.ArrayList;

/**
 * @describe 流水号列表并配置器
 */
class CapitalSerialAdapter extends BaseAdapter {
    /**
     * Shallow copy made by ArrayList.clone; setItems replaces it as a whole, and getCount and
     * getItem read from it.
     */
    private ArrayList<CapitalSerialItemData> items;

    public CapitalSerialAdapter(CapitalSeriaNumberFragment fragment,
                                ArrayList<CapitalSerialItemData> items) {
        this.fragment = fragment;
        this.items = (ArrayList<CapitalSerialItemData>) items.clone();
    }

    final CapitalSeriaNumberFragment fragment;
    /**
     * Holds the holder of the row being bound. getView sets it right before bindItem reads it, so
     * bindItem depends on getView running first.
     */
    private CapitalSerialHolder holder = null;

    private void bindItem(int position) {
        holder.exchangeId.setText(items.get(position)
                .getExchangeId());

        // Change amounts arrive as strings. Double.valueOf throws NumberFormatException for text
        // that is not a number and NullPointerException for null.
        double change = Double.valueOf(items.get(position).getChange());
        holder.change.setText(GlobalUtils.formatDecimal(change));

        double changed = Double.valueOf(items.get(position).getChanged());
        holder.changed.setText(GlobalUtils.formatDecimal(changed));

        holder.serial.setText(items.get(position).getSerial());
        holder.time.setText(GlobalUtils.formatShortDateTime(items
                .get(position).getTime()));
    }

    public void setItems(ArrayList<CapitalSerialItemData> items) {
        this.items = (ArrayList<CapitalSerialItemData>) items.clone();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        if (convertView == null) {
            holder = new CapitalSerialHolder(this);
            view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.capital_serial_item, null);

            holder.exchangeId = (TextView) view.findViewById(R.id.w_exchange_id);
            holder.change = (TextView) view.findViewById(R.id.w_change);
            holder.time = (TextView) view.findViewById(R.id.w_time);
            holder.serial = (TextView) view.findViewById(R.id.w_capital_serial);
            holder.changed = (TextView) view.findViewById(R.id.w_changed);

            // The holder is stored as the row's tag so a recycled row gets its TextViews back
            // without repeating the findViewById calls.
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CapitalSerialHolder) view.getTag();
        }

        bindItem(position);

        return view;
    }
}
