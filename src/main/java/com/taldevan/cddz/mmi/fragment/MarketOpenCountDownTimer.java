/*
 * Countdown started after a market-open order tap; on finishing it makes both the buy and the sell
 * button of the fragment clickable again, so the next order can be placed.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.CountDownTimer;

/**
 * 市价开仓 按钮点击后的倒计时，结束后恢复按钮可点击
 */
class MarketOpenCountDownTimer extends CountDownTimer {
    final MarketOpenFragment fragment;
    MarketOpenCountDownTimer(MarketOpenFragment fr, long millisInFuture, long countDownInterval){
        super(millisInFuture,countDownInterval);
        fragment = fr;
    }
    @Override
    public void onFinish() {
        fragment.buyButton.setClickable(true);
        System.out.println("bbbbbbbbbbbb");
        fragment.saleButton.setClickable(true);
    }

    @Override
    public void onTick( long millisUntilFinished) {
    }
}
