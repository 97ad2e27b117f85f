/*
 * Dialog button handler that ends the app through the shared application object, passing along the
 * activity it was built with. Which button was pressed is ignored.
 */
package com.taldevan.cddz.business.global;

import android.app.Activity;
import android.content.DialogInterface;

class ActivityDialogClickListener implements DialogInterface.OnClickListener {
    final GlobalApplication application;
    final Activity activity;

    ActivityDialogClickListener(GlobalApplication application, Activity activity) {
        this.application = application;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 确认退出
        application.exitApp(activity);
    }
}
