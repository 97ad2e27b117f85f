/*
 * Runs a trader search when the search field's editor action fires. The keyboard is hidden first.
 * If no progress indicator is showing, a non-empty query is URL-encoded as UTF-8 into the cid
 * parameter of the dealer lookup request, while an empty query brings up a custom toast asking for
 * a name.
 */
package com.taldevan.cddz.mmi.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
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
        this.fragment = querytraderfragment;
    }

    public boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        fragment.hideKeyboard();
        FragmentActivity activity = fragment.getActivity();
        // The host must be a BaseActivity for this cast, and the action is ignored while its
        // progress indicator is showing.
        if(activity != null && !((BaseActivity)activity).isProgressShowing())
        {
            try
            {
                // requestBody holds the lowercased, trimmed text stored by the text watcher.
                if(fragment.requestBody.length() > 0)
                {
                    String url = String.format("%s?cid=%s",
                         "http://trader.example:8000/sma/getDealerInfo.asp", URLEncoder.encode(fragment.requestBody, "UTF-8"));
                    fragment.queryTrader(url);
                } else
                {
                    View view = fragment.inflateView(R.layout.incoming_message_panel);
                    if(view != null)
                    {
                        ((TextView)view.findViewById(R.id.message)).setText(fragment.getString(R.string.TITLE_INPUTNAME_TRADE));
                        Toast toast = new Toast(fragment.getActivity());
                        toast.setView(view);
                        // The toast is shown at the top of the screen, 200 pixels down.
                        toast.setGravity(Gravity.TOP, 0, 200);
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
            catch(Exception exception)
            {
                exception.toString();
            }
        }
        // Returning false lets the system also run its default handling for the action.
        return false;
    }
}
