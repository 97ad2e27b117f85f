/*
 * Pairs one edit row's check box with the adapter that owns the row.
 */
package com.taldevan.cddz.mmi.adapter;

import android.widget.CheckBox;

/**
 * 编辑品种设置时的每行容器，存放组件
 */

class EditItemHolder {
    CheckBox checkBox;
    final EditItemAdapter owner;

    EditItemHolder(EditItemAdapter owner) {
        this.owner = owner;
    }

}
