package com.selrerex.util.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.bririzo.ecloundmome_ku.MainActivity;
import com.bririzo.ecloundmome_st.R;
import com.bririzo.ecloundmome_st.testsupport.AppTestSupport;
import com.quavotra.databases.DBoPtion;
import com.quavotra.myview.LineChartView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Main tabs, child overview, grades and the trend of one subject. */
public class GradeJobsTest extends AppTestSupport {

	/**
	 * Runs everything queued on the main looper, such as work that worker threads post back or
	 * list updates, so the views read afterwards show its effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Resolves a color resource to its ARGB int, so it can be compared with
	 * TextView.getCurrentTextColor.
	 */
	private static int color(int res) {
		return RuntimeEnvironment.getApplication().getResources().getColor(res);
	}

	/**
	 * The found view is cast to TextView. An unknown id gives a NullPointerException, and a view
	 * that is not text gives a ClassCastException; either one fails the test.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/**
	 * Searches from the decor view, so any view in the window is found, not only those under the
	 * content frame.
	 */
	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Text of cell tvId in the shown row of a list. */
	private static String cell(ListView list, int row, int tvId) {
		// getChildAt counts only the rows the ListView has laid out. For a row outside those it
		// returns null, and the lookup then throws.
		return text(list.getChildAt(row), tvId);
	}

	/** The chart keeps its points private; the tests read them here. */
	private static Object chartField(Activity a, String name) throws Exception {
		// The chart is taken to be the first child of the R.id.ll container, so this works only on
		// screens that put a LineChartView there.
		Object chart = ((LinearLayout) a.findViewById(R.id.ll)).getChildAt(0);
		// getDeclaredField sees only fields declared in LineChartView itself. A renamed field
		// throws NoSuchFieldException instead of returning null.
		Field f = LineChartView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(chart);
	}

