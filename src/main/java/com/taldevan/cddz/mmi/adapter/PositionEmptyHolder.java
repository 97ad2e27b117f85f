package com.taldevan.cddz.mmi.adapter;

/**
 * 描述：持仓列表的空映射类，无实际功能
 *
 */
class PositionEmptyHolder {
}
