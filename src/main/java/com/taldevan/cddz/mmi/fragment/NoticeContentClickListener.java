/*
 * Handles the notice detail screen's back, next and previous buttons; next and previous step the
 * fragment's noticeIndex through the global position list, wrapping around at both ends, and show
 * the notice at the new index.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Account;
import com.taldevan.cddz.business.global.GlobalApplication;

import java.util.ArrayList;

 class  NoticeContentClickListener
    implements android.view.View.OnClickListener {

    final NoticeContentFragment fragment;

    NoticeContentClickListener(NoticeContentFragment noticecontentfragment)
    {
        this.fragment = noticecontentfragment;
    }

    public void onClick(View view)
    {
        // The list is read on every click, so the wrap bounds follow its current size.
        ArrayList<Account> arraylist = GlobalApplication.getInstance().getPositionList();
        switch(view.getId())
        {
        case R.id.noticeDetailBackBtn:
            fragment.getActivity().finish();
            break;

        case R.id.noticeDetailButton3:
            fragment.noticeIndex = fragment.noticeIndex + 1;
            // With three entries, index 2 becomes 3 and wraps to 0.
            if(fragment.noticeIndex >= arraylist.size())
            {
                fragment.noticeIndex = 0;
            }
            fragment.showNotice(fragment.noticeIndex);
            break;

        case R.id.noticeDetailButton2:
            fragment.noticeIndex = fragment.noticeIndex - 1;
            // From index 0 with three entries, -1 wraps to 2.
            if(fragment.noticeIndex < 0)
            {
                fragment.noticeIndex = arraylist.size() - 1;
            }
            fragment.showNotice(fragment.noticeIndex);
            break;

        }
    }
}
