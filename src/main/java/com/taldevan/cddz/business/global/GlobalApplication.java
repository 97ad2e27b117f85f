/*
 * Holds the trading client's process-wide state in one Application object reached through
 * getInstance, which onCreate sets early in startup. Startup runs in a fixed order: optional crash
 * reporting, default time zone, message-engine response routes, request setup, then saved chart
 * settings, whose reversed-colour flag picks the rise and fall colours. Session values such as
 * ids, server host and port, spread limits and user info arrive through setters. Lists and maps
 * for quotes, codes, positions, orders and gold data are created lazily by their getters, so those
 * getters never return null. Settings are read and written in one SharedPreferences file under
 * matching keys, and the reset methods clear session collections but leave login fields such as
 * token and uid untouched.
 */
package com.taldevan.cddz.business.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Account;
import com.taldevan.cddz.business.data.ChartOptions;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.KeyValue;
import com.taldevan.cddz.business.data.OrderRecord;
import com.taldevan.cddz.business.data.ProductInfo;
import com.taldevan.cddz.business.data.Quote;
import com.taldevan.cddz.mmi.MainActivity;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.engine.VolleyRequests;
import com.taldevan.cddz.mobile_core.utils.AsyncImageLoader;
import com.taldevan.cddz.mobile_core.utils.Logger;
import com.taldevan.cddz.mobile_core.utils.NumberParser;
import com.taldevan.cddz.mobile_core.utils.TraderDbHelper;
import com.taldevan.cddz.newfuncation.data.ListInfoData;
import com.taldevan.cddz.newfuncation.data.ToGoldData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

/**
 * Crash-report configuration: toast mode with a fixed set of report fields; it has effect only
 * when onCreate calls ACRA.init, which it skips while Logger.enabled is true.
 */
@ReportsCrashes(
        formKey = "", resToastText = R.string.crash_error_report_toast_text
        , customReportContent = {
                ReportField.APP_VERSION_NAME, ReportField.APP_VERSION_CODE, ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL, ReportField.CUSTOM_DATA, ReportField.STACK_TRACE, ReportField.LOGCAT
        }, mailTo = "crash-report@mail.example"
        , mode = ReportingInteractionMode.TOAST, forceCloseDialogAfterToast = false)
/**
 * Android应用程序全局属性实例类
 */
public class GlobalApplication extends Application
{
	/** 全局单例模式实例 */
	private static GlobalApplication instance;
	/** 当前Activity */
	private Activity currentActivity = null;
	/** 退出标识 */
	private boolean exitFlag = false;
	/** 最新交易数据 */
	private ProductInfo tradeData;
	/** 行情商品列表 */
	private ArrayList<String> codeList;
	/** 报文源ID（登录应答分配） */
	private int sourceId = 0;
	/** 持仓列表 */
	private ArrayList<Account> positionList;
	/** 订单列表 */
	private ArrayList<OrderRecord> orderList;
	private String accountNo = "";
	/**  密钥 */
	private String token = "";
	/**  用户ID(Uid) */
	private String uid = "";
	/**  会员号(Mid) */
	private String mid = "";
	/** 交易服务器地址*/
	private String serverHost = "";
	/** 交易服务器端口*/
	private String serverPort = "";
	/** 银行ID */
	private String bankId = "";
	/** 交易员代码 */
	private String tradeCode = "";
	/** 交易员昵称 */
	private String nickname = "";
	/** 用户信息 */
	DealerInfo userInfo = null;
	/** 点差步长 */
	private String spreadStep = "";
	/** 缺省点差 */
	private String defaultSpread = "";
	/** 点差上限 */
	private String maxSpread = "";
	/** 点差下限 */
	private String minSpread = "";
	/** 盈亏计算方式 */
	private String profitType = "";
	/** 是否允许本周有效 */
	private String weekValidity = "";
	/** 是否允许长期有效 */
	private String longTermValidity = "";
	/** 客户名称 */
	private String customerName = "";
	/** 当前服务器地址索引号 */
	private int addressIndex = 0;
	/** 报文目标ID（登录应答分配） */
	private int targetId;
	/** 服务器地址列表 */
	private ArrayList<String> addressList;
	/** HashMap数据键值对集合 */
	private HashMap<String, Quote> goodsMap;
	/** 首页列表信息 */
	private ListInfoData listInfo;
	/** 图表设置 */
	private ChartOptions settings = null;
	/** 菜单项列表 */
	private ArrayList<KeyValue> menuItems;
	/** 连接状态：1 为已连上服务器 */
	private int connectState;
	/** 今日积存金 */
	private ToGoldData toGold;
	/** 主页面活动 */
	private MainActivity mainActivity = null;
	/** 图片异步加载器 */
	private AsyncImageLoader imageLoader;
	// Rise colour, zero until onCreate picks it from the reversed-colour setting; setUpColor can
	// later replace it.
	private int upColor = 0;
	// Fall colour, always the opposite resource of upColor after onCreate, and replaceable through
	// setDownColor.
	private int downColor = 0;
	/** 设备ID */
	private String deviceId = "";
	/** 跳转标识 */
	private boolean redirect = false;
	/** 离线标识 */
	private boolean offline = false;
	/** 主页面状态码 */
	private int statusCode = 0;
	/** 本地数据库 */
	private TraderDbHelper database;

