/*
 * Runs the home screen: it inflates its layout once, sends seven tap targets to one click handler,
 * and stretches a logo bitmap to the screen width. onCreateView keeps the inflated view in a field
 * and detaches it from any earlier parent before returning it, so initViews and setScaledBitmap
 * run only on the first call. Taps call showMenu on the SlidingMenu given through setSm, open a
 * web page or AcSocial, or ask the hosting AcMain to switch fragments by index.
 */
package com.Belnolia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.Belnolia.AcMain;
import com.Belnolia.AcSocial;
import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.unidenProseries.R;

public class FgHomePage extends Fragment implements View.OnClickListener {

	View view;
	private SlidingMenu sm;
	private ImageView imgLogo;
	private AcMain main;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Because the view is kept in a field, coming back to this fragment reuses the same
		// hierarchy and listeners instead of inflating again.
		if (view == null) {
			view = inflater.inflate(R.layout.fg_homepage, container, false);
			initViews();
			setScaledBitmap();
		}
		// A reused view may still be attached to the container from an earlier call, and adding a
		// child that already has a parent throws, so it is removed first.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null) {
			p.removeView(view);
		}
		return view;
	}

	public SlidingMenu getSm() {
		return sm;
	}

	public void setSm(SlidingMenu sm) {
		this.sm = sm;
	}

	void initViews() {
		view.findViewById(R.id.menu_btn).setOnClickListener(this);
		view.findViewById(R.id.tvDevlist).setOnClickListener(this);
		view.findViewById(R.id.tvSnapshot).setOnClickListener(this);
		view.findViewById(R.id.tvPlayback).setOnClickListener(this);
		view.findViewById(R.id.tvSocial).setOnClickListener(this);
		view.findViewById(R.id.tvSettings).setOnClickListener(this);
		view.findViewById(R.id.tvSupport).setOnClickListener(this);
		imgLogo = (ImageView) view.findViewById(R.id.imgSupport);
		imgLogo.setOnClickListener(this);
		// This cast requires the hosting activity to be AcMain, otherwise it throws
		// ClassCastException; onClick relies on main for the fragment switches.
		main = (AcMain) getActivity();
	}

	void setScaledBitmap() {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_logo);
		int srcWidth = bitmap.getWidth();
		int srcHeight = bitmap.getHeight();
		int dstWidth = getScreenWidth();

		// The scale keeps the aspect ratio. For example, a 720x300 source on a 1080-pixel-wide
		// screen gives a ratio of 1.5 and a 1080x450 bitmap.
		float ratio = (float) dstWidth / srcWidth;
		int dstHeight = (int) (srcHeight * ratio);

		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth,
				dstHeight, false);
		imgLogo.setImageBitmap(scaledBitmap);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu_btn:
			// Until setSm has been called, the menu button does nothing.
			if (sm != null) {
				sm.showMenu();
			}
			break;
		case R.id.imgSupport:
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.camera-vendor.example")));
			break;
		case R.id.tvDevlist:
			main.fragmentTransaction(1);
			break;
		case R.id.tvSnapshot:
			main.fragmentTransaction(2);
			break;
		case R.id.tvPlayback:
			main.fragmentTransaction(3);
			break;
		case R.id.tvSocial:
			startActivity(new Intent(getActivity(), AcSocial.class));
			break;
		case R.id.tvSettings:
			main.fragmentTransaction(5);
			break;
		case R.id.tvSupport:
			// tvSupport maps to index 4 and tvSettings to 5, so the indices do not follow the
			// order of these cases.
			main.fragmentTransaction(4);
			break;
		default:
			break;
		}
	}

	/**
	 * This needs an attached activity, since getActivity is dereferenced, and it returns the width
	 * in pixels of the default display.
	 */
	public int getScreenWidth() {
		WindowManager wm = getActivity().getWindowManager();
		Display display = wm.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		return metrics.widthPixels;
	}
}
