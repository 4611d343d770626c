/*
 * Serves a fixed array of views to a ViewPager, one page per view.
 */
package com.Belnolia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter over fixed pages.
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final View[] pages;

	public ViewPagerAdapter(View[] pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is the
		// match.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removing the view lets the pager add the same instance again when the page comes back.
		container.removeView((View) object);
	}
}
