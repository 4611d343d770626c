/*
 * Robolectric tests of the main screen that a freshly registered user reaches after logging in.
 * setUp resets Flow and the static photo and video flags, grants permissions, and walks from the
 * logo screen through login into AcMain, so every test starts on the home page. The helpers click
 * a view or a side-menu row and then call Flow.idle before anything is checked. PAGES maps menu
 * positions 0 to 5 to fragment classes, and the tests use positions 6 and 7 for logout and exit.
 */
package com.Belnolia;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.Belnolia.fragment.FgHomePage;
import com.Belnolia.fragment.FgListManagerNew;
import com.Belnolia.fragment.FgLocalPhoto;
import com.Belnolia.fragment.FgLocalVideo;
import com.Belnolia.fragment.FgSettings;
import com.Belnolia.fragment.FgVersion;
import com.Belnolia.utils.StreamData;
import com.unidenProseries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * Indexed by menu position, since pick(i) is expected to show PAGES[i], so this order must
	 * match the side menu's rows.
	 */
	static final Class<?>[] PAGES = { FgHomePage.class, FgListManagerNew.class, FgLocalPhoto.class,
			FgLocalVideo.class, FgVersion.class, FgSettings.class };
	AcMain main;

	@Before
	public void setUp() {
		// These flags are static and outlive each activity, so they are cleared to stop one test's
		// snapshot or recording state from reaching the next.
		FgLocalPhoto.isSnap = FgLocalVideo.isRecord = false;
		Flow.freshStart();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
		Robolectric.setupActivity(AcLogo.class);
		AcLogin login = Flow.loginScreen(null);
		Flow.type(login, R.id.etUser, Flow.newUser());
		Flow.type(login, R.id.etPwd, Flow.PASSWORD);
		// Both options are turned on before login, and logoutSkipsAutoLogin later relies on
		// auto-login having been chosen here.
		login.findViewById(R.id.btnRePwd).performClick();
		login.findViewById(R.id.btnAutoLogin).performClick();
		login.findViewById(R.id.btnLogin).performClick();
		// Work posted by the login click runs here, so this has to come before Flow.next looks for
		// AcMain.
		Flow.idle();
		main = Flow.next(login, AcMain.class);
	}

	private Class<?> page() {
		// Compared by identity with PAGES entries, so a subclass of a page would fail assertSame.
		return main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass();
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		Flow.idle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private boolean menuShown() {
		return main.findViewById(R.id.menu_list).isShown();
	}

	private void pick(int position) {
		((ListView) main.findViewById(R.id.menu_list)).performItemClick(null, position, position);
		Flow.idle();
	}

	@Test
	public void homeButtonsOpenPages() {
		int[] buttons = { R.id.tvDevlist, R.id.tvSnapshot, R.id.tvPlayback, R.id.tvSupport, R.id.tvSettings };
		for (int i = 0; i < buttons.length; i++) {
			click(buttons[i]);
			// Button i opens PAGES[i + 1]. For example, tvDevlist at i = 0 opens FgListManagerNew,
			// and pick(0) then returns home, where the next button is.
			assertSame(PAGES[i + 1], page());
			pick(0);
		}
		click(R.id.tvDevlist);
		// From the device list, menu_btn leads back to the home page, whose imgSupport and
		// tvSocial are used next.
		click(R.id.menu_btn);
		assertSame(PAGES[0], page());
		click(R.id.imgSupport);
		Intent site = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.camera-vendor.example", site.getDataString());
		click(R.id.tvSocial);
		AcSocial social = Flow.next(main, AcSocial.class);
		// The social page's WebView loads the same address that imgSupport opens outside the app.
		assertEquals(site.getDataString(), shadowOf((WebView) social.findViewById(R.id.webview)).getLastLoadedUrl());
		social.findViewById(R.id.back_btn).performClick();
		assertTrue(social.isFinishing());
	}

	@Test
	public void menuOpensOnEachPageAndSwitches() {
		// Each pass picks from the menu that the previous pass opened, checking on every page that
		// picking hides the menu and menu_btn shows it again.
		for (int i = PAGES.length - 1; i >= 0; i--) {
			pick(i);
			assertSame(PAGES[i], page());
			assertFalse(menuShown());
			click(R.id.menu_btn);
			assertTrue(menuShown());
		}
	}

	@Test
	public void pickingTheShownPageKeepsIt() {
		click(R.id.menu_btn);
		pick(0);
		assertSame(PAGES[0], page());
		assertTrue(main.findViewById(R.id.menu_btn).isShown());
		assertFalse(menuShown());
	}

	@Test
	public void logoutSkipsAutoLogin() {
		pick(6);
		AcLogin login = Flow.next(main, AcLogin.class);
		// Even though auto-login was chosen in setUp, the login screen reached by logout starts
		// nothing on its own.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void exitEndsTheApp() {
		pick(7);
		assertTrue(main.isFinishing());
		// Exit both finishes the activity and kills the process, which ShadowProcess records.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void settingsAreKept() {
		int[] choices = { R.id.rg_1, R.id.rg_smooth, R.id.rg_talk2 };
		click(R.id.tvSettings);
		for (int id : choices)
			click(id);
		click(R.id.ll_ptzStep);
		ListView steps = ShadowAlertDialog.getLatestAlertDialog().getListView();
		// The step dialog offers 10 rows, and row 9 is shown afterwards as "10".
		assertEquals(10, steps.getCount());
		steps.performItemClick(null, 9, 9);
		// A new AcMain has no views from the old one, so the checks below pass only if the choices
		// were stored.
		main = Robolectric.setupActivity(AcMain.class);
		click(R.id.tvSettings);
		for (int id : choices)
			assertTrue(((RadioButton) main.findViewById(id)).isChecked());
		assertEquals("10", text(R.id.tv_step));
	}

	@Test
	public void aboutShowsVersionAndServer() {
		click(R.id.tvSupport);
		assertEquals("Version  v1.0.0", text(R.id.version));
		assertEquals("Ser:" + StreamData.WebAddress + ",0", text(R.id.server));
	}
}
