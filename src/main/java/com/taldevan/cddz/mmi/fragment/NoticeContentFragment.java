/*
 * Shows one notice in detail. It reads an index from the hosting activity's intent and takes that
 * entry from the application-wide Account list. It then fills a title view, a date view and a
 * WebView with the notice body.
 */
package com.taldevan.cddz.mmi.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.business.data.Account;
import com.taldevan.cddz.business.global.GlobalApplication;
import com.taldevan.cddz.business.global.GlobalUtils;

import java.util.ArrayList;

public class NoticeContentFragment extends BaseFragment {
	Button secondButton;
	Button thirdButton;
	TextView titleView;
	TextView dateView;
	WebView contentView;

	Button backButton;

	/**
	 * Index into the shared list; it stays 0 when the intent carries no "NOTIC_INDEX" extra.
	 */
	int noticeIndex = 0;

	public static NoticeContentFragment newInstance() {
		NoticeContentFragment fragment = new NoticeContentFragment();

		return fragment;
	}

	/**
	 * One listener, built with this fragment, serves all three buttons.
	 */
	private View.OnClickListener clickListener = new NoticeContentClickListener(
			this);

	private void initListeners() {
		backButton.setOnClickListener(clickListener);
		secondButton.setOnClickListener(clickListener);
		thirdButton.setOnClickListener(clickListener);
	}

	private void initViews(View rootView) {
		titleView = (TextView) rootView.findViewById(R.id.noticeItem1);
		dateView = (TextView) rootView.findViewById(R.id.noticeItem2);
		contentView = (WebView) rootView.findViewById(R.id.noticeItem3);
		backButton = (Button) rootView.findViewById(R.id.noticeDetailBackBtn);
		secondButton = (Button) rootView
				.findViewById(R.id.noticeDetailButton2);
		thirdButton = (Button) rootView.findViewById(R.id.noticeDetailButton3);

		initListeners();

		// Read only after the views above are bound, because showNotice writes into them at once.
		noticeIndex = getActivity().getIntent().getIntExtra("NOTIC_INDEX", 0);
		/**
		 * 显示公告详细内容
		 */
		showNotice(noticeIndex);

	}

	/**
	 * 显示公告详细内容
	 * 
	 * @param noticeIndex
	 */
	void showNotice(int noticeIndex) {
		// Each Account here holds a notice as NoticeFragment.parseNotices stores it: the title in
		// the bank name, the publish date in the phone and the body in the bank card.
		ArrayList<Account> notices = GlobalApplication.getInstance()
				.getPositionList();
		String title = notices.get(noticeIndex).getBankName();
		String time = notices.get(noticeIndex).getPhone();
		String content = notices.get(noticeIndex).getBankCard();
		// 修正日期显示格式
		time = GlobalUtils.formatShortDateTime(time);
		// The body is HTML-encoded first, so text such as "a<b & c" shows literally. Then each
		// newline becomes <br>, and the two full-width spaces indent the first line.
		String data = "<html><head></head><body style=\"text-align:justify;font-size:16px;\">"
				+ "　　"
				+ TextUtils.htmlEncode(content).replace("\n", "<br>")
				+ "</body></html>";
		titleView.setText(title);
		dateView.setText(time);
		contentView.loadDataWithBaseURL("", data, "text/html", "utf-8", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.notice_detail, container,
				false);
		// The notice is filled in while the view is built, so it is already shown when the view is
		// returned.
		initViews(rootView);

		return rootView;
	}
}
