/*
 * Shows ListItem records as rows with icon, code and selection mark, reusing row views via an
 * ImageTextHolder in each view's tag; each click sends the item's name to the optional handler.
 */
package com.taldevan.cddz.mmi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ListItem;

import java.util.List;

/**
 * 创建自定义适配器显示自选品种列表元素
 */
public class ImageTextListAdapter extends ArrayAdapter<ListItem> {

    private LayoutInflater inflater;
    /**
     * 点击行时用于发送消息
     */
    Handler handler;

    public ImageTextListAdapter(Context context, List<ListItem> objects) {
        super(context, 0, objects);

        // The context must be an Activity, or this cast throws ClassCastException.
        inflater = ((Activity) context).getLayoutInflater();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * With no recycled view, inflate the row and look up its views once; otherwise reuse the
     * holder stored earlier.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_image_text_row, null);
            holder = new ImageTextHolder(this);
            holder.tradeImage = (ImageView) convertView.findViewById(R.id.img_trade);
            holder.titleText = (TextView) convertView.findViewById(R.id.txt_title);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.select_trade);
            convertView.setTag(holder);
        } else
            holder = (ImageTextHolder) convertView.getTag();

        final ListItem record = getItem(position);
        final String title = record.getName();
        final String rightFlag = record.getHint();
        final Drawable icon = record.getIcon();

        holder.tradeImage.setTag(title);
        if (icon != null)
            holder.tradeImage.setBackgroundDrawable(icon);
        // Hint "1" shows the mark; anything else hides it but keeps its space, also clearing a
        // mark left on a recycled row.
        if (rightFlag.equals("1")) {
            holder.selectImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectImage.setVisibility(View.INVISIBLE);
        }
        // Shows the code; the name is used only as image tag and click title.
        holder.titleText.setText(record.getCode());

        // Rebound each time so recycled rows send their current title.
        convertView.setOnClickListener(new ImageTextClickListener(this, title));

        return convertView;
    }


}
