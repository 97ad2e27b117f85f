package com.taldevan.cddz.mmi.adapter;

/**
 * 描述：新闻列表的空映射类，无实际功能
 *
 */
class NewsEmptyHolder {
}
