/*
 * Writes the date picked in a DatePickerDialog into the fragment's endDateText as year-month-day
 * text.
 */
package com.taldevan.cddz.newfuncation.forms;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

	final FormsFragment fragment;

	EndDateSetListener(FormsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
						  int dayOfMonth) {
		StringBuffer sb = new StringBuffer();
		// The picker's month is zero-based, hence the +1. Numbers are not zero-padded, so month
		// index 0 and day 5 end in -1-5.
		sb.append("").append(year).append("-").append(monthOfYear + 1)
				.append("-").append(dayOfMonth);
		fragment.endDateText.setText(sb.toString());
	}

}
