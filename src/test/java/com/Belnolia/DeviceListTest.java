/*
 * Robolectric tests of the live device list in AcMain and of adding, editing and deleting devices.
 * setUp runs AsyncTasks inline, logs a new user into ClientCore and adds two devices. It writes
 * one thumbnail file for the first device, then shows the list fragment. rows flattens each row
 * into its name and channel count. open and save drive AcAddDevice and hand its result back to
 * AcMain. Each test then checks the rows or the started intents.
 */
package com.Belnolia;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.Belnolia.entity.Config;
import com.Player.Source.TFileListNode;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {
	private AcMain main;
	private ListView list;
	private Intent started;
	private String cam;

	@Before
	public void setUp() throws Exception {
		// Runs AsyncTask work on the calling thread, so loading finishes before the assertions.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		String user = Flow.newUser();
		ClientCore core = ClientCore.getInstance();
		core.loginServerAtUserId(null, user, Flow.PASSWORD, null);
		// The two devices differ in name, id and two numeric fields; rows() later shows them with
		// 2 and 0 channels.
		core.addNodeInfo("Cam", "0", 1, 2, 1, "xm1", null, 0, "", "", 2, 2, 0, 0, 0, null);
		core.addNodeInfo("Empty", "0", 1, 2, 1, "xm2", null, 0, "", "", 0, 0, 0, 0, 0, null);
		main = Flow.login(user);
		// Node 0 is the Cam device, and its id names its thumbnail folder.
		cam = ((AppMain) main.getApplication()).getNodeList().get(0).node.dwNodeId;
		new File(Config.ThumbDir + cam).mkdirs();
		// A 16 by 9 JPEG in ThumbDir/cam. The thumbnail built from it for a 2-channel device is a
		// 2 by 2 grid of 160-wide cells.
		Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90,
				new FileOutputStream(Config.ThumbDir + cam + "/1.jpg"));
		// Shows fragment 1; lvLive is looked up only after the idle.
		main.fragmentTransaction(1);
		Flow.idle();
		list = (ListView) main.findViewById(R.id.lvLive);
	}

	private View row(int i) {
		return list.getChildAt(i);
	}

	private String rows() {
		String s = "";
		for (int i = 0; i < list.getCount(); i++)
			s += ((TextView) row(i).findViewById(R.id.tvName)).getText() + " "
					+ ((TextView) row(i).findViewById(R.id.tvChannels)).getText() + "|";
		// Dropping the label leaves rows such as "Cam 2|".
		return s.replace("Channels: ", "");
	}

	@Test
	public void listShowsChannelsAndThumbnail() {
		assertEquals("Cam 2|Empty 0|", rows());
		ImageView thumb = (ImageView) row(0).findViewById(R.id.ivThumb);
		// 320 is the grid width: two cells of THUMB_WIDTH / 2.
		assertEquals(320, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
		thumb = (ImageView) row(1).findViewById(R.id.ivThumb);
		// A device with no thumbnail file shows the default drawable.
		assertEquals(R.drawable.thumb_default, shadowOf(thumb.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tapOpensLiveOrSaysNoDevice() {
		list.performItemClick(row(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The class name and dvrID are joined so that one assertion checks both.
		assertEquals(AcLive.class.getName() + cam, intent.getComponent().getClassName()
				+ intent.getIntExtra("dvrID", 0));
		// AcLive.childList is expected to hold Cam's two channels.
		assertEquals(2, AcLive.childList.size());
		list.performItemClick(row(1), 1, 1);
		// A device with no channels opens nothing and toasts No_device.
		assertEquals(main.getString(R.string.No_device), Flow.toast());
	}

	@Test
	public void longPressAsksThenDeletes() {
		// The long press brings up a dialog, and pressing its positive button deletes Cam.
		list.getOnItemLongClickListener().onItemLongClick(list, row(0), 0, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Flow.idle();
		assertEquals("Empty 0|", rows());
	}

	private AcAddDevice open(View button, String name) {
		button.performClick();
		// The intent is kept so that save can hand the result back to AcMain as the answer to this
		// request.
		started = shadowOf(main).peekNextStartedActivity();
		AcAddDevice add = Flow.next(main, AcAddDevice.class);
		Flow.type(add, R.id.etName, name);
		Flow.type(add, R.id.etChannels, "3");
		return add;
	}

	private void save(AcAddDevice add, String rows) {
		add.findViewById(R.id.btnSave).performClick();
		Flow.idle();
		assertEquals(AcAddDevice.RESULT_OK, shadowOf(add).getResultCode());
		// Once AcMain receives RESULT_OK and goes idle, the list must show the expected rows.
		shadowOf(main).receiveResult(started, AcAddDevice.RESULT_OK, null);
		Flow.idle();
		assertEquals(rows, rows());
	}

	@Test
	public void addByUmid() {
		AcAddDevice add = open(main.findViewById(R.id.btn_add), "Door");
		Flow.type(add, R.id.etUmid, "xm9");
		save(add, "Cam 2|Empty 0|Door 3|");
	}

	@Test
	public void addByAddress() {
		AcAddDevice add = open(main.findViewById(R.id.btn_add), "Door");
		add.findViewById(R.id.rbIp).performClick();
		Flow.type(add, R.id.etAddress, "cam.example");
		Flow.type(add, R.id.etPort, "34567");
		save(add, "Cam 2|Empty 0|Door 3|");
		TFileListNode n = ((AppMain) main.getApplication()).getNodeList().get(4).node;
		// A device added by address is expected to have conn mode 0, the typed address and port,
		// and vendor 2.
		assertEquals("0 cam.example:34567 2", n.iConnMode + " " + n.sIpaddr + ":" + n.usDevPort + " "
				+ n.usVendorId);
	}

	@Test
	public void editShowsTheChange() {
		AcAddDevice edit = open(row(0).findViewById(R.id.btnEdit), "Porch");
		// 3 was typed into the channels field, yet the row keeps 2 channels; only the name
		// changes.
		save(edit, "Porch 2|Empty 0|");
	}
}
