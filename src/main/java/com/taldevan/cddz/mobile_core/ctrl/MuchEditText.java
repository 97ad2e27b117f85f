package com.taldevan.cddz.mobile_core.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.taldevan.cddz.mobile_core.callbacks.ErrorCallback;

/**
 * Numeric input limited to a range [min, max].
 * The screens step the value with their own +/- buttons; checkInput() checks what was typed.
 */
public class MuchEditText extends EditText {

	// -1 means "no upper limit"
	private double maxValue = -1;
	private double minValue = 0;
	private ErrorCallback invalidInputHandler;

	public MuchEditText(Context context) {
		super(context);
	}

	public MuchEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets the text and the allowed range.
	 *
	 * @param initialText the text shown first
	 * @param max         the largest allowed value, -1 for none
	 * @param min         the smallest allowed value
	 * @param step        what the screen's +/- buttons add or take away (they step the text themselves)
	 */
	public void setRange(String initialText, double max, double min, double step) {
		maxValue = max;
		minValue = min;
		setText(initialText);
	}

	public void setInvalidInputHandler(ErrorCallback handler) {
		invalidInputHandler = handler;
	}

	/**
	 * Checks the typed number against the range. A number out of range is replaced by the
	 * nearest limit. When the text is no number or was out of range, the invalid input handler
	 * is called and false is returned.
	 */
	public boolean checkInput() {
		double value;
		try {
			value = Double.parseDouble(getText().toString().trim());
		} catch (NumberFormatException e) {
			reportInvalid();
			return false;
		}
		double limited = value;
		if (limited < minValue) {
			limited = minValue;
		}
		if (maxValue != -1 && limited > maxValue) {
			limited = maxValue;
		}
		if (limited != value) {
			String text = String.valueOf(limited);
			setText(text);
			setSelection(text.length());
			reportInvalid();
			return false;
		}
		return true;
	}

	private void reportInvalid() {
		if (invalidInputHandler != null) {
			invalidInputHandler.onError();
		}
	}
}
