package com.bririren.christianpocketguide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cpgserver.BackendServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared support for the job tests: one backend replacement per test class (cpg.host points at
 * it), and the host's part as Android plays it: the launcher intent, the activities and services
 * the app starts, the back stack that resumes the screen below one that finishes, and the main
 * looper run until the app's background requests have answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static BackendServer server;
	/** The activities on the back stack, the top last. */
	protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<Class<?>, Service> services = new HashMap<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new BackendServer();
		server.start(0);
		System.setProperty("cpg.host", "127.0.0.1:" + server.port());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
		System.clearProperty("cpg.host");
	}

	/** The device's Android id, as a device has one (Robolectric's host has none). */
	@Before
	public void setDeviceId() {
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	/** A device's process starts with no FileProvider roots; the JVM would keep an earlier test's (its temp dirs). */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	/**
	 * The app's AsyncTasks run on AsyncTask's pool (execute()'s too, not one after another), counted
	 * from hand-over to done, when the reply is posted: one a new pool thread has not started yet
	 * counts as in flight too.
	 */
	@Before
	public void countTasks() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			tasksInFlight.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
				try {
					task.run();
				} finally {
					tasksInFlight.decrementAndGet();
				}
			});
		});
	}

	private static final AtomicInteger tasksInFlight = new AtomicInteger();

	protected Application app() { return RuntimeEnvironment.getApplication(); }

	/** The activity on top of the back stack. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T top() { return (T) stack.get(stack.size() - 1).get(); }

	/** Starts the manifest's launcher activity from the launcher intent, then settles. */
	protected HomeActivity launch() {
		Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo r = app().getPackageManager().resolveActivity(i, 0);
		i.setClassName(r.activityInfo.packageName, r.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return open(i);
	}

	/** Puts the activity the intent names on top of the back stack (the one below stops), then settles. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T open(Intent intent) {
		if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
		try {
			stack.add(Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		settle();
		return top();
	}

	/** The next activity intent the app started (null when none), without opening it. */
	protected Intent nextStarted() { return shadowOf(app()).getNextStartedActivity(); }

	/** Opens the next activity the app started. */
	protected <T extends Activity> T openNext() { return open(nextStarted()); }

	/**
	 * Runs the main looper and the services the app starts until no request is in flight and the
	 * looper is idle; finished activities leave the back stack and the one below resumes.
	 */
	protected void settle() {
		run(null);
	}

	/** Settles until the condition holds; false when it did not within 10 s. */
	protected boolean waitFor(BooleanSupplier condition) { return run(condition); }

	private boolean run(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10_000;
		for (int quiet = 0; System.currentTimeMillis() < end; ) {
			shadowOf(Looper.getMainLooper()).idle();
			startServices();
			popFinished();
			boolean busy = tasksInFlight.get() > 0 || !shadowOf(Looper.getMainLooper()).isIdle();
			quiet = busy ? 0 : quiet + 1;
			if (condition == null ? quiet > 3 : condition.getAsBoolean()) return true;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return false;
	}

	/** Creates the services the app started (once each, as Android does) and delivers the start. */
	private void startServices() {
		for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
			try {
				Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
				Service s = services.get(cls);
				if (s == null) services.put(cls, s = Robolectric.buildService(cls, i).create().get());
				s.onStartCommand(i, 0, 1);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The running service of that class, null when the app has not started it. */
	protected <T extends Service> T service(Class<T> cls) { return cls.cast(services.get(cls)); }

	/**
	 * Fires ServiceManager's alarm for that receiver as the host does when its time comes (their
	 * trigger times lie in the past: at once), then settles.
	 */
	protected void fireAlarm(Class<?> receiver) {
		ShadowAlarmManager am = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
		for (ShadowAlarmManager.ScheduledAlarm a : am.getScheduledAlarms())
			if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) am.fireAlarm(a);
		settle();
	}

	private static final TimeZone HOST_ZONE = TimeZone.getDefault();

	/** Sets the host's wall clock to hour:minute:30, through its zone (the JVM's clock can't be set). */
	protected static void setClock(int hour, int minute) {
		long day = 86_400_000L, off = Math.floorMod((hour * 60 + minute) * 60_000L + 30_000 - System.currentTimeMillis() % day, day);
		TimeZone.setDefault(new SimpleTimeZone((int) (off > day / 2 ? off - day : off), "host"));
	}

	@After
	public void resetClock() { TimeZone.setDefault(HOST_ZONE); }

	private void popFinished() {
		boolean popped = false;
		while (!stack.isEmpty() && top().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			popped = true;
		}
		if (popped && !stack.isEmpty()) stack.get(stack.size() - 1).restart().resume();
	}

	/** Clicks the drawer row with that label, as the user taps it in the open drawer. */
	protected void clickDrawerRow(Activity a, String label) {
		ListView list = a.findViewById(R.id.left_drawer);
		for (int p = 0; p < list.getAdapter().getCount(); p++) {
			View row = list.getAdapter().getView(p, null, list);
			View item = row.findViewById(R.id.item_row);
			if (item.getVisibility() == View.VISIBLE && label.contentEquals(((TextView) row.findViewById(R.id.row_title)).getText())) {
				item.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no drawer row " + label);
	}

	/**
	 * Logs in as the user does from the screen on top (HomeActivity by launch() when none): the
	 * drawer's Login row, LoginForm, user name (or e-mail) and password typed, submit; then settles.
	 */
	protected void login(String user, String password) {
		if (stack.isEmpty()) launch();
		while (nextStarted() != null) { }
		clickDrawerRow(top(), "Login");
		LoginForm form = openNext();
		((EditText) form.findViewById(R.id.UserText)).setText(user);
		((EditText) form.findViewById(R.id.PassText)).setText(password);
		form.findViewById(R.id.submitForm).performClick();
		settle();
	}

	/** Follows a link in the WebView as the WebView does: its client may take the URL over. */
	protected void followLink(WebView web, String url) {
		if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
		settle();
	}

	protected static void type(Activity a, int id, String text) { ((EditText) a.findViewById(id)).setText(text); }

	/** The latest dialog's message (the dialog is dismissed). */
	protected static String message() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		d.dismiss();
		return shadowOf(d).getMessage().toString();
	}

	/** Checks the latest dialog's message and taps its OK. */
	protected void clickOk(String expected) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(expected, shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
	}

	/** The cached values of the keys, joined by "|". */
	protected String cache(String... keys) {
		CommonLibrary c = new CommonLibrary();
		List<String> values = new ArrayList<>();
		c.openCacheDatabase(app());
		for (String k : keys) values.add(c.getCacheValue(k).value);
		c.closeCacheDatabase();
		return String.join("|", values);
	}
}
