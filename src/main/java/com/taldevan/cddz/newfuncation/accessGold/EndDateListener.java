/*
 * Writes the date picked in a date picker dialog into the query fragment's end-date view as
 * year-month-day text.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class EndDateListener implements DatePickerDialog.OnDateSetListener{
	final AccessOutQueryFragment fragment;
	EndDateListener(AccessOutQueryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		StringBuffer date = new StringBuffer();
		// Month arrives zero-based, so 1 is added, and no field is zero-padded: month 0 and day 7
		// give "-1-7".
		date.append("").append(year).append("-").append((month + 1))
				.append("-").append(day);
		fragment.endDateView.setText(date.toString());
	}
}
