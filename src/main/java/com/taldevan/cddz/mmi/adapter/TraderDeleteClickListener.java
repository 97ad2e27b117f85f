/*
 * On click, packs the row's id, local flag and position into a message with code 2 and sends it to
 * the owning adapter's handler.
 */
package com.taldevan.cddz.mmi.adapter;

import android.os.Bundle;
import android.view.View;

/**
 * 点击每行“删除”按钮的监听器，
 * 此时用于发送删除消息
 *
 */
class TraderDeleteClickListener implements View.OnClickListener{
	
	final TraderListAdapter owner;
	
	final String id;
	final String localFlag;
	final int position;

    TraderDeleteClickListener(TraderListAdapter owner, String id,String localFlag,int position) {
		this.owner = owner;
		this.id=id;
		this.localFlag=localFlag;
		this.position=position;
	}
	/**
	 * 该方法中，只对参数进行包装，发送异步消息
	 */
	@Override
	public void onClick(View v) {
		//消息
		android.os.Message msg = new android.os.Message();
		msg.what=2;
		
		Bundle data = new Bundle();
		data.putString("id", id);
		// The key is spelled "localFlg", so the receiver must read that key, not "localFlag".
		data.putString("localFlg", localFlag);
		data.putInt("position", position);
		
		msg.setData(data);
		
		owner.handler.sendMessage(msg);
	}

}
