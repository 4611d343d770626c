package com.Belnolia.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds a menu behind the content. Showing the menu slides the content aside and shows the menu
 * beside it; showing the content slides it back over the menu.
 */
public class SlidingMenu extends FrameLayout {
	/** Share of the width that the menu takes when shown. */
	private static final float MENU_SHARE = 0.75f;
	private final FrameLayout behind;
	private final FrameLayout above;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		above = new FrameLayout(context);
		// behind is added first, so above draws over it.
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Hidden until showMenu, so the menu takes no touches while closed.
		behind.setVisibility(View.INVISIBLE);
	}

	public void setMenu(View view, ViewGroup.LayoutParams params) {
		behind.removeAllViews();
		behind.addView(view, params);
	}

	public void setContent(View view, ViewGroup.LayoutParams params) {
		above.removeAllViews();
		above.addView(view, params);
	}

	public void showMenu() {
		menuShowing = true;
		behind.setVisibility(View.VISIBLE);
		// getWidth() is 0 before the first layout, so the content doesn't move then; onSizeChanged
		// catches up.
		above.setTranslationX(getWidth() * MENU_SHARE);
	}

	public void showContent() {
		menuShowing = false;
		above.setTranslationX(0);
		behind.setVisibility(View.INVISIBLE);
	}

	public void toggle() {
		if (menuShowing)
			showContent();
		else
			showMenu();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// E.g. 1080 px wide gives the menu 810 px, the same offset the content slides by.
		behind.getLayoutParams().width = (int) (w * MENU_SHARE);
		behind.requestLayout();
		if (menuShowing)
			above.setTranslationX(w * MENU_SHARE);
	}
}
