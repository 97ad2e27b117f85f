/*
 * Routes taps on the about page's statement title or its arrow to the fragment's statement view;
 * clicks on any other view are ignored.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

class AboutClickListener implements View.OnClickListener {
    final AboutFragment fragment;
    AboutClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statementTilte:
            case R.id.aboutArrow:
                fragment.showStatement();
                break;
        }
    }
};
