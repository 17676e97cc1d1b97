/*
 * Robolectric tests that drive the login and register screens as a user would, by typing into
 * fields and pressing buttons or calling the handlers, then checking toasts, started activities,
 * SharedPreferences and database rows. Results that arrive later are awaited with waitUntil before
 * asserting; PHONE, smsCode and rows come from AppTestSupport. Login is covered for the
 * first-start layout, the shortcut when an account is saved, a full SMS login and its refusals;
 * registration for success, empty fields, refusals by the school and chat-server name errors.
 */
package com.bririzo.ecloundmome_ku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririzo.ecloundmome_st.R;
import com.bririzo.ecloundmome_st.testsupport.AppTestSupport;
import com.easemob.chat.EMChatManager;
import com.quavotra.communication.DemoApplication;
import com.quavotra.databases.DBoPtion;
import com.quavotra.enang.Usernameinfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, SMS login and registration. */
public class LoginRegisterTest extends AppTestSupport {

	/**
	 * Casts, so the id must belong to an EditText.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Only the most recent toast is visible, so each toast assertion must follow the action that
	 * raised it.
	 */
	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private LogingActivity launch() {
		// setup runs create, start and resume, so the screen is fully shown before the test acts.
		return Robolectric.buildActivity(LogingActivity.class).setup().get();
	}

	/** Phone typed and code button pressed on the login screen. */
	private LogingActivity requestCode(String phone) throws Exception {
		return requestCode(launch(), phone);
	}

	/**
	 * Types the phone into the verification field and presses the send-code button.
	 */
	private LogingActivity requestCode(LogingActivity a, String phone) throws Exception {
		type(a, R.id.vv_yanzhengshoujihao, phone);
		a.findViewById(R.id.ss_yanzheng).performClick();
		return a;
	}

