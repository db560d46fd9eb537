/*
 * Shows one web page in an activity whose action bar carries list navigation, a refresh item and a
 * shared default menu. onCreate sets up the WebView with JavaScript, DOM storage and a database
 * path under the package, with zoom turned off. It then loads an asset page named by an intent
 * extra, the history saved in the bundle, or the URL from a string resource. Every lifecycle
 * callback also reports to SessionManager. The WebView and cookie syncing are paused and resumed
 * together with the activity.
 */
package com.mivorio.app.maker;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website170884 extends SherlockActivity {
    /**
     * -1 is the marker for "not looked up"; onCreate replaces it with ActionBarHelper's theme
     * once.
     */
    int themeResId = -1;
	
	/**
	 * While false, onCreate leaves the WebView's geolocation setting as it was.
	 */
	boolean geolocationEnabled = false;
			
			
	boolean unusedFlag = false;

	@Override
	public void onBackPressed() {
		SessionManager.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.website170884);
		if (themeResId == -1) {
			themeResId = ActionBarHelper.getThemeResId(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.applyNavigation(actionBar, pageHelper.getNavigation(this, "list"));
		}
		
		// The later getInstance calls in onPause and onResume need this instance to exist.
		CookieSyncManager.createInstance(this);
		
		
		
		webView=(WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new Website170884ChromeClient(this, (byte) 0));
		if(geolocationEnabled) {
		    webView.getSettings().setGeolocationEnabled(true);
		}
		webView.setWebViewClient(new Website170884ViewClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		
		
		// For a package a.b this becomes /data/data/a.b/databases/, so every page shares one
		// database directory.
		webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		
		webView.getSettings().setDomStorageEnabled(true);
		
		
        	if(Build.VERSION.SDK_INT > 7) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
    
		
		// All four zoom and viewport settings follow one flag, false here, so zoom controls, pinch
		// zoom, wide viewport and overview mode stay off.
		webView.getSettings().setBuiltInZoomControls(zoomEnabled);
		webView.getSettings().setSupportZoom(zoomEnabled);
		webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
		webView.getSettings().setUseWideViewPort(zoomEnabled);
		
		webView.setDownloadListener(new Website170884DownloadListener(this));
		
		String	navigationPage  = "";
		Intent intent = this.getIntent();
		if (intent!=null) {
			navigationPage  = intent.getStringExtra("com.mivorio.app.maker.NAVIGATION_PAGE");
		}
		
		// A named page always loads fresh; only without one is saved history restored on
		// recreation, or the start URL loaded on a first launch.
		if (navigationPage == null || navigationPage.equals("")) {
			if(savedInstanceState != null) {
				webView.restoreState(savedInstanceState);
			} else {
				
		    	 webView.loadUrl(getString(R.string.Website170884_webview_content));
			}
		}
		else {
			String url = "file:///android_asset/Website170884" + navigationPage;
			webView.loadUrl(url);
		}
		
		
		SessionManager.onActivityCreated(false);
		AppInitializer.initialize(this);
	}

	
		@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = DialogFactory.createDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		// The page menu is inflated before the default menu, so refresh comes ahead of the shared
		// items.
		inflater.inflate(R.menu.webview_options_menu, menu);
inflater.inflate(R.menu.default_options_menu, menu);
		
    	refreshItem = menu.findItem(R.id.refresh);
    	// When the menu is rebuilt during a load, the spinner is restored on the new refresh item.
    	if (progressVisible)
    		showProgress();	    	
		return super.onCreateOptionsMenu(menu);
	}
	
    private MenuItem refreshItem;

	private int pendingCode = -1;

	@Override
	protected void onDestroy() {
		SessionManager.onActivityDestroyed();
		super.onDestroy();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while history exists; otherwise the default key handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
        		webView.goBack();
        		return true;
		}
    			
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
    	switch (item.getItemId()) {
    		case R.id.refresh:
    			if(webView!=null) {
    				webView.reload();
    			}
    			break;
    		default:
			// Items other than refresh go first to ActionBarHelper, then to the superclass; false
			// is returned only if neither takes them.
			if (ActionBarHelper.handleMenuItem(this, item)) {
				// Do nothing else
			} else {
				if (!super.onOptionsItemSelected(item))
					result = false;
			}
			break;
    	}
    	return result;
	}
	
	private static NavigationHelper pageHelper  = new NavigationHelper();
		

	
	@Override
	protected void onPause() {
		
		
		
    	SessionManager.onActivityPausing();
    	
		SessionManager.onActivityPaused();
		
		
		super.onPause();
        	
    	// Runs after super.onPause; the WebView pause and cookie sync stop follow the platform
    	// pause.
    	invokeWebViewMethod("onPause");
    	CookieSyncManager.getInstance().stopSync();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
        	
    	invokeWebViewMethod("onResume");
    	CookieSyncManager.getInstance().startSync();
		
		
    	SessionManager.onActivityResumed(this);
	}

	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	    webView.saveState(outState);
	    super.onSaveInstanceState(outState);
	}

	boolean progressVisible = false;
	protected final void showProgress() {
    	if (refreshItem != null) {
    		 refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
    	}
	}
	
	protected final void hideProgress() {
		if (refreshItem != null) {
			refreshItem.setActionView(null);
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		SessionManager.onActivityStarted();

		getSupportActionBar();
		
	}

	@Override
	protected void onStop() {
		super.onStop();
		SessionManager.onActivityStopped();
		}
		
	WebView webView;
	// Invokes a no-argument WebView method by name, ignoring any failure
	private void invokeWebViewMethod(String methodName) {
		if (webView!=null) {
			try {
				// Only public methods are looked up; a missing one throws NoSuchMethodException,
				// which is caught, so the call does nothing.
				Method method =WebView.class.getMethod(methodName);
				method.invoke(webView);
			}
			catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
			}
		}
	}

	private boolean zoomEnabled = false;
	
		
}
