/*
 * Base activity that gives each screen one non-cancelable progress spinner with a 50-second
 * timeout task, alert dialogs, Volley requests tagged with the activity, and a logout that resets
 * global data and restarts TraderActivity. onStart builds a fresh ActivityBroadcastReceiver for
 * the actions collected by addBroadcastActions and checks the screen lock state. onStop
 * unregisters that receiver, dismisses alerts and cancels this activity's requests. Subclasses
 * supply handleBroadcast and onNetworkError, and can override addBroadcastActions to listen for
 * more actions. The progress methods and cancelTimeout share one Handler and one Runnable, so each
 * new spinner restarts the countdown.
 */
package com.taldevan.cddz.business.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.android.volley.Response;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.TickStamp;
import com.taldevan.cddz.mmi.TraderActivity;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.engine.VolleyRequests;
import com.taldevan.cddz.mobile_core.utils.AlertDialogHelper;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected Activity activity;
    private AlertDialogHelper dialogManager = new AlertDialogHelper();
    private ProgressDialog progressDialog;
    /**
     * Non-null only between onStart and onStop; onStop resets it so the next onStart does not
     * unregister it a second time.
     */
    private ActivityBroadcastReceiver activityReceiver = null;
    /**
     * Created while the activity is constructed, so the timeout runs on that thread's looper,
     * normally the main thread.
     */
    private Handler timeoutHandle = new Handler();
    /**
     * One shared instance, so removeCallbacks in cancelTimeout can find and drop the pending post.
     */
    private Runnable timeoutTask = new ActivityTaskRunnable(this);


    private void scheduleTimeout(int timeout) {
        timeoutHandle.postDelayed(timeoutTask, timeout);
    }

    private void putSystemSetting(String key, boolean value) {
        // Settings.System stores no booleans, so the flag is written as 1 or 0; the platform
        // rejects the write unless the app may modify system settings.
        android.provider.Settings.System.putInt(getContentResolver(), key, value ? 1 : 0);
    }

    private void checkLoginState() {
        // The session is checked only when the screen state's sequence is 0, and it is logged out
        // only if more than lockTimeout milliseconds have passed since its timestamp.
        if (LoginReceiver.screenState.sequence == 0) {
            if (System.currentTimeMillis() - LoginReceiver.screenState.timestamp > LoginReceiver.lockTimeout) {
                logout();
            }
            // A fresh TickStamp replaces the old one whether or not logout happened, so the same
            // stamp is never checked twice.
            LoginReceiver.screenState = new TickStamp();
        }
    }

    protected void showAlertDialog(int titleResid, int messageResid) {
        dialogManager.showWithNegativeButton(this, titleResid, messageResid, android.R.string.ok);
    }

    protected void showAlertDialogWithListener(int titleResid, int messageResid, DialogInterface.OnClickListener listener) {
        dialogManager.showWithNegativeButton(this, titleResid, messageResid, android.R.string.ok, listener);
    }

    protected void scheduleDelayedRestart(Context context) {
        // The new Handler posts to the calling thread's looper, and ReLoginRunnable runs 500 ms
        // later.
        new Handler().postDelayed(new ReLoginRunnable(this, context), 500);
    }

    protected abstract void handleBroadcast(Context context, Intent intent);

    protected void addBroadcastActions(IntentFilter filter) {
        // Returns early on null so that subclasses passing null do not throw.
        if (filter == null) return;
        filter.addAction("com.taldevan.cddz.ConnectError");
        filter.addAction("com.taldevan.cddz.ElsewhereLogin");
        filter.addAction("com.taldevan.cddz.fhcw");
    }

    public void showProgress(CharSequence message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissing the old dialog first keeps a single spinner on screen; the reference is
            // then replaced.
            hideProgress();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
        // Cancelling before rescheduling restarts the countdown: a spinner shown at t=0 and again
        // at t=30 s times out at t=80 s, not at t=50 s.
        cancelTimeout();
        scheduleTimeout(50000);
    }

    public void showProgressWithListener(CharSequence message, DialogInterface.OnDismissListener onDismissListener) {
        if (progressDialog != null && progressDialog.isShowing()) {
            hideProgress();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
        // The listener is set after show(), which still works because dismissal happens later;
        // hideProgress will trigger it.
        progressDialog.setOnDismissListener(onDismissListener);
        cancelTimeout();
        scheduleTimeout(50000);
    }

    public void sendRequest(final String body, final Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        // Requests are tagged with this activity, so cancelRequests and onStop can cancel them.
        VolleyRequests.addStringRequest(body, this, listener,
                errorListener);
    }

    public void setPatternAutoLock(boolean lock) {
        putSystemSetting("lock_pattern_autolock", lock);
    }

    protected abstract void onNetworkError();

    public void cancelRequests() {
        VolleyRequests.cancelAll(this);
    }

    public Response.ErrorListener createErrorListener() {
        return new ErrorToastListener(this);
    }

    public void keepScreenOnIfNeeded() {
        if (GlobalApplication.getInstance().getSettings().isKeepScreenOn()) {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            // Besides keeping the window awake, this turns the pattern-lock autolock setting off
            // through Settings.System.
            setPatternAutoLock(false);
        }
    }

    public void logout() {
        // 清空所有数据
        GlobalApplication.getInstance().resetAllData();
        // Global data is cleared before the message connection is re-established, so data from the
        // old session is gone first.
        MessageEngine.getInstance().reconnect();

        GlobalApplication.getInstance().setExitFlag(false);
        try {
            // Blocks the calling thread for 100 ms before the login screen starts; an interrupt is
            // only printed.
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, TraderActivity.class);
        // FRAGMENTTYPE 2 is read by TraderActivity; the flag lets the start work from a context
        // with no task.
        intent.putExtra("FRAGMENTTYPE", 2);
        intent.setClass(this, TraderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        GlobalApplication.getInstance().closeMainActivity();
        try {
            // Failures from finish are printed rather than thrown, so logout still completes.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showElsewhereLoginDialog() {
        dialogManager
                .showWithNegativeButton(this, R.string.prompt_str,
                        R.string.elsewhere_login, android.R.string.ok,
                        new DialogConfirmListener(this));
    }

    protected void dismissAlert() {
        dialogManager.dismiss();
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            try {
                // Exceptions from dismiss are printed and ignored, so the timeout is still
                // cancelled after them.
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cancelTimeout();
    }

    public void cancelTimeout() {
        timeoutHandle.removeCallbacks(timeoutTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;
        // Each created screen registers itself as the application's current activity.
        GlobalApplication.getInstance().setCurrentActivity(this.activity);
        keepScreenOnIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending timeout so it does not run after the activity is destroyed.
        cancelTimeout();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (activityReceiver != null) {
            // Drops a receiver left over from an earlier start before registering a new one.
            this.unregisterReceiver(activityReceiver);
        }
        activityReceiver = new ActivityBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        addBroadcastActions(filter);
        BroadcastUtil.registerReceiver(this, activityReceiver, filter);
        // Runs on every start, so returning after the lock timeout logs the user out.
        checkLoginState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The overriding unregisterReceiver ignores "not registered" errors, so this is harmless
        // when onStart never registered.
        this.unregisterReceiver(activityReceiver);
        dismissAlert();
        activityReceiver = null;
        cancelRequests();
    }

    public void checkNetwork() {
        // The spinner is hidden before the network check, and onNetworkError is called only when
        // no network is available.
        hideProgress();
        if (!NumberParser.isNetworkAvailable(this))
            onNetworkError();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            String message = e.getMessage();
            // Only the "Receiver not registered" case is absorbed; any other
            // IllegalArgumentException is rethrown to the caller.
            if (!message.contains("Receiver not registered")) {
                throw e;
            }
        }
    }
}
