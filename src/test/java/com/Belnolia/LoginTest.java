package com.Belnolia;

import com.unidenProseries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Test
	public void loginOpensMainWithTheDevices() {
		String user = Flow.newUser();
		AcMain main = Flow.login(user);
		assertTrue(main.getSlidingMenu() != null);
		assertEquals(0, ((AppMain) main.getApplication()).getNodeList().size());
	}
}
