package com.taldevan.cddz.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevan.cddz.R;
import com.taldevan.cddz.mmi.SubActivity;
import com.taldevan.cddz.mmi.fragment.NewsContentFragment;
import com.taldevan.cddz.mmi.fragment.NewsFragment;
import com.taldevan.cddz.mmi.fragment.NewsGroupFragment;
import com.taldevan.cddz.mobile_core.ctrl.pulltorefresh.PullToRefreshListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News, settings, colour scheme and about, from the more menu (issue: step 13). */
public class MoreJobsTest extends JobTest {

	@Test
	public void news_columnsTitlesPagesAndTextWithPreviousAndNext() {
		openMore(R.id.pop_newsButton);
		assertTrue(host.texts().containsAll(Arrays.asList("黄金资讯", "白银资讯", "市场评论", "铂金资讯")));
		openNewsColumn("黄金资讯");
		assertEquals(20, titles().getCount());
		assertTrue(host.texts().toString(), host.texts().contains("黄金资讯") && title(0).startsWith("黄金资讯：XAU"));
		pull(false);
		assertTrue("next page", host.waitFor(() -> titles().getCount() == 25, 20000));
		pull(true);
		assertTrue("page 1 again", host.waitFor(() -> titles().getCount() == 20, 20000));

		String first = title(0), second = title(1);
		tapItem(titles(), 0);
		assertTrue("text", host.waitFor(() -> text(R.id.newsItem1).equals(first), 20000));
		click(R.id.newsDetailButton3);
		assertTrue("next", host.waitFor(() -> text(R.id.newsItem1).equals(second), 20000));
		click(R.id.newsDetailButton2);
		assertTrue("previous", host.waitFor(() -> text(R.id.newsItem1).equals(first), 20000));
		click(R.id.newsDetailBackBtn);
		assertTrue(host.visibleFragment(NewsGroupFragment.class) != null);
	}

	@Test
	public void news_emptyColumnGivesNoDataAndThePageAfterTheLastNoMoreData() {
		openMore(R.id.pop_newsButton);
		openNewsColumn("铂金资讯");
		assertEquals(0, titles().getCount());
		assertEquals(string(R.string.no_data), ShadowToast.getTextOfLatestToast());
		click(R.id.newsGroupBackBtn);
		assertTrue(host.waitFor(() -> host.visibleFragment(NewsFragment.class) != null, 20000));

		tapColumn("市场评论");
		openNewsColumn("每日点评");
		assertTrue(title(0).startsWith("每日点评："));
		pull(false);
		assertTrue("last page", host.waitFor(() -> titles().getCount() == 40, 20000));
		pull(false);
		assertTrue("past the last", host.waitFor(() -> string(R.string.no_more_data).equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertEquals(40, titles().getCount());
	}

	// ---- helpers

	private String string(int id) {
		return host.current().getString(id);
	}

	private void openMore(int button) {
		logIn();
		click(R.id.MoreButton);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(popup.findViewById(button).performClick());
		host.pump();
	}

	/** From the more menu's news to the titles of the column named. */
	private void openNewsColumn(String name) {
		tapColumn(name);
		assertTrue("titles", host.waitFor(() -> host.current(SubActivity.class) != null
				&& host.visibleFragment(NewsGroupFragment.class) != null, 20000));
		assertTrue("page 1 " + host.texts() + host.dialogTexts() + host.current(), host.waitFor(() -> view(R.id.newsProgress).getVisibility() == View.GONE, 20000));
	}

	private void tapColumn(String name) {
		tapItem(view(R.id.newsList), host.texts().indexOf(name) - host.texts().indexOf("黄金资讯"));
	}

	private void tapItem(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
		host.pump();
	}

	private ListView titles() {
		return this.<PullToRefreshListView>view(R.id.pull_refresh_list).getRefreshableView();
	}

	@SuppressWarnings("unchecked")
	private String title(int position) {
		return (String) ((java.util.Map<String, Object>) titles().getItemAtPosition(position)).get("T1");
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** Pulls the title list down from its top, or up from its bottom, and lets go. */
	private void pull(boolean down) {
		PullToRefreshListView list = view(R.id.pull_refresh_list);
		titles().setSelection(down ? 0 : titles().getCount() - 1);
		host.pump();
		float y = list.getHeight() / 2f, dy = (down ? 1 : -1) * list.getResources().getDisplayMetrics().density * 100;
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 10, y + dy * Math.min(i, 3) / 3, 0);
			list.dispatchTouchEvent(e);
			e.recycle();
		}
		host.pump();
	}
}
