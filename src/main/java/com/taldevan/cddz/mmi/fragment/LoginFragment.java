/*
 * Extends the trader login screen in two ways: it fills in the saved user name and it changes back
 * navigation. initViews keeps a reference to the name field, onResume fills it from settings once
 * per fragment instance, and popFragment shows the trader list.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.TraderActivity;

public class LoginFragment extends LoginFromTraderFrag {
    private EditText nameEdit2;
    /**
     * Starts true and is cleared on the first load, so later resumes keep whatever the user has
     * typed.
     */
    private boolean nameLoaded = true;

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    private void loadSavedUserName() {
        if (nameLoaded) {
            nameLoaded = false;
            String userName = GlobalApplication.getInstance().getSettings().getUserName();
            // Puts the cursor after the loaded name; an empty name skips the selection.
            int len = userName.length();
            nameEdit2.setText(userName);
            if (len > 0)
                nameEdit2.setSelection(len);
        }
    }

    @Override
    protected void popFragment() {
        FragmentActivity act = getActivity();
        // Nothing happens when the host is not a TraderActivity.
        if (act instanceof TraderActivity) {
            TraderActivity traderActivity = (TraderActivity) act;
            traderActivity.showFragment(TraderListFragment.newInstance());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View convertView = super.onCreateView(inflater, container, savedInstanceState);

        return convertView;
    }

    @Override
    protected void initViews(View convertView) {
        super.initViews(convertView);
        nameEdit2 = (EditText) convertView.findViewById(R.id.nameEdit);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSavedUserName();
    }

}
