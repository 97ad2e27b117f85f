/*
 * Handles the quote-edit screen's save and back buttons.
 */
package com.taldevan.cddz.mmi.fragment;

import com.taldevan.cddz.R;

/**
 * 行情编辑 保存和返回按钮的响应
 */
class MarketEditClickListener implements android.view.View.OnClickListener {
    final MarketEditFragment fragment;
    MarketEditClickListener( MarketEditFragment fr ) {
        fragment = fr;
    }
    /**
     * 保存后继续执行返回，关闭页面
     */
    @Override
    public void onClick( android.view.View v ) {
        switch ( v.getId() ) {
            case (R.id.Edit_Save): {
                // Save has no break, so it falls through into the back case: the selection is
                // saved first and then the activity finishes, while back alone finishes without
                // saving.
                fragment.saveSelection();
            }
            case (R.id.Edit_Back): {
                fragment.getActivity().finish();
                break;
            }
        } // end switch
    }
}
