/*
 * Focus listener for the market-open price-range edit. On each focus change, gained or lost, it
 * reformats non-empty text with a DecimalFormat whose pattern is built from the quote's tick size,
 * so the shown decimals follow that tick size.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.mobile_core.utils.NumberParser;

import java.text.DecimalFormat;

/**
 * 焦点变化时，按最小价格变动格式化输入值
 */
class MarketOpenFocusListener implements View.OnFocusChangeListener {
    final MarketOpenFragment fragment;
    final Quote item;
    MarketOpenFocusListener( MarketOpenFragment fr, Quote it ) {
        fragment = fr;
        item = it;
    }
    @Override
    public void onFocusChange( View v,
                               boolean hasFocus ) {
        String input = fragment.subRangeEdit.getText().toString();
        // Empty text is skipped, so a blank field stays blank instead of being parsed and
        // formatted.
        if ( !"".equals(input) ) {
            double vol = item.getTickSize();
            // The tick size's decimal string becomes the pattern, so its number of decimals fixes
            // the number of decimals shown.
            DecimalFormat df = new DecimalFormat("" + vol);
            fragment.subRangeEdit.setText(df.format(NumberParser.parseDouble(input)));
        }
    }
}
