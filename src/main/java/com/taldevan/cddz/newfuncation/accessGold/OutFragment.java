/*
 * Shows the withdrawable balance and the withdrawal form, and keeps the balance display in step
 * with balance queries. Both refresh and a successful withdrawal send a balance query for the
 * current to-gold state and call resetUi, which shows the spinner, blanks the balance and starts a
 * ten-second timer. refreshData cancels that timer and writes the new balance; if the timer fires
 * first, onTimeout hides the spinner and shows the timeout text instead. OutClickListener checks
 * for this blank or timeout text before it allows a withdrawal.
 */
package com.taldevan.cddz.newfuncation.accessGold;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.fragment.BaseFragment;
import com.taldevan.cddz.newfuncation.form.GoldBalanceRequest;
import com.taldevan.cddz.newfuncation.form.ToGoldInfoControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OutFragment extends BaseFragment{
	private View rootView;
	private Button okButton;
	private ProgressBar progressBar;
	/**
	 * Created at field initialisation; the listener reads this fragment's fields only when
	 * clicked, after onCreateView has set them.
	 */
	private View.OnClickListener okClickListener = new OutClickListener(this);
	TextView balanceText;//可出金额
	EditText amountEdit;//出金金额
	EditText passwordEdit;
	private List<String> items;

	private Timer timer = null;
	private TimerTask timerTask = null;
	/**
	 * Given the main looper; TimeoutTask posts to it from the Timer's own thread.
	 */
	Handler timeoutHandler = new TimeoutHandler(this, Looper.getMainLooper());

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.out_fragment, container,
				false);

		this.items = new ArrayList<String>();

		initViews();
		updateBalance();// 更新显示余额
		return rootView;
	}

	private void initViews(){
		balanceText = (TextView) rootView.findViewById(R.id.w_can_use_num);
		balanceText.setOnClickListener(new TimeoutClickListener(this));
		amountEdit = (EditText) rootView.findViewById(R.id.w_edt_money);
		passwordEdit = (EditText) rootView.findViewById(R.id.w_out_capital_pw);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		okButton = (Button) rootView.findViewById(R.id.b_ok_id);
		okButton.setOnClickListener(okClickListener);
		amountEdit.setKeyListener(new MoneyKeyListener(this));
	}

    /**更新金额显示的值*/
	private void updateBalance(){
		// Returns early for calls made before onCreateView has found the view.
		if (balanceText == null){
			return;
		}
		balanceText.setText(GlobalUtils.formatPrice(GlobalApplication.getInstance().getToGold().getAccountBalance()));
	}

	final void resetUi(){
		if(progressBar.getVisibility() == View.GONE){progressBar.setVisibility(View.VISIBLE);}
		if(balanceText != null){balanceText.setText("");}
		startTimeout();
	}
	public void refreshByState(){
		if(GlobalApplication.getInstance().getToGold().getState().equals("1")){
			ToGoldInfoControl toGoldInfoControl = new ToGoldInfoControl();
			toGoldInfoControl.queryBalance();
		}else if(GlobalApplication.getInstance().getToGold().getState().equals("2")){
			ToGoldInfoControl toGoldInfoControl = new ToGoldInfoControl();
			toGoldInfoControl.queryBalance();
		}else if(GlobalApplication.getInstance().getToGold().getState().equals("3")){
			GoldBalanceRequest goldBalanceRequest = new GoldBalanceRequest();
			goldBalanceRequest.queryBalance();
		}
	}
	public void startTimeout() {
		// The Timer and the task are both discarded and recreated, because a cancelled Timer
		// cannot schedule again and a TimerTask cannot be scheduled twice. Calling this repeatedly
		// therefore restarts the countdown rather than adding a second one.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
		timer = new Timer();
		if (timerTask == null) {
			timerTask = new TimeoutTask(this);
		}
		// The timer fires once, after 10000 ms (10 s).
		timer.schedule(timerTask, 10000);
	}

	/** 发生超时事件时执行的函数 */
	public void onTimeout() {
		cancelTimeout();
		if(progressBar.getVisibility() == View.VISIBLE){progressBar.setVisibility(View.GONE);}
		if(balanceText != null) {
			balanceText.setText(R.string.togold_timeout);
		}
	}

	/** 取消超时事件 */
	public void cancelTimeout() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}
	@Override
	public void refreshData() {
		System.out.println("收到广播");
		super.refreshData();
		cancelTimeout();
		if(progressBar.getVisibility()== View.VISIBLE){progressBar.setVisibility(View.GONE);}
		// If the stored balance is still empty, the spinner is shown again right after being
		// hidden, so it keeps spinning until a non-empty balance arrives.
		if(GlobalApplication.getInstance().getToGold().getAccountBalance().length()==0&&progressBar.getVisibility()==View.GONE){progressBar.setVisibility(View.VISIBLE);}
		if(balanceText != null) {
			balanceText.setText(GlobalUtils.formatPrice(GlobalApplication.getInstance().getToGold().getAccountBalance()));
		}
	}

	@Override
	public void onMessage(String message) {
		super.onMessage(message);
		((BaseActivity) getActivity()).hideProgress();
		// The message is parsed as an integer result code. Code 1 is success, -16 brings up the
		// fund password alert, and any other code is turned into text by
		// GlobalUtils.getResultMessage.
		int result = Integer.valueOf(message);
		String resultMsg = GlobalUtils.getResultMessage(result);
		if (Integer.valueOf(message) == 1) {
			showAlertText(getActivity(), R.string.cjsq, "出金成功");
			amountEdit.setText("");
			passwordEdit.setText("");
			// After a success the inputs are cleared, and resetUi starts the spinner and timer
			// before the new balance query is sent.
			resetUi();
			refreshByState();
		}
		else if(Integer.valueOf(message)== -16){
			showAlertText(getActivity(), R.string.cjsq, "资金密码错误");
		}else {
			showAlertText(getActivity(), R.string.cjsq, resultMsg);
		}
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshByState();
		resetUi();
	}
}
