/*
 * Counts down, then makes the given fragment's commit button clickable again; intermediate ticks
 * do nothing.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.CountDownTimer;

class CommitCooldownTimer extends CountDownTimer {
    final LimitedCloseFragment fragment;

    CommitCooldownTimer(final LimitedCloseFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    /**
     * Runs only once the full duration elapses; calling cancel() before then skips it, so the
     * button is not re-enabled.
     */
    @Override
    public void onFinish() {
        // 设置为可点击状态
        fragment.commitButton.setClickable(true);
    }
}
