/*
 * Demo screen that attaches a click listener to each button in its layout and shows output in a
 * log text box. Before building the views it pairs eight action names with response route strings
 * in the shared MessageEngine and registers a TestActivityReceiver for the same eight actions. The
 * package-private fields hold session, packet, host and user values that the click listeners read
 * when clicked; this class never assigns them itself, so each listener sees whatever values they
 * hold at that moment.
 */
package com.taldevan.cddz.business.demo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.utils.BroadcastUtil;

public class TestActivity extends BaseActivity {

	Button clearButton;
	Button connectButton;
	Button loginButton;
	Button fundsButton;
	Button goodsButton;
	Button subscribeButton;
	Button unsubscribeButton;
	Button probeButton;
	Button closeButton;
	Button dealerQueryButton;
	Button proxyQueryButton;
	EditText logText;
	/**
	 * Session values copied into every request package and JSON payload built by the click
	 * listeners.
	 */
	String sessionUid;
	int sessionNo;
	String sessionInfo;
	int packetNo;
	// record the remote address
	String hostIp;
	/**
	 * Host address used to build HTTP service URLs such as the proxy-address query.
	 */
	String hostPort;
	String serverIp;
	int serverPort;
	// record the user infos
	String userId;
	String merchantId;
	/**
	 * Receives the eight route actions; the same instance must be passed to unregisterReceiver in
	 * onDestroy.
	 */
	private TestActivityReceiver receiver2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// All eight registrations share one try, so an exception from any one skips the ones after
		// it.
		try {
			// Each route string is three numbers joined by "|"; the request builders' version,
			// command and subcommand in decimal match some of them, such as 10|34|3001 for the
			// funds request.
			MessageEngine.getInstance().putResponseRoute("a", "1|0|0");

			MessageEngine.getInstance().putResponseRoute("b", "10|33|4");

			MessageEngine.getInstance().putResponseRoute("c", "10|34|3001");

			MessageEngine.getInstance().putResponseRoute("d", "10|34|3006");

			MessageEngine.getInstance().putResponseRoute("e", "24|0|0");

			MessageEngine.getInstance().putResponseRoute("f", "25|0|0");

			MessageEngine.getInstance().putResponseRoute("g", "21|0|0");

			MessageEngine.getInstance().putResponseRoute("h", "10|33|2");

		} catch (Exception e) {
			e.printStackTrace();
		}

		receiver2 = new TestActivityReceiver(this);
		IntentFilter intentFilter = new IntentFilter();

		// These action names must match the first arguments of putResponseRoute above, or those
		// responses never reach receiver2.
		intentFilter.addAction("a");
		intentFilter.addAction("b");
		intentFilter.addAction("c");
		intentFilter.addAction("d");
		intentFilter.addAction("e");
		intentFilter.addAction("f");
		intentFilter.addAction("g");
		intentFilter.addAction("h");
		BroadcastUtil.registerReceiver(this, receiver2, intentFilter);

		// The layout must be set before any findViewById call below, or those lookups return null.
		setContentView(R.layout.activity_demo);

		logText = (EditText) findViewById(R.id.editText_Log);
		clearButton = (Button) findViewById(R.id.buttonClear);
		clearButton.setOnClickListener(new ClearLogListener(this));
		dealerQueryButton = (Button) findViewById(R.id.buttonQuery1);
		dealerQueryButton.setOnClickListener(
				new DealerQueryClickListener(this));
		proxyQueryButton = (Button) findViewById(R.id.buttonQuery2);
		proxyQueryButton.setOnClickListener(
				new ProxyQueryClickListener(this));
		connectButton = (Button) findViewById(R.id.button1);
		connectButton.setOnClickListener(
				new ConnectClickListener(this));

		loginButton = (Button) findViewById(R.id.button2);
		loginButton.setOnClickListener(
				new LoginClickListener(this));

		fundsButton = (Button) findViewById(R.id.button3);
		fundsButton.setOnClickListener(
				new FundsRequestClickListener(this));

		goodsButton = (Button) findViewById(R.id.button4);
		goodsButton.setOnClickListener(
				new GoodsInfoClickListener(this));

		subscribeButton = (Button) findViewById(R.id.button5);
		subscribeButton.setOnClickListener(
				new SubscribeClickListener(this));
		unsubscribeButton = (Button) findViewById(R.id.button6);
		unsubscribeButton.setOnClickListener(
				new UnsubscribeClickListener(this));
		probeButton = (Button) findViewById(R.id.button7);
		probeButton.setOnClickListener(
				new ProbeClickListener(this));

		closeButton = (Button) findViewById(R.id.buttonClose);
		closeButton.setOnClickListener(
				new DisconnectClickListener(this));
        // The base onCreate runs only after routes, receiver and listeners are all in place.
        super.onCreate(savedInstanceState);
	}

    @Override
    protected void onDestroy() {
        // Removes receiver2 before the base class teardown.
        unregisterReceiver(receiver2);
        super.onDestroy();
    }

    /**
     * Does nothing; the route actions are handled by receiver2 instead.
     */
    @Override
    protected void handleBroadcast(Context context, Intent intent) {

    }

    /**
     * Network errors reported through this hook are ignored on this screen.
     */
    @Override
    protected void onNetworkError() {

    }
}
