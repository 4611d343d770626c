/*
 * Checks the splash screen's permission handling and the login screen's outcomes for a newly
 * registered account. setUp registers a user, clears any saved login and releases the client, then
 * opens a login screen. start() builds the splash and answers its permission request, after which
 * Flow.next() confirms which screen was launched; says() compares the latest toast with a string
 * resource.
 */
package com.Belnolia;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Message;
import android.provider.Settings;

import com.Belnolia.entity.Config;
import com.Belnolia.entity.PlayNode;
import com.Belnolia.utils.CommonData;
import com.Belnolia.utils.LocalFile;
import com.Belnolia.utils.StreamData;
import com.Player.web.response.ResponseCommon;
import com.Player.web.websocket.ClientCore;
import com.qq.xgdemo.receiver.AlarmUtils;
import com.unidenProseries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	/**
	 * start() asserts the splash requests exactly these, in this order.
	 */
	private static final String[] PERMS = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA };
	private final ClientCore core = ClientCore.getInstance();
	private String user;
	private AcLogin login;
	private AcLogo logo;

	@Before
	public void setUp() {
		// Registered first; freshStart then clears saved login and releases the client, so each
		// test begins logged out.
		user = Flow.newUser();
		Flow.freshStart();
		core.setupHost(null, null, 0, null, 0, null, null, null, null);
		login = Flow.loginScreen(null);
	}

	private void start(boolean allow) {
		logo = Robolectric.setupActivity(AcLogo.class);
		assertArrayEquals(PERMS, shadowOf(logo).getLastRequestedPermission().requestedPermissions);
		// Drops anything started during setup, so next() later sees only what follows the
		// permission answer.
		shadowOf(logo).clearNextStartedActivities();
		if (allow)
			shadowOf(logo.getApplication()).grantPermissions(PERMS);
		int r = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
		logo.onRequestPermissionsResult(0x100, PERMS, new int[] { r, r, r });
	}

	private void submit(String password) {
		Flow.type(login, R.id.etUser, user);
		Flow.type(login, R.id.etPwd, password);
		login.findViewById(R.id.btnLogin).performClick();
		Flow.idle();
	}

	private void says(int message) {
		assertEquals(login.getString(message), Flow.toast());
	}

	@Test
	public void startOpensLoginAfterDelay() throws Exception {
		start(true);
		// Nothing starts within 1000 ms; after 2000 ms more, 3000 in total, the login screen
		// opens.
		Flow.run(1000);
		assertNull(shadowOf(logo).getNextStartedActivity());
		assertNull(Flow.toast());
		Flow.run(2000);
		Flow.next(logo, AcLogin.class);
	}

	@Test
	public void startGoesToMainWhenLoggedIn() {
		core.loginServerAtUserId(null, user, Flow.PASSWORD, null);
		start(true);
		Flow.next(logo, AcMain.class);
	}

	@Test
	public void startRefusedSaysSoAndCloses() {
		// With a rationale for each permission, a refusal shows the denied toast and closes the
		// splash.
		for (String p : PERMS)
			shadowOf(login.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
		start(false);
		says(R.string.permissions_denied);
		assertTrue(logo.isFinishing());
	}

	@Test
	public void startRefusedForGoodGoesBySettings() throws Exception {
		// Without a rationale, the refusal keeps the splash open with a dialog whose positive
		// button opens this app's settings for a result.
		start(false);
		assertFalse(logo.isFinishing());
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Flow.idle();
		Intent settings = shadowOf(logo).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		shadowOf(logo.getApplication()).grantPermissions(PERMS);
		shadowOf(logo).receiveResult(settings, 0, null);
		Flow.run(3000);
		Flow.next(logo, AcLogin.class);
	}

	@Test
	public void startPartlyRefusedForGoodGoesBySettings() {
		logo = Robolectric.setupActivity(AcLogo.class);
		// Denying only the first permission is enough to show the settings dialog.
		shadowOf(logo.getApplication()).grantPermissions(PERMS[1], PERMS[2]);
		logo.onRequestPermissionsResult(0x100, PERMS, new int[] { PackageManager.PERMISSION_DENIED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		assertFalse(logo.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
	}

	@Test
	public void loginStoresDevicesAndStartsPush() throws Exception {
		core.loginServerAtUserId(null, user, Flow.PASSWORD, null);
		core.addNodeInfo("dvr", "0", 1, 0, 0, "", "cam.local", 80, "admin", "", 2, 2, 0, 0, 0, null);
		// The device is added under a session that is then released, so the login screen must log
		// in again to fetch it.
		core.RelaseClient();
		AlarmUtils.openPush(login);
		submit(Flow.PASSWORD);
		AcMain main = Flow.next(login, AcMain.class);
		List<PlayNode> nodes = ((AppMain) main.getApplication()).getNodeList();
		assertEquals(3, nodes.size());
		assertEquals(2, CommonData.GetAllDvr(nodes).get(0).getChildrenCount());
		assertTrue(Config.UserImageDir.endsWith("/" + user + "/image/"));
		assertFalse(LocalFile.readFile(StreamData.ConfigXmlname).contains(Flow.PASSWORD));
		assertEquals(PushService.class.getName(),
				shadowOf(main.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void failuresSayWhyAndStay() {
		submit("");
		says(R.string.Enter_LoginPassword);
		submit("wrong");
		says(R.string.NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
		// A 503 reply is passed to loginResult directly, without pressing the button.
		login.loginResult(Message.obtain(null, 503, new ResponseCommon(503)));
		says(R.string.NPC_D_MPI_MON_ERROR_EXEC_ORDER_CALL_FAIL);
		// With no active network, the right password still gives the network error.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		submit(Flow.PASSWORD);
		says(R.string.net_error);
		user = "";
		submit(Flow.PASSWORD);
		says(R.string.Enter_LoginName);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void localModeOpensLocalDevices() {
		core.getNodeList(true, "", 0, 0, null);
		// A device named after the user is added and the client released; local mode then lists it
		// as the last node.
		core.addNodeInfo(user, "0", 1, 0, 0, "", "cam.local", 80, "admin", "", 0, 0, 0, 0, 0, null);
		core.RelaseClient();
		login.findViewById(R.id.btnLocal).performClick();
		Flow.idle();
		List<PlayNode> nodes = ((AppMain) Flow.next(login, AcMain.class).getApplication()).getNodeList();
		assertEquals(user, nodes.get(nodes.size() - 1).node.sNodeName);
	}

	@Test
	public void autoLoginUnlessLoggedOut() {
		login.cbRemeber.setChecked(true);
		login.cbAuto.setChecked(true);
		submit(Flow.PASSWORD);
		Flow.next(login, AcMain.class);
		// The Logout extra stops auto login but still fills the remembered password and keeps auto
		// checked.
		AcLogin out = Flow.loginScreen(new Intent().putExtra("Logout", true));
		assertNull(shadowOf(out).getNextStartedActivity());
		assertEquals(Flow.PASSWORD, out.editPassword.getText().toString());
		assertTrue(out.cbAuto.isChecked());
		// A plain login screen afterwards logs in by itself and opens the main screen.
		Flow.next(Flow.loginScreen(null), AcMain.class);
	}
}
