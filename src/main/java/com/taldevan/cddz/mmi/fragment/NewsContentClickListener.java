/*
 * Handles the news detail screen's buttons: back pops the fragment back stack to return to the
 * previous screen, and the two paging buttons ask the fragment to show the previous or next item.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

/**
 * 新闻详情 返回、上一条、下一条按钮的响应
 */
class NewsContentClickListener implements android.view.View.OnClickListener {
    final NewsContentFragment fragment;
    NewsContentClickListener( NewsContentFragment fr ) {
        fragment = fr;
    }
    @Override
    public void onClick( View v ) {
        // View ids not listed here match no case and do nothing.
        switch ( v.getId() ) {
            case (R.id.newsDetailBackBtn): {
                fragment.getActivity().getSupportFragmentManager().popBackStack();
                break;
            }
            case (R.id.newsDetailButton2): {
                fragment.showPrevious();
                break;
            }
            case (R.id.newsDetailButton3): {
                fragment.showNext();
                break;
            }
        } // end switch
    }
}
