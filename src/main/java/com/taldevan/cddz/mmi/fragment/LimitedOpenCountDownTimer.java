/*
 * Countdown started after an open order is submitted. Each tick does nothing, and when the time
 * runs out it makes the fragment's buy and sell buttons clickable again.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.CountDownTimer;

/**
 * 现价建仓 按钮点击后的倒计时，结束后恢复按钮可点击
 */
class LimitedOpenCountDownTimer extends CountDownTimer {
    final LimitedOpenFragment fragment;
    LimitedOpenCountDownTimer(LimitedOpenFragment fr, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        fragment = fr;
    }
    @Override
    public void onFinish() {
        // Both buttons are restored together, even if only one of them was locked.
        fragment.buyButton.setClickable(true);
        fragment.saleButton.setClickable(true);
    }

    @Override
    public void onTick( long millisUntilFinished) {
    }
}
