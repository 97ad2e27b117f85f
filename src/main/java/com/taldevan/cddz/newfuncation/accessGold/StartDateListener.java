/*
 * Writes the date picked in a date picker dialog into the query fragment's start-date view as
 * year-month-day text.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateListener implements DatePickerDialog.OnDateSetListener {
	final AccessOutQueryFragment fragment;
	StartDateListener(AccessOutQueryFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		StringBuffer date = new StringBuffer();
		// Month arrives zero-based, so 1 is added, and no field is zero-padded: month 8 and day 3
		// give "-9-3".
		date.append("").append(year).append("-")
				.append((month + 1))
				.append("-").append(day);
		fragment.startDateView.setText(date.toString());
	}

}
