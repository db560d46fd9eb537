package com.mivorio.app.maker;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * The feed page: lists the stored entries and loads the feed through RssService.
 */
public class RSS170882 extends SherlockActivity implements AdapterView.OnItemClickListener {
	int themeResId = -1;

	ContentAction contentAction = ContentAction.SHOW_RSS_CONTENT;

	private static NavigationHelper pageHelper = new NavigationHelper();

	ListView listView;
	Cursor cursor;

	@Override
	public void onBackPressed() {
		SessionManager.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss170882);
		if (themeResId == -1) {
			themeResId = ActionBarHelper.getThemeResId((Context) this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.applyNavigation(actionBar, pageHelper.getNavigation(this, "list"));
		}

		listView = (ListView) findViewById(R.id.rss_list);
		cursor = getContentResolver().query(RSSProvider.CONTENT_URI, null, null, null, null);
		listView.setAdapter(new RSSCursorAdapter(this, cursor, listView, R.layout.rss_list_row, (byte) 0));
		listView.setOnItemClickListener(this);
		refresh();

		SessionManager.onActivityCreated(false);
		AppInitializer.initialize(this);
	}

	/** Starts RssService on the page's feed. */
	void refresh() {
		startService(new Intent(this, RssService.class).setData(Uri.parse(getString(R.string.RSS170882_feed_url))));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (ContentActionSwitchMap.switchMap[contentAction.ordinal()]) {
		case 1:
			openArticles(position, ContentAction.SHOW_RSS_CONTENT);
			break;
		case 2:
			openArticles(position, ContentAction.OPEN_LINK_IN_APP);
			break;
		case 3:
			cursor.moveToPosition(position);
			try {
				LinkUtils.openLink(this, cursor.getString(cursor.getColumnIndexOrThrow("link")));
			} catch (ActivityNotFoundException e) {
			}
			break;
		default:
			break;
		}
	}

	private void openArticles(int position, ContentAction contentOptions) {
		startActivity(new Intent(this, RSSClassicContentActivity.class).putExtra("position", position)
				.putExtra("content_options", contentOptions));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return id == 0 ? DialogFactory.createDialog(this) : super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
		inflater.inflate(R.menu.default_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			refresh();
			return true;
		}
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
		cursor.close();
		super.onDestroy();
	}
}
