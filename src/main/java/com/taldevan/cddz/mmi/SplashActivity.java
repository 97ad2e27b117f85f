/*
 * Startup screen that checks storage, loads the bundled trader list and sends a dealer request for
 * each entry, then hands off to TraderActivity. onStart drives this unless the global redirect
 * flag is already set, in which case the splash just finishes. startTraderActivity sets that flag,
 * so a splash reached again after the hand-off closes at once. routeToNextScreen picks the
 * TraderActivity fragment type from the dealers stored in the local database.
 */
package com.taldevan.cddz.mmi;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.gson.TraderJson;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    TraderInfoDao traderDao;
    /**
     * Company name to trader entry from the raw config; when a company repeats, only its last
     * entry is kept.
     */
    HashMap<String, TraderJson> traderMap;

    private void startTraderActivity(int fragmentType) {
        GlobalApplication.getInstance().setRedirect(true);
        Intent intent = new Intent();
        intent.putExtra("FRAGMENTTYPE", fragmentType);
        intent.setClass(this, TraderActivity.class);
        // REORDER_TO_FRONT brings an existing TraderActivity forward rather than stacking a new
        // one; finishing the splash keeps it out of the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        this.startActivity(intent);
        this.finish();
    }

    private void launchTrader(int fragmentType) {
        this.startTraderActivity(fragmentType);
    }

    private void prepareSplash() {
    }

    private void loadTraderConfig() {
        // 读取交易商配置文件
        this.traderMap = new HashMap<String, TraderJson>();
        String value = GlobalUtils.readRawUtf8Text(this, R.raw.trader);

        try {
            JSONObject obj = new JSONObject(value);
            Gson gson = new GsonBuilder().create();
            // A missing traderInfo key or malformed JSON throws JSONException, which is printed,
            // leaves the map partly filled and sends no dealer requests.
            JSONArray array = obj.getJSONArray("traderInfo");
            for(int i = 0; i < array.length(); i++) {
                obj = array.getJSONObject(i);
                TraderJson json = gson.fromJson(obj.toString(), TraderJson.class);
                this.traderMap.put(json.getCompany(), json);
            }
            requestDealerInfo();
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestDealerInfo() {
        // One request per company, with the company as the cid query value; each request gets its
        // own new response and error listener.
        for(Map.Entry<String, TraderJson> entry : traderMap.entrySet()) {
            String url = String.format("%s?cid=%s",
                  "http://dealer.example:8000/api/getDealerInfo.asp",
                  entry.getValue().getCompany());
            this.sendRequest(url, this.createResponseListener(), createErrorListener());
        }
    }

    final void routeToNextScreen() {
        // Type 2 when the local dealer table has at least one row; type 1 when it is empty or
        // getAll returns null.
        ArrayList<DealerInfo> list = (ArrayList<DealerInfo>)traderDao.getAll();
        if(list != null && list.size() > 0) {
            this.launchTrader(2);
        }
        else {
            this.launchTrader(1);
        }
    }

    @Override
    protected void handleBroadcast(Context context, Intent intent) {
    }

    @Override
    protected void addBroadcastActions(IntentFilter intentFilter) {
        super.addBroadcastActions(intentFilter);
        if(intentFilter != null) {
            intentFilter.addAction("com.taldevan.cddz.LoginBack");
        }
    }

    @Override
    protected void onNetworkError() {
    }

    @Override
    public Response.ErrorListener createErrorListener() {
        return new SplashErrorListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.splash);
        // routeToNextScreen reads traderDao, so it is created here in onCreate, which runs before
        // onStart.
        this.traderDao = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back opens the application's exit dialog instead of leaving the splash.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            GlobalApplication.getInstance().showExitDialog(this);
            result = true;
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set by startTraderActivity, so after a hand-off any later start of this splash just
        // closes it.
        if(GlobalApplication.getInstance().isRedirect()) {
            this.finish();
            return;
        }

        // Without an SD card the flow stops at an alert handled by SplashExitListener, and no
        // config is loaded.
        if(!NumberParser.isSdCardAvailable()) {
            this.showAlertDialogWithListener(R.string.prompt_str,
                  R.string.sdcard_notice,
                  new SplashExitListener(this));
        }
        else {
            this.prepareSplash();
            this.loadTraderConfig();
        }
    }

    protected Response.Listener<String> createResponseListener() {
        return new SplashResponseListener(this);
    }

    /**
     * Same alert pattern and exit listener as the SD card check, but with the network error
     * message.
     */
    public void showNetError() {
        this.showAlertDialogWithListener(R.string.prompt_str,
              R.string.net_err_notice,
              new SplashExitListener(this));
    }
}
