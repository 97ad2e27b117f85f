/*
 * Tracks the trader search field: every change stores a lowercased, trimmed copy of the text in
 * the fragment's requestBody for the search action, and shows or hides the clear control depending
 * on whether the field is empty.
 */
package com.taldevan.cddz.mmi.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.taldevan.cddz.mobile_core.utils.Logger;

import java.util.Locale;

 class  QueryTraderTextWatcher
    implements TextWatcher {

    final QueryTraderFragment fragment;

    QueryTraderTextWatcher(QueryTraderFragment querytraderfragment)
    {
        this.fragment = querytraderfragment;
    }

    public void afterTextChanged(Editable editable)
    {
        Logger.info("before text changed", (new StringBuilder()).append("after=").append(editable.toString()).toString());
        // Lowercasing uses the device's default locale, so the stored query can differ between
        // locales.
        fragment.requestBody = editable.toString().toLowerCase(Locale.getDefault()).trim();
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        Logger.info("before text changed", (new StringBuilder()).append("start=").append(i).toString());
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        // The check uses the raw text, so a field holding only spaces still shows the clear
        // control while requestBody becomes empty.
        if(charsequence.length() != 0)
        {
            fragment.setCleanVisibility(View.VISIBLE);
        } else
        {
            fragment.setCleanVisibility(View.GONE);
        }
    }
}