	/**
	 * 获取GlobalApplication的实例
	 * @return instance 全局单例模式实例
	 */
	public static GlobalApplication getInstance() {
		// Null until onCreate has run, so callers must not use it from code that runs before the
		// Application is created.
		return instance;
	}

	@Override
	public void onCreate(){
		// Crash reporting and the custom report sender are installed only when logging is off;
		// with logging on, crashes fall through to the default handler.
		if(!Logger.enabled){
			// 开启ACRA,初始化ACRA异步错误报告
			ACRA.init(this);
			// 设置错误报告发送者单例
			ErrorReporter.getInstance().setReportSender(new CrashReportSender(this, this));
		}

		// Assigned before the routes, request queue and settings are set up, so any code those
		// steps reach through getInstance already sees this object.
		instance = (GlobalApplication) getApplicationContext();
		// 设置默认时区为GMT+8
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
		// 注册消息响应路由
		initServiceConfigs();
		// 初始化Volley请求
		VolleyRequests.init(this);
		// Must precede the colour choice below, because isReversedColor is only filled from
		// preferences here; called earlier, it would read the ChartOptions default instead.
		loadSettings(); // 加载用户设置

		// 根据行情颜色设置决定两种颜色
		if(getSettings().isReversedColor()){
			// Reversed setting: rises use the green resource and falls the red one.
			upColor = getResources().getColor(R.color.money_green);
			downColor = getResources().getColor(R.color.money_red);
		}
		else{
			// Normal setting: rises red, falls green.
			upColor = getResources().getColor(R.color.money_red);
			downColor = getResources().getColor(R.color.money_green);
		}

		// The superclass call comes last, after all global state is ready.
		super.onCreate();
	}

