/*
 * Click handler for the market-close page. Three groups of four buttons move three numeric edits
 * down or up by one or two steps. The close quantity moves by stepQty, bounded by minQty and
 * volume. The price range moves by spreadStep, bounded by lowerLimit and upperLimit. The
 * stop-loss/take-profit edit moves by stepQty, bounded by minQty and maxQty. Each press parses the
 * current text, computes with DecimalMath, and writes the result back only if it stays within
 * bounds. Submit locks itself, starts the countdown, validates and sends an order opposite to the
 * position; cancel closes the activity.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mobile_core.utils.DecimalMath;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

/**
 * 市价平仓 加减平仓手数、价格、止损止盈金额的按钮，以及提交、取消按钮的响应
 */
class MarketCloseClickListener implements View.OnClickListener {
    final MarketCloseFragment fragment;
    MarketCloseClickListener( MarketCloseFragment fr ) {
        fragment = fr;
    }
    /**
     * 平仓手数或止损金额的按钮响应
     */
    @Override
    public void onClick( View view ) {
        // Shared by all cases; each case recomputes it from the current text.
        double amount;
        switch ( view.getId() ) {
            // Minus two steps. With the text 1.0 and stepQty 0.1, the amount is 0.8, and it is
            // written only if it is at least minQty; a press that would go below the minimum does
            // nothing instead of clamping.
            case (R.id.sjpc_Item1): {
                // Despite its name, `step` holds the value parsed from the edit, not the step
                // size.
                double step = NumberParser.parseDouble(fragment.quantityEdit.getText().toString());
                amount = DecimalMath.subtract2(step, DecimalMath.multiply2(fragment.stepQty, 2.0));
                if ( amount >= fragment.minQty ) {
                    String newval = String.valueOf(amount);
                    fragment.quantityEdit.setText(newval);
                    // Moves the cursor to the end of the new text so that further typing appends.
                    fragment.quantityEdit.setSelection(newval.length());
                }
                break;
            }
            
            // Minus one step, with the same minQty floor as the two-step button.
            case (R.id.sjpc_Item2): {
                double step = NumberParser.parseDouble(fragment.quantityEdit.getText().toString());
                amount = DecimalMath.subtract2(step, fragment.stepQty);
                if ( amount >= fragment.minQty ) {
                    String newval = String.valueOf(amount);
                    fragment.quantityEdit.setText(newval);
                    fragment.quantityEdit.setSelection(newval.length());
                }
                break;
            }
            
            // Plus one step. The ceiling here is `fragment.volume`, not maxQty, so the close
            // quantity cannot be raised past it.
            case (R.id.sjpc_Item3): {
                double step = NumberParser.parseDouble(fragment.quantityEdit.getText().toString());
                amount = DecimalMath.add2(step, fragment.stepQty);
                // Equality is allowed, so volume itself is reachable: for example, 0.9 + 0.1 = 1.0
                // with volume 1.0 is written.
                if ( amount <= fragment.volume ) {
                    String newval = String.valueOf(amount);
                    fragment.quantityEdit.setText(newval); // 显示最新增加后的金额
                    fragment.quantityEdit.setSelection(newval.length());
                }
                break;
            }
            
            // Plus two steps, again capped at volume.
            case (R.id.sjpc_Item4): {
                double step = NumberParser.parseDouble(fragment.quantityEdit.getText().toString());
                amount = DecimalMath.add2(step, DecimalMath.multiply2(fragment.stepQty, 2.0));
                if ( amount <= fragment.volume ) {
                    String newval = String.valueOf(amount);
                    fragment.quantityEdit.setText(newval); // 显示最新增加后的金额
                    fragment.quantityEdit.setSelection(newval.length());
                }
                break;
            }
            // The price-range group works like the quantity group but uses spreadStep and the
            // lowerLimit/upperLimit pair; this press subtracts two spreadSteps.
            case (R.id.sjpc_Item21): {
                double step = NumberParser.parseDouble(fragment.subRangeEdit.getText().toString());
                amount = DecimalMath.subtract2(step, DecimalMath.multiply2(fragment.spreadStep, 2.0));
                if ( amount >= fragment.lowerLimit ) {
                    String newval = String.valueOf(amount);
                    fragment.subRangeEdit.setText(newval);
                    fragment.subRangeEdit.setSelection(newval.length());
                }
                break;
            }
            // Minus one spreadStep; a result below lowerLimit leaves the text unchanged.
            case (R.id.sjpc_Item22): {
                double step = NumberParser.parseDouble(fragment.subRangeEdit.getText().toString());
                amount = DecimalMath.subtract2(step, fragment.spreadStep);
                if ( amount >= fragment.lowerLimit ) {
                    String newval = String.valueOf(amount);
                    fragment.subRangeEdit.setText(newval);
                    fragment.subRangeEdit.setSelection(newval.length());
                }
                break;
            }
            // Plus one spreadStep; for example, 3.50 + 0.01 = 3.51 is written only if it is at
            // most upperLimit.
            case (R.id.sjpc_Item23): {
                double step = NumberParser.parseDouble(fragment.subRangeEdit.getText().toString());
                amount = DecimalMath.add2(step, fragment.spreadStep);
                if ( amount <= fragment.upperLimit ) {
                    String newval = String.valueOf(amount);
                    fragment.subRangeEdit.setText(newval); // 显示最新增加后的金额
                    fragment.subRangeEdit.setSelection(newval.length());
                }
                break;
            }
            // Plus two spreadSteps, capped at upperLimit.
            case (R.id.sjpc_Item24): {
                double step = NumberParser.parseDouble(fragment.subRangeEdit.getText().toString());
                amount = DecimalMath.add2(step, DecimalMath.multiply2(fragment.spreadStep, 2.0));
                if ( amount <= fragment.upperLimit ) {
                    String newval = String.valueOf(amount);
                    fragment.subRangeEdit.setText(newval); // 显示最新增加后的金额
                    fragment.subRangeEdit.setSelection(newval.length());
                }
                break;
            }
            
            // Stop-loss/take-profit group, whose buttons are visible only while the switch is on;
            // this press subtracts two stepQty with a minQty floor.
            case (R.id.sjpc_Item31): {
                double step = NumberParser.parseDouble(fragment.mixOpenEdit.getText().toString());
                amount = DecimalMath.subtract2(step, DecimalMath.multiply2(fragment.stepQty, 2.0));
                if ( amount >= fragment.minQty ) {
                    String newval = String.valueOf(amount);
                    fragment.mixOpenEdit.setText(newval);
                    fragment.mixOpenEdit.setSelection(newval.length());
                }
                break;
            }
            // Minus one stepQty, with the same minQty floor.
            case (R.id.sjpc_Item32): {
                double step = NumberParser.parseDouble(fragment.mixOpenEdit.getText().toString());
                amount = DecimalMath.subtract2(step, fragment.stepQty);
                if ( amount >= fragment.minQty ) {
                    String newval = String.valueOf(amount);
                    fragment.mixOpenEdit.setText(newval);
                    fragment.mixOpenEdit.setSelection(newval.length());
                }
                break;
            }
            case (R.id.sjpc_Item33): {
                double step = NumberParser.parseDouble(fragment.mixOpenEdit.getText().toString());
                amount = DecimalMath.add2(step, fragment.stepQty);
                // 上限为 -1 时不检查最大值
                if ( amount <= fragment.maxQty || fragment.maxQty == -1.0 ) {
                    String newval = String.valueOf(amount);
                    fragment.mixOpenEdit.setText(newval); // 显示最新增加后的金额
                    fragment.mixOpenEdit.setSelection(newval.length());
                }
                break;
            }
            // Plus two stepQty. With maxQty -1, any total is written; for example, 5.0 + 0.2 =
            // 5.2.
            case (R.id.sjpc_Item34): {
                double step = NumberParser.parseDouble(fragment.mixOpenEdit.getText().toString());
                amount = DecimalMath.add2(step, DecimalMath.multiply2(fragment.stepQty, 2.0));
                if ( amount <= fragment.maxQty || fragment.maxQty == -1.0 ) {
                    String newval = String.valueOf(amount);
                    fragment.mixOpenEdit.setText(newval); // 显示最新增加后的金额
                    fragment.mixOpenEdit.setSelection(newval.length());
                }
                break;
            }
            // The button is locked and the countdown started before validation, so a submit that
            // fails the checks still leaves the button unclickable.
            case (R.id.sjpc_bottom): { // 提交按钮
                if ( fragment.bottomButton.isClickable() ) {
                    fragment.bottomButton.setClickable(false);
                    fragment.countDownTimer.start();
                    // 平仓手数和价格的检查
                    if ( !fragment.quantityEdit.checkInput() || !fragment.subRangeEdit.checkInput() ) {
                        // Because of the short-circuit, the range edit is not checked once the
                        // quantity edit has failed.
                        return;
                    }
                    // The stop-loss/take-profit edit is validated only while the switch is on;
                    // otherwise its text does not block the order.
                    if ( fragment.switchToggle.isChecked() && (!fragment.mixOpenEdit.checkInput()) ) {     // 止损止盈设置的检查
                        return;
                    }
                    // 平仓方向与持仓方向相反
                    if(fragment.tradeData.getDirection().equalsIgnoreCase("b")){
                        fragment.submitOrder("s");
                    }else{
                        fragment.submitOrder("b");
                    }
                }
                break;
            }
            case (R.id.sjpc_cancel): {
                // Cancel closes the activity without any check or order.
                fragment.closeActivity();
                break;
            }
        }
    }
}
