/*
 * Shows a date picker and checks that two text fields hold a date range in yyyy-MM-dd form. When a
 * field is blank, the start is after the end, or the span exceeds 31 days, it shows a toast and
 * returns false.
 */
package com.taldevan.cddz.newfuncation.form;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.taldevan.cddz.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangeHelper {

    public void showDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, int year, int month, int day) {
        new DatePickerDialog(context, listener, year, month, day).show();
    }

    public boolean validateDateRange(Context context, TextView inputStart, TextView inputEnd) {
        // Blank or whitespace-only input in either field is rejected before any parsing.
        if ("".equals(inputStart.getText().toString().trim()) || "".equals(inputEnd.getText().toString().trim())) {
            Toast.makeText(context, R.string.input_date, Toast.LENGTH_SHORT).show();
            return false;
        }
        // 31 days in seconds
        long limitedTime = 86400 * 31;
        SimpleDateFormat formStart = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formEnd = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate = null, endDate = null;
        try {
            startDate = formStart.parse(inputStart.getText().toString().trim());
            endDate = formEnd.parse(inputEnd.getText().toString().trim());

            // Equal dates pass; only a start strictly later than the end is rejected.
            if (startDate.getTime() > endDate.getTime()) {
                Toast.makeText(context, R.string.input_date, Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
            // Milliseconds become whole seconds by integer division. A span of exactly 31 days
            // (2,678,400 seconds) passes, while 32 days (2,764,800 seconds) is rejected.
            if ((endDate.getTime() - startDate.getTime()) / 1000 > limitedTime) {
                Toast.makeText(context, R.string.limit_date, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
}
