/*
 * On a tap in the notice list, opens SubActivity as fragment type 4 with the tapped position,
 * marks that entry of the global position list with holder "1", and requests its detail by account
 * number.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldevan.cddz.business.data.Account;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.SubActivity;

import java.util.ArrayList;

 class  NoticeItemClickListener
    implements AdapterView.OnItemClickListener {

    final NoticeFragment fragment;

    NoticeItemClickListener(NoticeFragment noticefragment)
    {
        this.fragment = noticefragment;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("NOTIC_INDEX", i);
        bundle.putInt("FRAGMENTTYPE", 4);
        SubActivity.start(fragment.activity, bundle);
        // The tap position indexes this list directly, so the rows must be in the same order as
        // the list.
        ArrayList<Account> arraylist = GlobalApplication.getInstance().getPositionList();
        arraylist.get(i).setHolder("1");
        fragment.requestNoticeDetail(arraylist.get(i).getAccountNo());
    }
}
