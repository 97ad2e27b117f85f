/*
 * Handles the commit and cancel buttons of LimitedCloseFragment, choosing the close request from
 * tradeFlag as set by the close-type spinner.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

class LimitedCloseClickListener implements View.OnClickListener {
    final LimitedCloseFragment fragment;

    LimitedCloseClickListener(final LimitedCloseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xjpc_commit:
                // 判断按钮是否可以点击
                if (!fragment.commitButton.isClickable()) {
                    break;
                }

                // 设置为不可点击，开始倒计时
                fragment.commitButton.setClickable(false);
                fragment.countDownTimer.start();

                // tradeFlag must be non-null here. Any value other than "L" or "M", including "",
                // takes the limited-price branch.
                if (fragment.tradeFlag.equals("L")) { // 止损平仓
                    // 确认弹框
                    fragment.sendCloseRequest(fragment.tradeData.getSlOrderText());
                } else if (fragment.tradeFlag.equals("M")) { // 止盈平仓
                    // 确认弹框
                    fragment.sendCloseRequest(fragment.tradeData.getTpOrderText());
                } else { // 限价平仓
                    // 判断买进或卖出平仓
                    if (fragment.tradeData.getDirection().equalsIgnoreCase("b")) {
                        fragment.confirmClose("s");
                    } else {
                        fragment.confirmClose("b");
                    }
                }
                break;
            case R.id.xjpc_cancel:
                fragment.getActivity().finish();
                break;
            default:
                break;
        }
    }
}
