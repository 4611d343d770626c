/*
 * Shows the app version, the server the client core currently uses, and a web page in an embedded
 * WebView, with a menu button that opens the sliding menu. All of it is set up once in findView
 * when the cached root view is first inflated. Links followed inside the page stay in the same
 * WebView.
 */
package com.Belnolia.fragment;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Belnolia.slidingmenu.lib.SlidingMenu;
import com.Player.web.websocket.ClientCore;
import com.unidenProseries.R;

public class FgVersion extends Fragment{
	
	private TextView version;
	private SlidingMenu sm;
	private ImageButton btnMenu;

	public SlidingMenu getSm() {
		return sm;
	}

	public void setSm(SlidingMenu sm) {
		this.sm = sm;
	}

	private WebView webView;
	
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once; later calls reattach the same view, so the page is not reloaded.
		if (view == null) {
			view = inflater.inflate(R.layout.fg_version, container, false);

			findView();
		}

		// 缓存的rootView需要判断是否已经被加过parent.
		// 如果有parent需要从parent删除要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}

		return view;

	}

	private void findView() {
		version = (TextView) view.findViewById(R.id.version);
		String versionName = getVersionName(getActivity());
		// Appends two spaces and "v" plus the version name to the text the layout already holds.
		version.append("  " + versionName);
		btnMenu = (ImageButton) view.findViewById(R.id.menu_btn);
		// May return null, in which case the server line keeps its layout text; otherwise its
		// first two entries are shown after "Ser:".
		String[] server = ClientCore.getInstance().getCurrentServer();
		if (server != null) {
			((TextView) view.findViewById(R.id.server)).setText("Ser:" + server[0] + "," + server[1]);
		}
		// Does nothing until setSm has given a menu.
		btnMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (sm != null) {
					sm.showMenu();
				}
			}
		});

		webView = (WebView) view.findViewById(R.id.webview);
		webView.loadUrl("https://www.camera-vendor.example");
        // Returning true after loading a non-null url keeps each followed link in this WebView
        // instead of handing it to another app; a null url gets the default handling.
        webView.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                //如果待加载的 url 不为空，就在当前 WebView 中加载该 url  
                if(url !=null){  
                    view.loadUrl(url);  
                    return true;  
                }else{  
                    return super.shouldOverrideUrlLoading(view, url);  
                }  
                  
            }  
              
        });  
          
        WebSettings webSettings= webView.getSettings();  
          
        // 如果访问的页面中有与Javascript 交互的内容，那么需要设置支持Javascript  
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);         //支持缩放
        // Together with overview mode below, the page starts zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        
        // Pinch zoom works while the on-screen zoom buttons stay hidden.
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放
        webSettings.setDisplayZoomControls(false);
        //使页面和图片宽度一致
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        webSettings.setLoadWithOverviewMode(true); 
	}

	/**
	 * Returns "v" plus versionName; if the lookup fails it prints the stack trace and returns "v"
	 * alone.
	 */
	String getVersionName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		String versionName = "";
		try {
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "v" + versionName;
	}
}
