package com.taldevan.cddz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldevan.cddz.business.quote.QuoteMatcher;
import com.taldevan.cddz.mobile_core.engine.MessageEngine;
import com.taldevan.cddz.mobile_core.net.NetComponent;
import com.taldevan.cddz.mobile_core.packages.PackageCodec;
import com.taldevan.cddz.mobile_core.utils.AppHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * What Android's activity and service managers do for the app, under Robolectric: it starts the
 * activities and services the app asks for, keeps a back stack, and runs the main looper while
 * the network answers arrive.
 */
public class AppHost {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowApplication shadowApp = shadowOf(app);
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final List<ActivityController<? extends Activity>> stopped = new ArrayList<>();
	private final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
	private int startId;

	/**
	 * Host of the test that ran before, so a new host can end that test's process first.
	 */
	private static AppHost previous;

	public AppHost() {
		// the device has its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// each test is a new start of the app: the process of the test before ends here
		if (previous != null) {
			// Without this, the last test's connection, threads and singletons would carry over
			// into this one.
			previous.endProcess();
		}
		previous = this;
	}

	/** What the end of the app's process does: its connection closes and its static state is gone. */
	private void endProcess() {
		try {
			for (ServiceController<? extends Service> controller : services.values()) {
				if (controller.get() instanceof NetComponent) {
					// closeConnection is reached by reflection and called on the live service
					// instance.
					java.lang.reflect.Method close = NetComponent.class.getDeclaredMethod("closeConnection");
					close.setAccessible(true);
					close.invoke(controller.get());
					// its reading thread ends with the socket; what it still reported goes with the process
					java.lang.reflect.Field reader = NetComponent.class.getDeclaredField("receiveThread");
					reader.setAccessible(true);
					Thread thread = (Thread) reader.get(controller.get());
					if (thread != null) {
						// Waits at most 2 s for the reader thread, so it cannot deliver into the
						// next test.
						thread.join(2000);
					}
				}
			}
			if (AppHolder.engineHandler != null) {
				// Drops every engine message still queued, whatever its what or token.
				AppHolder.engineHandler.removeCallbacksAndMessages(null);
			}
			MessageEngine engine = MessageEngine.getInstance();
			engine.stopHeartbeat();
			// Nulls these fields as a fresh process would have them, so the next start builds them
			// again.
			for (String name : new String[] { "socket", "buffer", "connectionListener" }) {
				java.lang.reflect.Field field = MessageEngine.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(engine, null);
			}
			java.lang.reflect.Field matcher = QuoteMatcher.class.getDeclaredField("instance");
			matcher.setAccessible(true);
			// Clears the static singleton so the next getter call creates a new one.
			matcher.set(null, null);
			PackageCodec.cryptoKey = null;
			// Only when Robolectric still holds the same application, that is, a second start
			// within one test.
			if (app == RuntimeEnvironment.getApplication()) {
				startApplicationAgain();
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Within one test, the next start runs in the same application object: its receivers go, its fields
	 *  take a new process's values and it is created again (the stored files and preferences stay). */
	private void startApplicationAgain() throws ReflectiveOperationException {
		shadowApp.clearRegisteredReceivers();
		// Needs a no-argument constructor. The fresh instance supplies every instance field's
		// initial value; static fields are left untouched.
		Application fresh = app.getClass().getDeclaredConstructor().newInstance();
		for (java.lang.reflect.Field field : app.getClass().getDeclaredFields()) {
			if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
				field.setAccessible(true);
				field.set(app, field.get(fresh));
			}
		}
		// onCreate runs again after the fields are reset, as at a process start.
		app.onCreate();
	}

	public <T extends Activity> T launch(Class<T> activityClass) {
		start(new Intent(app, activityClass));
		// The new activity is on top right after start(); pumping happens only after it is taken.
		T activity = activityClass.cast(current());
		pump();
		return activity;
	}

	/** The activity on top of the back stack. */
	public Activity current() {
		// Null when no activity has been started or all have finished.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	public <T extends Activity> T current(Class<T> activityClass) {
		Activity activity = current();
		return activityClass.isInstance(activity) ? activityClass.cast(activity) : null;
	}

	/** The fragments of the current activity that are shown now. */
	@SuppressWarnings("unchecked")
	public List<Fragment> visibleFragments() {
		List<Fragment> visible = new ArrayList<>();
		if (current() instanceof FragmentActivity) {
			try {
				Object manager = ((FragmentActivity) current()).getSupportFragmentManager();
				// mAdded is a private field of the support FragmentManager; this depends on that
				// field's name.
				java.lang.reflect.Field added = manager.getClass().getDeclaredField("mAdded");
				added.setAccessible(true);
				List<Fragment> fragments = (List<Fragment>) added.get(manager);
				if (fragments != null) {
					for (Fragment fragment : fragments) {
						if (fragment.isVisible()) {
							visible.add(fragment);
						}
					}
				}
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		return visible;
	}

	public <T extends Fragment> T visibleFragment(Class<T> fragmentClass) {
		for (Fragment fragment : visibleFragments()) {
			if (fragmentClass.isInstance(fragment)) {
				return fragmentClass.cast(fragment);
			}
		}
		return null;
	}

	/** The texts the current activity shows, in layout order. */
	public List<String> texts() {
		List<String> texts = new ArrayList<>();
		if (current() != null) {
			collectTexts(current().getWindow().getDecorView(), texts);
		}
		return texts;
	}

	/** The dialog shown now, or null. */
	public Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A dialog that has been dismissed reads as no dialog.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The texts of the dialog shown now (empty when none is). */
	public List<String> dialogTexts() {
		List<String> texts = new ArrayList<>();
		if (dialog() != null) {
			collectTexts(dialog().getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		// A view that is not visible is skipped along with its whole subtree. Empty texts are not
		// listed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	/** One round: the main looper's due work, then the activities and services asked for since. */
	public void pump() {
		// First runs what earlier rounds posted, so the intents it produces are collected below.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		// Stops are handled before starts, so a stop and a restart in the same round end with a
		// new controller.
		while ((intent = shadowApp.getNextStoppedService()) != null) {
			ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
			if (controller != null) {
				controller.destroy();
			}
		}
		while ((intent = shadowApp.getNextStartedService()) != null) {
			startService(intent);
		}
		while ((intent = shadowApp.getNextStartedActivity()) != null) {
			start(intent);
		}
		// Walks backward because finished entries are removed while iterating.
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().isFinishing()) {
				boolean top = i == stack.size() - 1;
				ActivityController<? extends Activity> finished = stack.remove(i);
				// Activities already on the stopped list were paused and stopped when covered;
				// only the others need it now.
				if (!stopped.remove(finished)) {
					finished.pause().stop();
				}
				finished.destroy();
				// Only when the top one finishes does the one beneath come back, through restart
				// and resume.
				if (top && !stack.isEmpty() && stopped.remove(stack.get(stack.size() - 1))) {
					stack.get(stack.size() - 1).restart().resume();
				}
			}
		}
		// Runs the work that these lifecycle calls posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pumps until the condition holds; false when it still does not after the time given. The time
	 * is stretched threefold, for a loaded machine: it only counts when the condition never holds.
	 */
	public boolean waitFor(BooleanSupplier condition, long millis) {
		// waitFor(c, 10000) gives up after 30 s at most.
		return pumpUntil(condition, System.currentTimeMillis() + 3 * millis);
	}

	/** Lets the main looper and the network run for a while. */
	public void run(long millis) {
		pumpUntil(() -> false, System.currentTimeMillis() + millis);
	}

	private boolean pumpUntil(BooleanSupplier condition, long end) {
		while (true) {
			pump();
			if (condition.getAsBoolean()) {
				return true;
			}
			// The condition is checked after each pump and before the clock, so even a time of 0
			// checks it once.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				// Gives the network threads time to deliver between pumps.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure.
				return false;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void start(Intent intent) {
		try {
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			if (!stack.isEmpty()) {
				ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
				// A finishing top is left for pump() to tear down; one already stopped is not
				// stopped twice.
				if (!top.get().isFinishing() && !stopped.contains(top)) {
					top.pause().stop();
					stopped.add(top);
				}
			}
			// setup() takes the activity through create, start and resume.
			stack.add(Robolectric.buildActivity(cls, intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		String name = intent.getComponent().getClassName();
		ServiceController<? extends Service> controller = services.get(name);
		try {
			if (controller == null) {
				// One controller per service class; later starts reuse it and only deliver another
				// onStartCommand.
				controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
				services.put(name, controller);
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// Each start gets a new, increasing id, as Android gives.
		controller.withIntent(intent).startCommand(0, ++startId);
		// A service that stopped itself during this start is destroyed at once and dropped.
		if (shadowOf(controller.get()).isStoppedBySelf()) {
			services.remove(name).destroy();
		}
	}
}
