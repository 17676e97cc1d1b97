package com.selrerex.util.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bririzo.ecloundmome_ku.LogingActivity;
import com.bririzo.ecloundmome_ku.MainActivity;
import com.bririzo.ecloundmome_st.R;
import com.bririzo.ecloundmome_st.testsupport.AppTestSupport;
import com.drabera.myView.MyTextView;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.quavotra.communication.AddressList;
import com.quavotra.communication.DemoApplication;
import com.quavotra.communication.DemoHXSDKHelper;
import com.quavotra.communication.SetActivity;
import com.quavotra.communication.ShowNormalFileActivity;
import com.quavotra.myview.HistogramView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Behaviour marks, spending, calendar, log-out, communication, file download, fonts. */
public class OtherJobsTest extends AppTestSupport {

	private static String toast() {
		// Returns the text of the latest toast, or null if no toast has been shown in the test.
		return ShadowToast.getTextOfLatestToast();
	}

	private static <T extends Activity> T open(Activity from, Class<T> c) {
		// Takes the next started intent off the queue. Checking its class first gives a clear
		// failure when another screen was started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static Activity current(android.app.ActivityGroup host) {
		// For an ActivityGroup host such as MainActivity or ConsumerActivity, returns the activity
		// embedded for the shown tab.
		return host.getLocalActivityManager().getCurrentActivity();
	}

