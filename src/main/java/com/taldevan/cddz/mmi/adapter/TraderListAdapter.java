/*
 * Lists trading accounts, each row showing an icon, a code, a check mark and a delete button.
 * getView inflates list_trader_row only for new rows, caches its four widgets in a TraderRowHolder
 * tag, and then fills them from the ListItem at that position. The check mark shows when the
 * logged-in user's type equals the item's hint parsed as an integer. The delete button gets a
 * fresh TraderDeleteClickListener carrying this adapter, the id, the hint and the position.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.List;

/**
 * 交易账户列表自定义适配器
 */
public class TraderListAdapter extends ArrayAdapter<ListItem> {

	// 加载布局文件所用变量
	private LayoutInflater inflater;
	/**
	 * 用于发送点击删除按钮时的消息
	 * handler由外部传入
	 */
	Handler handler;
	
	/**
	 * context must be an Activity, because the inflater is taken by casting it.
	 */
	public TraderListAdapter(Context context, List<ListItem> objects) {
		super(context,0,objects);
		//获取布局加载器
		inflater = ((Activity)context).getLayoutInflater();
	}
	public void setHandler(Handler handler){
		this.handler = handler;
	}

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        //将布局缓存到convertView，并通过holder类处理
		TraderRowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_trader_row, null);
            holder = new TraderRowHolder(this);
            holder.tradeImage = (ImageView)convertView.findViewById(R.id.img_trade);
            holder.titleText = (TextView)convertView.findViewById(R.id.txt_title);
            holder.selectImage = (ImageView)convertView.findViewById(R.id.select_trade);
            holder.deleteButton = (Button)convertView.findViewById(R.id.delBtn);
            convertView.setTag(holder);
		}else{
			holder = (TraderRowHolder) convertView.getTag();
		}
		// get items from the ArrayList
		final ListItem record = getItem(position);

		//从列表项中获取所有需要的值
		final String id = record.getId();
		final String rightFlag = record.getHint();
		final Drawable icon = record.getIcon();

		// The item id is kept as the icon's tag so it travels with the row view.
		holder.tradeImage.setTag(id);
		//设置头像
		holder.tradeImage.setBackgroundDrawable(icon);

		//当前已登录用户角标为勾选
        if(GlobalApplication.getInstance().getUserInfo().getType() == Integer.parseInt(rightFlag)){
            holder.selectImage.setVisibility(View.VISIBLE);
        }else{
            holder.selectImage.setVisibility(View.INVISIBLE);
        }
		//显示代码
		holder.titleText.setText(record.getCode());
		//点击删除按钮的监听器
		holder.deleteButton.setOnClickListener(new TraderDeleteClickListener(this,id,rightFlag,position));

		return convertView;
	}

}
