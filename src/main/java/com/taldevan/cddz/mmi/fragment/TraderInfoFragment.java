/*
 * Shows the logged-in user's account name, the trader's full name and a cached trader logo,
 * switching between an info area and a not-logged-in area by the global status code. onCreateView
 * builds the trader DAO, binds the views and fills them at once, so the DAO must exist before
 * refreshInfo runs. The back and choose buttons get listeners that receive this fragment;
 * closeActivity logs out through the host when it is a SubActivity.
 */
package com.taldevan.cddz.mmi.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;

import java.util.ArrayList;

/**
 * 交易商信息Fragment
 *
 */
public class TraderInfoFragment extends BaseFragment {

	/**
	 * 交易商Logo控件
	 */
	ImageView traderPic;

	/**
	 * 交易商名称控件
	 */
	TextView companyNameText;

	/**
	 * 交易商电话控件
	 */
	TextView telNumText;

	/**
	 * 用户帐号名控件
	 */
	TextView accountNameText;

	/**
	 * 返回按钮控件
	 */
	Button closeButton;

	/**
	 * Wired to TraderInfoLogoutListener in bindViews.
	 */
	Button chooseButton;

	/**
	 * 未登录交易商提示信息区域
	 */
	private RelativeLayout noLoginZone;

	/**
	 * 交易商信息区域
	 */
	private RelativeLayout infoZone;

    /**
     * 交易商适配数据
     */
	private TraderInfoDao traderList;


	/**
	 * Returns a plain instance with no arguments.
	 */
	public static TraderInfoFragment newInstance() {
		TraderInfoFragment f = new TraderInfoFragment();
		return f;
	}

	private void refreshInfo() {
		String accountName = GlobalApplication.getInstance().getSettings().getUserName();
		accountNameText.setText(accountName);

		companyNameText.setText(GlobalApplication.getInstance().getUserInfo().getCompanyFullName());

		// 读取交易商信息
		loadTraderPic();

		// Status code 1 shows the info area and close button; any other code shows the
		// not-logged-in area and leaves the close button as inflated.
		if (GlobalApplication.getInstance().getStatusCode() == 1) {
			noLoginZone.setVisibility(View.GONE);
			infoZone.setVisibility(View.VISIBLE);
			closeButton.setVisibility(View.VISIBLE);
		} else {
			noLoginZone.setVisibility(View.VISIBLE);
			infoZone.setVisibility(View.GONE);
		}
	}


	/**
	 * 加载缓存中交易商Logo文件
	 *
	 */
	private void loadTraderPic() {
		ArrayList<DealerInfo> traders;
		// Reads every stored trader; only ones with type 1 get their logo loaded.
		traders = (ArrayList<DealerInfo>) traderList.getAll();
		if (traders != null) {
			String id, name, desc, text, tag;
			int type, lvl;

			for (DealerInfo trader : traders) {

				type = trader.getType();
				if (type == 1) {
					id = "" + trader.getId();
					name = trader.getCompany();
					text = trader.getLogoUrl();
					tag = trader.getLogo();
					lvl = trader.getLevel();

					// The level, as text, goes in as the fifth loader argument.
					desc = String.valueOf(lvl);
					Drawable bmp = GlobalApplication.getInstance().getImageLoader()
							.loadAsync(id, name, text, tag, desc,
									new TraderInfoIconCallback(TraderInfoFragment.this));
					// Only a drawable returned at once is set here; otherwise
					// TraderInfoIconCallback gets the result. With several type-1 traders, the
					// last immediate drawable wins.
					if (bmp != null) {
						traderPic.setBackgroundDrawable(bmp);
					}
				}
			}
		}
	}


	/**
	 * 找到layout的所有控件并绑定对应的事件监听器
	 *
	 * @param rootView layout的根View
	 */
	private void bindViews(View rootView) {
		noLoginZone = (RelativeLayout) rootView.findViewById(R.id.noLoginInfoZone);
		infoZone = (RelativeLayout) rootView.findViewById(R.id.infoZone);
		traderPic = (ImageView) rootView.findViewById(R.id.traderPic);
		companyNameText = (TextView) rootView.findViewById(R.id.companyName);
		telNumText = (TextView) rootView.findViewById(R.id.telNum);
		accountNameText = (TextView) rootView.findViewById(R.id.accountName);
		closeButton = (Button) rootView.findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new TraderInfoBackListener(TraderInfoFragment.this));
		chooseButton = (Button) rootView.findViewById(R.id.chooseButton1);
		chooseButton.setOnClickListener(new TraderInfoLogoutListener(this));
	}


	/**
	 * 关闭Activity
	 */
	public void closeActivity() {
		FragmentActivity activity = getActivity();
		// Logs out only when hosted by a SubActivity; in any other host the call does nothing.
		if (activity instanceof SubActivity) {
			SubActivity trader = (SubActivity) activity;
			trader.logout();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.trader_info, container, false);

		// Built before bindViews and refreshInfo, since loadTraderPic reads from it during this
		// call.
		traderList = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());

		bindViews(rootView);

		refreshInfo();

		return rootView;
	}


}