	private static MainActivity main() throws Exception {
		// loadStudent runs first, so the student rows exist when setup() creates the screens.
		loadStudent(PHONE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void command(String type, String phone, String json) {
		EMMessage m = new EMMessage(new CmdMessageBody(json));
		// A null type leaves the 类型 attribute out, which lets a test send a command that has no
		// type.
		if (type != null) {
			m.setAttribute("类型", type);
		}
		m.setAttribute("学生电话", phone);
		// The intent carries msgid and the message itself. The idle that follows delivers the
		// broadcast and runs whatever it posts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(EMChatManager.getInstance()
				.getCmdMessageBroadcastAction()).putExtra("msgid", "m1").putExtra("message", m));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A mark as the chat command carries it: 操作时间 is the milliseconds of 08:00 on the day. */
	private static String mark(String day, String teacher, int score, String name) throws Exception {
		// For example, mark("2015-06-01", …) parses "2015-06-01 08:00" in the JVM's default time
		// zone. The behaviour list then shows only the date 2015-06-01.
		long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 08:00").getTime();
		return "{\"操作时间\":" + time + ",\"操作教师\":\"" + teacher + "\",\"行为分数\":" + score
				+ ",\"行为名称\":\"" + name + "\"}";
	}

	/** BehaveActivity opened from the child page: its rows as "date|teacher|score|reason". */
	private static List<String> behaveRows(Activity child) {
		// Each call clicks rl_behave again and opens a fresh BehaveActivity, so the rows show the
		// data stored at that moment.
		child.findViewById(R.id.rl_behave).performClick();
		ListView lv = (ListView) open(child, BehaveActivity.class).findViewById(R.id.listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Rows come straight from the adapter with a null convertView instead of from laid-out
			// children, so every row is read even without layout.
			View row = lv.getAdapter().getView(i, null, lv);
			rows.add(((TextView) row.findViewById(R.id.tv1)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.tv2)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.tv3)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.tv4)).getText());
		}
		return rows;
	}

	@Test
	public void behaviourCommandsAreListedAndReplaced() throws Exception {
		Activity child = current(main());
		command("行为评定", PHONE, "[" + mark("2015-06-01", "王老师", 5, "助人为乐") + ","
				+ mark("2015-06-03", "李老师", -2, "迟到") + "]");
		// The first command lists its two marks in order. The second, with one mark, replaces them
		// instead of adding to them.
		assertEquals(List.of("2015-06-01|王老师|5|助人为乐", "2015-06-03|李老师|-2|迟到"), behaveRows(child));
		command("行为评定", PHONE, "[" + mark("2015-06-04", "赵老师", 3, "值日") + "]");
		assertEquals(List.of("2015-06-04|赵老师|3|值日"), behaveRows(child));
	}

	@Test
	public void behaviourWithoutMarksOrFromOtherCommands() throws Exception {
		Activity child = current(main());
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// With no command received, one placeholder row shows today's date, 未知, 0 and 没有数据.
		assertEquals(List.of(today + "|未知|0|没有数据"), behaveRows(child));
		String marks = "[" + mark("2015-06-01", "王老师", 5, "助人为乐") + "]";
		// The next three commands must all be ignored: one of another type, one with no type, and
		// one for another student's phone.
		command("通知", PHONE, marks);
		command(null, PHONE, marks);
		command("行为评定", "13800000002", marks);
		assertEquals(List.of(today + "|未知|0|没有数据"), behaveRows(child));
	}

	/** Heights of the bars the histogram draws (drawRect calls) at a 480x800 layout. */
	private static List<Float> bars(Activity a, HistogramView h) {
		// Layout gives the histogram its size before it draws.
		layout(a);
		final List<Float> heights = new ArrayList<Float>();
		// Only drawRect with float bounds and a Paint is recorded, as b - t. Other draw calls are
		// ignored.
		h.draw(new Canvas() {
			@Override
			public void drawRect(float l, float t, float r, float b, Paint p) {
				heights.add(b - t);
			}
		});
		return heights;
	}

	@Test
	public void spendingTabsCalendarCollapseAndGrowingChart() throws Exception {
		Activity child = current(main());
		child.findViewById(R.id.rl_consumer).performClick();
		ConsumerActivity c = open(child, ConsumerActivity.class);
		Activity record = current(c);
		assertTrue(record instanceof ConsumerRecordActivity);
		View calendar = record.findViewById(R.id.calendar);
		View date = record.findViewById(R.id.layout_date);
		layout(c);
		// A 100 px downward drag on the calendar collapses it and shows the date row. Clicking the
		// date row brings the calendar back.
		touch(c, calendar, 100, 100, 100, 200);
		assertEquals(View.GONE, calendar.getVisibility());
		assertEquals(View.VISIBLE, date.getVisibility());
		date.performClick();
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertEquals(View.GONE, date.getVisibility());

		TextView tv1 = (TextView) c.findViewById(R.id.tv1), tv2 = (TextView) c.findViewById(R.id.tv2);
		int theme = c.getResources().getColor(R.color.theme), white = c.getResources().getColor(R.color.white);
		// The chosen tab's text turns the theme color and the other tab's turns white; each click
		// also switches the host's tab tag.
		tv2.performClick();
		assertEquals("B_TAB", c.getTabHost().getCurrentTabTag());
		assertEquals(theme, tv2.getCurrentTextColor());
		assertEquals(white, tv1.getCurrentTextColor());
		tv1.performClick();
		assertEquals("A_TAB", c.getTabHost().getCurrentTabTag());
		assertEquals(theme, tv1.getCurrentTextColor());
		assertEquals(white, tv2.getCurrentTextColor());
		tv2.performClick();
		Activity analysis = current(c);
		ListView rows = (ListView) analysis.findViewById(R.id.listview);
		// A fresh row view from getView is passed as the clicked view. Row 1 starts nothing, while
		// row 0 opens Consumption.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		assertNull(shadowOf(analysis).getNextStartedActivity());
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Consumption chart = open(analysis, Consumption.class);
		ViewGroup ll = (ViewGroup) chart.findViewById(R.id.ll_Consumption);
		HistogramView h = (HistogramView) ll.getChildAt(0);
		// Before any time passes, all four bars have height 0. Three seconds of looper time then
		// lets them grow.
		assertEquals(List.of(0f, 0f, 0f, 0f), bars(chart, h));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Only the order is checked, bar 2 smallest and then bars 0, 1 and 3, which matches the
		// targets' order. Exact pixel heights don't matter.
		List<Float> grown = bars(chart, h);
		// targets 12, 16, 9, 20
		assertTrue(grown.toString(), grown.get(2) > 0 && grown.get(0) > grown.get(2)
				&& grown.get(1) > grown.get(0) && grown.get(3) > grown.get(1));

		c.findViewById(R.id.ll_imageview).performClick();
		// The ll_imageview click finishes ConsumerActivity.
		assertTrue(c.isFinishing());
	}

	@Test
	public void calendarShowsTodayToastsTappedDayAndAddsEvents() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.ll_3).performClick();
		Activity tools = current(main);
		tools.findViewById(R.id.btn_calendar).performClick();
		CalendarActivity a = open(tools, CalendarActivity.class);
		assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date()),
				((TextView) a.findViewById(R.id.tv_datetime)).getText().toString());
		layout(a);
		View cal = a.findViewById(R.id.calendar);
		// cw is one of seven day columns and ch = 0.8 × cw is the row height the touch uses. On a
		// 480 px wide calendar, cw ≈ 68.57 and ch ≈ 54.86.
		float cw = cal.getWidth() / 7f, ch = cw * 0.8f;
		// the cell in column 3 (Wednesday) of the third week row
		touch(a, cal, cw * 3.5f, ch * 4.5f, cw * 3.5f, ch * 4.5f);
		Calendar day = Calendar.getInstance();
		day.set(Calendar.DAY_OF_MONTH, 1);
		// offset is the weekday of the 1st counted from Sunday, from 0 to 6. If the 1st is a
		// Tuesday, offset = 2 and the day is 2*7 + 3 - 2 + 1 = 16, which is a Wednesday.
		int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 2 * 7 + 3 - offset + 1, 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		// The toast is the Date's toString at midnight of that day, followed by 年.
		assertEquals(day.getTime() + "年", toast());
		a.findViewById(R.id.btn_right).performClick();
		assertNotNull(open(a, EnventActivity.class).findViewById(R.id.layout_title));
	}

	@Test
	public void calendarGesturesOutsideDaysOrSideways() throws Exception {
		MainActivity main = main();
		Activity child = current(main);
		main.findViewById(R.id.ll_3).performClick();
		Activity tools = current(main);
		tools.findViewById(R.id.btn_calendar).performClick();
		CalendarActivity a = open(tools, CalendarActivity.class);
		layout(a);
		View cal = a.findViewById(R.id.calendar);
		float ch = cal.getWidth() / 7f * 0.8f;
		touch(a, cal, 100, ch * 1.5f, 100, ch * 1.5f); // week-day header
		// A tap on the header row must show no toast at all, so the latest toast is still null.
		assertNull(toast());

		child.findViewById(R.id.rl_consumer).performClick();
		ConsumerActivity c = open(child, ConsumerActivity.class);
		Activity record = current(c);
		View calendar = record.findViewById(R.id.calendar);
		layout(c);
		touch(c, calendar, 100, 100, 300, 180); // more across than down
		touch(c, calendar, 100, 100, 100, 130); // too short
		// Neither gesture collapses the calendar, whereas the 100 px straight-down drag in the
		// other test does.
		assertEquals(View.VISIBLE, calendar.getVisibility());
		assertEquals(View.GONE, record.findViewById(R.id.layout_date).getVisibility());
	}

	@Test
	public void personThirdRowLogsOutToLogin() throws Exception {
		// Setting a user name and password makes the chat helper report a logged-in state before
		// the screen opens.
		DemoApplication.getInstance().setUserName("zhangsan");
		DemoApplication.getInstance().setPassword("pw");
		assertTrue(DemoHXSDKHelper.getInstance().isLogined());
		MainActivity main = main();
		main.findViewById(R.id.ll_4).performClick();
		Activity person = current(main);
		assertTrue(person instanceof PersonActivity);
		person.findViewById(R.id.Relati_3).performClick();
		// The latest dialog must be the log-out ProgressDialog, and it is already closed by the
		// time the click returns.
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(person.getString(R.string.Are_logged_out), shadowOf(pd).getMessage().toString());
		assertFalse(pd.isShowing());
		assertEquals(LogingActivity.class.getName(),
				shadowOf(person).getNextStartedActivity().getComponent().getClassName());
		assertTrue(person.isFinishing());
		// Log-out also starts LogingActivity, finishes the person page and clears the chat
		// helper's logged-in state.
		assertFalse(DemoHXSDKHelper.getInstance().isLogined());
	}

	@Test
	public void communicationOpensAddressListAndSettings() throws Exception {
		MainActivity main = main();
		main.findViewById(R.id.ll_2).performClick();
		CommunicationActivity a = open(main, CommunicationActivity.class);
		a.findViewById(R.id.rl_address).performClick();
		assertNotNull(open(a, AddressList.class).findViewById(R.id.layout_title));
		a.findViewById(R.id.rl_set).performClick();
		assertNotNull(open(a, SetActivity.class).findViewById(R.id.layout_title));
	}

	private HttpServer files(final byte[] body, final String[] secret) throws Exception {
		// Port 0 lets the system pick a free port; download() reads it back from getAddress.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// secret[0] is overwritten on every request, so after a request it holds that
			// request's header, or null when the header was absent.
			secret[0] = ex.getRequestHeaders().getFirst("share-secret");
			boolean found = ex.getRequestURI().getPath().equals("/notes.txt");
			// Only /notes.txt gets a body. Every other path gets a 404, where the length -1 means
			// no body.
			ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
			if (found) {
				ex.getResponseBody().write(body);
			}
			ex.close();
		});
		http.start();
		return http;
	}

	private ShowNormalFileActivity download(HttpServer http, String path, File local, String secret) {
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + path;
		// The FileMessageBody holds the remote URL, the local path and the header value, and the
		// activity receives it as the "msgbody" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowNormalFileActivity.class)
				.putExtra("msgbody", new FileMessageBody(url, local.getPath(), secret));
		return Robolectric.buildActivity(ShowNormalFileActivity.class, intent).setup().get();
	}

	@Test
	public void fileMessageDownloadsOpensAndFinishes() throws Exception {
		byte[] body = new byte[50000];
		for (int i = 0; i < body.length; i++) {
			// Each byte is (i * 31) cast to byte, so i = 9 gives 279, stored as 23. A cut-short or
			// reordered copy then fails the byte comparison.
			body[i] = (byte) (i * 31);
		}
		String[] secret = new String[1];
		HttpServer http = files(body, secret);
		File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/notes.txt");
		try {
			final ShowNormalFileActivity a = download(http, "/notes.txt", local, "s3cret");
			// Polls until the activity finishes itself, which marks the end of the download.
			waitUntil(() -> a.isFinishing());
			assertEquals(100, ((ProgressBar) a.findViewById(R.id.progressBar)).getProgress());
			assertArrayEquals(body, Files.readAllBytes(local.toPath()));
			assertEquals("s3cret", secret[0]);
			Intent view = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(Uri.fromFile(local), view.getData());
		} finally {
			// Stops the server at once, even when an assertion has failed.
			http.stop(0);
		}
	}

	@Test
	public void failedDownloadDeletesPartialFileAndToasts() throws Exception {
		// secret starts as "unset", so a null afterwards shows that a request was received and
		// carried no such header.
		String[] secret = { "unset" };
		HttpServer http = files(new byte[0], secret);
		File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.txt");
		// A three-byte file is written first, so its deletion after the failed download can be
		// checked.
		Files.write(local.toPath(), new byte[] { 1, 2, 3 });
		try {
			final ShowNormalFileActivity a = download(http, "/gone.txt", local, "");
			waitUntil(() -> a.isFinishing());
			assertFalse(local.exists());
			// The toast is the failed-download string followed by "HTTP 404". No viewer is started
			// afterwards.
			assertEquals(a.getString(R.string.Failed_to_download_file) + "HTTP 404", toast());
			assertNull(secret[0]);
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			http.stop(0);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY) // its typefaces tell the asset they came from
	public void statisticsOpensAndMyTextViewFontFollowsStyle() {
		Statistics s = Robolectric.buildActivity(Statistics.class).setup().get();
		assertNotNull(s.findViewById(R.id.ll));
		MyTextView t = new MyTextView(RuntimeEnvironment.getApplication());
		// Setting the style alone, with a null typeface, must pick the asset font. BOLD and NORMAL
		// must lead to different asset files, whose names are read from the typeface's font
		// description.
		t.setTypeface(null, Typeface.BOLD);
		Typeface bold = t.getTypeface();
		t.setTypeface(null, Typeface.NORMAL);
		Typeface normal = t.getTypeface();
		assertEquals("fzltzh.TTF", shadowOf(bold).getFontDescription().getFamilyName());
		assertEquals("fzltxh.TTF", shadowOf(normal).getFontDescription().getFamilyName());
	}
}
