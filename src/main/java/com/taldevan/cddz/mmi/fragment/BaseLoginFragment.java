/*
 * Drives the login screen: it marks one of the shipan or moni buttons from the current user or
 * stored dealer records, then logs in by choosing a proxy host and port and asking MuchService to
 * log in with the typed name and password. A proxy comes either from the application's address
 * list through handleProxyFailure, or from an HTTP lookup in loadProxyAddress. The station lookup
 * is guarded by a 35-second timer. MuchService's replies reach onServiceBroadcast, which opens
 * MainActivity on success. On failure it sets loginState to 1, which stops further proxy retries.
 * The timer fields, loginStep and loginState are shared by these callbacks, which follow the order
 * proxy address, applyProxy, startLogin, broadcast.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.KeyValue;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.MuchService;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;
import com.taldevan.cddz.mobile_core.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BaseLoginFragment extends BaseFragment {
    /**
     * Written in onPause and read in onStop; pause always comes before stop, so onStop sees the
     * network state from the moment the screen was left.
     */
    private boolean networkAvailable = false;
    /**
     * Takes only 0 or 1 and counts how often handleProxyFailure has come back to the first entry
     * of the address list; it gives up on the second arrival.
     */
    private int loginStep = 0;
    /**
     * Index into the application's menu items that fetchProxyByStation uses for the lookup host;
     * an index past the end falls back to 0.
     */
    int stationIndex = 0;
    /**
     * Set to 1 after a failed login reply, which makes handleProxyFailure return at once; set back
     * to 0 when a login succeeds.
     */
    int loginState = 0;
    EditText nameEdit;
    EditText passwordEdit;
    Button shipanButton;
    Button moniButton;
    ImageButton clearNameButton;
    ImageButton clearPasswordButton;
    private Button landButton;
    private Button traderButton;
    /**
     * Created in onCreateView before initViews runs, because initViews and selectProxy both read
     * from it.
     */
    private TraderInfoDao storedProxies;

    /**
     * Resets user data and closes any existing main screen before starting a new MainActivity,
     * then finishes the host activity so Back does not return to the login screen.
     */
    protected void onLoginSuccess() {
        GlobalApplication.getInstance().resetUserData();

        GlobalApplication.getInstance().closeMainActivity();
        Intent intent = new Intent();
        intent.setClass(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    protected void popFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guestinput_view, container, false);
        // Must come before initViews, which reads storedProxies when no user is loaded.
        storedProxies = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());
        initViews(view);
        return view;
    }


    protected void initViews(View view) {
        landButton = (Button) view.findViewById(R.id.guestLand);
        traderButton = (Button) view.findViewById(R.id.guestTrader);
        clearNameButton = (ImageButton) view.findViewById(R.id.guest_delete1);
        clearPasswordButton = (ImageButton) view.findViewById(R.id.guest_delete2);
        nameEdit = (EditText) view.findViewById(R.id.nameEdit);
        passwordEdit = (EditText) view.findViewById(R.id.passwordEdit);
        shipanButton = (Button) view.findViewById(R.id.mmi_shipan);
        moniButton = (Button) view.findViewById(R.id.mmi_moni);

        // Only a type-1 entry with one of the two company codes changes the selection; anything
        // else leaves the layout's default selection as it is.
        if (GlobalApplication.getInstance().getUserInfo() != null) {
            DealerInfo dealerInfo = GlobalApplication.getInstance().getUserInfo();
            if ("RHPME".equals(dealerInfo.getCompany()) && dealerInfo.getType() == 1) {
                shipanButton.setSelected(true);
                moniButton.setSelected(false);
            } else if ("DHPME".equals(dealerInfo.getCompany()) && dealerInfo.getType() == 1) {
                shipanButton.setSelected(false);
                moniButton.setSelected(true);
            }
        } else {
            // 根据是实盘还是模拟盘设置页面显示
            for (DealerInfo dealerInfo : storedProxies.getAll()) {
                if ("RHPME".equals(dealerInfo.getCompany()) && dealerInfo.getType() == 1) {
                    shipanButton.setSelected(true);
                    moniButton.setSelected(false);
                } else if ("DHPME".equals(dealerInfo.getCompany()) && dealerInfo.getType() == 1) {
                    shipanButton.setSelected(false);
                    moniButton.setSelected(true);
                }
            }
        }
        bindListeners();
    }

    private void bindListeners() {
        // Both guest buttons share a GuestLoginClickListener bound to this fragment, but only the
        // land button gets the shared button style.
        landButton.setOnClickListener(new GuestLoginClickListener(this));
        ViewUtils.applyButtonStyle(landButton);
        traderButton.setOnClickListener(new GuestLoginClickListener(this));
        clearNameButton.setOnClickListener(buttonClickListener);
        clearPasswordButton.setOnClickListener(buttonClickListener);
        nameEdit.setOnTouchListener(touchListener);
        passwordEdit.setOnTouchListener(touchListener);
        moniButton.setOnClickListener(clickListener);
        shipanButton.setOnClickListener(clickListener);
    }

    /**
     * Keeps the two buttons mutually exclusive and saves the choice through selectProxy, which
     * initViews reads the next time the screen opens.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.mmi_shipan:
                    moniButton.setSelected(false);
                    shipanButton.setSelected(true);
                    selectProxy("RHPME");
                    break;
                case R.id.mmi_moni:
                    moniButton.setSelected(true);
                    shipanButton.setSelected(false);
                    selectProxy("DHPME");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shows each clear button only if its field had text at the moment of the touch; returning
     * false lets the EditText still handle the touch for focus and cursor.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (v.getId()) {
                case R.id.nameEdit:
                    if (nameEdit.getText().length() == 0) {
                        clearNameButton.setVisibility(View.INVISIBLE);
                    } else {
                        clearNameButton.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.passwordEdit:
                    if (passwordEdit.getText().length() == 0) {
                        clearPasswordButton.setVisibility(View.INVISIBLE);
                    } else {
                        clearPasswordButton.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    };
    /**
     * Empties a field and hides its clear button together, so a clear button is never visible over
     * an empty field.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.guest_delete1:
                    nameEdit.setText("");
                    clearNameButton.setVisibility(View.INVISIBLE);
                    break;
                case R.id.guest_delete2:
                    passwordEdit.setText("");
                    clearPasswordButton.setVisibility(View.INVISIBLE);
                    break;
                case R.id.guestLand:
                    requiresLogin();
                    break;
                case R.id.guestTrader:

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created lazily by startTimeout and set back to null by stopTimeout, so each timeout starts
     * from fresh objects.
     */
    private TimerTask proxyTimeoutTask = null;
    private Timer proxyTimer = null;
    int counter = 0;


    // 生成新的验证码
    private void generateCode() {
        String str = Integer.toString((int) (Math.random() * 9000 + 1000));

    }


    // 发生错误时提示错误信息
    private Response.ErrorListener createErrorListener() {

        // Hides the progress dialog and shows Volley's error message in a short toast; nothing is
        // retried on this path.
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                ((BaseActivity) getActivity()).hideProgress();
                Toast.makeText(getActivity(), "Backup Address Server Error:" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        };
    }


    /**
     * Strips double and single quotes and whitespace from the reply, so a reply of "'host:9000'"
     * becomes host:9000. A reply with no colon only hides the progress dialog; any other reply
     * becomes the proxy and login starts.
     */
    private class AddressResponseListener implements Response.Listener<String> {
        BaseActivity activity = null;

        AddressResponseListener(BaseActivity ba) {
            activity = ba;
        }

        @Override
        public void onResponse(String response) {
            activity.hideProgress();

            //先过滤出一些不符合规范的字段
            String address = response.replace("\"", "").replace("\'", "").trim();
            if (!address.contains(":")) {
                return;
            }

            applyProxy(address);
            startLogin();
        }

    }


    /**
     * Unlike AddressResponseListener, it cancels the timeout first, and a reply with no colon
     * moves on to the next list address through handleProxyFailure instead of being dropped.
     */
    private class ProxyListResponseListener implements Response.Listener<String> {
        BaseActivity activity = null;

        ProxyListResponseListener(BaseActivity ba) {
            activity = ba;
        }

        @Override
        public void onResponse(String response) {
            stopTimeout();

            //先过滤出一些不符合规范的字段
            String address = response.replace("\"", "").replace("\'", "").trim();
            if (!address.contains(":")) {
                activity.hideProgress();
                handleProxyFailure();
                return;
            }

            applyProxy(address);
            startLogin();
        }
    }


    // 取消超时任务
    final void stopTimeout() {
        if (proxyTimer != null) {
            proxyTimer.cancel();
            proxyTimer = null;
        }
        if (proxyTimeoutTask != null) {
            proxyTimeoutTask.cancel();
            proxyTimeoutTask = null;
        }
    }


    // 开启超时任务
    private void startTimeout() {
        // After 35 * 1000 ms, that is 35 s, LoginRetryTimerTask runs unless stopTimeout cancels it
        // first.
        if (proxyTimer == null) {
            proxyTimer = new Timer();
        }
        if (proxyTimeoutTask == null) {
            proxyTimeoutTask = new LoginRetryTimerTask(this);
        }
        proxyTimer.schedule(proxyTimeoutTask, 35 * 1000);
    }


    /**
     * Needs a loaded user, because dealerInfo is dereferenced in both branches. Old users are
     * looked up by company id; all others by the current stationIndex.
     */
    final void loadProxyAddress() {
        DealerInfo dealerInfo = GlobalApplication.getInstance().getUserInfo();
        if (GlobalApplication.getInstance().isOldUser()) {
            fetchProxyByCid(dealerInfo);
        } else {
            fetchProxyByStation(dealerInfo, this.stationIndex);
        }
    }


    /**
     * Used as the title of login alerts; falls back to the user_land string when no user is loaded
     * or the company full name is empty.
     */
    final String getUserName() {
        DealerInfo dealerInfo = GlobalApplication.getInstance().getUserInfo();
        String userName = dealerInfo == null ? null : dealerInfo.getCompanyFullName();
        if (userName == null || userName.length() <= 0) {
            userName = getActivity().getResources().getString(R.string.user_land);
        }

        return userName;
    }


    /**
     * Moves to the next address in the application's list and tries to log in there, unless the
     * last login reply was a failure, the fragment is detached or the list is empty. nextAddress
     * is called before those checks.
     */
    final void handleProxyFailure() {
        if (loginState == 1) {
            return;
        }

        String backup = GlobalApplication.getInstance().nextAddress();
        if (getActivity() == null || GlobalApplication.getInstance().getAddressList().size() == 0) {
            return;
        }

        // Example: if nextAddress yields B, A, B, A for the list [A, B], the first A sets
        // loginStep to 1 and is still tried. The second A resets loginStep to 0 and shows the
        // failure alert instead of retrying.
        if (backup.equals(GlobalApplication.getInstance().getAddressList().get(0))) {
            if (loginStep == 0) {
                loginStep = 1;
            } else if (loginStep == 1) {
                loginStep = 0;
                //弹出提示，登录失败
                if (loginState != 1) {
                    showAlertMessage(getActivity(), getUserName(), "登录失败！连接手机服务器代理失败");
                }
                return;
            }
        }

        applyProxy(backup);
        startLogin();
    }


    /**
     * Asks the user's own host and port for a proxy by company id, with the type fixed at "0". No
     * timeout is started here, so a stalled request leaves the progress dialog up until Volley
     * reports an error.
     */
    private void fetchProxyByCid(DealerInfo dealerInfo) {

        String cid = dealerInfo.getCompany();
        String hostIp = dealerInfo.getHostIp();
        String port = String.valueOf(dealerInfo.getPort());
        String url = String.format("http://%s:%s/SMAServer/ProxyAddressService.svc/GetProxyAddressByCID?cid=%s&type=%s", hostIp, port, cid, "0");
        Logger.debug("BaseLoginWindow", "url=" + url);

        BaseActivity ba = (BaseActivity) getActivity();
        ba.showProgress(getString(R.string.station_proc));

        //发送请求
        Response.ErrorListener er2 = createErrorListener();
        ba.sendRequest(url, new com.taldevan.cddz.mmi.fragment.AddressResponseListener(this, ba), er2);

    }


    /**
     * Starts with the company id of the loaded user and replaces it with that of any stored dealer
     * whose email field, read as a regular expression, matches the whole typed name. The URL's
     * host and port come from the menu item's key and value.
     */
    void fetchProxyByStation(DealerInfo dealerInfo, int index) {
        String hostIp = dealerInfo.getHostIp();
        String port = String.valueOf(dealerInfo.getPort());
        String defCID = dealerInfo.getCompany();

        // 用户类别，这通过输入用户名来判断
        TraderInfoDao traderInfoDao = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());
        ArrayList<DealerInfo> list = (ArrayList<DealerInfo>) traderInfoDao.getAll();
        String userName = nameEdit.getText().toString(); // 这个时候要直接取界面上的输入才对
        for (DealerInfo dealer : list) {
            String key = dealer.getEmail();
            if (key != null && key.length() > 0) {
                // Each stored key is compiled as a regex. Pattern.compile throws
                // PatternSyntaxException for an invalid one, and matches() needs the whole name,
                // so "abc.*" accepts "abc123" but "abc" does not.
                Pattern pt = Pattern.compile(key);
                Matcher mc = pt.matcher(userName);
                if (mc.matches()) {
                    hostIp = dealer.getHostIp();
                    port = String.valueOf(dealer.getPort());
                    defCID = dealer.getCompany();
                }
            }
        }

        if (index >= GlobalApplication.getInstance().getMenuItems().size()) {
            index = 0;
        }
        String url = String.format("http://%s:%s/MobileService/GetProxyAddressByCIDAndType?cid=%s&type=%s", ((KeyValue) GlobalApplication.getInstance().getMenuItems().get(index)).getKey(), ((KeyValue) GlobalApplication.getInstance().getMenuItems().get(index)).getValue(), defCID, "0");
        Logger.debug("BaseLoginWindow", "url=" + url);


        BaseActivity ba = (BaseActivity) getActivity();
        ba.showProgress(getString(R.string.station_proc));
        System.out.println("url = " + url);
        // The timer is started before the request is sent, so LoginRetryTimerTask runs if no reply
        // comes within 35 s.
        startTimeout();
        //发送请求
        Response.ErrorListener er = new BackupAddressErrorListener(this);
        ba.sendRequest(url, new com.taldevan.cddz.mmi.fragment.ProxyListResponseListener(this, ba), er);
    }


    /**
     * Marks each stored record whose company equals name as type 1 and every other record as type
     * 0, then writes all of them back at once.
     */
    void selectProxy(String name) {
        // 循环地址
        ArrayList<DealerInfo> dealerList = (ArrayList<DealerInfo>) storedProxies.getAll();
        for (int i = 0; i < dealerList.size(); i++) {
            DealerInfo dealer = dealerList.get(i);
            if (name.equals(dealer.getCompany())) {
                dealerList.get(i).setType(1);
            } else {
                dealerList.get(i).setType(0);
            }
        }
        storedProxies.updateAll(dealerList);
    }


    /**
     * Splits at the first colon, so "host:9000" gives host "host" and port "9000". Callers must
     * pass a string containing a colon; null or empty input leaves the server settings unchanged.
     */
    void applyProxy(String name) {
        if (name == null || name.length() <= 0) {
            return;
        }

        int pos = name.indexOf(":");
        String host = name.substring(0, pos);
        String port = name.substring(pos + 1);

        Logger.debug("BaseLoginWindow", String.format("setProxy=%s;Port=%s;", host, port));

        GlobalApplication.getInstance().setServerHost(host);
        GlobalApplication.getInstance().setServerPort(port);

        return;
    }


    /**
     * Sends the trimmed name and password to MuchService under the Login action;
     * onServiceBroadcast handles the LoginBack reply and hides the progress dialog shown here.
     */
    protected void startLogin() {

        ((BaseActivity) getActivity()).showProgress(getString(R.string.socket_proc));

        String userName = nameEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();

        Intent intent = new Intent();
        intent.putExtra("USERNAME", userName);
        intent.putExtra("PASSWORD", password);
        intent.setAction("com.taldevan.cddz.Login");
        intent.setClass(getActivity(), MuchService.class);
        getActivity().startService(intent);
    }


    @Override
    public boolean requiresLogin() {
        // Starts an attempt from the application's address list, not from an HTTP lookup; it
        // always reports true.
        generateCode();
        handleProxyFailure();
        return true;
    }


    @Override
    protected void showLinkError() {
        showAlertTextRes(getActivity(), getUserName(), R.string.link_err);
    }


    @Override
    public boolean onServiceBroadcast(Context context, Intent intent) {

        // Handles three actions and passes any other action to the base class. Each handled action
        // returns true.
        BaseActivity ba = (BaseActivity) getActivity();
        String action = intent.getAction();
        // 收到登录反馈消息就要关闭进度提示
        if (action.equals("com.taldevan.cddz.LoginBack")) {
            ba.hideProgress();
            Bundle bundle = intent.getExtras();
            int retCode = bundle.getInt("RETCODE");
            String userName = bundle.getString("USERNAME");
            String errorMsg = bundle.getString("MSG");

            String msg = String.format("用户名：%s;\n登录失败：%s", userName, errorMsg);
            // Only retCode 1 counts as success. The name saved is the one from the reply, not the
            // field. Any other code sets loginState to 1, which blocks handleProxyFailure, and
            // resets the status code to 0.
            if (retCode == 1) {
                loginState = 0; // 登录成功

                // 登录成功后才保存登录的用户名
                saveUserName(userName);
                onLoginSuccess();

            } else {
                loginState = 1; // 登录失败
                generateCode();
                GlobalApplication.getInstance().setStatusCode(0);
                showAlertMessage(getActivity(), getUserName(), msg);
            }

            return true;
        } else if (action.equals("com.taldevan.cddz.fhcw")) {
            PackageObj pkg = intent.getParcelableExtra("BUNDLE_PACKAGE");
            // Only status 3 hides the progress dialog and moves on to the next proxy address; a
            // package with any other status is consumed without action.
            if (pkg.getStatus() == 3) {
                generateCode();
                ((BaseActivity) getActivity()).hideProgress();
                handleProxyFailure();
            }
            return true;
        } else if (action.equals("com.taldevan.cddz.ConnectError")
                && GlobalApplication.getInstance().getConnectState() != 1 && ba.isProgressShowing()) {
            Handler handler = new Handler();
            handler.postDelayed(new LoginCompleteRunnable(this, ba), 3000);
            return true;
        }

        return super.onServiceBroadcast(context, intent);

    }


    /**
     * Saves the setting at once, so the name survives even if the app stops before MainActivity
     * opens.
     */
    protected void saveUserName(String s) {
        GlobalApplication.getInstance().getSettings().setUserName(s);
        GlobalApplication.getInstance().saveSettings();
    }


    @Override
    public void onStop() {
        super.onStop();

        // Clears both fields and hides their clear buttons only when the network was down at the
        // last pause; with a network the typed values stay.
        if (networkAvailable == false) {
            nameEdit.requestFocus();
            nameEdit.setText("");
            clearNameButton.setVisibility(View.INVISIBLE);
            passwordEdit.setText("");
            clearPasswordButton.setVisibility(View.INVISIBLE);
            generateCode();
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        // 检测网络
        if (NumberParser.isNetworkAvailable(getActivity().getApplicationContext())) {
            networkAvailable = true;
        } else {
            networkAvailable = false;
        }
    }
}
