/*
 * Pops the top entry off the activity's support fragment back stack when clicked, returning to the
 * previous fragment.
 */
package com.taldevan.cddz.mmi.fragment;

import android.view.View;

class TraderListMenuClickListener implements View.OnClickListener {
	final TraderListFragment fragment;
	
	TraderListMenuClickListener(TraderListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().getSupportFragmentManager().popBackStack();
	}
	
}
