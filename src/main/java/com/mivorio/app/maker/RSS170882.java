/*
 * The feed page: a list of the stored entries, backed by a cursor on RSSProvider that stays open
 * until onDestroy. Each onCreate and each Refresh choice starts RssService on the feed URL from
 * resources. A click either opens the entry in RSSClassicContentActivity, identified by its list
 * position, or sends the entry's link to another app.
 */
package com.mivorio.app.maker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * The feed page: lists the stored entries and loads the feed through RssService.
 */
public class RSS170882 extends PageActivity implements AdapterView.OnItemClickListener {
	ContentAction contentAction = ContentAction.SHOW_RSS_CONTENT;

	ListView listView;
	Cursor cursor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageContent(R.layout.rss170882);
		listView = (ListView) findViewById(R.id.rss_list);
		// A null sort order takes the provider's default, the same order RSSClassicContentActivity
		// queries with, so a list position names the same entry there.
		cursor = getContentResolver().query(RSSProvider.CONTENT_URI, null, null, null, null);
		listView.setAdapter(new RSSCursorAdapter(this, cursor, listView, R.layout.rss_list_row, (byte) 0));
		listView.setOnItemClickListener(this);
		refresh();
		pageCreated();
	}
	/** Starts RssService on the page's feed. */
	void refresh() {
		startService(new Intent(this, RssService.class).setData(Uri.parse(getString(R.string.RSS170882_feed_url))));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The case number looked up for contentAction picks the action: cases 1 and 2 open the
		// articles with their own content options, case 3 opens the link elsewhere, and any other
		// case does nothing.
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
				// When no app takes the link, the page stays as it is.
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the Refresh item; super then adds the default menu after it.
		getSupportMenuInflater().inflate(R.menu.webview_options_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.refresh) {
			refresh();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		cursor.close();
		super.onDestroy();
	}
}
