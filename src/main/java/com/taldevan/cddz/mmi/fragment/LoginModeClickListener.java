/*
 * Switches the login screen between two modes: a click on either mode button selects it, clears
 * the other, and passes that mode's fixed code to the fragment's applyProxy.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

 class  LoginModeClickListener
    implements android.view.View.OnClickListener {

    final BaseLoginFragment fragment;

    LoginModeClickListener(BaseLoginFragment baseloginfragment)
    {
        this.fragment = baseloginfragment;
    }

    public void onClick(View view)
    {
        switch(view.getId())
        {
        // Clicks from any other view change nothing.
        default:
            break;

        case R.id.mmi_moni:
            fragment.moniButton.setSelected(true);
            fragment.shipanButton.setSelected(false);
            fragment.applyProxy("DHPME");
            break;

        case R.id.mmi_shipan:
            fragment.moniButton.setSelected(false);
            fragment.shipanButton.setSelected(true);
            fragment.applyProxy("RHPME");
            break;
        }
    }
}
