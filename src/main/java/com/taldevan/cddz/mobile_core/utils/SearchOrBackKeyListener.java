/*
 * Dialog key listener that consumes every search and back key event, down and up, so they never
 * reach the dialog's default handling, such as back closing it; all other keys pass through.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.content.DialogInterface;
import android.view.KeyEvent;

class SearchOrBackKeyListener implements DialogInterface.OnKeyListener {
  final AlertDialogHelper helper;

  SearchOrBackKeyListener(AlertDialogHelper helper)
  {
    this.helper = helper;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // 拦截搜索键和返回键
    return keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK;
  }
}