	/** 注册各业务消息的响应路由 */
	private void initServiceConfigs() {
		// 设置消息引擎的上下文
		MessageEngine.getInstance().setContext(this);

		// All registrations share one try block, so an exception from any call stops the routes
		// after it from being registered; the error is only printed and startup continues.
		try {
			// Each call maps a response name to the route key the message engine matches on; the
			// key strings are passed through unchanged.
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.fhcw", "resperr");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.my", "1|0|0");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.yhdl", "10|33|4");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.zjzh", "10|34|3001");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.spxx", "10|34|3006");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.jmgz", "10|34|3038");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.cccx", "10|34|3003");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.hqdy", "24|0|0");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.qxdy", "25|0|0");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.hqts", "21|0|0");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.yhdc", "10|33|2");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.wtjy", "10|32|101");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.xjjy", "10|25|101");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.xjcx", "10|34|3004");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.pccx", "10|34|3005");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.ggcx", "10|34|3008");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.sqmcx", "2|0|0");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.ggyd", "10|37|5017");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.cjtz", "17|17|6004");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.ggtz", "17|17|6001");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.spgxtz", "17|17|6003");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.bcdl", "4|0|1");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.xtjc", "3|0|0");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.rjfh", "10|37|5018");

			// Second group of routes, registered under the same try as the first.
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.qyfh", "10|34|3069");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.jysfh", "10|37|5056");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.crjzhxx", "10|34|3071");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.yyfh", "10|34|3067");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.jysye", "10|37|5057");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.crjdq", "10|34|3034");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.crjls", "10|35|4010");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.yhxx", "10|34|3087");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.bbtz", "10|34|3023");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.bbls", "10|35|4005");
			MessageEngine.getInstance().putResponseRoute("com.taldevan.cddz.rjsq", "10|34|3068");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 加载用户设置
	 */
	private void loadSettings()
	{
		// Same file and keys as saveSettings; a key renamed in one method must be renamed in the
		// other, or saved values will not load.
		SharedPreferences preferences = getSharedPreferences("com.taldevan.cddz.sp.setting", MODE_PRIVATE);
		// Fills the lazily created settings object, so settings is non-null from here on;
		// setDefaultSpread and saveSettings read the field directly and depend on this.
		ChartOptions options = getSettings();
		options.setReversedColor(preferences.getBoolean("hqzdys", false));
		options.setDefaultValidity(preferences.getInt("xjdyxq", 1));
		options.setAutoRefresh(preferences.getBoolean("chartautorefresh", true));
		options.setKeepScreenOn(preferences.getBoolean("lockscreen", false));
		options.setAutoFillPrice(preferences.getBoolean("jcsl", true));
		options.setConfirmTrade(preferences.getBoolean("jyqr", true));
		// With no saved value the spread loads as 10000, which setDefaultSpread treats as unset
		// and replaces with the server default.
		options.setSpread(preferences.getFloat("diancha", 10000));
		// Hidden goods are kept as one string; an absent key yields an empty string.
		options.setHiddenGoods(preferences.getString("hidegoods", ""));
		options.setUserName(preferences.getString("username", ""));
		options.setShowStatement(preferences.getBoolean("statement", true));
	}

	public ProductInfo getTradeData() {
		// Created on first access, so callers always get the same shared object.
		if (tradeData == null) {
			tradeData = new ProductInfo();
		}

		return tradeData;
	}

	public String getWeekValidity() {
		return weekValidity;
	}

	public String getLongTermValidity() {
		return longTermValidity;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isRedirect() {
		return redirect;
	}

	public boolean isOffline() {
		return offline;
	}

	public DealerInfo getUserInfo() {
		return userInfo;
	}

	/**
	 * 判断用户信息中的标记是否为 old
	 * @return true:是 , false:否
	 */
	public boolean isOldUser() {
		// With no user info loaded the answer is false rather than an exception.
		if (userInfo == null) {
			return false;
		}
		// Compared ignoring case, so "OLD" or "Old" also count.
		return userInfo.getEmail().equalsIgnoreCase("old");
	}

	public String getCustomerName() {
		return customerName;
	}

	// Rotates through the server address list and returns the next address.
	public String nextAddress() {
		String address = "";
		if (getAddressList().size() > 0) { // 如果有服务器地址
			// The index advances before the read, so starting from 0 the first call returns
			// element 1, not element 0.
			addressIndex++;
			// Wraps around: with three addresses and index 2, the index becomes 3, is reset to 0,
			// and element 0 is returned.
			if (addressIndex >= getAddressList().size()) {
				addressIndex = 0;
			}

			// An empty list skips this block, returning "" and leaving addressIndex unchanged.
			address = getAddressList().get(addressIndex);
		}

		return address;
	}

	/**
	 * 获取设备ID
	 * @return String 设备ID
	 */
	public String getAppDeviceId() {
		// Generated lazily; a null or empty id triggers a new one, which is then reused on every
		// later call.
		if (deviceId == null || deviceId.length() <= 0) {
			deviceId = NumberParser.generateDeviceId();
		}

		return deviceId;
	}

	/**
	 * 清理设备ID
	 */
	public void clearDeviceId() {
		// Emptying the id makes the next getAppDeviceId call generate a fresh one.
		deviceId = "";
	}

	/**
	 * 获取主页面活动
	 * @return MainActivity 主页面活动
	 */
	public MainActivity getMainActivity() {
		return mainActivity;
	}

	/**
	 * 获取首页列表信息
	 * @return ListInfoData 首页列表信息
	 */
	public ListInfoData getListInfo() {
		// Created on demand, and also recreated if setListInfo was given null.
		if (listInfo == null) {
			listInfo = new ListInfoData();
		}

		return listInfo;
	}

	/**
	 * 关闭主页面
	 */
	public void closeMainActivity() {
		// Finishes the page and drops the reference, so a second call does nothing.
		if (mainActivity != null) {
			mainActivity.finish();
			mainActivity = null;
		}
	}

	/**
	 * 获取交易员代码
	 * @return String 交易员代码
	 */
	public String getTradeCode() {
		return tradeCode;
	}

	/**
	 * 获取交易员昵称
	 * @return String 交易员昵称
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * 获取银行ID
	 * @return String 银行ID
	 */
	public String getBankId() {
		return bankId;
	}

	// Writes every chart setting synchronously with commit; it reads the settings field directly,
	// so loadSettings must already have created it.
	public void saveSettings() {
		getSharedPreferences("com.taldevan.cddz.sp.setting", MODE_PRIVATE).edit()
				.putBoolean("chartautorefresh", settings.isAutoRefresh())
				.putBoolean("lockscreen", settings.isKeepScreenOn())
				.putBoolean("hqzdys", settings.isReversedColor())
				.putBoolean("jcsl", settings.isAutoFillPrice())
				.putBoolean("jyqr", settings.isConfirmTrade())
				.putFloat("diancha", settings.getSpread())
				.putInt("xjdyxq", settings.getDefaultValidity())
				.putBoolean("statement", settings.isShowStatement())
				.putString("hidegoods", settings.getHiddenGoods())
				.putString("username", settings.getUserName())
				.commit();
	}

	/**
	 * 获取图表设置项
	 * @return ChartOptions 图表设置项
	 */
	public ChartOptions getSettings() {
		// Lazy creation keeps getSettings usable before loadSettings has filled any values.
		if (settings == null) {
			settings = new ChartOptions();
		}

		return settings;
	}

	/**
	 * 获取账户类型
	 * @return 当前用户的账户类型，未设置时为“企业级”
	 */
	public String getAccountType() {
		// Goes through the singleton and dereferences the user info at once, so setUserInfo must
		// have been called with a non-null value first.
		String accountType = GlobalApplication.getInstance().getUserInfo()
				.getHomepage();

		// Null or empty homepage values fall back to the fixed enterprise-level label.
		if (accountType == null || accountType.equals(""))
			accountType = "企业级";

		return accountType;
	}

	/**
	 * 获取今日积存金
	 * @return ToGoldData 今日积存金
	 */
	public ToGoldData getToGold() {
		// Created on first access; resetUserData and resetAllData clear its two lists but keep the
		// object.
		if (toGold == null) {
			toGold = new ToGoldData();
		}

		return toGold;
	}

	/**
	 * 获取菜单项列表
	 * @return ArrayList<KeyValue> 菜单项列表
	 */
	public ArrayList<KeyValue> getMenuItems() {
		// The list is emptied on every call and then rebuilt as a new list, so each call reflects
		// the current user info and a list returned earlier is left empty.
		if (menuItems != null) {
			menuItems.clear();
		}

		if (menuItems == null || menuItems.size() == 0) {
			menuItems = new ArrayList<KeyValue>();
			// Without user info the returned list is empty.
			if (userInfo != null) {
				KeyValue menu_1 = new KeyValue();
				// The first entry always holds the primary host and its port converted to text.
				menu_1.setKey(userInfo.getHostIp());
				menu_1.setValue(String.valueOf(userInfo.getPort()));
				menuItems.add(menu_1);

				// A backup server is listed only when both its address and its port are non-null.
				if (userInfo.getIpBak1() != null && userInfo.getPortBak1() != null) {
					KeyValue menu_2 = new KeyValue();
					menu_2.setKey(userInfo.getIpBak1());
					menu_2.setValue(userInfo.getPortBak1());
					menuItems.add(menu_2);
				}
				if (userInfo.getIpBak2() != null && userInfo.getPortBak2() != null) {
					KeyValue menu_3 = new KeyValue();
					menu_3.setKey(userInfo.getIpBak2());
					menu_3.setValue(userInfo.getPortBak2());
					menuItems.add(menu_3);
				}
			}
		}

		return menuItems;
	}

	public int getConnectState() {
		return connectState;
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public boolean isExitFlag() {
		return exitFlag;
	}

	public Quote getGoodsByIndex(int pos) {
		String goodsCode = "";
		// pos indexes the code list, whose codes are the keys of the quote map; a pos outside the
		// list throws IndexOutOfBoundsException.
		if (getCodeList().size() > 0) {
			goodsCode = getCodeList().get(pos);
		}

		// With an empty code list the map is looked up with an empty code rather than indexing the
		// list.
		return getGoodsMap().get(goodsCode);
	}

	/** 显示退出确认对话框 */
	public void showExitDialog(final Activity activity) {
		// The confirm button is handled by ActivityDialogClickListener, which is given the calling
		// activity; cancel is handled by EmptyDialogClickListener.
		new AlertDialog.Builder(activity)
				.setTitle("您确认要退出系统？")
				.setIcon(R.drawable.alert_dialog_icon)
				.setPositiveButton("确定", new ActivityDialogClickListener(this, activity))
				.setNegativeButton("取消", new EmptyDialogClickListener(this)).create()
				.show();
	}

	public void setUserInfo(DealerInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	public void setListInfo(ListInfoData listInfo) {
		this.listInfo = listInfo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public void setRedirect(boolean redirect) {
		this.redirect = redirect;
	}

	// The quote map is created on first access, and clearGoodsLists and the reset methods work on
	// this same instance.
	public HashMap<String, Quote> getGoodsMap() {
		if (goodsMap == null) {
			goodsMap = new HashMap<String, Quote>();
		}

		return goodsMap;
	}

	/**
	 * 退出登录,并且关闭后台服务
	 */
	public void exitApp(final Activity activity) {
		// The message engine is restarted and the background service stopped before the activity
		// is finished and the process is killed.
		MessageEngine.getInstance().restart();
		Intent intentService = new Intent(activity, MuchService.class);
		stopService(intentService);
		activity.finish();
		// Killing the process ends the app immediately.
		Process.killProcess(Process.myPid());
		setRedirect(false);
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setOffline(boolean offline) {
		this.offline = offline;
	}

	public void setUpColor(int upColor) {
		this.upColor = upColor;
	}

	public ArrayList<String> getCodeList() {
		// Codes here index into the quote map through getGoodsByIndex, so the two collections must
		// be kept in step.
		if (codeList == null) {
			codeList = new ArrayList<String>();
		}

		return codeList;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setExitFlag(boolean exitFlag) {
		this.exitFlag = exitFlag;
	}

	public void setDownColor(int downColor) {
		this.downColor = downColor;
	}

	/**
	 * 获取持仓列表
	 * @return ArrayList<Account> 持仓列表
	 */
	public ArrayList<Account> getPositionList() {
		// Lazily created; callers add to and read from this same list.
		if (positionList == null) {
			positionList = new ArrayList<Account>();
		}

		return positionList;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	/**
	 * 获取报文源ID
	 * @return int 报文源ID
	 */
	public int getSourceId() {
		return sourceId;
	}

	/**
	 * 设置报文源ID
	 * @param sourceId 报文源ID
	 */
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	/**
	 * 获取委托订单列表
	 * @return ArrayList<OrderRecord> 委托订单列表
	 */
	public ArrayList<OrderRecord> getOrderList() {
		// Lazily created, like the other shared lists.
		if (orderList == null) {
			orderList = new ArrayList<OrderRecord>();
		}

		return orderList;
	}

	/**
	 * 设置交易服务器地址
	 * @param serverHost 交易服务器地址
	 */
	public void setServerHost(String serverHost) {
		this.serverHost = serverHost;
	}

	/**
	 * 设置报文目标ID
	 * @param targetId 报文目标ID
	 */
	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	/**
	 * 获取服务器地址列表
	 * @return ArrayList<String> 服务器地址列表
	 */
	public ArrayList<String> getAddressList() {
		// nextAddress reads this list, and addressIndex must stay a valid position in it.
		if (addressList == null) {
			addressList = new ArrayList<String>();
		}

		return addressList;
	}

	/**
	 * 设置交易服务器端口
	 * @param serverPort 交易服务器端口
	 */
	public void setServerPort(String serverPort) {
		this.serverPort = serverPort;
	}

	/**
	 * 设置主页面状态码
	 * @param statusCode 主页面状态码
	 */
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * 获取图片异步加载器
	 * @return AsyncImageLoader 图片异步加载器
	 */
	public AsyncImageLoader getImageLoader() {
		// One loader is created on first use and shared afterwards.
		if (this.imageLoader == null) {
			this.imageLoader = new AsyncImageLoader(this);
		}
		return imageLoader;
	}

	/**
	 * 设置点差步长
	 * @param spreadStep 点差步长
	 */
	public void setSpreadStep(String spreadStep) {
		this.spreadStep = spreadStep;
	}

	/**
	 * 设置当前服务器地址索引号
	 * @param addressIndex 当前服务器地址索引号
	 */
	public void setAddressIndex(int addressIndex) {
		this.addressIndex = addressIndex;
	}

	/**
	 * 获取本地数据库
	 * @return TraderDbHelper 本地数据库
	 */
	public TraderDbHelper getDatabase() {
		if (database == null) {
			// One database helper is created on first use and reused for the life of the process.
			database = new TraderDbHelper(this, "com.taldevan.cddz.db");
		}
		return database;
	}

	/**
	 * 设置缺省点差
	 * @param defaultSpread 缺省点差
	 */
	public void setDefaultSpread(String defaultSpread) {
		// The raw string is stored as given and is converted only for the spread check below.
		this.defaultSpread = defaultSpread;
		// A spread of 10000 or more, which includes the load default when nothing was saved, is
		// replaced by the parsed server default; a spread the user has saved below that stays.
		if (settings.getSpread() >= 10000f) {
			settings.setSpread(NumberParser.parseFloat(this.defaultSpread));
		}
	}

	public void setConnectState(int connectState) {
		this.connectState = connectState;
	}

	/**
	 * 清理所有自选商品实时报价信息
	 */
	public void clearGoodsLists() {
		// Only each quote's depth levels are emptied; the map entries and the code list remain.
		HashMap<String, Quote> hashMap = getGoodsMap();
		Iterator<Map.Entry<String, Quote>> entries = hashMap.entrySet().iterator();
		while (entries.hasNext()) {
			Map.Entry<String, Quote> entry = entries.next();
			Quote Goods = entry.getValue();
			Goods.getDepthLevels().clear();
		}
	}

	/**
	 * 设置点差上限
	 * @param maxSpread 点差上限
	 */
	public void setMaxSpread(String maxSpread) {
		this.maxSpread = maxSpread;
	}

	// Clears session market data and the home list info, but keeps login values such as token,
	// uid, server host and user info.
	public void resetUserData() {
		setMid("");
		setOffline(false);
		getGoodsMap().clear();
		getCodeList().clear();
		getToGold().getToGoldList().clear();
		getToGold().getToHistoryData().clear();
		setListInfo(new ListInfoData());
	}

	/**
	 * 设置点差下限
	 * @param minSpread 点差下限
	 */
	public void setMinSpread(String minSpread) {
		this.minSpread = minSpread;
	}

	// Same steps as resetUserData, plus clearing the menu items.
	public void resetAllData() {
		setMid("");
		setOffline(false);
		getGoodsMap().clear();
		getCodeList().clear();
		getToGold().getToGoldList().clear();
		getToGold().getToHistoryData().clear();
		setListInfo(new ListInfoData());
		// getMenuItems rebuilds the list from the user info first, so this clears the newly built
		// list.
		getMenuItems().clear();
	}

	/**
	 * 设置盈亏计算方式
	 * @param profitType 盈亏计算方式
	 */
	public void setProfitType(String profitType) {
		this.profitType = profitType;
	}

	public int getUpColor() {
		return upColor;
	}

	/**
	 * 设置是否允许本周有效
	 * @param weekValidity 是否允许本周有效
	 */
	public void setWeekValidity(String weekValidity) {
		this.weekValidity = weekValidity;
	}

	public int getDownColor() {
		return downColor;
	}

	/**
	 * 设置是否允许长期有效
	 * @param longTermValidity 是否允许长期有效
	 */
	public void setLongTermValidity(String longTermValidity) {
		this.longTermValidity = longTermValidity;
	}

	/**
	 * 设置客户名称
	 * @param customerName 客户名称
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * 获取报文目标ID
	 * @return int 报文目标ID
	 */
	public int getTargetId() {
		return targetId;
	}

	/**
	 * 设置交易员代码
	 * @param tradeCode 交易员代码
	 */
	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getAccountNo() {
		return accountNo;
	}

	/**
	 * 设置交易员昵称
	 * @param nickname 交易员昵称
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	/**
	 * 获取密钥
	 * @return String 密钥
	 */
	public String getToken() {
		return token;
	}

	/**
	 * 设置银行ID
	 * @param bankId 银行ID
	 */
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	/**
	 * 获取用户ID(Uid)
	 * @return String 用户ID
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 获取会员号(Mid)
	 * @return String 会员号
	 */
	public String getMid() {
		return mid;
	}

	/**
	 * 获取交易服务器地址
	 * @return String 交易服务器地址
	 */
	public String getServerHost() {
		return serverHost;
	}

	public String getServerPort() {
		return serverPort;
	}

	/**
	 * 获取点差步长
	 * @return String 点差步长
	 */
	public String getSpreadStep() {
		return spreadStep;
	}

	/**
	 * 获取缺省点差
	 * @return String 缺省点差
	 */
	public String getDefaultSpread() {
		return defaultSpread;
	}

	/**
	 * 获取点差上限
	 * @return String 点差上限
	 */
	public String getMaxSpread() {
		return maxSpread;
	}

	/**
	 * 获取点差下限
	 * @return String 点差下限
	 */
	public String getMinSpread() {
		return minSpread;
	}

	/**
	 * 获取盈亏计算方式
	 * @return String 盈亏计算方式
	 */
	public String getProfitType() {
		return profitType;
	}
}
