/*
 * Base class of the pages. Subclasses call setPageContent first in onCreate and pageCreated last,
 * and every lifecycle step is reported to SessionManager. The report comes after super in onStart,
 * onResume and onStop, and before super in onPause, onDestroy and a back press. The options menu
 * always carries the default menu, and dialog id 0 is the About dialog.
 */
package com.mivorio.app.maker;

import android.app.Dialog;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The page calls of the Website pages, for the pages that have no web view: navigation, the default
 * menu with its About dialog, and the session's bookkeeping.
 */
abstract class PageActivity extends SherlockActivity {
	/**
	 * -1 means not read yet; setPageContent fills it from the app's manifest theme on first use.
	 */
	int themeResId = -1;

	/**
	 * All pages share this one NavigationHelper; it holds no state, and each call builds a fresh
	 * Navigation.
	 */
	private static NavigationHelper pageHelper = new NavigationHelper();

	/** Sets the page's layout and the app's navigation; the first step of onCreate. */
	final void setPageContent(int layoutResId) {
		setContentView(layoutResId);
		if (themeResId == -1) {
			themeResId = ActionBarHelper.getThemeResId(this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.applyNavigation(actionBar, pageHelper.getNavigation(this, "list"));
		}
	}

	/** The last step of onCreate. */
	final void pageCreated() {
		SessionManager.onActivityCreated(false);
		AppInitializer.initialize(this);
	}

	@Override
	public void onBackPressed() {
		SessionManager.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return id == 0 ? DialogFactory.createDialog(this) : super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Subclasses inflate their own items and then call super, so the default items come after
		// theirs.
		getSupportMenuInflater().inflate(R.menu.default_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return ActionBarHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SessionManager.onActivityStarted();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SessionManager.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		SessionManager.onActivityPausing();
		SessionManager.onActivityPaused();
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SessionManager.onActivityStopped();
	}

	@Override
	protected void onDestroy() {
		SessionManager.onActivityDestroyed();
		super.onDestroy();
	}
}