	@Test
	public void firstStartShowsPhoneAndCodeRows() {
		LogingActivity a = launch();
		// The application must be DemoApplication, since getInstance and DemoHXSDKHelper rely on
		// its onCreate.
		assertTrue(RuntimeEnvironment.getApplication() instanceof DemoApplication);
		assertEquals(View.VISIBLE, a.findViewById(R.id.vv_yanzaheng).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.xuexiaodangan).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.inputyanzheng).getVisibility());
	}

	@Test
	public void signedInStartGoesStraightToMain() {
		Context app = RuntimeEnvironment.getApplication();
		// Both the yxq login flag and the saved chat username and password are set before launch;
		// the test expects the login screen to start MainActivity and finish.
		app.getSharedPreferences("yxq", Context.MODE_PRIVATE).edit().putString("loging", "已登陆").commit();
		DemoApplication.getInstance().setUserName("zhangsan");
		DemoApplication.getInstance().setPassword("pw");
		LogingActivity a = launch();
		assertEquals(MainActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void loginWithSmsCodeOpensMainAndSavesAccount() throws Exception {
		// The chat account must exist beforehand so that the login with these credentials
		// succeeds.
		EMChatManager.getInstance().createAccountOnServer("zhangsan", "pw123");
		// the register screen opened from the login screen and closed again
		LogingActivity login = launch();
		login.findViewById(R.id.vv_regs).performClick();
		// Opens the register screen from the login screen's intent and destroys it again, so the
		// login that follows runs after that screen's lifecycle has ended.
		Robolectric.buildActivity(RegsingActivity.class, shadowOf(login).getNextStartedActivity()).setup().destroy();
		final LogingActivity a = requestCode(login, PHONE);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The test waits for LogingActivity.isok and for two ResultDB rows before using
				// the code.
				return LogingActivity.isok && rows("select count(*) from ResultDB") == 2;
			}
		});
		// The button must show the resend countdown once the code has been requested.
		assertTrue(((TextView) a.findViewById(R.id.ss_yanzheng)).getText().toString().endsWith("秒后重新发送"));
		// The student record stored through DBoPtion must carry the expected name.
		assertEquals("张三", new DBoPtion(a).getselfinfo().getName());
		type(a, R.id.vv_username, "zhangsan");
		type(a, R.id.vv_passward, "pw123");
		type(a, R.id.vv_inputyanzheng, smsCode(PHONE));
		// Calls the login handler directly, passing a null view.
		a.loging(null);
		ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.Is_landing), shadowOf(pd).getMessage());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		assertEquals(MainActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("zhangsan", DemoApplication.getInstance().getUserName());
		// A successful login must leave the username saved, three contacts in ContactDB and the
		// yxq flag written.
		assertEquals(3, rows("select count(*) from ContactDB"));
		assertEquals("已登陆", a.getSharedPreferences("yxq", Context.MODE_PRIVATE).getString("loging", null));
	}

	@Test
	public void loginRefusals() throws Exception {
		// A seven-digit number is refused before any code is sent.
		LogingActivity a = requestCode("1380000");
		assertEquals("请输入正确的手机号!", toast());
		// Each call fills one more field, so the refusals come in order: username, then password,
		// then code.
		a.loging(null);
		assertEquals(a.getString(R.string.User_name_cannot_be_empty), toast());
		type(a, R.id.vv_username, "zhangsan");
		a.loging(null);
		assertEquals(a.getString(R.string.Password_cannot_be_empty), toast());
		type(a, R.id.vv_passward, "pw123");
		type(a, R.id.vv_yanzhengshoujihao, PHONE);
		a.loging(null);
		assertEquals("验证码不能为空!", toast());

		// a phone the school does not know never passes, even with the right code
		a = requestCode("13900000000");
		// Short pause before polling for the code sent to the unknown phone.
		Thread.sleep(300);
		waitUntil(() -> smsCode("13900000000") != null);
		type(a, R.id.vv_username, "zhangsan");
		type(a, R.id.vv_passward, "pw123");
		type(a, R.id.vv_inputyanzheng, smsCode("13900000000"));
		a.loging(null);
		// The refusal comes at once; the later code-correct toast still must not start any screen.
		assertEquals("你未通过验证,可能是网络问题或未注册!", toast());
		waitUntil(() -> "验证码正确!".equals(toast()));
		assertNull(shadowOf(a).getNextStartedActivity());

		// a wrong code
		a = requestCode(PHONE);
		waitUntil(() -> LogingActivity.isok);
		type(a, R.id.vv_username, "zhangsan");
		type(a, R.id.vv_passward, "pw123");
		// A code that does not match the one sent must end in the wrong-code toast.
		type(a, R.id.vv_inputyanzheng, "0000");
		a.loging(null);
		waitUntil(() -> "验证码错误".equals(toast()));
	}

	/**
	 * Opens the register screen through the login screen's button, so the intent is the one the
	 * app builds.
	 */
	private RegsingActivity openRegister(String user, String pwd, String phone) {
		LogingActivity login = launch();
		login.findViewById(R.id.vv_regs).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		RegsingActivity a = Robolectric.buildActivity(RegsingActivity.class, intent).setup().get();
		type(a, R.id.ss_username, user);
		type(a, R.id.ss_passward, pwd);
		type(a, R.id.ss_phonenumbertext, phone);
		return a;
	}

	@Test
	public void registerCreatesChatAccountAndStoresOwnStudent() throws Exception {
		final RegsingActivity a = openRegister("lisi", "pw456", "13800000002");
		a.findViewById(R.id.yanzheng_ss).performClick();
		// The second press on the same button is made only once isReg holds, before the SMS code
		// is typed.
		waitUntil(() -> a.isReg);
		a.findViewById(R.id.yanzheng_ss).performClick();
		type(a, R.id.ss_yanzheng, smsCode("13800000002"));
		a.findViewById(R.id.ss_button).performClick();
		// Success is awaited through the saved username, then the toast and the stored student
		// record are checked.
		waitUntil(() -> "lisi".equals(DemoApplication.getInstance().getUserName()));
		assertEquals(a.getString(R.string.Registered_successfully), toast());
		Usernameinfo self = new DBoPtion(a).getselfinfo();
		assertEquals("李四", self.getName());
		assertEquals("13800000002", self.getPhone());
		final boolean[] ok = new boolean[1];
		EMChatManager.getInstance().login("lisi", "pw456", new com.easemob.EMCallBack() {
			public void onSuccess() { ok[0] = true; }
			public void onError(int code, String message) {}
			public void onProgress(int progress, String status) {}
		});
		// The test expects the callback to run before login returns, so the new account must
		// accept its password at once.
		assertTrue(ok[0]);
	}

	/**
	 * Presses the verify button and expects the given toast with isReg still false.
	 */
	private void refusedBySchool(String user, String phone, final String message) throws Exception {
		RegsingActivity a = openRegister(user, "pw", phone);
		a.findViewById(R.id.yanzheng_ss).performClick();
		waitUntil(() -> message.equals(toast()));
		assertTrue(!a.isReg);
	}

	@Test
	public void registerRefusals() throws Exception {
		// Empty fields are checked in order: username, password, phone, each with its own toast.
		RegsingActivity a = openRegister("", "pw", "13800000002");
		a.findViewById(R.id.yanzheng_ss).performClick();
		assertEquals("用户名不能为空，请输入用户名!", toast());
		type(a, R.id.ss_username, "u");
		type(a, R.id.ss_passward, "");
		a.findViewById(R.id.yanzheng_ss).performClick();
		assertEquals("密码不能为空，请输入密码!", toast());
		type(a, R.id.ss_passward, "p");
		type(a, R.id.ss_phonenumbertext, "");
		a.findViewById(R.id.yanzheng_ss).performClick();
		assertEquals("手机号不能为空，请输入手机号!", toast());

		// Four school refusals: unknown phone, phone already registered, blocked phone, and a
		// taken username with an otherwise acceptable phone.
		refusedBySchool("new1", "13900000000", "该电话号码无法注册!");
		refusedBySchool("new2", PHONE, "该电话号码已被注册!");
		refusedBySchool("new3", "13800000003", "该电话号码在学校系统中被封停!");
		refusedBySchool("zhangsan", "13800000002", "用户名已存在，请用其它的用户名!");

		// details changed after the school accepted them go to the school again
		final RegsingActivity b = openRegister("lisi", "pw456", "13800000002");
		b.findViewById(R.id.yanzheng_ss).performClick();
		waitUntil(() -> b.isReg);
		// Changing the username after acceptance must send the details again; the test expects the
		// already-registered toast and isReg back at false.
		type(b, R.id.ss_username, "lisi2");
		b.findViewById(R.id.yanzheng_ss).performClick();
		waitUntil(() -> "该电话号码已被注册!".equals(toast()));
		assertFalse(b.isReg);
	}

	@Test
	public void registerTakenOrIllegalChatName() throws Exception {
		// Creates the name on the chat server first, so that registering it hits the user-exists
		// error.
		EMChatManager.getInstance().createAccountOnServer("wangwu", "x");
		RegsingActivity a = openRegister("wangwu", "pw", "13800000002");
		type(a, R.id.ss_yanzheng, "1234");
		// Calls regsing directly with a typed code, so the chat server's answer is tested without
		// going through the school.
		a.regsing();
		waitUntil(() -> a.getString(R.string.User_already_exists).equals(toast()));
		// A name with a space and non-ASCII letters must give the illegal-name toast.
		type(a, R.id.ss_username, "王 五");
		a.regsing();
		waitUntil(() -> a.getString(R.string.illegal_user_name).equals(toast()));
	}
}
