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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** News, settings, colour scheme and about, from the more menu (issue: step 13). */
public class MoreJobsTest extends JobTest {

	@Test
	public void news_columnsTitlesPagesAndTextWithPreviousAndNext() {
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

	// ---- helpers

	private void openMore(int button) {
		logIn();
		click(R.id.MoreButton);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertTrue(popup.findViewById(button).performClick());
		host.pump();
	}

	/** From the more menu's news to the titles of the column named. */
	private void openNewsColumn(String name) {
		openMore(R.id.pop_newsButton);
		assertTrue(host.visibleFragment(NewsFragment.class) != null);
		tapItem(view(R.id.newsList), host.texts().indexOf(name) - host.texts().indexOf("黄金资讯"));
		assertTrue("titles", host.waitFor(() -> host.current(SubActivity.class) != null
				&& host.visibleFragment(NewsGroupFragment.class) != null, 20000));
		assertTrue("page 1 " + host.texts() + host.dialogTexts() + host.current(), host.waitFor(() -> view(R.id.newsProgress).getVisibility() == View.GONE, 20000));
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
