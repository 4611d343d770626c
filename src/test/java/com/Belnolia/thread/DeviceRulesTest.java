/*
 * Checks how AddNodeThread.vendorID picks a vendor id from a umid. A 16-character id, and ids
 * starting with "xm", "Xm" or "xM", get HZXM, while "XM1" and a 17-character id get UMSP.
 */
package com.Belnolia.thread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.Player.Core.PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
import static com.Player.Core.PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {
	@Test
	public void vendorIdFollowsTheUmid() {
		// Only vendorID is called, so the constructor gets null and empty values.
		AddNodeThread t = new AddNodeThread(null, "", "", 1, "", "", 0);
		int h = NPC_D_MON_VENDOR_ID_HZXM, u = NPC_D_MON_VENDOR_ID_UMSP;
		assertArrayEquals(new int[] { h, h, h, h, u, u }, new int[] { t.vendorID("ab34567890123456"),
				t.vendorID("xm1"), t.vendorID("Xm1"), t.vendorID("xM1"), t.vendorID("XM1"),
				t.vendorID("ab34567890123456x") });
	}
}
