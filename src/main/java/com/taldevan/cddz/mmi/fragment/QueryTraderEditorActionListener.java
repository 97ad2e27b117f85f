package com.taldevan.cddz.mmi.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;

import java.net.URLEncoder;

class  QueryTraderEditorActionListener implements TextView.OnEditorActionListener
{

    final QueryTraderFragment fragment;

    QueryTraderEditorActionListener(QueryTraderFragment querytraderfragment)
    {
        super();
        this.fragment = querytraderfragment;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        fragment.hideKeyboard();
        Object obj = fragment.getActivity();
        if(obj != null && !((BaseActivity)obj).isProgressShowing())
        {
            try
            {
                if(fragment.requestBody.length() > 0)
                {
                    obj = String.format("%s?cid=%s", new Object[] {
                         "http://trader.example:8000/sma/getDealerInfo.asp", URLEncoder.encode(fragment.requestBody, "UTF-8")
                    });
                    fragment.queryTrader(((String) (obj)));
                } else
                {
                    View view = fragment.inflateView(R.layout.incoming_message_panel);
                    if(view != null)
                    {
                        ((TextView)view.findViewById(R.id.message)).setText(fragment.getString(R.string.TITLE_INPUTNAME_TRADE));
                        Toast toast = new Toast(fragment.getActivity());
                        toast.setView(view);
                        toast.setGravity(48, 0, 200);
                        toast.setDuration(0);
                        toast.show();
                    }
                }
            }
            catch(Exception exception)
            {
                exception.toString();
            }
        }
        return false;
    }
}
