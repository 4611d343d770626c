package com.Belnolia.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.Belnolia.slidingmenu.lib.SlidingMenu;

/**
 * Contract for an Activity that hosts a SlidingMenu: the behind view is the menu layer, and
 * toggle, showMenu, showSecondaryMenu and showContent drive its open state.
 */
public interface SlidingActivityBase {

	/**
	 * Set the content to an explicit view. This view is placed directly into
	 * the SlidingMenu as the content view.
	 * 
	 * @param view
	 *            The desired content to display.
	 */
	public abstract void setBehindContentView(View view);

	/**
	 * Set the content to an explicit view. This view is placed directly into
	 * the SlidingMenu as the content view.
	 * 
	 * @param view
	 *            The desired content to display.
	 * @param layoutParams
	 *            Layout parameters for the view.
	 */
	public abstract void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

	/**
	 * Set the content to an explicit view. This view is placed directly into
	 * the SlidingMenu as the content view.
	 * 
	 * @param layoutResID
	 *            The desired content to display.
	 */
	public abstract void setBehindContentView(int layoutResID);

	/**
	 * @return The SlidingMenu attached to this Activity
	 */
	public abstract SlidingMenu getSlidingMenu();

	/**
	 * Opens the slideMenu if closed, closes if opened
	 */
	public abstract void toggle();

	/**
	 * Opens the slideMenu
	 */
	public abstract void showMenu();

	/**
	 * Opens the secondary slideMenu
	 */
	public abstract void showSecondaryMenu();

	/**
	 * Closes the slideMenus
	 */
	public abstract void showContent();
	
	/**
	 * @param slidingActionBarEnabled false to disable sliding Actionbar.
	 */
	public abstract void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
	
}
