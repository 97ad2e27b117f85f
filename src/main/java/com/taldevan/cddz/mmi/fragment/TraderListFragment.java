/*
 * Lists locally stored traders whose state is 0 in a swipeable list, with icons from the global
 * image loader. onCreateView creates the DAO and an image downloader, then bindViews wires the
 * list and back button, loads the traders and configures swiping, in that order. openLogin asks
 * the host to show a login fragment when the host is a TraderActivity.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.DealerInfo;
import com.taldevan.cddz.business.data.ListItem;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.mmi.TraderActivity;
import com.taldevan.cddz.mmi.adapter.TraderListAdapter;
import com.taldevan.cddz.mobile_core.ctrl.swipelistview.SwipeListView;
import com.taldevan.cddz.mobile_core.utils.NewsImageDownloader;
import com.taldevan.cddz.mobile_core.utils.TraderInfoDao;

import java.util.ArrayList;

/**
 * 交易商列表Fragment
 *
 */
public class TraderListFragment extends BaseFragment {

	/**
	 * 交易商适配数据
	 */
	TraderInfoDao traderList;

	private Button backButton;
	private Button addButton;

	/**
	 * 交易商列表控件
	 */
	SwipeListView swipeListView;

	TraderListAdapter adapter;

	NewsImageDownloader imageUtil;


	/**
	 * Given to each adapter created by loadTraders.
	 */
	Handler handler = new DeleteTraderHandler(TraderListFragment.this);


	/**
	 * Returns a plain instance with no arguments.
	 */
	public static TraderListFragment newInstance() {
		TraderListFragment f = new TraderListFragment();
		return f;
	}

	/**
	 * 加载交易商到ListView中
	 */
	private void loadTraders() {

		// Each call installs a fresh empty adapter, dropping any rows from before.
		ArrayList<ListItem> preItems = new ArrayList<ListItem>();

		adapter = new TraderListAdapter(getActivity(), preItems);
		adapter.setHandler(handler);
		swipeListView.setAdapter(adapter);

		ArrayList<DealerInfo> traders;
		traders = (ArrayList<DealerInfo>) traderList.getAll();
		if (traders != null) {
			ListItem tempItem;
			String id, company, companyFullName, logoUrl, logo, homepage, itemType;
			int type, lvl;
			for (DealerInfo trader : traders) {
				int state = trader.getState();

				// Only traders with state 0 are listed; all others are skipped.
				if (state == 0) {
					id = "" + trader.getId();
					company = trader.getCompany();
					companyFullName = trader.getCompanyFullName();
					logoUrl = trader.getLogoUrl();
					logo = trader.getLogo();
					type = trader.getType();
					lvl = trader.getLevel();
					homepage = trader.getHomepage();

					tempItem = new ListItem(id, company, companyFullName, logoUrl, logo,
							"" + type, "" + lvl, "0", homepage,
							trader.getIpBak1(), trader.getPortBak1(),
							trader.getIpBak2(), trader.getPortBak2());

					// Loader arguments are read back from the built item, which
					// TraderListIconCallback also receives.
					id = tempItem.getId();
					itemType = tempItem.getType();
					logoUrl = tempItem.getText();
					logo = tempItem.getDesc();
					company = tempItem.getName();
					Drawable bmp = GlobalApplication.getInstance().getImageLoader()
							.loadAsync(id, company, itemType, logoUrl, logo,
									new TraderListIconCallback(TraderListFragment.this, tempItem));
					// A drawable returned at once adds the row right away; otherwise the row is
					// not added here and the item goes only to the callback.
					if (bmp != null) {
						tempItem.setIcon(bmp);
						adapter.add(tempItem);
						adapter.notifyDataSetChanged();

					}
				}
			}
		}
	}


	/**
	 * 配置Swipe动画
	 */
	private void configureSwipe() {
		// Skipped when the list is unbound or the fragment detached; otherwise sets swipe mode 0
		// and turns off opening rows by long press.
		if (swipeListView != null && getActivity() != null) {
			swipeListView.setSwipeMode(0);

			swipeListView.setSwipeOpenOnLongPress(false);
		}
	}

	/**
	 * 打开登录界面
	 */
	protected void openLogin() {
		FragmentActivity activity = getActivity();
		// Only a TraderActivity host can show the login fragment; other hosts ignore the call.
		if (activity instanceof TraderActivity) {
			TraderActivity trader = (TraderActivity) activity;
			LoginFromTraderFrag frag = LoginFromTraderFrag.newInstance();
			trader.showFragment(frag);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list_trader_activity, container, false);

		// The DAO must exist before bindViews, because loadTraders reads all traders from it
		// during that call.
		traderList = new TraderInfoDao(GlobalApplication.getInstance().getDatabase());

		imageUtil = new NewsImageDownloader();

		bindViews(rootView);

		return rootView;
	}


	/**
	 * 找到layout的所有控件并绑定对应的事件监听器
	 *
	 * @param rootView layout的根View
	 */
	protected void bindViews(View rootView) {
		swipeListView = (SwipeListView) rootView.findViewById(R.id.listView);
		swipeListView.setSwipeListViewListener(new TraderListSwipeListener(this));
		backButton = (Button) rootView.findViewById(R.id.back);
		addButton = (Button) rootView.findViewById(R.id.add);
		backButton.setOnClickListener(new TraderListMenuClickListener(this));
		addButton.setVisibility(View.GONE);

		// Traders are loaded before swipe is configured, so the adapter is already in place when
		// the swipe settings are applied.
		loadTraders();
		configureSwipe();
	}

	/**
	 * 渲染界面控件
	 *
	 * @param layoutId 界面布局ID
	 * @return 渲染后的控件
	 */
	protected View inflateView(int layoutId) {
		// Requires an attached activity, since getActivity() is dereferenced directly.
		return ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
	}

}
