package com.mivorio.app.maker;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import twitter4j.Paging;

/**
 * The Twitter page: the timeline of the page's account, refreshed by pulling the list down.
 */
public class Twitter15913 extends SherlockActivity {
	int themeResId = -1;

	private static NavigationHelper pageHelper = new NavigationHelper();

	TwitterSession session = new TwitterSession();
	PullToRefreshListView pullList;
	TweetListAdapter adapter;

	@Override
	public void onBackPressed() {
		SessionManager.onBackPressed(this);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter15913);
		if (themeResId == -1) {
			themeResId = ActionBarHelper.getThemeResId((Context) this);
		}
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			ActionBarHelper.applyNavigation(actionBar, pageHelper.getNavigation(this, "list"));
		}

		pullList = (PullToRefreshListView) findViewById(R.id.twitter_list);
		adapter = new TweetListAdapter(this, new ArrayList(), pullList.getListView());
		pullList.getListView().setAdapter(adapter);
		RefreshListener refreshListener = new TwitterRefreshCallback(this);
		pullList.setOnRefreshListener(refreshListener);
		pullList.setRefreshing();
		refreshListener.onRefresh();

		SessionManager.onActivityCreated(false);
		AppInitializer.initialize(this);
	}

	/** Signs in, then loads the timeline. */
	void refreshWithoutSession() {
		new TimelineTask().execute(true);
	}

	void refreshWithSession() {
		new TimelineTask().execute(false);
	}

	/** Loads the account's timeline off the main thread, signing in first when asked. */
	private final class TimelineTask extends AsyncTask<Boolean, Void, Object> {
		@Override
		protected Object doInBackground(Boolean... signIn) {
			try {
				if (signIn[0]) {
					session.signIn();
				}
				return session.twitter.getUserTimeline(getString(R.string.Twitter15913_account), new Paging(1, 20));
			} catch (Exception e) {
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			if (result instanceof List) {
				adapter.clear();
				for (twitter4j.Status status : (List<twitter4j.Status>) result) {
					adapter.add(new Tweet(status, status.getUser().getProfileImageURL()));
				}
			} else {
				Toast.makeText(Twitter15913.this, R.string.twitter_error, Toast.LENGTH_SHORT).show();
			}
			pullList.onRefreshComplete();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		return id == 0 ? DialogFactory.createDialog(this) : super.onCreateDialog(id);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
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
