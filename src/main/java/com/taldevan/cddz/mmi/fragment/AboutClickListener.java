package com.taldevan.cddz.mmi.fragment;

import android.view.View;

import com.taldevan.cddz.R;

class AboutClickListener implements View.OnClickListener {
    final AboutFragment thiz;
    AboutClickListener(AboutFragment thiz) {
        this.thiz = thiz;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statementTilte:
            case R.id.aboutArrow:
                thiz.showStatement();
                break;
        }
    }
};
