/*
 * Builds and shows modal alert dialogs from string resource ids or text, tracking the last one
 * shown so it can be closed later. Each show method first dismisses a dialog that is still
 * showing, then gets a non-cancelable builder from a createBuilder overload, adds buttons and
 * stores the result of show(). The static types of title and message pick the overload, and with
 * it the key listener.
 */
package com.taldevan.cddz.mobile_core.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogHelper {
	/**
	 * Last dialog returned by builder.show(). It is null until the first show call and replaced by
	 * each later one.
	 */
	AlertDialog dialog = null;

	/**
	 * Common setup for every dialog. The overloads differ only in whether title and message are
	 * resource ids or text, and in the key listener class.
	 */
	private AlertDialog.Builder createBuilder(Context context, int pTitle,
			int pMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(pTitle);
		builder.setMessage(pMessage);
		// Neither back nor a touch outside cancels the dialog, so only a button or dismiss()
		// closes it.
		builder.setCancelable(false);
		// DialogKeyListener returns true for back and search, consuming those keys.
		builder.setOnKeyListener(new DialogKeyListener(this));
		return builder;
	}

	private AlertDialog.Builder createBuilder(Context context, int pTitle,
			String pMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(pTitle);
		builder.setMessage(pMessage);
		builder.setCancelable(false);
		builder.setOnKeyListener(new SearchOrBackKeyListener(this));
		return builder;
	}

	private AlertDialog.Builder createBuilder(Context context, String pTitle,
			int pMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(pTitle);
		builder.setMessage(pMessage);
		builder.setCancelable(false);
		builder.setOnKeyListener(new BackOrSearchKeyListener(this));
		return builder;
	}

	private AlertDialog.Builder createBuilder(Context context, String pTitle,
			String pMessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(pTitle);
		builder.setMessage(pMessage);
		builder.setCancelable(false);
		builder.setOnKeyListener(new BackKeyListener(this));
		return builder;
	}

	/**
	 * Acts only if a dialog exists and is still on screen, so calling it twice or before any show
	 * does nothing. The field keeps the old reference.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();

	}

	public void showWithNegativeButton(Context context, int pTitle,
			int pMessage, int negativeButtonText) {
		// The field is overwritten below, so a dialog left open here could no longer be dismissed
		// through this helper.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		// The listener does nothing, yet the button still closes the dialog, because AlertDialog
		// dismisses itself after a button click.
		builder.setNegativeButton(negativeButtonText, new NoOpClickListener(
				this));
		// Keeping the shown dialog lets dismiss() and the next show call close it.
		dialog = builder.show();
	}

	public void showWithNegativeButton(Context context, int pTitle,
			int pMessage, int negativeButtonText,
			DialogInterface.OnClickListener listener) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		// The caller's listener runs on the negative button, and the dialog closes after it
		// returns.
		builder.setNegativeButton(negativeButtonText, listener);
		dialog = builder.show();
	}

	public void showWithPositiveAndNegativeButtons(Context context, int pTitle,
			int pMessage, int posButtonText,
			DialogInterface.OnClickListener posListener, int negButtonText) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setPositiveButton(posButtonText, posListener);
		builder.setNegativeButton(negButtonText, new NoOpClickListener(this));
		dialog = builder.show();
	}

	public void showWithNegativeButton(Context context, int pTitle,
			String pMessage, int negativeButtonText) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// For example, an R.string id title with a String message resolves to the int/String
		// overload, which installs SearchOrBackKeyListener.
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setNegativeButton(negativeButtonText, new NoOpClickListener(
				this));
		dialog = builder.show();
	}

	public void showWithNegativeButton(Context context, int pTitle,
			String pMessage, int negativeButtonText,
			DialogInterface.OnClickListener listener) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setNegativeButton(negativeButtonText, listener);
		dialog = builder.show();
	}

	public void showWithPositiveAndNegativeButtons(Context context, int pTitle,
			String pMessage, int posButtonText,
			DialogInterface.OnClickListener posListener, int negButtonText) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setPositiveButton(posButtonText, posListener);
		// Unlike the int-message variant, the negative button here gets a DismissClickListener
		// rather than a NoOpClickListener.
		builder.setNegativeButton(negButtonText, new DismissClickListener(this));
		dialog = builder.show();
	}

	public void showWithPositiveAndNegativeButtons(Context context, int pTitle,
			String pMessage, int posButtonText,
			DialogInterface.OnClickListener posListener, int negButtonText,
			DialogInterface.OnClickListener negListener) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setPositiveButton(posButtonText, posListener);
		builder.setNegativeButton(negButtonText, negListener);
		dialog = builder.show();
	}

	public void showWithNegativeButton(Context context, String pTitle,
			int pMessage, int negativeButtonText) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setNegativeButton(negativeButtonText, new NoOpClickListener(
				this));
		dialog = builder.show();
	}

	public void showWithNegativeButton(Context context, String pTitle,
			String pMessage, int negativeButtonText) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		AlertDialog.Builder builder = createBuilder(context, pTitle, pMessage);
		builder.setNegativeButton(negativeButtonText, new NoOpClickListener(
				this));
		dialog = builder.show();
	}
}
