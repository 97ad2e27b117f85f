/*
 * Lists notices and refreshes them from the server. refreshData first shows any notices already in
 * the application-wide Account list. It then shows a progress bar and sends a list request through
 * MessageEngine. The reply arrives later as a broadcast with action "com.taldevan.cddz.ggcx".
 * onBroadcast hides the bar, replaces the shared list's contents with the parsed notices and
 * rebuilds the adapter. The views are bound in onActivityCreated, and loadNotices uses them, so
 * refreshData relies on that having run.
 */
package com.taldevan.cddz.mmi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Account;
import com.taldevan.cddz.business.global.BaseActivity;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;
import com.taldevan.cddz.mmi.adapter.NoticeAdapter;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.packages.PackageObj;
import com.taldevan.cddz.mobile_core.utils.Logger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeFragment extends BaseFragment {
	/**
	 * Set in onActivityCreated and used as the adapter's context; the host activity has to be a
	 * BaseActivity for the cast.
	 */
	BaseActivity activity;

	private ListView noticeList;
	private ProgressBar progressBar;

	/**
	 * 资讯 适配器
	 * */
	private NoticeAdapter adapter;

	/**
	 * The view inflated in onCreateView, taken back through getView in onActivityCreated.
	 */
	private View rootView;

	private void initViews() {
		progressBar = (ProgressBar) rootView.findViewById(R.id.noticeProgress);
		noticeList = (ListView) rootView.findViewById(R.id.noticeList);
		noticeList.setOnItemClickListener(new NoticeItemClickListener(this));
	}

	private void loadNotices() {

		// Notices held from an earlier reply are shown at once while the new request is in flight;
		// the reply later replaces them.
		if (GlobalApplication.getInstance().getPositionList().size() > 0) {
			showNotices();
		}

		// The bar stays visible until a matching broadcast arrives or send throws.
		progressBar.setVisibility(View.VISIBLE);

		requestNoticeList();
	}

	/**
	 * 请求公告列表
	 */
	private void requestNoticeList() {
		// Session values come from the application singleton: SessionInfo is filled from the
		// account number and SessionUid from the token.
		int targetId = GlobalApplication.getInstance().getTargetId();
		int sourceId = GlobalApplication.getInstance().getSourceId();
		String mid = GlobalApplication.getInstance().getMid();
		String sessionInfo = GlobalApplication.getInstance().getAccountNo();
		String sessionUid = GlobalApplication.getInstance().getToken();
		String uid = GlobalApplication.getInstance().getUid();

		// Envelope fields are fixed constants, apart from the target and source ids and a random
		// sequence drawn for each request.
		PackageObj pObj = new PackageObj();
		pObj.setHeader((byte) 0xFF);
		pObj.setVersion((short) 10);
		pObj.setTargetId(targetId);
		pObj.setEncrypted((byte) 1);
		pObj.setSequence(GlobalUtils.randomShort());
		// Command 34 with subcommand 3008, matched by funcCode "3008" in the body;
		// requestNoticeDetail uses 37 and 5017 instead.
		pObj.setCommand((byte) 34);
		pObj.setSubCommand((short) 3008);
		pObj.setSourceId(sourceId);
		pObj.setStatus((byte) 0);
		// The body nests as {"MiTRRoot":{"Root":{...}}}, the same shape onBroadcast reads back
		// from the reply.
		JSONObject jbizContent = new JSONObject();
		JSONObject jMITRROOT = new JSONObject();
		JSONObject jbiz = new JSONObject();
		try {
			jbiz.put("funcCode", "3008");
			jbiz.put("Mid", mid);
			jbiz.put("SerialNumber", GlobalUtils.randomCode());
			jbiz.put("SessionInfo", sessionInfo);
			jbiz.put("SessionUid", sessionUid);
			jbiz.put("Uid", uid);
			jbiz.put("MIds", "");
			jMITRROOT.put("Root", jbiz);
			jbizContent.put("MiTRRoot", jMITRROOT);
			// The payload is the UTF-8 bytes of the JSON text.
			pObj.setPayload(jbizContent.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		pObj.setChecksum((short) 0x00);
		pObj.setTail((byte) 0xEE);

		try {
			MessageEngine.getInstance().send(pObj);
		} catch (Exception e) {
			e.printStackTrace();
			// When sending throws, no reply broadcast will come, so the bar is hidden here
			// instead.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Turns each Account into a map whose keys T1 to T4 hold the read flag, title, formatted date
	 * and content. A new adapter is built on every call, so the list is redrawn from scratch.
	 */
	private void showNotices() {
		ArrayList<Account> notices = GlobalApplication.getInstance()
				.getPositionList();
		if (notices != null) {
			String content = null;
			String publishDate = null;
			String title = null;
			String readFlag = null;

			ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
			Account notice = null;
			for (int i = 0; i < notices.size(); i++) {
				notice = notices.get(i);
				content = notice.getBankCard();
				publishDate = notice.getPhone();
				title = notice.getBankName();
				readFlag = notice.getHolder();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("T1", readFlag);
				map.put("T2", title);
				// 格式化日期显示格式
				publishDate = GlobalUtils.formatShortDateTime(publishDate);
				// The date is passed through formatShortDateTime, just as the detail screen does.
				map.put("T3", publishDate);
				map.put("T4", content);
				list.add(map);
			}
			// The key array passed here matches the keys put into each map above.
			adapter = new NoticeAdapter(activity, list,
					R.layout.notice_items, new String[] { "T1", "T2", "T3",
							"T4" });

			noticeList.setAdapter(adapter);
		}
	}

	/**
	 * Clears the shared list and refills it in JSON order. getString throws JSONException when Id,
	 * Content, PublishDate, Title or ReadFlag is absent; that stops the loop, and entries added
	 * before it remain.
	 */
	private void parseNotices(JSONArray jsonList) throws JSONException {
		if (jsonList != null) {
			Account notice = null;
			ArrayList<Account> notices = GlobalApplication.getInstance()
					.getPositionList();
			notices.clear();
			for (int i = 0; i < jsonList.length(); i++) {
				String id = jsonList.getJSONObject(i).getString("Id"); // id
				String content = jsonList.getJSONObject(i).getString("Content"); // content
				String publishDate = jsonList.getJSONObject(i).getString(
						"PublishDate"); // publishDate
				String title = jsonList.getJSONObject(i).getString("Title"); // title
				String readFlag = jsonList.getJSONObject(i).getString("ReadFlag"); // readFlag

				notice = new Account();
				// Notice fields go into Account setters: id to account number, title to bank name,
				// date to phone, read flag to holder and content to bank card. Readers of the
				// shared list depend on this mapping.
				notice.setAccountNo(id);
				notice.setBankName(title);
				notice.setPhone(publishDate);
				notice.setHolder(readFlag);
				notice.setBankCard(content);

				notices.add(notice);
			}

		}
	}

	/**
	 * 请求公告详细内容
	 * 
	 * @param id
	 */
	void requestNoticeDetail(String id) {
		// Builds the same envelope as requestNoticeList, with command 37, subcommand 5017 and the
		// notice id under "Id". On failure only the stack trace is printed, as no progress bar
		// belongs to this request.
		int targetId = GlobalApplication.getInstance().getTargetId();
		int sourceId = GlobalApplication.getInstance().getSourceId();
		String mid = GlobalApplication.getInstance().getMid();
		String sessionInfo = GlobalApplication.getInstance().getAccountNo();
		String sessionUid = GlobalApplication.getInstance().getToken();
		String uid = GlobalApplication.getInstance().getUid();

		PackageObj pObj = new PackageObj();
		pObj.setHeader((byte) 0xFF);
		pObj.setVersion((short) 10);
		pObj.setTargetId(targetId);
		pObj.setEncrypted((byte) 1);
		pObj.setSequence(GlobalUtils.randomShort());
		pObj.setCommand((byte) 37);
		pObj.setSubCommand((short) 5017);
		pObj.setSourceId(sourceId);
		pObj.setStatus((byte) 0);
		JSONObject jbizContent = new JSONObject();
		JSONObject jMITRROOT = new JSONObject();
		JSONObject jbiz = new JSONObject();
		try {
			jbiz.put("funcCode", "5017");
			jbiz.put("Mid", mid);
			jbiz.put("SerialNumber", GlobalUtils.randomCode());
			jbiz.put("SessionInfo", sessionInfo);
			jbiz.put("SessionUid", sessionUid);
			jbiz.put("Uid", uid);
			jbiz.put("MIds", "");
			jbiz.put("Id", id);
			jMITRROOT.put("Root", jbiz);
			jbizContent.put("MiTRRoot", jMITRROOT);
			pObj.setPayload(jbizContent.toString().getBytes("UTF-8"));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		pObj.setChecksum((short) 0x00);
		pObj.setTail((byte) 0xEE);

		try {
			MessageEngine.getInstance().send(pObj);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only inflates; binding happens in onActivityCreated through getView.
		return inflater.inflate(R.layout.fragment_notice, container, false);
	}

	@Override
	public void refreshData() {
		loadNotices();
	}

	@Override
	public void onBroadcast(Context context, Intent intent) {

		if (intent.getAction().equals("com.taldevan.cddz.ggcx")) {

			// Hidden before parsing, so the bar goes away even when the payload fails to parse.
			progressBar.setVisibility(View.GONE);

			PackageObj pObj = intent.getParcelableExtra("BUNDLE_PACKAGE");
			try {
				String text = String.format("%s",
						new String(pObj.getPayload(), "UTF-8"));

				JSONObject jo = new JSONObject(text);

				JSONObject root = jo.getJSONObject("MiTRRoot").getJSONObject(
						"Root");
				
				// R is first read as a string. An empty string skips parsing and leaves the
				// earlier list shown. An array, even an empty one, has text such as "[]" of length
				// 2, so it is parsed and replaces the list.
				if (root.getString("R").length() > 0) {
					JSONArray jsonList = root.getJSONArray("R");
					parseNotices(jsonList);
					showNotices();
				}

				Logger.debug("LSG--NoticeFragment", "公告查询成功");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (BaseActivity) getActivity();
		rootView = getView();

		// getView returns the layout from onCreateView here, since that has already returned.
		initViews();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
