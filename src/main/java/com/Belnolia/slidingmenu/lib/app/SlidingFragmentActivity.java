/*
 * Places an activity's content and its menu inside one SlidingMenu, which onCreate makes. Every
 * form of setContentView ends in the menu's content frame, and every form of setBehindContentView
 * ends in its menu frame. Both default to full-size layout params. The toggle, show and content
 * calls pass straight through to the SlidingMenu. Subclasses must call super.onCreate before
 * setting any view, because every setter uses slidingMenu.
 */
package com.Belnolia.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.Belnolia.slidingmenu.lib.SlidingMenu;

/**
 * A FragmentActivity whose content and menu live in one SlidingMenu.
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		// Calling super.setContentView puts the SlidingMenu itself on screen; this class's own
		// overrides would try to place it inside itself.
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with a null parent drops the root's layout params, so the MATCH_PARENT default
		// replaces them.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, LayoutParams params) {
		slidingMenu.setContent(view, params);
	}

	@Override
	public void setBehindContentView(View view) {
		setBehindContentView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		slidingMenu.setMenu(view, layoutParams);
	}

	@Override
	public void setBehindContentView(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void toggle() {
		slidingMenu.toggle();
	}

	@Override
	public void showMenu() {
		slidingMenu.showMenu();
	}

	/** This app has one menu. */
	@Override
	public void showSecondaryMenu() {
		slidingMenu.showMenu();
	}

	@Override
	public void showContent() {
		slidingMenu.showContent();
	}

	/** This app's screens have no action bar to slide. */
	@Override
	public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
	}
}
