/*
 * Robolectric tests of the account screens reached from the login screen: register, change
 * password, forget password and the access-point list. Each test begins with Flow.freshStart and
 * the login screen. open clicks a login button and passes the expected screen class to Flow.next.
 * fill types into a shared list of field ids, ok presses the confirm button and checks the toast,
 * and logIn submits the credentials. A successful login is shown by AcMain coming next.
 */
package com.Belnolia;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ListView;

import com.unidenProseries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private AcLogin login;

	@Before
	public void setUp() {
		Flow.freshStart();
		login = Flow.loginScreen(null);
	}

	private <T extends Activity> T open(int button, Class<T> type) {
		login.findViewById(button).performClick();
		return Flow.next(login, type);
	}

	private void fill(Activity screen, String... texts) {
		// Positions stand for user, password, repeated password, mail and old password. A null
		// skips a field and leaves its earlier text.
		int[] ids = { R.id.etUser, R.id.etPwd, R.id.etPwd2, R.id.etEmail, R.id.etOldPwd };
		for (int i = 0; i < texts.length; i++)
			if (texts[i] != null)
				Flow.type(screen, ids[i], texts[i]);
	}

	private void ok(Activity screen, int message) {
		screen.findViewById(R.id.btnOk).performClick();
		Flow.idle();
		// The toast is compared only after Flow.idle, so any pending work has run first.
		assertEquals(screen.getString(message), Flow.toast());
	}

	private void logIn(String user, String password) {
		Flow.type(login, R.id.etUser, user);
		Flow.type(login, R.id.etPwd, password);
		login.findViewById(R.id.btnLogin).performClick();
		Flow.idle();
	}

	@Test
	public void registeredAccountLogsIn() {
		// The nanoTime suffix gives the new account a different name on each run.
		String user = "new" + System.nanoTime();
		AcRegister register = open(R.id.btnReg, AcRegister.class);
		fill(register, user, "pw1", "pw1", "a@mail.example");
		ok(register, R.string.register_ok);
		assertTrue(register.isFinishing());
		logIn(user, "pw1");
		Flow.next(login, AcMain.class);
	}

	@Test
	public void registerRefusals() {
		AcRegister register = open(R.id.btnReg, AcRegister.class);
		ok(register, R.string.fill_all);
		fill(register, Flow.newUser(), "pw1", "pw2", "a@mail.example");
		ok(register, R.string.password_differ);
		// Only the repeat field changes, so the passwords now match. The name from Flow.newUser is
		// then expected to be refused as taken.
		fill(register, null, null, "pw1");
		ok(register, R.string.user_exists);
		register.findViewById(R.id.btn_back).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void changedPasswordReplacesTheOld() {
		String user = Flow.newUser();
		AcChangPassword change = open(R.id.btnPwd, AcChangPassword.class);
		// Arguments are the user, the new password twice, no mail, and Flow.PASSWORD as the old
		// password.
		fill(change, user, "pw2", "pw2", null, Flow.PASSWORD);
		ok(change, R.string.password_changed);
		logIn(user, Flow.PASSWORD);
		// After the change, the old password gets the wrong-password message.
		assertEquals(login.getString(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR), Flow.toast());
		logIn(user, "pw2");
		Flow.next(login, AcMain.class);
	}

	@Test
	public void forgetResetsWithTheAccountsMail() {
		String user = Flow.newUser();
		Flow.type(login, R.id.etUser, user);
		AcForgetPassword forget = open(R.id.btn_Forget, AcForgetPassword.class);
		// The user name typed on the login screen carries over to the forget screen.
		assertEquals(user, ((EditText) forget.findViewById(R.id.etUser)).getText().toString());
		fill(forget, null, null, null, user + "@mail.example");
		ok(forget, R.string.reset_sent);
	}

	@Test
	public void apListOpensBeforeAScanAndShowsIt() {
		AcApList list = open(R.id.btn_AP, AcApList.class);
		ListView view = (ListView) list.findViewById(R.id.lvAp);
		// Before any scan, the list is empty and a no-AP toast shows.
		assertEquals(0, view.getCount());
		assertEquals(list.getString(R.string.no_ap), Flow.toast());
		WifiManager wifi = (WifiManager) login.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		ScanResult ap = new ScanResult();
		ap.SSID = "home";
		ap.level = -40;
		// Sets the scan results that the refresh button then reads.
		shadowOf(wifi).setScanResults(Arrays.asList(ap));
		list.findViewById(R.id.btn_refresh).performClick();
		// Each row reads as the SSID, two spaces, then the level in dBm.
		assertEquals("home  -40 dBm", view.getAdapter().getItem(0));
	}
}
