/*
 * Countdown started after the market-close button is tapped; when it finishes it makes the
 * fragment's bottom button clickable again for the next tap.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.CountDownTimer;

/**
 * 市价平仓 按钮点击后的倒计时，结束后恢复按钮可点击
 */
class MarketCloseCountDownTimer extends CountDownTimer {
    final MarketCloseFragment fragment;
    MarketCloseCountDownTimer(MarketCloseFragment fr, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        fragment = fr;
    }
    @Override
    public void onFinish() {
        fragment.bottomButton.setClickable(true);
    }

    /**
     * Ticks need no work; only the end of the period matters.
     */
    @Override
    public void onTick( long millisUntilFinished) {
    }
}
