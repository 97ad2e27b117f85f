/*
 * Gives the app's fragments default behaviour: input, broadcast and refresh hooks that do nothing
 * or return false, so subclasses override only what they need. Every dialog shortcut forwards to
 * one AlertDialogHelper, filling in the OK and cancel string resources where the caller gives
 * none. It also keeps a per-instance Bundle and a logout step that sends a Logout action to
 * MuchService.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mobile_core.utils.AlertDialogHelper;

public class BaseFragment extends Fragment {
	/**
	 * One helper per fragment; each show method below goes through it.
	 */
	private AlertDialogHelper dialogHelper = new AlertDialogHelper();
	/**
	 * Created once per instance, and getExtras2 hands out this same Bundle, so changes made by one
	 * caller are seen by the others.
	 */
	private Bundle extras = new Bundle();

	public void onDataChanged(){

	}

	public Bundle getExtras2() {
		return extras;
	}

	/**
	 * Returning false reports the touch as not handled by this fragment.
	 */
	public boolean onTouch(MotionEvent ev){
		return false;
	}

	/**
	 * Returning false reports the key as not handled by this fragment.
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event){
		return false;
	}

	public void onBroadcast(Context context, Intent intent){

	}

	// Returns true when the broadcast was handled
	public boolean onServiceBroadcast(Context context, Intent intent){
		return false;
	}

	public void onMessage(String message) {
	}

	public void refreshData(){

	}

	public void refresh(){

	}

	public void queryPosition(){

	}


	public boolean requiresLogin(){
		return false;
	}

	protected void showLinkError()
	{
		// When the fragment is detached, getActivity() is null and the error is dropped instead of
		// shown.
		if (this.getActivity() != null) {
			dialogHelper.showWithNegativeButton(this
							.getActivity(),
					R.string.prompt_str, R.string.link_err,
					android.R.string.ok);
		}
	}

	/**
	 * 注销
	 */
	protected void logout() {
		// The device id is cleared first, and only then is the Logout action sent to MuchService
		// as an explicit service intent.
		GlobalApplication.getInstance().clearDeviceId();
		Intent intent = new Intent();
		intent.setAction("com.taldevan.cddz.Logout");
		// Requires the fragment to be attached, since getActivity() is used here without a null
		// check.
		intent.setClass(getActivity(), MuchService.class);
		getActivity().startService(intent);
	}

	protected void showActionDialog(Context context, int titleId, int msgId, DialogInterface.OnClickListener onClickListener){
		dialogHelper.showWithNegativeButton(context, titleId, msgId, android.R.string.ok, onClickListener);
	}

	/**
	 * Same buttons as showConfirm, but the message is passed as text instead of a string resource.
	 */
	public void showConfirmText(Context context, int titleId, String text, DialogInterface.OnClickListener onClickListener) {
		dialogHelper.showWithPositiveAndNegativeButtons(context,
				titleId,
				text,
				android.R.string.ok,
				onClickListener,
				R.string.cancel
		);
	}
	/**
	 * 警告
	 * @param context
	 * @param titleId 标题
	 * @param msgId 消息
	 */
	protected void showAlert(Context context, int titleId, int msgId){
		dialogHelper.showWithNegativeButton(context, titleId, msgId, android.R.string.ok);
	}

	/**
	 * 警告
	 * @param context
	 * @param titleId 标题
	 * @param message 消息
	 */
	protected void showAlertTextRes(Context context, String titleId, int message){
		// The title is passed as text and the message as a resource id, the reverse of
		// showAlertText.
		dialogHelper.showWithNegativeButton(context, titleId, message, android.R.string.ok);
	}
	protected void showActionDialogText(Context context, int titleId, String text, DialogInterface.OnClickListener onClickListener){
		dialogHelper.showWithNegativeButton(context, titleId, text, android.R.string.ok, onClickListener);
	}

	/**
	 * 警告
	 * @param context
	 * @param titleId 标题
	 * @param message 消息
	 */
	protected void showAlertMessage(Context context, String titleId, String message){
		dialogHelper.showWithNegativeButton(context, titleId, message, android.R.string.ok);
	}
	public void showAlertText(Context context, int titleId, String text){
		dialogHelper.showWithNegativeButton(context, titleId, text, android.R.string.ok);
	}

	/**
	 * 显示消息
	 * @param context
	 * @param titleId 标题
	 * @param message 消息
	 * @param positiveId 确定
	 * @param ocl 监听点击
	 * @param negativeId 取消
	 * @param second 监听点击
	 */
	protected void showDualDialog(Context context, int titleId,
								  String message, int positiveId,
								  DialogInterface.OnClickListener ocl,
								  int negativeId, DialogInterface.OnClickListener second){
		// Unlike the other helpers, both button labels and both listeners come from the caller.
		dialogHelper.showWithPositiveAndNegativeButtons(
				context, titleId,
				message, positiveId,
				ocl, negativeId, second);
	}

	/**
	 * 确定消息
	 * @param context
	 * @param titleId 标题
	 * @param text 消息
	 * @param onClickListener 监听点击
	 */
	protected void showConfirm(Context context, int titleId, int text, DialogInterface.OnClickListener onClickListener) {
		dialogHelper.showWithPositiveAndNegativeButtons(context,
				titleId,
				text,
				android.R.string.ok,
				onClickListener,
				R.string.cancel
		);
	}
}
