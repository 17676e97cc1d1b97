package com.bririzo.ecloundmome_st.testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bririzo.ecloundmome_ku.LogingActivity;
import com.quavotra.databases.DBoPtion;
import com.quavotra.tcp.Help;
import com.quavotra.tcp.ServerData;

import cn.smssdk.SMSSDK;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.school.SchoolServer;

/**
 * Base of the tests: a fresh school-server stand-in on 127.0.0.1 per test, with the app's server
 * setting pointed at it, and the static state the app keeps between screens cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
	/**
	 * This phone belongs to a student in the school data, so it is already registered.
	 */
	protected static final String PHONE = "13800000001";
	protected SchoolServer server;

	@Before
	public void startServer() throws Exception {
		// The path is relative to the working directory the tests run in.
		startServer(Files.readAllLines(Paths.get("stubs/school-data.txt")));
		// isok is static and outlives an activity. It is cleared so each test waits for its own
		// lookup.
		LogingActivity.isok = false;
		SMSSDK.unregisterAllEventHandler();
	}

	protected void startServer(List<String> data) throws Exception {
		// A test may start its own data after @Before has already started a server.
		if (server != null) {
			server.stop();
		}
		server = new SchoolServer(data);
		// start() gives the base URL. Help.send swaps GlobalVlue.url for it.
		System.setProperty(Help.SERVER_PROPERTY, server.start());
	}

	@After
	public void stopServer() {
		server.stop();
		SMSSDK.unregisterAllEventHandler();
	}

	/** Runs the main looper until the condition holds (worker threads post back to it). */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The wait is capped at 10 s, failing instead of hanging.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Worker threads post results to the main looper, and they only run when it is idled.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			// The pause lets worker threads move on between polls.
			Thread.sleep(20);
		}
	}

	/** Lays the activity's screen out as a 480x800 phone's. */
	protected static void layout(Activity a) {
		View d = a.getWindow().getDecorView();
		// touch() needs real positions, which exist only after measure and layout.
		d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		d.layout(0, 0, 480, 800);
	}

	/** A finger down at (x0, y0) of v, moved to (x1, y1) and lifted, given to the screen through the activity. */
	protected static void touch(Activity a, View v, float x0, float y0, float x1, float y1) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		// The offsets are from v's top-left in window coordinates. All three events share down
		// time t.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x0, at[1] + y0, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at[0] + x1, at[1] + y1, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at[0] + x1, at[1] + y1, 0));
	}

	protected static int rows(String sql) {
		Cursor cur = new DBoPtion(RuntimeEnvironment.getApplication()).querysql(sql);
		// The query must return at least one row, as count(*) does.
		cur.moveToFirst();
		return cur.getInt(0);
	}

	/** Stores the student, exam rows and analysis as the login screen's code button does. */
	protected static void loadStudent(final String phone) throws Exception {
		// open the database once first, so the worker thread and rows() don't both create it
		new DBoPtion(RuntimeEnvironment.getApplication());
		ServerData.getnetStudentysinfo(phone, RuntimeEnvironment.getApplication());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Two exam rows for the phone mark the lookup as finished.
				return rows("select count(*) from ResultDB where phone='" + phone + "'") == 2;
			}
		});
	}

	/** The last SMS code the SMS stand-in wrote to the log for this phone. */
	protected static String smsCode(String phone) {
		String code = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
			if (item.msg.startsWith("verification code for " + phone + ": ")) {
				// The code is the text after the last space. Later lines overwrite earlier ones,
				// so the newest code wins, and the result is null if none was logged.
				code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
			}
		}
		return code;
	}
}
