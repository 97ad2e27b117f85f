/*
 * Groups the icon and three TextViews of one notice row with the adapter that built it.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 描述：通知列表映射类，维护通知列表绘图资源
 */
class NoticeViewHolder {
    final NoticeAdapter adapter;

    NoticeViewHolder(NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView readIcon;// 消息已读标识图标
    TextView title;// 通知标题
    TextView date;// 通知日期
    TextView content;// 通知内容摘要
}
