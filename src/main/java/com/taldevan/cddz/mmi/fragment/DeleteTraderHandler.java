/*
 * Handles message 2 to delete a trader, with the bundle carrying id, localFlg and list position. A
 * local entry ("1") is refused with a toast at the top while the application status code is 1.
 * Otherwise the record, its cached image and the list row are removed in turn.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;

class DeleteTraderHandler extends Handler {
	final TraderListFragment fragment;

	DeleteTraderHandler(TraderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2: {
				String id = msg.getData().getString("id");
				String localFlg = msg.getData().getString("localFlg");
				int position = msg.getData().getInt("position");
				// The refusal toast uses a custom view inflated from incoming_message_panel and is
				// shown 200 px below the top of the screen.
				if (localFlg.equals("1")	&& GlobalApplication.getInstance().getStatusCode() == 1) {
					View layout = fragment.inflateView(R.layout.incoming_message_panel);
					TextView text = (TextView) layout.findViewById(R.id.message);
					text.setText(fragment.getText(R.string.TITLE_DEL_DEFAULT_TRADE));
					Toast toast = new Toast(fragment.getActivity());
					toast.setView(layout);
					toast.setGravity(Gravity.TOP, 0, 200);
					toast.setDuration(Toast.LENGTH_LONG);
					toast.show();
					break;
				}
				// The image key is read while the record still exists, before deleteById removes
				// it.
				String code = fragment.traderList.getLocalSrc(id);
				fragment.traderList.deleteById(id);
				fragment.imageUtil.deleteImage(code);
				// The adapter item is removed at the same position before the swipe list dismisses
				// that row.
				fragment.adapter.remove(fragment.adapter.getItem(position));
				fragment.adapter.notifyDataSetChanged();
				fragment.swipeListView.dismiss(position);
				break;
			}
		}
		super.handleMessage(msg);
	}
}
