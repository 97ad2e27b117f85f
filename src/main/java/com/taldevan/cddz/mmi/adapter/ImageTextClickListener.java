/*
 * Handles a click on one image-text row: it makes the owning adapter redraw its list, then reports
 * the row's title to that adapter's handler.
 */
package com.taldevan.cddz.mmi.adapter;

import android.os.Bundle;
import android.view.View;

/**
 * 单击每行的监听器，刷新列表并发送所选行的标题.
 */
class ImageTextClickListener implements View.OnClickListener {

    final ImageTextListAdapter owner;

    final String title;

    ImageTextClickListener(ImageTextListAdapter owner, String title) {
        this.owner = owner;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        owner.notifyDataSetChanged();

        // The handler is optional; without one a click only redraws the list.
        if (owner.handler != null) {
            // 消息
            android.os.Message msg = new android.os.Message();
            msg.what = 1;

            Bundle data = new Bundle();
            data.putString("title", title);

            msg.setData(data);

            owner.handler.sendMessage(msg);

        }
    }

}