	/**
	 * loadStudent comes first, so the stored student rows already exist when setup() creates and
	 * resumes the screens.
	 */
	private MainActivity main() throws Exception {
		loadStudent(PHONE);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The child page is whatever activity the tab host's LocalActivityManager shows. Right after
	 * main() that is the A_TAB page, as the first test checks, so the cast fails once another tab
	 * is shown.
	 */
	private static ChildActivity child(MainActivity m) {
		return (ChildActivity) m.getLocalActivityManager().getCurrentActivity();
	}

	/**
	 * GradeActivity is built from the very intent the child page started, so any extras the click
	 * put in reach the grade page.
	 */
	private GradeActivity gradePage() throws Exception {
		ChildActivity c = child(main());
		c.findViewById(R.id.layout_grade_up).performClick();
		return Robolectric.buildActivity(GradeActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
	}

	/**
	 * Idles first, so the adapter's rows are laid out before callers read them with getChildAt.
	 */
	private static ListView list(Activity a, int id) {
		idle();
		return (ListView) a.findViewById(id);
	}

	@Test
	public void mainTabsSwitchAndCommunicationOpensOwnScreen() throws Exception {
		loadStudent(PHONE);
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity m = mc.get();
		TabHost tabs = m.getTabHost();
		assertEquals("A_TAB", tabs.getCurrentTabTag());
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof ChildActivity);
		// The shown tab's view must sit directly inside the tab content frame.
		assertEquals(tabs.getTabContentView(), tabs.getCurrentView().getParent());
		assertEquals("张三", text(tabs.getCurrentView(), R.id.name));

		m.findViewById(R.id.ll_3).performClick();
		assertEquals("C_TAB", tabs.getCurrentTabTag());
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof ToolsActivity);
		// The chosen tab's text takes the theme color, while the tab left behind goes back to
		// word_chart_txt.
		assertEquals(color(R.color.theme), ((TextView) m.findViewById(R.id.tv_3)).getCurrentTextColor());
		assertEquals(color(R.color.word_chart_txt), ((TextView) m.findViewById(R.id.tv_1)).getCurrentTextColor());
		// getCreatedFromResId tells which drawable resource the ImageView's image was loaded from,
		// so both the selected and the unselected icons can be checked.
		assertEquals(R.drawable.tool_selected,
				shadowOf(((ImageView) m.findViewById(R.id.iv_3)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.child,
				shadowOf(((ImageView) m.findViewById(R.id.iv_1)).getDrawable()).getCreatedFromResId());

		m.findViewById(R.id.ll_4).performClick();
		assertEquals("D_TAB", tabs.getCurrentTabTag());
		assertTrue(m.getLocalActivityManager().getCurrentActivity() instanceof PersonActivity);
		assertEquals(color(R.color.theme), ((TextView) m.findViewById(R.id.tv_4)).getCurrentTextColor());
		assertEquals(color(R.color.word_chart_txt), ((TextView) m.findViewById(R.id.tv_3)).getCurrentTextColor());

		m.findViewById(R.id.ll_2).performClick();
		assertEquals(CommunicationActivity.class.getName(),
				shadowOf((Activity) m).getNextStartedActivity().getComponent().getClassName());
		// back from it: the shown tab is lit again, and 沟通 opens again
		mc.pause().resume();
		// The person tab chosen before the ll_2 click is still lit, so opening the communication
		// screen did not change the selection.
		assertEquals(color(R.color.theme), ((TextView) m.findViewById(R.id.tv_4)).getCurrentTextColor());
		// Layout comes before touch, because touch adds the view's window position to its
		// coordinates, and the activity routes the event by the laid-out bounds; without layout
		// every view is 0x0 at the origin.
		layout(m);
		// A real down, move and up at (5, 5) inside ll_2 goes through the activity's dispatch, so
		// the touch path is tested, not only performClick.
		touch(m, m.findViewById(R.id.ll_2), 5, 5, 5, 5);
		idle();
		assertEquals(CommunicationActivity.class.getName(),
				shadowOf((Activity) m).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void childPageShowsStudentTrendAndLatestScores() throws Exception {
		ChildActivity c = child(main());
		assertEquals("张三", text(c, R.id.name));
		assertEquals("东校区", text(c, R.id.school));
		assertEquals("高一(3)班", text(c, R.id.classname));
		assertEquals("2", text(c, R.id.up));
		assertEquals("1", text(c, R.id.down));
		// the app sorts the exams newest first, so the chart runs from the latest exam back
		assertArrayEquals(new double[] { 605, 598, 590, 545 }, (double[]) chartField(c, "values"), 0);
		assertArrayEquals(new String[] { "期末考试", "期中考试", "期末考试", "期中考试" },
				(String[]) chartField(c, "X_values"));
		// heights scale with the screen's height, widths with its width
		Display d = c.getWindowManager().getDefaultDisplay();
		// Two of the chart's vertical-line coordinates are checked. For a 480x800 display,
		// lines[0] = 480 / 640 * 120 = 90 and lines[3] = 800 / 960 * 350 ≈ 291.67.
		float[] lines = (float[]) chartField(c, "pt_verticallines");
		assertEquals(d.getWidth() / 640f * 120, lines[0], 0.01);
		assertEquals(d.getHeight() / 960f * 350, lines[3], 0.01);

		// Advances the looper clock by two seconds, so work posted with delays within that span
		// runs before the score cells are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		int[] counts = { R.id.tv_course1, R.id.tv_course2, R.id.tv_course3, R.id.tv_course4 };
		int[] labels = { R.id.chinesee, R.id.maths, R.id.english, R.id.zonghe };
		String[] scores = { "118", "122", "112", "231" };
		String[] subjects = { "语文", "数学", "英语", "综合" };
		for (int i = 0; i < 4; i++) {
			assertEquals(scores[i], text(c, counts[i]));
			assertEquals(subjects[i], text(c, labels[i]));
		}
		// same version on server and app: no update dialog once the reply is in
		Thread.sleep(500);
		// The sleep gives the reply on the worker thread time to be posted, and idle runs it. The
		// null check therefore sees the state after the reply, not before it.
		idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void newerServerVersionOffersUpdate() throws Exception {
		List<String> data = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get("stubs/school-data.txt"))) {
			data.add(line.equals("version\t1\tapp-update.apk") ? "version\t2\tapp-update.apk" : line);
		}
		startServer(data);
		ChildActivity c = child(main());
		// waitUntil idles the looper and polls for up to ten seconds, because the dialog appears
		// only after the version reply comes back from another thread.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("更新提示", shadowOf(d).getTitle().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent view = shadowOf(c).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// Tapping the positive button must start an ACTION_VIEW for an https URL that ends with
		// the file name taken from the version line.
		assertTrue(view.getDataString().startsWith("https://"));
		assertTrue(view.getDataString().endsWith("/app-update.apk"));
	}

	@Test
	public void gradePageListsRecentAnalysisAndChosenHistory() throws Exception {
		ChildActivity c = child(main());
		int[] rows = { R.id.layout_grade_up, R.id.layout_grade_down, R.id.layout_chinese, R.id.layout_math,
				R.id.layout_english, R.id.layout_physics };
		// getNextStartedActivity removes the intent it returns, so each pass reads the intent
		// started by its own click, and the queue is empty again after the loop.
		for (int row : rows) {
			c.findViewById(row).performClick();
			assertEquals(GradeActivity.class.getName(),
					shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		}
		c.findViewById(R.id.layout_grade_up).performClick();
		GradeActivity g = Robolectric.buildActivity(GradeActivity.class, shadowOf(c).getNextStartedActivity())
				.setup().get();

		ListView recent = list(g, R.id.listview);
		// The recent tab shows five rows, with 语文 first and 总分 in row 4, and it starts lit in the
		// theme color.
		assertEquals(5, recent.getChildCount());
		assertEquals("语文", cell(recent, 0, R.id.tv1));
		assertEquals("118", cell(recent, 0, R.id.tv2));
		assertEquals("总分", cell(recent, 4, R.id.tv1));
		assertEquals(color(R.color.theme), ((TextView) g.findViewById(R.id.tab_recent)).getCurrentTextColor());

		g.findViewById(R.id.tab_analysis).performClick();
		ListView analysis = list(g, R.id.analysis_listview);
		assertEquals(4, analysis.getChildCount());
		assertEquals("语文", cell(analysis, 0, R.id.tv1));
		assertEquals("上升", cell(analysis, 0, R.id.tv2));
		assertEquals("下降", cell(analysis, 1, R.id.tv2));
		assertEquals("综合", cell(analysis, 3, R.id.tv1));
		assertEquals("持平", cell(analysis, 3, R.id.tv2));

		g.findViewById(R.id.tab_history).performClick();
		// The history tab reads the same R.id.listview as the recent tab. This one list object is
		// refilled below as the semester and exam choices change.
		ListView history = list(g, R.id.listview);
		assertEquals("2014-2015学年上学期", text(g, R.id.tv_semester));
		assertEquals("期中考试", text(g, R.id.tv_grade_type));
		assertEquals("102", cell(history, 0, R.id.tv2));

		choose(g, R.id.layout_semester, 1, "2014-2015学年下学期");
		assertEquals("2014-2015学年下学期", text(g, R.id.tv_semester));
		assertEquals("108", cell(history, 0, R.id.tv2));
		choose(g, R.id.layout_grade_type, 1, "期末考试");
		assertEquals("期末考试", text(g, R.id.tv_grade_type));
		// The chosen semester and exam together give five rows, running from 118 in row 0 to 583
		// in row 4.
		assertEquals(5, history.getChildCount());
		assertEquals("118", cell(history, 0, R.id.tv2));
		assertEquals("583", cell(history, 4, R.id.tv2));
	}

	/** Opens a drop-down (it lists two choices), taps choice item, which must close it. */
	private static void choose(Activity g, int dropDown, int item, String label) {
		g.findViewById(dropDown).performClick();
		idle();
		// The latest popup window in the application is the one the drop-down click just opened.
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		// Assumes the popup's whole content view is the ListView of choices.
		ListView items = (ListView) pw.getContentView();
		assertEquals(2, items.getChildCount());
		assertEquals(label, text(items.getChildAt(item), R.id.tv_list_item));
		// Clicks the row view itself, then idles so any posted work runs before isShowing is
		// checked.
		items.getChildAt(item).performClick();
		idle();
		assertFalse(pw.isShowing());
	}

	private static Intent tap(ListView list, int row) {
		// performItemClick calls the list's item listener with the row as both its position and
		// its id.
		list.performItemClick(list.getChildAt(row), row, row);
		// A list's context is the activity that owns it, so the started intent is read from that
		// activity's shadow.
		Intent intent = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(TrendActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void eachGradeListRowOpensTrendOfItsSubject() throws Exception {
		GradeActivity g = gradePage();
		List<Intent> taps = new ArrayList<Intent>();
		taps.add(tap(list(g, R.id.listview), 1));
		g.findViewById(R.id.tab_analysis).performClick();
		taps.add(tap(list(g, R.id.analysis_listview), 2));
		g.findViewById(R.id.tab_history).performClick();
		taps.add(tap(list(g, R.id.listview), 3));

		String[] subjects = { "数学", "英语", "综合" };
		// Expected chart points for the subjects 数学, 英语 and 综合, in the same order as the taps.
		double[][] points = { { 598, 655, 672, 640 }, { 566, 521, 496, 480 }, { 588, 590, 575, 530 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(subjects[i], taps.get(i).getStringExtra("subject"));
			TrendActivity t = Robolectric.buildActivity(TrendActivity.class, taps.get(i)).setup().get();
			assertEquals(subjects[i], text(t, R.id.chinese));
			assertArrayEquals(points[i], (double[]) chartField(t, "values"), 0);
			if (i == 0) {
				LineChartView lc = (LineChartView) ((LinearLayout) t.findViewById(R.id.ll)).getChildAt(0);
				layout(t);
				// xy[0] and xy[1] are used as the first point's x and y after layout. A tap there
				// must move the chart's position from -1 to 0.
				float[] xy = (float[]) chartField(t, "pt_values");
				assertEquals(-1, lc.getPosition());
				touch(t, lc, xy[0], xy[1], xy[0], xy[1]);
				assertEquals(0, lc.getPosition());
			}
		}
	}

	@Test
	public void historyExamsFollowTheSemesterAndEveryRowOpensTrend() throws Exception {
		List<String> data = new ArrayList<String>();
		for (String line : Files.readAllLines(Paths.get("stubs/school-data.txt"))) {
			// The 总分 line of the exam at time 1415782800000 is copied twice, as 物理 and 化学, with
			// 535 replaced by 80 and 70. Five rows plus these two gives the seven rows asserted
			// below.
			if (line.contains("1415782800000\t总分")) {
				// two more subjects in the first exam, so that its list has seven rows
				data.add(line.replace("总分", "物理").replace("535", "80"));
				data.add(line.replace("总分", "化学").replace("535", "70"));
			}
			// the second semester's first exam is another one than the first semester's
			data.add(line.replace("下学期\t期中考试", "下学期\t月考"));
		}
		startServer(data);
		GradeActivity g = gradePage();
		g.findViewById(R.id.tab_history).performClick();
		ListView history = list(g, R.id.listview);
		layout(g);
		assertEquals(7, history.getChildCount());
		touch(g, history.getChildAt(6), 5, 5, 5, 5);
		// ListView handles a tap through delayed posts, so the clock is advanced 300 ms before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("总分", shadowOf(g).getNextStartedActivity().getStringExtra("subject"));

		choose(g, R.id.layout_semester, 1, "2014-2015学年下学期");
		// After the semester switch, the exam label shows the new semester's 月考 instead of keeping
		// the old 期中考试.
		assertEquals("月考", text(g, R.id.tv_grade_type));
		assertEquals("108", cell(history, 0, R.id.tv2));
		// Choice 0 of the exam drop-down must now be 月考, so the drop-down follows the chosen
		// semester.
		choose(g, R.id.layout_grade_type, 0, "月考");
	}

	private static String exam(String term, String name, long time, String subject) {
		// Each object ends with a comma, so several can be joined, and the caller closes the array
		// with a last object that has no comma. Score 90 and standard score 500 are fixed.
		return "{\"年级学期\":\"" + term + "\",\"考试名称\":\"" + name + "\",\"考试结束时间\":" + time
				+ ",\"科目\":\"" + subject + "\",\"成绩\":90,\"班级标准分\":500},";
	}

	@Test
	public void examNamesFollowTheTermAndBadAnalysisCountsNothing() {
		// Calls DBoPtion directly, without opening any screen.
		DBoPtion db = new DBoPtion(RuntimeEnvironment.getApplication());
		// terms whose exams differ (the stand-in's two terms have the same two exams)
		String rows = "{\"value\":[" + exam("T1", "期中考试", 100, "语文") + exam("T1", "期中考试", 100, "数学")
				+ exam("T1", "期末考试", 200, "语文") + exam("T2", "月考", 300, "语文") + "{\"版本号\":4}]}";
		// T1 holds 期中考试 twice, once per subject, and 期末考试 once. The expected list has each name
		// once, in first-seen order.
		assertEquals(Arrays.asList("期中考试", "期末考试"), db.getexamname(rows, "T1"));
		assertEquals(Arrays.asList("月考"), db.getexamname(rows, "T2"));
		// An unknown term gives an empty list rather than null.
		assertTrue(db.getexamname(rows, "T9").isEmpty());
		// Text that is not JSON gives {0, 0}.
		assertArrayEquals(new int[] { 0, 0 }, db.getReultUp_("not json"));
	}
}
