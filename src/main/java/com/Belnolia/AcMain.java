/*
 * Hosts one page at a time in content_frame, behind a sliding menu whose items are the pages
 * followed by Logout and Exit. Pages are built on first use and kept in the pages array, so
 * returning to a page reuses the same fragment. fragmentTransaction is the entry other code uses
 * to switch pages, and it also sets isChooseToPlay, which the menu's own clicks clear.
 */
package com.Belnolia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.Belnolia.fragment.FgHomePage;
import com.Belnolia.fragment.FgListManagerNew;
import com.Belnolia.fragment.FgLocalPhoto;
import com.Belnolia.fragment.FgLocalVideo;
import com.Belnolia.fragment.FgSettings;
import com.Belnolia.fragment.FgVersion;
import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.Belnolia.slidingmenu.lib.app.SlidingFragmentActivity;
import com.Belnolia.thread.ExitThread;
import com.unidenProseries.R;

/**
 * The main screen: one page at a time, and the sliding menu that lists them, with Logout and
 * Exit.
 */
public class AcMain extends SlidingFragmentActivity implements AdapterView.OnItemClickListener {
	/** Set when the home page opened a page, so that the device list's menu button leads home. */
	public static boolean isChooseToPlay;
	/**
	 * Menu positions 0 to 5 are pages, and LOGOUT and EXIT sit right after them, so menu_items
	 * must list its entries in that order.
	 */
	private static final int PAGES = 6;
	private static final int LOGOUT = 6;
	private static final int EXIT = 7;
	private final Fragment[] pages = new Fragment[PAGES];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_main);
		setBehindContentView(R.layout.menu_frame);
		ListView menu = (ListView) findViewById(R.id.menu_list);
		menu.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.menu_items)));
		menu.setOnItemClickListener(this);
		fragmentTransaction(0);
	}

	/** Shows page index (0 home, 1 devices, 2 photos, 3 videos, 4 support, 5 settings). */
	public void fragmentTransaction(int index) {
		// For example, fragmentTransaction(1) opens the device list with isChooseToPlay true,
		// while 0 leaves it false.
		isChooseToPlay = index != 0;
		showPage(index);
	}

	private void showPage(int index) {
		if (pages[index] == null)
			pages[index] = createPage(index);
		// A page that is already attached is not replaced again; in every case the menu is closed
		// to show the content.
		if (!pages[index].isAdded())
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, pages[index]).commit();
		getSlidingMenu().showContent();
	}

	private Fragment createPage(int index) {
		// Every page is handed the activity's SlidingMenu through setSm; any index outside 1 to 5
		// builds the home page.
		SlidingMenu sm = getSlidingMenu();
		switch (index) {
		case 1:
			FgListManagerNew list = new FgListManagerNew();
			list.setSm(sm);
			return list;
		case 2:
			FgLocalPhoto photo = new FgLocalPhoto();
			photo.setSm(sm);
			return photo;
		case 3:
			FgLocalVideo video = new FgLocalVideo();
			video.setSm(sm);
			return video;
		case 4:
			FgVersion version = new FgVersion();
			version.setSm(sm);
			return version;
		case 5:
			FgSettings settings = new FgSettings();
			settings.setSm(sm);
			return settings;
		default:
			FgHomePage home = new FgHomePage();
			home.setSm(sm);
			return home;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		isChooseToPlay = false;
		// Logout and Exit both run ExitThread and differ only in its second argument: false for
		// position 6 and true for 7.
		if (position == LOGOUT)
			new ExitThread(this, false).execute();
		else if (position == EXIT)
			new ExitThread(this, true).execute();
		else
			showPage(position);
	}
}
