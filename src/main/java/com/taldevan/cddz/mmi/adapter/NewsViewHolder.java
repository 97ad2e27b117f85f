/*
 * Holds the three TextViews of one news row and the adapter that built it.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.TextView;

/**
 * 描述：新闻列表映射类，维护新闻列表绘图资源
 */
class NewsViewHolder {
    TextView title;// 新闻标题
    TextView date;// 新闻日期
    TextView summary;// 新闻简要
    final NewsAdapter adapter; // 适配器

    NewsViewHolder(NewsAdapter adapter) {
        this.adapter = adapter;
    }
}
