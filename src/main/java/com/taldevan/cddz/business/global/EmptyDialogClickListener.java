/*
 * Dialog button handler whose onClick does nothing, for a button that should only dismiss the
 * dialog.
 */
package com.taldevan.cddz.business.global;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    final GlobalApplication application;

    EmptyDialogClickListener(GlobalApplication application) {
        this.application = application;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消退出：对话框自行关闭，无其它操作
    }
}
