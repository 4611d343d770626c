/*
 * Shows a fixed web page in a WebView; the back button finishes the screen.
 */
package com.Belnolia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.unidenProseries.R;

/**
 * The home page's Social: the vendor's site in a WebView, with a back button.
 */
public class AcSocial extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_social);
		findViewById(R.id.back_btn).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webview);
		// With a WebViewClient set, links open inside this WebView instead of being handed to a
		// browser app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://www.camera-vendor.example");
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
