package com.Belnolia.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.Belnolia.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.Player.Core.PlayerClient.NPC_D_MON_VENDOR_ID_HZXM;
import static com.Player.Core.PlayerClient.NPC_D_MON_VENDOR_ID_UMSP;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceRulesTest {
	@Test
	public void vendorIdFollowsTheUmid() {
		AddNodeThread t = new AddNodeThread(null, "", "", 1, "", "", 0);
		int h = NPC_D_MON_VENDOR_ID_HZXM, u = NPC_D_MON_VENDOR_ID_UMSP;
		assertArrayEquals(new int[] { h, h, h, h, u, u }, new int[] { t.vendorID("ab34567890123456"),
				t.vendorID("xm1"), t.vendorID("Xm1"), t.vendorID("xM1"), t.vendorID("XM1"),
				t.vendorID("ab34567890123456x") });
	}

	@Test
	public void compoundBitmapGrid() throws Exception {
		int[] colors = { Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN };
		File[] files = new File[6];
		for (int i = 0; i < 6; i++) {
			files[i] = File.createTempFile("cell", ".jpg");
			Bitmap bmp = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
			bmp.eraseColor(colors[i]);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(files[i]));
		}
		for (int n = 1; n <= 4; n++) {
			int w = Utility.THUMB_WIDTH / n, h = Utility.THUMB_HEIGHT / n;
			Bitmap bmp = Utility.compoundBitmap(files, files[0].getPath(), (n - 1) * (n - 1) + 1);
			Bitmap saved = BitmapFactory.decodeFile(files[0].getPath());
			assertEquals(w * n + "x" + h * n, saved.getWidth() + "x" + saved.getHeight());
			for (int c = 0; c < n * n; c++)
				assertEquals((c < 5 ? colors[c + 1] : 0) & 0x808080,
						bmp.getPixel(c % n * w + w / 2, c / n * h + h / 2) & 0x808080);
		}
	}
}
